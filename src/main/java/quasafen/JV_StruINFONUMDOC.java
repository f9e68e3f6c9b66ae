/*
 * Decodes a document's 90-byte information record field by field: number, type, confidentiality
 * level, cloison, creator, creation and modification dates, then the archive and lock flags. Text
 * fields pass through cleanEndString and are trimmed by their getters. The two flags are shorts
 * that the boolean getters compare with zero. writeStream sends nothing.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Complementary information of a document (request 238): 4+4+2+4+48+12+12+2+2 = 90 bytes.
 */
public class JV_StruINFONUMDOC extends JV_Global_Struct {

	private int dwNumDoc;

	private StringBuffer szTypeDoc;

	private short wNivConf;

	private StringBuffer szCloison;

	private StringBuffer szCreateur;

	private StringBuffer szDateCreation;

	private StringBuffer szDateModif;

	private short bArchive;

	private short bVerrou;

	public JV_StruINFONUMDOC() {
	}

	public void readStream(DataInputStream in) throws IOException {
		// The buffer fits the 48-byte creator, the largest text field; shorter fields read only a
		// prefix of it.
		byte[] tabBytes = new byte[48];
		String tmp;

		dwNumDoc = in.readInt();

		in.readFully(tabBytes, 0, 4);
		tmp = new String(tabBytes, 0, 4);
		szTypeDoc = cleanEndString(tmp, 4);

		wNivConf = in.readShort();

		in.readFully(tabBytes, 0, 4);
		tmp = new String(tabBytes, 0, 4);
		szCloison = cleanEndString(tmp, 4);

		in.readFully(tabBytes, 0, 48);
		tmp = new String(tabBytes, 0, 48);
		szCreateur = cleanEndString(tmp, 48);

		in.readFully(tabBytes, 0, 12);
		tmp = new String(tabBytes, 0, 12);
		szDateCreation = cleanEndString(tmp, 12);

		in.readFully(tabBytes, 0, 12);
		tmp = new String(tabBytes, 0, 12);
		szDateModif = cleanEndString(tmp, 12);

		bArchive = in.readShort();
		bVerrou = in.readShort();
	}

	public void writeStream(DataOutputStream out) throws IOException {
	}

	public int getNumDoc() {
		return dwNumDoc;
	}

	public String getTypeDoc() {
		return szTypeDoc.toString().trim();
	}

	public short getNivConf() {
		return wNivConf;
	}

	public String getCloison() {
		return szCloison.toString().trim();
	}

	public String getCreateur() {
		return szCreateur.toString().trim();
	}

	public String getDateCreation() {
		return szDateCreation.toString().trim();
	}

	public String getDateModif() {
		return szDateModif.toString().trim();
	}

	/**
	 * Any nonzero value, such as 1 or -1, counts as archived; only 0 gives false.
	 */
	public boolean isArchive() {
		return bArchive != 0;
	}

	public boolean isVerrouille() {
		return bVerrou != 0;
	}
}
