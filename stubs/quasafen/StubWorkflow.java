package quasafen;

import java.nio.file.Files;
import java.util.*;

/**
 * Stand-in requests of workflow, from the base data's actions: the actions open to a document
 * (272), applying one (273), the document it leads to (274), and its print file (275).
 */
class StubWorkflow {

	static void enregistre(StubServer srv) {
		srv.reqs.put(272, (s, in, out) -> {
			StubDocs.Doc d = StubDocs.doc(s, in.readInt());
			List<String[]> l = ouvertes(srv, d);
			out.writeInt(1);
			out.writeInt(l.size());
			for (String[] a : l) {
				StubServer.writeS(out, a[1]);
				StubServer.writeS(out, a[2]);
				StubServer.writeS(out, a[3].replace(',', '\u0002'));
			}
		});
		srv.reqs.put(273, (s, in, out) -> {
			int num = in.readInt();
			String code = StubServer.readS(in).trim();
			List<String[]> rubs = new ArrayList<>();
			for (int i = in.readInt(); i > 0; i--)
				rubs.add(new String[] { StubServer.readS(in).trim(), StubServer.readS(in) });
			StubDocs.Doc d;
			String[] a;
			try {
				d = StubDocs.doc(s, num);
				a = action(srv, d, code);
			} catch (StubServer.Refus e) {
				// status 0 carries a field index: a refusal without one is status 1
				throw new StubServer.Refus(JV_Hermes.CODE_ECHEC, null, e.getMessage());
			}
			List<String> duType = srv.rubsDuType(d.type), bloquees = Arrays.asList(a[3].split(","));
			for (int i = 0; i < rubs.size(); i++)
				if (!duType.contains(rubs.get(i)[0]) || bloquees.contains(rubs.get(i)[0]) && !d.valeur(rubs.get(i)[0]).equals(rubs.get(i)[1]))
					throw new StubServer.Refus(JV_Hermes.CODE_ECHEC_MAJ, i, "rubrique " + rubs.get(i)[0] + " non modifiable par " + a[1]);
			StubDocs.modifie(d, rubs, false);
			if (!a[5].isEmpty()) {
				String[] effet = a[5].split("=", 2);
				d.valeurs.put(effet[0], new ArrayList<>(List.of(effet[1])));
			}
			out.writeInt(JV_Hermes.CODE_OK);
			out.writeInt(0);
			StubServer.writeS(out, "");
			out.writeInt(a[6].isEmpty() ? 0 : JV_Hermes.TRT_SUPP_FOURCHE);
			StubServer.writeS(out, a[6]);
			StubServer.writeS(out, "");
		});
		srv.reqs.put(274, (s, in, out) -> {
			int num = in.readInt();
			String code = StubServer.readS(in).trim();
			StubDocs.Doc d = StubDocs.doc(s, num);
			String[] a = action(srv, d, code);
			// the document to show: the one of the linked type whose linked field holds this document's value
			Integer cible = null;
			for (String[] rt : srv.rows("rubtype"))
				if (rt[0].equals(d.type) && rt[1].equals(a[6]) && !rt[4].isEmpty())
					for (StubDocs.Doc x : srv.docs.values())
						if (cible == null && x.type.equals(rt[4]) && !d.valeur(a[6]).isEmpty() && x.valeur(rt[5]).equals(d.valeur(a[6])))
							cible = x.num;
			out.writeInt(1);
			out.writeInt(cible == null ? 0 : 1);
			if (cible != null)
				out.writeInt(cible);
		});
		srv.reqs.put(275, (s, in, out) -> {
			int num = in.readInt();
			String info = StubServer.readS(in).trim();
			String profil = StubServer.readS(in).trim();
			StubDocs.Doc d = StubDocs.doc(s, num);
			StringBuilder b = new StringBuilder(srv.row("type", d.type)[1] + " " + d.num + (info.isEmpty() ? "" : " - " + info) + "\n");
			if (!profil.isEmpty()) {
				byte[] lr = StubSearch.profil(srv, profil);
				b.append(StubSearch.resume(lr, StubSearch.zones(srv, lr, d))).append('\n');
			}
			for (Map.Entry<String, List<String>> e : d.valeurs.entrySet())
				b.append(e.getKey()).append(" : ").append(String.join(", ", e.getValue())).append('\n');
			String nom = "$DIR_SESSION/impression-" + d.num + ".txt";
			Files.write(StubPages.fichier(s, nom).toPath(), b.toString().getBytes());
			out.writeInt(1);
			out.writeInt(1);
			out.writeInt(JV_Hermes.HERMES_TRTPG_AUCUN);
			out.writeInt(1);
			StubServer.writeS(out, nom);
		});
	}

	/**
	 * action|type|code|label|fields that may not change|condition (field=value)|effect (field=value)|fork field:
	 * the actions of the document's type whose condition it meets.
	 */
	static List<String[]> ouvertes(StubServer srv, StubDocs.Doc d) {
		List<String[]> l = new ArrayList<>();
		for (String[] a : srv.rows("action")) {
			String[] cond = a[4].split("=", 2);
			if (a[0].equals(d.type) && (a[4].isEmpty() || d.valeur(cond[0]).equals(cond[1])))
				l.add(a);
		}
		return l;
	}

	static String[] action(StubServer srv, StubDocs.Doc d, String code) {
		for (String[] a : ouvertes(srv, d))
			if (a[1].equals(code))
				return a;
		throw new StubServer.Refus("action " + code + " non ouverte au document " + d.num);
	}
}
