package quasafen;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Classe de récupération et d'itération sur les réponses d'une requête
**/
public class JV_GetReponses
{
		
	/**
	 * Appel de la fonction RechMotCle (fonction 1024)
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param stLocution Vecteur de JV_StruLOCUTION caractérisant la recherche
	 * @param dwNbRep Long RETOUR Nombre de réponses retournées par la requête
	 * @param dwAdrPremRep Long RETOUR Premier numéro de réponse itérable
	 **/

	public static final void PosSearchDoc(Socket sock,Vulcain vulc, Vector stLocution,JV_Int dwNbRep,JV_Int dwAdrPremRep) throws JV_Exception {
		
		// Same exchange as PosLanceBal; the two differ only in the request number written in the
		// header, 1024 here.
		RechMotCle(sock,vulc,stLocution,dwNbRep,dwAdrPremRep,(short)JV_CodeRequete.REQ_RECHMOTCLE);
		
	}

	/**
	 * <b>Appel de la fonction RechMotCle (fonction 1027)</b><br>
	 * <i>Cette fonction est équivalente à JV_GetReponses.PosSearchDoc</i>
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param stLocution Vecteur de JV_StruLOCUTION caractérisant la recherche
	 * @param dwNbRep Long RETOUR Nombre de réponses retournées par la requête
	 * @param dwAdrPremRep Long RETOUR Premier numéro de réponse itérable
	 **/

	public static final void PosLanceBal(Socket sock, Vulcain vulc, Vector stLocution,JV_Int dwNbRep,JV_Int dwAdrPremRep) throws JV_Exception {
		
		RechMotCle(sock,vulc,stLocution,dwNbRep,dwAdrPremRep,(short)JV_CodeRequete.REQ_RECHLANCEBAL);
	}
	
	/** Appel de la fonction RechMotCle
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param stLocution Vecteur de JV_StruLOCUTION caractérisant la recherche
	 * @param dwNbRep Long RETOUR Nombre de réponses retournées par la requête
	 * @param dwAdrPremRep Long RETOUR Premier numéro de réponse itérable
	 * @param numRequete Numéro de la requête appelée
	 **/

	private static final void RechMotCle(Socket sock, Vulcain vulc, Vector stLocution,JV_Int dwNbRep,JV_Int dwAdrPremRep,short numRequete) throws JV_Exception {
		
		// Wire order: session header with the request number, a 16-bit locution count, each
		// locution, then the reply. The caller's locutions are changed in place by the
		// predefined-value substitution below.
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			String szMessageErreur;
			int iRetour;
	
			//On envoie le n° de requête
			vulc.struDEFSOCKET.wNumRequete = numRequete;
			// The header must be written before any payload, since it carries the request number
			// the rest is read against. The count that follows is cast to short, so more than
			// 32767 locutions would wrap.
			vulc.struDEFSOCKET.writeStream(out);
			
			//On envoie le nb d'éléments dans la structure LOCUTION
			out.writeShort((short)stLocution.size());
			
	//Envoi de la structure
			for (int i=0;i<stLocution.size();i++)
			{
				JV_StruLOCUTION struLOCUTION = (JV_StruLOCUTION)stLocution.elementAt(i);
				//Si valeur prédéfinie
				String val1 = JV_Util.modifValPredef(struLOCUTION.szValeur1.toString());
				// szValeur1 is replaced only when modifValPredef yields a non-empty string;
				// otherwise the value is sent unchanged. The replacement stays in the caller's
				// structure, so sending the same vector again sends the substituted value.
				if (val1 != null && val1.length()!=0)
					struLOCUTION.szValeur1 = new StringBuffer(val1);
				// A blank szValeur2 is never passed to modifValPredef and is sent as is.
				if (struLOCUTION.szValeur2.toString().trim().length()!=0) {
					String val2 = JV_Util.modifValPredef(struLOCUTION.szValeur2.toString());
					if (val2 != null && val2.length()!=0)
						struLOCUTION.szValeur2 = new StringBuffer(val2);
				}
				struLOCUTION.writeStream(out);
			}
			// The reply is read only after every locution is written; the server answers once the
			// whole payload has arrived.
			iRetour = JV_ActionServeur.actionServeur(out,in);
			if(iRetour == 1) {
				//Envoi réussi
				dwNbRep.setValue(in.readInt());
				// With zero responses the reply ends after the count. Reading the address and the
				// string here would read past the reply.
				if ( dwNbRep.getValue()>0){
					dwAdrPremRep.setValue(in.readInt());
	//				lecture d'une chaîne non utilisée
					JV_SokNetString.getSokNetString(in);
				} // if nb res >0
			} else {
	//Echec : on lit le message d'erreur
				dwNbRep.setValue(0);
				// On failure the error text follows the status on the same stream; dwNbRep is set
				// to 0 before throwing.
				szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("RechMotCle : "+szMessageErreur);				
			} 
		} catch (Exception e){
			// Every failure leaves as JV_Exception with the cause kept, including I/O errors and a
			// bad element type in the vector.
			throw new JV_Exception("RechMotCle : "+e.getMessage(),e);
		}
	}

	/**
	 * Appel de la fonction PosSearchDocByKey (fonction 1026)
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param szCodeType Code du type recherché
	 * @param szCle Valeur de la clef recherchée
	 * @param dwNbReponses Nombre de réponses V
	 * @param dwAdrPremiereReponse Numéro de la première réponse si itération possible V
	 **/

	public static final void PosSearchDocByKey(Socket sock, Vulcain vulc, String szCodeType, String szCle, JV_Int dwNbReponses, JV_Int dwAdrPremiereReponse) throws JV_Exception {
		
		// Unlike RechMotCle, a success always carries both ints, count first, then address, even
		// when the count is 0.
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			String szMessageErreur;
			int iRetour;
	
			//On envoie le n° de fonction
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_RECHKEYHIER;
			vulc.struDEFSOCKET.writeStream(out);
			
			//On envoie le code type et la valeur de la clef recherchee
			JV_SokNetString.putSokNetString(out,szCodeType);
			JV_SokNetString.putSokNetString(out,szCle);
			
			iRetour = JV_ActionServeur.actionServeur(out,in);
			if(iRetour == 1) {
				//Ok
				dwNbReponses.setValue(in.readInt());
				dwAdrPremiereReponse.setValue(in.readInt());
			} else {
				//Echec, on lit le msg d'erreur
				szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosSearchDocByKey : "+szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception("PosSearchDocByKey : "+e.getMessage(),e);
		}
	}
	/**
	 * Aquisition des fiches liées
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param szTypeDoc Code du type de document
	 * @param szCodeRub Code de la rubrique servant de lien
	 * @param szValeur Valeurs recherchées
	 * @param dwAdrRepFirst Premier numéro de réponse si itération possible
	 * @param dwNbRep Nombre de réponses obtenues
	 * @return Retourne le tableau ST_LOCUTION correspondant à la recherche
	 **/

	public static final Vector PosGetFichesLiees(Socket sock,Vulcain vulc, String szTypeDoc, String szCodeRub, String szValeur, JV_Int dwAdrRepFirst, JV_Int dwNbRep) throws JV_Exception {
	
		String typeLie = null;
		String rubLie = null;
		Vector tstStruLocution = null;
		
		// All three inputs must be non-blank; the check runs before any request is sent.
		if (szTypeDoc == null || szTypeDoc.trim().length() == 0 || szCodeRub ==null || szCodeRub.trim().length() == 0 || szValeur == null || szValeur.trim().length() == 0)
			throw new JV_Exception("Paramètres en entrées incorrects");
		
		try {
			Vector tstStruRUBINTYP = JV_ParamBase.PosGetRubInType(sock,vulc,szTypeDoc,JV_ParamBase.MAX_RUB_IN_TYPE);
			for (int i=0;i<tstStruRUBINTYP.size();i++) {
				JV_StruINFORUBINTYPE struINFORUBINTYPE = (JV_StruINFORUBINTYPE)tstStruRUBINTYP.elementAt(i);
				// The loop stops at the first rubric whose code equals the trimmed szCodeRub. If
				// that rubric has no linked type, typeLie stays null and the check below throws.
				if (struINFORUBINTYPE.getCode().equals(szCodeRub.toString().trim())) {
					if (struINFORUBINTYPE.getTypeLie().length() != 0) {
						typeLie = struINFORUBINTYPE.getTypeLie();
						rubLie = struINFORUBINTYPE.getRubLie();
					}
					break;
				}
			}
			// Both the linked type and the linked rubric are needed to build the locutions.
			if (typeLie == null || typeLie.length() == 0 || rubLie == null || rubLie.length() == 0) {
				throw new JV_Exception("Type ou rubrique liés non trouvés");
			} else {
				tstStruLocution = _constLocution(typeLie,rubLie,szValeur);
//Envoi de la requête						
				PosSearchDoc (sock,vulc,tstStruLocution,dwNbRep,dwAdrRepFirst);
			}
		} catch (JV_Exception jve) {
			// Only JV_Exception is caught and prefixed; runtime exceptions from the loop pass
			// through unwrapped.
			throw new JV_Exception("PosGetFichesLiees : "+jve.getMessage(),jve);
		}
		// Returns the locutions actually sent, with any predefined values already substituted.
		return tstStruLocution;
	}
	/**
	 * _constLocution. fonction de contruction d'un vecteur de JV_StruLOCUTION 
	 * @param szTypeLie Valeur SZ_TYPLIE pour la recherche
	 * @param szRubPointee Valeur SZ_RUBLIE pour la recherche
	 * @param szValeursLoc Valeurs caractérisant la recherche et séparées par un saut de ligne
	 * @return Retourne un vecteur de JV_StruLOCUTION construit sur les paramètres donnés.
	 */
	 
	private static Vector _constLocution(String szTypeLie, String szRubPointee, String szValeursLoc)
	{ 
		Vector tstStruLocution = new Vector();
		Vector tstValeurs = new Vector();
		// Récupération des valeurs dans un tableau 
		byte buff[] = {10};
		String token = new String (buff,0,buff.length);
		// Values are split on the line-feed byte (10). For example, "abc\n\n def " gives "ABC" and
		// "DEF"; empty pieces between separators are dropped.
		StringTokenizer strToken = new StringTokenizer (szValeursLoc,token,false);
	
		while (strToken.hasMoreTokens())
		{	
			String buf=strToken.nextToken();			
			
			tstValeurs.addElement(buf.trim().toUpperCase());			
		}
		// Construction d'un tableau de JV_StruLOCUTIONs 
		for(int i=0; i<tstValeurs.size(); i++) {
			String szValeur = ((String)tstValeurs.elementAt(i)).trim();
			// Lines made only of spaces become empty after trimming and produce no locution.
			if (szValeur.length()>0) {
				JV_StruLOCUTION struLocution = new JV_StruLOCUTION();
				// Every value gets the same fixed fields. szValeur2 is left empty so the search
				// skips the second-value substitution.
				struLocution.wTypeLien= JV_StruLOCUTION.RECH_MC_LIEN_OU;
				struLocution.cOperateur=JV_StruLOCUTION.OP_EGAL;
				struLocution.szCodeType = new StringBuffer(szTypeLie);
				struLocution.szCodeRub = new StringBuffer(szRubPointee);
				struLocution.wNbParDeb = 0;
				struLocution.wNbParFin = 0;
				struLocution.szValeur1 = new StringBuffer((String)tstValeurs.elementAt(i));
				struLocution.szValeur2 = new StringBuffer("");
				tstStruLocution.addElement(struLocution);
			}
		}
		return tstStruLocution;
	}

	/**
	 * Appel de la fonction PosSearchDocIdx (fonction 304)
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param stLocution JV_StruLOCUTION caractérisant la recherche
	 * @param dwNbVoulu Nombre de documents voulu en retour
	 * @param dwNbRepReelles RETOUR Nombre de numéros de documents effectivement retournés
	 * @param wNbreRub RETOUR Nombre de rubriques affichées (LISTERUB)
	 * @param vecStruLISTERUB RETOUR - Tableau de JV_StruLISTERUB
	 **/

	public static final void PosSearchDocIdx(Socket sock, Vulcain vulc,Vector stLocution, int dwNbVoulu,JV_Int dwNbRepReelles,JV_Int wNbreRub, Vector vecStruLISTERUB) throws JV_Exception {
		
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			String szMessageErreur;
			int iRetour;
	
	//Envoi de la structure
	//requête
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_RECHMOTCLEIDX;
			vulc.struDEFSOCKET.writeStream(out);
			
			//On envoie le nb d'éléments dans le vecteur LOCUTION
			out.writeShort((short)stLocution.size());
			for (int i=0;i<stLocution.size();i++)
			{
				// Same predefined-value substitution as RechMotCle, also applied in place to the
				// caller's locutions.
				JV_StruLOCUTION struLOCUTION = (JV_StruLOCUTION)stLocution.elementAt(i);
				//Si valeur prédéfinie
				String val1 = JV_Util.modifValPredef(struLOCUTION.szValeur1.toString());
				if (val1 != null && val1.length()!=0)
					struLOCUTION.szValeur1 = new StringBuffer(val1);
				if (struLOCUTION.szValeur2.toString().trim().length()!=0) {
					String val2 = JV_Util.modifValPredef(struLOCUTION.szValeur2.toString());
					if (val2 != null && val2.length()!=0)
						struLOCUTION.szValeur2 = new StringBuffer(val2);
				}
				struLOCUTION.writeStream(out);
			}

			//Envoi du nombre de résultats désirés
			out.writeInt(dwNbVoulu);
			// The wanted count is written after the locutions and before the reply is read.
			iRetour = JV_ActionServeur.actionServeur(out,in);
			if(iRetour == 1) {
			//Envoi réussi
				dwNbRepReelles.setValue(in.readInt());
				if ( dwNbRepReelles.getValue()>0) {
					wNbreRub.setValue(in.readInt());
					// The loop runs for the count returned by the server, not dwNbVoulu. Every
					// response is read into the same vector with the same rubric count.
					for (int i=0;i<dwNbRepReelles.getValue();i++)
						JV_StruLISTERUB.recevoirListeRub(in,wNbreRub.getValue(),vecStruLISTERUB);
				} // if nb rep > 0
			} else {
			//Echec : on lit le msg d'erreur
				szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);
			}
		} catch (Exception e) {
			// Unlike RechMotCle, messages here carry no method-name prefix.
			throw new JV_Exception(e.getMessage(),e);
		}
	}



	/**
	 * Appel de la fonction PosSearchDocFtx (fonction 317)
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param pszTerme Terme à rechercher dans le plein texte
	 * @param lsTypeDoc Liste des code des type à rechercher
	 * @param lsCodeRub Liste de rubriques à rechercher
	 * @param dwTypeTri Type de tri des résultats
	 * @param dwMaxRep Nombre maximal de réponses
	 * @param pdwAdrPremRep Numéro de la première réponse itérable
	 * @param pdwNbRep Nombre de réponses itérables
	 **/
	public static final void PosSearchDocFtx(Socket sock, Vulcain vulc, String pszTerme, String[] lsTypeDoc, String[] lsCodeRub, int dwTypeTri, int dwMaxRep, JV_Int pdwAdrPremRep, JV_Int pdwNbRep) throws JV_Exception {
		try {
			DataOutputStream outRequete = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			String szMessageErreur;
			int iRetour;
	
			//requête
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_RECHFTX;
			vulc.struDEFSOCKET.writeStream(outRequete);
		
			// The parameters are built in memory first so their byte length can be sent ahead of
			// them. With two empty lists, the payload is the term's encoding plus 16 bytes: two
			// list counts, the sort type and the maximum.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(baos);
		
			//Envoi des paramètres
			JV_SokNetString.putSokNetString(out,pszTerme);
		
			//Envoi de la sous-liste de types
			out.writeInt(lsTypeDoc.length);
			for (int i=0; i<lsTypeDoc.length; i++) {
				JV_SokNetString.putSokNetString(out,lsTypeDoc[i]);
			}
		
			//Envoi de la sous-liste de rub
			out.writeInt(lsCodeRub.length);
			for (int i=0; i<lsCodeRub.length; i++) {
				JV_SokNetString.putSokNetString(out,lsCodeRub[i]);
			}
		
			//Type de tri
			out.writeInt(dwTypeTri);
		
			//Nombre maximal de réponses
			out.writeInt(dwMaxRep);

			out.flush();
			// Length prefix, then the buffered bytes, right after the header.
			outRequete.writeInt(baos.size());
			outRequete.write(baos.toByteArray());
			
			//Lecture d'un entier non utilisé
			in.readInt();

		
			iRetour = JV_ActionServeur.actionServeur(out,in);
			if (iRetour==1) {
				//Ok
				pdwAdrPremRep.setValue(in.readInt());
				pdwNbRep.setValue(in.readInt());
			} else {
				//Erreur
				szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception(e.getMessage(),e);
		}		
	}



	/**
	 * Appel de la fonction PosDoublons (fonction 287)
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param szTypeDoc Code du type à rechercher
	 * @param tabStruListeRub Rubriques appartenant à la clef
	 * @param pdwAdrPremRep RETOUR - Numéro de la première réponse itérable
	 * @param pdwNbRep RETOUR - Nombre de réponses itérables
	 **/

	public static final void PosDoublons(Socket sock, Vulcain vulc, String szTypeDoc, JV_StruLISTERUB[] tabStruListeRub, JV_Int pdwAdrPremRep, JV_Int pdwNbRep) throws JV_Exception {
	
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			String szMessageErreur;
			int iRetour;
	
			//requête
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_DOUBLONS;
			vulc.struDEFSOCKET.writeStream(out);
		
			//Envoi des paramètres
			JV_SokNetString.putSokNetString(out,szTypeDoc);
		
			//Envoi de la liste des rub
			out.writeInt(tabStruListeRub.length);
			// Each rubric is sent as its code followed by its value; the count before them is a
			// 4-byte int.
			for (int i=0; i<tabStruListeRub.length; i++) {
				JV_SokNetString.putSokNetString(out,tabStruListeRub[i].szCodeRub);
				JV_SokNetString.putSokNetString(out,tabStruListeRub[i].szValeurRub);
			}
		
			iRetour = JV_ActionServeur.actionServeur(out,in);
			if (iRetour==1) {
				//Ok
				pdwAdrPremRep.setValue(in.readInt());
				pdwNbRep.setValue(in.readInt());
			} else {
				//Erreur
				szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception(e.getMessage(),e);
		}
	 }


	/**
	 * Appel de la fonction PosGetAdrDoublons (fonction 302)
	 * @param sock Socket de connexion
	 * @param vulc Données de la session en cours
	 * @param stLocution Tableau de JV_StruLOCUTION permettant la recherche
	 * @param szProfil Le profil à appliquer (représenté par des 0 ou des 1 dans une chaine de caractères)
	 * @param wNbColCle Nombre de colonnes clef
	 * @param pdwAdrPremRep RETOUR - Adresse de la première réponse
	 * @param pdwNbRep RETOUR - Nombre de réponses
	 **/

	public static final void PosGetAdrDoublons(Socket sock, Vulcain vulc, Vector stLocution, String szProfil, short wNbColCle, JV_Int pdwAdrPremRep, JV_Int pdwNbRep) throws JV_Exception {
	
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			String szMessageErreur;
			int iRetour;
	
			//requête
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GETADRDOUBLONS;
			vulc.struDEFSOCKET.writeStream(out);

			// Envoi du tableau de JV_StruLOCUTION
			out.writeInt(stLocution.size());
			// Here the locution count is a 4-byte int, not a short. The locutions are sent without
			// predefined-value substitution.
			for (int i=0; i<stLocution.size(); i++)
				((JV_StruLOCUTION)stLocution.elementAt(i)).writeStream(out);
		
			JV_SokNetString.putSokNetString(out,szProfil);
			// The short is widened and sent on 4 bytes.
			out.writeInt(wNbColCle);

			iRetour = JV_ActionServeur.actionServeur(out,in);
			if (iRetour==1) {
				//Ok
				pdwAdrPremRep.setValue(in.readInt());
				pdwNbRep.setValue(in.readInt());
			} else {
				//Erreur
				szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception(e.getMessage(),e);
		}
	}
}
