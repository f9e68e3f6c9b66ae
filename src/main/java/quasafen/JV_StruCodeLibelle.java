/*
 * Pairs a code with a label, each a 120-byte field read with Vulcain.POSEIDON_CHARSET_NAME.
 * Instances sort by label, ignoring case.
 */
package quasafen;

public class JV_StruCodeLibelle extends JV_Global_Struct
	implements Comparable, java.io.Serializable
{
	private StringBuffer szCode;		// [120]
	private StringBuffer szLibelle;	// [120]

	public JV_StruCodeLibelle()
	{
		// The argument is a capacity, not a length, so both buffers start empty.
		szCode = new StringBuffer(120);
		szLibelle = new StringBuffer(120);
	}

	public JV_StruCodeLibelle(String code, String libelle)
	{
		this.szCode = new StringBuffer(code);
		this.szLibelle = new StringBuffer(libelle);
	}

	protected void readStream(java.io.DataInputStream sin) throws java.io.IOException
	{
		byte[] b = new byte[120];
		sin.readFully(b, 0, 120);
		String szBuffer = new String(b, 0, 120, Vulcain.POSEIDON_CHARSET_NAME);
		szCode = cleanEndString(szBuffer, 120);
		sin.readFully(b, 0, 120);
		szBuffer = new String(b, 0, 120, Vulcain.POSEIDON_CHARSET_NAME);
		szLibelle = cleanEndString(szBuffer, 120);
	}

	protected void writeStream(java.io.DataOutputStream dout) throws java.io.IOException
	{
		// setLength pads with NUL or truncates in place, so writing changes the stored fields and
		// always emits 240 bytes. For example, a 5-char code goes out as the code plus 115 NUL
		// chars.
		szCode.setLength(120);
		dout.writeBytes(szCode.toString());
		szLibelle.setLength(120);
		dout.writeBytes(szLibelle.toString());
	}

	public int compareTo(Object o)
	{
		// Only the trimmed labels are compared, ignoring case and the code, so "Abc" and "abc "
		// compare as 0 even with different codes. A non-JV_StruCodeLibelle argument throws
		// ClassCastException.
		return ( this.szLibelle.toString().trim().compareToIgnoreCase(((JV_StruCodeLibelle)o).szLibelle.toString().trim()) );
	}

	public String getCode()
	{ return szCode.toString().trim(); }
 
	public String getLibelle()
	{ return szLibelle.toString().trim(); }
 
}//end of class
