package org.zalmerix.application.client;

import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSTimestamp;

import org.zalmerix.application.client.eof.EOExercice;

/**
 * Qualifiers shared by the finders.
 */
public class ToolsCocktailEOF {

    /**
     * Rows whose period, from keyOuverture to keyFermeture, overlaps the exercice's year; a null
     * fermeture leaves the period open.
     */
    public EOQualifier getQualifierForPeriodeAndExercice(String keyOuverture, String keyFermeture, EOExercice exercice) {
        int annee = exercice.exeExercice().intValue();
        NSTimestamp debut = new NSTimestamp(annee, 1, 1, 0, 0, 0, null);
        NSTimestamp debutSuivant = new NSTimestamp(annee + 1, 1, 1, 0, 0, 0, null);
        return EOQualifier.qualifierWithQualifierFormat(keyOuverture + " < %@ AND (" + keyFermeture + " = null OR " + keyFermeture + " >= %@)",
                new NSArray(new Object[] { debutSuivant, debut }));
    }
}
