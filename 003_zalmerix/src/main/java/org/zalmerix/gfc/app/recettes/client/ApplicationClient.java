package org.zalmerix.gfc.app.recettes.client;

import com.brimemex.eocontrol.EOEditingContext;

import java.awt.KeyboardFocusManager;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.zalmerix.application.client.ApplicationCocktail;
import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.finder.FinderExercice;
import org.zalmerix.fwkcktlgfcrecette.client.remoteCalls.ServerCallParameter;
import org.zalmerix.gfc.app.recettes.client.titreavance.application.JasperReportAvanceService;
import org.zalmerix.gfc.app.recettes.client.titreavance.application.RestTitreAvanceService;
import org.zalmerix.gfc.app.recettes.common.ApplicationConstantes;

/**
 * The GFC Recettes client, started by the host's launcher (EOApplication
 * org.zalmerix.gfc.app.recettes.client.ApplicationClient).
 */
public class ApplicationClient extends ApplicationCocktail {

	private EOEditingContext editingContext;
	private EOExercice currentExercice;

	/**
	 * Reads the exercice en cours and opens the main window on it.
	 */
	@Override
	public void finishInitialization() {
		editingContext = new EOEditingContext();
		currentExercice = FinderExercice.findExerciceEnCours(editingContext);
		RestTitreAvanceService titreAvanceService = new RestTitreAvanceService();
		JasperReportAvanceService reportAvanceService = new JasperReportAvanceService();
		SwingUtilities.invokeLater(() -> new FenetrePrincipale(this, titreAvanceService, reportAvanceService).setVisible(true));
	}

	/**
	 * The exercice en cours read by finishInitialization.
	 */
	@Override
	public EOExercice getCurrentExercice() {
		return currentExercice;
	}

	public String getParam(String key, Integer exercice) {
		return ServerCallParameter.getParam(editingContext, key, exercice);
	}

	/**
	 * An error message box above the active window.
	 */
	public void showErrorDialog(String message) {
		JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), message,
				ApplicationConstantes.APPLICATIONFINALNAME, JOptionPane.ERROR_MESSAGE);
	}
}
