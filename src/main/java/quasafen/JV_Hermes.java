package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Classe basée sur les fonctions Hermes
**/
public class JV_Hermes
{
	public static final int CODE_ECHEC_MAJ = 0;
	public static final int CODE_ECHEC = 1;
	public static final int CODE_OKBDLR = 2;					// Mixte rubs origine et LR
	public static final int CODE_OK = 3;
	public static final int CODE_OKLR = 4;
	public static final int CODE_OKBD = 5;
	public static final int CODE_OKBDLRSUITE = 6;	// Mixte rubs orgine et LR : LR contient des rubs calculées
	public static final int TRT_SUPP_FOURCHE = 100;
	public static final int TRT_SUPP_FOURIMP = 102;
	public static final int TRT_SUPP_IMP = 103;
	
	public static final int HERMES_TRTPG_AUCUN = 0;
	public static final int HERMES_TRTPG_AJOUT = 1;
	public static final int HERMES_TRTPG_MODIF = 2;

	/**
	 * Remplir les actions d'un référentiel HERMES
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param dwNumDoc Numéro de document
	 * @param tabActionHermes Résultat de la demande - Vector de structure JV_ActionHermes
	 **/

	public static void PosHermRemplirAction(Socket sock, Vulcain vulc, int dwNumDoc, Vector tabActionHermes) throws JV_Exception {
		
		// One-character separator used to split the third string of each action into rubrics.
		byte buff[] = {2};
		String token = new String (buff,0,buff.length);

		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			String szMessageErreur;
			int iRetour;
			
			// requête
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_HERM_GET_ACTION;
			vulc.struDEFSOCKET.writeStream(out);
			// Envoi du n° de document
			out.writeInt(dwNumDoc);
		
			iRetour = JV_ActionServeur.actionServeur(out,in);
			if (iRetour==1) {
				// Each action is three strings in order: code, label, then the separated rubric
				// list.
				int nbActions=in.readInt();
				StringBuffer buffer;
				String code, libelle;
				for (int i=0; i<nbActions; i++) {
					code = JV_SokNetString.getSokNetString(in);
					libelle = JV_SokNetString.getSokNetString(in);
					buffer = new StringBuffer(JV_SokNetString.getSokNetString(in));
					Vector rubNonModif = new Vector();
					// Consecutive separators yield no empty entries; an empty string gives an
					// empty vector.
					StringTokenizer strToken = new StringTokenizer(buffer.toString(),token,false);
					while (strToken.hasMoreTokens()) {
						String buf = strToken.nextToken();
							rubNonModif.addElement(buf);
					}
					JV_ActionHermes actionHermes = new JV_ActionHermes(code,libelle,rubNonModif);
					// Actions are appended; the caller's vector is not cleared first.
					tabActionHermes.addElement(actionHermes);
				}
			} else {
				szMessageErreur=JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosHermRemplirAction : "+szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception("PosHermRemplirAction"+e.getMessage(),e);
		} 
	}
 
	/**
	 * Traitement d'une action d'un référentiel HERMES
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param dwNumDoc Numéro de document
	 * @param listeRubriques Tableau de JV_StruLISTERUB
	 * @param codeAction Code de l'action
	 * @param pwBadRub En cas d'échec de mise à jour, n° de la rubrique illégale Int RETOUR
	 * @return Si réussite, une JV_StruRetTraiteAction décrivant le traitement à effectuer
	 **/

 	public static JV_StruRetTraiteAction PosHermTraiteAction(Socket sock, Vulcain vulc, int dwNumDoc, Vector listeRubriques, String codeAction, JV_Int pwBadRub) throws JV_Exception {
 	
 		JV_StruRetTraiteAction struRetTraiteAction = null;
 	
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			String szMessageErreur;
			int wNbRub;
			
			// requête
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_HERM_TRT_ACTION;
			vulc.struDEFSOCKET.writeStream(out);
			// Envoi du n° de document
			out.writeInt(dwNumDoc);
			// Action
			JV_SokNetString.putSokNetString(out,codeAction);
			// Liste des rubriques
			wNbRub = listeRubriques.size();
			out.writeInt(wNbRub);
			for (int i=0; i<wNbRub; i++) {
				JV_StruLISTERUB struLISTERUB = (JV_StruLISTERUB)listeRubriques.elementAt(i);
				struLISTERUB.writeStream(out);
			}
			struRetTraiteAction = new JV_StruRetTraiteAction();
			struRetTraiteAction.codeActionRetour = JV_ActionServeur.actionServeur(out,in);
			// For this request, status 0 and status 1 are both failures. Any other status counts
			// as success and is kept in codeActionRetour.
			if (struRetTraiteAction.codeActionRetour == CODE_ECHEC || struRetTraiteAction.codeActionRetour == CODE_ECHEC_MAJ) 
			{
				if (struRetTraiteAction.codeActionRetour == CODE_ECHEC_MAJ) {
					// Only status 0 carries the offending rubric number, and it comes before the
					// message.
					pwBadRub.setValue(in.readInt());
				}
				szMessageErreur=JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosHermTraiteAction : "+szMessageErreur);
			}
			// The reply fields are read in this fixed order; the ints are narrowed to short.
			struRetTraiteAction.wImpression = (short)in.readInt();
			struRetTraiteAction.szInfoImpression = JV_SokNetString.getSokNetString(in);
			struRetTraiteAction.wIdfTrtSupp = (short)in.readInt();
			struRetTraiteAction.szInfoTrtSupp = JV_SokNetString.getSokNetString(in);
			struRetTraiteAction.szProfilLR = JV_SokNetString.getSokNetString(in);
			return struRetTraiteAction;
		} catch (Exception e) {
			throw new JV_Exception("PosHermTraiteAction : "+e.getMessage(),e);
		} 
	}
	
	/**
	 * Actions de la fourche d'un HERMES
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param dwNumDoc Numéro de document
	 * @param szAction Code de l'action
	 * @param dwAffDoc Int RETOUR
	 * @param dwNumDocAffiche	Optionnel - Si dwAffDoc > 0
	 **/

	public static void PosHermActionFourche(Socket sock, Vulcain vulc, int dwNumDoc, String szAction, JV_Int dwAffDoc, JV_Int dwNumDocAffiche) throws JV_Exception {
		
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			String szMessageErreur;
			int iRetour;
			
			// requête
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_HERM_ACT_FOURCHE;
			vulc.struDEFSOCKET.writeStream(out);
			// Envoi du n° de document
			out.writeInt(dwNumDoc);
			// Code action
			JV_SokNetString.putSokNetString(out,szAction);

		
			iRetour = JV_ActionServeur.actionServeur(out,in);
			if (iRetour==1) 
			{
				dwAffDoc.setValue(in.readInt());
				// dwNumDocAffiche is read and set only when dwAffDoc is positive; otherwise it is
				// left untouched.
				if(dwAffDoc.getValue()>0)
					dwNumDocAffiche.setValue(in.readInt());
			} else {
				szMessageErreur=JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosHermActionFourche : "+szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception("PosHermActionFourche : "+e.getMessage(),e);
		} 
	}

	/**
	 * Préparation de l'impression d'une page
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param dwNumDoc Numéro de document
	 * @param pszInfoTrt Information supplémentaire sur le traitement
	 * @param szProfilLR Profil de la LR à créer dans la fiche
	 * @param szNomFichierLocal Nom du fichier local utilisé pour la récupération des données
	 * @return Retourne une JV_StruRetInitImpression
	 **/

	public static JV_StruRetInitImpression PosHermInitImpression(Socket sock, Vulcain vulc, int dwNumDoc, String pszInfoTrt, String szProfilLR, String szNomFichierLocal) throws JV_Exception { 

		JV_StruRetInitImpression struRetInitImpression = null;
	
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			String szMessageErreur;
			int iRetour;

			// requête
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_HERM_INIT_IMP;
			vulc.struDEFSOCKET.writeStream(out);
			// Envoi du n° de document
			out.writeInt(dwNumDoc);
			// Info supplémentaire de traitement
			JV_SokNetString.putSokNetString(out,pszInfoTrt);
			// Profil à créer dans la LR
			JV_SokNetString.putSokNetString(out,szProfilLR);
			iRetour = JV_ActionServeur.actionServeur(out,in);
			// Any non-zero status counts as success here.
			if (iRetour != 0) 
			{
				struRetInitImpression = new JV_StruRetInitImpression();
				struRetInitImpression.wTypeAppel = (short)in.readInt();
				struRetInitImpression.dwTrtSurPage = in.readInt();
				// The page number is present in the reply only for HERMES_TRTPG_MODIF, so it must
				// be read before bRecupData.
				if(struRetInitImpression.dwTrtSurPage == HERMES_TRTPG_MODIF){
					struRetInitImpression.dwNumPageAModif=in.readInt();
				}
				struRetInitImpression.bRecupData = (short)in.readInt();
				struRetInitImpression.szNomFicChemin = JV_SokNetString.getSokNetString(in);
		//Récupération du fichier
				JV_Pages.PosCopieFichier(sock,vulc,szNomFichierLocal,struRetInitImpression.szNomFicChemin,JV_Pages.SERV_TO_CLI,1);
			} else {
				szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosHermInitImpression : "+szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception("PosHermInitImpression : "+e.getMessage(),e);
		} 
		return struRetInitImpression;
	}
}
