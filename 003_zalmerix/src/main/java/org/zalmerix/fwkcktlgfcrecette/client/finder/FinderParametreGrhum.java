/*
 * Reads rows of the GrhumParametres entity. find returns the first row whose paramKey equals the
 * given key, or null on any failure, including no match. grhumCPaysDefaut builds on find to read
 * the value stored under GRHUM_C_PAYS_DEFAUT.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfcrecette.client.metier.EOGrhumParametres;

public class FinderParametreGrhum {

    public static NSArray findAll(EOEditingContext ec) {
        final EOFetchSpecification fs = new EOFetchSpecification("GrhumParametres", null, null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    public static EOGrhumParametres find(EOEditingContext ec, String parKey) {
        NSMutableArray quals = new NSMutableArray();
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("paramKey=%@", new NSArray(parKey)));
        EOFetchSpecification fs = new EOFetchSpecification("GrhumParametres", new EOAndQualifier(quals), null);

        try {
            // With no match, objectAtIndex(0) throws, and the catch returns null without printing,
            // unlike findAll.
            return (EOGrhumParametres) ec.objectsWithFetchSpecification(fs).objectAtIndex(0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String grhumCPaysDefaut(EOEditingContext ec) {
        try {
            // When find returns null, the paramValue() call throws, and the catch turns that into
            // null as well.
            return FinderParametreGrhum.find(ec, "GRHUM_C_PAYS_DEFAUT").paramValue();
        } catch (Exception e) {
            return null;
        }
    }

}
