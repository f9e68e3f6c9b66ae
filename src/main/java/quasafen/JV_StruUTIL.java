/*
 * Holds a user account in a fixed 460-byte binary layout: three 48-byte fields, two ints, text
 * fields of 60, 120 and 120 bytes, then two ints. readStream and writeStream walk the same order
 * and widths, and writeStream re-pads each text field with setLength, so values given to the
 * setters need no padding.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruUTIL extends JV_Global_Struct {
	public static final int TAILLE_PASSWORD = 48;
	/**
	 * Width of the user-name slot, also used by JV_StruQUEST for its owner field.
	 */
	public static final int POS_LG_C_UTIL	= 48;
	
    private StringBuffer szUtilisateur;
	private StringBuffer szNomUtil;
	private StringBuffer szMotPasse;
	private int dwDateModifMotH;
	private int dwDateModifMotL;
	private StringBuffer szAdrEmail;
	private StringBuffer szUnite;
	private StringBuffer szOrganisation;
	private int dwExpiration;
	private int dwDesactivation;
	
	

	/**
	 * Leaves every buffer null, so readStream must run before writeStream or any text getter.
	 */
	public JV_StruUTIL() {
	}
	
	public JV_StruUTIL( String szUtilisateur, String szNomUtil, 
					String szAdrEmail, String szUnite, String szOrganisation ) {
		this.szUtilisateur = new StringBuffer( szUtilisateur);
		this.szUtilisateur.setLength( POS_LG_C_UTIL );		
		this.szNomUtil = new StringBuffer( szNomUtil);
		this.szNomUtil.setLength( POS_LG_C_UTIL );		
		this.szMotPasse = new StringBuffer( szUtilisateur);
		this.szMotPasse.setLength( POS_LG_C_UTIL );		
		this.szAdrEmail = new StringBuffer( szAdrEmail );
		this.szAdrEmail.setLength( 60 );		
		this.szUnite = new StringBuffer( szUnite );
		this.szUnite.setLength( 120 );		
		this.szOrganisation = new StringBuffer( szOrganisation );
		this.szOrganisation.setLength( 120 );		
	}
    
    public void readStream( DataInputStream in ) throws IOException {  
        // Reused for every text field; 200 bytes cover the widest, the 120-byte fields.
        byte[] tabBytes = new byte[200];
        
        String tmp;
        in.readFully(tabBytes, 0, POS_LG_C_UTIL );
        // Decoded with the platform default charset, since no charset is given.
        tmp = new String( tabBytes, 0, POS_LG_C_UTIL );
        this.szUtilisateur = cleanEndString( tmp, POS_LG_C_UTIL );

        in.readFully(tabBytes, 0, POS_LG_C_UTIL );
        tmp = new String( tabBytes, 0, POS_LG_C_UTIL );
        this.szNomUtil = cleanEndString( tmp, POS_LG_C_UTIL );
        
        in.readFully(tabBytes, 0, POS_LG_C_UTIL );
        tmp = new String( tabBytes, 0, POS_LG_C_UTIL );
        this.szMotPasse = cleanEndString( tmp, POS_LG_C_UTIL );
        
        this.dwDateModifMotH = in.readInt();
        this.dwDateModifMotL = in.readInt();

        in.readFully(tabBytes, 0, 60 );
        tmp = new String( tabBytes, 0, 60 );
        this.szAdrEmail = cleanEndString( tmp, 60 );
        
        in.readFully(tabBytes, 0, 120 );
        tmp = new String( tabBytes, 0, 120 );
        this.szUnite = cleanEndString( tmp, 120 );
        
        in.readFully(tabBytes, 0, 120 );
        tmp = new String( tabBytes, 0, 120 );
        this.szOrganisation = cleanEndString( tmp, 120 );

        this.dwExpiration = in.readInt();
        this.dwDesactivation = in.readInt();

    }

    public void writeStream( DataOutputStream out ) throws IOException {
        this.szUtilisateur.setLength( POS_LG_C_UTIL );
        out.writeBytes( this.szUtilisateur.toString() );
        this.szNomUtil.setLength( POS_LG_C_UTIL );
        out.writeBytes( this.szNomUtil.toString() );
        this.szMotPasse.setLength( POS_LG_C_UTIL );
        out.writeBytes( this.szMotPasse.toString() );
        
        out.writeInt( this.dwDateModifMotH );
        out.writeInt( this.dwDateModifMotL );
                
        this.szAdrEmail.setLength( 60 );
        out.writeBytes( this.szAdrEmail.toString() );
        this.szUnite.setLength( 120 );
        out.writeBytes( this.szUnite.toString() );
        this.szOrganisation.setLength( 120 );
        out.writeBytes( this.szOrganisation.toString() );

        out.writeInt( this.dwExpiration );
        out.writeInt( this.dwDesactivation );
    }
    
    public String getUtilisateur() {
        return this.szUtilisateur.toString().trim();
    }
    
    public String getNomUtil() {
        return this.szNomUtil.toString().trim();
    }
    
    public String getAdrEmail() {
        return this.szAdrEmail.toString().trim();
    }
    
    public String getUnite() {
        return this.szUnite.toString().trim();
    }
    
    public String getOrganisation() {
        return this.szOrganisation.toString().trim();
    }
    
    public int getExpiration() {        
        return this.dwExpiration;
    }

    public int getDesactivation() {        
        return this.dwDesactivation;
    }

    public void setAdrEmail(String szAdrEmail) {
        this.szAdrEmail = new StringBuffer( szAdrEmail );
    }

    public void setMotPasse(String szMotPasse) {
        this.szMotPasse = new StringBuffer( szMotPasse );
    }

    public void setNomUtil(String szNomUtil) {
        this.szNomUtil = new StringBuffer( szNomUtil );
    }

    public void setOrganisation(String szOrganisation) {
        this.szOrganisation = new StringBuffer( szOrganisation );
    }

    public void setUnite(String szUnite) {
        this.szUnite = new StringBuffer( szUnite );
    }

    public void setExpiration( int expiration ) {
        this.dwExpiration = expiration;
    }

    public void setDesactivation( int desactivation ) {
        this.dwDesactivation = desactivation;
    }
}
