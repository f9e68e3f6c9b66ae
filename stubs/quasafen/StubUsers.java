package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in requests of users, profiles and their links, passwords (267), profile names (262) and
 * closed lists (230).
 */
class StubUsers {

	/** Letters of a profile's rights, in the order of the flags of JV_StruPROFIL ('.' for none). */
	static final String DROITS_PROFIL = "ADFPEQJYLKRNIXMHO.SZ";

	static void enregistre(StubServer srv) {
		srv.reqs.put(267, StubUsers::gestion);
		srv.reqs.put(262, (s, in, out) -> {
			int type = in.readInt();
			in.readInt();
			Set<String> noms = new TreeSet<>();
			if (type == JV_ParamBase.PROFIL_UTI)
				for (String[] p : srv.rows("profil"))
					noms.add(p[0]);
			else
				for (String[] f : srv.rows("fiche"))
					if (!f[1].isEmpty())
						noms.add(f[1]);
			out.writeInt(1);
			out.writeInt(noms.size());
			if (!noms.isEmpty())
				StubServer.writeS(out, String.join("\u0002", noms));
		});
		srv.reqs.put(230, (s, in, out) -> {
			int svc = in.readInt();
			String rub = StubServer.readS(in).trim();
			// domaine|field|code|label
			List<String[]> domaine = srv.rows("domaine");
			if (svc == Vulcain.GET) {
				String dernier = StubServer.readS(in).trim();
				int nb = in.readInt();
				TreeMap<String, String> l = new TreeMap<>();
				for (String[] d : domaine)
					if (d[0].equals(rub))
						l.put(d[1], d[2]);
				out.writeInt(1);
				StubParams.codesLibelles(out, StubParams.page(l, dernier, nb));
				return;
			}
			String code = StubServer.readT(in, 120);
			String libelle = StubServer.readT(in, 120);
			if (!srv.rowOrRefus("rub", rub)[4].equals("1"))
				throw new StubServer.Refus("la rubrique " + rub + " n'a pas de liste fermee");
			boolean existait = domaine.removeIf(d -> d[0].equals(rub) && d[1].equals(code));
			if (svc == Vulcain.SET)
				domaine.add(new String[] { rub, code, libelle });
			else if (svc != Vulcain.DEL || !existait)
				throw new StubServer.Refus("code inconnu : " + code);
			out.writeInt(1);
		});
	}

	static void gestion(StubServer.Session s, DataInputStream in, DataOutputStream out) throws IOException {
		StubServer srv = s.serveur;
		int svc = in.readInt();
		List<String[]> utils = srv.rows("util");
		// profil|name|function|rights|service|index types|search types
		List<String[]> profils = srv.rows("profil");
		// lien|user|application|profile|default (0/1)
		List<String[]> liens = srv.rows("lien");
		String u, p;
		switch (svc) {
		case JV_ParamBase.UTIL_GET_UTIL:
			u = StubServer.readS(in);
			out.writeInt(1);
			out.writeInt(1);
			util(out, srv.rowOrRefus("util", u));
			return;
		case JV_ParamBase.UTIL_GET_ALL_UTIL:
			out.writeInt(1);
			out.writeInt(utils.size());
			for (String[] r : utils)
				util(out, r);
			return;
		case JV_ParamBase.UTIL_NEW_UTIL:
		case JV_ParamBase.UTIL_SET_UTIL: {
			byte[] rec = new byte[460];
			in.readFully(rec);
			String code = StubServer.texte(rec, 0, 48);
			String[] r = srv.row("util", code);
			if (svc == JV_ParamBase.UTIL_NEW_UTIL) {
				if (r != null)
					throw new StubServer.Refus("utilisateur existant : " + code);
				r = new String[] { code, "", "", "", "", "", srv.rows("appl").get(0)[0], "", "", "", "0", "0" };
				utils.add(r);
			} else if (r == null)
				throw new StubServer.Refus("utilisateur inconnu : " + code);
			String motPasse = StubServer.texte(rec, 96, 48);
			if (!motPasse.isEmpty())
				r[1] = motPasse;
			r[2] = StubServer.texte(rec, 48, 48);
			r[3] = StubServer.texte(rec, 212, 120);
			r[4] = StubServer.texte(rec, 332, 120);
			r[5] = StubServer.texte(rec, 152, 60);
			r[10] = String.valueOf(ByteBuffer.wrap(rec).getInt(452));
			r[11] = String.valueOf(ByteBuffer.wrap(rec).getInt(456));
			break;
		}
		case JV_ParamBase.UTIL_DEL_UTIL:
			u = srv.rowOrRefus("util", StubServer.readS(in))[0];
			utils.removeIf(r -> r[0].equals(u));
			liens.removeIf(li -> li[0].equals(u));
			break;
		case JV_ParamBase.UTIL_GET_PROFIL:
		case JV_ParamBase.UTIL_GET_ALL_PROFIL:
			List<String[]> l = svc == JV_ParamBase.UTIL_GET_ALL_PROFIL ? profils
					: List.<String[]>of(srv.rowOrRefus("profil", StubServer.readS(in)));
			out.writeInt(1);
			out.writeInt(l.size());
			profils(out, l);
			return;
		case JV_ParamBase.UTIL_SET_PROFIL:
			p = StubServer.readS(in).trim();
			if (srv.row("profil", p) == null)
				profils.add(new String[] { p, "", "", "", "", "" });
			break;
		case JV_ParamBase.UTIL_NEW_PROFIL: {
			// the first name PROFILn that no profile holds
			int n = profils.size() + 1;
			while (srv.row("profil", "PROFIL" + n) != null)
				n++;
			profils.add(new String[] { "PROFIL" + n, "", "", "", "", "" });
			break;
		}
		case JV_ParamBase.UTIL_DEL_PROFIL:
			p = StubServer.readS(in).trim();
			profils.remove(srv.rowOrRefus("profil", p));
			liens.removeIf(li -> li[2].equals(p));
			break;
		case JV_ParamBase.UTIL_GET_LIEN:
		case JV_ParamBase.UTIL_SET_LIEN:
			srv.rowOrRefus("util", StubServer.readS(in));
			break;
		case JV_ParamBase.UTIL_DEL_LIEN:
			u = StubServer.readS(in).trim();
			p = StubServer.readS(in).trim();
			if (!liens.removeIf(li -> li[0].equals(u) && li[2].equals(p)))
				throw new StubServer.Refus("lien inconnu : " + u + " " + p);
			break;
		case JV_ParamBase.UTIL_GET_ALL_LIEN:
		case JV_ParamBase.UTIL_GET_ALL_LIEN_UTIL:
		case JV_ParamBase.UTIL_GET_ALL_LIEN_APPLI: {
			String cle = svc == JV_ParamBase.UTIL_GET_ALL_LIEN_APPLI ? s.appl()[0] : StubServer.readS(in).trim();
			int col = svc == JV_ParamBase.UTIL_GET_ALL_LIEN ? 0 : svc == JV_ParamBase.UTIL_GET_ALL_LIEN_APPLI ? 1 : 2;
			List<String[]> trouves = new ArrayList<>();
			for (String[] li : liens)
				if (li[col].equals(cle))
					trouves.add(li);
			out.writeInt(1);
			out.writeInt(trouves.size());
			for (String[] li : trouves) {
				StubServer.writeT(out, li[0], 48);
				StubServer.writeT(out, li[1], 12);
				StubServer.writeT(out, li[2], 48);
				out.writeInt(Integer.parseInt(li[3]));
			}
			return;
		}
		case JV_ParamBase.UTIL_GET_LIEN_DEFAUT:
		case JV_ParamBase.UTIL_GET_LIEN_CONNECTE:
			u = svc == JV_ParamBase.UTIL_GET_LIEN_DEFAUT ? StubServer.readS(in).trim() : s.util()[0];
			out.writeInt(1);
			StubServer.writeS(out, profilDefaut(srv, u));
			return;
		case JV_ParamBase.UTIL_GET_ALL_UTILPROFIL: {
			List<String[]> us = new ArrayList<>(), ps = new ArrayList<>();
			for (String[] r : utils)
				for (String[] li : liens)
					if (li[0].equals(r[0]) && li[3].equals("1")) {
						us.add(r);
						ps.add(srv.row("profil", li[2]));
					}
			out.writeInt(1);
			out.writeInt(us.size());
			for (int i = 0; i < us.size(); i++) {
				util(out, us.get(i));
				profil(out, ps.get(i));
			}
			listesTypes(out, ps);
			return;
		}
		case JV_ParamBase.UTIL_ADD_LIEN:
		case JV_ParamBase.UTIL_SET_LIEN_DEFAUT:
			u = StubServer.readS(in).trim();
			p = StubServer.readS(in).trim();
			srv.rowOrRefus("util", u);
			srv.rowOrRefus("profil", p);
			String appl = s.appl()[0];
			String[] lien = null;
			for (String[] li : liens)
				if (li[0].equals(u) && li[2].equals(p))
					lien = li;
			if (lien == null)
				liens.add(lien = new String[] { u, appl, p, "0" });
			if (svc == JV_ParamBase.UTIL_SET_LIEN_DEFAUT) {
				for (String[] li : liens)
					if (li[0].equals(u))
						li[3] = "0";
				lien[3] = "1";
			}
			break;
		case JV_ParamBase.UTIL_ADM_MODPWD:
		case JV_ParamBase.UTIL_USR_MODPWD: {
			int variant = in.readInt();
			u = StubServer.readS(in);
			byte[] ancien = svc == JV_ParamBase.UTIL_USR_MODPWD ? bloc(in) : null;
			byte[] nouveau = bloc(in);
			String[] r = srv.rowOrRefus("util", u);
			s.util();
			if (ancien != null && !Arrays.equals(ancien, JV_Login.crypteMotPasse(r[1], r[0], variant)))
				throw new StubServer.Refus("ancien mot de passe incorrect");
			r[1] = decrypte(nouveau, r[0], variant);
			break;
		}
		default:
			throw new StubServer.Refus("service 267 inconnu : " + svc);
		}
		out.writeInt(1);
	}

	static String profilDefaut(StubServer srv, String u) {
		for (String[] li : srv.rows("lien"))
			if (li[0].equals(u) && li[3].equals("1"))
				return li[2];
		throw new StubServer.Refus("pas de profil par defaut pour " + u);
	}

	static byte[] bloc(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}

	/** Undoes JV_Login.crypteMotPasse: each 8-byte block with its row of the key table. */
	static String decrypte(byte[] crypte, String user, int variant) {
		byte[] u = user.trim().getBytes();
		byte[] clair = new byte[48];
		try {
			for (int b = 0; b < 6; b++) {
				byte[] cle = new byte[16];
				for (int i = 0; i < 16; i++) {
					int k = 16 * b + i;
					cle[i] = k % 2 == 1 ? u[((k - 1) / 2) % u.length] : (byte) (variant >> (8 * (3 - (k / 2) % 4)));
				}
				Cipher c = Cipher.getInstance("Blowfish/ECB/NoPadding");
				c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(cle, "Blowfish"));
				System.arraycopy(c.doFinal(crypte, 8 * b, 8), 0, clair, 8 * b, 8);
			}
		} catch (Exception e) {
			throw new StubServer.Refus("mot de passe illisible");
		}
		return StubServer.texte(clair, 0, 48);
	}

	/** JV_StruUTIL, without its password. */
	static void util(DataOutputStream out, String[] r) throws IOException {
		JV_StruUTIL u = new JV_StruUTIL(r[0], r[2], r[5], r[3], r[4]);
		u.setMotPasse("");
		u.setExpiration(Integer.parseInt(r[10]));
		u.setDesactivation(Integer.parseInt(r[11]));
		u.writeStream(out);
	}

	/** The profile list of JV_StruPROFIL.rempliStruProfil, after its count. */
	static void profils(DataOutputStream out, List<String[]> l) throws IOException {
		for (String[] p : l)
			profil(out, p);
		listesTypes(out, l);
	}

	static void listesTypes(DataOutputStream out, List<String[]> l) throws IOException {
		out.writeInt(l.size());
		for (String[] p : l)
			for (String types : new String[] { p[4], p[5] }) {
				String[] t = types.isEmpty() ? new String[0] : types.split(",");
				out.writeInt(t.length);
				for (String x : t)
					StubServer.writeS(out, x);
			}
	}

	/** JV_StruPROFIL (408 bytes). */
	static void profil(DataOutputStream out, String[] p) throws IOException {
		StubServer.writeT(out, p[0], 48);
		out.write(new byte[40 + 4 + 80]);
		for (char c : DROITS_PROFIL.toCharArray())
			out.writeShort(p[2].indexOf(c) >= 0 ? 1 : 0);
		StubServer.writeT(out, p[1], 24);
		StubServer.writeT(out, p[2], 24);
		out.write(new byte[26]);
		StubServer.writeT(out, p[3], 112);
		out.write(new byte[6]);
		out.writeInt(p[2].indexOf('A') >= 0 ? 1 : 0);
	}
}
