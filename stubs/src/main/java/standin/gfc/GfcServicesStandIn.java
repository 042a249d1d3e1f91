package standin.gfc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the GFC services REST server and its print renderer, which this machine does not
 * have. It serves the routes the client's titres d'avance and impression services call, under
 * /api/v1/gfc, and keeps the titres d'avance in memory for as long as it runs. The print route
 * answers a one-page PDF that lists the fields of the posted JSON. It knows no client names and no
 * reference data: related records keep the id or code they were sent with.
 * Start: java -cp ... standin.gfc.GfcServicesStandIn [port] (default 8088, on the loopback address).
 */
public class GfcServicesStandIn {

	private static final String BASE_PATH = "/api/v1/gfc";
	private static final String TITRES = BASE_PATH + "/recettes/titres-avances";
	private static final String FACTURE_JSON = BASE_PATH + "/recettes/avances/facture/json/";
	private static final String IMPRESSION = BASE_PATH + "/impressions/echanges/print";

	private static final String CREE = "TITRE_CREE";
	private static final String VALIDE = "TITRE_VALIDE";
	private static final Map<String, String> LIBELLES_ETAT = Map.of(CREE, "Titre Créé", VALIDE, "Titre Validé",
			"TITRE_REMBOURSE", "Titre Remboursé", "ANNULE", "Titre Annulé");

	private static final Set<String> ROUTES_NOMMEES = Set.of("recherche-pour-recuperation", "recherche-recupere",
			"recherche-recupere-facture", "recuperation");

	/** Command field -> the TitreAvanceDto object that holds it, and that object's key. */
	private static final Map<String, String[]> REFERENCES = Map.of("idClient", new String[] {"client", "id"},
			"idFournisseur", new String[] {"fournisseur", "id"}, "codeNatureRecette", new String[] {"natureRecette", "code"},
			"codeSectionRecette", new String[] {"sectionRecette", "code"},
			"codeOrigineRecette", new String[] {"origineRecette", "code"},
			"idCodeAnalytique", new String[] {"codeAnalytique", "id"}, "numeroOperation", new String[] {"operation", "numero"});

	private final ObjectMapper mapper = new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);
	private final Map<String, Titre> titres = new LinkedHashMap<>();
	private int dernierNumero;
	private long dernierRecId;

	/** A titre d'avance: its TitreAvanceDto fields, and the recette that validation gave it. */
	private static class Titre {
		final Map<String, Object> dto = new LinkedHashMap<>();
		Long recId;
		boolean recupere;
	}

	/** An answer other than 200. */
	private static class Erreur extends RuntimeException {
		final int status;

		Erreur(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("GFC services stand-in: http://localhost:" + server.getAddress().getPort() + BASE_PATH);
	}

	/** Starts a server with an empty store; port 0 takes a free port. */
	public static HttpServer start(int port) throws IOException {
		GfcServicesStandIn standIn = new GfcServicesStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(BASE_PATH, standIn::traiter);
		server.start();
		return server;
	}

	private synchronized void traiter(HttpExchange echange) throws IOException {
		try {
			Object reponse = router(echange.getRequestMethod(), echange.getRequestURI().getPath(),
					parametres(echange.getRequestURI().getRawQuery()), echange.getRequestBody().readAllBytes());
			if (reponse instanceof byte[]) {
				envoyer(echange, 200, "application/pdf", (byte[]) reponse);
			} else {
				envoyer(echange, 200, "application/json", mapper.writeValueAsBytes(reponse));
			}
		} catch (Erreur e) {
			envoyer(echange, e.status, "application/json", mapper.writeValueAsBytes(Map.of("message", e.getMessage())));
		} catch (Exception e) {
			envoyer(echange, 400, "application/json", mapper.writeValueAsBytes(Map.of("message", "Requête invalide : " + e)));
		}
	}

	private Object router(String methode, String chemin, Map<String, String> q, byte[] corps) throws IOException {
		if (chemin.equals(IMPRESSION) && methode.equals("POST")) {
			if (!"FACTURE_AVANCE".equals(q.get("impression"))) {
				throw new Erreur(400, "Impression inconnue : " + q.get("impression"));
			}
			return pdf(lignes("", mapper.readValue(corps, Object.class), new ArrayList<>()));
		}
		if (chemin.startsWith(FACTURE_JSON) && methode.equals("GET")) {
			Map<String, Object> facture = new LinkedHashMap<>(titre(chemin.substring(FACTURE_JSON.length())).dto);
			facture.put("langue", q.get("langue"));
			return facture;
		}
		// Under TITRES: "" (search, creation), a named route, "{n}" (a numero) or "{n}/action".
		String[] p = chemin.startsWith(TITRES) ? chemin.substring(TITRES.length()).split("/") : new String[] {"?", "?", "?", "?"};
		String route = p.length < 2 ? "" : p.length > 3 ? "?" : p.length == 3 ? "{n}/" + p[2]
				: ROUTES_NOMMEES.contains(p[1]) ? p[1] : "{n}";
		switch (methode + " " + route) {
		case "GET ":
			return rechercher(q);
		case "POST ":
			Map<String, Object> commande = lire(corps);
			Titre nouveau = new Titre();
			Integer exercice = Integer.valueOf(String.valueOf(commande.get("exercice")));
			nouveau.dto.put("numero", String.format("%d-%04d", exercice, ++dernierNumero));
			nouveau.dto.put("exercice", exercice);
			nouveau.dto.put("etat", CREE);
			appliquer(nouveau, commande);
			nouveau.dto.put("infoCreation", info());
			titres.put((String) nouveau.dto.get("numero"), nouveau);
			return nouveau.dto;
		case "GET recherche-pour-recuperation":
			return pourRecuperation(t -> VALIDE.equals(t.dto.get("etat")) && !t.recupere
					&& egal(t.dto.get("exercice"), exige(q, "exercice"))
					&& egal(t.dto.get("codeEntiteBudgetaire"), q.get("codeEntiteBudgetaire"))
					&& egal(valeur(t, "client", "id"), q.get("idClient"))
					&& egal(valeur(t, "operation", "numero"), q.get("numeroOperation"))
					&& egal(t.dto.get("idTauxTva"), q.get("idTauxTva")));
		case "GET recherche-recupere":
			return pourRecuperation(t -> t.recupere && egal(t.recId, exige(q, "recId")));
		case "GET recherche-recupere-facture":
			return pourRecuperation(t -> t.recupere && egal(t.recId, exige(q, "fapNum"))
					&& egal(t.dto.get("exercice"), exige(q, "exercice")));
		case "PUT recuperation":
			String recId = exige(q, "recId");
			Titre recupere = titres.values().stream().filter(t -> egal(t.recId, recId)).findFirst()
					.orElseThrow(() -> new Erreur(404, "Aucun titre d'avance pour la recette " + recId));
			if (recupere.recupere || !VALIDE.equals(recupere.dto.get("etat"))) {
				throw new Erreur(409, "Le titre d'avance " + recupere.dto.get("numero") + " n'est pas récupérable");
			}
			recupere.recupere = true;
			return pourRecuperation(recupere);
		case "PUT {n}/validation":
			Titre valide = titre(p[1]);
			passer(valide, CREE, VALIDE, "infoValidation");
			valide.recId = ++dernierRecId;
			return valide.dto;
		case "PUT {n}/annulation":
			Titre annule = titre(p[1]);
			// from TITRE_CREE or TITRE_VALIDE
			passer(annule, VALIDE.equals(annule.dto.get("etat")) ? VALIDE : CREE, "ANNULE", "infoAnnulation")
					.put("motif", q.get("motifAnnulation"));
			return annule.dto;
		case "PUT {n}/remboursement":
			Titre rembourse = titre(p[1]);
			Map<String, Object> info = passer(rembourse, VALIDE, "TITRE_REMBOURSE", "infoRemboursement");
			info.put("motif", q.get("motifRemboursement"));
			info.put("numeroDp", q.get("numeroDp"));
			return rembourse.dto;
		case "GET {n}":
			return titre(p[1]).dto;
		case "PUT {n}":
			Titre modifie = titre(p[1]);
			Map<String, Object> modification = lire(corps);
			passer(modifie, CREE, CREE, "infoModification");
			appliquer(modifie, modification);
			return modifie.dto;
		default:
			throw new Erreur(404, "Route inconnue : " + methode + " " + chemin);
		}
	}

	/** Moves t from etat depuis to vers, recording the action's date under cleInfo; 409 from another etat. */
	private static Map<String, Object> passer(Titre t, String depuis, String vers, String cleInfo) {
		if (!depuis.equals(t.dto.get("etat"))) {
			throw new Erreur(409, "Le titre d'avance " + t.dto.get("numero") + " est à l'état " + t.dto.get("etat")
					+ " : passage à l'état " + vers + " impossible");
		}
		Map<String, Object> info = info();
		t.dto.put("etat", vers);
		t.dto.put(cleInfo, info);
		return info;
	}

	private static Map<String, Object> info() {
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("date", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
		return info;
	}

	private Titre titre(String numero) {
		Titre t = titres.get(numero);
		if (t == null) {
			throw new Erreur(404, "Titre d'avance inconnu : " + numero);
		}
		return t;
	}

	/** Copies a creation or modification command into the titre, related records by id or code. */
	private static void appliquer(Titre t, Map<String, Object> commande) {
		commande.forEach((cle, valeur) -> {
			String[] reference = REFERENCES.get(cle);
			if (reference != null) {
				Map<String, Object> objet = new LinkedHashMap<>();
				objet.put(reference[1], valeur);
				t.dto.put(reference[0], valeur == null ? null : objet);
			} else if (!cle.equals("exercice")) {
				t.dto.put(cle, valeur);
			}
		});
	}

	private List<Map<String, Object>> rechercher(Map<String, String> q) {
		String montant = q.get("montantTtc");
		List<Map<String, Object>> liste = titres.values().stream()
				.filter(t -> egal(t.dto.get("exercice"), exige(q, "exercice")) && egal(t.dto.get("etat"), q.get("etat"))
						&& egal(t.dto.get("numero"), q.get("numero")) && contient(t.dto.get("libelle"), q.get("libelle"))
						&& contient(valeur(t, "client", "libelle"), q.get("libelleClient"))
						&& (montant == null || t.dto.get("montantTtc") != null
								&& new BigDecimal(montant).compareTo(new BigDecimal(t.dto.get("montantTtc").toString())) == 0))
				.map(t -> {
					Map<String, Object> r = new LinkedHashMap<>();
					for (String cle : new String[] {"numero", "exercice", "libelle", "montantTtc"}) {
						r.put(cle, t.dto.get(cle));
					}
					r.put("libelleClient", valeur(t, "client", "libelle"));
					r.put("etat", LIBELLES_ETAT.get(t.dto.get("etat")));
					return r;
				}).collect(Collectors.toList());
		if (q.get("range") == null) {
			return liste;
		}
		String[] bornes = q.get("range").split("-");
		int premier = Math.min(Integer.parseInt(bornes[0]), liste.size());
		return liste.subList(premier, Math.max(premier, Math.min(Integer.parseInt(bornes[1]) + 1, liste.size())));
	}

	private List<Map<String, Object>> pourRecuperation(Predicate<Titre> filtre) {
		return titres.values().stream().filter(filtre).map(GfcServicesStandIn::pourRecuperation).collect(Collectors.toList());
	}

	private static Map<String, Object> pourRecuperation(Titre t) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("recId", t.recId);
		for (String cle : new String[] {"numero", "exercice", "libelle", "montantTtc", "codeEntiteBudgetaire", "idTauxTva"}) {
			r.put(cle, t.dto.get(cle));
		}
		r.put("idClient", valeur(t, "client", "id"));
		r.put("numeroOperation", valeur(t, "operation", "numero"));
		return r;
	}

	private static Object valeur(Titre t, String objet, String cle) {
		Object o = t.dto.get(objet);
		return o instanceof Map ? ((Map<?, ?>) o).get(cle) : null;
	}

	/** True when no criterion is given, or when the value reads as the criterion. */
	private static boolean egal(Object valeur, String critere) {
		return critere == null || critere.equals(Objects.toString(valeur, null));
	}

	private static boolean contient(Object valeur, String critere) {
		return critere == null || valeur != null && valeur.toString().toLowerCase().contains(critere.toLowerCase());
	}

	private static String exige(Map<String, String> q, String nom) {
		if (q.get(nom) == null) {
			throw new Erreur(400, "Paramètre manquant : " + nom);
		}
		return q.get(nom);
	}

	private Map<String, Object> lire(byte[] corps) throws IOException {
		return mapper.readValue(corps, new TypeReference<Map<String, Object>>() {
		});
	}

	private static Map<String, String> parametres(String requete) {
		Map<String, String> q = new HashMap<>();
		if (requete != null) {
			for (String paire : requete.split("&")) {
				String[] nv = paire.split("=", 2);
				q.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8),
						nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return q;
	}

	private static void envoyer(HttpExchange echange, int status, String type, byte[] corps) throws IOException {
		echange.getResponseHeaders().set("Content-Type", type);
		echange.sendResponseHeaders(status, corps.length);
		try (OutputStream os = echange.getResponseBody()) {
			os.write(corps);
		}
	}

	/** The JSON's fields as "path: value" lines, nested objects and arrays flattened. */
	private static List<String> lignes(String chemin, Object valeur, List<String> lignes) {
		if (valeur instanceof Map) {
			((Map<?, ?>) valeur).forEach((cle, v) -> lignes(chemin + (chemin.isEmpty() ? "" : ".") + cle, v, lignes));
		} else if (valeur instanceof List) {
			for (int i = 0; i < ((List<?>) valeur).size(); i++) {
				lignes(chemin + "[" + i + "]", ((List<?>) valeur).get(i), lignes);
			}
		} else if (valeur != null) {
			lignes.add(chemin + " : " + valeur);
		}
		return lignes;
	}

	/** A one-page PDF (A4, Helvetica 10) showing the lines that fit on it. */
	private static byte[] pdf(List<String> lignes) {
		StringBuilder texte = new StringBuilder("BT /F1 10 Tf 12 TL 40 810 Td\n");
		for (String ligne : lignes.subList(0, Math.min(lignes.size(), 64))) {
			texte.append('(').append(ligne.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
		}
		texte.append("ET");
		String[] objets = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
				"<< /Length " + texte.length() + " >>\nstream\n" + texte + "\nendstream"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objets.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objets[i]).append("\nendobj\n");
		}
		int debutXref = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(debutXref).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}
}
