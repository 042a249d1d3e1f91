/*
 * Fetches ModePaiement records through an EOEditingContext, either all of them or only those of
 * one exercice whose modValidite is "VALIDE". Fetch errors are printed and an empty NSArray is
 * returned instead.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOExercice;

public class FinderModePaiement {

    public static NSArray findAll(EOEditingContext ec) {
        EOFetchSpecification fs = new EOFetchSpecification("ModePaiement", null, null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    /**
     * A null exercice falls back to findAll, which drops the validity filter as well, so invalid
     * modes come back too.
     */
    public static NSArray find(EOEditingContext ec, EOExercice exercice) {
        if (exercice == null) {
            return findAll(ec);
        }

        NSMutableArray quals = new NSMutableArray();
        // Both qualifiers are ANDed: a mode needs the "VALIDE" status and a link to the given
        // exercice.
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("modValidite = %@", new NSArray(new Object[] { "VALIDE" })));
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice=%@", new NSArray(exercice)));

        EOFetchSpecification fs = new EOFetchSpecification("ModePaiement", new EOAndQualifier(quals), null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

}
