/*
 * Static lookups of IndividuUlr records through an EOEditingContext. Each method builds an
 * EOFetchSpecification on that entity, optionally narrowed by AND-combined qualifiers, and runs it
 * on the given context. No state is shared between calls. Fetch failures are printed and become an
 * empty NSArray, or null for the single-record lookup.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOOrQualifier;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfcrecette.client.EFournisseurType;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOIndividuUlr;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOStructureUlr;
import org.zalmerix.fwkcktlgfcrecette.client.qualifier.Qualifiers;
import org.zalmerix.fwkcktlwebapp.common.util.StringCtrl;

public class FinderIndividuUlr {

    /**
     * With no qualifier and no sort order, every IndividuUlr the context can fetch is returned, in
     * data-source order.
     */
    public static NSArray findAll(EOEditingContext ec) {
        EOFetchSpecification fs = new EOFetchSpecification("IndividuUlr", null, null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    /**
     * Returns null for a null key, when no row has this noIndividu, or when the fetch throws;
     * otherwise the first row of the result.
     */
    public static EOIndividuUlr findByPrimaryKey(EOEditingContext ec, Object pk) {
        EOIndividuUlr result = null;
        if (pk == null) {
            return null;
        }
        EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("noIndividu = %@", new NSArray(pk));
        EOFetchSpecification fs = new EOFetchSpecification("IndividuUlr", qual, null);
        // Refetched objects overwrite values already cached in the context, so the record returned
        // reflects the stored data.
        fs.setRefreshesRefetchedObjects(true);
        try {
            NSArray a = ec.objectsWithFetchSpecification(fs);
            if (a != null && a.count() > 0) {
                result = (EOIndividuUlr) a.objectAtIndex(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Only the temValide test is mandatory, so with every other argument null the result is each
     * IndividuUlr whose temValide is "O".
     */
    public static NSArray find(EOEditingContext ec, String persNomPrenom, EOStructureUlr structureUlr, EFournisseurType fournisseurType) {
        NSMutableArray quals = new NSMutableArray();
        if (persNomPrenom != null) {
            // The text is wrapped in * wildcards and matched case-insensitively against the
            // display last and first names as typed, and against personne_persNomPrenom with
            // accents removed; e.g. "lef" becomes "*lef*".
            quals.addObject(EOQualifier.qualifierWithQualifierFormat("nomAffichage caseInsensitiveLike %@ or prenomAffichage caseInsensitiveLike %@ "
                    + "or personne_persNomPrenom caseInsensitiveLike %@  ", new NSArray(new Object[] {
                    "*" + persNomPrenom + "*", "*" + persNomPrenom + "*", "*" + StringCtrl.stringWithoutAccent(persNomPrenom) + "*" })));
        }
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("temValide = %@", new NSArray(new Object[] { "O" })));

        if (structureUlr != null) {
            quals.addObject(EOQualifier.qualifierWithQualifierFormat("repartStructures.structureUlr"
                    + " = %@", new NSArray(structureUlr)));
        }

        // TOUS, like null, adds no supplier-type filter; any other value is compared by its code
        // through the PERSONNE_FOURNISSEUR_TYPE factory.
        if (fournisseurType != null && !EFournisseurType.TOUS.equals(fournisseurType)) {
            quals.addObject(Qualifiers.getQualifierFactory(Qualifiers.QualifierKey.PERSONNE_FOURNISSEUR_TYPE).build(EOQualifier.QualifierOperatorEqual,
                    fournisseurType.getCode()));
        }

        EOFetchSpecification fs = new EOFetchSpecification("IndividuUlr", new EOAndQualifier(quals), null);
        // Distinct keeps an individual once even when a join through repartStructures matches
        // several rows.
        fs.setUsesDistinct(true);
        fs.setRefreshesRefetchedObjects(true);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    /**
     * The non-null name criteria are ORed, each as a case-insensitive *value* match, then ANDed
     * with the optional structure filter; e.g. prenom "ann" matches "Marianne". Unlike the other
     * overload, there is no temValide test and no refresh of refetched objects.
     */
    public static NSArray find(EOEditingContext ec, String nomUsuel, String nomPatronymique, String prenom, EOStructureUlr structureUlr) {
        NSMutableArray quals = new NSMutableArray();
        NSMutableArray orQuals = new NSMutableArray();
        if (nomUsuel != null) {
            orQuals.addObject(EOQualifier.qualifierWithQualifierFormat("nomUsuel caseInsensitiveLike %@", new NSArray(
                    "*" + nomUsuel + "*")));
        }
        if (nomPatronymique != null) {
            orQuals.addObject(EOQualifier.qualifierWithQualifierFormat("nomPatronymique caseInsensitiveLike %@", new NSArray(
                    "*" + nomPatronymique + "*")));
        }
        if (prenom != null) {
            orQuals.addObject(EOQualifier.qualifierWithQualifierFormat("prenom caseInsensitiveLike %@", new NSArray("*"
                    + prenom + "*")));
        }
        quals.addObject(new EOOrQualifier(orQuals));
        if (structureUlr != null) {
            quals.addObject(EOQualifier.qualifierWithQualifierFormat("repartStructures.structureUlr"
                    + " = %@", new NSArray(structureUlr)));
        }
        EOFetchSpecification fs = new EOFetchSpecification("IndividuUlr", new EOAndQualifier(quals), null);
        fs.setUsesDistinct(true);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

}
