/*
 * Runs the whole client against a local HTTP server and the data file, then clicks through its
 * windows as a user would. One server, client and main window are set up once for the class. Each
 * test creates its titres through the REST service, opens a selection dialog from a main-window
 * button and picks a row. It then checks what the client displays, the errors it recorded and what
 * the server now holds. Swing work goes through invokeAndWait or invokeLater, and an empty
 * invokeAndWait lets events queued by a click run before the checks.
 */
package org.zalmerix.gfc.app.recettes.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zalmerix.gfc.app.recettes.client.common.ui.BeanJTableSelectionDialog;
import org.zalmerix.gfc.app.recettes.client.titreavance.ZDialogRemboursement;
import org.zalmerix.gfc.app.recettes.client.titreavance.application.RestTitreAvanceService;
import org.zalmerix.gfc.app.recettes.client.titreavance.application.TitreAvanceService;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.CreerTitreAvanceCmdDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.EtatCycleVieAvance;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceDto;
import org.zalmerix.gfc.app.recettes.client.ui.ZTextField;

import standin.gfc.GfcServicesStandIn;

/**
 * The client started as the launcher starts it, on the shipped data and the GFC services stand-in,
 * driven through the buttons of its windows.
 */
public class ApplicationClientTest {

	/** The client, with its error messages recorded instead of shown. */
	static class Client extends ApplicationClient {
		/**
		 * Shared by every test, since the client is created once; it is cleared before each test.
		 */
		final List<String> erreurs = new ArrayList<String>();

		@Override
		public void showErrorDialog(String message) {
			erreurs.add(message);
		}
	}

	/**
	 * Used by the test itself, beside the UI, to create, validate and read back titres.
	 */
	private static final TitreAvanceService service = new RestTitreAvanceService();
	private static HttpServer server;
	private static String url;
	private static Client app;
	private static FenetrePrincipale fenetre;

	@BeforeClass
	public static void demarrer() throws Exception {
		// Port 0 lets the system pick a free port, and the real port is read back to build the
		// URL.
		server = GfcServicesStandIn.start(0);
		url = "http://localhost:" + server.getAddress().getPort();
		// Both properties are in place before the client is built. testErreurServeur changes the
		// URL and puts this value back.
		System.setProperty("gfc.server.url", url);
		System.setProperty("eo.data", "../stubs/data/gfc-recettes.json");
		app = new Client();
		app.finishInitialization();
		fenetre = fenetre(FenetrePrincipale.class);
		// Adds one more titre to the list, which helps choisir's check that more than one row is
		// listed.
		creer("Avance diverse");
	}

	@AfterClass
	public static void arreter() {
		// Stops at once, with no delay for open exchanges.
		server.stop(0);
	}

	@Before
	public void oublierErreurs() {
		app.erreurs.clear();
	}

	@Test
	public void testDemarrage() {
		// The title shows the exercice, 2026.
		assertEquals("gfc-Recettes - Exercice 2026", fenetre.getTitle());
	}

	@Test
	public void testRembourser() throws Exception {
		// The titre is validated through the service before the remboursement list is opened. The
		// check after cancelling expects it to still be TITRE_VALIDE.
		String numero = service.validerTitreAvance(creer("Avance COLLOQUE").getNumero()).getNumero();
		choisir("Rembourser un titre d'avance", "Colloque", numero);
		ZDialogRemboursement annule = fenetre(ZDialogRemboursement.class);
		// Cancelling must leave the titre's state on the server unchanged.
		edt(() -> bouton(annule, "Annuler").doClick());
		// An empty task on the EDT runs after the events queued by the click, so the state is read
		// once they are done.
		edt(() -> {});
		assertEquals(EtatCycleVieAvance.TITRE_VALIDE, service.getTitreAvance(numero).getEtat());

		choisir("Rembourser un titre d'avance", "Colloque", numero);
		ZDialogRemboursement dialog = fenetre(ZDialogRemboursement.class);
		// There are three saves: the first fails on the missing DP number, the second on the
		// missing motif, and the third succeeds. The two recorded errors must come in that order,
		// and no others.
		edt(() -> bouton(dialog, "Enregistrer").doClick());
		edt(() -> composants(dialog, ZTextField.class).get(0).setText("DP-7"));
		edt(() -> bouton(dialog, "Enregistrer").doClick());
		edt(() -> composants(dialog, JTextArea.class).get(0).setText("Trop perçu"));
		edt(() -> bouton(dialog, "Enregistrer").doClick());
		edt(() -> {});
		assertEquals(Arrays.asList("Le numéro de la demande de paiement est obligatoire.", "Le motif de remboursement est obligatoire."),
				app.erreurs);
		// The main window's result area shows the new state label, and the server holds the DP and
		// motif that were entered.
		assertEquals("Titre d'avance " + numero + " : Titre Remboursé", resultat());
		assertEquals("DP-7", service.getTitreAvance(numero).getInfoRemboursement().getNumeroDp());
		assertEquals("Trop perçu", service.getTitreAvance(numero).getInfoRemboursement().getMotif());
	}

	@Test
	public void testImprimer() throws Exception {
		// The titre is not validated; it is found by sorting rather than by filtering.
		String numero = creer("Avance séminaire").getNumero();
		choisir("Imprimer une facture d'avance", null, numero);
		edt(() -> {});
		String prefixe = "Facture d'avance " + numero + " : ";
		assertTrue(resultat(), resultat().startsWith(prefixe));
		// The result text ends with the PDF path. Canonical forms are compared so that links in
		// the temp directory path do not break the comparison.
		File pdf = new File(resultat().substring(prefixe.length()));
		assertEquals(new File(System.getProperty("java.io.tmpdir")).getCanonicalFile(), pdf.getParentFile().getCanonicalFile());
		// ISO-8859-1 maps every byte to one character, so the binary content decodes without error
		// and the header check sees the first bytes as they are.
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		// Removes the file so repeated runs leave nothing in the temp directory.
		pdf.delete();
	}

	@Test
	public void testErreurServeur() throws Exception {
		// Nothing listens on port 1, so the search fails. That changing the property is enough
		// shows the URL is read at the time of the call. The finally block restores it for later
		// tests.
		System.setProperty("gfc.server.url", "http://localhost:1");
		try {
			edt(() -> bouton(fenetre, "Rembourser un titre d'avance").doClick());
		} finally {
			System.setProperty("gfc.server.url", url);
		}
		// Exactly one error is recorded, and no selection dialog is waited for.
		assertEquals(1, app.erreurs.size());
		assertTrue(app.erreurs.get(0), app.erreurs.get(0).startsWith("Echec lors de la recherche des titres d'avance"));
	}

	private static TitreAvanceDto creer(String libelle) {
		// Each titre is for 2026 at 80.00 TTC, and the server assigns the numero that is returned.
		CreerTitreAvanceCmdDto commande = new CreerTitreAvanceCmdDto();
		commande.setExercice(2026);
		commande.setLibelle(libelle);
		commande.setMontantTtc(new BigDecimal("80.00"));
		return service.creerTitreAvance(commande);
	}

	/**
	 * Clicks the main window's button, narrows the titres d'avance listed to the one that the
	 * filter finds (no filter: sorts them newest first by two clicks on the Numéro header), selects
	 * the first row and clicks Valider.
	 */
	private static void choisir(String action, String filtre, String numero) throws Exception {
		// invokeLater lets the test thread go on to wait for the dialog without waiting for the
		// click's handler to return.
		SwingUtilities.invokeLater(() -> bouton(fenetre, action).doClick());
		BeanJTableSelectionDialog<?> dialog = fenetre(BeanJTableSelectionDialog.class);
		JTable table = composants(dialog, JTable.class).get(0);
		// All table work runs in one EDT task, so the row count, the sort and the selection are
		// read in one consistent state.
		edt(() -> {
			assertTrue(table.getRowCount() > 1);
			if (filtre != null) {
				composants(dialog, JTextField.class).get(0).setText(filtre);
				// The filter must leave exactly one row.
				assertEquals(1, table.getRowCount());
			} else {
				JTableHeader entete = table.getTableHeader();
				Rectangle numeros = entete.getHeaderRect(0);
				for (int i = 0; i < 2; i++) {
					// Two single clicks inside the Numéro header cell, 5 pixels from its corner,
					// are handed straight to the header by dispatchEvent.
					entete.dispatchEvent(new MouseEvent(entete, MouseEvent.MOUSE_CLICKED, 0, 0, numeros.x + 5, numeros.y + 5, 1, false));
				}
			}
			// Row 0 must hold the expected numero before it is selected and validated.
			assertEquals(numero, table.getValueAt(0, 0));
			table.setRowSelectionInterval(0, 0);
			bouton(dialog, "Valider").doClick();
		});
	}

	private static String resultat() {
		// The first text area found in depth-first order is the result area.
		return composants(fenetre, JTextArea.class).get(0).getText();
	}

	private static void edt(Runnable action) throws Exception {
		// Blocks until the action has run on the EDT. An exception thrown there surfaces here,
		// wrapped.
		SwingUtilities.invokeAndWait(action);
	}

	/** The showing window of this type, waited for up to 10 s. */
	private static <W extends Window> W fenetre(Class<W> type) throws InterruptedException {
		// Makes 100 tries at 100 ms each. Only showing windows count, so a dialog of the same type
		// that was hidden earlier is skipped.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Aucune fenêtre " + type.getSimpleName());
	}

	private static AbstractButton bouton(Container c, String texte) {
		// The text must match exactly, and findFirst().get() throws if no button has that text.
		return composants(c, AbstractButton.class).stream().filter(b -> texte.equals(b.getText())).findFirst().get();
	}

	private static <C> List<C> composants(Container c, Class<C> type) {
		// Searches depth-first, each component before its children, in getComponents order. A
		// matching container is both kept and searched.
		List<C> composants = new ArrayList<C>();
		for (Component fils : c.getComponents()) {
			if (type.isInstance(fils)) {
				composants.add(type.cast(fils));
			}
			if (fils instanceof Container) {
				composants.addAll(composants((Container) fils, type));
			}
		}
		return composants;
	}
}
