/*
 * Holds the REST base path and the path segment for printing as string constants.
 */
package org.zalmerix.gfc.app.recettes.common.rest;

public class Routes {

	public static final String BASE_PATH = "/api/v1/gfc";
	public static final String ROUTE_IMPRESSIONS = "/impressions";
}
