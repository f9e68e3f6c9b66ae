/*
 * Fetches code/label lists from the server and appends them as JV_StruCodeLibelle entries to a
 * Vector the caller supplies. Each public PosGetListe* method passes a fixed service number to
 * GetListeInfo, which pages through the list in batches of 100, resuming from the last code
 * already in the vector. PosGetListRubTypeRech and PosGetListRubTypeToutes go through
 * GetListRubType instead, which sends a type code and reads a single batch. Every request first
 * sets the request code on the shared vulc.struDEFSOCKET and writes that header, so the field
 * holds whatever the last call set. A server-side failure is read back as a message string, and
 * any exception is rethrown as JV_Exception with the method name prepended.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

/**
 * Labels des listes de valeurs <br>
 */
public class JV_GetListe
{
//Services
private static final int GET_LISTE_APPLI   =   1;
/**
 * These service numbers are written unchanged with writeInt after the header, so each value must
 * match what the server expects for that list.
 */
private static final int GET_LISTE_SERVICES   =   3;
private static final int GET_LISTE_POSTES   =   4;
private static final int GET_LISTE_NATURES   =   5;
private static final int GET_LISTE_SUPPORTS   =   6;
private static final int GET_LISTE_TYP_TOUS   =   7;
private static final int GET_LISTE_TYP_MOTSCLE   =   8;
private static final int GET_LISTE_TYP_IDENT   =   9;
private static final int GET_LISTE_RUB_TOUTES   =  10;
private static final int GET_LISTE_HOSTS   =  13;
private static final int GET_LISTE_FDP   =  14;
private static final int GET_LISTE_NIVCONF   =  15;
private static final int GET_LISTE_RUB_RECH   =  16;
private static final int GET_LISTE_POSITION_APPLI   =  17;
private static final int GET_LISTE_TYP_NON_DOSSIER   =  18;
private static final int GET_LISTE_TYP_DOSSIER   =  19;
private static final int GET_LISTE_LRD_PUBLIC   =  20;
private static final int GET_LISTE_LRD_PRIVE   =  21;
private static final int GET_LISTE_VAL_PREDEF   =  22;
private static final int GET_LISTE_TYP_EXCALIBUR   =  24;
private static final int GET_LISTE_RUB_IN_TYPE   =  25;
private static final int GET_LISTE_LSTHIER                = 26;

private static final int GET_LISTE_UTILISATEUR   =  30;


/*—————————————————————————————————————————————————————————————————————————————
	GetListeInfo
	Description :   r&eacute;cup&egrave;re des informations g&eacute;n&eacute;rales sous
		            forme d'un vecteur de code/libell&eacute;, par paquets
		            de 100 &agrave; partir du dernier code d&eacute;j&agrave; lu
	  
	
	Param&egrave;tre           I/O    Description
	sock               I      Socket vers le serveur Vulcain                             
	vulc               I 	  Informations de connexion au serveur                        
	iService           I 	  identifiant du service  &agrave; utiliser                   
	vecStruCodeLibelle O      vecteur de JV_StruCodeLibelle                              
	                   
	Les erreurs sont report&eacute;es &agrave; des exceptions de
	type JV_Exception                  
—————————————————————————————————————————————————————————————————————————————*/

private  static void GetListeInfo(
		   Socket sock,
		   Vulcain	vulc,
           int iService   ,         // service GET_LISTE_*
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
    try
	{
    	// The batch size also controls the loop: it repeats only while a full 100 came back. For
    	// example, 250 entries take three requests (100, 100, 50), and exactly 200 take a third
    	// request that returns 0.
    	int iNbAlire = 100;
    	// Stays empty when the vector arrives empty, so the first request sends an empty key.
    	String strCle = new String ();
    	int iNbLu = 0 ;
    	int iRetour = 0 ;
    	JV_StruCodeLibelle MyStruCodeLibelle;
    	MyStruCodeLibelle = new JV_StruCodeLibelle ();
	    // Ouverture de la socket en écriture
	    DataOutputStream    out     = new DataOutputStream (sock.getOutputStream()) ;
	    // Ouverture de la socket en lecture
	    DataInputStream     in      = new DataInputStream  (sock.getInputStream ()) ;
	       // Each pass is a complete request (header, service, batch size, resume key), because
	       // the server answers one batch per request.
	       do
		{
	    	// The key comes from the vector's last element, whoever added it. A vector that is not
	    	// empty on entry makes the first request resume after the caller's own last code
	    	// rather than at the start.
	    	if (!vecStruCodeLibelle.isEmpty())
	    		{
	    		   // reprise a partir du dernier code lu
	    		   MyStruCodeLibelle = (JV_StruCodeLibelle)vecStruCodeLibelle.lastElement(); 
	    		   strCle = MyStruCodeLibelle.getCode();
	    		}
	        
			vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_GETLISTEINFO ; 
			vulc.struDEFSOCKET.writeStream(out); 
			// ecriture du service demande
			out.writeInt( iService) ;
			out.writeInt( iNbAlire) ;
			JV_SokNetString.putSokNetString( out , strCle );
	        // Only a return of 1 counts as success here. Any other value routes to reading an
	        // error message.
	        iRetour = JV_ActionServeur.actionServeur(out, in);
	        // si avec succes
	        if (iRetour == 1)
 		{
        	// recuperation du nombre d'elements lus
	        iNbLu  = in.readInt();
    	    // Reads exactly the count announced by the server and appends in arrival order, so the
    	    // last appended code becomes the next resume key.
    	    for (int i = 0 ; i < iNbLu ; i++) 
    	    	{
    	    		// creation d'une structure
    	    		JV_StruCodeLibelle struCodeLibelle = new JV_StruCodeLibelle () ;
    	    		// alimentation de la structure à partir du flux entrant
    	    		struCodeLibelle.readStream(in) ;
    	    		// remplissage de la structure dans la liste deja creee
    	    		   vecStruCodeLibelle.addElement(struCodeLibelle);    	    	}
 		}
    	    else // si action infructueuse récupération de l'exception
				{
	        	// On failure, the error text follows the status in the stream, and it is read
	        	// before throwing.
	        	String szMessageErreur = JV_SokNetString.getSokNetString(in);
	            throw new JV_Exception ( "GetListeInfo"  +szMessageErreur);            
	        }
		}
	    while (iNbLu == iNbAlire && iRetour == 1);
	}
	catch(Exception e){throw new JV_Exception("GetListeInfo"+e.getMessage(),e);}
} 


public static final void PosGetListeAppli(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	// Like every GetListeInfo wrapper, this appends to the vector without clearing it, so pass an
	// empty vector to get the list from its first code.
	GetListeInfo(sock, vulc, GET_LISTE_APPLI, vecStruCodeLibelle);
} 
public static final void PosGetListeServices(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	// Delegates with only the service number changed. Paging and error handling are those of
	// GetListeInfo.
	GetListeInfo(sock, vulc, GET_LISTE_SERVICES, vecStruCodeLibelle);
} 

public static final void PosGetListePostes(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	GetListeInfo(sock, vulc, GET_LISTE_POSTES, vecStruCodeLibelle);
} 

public static final void PosGetListeNatures(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	GetListeInfo(sock, vulc, GET_LISTE_NATURES, vecStruCodeLibelle);
} 
public static final void PosGetListeSupports(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	GetListeInfo(sock, vulc, GET_LISTE_SUPPORTS, vecStruCodeLibelle);
} 
public static final void PosGetListeTypTous(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	GetListeInfo(sock, vulc, GET_LISTE_TYP_TOUS, vecStruCodeLibelle);
} 

public static final void PosGetListeTypMotsCles(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	GetListeInfo(sock, vulc, GET_LISTE_TYP_MOTSCLE, vecStruCodeLibelle);
} 


/**
 * Public summary-list profiles, listed through the same paging as the other lists.
 */
public static final void PosGetListeLrdPublic(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	GetListeInfo(sock, vulc, GET_LISTE_LRD_PUBLIC, vecStruCodeLibelle);
} 
public static final void PosGetListeLrdPrive(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	GetListeInfo(sock, vulc, GET_LISTE_LRD_PRIVE, vecStruCodeLibelle);
} 

public static final void PosGetListeRubRech(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	// Uses the same service number that PosGetListRubTypeRech passes to GetListRubType, but here
	// it is sent under REQ_GETLISTEINFO with paging and no type code.
	GetListeInfo(sock, vulc, GET_LISTE_RUB_RECH, vecStruCodeLibelle);
} 
public static final void PosGetListeTypDossier(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	GetListeInfo(sock, vulc, GET_LISTE_TYP_DOSSIER, vecStruCodeLibelle);
} 

public static final void PosGetListeTypExcalibur(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	GetListeInfo(sock, vulc, GET_LISTE_TYP_EXCALIBUR, vecStruCodeLibelle);
} 


public static final void PosGetListeTypNonDossier(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	GetListeInfo(sock, vulc, GET_LISTE_TYP_NON_DOSSIER, vecStruCodeLibelle);
} 



public static final void PosGetListRubTypeRech(
		   Socket sock,
		   Vulcain	vulc,
		   String szCodeType,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	// Searchable fields of one document type: the service number goes out after the type code's
	// request header through GetListRubType.
	GetListRubType( sock,  vulc,szCodeType,  vecStruCodeLibelle, GET_LISTE_RUB_RECH) ;
}

public static final void PosGetListRubTypeToutes(
		   Socket sock,
		   Vulcain	vulc,
		   String szCodeType,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	// Same request as PosGetListRubTypeRech, but with GET_LISTE_RUB_IN_TYPE for every field of the
	// type.
	GetListRubType( sock,  vulc,szCodeType,  vecStruCodeLibelle, GET_LISTE_RUB_IN_TYPE) ;
}
/**
 * Unlike GetListeInfo, this sends no batch size or resume key and makes a single request, so the
 * vector receives whatever count the server returns in one answer.
 */
private static final void GetListRubType(
		   Socket sock,
		   Vulcain	vulc,
		   String szCodeType,
		   Vector vecStruCodeLibelle,
		   int iService
	       ) throws JV_Exception 
{
    try
	{
		    // Ouverture de la socket en écriture
			 DataOutputStream    out     = new DataOutputStream (sock.getOutputStream()) ;
			 // Ouverture de la socket en lecture
			 DataInputStream     in      = new DataInputStream  (sock.getInputStream ()) ;
             int iRetour = 0;
             int iNbLu = 0;
             
             // A different request code from GetListeInfo, so the server reads the service and
             // type code in this layout.
             vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_GETLISTERUBTYPE ; 
 			vulc.struDEFSOCKET.writeStream(out); 
 		// ecriture du service demande
 			out.writeInt( iService) ;
 			// The type code follows the service number. The order must match what the server
 			// reads.
 			JV_SokNetString.putSokNetString( out , szCodeType );
 		    iRetour = JV_ActionServeur.actionServeur(out, in);
 		// si avec succes
     	if (iRetour == 1)
     		{
     	
 	        // recuperation du nombre de rubriques lues
 		        iNbLu  = in.readInt();
 	    	    // Appends without clearing, so calling twice with the same vector duplicates the
 	    	    // entries.
 	    	    for (int i = 0 ; i < iNbLu ; i++) 
 	    	    	{
 	    	    		// creation d'une structure
 	    	    		JV_StruCodeLibelle struCodeLibelle = new JV_StruCodeLibelle () ;
 	    	    		// alimentation de la structure à partir du flux entrant
 	    	    		struCodeLibelle.readStream(in) ;
 	    	    		// remplissage de la structure dans la liste deja creee
 	    	    		   vecStruCodeLibelle.addElement(struCodeLibelle);    	    	}
     		}
 	    	    // si action infructueuse récupération de l'exception
     		else
						{
     	        	// Error text is read only after a non-1 status and is wrapped with this
     	        	// method's name. The outer catch prepends the name again.
     	        	String szMessageErreur = JV_SokNetString.getSokNetString(in);
     	            throw new JV_Exception ("GetListRubType"+ szMessageErreur);            
     	        }
	}
	catch(Exception e){throw new JV_Exception("GetListRubType"+e.getMessage(),e);}
} 


public static final void PosGetListeNivConf(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	// Confidentiality levels, fetched through the paged GetListeInfo path.
	GetListeInfo(sock, vulc, GET_LISTE_NIVCONF, vecStruCodeLibelle);
} 
public static final void PosGetListeFondPage(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	GetListeInfo(sock, vulc, GET_LISTE_FDP, vecStruCodeLibelle);
} 

public static final void PosGetListeUtilisateur(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	// User list, same paging and appending rules as the other wrappers.
	GetListeInfo(sock, vulc, GET_LISTE_UTILISATEUR, vecStruCodeLibelle);
} 


public static final void PosGetListeHier(
		   Socket sock,
		   Vulcain	vulc,
		   Vector vecStruCodeLibelle
	       ) throws JV_Exception 
{
	// Hierarchical list codes, the last of the GetListeInfo wrappers and with the same rules.
	GetListeInfo(sock, vulc, GET_LISTE_LSTHIER, vecStruCodeLibelle);
} 

}
