/*
 * Reads a 426-byte record: a short open flag, three 120-byte text fields and one 64-byte field,
 * all decoded with Vulcain.POSEIDON_CHARSET_NAME. Getters return trimmed values, and writeStream
 * writes nothing.
 */
package quasafen;

public class JV_StruBAL extends JV_Global_Struct
{
 /**
  * Sets the width of the last field only, szProfilLR. The three other text fields use a literal
  * 120.
  */
 private final static int LG_LIBELLE = 64;

 private short   bOpen;
 private StringBuffer  szBal; //UBYTE[120]
 private StringBuffer  szLibelle;//UBYTE[120]
 private StringBuffer  szLibrairie; //UBYTE[120]
 private StringBuffer  szProfilLR; //UBYTE[64]
 
 protected void readStream(java.io.DataInputStream sin) throws java.io.IOException
 {
  byte[] b = new byte[120];
  bOpen = sin.readShort();
  sin.readFully(b, 0, 120);
  String szBuffer = new String(b, 0, 120, Vulcain.POSEIDON_CHARSET_NAME);
  szBal = cleanEndString(szBuffer, 120);
  sin.readFully(b, 0, 120);
  szBuffer = new String(b, 0, 120, Vulcain.POSEIDON_CHARSET_NAME);
  szLibelle  = cleanEndString(szBuffer, 120);
  sin.readFully(b, 0, 120);
  szBuffer = new String(b, 0, 120, Vulcain.POSEIDON_CHARSET_NAME);
  szLibrairie = cleanEndString(szBuffer, 120);
  sin.readFully(b, 0, LG_LIBELLE);
  szBuffer = new String(b, 0, LG_LIBELLE, Vulcain.POSEIDON_CHARSET_NAME);
  szProfilLR  = cleanEndString(szBuffer, LG_LIBELLE);
 }
  
 protected void writeStream(java.io.DataOutputStream dout) throws java.io.IOException
 { }
  
 public boolean isOpen()
 {
  // Any nonzero short counts as open, not only 1.
  return (bOpen != 0);
 }
  
 public String getBal()
 {
  return szBal.toString().trim();
 }
  
 public String getLibelle()
 {
  return szLibelle.toString().trim();
 }
	
 public String getLibrairie()
 {
  return szLibrairie.toString().trim();
 }
	
 public String getProfilLR()
 {
  return szProfilLR.toString().trim();
 }
	
}
