/*
 * Holds one expansion entry: a text of MAX_STRING_EXB bytes, an int weight, a search-active short
 * and a number short, read and written in that order. Each record therefore takes MAX_STRING_EXB +
 * 8 bytes.
 */
package quasafen;

public class JV_StruEXPANSION  extends JV_Global_Struct
  implements JV_ExbConstants
{
 private StringBuffer szExp; //[256]
 private int          dwWeight;
 private short         bSearchActif;
 private short         wNumRepExb;
  
 public JV_StruEXPANSION()
 {
  this.szExp = new StringBuffer(); 
  this.szExp.setLength(MAX_STRING_EXB);	
  this.dwWeight = 0;
  this.bSearchActif = 0;
  this.wNumRepExb = 0;   
 }
  
 /**
  * The caller's StringBuffer is kept, not copied, and setLength resizes that same object. The
  * caller therefore sees it padded with NUL or cut to MAX_STRING_EXB.
  */
 public JV_StruEXPANSION(StringBuffer szExp,
                         int          dwWeight,
                         short         bSearchActif,
                         short         wNumRepExb)
 {
  this.szExp = szExp; 
  this.szExp.setLength(MAX_STRING_EXB);	
  this.dwWeight = dwWeight;
  this.bSearchActif = bSearchActif;
  this.wNumRepExb = wNumRepExb;   
 } 

 protected void readStream(java.io.DataInputStream sin) throws java.io.IOException
 { 
  byte[] b = new byte[MAX_STRING_EXB] ;
  sin.readFully(b, 0, MAX_STRING_EXB);
  String szBuffer = new String(b, 0, MAX_STRING_EXB);
  this.szExp = cleanEndString(szBuffer, MAX_STRING_EXB);
  this.dwWeight = sin.readInt();
  this.bSearchActif = sin.readShort();
  this.wNumRepExb  = sin.readShort();
 }

 protected void writeStream(java.io.DataOutputStream dout) throws java.io.IOException
 { 
  // There is no setLength here. The text written is as long as the buffer is now, and the
  // constructors set that length to MAX_STRING_EXB.
  dout.writeBytes(this.szExp.toString());
  dout.writeInt(this.dwWeight);
  dout.writeShort(this.bSearchActif);
  dout.writeShort(this.wNumRepExb);
 }

 public String getExp()
 {
  return this.szExp.toString().trim(); 
 }  
  
 public int getWeight()
 {
  return this.dwWeight; 
 } 
  
 public boolean isSearchActif()
 {
  // Any nonzero value counts as active. setSearchActif stores only 0 or 1.
  return (this.bSearchActif != 0);
 } 
  
 public short getNumRepExb()
 {
  return this.wNumRepExb;
 } 
  
 public void setSearchActif(boolean searchActif)
 {
  this.bSearchActif = ((searchActif == true) ? (short)1 : (short)0);
 }  
  
}
