package quasafen;

import static org.junit.Assert.*;
import static quasafen.DocsTest.cree;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;

/** Pages, fetching them, versions, file transfer, treatments, external notes. */
public class PagesTest {

	/**
	 * Document type passed as the type argument of every page call here that takes one.
	 */
	static final short DOC = JV_Pages.TYPE_NUM_DOC;

	/**
	 * Writes the given bytes to a new temporary file that is deleted when the JVM exits, and
	 * returns that file. Callers pass its path as the source of a page or a transfer.
	 */
	static File fichier(byte[] contenu) throws IOException {
		File f = File.createTempFile("page", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), contenu);
		return f;
	}

	/**
	 * Seeding Random with graine makes every call with the same arguments give identical bytes, so
	 * round-tripped content can be compared byte for byte.
	 */
	static byte[] octets(int n, int graine) {
		byte[] b = new byte[n];
		new Random(graine).nextBytes(b);
		return b;
	}

	/**
	 * Update descriptor for a text page with extension txt, used for every add except where a test
	 * checks another nature.
	 */
	static JV_StruINFOMAJPAGE texte() {
		return new JV_StruINFOMAJPAGE(JV_Pages.NAT_TEXTE, "txt");
	}

	@Test
	public void ajoutRemplacementSuppression() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d = cree(v, "FAC", "NUM", "901");
		// Pages 1 and 2, both on sub-page 0, exist before the next add of page 1, so that add must
		// be refused as a duplicate.
		v.PosAjoutePage(fichier("un".getBytes()).getPath(), DOC, d, (short) 1, (short) 0, texte());
		v.PosAjoutePage(fichier("deux".getBytes()).getPath(), DOC, d, (short) 2, (short) 0, texte());
		try {
			v.PosAjoutePage(fichier("x".getBytes()).getPath(), DOC, d, (short) 1, (short) 0, texte());
			fail("page existante ajoutee");
		} catch (JV_Exception e) {
		}
		// Replacing with another nature and extension lets the following info call prove that all
		// three attributes changed. The expected size 3 is the length of the new content "UN!".
		v.PosRemplacePage(fichier("UN!".getBytes()).getPath(), DOC, d, (short) 1, (short) 0, new JV_StruINFOMAJPAGE(JV_Pages.NAT_AUTRE, "bin"));
		JV_StruINFOPAGE info = v.PosInfoPage(DOC, d, (short) 1, (short) 0);
		assertEquals(3, info.getTaille());
		assertEquals(JV_Pages.NAT_AUTRE, info.getNature());
		assertEquals("bin", info.getExtension());
		// Once page 2 is erased, asking for its info must raise JV_Exception.
		v.PosEffacePage(DOC, d, (short) 2, (short) 0);
		try {
			v.PosInfoPage(DOC, d, (short) 2, (short) 0);
			fail("page effacee lue");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void recuperation() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d = cree(v, "FAC", "NUM", "902");
		// 20000 seeded random bytes, compared afterwards with both the file copy and the stream
		// copy.
		byte[] contenu = octets(20000, 1);
		v.PosAjoutePage(fichier(contenu).getPath(), DOC, d, (short) 1, (short) 0, texte());
		// Sub-pages 1 and 10 under page 1 give the listing three entries. The asserts below expect
		// them in the order 0, 1, 10.
		v.PosAjoutePage(fichier("sous-page".getBytes()).getPath(), DOC, d, (short) 1, (short) 1, texte());
		v.PosAjoutePage(fichier("dixieme".getBytes()).getPath(), DOC, d, (short) 1, (short) 10, texte());
		File local = File.createTempFile("recu", ".bin");
		local.deleteOnExit();
		// Writes page 1.0 into the local file and returns its info. The reported size must equal
		// the 20000 bytes sent.
		JV_StruINFOPAGE info = v.PosDmdPage(DOC, d, (short) 1, (short) 0, local.getPath());
		assertEquals(20000, info.getTaille());
		assertArrayEquals(contenu, Files.readAllBytes(local.toPath()));
		ByteArrayOutputStream flux = new ByteArrayOutputStream();
		v.PosDmdPageFlux(DOC, d, (short) 1, (short) 0, flux);
		assertArrayEquals(contenu, flux.toByteArray());
		JV_StruINFOPAGE[] sousPages = v.PosListeInfoPage(d, (short) 1);
		assertEquals(3, sousPages.length);
		assertEquals(1, sousPages[1].getNumSousPage());
		assertEquals(10, sousPages[2].getNumSousPage());
		// The returned string is parsed as a URI and opened as a File, so it must be a file URI
		// naming a readable copy of page 1.0.
		String url = v.PosCopiePageInUrl(d, 1, 0);
		assertArrayEquals(contenu, Files.readAllBytes(new File(new java.net.URI(url)).toPath()));
		File copie = new File(local.getParentFile(), "copie-" + d + ".bin");
		copie.deleteOnExit();
		// The file written to copie must hold the text stored as page 1, sub-page 1.
		v.PosCopyImageSrv(d, 1, 1, 1, copie.getPath());
		assertEquals("sous-page", new String(Files.readAllBytes(copie.toPath())));
		try {
			// Page 7 was never added, so fetching it must fail.
			v.PosDmdPage(DOC, d, (short) 7, (short) 0, local.getPath());
			fail("page absente lue");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void versions() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d = cree(v, "FAC", "NUM", "903");
		// Adding and then replacing page 1 gives two versions. The list [1, 2], and reading
		// version 1 back as the first text, show that the replace keeps the earlier content
		// reachable.
		v.PosAjoutePage(fichier("premiere".getBytes()).getPath(), DOC, d, (short) 1, (short) 0, texte());
		v.PosRemplacePage(fichier("seconde".getBytes()).getPath(), DOC, d, (short) 1, (short) 0, texte());
		assertArrayEquals(new int[] { 1, 2 }, v.PosInfoVersionLiveLink(DOC, d, (short) 1, (short) 0));
		ByteArrayOutputStream flux = new ByteArrayOutputStream();
		v.PosDmdPageVersionLiveLinkFlux(DOC, d, (short) 1, (short) 0, (short) 1, flux);
		assertEquals("premiere", flux.toString());
		v.closeSocket();
	}

	@Test
	public void transfertDeFichiers() throws Throwable {
		Vulcain v = StandIn.connecte();
		byte[] contenu = octets(9000, 2);
		// 9000 bytes are sent client to server under $DIR_SESSION, then fetched back with
		// SERV_TO_CLI into a different local file. Equal bytes prove the round trip.
		v.PosCopieFichier(fichier(contenu).getPath(), "$DIR_SESSION/envoi.bin", JV_Pages.CLI_TO_SERV, 1);
		File retour = File.createTempFile("retour", ".bin");
		retour.deleteOnExit();
		v.PosCopieFichier(retour.getPath(), "$DIR_SESSION/envoi.bin", JV_Pages.SERV_TO_CLI, 1);
		assertArrayEquals(contenu, Files.readAllBytes(retour.toPath()));
		try {
			// A server path that was never written must raise JV_Exception.
			v.PosCopieFichier(retour.getPath(), "$DIR_SESSION/absent.bin", JV_Pages.SERV_TO_CLI, 1);
			fail("fichier absent copie");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void traitementsEtAnnotations() throws Throwable {
		Vulcain v = StandIn.connecte();
		// CLI is set to TRAITE so the exported XML can be searched for that field value.
		int d = cree(v, "FAC", "NUM", "904", "CLI", "TRAITE");
		File xml = File.createTempFile("trt", ".xml");
		xml.deleteOnExit();
		// Runs treatment EXPORT on the document and writes its XML to the given path. The file is
		// read as UTF-8 and must contain the CLI rubrique element.
		v.PosXMLTrtSpecial(d, "EXPORT", xml.getPath());
		String s = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
		assertTrue(s.contains("<rubrique code=\"CLI\">TRAITE</rubrique>"));
		try {
			v.PosXMLTrtSpecial(d, "INCONNU", xml.getPath());
			fail("traitement inconnu accepte");
		} catch (JV_Exception e) {
		}
		v.PosAjoutePage(fichier("page".getBytes()).getPath(), DOC, d, (short) 1, (short) 0, texte());
		// Adding the annotation succeeds on page 1.0, added just before, and fails on page 5,
		// which does not exist.
		v.PosCreerAnnotation(fichier("%PDF annotation".getBytes()), d, (short) 1, (short) 0);
		try {
			v.PosCreerAnnotation(fichier("%PDF".getBytes()), d, (short) 5, (short) 0);
			fail("annotation sur une page absente");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void notesExternes() throws Throwable {
		Vulcain v = StandIn.connecte();
		int d = cree(v, "FAC", "NUM", "905");
		v.PosAjoutePage(fichier("page".getBytes()).getPath(), DOC, d, (short) 1, (short) 0, texte());
		// The second set returns both notes, so PosSetNoteExterne gives back the page's full note
		// list after the update.
		v.PosSetNoteExterne(d, (short) 1, (short) 0, new JV_StruNOTEEXTERNE((short) 1, true, "Relance", "Relancer le client"));
		Vector notes = v.PosSetNoteExterne(d, (short) 1, (short) 0, new JV_StruNOTEEXTERNE((short) 2, false, "Visa", "Vu"));
		assertEquals(2, notes.size());
		// a refusal leaves the connection in step
		try {
			v.PosSetNoteExterne(d, (short) 5, (short) 0, new JV_StruNOTEEXTERNE((short) 3, false, "Absente", "Page absente"));
			fail("note sur une page absente");
		} catch (JV_Exception e) {
		}
		// Element 0 is the note set first. Its creator is the user code that StandIn.connecte logs
		// in with.
		JV_StruNOTEEXTERNE n = (JV_StruNOTEEXTERNE) v.PosGetNoteExterne(d, (short) 1, (short) 0).get(0);
		assertEquals("Relancer le client", n.getTexte());
		assertEquals("DUPONT", n.getCreateur());
		// Notes of the whole document, in the order they were set, so index 1 holds the second
		// note.
		Vector toutes = v.PosGetAllNoteExtDoc(d);
		assertEquals(2, toutes.size());
		assertEquals("Visa", ((JV_StruLSTNOTEEXTDOC) toutes.get(1)).getNoteExterne().getLibelle());
		// Deleting with last argument 1 leaves one note on the page.
		v.PosDelNoteExterne(d, (short) 1, (short) 0, (short) 1);
		assertEquals(1, v.PosGetNoteExterne(d, (short) 1, (short) 0).size());
		v.closeSocket();
	}
}
