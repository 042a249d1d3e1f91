/*
 * Finds a supplier's address. It fetches the supplier's FournisseurAdresse links by fouOrdre and
 * returns the address of the first link, or null.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;

import java.io.Serializable;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EOAdresse;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFournisUlr;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFournisseurAdresse;

/** Gestion des adrese des fournisseurs<BR>
*/
public class FinderFournisseurAdresse
implements Serializable {


	private static final long serialVersionUID = 1L;


	/**
	 * @param edc
	 * @param fournisseur
	 * @return
	 */
	public static EOAdresse findAdresse(EOEditingContext edc, EOFournisUlr fournisseur) {

		// A null supplier returns null without fetching.
		if (fournisseur == null) {
			return null;
		}

		// Recherche adresse facturation
		EOAdresse adresseFacturation = null;

		// Recherche de l'adresse de commande
		EOQualifier qualByFouOrdre = EOQualifier.qualifierWithQualifierFormat("fouOrdre = %@", new NSArray(fournisseur.fouOrdre()));
		// No sort is set, so when a supplier has several address links, the one that comes first
		// depends on the fetch order.
		EOFetchSpecification fs = new EOFetchSpecification("FournisseurAdresse", qualByFouOrdre, null);
		fs.setRefreshesRefetchedObjects(true);

		try {
			NSArray addressesFournis = edc.objectsWithFetchSpecification(fs);

			if (addressesFournis != null && addressesFournis.count() > 0) {
				EOFournisseurAdresse adresseFournisFact = (EOFournisseurAdresse) addressesFournis.objectAtIndex(0);
				if (adresseFournisFact.adresse() != null) {
					adresseFacturation = adresseFournisFact.adresse();
				}
			}
			// The result stays null when there is no link or when the first link has no address;
			// later links are not checked.
			return adresseFacturation;
			
		}
		catch (Exception exc) {
			exc.printStackTrace();
			// On an exception the result is still null, unless the address had already been
			// assigned.
			return adresseFacturation;

		}

	}

}
