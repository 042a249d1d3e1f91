/*
 * Tests rules that need no server: which demat fields a DematConfig marks mandatory, the JSON
 * round trip through NSData, the short date formatting, and the lookup of an advance-titre state
 * by its label. Two builders feed the demat cases, and each test checks its rule on literal
 * values.
 */
package org.zalmerix.gfc.app.recettes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.zalmerix.gfc.app.recettes.client.demat.DematConfig;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.EtatCycleVieAvance;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.InfoRemboursementDto;
import org.zalmerix.gfc.app.recettes.client.titreavance.model.TitreAvanceDto;
import org.zalmerix.gfc.app.recettes.common.demat.InfoClientChorusGfc;
import org.zalmerix.gfc.app.recettes.common.demat.InfoServiceChorusGfc;
import org.zalmerix.gfc.app.recettes.common.demat.RecFactureChorusGfc;
import org.zalmerix.gfc.app.recettes.common.tools.DateUtils;
import org.zalmerix.gfc.app.recettes.common.tools.JsonUtils;

/**
 * The pure rules beside the REST services: demat mandatory flags, JSON in NSData, dates, etats.
 */
public class RecettesReglesTest {

	/**
	 * The client is Chorus-eligible and always requires a code service; only its numero EJ flag
	 * varies. The service goes in the fourth constructor argument.
	 */
	private static DematConfig config(boolean ejClient, InfoServiceChorusGfc service) {
		InfoClientChorusGfc client = InfoClientChorusGfc.InfoClientChorusGfcBuilder.anInfoClientChorusGfcBuilder()
				.withEligibleChorus(true).withNumeroEjObligatoire(ejClient).withCodeServiceObligatoire(true).build();
		return new DematConfig(client, null, new RecFactureChorusGfc(), service, false, null, true);
	}

	/**
	 * ej may be null, which leaves the service's flag unset.
	 */
	private static InfoServiceChorusGfc service(Boolean ej) {
		return InfoServiceChorusGfc.InfoServiceChorusGfcBuilder.anInfoServiceChorusGfc().withNumeroEjObligatoire(ej).build();
	}

	@Test
	public void testDematConfigObligations() {
		// When the service's flag is set, it wins: false beats a client true, and true beats a
		// client false. A null flag falls back to the client's true. With no service at all, the
		// EJ is not mandatory even though the client requires it, while the code service still
		// follows the client.
		assertFalse(config(true, service(false)).isNumeroEjObligatoire());
		assertTrue(config(false, service(true)).isNumeroEjObligatoire());
		assertTrue(config(true, service(null)).isNumeroEjObligatoire());
		assertFalse(config(true, null).isNumeroEjObligatoire());
		assertTrue(config(true, null).isCodeServiceObligatoire());
		// Without a client, neither field is mandatory, and getNumeroEj gives an empty string
		// rather than null.
		DematConfig sansClient = new DematConfig(null, null, false, null, true);
		assertFalse(sansClient.isNumeroEjObligatoire() || sansClient.isCodeServiceObligatoire());
		assertEquals("", sansClient.getNumeroEj());
	}

	@Test
	public void testJsonUtilsNSData() throws Exception {
		TitreAvanceDto titre = new TitreAvanceDto();
		titre.setNumero("2026-0001");
		titre.setEtat(EtatCycleVieAvance.ANNULE);
		// Scale 2 must survive the round trip, since BigDecimal.equals compares scale: a value
		// read back as 120.5 would fail the check.
		titre.setMontantTtc(new BigDecimal("120.50"));
		titre.setTitresAssocies(Arrays.asList("2026-0002"));
		titre.setInfoRemboursement(new InfoRemboursementDto("2026-03-05T10:00:00+01:00", null, "Trop perçu", "DP-1"));
		TitreAvanceDto relu = JsonUtils.readJsonValueFromNSData(JsonUtils.writeJsonInNSData(titre), TitreAvanceDto.class);
		assertEquals(EtatCycleVieAvance.ANNULE, relu.getEtat());
		assertEquals(new BigDecimal("120.50"), relu.getMontantTtc());
		assertEquals("DP-1", relu.getInfoRemboursement().getNumeroDp());
		// A TypeReference keeps the List<String> element type, which a plain Class cannot carry.
		List<String> associes = JsonUtils.readJsonValueFromNSData(JsonUtils.writeJsonInNSData(titre.getTitresAssocies()),
				new TypeReference<List<String>>() {
				});
		assertEquals(titre.getTitresAssocies(), associes);
	}

	@Test
	public void testDateUtils() {
		// The local day of the offset date-time is kept rather than shifted to UTC, and written in
		// day/month/year order. A value without a time comes back as given.
		assertEquals("05/03/2024", DateUtils.formatOffsetDateTimeToString("2024-03-05T23:30:00-05:00"));
		assertEquals("2024-03-05", DateUtils.formatOffsetDateTimeToString("2024-03-05"));
		assertNull(DateUtils.formatOffsetDateTimeToString(null));
	}

	@Test
	public void testEtatFromLibelle() {
		assertEquals(EtatCycleVieAvance.ANNULE, EtatCycleVieAvance.fromLibelle("Titre Annulé"));
		assertEquals(EtatCycleVieAvance.TITRE_REMBOURSE, EtatCycleVieAvance.fromLibelle("Titre Remboursé"));
		try {
			EtatCycleVieAvance.fromLibelle("titre annulé");
			fail();
		} catch (IllegalArgumentException e) {
			// exact match only
		}
	}
}
