/*
 * Decodes a 22-byte page record: document number, page and sub-page numbers, nature, an 8-byte
 * file extension and the file size. The fields are read in that order, with big-endian integers.
 * Only the extension goes through cleanEndString and is trimmed by its getter. writeStream sends
 * nothing.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Information about one page (requests 265, 269 and 296): 4+2+2+2+8+4 = 22 bytes.
 */
public class JV_StruINFOPAGE extends JV_Global_Struct {

	private int dwNumDoc;

	private short wNumPage;

	private short wNumSousPage;

	private short wNature;

	private StringBuffer szExtension;

	private int dwTaille;

	public void readStream(DataInputStream in) throws IOException {
		// The extension is the only text field, so 8 bytes are enough.
		byte[] tabBytes = new byte[8];

		dwNumDoc = in.readInt();
		wNumPage = in.readShort();
		wNumSousPage = in.readShort();
		wNature = in.readShort();

		in.readFully(tabBytes, 0, 8);
		szExtension = cleanEndString(new String(tabBytes, 0, 8), 8);

		dwTaille = in.readInt();
	}

	public void writeStream(DataOutputStream out) throws IOException {
	}

	public int getNumDoc() {
		return dwNumDoc;
	}

	public short getNumPage() {
		return wNumPage;
	}

	public short getNumSousPage() {
		return wNumSousPage;
	}

	/**
	 * JV_Pages.NAT_IMAGE, NAT_TEXTE, NAT_SPOOL or NAT_AUTRE.
	 */
	public short getNature() {
		return wNature;
	}

	public String getExtension() {
		return szExtension.toString().trim();
	}

	/**
	 * Size of the page's file in bytes.
	 */
	public int getTaille() {
		return dwTaille;
	}
}
