package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;


/**
 * Both tables are always read and written as 50 entries each, whatever dwNbLibRech and
 * dwNbFieldRech hold.
 */
public class JV_StruPARAMEXB extends JV_Global_Struct implements JV_ExbConstants {

	public int dwTypeRech = 0;

	public int dwNivExp = 0;

	public int dwNbWild = 0;

	public int dwNbSpell = 0;

	public int dwMaxRep = 0;

	public StringBuffer szQuery = new StringBuffer();

	public int dwNbLibRech;

	public JV_StruLIBEXB[] tabStLibRech;

	public int dwNbFieldRech;

	public JV_StruFIELDRECH[] tabStFieldRech;

	public StringBuffer szLangue;

	public JV_StruPARAMEXB() {
		szQuery.setLength(256);
		dwNbLibRech = 0;

		// Entries are created up front because readStream fills existing objects rather than
		// allocating new ones.
		tabStLibRech = new JV_StruLIBEXB[50];
		for (int i = 0; i < 50; i++)
			tabStLibRech[i] = new JV_StruLIBEXB();

		dwNbFieldRech = 0;

		tabStFieldRech = new JV_StruFIELDRECH[50];
		for (int i = 0; i < 50; i++)
			tabStFieldRech[i] = new JV_StruFIELDRECH();

		szLangue = new StringBuffer();
		szLangue.setLength(8);
	}

	public void readStream(DataInputStream in) throws IOException {
		byte[] tabBytes = new byte[256];
		String str;
		
		dwTypeRech = in.readInt();

		dwNivExp = in.readInt();

		dwNbWild = in.readInt();
		
		dwNbSpell = in.readInt();

		dwMaxRep = in.readInt();

		// Five ints (20 bytes) plus this 256-byte query make a 276-byte header before the tables.
		in.readFully(tabBytes, 0, 256);
		str = new String(tabBytes, 0, 256);
		szQuery = cleanEndString(str, 256);
		
		dwNbLibRech = in.readInt();

		// Replacing either array with one shorter than 50 makes these loops throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 50; i++) {
			tabStLibRech[i].readStream(in);
		}

		dwNbFieldRech = in.readInt();

		for (int i = 0; i < 50; i++) {
			tabStFieldRech[i].readStream(in);
		}

		in.readFully(tabBytes, 0, 8);
		str = new String(tabBytes, 0, 8);
		szLangue = cleanEndString(str, 8);
	}

	public void writeStream(DataOutputStream out) throws IOException {

		out.writeInt(dwTypeRech);

		out.writeInt(dwNivExp);

		out.writeInt(dwNbWild);

		out.writeInt(dwNbSpell);

		out.writeInt(dwMaxRep);

		szQuery.setLength(256);
		out.writeBytes(szQuery.toString());

		out.writeInt(dwNbLibRech);

		for (int i = 0; i < 50; i++)
			 	tabStLibRech[i].writeStream(out);
			

		out.writeInt(dwNbFieldRech);
		
		for (int i = 0; i < 50; i++)
				tabStFieldRech[i].writeStream(out);
			

		szLangue.setLength(8);
		out.writeBytes(szLangue.toString());
	}
		
}
