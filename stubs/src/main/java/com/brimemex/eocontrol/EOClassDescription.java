/*
 * Stand-in for the host's Enterprise Objects framework (EOControl): the model is reduced to the
 * class of each entity, read from every eomodel.properties resource (Entity=fully.qualified.Class).
 * See the README.
 */
package com.brimemex.eocontrol;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Properties;

public class EOClassDescription {

    private static Properties model;

    private final String entityName;
    private final Class<?> recordClass;

    private EOClassDescription(String entityName, Class<?> recordClass) {
        this.entityName = entityName;
        this.recordClass = recordClass;
    }

    /** An entity without a line in the model gets plain EOGenericRecords. */
    public static EOClassDescription classDescriptionForEntityName(String entityName) {
        String className = model().getProperty(entityName);
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            return new EOClassDescription(entityName, className == null ? EOGenericRecord.class : Class.forName(className.trim(), true, loader));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("eomodel.properties: no class for entity " + entityName, e);
        }
    }

    /** A new object of the entity, in ec but not inserted. */
    public EOGenericRecord createInstanceWithEditingContext(EOEditingContext ec) {
        try {
            EOGenericRecord eo = (EOGenericRecord) recordClass.getDeclaredConstructor().newInstance();
            eo.entityName = entityName;
            eo.editingContext = ec;
            return eo;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create an object of entity " + entityName, e);
        }
    }

    private static synchronized Properties model() {
        if (model == null) {
            model = new Properties();
            try {
                for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("eomodel.properties"))) {
                    try (InputStream in = url.openStream()) {
                        model.load(in);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read eomodel.properties", e);
            }
        }
        return model;
    }
}
