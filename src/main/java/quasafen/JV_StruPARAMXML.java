/*
 * Reads four 4-char codes in a row, 16 bytes in all, into szTypeDocDtd, szRubNomDtd, szRubTrtDtd
 * and szDtdRubNom, in that order. The constructor first sizes each one to LG_CODE zero chars.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruPARAMXML extends JV_Global_Struct {

	public static final int LG_CODE = 4;

	public StringBuffer szTypeDocDtd = new StringBuffer();

	public StringBuffer szRubNomDtd;

	public StringBuffer szRubTrtDtd;
	
	public StringBuffer szDtdRubNom;
	
	public JV_StruPARAMXML() {
		szTypeDocDtd.setLength(LG_CODE);
		szRubNomDtd = new StringBuffer();
		szRubNomDtd.setLength(LG_CODE);
		szRubTrtDtd = new StringBuffer();
		szRubTrtDtd.setLength(LG_CODE);
		szDtdRubNom = new StringBuffer();
		szDtdRubNom.setLength(LG_CODE);

	}

	public void readStream(DataInputStream in) throws IOException {
		// Exactly LG_CODE bytes, reused for each code. Each String is built before the next read
		// overwrites the buffer.
		byte[] tabBytes = new byte[4];
		String str;
		
		in.readFully(tabBytes,0,LG_CODE);
		str = new String(tabBytes,0,LG_CODE);
		szTypeDocDtd = cleanEndString(str,LG_CODE);
		in.readFully(tabBytes,0,LG_CODE);
		str = new String(tabBytes,0,LG_CODE);
		szRubNomDtd  = cleanEndString(str,LG_CODE);
		in.readFully(tabBytes,0,LG_CODE);
		str = new String(tabBytes,0,LG_CODE);
		szRubTrtDtd = cleanEndString(str,LG_CODE);

		in.readFully(tabBytes,0,LG_CODE);
		str = new String(tabBytes,0,LG_CODE);
		szDtdRubNom = cleanEndString(str,LG_CODE);
		
		
	}

	public void writeStream(DataOutputStream out) throws IOException {
		
	}



}
