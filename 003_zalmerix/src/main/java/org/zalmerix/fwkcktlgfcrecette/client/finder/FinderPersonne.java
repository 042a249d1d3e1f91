/*
 * Fetches Personne rows: all of them, one by persId, or those whose persNomPrenom contains a given
 * text ignoring case. Each method catches fetch failures and prints them. findAll and find then
 * return an empty array, and findByPrimaryKey returns null.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPersonne;

public class FinderPersonne {

    public static NSArray findAll(EOEditingContext ec) {
        final EOFetchSpecification fs = new EOFetchSpecification("Personne", null, null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    public static EOPersonne findByPrimaryKey(EOEditingContext ec, Object pk) {
        // A null key returns null before any fetch is built.
        if (pk == null) {
            return null;
        }
        EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("persId = %@", new NSArray(pk));
        EOFetchSpecification fs = new EOFetchSpecification("Personne", qual, null);
        // Refreshing makes a Personne already held by the editing context take the values just
        // read, instead of keeping its cached ones.
        fs.setRefreshesRefetchedObjects(true);
        try {
            NSArray a = ec.objectsWithFetchSpecification(fs);
            if (a != null && a.count() > 0) {
                return (EOPersonne) a.objectAtIndex(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Recherche des personnes par nom et/ou prenom. Si le parametre vaut null,
     * toutes les personnes sont renvoyees.
     * 
     * @param persNomPrenom
     *            nom et/ou prenom du tiers
     */
    public static NSArray find(EOEditingContext ec, String persNomPrenom) {
        NSMutableArray quals = new NSMutableArray();

        if (persNomPrenom != null) {
            // The text is wrapped in * wildcards, so "mar" becomes "*mar*" and matches both
            // "MARTIN" and "Omar" under caseInsensitiveLike.
            quals.addObject(EOQualifier.qualifierWithQualifierFormat("persNomPrenom caseInsensitiveLike %@", new NSArray("*" + persNomPrenom + "*")));
        }

        EOFetchSpecification fs = new EOFetchSpecification("Personne", new EOAndQualifier(quals), null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

}
