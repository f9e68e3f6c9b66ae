package quasafen;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.*;

/**
 * Stand-in requests of folders: a folder is a document of a folder type, and the server keeps the
 * tree of document numbers (241, services 1001 to 1008), with the attribute of each child in its
 * parent (1028).
 */
class StubFolders {

	static void enregistre(StubServer srv) {
		srv.reqs.put(241, (s, in, out) -> {
			int num = in.readInt();
			int autre = in.readInt();
			int svc = in.readInt();
			in.readInt();
			StubDocs.Doc doc = StubDocs.doc(s, num);
			LinkedHashMap<Integer, Integer> fils = srv.fils.get(doc.num);
			if (svc != 1001 && svc != 1003 && svc != 1004 && fils == null)
				throw new StubServer.Refus("le document " + doc.num + " n'est pas un dossier de l'arbre");
			List<int[]> noeuds = new ArrayList<>();
			switch (svc) {
			case 1001:
				if (!srv.row("type", doc.type)[2].equals("1"))
					throw new StubServer.Refus("le document " + doc.num + " n'est pas un dossier");
				srv.fils.putIfAbsent(doc.num, new LinkedHashMap<>());
				noeuds.add(new int[] { doc.num, 0, JV_GestDossier.DOSSIER_OUI });
				break;
			case 1002:
				for (Map.Entry<Integer, Integer> e : fils.entrySet())
					noeuds.add(new int[] { e.getKey(), doc.num, e.getValue() });
				break;
			case 1003:
				for (Map.Entry<Integer, LinkedHashMap<Integer, Integer>> e : srv.fils.entrySet())
					if (e.getValue().containsKey(doc.num))
						noeuds.add(new int[] { e.getKey(), pere(srv, e.getKey()), e.getValue().get(doc.num) });
				break;
			case 1004: {
				int p = pere(srv, doc.num);
				noeuds.add(new int[] { doc.num, p, p == 0 ? JV_GestDossier.DOSSIER_OUI : srv.fils.get(p).get(doc.num) });
				break;
			}
			case 1005:
			case 1006: {
				StubDocs.Doc f = StubDocs.doc(s, autre);
				if (svc == 1006) {
					if (!srv.row("type", f.type)[2].equals("1"))
						throw new StubServer.Refus("le document " + f.num + " n'est pas un dossier");
					srv.fils.putIfAbsent(f.num, new LinkedHashMap<>());
				}
				fils.put(f.num, svc == 1006 ? JV_GestDossier.DOSSIER_OUI : JV_GestDossier.DOSSIER_NON);
				noeuds.add(new int[] { f.num, doc.num, fils.get(f.num) });
				break;
			}
			case 1007:
			case 1008: {
				Integer att = fils.get(autre);
				if (att == null || (att == JV_GestDossier.DOSSIER_OUI) != (svc == 1008))
					throw new StubServer.Refus("le document " + autre + " n'est pas dans le dossier " + doc.num);
				fils.remove(autre);
				noeuds.add(new int[] { autre, doc.num, att });
				break;
			}
			default:
				throw new StubServer.Refus("service 241 inconnu : " + svc);
			}
			out.writeInt(1);
			out.writeInt(noeuds.size());
			for (int[] n : noeuds)
				noeud(srv, out, n);
		});
		srv.reqs.put(1028, (s, in, out) -> {
			int pere = in.readInt();
			int f = in.readInt();
			Map<Integer, Integer> fils = srv.fils.getOrDefault(pere, new LinkedHashMap<>());
			Integer att = fils.get(f);
			if (att == null)
				throw new StubServer.Refus("le document " + f + " n'est pas dans le dossier " + pere);
			// a document goes from plain child to reference and back; a sub-folder stays one
			if (att != JV_GestDossier.DOSSIER_OUI)
				fils.put(f, att = att == JV_GestDossier.DOSSIER_NON ? JV_GestDossier.DOSSIER_REF : JV_GestDossier.DOSSIER_NON);
			out.writeInt(1);
			out.writeInt(att);
			out.writeInt(att == JV_GestDossier.DOSSIER_OUI ? 0 : 1);
		});
	}

	/** The first folder that holds a document, or 0. */
	static int pere(StubServer srv, int num) {
		for (Map.Entry<Integer, LinkedHashMap<Integer, Integer>> e : srv.fils.entrySet())
			if (e.getValue().containsKey(num))
				return e.getKey();
		return 0;
	}

	/** JV_StruINFODOSSIER (128 bytes) of a node: number, parent, attribute. */
	static void noeud(StubServer srv, DataOutputStream out, int[] n) throws IOException {
		StubDocs.Doc d = srv.docs.get(n[0]);
		out.writeInt(n[0]);
		out.writeInt(n[1]);
		out.writeShort(n[2]);
		StubServer.writeT(out, d == null ? "" : d.type, 4);
		StubServer.writeT(out, d == null ? "" : StubDocs.titre(srv, d), 114);
	}
}
