/*
 * Holds the application's fixed names and identifier strings as public static constants; the two
 * names share one value, as do the two identifiers.
 */
package org.zalmerix.gfc.app.recettes.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationConstantes {

    private final static Logger LOGGER = LoggerFactory.getLogger(ApplicationConstantes.class);

	public static final String APPLICATIONFINALNAME = "gfc-Recettes";
	public static final String APPLICATIONINTERNALNAME = "gfc-Recettes";

	public static final String APPLICATION_STRID = "GFCRECETTE";
	public static final String APPLICATION_TYAP_STRID = "GFCRECETTE";
	
}
