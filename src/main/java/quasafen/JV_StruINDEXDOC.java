/*
 * Decodes one document field record from the stream: a 4-byte field code, then a 120-byte value,
 * each passed through cleanEndString. writeStream sends nothing, and the getters trim the stored
 * text.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One field of a document with its value (request 2049): a 4-byte code, then a 120-byte value.
 */
public class JV_StruINDEXDOC extends JV_Global_Struct {

	private StringBuffer szCodeRub;

	private StringBuffer szValeur;

	public void readStream(DataInputStream in) throws IOException {
		// One buffer serves both reads, so the code read uses only its first 4 bytes.
		byte[] tabBytes = new byte[120];
		String tmp;

		in.readFully(tabBytes, 0, 4);
		tmp = new String(tabBytes, 0, 4);
		szCodeRub = cleanEndString(tmp, 4);

		in.readFully(tabBytes, 0, 120);
		tmp = new String(tabBytes, 0, 120);
		szValeur = cleanEndString(tmp, 120);
	}

	public void writeStream(DataOutputStream out) throws IOException {
	}

	public String getCodeRub() {
		return szCodeRub.toString().trim();
	}

	public String getValeur() {
		return szValeur.toString().trim();
	}
}
