package org.zalmerix.gfc.app.recettes.client.titreavance.application;

import com.brimemex.foundation.NSData;

import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRepresentation;

/**
 * Service d'appel des services d'édition de facture d'avance
 *
 */
public interface ReportAvanceService {


	/**
	 * Génération d'une facture d'avance.
	 * 
	 * @param titreAvance titre d'avance
	 * @param isAnglais édition en anglais si vrai, en français sinon
	 * 
	 * @return le document généré
	 */
	NSData genererFacture(TitreAvanceRepresentation titreAvance, boolean isAnglais);


}
