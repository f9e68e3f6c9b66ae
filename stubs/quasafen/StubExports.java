package quasafen;

import java.io.DataInputStream;
import java.nio.file.Files;
import java.util.*;

/**
 * Stand-in requests of exports: spreadsheet files written with the separator given into the
 * session's folder (209), and XML files of documents sent back with the reply (310).
 */
class StubExports {

	static void enregistre(StubServer srv) {
		srv.reqs.put(209, (s, in, out) -> {
			int svc = in.readInt();
			List<Integer> nums = svc == 10 || svc == 21 ? StubServer.readTab(in) : null;
			int adr = nums == null ? in.readInt() : 0, nb = nums == null ? in.readInt() : 0;
			int pere = svc == 11 ? in.readInt() : 0;
			String sep = StubServer.readS(in);
			String profil = svc == 21 || svc == 22 ? StubServer.readS(in) : null;
			StringBuilder b = new StringBuilder();
			String nom = "$DIR_SESSION/fupa" + (char) (s.appl == null ? 0 : s.appl[2].charAt(0)) + "exl";
			try {
				if (nums == null)
					nums = pere > 0 ? new ArrayList<>(srv.fils.getOrDefault(pere, new LinkedHashMap<>()).keySet()) : s.bloc(adr, nb);
				if (profil != null) {
					byte[] lr = StubSearch.profil(srv, profil);
					List<String> titres = new ArrayList<>();
					for (int z = 0; z < java.nio.ByteBuffer.wrap(lr).getShort(64); z++)
						titres.add(StubServer.texte(lr, 126 + 132 * z + 4, 120));
					b.append(String.join(sep, titres)).append('\n');
					for (int n : nums)
						b.append(String.join(sep, StubSearch.zones(srv, lr, StubDocs.doc(s, n)))).append('\n');
					nom = "$DIR_SESSION/lr-" + profil.trim() + ".xls";
				} else
					for (int n : nums) {
						StubDocs.Doc d = StubDocs.doc(s, n);
						List<String> l = new ArrayList<>(List.of(String.valueOf(n), d.type));
						for (String r : srv.rubsDuType(d.type))
							l.add(d.valeur(r));
						b.append(String.join(sep, l)).append('\n');
					}
			} catch (StubServer.Refus e) {
				if (profil == null)
					throw e;
				// services 21 and 22 answer a file name before their status
				s.tampon.reset();
				StubServer.writeS(out, "");
				out.writeInt(0);
				StubServer.writeS(out, e.getMessage());
				return;
			}
			Files.write(StubPages.fichier(s, nom).toPath(), b.toString().getBytes());
			if (profil != null)
				StubServer.writeS(out, nom);
			out.writeInt(1);
		});
		srv.reqs.put(310, (s, in, out) -> {
			DataInputStream c = StubServer.corps(in);
			int svc = c.readInt();
			List<Integer> nums = svc == 0 ? s.bloc(c.readInt(), c.readInt()) : StubServer.readTab(c);
			String style = StubServer.readS(c).trim();
			c.readInt();
			int option = c.readInt();
			Map<String, List<String>> rubs = new HashMap<>();
			for (int t = c.readInt(); t > 0; t--) {
				String type = StubServer.readS(c).trim();
				List<String> l = new ArrayList<>();
				for (int m = c.readInt(); m > 0; m--)
					l.add(StubServer.readS(c).trim());
				rubs.put(type, l);
			}
			// one file per document, or a single one with EXP_XML_UNIQUE
			Map<String, StringBuilder> fichiers = new LinkedHashMap<>();
			for (int n : nums) {
				StubDocs.Doc d = StubDocs.doc(s, n);
				String nom = (option & JV_Export.EXP_XML_UNIQUE) != 0 ? "export.xml" : "document-" + n + ".xml";
				StringBuilder b = fichiers.computeIfAbsent(nom, k -> new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
						+ (style.isEmpty() ? "" : "<?xml-stylesheet type=\"text/xsl\" href=\"" + style + "\"?>\n") + "<export>\n"));
				b.append(" <document numero=\"").append(n).append("\" type=\"").append(d.type).append("\">\n");
				for (String r : rubs.getOrDefault(d.type, srv.rubsDuType(d.type)))
					for (String v : d.valeurs.getOrDefault(r, List.of()))
						b.append(StubPages.rubrique(r, v));
				b.append(" </document>\n");
			}
			out.writeInt(0);
			out.writeInt(1);
			out.writeInt(fichiers.size());
			for (String nom : fichiers.keySet())
				StubServer.writeS(out, nom);
			for (StringBuilder b : fichiers.values()) {
				byte[] octets = b.append("</export>\n").toString().getBytes();
				out.writeLong(octets.length);
				out.write(octets);
			}
		});
	}
}
