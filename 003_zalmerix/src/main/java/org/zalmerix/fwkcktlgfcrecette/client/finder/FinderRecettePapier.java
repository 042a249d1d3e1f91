/*
 * Fetches RecettePapier records with rppVisible 'O', ordered by ascending rppNumero and refreshing
 * objects already in the editing context. Exercice and utilisateur are optional filters: null
 * drops that condition, so find(ec, null, null) returns every visible record. A failed fetch gives
 * an empty array.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.eocontrol.EOSortOrdering;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOUtilisateur;

public class FinderRecettePapier {
	
	//cherche les RecettePapiers a visible=O
	public static NSArray find(EOEditingContext ec, EOExercice exercice, EOUtilisateur utilisateur) {
		NSMutableArray quals = new NSMutableArray();		
		// The visibility test is the only condition added in every case.
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("rppVisible = %@", new NSArray("O")));
		if (exercice != null) quals.addObject(EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)));
		if (utilisateur != null) quals.addObject(EOQualifier.qualifierWithQualifierFormat("utilisateur = %@", new NSArray(utilisateur)));
		NSArray sort = new NSArray(EOSortOrdering.sortOrderingWithKey("rppNumero", EOSortOrdering.CompareAscending));
		EOFetchSpecification fs = new EOFetchSpecification("RecettePapier" ,new EOAndQualifier(quals),sort);
		fs.setRefreshesRefetchedObjects(true);
		try {
			return ec.objectsWithFetchSpecification(fs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new NSArray();
	}
}
