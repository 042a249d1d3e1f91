/*
 * Holds the fields shared by the create and modify commands for an advance title. The creation
 * command adds an exercice and the modification command adds nothing; the titre being modified is
 * named separately, by the numero passed to modifierTitreAvance. Being abstract, it is only
 * instantiated through those subclasses. Each field is a nullable reference set through a plain
 * setter, and nothing here validates, defaults or derives a value, so required fields and
 * consistency between amounts are left to whoever receives the command.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

import java.math.BigDecimal;

public abstract class EnregistrerTitreAvanceCmdDto {

	
	private String libelle;
	private String description;
	/**
	 * Four account numbers as Strings. TitreAvanceDto declares them in another order, so copy them
	 * by name rather than by position.
	 */
	private String  numeroCompte;
    private String  numeroCompteTvaCollecte;
    private String  numeroCompteTvaRegul;
    private String numeroCompteContrepartie;
    /**
     * The client, idRibClient and supplier are given by Long id here, whereas TitreAvanceDto
     * returns client and fournisseur as PersonneMoraleDto objects.
     */
    private Long idClient;
    private Long idRibClient;
    private Long idFournisseur;
    /**
     * The three amounts are separate inputs, and no method here computes one from the others, so
     * each must be supplied.
     */
    private BigDecimal montantHt;
    private BigDecimal montantTtc;
    private BigDecimal montantTva;
    private String codeEntiteBudgetaire;
    
    /**
     * Operation, nature, section and origine are referenced by number or code, and the analytic
     * code by Long id; the output type carries matching DTOs in their place.
     */
    private String numeroOperation;
    private String codeNatureRecette;
    private String codeSectionRecette;
    private String codeOrigineRecette;
    private Long idCodeAnalytique;
    /**
     * The only field here whose type is a nested command object rather than a String, Long or
     * BigDecimal.
     */
    private ModeRecouvrementCmdDto modeRecouvrement;
    private String codeGestion;
    /**
     * Only the id is sent. TitreAvanceDto returns it together with a BigDecimal tauxTva, and the
     * command has no prorata field at all.
     */
    private Long idTauxTva;
    private String typeClientLibelle;
    
	public String getLibelle() {
		return libelle;
	}
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getNumeroCompte() {
		return numeroCompte;
	}
	public void setNumeroCompte(String numeroCompte) {
		this.numeroCompte = numeroCompte;
	}
	public String getNumeroCompteTvaCollecte() {
		return numeroCompteTvaCollecte;
	}
	public void setNumeroCompteTvaCollecte(String numeroCompteTvaCollecte) {
		this.numeroCompteTvaCollecte = numeroCompteTvaCollecte;
	}
	public String getNumeroCompteTvaRegul() {
		return numeroCompteTvaRegul;
	}
	public void setNumeroCompteTvaRegul(String numeroCompteTvaRegul) {
		this.numeroCompteTvaRegul = numeroCompteTvaRegul;
	}
	public String getNumeroCompteContrepartie() {
		return numeroCompteContrepartie;
	}
	public void setNumeroCompteContrepartie(String numeroCompteContrepartie) {
		this.numeroCompteContrepartie = numeroCompteContrepartie;
	}
	public Long getIdClient() {
		return idClient;
	}
	public void setIdClient(Long idClient) {
		this.idClient = idClient;
	}
	public Long getIdRibClient() {
		return idRibClient;
	}
	public void setIdRibClient(Long idRibClient) {
		this.idRibClient = idRibClient;
	}
	public Long getIdFournisseur() {
		return idFournisseur;
	}
	public void setIdFournisseur(Long idFournisseur) {
		this.idFournisseur = idFournisseur;
	}
	public BigDecimal getMontantHt() {
		return montantHt;
	}
	public void setMontantHt(BigDecimal montantHt) {
		this.montantHt = montantHt;
	}
	public BigDecimal getMontantTtc() {
		return montantTtc;
	}
	public void setMontantTtc(BigDecimal montantTtc) {
		this.montantTtc = montantTtc;
	}
	public BigDecimal getMontantTva() {
		return montantTva;
	}
	public void setMontantTva(BigDecimal montantTva) {
		this.montantTva = montantTva;
	}
	public String getCodeEntiteBudgetaire() {
		return codeEntiteBudgetaire;
	}
	public void setCodeEntiteBudgetaire(String codeEntiteBudgetaire) {
		this.codeEntiteBudgetaire = codeEntiteBudgetaire;
	}
	public String getNumeroOperation() {
		return numeroOperation;
	}
	public void setNumeroOperation(String numeroOperation) {
		this.numeroOperation = numeroOperation;
	}
	public String getCodeNatureRecette() {
		return codeNatureRecette;
	}
	public void setCodeNatureRecette(String codeNatureRecette) {
		this.codeNatureRecette = codeNatureRecette;
	}
	public String getCodeSectionRecette() {
		return codeSectionRecette;
	}
	public void setCodeSectionRecette(String codeSectionRecette) {
		this.codeSectionRecette = codeSectionRecette;
	}
	public String getCodeOrigineRecette() {
		return codeOrigineRecette;
	}
	public void setCodeOrigineRecette(String codeOrigineRecette) {
		this.codeOrigineRecette = codeOrigineRecette;
	}
	public Long getIdCodeAnalytique() {
		return idCodeAnalytique;
	}
	public void setIdCodeAnalytique(Long idCodeAnalytique) {
		this.idCodeAnalytique = idCodeAnalytique;
	}
	public ModeRecouvrementCmdDto getModeRecouvrement() {
		return modeRecouvrement;
	}
	public void setModeRecouvrement(ModeRecouvrementCmdDto modeRecouvrement) {
		this.modeRecouvrement = modeRecouvrement;
	}
	public String getCodeGestion() {
		return codeGestion;
	}
	public void setCodeGestion(String codeGestion) {
		this.codeGestion = codeGestion;
	}
	public Long getIdTauxTva() {
		return idTauxTva;
	}
	public void setIdTauxTva(Long idTauxTva) {
		this.idTauxTva = idTauxTva;
	}
	public String getTypeClientLibelle() {
		return typeClientLibelle;
	}
	public void setTypeClientLibelle(String typeClientLibelle) {
		this.typeClientLibelle = typeClientLibelle;
	}
    
}
