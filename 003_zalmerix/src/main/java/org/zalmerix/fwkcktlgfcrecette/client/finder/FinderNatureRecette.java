/*
 * Fetches NatureRec records through an EOEditingContext, by exercice year or by code, and can
 * append a placeholder entry to the yearly list. findAndAddDefaultValue builds on find, copying
 * its result and adding the placeholder at the end. Fetch failures are printed and yield an empty
 * array or null.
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
import org.zalmerix.fwkcktlgfcrecette.client.factory.Factory;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EONatureRec;

public class FinderNatureRecette {

    private static ApplicationCocktail app = (ApplicationCocktail) EOApplication.sharedApplication();

    /**
     * Links through admNatureRecExercices, comparing exeOrdre with the exercice's exeExercice();
     * the exercice must not be null.
     */
    private static EOQualifier qual(EOExercice exercice) {
        return EOQualifier.qualifierWithQualifierFormat("admNatureRecExercices.exeOrdre = %@",
                new NSArray(exercice.exeExercice()));
    }

    public static NSArray find(EOEditingContext ec, EOExercice exercice) {
        NSMutableArray args = new NSMutableArray();
        args.addObject(qual(exercice));
        EOFetchSpecification fs = new EOFetchSpecification("NatureRec", new EOAndQualifier(args), null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSMutableArray();
        }
    }

    /**
     * The fetched natures are copied into a new list, then an instance from
     * Factory.instanceForEntity with code "DEFAULT" and an empty libelle is appended last; e.g.
     * three natures give a list of four.
     */
    public static NSArray findAndAddDefaultValue(EOEditingContext ec, EOExercice exercice) {
        NSArray list = find(ec, exercice);
        NSMutableArray<EONatureRec> newList = new NSMutableArray<EONatureRec>();
        for (Object o : list) {
            newList.add((EONatureRec) o);
        }
        EONatureRec defaultNatRec = (EONatureRec) Factory.instanceForEntity(ec, "NatureRec");
        defaultNatRec.setCode("DEFAULT");
        defaultNatRec.setLibelle("");
        newList.add(defaultNatRec);
        return newList;
    }

    /**
     * Returns the first NatureRec with this code across all exercices; with no match
     * objectAtIndex(0) throws, and null is returned after the trace is printed.
     */
    public static EONatureRec findByCode(EOEditingContext ec, String code) {
        EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("code = %@", new NSArray(code));
        EOFetchSpecification fs = new EOFetchSpecification("NatureRec", qual, null);
        try {
            return (EONatureRec) ec.objectsWithFetchSpecification(fs).objectAtIndex(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
