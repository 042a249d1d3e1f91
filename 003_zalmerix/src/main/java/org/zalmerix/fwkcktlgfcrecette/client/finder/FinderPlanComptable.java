/*
 * Looks up one plan-comptable account by pcoNum within an exercise identified by its exeOrdre.
 * Every overload funnels into find; when onlyValid is true, find also requires pcoValidite to
 * equal "VALIDE". The result is the first matching row, or null.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import java.io.Serializable;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPlanComptable;

public class FinderPlanComptable implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public static EOPlanComptable findOnlyValid(EOEditingContext ec, EOExercice exercice, String pcoNum) {
		// A null exercice throws NullPointerException here, whereas the Number overloads return
		// null for a null exercise.
		return findOnlyValid(ec, exercice.exeOrdre(), pcoNum);
	}

	public static EOPlanComptable findOnlyValid(EOEditingContext ec, Number exercice, String pcoNum) {
		return find(ec, exercice, pcoNum, true);
	}

	public static EOPlanComptable findById(EOEditingContext ec, Number exercice, String pcoNum) {
		return find(ec, exercice, pcoNum, false);
	}

	public static EOPlanComptable find(EOEditingContext ec, Number exercice, String pcoNum, boolean onlyValid) {

		EOPlanComptable resultPco = null;
		// If either pcoNum or the exercise is null, no query is made and null is returned.
		if (pcoNum != null && exercice != null) {
			NSMutableArray quals = new NSMutableArray();
			if (onlyValid) {
				quals.addObject(qualValide());
			}
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("pcoNum = %@", new NSArray(new Object[] { pcoNum })));
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice.exeOrdre = %@", new NSArray(exercice)));

			// -- Recherche du pco depuis la base --------
			final EOFetchSpecification fs = new EOFetchSpecification("PlanComptable", new EOAndQualifier(quals), null);
			fs.setUsesDistinct(true);
			try {
				NSArray results = ec.objectsWithFetchSpecification(fs);
				// There is no sort ordering, so if several rows match, whichever comes first is
				// returned; an empty result leaves null.
				if (results != null && results.count() > 0) {
					resultPco = (EOPlanComptable) results.objectAtIndex(0);
				}
			} catch (Exception e) {
				// A fetch failure is printed, and resultPco stays null.
				e.printStackTrace();
			}
		}
		return resultPco;
	}

	private static EOQualifier qualValide() {
		return EOQualifier.qualifierWithQualifierFormat("pcoValidite = %@", new NSArray("VALIDE"));
	}

}
