/*
 * Tests document operations on a server session from StandIn.connecte: counters, creation,
 * modification and replacement of fields, locking across two sessions, reading fields and
 * information, deletion with pages, batch updates and archiving. Each test opens its own session
 * and creates its documents with cree. The tests depend on the field codes the server accepts for
 * the FAC and CLT types. The assertions fix the expected server behaviour, such as field counts
 * and the error index reported for a rejected field.
 */
package quasafen;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

/** Create, modify, read, delete documents, batch update, archive. */
public class DocsTest {

	/** Creates a document of a type with (code, value) pairs. */
	static int cree(Vulcain v, String type, String... rubs) throws JV_Exception {
		// An odd trailing argument is dropped: five strings give two pairs.
		JV_StruLISTERUB[] l = new JV_StruLISTERUB[rubs.length / 2];
		for (int i = 0; i < l.length; i++)
			l[i] = new JV_StruLISTERUB(rubs[2 * i], rubs[2 * i + 1]);
		// Returns the new document number. The JV_Int would report the index of a rejected field
		// and is discarded here.
		return v.PosCreateIdx(new JV_StruCREATEIDX((short) 0, (short) 0, "", type, (short) l.length, l), new JV_Int());
	}

	/**
	 * Builds the same pairs into a raw Vector for PosModifIdx and PosReplaceIdx; unlike cree, an
	 * odd count throws at rubs[i + 1].
	 */
	static Vector rubs(String... rubs) {
		Vector l = new Vector();
		for (int i = 0; i < rubs.length; i += 2)
			l.add(new JV_StruLISTERUB(rubs[i], rubs[i + 1]));
		return l;
	}

	@Test
	public void creation() throws Throwable {
		Vulcain v = StandIn.connecte();
		String n1 = v.PosGetCompteur("FAC", "NUM");
		String n2 = v.PosGetCompteur("FAC", "NUM");
		// Each PosGetCompteur call advances the counter, so two successive reads differ by one.
		assertEquals(Integer.parseInt(n1) + 1, Integer.parseInt(n2));
		int d1 = cree(v, "FAC", "NUM", n1, "CLI", "ACME");
		int d2 = cree(v, "FAC", "NUM", n2, "CLI", "BETA");
		assertTrue(d2 > d1);
		assertEquals("ACME", v.PosGetRubDoc(d1, "CLI"));
		assertEquals(n2, v.PosGetRubDoc(d2, "NUM"));
		JV_Int bad = new JV_Int(-1);
		JV_StruLISTERUB[] l = { new JV_StruLISTERUB("NUM", "9"), new JV_StruLISTERUB("VIL", "Lyon") };
		try {
			// VIL is not accepted for FAC, and it is the clause at index 1, so bad must become 1.
			v.PosCreateIdx(new JV_StruCREATEIDX((short) 0, (short) 0, "", "FAC", (short) 2, l), bad);
			fail("rubrique hors du type acceptee");
		} catch (JV_Exception e) {
			assertEquals(1, bad.getValue());
		}
		try {
			v.PosGetCompteur("FAC", "CLI");
			fail("compteur sur une rubrique qui n'en est pas un");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void modification() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d = cree(v, "FAC", "NUM", "100", "CLI", "ACME", "MNT", "12.5");
		v.PosModifIdx(d, rubs("ETA", "PAYEE", "CLI", "ACME SA"), new JV_Int());
		assertEquals("PAYEE", v.PosGetRubDoc(d, "ETA"));
		assertEquals("ACME SA", v.PosGetRubDoc(d, "CLI"));
		assertEquals("12.5", v.PosGetRubDoc(d, "MNT"));
		v.PosReplaceIdx(d, rubs("NUM", "100", "CLI", "ACME", "CLI", "ACME FRANCE"), new JV_Int());
		// Replacement drops fields that are not resent, so MNT reads back empty, and a repeated
		// code returns both values joined by a newline.
		assertEquals("", v.PosGetRubDoc(d, "MNT"));
		assertEquals("ACME\nACME FRANCE", v.PosGetRubDoc(d, "CLI"));
		JV_Int bad = new JV_Int(-1);
		try {
			v.PosModifIdx(d, rubs("TIT", "x"), bad);
			fail("rubrique hors du type acceptee");
		} catch (JV_Exception e) {
			// TIT is the first clause, so the index is 0; starting bad at -1 shows the value was
			// actually set.
			assertEquals(0, bad.getValue());
		}
		// While this session holds the lock, another session's modification fails until
		// FIN_MODIF_DOC releases it.
		assertEquals(1, v.PosDmdModifDoc(d, JV_MajIdx.MODIF_DOC));
		Vulcain autre = StandIn.connecte();
		try {
			autre.PosModifIdx(d, rubs("ETA", "PAYEE"), new JV_Int());
			fail("document verrouille modifie par une autre session");
		} catch (JV_Exception e) {
		}
		v.PosDmdModifDoc(d, JV_MajIdx.FIN_MODIF_DOC);
		autre.PosModifIdx(d, rubs("ETA", "PAYEE"), new JV_Int());
		autre.closeSocket();
		v.closeSocket();
	}

	@Test
	public void lecture() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d = cree(v, "FAC", "NUM", "200", "CLI", "GAMMA", "ETA", "NOUVEAU");
		Vector idx = new Vector();
		JV_Int nb = new JV_Int();
		v.PosGetIndexDoc(d, idx, nb);
		// FAC reports five fields although only three were set; unset ones, such as index 3, come
		// back with empty values.
		assertEquals(5, nb.getValue());
		JV_StruINDEXDOC cli = (JV_StruINDEXDOC) idx.get(1);
		assertEquals("CLI", cli.getCodeRub());
		assertEquals("GAMMA", cli.getValeur());
		assertEquals("", ((JV_StruINDEXDOC) idx.get(3)).getValeur());
		Vector tous = new Vector();
		v.PosGetAllIndexDoc(d, tous);
		// This call returns only the three fields given values at creation.
		assertEquals(3, tous.size());
		assertEquals("ETA", ((JV_StruLISTERUB) tous.get(2)).getCodeRub());
		assertEquals("NOUVEAU", ((JV_StruLISTERUB) tous.get(2)).getValeurRub());
		JV_StruINFONUMDOC info = new JV_StruINFONUMDOC();
		v.PosGetInfoNumDoc(d, info);
		assertEquals("FAC", info.getTypeDoc());
		assertEquals("DUPONT", info.getCreateur());
		assertFalse(info.isArchive());
		JV_Int droits = new JV_Int();
		v.PosGetRestrictionAcces(d, droits);
		assertEquals(63, droits.getValue());
		try {
			v.PosGetIndexDoc(999999, new Vector(), nb);
			fail("document absent lu");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void suppression() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d = cree(v, "CLT", "CLI", "DELTA");
		v.PosAjoutePage(PagesTest.fichier("page".getBytes()).getPath(), PagesTest.DOC, d, (short) 1, (short) 0, PagesTest.texte());
		v.PosDelDoc(d);
		try {
			v.PosGetRubDoc(d, "CLI");
			fail("document supprime lu");
		} catch (JV_Exception e) {
		}
		// its pages went with it
		try {
			v.PosInfoPage(PagesTest.DOC, d, (short) 1, (short) 0);
			fail("page d'un document supprime lue");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void miseAJourEnRafale() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d1 = cree(v, "FAC", "NUM", "301", "ETA", "NOUVEAU");
		int d2 = cree(v, "FAC", "NUM", "302", "ETA", "NOUVEAU");
		int d3 = cree(v, "FAC", "NUM", "303", "ETA", "PAYEE");
		JV_Int nb = new JV_Int();
		// Only documents whose ETA equals NOUVEAU change, so two of the three are counted and d3
		// keeps PAYEE.
		v.PosMajRafale(JV_MajRafale.MAJ_RAFALE_NUMINFO, new int[] { d1, d2, d3 }, 0, 0, "ETA", "NOUVEAU", "RELANCE", nb);
		assertEquals(2, nb.getValue());
		assertEquals("RELANCE", v.PosGetRubDoc(d2, "ETA"));
		assertEquals("PAYEE", v.PosGetRubDoc(d3, "ETA"));
		// With PAR_REP and an empty old value, both listed documents change whatever they held, so
		// nb is 2; d2, not listed, keeps RELANCE.
		v.PosMajRafale(JV_MajRafale.MAJ_RAFALE_PAR_REP, new int[] { d1, d3 }, 0, 0, "ETA", "", "CLOS", nb);
		assertEquals(2, nb.getValue());
		assertEquals("CLOS", v.PosGetRubDoc(d3, "ETA"));
		assertEquals("RELANCE", v.PosGetRubDoc(d2, "ETA"));
		v.closeSocket();
	}

	@Test
	public void archivage() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d = cree(v, "FAC", "NUM", "400");
		JV_Int nb = new JV_Int(), adr = new JV_Int();
		// Archiving toggles: the first call archives and leaves a one-document answer list at adr,
		// the second call restores.
		v.PosDmdArchiveDoc(d, nb, adr);
		assertEquals(1, nb.getValue());
		assertArrayEquals(new int[] { d }, v.PosGetReponsesTabNumDoc(adr.getValue(), nb.getValue()));
		JV_StruINFONUMDOC info = new JV_StruINFONUMDOC();
		v.PosGetInfoNumDoc(d, info);
		assertTrue(info.isArchive());
		v.PosDmdArchiveDoc(d, nb, adr);
		v.PosGetInfoNumDoc(d, info);
		assertFalse(info.isArchive());
		v.closeSocket();
	}
}
