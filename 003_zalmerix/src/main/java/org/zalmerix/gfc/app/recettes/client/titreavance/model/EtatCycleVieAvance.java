/*
 * Lists the lifecycle states of an advance title, each paired with a label that fromLibelle maps
 * back to its constant.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

public enum EtatCycleVieAvance {
    TITRE_CREE("Titre Créé"),
    TITRE_VALIDE("Titre Validé"),
    TITRE_REJETE("Titre Rejeté"),
    TITRE_VISE("Titre Visé"),
    TITRE_RECOUVRE("Titre Recouvré"),
    TITRE_PARTIELLEMENT_RECOUVRE("Titre Partiellement Recouvré"),
    TITRE_SOLDE("Titre Soldé"),
    TITRE_PARTIELLEMENT_SOLDE("Titre Partiellement Soldé"),
    TITRE_REMBOURSE("Titre Remboursé"),
    ANNULE("Titre Annulé");

    private String libelle;

    private EtatCycleVieAvance(String libelle) {
        this.libelle = libelle;
    }

    /**
     * Scans values() in order using an exact equals that is sensitive to case and accents. For
     * example "Titre Annulé" gives ANNULE, while a null or unmatched label throws
     * IllegalArgumentException.
     */
    public static EtatCycleVieAvance fromLibelle(String libelle) {
        for (EtatCycleVieAvance etatAvance : values()) {
            if (etatAvance.libelle.equals(libelle)) {
                return etatAvance;
            }
        }
        throw new IllegalArgumentException("Invalid libelle for EtatAvance: " + libelle);
    }


    public String getLibelle() {
        return libelle;
    }
}
