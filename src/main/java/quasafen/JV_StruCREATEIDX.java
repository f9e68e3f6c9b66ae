/*
 * Builds an index-creation request to send. The constructor takes every value, and writeStream
 * serializes them, followed by each rubric entry's own writeStream. Nothing is read back.
 */
package quasafen;

public class JV_StruCREATEIDX extends JV_Global_Struct
{
	protected short                  wIndConf;
	protected short                  wNivConf;
	protected StringBuffer           szCloison;//UBYTE[120]
	protected StringBuffer           szTypeDoc;//UBYTE[4]
	protected short                  wNbLstRub;
	protected JV_StruLISTERUB[]      listeRub;

	public JV_StruCREATEIDX(short wIndConf,short wNivConf,String szCloison,String szTypeDoc,short wNbLstRub,JV_StruLISTERUB[] listeRub)
	{
		this.wIndConf  = wIndConf;
		this.wNivConf  = wNivConf;
		this.szCloison = new StringBuffer(szCloison);
		this.szTypeDoc = new StringBuffer(szTypeDoc);
		this.wNbLstRub = wNbLstRub;
		this.listeRub  = listeRub;
	}
 
	public void readStream(java.io.DataInputStream sin) throws java.io.IOException
	{ }
  
	public void writeStream(java.io.DataOutputStream dout) throws java.io.IOException
	{
	 // Each short is widened and written as a 4-byte int, with negative values sign-extended.
	 dout.writeInt(this.wIndConf);
	 dout.writeInt(this.wNivConf);
	 JV_SokNetString.putSokNetString(dout, this.szCloison.toString());
	 JV_SokNetString.putSokNetString(dout, this.szTypeDoc.toString());
	 dout.writeInt(this.wNbLstRub);
	 // wNbLstRub drives the loop, not listeRub.length. listeRub must therefore hold at least that
	 // many non-null entries, or writing fails with an exception after part of the request is
	 // already out.
	 for(int i=0; i<this.wNbLstRub; i++)
	  listeRub[i].writeStream(dout);
	}
  
}
