/*
 * Generic record for OpeTrancheBudget; operations() returns the value under key operations, cast
 * unchecked to an NSArray of EOOperation.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;
import com.brimemex.foundation.NSArray;

public class EOOpeTrancheBudget extends EOGenericRecord {

    public static final String ENTITY_NAME = "OpeTrancheBudget";

    @SuppressWarnings("unchecked")
    public NSArray<EOOperation> operations() {
        return (NSArray<EOOperation>) valueForKey("operations");
    }
}
