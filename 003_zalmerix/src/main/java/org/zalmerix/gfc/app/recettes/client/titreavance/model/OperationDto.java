/*
 * Plain bean with numero and libelle; numero is a String, so leading zeros or letters are kept as
 * given.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

/**
 * Opération d'un titre d'avance.
 */
public class OperationDto {

	private String numero;
	private String libelle;

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

}
