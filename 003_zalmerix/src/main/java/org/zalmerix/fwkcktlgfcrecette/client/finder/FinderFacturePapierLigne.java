/*
 * Fetches paper invoice lines (entity "FacturePapierLigne") in two ways. The first returns the
 * lines of a given paper invoice, restricted to one article type. The second returns the lines
 * whose facturePapierLignePere is a given line. Both sort by fligReference in ascending order,
 * refetch to refresh cached objects, and return an empty array on null input or when the fetch
 * fails.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.eocontrol.EOSortOrdering;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFacturePapier;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFacturePapierLigne;

/** Gestion des factures papier lignes<BR>
*/
public class FinderFacturePapierLigne {

	/** 
	 * @param editingContext
	 * @param facturePapier
	 * @return
	 */
	public static NSArray find(EOEditingContext editingContext, EOFacturePapier facturePapier) {

		// Null input returns an empty array before FinderTypeArticle is called, so no fetch
		// happens at all.
		if (facturePapier == null) {
			return new NSArray();
		}

		NSMutableArray quals = new NSMutableArray();
		// Keeps only lines whose typeArticle equals the value returned by
		// FinderTypeArticle.typeArticleArticle, so lines of any other article type are left out.
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("typeArticle=%@", new NSArray(FinderTypeArticle.typeArticleArticle(editingContext))));		
		if (facturePapier != null) {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("facturePapier=%@", new NSArray(facturePapier)));
		}

		// Ascending order on fligReference means that, for example, references A2 and A1 come back
		// as A1, A2.
		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("fligReference", EOSortOrdering.CompareAscending));

		EOFetchSpecification fs = new EOFetchSpecification("FacturePapierLigne", new EOAndQualifier(quals), sort);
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
	 * @param facturePapierLigne
	 * @return
	 */
	public static NSArray find(EOEditingContext editingContext, 
			EOFacturePapierLigne facturePapierLigne) {

		if (facturePapierLigne == null) {
			return new NSArray();
		}

		NSMutableArray quals = new NSMutableArray();
		
		if (facturePapierLigne != null) {
			// Matches lines that name the given line as their parent, so only its direct children
			// come back, not lines further down.
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("facturePapierLignePere=%@", new NSArray(facturePapierLigne)));
		}

		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("fligReference", EOSortOrdering.CompareAscending));

		EOFetchSpecification fs = new EOFetchSpecification("FacturePapierLigne", new EOAndQualifier(quals), sort);
		fs.setRefreshesRefetchedObjects(true);

		try {
			return editingContext.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}

}
