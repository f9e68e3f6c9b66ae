/*
 * Decodes a separator definition of 136 bytes: a 4-byte heading code, a separator count, a flag
 * and a 128-character separator table. The getters return the decoded buffers themselves, not
 * copies.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruSEPARATEUR extends JV_Global_Struct implements JV_ExbConstants
{
	protected StringBuffer szRubrique;
	protected short nbSeparateur;
	protected short bSepPropre;
	protected StringBuffer szTabSeparateur;
		
	
	public JV_StruSEPARATEUR()
	{
		this.szRubrique = new StringBuffer();		
		this.szRubrique.setLength( 4 );
		this.nbSeparateur = 0;
		this.bSepPropre = 0;
		this.szTabSeparateur = new StringBuffer();		
		this.szTabSeparateur.setLength( 128 );
	}

	protected void readStream(DataInputStream in)throws IOException	
	{					
        byte[] tabBytes = new byte[ 200 ];

        in.readFully(tabBytes, 0, 4 );
        // Decoded with the platform default charset, since no charset is given.
        String text = new String( tabBytes, 0, 4 );
        this.szRubrique = cleanEndString( text, 4 );

        this.nbSeparateur = in.readShort();
        this.bSepPropre = in.readShort();
        
        in.readFully(tabBytes, 0, 128 );
        text = new String( tabBytes, 0, 128 );
        this.szTabSeparateur = cleanEndString( text, 128 );
		
	}
	
	protected void writeStream( DataOutputStream out ) throws IOException {
	}

	public StringBuffer getRubrique() { 
	    return this.szRubrique; 
	}
	
	public short getNbSeparateur() { 
	    return this.nbSeparateur; 
	}
	
	public boolean isSepPropre() { 
	    return (this.bSepPropre != 0); 
	}
	
	/**
	 * Returns the live StringBuffer, so edits made by callers change this object.
	 */
	public StringBuffer getTabSeparateur() { 
	    return this.szTabSeparateur; 
	}
	
	/**
	 * Throws StringIndexOutOfBoundsException if the table buffer has length zero.
	 */
	public char getFirstTabSeparateur() {
	    String ret = new String( this.szTabSeparateur );
	    return ret.charAt( 0 );
	}

}
