/*
 * Generic record for ModeRecouvrement, tied to an exercice; exercice() casts the related record to
 * the application's EOExercice.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

import org.zalmerix.application.client.eof.EOExercice;

public class EOModeRecouvrement extends EOGenericRecord {

    public static final String ENTITY_NAME = "ModeRecouvrement";

    public EOExercice exercice() {
        return (EOExercice) valueForKey("exercice");
    }
}
