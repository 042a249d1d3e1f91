/*
 * Mutable bean for one titre d'avance: its recette id, numero, exercice, libelle and TTC amount,
 * plus four fields (codeEntiteBudgetaire, idClient, numeroOperation, idTauxTva) named like the
 * parameter constants of TitreAvanceRecherchePourRecuperationCommand. There is no logic; each
 * field is read and written through its getter and setter.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

import java.math.BigDecimal;

/**
 * Titre d'avance validé, récupérable par la recette recId.
 */
public class TitreAvancePourRecuperation {

	/**
	 * Every field uses a wrapper type or String, so a field left unset reads as null, not 0.
	 */
	private Long recId;
	private String numero;
	private Integer exercice;
	private String libelle;
	/**
	 * BigDecimal keeps the scale, so 20.00 and 20.0 differ under equals; compare with compareTo.
	 */
	private BigDecimal montantTtc;
	private String codeEntiteBudgetaire;
	private Long idClient;
	private String numeroOperation;
	private Long idTauxTva;

	public Long getRecId() {
		return recId;
	}

	public void setRecId(Long recId) {
		this.recId = recId;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public Integer getExercice() {
		return exercice;
	}

	public void setExercice(Integer exercice) {
		this.exercice = exercice;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public BigDecimal getMontantTtc() {
		return montantTtc;
	}

	public void setMontantTtc(BigDecimal montantTtc) {
		this.montantTtc = montantTtc;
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
