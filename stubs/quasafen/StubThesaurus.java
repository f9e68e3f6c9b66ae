package quasafen;

import java.util.*;

/**
 * Stand-in requests of the thesaurus, from the base data: the descriptor of an entry term (249),
 * the children of a descriptor (246) and its paths to the top (247).
 */
class StubThesaurus {

	static void enregistre(StubServer srv) {
		srv.reqs.put(249, (s, in, out) -> {
			String type = StubServer.readS(in).trim();
			String terme = StubServer.readS(in).trim();
			// thes|thesaurus type|descriptor|parent descriptors|entry terms
			for (String[] t : srv.rows("thes"))
				if (t[0].equals(type) && (t[1].equalsIgnoreCase(terme) || Arrays.asList(t[3].toUpperCase().split(",")).contains(terme.toUpperCase()))) {
					out.writeInt(1);
					StubServer.writeS(out, t[1]);
					return;
				}
			throw new StubServer.Refus("terme inconnu du thesaurus " + type + " : " + terme);
		});
		srv.reqs.put(246, (s, in, out) -> {
			String type = StubServer.readS(in).trim();
			String pere = StubServer.readS(in).trim();
			int num = pere.isEmpty() ? 0 : numero(srv, type, pere);
			StringBuilder l = new StringBuilder();
			int n = 0;
			for (String[] t : srv.rows("thes"))
				if (t[0].equals(type) && Arrays.asList(t[2].split(",")).contains(pere)) {
					l.append(t[1]).append('\u0002').append(fils(srv, type, t[1]) ? "1" : "0").append('\u0002');
					n++;
				}
			out.writeInt(1);
			out.writeInt(num);
			out.writeInt(n);
			StubServer.writeS(out, l.toString());
		});
		srv.reqs.put(247, (s, in, out) -> {
			String type = StubServer.readS(in).trim();
			String desc = StubServer.readS(in).trim();
			int num = numero(srv, type, desc);
			List<String> chemins = new ArrayList<>();
			chemins(srv, type, desc, desc, chemins);
			out.writeInt(1);
			out.writeInt(num);
			out.writeInt(chemins.size());
			StubServer.writeS(out, String.join("\u0002", chemins));
		});
	}

	/** The position of a descriptor in the base data, or a refusal. */
	static int numero(StubServer srv, String type, String desc) {
		List<String[]> l = srv.rows("thes");
		for (int i = 0; i < l.size(); i++)
			if (l.get(i)[0].equals(type) && l.get(i)[1].equalsIgnoreCase(desc))
				return i + 1;
		throw new StubServer.Refus("descripteur inconnu du thesaurus " + type + " : " + desc);
	}

	static boolean fils(StubServer srv, String type, String desc) {
		for (String[] t : srv.rows("thes"))
			if (t[0].equals(type) && Arrays.asList(t[2].split(",")).contains(desc))
				return true;
		return false;
	}

	/** Every path from a descriptor up to a top descriptor, as "descriptor/parent/.../top". */
	static void chemins(StubServer srv, String type, String desc, String chemin, List<String> chemins) {
		String parents = srv.rows("thes").get(numero(srv, type, desc) - 1)[2];
		if (parents.isEmpty())
			chemins.add(chemin);
		else
			for (String p : parents.split(","))
				chemins(srv, type, p, chemin + "/" + p, chemins);
	}
}
