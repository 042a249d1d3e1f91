/*
 * Carries one advance title as returned by getTitreAvance and by the create, modify, validate,
 * cancel and refund calls. It repeats the command's scalar fields but holds nested DTOs for
 * client, fournisseur, nature, origine, section, analytic code and operation. It also adds the
 * lifecycle state, one audit record per action, and amounts that no command sets. It can be filled
 * through the long positional constructor or through setters. Every getter returns the stored
 * reference, and nothing is checked or derived, so consistency between fields rests on whoever
 * fills the object.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

import java.math.BigDecimal;
import java.util.List;

public class TitreAvanceDto {

	/**
	 * Key that getTitreAvance and the modify, validate, cancel and refund calls take as
	 * numeroTitreAvance. No command carries it, so it only arrives on output.
	 */
	private String numero;
    /**
     * Set from CreerTitreAvanceCmdDto at creation. ModifierTitreAvanceCmdDto has no such field, so
     * the modify command has no way to send a new value.
     */
    private Integer exercice;
    /**
     * Lifecycle state; null under the no-argument constructor.
     */
    private EtatCycleVieAvance etat;
    private String libelle;
    private String description;
	/**
	 * Kept as a bare id, unlike client, which comes back as a PersonneMoraleDto.
	 */
	private Long idRibClient;
    
    /**
     * The three amounts are held independently, and nothing here checks any relation among them.
     */
    private BigDecimal montantHt;
    private BigDecimal montantTtc;
    private BigDecimal montantTva;
    private String codeGestion;
    private String codeEntiteBudgetaire;

    /**
     * Typed ModeRecouvrementDto, while commands carry a ModeRecouvrementCmdDto.
     */
    private ModeRecouvrementDto modeRecouvrement;
    /**
     * The constructor takes these in this order: numeroCompte, numeroCompteContrepartie,
     * numeroCompteTvaCollecte, numeroCompteTvaRegul. The command declares them differently, and
     * since all four are Strings, a swapped argument still compiles.
     */
    private String numeroCompte;
    private String numeroCompteContrepartie;
    private String numeroCompteTvaCollecte;
    private String numeroCompteTvaRegul;

    /**
     * One audit record per action. Each is null until whoever fills the DTO sets it.
     */
    private InfoActionDto infoCreation;
    private InfoActionDto infoValidation;
    private InfoActionDto infoVisa;
    private InfoRejetDto infoRejet;
    /**
     * Reuses InfoRejetDto, so a cancellation has the same date, responsable and motif shape as a
     * rejection; the motif given to annulerTitreAvance fits its motif field.
     */
    private InfoRejetDto infoAnnulation;
    /**
     * The only field the full constructor does not take. It is null after either constructor and
     * must be filled with setInfoRemboursement.
     */
    private InfoRemboursementDto infoRemboursement;
    /**
     * Under the no-argument constructor this is null, not an empty list, so readers must test for
     * null before iterating.
     */
    private List<String> titresAssocies = null;
    private InfoActionDto infoModification;
    
    /**
     * These three amounts have no counterpart in EnregistrerTitreAvanceCmdDto, so they only reach
     * a caller through this output type.
     */
    private BigDecimal montantASolder;
    private BigDecimal montantARecouvrer;
    private BigDecimal montantBudgetaire;
    /**
     * Echoes the command's idTauxTva alongside a BigDecimal tauxTva; the prorata pair below has no
     * command field.
     */
    private Long idTauxTva;
    private BigDecimal tauxTva;
    private Long idTauxProrata;
    private BigDecimal tauxProrata;
    /**
     * client and fournisseur stand where the command has idClient and idFournisseur, both as
     * PersonneMoraleDto.
     */
    private PersonneMoraleDto client;
    private PersonneMoraleDto fournisseur;
    /**
     * These stand where the command carries codeNatureRecette, codeOrigineRecette and
     * codeSectionRecette; codeAnalytique and operation likewise replace idCodeAnalytique and
     * numeroOperation.
     */
    private NatureRecetteDto natureRecette;
    private OrigineRecetteDto origineRecette;
    private SectionRecetteDto sectionRecette;
    private CodeAnalytiqueDto codeAnalytique;
    private OperationDto operation;
    private String typeClientLibelle;
    
    /**
     * Leaves every field null, titresAssocies included, for building the object empty and filling
     * it through setters.
     */
    public TitreAvanceDto() {
    	
    }
    
    /**
     * Assigns each argument to its field in declaration order, skipping infoRemboursement, which
     * stays null. Lists and nested DTOs are stored by reference, so later changes the caller makes
     * to its titresAssocies list show through getTitresAssocies.
     */
    public TitreAvanceDto(String numero, Integer exercice, EtatCycleVieAvance etat, String libelle,
                              String description, Long idRibClient, BigDecimal montantHt, BigDecimal montantTtc,
                              BigDecimal montantTva, String codeGestion, String codeEntiteBudgetaire,  ModeRecouvrementDto modeRecouvrement,
                              String numeroCompte, String numeroCompteContrepartie, String numeroCompteTvaCollecte,
                              String numeroCompteTvaRegul, InfoActionDto infoCreation,
                              InfoActionDto infoValidation, InfoActionDto infoVisa, InfoRejetDto infoRejet,
                              InfoRejetDto infoAnnulation, List<String> titresAssocies,
                              InfoActionDto infoModification, BigDecimal montantASolder,
                              BigDecimal montantARecouvrer, BigDecimal montantBudgetaire, Long idTauxTva,
                              BigDecimal tauxTva, Long idTauxProrata, BigDecimal tauxProrata,
                              PersonneMoraleDto client, PersonneMoraleDto fournisseur, NatureRecetteDto natureRecette,
                              OrigineRecetteDto origineRecette, SectionRecetteDto sectionRecette, CodeAnalytiqueDto codeAnalytique,
                              OperationDto operation, String typeClientLibelle) {
        this.numero = numero;
        this.exercice = exercice;
        this.etat = etat;
        this.libelle = libelle;
        this.description = description;
        this.idRibClient = idRibClient;
        this.montantHt = montantHt;
        this.montantTtc = montantTtc;
        this.montantTva = montantTva;
        this.codeGestion = codeGestion;
        this.codeEntiteBudgetaire = codeEntiteBudgetaire;
        this.modeRecouvrement = modeRecouvrement;
        this.numeroCompte = numeroCompte;
        this.numeroCompteContrepartie = numeroCompteContrepartie;
        this.numeroCompteTvaCollecte = numeroCompteTvaCollecte;
        this.numeroCompteTvaRegul = numeroCompteTvaRegul;
        this.infoCreation = infoCreation;
        this.infoValidation = infoValidation;
        this.infoVisa = infoVisa;
        this.infoRejet = infoRejet;
        this.infoAnnulation = infoAnnulation;
        this.titresAssocies = titresAssocies;
        this.infoModification = infoModification;
        this.montantASolder = montantASolder;
        this.montantARecouvrer = montantARecouvrer;
        this.montantBudgetaire = montantBudgetaire;
        this.idTauxTva = idTauxTva;
        this.tauxTva = tauxTva;
        this.idTauxProrata = idTauxProrata;
        this.tauxProrata = tauxProrata;
        this.client = client;
        this.fournisseur = fournisseur;
        this.natureRecette = natureRecette;
        this.origineRecette = origineRecette;
        this.sectionRecette = sectionRecette;
        this.codeAnalytique = codeAnalytique;
        this.operation = operation;
        this.typeClientLibelle = typeClientLibelle;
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


	/**
	 * Switching on the result throws NullPointerException when etat was never set.
	 */
	public EtatCycleVieAvance getEtat() {
		return etat;
	}


	public void setEtat(EtatCycleVieAvance etat) {
		this.etat = etat;
	}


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


	public Long getIdRibClient() {
		return idRibClient;
	}


	public void setIdRibClient(Long idRibClient) {
		this.idRibClient = idRibClient;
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


	public String getCodeGestion() {
		return codeGestion;
	}


	public void setCodeGestion(String codeGestion) {
		this.codeGestion = codeGestion;
	}


	public String getCodeEntiteBudgetaire() {
		return codeEntiteBudgetaire;
	}


	public void setCodeEntiteBudgetaire(String codeEntiteBudgetaire) {
		this.codeEntiteBudgetaire = codeEntiteBudgetaire;
	}


	public ModeRecouvrementDto getModeRecouvrement() {
		return modeRecouvrement;
	}


	public void setModeRecouvrement(ModeRecouvrementDto modeRecouvrement) {
		this.modeRecouvrement = modeRecouvrement;
	}


	public String getNumeroCompte() {
		return numeroCompte;
	}


	public void setNumeroCompte(String numeroCompte) {
		this.numeroCompte = numeroCompte;
	}


	public String getNumeroCompteContrepartie() {
		return numeroCompteContrepartie;
	}


	public void setNumeroCompteContrepartie(String numeroCompteContrepartie) {
		this.numeroCompteContrepartie = numeroCompteContrepartie;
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


	public InfoActionDto getInfoCreation() {
		return infoCreation;
	}


	public void setInfoCreation(InfoActionDto infoCreation) {
		this.infoCreation = infoCreation;
	}


	public InfoActionDto getInfoValidation() {
		return infoValidation;
	}


	public void setInfoValidation(InfoActionDto infoValidation) {
		this.infoValidation = infoValidation;
	}


	public InfoActionDto getInfoVisa() {
		return infoVisa;
	}


	public void setInfoVisa(InfoActionDto infoVisa) {
		this.infoVisa = infoVisa;
	}


	public InfoRejetDto getInfoRejet() {
		return infoRejet;
	}


	public void setInfoRejet(InfoRejetDto infoRejet) {
		this.infoRejet = infoRejet;
	}


	/**
	 * Returns the stored list itself, not a copy, or null when it was never set; adding to the
	 * result changes this DTO.
	 */
	public List<String> getTitresAssocies() {
		return titresAssocies;
	}


	public void setTitresAssocies(List<String> titresAssocies) {
		this.titresAssocies = titresAssocies;
	}


	public InfoActionDto getInfoModification() {
		return infoModification;
	}


	public void setInfoModification(InfoActionDto infoModification) {
		this.infoModification = infoModification;
	}


	public BigDecimal getMontantASolder() {
		return montantASolder;
	}


	public void setMontantASolder(BigDecimal montantASolder) {
		this.montantASolder = montantASolder;
	}


	public BigDecimal getMontantARecouvrer() {
		return montantARecouvrer;
	}


	public void setMontantARecouvrer(BigDecimal montantARecouvrer) {
		this.montantARecouvrer = montantARecouvrer;
	}


	public BigDecimal getMontantBudgetaire() {
		return montantBudgetaire;
	}


	public void setMontantBudgetaire(BigDecimal montantBudgetaire) {
		this.montantBudgetaire = montantBudgetaire;
	}


	public Long getIdTauxTva() {
		return idTauxTva;
	}


	public void setIdTauxTva(Long idTauxTva) {
		this.idTauxTva = idTauxTva;
	}


	/**
	 * No method ties this value to idTauxTva; setting one leaves the other unchanged.
	 */
	public BigDecimal getTauxTva() {
		return tauxTva;
	}


	public void setTauxTva(BigDecimal tauxTva) {
		this.tauxTva = tauxTva;
	}


	public Long getIdTauxProrata() {
		return idTauxProrata;
	}


	public void setIdTauxProrata(Long idTauxProrata) {
		this.idTauxProrata = idTauxProrata;
	}


	public BigDecimal getTauxProrata() {
		return tauxProrata;
	}


	public void setTauxProrata(BigDecimal tauxProrata) {
		this.tauxProrata = tauxProrata;
	}


	public PersonneMoraleDto getClient() {
		return client;
	}


	public void setClient(PersonneMoraleDto client) {
		this.client = client;
	}


	public PersonneMoraleDto getFournisseur() {
		return fournisseur;
	}


	public void setFournisseur(PersonneMoraleDto fournisseur) {
		this.fournisseur = fournisseur;
	}


	public NatureRecetteDto getNatureRecette() {
		return natureRecette;
	}


	public void setNatureRecette(NatureRecetteDto natureRecette) {
		this.natureRecette = natureRecette;
	}


	public OrigineRecetteDto getOrigineRecette() {
		return origineRecette;
	}


	public void setOrigineRecette(OrigineRecetteDto origineRecette) {
		this.origineRecette = origineRecette;
	}


	public SectionRecetteDto getSectionRecette() {
		return sectionRecette;
	}


	public void setSectionRecette(SectionRecetteDto sectionRecette) {
		this.sectionRecette = sectionRecette;
	}


	public CodeAnalytiqueDto getCodeAnalytique() {
		return codeAnalytique;
	}


	public void setCodeAnalytique(CodeAnalytiqueDto codeAnalytique) {
		this.codeAnalytique = codeAnalytique;
	}


	public OperationDto getOperation() {
		return operation;
	}


	public void setOperation(OperationDto operation) {
		this.operation = operation;
	}


	public String getTypeClientLibelle() {
		return typeClientLibelle;
	}


	public void setTypeClientLibelle(String typeClientLibelle) {
		this.typeClientLibelle = typeClientLibelle;
	}
	
	/**
	 * Same type as getInfoRejet; the two are told apart only by which field holds them.
	 */
	public InfoRejetDto getInfoAnnulation() {
		return infoAnnulation;
	}

	public void setInfoAnnulation(InfoRejetDto infoAnnulation) {
		this.infoAnnulation = infoAnnulation;
	}

	/**
	 * The refund's numeroDp is reached through this nested record, since TitreAvanceDto has no
	 * numeroDp field of its own.
	 */
	public InfoRemboursementDto getInfoRemboursement() {
		return infoRemboursement;
	}

	public void setInfoRemboursement(InfoRemboursementDto infoRemboursement) {
		this.infoRemboursement = infoRemboursement;
	}

}
