package org.zalmerix.fwkcktlgfcrecette.client.factory;

import com.brimemex.eocontrol.EOClassDescription;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOGenericRecord;

public class Factory {

    /**
     * A new object of the entity, inserted into editingContext: the next saveChanges() stores it.
     */
    public static EOGenericRecord instanceForEntity(EOEditingContext editingContext, String entityName) {
        EOGenericRecord eo = EOClassDescription.classDescriptionForEntityName(entityName).createInstanceWithEditingContext(editingContext);
        editingContext.insertObject(eo);
        return eo;
    }
}
