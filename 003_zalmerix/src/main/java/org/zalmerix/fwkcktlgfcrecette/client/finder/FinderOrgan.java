/*
 * Fetches organs (EOOrgan) through an editing context. The two list lookups, find and findDepense,
 * both go through findForTypeEtat. It ANDs optional filters on exercise, user and minimum orgNiv
 * with an OR over type-state labels. It then fetches distinct rows of the VAdmEbOpAutoriseesForEb
 * entity with their organ prefetched, and maps each row to its organ. The wrappers differ only in
 * the first label they pass, "RECETTES" or "DEPENSES", each paired with "TOUTES", and any failure
 * becomes an empty array. A separate find returns one Organ matched on orgEtab and optional lower
 * codes, or null.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOKeyValueQualifier;
import com.brimemex.eocontrol.EOOrQualifier;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOOrgan;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOUtilisateur;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOVAdmEbOpAutoriseesForEb;

public final class FinderOrgan {

    private FinderOrgan() {
    }

    /**
     * Recherche les organs autorisé en recette à partir du niveau orgNivMinimum
     * pour un exercice et un utilisateur
     * une liste d'organ est renvoyé
     */
    public static NSArray<EOOrgan> find(EOEditingContext ec, EOExercice exercice, EOUtilisateur utilisateur, Integer orgNivMinimum) {

        try {

            // The two labels are ORed, so a view row qualifies when admTypeEtat.tyetLibelle is
            // either RECETTES or TOUTES.
            return findForTypeEtat(ec, exercice, utilisateur, orgNivMinimum, "RECETTES", "TOUTES");

        } catch (Exception e) {
            // The stack trace is printed and the method falls through to an empty array, so
            // callers get an empty list rather than null.
            e.printStackTrace();
        }
        return new NSArray<EOOrgan>();
    }

    public static NSArray<EOOrgan> findDepense(EOEditingContext ec, EOExercice exercice, EOUtilisateur utilisateur, Integer orgNivMinimum) {

        try {

            return findForTypeEtat(ec, exercice, utilisateur, orgNivMinimum, "DEPENSES", "TOUTES");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new NSArray<EOOrgan>();
    }

    /**
     * The path starts at the view row, hence the organ. prefix; with 2, organs whose orgNiv is 2
     * or higher pass.
     */
    private static EOQualifier qualOrgNivMin(final Integer orgNivMinimum) {
        return EOQualifier.qualifierWithQualifierFormat("organ.orgNiv >= %@", new NSArray(orgNivMinimum));
    }

    /**
     * The path crosses organ.utilisateurOrgans, so a view row matches when one of its organ's
     * linked entries points at this user; the single qualifier is wrapped in an AND.
     */
    private static EOQualifier qualUtilisateur(final EOUtilisateur utilisateur) {
        return new EOAndQualifier(new NSArray(new EOQualifier[] {
                EOQualifier.qualifierWithQualifierFormat("organ.utilisateurOrgans.utilisateur = %@", new NSArray(utilisateur))
        }));
    }

    /**
     * Builds one equality qualifier per label and joins them with OR; for ("DEPENSES", "TOUTES")
     * that gives tyetLibelle = DEPENSES OR tyetLibelle = TOUTES.
     */
    private static EOQualifier qualTypeEtatStr(final String... typeEtatStrs) {
        final NSMutableArray<EOQualifier> quals = new NSMutableArray<EOQualifier>();
        for (String typeEtatStr : typeEtatStrs) {
            quals.add(EOQualifier.qualifierWithQualifierFormat("admTypeEtat.tyetLibelle = %@", new NSArray(typeEtatStr)));
        }
        return new EOOrQualifier(quals);
    }

    /**
     * A null exercise, user or level omits that filter rather than matching null; with all three
     * null, only the type-state filter applies.
     */
    private static NSArray<EOOrgan> findForTypeEtat(EOEditingContext ec, EOExercice exercice, EOUtilisateur utilisateur, Integer orgNivMinimum, String... typeEtatStr) {

        NSMutableArray<EOQualifier> quals = new NSMutableArray<EOQualifier>();

        if (exercice != null) {
            quals.add(new EOKeyValueQualifier("exercice", EOQualifier.QualifierOperatorEqual, exercice));
        }

        if (utilisateur != null) {
            quals.add(qualUtilisateur(utilisateur));
        }

        if (orgNivMinimum != null) {
            quals.add(qualOrgNivMin(orgNivMinimum));
        }

        quals.add(qualTypeEtatStr(typeEtatStr));

        final EOFetchSpecification fs = new EOFetchSpecification("VAdmEbOpAutoriseesForEb", new EOAndQualifier(quals), null);
        // Prefetching organ loads the related organs in the same round trip, so the organ() calls
        // in the loop below do not each trigger a fetch.
        fs.setPrefetchingRelationshipKeyPaths(new NSArray<String>("organ"));
        // Distinct applies to view rows; the loop below does not remove repeated organs, so two
        // rows pointing at one organ yield it twice.
        fs.setUsesDistinct(true);
        NSArray<EOVAdmEbOpAutoriseesForEb> organsAutorises = (NSArray<EOVAdmEbOpAutoriseesForEb>) ec.objectsWithFetchSpecification(fs);

        NSMutableArray<EOOrgan> organs = new NSMutableArray<EOOrgan>();
        for (EOVAdmEbOpAutoriseesForEb organAutorise : organsAutorises) {
            organs.add(organAutorise.organ());
        }
        return organs;

    }

    /**
     * orgEtab is always part of the filter, and each non-null lower code narrows the match. There
     * is no sort ordering, so with several matches the first row returned is kept. With no match,
     * objectAtIndex(0) throws, and the catch returns null.
     */
    public static EOOrgan find(EOEditingContext ec, String orgEtab, String orgUb, String orgCr, String orgSousCr) {
        NSMutableArray quals = new NSMutableArray();

        quals.addObject(EOQualifier.qualifierWithQualifierFormat("orgEtab = %@", new NSArray(orgEtab)));
        if (orgUb != null) {
            quals.addObject(EOQualifier.qualifierWithQualifierFormat("orgUb = %@", new NSArray(orgUb)));
        }
        if (orgCr != null) {
            quals.addObject(EOQualifier.qualifierWithQualifierFormat("orgCr = %@", new NSArray(orgCr)));
        }
        if (orgSousCr != null) {
            quals.addObject(EOQualifier.qualifierWithQualifierFormat("orgSouscr = %@", new NSArray(orgSousCr)));
        }

        final EOFetchSpecification fs = new EOFetchSpecification("Organ", new EOAndQualifier(quals), null);
        try {
            return (EOOrgan) ec.objectsWithFetchSpecification(fs).objectAtIndex(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
