/*
 * Looks up ModeRecouvrement records for an exercice through an EOEditingContext, narrowing by
 * validity, modDom or modCode with AND-combined qualifiers. List methods fall back to findAll when
 * the exercice is null and return an empty NSArray on fetch errors. Single-record methods return
 * null for a null exercice or on failure, and otherwise the first matching row.
 * modeRecouvrementPrestationInterne only takes the editing context from the exercice before
 * delegating.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOModeRecouvrement;

public class FinderModeRecouvrement {

    public static NSArray findAll(EOEditingContext ec) {
        EOFetchSpecification fs = new EOFetchSpecification("ModeRecouvrement", null, null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    /**
     * A null exercice throws NullPointerException here, because editingContext() is called on it
     * before the delegate's null test runs.
     */
    public static EOModeRecouvrement modeRecouvrementPrestationInterne(EOExercice exercice) {

        return findModeRecouvrementPrestationInterne(exercice.editingContext(), exercice);
    }

    /**
     * Returns the first mode of the exercice whose modDom equals modeDomStrid; with no match,
     * objectAtIndex(0) throws, the trace is printed and null is returned.
     */
    public static EOModeRecouvrement findModeRecouvrement(EOEditingContext ec, EOExercice exercice, String modeDomStrid) {

        if (exercice == null) {
            return null;
        }
        NSMutableArray quals = new NSMutableArray();
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)));
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("modDom = %@", new NSArray(modeDomStrid)));

        EOFetchSpecification fs = new EOFetchSpecification("ModeRecouvrement", new EOAndQualifier(quals), null);
        try {
            return (EOModeRecouvrement) ec.objectsWithFetchSpecification(fs).objectAtIndex(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * No validity test here, so invalid modes of the exercice are included; the qualifier and
     * result are printed to standard output before returning.
     */
    public static NSArray find(EOEditingContext ec, EOExercice exercice) {

        if (exercice == null) {
            return findAll(ec);
        }

        EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice));

        EOFetchSpecification fs = new EOFetchSpecification("ModeRecouvrement", qual, null);
        try {
            System.out.println("FinderModeRecouvrement.find()");
            System.out.println("quals = " + qual);
            System.out.println("nsarray = " + ec.objectsWithFetchSpecification(fs));
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    /**
     * Same exercice filter as find, ANDed with modValidite "VALIDE"; a null exercice still returns
     * every mode, valid or not.
     */
    public static NSArray findValides(EOEditingContext ec, EOExercice exercice) {

        if (exercice == null) {
            return findAll(ec);
        }
        NSMutableArray quals = new NSMutableArray();
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)));
        // Only the exact value "VALIDE" passes; any other modValidite is excluded.
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("modValidite = %@", new NSArray("VALIDE")));

        EOFetchSpecification fs = new EOFetchSpecification("ModeRecouvrement", new EOAndQualifier(quals), null);

        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    /**
     * Recherche le premier mode de recouvrement parmi les modes de recouvrement valides de l'exercice.
     * 
     * @param ec
     * @param exercice
     * @return Le mode de recouvrement ou null si l'exercice est nul ou si aucun mode de recouvrement valide n'a ete trouve pour l'exercice.
     */
    public static EOModeRecouvrement findModeRecouvrementPrestationInterne(EOEditingContext ec, EOExercice exercice) {

        if (exercice == null) {
            return null;
        }

        NSMutableArray quals = new NSMutableArray();

        quals.addObject(EOQualifier.qualifierWithQualifierFormat("modValidite = %@", new NSArray("VALIDE")));
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)));

        EOFetchSpecification fs = new EOFetchSpecification("ModeRecouvrement", new EOAndQualifier(quals), null);
        try {
            System.out.println("FinderModeRecouvrement.findModeRecouvrementPrestationInterne()");
            System.out.println("quals = " + new EOAndQualifier(quals));
            System.out.println("nsarray = " + ec.objectsWithFetchSpecification(fs));
            NSArray results = ec.objectsWithFetchSpecification(fs);
            // An empty result returns null explicitly; otherwise the first valid mode is returned,
            // in fetch order since no sort is set.
            if (results.isEmpty()) {
                return null;
            }
            else
                return (EOModeRecouvrement) ec.objectsWithFetchSpecification(fs).objectAtIndex(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the valid modes of the exercice except those whose modDom is "ECHEANCIER"; all three
     * tests are ANDed, and a null exercice returns every mode unfiltered.
     */
    public static NSArray findPourTitreAvance(EOEditingContext ec, EOExercice exercice) {

        if (exercice == null) {
            return findAll(ec);
        }

        NSMutableArray quals = new NSMutableArray();

        quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)));
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("modValidite = %@", new NSArray("VALIDE")));
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("modDom != %@", new NSArray("ECHEANCIER")));

        EOFetchSpecification fs = new EOFetchSpecification("ModeRecouvrement", new EOAndQualifier(quals), null);

        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    /**
     * Recherche d'un element modeRecouvrement grace à son modCode ainsi qu'à un exercice
     * 
     * @param ec
     * @param exercice
     * @param modeCode
     * @return Le mode de recouvrement trouve, ou null si l'exercice est nul ou si aucun n'a ete trouve.
     */
    public static EOModeRecouvrement findModeRecouvrementByExerciceAndModeCode(EOEditingContext ec, EOExercice exercice, String modeCode) {

        if (exercice == null) {
            return null;
        }

        NSMutableArray quals = new NSMutableArray();

        quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)));
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("modCode = %@", new NSArray(modeCode)));

        EOFetchSpecification fs = new EOFetchSpecification("ModeRecouvrement", new EOAndQualifier(quals), null);
        try {
            // When no mode has this modCode, objectAtIndex(0) throws; the catch prints the trace
            // and yields null.
            return (EOModeRecouvrement) ec.objectsWithFetchSpecification(fs).objectAtIndex(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
