package quasafen;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

public class JV_QuestBibli {

/**
 * Récupération de la liste des questions publiques et privées de la bibliothèque
 *
 * @param sock Un objet socket connecté
 * @param vulc Un objet Vulcain
 * @param vecPrives : doit être un vecteur de java.lang.String
 * @param vecPublic : doit être un vecteur de java.lang.String
 * @exception Génère une JV_Exception si la récupération de la liste est impossible
 */
public static final void PosGetListeQuestionBib(Socket sock, Vulcain vulc, Vector vecPrives, Vector vecPublic) throws JV_Exception
{
    try
    {
        DataOutputStream out = new DataOutputStream(sock.getOutputStream());
		DataInputStream in = new DataInputStream(sock.getInputStream());
		vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_GET_LISTE_QUEST_BIB_105;
		vulc.struDEFSOCKET.writeStream(out);
		// One int is read and discarded before the server status. The stream is positional, so
		// dropping this read would shift every later field.
		in.readInt();
		int iRetour = JV_ActionServeur.actionServeur(out, in);
		if (iRetour ==1)
        {
            // La requête a bien abouti
	        int nbLus;
	        // Private names come first, then public ones, each list preceded by its own count.
	        // Both are trimmed and appended to the caller's vectors without clearing them.
	        nbLus = in.readInt();
            for (int i = 0; i < nbLus; i++)
			    vecPrives.addElement(JV_SokNetString.getSokNetString(in).trim());

            nbLus = in.readInt();
            for (int i = 0; i < nbLus; i++)
			    vecPublic.addElement(JV_SokNetString.getSokNetString(in).trim());
		}
	    else
        {
            // La requête a échoué
            String szMessageErreur = JV_SokNetString.getSokNetString(in);
            throw new JV_Exception("PosGetListeQuestionBib : "+szMessageErreur);
        }
    }
    catch (Exception e)
    {
        // Every failure, including the refusal thrown just above, leaves as a JV_Exception
        // carrying the original as cause.
        throw new JV_Exception("PosGetListeQuestionBib : "+e.getMessage(), e);
    }
}




/**
 * Récupération des adresses d'une question publique ou privée de la bibliothèque
 *
 * @param sock Un objet socket connecté
 * @param vulc Un objet Vulcain
 * @param vecstruLocution : doit être un vecteur de JV_StruLOCUTION qui est nécessairement vide
 * @param pszQuestion : nom de la question
 * @param bPublic : vrai si la question est publique
 * @exception Génère une JV_Exception
 */
public static final void PosGetQuestionBib(Socket sock, Vulcain vulc, String pszQuestion, boolean bPublic, Vector vecstruLocution) throws JV_Exception
    {
    // Service 1 reads the addresses and appends them to vecstruLocution; nothing is removed from
    // it first.
    PosGestQuestionBib(sock, vulc, pszQuestion, bPublic, (short)1, vecstruLocution);
}



/**
 * Enregistrement des adresses d'une question publique ou privée de la bibliothèque
 *
 * @param sock Un objet socket connecté
 * @param vulc Un objet Vulcain
 * @param vecstruLocution : doit être un vecteur de JV_StruLOCUTION qui crée l'enregistrement
 * @param pszQuestion : nom de la question
 * @param bPublic : vrai si la question est publique
 * @exception Génère une JV_Exception
 */
public static final void PosEnregQuestionBib(Socket sock, Vulcain vulc, String pszQuestion, boolean bPublic, Vector vecstruLocution) throws JV_Exception
    {
    // Service 2 sends every element of vecstruLocution, so the vector must be non-null and hold
    // only JV_StruLOCUTION.
    PosGestQuestionBib(sock, vulc, pszQuestion, bPublic, (short)2, vecstruLocution);
}





/**
 * Suppression des adresses d'une question publique ou privée de la bibliothèque
 *
 * @param sock Un objet socket connecté
 * @param vulc Un objet Vulcain
 * @param pszQuestion : nom de la question
 * @param bPublic : vrai si la question est publique
 * @exception Génère une JV_Exception
 */
public static final void PosSuppQuestionBib(Socket sock, Vulcain vulc, String pszQuestion, boolean bPublic) throws JV_Exception
    {
    // Service 3 sends no address list, so null is accepted for the vector.
    PosGestQuestionBib(sock, vulc, pszQuestion, bPublic, (short)3, null);
}


/**
 * Récupération de la liste des BAL
 *
 * @param sock Un objet socket connecté
 * @param vulc Un objet Vulcain
 * @param vecstruBAL : doit être un vecteur de JV_StruBAL qui sera peuplé du résultat
 * @exception Génère une JV_Exception
 */
public static final void PosGetListeBAL(Socket sock, Vulcain vulc, Vector vecstruBAL)
					throws JV_Exception
{
	try
	{
		DataOutputStream out = new DataOutputStream(sock.getOutputStream());
		DataInputStream in = new DataInputStream(sock.getInputStream());
		vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_LISTEBAL;
		vulc.struDEFSOCKET.writeStream(out);
		int iRetour = JV_ActionServeur.actionServeur(out, in);
		if (iRetour ==1)
			{
			// Il y a des BAL
			int nbBal = in.readInt();
			// The count read just above gives how many JV_StruBAL records follow; each is appended
			// to vecstruBAL.
			for (int i = 0; i < nbBal; i++)
				{
				JV_StruBAL tmpstruBAL = new JV_StruBAL();
				tmpstruBAL.readStream(in);
				vecstruBAL.addElement(tmpstruBAL);
				}
			}
		else
			{
            // La requête a échoué
            String szMessageErreur = JV_SokNetString.getSokNetString(in);
            throw new JV_Exception("PosGetQuestion_Bib : "+szMessageErreur);
            }
        }
    catch (Exception e)
        {
        throw new JV_Exception("PosGetQuestion_Bib : "+e.getMessage(), e);
        }
	}


/**
 * Gestion des adresses d'une question publique ou privée de la bibliothèque
 *
 * Note : Cette méthode réalise la gestion de l'ensemble des services :
 *              - récupérer
 *              - enregistrer
 *              - supprimer
 * @param sock Un objet socket connecté
 * @param vulc L'objet Vulcain utilisé par le socket pour communiquer
 * @param pszQuestion : nom de la question
 * @param bPublic : vrai si la question est publique
 * @param wService : code qui définit le service à rendre :
 *              - 1 = récupérer,
 *              - 2 = enregistrer
 *              - 3 = supprimer
 * @param vecstruLocution : doit être un vecteur de JV_StruLOCUTION qui sera peuplé du résultat ou utilisé pour l'enregistrement
 * @exception Génère une JV_Exception
 */

private static final void PosGestQuestionBib(Socket sock, Vulcain vulc, String pszQuestion, boolean bPublic, short wService, Vector vecstruLocution) throws JV_Exception
    {
    try
        {
        
        DataOutputStream outRequete = new DataOutputStream(sock.getOutputStream());
        DataInputStream in = new DataInputStream(sock.getInputStream());
        vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_GEST_QUEST_BIB;
		vulc.struDEFSOCKET.writeStream(outRequete);
        
        // The request body is built in memory so that its length can be sent ahead of it on the
        // socket.
        ByteArrayOutputStream baos =  new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);                
        // Body order is the public flag as 1 or 0, the question name, the service code, then, for
        // service 2 only, the count and the addresses.
        out.writeInt(bPublic?1:0);
        JV_SokNetString.putSokNetString(out, pszQuestion);
        out.writeInt(wService);
        if (wService == 2)
            {
            out.writeInt(vecstruLocution.size());
            for (int i = 0; i < vecstruLocution.size(); i++)
                ((JV_StruLOCUTION) vecstruLocution.elementAt(i)).writeStream(out);
			}
        out.flush();
        
        //Envoie de la taille du buffer au serveur
        outRequete.writeInt(baos.size());
        //Envoie du buffer au serveur
        outRequete.write(baos.toByteArray());		
       
		// As in the list request, one int is read and discarded before the status.
		in.readInt();
	    int iRetour = JV_ActionServeur.actionServeur(out, in);
        // Only a status of 0 is treated as a failure here; any other value counts as success.
        if (iRetour ==0)
            {
            // La requête a échoué
            String szMessageErreur = JV_SokNetString.getSokNetString(in);
            throw new JV_Exception("PosGetQuestion_Bib : "+szMessageErreur);
            }
            
        // Only service 1 has a reply body; services 2 and 3 end after the status.
        if (wService == 1)
            {
            // Il faut récupérer les adresses de la question
            int dwNbLocution = in.readInt();
            for (int i = 0; i < dwNbLocution; i++)
                {
                JV_StruLOCUTION struLOCUTION = new JV_StruLOCUTION();
                struLOCUTION.readStream(in);
                vecstruLocution.addElement(struLOCUTION);
                }
            }
        }
    catch (Exception e)
        {
        throw new JV_Exception("PosGetQuestion_Bib : "+e.getMessage(), e);
        }
    }


/**
 * Gestion des questions associées à une question de la bibliothèque
 *
 * @param wService : 1 = récupérer, 2 et 3 = envoi de la question stQuest
 * @return les questions associées lues (vide si wService n'est pas 1)
 * @exception Génère une JV_Exception
 */
protected static final Vector PosGestAssoQuestionBib(Socket sock, Vulcain vulc, String pszQuestion, short wService, JV_StruQUEST stQuest) throws JV_Exception
{
	// A fresh vector is returned on every call, so results never mix with earlier calls. It stays
	// empty unless wService is 1.
	Vector listeOfQuest = new Vector();
	try
	{
		DataOutputStream outRequete = new DataOutputStream(sock.getOutputStream());
		DataInputStream in = new DataInputStream(sock.getInputStream());
		vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_GEST_ASSO_QUEST_BIB;
		vulc.struDEFSOCKET.writeStream(outRequete);
		ByteArrayOutputStream baos =  new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);                
		JV_SokNetString.putSokNetString(out, pszQuestion);
		out.writeInt(wService);
		// Services 2 and 3 require a non-null stQuest, and the count sent is always 1.
		if ((wService == 2) || (wService==3))
			{
			/* l'enregistrement comporte une seule question */
			out.writeInt(1);
			stQuest.writeStream(out);
			}
		out.flush();
		//Envoie de la taille du buffer au serveur
		outRequete.writeInt(baos.size());
		//Envoie du buffer au serveur
		outRequete.write(baos.toByteArray());		
    in.readInt();
		int iRetour = JV_ActionServeur.actionServeur(out, in);
		// Again only 0 means failure, and the server message is passed on without a method prefix.
		if (iRetour ==0)
			{
			// La requête a échoué
			String szMessageErreur = JV_SokNetString.getSokNetString(in);
			throw new JV_Exception(szMessageErreur);
		    }
		    
	    if (wService == 1)
	        {
	        // Il faut récupérer les questions déjà associées à la question
	        int dwNbAssoQuest = in.readInt();
	        for (int i = 0; i < dwNbAssoQuest; i++)
	            {
	            JV_StruQUEST struQuest = new JV_StruQUEST();
	            struQuest.readStream(in);
                listeOfQuest.addElement(struQuest);
	            }
        	}
	}
    catch (Exception e)
    {
		throw new JV_Exception(e.getMessage(), e);
    }
    return listeOfQuest;
}


}
