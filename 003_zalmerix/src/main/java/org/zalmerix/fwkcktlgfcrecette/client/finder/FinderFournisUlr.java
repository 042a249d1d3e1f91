/*
 * Looks up supplier records (entity "FournisUlr") by primary key, by structure code, by person, or
 * all at once, and tells whether a supplier is internal. estFournisseurInterne calls the private
 * findPersIDsFournisseursInternes to collect the persId of every VFournisInterne record. It then
 * fetches the supplier again, restricted to those ids, and a non-empty result means the supplier
 * is internal. Fetch errors are printed and turned into null, an empty array or false.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.zalmerix.application.common.utilities.InQualifier;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFournisUlr;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPersonne;
import org.zalmerix.fwkcktlgfcrecette.client.metier.VFournisInterne;

/** Gestion des clients.<BR>
*/
public class FinderFournisUlr {



	/**
	 * @param editingContext
	 * @return
	 */
	public static NSArray<EOFournisUlr> findAll(EOEditingContext editingContext) {

		// With no qualifier and no sort, every FournisUlr row is fetched, in database order.
		EOFetchSpecification fs = new EOFetchSpecification("FournisUlr", null, null);
		try {
			return editingContext.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}

	}



	/** 
	 * @param editingContext
	 * @param primaryKey
	 * @return
	 */
	public static EOFournisUlr findByPrimaryKey(EOEditingContext editingContext,Object primaryKey){
		// A null key returns null without fetching.
		if (primaryKey == null)	return null;
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("fouOrdre = %@", new NSArray(primaryKey));
		EOFetchSpecification fs = new EOFetchSpecification("FournisUlr",qual, null);
		fs.setRefreshesRefetchedObjects(true);
		fs.setUsesDistinct(true);
		try	{
			NSArray a = editingContext.objectsWithFetchSpecification(fs);
			if ((a != null) && (a.count() > 0)) return (EOFournisUlr)a.objectAtIndex(0);			return null;
		}
		catch (Exception exc) {
			exc.printStackTrace();
			return null;
		}
	}


	private static EOQualifier qualValide() {
		// A supplier counts as valid only when its fouValide is "O"; the structure-code lookup
		// below applies this condition.
		return EOQualifier.qualifierWithQualifierFormat("fouValide = %@", new NSArray("O"));    
	}

	/** 
	 * @param editingContext
	 * @param cStructure
	 * @return
	 */
	public static NSArray<EOFournisUlr> find(EOEditingContext editingContext,String cStructure) {

		// A null structure code returns an empty array without fetching.
		if (cStructure == null)	{
			return new NSArray();
		}
		NSMutableArray<EOQualifier> quals = new NSMutableArray();
		quals.addObject(qualValide());
		// The key path runs from the supplier's personne through repartStructures to structureUlr.
		// A supplier therefore matches when any one of its person's linked structures has this
		// cStructure.
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("personne.repartStructures.structureUlr.cStructure=%@", new NSArray(cStructure)));
		EOFetchSpecification fs = new EOFetchSpecification("FournisUlr",new EOAndQualifier(quals), null);
		// Prefetching personne loads the related persons along with the suppliers, so reading
		// personne() on each result does not start one fetch per supplier.
		fs.setPrefetchingRelationshipKeyPaths(new NSArray(new Object[] {"personne"}));

		try	{
			return editingContext.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}

	/**
	 * @param editingContext
	 * @param personne
	 * @return
	 */
	public static EOFournisUlr find(EOEditingContext editingContext,EOPersonne personne) {

		if ( personne == null)		return null;
		NSMutableArray<EOQualifier> quals = new NSMutableArray();
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("personne = %@", new NSArray(personne)));
		EOFetchSpecification fs = new EOFetchSpecification("FournisUlr", new EOAndQualifier(quals), null);
		try	{
			// No match makes objectAtIndex(0) throw, and the catch returns null. With several
			// matches, the first in fetch order is returned.
			return (EOFournisUlr)editingContext.objectsWithFetchSpecification(fs).objectAtIndex(0);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	
	/**
	 * Vérifie si un fournisseur est interne
	 * 
	 * @param editingContext
	 * @param fournisseur
	 * @return True s'il s'agit d'un fournisseur interne
	 */
	public static boolean estFournisseurInterne(EOEditingContext editingContext, EOFournisUlr fournisseur) {

		if (fournisseur == null) {
			// Boolean.FALSE is unboxed to the primitive boolean return type.
			return Boolean.FALSE;
		}

		NSMutableArray<EOQualifier> quals = new NSMutableArray<EOQualifier>();
		// fournisseur.personne() is read before the try block, so an exception raised here reaches
		// the caller instead of producing false.
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("persId = %@", new NSArray(fournisseur.personne().persId())));
		// The internal ids are fetched again on every call. For example, with internal ids {10,
		// 12}, a supplier whose person has persId 12 meets both conditions and the method returns
		// true, while persId 11 returns false.
		quals.addObject(new InQualifier("persId", new NSArray(findPersIDsFournisseursInternes(editingContext)))); 
		EOFetchSpecification fs = new EOFetchSpecification("FournisUlr", new EOAndQualifier(quals), null);
		fs.setRefreshesRefetchedObjects(true);
		fs.setUsesDistinct(true);

		try {
			NSArray a = editingContext.objectsWithFetchSpecification(fs);

			if ((a != null) && (a.count() > 0)) {
				return Boolean.TRUE;
			}

			return Boolean.FALSE;
			
		}
		catch (Exception exc) {
			exc.printStackTrace();
			return Boolean.FALSE;
		}

	}


	/**
	 * Retrouve les PersIDs des fournisseurs internes
	 * 
	 * @param editingContext
	 * @return Une liste d'entiers correspondant aux persIDs des fournisseurs internes
	 */
	private static List<Integer> findPersIDsFournisseursInternes(EOEditingContext editingContext) {

		try {
			NSArray<VFournisInterne> fournisseursInternes = VFournisInterne.fetchAll(editingContext, null, null, true);
			// The set drops repeated persIds before they are copied into a list; for example, 10,
			// 12, 10 become two entries.
			Set<Integer> persIDsInternes = new HashSet<Integer>();

			for (int i = 0; i < fournisseursInternes.size(); i++) {
				VFournisInterne fournisseurInterne = fournisseursInternes.get(i);
				Integer persId = (Integer) fournisseurInterne.valueForKey("persId");
				persIDsInternes.add(persId);
			}

			return persIDsInternes.stream().collect(Collectors.toList());

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// A failed fetch returns an empty list instead of throwing.
		return new ArrayList<Integer>();

	}


}
