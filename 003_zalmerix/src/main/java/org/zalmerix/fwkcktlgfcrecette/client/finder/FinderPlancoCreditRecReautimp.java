/*
 * Fetches distinct PlanComptable records of nature 'R' or 'D', optionally limited to one exercice;
 * the one-argument find passes null to skip that limit. No condition on pcoNum is applied, so
 * every account of either nature is returned.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOKeyValueQualifier;
import com.brimemex.eocontrol.EOOrQualifier;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOExercice;

public class FinderPlancoCreditRecReautimp {

	public static NSArray find(EOEditingContext ec) {
		return find(ec, null);
	}

	public static NSArray find(EOEditingContext ec, EOExercice exercice) {
		NSMutableArray quals = new NSMutableArray();

		if (exercice != null)
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice=%@", new NSArray(exercice)));

		EOQualifier natureRec = new EOKeyValueQualifier("pcoNature", EOQualifier.QualifierOperatorEqual, "R");
		EOQualifier natureDepense = new EOKeyValueQualifier("pcoNature", EOQualifier.QualifierOperatorEqual, "D");
		// The OR groups the two natures so that, once ANDed with the exercice condition, a record
		// passes if its nature is either value and its exercice matches.
		EOQualifier qualifierNatures = new EOOrQualifier(new NSMutableArray(new EOQualifier[] {
			natureRec, natureDepense
		}));

		quals.addObject(qualifierNatures);
		
		EOFetchSpecification fs = new EOFetchSpecification("PlanComptable", new EOAndQualifier(quals), null);
		fs.setUsesDistinct(true);

		try {
			return ec.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			// A failed fetch is printed and turned into an empty array, so callers cannot tell an
			// error from no match.
			e.printStackTrace();
			return new NSArray();
		}
	}

}
