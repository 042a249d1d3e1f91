/*
 * Stand-in for the host's Enterprise Objects framework (EOControl): instead of an application
 * server, every editing context of the JVM works on one in-memory store (EOMemoryStore). See the
 * README.
 */
package com.brimemex.eocontrol;

import com.brimemex.foundation.NSArray;

import java.util.ArrayList;
import java.util.List;

public class EOEditingContext {

    private final List<EOGenericRecord> insertedObjects = new ArrayList<EOGenericRecord>();

    /** eo joins this context; it is stored, and can be fetched, after {@link #saveChanges()}. */
    public void insertObject(EOGenericRecord eo) {
        eo.editingContext = this;
        insertedObjects.add(eo);
    }

    public void saveChanges() {
        EOMemoryStore.save(insertedObjects);
        insertedObjects.clear();
    }

    /** The saved objects of the entity that the qualifier keeps, sorted, cut to the fetch limit. */
    public NSArray objectsWithFetchSpecification(EOFetchSpecification fs) {
        List<EOGenericRecord> objects = new ArrayList<EOGenericRecord>();
        for (EOGenericRecord eo : EOMemoryStore.objects(fs.entityName)) {
            if (fs.qualifier == null || fs.qualifier.evaluateWithObject(eo)) {
                objects.add(eo);
            }
        }
        if (fs.sortOrderings != null) {
            objects.sort((a, b) -> {
                int c = 0;
                for (int i = 0; c == 0 && i < fs.sortOrderings.count(); i++) {
                    c = ((EOSortOrdering) fs.sortOrderings.objectAtIndex(i)).compare(a, b);
                }
                return c;
            });
        }
        if (fs.fetchLimit > 0 && objects.size() > fs.fetchLimit) {
            objects = objects.subList(0, fs.fetchLimit);
        }
        return new NSArray(objects.toArray());
    }
}
