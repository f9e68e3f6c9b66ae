package quasafen;

import java.util.*;

/**
 * Stand-in requests of vocabulary: the values of a field in the kind asked (234) and the
 * hierarchical keys of a type (264).
 */
class StubVocab {

	static void enregistre(StubServer srv) {
		srv.reqs.put(234, (s, in, out) -> {
			String type = StubServer.readS(in).trim();
			String rub = StubServer.readS(in).trim();
			int genre = in.readInt();
			String debut = StubServer.readS(in).trim();
			boolean suivant = in.readInt() == 1;
			int nb = in.readInt();
			TreeSet<String> vals = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
			switch (genre) {
			case JV_ListVocab.POS_VOCAB_USED:
			case JV_ListVocab.POS_VOCAB_RUB_LIEE:
				if (genre == JV_ListVocab.POS_VOCAB_RUB_LIEE) {
					String[] lien = null;
					for (String[] rt : srv.rows("rubtype"))
						if (rt[0].equals(type) && rt[1].equals(rub) && !rt[4].isEmpty())
							lien = rt;
					if (lien == null)
						throw new StubServer.Refus("rubrique " + rub + " sans rubrique liee");
					type = lien[4];
					rub = lien[5];
				}
				for (StubDocs.Doc d : srv.docs.values())
					if (d.type.equals(type))
						vals.addAll(d.valeurs.getOrDefault(rub, List.of()));
				// thes|type|descriptor|parent descriptors|entry terms: a thesaurus type's words
				for (String[] t : srv.rows("thes"))
					if (t[0].equals(type))
						vals.add(t[1]);
				break;
			case JV_ListVocab.POS_CODE_DF:
			case JV_ListVocab.POS_LIBELLE_DF:
				for (String[] d : srv.rows("domaine"))
					if (d[0].equals(rub))
						vals.add(d[genre == JV_ListVocab.POS_CODE_DF ? 1 : 2]);
				break;
			default:
				throw new StubServer.Refus("vocabulaire " + genre + " non gere");
			}
			List<String> l = new ArrayList<>(debut.isEmpty() ? vals : vals.tailSet(debut, !suivant));
			l = l.subList(0, Math.min(nb, l.size()));
			byte[] b = String.join("\n", l).getBytes();
			out.writeInt(1);
			out.writeInt(l.size());
			out.writeInt(b.length);
			out.write(b);
		});
		srv.reqs.put(264, (s, in, out) -> {
			String type = StubServer.readS(in);
			String cle = StubServer.readS(in).trim().toUpperCase();
			int longueur = in.readInt();
			type = srv.rowOrRefus("type", type)[0];
			TreeSet<String> l = new TreeSet<>();
			for (StubDocs.Doc d : srv.docs.values())
				if (d.type.equals(type)) {
					String v = StubDocs.cle(srv, d);
					if (v.toUpperCase().startsWith(cle))
						l.add(longueur > 0 && v.length() > longueur ? v.substring(0, longueur) : v);
				}
			out.writeInt(1);
			out.writeInt(l.size());
			for (String v : l)
				StubServer.writeS(out, v);
		});
	}
}
