package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Stand-in requests of the session: log in (1001) and out (1002), timeout (300), application (226).
 */
class StubLogin {

	/** Letters of a user's rights, in the order of the flags of JV_StruAPPL_CONNECTE. */
	static final String DROITS_DEBUT = "TANIXMOH";
	static final String DROITS_FIN = "DFPEQJYLKRSZ";

	static void enregistre(StubServer srv) {
		srv.reqs.put(1001, StubLogin::login);
		srv.reqs.put(1002, (s, in, out) -> {
			in.readInt();
			s.util();
			s.util = null;
			out.writeInt(1);
		});
		srv.reqs.put(300, (s, in, out) -> {
			in.readInt();
			out.writeInt(Integer.parseInt(srv.config("timeout")));
		});
		srv.reqs.put(226, (s, in, out) -> {
			s.util();
			out.writeInt(1);
			StubServer.writeT(out, s.appl[0], 12);
			StubServer.writeT(out, s.appl[1], 48);
			out.writeByte(s.appl[2].charAt(0));
			out.writeByte(0);
		});
	}

	/** Checks the password by encrypting the stored one with the variant the client chose. */
	static void login(StubServer.Session s, DataInputStream in, DataOutputStream out) throws IOException {
		byte[] rec = new byte[288];
		in.readFully(rec);
		in.readInt();
		String code = StubServer.texte(rec, 64, 48);
		String appl = StubServer.texte(rec, 32, 32);
		int variant = ByteBuffer.wrap(rec, 264, 4).getInt();
		// util: code|password|name|unit|organisation|email|application|service|function|rights|expiration|deactivation
		String[] u = s.serveur.row("util", code);
		if (u == null || !Arrays.equals(JV_Login.crypteMotPasse(u[1], code, variant), Arrays.copyOfRange(rec, 112, 160)))
			throw new StubServer.Refus("utilisateur ou mot de passe incorrect");
		// appl: code|label|id letter
		String[] a = s.serveur.rowOrRefus("appl", appl.isEmpty() ? u[6] : appl);
		// a new password, once the old one is checked, becomes the user's
		String nouveau = StubUsers.decrypte(Arrays.copyOfRange(rec, 160, 208), code, variant);
		if (!nouveau.isEmpty())
			u[1] = nouveau;
		s.util = u;
		s.appl = a;
		s.numero = ++s.serveur.numSession;
		String droits = u[9];
		out.writeInt(1);
		out.writeShort(1);
		for (char c : DROITS_DEBUT.toCharArray())
			out.writeShort(droits.indexOf(c) >= 0 ? 1 : 0);
		out.writeShort(0);
		out.writeInt(s.numero);
		out.write(new byte[2 + 2 + 2 + 40]);
		StubServer.writeT(out, u[2], 48);
		StubServer.writeT(out, u[3], 120);
		StubServer.writeT(out, u[4], 120);
		StubServer.writeT(out, a[0], 12);
		out.writeByte(a[2].charAt(0));
		out.writeByte(0);
		out.write(new byte[80]);
		StubServer.writeT(out, u[7], 112);
		StubServer.writeT(out, u[8], 24);
		StubServer.writeT(out, droits, 24);
		for (char c : DROITS_FIN.toCharArray())
			out.writeShort(droits.indexOf(c) >= 0 ? 1 : 0);
		out.writeInt(droits.indexOf('A') >= 0 ? 1 : 0);
		out.write(new byte[4]);
	}
}
