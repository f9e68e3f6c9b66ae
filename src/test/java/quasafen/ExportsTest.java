package quasafen;

import static org.junit.Assert.*;
import static quasafen.DocsTest.cree;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;

/** Spreadsheet and XML exports, printing, SQL, native password encryption. */
public class ExportsTest {

	static String lit(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	static File local() throws Exception {
		File f = File.createTempFile("export", ".txt");
		f.deleteOnExit();
		return f;
	}

	@Test
	public void exportsTableur() throws Throwable {
		Vulcain v = StandIn.connecte();
		int a = cree(v, "FAC", "NUM", "1601", "CLI", "EXCEL-A", "MNT", "10");
		int b = cree(v, "FAC", "NUM", "1602", "CLI", "EXCEL-B", "MNT", "20");
		JV_Int nb = new JV_Int(), adr = new JV_Int();
		v.PosSearchDoc(new Vector(List.of(SearchTest.loc(0, "FAC", "CLI", ':', "EXCEL-", "", 0, 0))), nb, adr);
		File f = local();
		v.PosExportExcelParRep(new int[] { a, b }, ";", f.getPath());
		assertEquals(a + ";FAC;1601;EXCEL-A;;10;\n" + b + ";FAC;1602;EXCEL-B;;20;\n", lit(f));
		v.PosExportExcelTtsRep(adr.getValue(), nb.getValue(), 0, "|", f.getPath());
		assertEquals(a + "|FAC|1601|EXCEL-A||10|\n" + b + "|FAC|1602|EXCEL-B||20|\n", lit(f));
		v.PosExportExcelListeResumee(new int[] { b }, ";", "FACTURES", f.getPath());
		assertEquals("Numero;Client;Montant;Type\n1602;EXCEL-B;20;FAC\n", lit(f));
		v.PosExportExcelListeResumeeTtsRep(adr.getValue(), nb.getValue(), "\t", "FACTURES", f.getPath());
		assertEquals("Numero\tClient\tMontant\tType\n1601\tEXCEL-A\t10\tFAC\n1602\tEXCEL-B\t20\tFAC\n", lit(f));
		try {
			v.PosExportExcelListeResumee(new int[] { b }, ";", "INCONNU", f.getPath());
			fail("profil inconnu accepte");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void exportsXml() throws Throwable {
		Vulcain v = StandIn.connecte();
		int a = cree(v, "FAC", "NUM", "1701", "CLI", "XML-A", "MNT", "5");
		int b = cree(v, "FAC", "NUM", "1702", "CLI", "XML-B");
		File dossier = Files.createTempDirectory("xml").toFile();
		Hashtable rubs = new Hashtable();
		rubs.put("FAC", new Vector(List.of("CLI", "MNT")));
		Vector fichiers = new Vector();
		v.PosExportXMLParNumDoc(new int[] { a, b }, "style.xsl", 0, 0, rubs, dossier.getPath() + "/", fichiers);
		assertEquals(2, fichiers.size());
		String x = lit(new File((String) fichiers.get(0)));
		assertTrue(x.contains("href=\"style.xsl\""));
		assertTrue(x.contains("<rubrique code=\"CLI\">XML-A</rubrique>\n  <rubrique code=\"MNT\">5</rubrique>"));
		assertFalse(x.contains("\"NUM\""));
		JV_Int nb = new JV_Int(), adr = new JV_Int();
		v.PosSearchDoc(new Vector(List.of(SearchTest.loc(0, "FAC", "CLI", ':', "XML-", "", 0, 0))), nb, adr);
		fichiers = new Vector();
		v.PosExportXML(adr.getValue(), nb.getValue(), "", 0, JV_Export.EXP_XML_UNIQUE, rubs, dossier.getPath() + "/", fichiers);
		assertEquals(1, fichiers.size());
		assertTrue(lit(new File((String) fichiers.get(0))).contains("XML-B"));
		v.closeSocket();
	}

	@Test
	public void impression() throws Throwable {
		Vulcain v = StandIn.connecte();
		int a = cree(v, "FAC", "NUM", "1801"), b = cree(v, "FAC", "NUM", "1802");
		JV_Int nb = new JV_Int();
		assertEquals("IMP1\u0002IMP2", v.PosGestLstSrvImp(JV_GestImp.GET, nb));
		assertEquals(2, nb.getValue());
		Vector dmd = new Vector();
		for (int d : new int[] { a, b }) {
			JV_StruDMDIMP i = new JV_StruDMDIMP("COMPTA-1", "");
			i.dwNumDoc = d;
			i.wPremierePage = 1;
			i.wDernierePage = 2;
			i.wNbCopies = 1;
			dmd.add(i);
		}
		v.PosSetDmdImpression("IMP1", 2, dmd);
		File log = local();
		v.PosCopieFichier(log.getPath(), "spool-IMP1.log", JV_Pages.SERV_TO_CLI, 1);
		assertTrue(lit(log).contains("DUPONT COMPTA-1 document " + a + " pages 1-2 copies 1\nDUPONT COMPTA-1 document " + b));
		try {
			v.PosSetDmdImpression("IMP9", 1, dmd);
			fail("serveur d'impression inconnu accepte");
		} catch (JV_Exception e) {
		}
		v.closeSocket();
	}

	@Test
	public void sql() throws Throwable {
		Vulcain v = StandIn.connecte();
		assertEquals("CODE\tNOM\nC1\tAcme\nC2\tBeta\n", v.PosSqlSelectMulti("SELECT CODE, NOM FROM CLIENT ORDER BY CODE", 2));
		v.PosSqlOpenTransaction();
		assertEquals("1\n", v.PosSqlSelectMulti("UPDATE CLIENT SET VILLE = 'Brest' WHERE CODE = 'C3'", 0));
		v.PosSqlCommitRollback("ROLLBACK");
		assertEquals("VILLE\nNantes\n", v.PosSqlSelectMulti("SELECT VILLE FROM CLIENT WHERE CODE = 'C3'", 0));
		v.PosSqlOpenTransaction();
		v.PosSqlSelectMulti("INSERT INTO CLIENT VALUES ('C4', 'Delta', 'Lille')", 0);
		v.PosSqlCommitRollback("COMMIT");
		assertEquals("NOM\nDelta\n", v.PosSqlSelectMulti("SELECT NOM FROM CLIENT WHERE CODE = 'C4'", 0));
		try {
			v.PosSqlSelectMulti("SELEC * FROM CLIENT", 0);
			fail("SQL faux accepte");
		} catch (JV_Exception e) {
		}
		v.PosSqlSelectMulti("DELETE FROM CLIENT WHERE CODE = 'C4'", 0);
		v.closeSocket();
	}

	@Test
	public void cryptageNatif() {
		String attendu = new String(JV_Login.crypteMotPasse("secret", "DUPONT", 4242), StandardCharsets.ISO_8859_1);
		assertEquals(attendu, JV_Cryptage.crypteMDP("secret", "DUPONT", 4242));
		assertEquals(48, attendu.length());
	}
}
