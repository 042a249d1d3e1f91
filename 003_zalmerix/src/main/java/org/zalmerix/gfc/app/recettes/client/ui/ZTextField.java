/*
 * JTextField subclass that adds only a columns constructor, passed straight to the superclass.
 */
package org.zalmerix.gfc.app.recettes.client.ui;

import javax.swing.JTextField;

public class ZTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public ZTextField(int columns) {
		super(columns);
	}
}
