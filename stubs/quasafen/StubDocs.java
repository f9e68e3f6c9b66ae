package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Stand-in requests of documents: create (2102), counters (232), modify (2100, 2101), lock (20,
 * 21), read (2048, 2049, 279, 238, 282), delete (266), batch update (233) and archive (231).
 */
class StubDocs {

	/** A document kept in memory; a field may hold several values. */
	static class Doc {
		int num;
		String type;
		int indConf;
		int nivConf;
		String cloison;
		final LinkedHashMap<String, List<String>> valeurs = new LinkedHashMap<>();
		String createur;
		String dateCreation;
		String dateModif;
		boolean archive;
		StubServer.Session verrou;

		String valeur(String rub) {
			return String.join("\n", valeurs.getOrDefault(rub, List.of()));
		}
	}

	static String aujourdhui() {
		return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
	}

	static void enregistre(StubServer srv) {
		srv.reqs.put(2102, (s, in, out) -> {
			Doc d = new Doc();
			d.indConf = in.readInt();
			d.nivConf = in.readInt();
			d.cloison = StubServer.readS(in);
			String type = StubServer.readS(in);
			List<String[]> l = rubs(in);
			d.type = srv.rowOrRefus("type", type)[0];
			verifie(srv, d.type, l);
			d.num = srv.docs.isEmpty() ? 1 : srv.docs.lastKey() + 1;
			d.createur = s.util()[0];
			d.dateCreation = d.dateModif = aujourdhui();
			modifie(d, l, false);
			srv.docs.put(d.num, d);
			out.writeInt(1);
			out.writeInt(d.num);
		});
		srv.reqs.put(232, (s, in, out) -> {
			in.readInt();
			String rub = StubServer.readS(in), type = StubServer.readS(in);
			rub = srv.rowOrRefus("rub", rub)[0];
			type = srv.rowOrRefus("type", type)[0];
			if (!srv.row("rub", rub)[6].equals("1"))
				throw new StubServer.Refus("la rubrique " + rub + " n'est pas un compteur");
			out.writeInt(1);
			StubServer.writeS(out, String.valueOf(srv.compteurs.merge(type + "/" + rub, 1, Integer::sum)));
		});
		for (int code : new int[] { 2100, 2101 })
			srv.reqs.put(code, (s, in, out) -> {
				int num = in.readInt();
				List<String[]> l = rubs(in);
				Doc d = libre(s, doc(s, num));
				verifie(srv, d.type, l);
				modifie(d, l, code == 2101);
				out.writeInt(1);
			});
		srv.reqs.put(20, (s, in, out) -> {
			Doc d = libre(s, doc(s, in.readInt()));
			d.verrou = s;
			out.writeInt(1);
		});
		srv.reqs.put(21, (s, in, out) -> {
			Doc d = doc(s, in.readInt());
			if (d.verrou != s)
				throw new StubServer.Refus("document " + d.num + " non verrouille par cette session");
			d.verrou = null;
			out.writeInt(1);
		});
		srv.reqs.put(2048, (s, in, out) -> {
			int num = in.readInt();
			String rub = StubServer.readS(in).trim();
			Doc d = doc(s, num);
			if (!srv.rubsDuType(d.type).contains(rub))
				throw new StubServer.Refus("rubrique " + rub + " absente du type " + d.type);
			out.writeInt(1);
			StubServer.writeS(out, d.valeur(rub));
		});
		srv.reqs.put(2049, (s, in, out) -> {
			Doc d = doc(s, in.readInt());
			List<String> rubs = srv.rubsDuType(d.type);
			out.writeInt(1);
			out.writeInt(rubs.size());
			for (String r : rubs) {
				StubServer.writeT(out, r, 4);
				StubServer.writeT(out, d.valeur(r), 120);
			}
		});
		srv.reqs.put(279, (s, in, out) -> {
			Doc d = doc(s, in.readInt());
			StringBuilder b = new StringBuilder();
			int n = 0;
			for (Map.Entry<String, List<String>> e : d.valeurs.entrySet())
				for (String v : e.getValue()) {
					b.append(e.getKey()).append('\u0002').append(v).append('\u0002');
					n++;
				}
			out.writeInt(1);
			out.writeInt(n);
			StubServer.writeS(out, b.toString());
		});
		srv.reqs.put(238, (s, in, out) -> {
			int num = in.readInt();
			in.readInt();
			Doc d = doc(s, num);
			out.writeInt(1);
			out.writeInt(d.num);
			StubServer.writeT(out, d.type, 4);
			out.writeShort(d.nivConf);
			StubServer.writeT(out, d.cloison, 4);
			StubServer.writeT(out, d.createur, 48);
			StubServer.writeT(out, d.dateCreation, 12);
			StubServer.writeT(out, d.dateModif, 12);
			out.writeShort(d.archive ? 1 : 0);
			out.writeShort(d.verrou != null ? 1 : 0);
		});
		srv.reqs.put(282, (s, in, out) -> {
			Doc d = doc(s, in.readInt());
			out.writeInt(1);
			out.writeInt(droits(s, d));
		});
		srv.reqs.put(266, (s, in, out) -> {
			Doc d = libre(s, doc(s, in.readInt()));
			if ((droits(s, d) & JV_ConsultReponse.POS_ACCES_SUPPR_IDX) == 0)
				throw new StubServer.Refus("suppression non autorisee");
			srv.docs.remove(d.num);
			// its pages, with their notes, go with it
			srv.pages.keySet().removeIf(k -> k.get(0) == d.num);
			out.writeInt(1);
		});
		srv.reqs.put(233, (s, in, out) -> {
			int type = in.readInt();
			String rub = StubServer.readS(in).trim();
			String ini = in.readInt() == 1 ? StubServer.readS(in) : null;
			String fin = StubServer.readS(in);
			List<Integer> nums = new ArrayList<>();
			if (type == JV_MajRafale.MAJ_RAFALE_TTS_REP)
				nums = s.bloc(in.readInt(), in.readInt());
			else
				nums = StubServer.readTab(in);
			List<Doc> ds = new ArrayList<>();
			for (int n : nums)
				ds.add(libre(s, doc(s, n)));
			int modifies = 0;
			for (Doc d : ds) {
				List<String> vals = d.valeurs.get(rub);
				boolean change = false;
				for (int i = 0; vals != null && i < vals.size(); i++)
					if ((ini == null || vals.get(i).equals(ini)) && !vals.get(i).equals(fin)) {
						vals.set(i, fin);
						change = true;
					}
				if (change) {
					d.dateModif = aujourdhui();
					modifies++;
				}
			}
			out.writeInt(1);
			out.writeInt(modifies);
		});
		srv.reqs.put(231, (s, in, out) -> {
			Doc d = doc(s, in.readInt());
			d.archive = !d.archive;
			out.writeInt(1);
			out.writeInt(s.ajouteBloc(List.of(d.num)));
			out.writeInt(1);
		});
	}

	/** The hierarchical key of a document: the values of its type's key fields, joined by '/'. */
	static String cle(StubServer srv, Doc d) {
		StringJoiner k = new StringJoiner("/");
		for (String r : srv.row("type", d.type)[5].split(","))
			k.add(d.valeur(r));
		return k.toString();
	}

	/** The value of the first field of a document's type: the title of a folder. */
	static String titre(StubServer srv, Doc d) {
		List<String> rubs = srv.rubsDuType(d.type);
		return rubs.isEmpty() ? "" : d.valeur(rubs.get(0));
	}

	/** The document of that number, or a refusal. */
	static Doc doc(StubServer.Session s, int num) {
		Doc d = s.serveur.docs.get(num);
		if (d == null)
			throw new StubServer.Refus("document inconnu : " + num);
		return d;
	}

	/** The document, or a refusal when another session locked it. */
	static Doc libre(StubServer.Session s, Doc d) {
		if (d.verrou != null && d.verrou != s)
			throw new StubServer.Refus("document " + d.num + " en cours de modification");
		return d;
	}

	/** The rights bits of request 282 that the logged-in user's rights letters give on a document. */
	static int droits(StubServer.Session s, Doc d) {
		String l = s.util()[9];
		int r = 0;
		if (l.indexOf('X') >= 0)
			r |= JV_ConsultReponse.POS_ACCES_CONSULT_IDX | JV_ConsultReponse.POS_ACCES_CONSULT_FIC;
		if (l.indexOf('M') >= 0 && !d.archive)
			r |= JV_ConsultReponse.POS_ACCES_MODIF_IDX | JV_ConsultReponse.POS_ACCES_MODIF_FIC;
		if (l.indexOf('S') >= 0)
			r |= JV_ConsultReponse.POS_ACCES_SUPPR_IDX | JV_ConsultReponse.POS_ACCES_SUPPR_FIC;
		return r;
	}

	/** Reads a count and that many JV_StruLISTERUB. */
	static List<String[]> rubs(DataInputStream in) throws IOException {
		int n = in.readInt();
		List<String[]> l = new ArrayList<>();
		for (int i = 0; i < n; i++)
			l.add(new String[] { StubServer.readS(in).trim(), StubServer.readS(in) });
		return l;
	}

	/** Refuses with status 2 a field the type does not hold. */
	static void verifie(StubServer srv, String type, List<String[]> l) {
		List<String> duType = srv.rubsDuType(type);
		for (int i = 0; i < l.size(); i++)
			if (!duType.contains(l.get(i)[0]))
				throw new StubServer.Refus(2, i, "rubrique " + l.get(i)[0] + " absente du type " + type);
	}

	/** Sets each field given to the values given; with remplace, the fields not given are emptied. */
	static void modifie(Doc d, List<String[]> l, boolean remplace) {
		if (remplace)
			d.valeurs.clear();
		Set<String> vus = new HashSet<>();
		for (String[] r : l) {
			if (vus.add(r[0]))
				d.valeurs.put(r[0], new ArrayList<>());
			d.valeurs.get(r[0]).add(r[1]);
		}
		d.valeurs.values().forEach(v -> v.removeIf(String::isEmpty));
		d.valeurs.values().removeIf(List::isEmpty);
		d.dateModif = aujourdhui();
	}
}
