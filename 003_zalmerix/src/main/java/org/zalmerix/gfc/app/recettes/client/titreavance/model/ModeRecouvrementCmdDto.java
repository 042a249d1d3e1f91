package org.zalmerix.gfc.app.recettes.client.titreavance.model;

/**
 * Mode de recouvrement d'une commande de titre d'avance, désigné par son code.
 */
public class ModeRecouvrementCmdDto {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
