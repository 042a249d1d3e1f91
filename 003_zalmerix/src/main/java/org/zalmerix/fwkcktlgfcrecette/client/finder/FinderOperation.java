/*
 * Fetches Operation records through an EOEditingContext for expense and revenue selection. findDep
 * and findRec first fetch operations that are not deleted, administratively validated and piloted
 * in SUIVI_SIMPLE mode. When both exercice and organ are given, they merge in the operations
 * reached from matching OpeTrancheBudget rows through a HashSet, so each operation appears once.
 * The merged result is a new NSArray whose order follows the set, not the fetch.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import java.util.HashSet;
import java.util.Set;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOOpeTrancheBudget;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOOperation;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOOrgan;

public class FinderOperation {
    /**
     * Value of codeModePilotage whose operations are added to the findDep and findRec results.
     */
    public final static String SUIVI_SIMPLE = "SUIVI_SIMPLE";

    public static NSArray findAll(EOEditingContext ec) {
        EOFetchSpecification fs = new EOFetchSpecification("Operation", null, null);
        try {
            return ec.objectsWithFetchSpecification(fs);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    /**
     * Both qualifiers traverse "operations", so findDep and findRec apply them to OpeTrancheBudget.
     */
    private static EOQualifier qualValide() {
        return EOQualifier.qualifierWithQualifierFormat("operations.conSuppr=%@", new NSArray(new Object[] { "N" }));
    }

	/**
	 * Any non-null conDateValidAdm counts as validated; the format has no placeholders, hence the
	 * null argument array.
	 */
	private static EOQualifier qualValideAdministrativement() {
		return EOQualifier.qualifierWithQualifierFormat("operations.conDateValidAdm <> null", null);	
	}

	/**
	 * Distinct avoids repeated Operation rows; a fetch failure gives an empty array, which findDep
	 * and findRec then use as their base.
	 */
	private static NSArray getSuiviSimpleOperations(EOEditingContext ec) {
		NSMutableArray quals = new NSMutableArray();
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("conSuppr = %@", new NSArray(new Object[]{"N"})));
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("codeModePilotage = %@", new NSArray(SUIVI_SIMPLE)));	
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("conDateValidAdm <> null", null));

		EOFetchSpecification fs = new EOFetchSpecification("Operation", new EOAndQualifier(quals), null);
		fs.setUsesDistinct(true);
		
		try {
		    return ec.objectsWithFetchSpecification(fs);
		} catch (Exception e) {
		    e.printStackTrace();
		    return new NSArray();
		}	
	}
    
    public static NSArray findDep(EOEditingContext ec, EOExercice exercice, EOOrgan organ) {
        
    	// Récupération des opérations dont le mode de pilotage est SUIVI_SIMPLE
    	NSArray defOpe = getSuiviSimpleOperations(ec);    	
        
        // Without both exercice and organ, only the SUIVI_SIMPLE operations are returned.
        if (exercice == null || organ == null) {
            return defOpe;
        }

        NSMutableArray quals = new NSMutableArray();
        quals.addObject(qualValide());
        quals.addObject(qualValideAdministrativement());
       
        // On rajoute les operations dont le mode de pilotage est SUIVI_SIMPLE
        Set<EOOperation> operations = new HashSet<EOOperation>(defOpe); 
                
        EOFetchSpecification fs = new EOFetchSpecification("OpeTrancheBudget", new EOAndQualifier(quals), null);
        fs.setUsesDistinct(true);

        try {
            NSArray results = ec.objectsWithFetchSpecification(fs);     
            
            // Each OpeTrancheBudget can carry several operations, and addAll on the set drops
            // those already present; e.g. an operation reached through two rows and also in
            // SUIVI_SIMPLE is kept once.
            for (Object ope : results) {
            	EOOpeTrancheBudget opeTrancheBudget = (EOOpeTrancheBudget) ope;
            	operations.addAll(opeTrancheBudget.operations());
			}

            return new NSArray(operations);
        } catch (Exception e) {
            // A failing fetch discards the SUIVI_SIMPLE operations already gathered and returns an
            // empty array.
            e.printStackTrace();
            return new NSArray();
        }
    }

    public static NSArray findRec(EOEditingContext ec, EOExercice exercice, EOOrgan organ) {
    	
    	NSArray defOpe = getSuiviSimpleOperations(ec);
    	
        if (exercice == null || organ == null) {
            return defOpe;
        }

        NSMutableArray quals = new NSMutableArray();
        quals.addObject(qualValide());
        quals.addObject(qualValideAdministrativement());
        
        // Traverses opeTrancheBudgetRecettes, so a tranche qualifies when one of its revenue rows
        // is for this organ.
        if (organ != null) {
            quals.addObject(EOQualifier.qualifierWithQualifierFormat(
            		"opeTrancheBudgetRecettes.organ = %@ ",
                    new NSArray(organ)));
        }

        // Revenue rows with a zero amount still match, since the test is >= 0.
        quals.addObject(EOQualifier.qualifierWithQualifierFormat(
        		"opeTrancheBudgetRecettes.montantRecette >= %@ ",
                new NSArray(0)));
        
        EOFetchSpecification fs = new EOFetchSpecification("OpeTrancheBudget", new EOAndQualifier(quals), null);
        fs.setUsesDistinct(true);
        
        // On rajoute les operations dont le mode de pilotage est SUIVI_SIMPLE
        Set<EOOperation> operations = new HashSet<EOOperation>(defOpe);

        try {
            NSArray results = ec.objectsWithFetchSpecification(fs);            
            
            for (Object ope : results) {
            	EOOpeTrancheBudget opeTrancheBudget = (EOOpeTrancheBudget) ope;
            	operations.addAll(opeTrancheBudget.operations());
			}

            return new NSArray(operations);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSArray();
        }
    }

    /**
     * Looks up one Operation by conOrdre with no deletion or validation filter; with no match
     * objectAtIndex(0) throws and null is returned.
     */
    public static EOOperation find(EOEditingContext ec, Number conOrdre) {
        EOFetchSpecification fs = new EOFetchSpecification("Operation", 
        		EOQualifier.qualifierWithQualifierFormat("conOrdre = %@", new NSArray(conOrdre)), null);
        try {
            return (EOOperation) ec.objectsWithFetchSpecification(fs).objectAtIndex(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
