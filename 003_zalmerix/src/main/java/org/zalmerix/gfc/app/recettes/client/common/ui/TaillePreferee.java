/*
 * Fractions of a screen dimension, computed with integer division that rounds down: UN_TIERS_ECRAN
 * of 1000 gives 333.
 */
package org.zalmerix.gfc.app.recettes.client.common.ui;

import java.util.function.Function;

public enum TaillePreferee {

	UN_QUART_ECRAN(val -> val / 4),
	UN_TIERS_ECRAN(val -> val / 3),
	UN_DEMI_ECRAN(val -> val / 2);

	private final Function<Integer, Integer> computer;

	private TaillePreferee(final Function<Integer, Integer> computer) {
		this.computer = computer;
	}

	public int compute(final int maxSize) {
		return computer.apply(maxSize);
	}

}
