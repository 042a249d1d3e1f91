/*
 * Fetches the TypeEtat rows labelled "VALIDE" and returns the first one; no sort is given, so with
 * several matches the one returned depends on fetch order.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOGenericRecord;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;

public class FinderTypeEtat {

    /**
     * The TypeEtat whose tyetLibelle is "VALIDE"; null when there is none or on a fetch error.
     */
    public static EOGenericRecord typeEtatValide(EOEditingContext ec) {
        EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("tyetLibelle = %@", new NSArray("VALIDE"));
        EOFetchSpecification fs = new EOFetchSpecification("TypeEtat", qual, null);
        try {
            NSArray a = ec.objectsWithFetchSpecification(fs);
            if (a.count() > 0) {
                return (EOGenericRecord) a.objectAtIndex(0);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; callers get null, the same as for no match.
            e.printStackTrace();
        }
        return null;
    }
}
