/*
 * Holds two fixed-width text fields, 64 then 32 bytes, and converts them to and from a 96-byte
 * stream record.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruLIBEXB
	extends JV_Global_Struct
	implements JV_ExbConstants {

	public StringBuffer szLibrairie = new StringBuffer();
	public StringBuffer szTypeLib;

	public JV_StruLIBEXB() {
		szLibrairie.setLength(64);
		szTypeLib = new StringBuffer();
		szTypeLib.setLength(32);

	}

	public void readStream(DataInputStream in) throws IOException {

		String text;
		// MAX_STRING_EXB must be at least 64, or the first readFully throws
		// IndexOutOfBoundsException.
		byte[] tabBytes = new byte[MAX_STRING_EXB];

		in.readFully(tabBytes, 0, 64);
		text = new String(tabBytes, 0, 64);
		szLibrairie = cleanEndString(text, 64);

		in.readFully(tabBytes, 0, 32);
		text = new String(tabBytes, 0, 32);
		szTypeLib = cleanEndString(text, 32);

	}

	public void writeStream(DataOutputStream out) throws IOException {

		// setLength pads with NUL chars or truncates, and writeBytes writes each char's low byte,
		// so exactly 64 then 32 bytes go out; this also changes the object's own buffers.
		szLibrairie.setLength(64);
		out.writeBytes(szLibrairie.toString());
		szTypeLib.setLength(32);
		out.writeBytes(szTypeLib.toString());

	}
}
