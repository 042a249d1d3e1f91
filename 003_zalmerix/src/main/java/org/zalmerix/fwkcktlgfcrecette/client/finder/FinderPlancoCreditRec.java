/*
 * Fetches distinct PlanComptable records whose pcoNum starts with 1 or 7 but not 18 and whose
 * pcoNature is 'R', optionally limited to one exercice. The one-argument find passes a null
 * exercice, which drops the exercice condition. A failed fetch is printed and gives an empty
 * array.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOExercice;

public class FinderPlancoCreditRec {

	public static NSArray find(EOEditingContext ec) {
		return find(ec, null);
	}

	public static NSArray find(EOEditingContext ec, EOExercice exercice) {
		NSMutableArray quals = new NSMutableArray();

		if (exercice != null)
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)));

		// The * in LIKE is the qualifier wildcard, so pcoNum 706 and 1311 match while 1811 and 411
		// do not.
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("(pcoNum LIKE '1*' OR pcoNum LIKE '7*') AND NOT (pcoNum LIKE '18*')", null));
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("pcoNature ='R'", null));

		EOFetchSpecification fs = new EOFetchSpecification("PlanComptable", new EOAndQualifier(quals), null);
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
