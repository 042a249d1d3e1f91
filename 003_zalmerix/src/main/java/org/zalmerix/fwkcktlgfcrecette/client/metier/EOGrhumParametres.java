/*
 * Generic record for GrhumParametres; paramValue reads the paramValue key and casts the stored
 * value to String.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOGrhumParametres extends EOGenericRecord {

    public static final String ENTITY_NAME = "GrhumParametres";

    public String paramValue() {
        return (String) valueForKey("paramValue");
    }
}
