/*
 * Pairs a 64-byte question name with a JV_StruPARAMEXB block: each stream method handles the name
 * first and then hands the same stream to the nested structure.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruQUESTBIBEXB extends JV_Global_Struct implements JV_ExbConstants{
	public StringBuffer szNomQuest;
	public JV_StruPARAMEXB stParamExb ;
	
    /**
     * The nested parameter block is created here so that readStream can delegate to it without a
     * null check.
     */
    public JV_StruQUESTBIBEXB() {
		this.szNomQuest =new StringBuffer();		
		this.szNomQuest.setLength( 64 );
		this.stParamExb = new JV_StruPARAMEXB();
	}
    
	/**
	 * Keeps the caller's StringBuffer and resizes it in place, so the caller's buffer is also set
	 * to 64 characters.
	 */
	public JV_StruQUESTBIBEXB( StringBuffer szNomQuestP, JV_StruPARAMEXB stParamExbP) {
		this.szNomQuest = szNomQuestP;
		this.szNomQuest.setLength( 64 );		
		this.stParamExb = stParamExbP;
	}
    
    public void readStream( DataInputStream in ) throws IOException{ 
        // MAX_STRING_EXB comes from JV_ExbConstants; readFully below needs it to be at least 64.
        byte[] tabBytes = new byte[ MAX_STRING_EXB ];
        
        in.readFully(tabBytes, 0, 64 );
        String text = new String( tabBytes, 0, 64);
        this.szNomQuest = cleanEndString( text, 64 );

        this.stParamExb.readStream( in );
    }

    public void writeStream( DataOutputStream out ) throws IOException {
        this.szNomQuest.setLength( 64 );
        out.writeBytes( this.szNomQuest.toString() );
                
        this.stParamExb.writeStream( out );
    }

}
