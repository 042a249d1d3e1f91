package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOGenericRecord;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSTimestamp;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import org.zalmerix.application.client.ApplicationCocktail;
import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.factory.Factory;

/**
 * Data shared by the finder tests, built in code into the object store of the test's JVM (one JVM
 * per test class): exercices 2025 and 2026 open, 2027 in preparation, the VALIDE and ANNULE states.
 * Each subclass adds its rows in a static block and calls save().
 */
public abstract class FinderTestCase extends TestCase {

    /** Created before any finder loads: some finders cast the shared application in their static initialiser. */
    static final ApplicationCocktail APP = new ApplicationCocktail();
    static final EOEditingContext EC = new EOEditingContext();

    static final EOExercice EX2025 = eo("Exercice", "exeExercice", 2025, "exeOrdre", 2025, "exeStat", "O");
    static final EOExercice EX2026 = eo("Exercice", "exeExercice", 2026, "exeOrdre", 2026, "exeStat", "O");
    static final EOExercice EX2027 = eo("Exercice", "exeExercice", 2027, "exeOrdre", 2027, "exeStat", "P");
    static final EOGenericRecord VALIDE = eo("TypeEtat", "tyetId", 1, "tyetLibelle", "VALIDE");
    static final EOGenericRecord ANNULE = eo("TypeEtat", "tyetId", 2, "tyetLibelle", "ANNULE");

    /** A new object of the entity with these keys and values, inserted into EC. */
    @SuppressWarnings("unchecked")
    static <T extends EOGenericRecord> T eo(String entityName, Object... keysAndValues) {
        EOGenericRecord eo = Factory.instanceForEntity(EC, entityName);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            eo.takeValueForKey(keysAndValues[i + 1], (String) keysAndValues[i]);
        }
        return (T) eo;
    }

    static void save() {
        EC.saveChanges();
    }

    static NSArray list(Object... objects) {
        return new NSArray(objects);
    }

    static Set<Object> set(Object... objects) {
        return new HashSet<Object>(Arrays.asList(objects));
    }

    static Set<Object> set(Collection<?> objects) {
        return new HashSet<Object>(objects);
    }

    static NSTimestamp date(int year, int month, int day) {
        return new NSTimestamp(year, month, day, 0, 0, 0, null);
    }
}
