/*
 * Plain bean holding a code and a libelle through accessors; neither is checked, and both start
 * null.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

/**
 * Section de recette d'un titre d'avance.
 */
public class SectionRecetteDto {

	private String code;
	private String libelle;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

}
