/*
 * Checks the finders for personnes, individus and fournisseurs, and for their addresses and bank
 * details. Three personnes spread over two structures each get one fournisseur, differing in type
 * ('C' or 'F') and validity, and three individus point back at them. The static block then adds an
 * internal-fournisseur row and two address rows and saves. Searches are checked for case, accents
 * and literal special characters, and combined filters for how fournisseur type and structure
 * narrow the individus.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOGenericRecord;
import com.brimemex.foundation.NSArray;

import org.zalmerix.application.common.utilities.InQualifier;
import org.zalmerix.fwkcktlgfcrecette.client.EFournisseurType;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOFournisUlr;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOPersonne;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOStructureUlr;

/**
 * Personnes, individus, fournisseurs, their addresses and bank details.
 */
public class FinderTiersTest extends FinderTestCase {

    /**
     * S1 holds P1 and P3, and S2 holds P2, through RepartStructure link rows.
     */
    static final EOStructureUlr S1 = eo("StructureUlr", "cStructure", "S1"), S2 = eo("StructureUlr", "cStructure", "S2");
    static final EOPersonne P1 = personne(1, "DURAND Paul", S1), P2 = personne(2, "MARTIN (Jean)", S2), P3 = personne(3, "DUPONT Elodie", S1);
    /**
     * F1 is a valid 'C' of P3, F2 a valid 'F' of P2, and F3 an invalid 'F' of P1. persId is copied
     * from each personne, so F2 carries 2.
     */
    static final EOFournisUlr F1 = fournisseur(10, "O", "C", P3), F2 = fournisseur(11, "O", "F", P2), F3 = fournisseur(12, "N", "F", P1);
    /**
     * I1 is valid, in S1, and has a nomPatronymique. I2 is invalid and has no structure. I3 is
     * valid and in S2.
     */
    static final EOGenericRecord I1 = individu(1, "Dupont", "Elodie", "DUPONT ELODIE", "O", "LEGRAND", P3, S1);
    static final EOGenericRecord I2 = individu(2, "Dupont", "Marc", "DUPONT MARC", "N", null, P1, null);
    static final EOGenericRecord I3 = individu(3, "Martin", "Jean", "MARTIN JEAN", "O", null, P2, S2);
    static final EOGenericRecord ADRESSE = eo("Adresse");
    static final EOGenericRecord RIB = eo("RibfourUlr", "ribOrdre", 5);

    static {
        // persId 2 marks F2 as internal; F1, with persId 3, is not.
        eo("VFournisInterne", "persId", 2);
        // Only F1 (fouOrdre 10) gets an address. F2's row has none and F3 has no row, so both give
        // null.
        eo("FournisseurAdresse", "fouOrdre", 10, "adresse", ADRESSE);
        eo("FournisseurAdresse", "fouOrdre", 11);
        save();
    }

    static EOPersonne personne(int persId, String nomPrenom, EOStructureUlr structure) {
        return eo("Personne", "persId", persId, "persNomPrenom", nomPrenom, "repartStructures", list(eo("RepartStructure", "structureUlr", structure)));
    }

    static EOFournisUlr fournisseur(int fouOrdre, String valide, String type, EOPersonne personne) {
        // Setting fournisUlrs replaces the personne's list, so a personne keeps only the last
        // fournisseur built for it.
        EOFournisUlr fournisseur = eo("FournisUlr", "fouOrdre", fouOrdre, "fouValide", valide, "fouType", type, "personne", personne, "persId", personne.persId());
        personne.takeValueForKey(list(fournisseur), "fournisUlrs");
        return fournisseur;
    }

    static EOGenericRecord individu(int no, String nom, String prenom, String nomPrenom, String valide, String nomPatronymique, EOPersonne personne, EOStructureUlr structure) {
        // nomUsuel is the uppercased display name. A null structure gives an empty
        // repartStructures array rather than null.
        return eo("IndividuUlr", "noIndividu", no, "nomAffichage", nom, "prenomAffichage", prenom, "personne_persNomPrenom", nomPrenom, "temValide", valide,
                "nomUsuel", nom.toUpperCase(), "nomPatronymique", nomPatronymique, "prenom", prenom, "personne", personne,
                "repartStructures", structure == null ? new NSArray() : list(eo("RepartStructure", "structureUlr", structure)));
    }

    public void testFinderPersonne() {
        // Matching ignores case, so "dur" finds P1.
        assertEquals(list(P1), FinderPersonne.find(EC, "dur"));
        // Outside the * wildcards, the searched text is literal.
        assertEquals(list(P2), FinderPersonne.find(EC, "n (j"));
        // A dot matching any character would hit letters in P2's name, so no result shows the dot
        // is taken literally.
        assertEquals(0, FinderPersonne.find(EC, "R.I").count());
        // A null text places no condition and returns all three personnes.
        assertEquals(3, FinderPersonne.find(EC, null).count());
        assertSame(P2, FinderPersonne.findByPrimaryKey(EC, 2));
        assertEquals(3, FinderPersonne.findAll(EC).count());
    }

    public void testFinderIndividuUlr() {
        // Only the accentless term matches "DUPONT ELODIE".
        assertEquals(list(I1), FinderIndividuUlr.find(EC, "Élodie", null, null));
        // I2 shares the name but is left out here, while the five-argument find below returns it.
        // I2 differs from I1 by temValide 'N', by having no structure, and by its fournisseur F3
        // being invalid.
        assertEquals(list(I1), FinderIndividuUlr.find(EC, "dupont", null, EFournisseurType.TOUS));
        // FOURNISSEUR keeps I3, whose personne P2 has the valid 'F' F2. I2's F3 is also 'F' but
        // invalid.
        assertEquals(list(I3), FinderIndividuUlr.find(EC, null, null, EFournisseurType.FOURNISSEUR));
        // CLIENT with S1 keeps I1, because P3's F1 is a valid 'C'.
        assertEquals(list(I1), FinderIndividuUlr.find(EC, null, S1, EFournisseurType.CLIENT));
        assertEquals(set(I1, I2), set(FinderIndividuUlr.find(EC, "dupont", null, null, null)));
        // Only I1 has a nomPatronymique, and this text matches it.
        assertEquals(list(I1), FinderIndividuUlr.find(EC, null, "legrand", null, null));
        // With no name part, the empty OR places no condition.
        assertEquals(list(I3), FinderIndividuUlr.find(EC, null, null, null, S2));
        assertSame(I3, FinderIndividuUlr.findByPrimaryKey(EC, 3));
        assertEquals(3, FinderIndividuUlr.findAll(EC).count());
    }

    public void testFinderFournisUlr() {
        // personne.repartStructures.structureUlr.cStructure; F3 is not valid.
        assertEquals(list(F1), FinderFournisUlr.find(EC, "S1"));
        // The lookup by personne returns P2's single fournisseur.
        assertSame(F2, FinderFournisUlr.find(EC, P2));
        assertSame(F3, FinderFournisUlr.findByPrimaryKey(EC, 12));
        assertEquals(3, FinderFournisUlr.findAll(EC).count());
        assertTrue(FinderFournisUlr.estFournisseurInterne(EC, F2));
        assertFalse(FinderFournisUlr.estFournisseurInterne(EC, F1));
        // An IN qualifier on an empty list matches nothing, not even F2's persId.
        assertFalse(new InQualifier("persId", new NSArray()).evaluateWithObject(F2));
    }

    public void testFinderFournisseurAdresse() {
        assertSame(ADRESSE, FinderFournisseurAdresse.findAdresse(EC, F1));
        assertNull(FinderFournisseurAdresse.findAdresse(EC, F2));
        assertNull(FinderFournisseurAdresse.findAdresse(EC, F3));
    }

    public void testFinderRibfourUlr() {
        assertSame(RIB, FinderRibfourUlr.findByRibOrdre(EC, 5));
        assertNull(FinderRibfourUlr.findByRibOrdre(EC, 6));
    }
}
