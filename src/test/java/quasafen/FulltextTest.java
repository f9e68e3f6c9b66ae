/*
 * Tests two forms of full-text search. PosSearchDocFtx returns summary-list answers and supports
 * highlighting. The Exb engine is driven through PosSetInitExb, PosLanceRechExb, state polling and
 * answer reads, then PosCloseExb, after which reads fail. The tests also cover the engine's
 * libraries, fields, word expansions and stored questions. Matching must ignore case, and answers
 * may come from field values or from page text.
 */
package quasafen;

import static org.junit.Assert.*;
import static quasafen.DocsTest.cree;

import java.util.*;

import org.junit.Test;

/** Full-text search, the full-text engine's search and settings. */
public class FulltextTest {

	@Test
	public void recherchePleinTexte() throws Throwable {
		Vulcain v = StandIn.connecte();
		// a matches through its CLI field and b through its page text, in several letter cases,
		// which gives 2 answers.
		int a = cree(v, "FAC", "NUM", "1001", "CLI", "Zebulon et fils");
		int b = cree(v, "FAC", "NUM", "1002", "CLI", "AUTRE");
		v.PosAjoutePage(PagesTest.fichier("Livraison pour zebulon, payee par ZEBULON".getBytes()).getPath(), JV_Pages.TYPE_NUM_DOC, b,
				(short) 1, (short) 0, PagesTest.texte());
		JV_Int adr = new JV_Int(), nb = new JV_Int();
		v.PosSearchDocFtx("zebulon", new String[] { "FAC" }, new String[0], 0, 100, adr, nb);
		assertEquals(2, nb.getValue());
		Vector l = new Vector();
		assertEquals("FACTURES", v.PosGetReponsesLRDFtx("FACTURES", adr.getValue(), nb.getValue(), 0, 10, l));
		JV_StruREP_LRFTX r = (JV_StruREP_LRFTX) l.get(1);
		assertEquals(b, r.getNumDoc());
		// The page holds the word twice, so two occurrences are counted, both on page 1.
		assertEquals(2, r.getNbOccurence());
		assertEquals(1, r.getNumPage());
		assertTrue(r.getResume().startsWith("1002"));
		assertEquals("Livraison pour zebulon, payee par ZEBULON", r.getOccurence());
		StringBuffer texte = new StringBuffer();
		int[][] occ = new int[1][];
		JV_Int nbOcc = new JV_Int();
		// Highlighting answer 0, which is a, fills texte and puts one offset in occ[0]. The check
		// takes 7 characters, the length of zebulon, and lowercases them.
		v.PosHighlightFtx(adr.getValue(), 0, texte, occ, nbOcc);
		assertEquals(1, nbOcc.getValue());
		assertEquals(a, ((JV_StruREP_LRFTX) l.get(0)).getNumDoc());
		assertEquals("zebulon", texte.substring(occ[0][0], occ[0][0] + 7).toLowerCase());
		// A word with no match gives zero answers rather than an exception.
		v.PosSearchDocFtx("introuvable", new String[0], new String[0], 0, 100, adr, nb);
		assertEquals(0, nb.getValue());
		v.closeSocket();
	}

	/**
	 * Builds engine parameters that search only library FAC and return at most 50 answers;
	 * tabStLibRech[0] must already exist in a new JV_StruPARAMEXB.
	 */
	static JV_StruPARAMEXB parametres(String requete) {
		JV_StruPARAMEXB p = new JV_StruPARAMEXB();
		p.szQuery = new StringBuffer(requete);
		p.dwNbLibRech = 1;
		p.tabStLibRech[0].szLibrairie = new StringBuffer("FAC");
		p.dwMaxRep = 50;
		return p;
	}

	@Test
	public void moteurPleinTexte() throws Throwable {
		Vulcain v = StandIn.connecte();
		int a = cree(v, "FAC", "NUM", "1101", "CLI", "Quetzal Quetzal");
		int b = cree(v, "FAC", "NUM", "1102", "CLI", "Quetzal SA");
		// The CLT document holds the word but is not counted, because only FAC is searched, so the
		// count is 2.
		cree(v, "CLT", "CLI", "Quetzal");
		v.PosSetInitExb(parametres("quetzal"));
		JV_StruPARAMEXB relu = new JV_StruPARAMEXB();
		v.PosGetInitExb(relu);
		assertEquals("quetzal", relu.szQuery.toString().trim());
		assertEquals("FAC", relu.tabStLibRech[0].szLibrairie.toString().trim());
		v.PosLanceRechExb();
		JV_Int etat = new JV_Int(), nb = new JV_Int();
		v.PosEtatRechExb(etat, nb);
		assertEquals(3, etat.getValue());
		assertEquals(2, nb.getValue());
		Vector reps = new Vector();
		// Engine answers are numbered from 1: answer 1 is a, whose field holds the word twice, and
		// answer 2 is b, as PosTraiteFicExb and PosGetInfoPageRepExb confirm.
		v.PosGetReponsesExb(1, 10, 8, 0, reps);
		assertEquals(a, ((JV_StruREPEXB) reps.get(0)).dwNumInfo);
		assertEquals(2, ((JV_StruREPEXB) reps.get(0)).dwNbOccur);
		JV_Int adr = new JV_Int();
		// Keeps the engine's answers as a server answer list, which PosGetReponsesTabNumDoc then
		// reads in rank order.
		v.PosGardeRepExb(adr, nb);
		assertArrayEquals(new int[] { a, b }, v.PosGetReponsesTabNumDoc(adr.getValue(), nb.getValue()));
		StringBuffer texte = new StringBuffer();
		int[][] offsets = new int[1][];
		JV_Int occ = new JV_Int(), doc = new JV_Int(), page = new JV_Int(), sp = new JV_Int();
		v.PosTraiteFicExb(2, texte, offsets, occ, doc, page, sp);
		assertEquals(b, doc.getValue());
		assertEquals(1, occ.getValue());
		assertEquals("Quetzal", texte.substring(offsets[0][0], offsets[0][0] + 7));
		JV_Int typeRep = new JV_Int();
		assertEquals("", v.PosGetInfoPageRepExb(1, typeRep, doc, page, sp));
		assertEquals(a, doc.getValue());
		v.PosArretRechExb();
		v.PosEtatRechExb(etat, nb);
		assertEquals(1, etat.getValue());
		v.PosCloseExb();
		// Once the engine is closed, reading its parameters must throw.
		try {
			v.PosGetInitExb(new JV_StruPARAMEXB());
			fail("moteur ferme lu");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void reglagesDuMoteur() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d = cree(v, "FAC", "NUM", "1201", "CLI", "Ornithorynque");
		Vector libs = new Vector();
		v.PosGetLibrairiesExb(libs);
		assertEquals("FAC", ((JV_StruLIBEXB) libs.get(0)).szLibrairie.toString().trim());
		Vector champs = new Vector();
		v.PosGetFieldsExb("FAC", champs);
		assertEquals(5, champs.size());
		assertEquals(JV_StruFIELDEXB.USER_SEARCH, ((JV_StruFIELDEXB) champs.get(1)).dwFlags);
		// The expansion links the reference word bec to ornithorynque, so a search for bec finds
		// the document even though bec is not in it.
		JV_StruEXPERT expert = new JV_StruEXPERT(new StringBuffer("bec"), 1);
		expert.getListeStruEXPANSION()[0] = new JV_StruEXPANSION(new StringBuffer("ornithorynque"), 80, (short) 1, (short) 0);
		v.PosSetExpansionExb(new Vector(List.of(expert)), 1);
		Vector experts = new Vector();
		JV_Int nb = new JV_Int();
		v.PosGetExpansionExb(experts, nb);
		assertEquals(1, nb.getValue());
		JV_StruEXPERT lu = (JV_StruEXPERT) experts.get(0);
		assertEquals("bec", lu.getMotRef());
		assertEquals("ornithorynque", lu.getListeStruEXPANSION()[0].getExp());
		// the expansion finds the document
		v.PosSetInitExb(parametres("bec"));
		v.PosLanceRechExb();
		JV_Int etat = new JV_Int();
		v.PosEtatRechExb(etat, nb);
		assertEquals(1, nb.getValue());
		// The call with 2 stores the named question, which the call with 1 then lists; the call
		// with 3 removes it, leaving the list empty.
		v.PosGestQuestBibExb(2, 0, "", null, new Vector(List.of(new JV_StruQUESTBIBEXB(new StringBuffer("Becs"), parametres("bec")))));
		Vector qs = new Vector();
		v.PosGestQuestBibExb(1, 10, "", null, qs);
		assertEquals("Becs", ((JV_StruQUESTBIBEXB) qs.get(0)).szNomQuest.toString().trim());
		assertEquals("bec", ((JV_StruQUESTBIBEXB) qs.get(0)).stParamExb.szQuery.toString().trim());
		v.PosGestQuestBibExb(3, 0, "", null, new Vector(List.of(qs.get(0))));
		qs = new Vector();
		v.PosGestQuestBibExb(1, 10, "", null, qs);
		assertEquals(0, qs.size());
		v.PosCloseExb();
		v.closeSocket();
	}
}
