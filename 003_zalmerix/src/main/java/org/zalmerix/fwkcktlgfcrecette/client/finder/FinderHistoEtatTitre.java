/*
 * Finds the state-history entry of a titre for one state type. It matches both titre.titId and
 * typeEtat.tyetId and returns the first match, or null.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import java.io.Serializable;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EOHistoEtatTitre;

public class FinderHistoEtatTitre implements Serializable {

	private static final long serialVersionUID = 1L;

	public static EOHistoEtatTitre find(EOEditingContext edc, Integer titId, Integer tyetId) {
		
		EOHistoEtatTitre result = null;
		
		// Both ids are required; if either one is null, the method returns null without fetching.
		if (titId == null || tyetId == null)
			return result;
		
		NSMutableArray quals = new NSMutableArray();
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("titre.titId = %@", new NSArray(new Object[]{titId})));
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("typeEtat.tyetId = %@",  new NSArray(tyetId)));

		EOFetchSpecification fs = new EOFetchSpecification("HistoEtatTitre", new EOAndQualifier(quals), null);
		fs.setUsesDistinct(true);

		try {
			NSArray results = edc.objectsWithFetchSpecification(fs);
			// When several entries match the same pair, only the first is returned, and since the
			// fetch has no sort, which one that is depends on fetch order.
			if (results != null && results.count() > 0) {
				result = (EOHistoEtatTitre) results.objectAtIndex(0);
			}
			return result;
		}
		catch (Exception e) {
			e.printStackTrace();
			return result;
		}

	}

}
