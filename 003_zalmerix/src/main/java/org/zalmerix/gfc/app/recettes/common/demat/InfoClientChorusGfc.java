/*
 * Carries three yes/no flags that describe a client for sending to Chorus: whether it is eligible,
 * and whether an EJ number and a service code are required. The constructor is private, so
 * instances come either from the nested builder or from the non-eligible factory, which itself
 * goes through the builder. The public setters still let callers change any flag after
 * construction.
 */
package org.zalmerix.gfc.app.recettes.common.demat;

/**
 * DTO pour envoi vers Chorus des infos d'un client
 */
public class InfoClientChorusGfc {

	/**
	 * Whether the client is eligible to Chorus; as a primitive it is false until set, like the two
	 * other flags.
	 */
	private boolean eligibleChorus;
	
	/**
	 * Le client a un numéro EJ obligatoire.
	 */
	private boolean numeroEjObligatoire;
	
	/**
	 * Le client a un code service obligatoire.
	 */
	private boolean codeServiceObligatoire;

	// Constructeur privé : instanciation via buildInfoClientChorusNonEligible ou via le Builder
	private InfoClientChorusGfc() {
		super();
	}

	public boolean isEligibleChorus() {
		return eligibleChorus;
	}

	public void setEligibleChorus(boolean eligibleChorus) {
		this.eligibleChorus = eligibleChorus;
	}

	public boolean isNumeroEjObligatoire() {
		return numeroEjObligatoire;
	}

	public void setNumeroEjObligatoire(boolean numeroEjObligatoire) {
		this.numeroEjObligatoire = numeroEjObligatoire;
	}

	public boolean isCodeServiceObligatoire() {
		return codeServiceObligatoire;
	}

	public void setCodeServiceObligatoire(boolean codeServiceObligatoire) {
		this.codeServiceObligatoire = codeServiceObligatoire;
	}

	@Override
	public String toString() {
		return "InfoClientChorusGfc [eligibleChorus=" + eligibleChorus + ", numeroEjObligatoire=" + numeroEjObligatoire
				+ ", codeServiceObligatoire=" + codeServiceObligatoire + "]";
	}

	/**
	 * Returns a client with every flag false: only eligibility is set explicitly, and the two
	 * obligation flags keep the builder's default of false.
	 */
	public static InfoClientChorusGfc buildInfoClientChorusNonEligible() {
		return InfoClientChorusGfcBuilder.anInfoClientChorusGfcBuilder()
				.withEligibleChorus(false)
				.build();
	}

	/**
	 * Collects the three flags in its own fields, all false until a with method sets them; each
	 * with method returns the same builder so calls can be chained.
	 */
	public static final class InfoClientChorusGfcBuilder {
		private boolean eligibleChorus;
		private boolean numeroEjObligatoire;
		private boolean codeServiceObligatoire;

		private InfoClientChorusGfcBuilder() {
		}

		public static InfoClientChorusGfcBuilder anInfoClientChorusGfcBuilder() {
			return new InfoClientChorusGfcBuilder();
		}

		public InfoClientChorusGfcBuilder withEligibleChorus(boolean eligibleChorus) {
			this.eligibleChorus = eligibleChorus;
			return this;
		}

		public InfoClientChorusGfcBuilder withNumeroEjObligatoire(boolean numeroEjObligatoire) {
			this.numeroEjObligatoire = numeroEjObligatoire;
			return this;
		}

		public InfoClientChorusGfcBuilder withCodeServiceObligatoire(boolean codeServiceObligatoire) {
			this.codeServiceObligatoire = codeServiceObligatoire;
			return this;
		}

		/**
		 * Creates a fresh instance on each call and copies the current flags into it, so one
		 * builder can produce several independent objects.
		 */
		public InfoClientChorusGfc build() {
			InfoClientChorusGfc iccg = new InfoClientChorusGfc();
			iccg.setEligibleChorus(eligibleChorus);
			iccg.setCodeServiceObligatoire(codeServiceObligatoire);
			iccg.setNumeroEjObligatoire(numeroEjObligatoire);
			return iccg;
		}
	}
}
