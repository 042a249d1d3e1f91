/*
 * Checks the reference-data finders on records built in code: countries with a GRHUM default
 * parameter, gestions opened per exercice, and organs with per-exercice authorisations by
 * TypeEtat. It also covers sections, natures de recette and de dépense with their exercices, and a
 * small tree of origines de recette. The static fields create the records that tests compare by
 * identity, the static block adds the link rows, and save() commits both before any test runs.
 * Each test then calls one finder family and checks membership, counts or null results.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOGenericRecord;
import com.brimemex.foundation.NSArray;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EOOrgan;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOUtilisateur;
import org.zalmerix.fwkcktlgfcrecette.client.remoteCalls.ServerCallParameter;

/**
 * Exercices, parameters, countries, gestions, organs, sections, natures and origines de recette.
 */
public class FinderReferentielTest extends FinderTestCase {

    /**
     * The default country: its cPays matches the GRHUM_C_PAYS_DEFAUT value set in the static
     * block. The second country, 109, only makes findAll return two.
     */
    static final EOGenericRecord FRANCE = eo("ca_Pays", "cPays", "100");
    static final EOGenericRecord G1 = eo("Gestion", "gesCode", "AGC");
    static final EOGenericRecord G2 = eo("Gestion", "gesCode", "SAC");
    static final EOUtilisateur U1 = eo("Utilisateur");
    /**
     * O1 sits at level 2 with no CR. O2 and O3 are level 3, and only O2 is linked to user U1,
     * which lets find with U1 and level 3 return O2 alone.
     */
    static final EOOrgan O1 = eo("Organ", "orgEtab", "UNIV", "orgUb", "UB1", "orgNiv", 2);
    static final EOOrgan O2 = eo("Organ", "orgEtab", "UNIV", "orgUb", "UB1", "orgCr", "CR1", "orgNiv", 3,
            "utilisateurOrgans", list(eo("UtilisateurOrgan", "utilisateur", U1)));
    static final EOOrgan O3 = eo("Organ", "orgEtab", "UNIV", "orgUb", "UB2", "orgCr", "CR2", "orgNiv", 3);
    static final EOGenericRecord S1 = eo("SectionRecette", "code", "S1"), S2 = eo("SectionRecette", "code", "S2");
    /**
     * Each nature carries its exercices through a list of link records keyed by exeOrdre, a plain
     * year number here rather than an exercice record.
     */
    static final EOGenericRecord NR1 = eo("NatureRec", "code", "NR1", "admNatureRecExercices", list(eo("AdmNatureRecExercice", "exeOrdre", 2026)));
    static final EOGenericRecord NR2 = eo("NatureRec", "code", "NR2", "admNatureRecExercices", list(eo("AdmNatureRecExercice", "exeOrdre", 2025)));
    static final EOGenericRecord ND1 = eo("NatureDep", "libelle", "Fonctionnement", "natureDepExercices", list(eo("NatureDepExercice", "exeOrdre", 2026)));
    /**
     * Investissement is linked to both 2026 and 2025, Fonctionnement only to 2026, so only
     * Investissement answers for 2025.
     */
    static final EOGenericRecord ND2 = eo("NatureDep", "libelle", "Investissement",
            "natureDepExercices", list(eo("NatureDepExercice", "exeOrdre", 2026), eo("NatureDepExercice", "exeOrdre", 2025)));
    /** A (root) <- B <- C, D closed before 2026, E cancelled, F opening in 2027. */
    static final EOGenericRecord A = origine("A", null, null, VALIDE, date(2020, 1, 1), null);
    static final EOGenericRecord B = origine("B", 1, A, VALIDE, date(2020, 1, 1), null);
    static final EOGenericRecord C = origine("C", 2, B, VALIDE, date(2026, 3, 1), date(2026, 6, 30));
    static final EOGenericRecord D = origine("D", 1, A, VALIDE, date(2020, 1, 1), date(2025, 12, 31));
    static final EOGenericRecord E = origine("E", 1, A, ANNULE, date(2020, 1, 1), null);
    static final EOGenericRecord F = origine("F", 1, A, VALIDE, date(2027, 1, 1), null);

    static {
        eo("GrhumParametres", "paramKey", "GRHUM_C_PAYS_DEFAUT", "paramValue", "100");
        eo("ca_Pays", "cPays", "109");
        eo("Parametre", "parKey", "LOLF_NIVEAU_DEPENSE", "parValue", "3", "exercice", EX2026);
        // G1 is opened in 2025 and 2026, G2 in 2026 only. That gives three rows, which is why find
        // with a null exercice counts 3 while findAll counts the 2 gestions.
        eo("GestionExercice", "gestion", G1, "exercice", EX2025);
        eo("GestionExercice", "gestion", G1, "exercice", EX2026);
        eo("GestionExercice", "gestion", G2, "exercice", EX2026);
        EOGenericRecord recettes = eo("TypeEtat", "tyetLibelle", "RECETTES"), depenses = eo("TypeEtat", "tyetLibelle", "DEPENSES");
        // For 2026, O1 is authorised for every type, O2 for receipts and O3 for spending; 2025 has
        // O2 only. So the receipt finder returns O1 and O2, findDepense returns O1 and O3, and
        // 2025 returns O2.
        eo("VAdmEbOpAutoriseesForEb", "exercice", EX2026, "organ", O1, "admTypeEtat", eo("TypeEtat", "tyetLibelle", "TOUTES"));
        eo("VAdmEbOpAutoriseesForEb", "exercice", EX2026, "organ", O2, "admTypeEtat", recettes);
        eo("VAdmEbOpAutoriseesForEb", "exercice", EX2026, "organ", O3, "admTypeEtat", depenses);
        eo("VAdmEbOpAutoriseesForEb", "exercice", EX2025, "organ", O2, "admTypeEtat", recettes);
        // F gets no 2026 row, which leaves A to E as the candidates for exercice 2026.
        for (EOGenericRecord origine : new EOGenericRecord[] { A, B, C, D, E }) {
            eo("OrigineRecetteExer", "origineRecette", origine, "exercice", EX2026);
        }
        save();
    }

    /**
     * pere and pereOrigineRecette are passed together, and both are null only for the root A.
     * fermeture may be null.
     */
    static EOGenericRecord origine(String code, Integer pere, EOGenericRecord pereOrigine, EOGenericRecord typeEtat, Object ouverture, Object fermeture) {
        return eo("OrigineRecette", "code", code, "pere", pere, "pereOrigineRecette", pereOrigine, "typeEtat", typeEtat,
                "ouverture", ouverture, "fermeture", fermeture);
    }

    public void testFinderExercice() {
        // With 2025 and 2026 both at 'O' and 2027 at 'P', the finder and the shared application
        // both resolve to 2026.
        assertSame(EX2026, FinderExercice.findExerciceEnCours(EC));
        assertSame(EX2026, APP.getCurrentExercice());
    }

    public void testFinderParametreGrhum() {
        assertEquals("100", FinderParametreGrhum.grhumCPaysDefaut(EC));
        // A key with no row gives null. Only one GRHUM row exists in all.
        assertNull(FinderParametreGrhum.find(EC, "INCONNU"));
        assertEquals(1, FinderParametreGrhum.findAll(EC).count());
    }

    public void testFinderPays() {
        assertSame(FRANCE, FinderPays.findDefault(EC));
        assertEquals(2, FinderPays.findAll(EC).count());
    }

    public void testFinderGestion() {
        assertEquals(list(G1), FinderGestion.find(EC, EX2025));
        assertEquals(set(G1, G2), set(FinderGestion.find(EC, EX2026)));
        assertEquals(3, FinderGestion.find(EC, null).count());
        assertSame(G2, FinderGestion.findByCode(EC, "SAC"));
        assertNull(FinderGestion.findByCode(EC, "XXX"));
        assertEquals(2, FinderGestion.findAll(EC).count());
    }

    public void testFinderOrgan() {
        assertEquals(list(O2), FinderOrgan.find(EC, EX2026, U1, 3));
        assertEquals(set(O1, O2), set(FinderOrgan.find(EC, EX2026, null, null)));
        assertEquals(set(O1, O3), set(FinderOrgan.findDepense(EC, EX2026, null, null)));
        // O2 is the only organ authorised in 2025.
        assertEquals(list(O2), FinderOrgan.find(EC, EX2025, null, null));
        assertSame(O2, FinderOrgan.find(EC, "UNIV", "UB1", "CR1", null));
        // An unknown UB gives null.
        assertNull(FinderOrgan.find(EC, "UNIV", "UB9", null, null));
    }

    public void testFinderSectionRecette() {
        assertEquals(set(S1, S2), set(FinderSectionRecette.find(EC)));
        NSArray withDefault = FinderSectionRecette.findAndAddDefaultValue(EC);
        assertEquals(3, withDefault.count());
        // The added default row comes last, after the two sections, and carries the code DEFAULT.
        assertEquals("DEFAULT", ((EOGenericRecord) withDefault.objectAtIndex(2)).valueForKey("code"));
        assertSame(S2, FinderSectionRecette.findByCode(EC, "S2"));
    }

    public void testFinderNatureRecette() {
        assertEquals(list(NR1), FinderNatureRecette.find(EC, EX2026));
        NSArray withDefault = FinderNatureRecette.findAndAddDefaultValue(EC, EX2025);
        // The default entry is appended after the exercice's natures: NR2 first, then DEFAULT.
        assertSame(NR2, withDefault.objectAtIndex(0));
        assertEquals("DEFAULT", ((EOGenericRecord) withDefault.objectAtIndex(1)).valueForKey("code"));
        assertSame(NR2, FinderNatureRecette.findByCode(EC, "NR2"));
        assertNull(FinderNatureRecette.findByCode(EC, "NR9"));
    }

    public void testFinderNatureDepense() {
        assertEquals(list(ND2), FinderNatureDepense.find(EC, EX2025));
        assertEquals(list(ND1), FinderNatureDepense.findByNatureDep(EC, "Fonctionnement", EX2026));
        // A null exercice places no condition, so Investissement is still found.
        assertEquals(list(ND2), FinderNatureDepense.findByNatureDep(EC, "Investissement", null));
    }

    public void testFinderOrigineRecette() {
        // Roots and parents of other results are left out: A <- B <- C gives C.
        assertEquals(list(C), FinderOrigineRecette.find(EC, EX2026, null));
        // findAll keeps the cancelled E but leaves out D and F, the two whose opening or closing
        // falls outside 2026.
        assertEquals(set(A, B, C, E), set(FinderOrigineRecette.findAll(EC)));
        assertSame(B, FinderOrigineRecette.findByCode(EC, "B"));
        // The LOLF_NIVEAU_DEPENSE parameter exists for 2026 only and comes back as the string "3".
        // For 2025, getParam returns null.
        assertEquals("3", ServerCallParameter.getParam(EC, "LOLF_NIVEAU_DEPENSE", 2026));
        assertNull(ServerCallParameter.getParam(EC, "LOLF_NIVEAU_DEPENSE", 2025));
    }
}
