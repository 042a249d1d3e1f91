/*
 * Process-wide cache, per exercice, of the account classes forbidden as counterpart, read from an
 * application parameter. The single instance is reached through instance().
 * getClassesInterditesContrepartie fills the cache the first time the current exercice is
 * requested. clearValues empties the cache so the next call reads the parameter again.
 */
package org.zalmerix.gfc.app.recettes.client.configuration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.gfc.app.recettes.client.ApplicationClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationPlanComptable implements Serializable {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigurationPlanComptable.class);	
	
	private static final long serialVersionUID = 1L;
	
	public static final String PARAM_PLAN_COMPTABLE_CTP_CLASSES_INTERDITES = "PCO_CTP_CLASSE_SAISIE_BLOQUEE";
	public static final String SEPARATOR_PLAN_COMPTABLE_CLASSES_INTERDITES = ",";
	

	public static final ConfigurationPlanComptable instance() {
		return INSTANCE;
	}
	
	private static final ConfigurationPlanComptable INSTANCE = new ConfigurationPlanComptable();


    // stockage de données par exercice
	private Map<Number, List<String>> classesInterditesContrepartieParExercice;

	private ConfigurationPlanComptable() {
		classesInterditesContrepartieParExercice = new Hashtable<Number, List<String>>();
	}

	public void clearValues() {
		classesInterditesContrepartieParExercice.clear();
	}


	/**
	 * Returns the cached list itself, so any change a caller makes to it persists for later calls
	 * on the same exercice.
	 */
	public List<String> getClassesInterditesContrepartie(ApplicationClient applicationClient) {
    	EOExercice exercice = applicationClient.getCurrentExercice();
    	Number exerciceAsNumber = exercice.exeExercice();
    	// s'il existe en cache
    	if (classesInterditesContrepartieParExercice.containsKey(exerciceAsNumber))
    		return classesInterditesContrepartieParExercice.get(exerciceAsNumber);
    	// Sinon : lecture des classes interdites en contrepartie saisies dans les paramètres
    	List<String> classesInterdites = new ArrayList<String>();
    	String paramClassesInterdites = applicationClient.getParam(PARAM_PLAN_COMPTABLE_CTP_CLASSES_INTERDITES, exercice.exeExercice() );
    	// A missing or empty parameter still yields an empty list, which is cached too. Example:
    	// "6, 7,," gives [6, 7], because entries are trimmed and blank ones dropped.
    	if (paramClassesInterdites != null && paramClassesInterdites.length() > 0)	{
    		for (String classeInterdite: paramClassesInterdites.split(","))	
    			if (classeInterdite != null && classeInterdite.trim().length() > 0)			
    				classesInterdites.add(classeInterdite.trim());
    	}
		classesInterditesContrepartieParExercice.put(exerciceAsNumber, classesInterdites);
    	return classesInterdites;
	}
	
	
      
}
