/*
 * Generic record bound to the Gestion entity, with no accessors of its own.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOGestion extends EOGenericRecord {

    public static final String ENTITY_NAME = "Gestion";
}
