/*
 * Each fixture differs from its neighbours in one attribute (exercice, utilisateur, prestation,
 * facture, parent or type), so every finder call isolates one filter. Sort keys such as
 * fligReference, prligReference, recNumero and rppNumero are set out of creation order in several
 * places, so the asserted orders come from the finders' sorts and not from insertion. Records made
 * only in the static block are decoys (REMISE lines, an invisible recette papier, a cancelled
 * history row) that the finders must leave out. Fixtures are saved once, and then each test
 * compares finder results with the exact records.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOGenericRecord;
import com.brimemex.eocontrol.EOQualifier;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFacture;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFacturePapier;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFacturePapierLigne;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPrestation;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPrestationLigne;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EORecettePapier;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOTypeApplication;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOUtilisateur;

/**
 * Factures papier and their lines, prestation lines, recettes, recettes papier, title history.
 */
public class FinderFactureTest extends FinderTestCase {

    /**
     * Line finders on a parent return its ARTICLE lines and drop REMISE ones, while child lines
     * come back whatever their type.
     */
    static final EOGenericRecord ARTICLE = eo("TypeArticle", "tyarLibelle", "ARTICLE"), REMISE = eo("TypeArticle", "tyarLibelle", "REMISE");
    static final EOUtilisateur U1 = eo("Utilisateur"), U2 = eo("Utilisateur");
    static final EOTypeApplication TA2 = eo("TypeApplication");
    static final EOPrestation PR1 = eo("Prestation"), PR2 = eo("Prestation");
    /**
     * FA1 has one facture papier (FP1) and two recettes; FA2 has only R3.
     */
    static final EOFacture FA1 = eo("Facture"), FA2 = eo("Facture");
    /**
     * FP1 and FP3 share U1 and PR1 but differ in exercice; FP2 is the only one that reaches TA2,
     * through its typePublic.
     */
    static final EOFacturePapier FP1 = eo("FacturePapier", "fapId", 101, "fapNumero", 1, "exercice", EX2026, "utilisateur", U1, "prestation", PR1, "facture", FA1);
    static final EOFacturePapier FP2 = eo("FacturePapier", "fapId", 102, "fapNumero", 2, "exercice", EX2026, "utilisateur", U2, "prestation", PR2,
            "typePublic", eo("TypePublic", "typeApplication", TA2));
    static final EOFacturePapier FP3 = eo("FacturePapier", "fapId", 103, "fapNumero", 3, "exercice", EX2025, "utilisateur", U1, "prestation", PR1);
    /**
     * References are created B then A, so the expected FL2, FL1 order comes from a sort on
     * fligReference.
     */
    static final EOFacturePapierLigne FL1 = eo("FacturePapierLigne", "facturePapier", FP1, "typeArticle", ARTICLE, "fligReference", "B");
    static final EOGenericRecord FL2 = eo("FacturePapierLigne", "facturePapier", FP1, "typeArticle", ARTICLE, "fligReference", "A");
    /**
     * FL3 hangs from FL1, not from FP1, and is a REMISE line, yet find on FL1 still returns it.
     */
    static final EOGenericRecord FL3 = eo("FacturePapierLigne", "facturePapierLignePere", FL1, "typeArticle", REMISE, "fligReference", "C");
    /**
     * Prestation lines have the same shape: references 2 then 1, and PL3 a child of PL1.
     */
    static final EOPrestationLigne PL1 = eo("PrestationLigne", "prestation", PR1, "typeArticle", ARTICLE, "prligReference", "2");
    static final EOGenericRecord PL2 = eo("PrestationLigne", "prestation", PR1, "typeArticle", ARTICLE, "prligReference", "1");
    static final EOGenericRecord PL3 = eo("PrestationLigne", "prestationLignePere", PL1, "typeArticle", ARTICLE, "prligReference", "3");
    /**
     * rppNumero runs 2, 1, 4 for RP1, RP2 and RP4, so the expected orders show an ascending sort
     * on it.
     */
    static final EORecettePapier RP1 = eo("RecettePapier", "rppVisible", "O", "exercice", EX2026, "utilisateur", U1, "rppNumero", 2);
    static final EOGenericRecord RP2 = eo("RecettePapier", "rppVisible", "O", "exercice", EX2026, "utilisateur", U2, "rppNumero", 1);
    static final EOGenericRecord RP4 = eo("RecettePapier", "rppVisible", "O", "exercice", EX2025, "utilisateur", U1, "rppNumero", 4);
    /**
     * recNumero differs from recId (R1 has id 1, numero 2), so ordered results follow recNumero
     * while findByPrimaryKey uses recId.
     */
    static final EOGenericRecord R1 = eo("Recette", "recId", 1, "recNumero", 2, "facture", FA1, "recettePapier", RP1);
    static final EOGenericRecord R2 = eo("Recette", "recId", 2, "recNumero", 1, "facture", FA1);
    static final EOGenericRecord R3 = eo("Recette", "recId", 3, "recNumero", 3, "facture", FA2, "recettePapier", RP1);
    /**
     * titId 7 is the id the history finder is called with; H1 is the valid history row of this
     * titre.
     */
    static final EOGenericRecord TITRE = eo("Titre", "titId", 7);
    static final EOGenericRecord H1 = eo("HistoEtatTitre", "titre", TITRE, "typeEtat", VALIDE);

    static {
        // The REMISE lines carry the lowest reference, 0, so they would come first if a finder
        // kept them.
        eo("FacturePapierLigne", "facturePapier", FP1, "typeArticle", REMISE, "fligReference", "0");
        eo("PrestationLigne", "prestation", PR1, "typeArticle", REMISE, "prligReference", "0");
        // Invisible 2026 recette papier of U1, which neither recette papier finder may return.
        eo("RecettePapier", "rppVisible", "N", "exercice", EX2026, "utilisateur", U1, "rppNumero", 3);
        eo("HistoEtatTitre", "titre", TITRE, "typeEtat", ANNULE);
        save();
    }

    public void testFinderFacturePapier() {
        // Looked up by primary key fapId 102, not by fapNumero.
        assertSame(FP2, FinderFacturePapier.findByPrimaryKey(EC, 102));
        // With a null number, find on an exercice returns its one facture papier, or null when the
        // exercice has none.
        assertSame(FP3, FinderFacturePapier.find(EC, EX2025, (Integer) null));
        assertNull(FinderFacturePapier.find(EC, EX2027, (Integer) null));
        // Exercice and utilisateur together keep FP1 alone, and TA2 on its own finds FP2.
        assertEquals(list(FP1), FinderFacturePapier.find(EC, EX2026, U1, null));
        assertEquals(list(FP2), FinderFacturePapier.find(EC, null, null, TA2));
        // FP3 (fapNumero 3) comes before FP1 (1): the order is descending.
        assertEquals(list(FP3, FP1), FinderFacturePapier.find(EC, PR1));
        assertEquals(list(FP1), FinderFacturePapier.find(EC, FA1));
        // Sorted on fapNumero descending, then cut to the limit.
        assertEquals(list(FP3, FP2), FinderFacturePapier.findWithLimit(EC, null, 2));
        // A null qualifier returns every facture papier, descending on fapNumero.
        assertEquals(list(FP3, FP2, FP1), FinderFacturePapier.find(EC, (EOQualifier) null));
    }

    public void testFinderFacturePapierLigne() {
        // typeArticleArticle returns the very ARTICLE record built above.
        assertSame(ARTICLE, FinderTypeArticle.typeArticleArticle(EC));
        assertEquals(list(FL2, FL1), FinderFacturePapierLigne.find(EC, FP1));
        assertEquals(list(FL3), FinderFacturePapierLigne.find(EC, FL1));
        // A null facture papier gives an empty array, not null.
        assertEquals(0, FinderFacturePapierLigne.find(EC, (EOFacturePapier) null).count());
    }

    public void testFinderPrestationLigne() {
        assertEquals(list(PL2, PL1), FinderPrestationLigne.find(EC, PR1));
        assertEquals(list(PL3), FinderPrestationLigne.find(EC, PL1));
        // PR2 has no lines, so the result is empty rather than null.
        assertEquals(0, FinderPrestationLigne.find(EC, PR2).count());
    }

    public void testFinderRecette() {
        // Ascending on recNumero: R2 (1), then R1 (2).
        assertEquals(list(R2, R1), FinderRecette.find(EC, FA1));
        // R1 and R3 hang from RP1 although they belong to different factures.
        assertEquals(list(R1, R3), FinderRecette.find(EC, RP1));
        // With limit 1 only R3 (numero 3) is kept, which shows the descending order is applied
        // before the cut.
        assertEquals(list(R3), FinderRecette.findWithLimit(EC, null, 1));
        assertEquals(list(R3, R1, R2), FinderRecette.find(EC, (EOQualifier) null));
        // 2 is R2's recId, and an unknown id gives null.
        assertSame(R2, FinderRecette.findByPrimaryKey(EC, 2));
        assertNull(FinderRecette.findByPrimaryKey(EC, 9));
    }

    public void testFinderRecettePapier() {
        // The rppVisible N row of 2026 is skipped, and the visible ones sort ascending on
        // rppNumero.
        assertEquals(list(RP2, RP1), FinderRecettePapier.find(EC, EX2026, null));
        // A null exercice spans years: RP1 (2) and RP4 (4), both of U1.
        assertEquals(list(RP1, RP4), FinderRecettePapier.find(EC, null, U1));
    }

    public void testFinderHistoEtatTitre() {
        // With 1, H1 is found; with 3, or without a titre id, the result is null.
        assertSame(H1, FinderHistoEtatTitre.find(EC, 7, 1));
        assertNull(FinderHistoEtatTitre.find(EC, 7, 3));
        assertNull(FinderHistoEtatTitre.find(EC, null, 1));
    }
}
