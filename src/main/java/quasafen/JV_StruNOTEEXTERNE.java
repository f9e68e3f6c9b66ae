/*
 * Holds one note as a fixed 3184-byte record: number, sharing flag, 12-char date, 48-char creator,
 * 48-char label and 3072-char text. readStream and writeStream use the same order, with
 * writeStream padding or cutting each text to its width. The getters trim the result.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;


public class JV_StruNOTEEXTERNE extends JV_Global_Struct {
	

	protected short wNumNote;
	
	protected short bPartage;
	
	protected StringBuffer szDate;
	
	protected StringBuffer szCreateur;
	
	protected StringBuffer szLibelle;
	
	protected StringBuffer szTexte;
	
	/**
	 * Leaves every buffer null, so readStream must run before writeStream or any text getter.
	 */
	public JV_StruNOTEEXTERNE() {

	}
	
	/**
	 * The flag becomes 1 or 0. The date and creator start empty and are written as all zero bytes.
	 */
	public JV_StruNOTEEXTERNE(short wNumNote, boolean bPartage, String szLibelle, String szTexte) {
		this.wNumNote					= wNumNote;
		this.bPartage					= (short)(bPartage ? 1 : 0);
		this.szLibelle					= new StringBuffer(szLibelle);
		this.szTexte					= new StringBuffer(szTexte);
		this.szDate						= new StringBuffer();
		this.szCreateur					= new StringBuffer();
	}
	
	public void readStream(DataInputStream in) throws IOException {
		// Sized for the largest field, the 3072-char text, and reused for the shorter ones.
		byte[] tabBytes = new byte[3072];
		String tmp;
		
		wNumNote = in.readShort();
		bPartage = in.readShort();
		
		in.readFully(tabBytes, 0, 12);
		tmp = new String(tabBytes, 0, 12);
		szDate = cleanEndString(tmp, 12);
		
		in.readFully(tabBytes, 0, 48);
		tmp = new String(tabBytes, 0, 48);
		szCreateur = cleanEndString(tmp, 48);
		
		in.readFully(tabBytes, 0, 48);
		tmp = new String(tabBytes, 0, 48);
		szLibelle = cleanEndString(tmp, 48);
		
		in.readFully(tabBytes, 0, 3072);
		tmp = new String(tabBytes, 0, 3072);
		szTexte = cleanEndString(tmp, 3072);
		
		
	}

	public void writeStream(DataOutputStream out) throws IOException {
	
		out.writeShort(wNumNote);
				
		out.writeShort(bPartage);
		
		szDate.setLength(12);
		out.writeBytes(szDate.toString());
		
		szCreateur.setLength(48);
		out.writeBytes(szCreateur.toString());
		
		szLibelle.setLength(48);
		out.writeBytes(szLibelle.toString());
		
		// Text longer than 3072 chars is cut here. Because setLength changes the stored buffer,
		// the cut remains after the write.
		szTexte.setLength(3072);
		out.writeBytes(szTexte.toString());
		
	}
	
	public short getPartage() {
	    return bPartage;
	}
	
	public void setPartage(short partage) {
	    bPartage = partage;
	}
	
	public String getCreateur() {
	    return szCreateur.toString().trim();
	}
	
	public String getDate() {
	    return szDate.toString().trim();
	}
	
	public String getLibelle() {
	    return szLibelle.toString().trim();
	}
	
	/**
	 * The new buffer is not resized until writeStream, so getLibelle returns the label as given,
	 * trimmed.
	 */
	public void setLibelle(String libelle) {
	    szLibelle = new StringBuffer(libelle);
	}
	
	public String getTexte() {
	    return szTexte.toString().trim();
	}
	
	public void setTexte(String texte) {
	    szTexte = new StringBuffer(texte);
	}
	
	public short getNumNote() {
	    return wNumNote;
	}
	
	public void setNumNote(short numNote) {
	    wNumNote = numNote;
	}
}
