/*
 * Holds a result-list entry: a document number, a 4-byte type, a 120-byte folder title, a
 * modification time, a page count and a summary filled in separately. readStream decodes 128
 * bytes, the int and the two text fields, using the POSEIDON charset.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruREP_LR extends JV_Global_Struct
{
	protected int			dwNumDocPos;
	protected StringBuffer	szTypeDocRef ; 
	protected StringBuffer	szTitreDossier ;
	protected int			dwTimeLastModifDoc ; 
	protected short			wNbPageReelle;
	protected String		szResume; 
	
	
	
	public JV_StruREP_LR()
	{
		this.dwNumDocPos=0;
		this.szTypeDocRef = new StringBuffer();
        this.szTypeDocRef.setLength( 4 );
		this.szTitreDossier = new StringBuffer();
        this.szTitreDossier.setLength( 120 );
		this.dwTimeLastModifDoc = 0;
		this.wNbPageReelle = 0;
		this.szResume = new String();
	}

	/**
	 * After this read, dwTimeLastModifDoc and wNbPageReelle keep whatever values they already
	 * held.
	 */
	protected void readStream(DataInputStream in)throws IOException	
	{					
        byte[] tabBytes = new byte[ 240 ];

		this.dwNumDocPos = in.readInt();
        in.readFully(tabBytes, 0, 4 );
        String text = new String( tabBytes, 0, 4, Vulcain.POSEIDON_CHARSET_NAME);
        this.szTypeDocRef = cleanEndString( text, 4 );

		
        in.readFully(tabBytes, 0, 120 );
        text = new String( tabBytes, 0, 120, Vulcain.POSEIDON_CHARSET_NAME);
        this.szTitreDossier = cleanEndString( text, 120 );
	}
	
	/**
	 * Writes 134 bytes: an int, 4 and 120 bytes of text, each padded or cut by setLength, then an
	 * int and a short.
	 */
	public void writeStream( DataOutputStream out ) throws IOException{
		out.writeInt( this.dwNumDocPos );

		this.szTypeDocRef.setLength( 4 );
		out.writeBytes( this.szTypeDocRef.toString() );
		
		this.szTitreDossier.setLength( 120 );
		out.writeBytes( this.szTitreDossier.toString() );
		
		out.writeInt( this.dwTimeLastModifDoc );
		out.writeShort( this.wNbPageReelle );
	}

    public int getNumDoc() { 
		return this.dwNumDocPos; 
	}
    
    public String getTypeDoc() { 
		return this.szTypeDocRef.toString().trim(); 
	}

    public String getTitreDossier() { 
		return this.szTitreDossier.toString().trim(); 
	}

    public String getResume() { 
		return this.szResume; 
	}
	
	/**
	 * The summary travels outside the fixed record, so the package sets it after decoding.
	 */
	protected void setResume( String szResumeA ) { 
		this.szResume = szResumeA; 
	}
}
