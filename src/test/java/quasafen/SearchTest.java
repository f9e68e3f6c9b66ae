package quasafen;

import static org.junit.Assert.*;
import static quasafen.DocsTest.cree;

import java.io.*;
import java.util.*;

import org.junit.Test;

/** Searches, by key and linked records, duplicates, summary lists of answers. */
public class SearchTest {

	/**
	 * Narrows the ints to the shorts JV_StruLOCUTION takes. Read against the expression comments
	 * below, lien 0 opens the query, 1 joins by OR, 2 by AND and 3 excludes. deb and fin count the
	 * opening and closing parentheses.
	 */
	static JV_StruLOCUTION loc(int lien, String type, String rub, char op, String v1, String v2, int deb, int fin) {
		return new JV_StruLOCUTION((short) lien, type, rub, op, v1, v2, (short) deb, (short) fin);
	}

	/**
	 * Runs the search and returns the answer numbers. When the count is 0 it returns an empty
	 * array and skips PosGetReponsesTabNumDoc.
	 */
	static int[] cherche(Vulcain v, JV_StruLOCUTION... locs) throws JV_Exception {
		JV_Int nb = new JV_Int(), adr = new JV_Int();
		v.PosSearchDoc(new Vector(List.of(locs)), nb, adr);
		return nb.getValue() == 0 ? new int[0] : v.PosGetReponsesTabNumDoc(adr.getValue(), nb.getValue());
	}

	@Test
	public void rechercheParCriteres() throws Throwable {
		Vulcain v = StandIn.connecte();
		int a = cree(v, "FAC", "NUM", "501", "CLI", "SRCH-A", "MNT", "100", "ETA", "NOUVEAU");
		int b = cree(v, "FAC", "NUM", "502", "CLI", "SRCH-B", "MNT", "250", "ETA", "PAYEE");
		int c = cree(v, "FAC", "NUM", "503", "CLI", "SRCH-C", "MNT", "900");
		JV_StruLOCUTION tous = loc(0, "FAC", "CLI", ':', "SRCH", "", 0, 0);
		// All three documents have CLI starting with SRCH, and ':' matches by prefix, so they come
		// back in creation order a, b, c. The next queries show that '=' finds NOUVEAU from
		// "nouveau", and that c, whose ETA is empty, is dropped by '0'.
		assertArrayEquals(new int[] { a, b, c }, cherche(v, tous));
		// SRCH* AND (ETA = NOUVEAU OR MNT between 200 and 300)
		assertArrayEquals(new int[] { a, b }, cherche(v, tous, loc(2, "FAC", "ETA", '=', "nouveau", "", 1, 0),
				loc(1, "FAC", "MNT", '/', "200", "300", 0, 1)));
		// SRCH* EXCEPT ETA empty
		assertArrayEquals(new int[] { a, b }, cherche(v, tous, loc(3, "FAC", "ETA", '0', "", "", 0, 0)));
		// (SRCH* AND MNT > 150) AND ETA != PAYEE
		assertArrayEquals(new int[] { c }, cherche(v, loc(0, "FAC", "CLI", ':', "SRCH", "", 1, 0),
				loc(2, "FAC", "MNT", ')', "150", "", 0, 1), loc(2, "FAC", "ETA", '!', "PAYEE", "", 0, 0)));
		// '=' on a value no document holds gives count 0, which cherche turns into an empty array.
		assertEquals(0, cherche(v, loc(0, "FAC", "CLI", '=', "PERSONNE", "", 0, 0)).length);
		JV_Int nb = new JV_Int(), adr = new JV_Int();
		v.PosLanceBal(new Vector(List.of(tous, loc(2, "FAC", "MNT", '<', "100", "", 0, 0))), nb, adr);
		assertEquals(1, nb.getValue());
		Vector vals = new Vector();
		JV_Int nbRub = new JV_Int();
		// Asks for the field values of 2 answers. vals is flat with 5 fields per document: index 1
		// is the second field (CLI) of the first document, and index 6 = 5 + 1 is the CLI of the
		// second.
		v.PosSearchDocIdx(new Vector(List.of(tous)), 2, nb, nbRub, vals);
		assertEquals(2, nb.getValue());
		assertEquals(5, nbRub.getValue());
		assertEquals("SRCH-A", ((JV_StruLISTERUB) vals.get(1)).getValeurRub());
		assertEquals("SRCH-B", ((JV_StruLISTERUB) vals.get(6)).getValeurRub());
		// batch update over the block of answers
		v.PosSearchDoc(new Vector(List.of(tous)), nb, adr);
		// Sets ETA to ARCHIVEE over the answer block, reusing nb as the output count. The count
		// comes back 2: a is updated, while c keeps an empty ETA.
		v.PosMajRafale(JV_MajRafale.MAJ_RAFALE_TTS_REP, null, nb.getValue(), adr.getValue(), "ETA", "", "ARCHIVEE", nb);
		assertEquals(2, nb.getValue());
		assertEquals("ARCHIVEE", v.PosGetRubDoc(a, "ETA"));
		assertEquals("", v.PosGetRubDoc(c, "ETA"));
		v.closeSocket();
	}

	@Test
	public void rechercheParCleEtFichesLiees() throws Throwable {
		Vulcain v = StandIn.connecte();
		int f = cree(v, "FAC", "NUM", "601", "CLI", "CLEF");
		int c1 = cree(v, "CLT", "CLI", "LIE-1", "VIL", "Paris");
		int c2 = cree(v, "CLT", "CLI", "LIE-2", "VIL", "Lyon");
		JV_Int nb = new JV_Int(), adr = new JV_Int();
		// Key CLEF/601 finds exactly f, while CLEF/602 finds nothing.
		v.PosSearchDocByKey("FAC", "CLEF/601", nb, adr);
		assertArrayEquals(new int[] { f }, v.PosGetReponsesTabNumDoc(adr.getValue(), nb.getValue()));
		v.PosSearchDocByKey("FAC", "CLEF/602", nb, adr);
		assertEquals(0, nb.getValue());
		// Lower-case values, each ended by a newline, still find the CLT records LIE-1 and LIE-2
		// through the CLI link of FAC. The answer address yields c1 then c2.
		Vector locs = v.PosGetFichesLiees("FAC", "CLI", "lie-1\nlie-2\n", adr, nb);
		assertEquals(2, locs.size());
		assertArrayEquals(new int[] { c1, c2 }, v.PosGetReponsesTabNumDoc(adr.getValue(), nb.getValue()));
		try {
			// NUM carries no link to another type, so the request is refused.
			v.PosGetFichesLiees("FAC", "NUM", "1", adr, nb);
			fail("rubrique sans lien acceptee");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void doublons() throws Throwable {
		Vulcain v = StandIn.connecte();
		int a = cree(v, "CLT", "CLI", "DOUBLE", "VIL", "Nantes");
		int b = cree(v, "CLT", "CLI", "DOUBLE", "VIL", "Nantes");
		cree(v, "CLT", "CLI", "DOUBLE", "VIL", "Brest");
		JV_Int nb = new JV_Int(), adr = new JV_Int();
		// Duplicates on CLI and VIL together: the two Nantes records match and the Brest one does
		// not.
		v.PosDoublons("CLT", new JV_StruLISTERUB[] { new JV_StruLISTERUB("CLI", "DOUBLE"), new JV_StruLISTERUB("VIL", "Nantes") }, adr, nb);
		assertArrayEquals(new int[] { a, b }, v.PosGetReponsesTabNumDoc(adr.getValue(), nb.getValue()));
		v.PosGetAdrDoublons(new Vector(List.of(loc(0, "CLT", "CLI", '=', "DOUBLE", "", 0, 0))), "11", (short) 2, adr, nb);
		assertArrayEquals(new int[] { a, b }, v.PosGetReponsesTabNumDoc(adr.getValue(), nb.getValue()));
		try {
			v.PosDoublons("CLT", new JV_StruLISTERUB[] { new JV_StruLISTERUB("NUM", "1") }, adr, nb);
			fail("rubrique hors du type acceptee");
		} catch (JV_Exception e) {
		}
		try {
			// An empty criterion Vector is refused.
			v.PosGetAdrDoublons(new Vector(), "1", (short) 1, adr, nb);
			fail("recherche de doublons sans locution acceptee");
		} catch (JV_Exception e) {
		}
		// With "1" and 1 instead of "11" and 2, all three DOUBLE records are returned, the Brest
		// one included.
		v.PosGetAdrDoublons(new Vector(List.of(loc(0, "CLT", "CLI", '=', "DOUBLE", "", 0, 0))), "1", (short) 1, adr, nb);
		assertEquals(3, nb.getValue());
		v.closeSocket();
	}

	@Test
	public void listesResumees() throws Throwable {
		Vulcain v = StandIn.connecte();
		int a = cree(v, "FAC", "NUM", "701", "CLI", "LRD-B", "MNT", "30");
		int b = cree(v, "FAC", "NUM", "702", "CLI", "LRD-A", "MNT", "200");
		// The numbers found feed PosConstNumLRD. The same search is then repeated to obtain the
		// answer address for PosGetReponsesLRD.
		int[] trouves = cherche(v, loc(0, "FAC", "CLI", ':', "LRD-", "", 0, 0));
		JV_Int nb = new JV_Int(), adr = new JV_Int();
		v.PosSearchDoc(new Vector(List.of(loc(0, "FAC", "CLI", ':', "LRD-", "", 0, 0))), nb, adr);
		Vector l = new Vector();
		// The call returns the profile name it was given. In ascending order a comes first. Its
		// summary line starts with NUM padded to 10 characters ("701" plus 7 spaces), then CLI
		// padded to 20 ("LRD-B" plus 15), then MNT.
		assertEquals("FACTURES", v.PosGetReponsesLRD("FACTURES", adr.getValue(), 2, 10, 3, JV_ConsultReponse.CROISSANT, l));
		assertEquals(a, ((JV_StruREP_LR) l.get(0)).getNumDoc());
		assertTrue(((JV_StruREP_LR) l.get(0)).getResume().startsWith("701       LRD-B               30"));
		l = new Vector();
		// The same block in descending order puts b first.
		v.PosGetReponsesLRD("FACTURES", adr.getValue(), 2, 10, 3, JV_ConsultReponse.DECROISSANT, l);
		assertEquals(b, ((JV_StruREP_LR) l.get(0)).getNumDoc());
		l = new Vector();
		// Built from the array of numbers rather than from an answer address. With these arguments
		// b comes first, and the answer also carries type FAC.
		v.PosConstNumLRD("FACTURES", trouves, 10, 2, JV_ConsultReponse.CROISSANT, l);
		assertEquals(b, ((JV_StruREP_LR) l.get(0)).getNumDoc());
		assertEquals("FAC", ((JV_StruREP_LR) l.get(0)).getTypeDoc());
		// written and read back, an answer keeps its type
		JV_StruREP_LR rep = (JV_StruREP_LR) l.get(0), relu = new JV_StruREP_LR();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		rep.writeStream(new DataOutputStream(o));
		relu.readStream(new DataInputStream(new ByteArrayInputStream(o.toByteArray())));
		assertEquals("FAC", rep.getTypeDoc());
		assertEquals("FAC", relu.getTypeDoc());
		int dossier = cree(v, "DOS", "TIT", "Dossier LRD");
		// The folder becomes a root holding only a, so the list built from it has one line. lr
		// describes 4 columns, the second titled Client.
		v.PosDosCreerDossierRacine(dossier, 0, new Vector(), nb);
		v.PosDosAddDoc(dossier, a, new Vector(), nb);
		l = new Vector();
		JV_StruListeResumee lr = new JV_StruListeResumee();
		v.PosConstLRDAvecAttributs(dossier, 10, "FACTURES", 1, JV_ConsultReponse.CROISSANT, l, lr);
		assertEquals(1, l.size());
		assertEquals(a, ((JV_StruREP_LR) l.get(0)).getNumDoc());
		assertEquals(4, lr.wNbZones);
		assertEquals("Client", lr.liststruZoneListeRes[1].getTitreCol());
		try {
			// An unknown profile name is refused.
			v.PosGetReponsesLRD("INCONNU", adr.getValue(), 2, 10, 1, JV_ConsultReponse.CROISSANT, new Vector());
			fail("profil inconnu accepte");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}
}
