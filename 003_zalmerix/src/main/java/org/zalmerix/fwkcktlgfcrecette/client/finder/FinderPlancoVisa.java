/*
 * Looks up PlancoVisa records that tie a PlanComptable to a linked planComptableTva and
 * planComptableCtp for an exercice. find returns the matching records. findPlancoTva and
 * findPlancoCtp run the same planComptable and exercice filter but return only the
 * planComptableTva or planComptableCtp of the first row fetched, or null when nothing matches or
 * the fetch fails. findPlancoCtp takes its exercice from the collection mode when one is given and
 * otherwise from FinderExercice.findExerciceEnCours.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOModeRecouvrement;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPlanComptable;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPlancoVisa;

public class FinderPlancoVisa {

	public static NSArray findAll(EOEditingContext ec) {
		EOFetchSpecification fs = new EOFetchSpecification("PlancoVisa", null, null);
		try {
			return ec.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}

	/**
	 * Shared by the three filtered lookups so that each matches a record on the same planComptable
	 * key.
	 */
	private static EOQualifier qual(EOPlanComptable planComptable) {
		return EOQualifier.qualifierWithQualifierFormat("planComptable=%@", new NSArray(planComptable));
	}

	public static NSArray find(EOEditingContext ec, EOPlanComptable planComptable, EOExercice exercice) {
		NSMutableArray quals = new NSMutableArray();

		// A null planComptable drops this condition and leaves only the exercice filter, so every
		// record of that exercice is returned.
		if (planComptable != null)
			quals.addObject(qual(planComptable));

		// The exercice condition is added whether or not a planComptable was given.
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice=%@", new NSArray(exercice)));
		EOFetchSpecification fs = new EOFetchSpecification("PlancoVisa", new EOAndQualifier(quals), null);

		try {
			return ec.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new NSArray();
		}
	}

	public static EOPlanComptable findPlancoTva(EOEditingContext ec, EOPlanComptable planComptable, EOExercice exercice) {
		NSMutableArray quals = new NSMutableArray();

		if (planComptable != null)
			quals.addObject(qual(planComptable));

		quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice=%@", new NSArray(exercice)));
		EOFetchSpecification fs = new EOFetchSpecification("PlancoVisa", new EOAndQualifier(quals), null);

		try {
			NSArray nsarray = ec.objectsWithFetchSpecification(fs);

			// No sort ordering is set, so when several records match, the one returned depends on
			// the order of the fetch.
			if (nsarray != null && nsarray.count() > 0)
				return ((EOPlancoVisa) nsarray.objectAtIndex(0)).planComptableTva();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static EOPlanComptable findPlancoCtp(EOEditingContext ec, EOModeRecouvrement modeRecouvrement, EOPlanComptable planComptable) {
		NSMutableArray quals = new NSMutableArray();

		if (planComptable != null)
			quals.addObject(qual(planComptable));

		// With a mode, its own exercice is used; without one, the current exercice from
		// FinderExercice is used, so the same planComptable can give different results on the two
		// paths.
		if (modeRecouvrement != null) {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice=%@", new NSArray(modeRecouvrement.exercice())));
		}
		else {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice=%@", new NSArray(FinderExercice.findExerciceEnCours(ec))));
		}

		EOFetchSpecification fs = new EOFetchSpecification("PlancoVisa", new EOAndQualifier(quals), null);

		try {
			NSArray nsarray = ec.objectsWithFetchSpecification(fs);

			if (nsarray != null && nsarray.count() > 0)
				return ((EOPlancoVisa) nsarray.objectAtIndex(0)).planComptableCtp();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
