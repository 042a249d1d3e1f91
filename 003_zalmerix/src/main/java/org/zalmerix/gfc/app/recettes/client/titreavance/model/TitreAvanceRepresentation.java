/*
 * Bean for one row of the selection dialog: the getters feed the columns of FenetrePrincipale, and
 * match lets the dialog filter rows on free text. Every field may be null, which match handles by
 * skipping it.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.model;

import java.math.BigDecimal;
import java.util.stream.Stream;

import org.zalmerix.gfc.app.recettes.client.common.ui.BeanJTableSelectionDialog;

/**
 * Titre d'avance tel que le liste une recherche. etat porte le libellé de l'état.
 */
public class TitreAvanceRepresentation implements BeanJTableSelectionDialog.Filtrable {

	private String numero;
	private Integer exercice;
	private String libelle;
	private String libelleClient;
	private BigDecimal montantTtc;
	private String etat;

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public Integer getExercice() {
		return exercice;
	}

	public void setExercice(Integer exercice) {
		this.exercice = exercice;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public String getLibelleClient() {
		return libelleClient;
	}

	public void setLibelleClient(String libelleClient) {
		this.libelleClient = libelleClient;
	}

	public BigDecimal getMontantTtc() {
		return montantTtc;
	}

	public void setMontantTtc(BigDecimal montantTtc) {
		this.montantTtc = montantTtc;
	}

	public String getEtat() {
		return etat;
	}

	public void setEtat(String etat) {
		this.etat = etat;
	}

	/**
	 * True when the numero, the libelle or the client's libelle contains the (lowercase) filter.
	 */
	@Override
	public boolean match(String filtre) {
		// Each field is lowercased but filtre is not, so the caller must pass it lowercase: numero
		// "TA-12" matches "ta-1" but not "TA-1". An empty filter matches any row with a non-null
		// field, a row with all three fields null matches nothing, and a null filter throws once a
		// field is non-null.
		return Stream.of(numero, libelle, libelleClient).anyMatch(texte -> texte != null && texte.toLowerCase().contains(filtre));
	}

}
