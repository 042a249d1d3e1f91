/*
 * Checks that ConfigurationPlanComptable reads, from the parameter of an open exercice, the
 * account classes forbidden as counterparts. The test builds records in an editing context with
 * the eo helper, saves them, then lets ApplicationClient.finishInitialization run before it reads
 * the list. The assertions also cover how entries are split and trimmed, when a list is cached,
 * and what clearValues and a null value give.
 */
package org.zalmerix.gfc.app.recettes.client.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOGenericRecord;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.zalmerix.fwkcktlgfcrecette.client.factory.Factory;
import org.zalmerix.gfc.app.recettes.client.ApplicationClient;

public class ConfigurationPlanComptableTest {

	private static final String CLE = ConfigurationPlanComptable.PARAM_PLAN_COMPTABLE_CTP_CLASSES_INTERDITES;
	private final EOEditingContext ec = new EOEditingContext();

	/** An open exercice whose parameter holds these classes. */
	private EOGenericRecord exerciceOuvert(int annee, String classes) {
		EOGenericRecord exercice = eo("Exercice", "exeExercice", annee, "exeStat", "O");
		EOGenericRecord parametre = eo("Parametre", "parKey", CLE, "parValue", classes, "exercice", exercice);
		ec.saveChanges();
		return parametre;
	}

	/**
	 * The arguments are key and value pairs. An odd count makes clesEtValeurs[i + 1] throw, and a
	 * key that is not a String fails the cast.
	 */
	private EOGenericRecord eo(String entite, Object... clesEtValeurs) {
		EOGenericRecord eo = Factory.instanceForEntity(ec, entite);
		for (int i = 0; i < clesEtValeurs.length; i += 2) {
			eo.takeValueForKey(clesEtValeurs[i + 1], (String) clesEtValeurs[i]);
		}
		return eo;
	}

	@Test
	public void testClassesInterditesParExercice() {
		// "4, 6 ,,7" is expected to become ["4", "6", "7"]: entries are split on commas and
		// trimmed, and the empty entry between the two commas is dropped.
		EOGenericRecord parametre2026 = exerciceOuvert(2026, "4, 6 ,,7");
		ApplicationClient app = new ApplicationClient();
		app.finishInitialization();
		ConfigurationPlanComptable configuration = ConfigurationPlanComptable.instance();
		List<String> classes = configuration.getClassesInterditesContrepartie(app);
		assertEquals(Arrays.asList("4", "6", "7"), classes);
		// Changing the stored value after the first read must not change the result. The same List
		// instance comes back, so the list is cached.
		parametre2026.takeValueForKey("5", "parValue");
		assertSame(classes, configuration.getClassesInterditesContrepartie(app));

		exerciceOuvert(2027, " 8");
		// A new open exercice followed by another finishInitialization gives ["8"] without
		// clearValues. The leading space in " 8" is trimmed.
		app.finishInitialization();
		assertEquals(Arrays.asList("8"), configuration.getClassesInterditesContrepartie(app));
		// After clearValues, a parameter whose value is null is expected to yield an empty list
		// rather than an error.
		configuration.clearValues();
		exerciceOuvert(2028, null);
		app.finishInitialization();
		assertEquals(Arrays.asList(), configuration.getClassesInterditesContrepartie(app));
	}
}
