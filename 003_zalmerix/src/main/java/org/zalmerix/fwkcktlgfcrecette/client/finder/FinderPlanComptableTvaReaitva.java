/*
 * Fetches rows of the PlanComptableTvaReaivta entity. find always keeps rows whose pcoValidite is
 * "VALIDE" and, when an exercise is given, those whose planComptable belongs to it. The
 * one-argument find passes null, so only the validity filter applies.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOExercice;

public class FinderPlanComptableTvaReaitva {

	public static NSArray findAll(EOEditingContext ec) {
		final EOFetchSpecification fs = new EOFetchSpecification("PlanComptableTvaReaivta", null, null);
		try {
			return ec.objectsWithFetchSpecification(fs);
		} catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}

	private static EOQualifier qualTypeEtatValide() {
		return EOQualifier.qualifierWithQualifierFormat("pcoValidite=%@", new NSArray("VALIDE"));
	}

	public static NSArray find(EOEditingContext ec) {
		return find(ec, null);
	}

	public static NSArray find(EOEditingContext ec, EOExercice exercice) {
		NSMutableArray quals = new NSMutableArray();
		quals.addObject(qualTypeEtatValide());

		if (exercice != null) {
			// The exercise is compared through planComptable, so rows are kept when their linked
			// account belongs to that exercise.
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("planComptable.exercice=%@", new NSArray(exercice)));
		}

		final EOFetchSpecification fs = new EOFetchSpecification("PlanComptableTvaReaivta", new EOAndQualifier(quals), null);
		// Prefetching planComptable brings the linked accounts in with the rows, avoiding one
		// fetch per row when they are read.
		fs.setPrefetchingRelationshipKeyPaths(new NSArray("planComptable"));
		try {
			return ec.objectsWithFetchSpecification(fs);
		} catch (Exception e) {
			// A fetch failure is printed, and an empty array is returned.
			e.printStackTrace();
			return new NSArray();
		}
	}

}
