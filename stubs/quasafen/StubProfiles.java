package quasafen;

import java.nio.ByteBuffer;
import java.util.*;

/**
 * Stand-in requests of summary-list profiles: store, read back and delete (222), the public
 * configurations (237), and the default profile of a type, for everybody and for the user (236).
 */
class StubProfiles {

	static void enregistre(StubServer srv) {
		// default profile of a type: key "type" for everybody, "user/type" for one user
		Map<String, String> defauts = new HashMap<>();
		srv.reqs.put(222, (s, in, out) -> {
			int svc = in.readInt();
			if (svc == 101) {
				byte[] entete = new byte[126];
				in.readFully(entete);
				byte[] lr = Arrays.copyOf(entete, 126 + 132 * ByteBuffer.wrap(entete).getShort(64));
				in.readFully(lr, 126, lr.length - 126);
				if (StubServer.texte(lr, 68, 48).isEmpty())
					System.arraycopy(s.util()[0].getBytes(), 0, lr, 68, s.util()[0].length());
				srv.profilsLR.put(StubServer.texte(lr, 0, 64), lr);
				out.writeInt(1);
				return;
			}
			String code = StubServer.readS(in).trim();
			byte[] lr = srv.profilsLR.get(code);
			if (lr == null || svc != 100 && svc != 102)
				throw new StubServer.Refus("profil de liste resumee inconnu : " + code);
			out.writeInt(1);
			if (svc == 100)
				StubSearch.plr(out, lr);
			else {
				srv.profilsLR.remove(code);
				// the defaults that name it go with it
				defauts.values().removeIf(code::equals);
			}
		});
		srv.reqs.put(237, (s, in, out) -> {
			int max = in.readInt();
			StubServer.readS(in);
			List<byte[]> l = new ArrayList<>();
			for (byte[] lr : srv.profilsLR.values())
				if (lr[67] != 0 && l.size() < max)
					l.add(lr);
			out.writeInt(1);
			out.writeInt(l.size());
			for (byte[] lr : l) {
				String code = StubServer.texte(lr, 0, 64), type = StubServer.texte(lr, 116, 4);
				String[] t = srv.row("type", type);
				StubServer.writeT(out, code, 64);
				out.writeShort(1);
				StubServer.writeT(out, type, 4);
				StubServer.writeT(out, t == null ? "" : t[1], 48);
				out.writeShort(1);
				out.writeShort(code.equals(defauts.get(type)) ? 1 : 0);
			}
		});
		srv.reqs.put(236, (s, in, out) -> {
			int svc = in.readInt();
			// the client reads nothing after another service
			if (svc < JV_GestLRD.GET_CUSTOM_DEFAULT || svc > JV_GestLRD.DEL_DEFAULT)
				return;
			String type = StubServer.readS(in).trim();
			String profil = svc == JV_GestLRD.INIT_CUSTOM_DEFAULT ? StubServer.readS(in).trim() : null;
			String perso = s.util()[0] + "/" + type;
			switch (svc) {
			case JV_GestLRD.GET_CUSTOM_DEFAULT:
			case JV_GestLRD.GET_DEFAULT:
				profil = svc == JV_GestLRD.GET_DEFAULT ? defauts.get(type) : defauts.getOrDefault(perso, defauts.get(type));
				if (profil == null)
					throw new StubServer.Refus("pas de profil par defaut pour le type " + type);
				out.writeInt(1);
				StubServer.writeS(out, profil);
				return;
			case JV_GestLRD.INIT_CUSTOM_DEFAULT:
				if (!srv.profilsLR.containsKey(profil))
					throw new StubServer.Refus("profil de liste resumee inconnu : " + profil);
				defauts.put(perso, profil);
				break;
			case JV_GestLRD.INIT_DEFAULT:
				// everybody's default becomes the user's own
				if (!defauts.containsKey(perso))
					throw new StubServer.Refus("pas de profil personnel pour le type " + type);
				defauts.put(type, defauts.get(perso));
				break;
			default:
				defauts.remove(svc == JV_GestLRD.DEL_DEFAULT ? type : perso);
			}
			out.writeInt(1);
		});
	}
}
