/*
 * Holds a saved-question entry in a fixed 104-byte binary layout: an owner-type short, a 48-byte
 * owner name, a 52-byte question name and a hidden-flag short. readStream and writeStream use the
 * same field order and widths, and both constructors pre-size the two text buffers to those
 * widths.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruQUEST extends JV_Global_Struct {
    /**
     * Possible values of wTypeProprietaire, stored and returned as is by this class.
     */
    public static final int TYPE_QUESTION_BIB_NON_PARTAGEE = 0;
    public static final int TYPE_QUESTION_BIB_PROFIL = 1;
    public static final int TYPE_QUESTION_BIB_FONCTION = 2;
    public static final int TYPE_QUESTION_BIB_SERVICE = 3;
    public static final int TYPE_QUESTION_BIB_UTILISATEUR = 4;
    public static final int TYPE_QUESTION_BIB_PUBLIC = 5;
    public static final int LG_NOM_QUEST_BIB = 52;

    private short wTypeProprietaire;
    private StringBuffer szProprietaire;  
    private StringBuffer szNomQuestion; 
    private short bCache;


    public JV_StruQUEST(){
        this.szNomQuestion = new StringBuffer();
        this.szNomQuestion.setLength( LG_NOM_QUEST_BIB );        
        this.szProprietaire = new StringBuffer();
        this.szProprietaire.setLength( JV_StruUTIL.POS_LG_C_UTIL );        
    }
    
    public JV_StruQUEST( short wTypeProprietaire, String szNomQuestion,
			String szProprietaire, short bCache){
        this.wTypeProprietaire = wTypeProprietaire;
        this.szProprietaire = new StringBuffer(szProprietaire);
        this.szProprietaire.setLength( JV_StruUTIL.POS_LG_C_UTIL );               
        this.szNomQuestion = new StringBuffer(szNomQuestion);
        this.szNomQuestion.setLength( LG_NOM_QUEST_BIB );        
        this.bCache = bCache;
    }
    
    public void readStream( DataInputStream in ) throws IOException { 
        // Sized to the 52-byte question name; the 48-byte owner field fits because POS_LG_C_UTIL
        // is smaller than this size.
        byte[] tabBytes = new byte[ LG_NOM_QUEST_BIB ];
        
        this.wTypeProprietaire = in.readShort();
        
        in.readFully(tabBytes, 0, JV_StruUTIL.POS_LG_C_UTIL );
        // Decoded with the charset named by Vulcain.POSEIDON_CHARSET_NAME rather than the platform
        // default.
        String tmp = new String( tabBytes, 0, JV_StruUTIL.POS_LG_C_UTIL, Vulcain.POSEIDON_CHARSET_NAME);
        this.szProprietaire = cleanEndString( tmp, JV_StruUTIL.POS_LG_C_UTIL );

        in.readFully(tabBytes, 0, LG_NOM_QUEST_BIB );
        tmp = new String( tabBytes, 0, LG_NOM_QUEST_BIB, Vulcain.POSEIDON_CHARSET_NAME);
        this.szNomQuestion = cleanEndString( tmp, LG_NOM_QUEST_BIB );

        this.bCache = in.readShort();
    }

    public void writeStream( DataOutputStream out ) throws IOException {
        out.writeShort( this.wTypeProprietaire );
        // Resetting the width before writeBytes makes each text field exactly its slot size;
        // writeBytes writes only the low byte of each char.
        this.szProprietaire.setLength( JV_StruUTIL.POS_LG_C_UTIL );
        out.writeBytes( this.szProprietaire.toString() );
        this.szNomQuestion.setLength( LG_NOM_QUEST_BIB );
        out.writeBytes( this.szNomQuestion.toString() );
        out.writeShort( this.bCache );
    }

    public short getTypeProprietaire() { 
		return this.wTypeProprietaire; 
	}

    public String getProprietaire() {
        return this.szProprietaire.toString().trim();
    }

    public String getNomQuestion() {
        return this.szNomQuestion.toString().trim();
    }

    public boolean isCache() {
        return (bCache != 0);
    }

}
