/*
 * Generic record for Personne; persId reads the persId key cast to Integer.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOPersonne extends EOGenericRecord {

    public static final String ENTITY_NAME = "Personne";

    public Integer persId() {
        return (Integer) valueForKey("persId");
    }
}
