package org.zalmerix.gfc.app.recettes.client.titreavance.application;

import java.util.List;

import org.zalmerix.gfc.app.recettes.client.titreavance.model.CreerTitreAvanceCmdDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.ModifierTitreAvanceCmdDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvancePourRecuperation;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRechercheCommand;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRecherchePourRecuperationCommand;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRepresentation;

/**
 * Operations on advance titles. Single-title calls take the titre's numero; the recovery calls
 * take the recette's recId.
 */
public interface TitreAvanceService {
	
	List<TitreAvanceRepresentation> rechercherTitreAvance(TitreAvanceRechercheCommand commande);

	TitreAvanceDto getTitreAvance(String numeroTitreAvance);

	TitreAvanceDto creerTitreAvance(CreerTitreAvanceCmdDto commande);

	TitreAvanceDto modifierTitreAvance(String numeroTitreAvance, ModifierTitreAvanceCmdDto commande);

	TitreAvanceDto validerTitreAvance(String numeroTitreAvance);

	TitreAvanceDto annulerTitreAvance(String numeroTitreAvance, String motifAnnulation);

	TitreAvanceDto rembourserTitreAvance(String numeroTitreAvance, String motifRemboursement, String numeroDp);
	
	List<TitreAvancePourRecuperation> rechercherTitreAvancePourRecuperation(TitreAvanceRecherchePourRecuperationCommand commande);

	List<TitreAvancePourRecuperation> rechercherTitreAvanceRecupere(Integer recId);

	/**
	 * Overload keyed by the facture's fapNumero within an exercice.
	 */
	List<TitreAvancePourRecuperation> rechercherTitreAvanceRecupere(Integer fapNumero, Integer exercice);

	/**
	 * Keyed by the recette's recId rather than a titre's numero, and returns nothing.
	 */
	void recupererTitreAvance(Integer recId);

}
