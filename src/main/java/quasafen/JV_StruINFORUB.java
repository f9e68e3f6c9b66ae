/*
 * Holds one fixed-width binary record, decoded by readStream and re-encoded by writeStream in the
 * same field order. It holds a 4-byte code, a 48-byte label, seven big-endian shorts, a 4-byte
 * code, one more short and a closing int, so a record spans 76 bytes. The getters trim the text
 * fields and report nonzero flag shorts as true.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruINFORUB extends JV_Global_Struct {

	public static final int RUB_ALPHA =0;
	public static final int RUB_NUM =1;
	public static final int RUB_DATE =2;
	public static final int RUB_TABLEAU =3;
	public static final int RUB_DOUBLE =4;

	public static final int LG_LIBELLE =48;
	private static final int LG_CODE_RUBRIQUE =4;
	private static final int LG_CODE_THESAURUS =4;
	
	public static final int DF_NUM_AUCUN=0;
	public static final int DF_NUM_NORMAL=1;
	public static final int DF_NUM_USRLST=2;

	private StringBuffer szRubrique;
	private StringBuffer szLibelle;
	private short wTypeRub=0;
	private short wNbCharMot=0;
	private short bInvisible=0;
	private short bMonoCritere=0;
	private short bSecondaire=0;
	private short wDomFerme=0;
	private short bThesaurus=0;
	private StringBuffer szCodeThesaurus;
	private short wControleDomFerme=0;
	private int dwMetaDonnees;
	
	public JV_StruINFORUB() {
		szRubrique=new StringBuffer();
		szRubrique.setLength(LG_CODE_RUBRIQUE);
		szLibelle=new StringBuffer();
		szLibelle.setLength(LG_LIBELLE);
		szCodeThesaurus=new StringBuffer();
		szCodeThesaurus.setLength(LG_CODE_THESAURUS);
	}
	
	/**
	 * Reads in stream order, which differs from the declaration order (bInvisible comes before
	 * wTypeRub). Each readFully throws EOFException if fewer bytes remain, and bytes are decoded
	 * with the platform default charset before cleanEndString builds the buffer.
	 */
	protected void readStream(DataInputStream in) throws IOException {
		byte[] tabBytes=new byte[LG_LIBELLE];
		byte[] tabBytesFiller=new byte[50];
		
		String text;
		in.readFully(tabBytes,0,LG_CODE_RUBRIQUE);
		text=new String(tabBytes,0,LG_CODE_RUBRIQUE);
		szRubrique=cleanEndString(text,LG_CODE_RUBRIQUE);

		in.readFully(tabBytes,0,LG_LIBELLE);
		text=new String(tabBytes,0,LG_LIBELLE);
		szLibelle=cleanEndString(text,LG_LIBELLE);

		bInvisible=in.readShort();
		wTypeRub=in.readShort();
		wNbCharMot=in.readShort();
		bMonoCritere=in.readShort();
		bSecondaire=in.readShort();
		wDomFerme=in.readShort();
		bThesaurus=in.readShort();

		in.readFully(tabBytes,0,LG_CODE_THESAURUS);
		text=new String(tabBytes,0,LG_CODE_THESAURUS);
		szCodeThesaurus=cleanEndString(text,LG_CODE_THESAURUS);
		
		wControleDomFerme=in.readShort();
		dwMetaDonnees=in.readInt();
	}
	
	protected void writeStream(DataOutputStream out) throws IOException {
		// setLength truncates or pads the stored buffer itself, and writeBytes emits one low-order
		// byte per char, so exactly 4 bytes go out here and readStream stays aligned; a 6-char
		// code would be cut to its first 4.
		szRubrique.setLength(LG_CODE_RUBRIQUE);
		out.writeBytes(szRubrique.toString());

		szLibelle.setLength(LG_LIBELLE);
		out.writeBytes(szLibelle.toString());
		
		out.writeShort(bInvisible);
		out.writeShort(wTypeRub);
		
		out.writeShort(wNbCharMot);
		out.writeShort(bMonoCritere);
		out.writeShort(bSecondaire);
		out.writeShort(wDomFerme);
		out.writeShort(bThesaurus);

		szCodeThesaurus.setLength(LG_CODE_THESAURUS);
		out.writeBytes(szCodeThesaurus.toString());

		out.writeShort(wControleDomFerme);
		out.writeInt(dwMetaDonnees);
	}
	
	public String getCode() {
		return szRubrique.toString().trim();
	}
	public String getLibelle() {
		return szLibelle.toString().trim();
	}
	public short getType() {
		return wTypeRub;
	}

	public short getLongueur() {
		return wNbCharMot;
	}

	public boolean isInvisible() {
		// Any nonzero short, negative values included, counts as true.
		return (bInvisible != 0);
	}
	public boolean isMonocritere() {
		return (bMonoCritere!= 0);
	}
	public boolean isSecondaire() {
		return (bSecondaire!= 0);
	}

	public short getTypeDomFerme() {
		return wDomFerme;
	}
	
	public boolean isThesaurus() {
		return (bThesaurus!= 0);
	}


	public String getCodeThesaurus() {
		return szCodeThesaurus.toString().trim();
	} 
	
	
	public short getControleDomFerme() {
		return wControleDomFerme;
	}
}
