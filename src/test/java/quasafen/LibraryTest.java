/*
 * Tests configuration kept on the server. Summary-list profiles are read, saved under a new name,
 * shared and deleted, along with their default associations to a document type. Library questions
 * are saved, run, linked to a service and deleted. Mailboxes and vocabulary listings are also
 * checked. Each test opens its own session and relies on data the server provides, such as the
 * FACTURES profile and two mailboxes.
 */
package quasafen;

import static org.junit.Assert.*;
import static quasafen.DocsTest.cree;
import static quasafen.SearchTest.loc;

import java.util.*;

import org.junit.Test;

/** Summary-list profiles, question library and mailboxes, vocabulary. */
public class LibraryTest {

	@Test
	public void profilsDeListeResumee() throws Throwable {
		Vulcain v = StandIn.connecte();
		JV_StruListeResumee lr = new JV_StruListeResumee();
		v.PosGetLRD("FACTURES", lr);
		// FACTURES has four columns, and the first is based on NUM.
		assertEquals(4, lr.wNbZones);
		assertEquals("NUM", lr.liststruZoneListeRes[0].getCodeRubRef());
		// a profile read back is saved again under another name, private
		lr.szProfil = new StringBuffer("MES_FACTURES");
		lr.bPartage = 0;
		// Saving under a new name creates a private copy, which is read back with ADMIN as its
		// user and the copied column settings.
		v.PosPutLRD(lr);
		JV_StruListeResumee relu = new JV_StruListeResumee();
		v.PosGetLRD("MES_FACTURES", relu);
		assertEquals(0, relu.bPartage);
		assertEquals("ADMIN", relu.szUtilisateur.toString().trim());
		assertEquals("Client", relu.liststruZoneListeRes[1].getTitreCol());
		assertEquals(10, relu.liststruZoneListeRes[0].getLargCol());
		relu.bPartage = 1;
		// Setting wNbZones to 2 before saving stores only two columns, as the reread shows.
		relu.wNbZones = 2;
		v.PosPutLRD(relu);
		v.PosGetLRD("MES_FACTURES", lr);
		assertEquals(2, lr.wNbZones);
		Vector conf = new Vector();
		v.PosGetConfigLR(conf);
		List<String> publics = new ArrayList<>();
		for (Object o : conf)
			publics.add(((JV_StruCONFIGLR) o).getProfil());
		// Once shared, MES_FACTURES appears among the public profiles, and PosGetListeLrdPublic
		// returns as many entries as PosGetConfigLR.
		assertTrue(publics.containsAll(List.of("FACTURES", "MES_FACTURES")));
		Vector liste = new Vector();
		v.PosGetListeLrdPublic(liste);
		assertEquals(publics.size(), liste.size());
		v.PosGestAssoPLR(JV_GestLRD.INIT_CUSTOM_DEFAULT, "FAC", "MES_FACTURES");
		assertEquals("MES_FACTURES", v.PosGestAssoPLR(JV_GestLRD.GET_CUSTOM_DEFAULT, "FAC", ""));
		// INIT_DEFAULT without a name still gives MES_FACTURES, the custom default just set; after
		// both defaults are deleted, GET_DEFAULT throws.
		v.PosGestAssoPLR(JV_GestLRD.INIT_DEFAULT, "FAC", "");
		assertEquals("MES_FACTURES", v.PosGestAssoPLR(JV_GestLRD.GET_DEFAULT, "FAC", ""));
		v.PosGestAssoPLR(JV_GestLRD.DEL_DEFAULT, "FAC", "");
		v.PosGestAssoPLR(JV_GestLRD.DEL_CUSTOM_DEFAULT, "FAC", "");
		try {
			v.PosGestAssoPLR(JV_GestLRD.GET_DEFAULT, "FAC", "");
			fail("defaut supprime lu");
		} catch (JV_Exception e) {
		}
		v.PosDelLRD("MES_FACTURES");
		try {
			v.PosGetLRD("MES_FACTURES", new JV_StruListeResumee());
			fail("profil supprime lu");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void questionsEtCorbeilles() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d = cree(v, "FAC", "NUM", "801", "CLI", "QUESTION");
		// The first question is private and the second public, and the list call returns them in
		// separate vectors.
		v.PosEnregQuestionBib("Mes factures", false, new Vector(List.of(loc(0, "FAC", "CLI", '=', "QUESTION", "", 0, 0))));
		v.PosEnregQuestionBib("Toutes", true, new Vector(List.of(loc(0, "FAC", "", '#', "", "", 0, 0))));
		Vector prives = new Vector(), publiques = new Vector();
		v.PosGetListeQuestionBib(prives, publiques);
		assertEquals(List.of("Mes factures"), prives);
		assertTrue(publiques.contains("Toutes"));
		Vector locs = new Vector();
		v.PosGetQuestionBib("Mes factures", false, locs);
		assertEquals(1, locs.size());
		assertEquals("QUESTION", ((JV_StruLOCUTION) locs.get(0)).szValeur1.toString().trim());
		JV_Int nb = new JV_Int(), adr = new JV_Int();
		// Running the stored clauses returns exactly d.
		v.PosSearchDoc(locs, nb, adr);
		assertArrayEquals(new int[] { d }, v.PosGetReponsesTabNumDoc(adr.getValue(), nb.getValue()));
		// Links the question to the COMPTA service; the read with 1 returns that association.
		v.PosGestAssoQuestionBib("Mes factures", (short) 2, new JV_StruQUEST((short) JV_StruQUEST.TYPE_QUESTION_BIB_SERVICE, "Mes factures", "COMPTA", (short) 0));
		Vector assos = v.PosGestAssoQuestionBib("Mes factures", (short) 1, null);
		assertEquals("COMPTA", ((JV_StruQUEST) assos.get(0)).getProprietaire());
		v.PosSuppQuestionBib("Mes factures", false);
		try {
			v.PosGetQuestionBib("Mes factures", false, new Vector());
			fail("question supprimee lue");
		} catch (JV_Exception e) {
		}
		// a clause value that fills its 120-char field comes back whole
		String longue = "QUESTION LONGUE ".repeat(8).substring(0, 120);
		v.PosEnregQuestionBib("Longue", false, new Vector(List.of(loc(0, "FAC", "CLI", '=', longue, "", 0, 0))));
		v.PosGetQuestionBib("Longue", false, locs = new Vector());
		// The value is compared untrimmed, so all 120 characters must survive the round trip.
		assertEquals(longue, ((JV_StruLOCUTION) locs.get(0)).szValeur1.toString());
		Vector bal = new Vector();
		v.PosGetListeBAL(bal);
		// The server offers two mailboxes, and the first is open.
		assertEquals(2, bal.size());
		assertTrue(((JV_StruBAL) bal.get(0)).isOpen());
		assertEquals("Factures a valider", ((JV_StruBAL) bal.get(0)).getLibelle());
		v.closeSocket();
	}

	@Test
	public void vocabulaire() throws Throwable {
		Vulcain v = StandIn.connecte();
		cree(v, "CLT", "CLI", "VOC-A", "VIL", "Vocville");
		cree(v, "CLT", "CLI", "VOC-B", "VIL", "Vocville");
		cree(v, "CLT", "CLI", "VOC-C", "VIL", "Vocbourg");
		JV_Int nb = new JV_Int();
		// From VOC-A, false includes the start value and true begins after it; the limit of 2 caps
		// each list.
		assertEquals("VOC-A\nVOC-B", v.PosListVocab("CLT", "CLI", JV_ListVocab.POS_VOCAB_USED, "VOC-A", false, 2, nb));
		assertEquals(2, nb.getValue());
		assertEquals("VOC-B\nVOC-C", v.PosListVocab("CLT", "CLI", JV_ListVocab.POS_VOCAB_USED, "VOC-A", true, 2, nb));
		// With POS_CODE_DF and an empty start, ETA yields NOUVEAU and PAYEE.
		assertEquals("NOUVEAU\nPAYEE", v.PosListVocab("FAC", "ETA", JV_ListVocab.POS_CODE_DF, "", false, 10, nb));
		Vector cles = new Vector();
		// A lookup by the VOC- prefix finds all three CLT values.
		v.PosGetCleHVoca("CLT", "VOC-", 0, cles);
		assertTrue(cles.containsAll(List.of("VOC-A", "VOC-B", "VOC-C")));
		v.closeSocket();
	}
}
