/*
 * Holds the data of one invoice for Chorus: the identifiers of the invoice and of its parties, the
 * details a client may require, and the outcome of the deposit. The full constructor fills
 * everything except the deposit date and message, which stay null until their setters are called.
 * The no-argument constructor leaves every field at its default, to be filled through the setters.
 */
package org.zalmerix.gfc.app.recettes.common.demat;

public class RecFactureChorusGfc {

	private String siret;

	private Integer exercice;

	private String numeroFacture;

	/**
	 * Primitive, so it is false after the no-argument constructor until set.
	 */
	private boolean nePasDemat;

	private String numeroEj;

	private String codeService;

	private String siretTiersPayeur;

	/**
	 * Stored as text; no constructor sets it, only setDateDepot.
	 */
	private String dateDepot;

	private String messageDepot;

	private Long traId;

	private Long fapId;
	
	public RecFactureChorusGfc() {
		super();
	}

	/**
	 * Sets every field except dateDepot and messageDepot, which stay null until their setters run.
	 */
	public RecFactureChorusGfc(String siret, Integer exercice, String numeroFacture,
							   boolean nePasDemat, String numeroEj, String codeService, String siretTiersPayeur, Long traId, Long fapId) {
		super();
		this.siret = siret;
		this.exercice = exercice;
		this.numeroFacture = numeroFacture;
		this.nePasDemat = nePasDemat;
		this.numeroEj = numeroEj;
		this.codeService = codeService;
		this.siretTiersPayeur = siretTiersPayeur;
		this.traId = traId;
		this.fapId = fapId;
	}

	public String getSiret() {
		return siret;
	}

	public void setSiret(String siret) {
		this.siret = siret;
	}

	public Integer getExercice() {
		return exercice;
	}

	public void setExercice(Integer exercice) {
		this.exercice = exercice;
	}

	public String getNumeroFacture() {
		return numeroFacture;
	}

	public void setNumeroFacture(String numeroFacture) {
		this.numeroFacture = numeroFacture;
	}

	public boolean isNePasDemat() {
		return nePasDemat;
	}

	public void setNePasDemat(boolean nePasDemat) {
		this.nePasDemat = nePasDemat;
	}

	public String getNumeroEj() {
		return numeroEj;
	}

	public void setNumeroEj(String numeroEj) {
		this.numeroEj = numeroEj;
	}

	public String getCodeService() {
		return codeService;
	}

	public void setCodeService(String codeService) {
		this.codeService = codeService;
	}

	public String getSiretTiersPayeur() {
		return siretTiersPayeur;
	}

	public void setSiretTiersPayeur(String siretTiersPayeur) {
		this.siretTiersPayeur = siretTiersPayeur;
	}

	public String getDateDepot() {
		return dateDepot;
	}

	public void setDateDepot(String dateDepot) {
		this.dateDepot = dateDepot;
	}

	public String getMessageDepot() {
		return messageDepot;
	}

	public void setMessageDepot(String messageDepot) {
		this.messageDepot = messageDepot;
	}

	public Long getTraId() {
		return traId;
	}

	public void setTraId(Long traId) {
		this.traId = traId;
	}

	public Long getFapId() {
		return fapId;
	}

	public void setFapId(Long fapId) {
		this.fapId = fapId;
	}

	/**
	 * Lists every field except traId and fapId, so these two identifiers never appear in text
	 * built from it, such as log lines.
	 */
	@Override
	public String toString() {
		return "RecFactureChorusGfc [siret=" + siret + ", exercice=" + exercice + ", numeroFacture=" + numeroFacture
				+ ", nePasDemat=" + nePasDemat + ", numeroEj=" + numeroEj + ", codeService=" + codeService
				+ ", siretTiersPayeur=" + siretTiersPayeur + ", dateDepot=" + dateDepot + ", messageDepot="
				+ messageDepot + "]";
	}

}
