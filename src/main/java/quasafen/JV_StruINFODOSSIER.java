/*
 * Decodes a folder node in stream order: document number, parent number, attribute, a 4-byte type
 * code and a 114-byte title. Integers are read big-endian, as DataInputStream does. writeStream
 * sends nothing, so the object is only filled from the server.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Folder node (request 241): 4+4+2+4+114 = 128 bytes, the size JV_GestDossier reads per record.
 */
public class JV_StruINFODOSSIER extends JV_Global_Struct {

	private int dwNumDoc;

	private int dwNumPere;

	private short wAttribut;

	private StringBuffer szTypeDoc;

	private StringBuffer szTitre;

	public void readStream(DataInputStream in) throws IOException {
		// Sized for the title, the largest text field; the type code reads only the first 4 bytes.
		byte[] tabBytes = new byte[114];
		String tmp;

		dwNumDoc = in.readInt();
		dwNumPere = in.readInt();
		wAttribut = in.readShort();

		in.readFully(tabBytes, 0, 4);
		tmp = new String(tabBytes, 0, 4);
		szTypeDoc = cleanEndString(tmp, 4);

		in.readFully(tabBytes, 0, 114);
		tmp = new String(tabBytes, 0, 114);
		szTitre = cleanEndString(tmp, 114);
	}

	public void writeStream(DataOutputStream out) throws IOException {
	}

	public int getNumDoc() {
		return dwNumDoc;
	}

	public int getNumPere() {
		return dwNumPere;
	}

	/**
	 * JV_GestDossier.DOSSIER_NON, DOSSIER_OUI or DOSSIER_REF.
	 */
	public short getAttribut() {
		return wAttribut;
	}

	public String getTypeDoc() {
		return szTypeDoc.toString().trim();
	}

	public String getTitre() {
		return szTitre.toString().trim();
	}
}
