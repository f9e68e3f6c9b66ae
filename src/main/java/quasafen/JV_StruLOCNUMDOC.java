/*
 * Carries a document number and an archive flag, serialised as a 4-byte big-endian int followed by
 * a 2-byte short, with writeStream mirroring the order of readStream.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class JV_StruLOCNUMDOC
	extends JV_Global_Struct {

	public int dwNumDoc;
	public short bArchive;

	public JV_StruLOCNUMDOC() {
		dwNumDoc = 0;
		bArchive = 0;

	}

	public void readStream(DataInputStream in) throws IOException {
		dwNumDoc = in.readInt();

		bArchive = in.readShort();

	}

	public void writeStream(DataOutputStream out) throws IOException {

		out.writeInt(dwNumDoc);
		out.writeShort(bArchive);

	}
}
