/*
 * Converts between Java objects and JSON held in NSData byte containers, using one shared
 * ObjectMapper for every call. When Jackson fails, each read or write logs the type involved and
 * rethrows the same exception, so callers still handle IOException.
 */
package org.zalmerix.gfc.app.recettes.common.tools;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brimemex.foundation.NSData;

import java.io.IOException;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilitaires relatifs à la conversion et désérialisation d'objet en JSON
 */
public class JsonUtils {

    private final static Logger LOGGER = LoggerFactory.getLogger(JsonUtils.class);

    /**
     * Shared by all methods and handed out by getObjectMapperInstance, so a configuration change
     * made through it applies to every later conversion here.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    private JsonUtils() {
        // Ne doit pas être instancié : classe utilitaire uniquement
    }

    /**
     * The TypeReference form keeps generic parameters, such as a List of a given DTO, which the
     * Class form below cannot express.
     */
    public static <T> T readJsonValueFromNSData(NSData ns, TypeReference<T> ref) throws IOException {
        try {
            return mapper.readValue(ns.bytes(), ref);
        } catch (IOException e) {
            LOGGER.error(MessageFormat.format("Erreur lors de la désérialisation de la classe : {0}", ref.getType().getTypeName()));
            throw e;
        }
    }

    public static <T> T readJsonValueFromNSData(NSData ns, Class<T> clazz) throws IOException {
        try {
            return mapper.readValue(ns.bytes(), clazz);
        } catch (IOException e) {
            LOGGER.error(MessageFormat.format("Erreur lors de la désérialisation de la classe : {0}", clazz.getCanonicalName()));
            throw e;
        }
    }

    /**
     * Only JsonProcessingException is caught for logging; the bytes Jackson produces are wrapped
     * in a new NSData.
     */
    public static <T> NSData writeJsonInNSData(T object) throws IOException {
        try {
            return new NSData(mapper.writeValueAsBytes(object));
        } catch (JsonProcessingException e) {
            LOGGER.error(MessageFormat.format("Erreur lors de la sérialisation de la classe : {0}", object.getClass().getCanonicalName()));
            throw e;
        }
    }

    public static ObjectMapper getObjectMapperInstance() {
        return mapper;
    }
}
