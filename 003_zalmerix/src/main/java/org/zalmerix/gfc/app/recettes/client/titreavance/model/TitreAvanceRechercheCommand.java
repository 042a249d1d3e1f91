/*
 * Mutable holder of search criteria with one accessor pair per field. Each constant spells the
 * name of its field letter for letter, so renaming a field means changing its constant in step.
 * All fields are wrappers or Strings and may stay null, e.g. when only the exercice is set.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

import java.math.BigDecimal;

/**
 * Critères de recherche des titres d'avance, envoyés en paramètres de requête. etat est un
 * libellé, range s'écrit premier-dernier.
 */
public class TitreAvanceRechercheCommand {

	/**
	 * Constant values equal the field names: EXERCICE is "exercice", LIBELLE_CLIENT is
	 * "libelleClient", and so on.
	 */
	public static final String EXERCICE = "exercice";
	public static final String MONTANT_TTC = "montantTtc";
	public static final String ETAT = "etat";
	public static final String RANGE = "range";
	public static final String NUMERO = "numero";
	public static final String LIBELLE_CLIENT = "libelleClient";
	public static final String LIBELLE = "libelle";

	private Integer exercice;
	private BigDecimal montantTtc;
	private String etat;
	/**
	 * Nothing here checks the premier-dernier form; a value such as 0-49 is stored exactly as
	 * given.
	 */
	private String range;
	private String numero;
	private String libelleClient;
	private String libelle;

	public Integer getExercice() {
		return exercice;
	}

	public void setExercice(Integer exercice) {
		this.exercice = exercice;
	}

	public BigDecimal getMontantTtc() {
		return montantTtc;
	}

	public void setMontantTtc(BigDecimal montantTtc) {
		this.montantTtc = montantTtc;
	}

	public String getEtat() {
		return etat;
	}

	public void setEtat(String etat) {
		this.etat = etat;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getLibelleClient() {
		return libelleClient;
	}

	public void setLibelleClient(String libelleClient) {
		this.libelleClient = libelleClient;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

}
