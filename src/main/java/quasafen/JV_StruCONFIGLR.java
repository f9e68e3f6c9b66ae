/*
 * Reads a 122-byte configuration record: a 64-byte profile, an active-flag short, a 4-byte
 * document type, a 48-byte label and two more flag shorts, decoded with the platform default
 * charset. Boolean accessors and trimmed-string accessors expose the values.
 */
package quasafen;

public class JV_StruCONFIGLR extends JV_Global_Struct
{
	private static final int SZ_LIBELLE_LRD = 64;
	private static final int SZ_LIBELLE_TYP = 48;

	public StringBuffer szProfil; //UBYTE[lrd::SZ_LIBELLE_LRD]
	public short   bActif;
	public StringBuffer szTypeDoc; //UBYTE[4]
	public StringBuffer szLibelleTypeDoc; //UBYTE[lrd::SZ_LIBELLE_TYP]
	public short   bPublic;
	public short   bAuto;
	
	public void readStream(java.io.DataInputStream sin) throws java.io.IOException
	{
		// 64 bytes is the widest field, so this one array also serves the 4-byte and 48-byte
		// reads.
		byte[] b = new byte[SZ_LIBELLE_LRD];
		sin.readFully(b, 0, SZ_LIBELLE_LRD);
		String szBuffer = new String(b, 0, SZ_LIBELLE_LRD);
		szProfil = cleanEndString(szBuffer, SZ_LIBELLE_LRD);
		bActif = sin.readShort();
		sin.readFully(b, 0, 4);
		szBuffer = new String(b, 0, 4);
		szTypeDoc = cleanEndString(szBuffer, 4);
		sin.readFully(b, 0, SZ_LIBELLE_TYP);
		szBuffer = new String(b, 0, SZ_LIBELLE_TYP);
		szLibelleTypeDoc = cleanEndString(szBuffer, SZ_LIBELLE_TYP);
		bPublic = sin.readShort();
		bAuto   = sin.readShort();
	}
  
	public void writeStream(java.io.DataOutputStream dout) throws java.io.IOException
	{ }

	public boolean isActif()
	{
		// Only the exact value 1 is true. Any other nonzero short, such as 2, reads as false here,
		// unlike the != 0 tests in other records.
		return (bActif == 1);
	}
  
	public boolean isAuto()
	{
		return (bAuto == 1);
	}
  
	public boolean isPublic()
	{
		return (bPublic == 1);
	}

	public String getLibelleTypeDoc()
	{
		return szLibelleTypeDoc.toString().trim();
	}

	public String getProfil()
	{
		return szProfil.toString().trim();
	}
	
	public String getTypeDoc()
	{
		return szTypeDoc.toString().trim();
	}
	
}
