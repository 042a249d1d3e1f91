/*
 * Produces an advance invoice document in two HTTP calls. getJSON fetches the invoice data as JSON
 * from the services target in French or English, and genererFacture posts that JSON to the print
 * service with the FACTURE_AVANCE print code, wrapping the returned bytes in NSData. A null
 * representation is logged and rejected before any call. Any failure inside either call reaches
 * the caller as a GfcRecettesException whose message includes the cause's message.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.application;

import com.brimemex.foundation.NSData;

import java.io.IOException;
import java.util.Objects;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;

import org.zalmerix.gfc.app.recettes.client.support.rest.GfcRecettesClientRest;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRepresentation;
import org.zalmerix.gfc.app.recettes.common.GfcRecettesException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JasperReportAvanceService extends GfcRecettesClientRest implements ReportAvanceService {


	private static final String CODE_IMPRESSION_FACTURE_AVANCE = "FACTURE_AVANCE";

	/**
	 * Typed Object because these are only passed as query parameter values, which are sent through
	 * toString.
	 */
	private static final Object IMPRESSION_ANGLAIS = "EN";
	private static final Object IMPRESSION_FRANCAIS = "FR";

	private static final Logger LOGGER = LoggerFactory.getLogger(JasperReportAvanceService.class);

	private static final GenericType<String> FACTURE_AVANCE_RESPONSE_TYPE = new GenericType<String>() {
	};

	private static final GenericType<byte[]> IMPRESSION_RESPONSE_TYPE = new GenericType<byte[]>() {
	};


	@Override
	public NSData genererFacture(TitreAvanceRepresentation titreAvance, boolean isAnglais) {
		// Thrown outside the try, so this exception reaches the caller unwrapped.
		if (Objects.isNull(titreAvance)) {
			LOGGER.info("Echec de l'impression de la Facture d'avance");
			throw new GfcRecettesException("Echec de l'impression de la Facture d'avance");
		}
		try {
			String json = getJSON(titreAvance.getNumero(), isAnglais);
			LOGGER.debug("Impression Facture - Json : \n{}", json);
			byte[] response = getHttpClientHolder().getWebTargetGfcServicesImpression()
					.path(UriBuilder.fromPath("/echanges/print").toString())
					.queryParam("impression", CODE_IMPRESSION_FACTURE_AVANCE)
					.request(MediaType.APPLICATION_JSON)
					.post(Entity.entity(json, MediaType.APPLICATION_JSON), IMPRESSION_RESPONSE_TYPE);
			return new NSData(response);
		} catch (Exception e) {

			// An exception from getJSON is wrapped a second time here, so its message appears
			// after this prefix.
			throw new GfcRecettesException("Echec lors de l'impression de la facture d'avance : " + e.getMessage(), e);
		}
	}

	// Retourne le JSON correspondant à une facture permettant son édition.
	private String getJSON(String numeroTitreAvance, boolean isAnglais) throws IOException {
		try {
			// The number fills the {numeroTRA} template, and the langue parameter is EN when
			// isAnglais is true and FR otherwise.
			return getHttpClientHolder().getWebTargetGfcServices()
					.path(UriBuilder.fromPath("/recettes/avances/facture/json/{numeroTRA}")
							.build(numeroTitreAvance).toString())
					.queryParam("langue", isAnglais ? IMPRESSION_ANGLAIS : IMPRESSION_FRANCAIS)
					.request(MediaType.APPLICATION_JSON)
					.get(FACTURE_AVANCE_RESPONSE_TYPE);
		} catch (Exception e) {

			throw new GfcRecettesException("Echec lors de la récupération du fichier JSON pour éditer la facture d'avance : " + e.getMessage(),
					e);
		}
	}


}
