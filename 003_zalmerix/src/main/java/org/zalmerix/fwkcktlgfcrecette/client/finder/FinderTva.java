/*
 * Fetches Tva records. findAll returns every distinct record unsorted. find keeps only records
 * whose typeEtat is the valid state from FinderTypeEtat and sorts them by ascending tvaTaux. Both
 * turn a failed fetch into an empty array.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.eocontrol.EOSortOrdering;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

public class FinderTva {
	
	public static NSArray findAll(EOEditingContext ec) {
		EOFetchSpecification fs = new EOFetchSpecification("Tva", null, null);
		fs.setUsesDistinct(true);

		try {
			return ec.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}

	/**
	 * Built on each call because the valid typeEtat is looked up through the given editing
	 * context.
	 */
	private static EOQualifier qualTypeEtatValide(EOEditingContext ec) {
		return EOQualifier.qualifierWithQualifierFormat("typeEtat=%@", new NSArray(FinderTypeEtat.typeEtatValide(ec)));
	}

	public static NSArray find(EOEditingContext ec) {
		NSMutableArray quals = new NSMutableArray();

		quals.addObject(qualTypeEtatValide(ec));

		EOFetchSpecification fs = new EOFetchSpecification("Tva", new EOAndQualifier(quals), new NSArray(new Object[] { EOSortOrdering.sortOrderingWithKey("tvaTaux", EOSortOrdering.CompareAscending) }));
		fs.setUsesDistinct(true);

		try {
			return ec.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}

}
