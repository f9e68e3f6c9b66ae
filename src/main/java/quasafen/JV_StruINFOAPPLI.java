/*
 * Decodes the current-application record: a 12-byte code, a 48-byte label, an id byte and one more
 * byte. writeStream sends nothing, and the text getters trim what cleanEndString kept.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Current application (request 226): a 12-byte code, its 48-byte label and its one-letter id,
 * 62 bytes in all.
 */
public class JV_StruINFOAPPLI extends JV_Global_Struct {

	private StringBuffer szApplication;

	private StringBuffer szLibelle;

	private byte cApplId;

	public void readStream(DataInputStream in) throws IOException {
		byte[] tabBytes = new byte[48];
		String tmp;

		in.readFully(tabBytes, 0, 12);
		tmp = new String(tabBytes, 0, 12);
		szApplication = cleanEndString(tmp, 12);

		in.readFully(tabBytes, 0, 48);
		tmp = new String(tabBytes, 0, 48);
		szLibelle = cleanEndString(tmp, 48);

		cApplId = in.readByte();
		// The extra byte is read and dropped to reach the 62-byte record end, since 12+48+1 is
		// only 61.
		in.readByte();
	}

	public void writeStream(DataOutputStream out) throws IOException {
	}

	public String getApplication() {
		return szApplication.toString().trim();
	}

	public String getLibelle() {
		return szLibelle.toString().trim();
	}

	public byte getApplId() {
		return cApplId;
	}
}
