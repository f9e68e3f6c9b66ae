/*
 * Reads a 16-byte association record: a key stored in 8 bytes, of which only the first 7 are
 * decoded, then two 4-byte text fields. The getters return each field trimmed.
 */
package quasafen;

public class JV_StruASSO extends JV_Global_Struct
{
 private StringBuffer  szCle;//UBYTE[8];		// [8]
 private StringBuffer  szRubTypeCible;     //UBYTE[4];		// [4]
 private StringBuffer  szRubInit;          //UBYTE[4];		// [4]

 protected void readStream(java.io.DataInputStream sin) throws java.io.IOException
 {
  byte tabByte[] = new byte[16];
  // The bytes decode with the platform default charset.
  sin.readFully(tabByte, 0, 7);
  String szBuffer = new String(tabByte, 0, 7);
  szCle = cleanEndString(szBuffer, 7);
  // skip the 8th byte of the key
  sin.readFully(tabByte, 0, 1);
  sin.readFully(tabByte, 0, 4);
  szBuffer = new String(tabByte, 0, 4);
  szRubTypeCible = cleanEndString(szBuffer, 4);
  sin.readFully(tabByte, 0, 4);
  szBuffer = new String(tabByte, 0, 4);
  szRubInit = cleanEndString(szBuffer, 4);
 }
  
 public void writeStream(java.io.DataOutputStream dout) throws java.io.IOException
 { }
  
 /**
  * The fields are set only by readStream, so calling a getter before it throws
  * NullPointerException.
  */
 public String getCle()
 {
  return szCle.toString().trim();
 }
  
 public String getRubTypeCible()
 {
  return szRubTypeCible.toString().trim();
 }

 public String getRubInit()
 {
  return szRubInit.toString().trim();
 }
}
