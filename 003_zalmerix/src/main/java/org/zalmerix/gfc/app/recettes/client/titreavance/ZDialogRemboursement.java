/*
 * Swing dialog that warns that refunding a title advance cannot be undone and collects a payment
 * request number and a refund reason. initComponent builds the fields and two actions, and
 * showZDialog displays the dialog and returns the zInfo field once it is hidden. The save action
 * rejects empty fields with an error dialog and otherwise stores a new ZDialogInfoRemboursement in
 * zInfo. The cancel action only hides the dialog. Because the cancel action's constructor sets
 * zInfo to null during initComponent, a dialog closed with Annuler before any save returns null.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance;

import com.brimemex.eoapplication.EOApplication;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.zalmerix.gfc.app.recettes.client.ApplicationClient;
import org.zalmerix.gfc.app.recettes.client.common.ui.FenetreDimensionneurEtPositionneur;
import org.zalmerix.gfc.app.recettes.client.tools.Constants;
import org.zalmerix.gfc.app.recettes.client.ui.UIUtilities;
import org.zalmerix.gfc.app.recettes.client.ui.ZTextField;

/**
 * Classe de création d'une fenetre permetant de saisir le numéro de DP et le motif
 * 
 *
 */
public class ZDialogRemboursement extends JDialog {
    /**
     * The ActionCancel constructor sets this to null during construction, so after that only a
     * successful save sets it.
     */
    private ZDialogInfoRemboursement zInfo = new ZDialogInfoRemboursement();
    private boolean sendData;
    private JTextArea motif;
    private ZTextField numeroDp;
    private ActionEnregistrer actionEnregistrer;
    private ActionCancel actionCancel;
    protected ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();

    public ZDialogRemboursement(JFrame parent, String title, boolean modal) {
        super(parent, title, modal);
        setSize(1000, 300);
        setResizable(false);
        // The window close button does nothing, so the dialog can be hidden only through the
        // Enregistrer or Annuler actions.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        initComponent();
    }

    public ZDialogInfoRemboursement showZDialog() {
        sendData = false;
        // This call blocks until an action hides the dialog only when the dialog was built modal;
        // a non-modal dialog returns the current zInfo at once.
        setVisible(true);
        return zInfo;
    }
    
    private void initComponent() {
        JPanel panMessage = new JPanel();
        panMessage.setBackground(Color.white);
        JLabel messageLabel = new JLabel("Le remboursement d'un titre d'avance est une action irréversible. Etes-vous certain de vouloir continuer ?");
        panMessage.add(messageLabel);
        JPanel contentMessage = new JPanel();
        contentMessage.setBackground(Color.white);
        contentMessage.add(panMessage);
        
        // Five rows by fifty columns, wrapping at word boundaries so a long reason stays inside
        // the non-resizable window.
        motif = new JTextArea(5,50);
        motif.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1, true));
        motif.setLineWrap(true);
        motif.setWrapStyleWord(true);
    	numeroDp = new ZTextField(50);
    	
    	JPanel panelNumeroDp = UIUtilities.labeledComponent("Numéro demande de paiement", numeroDp, null, false, 1);
    	JPanel panelMotif = UIUtilities.labeledComponent("Motif remboursement", motif, null, false, 1);

		Box b=Box.createVerticalBox();
		b.setBorder(BorderFactory.createEmptyBorder());
		b.add(panelNumeroDp);
		b.add(Box.createVerticalStrut(10));
		b.add(panelMotif);
        
        JPanel content = new JPanel();
        content.setBackground(Color.white);
        content.add(b);
        

        JPanel control = new JPanel();
     
        actionEnregistrer = new ActionEnregistrer();
        actionCancel = new ActionCancel();

        JButton btCancel=new JButton(actionCancel);
        JButton btValid=new JButton(actionEnregistrer);
        
        control.add(btValid);
        control.add(btCancel);
        
       
        getContentPane().add(contentMessage, BorderLayout.NORTH);
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(control, BorderLayout.SOUTH);
        
        // pack gives the dialog the preferred size of its laid-out components before it is
        // centred.
        pack();
        
         new FenetreDimensionneurEtPositionneur(this).centrer();
    }
    
    private class ActionEnregistrer extends AbstractAction {

        private static final long serialVersionUID = 1L;

        public ActionEnregistrer() {
            super("Enregistrer");
            putValue(AbstractAction.SMALL_ICON, Constants.ICON_VALID_16);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only an empty string is rejected below, so whitespace-only text passes; each failure
            // shows an error and leaves the dialog open for correction.
            if (isEnabled()){
                if(numeroDp.getText() == null || numeroDp.getText().isEmpty()) {
                	app.showErrorDialog("Le numéro de la demande de paiement est obligatoire.");
                	return;
                } 
                if (motif.getText() == null || motif.getText().isEmpty()) {
                	app.showErrorDialog("Le motif de remboursement est obligatoire.");
                	return;
                }
                
                // A new holder is built from the current texts, and hiding the dialog then lets a
                // modal showZDialog return it.
                zInfo = new ZDialogInfoRemboursement(motif.getText(), numeroDp.getText());
                setVisible(false);
            }
        }
    }
    
    private class ActionCancel extends AbstractAction {

        private static final long serialVersionUID = 1L;

        public ActionCancel() {
            super("Annuler");
            zInfo = null;
            putValue(AbstractAction.SMALL_ICON, Constants.ICON_CANCEL_16);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Hiding the dialog without touching zInfo means showZDialog returns whatever zInfo
            // already holds.
            if (isEnabled()){
                setVisible(false);
            }
        }
    }
    
}
