package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Search field of the full-text engine: a 64-byte field name and the 64-byte value searched in
 * it, 128 bytes in all.
 */
public class JV_StruFIELDRECH
	extends JV_Global_Struct
	implements JV_ExbConstants {

	public StringBuffer szField = new StringBuffer();
	public StringBuffer szValeur;

	public JV_StruFIELDRECH() {
		szField.setLength(64);
		szValeur = new StringBuffer();
		szValeur.setLength(64);
	}

	public void readStream(DataInputStream in) throws IOException {

		String text;
		byte[] tabBytes = new byte[64];

		in.readFully(tabBytes, 0, 64);
		text = new String(tabBytes, 0, 64);
		szField = cleanEndString(text, 64);

		in.readFully(tabBytes, 0, 64);
		text = new String(tabBytes, 0, 64);
		szValeur = cleanEndString(text, 64);
	}

	public void writeStream(DataOutputStream out) throws IOException {

		szField.setLength(64);
		out.writeBytes(szField.toString());
		szValeur.setLength(64);
		out.writeBytes(szValeur.toString());
	}
}
