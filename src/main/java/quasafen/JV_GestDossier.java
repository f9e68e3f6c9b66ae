/*
 * Client calls for folder operations. Each public PosDos* wrapper forwards to PosGestDossier with
 * its own service code, and PosGestDossier sends the request and collects the folder records that
 * come back. PosGestAttribut makes a separate request that returns two ints. Both requests follow
 * the same pattern: header with a request code, fixed ints, a status int, then either the payload
 * or an error string.
 */
package quasafen;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

public class JV_GestDossier
{
	//Enum JV_GestDossier code Num Service
	
	private static final int CREER_DOSSIER_RACINE = 1001;
	private static final int INFO_CONTENU = 1002;
	private static final int INFO_CONTENANT = 1003;
	private static final int INFO_NOEUD = 1004;
	private static final int AJOUT_FILS_DOC = 1005;
	private static final int AJOUT_FILS_DOSSIER = 1006;
	private static final int DELETE_IN_DOS = 1007;
	private static final int DELETE_DOS = 1008;
	
	/* Les valeurs possible d'attribut dossier (DossierOui)*/
	public static final int DOSSIER_NON		= 0 ;
	public static final int DOSSIER_OUI		= 1 ;
	public static final int DOSSIER_REF 	= 2 ;

	/**
	 * Sends dwNumDoc, dwNumDocAjoutSup, the service code and a trailing -1 after the header. On
	 * status 1 it reads a record count, then the records; any other status reads an error string
	 * and throws.
	 */
	private static void PosGestDossier(
		Socket 	sock,
		Vulcain		vulc,
		int			numService,
		int			dwNumDoc,
		int			dwNumDocAjoutSup,
		Vector		struInfoDos, 
		JV_Int		dwNbReponses
	)  throws JV_Exception {
		try {	
			// Recuperation des instances de connexions
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
	
			// Requete de gestion des dossiers
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_VULCAINGESTDOSSIER;
    		vulc.struDEFSOCKET.writeStream(out);
			out.writeInt(dwNumDoc);
			out.writeInt(dwNumDocAjoutSup);
			out.writeInt(numService);
			out.writeInt(-1) ;
			int iRetour = JV_ActionServeur.actionServeur(out, in);
			if (iRetour == 1) {
				// The count is stored before the records are read, so the caller sees it even if
				// reading the block later fails.
				dwNbReponses.setValue(in.readInt());
				// Lecture en bloc des structures de 128 octets chacune
				byte b[] = new byte[dwNbReponses.getValue() * 128];
				// readFully blocks until the whole block has arrived. A stream that ends early
				// raises EOFException, which is rethrown as JV_Exception.
				in.readFully(b);
				ByteArrayInputStream bin = new ByteArrayInputStream(b);
				DataInputStream din = new DataInputStream(bin);
				for (int i = 0; i < dwNbReponses.getValue(); i++) {
					JV_StruINFODOSSIER struct = new JV_StruINFODOSSIER();
					struct.readStream(din);
					// Records are appended, so entries already in struInfoDos are kept.
					struInfoDos.addElement(struct);
				}
			} else {
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosGestDossier :" + szMessageErreur);
			}
		} catch (Exception e){
			throw new JV_Exception("PosGestDossier : " + e.getMessage(),e);
		}
	}

	/**
	 * This wrapper and the ones below differ only in the service code they pass to PosGestDossier.
	 */
	public static final void PosDosInfoNoeud(
		Socket 	sock,
		Vulcain		vulc,
		int			dwNumDoc,
		int			dwNumDocAjoutSup,
		Vector			struInfoDos, 
		JV_Int		dwNbReponses
			) throws JV_Exception {
		PosGestDossier( sock, vulc, INFO_NOEUD, dwNumDoc, dwNumDocAjoutSup, struInfoDos, dwNbReponses);
	}

	public static final void PosDosInfoContenu(
		Socket 	sock,
		Vulcain		vulc,
		int			dwNumDoc,
		int			dwNumDocAjoutSup,
		Vector			struInfoDos, 
		JV_Int		dwNbReponses
			) throws JV_Exception {
		PosGestDossier( sock, vulc, INFO_CONTENU, dwNumDoc, dwNumDocAjoutSup, struInfoDos, dwNbReponses);
	}

	public static final void PosDosInfoContenant(
		Socket 	sock,
		Vulcain		vulc,
		int			dwNumDoc,
		int			dwNumDocAjoutSup,
		Vector			struInfoDos, 
		JV_Int		dwNbReponses
			) throws JV_Exception {
		PosGestDossier( sock, vulc, INFO_CONTENANT, dwNumDoc, dwNumDocAjoutSup, struInfoDos, dwNbReponses);
	}
	
	public static final void PosDosCreerDossierRacine(
		Socket 	sock,
		Vulcain		vulc,
		int			dwNumDoc,
		int			dwNumDocAjoutSup,
		Vector			struInfoDos, 
		JV_Int		dwNbReponses
			) throws JV_Exception {
		PosGestDossier( sock, vulc, CREER_DOSSIER_RACINE, dwNumDoc, dwNumDocAjoutSup, struInfoDos, dwNbReponses);
	}
	
	public static final void PosDosAddDoc(
		Socket 	sock,
		Vulcain		vulc,
		int			dwNumDoc,
		int			dwNumDocAjoutSup,
		Vector			struInfoDos, 
		JV_Int		dwNbReponses
			) throws JV_Exception {
		PosGestDossier( sock, vulc, AJOUT_FILS_DOC, dwNumDoc, dwNumDocAjoutSup, struInfoDos, dwNbReponses);
	}


	public static final void PosDosAddDossier(
		Socket 	sock,
		Vulcain		vulc,
		int			dwNumDoc,
		int			dwNumDocAjoutSup,
		Vector			struInfoDos, 
		JV_Int		dwNbReponses
			) throws JV_Exception {
		PosGestDossier( sock, vulc, AJOUT_FILS_DOSSIER, dwNumDoc, dwNumDocAjoutSup, struInfoDos, dwNbReponses);
	}

	public static final void PosDosDelDoc(
		Socket 	sock,
		Vulcain		vulc,
		int			dwNumDoc,
		int			dwNumDocAjoutSup,
		Vector			struInfoDos, 
		JV_Int		dwNbReponses
			) throws JV_Exception {
		PosGestDossier( sock, vulc, DELETE_IN_DOS, dwNumDoc, dwNumDocAjoutSup, struInfoDos, dwNbReponses);
	}
	
	public static final void PosDosDelFilsDossier(
		Socket 	sock,
		Vulcain		vulc,
		int			dwNumDoc,
		int			dwNumDocAjoutSup,
		Vector			struInfoDos, 
		JV_Int		dwNbReponses
			) throws JV_Exception {
		PosGestDossier( sock, vulc, DELETE_DOS, dwNumDoc, dwNumDocAjoutSup, struInfoDos, dwNbReponses);
	}

	/**
	 * Sends the parent and child document numbers under REQ_GEST_ATTRIBUT. On status 1 the two
	 * returned ints go into pdwNumAtt and then pdwModif, in that order; otherwise the server
	 * message is thrown.
	 */
	public static final void PosGestAttribut(
		Socket 	sock,
		Vulcain		vulc,
		int			dwNumPere,
		int			dwNumFils,
		JV_Int		pdwNumAtt,
		JV_Int		pdwModif
	) throws JV_Exception {
		try {
			// Recuperation des instances de connexions
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

		// Requete de controle des attributs de dossier
		vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GEST_ATTRIBUT;
    	vulc.struDEFSOCKET.writeStream(out);
			out.writeInt(dwNumPere);
			out.writeInt(dwNumFils);
			int iRetour = JV_ActionServeur.actionServeur(out, in);
			if (iRetour == 1) {
				pdwNumAtt.setValue(in.readInt());
				pdwModif.setValue(in.readInt());
			} else {
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosGestAttribut :" + szMessageErreur);
			}
		} catch (Exception e){
			throw new JV_Exception("PosGestAttribut : " + e.getMessage(),e);
		}
	}


}
