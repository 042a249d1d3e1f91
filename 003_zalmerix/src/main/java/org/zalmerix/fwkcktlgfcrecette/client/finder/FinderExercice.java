/*
 * Looks up the current exercice by fetching Exercice rows with exeStat "O", highest year first,
 * and returning the first row.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.eocontrol.EOSortOrdering;
import com.brimemex.foundation.NSArray;

import org.zalmerix.application.client.eof.EOExercice;

public class FinderExercice {

    /**
     * The open exercice (exeStat "O"), the highest one when several are open; null when none is
     * or on a fetch error.
     */
    public static EOExercice findExerciceEnCours(EOEditingContext ec) {
        EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("exeStat = %@", new NSArray("O"));
        // Descending exeExercice puts the highest year first: with 2023 and 2024 both open, 2024
        // is returned.
        NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("exeExercice", EOSortOrdering.CompareDescending));
        EOFetchSpecification fs = new EOFetchSpecification("Exercice", qual, sort);
        try {
            NSArray a = ec.objectsWithFetchSpecification(fs);
            if (a.count() > 0) {
                return (EOExercice) a.objectAtIndex(0);
            }
        } catch (Exception e) {
            // Any fetch failure is printed and treated as no match, so callers get null and cannot
            // tell an error from an empty result.
            e.printStackTrace();
        }
        return null;
    }
}
