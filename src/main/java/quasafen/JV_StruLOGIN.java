/*
 * Holds the fields of a login request and serializes them with writeStream into a fixed-layout
 * binary record on a DataOutputStream. Each constructor builds every text buffer at a fixed width,
 * so the record length does not vary with the text entered, and writeStream sets those widths
 * again before each write. The plain-text password buffers are not written. Only the
 * szMotDePasseCrypt and szNewMotPasseCrypt byte arrays go out, so those must be assigned before
 * writeStream. readStream reads nothing.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;


public class JV_StruLOGIN extends JV_Global_Struct {

	/**
	 * Values stored in wTypeClient. The no-argument constructor picks CLIENT_WIN, the five-string
	 * constructor picks CLIENT_ADMIN, and the six-argument one takes the caller's value.
	 */
	public static final int CLIENT_WIN = 0;
	
	public static final int CLIENT_ADMIN = 1;

	public static final int CLIENT_PHP = 2;
	
	/**
	 * Width in chars of szIdentPoste and szApplication. szAdresseIP uses half of it, 16.
	 */
	public static final int LONG = 32;
	
	/**
	 * Width in chars of szUtilisateur and szProfil.
	 */
	public static final int LONG_UTIL = 48;
	
	public static final int TAILLE_PASSWORD = 48;

	public StringBuffer szIdentPoste;
	
	public StringBuffer szApplication;
	
	public StringBuffer szUtilisateur;
	
	public StringBuffer szMotDePasse;
	
	/**
	 * Written in place of szMotDePasse. The whole array is written, so its length decides how many
	 * bytes the record holds at this point. Nothing in this class assigns it.
	 */
	public byte[] szMotDePasseCrypt;
	
	public StringBuffer szNewMotPasse;
	
	public byte[] szNewMotPasseCrypt;
	
	public short bAutorisation;
	
	public short wTypeClient = 2;
	
	public int dwIdConnexion;
	
	public StringBuffer szProfil;
	
	public int dwVariant;
	
	public StringBuffer szAdresseIP;
	
	public short bChangementMotDePasse;
	
	public StringBuffer szFiller1;

	public JV_StruLOGIN() {

		szIdentPoste = new StringBuffer();
		szIdentPoste.setLength(LONG);

		szApplication = new StringBuffer();
		szApplication.setLength(LONG);

		szUtilisateur = new StringBuffer();
		szUtilisateur.setLength(LONG_UTIL);       

		szMotDePasse = new StringBuffer();
		szMotDePasse.setLength(TAILLE_PASSWORD);

		szNewMotPasse = new StringBuffer();
		szNewMotPasse.setLength(TAILLE_PASSWORD);

		bAutorisation = 0;

		wTypeClient = CLIENT_WIN;

		dwIdConnexion = 0;

		szProfil = new StringBuffer();
		szProfil.setLength(LONG_UTIL);

		dwVariant = 1;

		szAdresseIP = new StringBuffer();
		szAdresseIP.setLength(LONG/2);

		bChangementMotDePasse = 0;

		szFiller1 = new StringBuffer();
		szFiller1.setLength(2);

	}
	
	public JV_StruLOGIN(String szIdentPosteP, String szApplicationP,
			String szUtilisateurP, String szMotDePasseP, String szNewMotPasseP) {

		szIdentPoste = new StringBuffer(szIdentPosteP);
		szIdentPoste.setLength(LONG);

		szApplication = new StringBuffer(szApplicationP);
		szApplication.setLength(LONG);

		szUtilisateur = new StringBuffer(szUtilisateurP);
		szUtilisateur.setLength(LONG_UTIL);       

		szMotDePasse = new StringBuffer(szMotDePasseP);
		szMotDePasse.setLength(TAILLE_PASSWORD);

		szNewMotPasse = new StringBuffer(szNewMotPasseP);
		szNewMotPasse.setLength(TAILLE_PASSWORD);

		bAutorisation = 0;

		wTypeClient = CLIENT_ADMIN;

		dwIdConnexion = 0;

		szProfil = new StringBuffer();
		szProfil.setLength(LONG_UTIL);

		dwVariant = 1;

		szAdresseIP = new StringBuffer();
		szAdresseIP.setLength(LONG/2);

		bChangementMotDePasse = 0;

		szFiller1 = new StringBuffer();
		szFiller1.setLength(2);

	}

	public JV_StruLOGIN(String szIdentPosteP, String szApplicationP,
			String szUtilisateurP, String szMotDePasseP, String szNewMotPasseP,
			int wTypeClientP) {

		szIdentPoste = new StringBuffer(szIdentPosteP);
		szIdentPoste.setLength(LONG);

		szApplication = new StringBuffer(szApplicationP);
		szApplication.setLength(LONG);

		szUtilisateur = new StringBuffer(szUtilisateurP);
		szUtilisateur.setLength(LONG_UTIL);       

		szMotDePasse = new StringBuffer(szMotDePasseP);
		szMotDePasse.setLength(TAILLE_PASSWORD);

		szNewMotPasse = new StringBuffer(szNewMotPasseP);
		szNewMotPasse.setLength(TAILLE_PASSWORD);

		bAutorisation = 0;

		// The narrowing cast keeps only the low 16 bits, so values outside the short range wrap.
		wTypeClient = (short) wTypeClientP;

		dwIdConnexion = 0;

		szProfil = new StringBuffer();
		szProfil.setLength(LONG_UTIL);

		dwVariant = 1;

		szAdresseIP = new StringBuffer();
		szAdresseIP.setLength(LONG/2);

		bChangementMotDePasse = 0;

		szFiller1 = new StringBuffer();
		szFiller1.setLength(2);

	}

	public void readStream(DataInputStream in) throws IOException {
	}

	/**
	 * The field order and widths here form the wire layout. Without the two password arrays the
	 * record is 192 bytes: 112 for the three leading strings and 80 after the arrays. The lengths
	 * of szMotDePasseCrypt and szNewMotPasseCrypt are added to that. writeBytes keeps only the low
	 * byte of each char.
	 */
	public void writeStream(DataOutputStream out) throws IOException {

		// Padding again matters because the setters can install a buffer of any length. A 10-char
		// user name set through setUtilisateur still goes out as 48 bytes.
		szIdentPoste.setLength(LONG);
		out.writeBytes(szIdentPoste.toString());

		szApplication.setLength(LONG);
		out.writeBytes(szApplication.toString());

		szUtilisateur.setLength(LONG_UTIL);
		out.writeBytes(szUtilisateur.toString());

		// Throws NullPointerException if the array has not been assigned.
		out.write(szMotDePasseCrypt, 0, szMotDePasseCrypt.length);
		
		out.write(szNewMotPasseCrypt, 0, szNewMotPasseCrypt.length);
		
		out.writeShort(bAutorisation);

		out.writeShort(wTypeClient);

		out.writeInt(dwIdConnexion);

		szProfil.setLength(LONG_UTIL);
		out.writeBytes(szProfil.toString());

		out.writeInt(dwVariant);

		szAdresseIP.setLength(LONG/2);
		out.writeBytes(szAdresseIP.toString());

		out.writeShort(bChangementMotDePasse);

		szFiller1.setLength(2);
		out.writeBytes(szFiller1.toString());

	}

	public StringBuffer getApplication() {
	    return szApplication;
	}
	
	public void setApplication(StringBuffer szApplication) {
	    this.szApplication = szApplication;
	}
	
	public StringBuffer getUtilisateur() {
	    return szUtilisateur;
	}
	
	public void setUtilisateur(StringBuffer szUtilisateur) {
	    this.szUtilisateur = szUtilisateur;
	}
	
	public StringBuffer getMotDePasse() {
	    return szMotDePasse;
	}
	
	public void setMotDePasse(StringBuffer szMotDePasse) {
	    this.szMotDePasse = szMotDePasse;
	}
	
	public StringBuffer getNewMotPasse() {
	    return szNewMotPasse;
	}
	
	public void setNewMotPasse(StringBuffer szNewMotPasse) {
	    this.szNewMotPasse = szNewMotPasse;
	}
	
	public short getAutorisation() {
	    return bAutorisation;
	}
	
	public void setAutorisation(short autorisation) {
	    bAutorisation = autorisation;
	}

	public short getTypeClient() {
	    return wTypeClient;
	}
	
	public void setTypeClient(short typeClient) {
	    wTypeClient = typeClient;
	}
	
	public int getIdConnexion() {
	    return dwIdConnexion;
	}
	
	public void setIdConnexion(int dwIdConnexion) {
	    this.dwIdConnexion = dwIdConnexion;
	}
	
	public StringBuffer getProfil() {
	    return szProfil;
	}
	
	public void setProfil(StringBuffer szProfil) {
	    this.szProfil = szProfil;
	}
	
	public  int getVariant() {
	    return dwVariant;
	}
	
	public void setVariant(int dwVariant) {
	    this.dwVariant = dwVariant;
	}
	
	public StringBuffer getAdresseIP() {
	    return szAdresseIP;
	}
	
	public void setAdresseIP(StringBuffer szAdresseIP) {
	    this.szAdresseIP = szAdresseIP;
	}

	public short getChangementMotDePasse() {
	    return bChangementMotDePasse;
	}
	
	public void setChangementMotDePasse(short changementMotDePasse) {
	    bChangementMotDePasse = changementMotDePasse;
	}
	
}
