package quasafen;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

/**
 * Stand-in for the document server, which cannot be had here. It speaks the protocol that the JV_*
 * classes write and read on a loopback port, one thread and one session per connection, and answers
 * from its base data (stubs/base.txt) and from what the calls stored in memory. Each area of
 * requests registers its handlers from a file of its own beside this dispatcher.
 * Run: see README.md (java -Dfile.encoding=ISO-8859-1 -cp TEST-CLASSPATH quasafen.StubServer PORT [BASE-FILE]).
 */
public class StubServer {

	/** One request: reads what the client wrote after the header and writes the whole reply. */
	interface Req {
		void run(Session s, DataInputStream in, DataOutputStream out) throws IOException;
	}

	/** A refused request: status (0 unless said), an optional int before the text, and the text. */
	static class Refus extends RuntimeException {
		final int status;
		final Integer avant;

		Refus(String message) {
			this(0, null, message);
		}

		Refus(int status, Integer avant, String message) {
			super(message);
			this.status = status;
			this.avant = avant;
		}
	}

	/** Requests whose reply starts with an int that the client ignores, before the status. */
	static final Set<Integer> INT_AVANT = Set.of(296, 310, 317, 318, 319, 320, 321, 322);

	final Map<Integer, Req> reqs = new HashMap<>();
	/** Base data: for each kind, its rows of fields, in file order. */
	final Map<String, List<String[]>> base = new LinkedHashMap<>();
	/** Summary-list profiles by code, in the layout that JV_StruListeResumee.writeStream sends. */
	final TreeMap<String, byte[]> profilsLR = new TreeMap<>();
	/** Documents by number, and the counters of (type, field). */
	final TreeMap<Integer, StubDocs.Doc> docs = new TreeMap<>();
	final Map<String, Integer> compteurs = new HashMap<>();
	/** The folder tree: the children of a document number, each with its attribute (JV_GestDossier.DOSSIER_*). */
	final Map<Integer, LinkedHashMap<Integer, Integer>> fils = new HashMap<>();
	/** Pages by document, page and sub-page. */
	final TreeMap<List<Integer>, StubPages.Page> pages = new TreeMap<>(
			Comparator.<List<Integer>>comparingInt(k -> k.get(0)).thenComparingInt(k -> k.get(1)).thenComparingInt(k -> k.get(2)));
	final ServerSocket serveur;
	final File stockage;
	int numSession;

	public StubServer(int port, File fichierBase) throws IOException {
		for (String ligne : Files.readAllLines(fichierBase.toPath(), StandardCharsets.ISO_8859_1)) {
			if (ligne.isBlank() || ligne.startsWith("#"))
				continue;
			String[] champs = ligne.split("\\|", -1);
			base.computeIfAbsent(champs[0], k -> new ArrayList<>()).add(Arrays.copyOfRange(champs, 1, champs.length));
		}
		for (String[] r : rows("lr"))
			profilsLR.put(r[0], StubSearch.profil(r));
		stockage = Files.createTempDirectory("stub-vulcain").toFile();
		StubLogin.enregistre(this);
		StubParams.enregistre(this);
		StubUsers.enregistre(this);
		StubDocs.enregistre(this);
		StubSearch.enregistre(this);
		StubFolders.enregistre(this);
		StubProfiles.enregistre(this);
		StubQuestions.enregistre(this);
		StubVocab.enregistre(this);
		StubPages.enregistre(this);
		StubFulltext.enregistre(this);
		StubThesaurus.enregistre(this);
		StubWorkflow.enregistre(this);
		StubExports.enregistre(this);
		StubPrint.enregistre(this);
		StubSql.enregistre(this, new File(fichierBase.getParentFile(), "base.sql"));
		serveur = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/base.txt"));
		System.out.println("stand-in server listening on " + s.getPort());
		s.ecoute();
	}

	public int getPort() {
		return serveur.getLocalPort();
	}

	/** Serves in a background thread, for tests. */
	public StubServer demarre() {
		Thread t = new Thread(this::ecoute);
		t.setDaemon(true);
		t.start();
		return this;
	}

	public void arrete() throws IOException {
		serveur.close();
	}

	void ecoute() {
		while (!serveur.isClosed()) {
			try {
				Socket sock = serveur.accept();
				Thread t = new Thread(() -> sert(sock));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	void sert(Socket sock) {
		Session s = null;
		try (sock) {
			s = new Session(this, new DataOutputStream(new BufferedOutputStream(sock.getOutputStream())));
			DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
			byte[] entete = new byte[52];
			while (true) {
				try {
					in.readFully(entete);
				} catch (EOFException fin) {
					return;
				}
				int code = ((entete[32] & 0xff) << 8) | (entete[33] & 0xff);
				Req r = reqs.get(code);
				DataOutputStream out = s.reponse();
				try {
					if (r == null)
						throw new Refus("requete " + code + " non geree");
					synchronized (this) {
						r.run(s, in, out);
					}
				} catch (Refus e) {
					// a handler reads its whole request before it refuses; what follows a request
					// code that has no handler is unknown, and dropped
					if (r == null) {
						try {
							Thread.sleep(5);
						} catch (InterruptedException i) {
							// go on
						}
						in.skip(in.available());
					}
					s.tampon.reset();
					if (INT_AVANT.contains(code))
						out.writeInt(0);
					out.writeInt(e.status);
					if (e.avant != null)
						out.writeInt(e.avant);
					writeS(out, e.getMessage());
				}
				s.envoie();
			}
		} catch (IOException e) {
			// connection lost
		} finally {
			// the session's locks go with its connection
			synchronized (this) {
				for (StubDocs.Doc d : docs.values())
					if (d.verrou == s)
						d.verrou = null;
			}
		}
	}

	/** The rows of a kind of the base data. */
	List<String[]> rows(String kind) {
		return base.computeIfAbsent(kind, k -> new ArrayList<>());
	}

	/** The row of a kind whose first field is the key (trimmed, case kept), or null. */
	String[] row(String kind, String key) {
		for (String[] r : rows(kind))
			if (r[0].equals(key.trim()))
				return r;
		return null;
	}

	String[] rowOrRefus(String kind, String key) {
		String[] r = row(kind, key);
		if (r == null)
			throw new Refus(kind + " inconnu : " + key.trim());
		return r;
	}

	/** The codes of the fields of a type, in the order of its rubtype rows. */
	List<String> rubsDuType(String type) {
		List<String> l = new ArrayList<>();
		for (String[] rt : rows("rubtype"))
			if (rt[0].equals(type))
				l.add(rt[1]);
		return l;
	}

	String config(String key) {
		return row("config", key)[1];
	}

	/** One connection: who logged in, its session number and folder, its blocks of answers. */
	static class Session {
		final StubServer serveur;
		final DataOutputStream socket;
		final ByteArrayOutputStream tampon = new ByteArrayOutputStream();
		String[] util;
		String[] appl;
		int numero;
		/** The answers of the session's searches: a block of answers is (address of its first, count). */
		final List<Integer> reponses = new ArrayList<>();
		/** Full-text answers by address, and the session's full-text engine. */
		final Map<Integer, StubFulltext.Occ> occurrences = new HashMap<>();
		StubFulltext.Moteur moteur = new StubFulltext.Moteur();
		/** The session's connection to the SQL database. */
		java.sql.Connection sql;

		Session(StubServer serveur, DataOutputStream socket) {
			this.serveur = serveur;
			this.socket = socket;
		}

		DataOutputStream reponse() {
			tampon.reset();
			return new DataOutputStream(tampon);
		}

		/** Sends what the reply holds so far; a request of several exchanges calls it between them. */
		void envoie() throws IOException {
			tampon.writeTo(socket);
			socket.flush();
			tampon.reset();
		}

		/** Keeps the documents as a new block of answers and gives the address of its first. */
		int ajouteBloc(List<Integer> nums) {
			reponses.addAll(nums);
			return reponses.size() - nums.size() + 1;
		}

		/** The document numbers of nb answers from address adr. */
		List<Integer> bloc(int adr, int nb) {
			if (adr < 1 || nb < 0 || adr - 1 + nb > reponses.size())
				throw new Refus("reponses inconnues : " + adr + " a " + (adr + nb - 1));
			return new ArrayList<>(reponses.subList(adr - 1, adr - 1 + nb));
		}

		private File dossier;

		/** The session's folder ($DIR_SESSION). */
		File dossier() throws IOException {
			if (dossier == null)
				dossier = Files.createTempDirectory(serveur.stockage.toPath(), "session").toFile();
			return dossier;
		}

		String[] util() {
			if (util == null)
				throw new Refus("aucun utilisateur connecte");
			return util;
		}

		/** The application the session logged in to. */
		String[] appl() {
			util();
			return appl;
		}
	}

	static String readS(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, StandardCharsets.ISO_8859_1);
	}

	static void writeS(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		out.writeInt(b.length);
		out.write(b);
	}

	/** The body of a length-framed request: an int L, then L bytes. */
	static DataInputStream corps(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new DataInputStream(new ByteArrayInputStream(b));
	}

	/** A JV_SokNetTabDword: a count and that many ints. */
	static List<Integer> readTab(DataInputStream in) throws IOException {
		List<Integer> l = new ArrayList<>();
		for (int i = in.readInt(); i > 0; i--)
			l.add(in.readInt());
		return l;
	}

	/** A fixed text field of n bytes as the client writes it: the text before the first NUL. */
	static String readT(DataInputStream in, int n) throws IOException {
		byte[] b = new byte[n];
		in.readFully(b);
		return texte(b, 0, n);
	}

	static String texte(byte[] b, int off, int n) {
		int fin = off;
		while (fin < off + n && b[fin] != 0)
			fin++;
		return new String(b, off, fin - off, StandardCharsets.ISO_8859_1).trim();
	}

	/** A fixed text field of n bytes, cut to n-1 chars so that the client finds a NUL. */
	static void writeT(DataOutputStream out, String s, int n) throws IOException {
		byte[] b = new byte[n];
		byte[] t = s.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(t, 0, b, 0, Math.min(t.length, n - 1));
		out.write(b);
	}
}
