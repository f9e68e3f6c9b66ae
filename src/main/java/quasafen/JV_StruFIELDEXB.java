/*
 * Describes one searchable field as a 64-byte name followed by size, flags and type ints. The
 * resulting 76-byte record is read and written in the same order.
 */
package quasafen;

public class JV_StruFIELDEXB extends JV_Global_Struct
	implements JV_ExbConstants
{
  /**
   * A bit of dwFlags, tested with (dwFlags & USER_SEARCH) != 0.
   */
  public static final int USER_SEARCH     = 0x0010;	// Searchable field (for user interface)
  
  public StringBuffer szField; //[64];           // Field name
  public int          dwSize;                // Size
  public int          dwFlags;               // Flags (word-break, user search...)
  public int          dwType;                // Searchable type
  
  public JV_StruFIELDEXB() 
  {
   this.szField = new StringBuffer(); 
   this.szField.setLength(64);
   this.dwSize = 0;
   this.dwFlags = 0;
   this.dwType = 0;
  }
  
  public void readStream(java.io.DataInputStream sin) throws java.io.IOException {
    byte b[] = new byte[MAX_STRING_EXB];

    sin.readFully(b, 0, 64);
    String szBuffer = new String(b, 0, 64);
    this.szField = cleanEndString(szBuffer, 64);
    this.dwSize = sin.readInt();
    this.dwFlags = sin.readInt();
    this.dwType = sin.readInt();
  }

  public void writeStream(java.io.DataOutputStream dout) throws java.io.IOException {
    // Padding or cutting to 64 keeps the record at 76 bytes even if the public szField was
    // replaced or resized.
    this.szField.setLength(64);
    dout.writeBytes(this.szField.toString());
    dout.writeInt(this.dwSize);
    dout.writeInt(this.dwFlags);
    dout.writeInt(this.dwType);  
  }

}
