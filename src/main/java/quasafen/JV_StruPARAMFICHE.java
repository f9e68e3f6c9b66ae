/*
 * Reads one 72-byte layout record: six shorts (page, value type, then wX, wY, wDX, wDY), three
 * ints (style and two colours) and a 48-char label. Only reading fills the fields.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;


public class JV_StruPARAMFICHE extends JV_Global_Struct {

	private static final int LG_LIBELLE = 48;

	public static final int TYPVAL_RUB = 0;

	public static final int TYPVAL_FEN = 1;

	public static final int TYPVAL_REG = 2;

	public static final int TYPVAL_HIE = 3;

	public static final int TYPVAL_TAB = 4;

	public static final int TYPVAL_LIB = 5;

	public static final int TYPVAL_PAG = 6;

	/**
	 * Each *_ET_STYLE value is its base plus 100; for example, TYPVAL_TAB (4) gives
	 * TYPVAL_TAB_ET_STYLE (104). TYPVAL_FOND_ONGLET and TYPVAL_IMAGE continue the sequence at 107
	 * and 108.
	 */
	public static final int TYPVAL_RUB_ET_STYLE = 100;

	public static final int TYPVAL_FEN_ET_STYLE = 101;

	public static final int TYPVAL_REG_ET_STYLE = 102;

	public static final int TYPVAL_HIE_ET_STYLE = 103;

	public static final int TYPVAL_TAB_ET_STYLE = 104;

	public static final int TYPVAL_LIB_ET_STYLE = 105;

	public static final int TYPVAL_PAG_ET_STYLE = 106;

	public static final int TYPVAL_FOND_ONGLET = 107;
	
	public static final int TYPVAL_IMAGE = 108;
	

	
	/**
	 * Single-bit flags, so they combine with | and are tested with &. For example, SPF_IMAGE_FOND
	 * | SPF_COULEUR_TEXTE is 0x5.
	 */
	public static final int SPF_IMAGE_FOND = 0x00000001;
	public static final int SPF_COULEUR_FOND = 0x00000002;
	public static final int SPF_COULEUR_TEXTE = 0x00000004;

	
	public short wNumPage = 0;

	public short wTypeVal = 0;

	public short wX = 0;

	public short wY = 0;

	public short wDX = 0;

	public short wDY = 0;

	public int dwStyle;

	public int dwCouleurFond;

	public int dwCouleurTexte;

	public StringBuffer szLibelle = new StringBuffer();

	public JV_StruPARAMFICHE() {
		szLibelle.setLength(LG_LIBELLE);
	}

	public void readStream(DataInputStream in) throws IOException {
		byte[] tabBytes = new byte[48];

		wNumPage = in.readShort();
		wTypeVal = in.readShort();
		wX = in.readShort();
		wY = in.readShort();
		wDX = in.readShort();
		wDY = in.readShort();
		
		dwStyle = in.readInt();
		dwCouleurFond = in.readInt();
		dwCouleurTexte = in.readInt();
		
		in.readFully(tabBytes, 0, LG_LIBELLE);
		String str = new String(tabBytes, 0, LG_LIBELLE);
		szLibelle = cleanEndString(str, LG_LIBELLE);
	}

	public void writeStream(DataOutputStream out) throws IOException {
	}

}
