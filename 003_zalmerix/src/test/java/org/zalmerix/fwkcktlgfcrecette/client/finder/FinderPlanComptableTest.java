/*
 * Checks the plan comptable finders against eight accounts built in a static block. Seven belong
 * to exercice 2026, across classes 1, 4, 6 and 7, with natures 'R' and 'D', and one of them is
 * cancelled; the eighth is a 2025 copy of 7061. Rows of the two TVA entities and of PlancoVisa
 * point back at these accounts, and save() commits everything once before any test reads it. Tests
 * compare account numbers as sets through numeros, or compare counts and identities.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOGenericRecord;
import com.brimemex.foundation.NSArray;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EOModeRecouvrement;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPlanComptable;

/**
 * Plan comptable and the finders built on it.
 */
public class FinderPlanComptableTest extends FinderTestCase {

    /**
     * pcoValidite is a plain string here. P7062 is the only cancelled account, and P7061_2025
     * shares its number with P7061, so lookups by number must pick by exercice.
     */
    static final EOPlanComptable P1021 = pco("1021", "R", "VALIDE", EX2026), P181 = pco("181", "R", "VALIDE", EX2026),
            P4111 = pco("4111", "R", "VALIDE", EX2026), P44571 = pco("44571", "R", "VALIDE", EX2026), P6061 = pco("6061", "D", "VALIDE", EX2026),
            P7061 = pco("7061", "R", "VALIDE", EX2026), P7062 = pco("7062", "R", "ANNULE", EX2026), P7061_2025 = pco("7061", "R", "VALIDE", EX2025);
    /**
     * Only its exercice is set. Passed to findPlancoCtp with no account, it still leads to the
     * 2025 visa row.
     */
    static final EOModeRecouvrement MODE_2025 = eo("ModeRecouvrement", "exercice", EX2025);

    static {
        // Both entities get the same three rows: a valid and a cancelled one on 44571 (2026), and
        // a valid one on the 2025 account. Filtering by exercice 2026 keeps one row, filtering by
        // validity alone keeps two, and findAll returns all three.
        for (String entity : new String[] { "PlanComptableTva", "PlanComptableTvaReaivta" }) {
            eo(entity, "pcoValidite", "VALIDE", "planComptable", P44571);
            eo(entity, "pcoValidite", "ANNULE", "planComptable", P44571);
            eo(entity, "pcoValidite", "VALIDE", "planComptable", P7061_2025);
        }
        // The 2026 row ties 7061 to TVA account 44571 and counterpart 4111. The 2025 row has
        // counterpart 1021 but no TVA account.
        eo("PlancoVisa", "planComptable", P7061, "exercice", EX2026, "planComptableTva", P44571, "planComptableCtp", P4111);
        eo("PlancoVisa", "planComptable", P7061_2025, "exercice", EX2025, "planComptableCtp", P1021);
        save();
    }

    /**
     * Builds one PlanComptable in EC with a number, a nature ('R' or 'D' here), a validity string
     * and an exercice. Nothing is saved until the static block calls save().
     */
    static EOPlanComptable pco(String num, String nature, String validite, Object exercice) {
        return eo("PlanComptable", "pcoNum", num, "pcoNature", nature, "pcoValidite", validite, "exercice", exercice);
    }

    /**
     * Reads pcoNum from every element and turns the array into a set, so order and repeats vanish:
     * the 2025 and 2026 accounts numbered 7061 count once.
     */
    static Object numeros(NSArray planComptables) {
        return set((NSArray) planComptables.valueForKey("pcoNum"));
    }

    public void testFinderPlanComptable() {
        // 7062 exists only as a cancelled account, so the valid-only lookup gives null, while
        // findById, taking the year as an int, returns it. With year 2025 the valid-only lookup
        // picks the 2025 7061 out of the two. A null exercice finds nothing.
        assertNull(FinderPlanComptable.findOnlyValid(EC, EX2026, "7062"));
        assertSame(P7062, FinderPlanComptable.findById(EC, 2026, "7062"));
        assertSame(P7061_2025, FinderPlanComptable.findOnlyValid(EC, 2025, "7061"));
        assertNull(FinderPlanComptable.find(EC, null, "7061", false));
    }

    public void testFinderPlancoCreditRec() {
        // Classes 1 and 7 of nature 'R', class 18 left out, with and without an exercice.
        assertEquals(set("1021", "7061", "7062"), numeros(FinderPlancoCreditRec.find(EC, EX2026)));
        // Without an exercice the 2025 7061 is found too. That makes 4 accounts but, through
        // numeros, the same 3 numbers, hence the count of 4 on the next line. 7062 being kept
        // shows validity is not filtered.
        assertEquals(set("1021", "7061", "7062"), numeros(FinderPlancoCreditRec.find(EC)));
        assertEquals(4, FinderPlancoCreditRec.find(EC).count());
    }

    public void testFinderPlancoCreditRecReautimp() {
        assertEquals(list(P7061_2025), FinderPlancoCreditRecReautimp.find(EC, EX2025));
        // Every 2026 account counts, whatever its nature or validity: 1021, 181, 4111, 44571,
        // 6061, 7061 and 7062 make 7. Without an exercice the 2025 7061 adds the eighth.
        assertEquals(7, FinderPlancoCreditRecReautimp.find(EC, EX2026).count());
        assertEquals(8, FinderPlancoCreditRecReautimp.find(EC).count());
    }

    public void testFinderPlancoCreditDep() {
        assertEquals(list(P6061), FinderPlancoCreditDep.find(EC, null, EX2026));
        // 6061 is the only 'D' account and belongs to 2026, so 2025 gives none. With no exercice
        // argument the finder also returns nothing.
        assertEquals(0, FinderPlancoCreditDep.find(EC, null, EX2025).count());
        assertEquals(0, FinderPlancoCreditDep.find(EC).count());
    }

    public void testFinderPlanComptableTva() {
        NSArray valides = FinderPlanComptableTva.find(EC, EX2026);
        // Of the three valid and cancelled rows, only the valid one on a 2026 account remains.
        assertEquals(1, valides.count());
        assertSame(P44571, ((EOGenericRecord) valides.objectAtIndex(0)).valueForKey("planComptable"));
        assertEquals(2, FinderPlanComptableTva.find(EC).count());
        assertEquals(3, FinderPlanComptableTva.findAll(EC).count());
    }

    public void testFinderPlanComptableTvaReaitva() {
        NSArray valides = FinderPlanComptableTvaReaitva.find(EC, EX2025);
        assertEquals(1, valides.count());
        assertSame(P7061_2025, ((EOGenericRecord) valides.objectAtIndex(0)).valueForKey("planComptable"));
        assertEquals(2, FinderPlanComptableTvaReaitva.find(EC).count());
        assertEquals(3, FinderPlanComptableTvaReaitva.findAll(EC).count());
    }

    public void testFinderPlancoVisa() {
        assertSame(P44571, FinderPlancoVisa.findPlancoTva(EC, P7061, EX2026));
        // No visa row pairs P7061 with exercice 2025, because the 2025 row is on P7061_2025 and
        // has no TVA account, so the lookup yields null.
        assertNull(FinderPlancoVisa.findPlancoTva(EC, P7061, EX2025));
        // Without a mode de recouvrement, the exercice en cours (2026).
        assertSame(P4111, FinderPlancoVisa.findPlancoCtp(EC, null, P7061));
        // With no account given, the mode's exercice 2025 alone selects the 2025 row and its
        // counterpart 1021.
        assertSame(P1021, FinderPlancoVisa.findPlancoCtp(EC, MODE_2025, null));
        // There is one visa row per exercice: 2026 yields one, and findAll yields both.
        assertEquals(1, FinderPlancoVisa.find(EC, null, EX2026).count());
        assertEquals(2, FinderPlancoVisa.findAll(EC).count());
    }
}
