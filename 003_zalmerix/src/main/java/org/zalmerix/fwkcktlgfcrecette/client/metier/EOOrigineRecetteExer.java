/*
 * Generic record for OrigineRecetteExer that links to one EOOrigineRecette, read under key
 * origineRecette.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOOrigineRecetteExer extends EOGenericRecord {

    public static final String ENTITY_NAME = "OrigineRecetteExer";

    public EOOrigineRecette origineRecette() {
        return (EOOrigineRecette) valueForKey("origineRecette");
    }
}
