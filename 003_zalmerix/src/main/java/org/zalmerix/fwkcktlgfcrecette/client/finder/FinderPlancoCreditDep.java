/*
 * Fetches PlanComptable rows whose pcoNature equals 'D', optionally limited to one exercise. The
 * one-argument find returns an empty array without querying.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EONatureDep;

public class FinderPlancoCreditDep {

	public static NSArray find(EOEditingContext ec) {
		return new NSArray();
	}

	public static NSArray find(EOEditingContext ec, EONatureDep typeCreditDep, EOExercice exercice) {

		NSMutableArray quals = new NSMutableArray();

		if (exercice != null) {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice=%@", new NSArray(exercice)));
		}

		// The value is written into the format string itself, so no argument array is passed.
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("pcoNature ='D'", null));

		final EOFetchSpecification fs = new EOFetchSpecification("PlanComptable", new EOAndQualifier(quals), null);
		// Rows are fetched distinct; a null exercise leaves only the pcoNature filter, returning
		// matching accounts of every exercise.
		fs.setUsesDistinct(true);
		try {
			return ec.objectsWithFetchSpecification(fs);

		} catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}

}
