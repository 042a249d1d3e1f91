/*
 * Records when a titre was acted on, who did it and with what motif. TitreAvanceDto uses this type
 * for both rejection and cancellation.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

public class InfoRejetDto {
    /**
     * Kept as a String, with no parsing or format check here.
     */
    private String date;
    private InfoUtilisateurDto responsable;
    private String motif;

    public InfoRejetDto() {
    }

    public InfoRejetDto(String date, InfoUtilisateurDto responsable, String motif) {
        this.date = date;
        this.responsable = responsable;
        this.motif = motif;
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

 
}
