/*
 * Fetches NatureDep records through an EOEditingContext, filtered by the year of an exercice and
 * optionally by libelle. Both methods AND their qualifiers into one fetch and return an empty
 * NSArray, after printing the trace, when the fetch fails.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eoapplication.EOApplication;
import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.ApplicationCocktail;
import org.zalmerix.application.client.eof.EOExercice;

public class FinderNatureDepense {

    private static ApplicationCocktail app = (ApplicationCocktail) EOApplication.sharedApplication();

    /**
     * Matches through natureDepExercices, comparing exeOrdre with the exercice's exeExercice(), so
     * the exercice passed in must not be null.
     */
    private static EOQualifier qual(EOExercice exercice) {
        return EOQualifier.qualifierWithQualifierFormat("natureDepExercices.exeOrdre = %@",
                new NSArray(exercice.exeExercice()));
    }

    /**
     * Unlike findByNatureDep, a null exercice is not guarded here and fails inside qual() before
     * the try block.
     */
    public static NSArray find(EOEditingContext ec, EOExercice exercice) {
        NSMutableArray args = new NSMutableArray();
        args.addObject(qual(exercice));
        EOFetchSpecification fs = new EOFetchSpecification("NatureDep", new EOAndQualifier(args), null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    /**
     * The code argument is compared with libelle, not with a code attribute; with a null exercice
     * only that test remains.
     */
    public static NSArray findByNatureDep(EOEditingContext ec, String code, EOExercice exercice) {
        NSMutableArray args = new NSMutableArray();
        if (exercice != null) {
            args.addObject(qual(exercice));
        }
        args.addObject(EOQualifier.qualifierWithQualifierFormat("libelle = %@", new NSArray(code)));
        EOFetchSpecification fs = new EOFetchSpecification("NatureDep", new EOAndQualifier(args), null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }
}
