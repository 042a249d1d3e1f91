/*
 * Generic record for the Exercice entity; exeExercice, read as an int year, drives the period
 * qualifier in ToolsCocktailEOF.
 */
package org.zalmerix.application.client.eof;

import com.brimemex.eocontrol.EOGenericRecord;

public class EOExercice extends EOGenericRecord {

    public static final String ENTITY_NAME = "Exercice";

    public Integer exeExercice() {
        return (Integer) valueForKey("exeExercice");
    }

    public Integer exeOrdre() {
        return (Integer) valueForKey("exeOrdre");
    }
}
