/*
 * Record of the VFournisInterne entity with one fetch helper, which builds a fetch specification
 * from the given qualifier and sort orderings and runs it in the given editing context.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOGenericRecord;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;

/**
 * Vue des fournisseurs internes (persId).
 */
public class VFournisInterne extends EOGenericRecord {

    public static final String ENTITY_NAME = "VFournisInterne";

    @SuppressWarnings("unchecked")
    public static NSArray<VFournisInterne> fetchAll(EOEditingContext ec, EOQualifier qualifier, NSArray sortOrderings, boolean usesDistinct) {
        EOFetchSpecification fs = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
        fs.setUsesDistinct(usesDistinct);
        return ec.objectsWithFetchSpecification(fs);
    }
}
