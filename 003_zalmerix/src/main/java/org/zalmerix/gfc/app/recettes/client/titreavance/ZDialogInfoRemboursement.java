/*
 * Carries the payment request number and refund reason entered in the refund dialog; the
 * no-argument constructor leaves both null.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance;

public class ZDialogInfoRemboursement {

	private String motif;
	private String numeroDp;

	public ZDialogInfoRemboursement() {
        super();
    }


	public ZDialogInfoRemboursement(String motif, String numeroDp) {
        super();
        this.motif = motif;
        this.numeroDp = numeroDp;
    }


    public String getMotif() {
		return motif;
	}

    public String getNumeroDp() {
		return numeroDp;
	}
}
