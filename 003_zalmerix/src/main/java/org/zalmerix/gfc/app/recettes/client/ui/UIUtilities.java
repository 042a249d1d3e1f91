package org.zalmerix.gfc.app.recettes.client.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UIUtilities {

	/**
	 * A transparent panel holding the label, the component beside it (below it when labelAbove),
	 * then the extra component when there is one, gap pixels apart.
	 */
	public static JPanel labeledComponent(String label, JComponent component, JComponent extra, boolean labelAbove, int gap) {
		JPanel panel = new JPanel(new BorderLayout(gap, gap));
		panel.setOpaque(false);
		panel.add(new JLabel(label), labelAbove ? BorderLayout.NORTH : BorderLayout.WEST);
		panel.add(component, BorderLayout.CENTER);
		if (extra != null) {
			panel.add(extra, BorderLayout.EAST);
		}
		return panel;
	}
}
