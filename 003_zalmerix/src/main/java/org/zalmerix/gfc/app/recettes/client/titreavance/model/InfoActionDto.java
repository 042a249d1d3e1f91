package org.zalmerix.gfc.app.recettes.client.titreavance.model;

/**
 * Date et responsable d'une action sur un titre d'avance. date reste du texte.
 */
public class InfoActionDto {

	private String date;
	private InfoUtilisateurDto responsable;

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

}
