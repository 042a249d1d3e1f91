/*
 * Reads gestion records in three ways: all of them, those linked to an exercice through the
 * GestionExercice entity, or a single one by its gesCode. Each method runs one fetch and turns any
 * exception into an empty array or null.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOGestion;

/**
 * Gestion des gestions.
 * <BR>
 */
public class FinderGestion {

    /**
     * @param editingContext
     * @return toutes les gestions
     */
    public static NSArray findAll(EOEditingContext editingContext) {

        EOFetchSpecification fs = new EOFetchSpecification("Gestion", null, null);
        try {
            return editingContext.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }

    }

    /**
     * @param editingContext
     * @param exercice
     * @return tableau des gestions correspondant à l'exercice
     */
    public static NSArray find(EOEditingContext editingContext, EOExercice exercice) {

        // A null exercice adds no condition to the AND qualifier.
        NSMutableArray quals = new NSMutableArray();
        if (exercice != null) {
            quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)));
        }

        EOFetchSpecification fs = new EOFetchSpecification("GestionExercice", new EOAndQualifier(quals), null);

        try {
            // valueForKey on the fetched array returns a new array holding each GestionExercice
            // row's gestion, in the same order. A gestion reached through two rows therefore
            // appears twice.
            return (NSArray) editingContext.objectsWithFetchSpecification(fs).valueForKey("gestion");
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    /**
     * Recherche une gestion par son code.
     * 
     * @param editingContext
     * @param code
     * @return Une gestion si elle existe, renvoie null sinon
     */
    public static EOGestion findByCode(EOEditingContext editingContext,String code) {

        // The code is compared by equality, so it must match gesCode exactly.
        EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("gesCode = %@", new NSArray(code));
        EOFetchSpecification fs = new EOFetchSpecification("Gestion", qual, null);

        try {
            // An unknown code makes objectAtIndex(0) throw on the empty array, and the catch
            // returns null. This is how the documented null result comes about.
            return (EOGestion) editingContext.objectsWithFetchSpecification(fs).objectAtIndex(0);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
