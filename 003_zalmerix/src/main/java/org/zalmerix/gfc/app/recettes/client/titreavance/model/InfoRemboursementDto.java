/*
 * Refund record for a titre. It has the same date, responsable and motif as InfoRejetDto plus
 * numeroDp, matching the arguments of rembourserTitreAvance.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

public class InfoRemboursementDto {
    /**
     * Stored as a String, like the rejection date, with no format check.
     */
    private String date;
    private InfoUtilisateurDto responsable;
    private String motif;
    /**
     * The one field InfoRejetDto lacks; it is null after the no-argument constructor.
     */
    private String numeroDp;

    public InfoRemboursementDto() {
    }

    public InfoRemboursementDto(String date, InfoUtilisateurDto responsable, String motif, String numeroDp) {
        this.date = date;
        this.responsable = responsable;
        this.motif = motif;
        this.numeroDp = numeroDp;
    }

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public InfoUtilisateurDto getResponsable() {
		return responsable;
	}

	public void setResponsable(InfoUtilisateurDto responsable) {
		this.responsable = responsable;
	}

	public String getMotif() {
		return motif;
	}

	public void setMotif(String motif) {
		this.motif = motif;
	}

	public String getNumeroDp() {
		return numeroDp;
	}

	public void setNumeroDp(String numeroDp) {
		this.numeroDp = numeroDp;
	}

}
