/*
 * Decodes a fixed-layout binary record of 20 parallel zone entries into arrays indexed by zone, so
 * entry i of each array describes the same zone. readStream must run before the getters or
 * printDebug show filled data. It reads big-endian shorts and fixed-width text blocks in one fixed
 * order.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class JV_StruKEYH
	extends JV_Global_Struct {

	/**
	 * Size of every per-zone array and the loop bound for reading and printing them.
	 */
	public static final int MAX_NB_ZONEH = 20;
	private short[] wLgZone = new short[MAX_NB_ZONEH];
	private StringBuffer[] szLibelleZone = new StringBuffer[MAX_NB_ZONEH];
	private short[] bZoneOblig = new short[MAX_NB_ZONEH];
	private short[] wNumZoneComp = new short[MAX_NB_ZONEH];
	private StringBuffer[] szCodeRubLien = new StringBuffer[MAX_NB_ZONEH];
	private short wIndZoneCpt;
	private short wIndZoneRupture;
	private short[] wPosHier = new short[MAX_NB_ZONEH];

	public JV_StruKEYH() {
	}

	/**
	 * Reads 20×2 + 20×12 + 20×2 + 20×2 + 20×4 + 2×2 + 20×2 = 484 bytes in this exact order, so
	 * reordering the loops shifts every later field. A stream that ends early makes readShort or
	 * readFully throw EOFException.
	 */
	public void readStream(DataInputStream din) throws IOException {
		byte[] tabBytes = new byte[500];
		String text;
		int i;
		int tailleALire = 444;

		for (i = 0; i < MAX_NB_ZONEH; i++) {
			wLgZone[i] = din.readShort();
		}

		for (i = 0; i < MAX_NB_ZONEH; i++) {
			din.readFully(tabBytes, 0, 12);
			// The bytes become chars through the platform default charset before cleanEndString
			// handles the trailing part.
			text = new String(tabBytes, 0, 12);
			szLibelleZone[i] = cleanEndString(text, 12);
		}

		for (i = 0; i < MAX_NB_ZONEH; i++) {
			bZoneOblig[i] = din.readShort();
		}

		for (i = 0; i < MAX_NB_ZONEH; i++) {
			wNumZoneComp[i] = din.readShort();
		}

		for (i = 0; i < MAX_NB_ZONEH; i++) {
			din.readFully(tabBytes, 0, 4);
			text = new String(tabBytes, 0, 4);
			szCodeRubLien[i] = cleanEndString(text, 4);
		}
		// These two single shorts sit between the link codes and the hierarchy positions, not at
		// the end of the record.
		wIndZoneCpt = din.readShort();
		wIndZoneRupture = din.readShort();

		for (i = 0; i < MAX_NB_ZONEH; i++) {
			wPosHier[i] = din.readShort();
		}

	}

	public void writeStream(DataOutputStream out) throws IOException {
	}
	public void printDebug(PrintStream out) throws JV_Exception {
		out.println("------------JV_StruKEYH----------------");
		for (int i = 0; i < MAX_NB_ZONEH; i++) {
			out.println(
				"LgZone No "
					+ i
					+ "="
					+ wLgZone[i]
					+ "  LibelleZone : "
					+ szLibelleZone[i]
					+ "  ZoneOblig : "
					+ bZoneOblig[i]
					+ "  NumZoneComp : "
					+ wNumZoneComp[i]
					+ "  CodeRubLien : "
					+ szCodeRubLien[i]);
		}
		out.println("IndZoneCpt : " + wIndZoneCpt);
		out.println("IndZoneRupture : " + wIndZoneRupture);
		out.println("------------fin JV_StruKEYH----------------");
	}
	//GETTERS
			public short[] getLgZone() {
		// Returns the internal array itself, so a caller's change to it alters this record.
		return wLgZone;
	}

	public StringBuffer[] getLibelleZone() {
		return szLibelleZone;
	}

	public short[] getZoneOblig() {
		return bZoneOblig;
	}

	public StringBuffer[] getCodeRubLien() {
		return szCodeRubLien;
	}

	public short getIndZoneCpt() {
		return wIndZoneCpt;
	}

	public short getIndZoneRupture() {
		return wIndZoneRupture;
	}

	public short[] getPosHier() {
		return wPosHier;
	}

}
