/*
 * Mutable holder of the criteria for titres d'avance to recover, with one accessor pair per field.
 * Each constant spells its field's name exactly, and the fields mirror the last four of
 * TitreAvancePourRecuperation plus the exercice.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

/**
 * Critères de recherche des titres d'avance à récupérer, envoyés en paramètres de requête.
 */
public class TitreAvanceRecherchePourRecuperationCommand {

	/**
	 * Values match the field names letter for letter, so they change together.
	 */
	public static final String EXERCICE = "exercice";
	public static final String CODE_ENTITE_BUDGETAIRE = "codeEntiteBudgetaire";
	public static final String ID_CLIENT = "idClient";
	public static final String NUMERO_OPERATION = "numeroOperation";
	public static final String ID_TAUX_TVA = "idTauxTva";

	/**
	 * Wrapper types let any criterion stay null when it is not set.
	 */
	private Integer exercice;
	private String codeEntiteBudgetaire;
	private Long idClient;
	private String numeroOperation;
	private Long idTauxTva;

	public Integer getExercice() {
		return exercice;
	}

	public void setExercice(Integer exercice) {
		this.exercice = exercice;
	}

	public String getCodeEntiteBudgetaire() {
		return codeEntiteBudgetaire;
	}

	public void setCodeEntiteBudgetaire(String codeEntiteBudgetaire) {
		this.codeEntiteBudgetaire = codeEntiteBudgetaire;
	}

	public Long getIdClient() {
		return idClient;
	}

	public void setIdClient(Long idClient) {
		this.idClient = idClient;
	}

	public String getNumeroOperation() {
		return numeroOperation;
	}

	public void setNumeroOperation(String numeroOperation) {
		this.numeroOperation = numeroOperation;
	}

	public Long getIdTauxTva() {
		return idTauxTva;
	}

	public void setIdTauxTva(Long idTauxTva) {
		this.idTauxTva = idTauxTva;
	}

}
