/*
 * Plain bean with a numeric id (a Long, so null when absent) and a libelle, set and read through
 * accessors.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

/**
 * Client ou fournisseur d'un titre d'avance.
 */
public class PersonneMoraleDto {

	private Long id;
	private String libelle;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

}
