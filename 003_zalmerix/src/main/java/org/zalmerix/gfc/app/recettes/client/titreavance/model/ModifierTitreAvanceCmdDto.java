/*
 * Modification command with no fields of its own; exercice stays creation-only.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

public class ModifierTitreAvanceCmdDto extends EnregistrerTitreAvanceCmdDto {

}
