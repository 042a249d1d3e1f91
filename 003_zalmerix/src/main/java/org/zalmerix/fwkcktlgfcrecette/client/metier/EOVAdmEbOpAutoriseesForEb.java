/*
 * Record of the VAdmEbOpAutoriseesForEb entity; organ() reads the organ key and casts it to
 * EOOrgan.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOVAdmEbOpAutoriseesForEb extends EOGenericRecord {

    public static final String ENTITY_NAME = "VAdmEbOpAutoriseesForEb";

    public EOOrgan organ() {
        return (EOOrgan) valueForKey("organ");
    }
}
