/*
 * Creation command: the shared titre fields plus the exercice, which modification commands do not
 * carry.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

public class CreerTitreAvanceCmdDto extends EnregistrerTitreAvanceCmdDto {

	private Integer exercice;
	
	public Integer getExercice() {
		return exercice;
	}

	public void setExercice(Integer exercice) {
		this.exercice = exercice;
	}
	
}
