/*
 * Carries a 260-byte combination of two 128-byte names joined by a 4-byte operator. It is read
 * with Vulcain.POSEIDON_CHARSET_NAME and written back in the same order.
 */
package quasafen;

public class JV_StruCOMBQUEST extends JV_Global_Struct
{
 private StringBuffer  szNomQuest1 = new StringBuffer();  //UBYTE[128]
 private StringBuffer  szOperateur;   //UBYTE[4]
 private StringBuffer  szNomQuest2;    //UBYTE[128]

 /**
  * setLength fills each buffer with NUL characters, so a freshly built object writes exactly
  * 128+4+128 = 260 bytes.
  */
 public JV_StruCOMBQUEST()
 {
  szNomQuest1.setLength(128);
  szOperateur = new StringBuffer();
  szOperateur.setLength(4);
  szNomQuest2 = new StringBuffer();
  szNomQuest2.setLength(128);
 }

 protected void readStream(java.io.DataInputStream sin) throws java.io.IOException
 {
  byte[] b = new byte[128];
  sin.readFully(b, 0, 128);
  String szBuffer = new String(b, 0, 128, Vulcain.POSEIDON_CHARSET_NAME);
  szNomQuest1 = cleanEndString(szBuffer, 128);
  sin.readFully(b, 0, 4);
  szBuffer = new String(b, 0, 4, Vulcain.POSEIDON_CHARSET_NAME);
  szOperateur = cleanEndString(szBuffer, 4);
  sin.readFully(b, 0, 128);
  szBuffer = new String(b, 0, 128, Vulcain.POSEIDON_CHARSET_NAME);
  szNomQuest2  = cleanEndString(szBuffer, 128);
 }
  
 protected void writeStream(java.io.DataOutputStream dout) throws java.io.IOException
 { 
  // Nothing is resized here, so the output length equals the buffers' current lengths, and
  // writeBytes keeps only the low byte of each char. After readStream, those lengths are whatever
  // cleanEndString returned.
  dout.writeBytes(szNomQuest1.toString());
  dout.writeBytes(szOperateur.toString());
  dout.writeBytes(szNomQuest2.toString());
 }

 public String getNomQuest1()
 {
  return szNomQuest1.toString().trim();
 }
  
 public String getOperateur()
 {
  return szOperateur.toString().trim();
 }
  
 public String getNomQuest2()
 {
  return szNomQuest2.toString().trim();
 }
}
