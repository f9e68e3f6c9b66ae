package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * What the caller tells the server about a page it adds or replaces (request 269): its nature
 * (JV_Pages.NAT_*) and the 8-byte extension of its file, 10 bytes in all.
 */
public class JV_StruINFOMAJPAGE extends JV_Global_Struct {

	private short wNature;

	private StringBuffer szExtension;

	public JV_StruINFOMAJPAGE(short wNature, String szExtension) {
		this.wNature = wNature;
		this.szExtension = new StringBuffer(szExtension);
	}

	public void readStream(DataInputStream in) throws IOException {
	}

	public void writeStream(DataOutputStream out) throws IOException {
		out.writeShort(wNature);
		szExtension.setLength(8);
		out.writeBytes(szExtension.toString());
	}
}
