/*
 * Sizes and places a window on the screen of its own graphics configuration. centrer computes the
 * usable area as the screen bounds minus insets such as a taskbar. It shrinks the window to fit
 * that area, then centres it there. The setPrefered methods set one preferred dimension to a
 * TaillePreferee fraction of the full screen.
 */
package org.zalmerix.gfc.app.recettes.client.common.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

public class FenetreDimensionneurEtPositionneur {

	private final Window window;

	public FenetreDimensionneurEtPositionneur(final Window window) {
		this.window = window;
	}


	public void centrer(){
		final Rectangle gcBounds = window.getGraphicsConfiguration().getBounds();
		int screenWidth = (int) gcBounds.getWidth();
		int screenHeight = (int) gcBounds.getHeight();

		final Insets scnMax = Toolkit.getDefaultToolkit().getScreenInsets(window.getGraphicsConfiguration());
		screenWidth = screenWidth - scnMax.left - scnMax.right;
		screenHeight = screenHeight - scnMax.top - scnMax.bottom;

		corrigeTailleFenetre(screenWidth, screenHeight);

		// Example: bounds at x=0, width 1920, no side insets and a window 800 wide give 0 + 960 -
		// 400 = 560. The size is read after corrigeTailleFenetre, so an oversized window is
		// centred at its shrunk size.
		final int newX = gcBounds.x + screenWidth / 2 - (int) window.getSize().getWidth() / 2;
		final int newY = gcBounds.y + ((screenHeight / 2) - (int) window.getSize().getHeight() / 2);

		window.setLocation(newX, newY);
	}


	private void corrigeTailleFenetre(final int screenWidth, final int screenHeight) {
		if (window.getSize().getWidth() > screenWidth) {
			window.setSize(screenWidth, (int) window.getSize().getHeight());
		}
		if (window.getSize().getHeight() > screenHeight) {
			window.setSize((int) window.getSize().getWidth(), screenHeight);
		}
	}


	public void setPreferedWidth(final TaillePreferee taillePreferee) {
		if (taillePreferee == null) {
			return;
		}
		// Uses the full screen width, insets included; a null choice leaves the preferred size
		// unchanged. Example: UN_TIERS_ECRAN on 1920 pixels gives 640.
		int taille = taillePreferee.compute((int) window.getGraphicsConfiguration().getBounds().getWidth());
		window.setPreferredSize(new Dimension(taille, window.getPreferredSize().height));
	}


	public void setPreferedHeight(final TaillePreferee taillePreferee) {
		if (taillePreferee == null) {
			return;
		}
		int taille = taillePreferee.compute((int) window.getGraphicsConfiguration().getBounds().getHeight());
		window.setPreferredSize(new Dimension(window.getPreferredSize().width, taille));
	}

}
