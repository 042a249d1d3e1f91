/*
 * Generic record for SectionRecette with setters only, writing the code and libelle keys through
 * takeValueForKey; no getters are declared.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOSectionRecette extends EOGenericRecord {

    public static final String ENTITY_NAME = "SectionRecette";

    public void setCode(String value) {
        takeValueForKey(value, "code");
    }

    public void setLibelle(String value) {
        takeValueForKey(value, "libelle");
    }
}
