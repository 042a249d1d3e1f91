/*
 * Fetches countries from the ca_Pays entity. findDefault chains two lookups: it reads the default
 * country code through FinderParametreGrhum, then fetches the ca_Pays row whose cPays equals that
 * code.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.application.client.eof.EOPays;

public class FinderPays {

    public static NSArray findAll(EOEditingContext ec) {
        final EOFetchSpecification fs = new EOFetchSpecification("ca_Pays", null, null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    public static EOPays findDefault(EOEditingContext ec) {
        final String cPaysDefaut = FinderParametreGrhum.grhumCPaysDefaut(ec);
        // A missing parameter ends the lookup here with null, and no country fetch is made.
        if (cPaysDefaut == null) {
            return null;
        }

        NSMutableArray quals = new NSMutableArray();
        quals.addObject(EOQualifier.qualifierWithQualifierFormat("cPays = %@", new NSArray(cPaysDefaut)));

        EOFetchSpecification fs = new EOFetchSpecification("ca_Pays", new EOAndQualifier(quals), null);
        try {
            NSArray a = ec.objectsWithFetchSpecification(fs);
            // Checking the count before indexing means an unknown code returns null without going
            // through the exception path.
            if (a != null && a.count() > 0) {
                return (EOPays) a.objectAtIndex(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
