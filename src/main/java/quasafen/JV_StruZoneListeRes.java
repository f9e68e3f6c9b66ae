/*
 * Describes one column of a result list (zone type, title, alignment, width, reference code and a
 * display flag) and moves it to and from binary streams. readStream and writeStream use one field
 * order: type, alignment, 120-byte title, width, 4-byte code, flag. readConvertPLRStream reads the
 * PLR order instead. The text getters trim the stored buffers before returning them.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruZoneListeRes extends JV_Global_Struct {
	/**
	 * Byte length of the title field in both stream layouts; both readers consume exactly this
	 * many bytes for it.
	 */
	final static int MAX_TITRE_COL=120; //Longueur Titre Col
	
	//Types de zones
	public static final int ZONE_RUB=1;
	public static final int ZONE_TYPE=2;
	public static final int ZONE_CLH=3;
	public static final int ZONE_CONF=5;
	public static final int ZONE_CLOI=6;
	public static final int ZONE_NUMDOC=9;
	public static final int ZONE_NBPAGES=10;
	public static final int ZONE_LIBTYPE=12;

	protected short wTypeZone=0;
	protected StringBuffer szTitreCol;
	protected short wTypeAlign=0;
	protected short wLargCol;
	protected StringBuffer szCodeRubRef;
	protected short bZoneConfAff;

	/**
	 * setLength pads with '\0' characters, so a new object holds a 120-char title and a 4-char
	 * code of nulls, which writeStream sends as that many zero bytes.
	 */
	public JV_StruZoneListeRes() {
		szTitreCol=new StringBuffer();
		this.szTitreCol.setLength(MAX_TITRE_COL);
		wLargCol=0;
		szCodeRubRef=new StringBuffer();
		szCodeRubRef.setLength(4);
		bZoneConfAff=0;
	}

	public void readStream(DataInputStream din) throws IOException {
		// One scratch buffer serves both text fields; only its first 120 or 4 bytes are filled
		// each time, and they are decoded with the platform default charset.
		byte tabBytes[]=new byte[200];
		String buf=new String();

		wTypeZone=din.readShort();
		wTypeAlign=din.readShort();
		din.readFully(tabBytes,0,MAX_TITRE_COL);buf=new String(tabBytes,0,MAX_TITRE_COL);
		szTitreCol=cleanEndString(buf,MAX_TITRE_COL);
		wLargCol=din.readShort();
		din.readFully(tabBytes,0,4);buf=new String(tabBytes,0,4);
		szCodeRubRef=cleanEndString(buf,4);
		bZoneConfAff=din.readShort();

		return;

	} //fin readStream

	/**
	 * The PLR layout has a different order: type, width, code, title, flag, alignment. The title
	 * keeps only the text before its first '\0' (all of it when there is none) and is padded back
	 * to 120.
	 */
	public void readConvertPLRStream(DataInputStream din) throws JV_Exception {
		byte tabBytes[]=new byte[200];
		String buf=new String();
		int indexOf0=0;
		String temp= new String();
		try {
			wTypeZone=din.readShort();
			wLargCol=din.readShort();
			din.readFully(tabBytes,0,4);
			// The code is kept raw, with any '\0' padding; getCodeRubRef drops that padding
			// because trim removes every char at or below a space.
			szCodeRubRef=new StringBuffer(new String(tabBytes,0,4));
			din.readFully(tabBytes,0,MAX_TITRE_COL);
			buf=new String(tabBytes,0,MAX_TITRE_COL);
			indexOf0=buf.indexOf((char)0);
			temp=indexOf0==-1 ? buf : buf.substring(0,indexOf0);
			szTitreCol=new StringBuffer(temp);
			szTitreCol.setLength(MAX_TITRE_COL);
			bZoneConfAff=din.readShort();
			wTypeAlign=din.readShort();
			return;
		}
		catch (IOException e) {throw new JV_Exception("writeStream : "+e.getMessage(),e);}
	} //fin readConvertPLRStream


	public void writeStream(DataOutputStream dout) throws IOException {
		dout.writeShort(wTypeZone);
		dout.writeShort(wTypeAlign);
		// writeBytes emits the low byte of each char, so the bytes written equal the buffer
		// length; readers expect 120 bytes here and 4 for the code.
		dout.writeBytes(szTitreCol.toString());
		dout.writeShort(wLargCol);
		dout.writeBytes(szCodeRubRef.toString());
		dout.writeShort(bZoneConfAff);

		return;

	} //fin writeStream

	public short getTypeZone() { return wTypeZone; }
	public String getTitreCol() { return szTitreCol.toString().trim(); }
	public short getTypeAlign() { return wTypeAlign; }
	public short getLargCol() { return wLargCol; }
	public String getCodeRubRef() { return szCodeRubRef.toString().trim(); }

} //Fin JV_StruZoneListeRes
