/*
 * Lets the user pick one bean from a sortable, single-selection table, narrowing the rows live
 * with a text filter. The constructor builds the filter box, table and buttons, then applies any
 * initial filter. open shows the modal dialog and blocks until close hides it. close records MROK
 * or MRCANCEL, and the caller reads the choice through getSelection. Each edit of the filter field
 * rebuilds the table rows from the full bean list. Only beans whose Filtrable.match accepts the
 * lowercased text are kept.
 */
package org.zalmerix.gfc.app.recettes.client.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.gfc.app.recettes.client.tools.Constants;

/**
 * T must implement Filtrable so that filtrer can test each bean against the typed text.
 */
public abstract class BeanJTableSelectionDialog<T extends BeanJTableSelectionDialog.Filtrable> extends JDialog {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Result codes that close stores in modalResult and open returns. Until close runs,
	 * modalResult keeps its int default 0, which equals MRCANCEL.
	 */
	public static final int MROK = 1;
	public static final int MRCANCEL = 0;
	
	
	private int modalResult;
	
	private Class<T> beanJTableClass;
	private List<BeanTableModelColumnInfo> colsInfos;
	/**
	 * Full, unfiltered list. filtrer always scans it, so clearing the filter brings every bean
	 * back.
	 */
	private List<T> beans;
	
	private BeanJTable<T> beanJTable;
	private JTextField filtreField = new JTextField();

	protected BeanJTableSelectionDialog(Dialog win, String title, Class<T> beanJTableClass, List<BeanTableModelColumnInfo> colsInfos, List<T> beans, String filtreInitial) {
        super(win, title);
        this.beanJTableClass = beanJTableClass;
        this.colsInfos = colsInfos;
        this.beans = beans;
        setModal(true);
        // initGUI must run before filtrer, because filtrer writes into beanJTable and createTable
        // is what sets it.
        initGUI();
        // Si filtre initial non vide : initialisation de sa valeur dans la zone de texte + filtrage du contenu de la table
        if (filtreInitial != null && !filtreInitial.isEmpty()) {
        		filtreField.setText(filtreInitial);
        		filtrer();
        }
    }

	/**
	 * Because the dialog is modal, setVisible(true) blocks until close hides it, so the value
	 * returned is the code close stored. DO_NOTHING_ON_CLOSE leaves the dialog to be ended through
	 * close: Valider, Annuler or a double-click on the table.
	 */
	public int open(Dimension size) {
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setSize(size);
        centerWindow();
		setVisible(true);
		return modalResult;
	}
	
	public T getSelection() {
		return beanJTable.getSelectedObject();
	}
	
	private void initGUI() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createFiltre(), BorderLayout.NORTH);
		panel.add(createTable(), BorderLayout.CENTER);
		panel.add(createButtons(), BorderLayout.SOUTH);
		
		setContentPane(panel);
	}
	
	private Component createFiltre() {
		Box box = Box.createHorizontalBox();
		
		filtreField.getDocument().addDocumentListener(new FiltreFieldDocumentListener());
		
		box.add(new JLabel("Filtre : "));
		box.add(filtreField);
		box.add(Box.createHorizontalGlue());
		
		return box;
	}
	
	private Component createTable() {
		JPanel panel = new JPanel();
		
		// The table model starts empty and is wrapped in a TableSorter. The panel passed here is
		// the component this method returns for the dialog's centre.
		this.beanJTable = new BeanJTable<T>(new TableSorter(createTableModel(colsInfos)), panel);
		beanJTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		beanJTable.getBeanTableModel().setData(beans);
		
		beanJTable.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {}
			
			@Override
			public void mousePressed(MouseEvent e) {}
			
			@Override
			public void mouseExited(MouseEvent e) {}
			
			@Override
			public void mouseEntered(MouseEvent e) {}
			
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double-click on the table accepts the current selection, just like Valider.
				if (e.getClickCount() == 2) {
					close(MROK);
				}
			}
		});
		
		return panel;
	}
	
	private BeanTableModel<T> createTableModel(List<BeanTableModelColumnInfo> columns) {
		return new BeanTableModel<T>(beanJTableClass, new ArrayList<T>(), columns);
	}
	
	private Component createButtons() {
		JPanel panel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		
		//Actions
		Action actionOk = new AbstractAction("Valider") {
			private static final long serialVersionUID = 1L;
			
			public void actionPerformed(ActionEvent e) {
				close(MROK);
			}
		};
		actionOk.putValue(Action.SMALL_ICON,Constants.ICON_VALID_16);
		
		Action actionCancel = new AbstractAction("Annuler") {
			private static final long serialVersionUID = 1L;
			
			public void actionPerformed (ActionEvent e) {
				close(MRCANCEL);
			}
		};
		actionCancel.putValue(Action.SMALL_ICON,Constants.ICON_CANCEL_16);
		
		//Boutons
		JButton btOk = new JButton(actionOk);
		JButton btCancel = new JButton(actionCancel);
		
		//Transfert des dimensions
		Dimension btSize = new Dimension(95,24);
		btOk.setMinimumSize(btSize);
		btCancel.setMinimumSize(btSize);
		btOk.setPreferredSize(btSize);
		btCancel.setPreferredSize(btSize);
		
		// Annuler is added before Valider, so in the right-aligned flow Valider ends up rightmost.
		panel.add(btCancel);
		panel.add(btOk);
		return panel;
	}
	
    private void centerWindow() {
    		new FenetreDimensionneurEtPositionneur(this).centrer();
    }
    
    private void close(int result) {
    		modalResult = result;
    		setVisible(false);
    }
    
    
    private void filtrer() {
    		// The text is lowercased before match is called. An empty field is passed as an empty
    		// string, and each bean decides whether that matches.
    		String filtre = filtreField.getText().toLowerCase();
    		List<T> beansApresFiltre = new ArrayList<T>();
    		for (T bean : beans) {
    			if (bean.match(filtre)) {
    				beansApresFiltre.add(bean);
    			}
    		}
    		// Replacing the model data leaves beans untouched; only the displayed rows change.
    		beanJTable.getBeanTableModel().setData(beansApresFiltre);
    }
    
    public int getModalResult() {
    		return modalResult;
    }
    
    /**
     * Contract for the rows: match receives the lowercased filter text and returns true to keep
     * the bean visible.
     */
    public interface Filtrable {
    	boolean match(String filtre);
    }
    
    /**
     * Every edit to the filter field re-runs filtrer over the full list, whether it is an
     * insertion, a removal or an attribute change.
     */
    private class FiltreFieldDocumentListener implements DocumentListener {
    	
    	@Override
    	public void changedUpdate(DocumentEvent e) {
    		filtrer();
    	}
    	
    	@Override
    	public void insertUpdate(DocumentEvent e) {
    		filtrer();
    	}
    	
    	@Override
    	public void removeUpdate(DocumentEvent e) {
    		filtrer();
    	}
    }
}
