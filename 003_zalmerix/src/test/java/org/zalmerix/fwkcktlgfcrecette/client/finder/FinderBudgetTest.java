/*
 * Fixtures are built once, in static fields and a static block, and saved before any test runs;
 * each test then calls finders on EC and compares with the exact records expected. Records kept in
 * fields are the ones a finder must return, and those made only in the static block are decoys
 * that a finder must leave out or only count. Single results are checked with assertSame, ordered
 * ones with list(...), and unordered ones with set(...).
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOGenericRecord;

import java.math.BigDecimal;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EOModeRecouvrement;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOOrgan;
import org.zalmerix.fwkcktlgfcrecette.common.exception.NoResultException;
import org.zalmerix.fwkcktlgfcrecette.common.exception.NonUniqueResultException;

/**
 * TVA, prorata rates, payment and recovery modes, operations.
 */
public class FinderBudgetTest extends FinderTestCase {

    /**
     * O1 carries the prorata links and the recettes tranches; O2 appears only on a dépenses
     * tranche.
     */
    static final EOOrgan O1 = eo("Organ"), O2 = eo("Organ");
    /**
     * Valid rates come back from find by ascending rate, so 5.5 comes before 20.0.
     */
    static final EOGenericRecord TVA20 = eo("Tva", "tvaTaux", new BigDecimal("20.0"), "typeEtat", VALIDE);
    static final EOGenericRecord TVA55 = eo("Tva", "tvaTaux", new BigDecimal("5.5"), "typeEtat", VALIDE);
    static final EOGenericRecord TP100 = eo("TauxProrata", "tapTaux", new BigDecimal("100.00"), "typeEtat", VALIDE);
    /**
     * TP50 has priority 2 and TP30 priority 1, so sorting on orpPriorite gives TP30 then TP50, the
     * reverse of the rate order.
     */
    static final EOGenericRecord TP50 = prorata(50, 2), TP30 = prorata(30, 1);
    static final EOGenericRecord MP1 = eo("ModePaiement", "modValidite", "VALIDE", "exercice", EX2026);
    /**
     * M3 has no modDom, M4 is cancelled and M5 belongs to 2025, so each one falls outside some
     * finder's result; M1 and M5 share code 30.
     */
    static final EOModeRecouvrement M1 = mode(EX2026, "VALIDE", "VIREMENT", "30"), M2 = mode(EX2026, "VALIDE", "ECHEANCIER", "40"),
            M3 = mode(EX2026, "VALIDE", null, "50"), M4 = mode(EX2026, "ANNULE", "CHEQUE", "60"), M5 = mode(EX2025, "VALIDE", "VIREMENT", "30");
    /**
     * The operations differ in one condition each: OP3 and OP4 lack conDateValidAdm, and OP6 has
     * only a dépenses tranche, on O2.
     */
    static final EOGenericRecord OP1 = operation(1, "N", "SUIVI_SIMPLE", date(2026, 1, 5)), OP2 = operation(2, "N", "TRANCHE", date(2026, 1, 5)),
            OP3 = operation(3, "N", "TRANCHE", null), OP4 = operation(4, "N", "SUIVI_SIMPLE", null), OP5 = operation(5, "O", "TRANCHE", date(2026, 1, 5)),
            OP6 = operation(6, "N", "TRANCHE", date(2026, 2, 1));

    static {
        // This cancelled TVA rate is counted by findAll (3 rates) but not returned by find.
        eo("Tva", "tvaTaux", 10, "typeEtat", ANNULE);
        // A cancelled 100 next to TP100, so tauxProrata100 returns TP100 alone only by keeping
        // valid rates.
        eo("TauxProrata", "tapTaux", 100, "typeEtat", ANNULE);
        // Two identical valid 20 rates make findByTaux(EC, 20) throw NonUniqueResultException.
        eo("TauxProrata", "tapTaux", 20, "typeEtat", VALIDE);
        eo("TauxProrata", "tapTaux", 20, "typeEtat", VALIDE);
        // With MP1 these make three payment modes: find on 2026 keeps only the valid 2026 one, and
        // find with a null exercice returns all three.
        eo("ModePaiement", "modValidite", "ANNULE", "exercice", EX2026);
        eo("ModePaiement", "modValidite", "VALIDE", "exercice", EX2025);
        // Tranches link operations to organs: OP2, OP3 and OP5 have recettes tranches on O1, and
        // OP6 only a dépenses tranche on O2.
        eo("OpeTrancheBudget", "operations", list(OP2), "opeTrancheBudgetRecettes", list(eo("OpeTrancheBudgetRec", "organ", O1, "montantRecette", 10)));
        eo("OpeTrancheBudget", "operations", list(OP3), "opeTrancheBudgetRecettes", list(eo("OpeTrancheBudgetRec", "organ", O1, "montantRecette", 5)));
        eo("OpeTrancheBudget", "operations", list(OP5), "opeTrancheBudgetRecettes", list(eo("OpeTrancheBudgetRec", "organ", O1, "montantRecette", 5)));
        eo("OpeTrancheBudget", "operations", list(OP6), "opeTrancheBudgetDepenses", list(eo("OpeTrancheBudgetDep", "organ", O2)));
        save();
    }

    /**
     * A valid prorata rate linked to O1 for 2026 with the given priority; both TP50 and TP30 are
     * made here.
     */
    static EOGenericRecord prorata(int taux, int priorite) {
        return eo("TauxProrata", "tapTaux", taux, "typeEtat", VALIDE,
                "organProratas", list(eo("OrganProrata", "organ", O1, "exercice", EX2026, "orpPriorite", priorite)));
    }

    static EOModeRecouvrement mode(Object exercice, String validite, String dom, String code) {
        return eo("ModeRecouvrement", "exercice", exercice, "modValidite", validite, "modDom", dom, "modCode", code);
    }

    /**
     * OP5 is the only one with conSuppr "O", and that alone keeps it out of findRec although its
     * date and O1 tranche match.
     */
    static EOGenericRecord operation(int conOrdre, String suppr, String pilotage, Object dateValidAdm) {
        return eo("Operation", "conOrdre", conOrdre, "conSuppr", suppr, "codeModePilotage", pilotage, "conDateValidAdm", dateValidAdm);
    }

    /**
     * typeEtatValide must return the very VALIDE record the fixtures use.
     */
    public void testFinderTva() {
        assertSame(VALIDE, FinderTypeEtat.typeEtatValide(EC));
        assertEquals(list(TVA55, TVA20), FinderTva.find(EC));
        assertEquals(3, FinderTva.findAll(EC).count());
    }

    public void testFinderTauxProrata() {
        // Sorted on organProratas.orpPriorite, through a to-many relationship.
        assertEquals(list(TP30, TP50), FinderTauxProrata.find(EC, O1, EX2026));
        // An organ with no prorata link gives an empty array, not null, here with a null exercice.
        assertEquals(0, FinderTauxProrata.find(EC, O2, null).count());
        assertSame(TP100, FinderTauxProrata.tauxProrata100(EC));
        // A rate with no valid record raises NoResultException, and its message gives the rate
        // followed by a % sign.
        try {
            FinderTauxProrata.findByTaux(EC, 75);
            fail();
        } catch (NoResultException e) {
            assertEquals("Le taux de prorata 75 % n'existe pas ou n'est pas valide.", e.getMessage());
        }
        // Only the start of the non-unique message is checked, so text after it may change freely.
        try {
            FinderTauxProrata.findByTaux(EC, 20);
            fail();
        } catch (NonUniqueResultException e) {
            assertTrue(e.getMessage().startsWith("Plusieurs enregistrements existent pour le taux de prorata 20 %."));
        }
    }

    public void testFinderModePaiement() {
        assertEquals(list(MP1), FinderModePaiement.find(EC, EX2026));
        assertEquals(3, FinderModePaiement.find(EC, null).count());
    }

    public void testFinderModeRecouvrement() {
        // modDom != 'ECHEANCIER' leaves out the mode without modDom, as the database does.
        assertEquals(list(M1), FinderModeRecouvrement.findPourTitreAvance(EC, EX2026));
        // findModeRecouvrement matches on modDom, giving M2 here; a null exercice gives null, not
        // a mode from some year.
        assertSame(M2, FinderModeRecouvrement.findModeRecouvrement(EC, EX2026, "ECHEANCIER"));
        assertNull(FinderModeRecouvrement.findModeRecouvrement(EC, null, "ECHEANCIER"));
        // Codes repeat across years (M1 and M5 are both 30), so the exercice is what picks M5.
        assertSame(M5, FinderModeRecouvrement.findModeRecouvrementByExerciceAndModeCode(EC, EX2025, "30"));
        // find keeps the cancelled M4 (4 for 2026), findValides drops it, and findAll spans both
        // years (5).
        assertEquals(4, FinderModeRecouvrement.find(EC, EX2026).count());
        assertEquals(set(M1, M2, M3), set(FinderModeRecouvrement.findValides(EC, EX2026)));
        assertEquals(5, FinderModeRecouvrement.findAll(EC).count());
        // Called without EC, it is checked only to be one of the valid 2026 modes, not a given
        // one.
        EOModeRecouvrement interne = FinderModeRecouvrement.modeRecouvrementPrestationInterne(EX2026);
        assertTrue(set(M1, M2, M3).contains(interne));
    }

    public void testFinderOperation() {
        // SUIVI_SIMPLE ones need conDateValidAdm <> null; tranches need valid operations and, in
        // recettes, the organ.
        assertEquals(set(OP1, OP2), set(FinderOperation.findRec(EC, EX2026, O1)));
        assertEquals(set(OP1, OP2, OP6), set(FinderOperation.findDep(EC, EX2026, O1)));
        // With a null exercice only OP1 is returned.
        assertEquals(list(OP1), FinderOperation.findDep(EC, null, O1));
        // Looked up by conOrdre, OP4 is found although no list finder returns it; an unknown
        // conOrdre gives null.
        assertSame(OP4, FinderOperation.find(EC, 4));
        assertNull(FinderOperation.find(EC, 99));
        // findAll counts all six operations, the suppressed OP5 included.
        assertEquals(6, FinderOperation.findAll(EC).count());
    }
}
