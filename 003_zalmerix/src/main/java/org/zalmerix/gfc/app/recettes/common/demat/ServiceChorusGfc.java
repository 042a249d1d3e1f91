/*
 * Pairs an executing service's code and name with a SIRET, as a mutable bean filled either through
 * its setters or through the nested fluent builder.
 */
package org.zalmerix.gfc.app.recettes.common.demat;

public class ServiceChorusGfc {

	private String siret;
	private String codeServiceExecutant;
	private String nomServiceExecutant;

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
	public String getNomServiceExecutant() {
		return nomServiceExecutant;
	}
	public void setNomServiceExecutant(String nomServiceExecutant) {
		this.nomServiceExecutant = nomServiceExecutant;
	}

	/**
	 * Each with method stores one value and returns the same builder so calls can be chained;
	 * values never set remain null.
	 */
	public static final class ServiceChorusGfcBuilder {
		private String siret;
		private String codeServiceExecutant;
		private String nomServiceExecutant;

		private ServiceChorusGfcBuilder() {
		}

		public static ServiceChorusGfcBuilder aServiceChorusGfc() {
			return new ServiceChorusGfcBuilder();
		}

		public ServiceChorusGfcBuilder withSiret(String siret) {
			this.siret = siret;
			return this;
		}

		public ServiceChorusGfcBuilder withCodeServiceExecutant(String codeServiceExecutant) {
			this.codeServiceExecutant = codeServiceExecutant;
			return this;
		}

		public ServiceChorusGfcBuilder withNomServiceExecutant(String nomServiceExecutant) {
			this.nomServiceExecutant = nomServiceExecutant;
			return this;
		}

		/**
		 * Creates a new instance per call and copies the current values through the setters, so
		 * later builder changes do not affect objects already built.
		 */
		public ServiceChorusGfc build() {
			ServiceChorusGfc serviceChorusGfc = new ServiceChorusGfc();
			serviceChorusGfc.setSiret(siret);
			serviceChorusGfc.setCodeServiceExecutant(codeServiceExecutant);
			serviceChorusGfc.setNomServiceExecutant(nomServiceExecutant);
			return serviceChorusGfc;
		}
	}
}
