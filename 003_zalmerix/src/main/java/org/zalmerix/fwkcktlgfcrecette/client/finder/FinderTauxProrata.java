/*
 * Finds TauxProrata records whose typeEtat is the valid state from FinderTypeEtat: either the
 * rates linked to an organ and exercice, or the single record for a given rate value. findByTaux
 * requires exactly one match and otherwise throws NoResultException or NonUniqueResultException,
 * with the rate placed in the message. tauxProrata100 keeps the rate-100 record in a static field
 * shared by every caller and returns its instance in the caller's editing context.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.eocontrol.EOSortOrdering;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import java.text.MessageFormat;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOOrgan;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOTauxProrata;
import org.zalmerix.fwkcktlgfcrecette.common.exception.NoResultException;
import org.zalmerix.fwkcktlgfcrecette.common.exception.NonUniqueResultException;

public class FinderTauxProrata {

	/**
	 * The doubled quotes are MessageFormat escapes for one apostrophe, and {0} receives the rate,
	 * so 100 gives "Le taux de prorata 100 % n'existe pas...".
	 */
	private static final String NO_RESULT_EXCEPTION = "Le taux de prorata {0} % n''existe pas ou n''est pas valide.";
	private static final String NON_UNIQUE_RESULT_EXCEPTION = "Plusieurs enregistrements existent pour le taux de prorata {0} %. Merci de prendre contact avec votre service informatique.";
	
	private static final Integer TX_PRORATA_100_AS_INT = 100;
	/**
	 * Static cache of the rate-100 record, shared by every caller and set lazily by
	 * tauxProrata100.
	 */
	private static EOTauxProrata TX_PRORATA_100;

	public static EOTauxProrata tauxProrata100(EOEditingContext ec) {
		// The record is fetched again when it was never loaded or no longer belongs to an editing
		// context. Any exception from findByTaux reaches the caller, and the cache keeps its
		// previous value.
		if (TX_PRORATA_100 == null || TX_PRORATA_100.editingContext() == null) {
			TX_PRORATA_100 = findByTaux(ec, TX_PRORATA_100_AS_INT);
		}

		// localInstanceIn hands the caller an instance registered in its own editing context
		// rather than the cached one, which may belong to another context.
		return TX_PRORATA_100.localInstanceIn(ec);
	}
	
	public static NSArray find(EOEditingContext ec, EOOrgan organ, EOExercice exercice) {
		NSMutableArray quals = new NSMutableArray();

		quals.addObject(qualTypeEtatValide(ec));

		// The organ and exercice filters both go through the organProratas key path; a null organ
		// or exercice drops that filter.
		if (organ != null) {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("organProratas.organ = %@", new NSArray(organ)));
		}

		if (exercice != null) {
			quals.addObject(EOQualifier.qualifierWithQualifierFormat("organProratas.exercice = %@", new NSArray(exercice)));
		}

		// Rates are ordered by organProratas priority first and by tapTaux within equal
		// priorities, so priorities 1, 1, 2 with rates 50, 20, 100 come out as 20, 50, 100.
		EOFetchSpecification fs = new EOFetchSpecification("TauxProrata", new EOAndQualifier(quals),
				new NSArray(new Object[] {
						EOSortOrdering.sortOrderingWithKey("organProratas.orpPriorite", EOSortOrdering.CompareAscending),
						EOSortOrdering.sortOrderingWithKey("tapTaux", EOSortOrdering.CompareAscending)
				}));

		try {
			return ec.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return new NSArray();
	}
	
	/**
	 * Methode de recherche d'un taux de prorata.
	 * 
	 * @param ec
	 *            editingContext pour la recherche
	 * @param tauxProrata
	 *            nombre a rechercher
	 * @return le {@link EOTauxProrata} correspondant
	 * @throws NoResultException
	 *             si aucun resultat
	 * @throws NonUniqueResultException
	 *             si plusieurs resultats
	 */
	public static EOTauxProrata findByTaux(EOEditingContext ec, Number tauxProrata) {
		NSMutableArray quals = new NSMutableArray();

		quals.addObject(qualTypeEtatValide(ec));
		quals.addObject(qualTauxProrata(tauxProrata));

		EOFetchSpecification fs = new EOFetchSpecification("TauxProrata", new EOAndQualifier(quals), null);

		NSArray tauxProrataResults = null;

		// Fetch errors are not caught here and reach the caller.
		tauxProrataResults = ec.objectsWithFetchSpecification(fs);

		// Zero matches and several matches both raise an exception, so callers never receive an
		// arbitrary row.
		if (tauxProrataResults.count() == 0) {
			throw new NoResultException(MessageFormat.format(NO_RESULT_EXCEPTION, tauxProrata));
		}
		if (tauxProrataResults.count() > 1) {
			throw new NonUniqueResultException(MessageFormat.format(NON_UNIQUE_RESULT_EXCEPTION, tauxProrata));
		}

		return (EOTauxProrata) tauxProrataResults.objectAtIndex(0);

	}

	private static EOQualifier qualTypeEtatValide(EOEditingContext ec) {
		return EOQualifier.qualifierWithQualifierFormat("typeEtat= %@", new NSArray(FinderTypeEtat.typeEtatValide(ec)));
	}

	private static EOQualifier qualTauxProrata(Number tauxProrata) {
		return EOQualifier.qualifierWithQualifierFormat("tapTaux= %@", new NSArray(tauxProrata));
	}
	
}
