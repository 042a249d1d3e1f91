/*
 * Contract for sub-applications that open either in a window through openDialog or in the default
 * browser through browse.
 */
package org.zalmerix.gfc.app.recettes.client.common.ui;

import java.awt.Desktop;
import java.awt.Window;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface Browsable {
	
	static final Logger LOGGER = LoggerFactory.getLogger(Browsable.class);
	
	URI getApplicationURI() throws URISyntaxException;
	
	void openDialog(Window parent, boolean modal, boolean vite);
	
	// Ouvrir la page d'accueil d'une sous-application dans le navigateur par défaut de l'utilisateur
	default void browse() {
		try {
			Desktop.getDesktop().browse(getApplicationURI());
		} catch (IOException | URISyntaxException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}
	
}
