/*
 * Heads a group of expansions: an int count followed by a reference word of MAX_STRING_EXB bytes,
 * read and written in that order. readStream sizes the expansion array from the count but reads no
 * expansion records itself.
 */
package quasafen;

public class JV_StruEXPERT  extends JV_Global_Struct
  implements JV_ExbConstants
{
 private StringBuffer szMotRef; //[256]
 private int          dwNbExpansion;
 protected JV_StruEXPANSION[] listStruEXPANSION;
  
 /**
  * listStruEXPANSION stays null here, so getListeStruEXPANSION returns null until readStream runs.
  */
 public JV_StruEXPERT()
 {
  this.szMotRef = new StringBuffer(); 
  this.szMotRef.setLength(MAX_STRING_EXB);	
  this.dwNbExpansion = 0;	
 }
  
 public JV_StruEXPERT(StringBuffer szMotRef,
                      int          dwNbExpansion)
 {
  // The buffer is kept by reference and resized in place, as in JV_StruEXPANSION.
  this.szMotRef = szMotRef; 
  this.szMotRef.setLength(MAX_STRING_EXB);	
  this.dwNbExpansion = dwNbExpansion;	
  this.listStruEXPANSION = new JV_StruEXPANSION[dwNbExpansion];
 }

 public void readStream(java.io.DataInputStream sin) throws java.io.IOException
 { 
  byte[] b = new byte[MAX_STRING_EXB] ;
  this.dwNbExpansion = sin.readInt();
  sin.readFully(b, 0, MAX_STRING_EXB);
  String szBuffer = new String(b, 0, MAX_STRING_EXB);
  this.szMotRef = cleanEndString(szBuffer, MAX_STRING_EXB);
  // Every slot starts null. A negative count read from the stream throws
  // NegativeArraySizeException here.
  this.listStruEXPANSION = new JV_StruEXPANSION[this.dwNbExpansion];
 }

 public void writeStream(java.io.DataOutputStream dout) throws java.io.IOException
 { 
  dout.writeInt(dwNbExpansion);
  dout.writeBytes(this.szMotRef.toString());
 }
  
 public String getMotRef()
 {
  return this.szMotRef.toString().trim(); 
 } 
	
 public int getNbExpansion()
 {
  return this.dwNbExpansion; 
 }
	
 public JV_StruEXPANSION[] getListeStruEXPANSION()
 {
  return this.listStruEXPANSION;
 } 
  
}
