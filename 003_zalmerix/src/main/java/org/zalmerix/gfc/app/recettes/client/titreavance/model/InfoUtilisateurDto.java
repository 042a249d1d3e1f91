/*
 * Identifies the user recorded as responsable in rejection, cancellation and refund records, by
 * persId and nomPrenom; either may be null.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

public class InfoUtilisateurDto {
    private Long persId;
    private String nomPrenom;

    public InfoUtilisateurDto() {
    }

    public InfoUtilisateurDto(Long persId, String nomPrenom) {
        this.persId = persId;
        this.nomPrenom = nomPrenom;
    }

	public Long getPersId() {
		return persId;
	}

	public void setPersId(Long persId) {
		this.persId = persId;
	}

	public String getNomPrenom() {
		return nomPrenom;
	}

	public void setNomPrenom(String nomPrenom) {
		this.nomPrenom = nomPrenom;
	}

}
