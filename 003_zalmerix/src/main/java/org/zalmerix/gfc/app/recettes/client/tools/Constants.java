/*
 * Each icon wraps its own new, fully transparent 16x16 ARGB image made at class load, so the two
 * icons are distinct objects that draw nothing.
 */
package org.zalmerix.gfc.app.recettes.client.tools;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Icons of the client's buttons: blank 16x16 placeholders.
 */
public class Constants {

	public static final ImageIcon ICON_VALID_16 = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon ICON_CANCEL_16 = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
}
