/*
 * Looks up paper invoice records (entity "FacturePapier") through an EOF editing context. Each
 * static method builds a qualifier, wraps it in a fetch specification and runs it. The
 * single-record lookups return the first match or null. The list lookups return an array sorted by
 * fapNumero from highest to lowest, or an empty array. No state is shared between calls, and each
 * call refetches so that objects the editing context already holds get current database values.
 * Exceptions from a fetch are printed and turned into null or an empty array instead of being
 * thrown.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.eocontrol.EOSortOrdering;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFacture;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFacturePapier;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPrestation;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOTypeApplication;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOUtilisateur;

/** Gestion des factures papier<BR>
*/
public class FinderFacturePapier {


	/** 
	 * @param editingContext
	 * @param primaryKey
	 * @return
	 */
	public static EOFacturePapier findByPrimaryKey(EOEditingContext editingContext,Object primaryKey){
		// A null key returns null at once, without touching the database.
		if (primaryKey == null)	return null;
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("fapId = %@", new NSArray(primaryKey));
		EOFetchSpecification fs = new EOFetchSpecification("FacturePapier",qual, null);
		// Refetched rows overwrite the snapshots of objects already registered in the editing
		// context, so the caller sees current values instead of cached ones.
		fs.setRefreshesRefetchedObjects(true);
		fs.setUsesDistinct(true);
		try	{
			NSArray a = editingContext.objectsWithFetchSpecification(fs);
			// A null or empty result gives null, and otherwise only the first element is returned.
			if ((a != null) && (a.count() > 0)) return (EOFacturePapier)a.objectAtIndex(0);			return null;
		}
		catch (Exception exc) {
			exc.printStackTrace();
			return null;
		}
	}




	/** 
	 * @param editingContext
	 * @param exercice
	 *            Optionnel
	 * @param fapNumero
	 *            Optionnel
	 * @return
	 */
	public static EOFacturePapier find(EOEditingContext editingContext, EOExercice exercice, Integer fapNumero) {

		// Each optional criterion adds one condition, and the AND qualifier combines only those
		// that were supplied. For example, passing both exercice and fapNumero narrows the search
		// to that number within that exercice.
		NSMutableArray quals = new NSMutableArray();

		if (exercice != null) {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)));
		}
		if (fapNumero != null) {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("fapNumero = %@", new NSArray(fapNumero)));
		}

		EOFetchSpecification fs = new EOFetchSpecification("FacturePapier", new EOAndQualifier(quals), null);
		fs.setRefreshesRefetchedObjects(true);

		try {
			// When nothing matches, objectAtIndex(0) throws on the empty array and the catch below
			// returns null. When several rows match, the first in fetch order is returned, because
			// no sort ordering is set.
			return (EOFacturePapier) editingContext.objectsWithFetchSpecification(fs).objectAtIndex(0);
		}
		catch (Exception exc) {
			exc.printStackTrace();
			return null;
		}
	}

	/** 
	 * @param editingContext
	 * @param exercice
	 *            Optionnel
	 * @param utilisateur
	 *            Optionnel
	 * @param typeApplication
	 * @return
	 */
	public static NSArray find(EOEditingContext editingContext, EOExercice exercice, EOUtilisateur utilisateur, EOTypeApplication typeApplication) {

		// As in the lookup above, each non-null argument adds one condition. Leaving an argument
		// null just drops its filter.
		NSMutableArray quals = new NSMutableArray();
		if (exercice != null) {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)));
		}
		if (utilisateur != null) {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("utilisateur = %@", new NSArray(utilisateur)));
		}
		
		if (typeApplication != null) {
			// This condition follows the typePublic relationship to its typeApplication rather
			// than testing a direct attribute.
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("typePublic.typeApplication = %@", new NSArray(typeApplication)));
		}

		// A descending sort on fapNumero puts the highest number first; for example, numbers 3, 7
		// and 5 come back as 7, 5, 3.
		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("fapNumero", EOSortOrdering.CompareDescending));

		EOFetchSpecification fs = new EOFetchSpecification("FacturePapier", new EOAndQualifier(quals), sort);
		fs.setRefreshesRefetchedObjects(true);

		try {
			return editingContext.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			// A failed fetch yields an empty array, so callers can iterate without a null check,
			// but they cannot tell a failure apart from no match.
			return new NSArray();
		}
	}

	/**
	 * @param editingContext
	 * @param prestation
	 *            Optionnel
	 * @return
	 */
	public static NSArray find(EOEditingContext editingContext, EOPrestation prestation) {

		NSMutableArray quals = new NSMutableArray();
		if (prestation != null) {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("prestation = %@", new NSArray(prestation)));
		}

		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("fapNumero", EOSortOrdering.CompareDescending));

		EOFetchSpecification fs = new EOFetchSpecification("FacturePapier", new EOAndQualifier(quals), sort);
		fs.setRefreshesRefetchedObjects(true);

		try {
			return editingContext.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}
	
	/**
	 * Retrouve les facturesPapier associees a une facture
	 * @param 	editingContext
	 * @param 	facture
	 * @return 	liste de facturesPapier
	 */
	public static NSArray find(EOEditingContext editingContext, EOFacture facture) {

		NSMutableArray quals = new NSMutableArray();
		if (facture != null) {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("facture = %@", new NSArray(facture)));
		}

		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("fapNumero", EOSortOrdering.CompareDescending));

		EOFetchSpecification fs = new EOFetchSpecification("FacturePapier", new EOAndQualifier(quals), sort);
		fs.setRefreshesRefetchedObjects(true);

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
	 * @param qual
	 * @return
	 */
	public static NSArray find(EOEditingContext editingContext, EOQualifier qual) {
		// Delegates with no fetch limit, so every match comes back, sorted and distinct as in
		// findWithLimit.
		return findWithLimit(editingContext, qual, null);
	}

	/**
	 * @param editingContext
	 * @param qual
	 * @param fetchLimit
	 * @return
	 */
	public static NSArray findWithLimit(EOEditingContext editingContext, EOQualifier qual, Integer fetchLimit) {

		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("fapNumero", EOSortOrdering.CompareDescending));

		EOFetchSpecification fs = new EOFetchSpecification("FacturePapier", qual, sort);
		fs.setRefreshesRefetchedObjects(true);
		// Distinct rows stop a caller's qualifier that crosses to-many relationships from
		// returning the same paper invoice more than once.
		fs.setUsesDistinct(true);
		if (fetchLimit != null) {
			// A null limit leaves the fetch unbounded.
			fs.setFetchLimit(fetchLimit);
		}

		try {
			return editingContext.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}


}
