/*
 * Models one search criterion as a fixed-layout record, along with the code constants used to fill
 * its link, type and operator fields. Values come from either constructor or from readStream.
 * writeStream sends them out in the same field order and pads each text field to its width, so the
 * record always takes 284 bytes. copy gives a new object that shares the source's text buffers,
 * and getDescription builds a colon-separated summary.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruLOCUTION
	extends JV_Global_Struct {

	// types de lien
	public static final short RECH_MC_LIEN_OU = 1;
	public static final short RECH_MC_LIEN_ET = 2;
	public static final short RECH_MC_LIEN_SAUF = 3;

	/**
	 * AUCUN, PERE, FILS and TASSOC are 0, 1, 2 and 4, so the non-zero ones use distinct bits.
	 */
	public static final short AUCUN = 0;

	public static final short PERE = 1;
	public static final short FILS = 2;
	public static final short TASSOC = 4;

	/**
	 * Each S-prefixed value equals the plain one plus 10, for example SPERE 11 against PERE 1.
	 */
	public static final short SAUCUN = 10;
	public static final short SPERE = 11;
	public static final short SFILS = 12;
	public static final short STASSOC = 14;

	public static final short TYPE_LOC_NORMAL = 0;
	public static final short TYPE_LOC_CRITSEC = 1;
	public static final short TYPE_LOC_AUTO = 2;
	/**
	 * These share the values 1 to 3 with RECH_MC_LIEN_OU, ET and SAUF; the second constructor
	 * stores RECH_MC_LIEN_MULTI_OU in wTypeLienMulti.
	 */
	public static final short RECH_MC_LIEN_MULTI_OU = 1;
	public static final short RECH_MC_LIEN_MULTI_ET = 2;
	public static final short RECH_MC_LIEN_MULTI_SAUF = 3;

	// operateurs de relation
	public static final char OP_COMMENCE_PAR = ':';
	/**
	 * Each operator is a single ASCII char, so the byte cast in the second constructor keeps it
	 * whole.
	 */
	public static final char OP_COMPRIS_ENTRE = '/';
	public static final char OP_EGAL = '=';
	public static final char OP_INF_OU_EGAL = '<';
	public static final char OP_SUP_OU_EGAL = '>';
	public static final char OP_RESPECT_FMT = '*';
	public static final char OP_A_COTE_DE = '@';
	public static final char OP_INF = '(';
	public static final char OP_SUP = ')';
	public static final char OP_DIFF = '!';
	public static final char OP_VIDE = '0';
	public static final char OP_NVIDE = '#';

	public short wTypeLien;
	public short wCodeThesaurus;
	public short wProfondeur;
	public short wNbParDeb;
	public short wNbParFin;
	public short wLier;
	public StringBuffer szCodeType;
	public StringBuffer szCodeRub;
	public byte cOperateur;
	/**
	 * Carried through both read and write; dropping it would shift every later field by one byte.
	 */
	private byte cFiller;
	public StringBuffer szCodeTypeLie;
	public StringBuffer szCodeRubLie;
	public StringBuffer szValeur1;
	private StringBuffer szFiller1;
	public StringBuffer szValeur2;
	public short wTypeLoc;
	public StringBuffer szDateThe;
	private StringBuffer szFiller3;
	public short wTypeLienMulti;

	/**
	 * Sizes each text buffer to its field width with NUL chars and zeroes the numbers, so
	 * writeStream can run on a fresh object.
	 */
	public JV_StruLOCUTION() {

		wTypeLien = 0;
		wCodeThesaurus = 0;
		wProfondeur = 0;
		wNbParDeb = 0;
		wNbParFin = 0;
		wLier = 0;
		szCodeType = new StringBuffer();
		szCodeType.setLength(4);
		szCodeRub = new StringBuffer();
		szCodeRub.setLength(4);
		cOperateur = 0;
		cFiller = 0;
		szCodeTypeLie = new StringBuffer();
		szCodeTypeLie.setLength(4);
		szCodeRubLie = new StringBuffer();
		szCodeRubLie.setLength(4);
		szValeur1 = new StringBuffer();
		szValeur1.setLength(120);
		szValeur2 = new StringBuffer();
		szValeur2.setLength(120);
		szDateThe = new StringBuffer();
		szDateThe.setLength(9);
		wTypeLoc = 0;
		szFiller3 = new StringBuffer();
		szFiller3.setLength(1);
		wTypeLienMulti = 0;

	}

	/**
	 * Unlike the no-arg constructor, this one sets wTypeLienMulti to RECH_MC_LIEN_MULTI_OU instead
	 * of 0, and cuts or pads the given strings to 4 or 120 chars.
	 */
	public JV_StruLOCUTION(
		short wTypeLien,
		String szCodeType,
		String szCodeRub,
		char cOperateur,
		String szValeur1,
		String szValeur2,
		short wNbParDeb,
		short wNbParFin) {

		this.wTypeLien = wTypeLien;
		wCodeThesaurus = 0;
		wProfondeur = 0;
		this.wNbParDeb = wNbParDeb;
		this.wNbParFin = wNbParFin;
		wLier = 0;
		this.szCodeType = new StringBuffer(szCodeType);
		this.szCodeType.setLength(4);
		this.szCodeRub = new StringBuffer(szCodeRub);
		this.szCodeRub.setLength(4);
		this.cOperateur = (byte) cOperateur;
		cFiller = 0;
		szCodeTypeLie = new StringBuffer();
		szCodeTypeLie.setLength(4);
		szCodeRubLie = new StringBuffer();
		szCodeRubLie.setLength(4);
		this.szValeur1 = new StringBuffer(szValeur1);
		this.szValeur1.setLength(120);
		this.szValeur2 = new StringBuffer(szValeur2);
		this.szValeur2.setLength(120);
		wTypeLoc = 0;
		szDateThe = new StringBuffer();
		szDateThe.setLength(9);
		szFiller3 = new StringBuffer();
		szFiller3.setLength(1);
		wTypeLienMulti = RECH_MC_LIEN_MULTI_OU;
	}

	/**
	 * Numbers are copied, but each StringBuffer field is the same object as in src. Because
	 * writeStream calls setLength on those buffers, writing either object can change the other's
	 * text.
	 */
	public static JV_StruLOCUTION copy(JV_StruLOCUTION src) {
		JV_StruLOCUTION ret = new JV_StruLOCUTION();

		ret.wTypeLien = src.wTypeLien;
		ret.wCodeThesaurus = src.wCodeThesaurus;
		ret.wProfondeur = src.wProfondeur;
		ret.wNbParDeb = src.wNbParDeb;
		ret.wNbParFin = src.wNbParFin;
		ret.wLier = src.wLier;
		ret.szCodeType = src.szCodeType;
		ret.szCodeRub = src.szCodeRub;
		ret.cOperateur = src.cOperateur;
		ret.cFiller = src.cFiller;
		ret.szCodeTypeLie = src.szCodeTypeLie;
		ret.szCodeRubLie = src.szCodeRubLie;
		ret.szValeur1 = src.szValeur1;
		ret.szValeur2 = src.szValeur2;
		ret.wTypeLoc = src.wTypeLoc;
		ret.szDateThe = src.szDateThe;
		ret.szFiller3 = src.szFiller3;
		ret.wTypeLienMulti = src.wTypeLienMulti;

		return ret;
	}

	/**
	 * Reads six shorts, two 4-byte codes, the operator and filler bytes, two more 4-byte codes,
	 * two 120-byte values, a short, 9 bytes, 1 byte and a final short, 284 bytes in all, matching
	 * writeStream field for field.
	 */
	public void readStream(DataInputStream in) throws IOException {
		byte[] tabBytes = new byte[200];
		String text;

		wTypeLien = in.readShort();
		wCodeThesaurus = in.readShort();
		wProfondeur = in.readShort();
		wNbParDeb = in.readShort();
		wNbParFin = in.readShort();
		wLier = in.readShort();
		in.readFully(tabBytes, 0, 4);
		text = new String(tabBytes, 0, 4);
		szCodeType = cleanEndString(text, 4);

		in.readFully(tabBytes, 0, 4);
		text = new String(tabBytes, 0, 4);
		szCodeRub = cleanEndString(text, 4);

		cOperateur = in.readByte();
		cFiller = in.readByte();

		in.readFully(tabBytes, 0, 4);
		text = new String(tabBytes, 0, 4);
		szCodeTypeLie = cleanEndString(text, 4);

		in.readFully(tabBytes, 0, 4);
		text = new String(tabBytes, 0, 4);
		szCodeRubLie = cleanEndString(text, 4);

		in.readFully(tabBytes, 0, 120);
		text = new String(tabBytes, 0, 120);
		szValeur1 = cleanEndString(text, 120);

		in.readFully(tabBytes, 0, 120);
		text = new String(tabBytes, 0, 120);
		szValeur2 = cleanEndString(text, 120);

		wTypeLoc = in.readShort();

		in.readFully(tabBytes, 0, 9);
		text = new String(tabBytes, 0, 9);
		szDateThe = cleanEndString(text, 9);

		in.readFully(tabBytes, 0, 1);
		text = new String(tabBytes, 0, 1);
		szFiller3 = cleanEndString(text, 1);

		wTypeLienMulti = in.readShort();

	}

	public void writeStream(DataOutputStream out) throws IOException {
		out.writeShort(wTypeLien);
		out.writeShort(wCodeThesaurus);
		out.writeShort(wProfondeur);
		out.writeShort(wNbParDeb);
		out.writeShort(wNbParFin);
		out.writeShort(wLier);

		// Calling setLength before each writeBytes fixes the width, and it also leaves this
		// object's buffers padded or truncated afterwards.
		szCodeType.setLength(4);
		out.writeBytes(szCodeType.toString());
		szCodeRub.setLength(4);
		out.writeBytes(szCodeRub.toString());

		// write(int) sends only the low 8 bits, so each of these takes one byte.
		out.write(cOperateur);
		out.write(cFiller);

		szCodeTypeLie.setLength(4);
		out.writeBytes(szCodeTypeLie.toString());
		szCodeRubLie.setLength(4);
		out.writeBytes(szCodeRubLie.toString());

		szValeur1.setLength(120);
		out.writeBytes(szValeur1.toString());

		szValeur2.setLength(120);
		out.writeBytes(szValeur2.toString());

		out.writeShort(wTypeLoc);

		szDateThe.setLength(9);
		out.writeBytes(szDateThe.toString());

		szFiller3.setLength(1);
		out.writeBytes(szFiller3.toString());

		out.writeShort(wTypeLienMulti);

	}

	public String getDescription() {
		// cOperateur is a byte, so it joins the string as its number. For example, type "AB",
		// rubric "TI", operator '=' and values "x" and "" give "AB:TI:61:x:". trim also strips the
		// NUL padding.
		String description =
			szCodeType.toString().trim()
				+ ":"
				+ szCodeRub.toString().trim()
				+ ":"
				+ cOperateur
				+ ":"
				+ szValeur1.toString().trim()
				+ ":"
				+ szValeur2.toString().trim();
		return description;
	}
}
