/*
 * Decodes a 282-byte fixed-layout record of fixed-width text fields, big-endian shorts and two
 * single bytes. The constructor pre-sizes every text buffer, and readStream replaces each of them
 * with the buffer built from the stream. The getters then return trimmed text, raw numbers, or
 * true for nonzero flag shorts.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruINFORUBINTYPE extends JV_Global_Struct implements JV_ExbConstants {
	
	public static final int RUBRIQUE_SAISIE_FACULTATIVE=0;
	public static final int RUBRIQUE_SAISIE_OBLIGATOIRE=1;
	public static final int RUBRIQUE_SAISIE_PSEUDO_OBLIGATOIRE=2;


	public static final int POS_LG_SZ_MONO=120;
	public static final int POS_NB_CHAR_MONO=119;

	public static final int VERROUILLE_NONE=0;
	public static final int VERROUILLE_ALL=1;
	public static final int VERROUILLE_CREATION=2;
	public static final int VERROUILLE_MODIF=3;

	public static final int TAILLE_SZ_MINMAX=22;
	
	
	private StringBuffer szRubrique=new StringBuffer();
	private StringBuffer szNomRub;
	private short wOblig;

	private short bIndexee;

	private short bReport;
	
	private short bDefaut;
	private StringBuffer szDefaut;
	private StringBuffer szMinimum;
	private StringBuffer szMaximum;
	private short bMonoValeur;
	private short bModifiable;
	private short wReservee;
	private short wNumLigne;
	private short wDeplacement;
	private short wNbCars;
	
	private byte cMultiLigne;
	private byte cCanal;
	private short wNbLignes;

	private StringBuffer szTypeLie;
	private short bMajuscule;
	private short bLierDep;
	private StringBuffer szCodeListeHier;
	private StringBuffer szCodePereHier;
	private StringBuffer szRubLie;
	private short bRecupPageAsso;
	private StringBuffer szFiller;

	public JV_StruINFORUBINTYPE() {
		szRubrique.setLength(4);
		szNomRub = new StringBuffer();
		szNomRub.setLength(48);
		wOblig=0;
		bIndexee=0;
		bReport=0;
		bDefaut=0;
		szDefaut = new StringBuffer();
		szDefaut.setLength(POS_LG_SZ_MONO);
		szMinimum = new StringBuffer();
		szMinimum.setLength(TAILLE_SZ_MINMAX);
		szMaximum = new StringBuffer();
		szMaximum.setLength(TAILLE_SZ_MINMAX);
		bMonoValeur=0;
		bModifiable=0;
		wReservee=0;
		wNumLigne=0;
		wDeplacement=0;
		wNbCars=0;
		cMultiLigne=0;
		cCanal=0;
		wNbLignes=0;
		szTypeLie = new StringBuffer();
		szTypeLie.setLength(4);
		bMajuscule=0;
		bLierDep=0;
		szCodeListeHier = new StringBuffer();
		szCodeListeHier.setLength(4);
		szCodePereHier = new StringBuffer();
		szCodePereHier.setLength(4);
		szRubLie = new StringBuffer();
		szRubLie.setLength(4);
		bRecupPageAsso=0;
		szFiller = new StringBuffer();
		szFiller.setLength(20);
	}

	/**
	 * Consumes fields strictly in record order, so a shift of even one byte would misplace every
	 * later field. The 120-byte scratch array matches the widest field, szDefaut, and every text
	 * read reuses it from index 0.
	 */
	public void readStream(DataInputStream in) throws IOException {
		byte[] tabBytes=new byte[120];
		String text;
		
		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szRubrique=cleanEndString(text,4);

		in.readFully(tabBytes,0,48);
		text=new String(tabBytes,0,48);
		szNomRub=cleanEndString(text,48);
		
		// The code filled offsets 0–3 and the name 4–51. These four shorts fill 52–59, so the
		// default text spans 60–179 and the two 22-byte bounds end at offset 223.
		wOblig=in.readShort();
		bIndexee=in.readShort();
		bReport=in.readShort();
		bDefaut=in.readShort();
		in.readFully(tabBytes,0,POS_LG_SZ_MONO);
		text=new String(tabBytes,0,POS_LG_SZ_MONO);
		szDefaut=cleanEndString(text,POS_LG_SZ_MONO);
		
		in.readFully(tabBytes,0,TAILLE_SZ_MINMAX);
		text=new String(tabBytes,0,TAILLE_SZ_MINMAX);
		szMinimum=cleanEndString(text,TAILLE_SZ_MINMAX);
		
		in.readFully(tabBytes,0,TAILLE_SZ_MINMAX);
		text=new String(tabBytes,0,TAILLE_SZ_MINMAX);
		szMaximum=cleanEndString(text,TAILLE_SZ_MINMAX);
		
		// Six shorts fill offsets 224–235; the two single bytes then sit at 236 and 237, and
		// wNbLignes at 238–239.
		bMonoValeur=in.readShort();
		bModifiable=in.readShort();
		wReservee=in.readShort();
		wNumLigne=in.readShort();
		wDeplacement=in.readShort();
		wNbCars=in.readShort();
		// readByte is signed, so stored values 128–255 come back from getMultiLigne and getCanal
		// as -128 to -1.
		cMultiLigne=in.readByte();
		cCanal=in.readByte();
		wNbLignes=in.readShort();

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szTypeLie=cleanEndString(text,4);

		bMajuscule=in.readShort();
		bLierDep=in.readShort();

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCodeListeHier=cleanEndString(text,4);

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCodePereHier=cleanEndString(text,4);

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szRubLie=cleanEndString(text,4);

		bRecupPageAsso=in.readShort();
		
		// The trailing 20 bytes must be consumed so the stream position lands just past the
		// 282-byte record.
		in.readFully(tabBytes,0,20);
		text=new String(tabBytes,0,20);
		szFiller=cleanEndString(text,20);
	}

	public void writeStream(DataOutputStream out) throws IOException {

	}
	public String getCode() {
		return szRubrique.toString().trim();
	}
	public String getLibelle() {
		return szNomRub.toString().trim();
	}
	public short getOblig() {
		return wOblig;
	}


	/**
	 * Nonzero shorts, negatives included, read as true; every is* getter in this class uses the
	 * same test.
	 */
	public boolean isIndexee() {
		return (bIndexee != 0);
	}

	public boolean isReport() {
		return (bReport != 0);
	}

	public boolean isDefaut() {
		return (bDefaut != 0);
	}


	public String getDefaut() {
		return szDefaut.toString().trim();
	}

	public String getMinimum() {
		return szMinimum.toString().trim();
	}

	public String getMaximum() {
		return szMaximum.toString().trim();
	}

	public boolean isModifiable() {
		return (bModifiable != 0);
	}

	public short getReservee() {
		return wReservee;
	}

	public short getNumLigne() {
		return wNumLigne;
	}

	public short getDeplacement() {
		return wDeplacement;
	}

	public short getNbCars() {
		return wNbCars;
	}

	public byte getMultiLigne() {
		return cMultiLigne;
	}

	public byte getCanal() {
		return cCanal;
	}

	public short getNbLignes() {
		return wNbLignes;
	}

	public boolean isLierDep() {
		return (bLierDep != 0);
	}

	public String getTypeLie() {
		return szTypeLie.toString().trim();
	}

	public String getRubLie() {
		return szRubLie.toString().trim();
	}

	public boolean isMajuscule() {
		return (bMajuscule != 0);
	}

	public String getCodeListeHier() {
		return szCodeListeHier.toString().trim();
	}

	public String getCodePereHier() {
		return szCodePereHier.toString().trim();
	}
	

}
