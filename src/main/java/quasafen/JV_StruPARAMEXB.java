/*
 * Carries search parameters as a fixed-size record: five ints, a query of MAX_STRING_EXB chars, a
 * count plus MAX_NB_LIB_RECH JV_StruLIBEXB entries, a count plus MAX_NB_FIELD_RECH
 * JV_StruFIELDRECH entries, then an 8-char language. The constructor fills both arrays with
 * objects that readStream then reads into in place. writeStream writes the same layout.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;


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

	/**
	 * Both arrays are filled to full capacity. readStream and writeStream walk every slot and rely
	 * on none being null.
	 */
	public JV_StruPARAMEXB() {
		szQuery.setLength(MAX_STRING_EXB);
		dwNbLibRech = 0;

		tabStLibRech = new JV_StruLIBEXB[MAX_NB_LIB_RECH];
		for (int i = 0; i < MAX_NB_LIB_RECH; i++)
			tabStLibRech[i] = new JV_StruLIBEXB();

		dwNbFieldRech = 0;

		tabStFieldRech = new JV_StruFIELDRECH[MAX_NB_FIELD_RECH];
		for (int i = 0; i < MAX_NB_FIELD_RECH; i++)
			tabStFieldRech[i] = new JV_StruFIELDRECH();

		szLangue = new StringBuffer();
		szLangue.setLength(8);
	}

	public void readStream(DataInputStream in) throws IOException {
		byte[] tabBytes = new byte[MAX_STRING_EXB];
		String str;
		
		dwTypeRech = in.readInt();

		dwNivExp = in.readInt();

		dwNbWild = in.readInt();
		
		dwNbSpell = in.readInt();

		dwMaxRep = in.readInt();

		in.readFully(tabBytes, 0, MAX_STRING_EXB);
		str = new String(tabBytes, 0, MAX_STRING_EXB);
		szQuery = cleanEndString(str, MAX_STRING_EXB);
		
		// The count is stored, but the loops below always cover the whole array, so the record
		// length does not depend on it.
		dwNbLibRech = in.readInt();

		for (int i = 0; i < MAX_NB_LIB_RECH; i++) {
			tabStLibRech[i].readStream(in);
		}

		dwNbFieldRech = in.readInt();

		for (int i = 0; i < MAX_NB_FIELD_RECH; i++) {
			tabStFieldRech[i].readStream(in);
		}

		// The buffer sized MAX_STRING_EXB is reused for the 8 language bytes.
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

		szQuery.setLength(MAX_STRING_EXB);
		out.writeBytes(szQuery.toString());

		out.writeInt(dwNbLibRech);

		for (int i = 0; i < MAX_NB_LIB_RECH; i++)
			 	tabStLibRech[i].writeStream(out);
			

		out.writeInt(dwNbFieldRech);
		
		for (int i = 0; i < MAX_NB_FIELD_RECH; i++)
				tabStFieldRech[i].writeStream(out);
			

		szLangue.setLength(8);
		out.writeBytes(szLangue.toString());
	}
		
}
