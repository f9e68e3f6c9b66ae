package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/**
 * Client side of request 263 for hierarchical lists. The POS_ constants are the service codes sent
 * to the server; GET, SET and DEL are not used in this class.
 */
public class JV_GestListeHier {
	//GESTIONS LISTES HIERARCHIQUES
	//Services
	public static final int GET	= 1;
	public static final int SET		= 2;
	public static final int DEL		= 3;
			
	//TypeServices
	public static final int POS_CREATE= 1; 
	public static final int POS_DELETE= 2; 
	public static final int POS_SET_ELM= 3; 
	public static final int POS_GET_ELM= 4; 
	public static final int POS_DEL_ELM= 5; 
	public static final int POS_MODIF_ELM= 6;


/**
 * After the list code, the fields sent depend on the service. POS_CREATE adds the label and
 * POS_DELETE adds nothing. POS_GET_ELM adds path and profile, and the other element services add
 * path, profile and value. Only POS_GET_ELM returns a value; the others return an empty string.
 */
protected static String PosGestLstHier(              
					   Socket sock,
					   Vulcain vulc,
					   int dwTypeService ,         // POS_CREATE .. POS_MODIF_ELM
					   String  szCodeLstHier   , // Code de la chaine a gerer                         
					   String  szLibelleLstHier,  // Libelle de la chaine a creer                        
					   String  szChemin   ,      // Chemin de la chaine a gerer                       
					   String  szProfilUser   , //Profil de l'utilisateur 
					   String szValeur)
					   throws JV_Exception {
	String szValeurRetour="";
	try {
		// Ouverture de la socket en écriture
		DataOutputStream out = new DataOutputStream(sock.getOutputStream());
		// Ouverture de la socket en lecture
		DataInputStream in = new DataInputStream(sock.getInputStream());

		vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GEST_LSTHIER;
		vulc.struDEFSOCKET.writeStream(out);
		// ecriture du service demande
		out.writeInt(dwTypeService);
		// dans tous les cas envoyer le code liste hier
		JV_SokNetString.putSokNetString(out, szCodeLstHier);
		switch (dwTypeService){
			case POS_CREATE:  
				JV_SokNetString.putSokNetString(out, szLibelleLstHier);
				break;
			case POS_DELETE:
			break;
			case POS_SET_ELM:
			case POS_DEL_ELM:
			case POS_MODIF_ELM:
				JV_SokNetString.putSokNetString(out, szChemin);
				JV_SokNetString.putSokNetString(out, szProfilUser);
				JV_SokNetString.putSokNetString(out, szValeur);
			break;  
			case POS_GET_ELM:
				JV_SokNetString.putSokNetString(out, szChemin);
				JV_SokNetString.putSokNetString(out, szProfilUser);
			break;  
		
		}
		
		// Success is a return of exactly 1 here. Any other value means the reply holds an error
		// string.
		int iRetour = JV_ActionServeur.actionServeur(out, in);
	 // si action infructueuse récupération de l'exception
	    if (iRetour != 1)
			{
	    	String szMessageErreur = JV_SokNetString.getSokNetString(in);
	        // throw une exception
	        throw new JV_Exception ("PosGestLstHier : "+ szMessageErreur);            
	    }
	
	    switch (dwTypeService){
			case POS_CREATE:  
			case POS_DELETE:
			case POS_SET_ELM:
			case POS_DEL_ELM:
			case POS_MODIF_ELM:
			break; 
			case POS_GET_ELM:
				szValeurRetour = 	JV_SokNetString.getSokNetString(in);
			break; 
	    }
	} catch (Exception ex) {
		throw new JV_Exception ("PosGestLstHier : "+ ex.getMessage(),ex);       
	}
	return szValeurRetour;
 }

}
