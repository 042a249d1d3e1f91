/*
 * Generic record for FournisUlr, exposing its fouOrdre number and its related EOPersonne, both
 * read by key through valueForKey.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOFournisUlr extends EOGenericRecord {

    public static final String ENTITY_NAME = "FournisUlr";

    public Integer fouOrdre() {
        return (Integer) valueForKey("fouOrdre");
    }

    public EOPersonne personne() {
        return (EOPersonne) valueForKey("personne");
    }
}
