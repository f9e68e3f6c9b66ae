/*
 * Holds a search result entry with a 32-byte binary layout: an int, a 4-byte document type, then
 * six ints. readStream and writeStream follow the same order, and szResume is never part of the
 * stream.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruREPEXB extends JV_Global_Struct implements JV_ExbConstants {
    public int 					dwNumInfo =0;
    public StringBuffer 		szTypeDoc = new StringBuffer();
	public int 					dwNbOccur ;
    public int 					dwScoreApprox;
	public int 					dwScoreFin ;
    public int 					dwMaxHit;
	public int 					dwAvgHit;
    public int 					dwScoreTrie;
	public String 				szResume; 
	
	public JV_StruREPEXB() {
	    this.szTypeDoc.setLength( 4 );
		this.dwNbOccur=0;
		this.dwScoreApprox=0;
		this.dwScoreFin=0;
		this.dwMaxHit=0;
		this.dwAvgHit=0;
		this.dwScoreTrie=0;
		this.szResume= new String();
	}

	public void readStream( DataInputStream in )throws IOException	{ 
		// Only the 4-byte type field goes through this buffer, so 10 bytes leave room to spare.
		byte[] tabBytes = new byte[ 10 ];

        this.dwNumInfo = in.readInt();
        in.readFully(tabBytes, 0, 4 );
        // Decoded with the platform default charset, since no charset is given.
        String text = new String( tabBytes, 0, 4);
        this.szTypeDoc = cleanEndString( text, 4 );
		this.dwNbOccur = in.readInt();
		this.dwScoreApprox = in.readInt();
		this.dwScoreFin = in.readInt();
		this.dwMaxHit = in.readInt();
		this.dwAvgHit = in.readInt();
		this.dwScoreTrie = in.readInt();
	
	}

	public void writeStream( DataOutputStream out ) throws IOException{
		out.writeInt( this.dwNumInfo );
        this.szTypeDoc.setLength( 4 );
		out.writeBytes( this.szTypeDoc.toString() );
		out.writeInt(this.dwNbOccur );
		out.writeInt(this.dwScoreApprox);
		out.writeInt(this.dwScoreFin );
		out.writeInt(this.dwMaxHit );
		out.writeInt(this.dwAvgHit );
		out.writeInt(this.dwScoreTrie );
	}
}
