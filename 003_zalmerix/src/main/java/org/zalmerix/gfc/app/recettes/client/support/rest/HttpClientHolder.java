package org.zalmerix.gfc.app.recettes.client.support.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.ext.ContextResolver;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.zalmerix.gfc.app.recettes.common.rest.Routes;
import org.zalmerix.gfc.app.recettes.common.tools.JsonUtils;

/**
 * Client JAX-RS des services GFC. Les corps JSON passent par le mapper partagé de JsonUtils.
 * L'adresse du serveur est lue dans la propriété système gfc.server.url à chaque appel.
 */
public class HttpClientHolder {

	public static final String GFC_SERVER_URL = "gfc.server.url";
	public static final String GFC_SERVER_URL_DEFAUT = "http://localhost:8088";

	private final Client client = ClientBuilder.newClient().register(JacksonFeature.class)
			.register(new ContextResolver<ObjectMapper>() {
				@Override
				public ObjectMapper getContext(Class<?> type) {
					return JsonUtils.getObjectMapperInstance();
				}
			});

	public WebTarget getWebTargetGfcServices() {
		return client.target(System.getProperty(GFC_SERVER_URL, GFC_SERVER_URL_DEFAUT)).path(Routes.BASE_PATH);
	}

	public WebTarget getWebTargetGfcServicesImpression() {
		return getWebTargetGfcServices().path(Routes.ROUTE_IMPRESSIONS);
	}
}
