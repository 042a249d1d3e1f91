/*
 * Holds the dematerialisation settings of one invoice: whether numeroEj and codeService are
 * required, whether the invoice is excluded (nePasDemat), and the values entered. It also keeps
 * the selectable services, an optional tiers payeur and whether the service is available. Every
 * constructor with arguments funnels into the nine-argument one, deriving the flags from client
 * info, service info or an existing facture. The setters let the values be changed afterwards.
 */
package org.zalmerix.gfc.app.recettes.client.demat;

import java.util.List;
import java.util.Objects;

import org.zalmerix.gfc.app.recettes.common.demat.InfoClientChorusGfc;
import org.zalmerix.gfc.app.recettes.common.demat.InfoServiceChorusGfc;
import org.zalmerix.gfc.app.recettes.common.demat.RecFactureChorusGfc;
import org.zalmerix.gfc.app.recettes.common.demat.ServiceChorusGfc;

public class DematConfig {

	
	private TiersPayeur tiersPayeur;
	
	private boolean numeroEjObligatoire;
	private boolean codeServiceObligatoire;
	private boolean factureValideePrestataire;
	
	private boolean nePasDemat;
	
	private String numeroEj;
	private String codeService;
	
	private List<ServiceChorusGfc> services;
	
	private boolean serviceDematDisponible;
	
	public DematConfig() {}
	
	public DematConfig(
			boolean numeroEjObligatoire, 
			boolean codeServiceObligatoire, 
			boolean nePasDemat, 
			boolean factureValideePrestataire, 
			String numeroEj, 
			String codeService, 
			List<ServiceChorusGfc> services, 
			TiersPayeur tiersPayeur,
			boolean serviceDematDisponible) {
		super();
		this.numeroEjObligatoire = numeroEjObligatoire;
		this.codeServiceObligatoire = codeServiceObligatoire;
		this.nePasDemat = nePasDemat;
		this.numeroEj = numeroEj;
		this.codeService = codeService;
		this.factureValideePrestataire = factureValideePrestataire;
		setServices(services);
		this.tiersPayeur = tiersPayeur;
		this.serviceDematDisponible = serviceDematDisponible;
	}
	
	/**
	 * A null infoClient makes both requirement flags false. nePasDemat starts false, and numeroEj
	 * and codeService start as empty strings.
	 */
	public DematConfig(
			InfoClientChorusGfc infoClient, 
			List<ServiceChorusGfc> services, 
			boolean factureValideePrestataire,
			TiersPayeur tiersPayeur,
			boolean serviceDematDisponible) {
		this(
				Objects.nonNull(infoClient) ? infoClient.isNumeroEjObligatoire() : Boolean.FALSE, 
				Objects.nonNull(infoClient) ? infoClient.isCodeServiceObligatoire() : Boolean.FALSE,
				false, 
				factureValideePrestataire, 
				"", 
				"", 
				services,
				tiersPayeur,
				serviceDematDisponible);
	}
	
	/**
	 * Reads the flags from infoClient and the values from facture, so both must be non-null.
	 * tiersPayeur is always null here.
	 */
	public DematConfig(InfoClientChorusGfc infoClient, List<ServiceChorusGfc> services, RecFactureChorusGfc facture,
			boolean factureValideePrestataire,
			boolean serviceDematDisponible) {
		this(infoClient.isNumeroEjObligatoire(), 
				infoClient.isCodeServiceObligatoire(), 
				facture.isNePasDemat(), 
				factureValideePrestataire, 
				facture.getNumeroEj(), 
				facture.getCodeService(),
				services,
				null,
				serviceDematDisponible);
	}
	
	
	/**
	 * The numeroEj requirement comes from isNumeroEjObligatoire when both infoClient and service
	 * are present, and is false otherwise. The codeService requirement only needs infoClient.
	 * facture must be non-null.
	 */
	public DematConfig(InfoClientChorusGfc infoClient, List<ServiceChorusGfc> services, RecFactureChorusGfc facture, InfoServiceChorusGfc service, boolean factureValideePrestataire,
			TiersPayeur tiersPayeur,		boolean serviceDematDisponible) {
		this(
				Objects.nonNull(infoClient) && Objects.nonNull(service) ? isNumeroEjObligatoire(infoClient,service) : Boolean.FALSE,
				Objects.nonNull(infoClient) ? infoClient.isCodeServiceObligatoire() : Boolean.FALSE,
				facture.isNePasDemat(),
				factureValideePrestataire,
				facture.getNumeroEj(),
				facture.getCodeService(),
				services,
				tiersPayeur,
				serviceDematDisponible);
	}
	
	/**
	 * Both requirement flags and factureValideePrestataire are false, the strings are empty, and
	 * services and tiersPayeur are null. Only nePasDemat and serviceDematDisponible come from the
	 * arguments.
	 */
	public DematConfig(boolean nePasDemat, boolean serviceDematDisponible) {
		this(false, false, nePasDemat, false, "", "", null, null, serviceDematDisponible);
	}
	
	/**
	 * A non-null service setting overrides the client setting. Example: client true with service
	 * Boolean.FALSE gives false; client true with a null service setting stays true.
	 */
	protected static boolean isNumeroEjObligatoire(InfoClientChorusGfc infoClient, InfoServiceChorusGfc service) {
		boolean numeroEjObligatoire = infoClient.isNumeroEjObligatoire();
		if (Objects.nonNull(service) && Objects.nonNull(service.getNumeroEjObligatoire())) {
			numeroEjObligatoire = service.getNumeroEjObligatoire();
		}
		return numeroEjObligatoire;
	}
	


	/**
	 * @return the numeroEjObligatoire
	 */
	public boolean isNumeroEjObligatoire() {
		return numeroEjObligatoire;
	}


	/**
	 * @param numeroEjObligatoire the numeroEjObligatoire to set
	 */
	public void setNumeroEjObligatoire(Boolean numeroEjObligatoire) {
		// The Boolean is unboxed into a primitive field, so passing null throws
		// NullPointerException. The same holds for the other Boolean setters.
		this.numeroEjObligatoire = numeroEjObligatoire;
	}


	/**
	 * @return the codeServiceObligatoire
	 */
	public boolean isCodeServiceObligatoire() {
		return codeServiceObligatoire;
	}


	/**
	 * @return the factureValideePrestataire
	 */
	public boolean isFactureValideePrestataire() {
		return factureValideePrestataire;
	}


	/**
	 * @param codeServiceObligatoire the codeServiceObligatoire to set
	 */
	public void setCodeServiceObligatoire(Boolean codeServiceObligatoire) {
		this.codeServiceObligatoire = codeServiceObligatoire;
	}


	/**
	 * @return the nePasDemat
	 */
	public boolean isNePasDemat() {
		return nePasDemat;
	}


	/**
	 * @param nePasDemat the nePasDemat to set
	 */
	public void setNePasDemat(Boolean nePasDemat) {
		this.nePasDemat = nePasDemat;
	}


	/**
	 * @return the numeroEj
	 */
	public String getNumeroEj() {
		return numeroEj;
	}


	/**
	 * @param numeroEj the numeroEj to set
	 */
	public void setNumeroEj(String numeroEj) {
		this.numeroEj = numeroEj;
	}


	/**
	 * @return the codeService
	 */
	public String getCodeService() {
		return codeService;
	}


	/**
	 * @param codeService the codeService to set
	 */
	public void setCodeService(String codeService) {
		this.codeService = codeService;
	}


	/**
	 * @return the services
	 */
	public List<ServiceChorusGfc> getServices() {
		return services;
	}


	/**
	 * @param services the services to set
	 */
	public void setServices(List<ServiceChorusGfc> services) {
		this.services = services;
	}
	
	public TiersPayeur getTiersPayeur() {
		return tiersPayeur;
	}

	public void setTiersPayeur(TiersPayeur tiersPayeur) {
		this.tiersPayeur = tiersPayeur;
	}

	
	public boolean isServiceDematDisponible() {
		return serviceDematDisponible;
	}

	@Override
	public String toString() {
		return "DematConfig ["
				+ "tiersPayeur=" + tiersPayeur
				+ ", numeroEjObligatoire=" + numeroEjObligatoire 
				+ ", codeServiceObligatoire="+ codeServiceObligatoire 
				+ ", factureValideePrestataire=" + factureValideePrestataire 
				+ ", nePasDemat=" + nePasDemat 
				+ ", numeroEj=" + numeroEj 
				+ ", codeService=" + codeService 
				+ ", services=" + services 
				+ "]";
	}



	/**
	 * Immutable pair of nom and siret; both are set once in the constructor.
	 */
	public static class TiersPayeur { 

		private final String nom;
		private final String siret;
		
		public TiersPayeur(String nom, String siret) {
			super();
			this.nom = nom;
			this.siret = siret;
		}

		public String getNom() {
			return nom;
		}

		public String getSiret() {
			return siret;
		}

		@Override
		public String toString() {
			return "TiersPayeur [nom=" + nom + ", siret=" + siret + "]";
		}
		
	}
	
	
}
