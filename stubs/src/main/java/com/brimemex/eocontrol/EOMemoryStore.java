/*
 * Stand-in for the host's Enterprise Objects framework (EOControl): the in-memory object store
 * shared by all editing contexts of the JVM, in place of the application server and its database.
 * See the README.
 */
package com.brimemex.eocontrol;

import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSTimestamp;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved objects by entity, in the order they were saved. On first use it loads the JSON file
 * named by the system property {@code eo.data} (unset: the store starts empty):
 * {@code {"Entity": [{"@id": "x", "key": value, ...}, ...], ...}}. In a row, {@code "@id"} names
 * it, a string {@code "@x"} is row x (to-one), a list of them a to-many relationship; whole
 * numbers load as Integer (Long when larger), decimals as BigDecimal, {@code yyyy-MM-dd} strings
 * as NSTimestamp at midnight in the default zone.
 */
final class EOMemoryStore {

    private static Map<String, List<EOGenericRecord>> objects;

    private EOMemoryStore() {
    }

    static synchronized List<EOGenericRecord> objects(String entityName) {
        return new ArrayList<EOGenericRecord>(store().getOrDefault(entityName, List.of()));
    }

    static synchronized void save(List<EOGenericRecord> eos) {
        for (EOGenericRecord eo : eos) {
            store().computeIfAbsent(eo.entityName(), k -> new ArrayList<EOGenericRecord>()).add(eo);
        }
    }

    private static Map<String, List<EOGenericRecord>> store() {
        if (objects == null) {
            objects = new LinkedHashMap<String, List<EOGenericRecord>>();
            String file = System.getProperty("eo.data");
            if (file != null) {
                load(new File(file));
            }
        }
        return objects;
    }

    private static void load(File file) {
        JsonNode data;
        try {
            data = new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS).readTree(file);
        } catch (IOException e) {
            throw new IllegalStateException("eo.data: cannot read " + file, e);
        }
        EOEditingContext ec = new EOEditingContext();
        Map<String, EOGenericRecord> rows = new HashMap<String, EOGenericRecord>();
        Map<EOGenericRecord, JsonNode> values = new LinkedHashMap<EOGenericRecord, JsonNode>();
        for (Iterator<Map.Entry<String, JsonNode>> entities = data.fields(); entities.hasNext();) {
            Map.Entry<String, JsonNode> entity = entities.next();
            EOClassDescription description = EOClassDescription.classDescriptionForEntityName(entity.getKey());
            for (JsonNode row : entity.getValue()) {
                EOGenericRecord eo = description.createInstanceWithEditingContext(ec);
                ec.insertObject(eo);
                values.put(eo, row);
                if (row.has("@id")) {
                    rows.put(row.get("@id").asText(), eo);
                }
            }
        }
        for (Map.Entry<EOGenericRecord, JsonNode> row : values.entrySet()) {
            for (Iterator<Map.Entry<String, JsonNode>> fields = row.getValue().fields(); fields.hasNext();) {
                Map.Entry<String, JsonNode> field = fields.next();
                if (!field.getKey().equals("@id")) {
                    row.getKey().takeValueForKey(value(field.getValue(), rows), field.getKey());
                }
            }
        }
        ec.saveChanges();
    }

    private static Object value(JsonNode node, Map<String, EOGenericRecord> rows) {
        if (node.isArray()) {
            List<Object> elements = new ArrayList<Object>();
            for (JsonNode element : node) {
                elements.add(value(element, rows));
            }
            return new NSArray(elements.toArray());
        }
        if (node.isNumber()) {
            return node.numberValue();
        }
        if (node.isBoolean()) {
            return node.booleanValue();
        }
        if (!node.isTextual()) {
            return null;
        }
        String text = node.textValue();
        if (text.startsWith("@")) {
            EOGenericRecord eo = rows.get(text.substring(1));
            if (eo == null) {
                throw new IllegalStateException("eo.data: no row " + text);
            }
            return eo;
        }
        if (text.matches("\\d{4}-\\d{2}-\\d{2}")) {
            LocalDate date = LocalDate.parse(text);
            return new NSTimestamp(date.getYear(), date.getMonthValue(), date.getDayOfMonth(), 0, 0, 0, null);
        }
        return text;
    }
}
