/*
 * Generic record bound to the ca_Pays entity, with no accessors of its own.
 */
package org.zalmerix.application.client.eof;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOPays extends EOGenericRecord {

    public static final String ENTITY_NAME = "ca_Pays";
}
