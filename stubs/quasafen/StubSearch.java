package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.*;

/**
 * Stand-in requests of searches, each keeping its answers as a block of the session: by clauses
 * (1024, 1027, 304), by key (1026), duplicates (287, 302), a window of answers (295), and the
 * summary lists of answers in a summary-list profile (223, 224, 1029).
 */
class StubSearch {

	static void enregistre(StubServer srv) {
		for (int code : new int[] { 1024, 1027 })
			srv.reqs.put(code, (s, in, out) -> {
				List<Integer> l = cherche(srv, locutions(in, in.readShort()));
				out.writeInt(1);
				out.writeInt(l.size());
				if (!l.isEmpty()) {
					out.writeInt(s.ajouteBloc(l));
					StubServer.writeS(out, "");
				}
			});
		srv.reqs.put(304, (s, in, out) -> {
			List<Integer> l = cherche(srv, locutions(in, in.readShort()));
			l = l.subList(0, Math.min(l.size(), in.readInt()));
			out.writeInt(1);
			out.writeInt(l.size());
			if (l.isEmpty())
				return;
			List<String> rubs = srv.rubsDuType(srv.docs.get(l.get(0)).type);
			out.writeInt(rubs.size());
			for (int n : l) {
				StringBuilder b = new StringBuilder().append(n).append('\u0002');
				for (String r : rubs)
					b.append(r).append('\u0002').append(srv.docs.get(n).valeur(r)).append('\u0002');
				StubServer.writeS(out, b.toString());
			}
		});
		srv.reqs.put(295, (s, in, out) -> {
			List<Integer> l = s.bloc(in.readInt(), in.readInt());
			out.writeInt(1);
			out.writeInt(l.size());
			for (int n : l)
				out.writeInt(n);
		});
		srv.reqs.put(1026, (s, in, out) -> {
			String type = StubServer.readS(in);
			String cle = StubServer.readS(in).trim();
			type = srv.rowOrRefus("type", type)[0];
			List<Integer> l = new ArrayList<>();
			for (StubDocs.Doc d : srv.docs.values())
				if (d.type.equals(type) && StubDocs.cle(srv, d).equalsIgnoreCase(cle))
					l.add(d.num);
			reponses(s, out, l, false);
		});
		srv.reqs.put(287, (s, in, out) -> {
			String type = StubServer.readS(in).trim();
			Map<String, String> cle = new LinkedHashMap<>();
			for (int i = in.readInt(); i > 0; i--)
				cle.put(StubServer.readS(in).trim(), StubServer.readS(in));
			rubsDuType(srv, type, cle.keySet());
			List<Integer> l = new ArrayList<>();
			for (StubDocs.Doc d : srv.docs.values())
				if (d.type.equals(type) && cle.entrySet().stream().allMatch(e -> d.valeur(e.getKey()).equalsIgnoreCase(e.getValue())))
					l.add(d.num);
			reponses(s, out, l.size() > 1 ? l : List.of(), true);
		});
		srv.reqs.put(302, (s, in, out) -> {
			List<byte[]> locs = locutions(in, in.readInt());
			String profil = StubServer.readS(in);
			int nbCol = in.readInt();
			if (locs.isEmpty())
				throw new StubServer.Refus("aucune locution");
			// the key: those of the first nbCol fields of the first clause's type marked 1 in the profile
			String type = StubServer.texte(locs.get(0), 12, 4);
			List<String> rubsLocs = new ArrayList<>();
			for (byte[] loc : locs)
				if (StubServer.texte(loc, 12, 4).equals(type) && !StubServer.texte(loc, 16, 4).isEmpty())
					rubsLocs.add(StubServer.texte(loc, 16, 4));
			List<String> rubs = rubsDuType(srv, type, rubsLocs);
			List<Integer> trouves = cherche(srv, locs);
			Map<String, List<Integer>> parCle = new TreeMap<>();
			for (int n : trouves) {
				StringBuilder k = new StringBuilder();
				for (int i = 0; i < Math.min(nbCol, rubs.size()); i++)
					if (i < profil.length() && profil.charAt(i) == '1')
						k.append(srv.docs.get(n).valeur(rubs.get(i)).toUpperCase()).append('\u0002');
				parCle.computeIfAbsent(k.toString(), x -> new ArrayList<>()).add(n);
			}
			List<Integer> l = new ArrayList<>();
			for (List<Integer> g : parCle.values())
				if (g.size() > 1)
					l.addAll(g);
			reponses(s, out, l, true);
		});
		srv.reqs.put(223, (s, in, out) -> {
			int adr = in.readInt(), nb = in.readInt(), voulu = in.readInt(), zone = in.readInt(), tri = in.readInt();
			String profil = StubServer.readS(in);
			listeResumee(srv, out, profil, s.bloc(adr, nb), voulu, zone, tri);
		});
		srv.reqs.put(224, (s, in, out) -> {
			List<Integer> l = StubServer.readTab(in);
			int voulu = in.readInt(), zone = in.readInt(), tri = in.readInt();
			String profil = StubServer.readS(in);
			for (int n : l)
				StubDocs.doc(s, n);
			listeResumee(srv, out, profil, l, voulu, zone, tri);
		});
		srv.reqs.put(1029, (s, in, out) -> {
			int pere = in.readInt(), voulu = in.readInt(), zone = in.readInt(), tri = in.readInt();
			String profil = StubServer.readS(in).trim();
			StubDocs.doc(s, pere);
			List<Integer> l = new ArrayList<>(srv.fils.getOrDefault(pere, new LinkedHashMap<>()).keySet());
			listeResumee(srv, out, profil, l, voulu, zone, tri);
			plr(out, srv.profilsLR.get(profil));
		});
	}

	/** The fields of a known type, or a refusal, as for a field given that the type does not hold. */
	static List<String> rubsDuType(StubServer srv, String type, Collection<String> rubs) {
		type = srv.rowOrRefus("type", type)[0];
		List<String> l = srv.rubsDuType(type);
		for (String r : rubs)
			if (!l.contains(r))
				throw new StubServer.Refus("rubrique " + r + " absente du type " + type);
		return l;
	}

	/** Keeps the answers as a block of the session and answers their count and first address, in that order or the other. */
	static void reponses(StubServer.Session s, DataOutputStream out, List<Integer> l, boolean adrDabord) throws IOException {
		int adr = l.isEmpty() ? 0 : s.ajouteBloc(l);
		out.writeInt(1);
		out.writeInt(adrDabord ? adr : l.size());
		out.writeInt(adrDabord ? l.size() : adr);
	}

	static List<byte[]> locutions(DataInputStream in, int n) throws IOException {
		List<byte[]> l = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			byte[] b = new byte[284];
			in.readFully(b);
			l.add(b);
		}
		return l;
	}

	/**
	 * The documents matching the clauses, in number order: each clause is joined to what comes
	 * before it by its link (OR, AND, EXCEPT), within the brackets it opens and closes.
	 */
	static List<Integer> cherche(StubServer srv, List<byte[]> locs) {
		Deque<Object[]> pile = new ArrayDeque<>();
		Set<Integer> acc = null;
		for (int i = 0; i < locs.size(); i++) {
			ByteBuffer b = ByteBuffer.wrap(locs.get(i));
			int lien = i == 0 ? 0 : b.getShort(0);
			for (int k = b.getShort(6); k > 0; k--) {
				pile.push(new Object[] { acc, lien });
				acc = null;
				lien = 0;
			}
			acc = joint(acc, lien, clause(srv, locs.get(i)));
			for (int k = b.getShort(8); k > 0 && !pile.isEmpty(); k--) {
				Object[] f = pile.pop();
				acc = joint((Set<Integer>) f[0], (Integer) f[1], acc);
			}
		}
		return acc == null ? new ArrayList<>() : new ArrayList<>(new TreeSet<>(acc));
	}

	static Set<Integer> joint(Set<Integer> a, int lien, Set<Integer> b) {
		if (a == null)
			return b;
		Set<Integer> r = new TreeSet<>(a);
		if (lien == JV_StruLOCUTION.RECH_MC_LIEN_ET)
			r.retainAll(b);
		else if (lien == JV_StruLOCUTION.RECH_MC_LIEN_SAUF)
			r.removeAll(b);
		else
			r.addAll(b);
		return r;
	}

	/** The documents of the clause's type (all types when none) whose field satisfies its operator. */
	static Set<Integer> clause(StubServer srv, byte[] loc) {
		String type = StubServer.texte(loc, 12, 4);
		String rub = StubServer.texte(loc, 16, 4);
		char op = (char) loc[20];
		String v1 = StubServer.texte(loc, 30, 120), v2 = StubServer.texte(loc, 150, 120);
		Set<Integer> r = new TreeSet<>();
		for (StubDocs.Doc d : srv.docs.values()) {
			if (!type.isEmpty() && !d.type.equals(type))
				continue;
			List<String> vals = rub.isEmpty() ? List.of() : d.valeurs.getOrDefault(rub, List.of());
			boolean ok;
			if (rub.isEmpty() || op == JV_StruLOCUTION.OP_NVIDE)
				ok = rub.isEmpty() || !vals.isEmpty();
			else if (op == JV_StruLOCUTION.OP_VIDE)
				ok = vals.isEmpty();
			else if (op == JV_StruLOCUTION.OP_DIFF)
				ok = vals.stream().noneMatch(v -> compare(v, v1) == 0);
			else
				ok = vals.stream().anyMatch(v -> verifie(op, v, v1, v2));
			if (ok)
				r.add(d.num);
		}
		return r;
	}

	static boolean verifie(char op, String v, String v1, String v2) {
		switch (op) {
		case JV_StruLOCUTION.OP_COMMENCE_PAR:
			return v.toUpperCase().startsWith(v1.toUpperCase());
		case JV_StruLOCUTION.OP_COMPRIS_ENTRE:
			return compare(v, v1) >= 0 && compare(v, v2) <= 0;
		case JV_StruLOCUTION.OP_INF_OU_EGAL:
			return compare(v, v1) <= 0;
		case JV_StruLOCUTION.OP_SUP_OU_EGAL:
			return compare(v, v1) >= 0;
		case JV_StruLOCUTION.OP_INF:
			return compare(v, v1) < 0;
		case JV_StruLOCUTION.OP_SUP:
			return compare(v, v1) > 0;
		case JV_StruLOCUTION.OP_RESPECT_FMT:
			// the format: ? stands for one char, * for any chars
			return v.toUpperCase().matches(v1.toUpperCase().replaceAll("[^?*]+", "\\\\Q$0\\\\E").replace("?", ".").replace("*", ".*"));
		case JV_StruLOCUTION.OP_A_COTE_DE:
			return v.toUpperCase().contains(v1.toUpperCase());
		default:
			return compare(v, v1) == 0;
		}
	}

	/** Compares as numbers, as dd/MM/yyyy dates, or as text ignoring case. */
	static int compare(String a, String b) {
		try {
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (NumberFormatException e) {
			if (a.matches("\\d\\d/\\d\\d/\\d{4}") && b.matches("\\d\\d/\\d\\d/\\d{4}"))
				return date(a).compareTo(date(b));
			return a.compareToIgnoreCase(b);
		}
	}

	static String date(String d) {
		return d.substring(6) + d.substring(3, 5) + d.substring(0, 2);
	}

	/** The reply of 223, 224 and 1029: one summary line per answer, sorted on a zone. */
	static void listeResumee(StubServer srv, DataOutputStream out, String code, List<Integer> nums, int voulu, int zone,
			int tri) throws IOException {
		byte[] lr = profil(srv, code);
		int nbZones = ByteBuffer.wrap(lr).getShort(64);
		List<List<String>> lignes = new ArrayList<>();
		for (int n : nums) {
			List<String> l = zones(srv, lr, srv.docs.get(n));
			l.add(String.valueOf(n));
			lignes.add(l);
		}
		if (zone >= 1 && zone <= nbZones) {
			Comparator<List<String>> c = (x, y) -> compare(x.get(zone - 1), y.get(zone - 1));
			lignes.sort(tri == JV_ConsultReponse.DECROISSANT ? c.reversed() : c);
		}
		lignes = lignes.subList(0, Math.min(voulu, lignes.size()));
		out.writeInt(1);
		StubServer.writeS(out, code.trim());
		out.writeInt(lignes.size());
		for (List<String> l : lignes) {
			StubDocs.Doc d = srv.docs.get(Integer.parseInt(l.get(nbZones)));
			out.writeInt(d.num);
			StubServer.writeT(out, d.type, 4);
			StubServer.writeT(out, srv.row("type", d.type)[2].equals("1") ? StubDocs.titre(srv, d) : "", 120);
		}
		for (List<String> l : lignes)
			StubServer.writeS(out, resume(lr, l));
	}

	static byte[] profil(StubServer srv, String code) {
		byte[] lr = srv.profilsLR.get(code.trim());
		if (lr == null)
			throw new StubServer.Refus("profil de liste resumee inconnu : " + code.trim());
		return lr;
	}

	/** The value of each zone of a summary-list profile for a document. */
	static List<String> zones(StubServer srv, byte[] lr, StubDocs.Doc d) {
		ByteBuffer b = ByteBuffer.wrap(lr);
		List<String> l = new ArrayList<>();
		for (int z = 0; z < b.getShort(64); z++) {
			int off = 126 + 132 * z;
			String rub = StubServer.texte(lr, off + 126, 4);
			switch (b.getShort(off)) {
			case JV_StruZoneListeRes.ZONE_RUB: l.add(d.valeur(rub)); break;
			case JV_StruZoneListeRes.ZONE_TYPE: l.add(d.type); break;
			case JV_StruZoneListeRes.ZONE_LIBTYPE: l.add(srv.row("type", d.type)[1]); break;
			case JV_StruZoneListeRes.ZONE_NUMDOC: l.add(String.valueOf(d.num)); break;
			case JV_StruZoneListeRes.ZONE_CONF: l.add(String.valueOf(d.nivConf)); break;
			case JV_StruZoneListeRes.ZONE_CLOI: l.add(d.cloison); break;
			default: l.add("");
			}
		}
		return l;
	}

	/** A summary line: each zone's value cut or padded to the zone's width. */
	static String resume(byte[] lr, List<String> zones) {
		StringBuilder r = new StringBuilder();
		for (int z = 0; z < ByteBuffer.wrap(lr).getShort(64); z++) {
			int larg = ByteBuffer.wrap(lr).getShort(126 + 132 * z + 124);
			r.append(String.format("%-" + larg + "." + larg + "s", zones.get(z)));
		}
		return r.toString();
	}

	/** A profile in the PLR layout that 222 and 1029 answer, from the layout that PosPutLRD sends. */
	static void plr(DataOutputStream out, byte[] lr) throws IOException {
		ByteBuffer b = ByteBuffer.wrap(lr);
		int nbZones = b.getShort(64);
		out.writeShort(b.getShort(66));
		out.writeShort(nbZones);
		StubServer.writeT(out, StubServer.texte(lr, 68, 48), 48);
		StubServer.writeT(out, StubServer.texte(lr, 116, 4), 4);
		out.writeShort(b.getShort(120));
		out.writeShort(0);
		for (int z = 0; z < nbZones; z++) {
			int off = 126 + 132 * z;
			out.writeShort(b.getShort(off));
			out.writeShort(b.getShort(off + 124));
			out.write(lr, off + 126, 4);
			StubServer.writeT(out, StubServer.texte(lr, off + 4, 120), 120);
			out.writeShort(b.getShort(off + 130));
			out.writeShort(b.getShort(off + 2));
		}
	}

	/** The normal layout of a profile of the base data: lr|code|shared|user|type|zones (type,width,field,title;...). */
	static byte[] profil(String[] r) {
		String[] zones = r[4].split(";");
		ByteBuffer b = ByteBuffer.allocate(126 + 132 * zones.length);
		b.put(Arrays.copyOf(r[0].getBytes(), 64)).putShort((short) zones.length).putShort(Short.parseShort(r[1]));
		b.put(Arrays.copyOf(r[2].getBytes(), 48)).put(Arrays.copyOf(r[3].getBytes(), 4)).putShort((short) 0).putInt(0);
		for (String z : zones) {
			String[] f = z.split(",", -1);
			b.putShort(Short.parseShort(f[0])).putShort(JV_StruListeResumee.GAUCHE);
			b.put(Arrays.copyOf(f[3].getBytes(), 120)).putShort(Short.parseShort(f[1]));
			b.put(Arrays.copyOf(f[2].getBytes(), 4)).putShort((short) 0);
		}
		return b.array();
	}
}
