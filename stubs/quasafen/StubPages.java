package quasafen;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.*;

/**
 * Stand-in requests of pages: each page of a document is a file of the server's storage folder,
 * with its earlier versions (269, 265, 296, 242, 199); file transfer to and from the session's
 * folder (243); treatments (200) and annotations (244); external notes (306, 292).
 */
class StubPages {

	/** A page: what JV_StruINFOMAJPAGE told, its versions' files (the last is the current one). */
	static class Page {
		int doc, page, sp;
		short nature;
		String extension;
		final List<File> versions = new ArrayList<>();
		File annotation;
		final TreeMap<Integer, JV_StruNOTEEXTERNE> notes = new TreeMap<>();

		/** The file of the current version. */
		File courante() {
			return versions.get(versions.size() - 1);
		}
	}

	static void enregistre(StubServer srv) {
		srv.reqs.put(269, (s, in, out) -> {
			int action = in.readInt();
			byte[] contenu = null;
			if (action == JV_Pages.AJOUTE || action == JV_Pages.REMPLACE) {
				contenu = new byte[(int) in.readLong()];
				in.readFully(contenu);
				out.writeInt(1);
				s.envoie();
			}
			int typeNum = in.readInt(), doc = in.readInt(), page = in.readInt(), sp = in.readInt();
			short nature = contenu != null ? in.readShort() : 0;
			String extension = contenu != null ? StubServer.readT(in, 8) : null;
			int version = action == JV_Pages.POS_RECUP_PAGE_LL ? in.readInt() : 0;
			List<Integer> cle = List.of(numDoc(s, typeNum, doc), page, sp);
			Page p = srv.pages.get(cle);
			if (contenu != null) {
				StubDocs.doc(s, cle.get(0));
				if ((p != null) != (action == JV_Pages.REMPLACE))
					throw new StubServer.Refus("page " + page + "." + sp + (p == null ? " absente" : " existante"));
				if (p == null) {
					srv.pages.put(cle, p = new Page());
					p.doc = cle.get(0);
					p.page = page;
					p.sp = sp;
				}
				p.nature = nature;
				p.extension = extension;
				File f = new File(srv.stockage, "page-" + p.doc + "-" + page + "-" + sp + "-v" + (p.versions.size() + 1));
				Files.write(f.toPath(), contenu);
				p.versions.add(f);
				out.writeInt(1);
				return;
			}
			if (p == null)
				throw new StubServer.Refus("page " + page + "." + sp + " absente du document " + cle.get(0));
			File f = p.courante();
			switch (action) {
			case JV_Pages.EFFACE:
				srv.pages.remove(cle);
				out.writeInt(1);
				break;
			case JV_Pages.COPIE_PAGE:
				out.writeInt(1);
				infoPage(out, p, f);
				out.writeLong(f.length());
				out.write(Files.readAllBytes(f.toPath()));
				break;
			case JV_Pages.POS_INFO_VERSION_LL:
				out.writeInt(1);
				out.writeInt(p.versions.size());
				for (int i = 1; i <= p.versions.size(); i++)
					out.writeInt(i);
				break;
			case JV_Pages.POS_RECUP_PAGE_LL:
				if (version < 1 || version > p.versions.size())
					throw new StubServer.Refus("version " + version + " absente");
				f = p.versions.get(version - 1);
			case JV_Pages.RECUP_PAGE:
				byte[] b = Files.readAllBytes(f.toPath());
				out.writeInt(1);
				infoPage(out, p, f);
				out.writeInt(b.length);
				out.writeInt(b.length / JV_Pages.TAILLE_BLOC);
				out.write(b, 0, b.length - b.length % JV_Pages.TAILLE_BLOC);
				out.writeInt(b.length % JV_Pages.TAILLE_BLOC);
				out.write(b, b.length - b.length % JV_Pages.TAILLE_BLOC, b.length % JV_Pages.TAILLE_BLOC);
				break;
			default:
				throw new StubServer.Refus("action 269 inconnue : " + action);
			}
		});
		srv.reqs.put(265, (s, in, out) -> {
			int typeNum = in.readInt(), doc = in.readInt(), page = in.readInt(), sp = in.readInt();
			Page p = page(s, numDoc(s, typeNum, doc), page, sp);
			out.writeInt(1);
			infoPage(out, p, p.courante());
		});
		srv.reqs.put(296, (s, in, out) -> {
			int doc = in.readInt(), page = in.readInt();
			List<Page> l = new ArrayList<>();
			for (Page p : srv.pages.values())
				if (p.doc == doc && p.page == page)
					l.add(p);
			if (l.isEmpty())
				throw new StubServer.Refus("page " + page + " absente du document " + doc);
			out.writeInt(0);
			out.writeInt(1);
			out.writeInt(l.size());
			for (Page p : l) {
				out.writeInt(0);
				infoPage(out, p, p.courante());
			}
		});
		srv.reqs.put(242, (s, in, out) -> {
			Page p = page(s, in.readInt(), in.readInt(), in.readInt());
			out.writeInt(1);
			StubServer.writeS(out, p.courante().toURI().toString());
		});
		srv.reqs.put(199, (s, in, out) -> {
			int doc = in.readInt(), page = in.readInt(), sp = in.readInt();
			boolean ecrase = in.readInt() != 0;
			File f = fichier(s, StubServer.readS(in));
			Page p = page(s, doc, page, sp);
			if (f.exists() && !ecrase)
				throw new StubServer.Refus("fichier existant : " + f.getName());
			Files.copy(p.courante().toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			out.writeInt(1);
		});
		srv.reqs.put(243, (s, in, out) -> {
			int sens = in.readInt();
			File f = fichier(s, StubServer.readS(in));
			if (sens == JV_Pages.CLI_TO_SERV) {
				boolean ecrase = in.readInt() != 0;
				byte[] b = new byte[(int) in.readLong()];
				in.readFully(b);
				if (f.exists() && !ecrase)
					throw new StubServer.Refus("fichier existant : " + f.getName());
				Files.write(f.toPath(), b);
				out.writeInt(1);
			} else if (sens == JV_Pages.SERV_TO_CLI) {
				byte[] b = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
				out.writeLong(b.length);
				out.write(b);
				out.writeInt(f.isFile() ? 1 : 0);
				if (!f.isFile())
					StubServer.writeS(out, "fichier absent : " + f.getName());
			}
		});
		srv.reqs.put(200, (s, in, out) -> {
			int num = in.readInt();
			String trt = StubServer.readS(in).trim();
			StubDocs.Doc d = StubDocs.doc(s, num);
			// traitement|code|label: the special treatments, each writing an XML file of the document's fields
			srv.rowOrRefus("traitement", trt);
			String nom = "$DIR_SESSION/" + trt.toLowerCase() + "-" + d.num + ".xml";
			Files.write(fichier(s, nom).toPath(), xml(d).getBytes("UTF-8"));
			out.writeInt(1);
			StubServer.writeS(out, nom);
		});
		srv.reqs.put(244, (s, in, out) -> {
			File f = fichier(s, StubServer.readS(in));
			Page p = page(s, in.readInt(), in.readInt(), in.readInt());
			if (!f.isFile())
				throw new StubServer.Refus("annotation absente : " + f.getName());
			p.annotation = f;
			out.writeInt(1);
		});
		srv.reqs.put(306, (s, in, out) -> {
			int doc = StubDocs.doc(s, in.readInt()).num;
			List<Page> l = new ArrayList<>();
			int n = 0;
			for (Page p : srv.pages.values())
				if (p.doc == doc) {
					l.add(p);
					n += p.notes.size();
				}
			out.writeInt(1);
			out.writeInt(n);
			for (Page p : l)
				for (JV_StruNOTEEXTERNE note : p.notes.values()) {
					out.writeShort(p.page);
					out.writeShort(p.sp);
					note.writeStream(out);
				}
		});
		srv.reqs.put(292, (s, in, out) -> {
			int svc = in.readInt(), doc = in.readInt(), page = in.readInt(), sp = in.readInt();
			JV_StruNOTEEXTERNE nouvelle = new JV_StruNOTEEXTERNE();
			if (svc == 2)
				nouvelle.readStream(in);
			int numNote = svc == 3 ? in.readInt() : 0;
			Page p = page(s, doc, page, sp);
			if (svc == 2) {
				nouvelle.szCreateur = new StringBuffer(s.util()[0]);
				nouvelle.szDate = new StringBuffer(StubDocs.aujourdhui());
				p.notes.put((int) nouvelle.wNumNote, nouvelle);
			} else if (svc == 3) {
				if (p.notes.remove(numNote) == null)
					throw new StubServer.Refus("note inconnue");
			}
			out.writeInt(1);
			if (svc != 3) {
				out.writeInt(p.notes.size());
				for (JV_StruNOTEEXTERNE note : p.notes.values())
					note.writeStream(out);
			}
		});
	}

	/** The document number of a page named by document (TYPE_NUM_DOC) or by answer (TYPE_NUM_REP). */
	static int numDoc(StubServer.Session s, int typeNum, int num) {
		return typeNum == JV_Pages.TYPE_NUM_REP ? s.bloc(num, 1).get(0) : num;
	}

	static Page page(StubServer.Session s, int doc, int page, int sp) {
		Page p = s.serveur.pages.get(List.of(doc, page, sp));
		if (p == null)
			throw new StubServer.Refus("page " + page + "." + sp + " absente du document " + doc);
		return p;
	}

	/** A server path: $DIR_SESSION/ names the session's folder; a relative path, the storage folder. */
	static File fichier(StubServer.Session s, String nom) throws IOException {
		nom = nom.trim();
		if (nom.startsWith("$DIR_SESSION/"))
			return new File(s.dossier(), nom.substring(13));
		File f = new File(nom);
		return f.isAbsolute() ? f : new File(s.serveur.stockage, nom);
	}

	/** JV_StruINFOPAGE (22 bytes). */
	static void infoPage(DataOutputStream out, Page p, File f) throws IOException {
		out.writeInt(p.doc);
		out.writeShort(p.page);
		out.writeShort(p.sp);
		out.writeShort(p.nature);
		StubServer.writeT(out, p.extension, 8);
		out.writeInt((int) f.length());
	}

	/** A field's value as an XML element. */
	static String rubrique(String code, String v) {
		return "  <rubrique code=\"" + code + "\">" + v.replace("&", "&amp;").replace("<", "&lt;") + "</rubrique>\n";
	}

	/** The plainest result of a treatment: the document's fields as XML. */
	static String xml(StubDocs.Doc d) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<document numero=\"" + d.num + "\" type=\"" + d.type + "\">\n");
		for (Map.Entry<String, List<String>> e : d.valeurs.entrySet())
			for (String v : e.getValue())
				b.append(rubrique(e.getKey(), v));
		return b.append("</document>\n").toString();
	}
}
