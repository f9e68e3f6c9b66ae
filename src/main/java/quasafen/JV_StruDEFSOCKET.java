/*
 * Builds the fixed header written before a socket request: text fields padded or cut to fixed
 * widths, plus a request-number short, for 16+16+2+8+6+4 = 52 bytes on each write. readStream
 * reads nothing.
 */
package quasafen;

public class JV_StruDEFSOCKET  extends JV_Global_Struct
{
	public StringBuffer  szAdrIp;				// [16]
	public StringBuffer  szVersion;  			// [16]
	public short       wNumRequete;
	public StringBuffer  szTypeClient;			// [8]
	public StringBuffer  szPoste;				// [6]
	public StringBuffer  szFiller1;			// [4]

 public JV_StruDEFSOCKET()
 {
  this.szAdrIp = new StringBuffer();
  this.szAdrIp.setLength(16);
  this.szVersion = new StringBuffer();
  this.szVersion.setLength(16);
  this.wNumRequete = 0;
  this.szTypeClient = new StringBuffer();
  this.szTypeClient.setLength(8);
  this.szPoste = new StringBuffer();
  this.szPoste.setLength(6);	
  this.szFiller1 = new StringBuffer();
  this.szFiller1.setLength(4); 
 }	
 /**
  * The parameter order differs from the wire order. The stream carries address, version, request
  * number, client type, poste and filler.
  */
 public JV_StruDEFSOCKET(String szAdrIp,String szTypeClient,short wNumRequete,String szPoste,String szVersion,String szFiller1)
 {
  // new StringBuffer(String) throws NullPointerException on null, so every string argument must be
  // non-null.
  this.szAdrIp = new StringBuffer(szAdrIp);
  this.szAdrIp.setLength(16);
  this.szVersion = new StringBuffer(szVersion);
  this.szVersion.setLength(16);
  this.wNumRequete = wNumRequete;
  this.szTypeClient = new StringBuffer(szTypeClient);
  this.szTypeClient.setLength(8);
  this.szPoste = new StringBuffer(szPoste);
  this.szPoste.setLength(6);	
  this.szFiller1 = new StringBuffer(szFiller1);
  this.szFiller1.setLength(4);
 } 
  
 public void readStream(java.io.DataInputStream sin) throws java.io.IOException
 { }
  
 public void writeStream(java.io.DataOutputStream dout) throws java.io.IOException
 { 
  // The widths are reapplied because the public fields may have been replaced or resized. For
  // example, a poste of "AB" is written as AB plus four NUL bytes, and a 20-char address is cut to
  // 16.
  this.szAdrIp.setLength(16);
  dout.writeBytes(this.szAdrIp.toString());
  this.szVersion.setLength(16);
  dout.writeBytes(this.szVersion.toString());
  dout.writeShort(this.wNumRequete);
  this.szTypeClient.setLength(8);
  dout.writeBytes(this.szTypeClient.toString());
  this.szPoste.setLength(6);
  dout.writeBytes(this.szPoste.toString());
  this.szFiller1.setLength(4);
  dout.writeBytes(this.szFiller1.toString());
 }
}
