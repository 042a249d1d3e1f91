/*
 * Fetches Recette records by facture, by recettePapier, by recId or by a caller-supplied
 * qualifier. The facture and recettePapier lookups sort by ascending recNumero. findWithLimit,
 * which also backs find with a qualifier, sorts descending, prefetches titre and can cap the row
 * count. Every lookup refreshes objects already in the editing context. The facture, recettePapier
 * and recId lookups return an empty array or null for a null argument, and every lookup does the
 * same when the fetch fails.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.eocontrol.EOSortOrdering;
import com.brimemex.foundation.NSArray;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFacture;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EORecette;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EORecettePapier;

public class FinderRecette {


	public static NSArray find(EOEditingContext ec, EOFacture facture) {
		
		if (facture == null)
			return new NSArray();
		
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("facture=%@", new NSArray(facture));
		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("recNumero", EOSortOrdering.CompareAscending));
		EOFetchSpecification fs = new EOFetchSpecification("Recette" ,qual,sort);
		fs.setRefreshesRefetchedObjects(true);
		
		try {
			return ec.objectsWithFetchSpecification(fs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new NSArray();
	}
	
	
	/**
	 * A null id returns null without fetching; an empty result or failed fetch also gives null,
	 * otherwise the first fetched row is returned.
	 */
	public static EORecette findByPrimaryKey(EOEditingContext ec, Object id){
		
		if (id == null)
			return null;
		
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("recId = %@", new NSArray(id));
		EOFetchSpecification fs = new EOFetchSpecification("Recette" ,qual,null);
		fs.setRefreshesRefetchedObjects(true);
		
		try {
			NSArray result=ec.objectsWithFetchSpecification(fs);
			if (result == null || result.count()<=0)
				return null;
			else
				return (EORecette) result.objectAtIndex(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static NSArray find(EOEditingContext ec, EORecettePapier recettePapier) {
		
		if (recettePapier == null)
			return new NSArray();
		
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("recettePapier = %@", new NSArray(recettePapier));
		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("recNumero", EOSortOrdering.CompareAscending));
		EOFetchSpecification fs = new EOFetchSpecification("Recette" ,qual,sort);
		fs.setRefreshesRefetchedObjects(true);
		
		try {
			return ec.objectsWithFetchSpecification(fs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new NSArray();
	}

	/**
	 * With max = 20, the fetch returns at most the 20 matching rows with the highest recNumero; a
	 * null max leaves the count open. Prefetching titre loads that relationship in the same fetch,
	 * so reading it on each row does not need a separate fetch per row.
	 */
	public static NSArray findWithLimit(EOEditingContext ec, EOQualifier qual, Integer max) {
		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("recNumero", EOSortOrdering.CompareDescending));
		EOFetchSpecification fs = new EOFetchSpecification("Recette" ,qual,sort);
		fs.setPrefetchingRelationshipKeyPaths(new NSArray(new String[] { "titre" }));
		fs.setRefreshesRefetchedObjects(true);
		fs.setUsesDistinct(true);

		if (max != null)
			fs.setFetchLimit(max);

		try {
			return ec.objectsWithFetchSpecification(fs);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new NSArray();
	}
	
	/**
	 * Same as findWithLimit with no cap, so results come in descending recNumero order, unlike the
	 * facture and recettePapier lookups.
	 */
	public static NSArray find(EOEditingContext ec, EOQualifier quals) {
		return findWithLimit(ec, quals, null);
	}

}
