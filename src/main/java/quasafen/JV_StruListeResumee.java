/*
 * Reads and writes a summary-list header followed by wNbZones JV_StruZoneListeRes entries.
 * readStream and writeStream share one layout: a 64-char profile, the zone count, a sharing flag,
 * a 48-char user, a 4-char document type, a short, a 4-byte slot, then the zones.
 * readConvertPLRStream reads a shorter header in a different order and creates the zone array
 * without filling it.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruListeResumee extends JV_Global_Struct {
	
	protected final static int LG_LIBELLE = 64;
	
	public final static short CENTRE = 1;
	
	public final static short GAUCHE = 2;
	
	public final static short DROITE = 3;
	
	public short bGestConf;
	
	public StringBuffer szTypeDocRef;
	
	public StringBuffer szUtilisateur;
	
	public short bPartage;
	
	public short wNbZones;
	
	public StringBuffer szProfil;
	
	public JV_StruZoneListeRes[] liststruZoneListeRes;

	public JV_StruListeResumee() {
		
	}
	
	/**
	 * Reads 60 bytes: two shorts (sharing flag before zone count, the reverse of readStream), 48
	 * user bytes, 4 type bytes, a short and 2 skipped bytes. szProfil is not set and each array
	 * slot stays null. An IOException is rethrown as JV_Exception, keeping the cause.
	 */
	public void readConvertPLRStream(DataInputStream sin) throws JV_Exception {
		byte[] tabBytes = new byte[50];
		String str;

		try {

			bPartage = sin.readShort();
			wNbZones = sin.readShort();

			sin.readFully(tabBytes, 0, 48);
			str = new String(tabBytes, 0, 48);
			szUtilisateur = cleanEndString(str, 48);
			
			sin.readFully(tabBytes, 0, 4);
			str = new String(tabBytes, 0, 4);
			szTypeDocRef = cleanEndString(str, 4);
			bGestConf = sin.readShort();
			sin.readFully(tabBytes, 0, 2);
			
			// A negative wNbZones read from the stream makes this throw
			// NegativeArraySizeException.
			liststruZoneListeRes = new JV_StruZoneListeRes[wNbZones];

		} catch (IOException e) {

			throw new JV_Exception("readStream : " + e.getMessage(), e);

		}
		
	}
	
	public void readStream(DataInputStream sin) throws IOException {
		byte[] tabBytes = new byte[64];
		String str;

		sin.readFully(tabBytes, 0, LG_LIBELLE);
		str = new String(tabBytes, 0, LG_LIBELLE);
		szProfil = cleanEndString(str, LG_LIBELLE);
		
		wNbZones = sin.readShort();
		bPartage = sin.readShort();
		
		sin.readFully(tabBytes, 0, 48);
		str = new String(tabBytes, 0, 48);
		szUtilisateur = cleanEndString(str, 48);
		
		sin.readFully(tabBytes, 0, 4);
		str = new String(tabBytes, 0, 4);
		szTypeDocRef = cleanEndString(str, 4);
		bGestConf = sin.readShort();
		// These four bytes are discarded on read. writeStream fills the same slot with zero.
		sin.readInt();
		liststruZoneListeRes = new JV_StruZoneListeRes[wNbZones];
		// Zones are read in order right after the 126-byte header, so each zone's readStream must
		// consume exactly its own bytes.
		for (int i=0; i< wNbZones; i++) {
			liststruZoneListeRes[i] = new JV_StruZoneListeRes();
			liststruZoneListeRes[i].readStream(sin);
		}
	}
	
	/**
	 * Widths are set again before writing, so szProfil, szUtilisateur and szTypeDocRef go out as
	 * 64, 48 and 4 chars, as readStream reads them. The array needs at least wNbZones entries.
	 */
	public void writeStream(DataOutputStream dout) throws IOException {

		szProfil.setLength(LG_LIBELLE);
		dout.writeBytes(szProfil.toString());
		
		dout.writeShort(wNbZones);
		dout.writeShort(bPartage);
		
		szUtilisateur.setLength(48);
		dout.writeBytes(szUtilisateur.toString());

		szTypeDocRef.setLength(4);
		dout.writeBytes(szTypeDocRef.toString());
		dout.writeShort(bGestConf);

		int iPointeur = 0;
		dout.writeInt(iPointeur);
		
		for (int i=0; i< wNbZones; i++) {
			liststruZoneListeRes[i].writeStream(dout);
		}
		
	}

}
