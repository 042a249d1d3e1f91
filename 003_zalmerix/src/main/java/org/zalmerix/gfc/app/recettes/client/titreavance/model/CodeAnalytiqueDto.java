/*
 * Plain bean with id and code accessors, with no logic or checks; either field stays null until
 * set.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

/**
 * Code analytique d'un titre d'avance.
 */
public class CodeAnalytiqueDto {

	private Long id;
	private String code;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
