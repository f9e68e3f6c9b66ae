package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.*;

/**
 * Stand-in requests of the parameters: reference lists (121, 123), fields (227), types (228),
 * fields of a type (229), separators (6), XML settings (201), associations (270), natures (261),
 * form layouts (240) and hierarchical lists (263).
 */
class StubParams {

	/** Hierarchical lists: code to label; their elements: code, path and profile to value. */
	final TreeMap<String, String> listesHier = new TreeMap<>();
	final Map<List<String>, String> elementsHier = new HashMap<>();
	final StubServer srv;

	StubParams(StubServer srv) {
		this.srv = srv;
	}

	static void enregistre(StubServer srv) {
		StubParams p = new StubParams(srv);
		srv.reqs.put(121, p::liste);
		srv.reqs.put(123, (s, in, out) -> {
			int svc = in.readInt();
			String type = StubServer.readS(in).trim();
			List<String[]> l = new ArrayList<>();
			for (String[] r : p.rubsDuType(type))
				if (svc == 25 || r[7].equals("1"))
					l.add(new String[] { r[0], r[1] });
			out.writeInt(1);
			codesLibelles(out, l);
		});
		srv.reqs.put(227, (s, in, out) -> {
			in.readInt();
			String code = StubServer.readS(in).trim();
			List<String[]> l = new ArrayList<>();
			for (String[] r : srv.rows("rub"))
				if (code.isEmpty() || r[0].equals(code))
					l.add(r);
			out.writeInt(1);
			out.writeInt(l.size());
			for (String[] r : l)
				infoRub(out, r);
		});
		srv.reqs.put(228, (s, in, out) -> {
			in.readInt();
			StubServer.readS(in);
			out.writeInt(1);
			out.writeInt(srv.rows("type").size());
			for (String[] t : srv.rows("type"))
				p.infoType(out, t);
		});
		srv.reqs.put(229, (s, in, out) -> {
			in.readInt();
			String type = StubServer.readS(in).trim();
			srv.rowOrRefus("type", type);
			out.writeInt(1);
			List<String[]> l = p.rubsDuType(type);
			out.writeInt(l.size());
			for (String[] r : l)
				p.infoRubInType(out, type, r);
		});
		srv.reqs.put(6, (s, in, out) -> {
			in.readInt();
			// separateur|field|count|own (0/1)|separators
			String[] r = srv.rowOrRefus("separateur", StubServer.readS(in));
			out.writeInt(1);
			StubServer.writeT(out, r[0], 4);
			out.writeShort(Short.parseShort(r[1]));
			out.writeShort(Short.parseShort(r[2]));
			StubServer.writeT(out, r[3], 128);
		});
		srv.reqs.put(201, (s, in, out) -> {
			// paramxml|type|name field|treatment field|dtd field
			out.writeInt(1);
			for (String f : srv.rows("paramxml").get(0))
				StubServer.writeT(out, f, 4);
		});
		srv.reqs.put(270, (s, in, out) -> {
			in.readInt();
			String cle = StubServer.readS(in).trim();
			// asso|key (type and field)|target field|initial field
			List<String[]> l = new ArrayList<>();
			for (String[] r : srv.rows("asso"))
				if (r[0].equals(cle))
					l.add(r);
			out.writeInt(1);
			out.writeInt(l.size());
			for (String[] r : l) {
				StubServer.writeT(out, r[0], 8);
				StubServer.writeT(out, r[1], 4);
				StubServer.writeT(out, r[2], 4);
			}
		});
		srv.reqs.put(261, (s, in, out) -> {
			in.readInt();
			// nature|code|label|file type|extension|format command|unformat command|mime|charset
			String[] r = srv.rowOrRefus("nature", StubServer.readS(in));
			out.writeInt(1);
			StubServer.writeT(out, r[0], 4);
			StubServer.writeT(out, r[1], 48);
			out.writeShort(Short.parseShort(r[2]));
			out.writeShort(r[4].isEmpty() ? 0 : 1);
			StubServer.writeT(out, r[3], 48);
			StubServer.writeT(out, r[4], 32);
			StubServer.writeT(out, r[5], 32);
			StubServer.writeT(out, r[6], 48);
			StubServer.writeT(out, r[7], 48);
		});
		srv.reqs.put(240, (s, in, out) -> {
			in.readInt();
			String type = StubServer.readS(in).trim();
			String profil = in.readInt() == 1 ? StubServer.readS(in).trim() : "";
			// fiche|type|profile (empty: every profile)|page|value type|x|y|dx|dy|style|background|text colour|label
			List<String[]> l = new ArrayList<>();
			for (String[] r : srv.rows("fiche"))
				if (r[0].equals(type) && (r[1].isEmpty() || r[1].equals(profil)))
					l.add(r);
			out.writeInt(1);
			out.writeInt(l.size());
			for (String[] r : l) {
				for (int i = 2; i < 8; i++)
					out.writeShort(Short.parseShort(r[i]));
				for (int i = 8; i < 11; i++)
					out.writeInt(Integer.parseInt(r[i]));
				StubServer.writeT(out, r[11], 48);
			}
		});
		srv.reqs.put(263, p::listeHier);
	}

	/** 121: at most 100 pairs of a list, strictly after the key, in code order. */
	void liste(StubServer.Session s, DataInputStream in, DataOutputStream out) throws IOException {
		int svc = in.readInt();
		int nb = in.readInt();
		String cle = StubServer.readS(in).trim();
		TreeMap<String, String> l = new TreeMap<>();
		switch (svc) {
		case 1:
			for (String[] r : srv.rows("appl"))
				l.put(r[0], r[1]);
			break;
		case 5:
			for (String[] r : srv.rows("nature"))
				l.put(r[0], r[1]);
			break;
		case 7: case 8: case 18: case 19: case 24:
			// type|code|label|folder|full-text|keywords|key fields|background
			for (String[] t : srv.rows("type"))
				if (svc == 7 || (svc == 8 && t[4].equals("1")) || (svc == 18 && t[2].equals("0"))
						|| (svc == 19 && t[2].equals("1")) || (svc == 24 && t[3].equals("1")))
					l.put(t[0], t[1]);
			break;
		case 16:
			for (String[] r : srv.rows("rub"))
				if (r[7].equals("1"))
					l.put(r[0], r[1]);
			break;
		case 20: case 21:
			for (Map.Entry<String, byte[]> e : srv.profilsLR.entrySet()) {
				byte[] lr = e.getValue();
				boolean partage = lr[67] != 0;
				if (svc == 20 ? partage : !partage && StubServer.texte(lr, 68, 48).equals(s.util()[0]))
					l.put(e.getKey(), e.getKey());
			}
			break;
		case 26:
			l.putAll(listesHier);
			break;
		case 30:
			for (String[] r : srv.rows("util"))
				l.put(r[0], r[2]);
			break;
		default:
			// liste|service|code|label: services 3, workstations 4, supports 6, page backgrounds 14,
			// confidentiality levels 15
			for (String[] r : srv.rows("liste"))
				if (r[0].equals(String.valueOf(svc)))
					l.put(r[1], r[2]);
		}
		out.writeInt(1);
		codesLibelles(out, page(l, cle, nb));
	}

	/** At most nb (code, label) pairs strictly after the key, in code order. */
	static List<String[]> page(TreeMap<String, String> l, String cle, int nb) {
		List<String[]> page = new ArrayList<>();
		for (Map.Entry<String, String> e : l.tailMap(cle, false).entrySet())
			if (page.size() < nb)
				page.add(new String[] { e.getKey(), e.getValue() });
		return page;
	}

	static void codesLibelles(DataOutputStream out, List<String[]> l) throws IOException {
		out.writeInt(l.size());
		for (String[] r : l)
			new JV_StruCodeLibelle(r[0], r[1]).writeStream(out);
	}

	/** The field rows of a type, in the order of its rubtype rows. */
	List<String[]> rubsDuType(String type) {
		List<String[]> l = new ArrayList<>();
		for (String rub : srv.rubsDuType(type))
			l.add(srv.row("rub", rub));
		return l;
	}

	/** JV_StruINFORUB as its readStream reads it (76 bytes). */
	static void infoRub(DataOutputStream out, String[] r) throws IOException {
		// rub|code|label|type|length|closed list (0/1)|thesaurus code|counter (0/1)|searchable (0/1)
		StubServer.writeT(out, r[0], 4);
		StubServer.writeT(out, r[1], 48);
		out.writeShort(0);
		out.writeShort(Short.parseShort(r[2]));
		out.writeShort(Short.parseShort(r[3]));
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(Short.parseShort(r[4]));
		out.writeShort(r[5].isEmpty() ? 0 : 1);
		StubServer.writeT(out, r[5], 4);
		out.writeShort(Short.parseShort(r[4]));
		out.writeInt(0);
	}

	/** JV_StruINFOTYPE as its readStream reads it (852 bytes). */
	void infoType(DataOutputStream out, String[] t) throws IOException {
		String[] cles = t[5].isEmpty() ? new String[0] : t[5].split(",");
		StubServer.writeT(out, t[0], 4);
		StubServer.writeT(out, t[1], 48);
		out.writeShort(0);
		out.writeShort(cles.length > 0 ? 1 : 0);
		// the form, XML and thesaurus flags: the type has rows of that kind in the base data
		out.writeShort(srv.row("thes", t[0]) != null ? 1 : 0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(cles.length);
		// JV_StruKEYH: each array over the 20 zones
		for (int i = 0; i < 20; i++)
			out.writeShort(i < cles.length ? Short.parseShort(srv.row("rub", cles[i])[3]) : 0);
		for (int i = 0; i < 20; i++)
			StubServer.writeT(out, i < cles.length ? srv.row("rub", cles[i])[1] : "", 12);
		for (int i = 0; i < 20; i++)
			out.writeShort(i < cles.length ? 1 : 0);
		out.write(new byte[40]);
		for (int i = 0; i < 20; i++)
			StubServer.writeT(out, i < cles.length ? cles[i] : "", 4);
		out.writeShort(0);
		out.writeShort(0);
		for (int i = 0; i < 20; i++)
			out.writeShort(i < cles.length ? i + 1 : 0);
		out.write(new byte[6]);
		out.writeShort(srv.row("fiche", t[0]) != null ? 1 : 0);
		StubServer.writeT(out, t[6], 9);
		out.writeByte('/');
		out.writeShort(srv.row("paramxml", t[0]) != null ? 1 : 0);
		out.write(new byte[14]);
		out.writeShort(Short.parseShort(t[2]));
		out.write(new byte[20]);
		StubServer.writeT(out, "", 52);
		out.writeShort(Short.parseShort(t[3]));
		out.write(new byte[852 - 658]);
	}

	/** JV_StruINFORUBINTYPE (282 bytes). */
	void infoRubInType(DataOutputStream out, String type, String[] r) throws IOException {
		// rubtype|type|field|mandatory (0/1)|default|linked type|linked field
		String[] rt = null;
		for (String[] x : srv.rows("rubtype"))
			if (x[0].equals(type) && x[1].equals(r[0]))
				rt = x;
		StubServer.writeT(out, r[0], 4);
		StubServer.writeT(out, r[1], 48);
		out.writeShort(Short.parseShort(rt[2]));
		out.writeShort(1);
		out.writeShort(0);
		out.writeShort(rt[3].isEmpty() ? 0 : 1);
		StubServer.writeT(out, rt[3], 120);
		out.write(new byte[44]);
		out.writeShort(0);
		out.writeShort(1);
		out.write(new byte[6]);
		out.writeShort(Short.parseShort(r[3]));
		out.write(new byte[4]);
		StubServer.writeT(out, rt[4], 4);
		out.write(new byte[12]);
		StubServer.writeT(out, rt[5], 4);
		out.write(new byte[22]);
	}

	/** 263: create and delete a list, set, get, delete and modify an element. */
	void listeHier(StubServer.Session s, DataInputStream in, DataOutputStream out) throws IOException {
		int svc = in.readInt();
		String code = StubServer.readS(in).trim();
		String valeur = null;
		if (svc == JV_GestListeHier.POS_CREATE) {
			listesHier.put(code, StubServer.readS(in));
			out.writeInt(1);
			return;
		}
		boolean element = svc >= JV_GestListeHier.POS_SET_ELM && svc <= JV_GestListeHier.POS_MODIF_ELM;
		List<String> cle = element ? List.of(code, StubServer.readS(in), StubServer.readS(in)) : null;
		if (element && svc != JV_GestListeHier.POS_GET_ELM)
			valeur = StubServer.readS(in);
		if (!listesHier.containsKey(code))
			throw new StubServer.Refus("liste hierarchique inconnue : " + code);
		if (svc == JV_GestListeHier.POS_DELETE) {
			listesHier.remove(code);
			elementsHier.keySet().removeIf(k -> k.get(0).equals(code));
		} else if (element) {
			if (svc != JV_GestListeHier.POS_SET_ELM && !elementsHier.containsKey(cle))
				throw new StubServer.Refus("element inconnu : " + cle.get(1));
			if (svc == JV_GestListeHier.POS_DEL_ELM)
				elementsHier.remove(cle);
			else if (valeur != null)
				elementsHier.put(cle, valeur);
			else
				valeur = elementsHier.get(cle);
		}
		out.writeInt(1);
		if (svc == JV_GestListeHier.POS_GET_ELM)
			StubServer.writeS(out, valeur);
	}
}
