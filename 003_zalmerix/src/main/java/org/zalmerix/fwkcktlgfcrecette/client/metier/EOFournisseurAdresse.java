/*
 * Generic record for FournisseurAdresse whose only typed accessor returns the related EOAdresse
 * under key adresse.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOFournisseurAdresse extends EOGenericRecord {

    public static final String ENTITY_NAME = "FournisseurAdresse";

    public EOAdresse adresse() {
        return (EOAdresse) valueForKey("adresse");
    }
}
