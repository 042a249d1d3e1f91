/*
 * Drives RestTitreAvanceService and JasperReportAvanceService through the whole life of a titre
 * d'avance: create, read, search, modify, validate, cancel, refund, recover and print the invoice.
 * Both services talk to the HTTP server started by GfcServicesStandIn, whose address reaches them
 * through the system property gfc.server.url. That server's data outlives each test, so every test
 * uses its own exercice (2101 to 2112) and searches only that year. The helpers refuse and statut
 * unwrap the GfcRecettesException that each failure is expected to raise.
 */
package org.zalmerix.gfc.app.recettes.client.titreavance.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.ws.rs.WebApplicationException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.CreerTitreAvanceCmdDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.EtatCycleVieAvance;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.ModifierTitreAvanceCmdDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvancePourRecuperation;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRechercheCommand;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRecherchePourRecuperationCommand;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceRepresentation;
import org.zalmerix.gfc.app.recettes.common.GfcRecettesException;

import standin.gfc.GfcServicesStandIn;

/**
 * The titres d'avance jobs through RestTitreAvanceService and JasperReportAvanceService, against
 * the GFC services stand-in on a free local port. Each test works in its own exercice.
 */
public class TitreAvanceServicesTest {

	/**
	 * One server for the whole class: it is started in demarrer and stopped in arreter.
	 */
	private static HttpServer server;
	private static final TitreAvanceService service = new RestTitreAvanceService();
	private static final ReportAvanceService report = new JasperReportAvanceService();

	@BeforeClass
	public static void demarrer() throws Exception {
		// Port 0 lets the system pick a free port, which the next line reads back to build the
		// URL.
		server = GfcServicesStandIn.start(0);
		System.setProperty("gfc.server.url", "http://localhost:" + server.getAddress().getPort());
	}

	@AfterClass
	public static void arreter() {
		// The property is removed so that later test classes do not send requests to a stopped
		// server.
		System.clearProperty("gfc.server.url");
		server.stop(0);
	}

	/**
	 * Every titre created here has an amount of 120.00 TTC. Tests that need another amount change
	 * it afterwards through modifierTitreAvance.
	 */
	private static TitreAvanceDto creer(int exercice, String libelle, long idClient) {
		CreerTitreAvanceCmdDto commande = new CreerTitreAvanceCmdDto();
		commande.setExercice(exercice);
		commande.setLibelle(libelle);
		commande.setIdClient(idClient);
		commande.setMontantTtc(new BigDecimal("120.00"));
		return service.creerTitreAvance(commande);
	}

	private static TitreAvancePourRecuperation aRecuperer(int exercice, Long idClient) {
		TitreAvanceRecherchePourRecuperationCommand commande = new TitreAvanceRecherchePourRecuperationCommand();
		commande.setExercice(exercice);
		commande.setIdClient(idClient);
		List<TitreAvancePourRecuperation> titres = service.rechercherTitreAvancePourRecuperation(commande);
		// Exactly one match is required, so callers pick an exercice and a client that single out
		// one validated titre.
		assertEquals(1, titres.size());
		return titres.get(0);
	}

	@Test
	public void testCreerEtLire() {
		TitreAvanceDto cree = creer(2101, "Avance colloque", 7L);
		assertEquals(EtatCycleVieAvance.TITRE_CREE, cree.getEtat());
		assertNotNull(cree.getInfoCreation().getDate());
		TitreAvanceDto lu = service.getTitreAvance(cree.getNumero());
		assertEquals("Avance colloque", lu.getLibelle());
		assertEquals(Integer.valueOf(2101), lu.getExercice());
		assertEquals(Long.valueOf(7), lu.getClient().getId());
		// compareTo is used because BigDecimal.equals also compares scale, and 120 does not equal
		// 120.00 under equals.
		assertEquals(0, new BigDecimal("120").compareTo(lu.getMontantTtc()));
	}

	@Test
	public void testRechercher() {
		creer(2102, "Avance A", 1L);
		service.validerTitreAvance(creer(2102, "Avance B", 1L).getNumero());
		creer(2103, "Autre exercice", 1L);
		TitreAvanceRechercheCommand commande = new TitreAvanceRechercheCommand();
		commande.setExercice(2102);
		// Both titres of 2102 match whatever their state, and the one in 2103 is left out by the
		// exercice filter.
		assertEquals(2, service.rechercherTitreAvance(commande).size());
		// The state filter takes the displayed label, and the representation returns that same
		// label. testEtatInconnuRefuse shows that the enum name is rejected.
		commande.setEtat("Titre Validé");
		List<TitreAvanceRepresentation> valides = service.rechercherTitreAvance(commande);
		assertEquals(1, valides.size());
		assertEquals("Avance B", valides.get(0).getLibelle());
		assertEquals("Titre Validé", valides.get(0).getEtat());
	}

	@Test
	public void testModifier() {
		ModifierTitreAvanceCmdDto commande = new ModifierTitreAvanceCmdDto();
		commande.setLibelle("Avance modifiée");
		commande.setMontantTtc(new BigDecimal("60.00"));
		TitreAvanceDto modifie = service.modifierTitreAvance(creer(2104, "Avance", 1L).getNumero(), commande);
		assertEquals("Avance modifiée", modifie.getLibelle());
		assertEquals(0, new BigDecimal("60").compareTo(modifie.getMontantTtc()));
		assertNotNull(modifie.getInfoModification());
	}

	@Test
	public void testValider() {
		TitreAvanceDto valide = service.validerTitreAvance(creer(2105, "Avance", 1L).getNumero());
		assertEquals(EtatCycleVieAvance.TITRE_VALIDE, valide.getEtat());
		assertNotNull(valide.getInfoValidation().getDate());
	}

	@Test
	public void testAnnuler() {
		TitreAvanceDto annule = service.annulerTitreAvance(creer(2106, "Avance", 1L).getNumero(), "Doublon (saisie)");
		assertEquals(EtatCycleVieAvance.ANNULE, annule.getEtat());
		assertEquals("Doublon (saisie)", annule.getInfoAnnulation().getMotif());
	}

	@Test
	public void testRembourser() {
		String numero = service.validerTitreAvance(creer(2107, "Avance", 1L).getNumero()).getNumero();
		TitreAvanceDto rembourse = service.rembourserTitreAvance(numero, "Trop perçu", "DP-42");
		assertEquals(EtatCycleVieAvance.TITRE_REMBOURSE, rembourse.getEtat());
		assertEquals("Trop perçu", rembourse.getInfoRemboursement().getMotif());
		assertEquals("DP-42", rembourse.getInfoRemboursement().getNumeroDp());
	}

	@Test
	public void testRechercherPourRecuperation() {
		// Of the three titres of 2108, only the validated one of client 3 should be offered. The
		// unvalidated titre and the other client's titre must be filtered out.
		creer(2108, "Non validé", 3L);
		service.validerTitreAvance(creer(2108, "Autre client", 4L).getNumero());
		String numero = service.validerTitreAvance(creer(2108, "Validé", 3L).getNumero()).getNumero();
		TitreAvancePourRecuperation titre = aRecuperer(2108, 3L);
		assertEquals(numero, titre.getNumero());
		assertNotNull(titre.getRecId());
	}

	@Test
	public void testRecupererEtRechercherRecuperes() {
		service.validerTitreAvance(creer(2109, "Avance", 5L).getNumero());
		Long recId = aRecuperer(2109, 5L).getRecId();
		// Before recovery nothing is listed under this recId. Afterwards the titre leaves the list
		// of titres to recover and shows up under the recId, filtered by exercice.
		assertTrue(service.rechercherTitreAvanceRecupere(recId.intValue()).isEmpty());
		service.recupererTitreAvance(recId.intValue());
		TitreAvanceRecherchePourRecuperationCommand commande = new TitreAvanceRecherchePourRecuperationCommand();
		commande.setExercice(2109);
		assertTrue(service.rechercherTitreAvancePourRecuperation(commande).isEmpty());
		assertEquals("Avance", service.rechercherTitreAvanceRecupere(recId.intValue()).get(0).getLibelle());
		assertEquals(1, service.rechercherTitreAvanceRecupere(recId.intValue(), 2109).size());
		assertTrue(service.rechercherTitreAvanceRecupere(recId.intValue(), 2108).isEmpty());
		// Recovering the same titre a second time is expected to give HTTP 409.
		assertEquals(409, statut(() -> service.recupererTitreAvance(recId.intValue())));
	}

	@Test
	public void testImprimerFacture() {
		TitreAvanceRepresentation titre = new TitreAvanceRepresentation();
		titre.setNumero(creer(2110, "Avance", 1L).getNumero());
		// ISO-8859-1 turns each byte into one character, so the PDF bytes can be searched as text
		// without decoding errors.
		String francais = new String(report.genererFacture(titre, false).bytes(), StandardCharsets.ISO_8859_1);
		String anglais = new String(report.genererFacture(titre, true).bytes(), StandardCharsets.ISO_8859_1);
		assertTrue(francais.startsWith("%PDF") && francais.contains("(langue : FR)"));
		assertTrue(anglais.startsWith("%PDF") && anglais.contains("(langue : EN)"));
	}

	@Test
	public void testParametresManquants() {
		// With the URL on port 1, a request that did go out would fail with a cause. refuse
		// requires no cause, so each missing parameter must be caught before any request is made.
		System.setProperty("gfc.server.url", "http://localhost:1");
		try {
			refuse(() -> service.getTitreAvance(" "), "getTitreAvance");
			refuse(() -> service.rechercherTitreAvance(new TitreAvanceRechercheCommand()), "rechercherTitreAvance");
			refuse(() -> service.rembourserTitreAvance("2026-0001", "Motif", null), "rembourserTitreAvance");
			refuse(() -> service.recupererTitreAvance(null), "recupererTra");
			refuse(() -> report.genererFacture(null, false), "Echec de l'impression");
		} finally {
			// The real URL is restored in finally, so an assertion that fails here does not break
			// the other tests.
			System.setProperty("gfc.server.url", "http://localhost:" + server.getAddress().getPort());
		}
	}

	@Test
	public void testErreursServeur() {
		// An unknown number gives 404. Validating or modifying an already validated titre gives
		// 409.
		assertEquals(404, statut(() -> service.getTitreAvance("2111-9999")));
		String numero = service.validerTitreAvance(creer(2111, "Avance", 1L).getNumero()).getNumero();
		assertEquals(409, statut(() -> service.validerTitreAvance(numero)));
		assertEquals(409, statut(() -> service.modifierTitreAvance(numero, new ModifierTitreAvanceCmdDto())));
	}

	@Test
	public void testEtatInconnuRefuse() {
		TitreAvanceRechercheCommand commande = new TitreAvanceRechercheCommand();
		commande.setExercice(2112);
		commande.setEtat("TITRE_CREE");
		try {
			service.rechercherTitreAvance(commande);
			fail();
		} catch (GfcRecettesException e) {
			// An enum name given as the state is expected to fail on the client side, with an
			// IllegalArgumentException as the cause.
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}

	/**
	 * The call must throw GfcRecettesException whose message starts with the given text and which
	 * has no cause. fail(message) names the call when nothing is thrown.
	 */
	private static void refuse(Runnable appel, String message) {
		try {
			appel.run();
			fail(message);
		} catch (GfcRecettesException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message) && e.getCause() == null);
		}
	}

	/**
	 * Returns the HTTP status of the WebApplicationException wrapped in the thrown
	 * GfcRecettesException. The cast fails if the cause is of another type, and return 0 only
	 * satisfies the compiler, since fail throws.
	 */
	private static int statut(Runnable appel) {
		try {
			appel.run();
			fail();
			return 0;
		} catch (GfcRecettesException e) {
			return ((WebApplicationException) e.getCause()).getResponse().getStatus();
		}
	}
}
