/*
 * Generic record bound to the Utilisateur entity, with no accessors of its own.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOUtilisateur extends EOGenericRecord {

    public static final String ENTITY_NAME = "Utilisateur";
}
