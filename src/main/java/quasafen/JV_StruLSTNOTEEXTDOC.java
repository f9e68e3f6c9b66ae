/*
 * Reads one entry made of a page number, a sub-page number and an embedded JV_StruNOTEEXTERNE, in
 * that order. Only reading fills the fields.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;


public class JV_StruLSTNOTEEXTDOC extends JV_Global_Struct {

	protected short wNumPage;
	
	protected short wNumSousPage;
	
	protected JV_StruNOTEEXTERNE stNoteExterne ;
	
	public JV_StruLSTNOTEEXTDOC() {

	}

	public void readStream(DataInputStream in) throws IOException {

		wNumPage = in.readShort();
		wNumSousPage = in.readShort();

		// A fresh note object is built on every read, so a note returned earlier by getNoteExterne
		// is not changed by a later read.
		stNoteExterne =  new JV_StruNOTEEXTERNE();
		stNoteExterne.readStream(in);
	}

	public void writeStream(DataOutputStream out) throws IOException {

	}
	
	public JV_StruNOTEEXTERNE getNoteExterne() {
	    return stNoteExterne;
	}
	
	public short getNumPage() {
	    return wNumPage;
	}
	
	public short getNumSousPage() {
	    return wNumSousPage;
	}
	
	
}
