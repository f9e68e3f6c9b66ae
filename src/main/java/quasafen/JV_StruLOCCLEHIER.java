/*
 * Carries a document type code and a hierarchical key as fixed 4-byte and 120-byte text fields,
 * read from and written to a 124-byte record in that order.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class JV_StruLOCCLEHIER
	extends JV_Global_Struct {

	public StringBuffer szTypeDoc;
	public StringBuffer szCleHierarchique;

	public JV_StruLOCCLEHIER() {
		szTypeDoc = new StringBuffer();
		szTypeDoc.setLength(4);
		szCleHierarchique = new StringBuffer();
		szCleHierarchique.setLength(120);

	}

	public JV_StruLOCCLEHIER(String typeDoc, String cle) {
		szTypeDoc = new StringBuffer(typeDoc);
		// setLength truncates longer input or pads with NUL chars, so "AB" becomes four chars
		// ending in two NULs.
		szTypeDoc.setLength(4);
		szCleHierarchique = new StringBuffer(cle);
		szCleHierarchique.setLength(120);
	}

	public void readStream(DataInputStream in) throws IOException {

		String text;
		byte[] tabBytes = new byte[120];

		//		Lecture du nom mnemonique du type sur 4 caracteres max
		in.readFully(tabBytes, 0, 4);
		text = new String(tabBytes, 0, 4);
		szTypeDoc = cleanEndString(text, 4);

		//		Lecture de la cle sur 120 caracteres maximum
		in.readFully(tabBytes, 0, 120);
		text = new String(tabBytes, 0, 120);
		szCleHierarchique = cleanEndString(text, 120);
	}

	public void writeStream(DataOutputStream out) throws IOException {

		// writeBytes writes one low byte per char without padding, so the record is 124 bytes only
		// while the buffers hold 4 and 120 chars.
		out.writeBytes(szTypeDoc.toString());
		out.writeBytes(szCleHierarchique.toString());
	}

}
