/*
 * Client for the title-advance REST endpoints of the services target obtained from
 * getHttpClientHolder: search, fetch, create, modify, validate, cancel, refund, and search for or
 * mark recovery. Each method first checks its required arguments, logs and throws
 * GfcRecettesException when one is missing, then performs a single JSON request and returns the
 * deserialized body. Every exception during the request, including error statuses and unreadable
 * responses, is rethrown as GfcRecettesException carrying the cause and its message. The class
 * holds no state besides its static response type tokens.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.application;

import java.util.List;
import java.util.Objects;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.gfc.app.recettes.client.support.rest.GfcRecettesClientRest;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.CreerTitreAvanceCmdDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.EtatCycleVieAvance;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.ModifierTitreAvanceCmdDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvancePourRecuperation;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRechercheCommand;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRecherchePourRecuperationCommand;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRepresentation;
import org.zalmerix.gfc.app.recettes.common.GfcRecettesException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service d'appel des services de gestion de titres d'avances
 *
 */
public class RestTitreAvanceService extends GfcRecettesClientRest implements TitreAvanceService {

	private static final Logger LOGGER = LoggerFactory.getLogger(RestTitreAvanceService.class);

	/**
	 * Anonymous subclasses keep the List element type at runtime, so the JSON array can be
	 * deserialized into TitreAvanceRepresentation items.
	 */
	private static final GenericType<List<TitreAvanceRepresentation>> RECHERCHE_TRA_RESPONSE_TYPE = new GenericType<List<TitreAvanceRepresentation>>() {
	};

	/**
	 * Shared by the three recovery searches, which all return TitreAvancePourRecuperation lists.
	 */
	private static final GenericType<List<TitreAvancePourRecuperation>> RECHERCHE_TRA_POUR_RECUPERATION_RESPONSE_TYPE = new GenericType<List<TitreAvancePourRecuperation>>() {
	};

	private static final GenericType<TitreAvanceDto> GET_TRA_RESPONSE_TYPE = new GenericType<TitreAvanceDto>() {
	};


	@Override
	public List<TitreAvanceRepresentation> rechercherTitreAvance(TitreAvanceRechercheCommand titreAvanceRechercheCommand) {
		// Only the command and its exercice are required; every other criterion may be null.
		if (Objects.isNull(titreAvanceRechercheCommand) || Objects.isNull(titreAvanceRechercheCommand.getExercice())) {
			LOGGER.info("rechercherTitreAvance - Paramètre(s) non fourni(s)");
			throw new GfcRecettesException("rechercherTitreAvance - Paramètre(s) non fourni(s)");
		}
		try {
			// A null value passed to WebTarget.queryParam removes that parameter, so absent
			// criteria are left out of the query instead of being sent empty. The état is sent as
			// the enum constant name that EtatCycleVieAvance.fromLibelle returns for the command's
			// label, not as the label itself.
			return getHttpClientHolder().getWebTargetGfcServices().path("/recettes/titres-avances")
			        .queryParam(TitreAvanceRechercheCommand.EXERCICE, titreAvanceRechercheCommand.getExercice().toString())
					.queryParam(TitreAvanceRechercheCommand.MONTANT_TTC, titreAvanceRechercheCommand.getMontantTtc())
                    .queryParam(TitreAvanceRechercheCommand.ETAT, titreAvanceRechercheCommand.getEtat() == null ? null : EtatCycleVieAvance.fromLibelle(titreAvanceRechercheCommand.getEtat()).name())
                    .queryParam(TitreAvanceRechercheCommand.RANGE, titreAvanceRechercheCommand.getRange())
                    .queryParam(TitreAvanceRechercheCommand.NUMERO, titreAvanceRechercheCommand.getNumero())
                    .queryParam(TitreAvanceRechercheCommand.LIBELLE_CLIENT, titreAvanceRechercheCommand.getLibelleClient())
                    .queryParam(TitreAvanceRechercheCommand.LIBELLE, titreAvanceRechercheCommand.getLibelle())
			.request(MediaType.APPLICATION_JSON).get(RECHERCHE_TRA_RESPONSE_TYPE);
		} catch (Exception e) {
			// This also wraps any exception raised while building the query, not only HTTP and
			// deserialization errors.
			throw new GfcRecettesException("Echec lors de la recherche des titres d'avance : " + e.getMessage(), e);
		}
	}

	@Override
	public TitreAvanceDto getTitreAvance(String numeroTitreAvance) {
		// isBlank rejects null, empty and whitespace-only numbers before the number is used as a
		// path segment.
		if (StringUtils.isBlank(numeroTitreAvance)) {
			LOGGER.info("getTitreAvance - Paramètre(s) non fourni(s)");
			throw new GfcRecettesException("getTitreAvance - Paramètre(s) non fourni(s)");
		}
		try {
			// UriBuilder expands {numeroTRA} with the number, so for number 42 the path becomes
			// /recettes/titres-avances/42.
			return getHttpClientHolder().getWebTargetGfcServices()
					.path(UriBuilder.fromPath("/recettes/titres-avances/{numeroTRA}").build(numeroTitreAvance).toString())
					.request(MediaType.APPLICATION_JSON).get(GET_TRA_RESPONSE_TYPE);
		} catch (Exception e) {
			throw new GfcRecettesException("Echec lors de la récupération d'un titre d'avance : " + e.getMessage(), e);
		}
	}

	@Override
	public TitreAvanceDto creerTitreAvance(CreerTitreAvanceCmdDto creerTitreAvanceCmdDto) {
		// Only a null command is rejected here; its fields are not checked on the client.
		if (Objects.isNull(creerTitreAvanceCmdDto)) {
			LOGGER.info("creerTitreAvance - Paramètre(s) non fourni(s)");
			throw new GfcRecettesException("creerTitreAvance - Paramètre(s) non fourni(s)");
		}
		try {
			// POST with the command serialized as JSON; the created title comes back as a
			// TitreAvanceDto.
			return getHttpClientHolder().getWebTargetGfcServices().path("/recettes/titres-avances").request(MediaType.APPLICATION_JSON)
					.post(Entity.entity(creerTitreAvanceCmdDto, MediaType.APPLICATION_JSON), TitreAvanceDto.class);
		} catch (Exception e) {
			throw new GfcRecettesException("Echec lors de la création d'un titre d'avance : " + e.getMessage(), e);
		}
	}

	@Override
	public TitreAvanceDto modifierTitreAvance(String numeroTitreAvance, ModifierTitreAvanceCmdDto modifierTitreAvanceCmdDto) {
		// Both the path number and the command body are required.
		if (StringUtils.isBlank(numeroTitreAvance) || Objects.isNull(modifierTitreAvanceCmdDto)) {
			LOGGER.info("modifierTitreAvance - Paramètre(s) non fourni(s)");
			throw new GfcRecettesException("modifierTitreAvance - Paramètre(s) non fourni(s)");
		}
		try {
			// PUT sends the command as JSON to the title's own path and returns the title in the
			// form the server sends back.
			return getHttpClientHolder().getWebTargetGfcServices()
					.path(UriBuilder.fromPath("/recettes/titres-avances/{numeroTRA}").build(numeroTitreAvance).toString())
					.request(MediaType.APPLICATION_JSON)
					.put(Entity.entity(modifierTitreAvanceCmdDto, MediaType.APPLICATION_JSON), TitreAvanceDto.class);
		} catch (Exception e) {
			throw new GfcRecettesException("Echec lors de la modification d'un titre d'avance : " + e.getMessage(), e);
		}
	}

	@Override
	public TitreAvanceDto validerTitreAvance(String numeroTitreAvance) {
		if (StringUtils.isBlank(numeroTitreAvance)) {
			LOGGER.info("validerTitreAvance - Paramètre(s) non fourni(s)");
			throw new GfcRecettesException("validerTitreAvance - Paramètre(s) non fourni(s)");
		}
		try {
			// The action is selected by the /validation path. The body is an empty JSON entity
			// because the JAX-RS put call always takes an entity.
			return getHttpClientHolder().getWebTargetGfcServices()
					.path(UriBuilder.fromPath("/recettes/titres-avances/{numeroTRA}/validation")
							.build(numeroTitreAvance).toString())
					.request(MediaType.APPLICATION_JSON)
					.put(Entity.json(""), TitreAvanceDto.class);
		} catch (Exception e) {
			throw new GfcRecettesException("Echec lors de la validation d'un titre d'avance : " + e.getMessage(), e);
		}
	}

	@Override
	public TitreAvanceDto annulerTitreAvance(String numeroTitreAvance, String motifAnnulation) {
		// Only the number is checked. A null motifAnnulation is dropped from the query by
		// queryParam, while an empty one is sent.
		if (StringUtils.isBlank(numeroTitreAvance)) {
			LOGGER.info("annulerTitreAvance - Paramètre(s) non fourni(s)");
			throw new GfcRecettesException("annulerTitreAvance - Paramètre(s) non fourni(s)");
		}
		try {
			return getHttpClientHolder().getWebTargetGfcServices()
					.path(UriBuilder.fromPath("/recettes/titres-avances/{numeroTRA}/annulation").build(numeroTitreAvance).toString())
					.queryParam("motifAnnulation", motifAnnulation)
					.request(MediaType.APPLICATION_JSON).put(Entity.json(""), TitreAvanceDto.class);
		} catch (Exception e) {
			throw new GfcRecettesException("Echec lors de l'annulation d'un titre d'avance : " + e.getMessage(), e);
		}
	}

	@Override
	public TitreAvanceDto rembourserTitreAvance(String numeroTitreAvance, String motifRemboursement, String numeroDp) {
		// Unlike cancellation, the reason is mandatory here: the title number, payment request
		// number and reason must all be non-blank.
		if (StringUtils.isBlank(numeroTitreAvance) || StringUtils.isBlank(numeroDp) || StringUtils.isBlank(motifRemboursement)) {
			LOGGER.info("rembourserTitreAvance - Paramètre(s) non fourni(s)");
			throw new GfcRecettesException("rembourserTitreAvance - Paramètre(s) non fourni(s)");
		}
		try {
			// Both values are sent as query parameters on the /remboursement path, with an empty
			// JSON body.
			return getHttpClientHolder().getWebTargetGfcServices()
					.path(UriBuilder.fromPath("/recettes/titres-avances/{numeroTRA}/remboursement")
							.build(numeroTitreAvance).toString())
					.queryParam("numeroDp", numeroDp)
					.queryParam("motifRemboursement", motifRemboursement)
					.request(MediaType.APPLICATION_JSON).put(Entity.json(""), TitreAvanceDto.class);
		} catch (Exception e) {
			throw new GfcRecettesException("Echec lors de remboursement d'un titre d'avance : " + e.getMessage(), e);
		}
	}

	@Override
	public List<TitreAvancePourRecuperation> rechercherTitreAvancePourRecuperation(
			TitreAvanceRecherchePourRecuperationCommand titreAvanceRecherchePourRecuperationCommand) {
		// Exercice is the only required criterion; null criteria are left out of the query, as in
		// rechercherTitreAvance.
		if (Objects.isNull(titreAvanceRecherchePourRecuperationCommand)
				|| Objects.isNull(titreAvanceRecherchePourRecuperationCommand.getExercice())) {
			LOGGER.info("rechercherTitreAvancePourRecuperation - Paramètre(s) non fourni(s)");
			throw new GfcRecettesException("rechercherTitreAvancePourRecuperation - Paramètre(s) non fourni(s)");
		}
		try {
			return getHttpClientHolder().getWebTargetGfcServices().path("/recettes/titres-avances/recherche-pour-recuperation")
					.queryParam(TitreAvanceRecherchePourRecuperationCommand.EXERCICE, titreAvanceRecherchePourRecuperationCommand.getExercice().toString())
					.queryParam(TitreAvanceRecherchePourRecuperationCommand.CODE_ENTITE_BUDGETAIRE, titreAvanceRecherchePourRecuperationCommand.getCodeEntiteBudgetaire())
					.queryParam(TitreAvanceRecherchePourRecuperationCommand.ID_CLIENT, titreAvanceRecherchePourRecuperationCommand.getIdClient())
					.queryParam(TitreAvanceRecherchePourRecuperationCommand.NUMERO_OPERATION, titreAvanceRecherchePourRecuperationCommand.getNumeroOperation())
					.queryParam(TitreAvanceRecherchePourRecuperationCommand.ID_TAUX_TVA, titreAvanceRecherchePourRecuperationCommand.getIdTauxTva())
					.request(MediaType.APPLICATION_JSON).get(RECHERCHE_TRA_POUR_RECUPERATION_RESPONSE_TYPE);
		} catch (Exception e) {
			throw new GfcRecettesException("Echec lors de la recherche des titres d'avance pour récupération : " + e.getMessage(), e);
		}
	}

	@Override
	public List<TitreAvancePourRecuperation> rechercherTitreAvanceRecupere(Integer recId) {
		// A null recId is rejected; any integer value, including zero or a negative number, is
		// sent as is.
		if (Objects.isNull(recId)) {
			LOGGER.info("rechercherTitreAvanceRecupere - Paramètre(s) non fourni(s)");
			throw new GfcRecettesException("rechercherTitreAvanceRecupere - Paramètre(s) non fourni(s)");
		}
		try {
			return getHttpClientHolder().getWebTargetGfcServices()
					.path("/recettes/titres-avances/recherche-recupere")
					.queryParam("recId", recId)
					.request(MediaType.APPLICATION_JSON).get(RECHERCHE_TRA_POUR_RECUPERATION_RESPONSE_TYPE);
		} catch (Exception e) {
			throw new GfcRecettesException("Echec lors de la recherche des titres d'avance récupérés : " + e.getMessage(), e);
		}
	}

	/**
	 * Overload that searches by fapNumero and exercice instead of recId; fapNumero is sent under
	 * the parameter name fapNum.
	 */
	@Override
	public List<TitreAvancePourRecuperation> rechercherTitreAvanceRecupere(Integer fapNumero, Integer exercice) {
		if (Objects.isNull(fapNumero) || Objects.isNull(exercice)) {
			LOGGER.info("rechercherTitreAvanceRecupere - Paramètre(s) non fourni(s)");
			throw new GfcRecettesException("rechercherTitreAvanceRecupere - Paramètre(s) non fourni(s)");
		}
		try {
			return getHttpClientHolder().getWebTargetGfcServices()
					.path("/recettes/titres-avances/recherche-recupere-facture")
					.queryParam("fapNum", fapNumero)
					.queryParam("exercice", exercice)
					.request(MediaType.APPLICATION_JSON).get(RECHERCHE_TRA_POUR_RECUPERATION_RESPONSE_TYPE);
		} catch (Exception e) {
			throw new GfcRecettesException("Echec lors de la recherche des titres d'avance récupérés : " + e.getMessage(), e);
		}
	}

	@Override
	public void recupererTitreAvance(Integer recId) {
		if (recId == null) {
			LOGGER.info("recupererTra - Paramètre(s) non fourni(s)");
			throw new GfcRecettesException("recupererTra - Paramètre(s) non fourni(s)");
		}
		try {
			// The response body is read as text and dropped, so an error status raises an
			// exception and the response is closed; the method returns nothing.
			getHttpClientHolder().getWebTargetGfcServices().path("/recettes/titres-avances/recuperation")
					.queryParam("recId", recId.longValue()).request(MediaType.APPLICATION_JSON).put(Entity.json(""), String.class);
		} catch (Exception e) {
			throw new GfcRecettesException("Echec lors de la récupération d'un titre d'avance : " + e.getMessage(), e);
		}
	}
}
