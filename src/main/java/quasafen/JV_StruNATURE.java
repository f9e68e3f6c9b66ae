/*
 * Describes a file nature as a fixed 264-byte record: a 4-char code, a 48-char name, two shorts,
 * then an extension, two format commands, a MIME type and a charset. readStream and writeStream
 * use the same order and widths. The constructor pre-sizes every buffer, so a freshly built object
 * can be written at once. The getters return trimmed strings, which drops the zero padding.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;


public class JV_StruNATURE extends JV_Global_Struct {
	
	public static final int LG_FORMAT = 32;
	
	/**
	 * NATURE_* are plain ints numbered 0 to 3. Nothing in this class reads them.
	 */
	public static int NATURE_IMAGE = 0;
	
	public static int NATURE_TEXTE = 1;
	
	public static int NATURE_VOIX	= 2;
	
	public static int NATURE_AUTRE = 3;
	
	private StringBuffer szCodeNature;

	private StringBuffer szNomNature;
	
	private short wTypeFic = 0;

	private short bFormatter = 0;
	
	private StringBuffer szExtension;

	private StringBuffer szCmdFormat;
	
	private StringBuffer szCmdSuppFormat;

	private StringBuffer szTypeMIME;
	
	private StringBuffer szCharset;
	

	public JV_StruNATURE(String szCodeNature) {
		this.szCodeNature = new StringBuffer(szCodeNature);
		this.szCodeNature.setLength(4);
		
		szNomNature = new StringBuffer(); 
		szNomNature.setLength(48);
		
		szExtension = new StringBuffer();
		szExtension.setLength(48);
		
		szCmdFormat = new StringBuffer();
		szCmdFormat.setLength(LG_FORMAT);

		szCmdSuppFormat = new StringBuffer();
		szCmdSuppFormat.setLength(LG_FORMAT);
		
		szTypeMIME = new StringBuffer();
		szTypeMIME.setLength(48);
		
		szCharset = new StringBuffer();
		szCharset.setLength(48);

	}

	public void readStream(DataInputStream in) throws IOException {
		// 300 bytes is more than the widest field (48), so the one buffer is reused for every
		// field.
		byte[] tabBytes = new byte[300];
		String tmp;
		
		in.readFully(tabBytes, 0, 4);
		// new String(byte[], int, int) decodes with the platform default charset.
		tmp = new String(tabBytes, 0, 4);
		szCodeNature = cleanEndString(tmp, 4);
		
		in.readFully(tabBytes, 0,48);
		tmp = new String(tabBytes, 0, 48);
		szNomNature = cleanEndString(tmp,48);
		
		wTypeFic = in.readShort();
		
		bFormatter = in.readShort();

		in.readFully(tabBytes, 0, 48);
		tmp = new String(tabBytes, 0, 48);
		szExtension = cleanEndString(tmp,48);

		in.readFully(tabBytes, 0, LG_FORMAT);
		tmp = new String(tabBytes, 0, LG_FORMAT);
		szCmdFormat = cleanEndString(tmp,LG_FORMAT);
		
		in.readFully(tabBytes, 0, LG_FORMAT);
		tmp = new String(tabBytes, 0, LG_FORMAT);
		szCmdSuppFormat = cleanEndString(tmp,LG_FORMAT);
		
		in.readFully(tabBytes, 0, 48);
		tmp = new String(tabBytes, 0, 48);
		szTypeMIME = cleanEndString(tmp,48);
		
		in.readFully(tabBytes, 0, 48);
		tmp = new String(tabBytes, 0, 48);
		szCharset = cleanEndString(tmp,48);
	}

	/**
	 * writeBytes keeps only the low byte of each char. setLength changes the stored buffers, so
	 * after a write each field holds its padded form.
	 */
	protected void writeStream(DataOutputStream out) throws IOException {
	
		szCodeNature.setLength(4);
		out.writeBytes(szCodeNature.toString());
		
		szNomNature.setLength(48);
		out.writeBytes(szNomNature.toString());
		
		out.writeShort(wTypeFic);
		
		out.writeShort(bFormatter);
		
		szExtension.setLength(48);
		out.writeBytes(szExtension.toString());
	
		szCmdFormat.setLength(LG_FORMAT);
		out.writeBytes(szCmdFormat.toString());
	
		szCmdSuppFormat.setLength(LG_FORMAT);
		out.writeBytes(szCmdSuppFormat.toString());
		
		szTypeMIME.setLength(48);
		out.writeBytes(szTypeMIME.toString());
		
		szCharset.setLength(48);
		out.writeBytes(szCharset.toString());
	
	}
	
	public String getCodeNature() {
		return szCodeNature.toString().trim();
	}
	
	public String getNomNature() {
		return szNomNature.toString().trim();
	}
	
	public String getExtension() {
		return szExtension.toString().trim();
	}
	
}
