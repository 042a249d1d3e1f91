/*
 * Returns the RibfourUlr whose ribOrdre matches, taking the first row fetched. When nothing
 * matches, objectAtIndex(0) on the empty result throws, the exception is printed and null is
 * returned, just as for a failed fetch.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EORibfourUlr;

public class FinderRibfourUlr {

	public static EORibfourUlr findByRibOrdre(EOEditingContext ec, Number ribOrdre) {
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("ribOrdre = %@", new NSArray(ribOrdre));
		EOFetchSpecification fs = new EOFetchSpecification("RibfourUlr", qual, null);

		try {
			return (EORibfourUlr) ec.objectsWithFetchSpecification(fs).objectAtIndex(0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
