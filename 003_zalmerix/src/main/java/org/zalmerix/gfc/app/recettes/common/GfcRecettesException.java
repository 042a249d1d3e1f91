/*
 * Defines the application's unchecked exception: it extends RuntimeException, so callers need not
 * declare it, and each of the four constructors passes its message and cause straight to the
 * superclass.
 */
package org.zalmerix.gfc.app.recettes.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GfcRecettesException extends RuntimeException {

	private static final Logger LOGGER = LoggerFactory.getLogger(GfcRecettesException.class);

	private static final long serialVersionUID = 1L;
	
	public GfcRecettesException() {
		super();
	}

	public GfcRecettesException(String message) {
		super(message);
	}

	public GfcRecettesException(Throwable cause) {
		super(cause);
	}

	public GfcRecettesException(String message, Throwable cause) {
		super(message, cause);
	}

}
