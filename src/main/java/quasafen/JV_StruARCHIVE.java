/*
 * Decodes a fixed 30-byte archive record from a DataInputStream: two big-endian shorts, six 4-byte
 * text fields and a closing short, read strictly in that order. printDebug prints the decoded
 * values one per line between two banner lines. writeStream emits nothing, so the class is only
 * ever read.
 */
package quasafen;

public class JV_StruARCHIVE extends JV_Global_Struct
{
 public short   bArchiveSiModifIndex;
 public short   bArchiveSiModifPage;
 public StringBuffer  szTypeDocArchive;          // [4]
 public StringBuffer  szRubArchiveNumVersion;    // [4]
 public StringBuffer  szRubArchiveDateModif;     // [4]
 public StringBuffer  szRubArchiveNomUtil;       // [4]
 public StringBuffer  szRubArchiveObservation;   // [4]
 public StringBuffer  szRubArchiveRaisonModif;   // [4]
 public short   bArchivePage;
 
 public void readStream(java.io.DataInputStream sin) throws java.io.IOException
 {
  // Only the first 4 bytes of this 120-byte scratch array are used. Each field reuses it, so a
  // field must be turned into a String before the next readFully overwrites it.
  byte[] tabBytes = new byte[120];
  bArchiveSiModifIndex = sin.readShort();
  bArchiveSiModifPage = sin.readShort();
  // readFully blocks until all 4 bytes arrive and throws EOFException if the stream ends first,
  // leaving the fields already read set and the rest unchanged.
  sin.readFully(tabBytes, 0, 4);
  // No charset is given, so these bytes decode with the platform default charset, unlike the
  // records that pass Vulcain.POSEIDON_CHARSET_NAME.
  String szBuffer = new String(tabBytes, 0, 4);
  szTypeDocArchive = cleanEndString(szBuffer, 4);
  sin.readFully(tabBytes, 0, 4);
  szBuffer = new String(tabBytes, 0, 4);
  szRubArchiveNumVersion = cleanEndString(szBuffer, 4);
  sin.readFully(tabBytes, 0, 4);
  szBuffer = new String(tabBytes, 0, 4);
  szRubArchiveDateModif = cleanEndString(szBuffer, 4);
  sin.readFully(tabBytes, 0, 4);
  szBuffer = new String(tabBytes, 0, 4);
  szRubArchiveNomUtil = cleanEndString(szBuffer, 4);
  sin.readFully(tabBytes, 0, 4);
  szBuffer = new String(tabBytes, 0, 4);
  szRubArchiveObservation = cleanEndString(szBuffer, 4);
  sin.readFully(tabBytes, 0, 4);
  szBuffer = new String(tabBytes, 0, 4);
  szRubArchiveRaisonModif = cleanEndString(szBuffer, 4);
  bArchivePage = sin.readShort();
 }
  
 public void writeStream(java.io.DataOutputStream dout) throws java.io.IOException
 { }
    public void printDebug(java.io.PrintStream pout) throws JV_Exception {
		  pout.println("------------JV_StruARCHIVE----------------");
		   // String concatenation prints "null" for any text field if readStream has not been
		   // called yet.
		   pout.println("ArchiveSiModifIndex : "+bArchiveSiModifIndex);
		   pout.println("ArchiveSiModifPage : "+bArchiveSiModifPage);
		   pout.println("TypeDocArchive : "+szTypeDocArchive);
		   pout.println("RubArchiveNumVersion : "+szRubArchiveNumVersion);
		   pout.println("RubArchiveDateModif : "+szRubArchiveDateModif);
		   pout.println("RubArchiveNomUtil : "+szRubArchiveNomUtil);
		   pout.println("RubArchiveObservation : "+szRubArchiveObservation);
		   pout.println("RubArchiveRaisonModif : "+szRubArchiveRaisonModif);
		   pout.println("ArchivePage : "+bArchivePage);
		   pout.println("----------fin JV_StruARCHIVE---------------");
	}
}
