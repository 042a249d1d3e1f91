/*
 * Both actions start from a button listener, so they run on the Swing event thread, and they share
 * one path. choisirTitre searches the titres d'avance of the exercice held by ApplicationClient
 * through TitreAvanceService, lists them in a selection dialog and returns the choice, or null on
 * cancel. rembourser then asks for a motif and a numeroDp and sends them to the service; imprimer
 * gets the PDF bytes from ReportAvanceService and writes them to a temp file.
 * GfcRecettesException, and IOException when printing, end in an error dialog from
 * ApplicationClient and do not leave the listener.
 */
package org.zalmerix.gfc.app.recettes.client;

import com.brimemex.foundation.NSData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.gfc.app.recettes.client.common.ui.BeanJTableSelectionDialog;
import org.zalmerix.gfc.app.recettes.client.common.ui.FenetreDimensionneurEtPositionneur;
import org.zalmerix.gfc.app.recettes.client.common.ui.TaillePreferee;
import org.zalmerix.gfc.app.recettes.client.titreavance.ZDialogInfoRemboursement;
import org.zalmerix.gfc.app.recettes.client.titreavance.ZDialogRemboursement;
import org.zalmerix.gfc.app.recettes.client.titreavance.application.ReportAvanceService;
import org.zalmerix.gfc.app.recettes.client.titreavance.application.TitreAvanceService;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRechercheCommand;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRepresentation;
import org.zalmerix.gfc.app.recettes.common.ApplicationConstantes;
import org.zalmerix.gfc.app.recettes.common.GfcRecettesException;

/**
 * The client's main window: reimburse a titre d'avance, or print its facture d'avance, each chosen
 * among the titres d'avance of the exercice en cours. The outcome is shown under the two buttons.
 */
public class FenetrePrincipale extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * The second argument of each column matches a TitreAvanceRepresentation property name, so
	 * renaming a getter there means renaming it here too.
	 */
	private static final List<BeanTableModelColumnInfo> COLONNES = Arrays.asList(new BeanTableModelColumnInfo("Numéro", "numero"),
			new BeanTableModelColumnInfo("Libellé", "libelle"), new BeanTableModelColumnInfo("Client", "libelleClient"),
			new BeanTableModelColumnInfo("Montant TTC", "montantTtc"), new BeanTableModelColumnInfo("Etat", "etat"));

	private final ApplicationClient app;
	private final TitreAvanceService titreAvanceService;
	private final ReportAvanceService reportAvanceService;
	/** The outcome of the last action; the text can be selected, to copy a file's path. */
	private final JTextArea resultat = new JTextArea(2, 0);

	public FenetrePrincipale(ApplicationClient app, TitreAvanceService titreAvanceService, ReportAvanceService reportAvanceService) {
		// The title reads the exercice en cours, so finishInitialization must have run first; with
		// a null current exercice this line throws.
		super(ApplicationConstantes.APPLICATIONFINALNAME + " - Exercice " + app.getCurrentExercice().exeExercice());
		this.app = app;
		this.titreAvanceService = titreAvanceService;
		this.reportAvanceService = reportAvanceService;
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		JPanel boutons = new JPanel(new GridLayout(0, 1, 10, 10));
		boutons.add(bouton("Rembourser un titre d'avance", e -> rembourser()));
		boutons.add(bouton("Imprimer une facture d'avance", e -> imprimer()));
		// Read-only and without a background, it looks like a label, and wrapping on words keeps a
		// long temp file path inside the window's width.
		resultat.setEditable(false);
		resultat.setOpaque(false);
		resultat.setLineWrap(true);
		resultat.setWrapStyleWord(true);
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(boutons, BorderLayout.NORTH);
		panel.add(resultat, BorderLayout.CENTER);
		setContentPane(panel);
		// The order is kept: preferred width first, then pack(), then centring on the packed size.
		FenetreDimensionneurEtPositionneur dimensionneur = new FenetreDimensionneurEtPositionneur(this);
		dimensionneur.setPreferedWidth(TaillePreferee.UN_TIERS_ECRAN);
		pack();
		dimensionneur.centrer();
	}

	private static JButton bouton(String texte, ActionListener action) {
		JButton bouton = new JButton(texte);
		bouton.addActionListener(action);
		return bouton;
	}

	/**
	 * The flow stops quietly when no titre is chosen or the dialog returns null info. On success
	 * the text area shows the returned titre's numero and the libelle of its new state, e.g.
	 * "Titre d'avance A-12 : <libellé>".
	 */
	private void rembourser() {
		try {
			TitreAvanceRepresentation titre = choisirTitre("Rembourser un titre d'avance");
			if (titre == null) {
				return;
			}
			ZDialogRemboursement dialog = new ZDialogRemboursement(this, "Remboursement du titre d'avance " + titre.getNumero(), true);
			ZDialogInfoRemboursement info = dialog.showZDialog();
			// Disposed as soon as its answer is read, whether or not the user confirmed.
			dialog.dispose();
			if (info != null) {
				// The service gets the numero, not the row, and the displayed state comes from the
				// returned DTO, not from the list.
				TitreAvanceDto rembourse = titreAvanceService.rembourserTitreAvance(titre.getNumero(), info.getMotif(), info.getNumeroDp());
				resultat.setText("Titre d'avance " + rembourse.getNumero() + " : " + rembourse.getEtat().getLibelle());
			}
		} catch (GfcRecettesException e) {
			app.showErrorDialog(e.getMessage());
		}
	}

	/**
	 * The facture d'avance, in French, goes to a new PDF file in the temp folder.
	 */
	private void imprimer() {
		try {
			TitreAvanceRepresentation titre = choisirTitre("Imprimer une facture d'avance");
			if (titre != null) {
				NSData facture = reportAvanceService.genererFacture(titre, false);
				// createTempFile inserts a unique middle part, so printing the same titre twice
				// gives two files, e.g. facture-avance-A-12-<digits>.pdf.
				File fichier = File.createTempFile("facture-avance-" + titre.getNumero() + "-", ".pdf");
				Files.write(fichier.toPath(), facture.bytes());
				resultat.setText("Facture d'avance " + titre.getNumero() + " : " + fichier.getPath());
			}
		} catch (GfcRecettesException | IOException e) {
			app.showErrorDialog(e.getMessage());
		}
	}

	/**
	 * The titre d'avance of the exercice en cours chosen in a selection dialog, or null.
	 */
	private TitreAvanceRepresentation choisirTitre(String titre) {
		TitreAvanceRechercheCommand commande = new TitreAvanceRechercheCommand();
		commande.setExercice(app.getCurrentExercice().exeExercice());
		BeanJTableSelectionDialog<TitreAvanceRepresentation> dialog = new BeanJTableSelectionDialog<TitreAvanceRepresentation>(null, titre,
				TitreAvanceRepresentation.class, COLONNES, titreAvanceService.rechercherTitreAvance(commande), null) {
			private static final long serialVersionUID = 1L;
		};
		// Any code from open other than MROK gives null, and getSelection is read only after OK,
		// before dispose.
		TitreAvanceRepresentation choix = dialog.open(new Dimension(700, 400)) == BeanJTableSelectionDialog.MROK ? dialog.getSelection() : null;
		dialog.dispose();
		return choix;
	}
}
