package quasafen;

import static org.junit.Assert.*;

import java.io.*;
import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.Test;

/** Reference lists, fields, types, other settings, hierarchical lists, predefined values. */
public class ParamsTest {

	/**
	 * Extracts the codes in order. Every element must be a JV_StruCodeLibelle, or the cast throws
	 * ClassCastException.
	 */
	private static List<String> codes(Vector v) {
		List<String> l = new ArrayList<>();
		for (Object o : v)
			l.add(((JV_StruCodeLibelle) o).getCode());
		return l;
	}

	@Test
	public void listesDeReference() throws Throwable {
		Vulcain v = StandIn.connecte();
		// Each list call gets a new Vector, so the codes compared come from that call alone.
		Vector l = new Vector();
		v.PosGetListeAppli(l);
		assertEquals(List.of("ARC", "GED"), codes(l));
		l = new Vector();
		v.PosGetListeServices(l);
		assertEquals(List.of("COMPTA", "DSI"), codes(l));
		assertEquals("Comptabilite", ((JV_StruCodeLibelle) l.get(0)).getLibelle());
		Map<String, List<String>> attendus = new LinkedHashMap<>();
		// Each pair names the suffix of a PosGetListe method and its expected codes joined by
		// commas. An empty string means an empty list and is tested apart, because "".split(",")
		// yields one empty code, not none.
		String[][] cas = { { "Postes", "POSTE1,POSTE2" }, { "Natures", "TIF,TXT" }, { "Supports", "DOP,PAP" },
				{ "TypTous", "CLT,DOS,FAC,THS" }, { "TypMotsCles", "FAC" }, { "TypDossier", "DOS" }, { "TypNonDossier", "CLT,FAC,THS" },
				{ "TypExcalibur", "FAC" }, { "NivConf", "0,1" }, { "FondPage", "FD1" }, { "RubRech", "CLI,DAT,ETA,MCL,MOT,NUM,TIT,VIL" },
				{ "LrdPrive", "" } };
		for (String[] c : cas) {
			l = new Vector();
			// Reflection finds PosGetListe<name>(Vector) at run time. A misspelt name fails with
			// NoSuchMethodException when the test runs, and c[0] is the assertion message.
			Vulcain.class.getMethod("PosGetListe" + c[0], Vector.class).invoke(v, l);
			assertEquals(c[0], c[1].isEmpty() ? List.of() : List.of(c[1].split(",")), codes(l));
		}
		l = new Vector();
		v.PosGetListeUtilisateur(l);
		assertTrue(codes(l).containsAll(List.of("ADMIN", "DUPONT")));
		l = new Vector();
		// The search fields of FAC omit MNT, which appears only in the full list. Both lists keep
		// the type's field order.
		v.PosGetListRubTypeRech("FAC", l);
		assertEquals(List.of("NUM", "CLI", "DAT", "ETA"), codes(l));
		l = new Vector();
		v.PosGetListRubTypeToutes("FAC", l);
		assertEquals(List.of("NUM", "CLI", "DAT", "MNT", "ETA"), codes(l));
		v.closeSocket();
	}

	@Test
	public void definitionsDeRubriques() throws Throwable {
		Vulcain v = StandIn.connecte();
		JV_StruINFORUB r = v.PosGetInfoRub("MNT");
		assertEquals("Montant", r.getLibelle());
		assertEquals(4, r.getType());
		assertEquals(12, r.getLongueur());
		// written and read back, the record keeps its 76 bytes and its fields
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// The record is serialized, then read into a fresh JV_StruINFORUB, which must report the
		// same type and length.
		r.writeStream(new DataOutputStream(o));
		assertEquals(76, o.size());
		JV_StruINFORUB relu = new JV_StruINFORUB();
		relu.readStream(new DataInputStream(new ByteArrayInputStream(o.toByteArray())));
		assertEquals(4, relu.getType());
		assertEquals(12, relu.getLongueur());
		// An unknown field code gives null rather than an exception, unlike an unknown nature
		// below.
		assertNull(v.PosGetInfoRub("XXX"));
		JV_StruINFORUB[] toutes = v.PosGetAllInfoRub();
		assertTrue(toutes.length >= 7);
		assertEquals(1, v.PosGetInfoRub("ETA").getTypeDomFerme());
		// Empties the caches before a lookup, which must still return the CLI definition.
		v.videCaches();
		assertEquals("Client", v.PosGetInfoRub("CLI").getLibelle());
		v.closeSocket();
	}

	@Test
	public void typesEtLeursRubriques() throws Throwable {
		Vulcain v = StandIn.connecte();
		Vector types = v.PosGetTypes(200);
		assertTrue(types.size() >= 3);
		JV_StruINFOTYPE t = v.PosGetInfoType("FAC");
		assertEquals("Factures", t.getLibelle());
		assertTrue(t.isExcalibur());
		assertEquals(2, t.getHierNbZone());
		// getCodeRubLien returns character buffers, so toString().trim() removes any padding
		// before the comparison.
		assertEquals("CLI", t.getKeyHier().getCodeRubLien()[0].toString().trim());
		assertTrue(v.PosGetInfoType("DOS").isDossier());
		assertTrue(t.isFicheParam() && t.isXML() && v.PosGetInfoType("THS").isThesaurus());
		assertNull(v.PosGetInfoType("ZZZ"));
		// The list follows the field order NUM, CLI, DAT, MNT, ETA. Index 1 is CLI, linked to
		// field CLI of type CLT, and index 4 is ETA with default NOUVEAU.
		Vector rubs = v.PosGetRubInType("FAC", 50);
		assertEquals(5, rubs.size());
		JV_StruINFORUBINTYPE cli = (JV_StruINFORUBINTYPE) rubs.get(1);
		assertEquals("CLI", cli.getCode());
		assertEquals("CLT", cli.getTypeLie());
		assertEquals("CLI", cli.getRubLie());
		assertEquals("NOUVEAU", ((JV_StruINFORUBINTYPE) rubs.get(4)).getDefaut());
		v.closeSocket();
	}

	@Test
	public void autresParametres() throws Throwable {
		Vulcain v = StandIn.connecte();
		// The count 2 matches the two characters of "-/" found in the trimmed separator buffer.
		JV_StruSEPARATEUR sep = v.PosGetSeparateur(new StringBuffer("CLI"));
		assertEquals(2, sep.getNbSeparateur());
		assertEquals("-/", sep.getTabSeparateur().toString().trim());
		assertEquals("FAC", v.PosGetParamXML().szTypeDocDtd.toString().trim());
		Vector asso = v.PosGetAssociation("FAC", "CLI");
		assertEquals(1, asso.size());
		assertEquals("VIL", ((JV_StruASSO) asso.get(0)).getRubTypeCible());
		assertEquals("Texte", v.PosGetInfoNature("TXT").getNomNature());
		assertEquals("txt", v.PosGetInfoNature("TXT").getExtension());
		// Unlike the null returned for an unknown field or type, an unknown nature raises
		// JV_Exception.
		try {
			v.PosGetInfoNature("ZZZ");
			fail("nature inconnue acceptee");
		} catch (JV_Exception e) {
		}
		Vector fiche = new Vector();
		// Without a service the FAC index sheet has 2 entries. With service COMPTA it has 3, and
		// the third is labelled Montant.
		v.PosGetParamIndex("FAC", fiche);
		assertEquals(2, fiche.size());
		fiche = new Vector();
		v.PosGetParamIndex("FAC", "COMPTA", fiche);
		assertEquals(3, fiche.size());
		assertEquals("Montant", ((JV_StruPARAMFICHE) fiche.get(2)).szLibelle.toString().trim());
		v.closeSocket();
	}

	@Test
	public void listesHierarchiques() throws Throwable {
		Vulcain v = StandIn.connecte();
		// Creates list GEO, then sets two elements, each keyed by path and service. These are read
		// back, modified and deleted below.
		v.PosGestLstHier(JV_GestListeHier.POS_CREATE, "GEO", "Geographie", "", "", "");
		v.PosGestLstHier(JV_GestListeHier.POS_SET_ELM, "GEO", "", "FR/IDF", "COMPTA", "Paris");
		v.PosGestLstHier(JV_GestListeHier.POS_SET_ELM, "GEO", "", "FR/ARA", "COMPTA", "Lyon");
		assertEquals("Paris", v.PosGestLstHier(JV_GestListeHier.POS_GET_ELM, "GEO", "", "FR/IDF", "COMPTA", ""));
		v.PosGestLstHier(JV_GestListeHier.POS_MODIF_ELM, "GEO", "", "FR/IDF", "COMPTA", "Versailles");
		assertEquals("Versailles", v.PosGestLstHier(JV_GestListeHier.POS_GET_ELM, "GEO", "", "FR/IDF", "COMPTA", ""));
		v.PosGestLstHier(JV_GestListeHier.POS_DEL_ELM, "GEO", "", "FR/ARA", "COMPTA", "");
		try {
			v.PosGestLstHier(JV_GestListeHier.POS_GET_ELM, "GEO", "", "FR/ARA", "COMPTA", "");
			fail("element supprime lu");
		} catch (JV_Exception e) {
		}
		// a refusal leaves the connection in step, even after a long request
		try {
			// An unknown list with a path of 3 × 100000 = 300000 characters must fail, and the
			// normal read after it must still return Versailles.
			v.PosGestLstHier(JV_GestListeHier.POS_GET_ELM, "ZZZ", "", "FR/".repeat(100000), "COMPTA", "");
			fail("liste inconnue lue");
		} catch (JV_Exception e) {
		}
		assertEquals("Versailles", v.PosGestLstHier(JV_GestListeHier.POS_GET_ELM, "GEO", "", "FR/IDF", "COMPTA", ""));
		// more than one page of 100: each list comes back once
		for (int i = 0; i < 120; i++)
			v.PosGestLstHier(JV_GestListeHier.POS_CREATE, String.format("H%03d", i), "Liste " + i, "", "", "");
		// String.format("H%03d", i) names the lists H000 to H119. With GEO that is at least 121
		// codes, spread over more than one page.
		Vector l = new Vector();
		v.PosGetListeHier(l);
		List<String> c = codes(l);
		// A TreeSet drops repeated codes, so equal sizes mean no code came back twice.
		assertEquals(new TreeSet<>(c).size(), c.size());
		assertTrue(c.contains("GEO") && c.contains("H000") && c.contains("H119"));
		v.PosGestLstHier(JV_GestListeHier.POS_DELETE, "GEO", "", "", "", "");
		l = new Vector();
		v.PosGetListeHier(l);
		assertFalse(codes(l).contains("GEO"));
		// Removes the 120 lists so later tests on the shared server do not see them.
		for (int i = 0; i < 120; i++)
			v.PosGestLstHier(JV_GestListeHier.POS_DELETE, String.format("H%03d", i), "", "", "", "");
		v.closeSocket();
	}

	@Test
	public void valeursPredefinies() throws Throwable {
		// No openSocket call: TraiteValeur works out these values from its own arguments.
		Vulcain v = new Vulcain();
		// USER, DEPARTMENT and FUNCTION return the second, third and fourth arguments in turn.
		assertEquals("DUPONT", v.TraiteValeur("USER", "DUPONT", "COMPTA", "Comptable"));
		assertEquals("COMPTA", v.TraiteValeur("DEPARTMENT", "DUPONT", "COMPTA", "Comptable"));
		assertEquals("Comptable", v.TraiteValeur("FUNCTION", "DUPONT", "COMPTA", "Comptable"));
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -2);
		// SYSTEM-2 must equal the current date minus two days in dd/MM/yyyy, computed here the
		// same way through Calendar.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime()), v.TraiteValeur("SYSTEM-2", "", "", ""));
		// TIME is replaced, so the result differs from the keyword itself.
		assertFalse(v.TraiteValeur("TIME", "", "", "").equals("TIME"));
		// #MASQ(99) yields an empty string, while a plain word such as Paris comes back unchanged.
		assertEquals("", v.TraiteValeur("#MASQ(99)", "", "", ""));
		assertEquals("Paris", v.TraiteValeur("Paris", "", "", ""));
	}
}
