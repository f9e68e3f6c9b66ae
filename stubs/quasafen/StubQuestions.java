/*
 * Keeps questions and their associations in two in-memory maps shared by the handlers of 321, 319
 * and 320. Questions are keyed by owner and name, so 321 lists the user's own questions, then the
 * public ones. Removing a question through 319 also drops its associations.
 */
package quasafen;

import java.io.DataInputStream;
import java.util.*;

/**
 * Stand-in requests of the question library: names (321), a question's clauses (319), its
 * associations (320); and the user's mailboxes (293).
 */
class StubQuestions {

	static void enregistre(StubServer srv) {
		// questions by owner ("" when public) and name: their JV_StruLOCUTION records
		Map<List<String>, List<byte[]>> questions = new TreeMap<>(Comparator.comparing(Object::toString));
		// associations of a question name: JV_StruQUEST records
		Map<String, List<byte[]>> assos = new HashMap<>();
		srv.reqs.put(321, (s, in, out) -> {
			out.writeInt(0);
			out.writeInt(1);
			for (String proprio : new String[] { s.util()[0], "" }) {
				List<String> noms = new ArrayList<>();
				for (List<String> k : questions.keySet())
					if (k.get(0).equals(proprio))
						noms.add(k.get(1));
				out.writeInt(noms.size());
				for (String n : noms)
					StubServer.writeS(out, n);
			}
		});
		srv.reqs.put(319, (s, in, out) -> {
			DataInputStream c = StubServer.corps(in);
			boolean pub = c.readInt() == 1;
			List<String> cle = List.of(pub ? "" : s.util()[0], StubServer.readS(c).trim());
			int svc = c.readInt();
			if (svc == 2)
				questions.put(cle, StubSearch.locutions(c, c.readInt()));
			else if (!questions.containsKey(cle))
				throw new StubServer.Refus("question inconnue : " + cle.get(1));
			out.writeInt(0);
			out.writeInt(1);
			if (svc == 1) {
				out.writeInt(questions.get(cle).size());
				for (byte[] l : questions.get(cle))
					out.write(l);
			} else if (svc == 3) {
				questions.remove(cle);
				// its associations go with it
				assos.remove(cle.get(1));
			}
		});
		srv.reqs.put(320, (s, in, out) -> {
			DataInputStream c = StubServer.corps(in);
			String nom = StubServer.readS(c).trim();
			int svc = c.readInt();
			if (!questions.containsKey(List.of("", nom)) && !questions.containsKey(List.of(s.util()[0], nom)))
				throw new StubServer.Refus("question inconnue : " + nom);
			List<byte[]> l = assos.computeIfAbsent(nom, k -> new ArrayList<>());
			out.writeInt(0);
			out.writeInt(1);
			if (svc == 1) {
				out.writeInt(l.size());
				for (byte[] q : l)
					out.write(q);
				return;
			}
			c.readInt();
			byte[] q = new byte[104];
			c.readFully(q);
			// the same owner (type and name) replaces or is removed
			l.removeIf(x -> Arrays.equals(x, 0, 50, q, 0, 50));
			if (svc == 2)
				l.add(q);
		});
		srv.reqs.put(293, (s, in, out) -> {
			// bal|user|open (0/1)|mailbox|label|library|summary profile
			List<String[]> l = new ArrayList<>();
			for (String[] b : srv.rows("bal"))
				if (b[0].equals(s.util()[0]))
					l.add(b);
			out.writeInt(1);
			out.writeInt(l.size());
			for (String[] b : l) {
				out.writeShort(Short.parseShort(b[1]));
				StubServer.writeT(out, b[2], 120);
				StubServer.writeT(out, b[3], 120);
				StubServer.writeT(out, b[4], 120);
				StubServer.writeT(out, b[5], 64);
			}
		});
	}
}
