package quasafen;

import static org.junit.Assert.*;
import static quasafen.DocsTest.cree;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;

/** Folders, thesaurus, workflow actions and printing. */
public class WorkflowTest {

	/**
	 * Casts element i. An element of another class throws ClassCastException.
	 */
	static JV_StruINFODOSSIER noeud(Vector v, int i) {
		return (JV_StruINFODOSSIER) v.get(i);
	}

	@Test
	public void dossiers() throws Throwable {
		Vulcain v = StandIn.connecte();
		int racine = cree(v, "DOS", "TIT", "Racine");
		int sous = cree(v, "DOS", "TIT", "Sous-dossier");
		int d1 = cree(v, "FAC", "NUM", "1301"), d2 = cree(v, "FAC", "NUM", "1302");
		JV_Int nb = new JV_Int();
		Vector r = new Vector();
		// Makes racine a root folder. The first node returned carries its title.
		v.PosDosCreerDossierRacine(racine, 0, r, nb);
		assertEquals("Racine", noeud(r, 0).getTitre());
		v.PosDosAddDoc(racine, d1, new Vector(), nb);
		v.PosDosAddDoc(racine, d2, new Vector(), nb);
		v.PosDosAddDossier(racine, sous, new Vector(), nb);
		// d1 is placed in both racine and sous, so it has two containers.
		v.PosDosAddDoc(sous, d1, new Vector(), nb);
		r = new Vector();
		// racine's contents come back in insertion order: d1, d2, then sous flagged DOSSIER_OUI.
		v.PosDosInfoContenu(racine, 0, r, nb);
		assertEquals(3, nb.getValue());
		assertEquals(d2, noeud(r, 1).getNumDoc());
		assertEquals(JV_GestDossier.DOSSIER_OUI, noeud(r, 2).getAttribut());
		r = new Vector();
		// Containers of d1: entry 1 is sous, whose parent is racine.
		v.PosDosInfoContenant(d1, 0, r, nb);
		assertEquals(2, nb.getValue());
		assertEquals(sous, noeud(r, 1).getNumDoc());
		assertEquals(racine, noeud(r, 1).getNumPere());
		r = new Vector();
		v.PosDosInfoNoeud(sous, 0, r, nb);
		assertEquals(racine, noeud(r, 0).getNumPere());
		JV_Int att = new JV_Int(), modif = new JV_Int();
		// For d2 inside racine the attribute comes back DOSSIER_REF, with modif set to 1.
		v.PosGestAttribut(racine, d2, att, modif);
		assertEquals(JV_GestDossier.DOSSIER_REF, att.getValue());
		assertEquals(1, modif.getValue());
		v.PosDosDelDoc(racine, d2, new Vector(), nb);
		// After d2 and sous are removed only d1 remains, and removing d2 again is refused.
		v.PosDosDelFilsDossier(racine, sous, new Vector(), nb);
		r = new Vector();
		v.PosDosInfoContenu(racine, 0, r, nb);
		assertEquals(1, nb.getValue());
		try {
			v.PosDosDelDoc(racine, d2, new Vector(), nb);
			fail("document retire deux fois");
		} catch (JV_Exception e) {
		}
		try {
			// A FAC document cannot become a folder root.
			v.PosDosCreerDossierRacine(d1, 0, new Vector(), nb);
			fail("document ordinaire pris pour un dossier");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void thesaurus() throws Throwable {
		Vulcain v = StandIn.connecte();
		// A term maps to its descriptor, ignoring case, since "france" gives FRANCE.
		assertEquals("PARIS", v.PosGetDescThesaurus("THS", "Lutece"));
		assertEquals("FRANCE", v.PosGetDescThesaurus("THS", "france"));
		try {
			v.PosGetDescThesaurus("THS", "Atlantide");
			fail("terme inconnu accepte");
		} catch (JV_Exception e) {
		}
		JV_Int num = new JV_Int();
		// FRANCE has three children: the first has children of its own and the third has none. The
		// parent query for PARIS gives one string per route, listing the term and then its
		// ancestors, joined by "/".
		JV_StruFilsThesaurus[] fils = v.PosGetFilsThesaurus("THS", "FRANCE", num);
		assertEquals(3, fils.length);
		assertEquals("ILE DE FRANCE", fils[0].getDescripteur());
		assertTrue(fils[0].hasFils());
		assertFalse(fils[2].hasFils());
		assertArrayEquals(new String[] { "PARIS/FRANCE/EUROPE", "PARIS/ILE DE FRANCE/FRANCE/EUROPE" },
				v.PosGetPeresThesaurus("THS", "PARIS", num));
		// With prefix F and 2, the dictionary of CLT field MCL returns two entries joined by a
		// newline.
		assertEquals("FRANCE\nILE DE FRANCE", v.PosListDicThesaurus("CLT", "MCL", "F", false, 2, num));
		v.closeSocket();
	}

	@Test
	public void actions() throws Throwable {
		Vulcain v = StandIn.connecte();
		int client = cree(v, "CLT", "CLI", "WORKFLOW SA");
		int d = cree(v, "FAC", "NUM", "1401", "CLI", "WORKFLOW SA", "ETA", "NOUVEAU");
		Vector actions = new Vector();
		// Two actions are open, VALIDER first, and VALIDER forbids changes to NUM and CLI.
		v.PosHermRemplirAction(d, actions);
		assertEquals(2, actions.size());
		JV_ActionHermes valider = (JV_ActionHermes) actions.get(0);
		assertEquals("VALIDER", valider.getCode());
		assertEquals(List.of("NUM", "CLI"), valider.getRubNonModif());
		// bad starts at -1. The refused call sets it to 1 before throwing, so the out parameter is
		// written even on failure.
		JV_Int bad = new JV_Int(-1);
		try {
			v.PosHermTraiteAction(d, DocsTest.rubs("MNT", "10", "CLI", "AUTRE"), "VALIDER", bad);
			fail("rubrique bloquee modifiee");
		} catch (JV_Exception e) {
			assertEquals(1, bad.getValue());
		}
		// Changing only MNT is accepted: the action returns CODE_OK, sets ETA to VALIDEE and
		// stores MNT 10.
		JV_StruRetTraiteAction ret = v.PosHermTraiteAction(d, DocsTest.rubs("MNT", "10"), "VALIDER", bad);
		assertEquals(JV_Hermes.CODE_OK, ret.codeActionRetour);
		assertEquals("VALIDEE", v.PosGetRubDoc(d, "ETA"));
		assertEquals("10", v.PosGetRubDoc(d, "MNT"));
		try {
			// A second VALIDER is refused once the action has been applied.
			v.PosHermTraiteAction(d, new Vector(), "VALIDER", bad);
			fail("action non ouverte acceptee");
		} catch (JV_Exception e) {
		}
		JV_Int aff = new JV_Int(), affiche = new JV_Int();
		// Fork CLIENT sets aff to 1 and returns in affiche the number of the client record created
		// above.
		v.PosHermActionFourche(d, "CLIENT", aff, affiche);
		assertEquals(1, aff.getValue());
		assertEquals(client, affiche.getValue());
		v.closeSocket();
	}

	@Test
	public void impression() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d = cree(v, "FAC", "NUM", "1501", "CLI", "IMPRIME");
		File f = File.createTempFile("impression", ".txt");
		f.deleteOnExit();
		// Writes a print file. It starts with the type title, the document number and the given
		// label, then the FACTURES summary line with NUM padded to 10 characters ("1501" plus 6
		// spaces), and it contains a "CLI : value" line.
		v.PosHermInitImpression(d, "Duplicata", "FACTURES", f.getPath());
		String s = new String(Files.readAllBytes(f.toPath()));
		assertTrue(s.startsWith("Factures " + d + " - Duplicata\n1501      IMPRIME"));
		assertTrue(s.contains("CLI : IMPRIME"));
		v.closeSocket();
	}
}
