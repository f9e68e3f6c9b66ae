package quasafen;

/**
 * Stand-in requests of searches and of the blocks of answers they keep in the session: the
 * document numbers of a window of answers (295).
 */
class StubSearch {

	static void enregistre(StubServer srv) {
		srv.reqs.put(295, (s, in, out) -> {
			java.util.List<Integer> l = s.bloc(in.readInt(), in.readInt());
			out.writeInt(1);
			out.writeInt(l.size());
			for (int n : l)
				out.writeInt(n);
		});
	}
}
