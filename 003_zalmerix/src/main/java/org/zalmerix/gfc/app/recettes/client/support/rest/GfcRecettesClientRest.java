package org.zalmerix.gfc.app.recettes.client.support.rest;

/**
 * Base des services qui appellent le serveur des services GFC. Tous partagent un même
 * HttpClientHolder, créé au premier appel.
 */
public abstract class GfcRecettesClientRest {

	private static HttpClientHolder httpClientHolder;

	protected static synchronized HttpClientHolder getHttpClientHolder() {
		if (httpClientHolder == null) {
			httpClientHolder = new HttpClientHolder();
		}
		return httpClientHolder;
	}
}
