/*
 * Fetches revenue origins (OrigineRecette) for the current or a given exercise, using the shared
 * application for the current exercise and for the period qualifier helper. find falls back to
 * findAll when both filters are null. Otherwise it fetches OrigineRecetteExer link rows in the
 * valid type state and filters their origins in two passes. The first pass collects origins
 * without a parent and parents of listed origins. The second returns the rest. findByCode returns
 * the first origin with a given code, or null.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eoapplication.EOApplication;
import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import java.util.Iterator;

import org.zalmerix.application.client.ApplicationCocktail;
import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOOrgan;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOOrigineRecette;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOOrigineRecetteExer;
import org.zalmerix.fwkcktlgfcrecette.client.remoteCalls.ServerCallParameter;

public class FinderOrigineRecette {

    /**
     * Resolved once when the class loads; if the shared application is not an ApplicationCocktail,
     * the cast fails during class initialisation.
     */
    private static ApplicationCocktail app = (ApplicationCocktail) EOApplication.sharedApplication();

    public static NSArray findAll(EOEditingContext ec) {
        NSMutableArray args = new NSMutableArray();

        // The helper builds a condition on the ouverture and fermeture attributes against the
        // current exercise.
        args.addObject(app.getToolsCocktailEOF().getQualifierForPeriodeAndExercice("ouverture", "fermeture", app.getCurrentExercice()));
        lolfNiveauMin(ec);

        // recherche des origineRecettes dont le budget est necessairement
        // ouvert
        // pour un exercice donnee
        final EOFetchSpecification fs = new EOFetchSpecification("OrigineRecette", new EOAndQualifier(args), null);
        try {
            fs.setUsesDistinct(true);
            return ec.objectsWithFetchSpecification(fs);

        } catch (Exception e) {
            e.printStackTrace();
            // A fetch failure is printed and turned into an empty array.
            return new NSArray();
        }
    }

    /**
     * Reads the LOLF_NIVEAU_DEPENSE parameter for the current exercise year through a server call
     * and parses it into an Integer. Any Throwable, including a non-numeric value, is printed, and
     * null is returned.
     */
    private static Integer lolfNiveauMin(EOEditingContext ec) {
        try {
            return new Integer(ServerCallParameter.getParam(ec, "LOLF_NIVEAU_DEPENSE", app.getCurrentExercice().exeExercice()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The path is relative to OrigineRecetteExer and compares the origin's typeEtat with the
     * object FinderTypeEtat.typeEtatValide returns.
     */
    private static EOQualifier qualTypeEtatValide(EOEditingContext ec) {
        return EOQualifier.qualifierWithQualifierFormat("origineRecette.typeEtat = %@", new NSArray(FinderTypeEtat.typeEtatValide(ec)));
    }

    private static EOQualifier qual(EOExercice exercice) {
        return EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice));
    }

    private static EOQualifier qual(EOOrgan organ) {
        return EOQualifier.qualifierWithQualifierFormat("origineRecette.budgetRecettes.organ = %@", new NSArray(organ));
    }

    /**
     * The qualifier paths carry an origineRecette. prefix because the fetched entity is the
     * exercise link, not the origin itself; the valid type-state filter is always applied.
     */
    public static NSArray find(EOEditingContext ec, EOExercice exercice, EOOrgan organ) {
        if (exercice == null && organ == null) {
            return FinderOrigineRecette.findAll(ec);
        }
        NSMutableArray quals = new NSMutableArray();
        quals.addObject(qualTypeEtatValide(ec));
        if (exercice != null) {
            quals.addObject(qual(exercice));
            quals.addObject(app.getToolsCocktailEOF().getQualifierForPeriodeAndExercice("origineRecette.ouverture", "origineRecette.fermeture", exercice));
        }
        if (organ != null) {
            quals.addObject(qual(organ));
        }
        final EOFetchSpecification fs = new EOFetchSpecification("OrigineRecetteExer", new EOAndQualifier(quals), null);
        fs.setUsesDistinct(true);
        NSArray results = ec.objectsWithFetchSpecification(fs);

        /*
         * origines de recettes sans pere et peres d'origines de recettes,
         * exclues du resultat
         */
        NSMutableArray origineRecetteWhichMustNotAppear = new NSMutableArray();
        // Example: for results A (pere null), B (pere 5, parent P) and P (pere 0), the pass
        // excludes A because it has no parent and P because it is B's parent. A pere of 0 or below
        // adds nothing by itself.
        Iterator iter = results.iterator();
        while (iter.hasNext()) {
            EOOrigineRecetteExer objRecExer = (EOOrigineRecetteExer) iter.next();
            EOOrigineRecette objRec = objRecExer.origineRecette();
            Integer objRecPereId = objRec.pere();
            if (objRecPereId == null) {
                origineRecetteWhichMustNotAppear.add(objRec);
            } else if (objRecPereId.intValue() > 0) {
                // The parent may not be among the results; adding it then has no effect on the
                // second pass.
                origineRecetteWhichMustNotAppear.add(objRec.pereOrigineRecette());
            }
        }
        NSMutableArray newRes = new NSMutableArray();
        // The second pass keeps the fetch order and adds the origin once for each surviving link
        // row, so an origin linked by several rows appears several times.
        iter = results.iterator();
        while (iter.hasNext()) {
            EOOrigineRecetteExer objRecExer = (EOOrigineRecetteExer) iter.next();
            EOOrigineRecette objRec = objRecExer.origineRecette();
            if (!origineRecetteWhichMustNotAppear.containsObject(objRec)) {
                newRes.add(objRec);
            }
        }
        return new NSArray(newRes);
    }

    /**
     * Without a sort ordering, the first matching row is returned; with no match, objectAtIndex(0)
     * throws, and null is returned after the trace is printed.
     */
    public static EOOrigineRecette findByCode(EOEditingContext ec, String code) {
        EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("code = %@", new NSArray(code));
        EOFetchSpecification fs = new EOFetchSpecification("OrigineRecette", qual, null);
        try {
            return (EOOrigineRecette) ec.objectsWithFetchSpecification(fs).objectAtIndex(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
