/*
 * Represents one code/value pair that moves through the SokNet string helpers in code-then-value
 * order. recevoirListeRub instead parses a whole list of pairs from one SokNet buffer whose fields
 * are split by the 0x02 byte.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class JV_StruLISTERUB
	extends JV_Global_Struct {

	public String szCodeRub;
	public String szValeurRub;

	public JV_StruLISTERUB() {
	}

	public JV_StruLISTERUB(String szCodeRub, String szValeurRub) {
		this.szCodeRub = szCodeRub;
		this.szValeurRub = szValeurRub;
	}

	public void readStream(DataInputStream in) throws IOException {

		// Gestion des chaines de taille inconnue par SokNet
		szCodeRub = JV_SokNetString.getSokNetString(in);
		// 		Lecture de la valeur de la rubrique
		szValeurRub = JV_SokNetString.getSokNetString(in);

	}

	public void writeStream(DataOutputStream out) throws IOException {

		JV_SokNetString.putSokNetString(out, szCodeRub);
		JV_SokNetString.putSokNetString(out, szValeurRub);

	}
	public static void recevoirListeRub(
		DataInputStream in,
		int wNbreRub,
		Vector vecStruLISTERUB)
		throws JV_Exception {

		byte[] delimBytes = { 0x02 };
		String delim = new String(delimBytes);
		int j;
		String tmp = "";

		String buffer = JV_SokNetBuffer.getSokNetBuffer(in);

		// With returnDelims true, every 0x02 comes back as its own token, so an empty value shows
		// up as two delimiters in a row. The first two tokens come before the pairs and are
		// skipped.
		StringTokenizer st = new StringTokenizer(buffer, delim, true);
		tmp = st.nextToken();
		tmp = st.nextToken();

		for (j = 0; j < wNbreRub; j++) {
			JV_StruLISTERUB struLISTERUB = new JV_StruLISTERUB();
			tmp = st.nextToken();
			struLISTERUB.szCodeRub = tmp;
			tmp = st.nextToken(); // caractère délimiteur
			tmp = st.nextToken();
			// With the tokens A, delim, v, delim, B, delim, delim, A gets value v and one extra
			// delimiter is consumed, while B gets none and keeps a null value. Too few tokens for
			// wNbreRub makes nextToken throw NoSuchElementException.
			if (tmp.equals(delim)) {
				// rubrique sans valeur
			} else {
				struLISTERUB.szValeurRub = tmp;
				tmp = st.nextToken(); // caractère délimiteur
			}

			vecStruLISTERUB.addElement(struLISTERUB);
		}

	}

	public String getCodeRub() {
		return szCodeRub.toString().trim();
	}
	public String getValeurRub() {
		return szValeurRub == null ? "" : szValeurRub.toString();
	}
}
