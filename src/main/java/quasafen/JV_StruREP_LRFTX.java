/*
 * Holds a full-text result entry decoded from a 20-byte record: document number, page, sub-page,
 * score and occurrence count, then a 4-byte document type. The summary and the occurrence text are
 * not in that record, so callers set them afterwards through the setters.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JV_StruREP_LRFTX extends JV_Global_Struct
{
	private int			dwNumDocPos;
	private short		wNumPage;
	private short		wNumSousPage;
	private int			dwScore;
	private int			dwOccurence;
	private StringBuffer	szTypeDoc ;
	private String szResume ; 
	private String pszOccurence ;
	
	
	
	public JV_StruREP_LRFTX()
	{
		this.dwNumDocPos=0;
		this.szTypeDoc = new StringBuffer();
        this.szTypeDoc.setLength( 4 );
		this.szResume = new String();
		this.pszOccurence = new String();
	}

	protected void readStream(DataInputStream in)throws IOException	
	{					
        // Only 4 bytes of this 240-byte buffer are used, by the type field.
        byte[] tabBytes = new byte[ 240 ];

		this.dwNumDocPos = in.readInt();
		this.wNumPage = in.readShort();
		this.wNumSousPage = in.readShort();
		this.dwScore = in.readInt();
		this.dwOccurence = in.readInt();
		
        in.readFully(tabBytes, 0, 4 );
        // Decoded with the platform default charset, since no charset is given.
        String text = new String( tabBytes, 0, 4);
        this.szTypeDoc = cleanEndString( text, 4 );

		
	}
	
	public void writeStream( DataOutputStream out ) throws IOException {
	}

    public int getNumDoc() { 
		return this.dwNumDocPos; 
	}
    
    public String getTypeDoc() { 
		return this.szTypeDoc.toString().trim(); 
	}
    
    public String getResume() { 
		return this.szResume; 
	}
	
	protected void setResume( String szResumeA ) { 
		this.szResume = szResumeA; 
	}
	
	public void setOccurence( String pszOccurence) {
	    this.pszOccurence = pszOccurence;
	}
	
	/**
	 * Returns the count decoded from the stream, which is separate from the occurrence text stored
	 * by setOccurence.
	 */
	public int getNbOccurence() {
	    return this.dwOccurence;
	}
	
	public String getOccurence() {
	    return this.pszOccurence;
	}
	
	public int getScore() {
	    return this.dwScore;
	}
	
	public short getNumPage() {
	    return this.wNumPage;
	}
	
	public short getNumSousPage() {
	    return this.wNumSousPage;
	}

}
