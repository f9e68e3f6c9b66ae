/*
 * Decodes a 112-byte record made of text fields of 48, 12 and 48 bytes followed by a 4-byte
 * big-endian int, and exposes them through getters that trim the text.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruLIENUTILPROFIL
	extends JV_Global_Struct {

	private StringBuffer szUtilisateur;
	private StringBuffer szApplication;
	private StringBuffer szProfil;
	private int dwParDefaut;

	public JV_StruLIENUTILPROFIL() {
	}

	public void readStream(DataInputStream in) throws IOException {
		String tmp;
		// The buffer is reused for each field, so it only needs to fit the widest one, 48 bytes.
		byte[] tabBytes = new byte[200];
		//		Lecture du nom d'utilisateur sur 48 octets
		in.readFully(tabBytes, 0, 48);
		tmp = new String(tabBytes, 0, 48);
		szUtilisateur = cleanEndString(tmp, 48);

		//		Lecture de l'application sur 12 octets
		in.readFully(tabBytes, 0, 12);
		tmp = new String(tabBytes, 0, 12);
		szApplication = cleanEndString(tmp, 12);

		//		Lecture du profil sur 48 octets
		in.readFully(tabBytes, 0, 48);
		tmp = new String(tabBytes, 0, 48);
		szProfil = cleanEndString(tmp, 48);

		//		Lecture du booleen (en sequentiel)
		dwParDefaut = in.readInt();
	}

	public void writeStream(DataOutputStream out) throws IOException {
	}

	public String getUtilisateur() {
		// The text fields stay null until readStream has run, so it must be called before these
		// getters; trim also drops NUL and space padding.
		return szUtilisateur.toString().trim();
	}
	public String getApplication() {
		return szApplication.toString().trim();
	}
	public String getProfil() {
		return szProfil.toString().trim();
	}
	public int getParDefaut() {
		return dwParDefaut;
	}

}
