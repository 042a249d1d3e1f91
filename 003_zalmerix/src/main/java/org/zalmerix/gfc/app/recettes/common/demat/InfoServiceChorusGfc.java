/*
 * Describes one executing service for Chorus eligibility: its SIRET, its service code and whether
 * an EJ number is required. Instances are plain mutable beans, created either through the implicit
 * public constructor and setters or through the nested fluent builder.
 */
package org.zalmerix.gfc.app.recettes.common.demat;

/**
 * Informations sur l'éligibilité à Chorus d'un service exécutant.
 */
public class InfoServiceChorusGfc {

	private String siret;
	
	private String codeServiceExecutant;

	/**
	 * Boxed, so it stays null when never set, unlike the primitive flags of InfoClientChorusGfc;
	 * unboxing a null value throws NullPointerException.
	 */
	private Boolean numeroEjObligatoire;


	public String getSiret() {
		return siret;
	}

	public void setSiret(String siret) {
		this.siret = siret;
	}

	public String getCodeServiceExecutant() {
		return codeServiceExecutant;
	}

	public void setCodeServiceExecutant(String codeServiceExecutant) {
		this.codeServiceExecutant = codeServiceExecutant;
	}

	public Boolean getNumeroEjObligatoire() {
		return numeroEjObligatoire;
	}

	public void setNumeroEjObligatoire(Boolean numeroEjObligatoire) {
		this.numeroEjObligatoire = numeroEjObligatoire;
	}

	public static final class InfoServiceChorusGfcBuilder {
		private String siret;
		private String codeServiceExecutant;
		private Boolean numeroEjObligatoire;

		private InfoServiceChorusGfcBuilder() {
		}

		public static InfoServiceChorusGfcBuilder anInfoServiceChorusGfc() {
			return new InfoServiceChorusGfcBuilder();
		}

		public InfoServiceChorusGfcBuilder withSiret(String siret) {
			this.siret = siret;
			return this;
		}

		public InfoServiceChorusGfcBuilder withCodeServiceExecutant(String codeServiceExecutant) {
			this.codeServiceExecutant = codeServiceExecutant;
			return this;
		}

		public InfoServiceChorusGfcBuilder withNumeroEjObligatoire(Boolean numeroEjObligatoire) {
			this.numeroEjObligatoire = numeroEjObligatoire;
			return this;
		}

		/**
		 * Copies the builder's current values into a new instance; any value never set stays null.
		 */
		public InfoServiceChorusGfc build() {
			InfoServiceChorusGfc infoServiceChorusGfc = new InfoServiceChorusGfc();
			infoServiceChorusGfc.setSiret(siret);
			infoServiceChorusGfc.setCodeServiceExecutant(codeServiceExecutant);
			infoServiceChorusGfc.setNumeroEjObligatoire(numeroEjObligatoire);
			return infoServiceChorusGfc;
		}
	}
}
