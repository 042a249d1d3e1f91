/*
 * Checks how FenetreDimensionneurEtPositionneur sizes and places a JFrame against the usable
 * screen area, which is the screen bounds minus the screen insets. centrer should cut an oversized
 * window down to that area and then centre it. The TaillePreferee fractions should set the
 * preferred width or height from the screen size.
 */
package org.zalmerix.gfc.app.recettes.client.common.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;

import org.junit.Test;

public class FenetreDimensionneurEtPositionneurTest {

	private final JFrame fenetre = new JFrame();
	private final Rectangle ecran = fenetre.getGraphicsConfiguration().getBounds();
	private final Insets bords = Toolkit.getDefaultToolkit().getScreenInsets(fenetre.getGraphicsConfiguration());
	private final FenetreDimensionneurEtPositionneur dimensionneur = new FenetreDimensionneurEtPositionneur(fenetre);

	@Test
	public void testCentrerEtLimiter() {
		int largeur = ecran.width - bords.left - bords.right;
		int hauteur = ecran.height - bords.top - bords.bottom;
		fenetre.setSize(200, 100);
		dimensionneur.centrer();
		assertEquals(new Dimension(200, 100), fenetre.getSize());
		// With a usable width of 1000, the expected x is ecran.x + 500 - 100, so the 200-wide
		// window straddles the middle.
		assertEquals(new Point(ecran.x + largeur / 2 - 100, ecran.y + hauteur / 2 - 50), fenetre.getLocation());
		fenetre.setSize(largeur + 50, 100);
		dimensionneur.centrer();
		// A width 50 over the usable area is cut to exactly that area, while the height of 100
		// stays as it was.
		assertEquals(new Dimension(largeur, 100), fenetre.getSize());
		fenetre.setSize(200, hauteur + 50);
		dimensionneur.centrer();
		assertEquals(new Dimension(200, hauteur), fenetre.getSize());
		// Once the height equals the usable height, hauteur / 2 - hauteur / 2 is zero, so the
		// expected top edge is ecran.y itself.
		assertEquals(new Point(ecran.x + largeur / 2 - 100, ecran.y + hauteur / 2 - hauteur / 2), fenetre.getLocation());
	}

	@Test
	public void testTaillePreferee() {
		// 1366 / 3 is 455.33, so compute is expected to drop the fraction.
		assertEquals(455, TaillePreferee.UN_TIERS_ECRAN.compute(1366));
		fenetre.setPreferredSize(new Dimension(120, 80));
		dimensionneur.setPreferedWidth(TaillePreferee.UN_TIERS_ECRAN);
		assertEquals(new Dimension(ecran.width / 3, 80), fenetre.getPreferredSize());
		dimensionneur.setPreferedHeight(TaillePreferee.UN_QUART_ECRAN);
		// Passing null leaves the width set earlier in place, as the next assertion shows.
		dimensionneur.setPreferedWidth(null);
		assertEquals(new Dimension(ecran.width / 3, ecran.height / 4), fenetre.getPreferredSize());
	}
}
