package org.zalmerix.fwkcktlgfcrecette.client;

/**
 * Types de fournisseur (fouType); TOUS ne filtre pas.
 */
public enum EFournisseurType {
    FOURNISSEUR("F"), CLIENT("C"), TOUS("T");

    private final String code;

    EFournisseurType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
