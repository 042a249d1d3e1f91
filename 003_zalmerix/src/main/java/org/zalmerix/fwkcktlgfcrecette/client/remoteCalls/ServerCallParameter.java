package org.zalmerix.fwkcktlgfcrecette.client.remoteCalls;

import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOGenericRecord;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;

public class ServerCallParameter {

    /**
     * The value (parValue) of the Parametre row with this key for this exercice, or null when there
     * is none.
     */
    public static String getParam(EOEditingContext ec, String key, Integer exercice) {
        EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("parKey = %@ AND exercice.exeExercice = %@", new NSArray(new Object[] { key, exercice }));
        NSArray params = ec.objectsWithFetchSpecification(new EOFetchSpecification("Parametre", qual, null));
        return params.count() > 0 ? (String) ((EOGenericRecord) params.objectAtIndex(0)).valueForKey("parValue") : null;
    }
}
