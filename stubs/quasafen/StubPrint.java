package quasafen;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.*;

/**
 * Stand-in requests of printing: the print servers of the base data (268) and print requests
 * (9). A printer is a device: each request is only recorded, a line per document, in the print
 * server's spool log, spool-SERVER.log in the storage folder (which request 243 can fetch).
 */
class StubPrint {

	static void enregistre(StubServer srv) {
		srv.reqs.put(268, (s, in, out) -> {
			if (in.readInt() != JV_GestImp.GET)
				throw new StubServer.Refus("la liste des serveurs d'impression n'est pas modifiable");
			// srvimp|code|label
			List<String> l = new ArrayList<>();
			for (String[] r : srv.rows("srvimp"))
				l.add(r[0]);
			out.writeInt(1);
			out.writeInt(l.size());
			if (!l.isEmpty())
				StubServer.writeS(out, String.join("\u0002", l));
		});
		srv.reqs.put(9, (s, in, out) -> {
			in.readInt();
			String serveur = StubServer.readS(in).trim();
			List<JV_StruDMDIMP> l = new ArrayList<>();
			for (int i = in.readInt(); i > 0; i--) {
				JV_StruDMDIMP d = new JV_StruDMDIMP("", "");
				d.readStream(in);
				l.add(d);
			}
			srv.rowOrRefus("srvimp", serveur);
			for (JV_StruDMDIMP d : l)
				StubDocs.doc(s, d.dwNumDoc);
			try (PrintWriter w = new PrintWriter(new FileWriter(new File(srv.stockage, "spool-" + serveur + ".log"), true))) {
				for (JV_StruDMDIMP d : l)
					w.println(s.util()[0] + " " + d.szImprimante.toString().trim() + " document " + d.dwNumDoc + " pages "
							+ d.wPremierePage + "-" + d.wDernierePage + " copies " + d.wNbCopies);
			}
			out.writeInt(1);
		});
	}
}
