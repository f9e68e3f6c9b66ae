package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

/**
 * Stand-in requests of full-text search: a term in the documents' field values and text pages
 * (317), the summary list of the answers (318), an answer's text with its occurrences (322), and
 * the full-text engine of the session (225, services 99 to 113).
 */
class StubFulltext {

	/** Where the words occur in an answer's text. */
	static class Occ {
		int doc, page, sp;
		String texte;
		final List<Integer> positions = new ArrayList<>();
	}

	/** The engine of a session: its settings, answers, expansions. */
	static class Moteur {
		byte[] param;
		int etat = 1;
		final List<Occ> reponses = new ArrayList<>();
		final Map<String, byte[][]> expansions = new LinkedHashMap<>();
	}

	static final int TAILLE_PARAM = 5092 + 50 * 128;

	static void enregistre(StubServer srv) {
		// saved questions of the engine: name to JV_StruQUESTBIBEXB
		TreeMap<String, byte[]> questions = new TreeMap<>();
		srv.reqs.put(317, (s, in, out) -> {
			DataInputStream c = StubServer.corps(in);
			String terme = StubServer.readS(c).trim();
			Set<String> types = new HashSet<>(), rubs = new HashSet<>();
			for (int i = c.readInt(); i > 0; i--)
				types.add(StubServer.readS(c).trim());
			for (int i = c.readInt(); i > 0; i--)
				rubs.add(StubServer.readS(c).trim());
			c.readInt();
			int max = c.readInt();
			List<Integer> nums = new ArrayList<>();
			for (StubDocs.Doc d : srv.docs.values()) {
				Occ o = cherche(srv, d, rubs, List.of(terme));
				if (o != null && (types.isEmpty() || types.contains(d.type)) && (max <= 0 || nums.size() < max)) {
					nums.add(d.num);
					s.occurrences.put(s.reponses.size() + nums.size(), o);
				}
			}
			out.writeInt(0);
			out.writeInt(1);
			out.writeInt(nums.isEmpty() ? 0 : s.ajouteBloc(nums));
			out.writeInt(nums.size());
		});
		srv.reqs.put(318, (s, in, out) -> {
			DataInputStream c = StubServer.corps(in);
			int adr = c.readInt(), nb = c.readInt(), offset = c.readInt(), voulu = c.readInt();
			String code = StubServer.readS(c).trim();
			byte[] lr = StubSearch.profil(srv, code);
			List<Integer> nums = s.bloc(adr, nb);
			List<Integer> adrs = new ArrayList<>();
			for (int i = offset; i < nums.size() && adrs.size() < voulu; i++)
				adrs.add(adr + i);
			out.writeInt(0);
			out.writeInt(1);
			StubServer.writeS(out, code);
			out.writeInt(adrs.size());
			for (int a : adrs) {
				Occ o = occ(s, a);
				out.writeInt(o.doc);
				out.writeShort(o.page);
				out.writeShort(o.sp);
				out.writeInt(score(o));
				out.writeInt(o.positions.size());
				StubServer.writeT(out, srv.docs.get(o.doc).type, 4);
			}
			for (int a : adrs) {
				Occ o = occ(s, a);
				StubServer.writeS(out, StubSearch.resume(lr, StubSearch.zones(srv, lr, srv.docs.get(o.doc))));
				StubServer.writeS(out, extrait(o));
			}
		});
		srv.reqs.put(322, (s, in, out) -> {
			DataInputStream c = StubServer.corps(in);
			Occ o = occ(s, c.readInt() + c.readInt());
			out.writeInt(0);
			out.writeInt(1);
			positions(out, o);
			out.writeInt(o.positions.size());
			StubServer.writeS(out, o.texte);
		});
		srv.reqs.put(225, (s, in, out) -> {
			Moteur m = s.moteur;
			int svc = in.readInt();
			switch (svc) {
			case 99:
				if (m.param == null)
					throw new StubServer.Refus("moteur non initialise");
				out.writeInt(1);
				out.write(m.param);
				return;
			case 100:
				m.param = new byte[TAILLE_PARAM];
				in.readFully(m.param);
				break;
			case 101:
				out.writeInt(1);
				out.writeInt(m.expansions.size());
				for (byte[][] e : m.expansions.values())
					out.write(e[0]);
				for (byte[][] e : m.expansions.values())
					for (int i = 1; i < e.length; i++)
						out.write(e[i]);
				return;
			case 102: {
				m.expansions.clear();
				int k = in.readInt();
				byte[][] experts = new byte[k][260];
				for (byte[] e : experts)
					in.readFully(e);
				for (byte[] e : experts) {
					byte[][] l = new byte[1 + ByteBuffer.wrap(e).getInt(0)][];
					l[0] = e;
					for (int i = 1; i < l.length; i++)
						in.readFully(l[i] = new byte[264]);
					m.expansions.put(StubServer.texte(e, 4, 256).toUpperCase(), l);
				}
				break;
			}
			case 103: {
				int premier = in.readInt(), nb = in.readInt(), tri = in.readInt(), croissant = in.readInt();
				List<Occ> l = new ArrayList<>(m.reponses);
				Comparator<Occ> ordre = Comparator.comparingInt(o -> tri == 8 ? o.positions.size() : score(o));
				l.sort(croissant == 1 ? ordre : ordre.reversed());
				l = l.subList(Math.min(Math.max(premier, 1) - 1, l.size()), Math.min(Math.max(premier, 1) - 1 + nb, l.size()));
				out.writeInt(1);
				out.writeInt(l.size());
				for (Occ o : l) {
					out.writeInt(o.doc);
					StubServer.writeT(out, srv.docs.get(o.doc).type, 4);
					out.writeInt(o.positions.size());
					for (int i = 0; i < 5; i++)
						out.writeInt(score(o));
				}
				for (Occ o : l)
					StubServer.writeS(out, extrait(o));
				return;
			}
			case 104: {
				if (m.param == null)
					throw new StubServer.Refus("moteur non initialise");
				ByteBuffer p = ByteBuffer.wrap(m.param);
				Set<String> libs = new HashSet<>();
				for (int i = 0; i < p.getInt(276); i++)
					libs.add(StubServer.texte(m.param, 280 + 96 * i, 64));
				List<String> mots = new ArrayList<>();
				for (String mot : StubServer.texte(m.param, 20, 256).split("\\s+"))
					if (!mot.isEmpty())
						mots.add(mot);
				m.reponses.clear();
				for (StubDocs.Doc d : srv.docs.values()) {
					Occ o = libs.contains(d.type) ? cherche(srv, d, Set.of(), mots, m) : null;
					if (o != null && (p.getInt(16) <= 0 || m.reponses.size() < p.getInt(16)))
						m.reponses.add(o);
				}
				m.etat = 3;
				break;
			}
			case 105:
				out.writeInt(1);
				out.writeInt(m.etat);
				out.writeInt(m.reponses.size());
				return;
			case 106:
				m.etat = 1;
				break;
			case 107: {
				List<Integer> nums = new ArrayList<>();
				for (Occ o : m.reponses)
					nums.add(o.doc);
				int adr = nums.isEmpty() ? 0 : s.ajouteBloc(nums);
				for (int i = 0; i < nums.size(); i++)
					s.occurrences.put(adr + i, m.reponses.get(i));
				out.writeInt(1);
				out.writeInt(adr);
				out.writeInt(nums.size());
				return;
			}
			case 108:
				s.moteur = new Moteur();
				break;
			case 109: {
				Occ o = reponse(m, in.readInt());
				out.writeInt(1);
				StubServer.writeS(out, o.texte);
				out.writeInt(o.positions.size());
				positions(out, o);
				out.writeInt(o.doc);
				out.writeInt(o.page);
				out.writeInt(o.sp);
				return;
			}
			case 110:
			case 111: {
				String lib = svc == 111 ? srv.rowOrRefus("type", StubServer.readS(in))[0] : null;
				List<String[]> l = new ArrayList<>();
				if (lib == null) {
					for (String[] t : srv.rows("type"))
						if (t[3].equals("1"))
							l.add(t);
				} else
					for (String r : srv.rubsDuType(lib))
						l.add(srv.row("rub", r));
				out.writeInt(1);
				out.writeInt(l.size());
				for (String[] r : l) {
					StubServer.writeT(out, r[0], 64);
					if (lib == null)
						StubServer.writeT(out, r[1], 32);
					else {
						out.writeInt(Integer.parseInt(r[3]));
						out.writeInt(r[7].equals("1") ? JV_StruFIELDEXB.USER_SEARCH : 0);
						out.writeInt(Integer.parseInt(r[2]));
					}
				}
				return;
			}
			case 112: {
				Occ o = reponse(m, in.readInt());
				StubPages.Page p = srv.pages.get(List.of(o.doc, o.page, o.sp));
				out.writeInt(1);
				out.writeInt(p == null ? 0 : 1);
				out.writeInt(o.doc);
				out.writeInt(o.page);
				out.writeInt(o.sp);
				StubServer.writeS(out, p == null ? "" : p.courante().toURI().toString());
				return;
			}
			case 113: {
				int type = in.readInt();
				if (type == 1) {
					int nb = in.readInt();
					String cle = StubServer.readS(in).trim();
					List<byte[]> l = new ArrayList<>(questions.tailMap(cle, true).values());
					out.writeInt(1);
					out.writeInt(Math.min(nb, l.size()));
					for (byte[] q : l.subList(0, Math.min(nb, l.size())))
						out.write(q);
					return;
				}
				if (type == 2 || type == 3) {
					byte[] q = new byte[64 + TAILLE_PARAM];
					in.readFully(q);
					String nom = StubServer.texte(q, 0, 64);
					if (type == 2)
						questions.put(nom, q);
					else if (questions.remove(nom) == null)
						throw new StubServer.Refus("question inconnue : " + nom);
				}
				break;
			}
			default:
				throw new StubServer.Refus("service 225 inconnu : " + svc);
			}
			out.writeInt(1);
		});
	}

	static Occ occ(StubServer.Session s, int adr) {
		Occ o = s.occurrences.get(adr);
		if (o == null)
			throw new StubServer.Refus("pas de reponse plein texte a l'adresse " + adr);
		return o;
	}

	static Occ reponse(Moteur m, int num) {
		if (num < 1 || num > m.reponses.size())
			throw new StubServer.Refus("reponse inconnue : " + num);
		return m.reponses.get(num - 1);
	}

	static Occ cherche(StubServer srv, StubDocs.Doc d, Set<String> rubs, List<String> mots) {
		return cherche(srv, d, rubs, mots, null);
	}

	/**
	 * The document's text (its fields, or those asked, then its text pages) and where each word,
	 * or one of its active expansions, occurs in it; null when a word occurs nowhere.
	 */
	static Occ cherche(StubServer srv, StubDocs.Doc d, Set<String> rubs, List<String> mots, Moteur m) {
		Occ o = new Occ();
		o.doc = d.num;
		StringBuilder t = new StringBuilder();
		for (Map.Entry<String, List<String>> e : d.valeurs.entrySet())
			if (rubs.isEmpty() || rubs.contains(e.getKey()))
				t.append(String.join(" ", e.getValue())).append('\n');
		try {
			for (StubPages.Page p : srv.pages.values())
				if (p.doc == d.num && p.nature == JV_Pages.NAT_TEXTE) {
					if (o.page == 0 && o.texte == null) {
						o.page = p.page;
						o.sp = p.sp;
					}
					t.append(new String(Files.readAllBytes(p.courante().toPath()), StandardCharsets.ISO_8859_1)).append('\n');
				}
		} catch (IOException e) {
			throw new StubServer.Refus(e.getMessage());
		}
		o.texte = t.toString();
		String haut = o.texte.toUpperCase();
		for (String mot : mots) {
			List<String> formes = new ArrayList<>(List.of(mot.toUpperCase()));
			if (m != null && m.expansions.containsKey(mot.toUpperCase())) {
				byte[][] e = m.expansions.get(mot.toUpperCase());
				for (int i = 1; i < e.length; i++)
					if (ByteBuffer.wrap(e[i]).getShort(260) != 0)
						formes.add(StubServer.texte(e[i], 0, 256).toUpperCase());
			}
			int avant = o.positions.size();
			for (String f : formes)
				for (int i = haut.indexOf(f); f.length() > 0 && i >= 0; i = haut.indexOf(f, i + 1))
					o.positions.add(i);
			if (o.positions.size() == avant)
				return null;
		}
		Collections.sort(o.positions);
		return o;
	}

	static int score(Occ o) {
		return Math.min(100, 10 * o.positions.size());
	}

	static void positions(DataOutputStream out, Occ o) throws IOException {
		out.writeInt(o.positions.size());
		for (int p : o.positions)
			out.writeInt(p);
	}

	/** The line of the text where the first occurrence lies. */
	static String extrait(Occ o) {
		int p = o.positions.isEmpty() ? 0 : o.positions.get(0);
		int debut = o.texte.lastIndexOf('\n', p - 1) + 1, fin = o.texte.indexOf('\n', p);
		return o.texte.substring(debut, fin < 0 ? o.texte.length() : fin);
	}
}
