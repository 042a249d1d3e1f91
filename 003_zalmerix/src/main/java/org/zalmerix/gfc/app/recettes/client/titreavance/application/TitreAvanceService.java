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
 * Operations on advance titles. Most single-title calls take an id, but rembourserTitreAvance
 * takes a numero instead, so the two identifiers must not be mixed.
 */
public interface TitreAvanceService {
	
	List<TitreAvanceRepresentation> rechercherTitreAvance(TitreAvanceRechercheCommand commande);

	TitreAvanceDto getTitreAvance(String id);

	TitreAvanceDto creerTitreAvance(CreerTitreAvanceCmdDto commande);

	TitreAvanceDto modifierTitreAvance(String id, ModifierTitreAvanceCmdDto commande);

	TitreAvanceDto validerTitreAvance(String id);

	TitreAvanceDto annulerTitreAvance(String titreAvanceId, String motifAnnulation);

	TitreAvanceDto rembourserTitreAvance(String numero, String motif, String numeroDp);
	
	List<TitreAvancePourRecuperation> rechercherTitreAvancePourRecuperation(TitreAvanceRecherchePourRecuperationCommand commande);

	List<TitreAvancePourRecuperation> rechercherTitreAvanceRecupere(Integer exercice);

	/**
	 * Overload that also takes a utilisateurPersId. It is an Integer here, while
	 * InfoUtilisateurDto holds persId as a Long.
	 */
	List<TitreAvancePourRecuperation> rechercherTitreAvanceRecupere(Integer exercice, Integer utilisateurPersId);

	/**
	 * Keyed by an engagement id rather than a title id, and returns nothing.
	 */
	void recupererTitreAvance(Integer engagementId);

}
