/*
 * Generic record for OrigineRecette that points to another OrigineRecette: pere reads an Integer
 * key, pereOrigineRecette the related record of the same type.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOOrigineRecette extends EOGenericRecord {

    public static final String ENTITY_NAME = "OrigineRecette";

    public Integer pere() {
        return (Integer) valueForKey("pere");
    }

    public EOOrigineRecette pereOrigineRecette() {
        return (EOOrigineRecette) valueForKey("pereOrigineRecette");
    }
}
