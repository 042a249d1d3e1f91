/*
 * Generic record for TauxProrata whose localInstanceIn override only narrows the return type, so
 * callers get an EOTauxProrata without casting.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOGenericRecord;

public class EOTauxProrata extends EOGenericRecord {

    public static final String ENTITY_NAME = "TauxProrata";

    @Override
    public EOTauxProrata localInstanceIn(EOEditingContext ec) {
        return (EOTauxProrata) super.localInstanceIn(ec);
    }
}
