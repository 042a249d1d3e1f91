/*
 * Fetches PrestationLigne rows in ascending prligReference order: either the lines of a given
 * prestation or the child lines whose prestationLignePere is a given line. Both lookups return an
 * empty array for a null argument or a failed fetch. Both ask the fetch to refresh objects already
 * in the editing context, so rows loaded earlier get the stored values.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.eocontrol.EOSortOrdering;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPrestation;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPrestationLigne;

public class FinderPrestationLigne {

	public static NSArray find(EOEditingContext ec, EOPrestation prestation) {
		if (prestation == null)
			return new NSArray();

		NSMutableArray quals = new NSMutableArray();
		// Only lines whose typeArticle is the one from FinderTypeArticle.typeArticleArticle are
		// kept; lines of other types on the same prestation are left out.
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("typeArticle=%@", new NSArray(FinderTypeArticle.typeArticleArticle(ec))));

		if (prestation != null)
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("prestation=%@", new NSArray(prestation)));

		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("prligReference", EOSortOrdering.CompareAscending));

		EOFetchSpecification fs = new EOFetchSpecification("PrestationLigne", new EOAndQualifier(quals), sort);
		fs.setRefreshesRefetchedObjects(true);

		try {
			return ec.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}

	public static NSArray find(EOEditingContext ec, EOPrestationLigne prestationLigne) {
		if (prestationLigne == null)
			return new NSArray();

		NSMutableArray quals = new NSMutableArray();

		if (prestationLigne != null)
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("prestationLignePere=%@", new NSArray(prestationLigne)));

		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("prligReference", EOSortOrdering.CompareAscending));

		EOFetchSpecification fs = new EOFetchSpecification("PrestationLigne", new EOAndQualifier(quals), sort);
		fs.setRefreshesRefetchedObjects(true);

		try {
			return ec.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}
}
