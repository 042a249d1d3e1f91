/*
 * Generic record for PlancoVisa holding two separate links to EOPlanComptable, planComptableTva
 * and planComptableCtp, each read under its own key.
 */
package org.zalmerix.fwkcktlgfcrecette.client.metier;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOPlancoVisa extends EOGenericRecord {

    public static final String ENTITY_NAME = "PlancoVisa";

    public EOPlanComptable planComptableTva() {
        return (EOPlanComptable) valueForKey("planComptableTva");
    }

    public EOPlanComptable planComptableCtp() {
        return (EOPlanComptable) valueForKey("planComptableCtp");
    }
}
