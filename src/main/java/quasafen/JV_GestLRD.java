package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

/**
 * Gestion des profils de listes r&eacute;sum&eacute;es <br>
 */
public class JV_GestLRD
{
//Service
private static final int GET_PROFIL   = 100;
private static final int PUT_PROFIL   = 101;
private static final int DEL_PROFIL   = 102;


/**
 * These service codes go with request 236 and are used by PosGestAssoPLR. The profile codes above
 * go with request 222.
 */
public static final int GET_CUSTOM_DEFAULT		=  8 ;
public static final int GET_DEFAULT			    =  9 ;
public static final int INIT_CUSTOM_DEFAULT	    = 10 ;
public static final int INIT_DEFAULT			= 11 ;
public static final int DEL_CUSTOM_DEFAULT	    = 12 ;
public static final int DEL_DEFAULT			    = 13 ;




/*************************************************************************
 PosPutLRD
Description : Enregistrement d'une liste priv&eacute;e

Params      	I/O    Description
sock            I      Socket vers le serveur Vulcain
vulc            I      Informations de connexion au serveur
struListeResumee I     Structure de type Liste contenant les rubriques
                    
Les erreurs sont report&eacute;es &agrave; des exceptions de
type JV_Exception       
************************************************************************/
public static final void PosPutLRD(
		Socket  sock,
		Vulcain	vulc,
		JV_StruListeResumee   struListeResumee )
     throws JV_Exception
{
    try
	{
	    // Ouverture de la socket en écriture
	    DataOutputStream    out     = new DataOutputStream (sock.getOutputStream()) ;
	    // Ouverture de la socket en lecture
	    DataInputStream     in      = new DataInputStream  (sock.getInputStream ()) ;
	  
		// Request 222 carries all three profile services. The header must go out before the
		// service code, and the service code determines what follows it.
		vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_PLR ; 
		vulc.struDEFSOCKET.writeStream(out); 
		// ecriture du service demande
		out.writeInt ( PUT_PROFIL) ;
		// The list is serialized right after PUT_PROFIL, and nothing is read back on success.
		struListeResumee.writeStream(out) ;
	        // actionServeur returns 0 on failure. In that case the reply holds an error string
	        // instead of data, and it must be read before throwing.
	        int iRetour = JV_ActionServeur.actionServeur(out, in);
       // si action infructueuse récupération de l'exception
        if (iRetour == 0)
			{
        	String szMessageErreur = JV_SokNetString.getSokNetString(in);
            // throw une exception
            throw new JV_Exception (szMessageErreur);          
        }
	}
	catch(  Exception e ) {throw new JV_Exception(e.getMessage(),e) ;}
}   

/*************************************************************************
 PosDelLRD
Description : Suppression d'une liste priv&eacute;e

Params      	I/O    Description
sock            I      Socket vers le serveur Vulcain
vulc            I      Informations de connexion au serveur
codeProfil      I      Code du profil priv&eacute; &agrave; supprimer
                    
Les erreurs sont report&eacute;es &agrave; des exceptions de
type JV_Exception         
************************************************************************/
public static final void PosDelLRD(
		Socket  sock,
		Vulcain	vulc,
		String  codeProfil
   )
   throws JV_Exception
{
    try
	{
	    // Ouverture de la socket en écriture
	    DataOutputStream    out     = new DataOutputStream (sock.getOutputStream()) ;
	    // Ouverture de la socket en lecture
	    DataInputStream     in      = new DataInputStream  (sock.getInputStream ()) ;
	    
		vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_PLR ; 
		vulc.struDEFSOCKET.writeStream(out); 
		// ecriture du service demande
		out.writeInt( DEL_PROFIL) ;
		// DEL_PROFIL takes only the profile code; nothing is read back on success.
		JV_SokNetString.putSokNetString( out , codeProfil );
        int iRetour = JV_ActionServeur.actionServeur(out, in);
        // si action infructueuse récupération de l'exception
        if (iRetour == 0)
		{
        	String szMessageErreur = JV_SokNetString.getSokNetString(in);
            // throw une exception
			throw new JV_Exception ("PosDelLRD"+ szMessageErreur);            
        }
	}
	catch(  Exception e ) {throw new JV_Exception("PosDelLRD"+ e.getMessage(),e) ;}
}   


/*************************************************************************
 PosGetLRD
  
Description : R&eacute;cup&eacute;ration d'une liste priv&eacute;e

Params      	I/O    Description
sock            I      Socket vers le serveur Vulcain
vulc            I      Informations de connexion au serveur
codeProfil      I      Code du profil &agrave; r&eacute;cup&eacute;rer
struListeResumee O     Structure (vide) de type Liste &agrave; alimenter
                    
Les erreurs sont report&eacute;es &agrave; des exceptions de
type JV_Exception         
       
************************************************************************/
public static final void PosGetLRD(
		Socket  sock,
		Vulcain	vulc,
		String  codeProfil,
		JV_StruListeResumee   struListeResumee
   )
   throws JV_Exception
{
	// struListeResumee is filled in place. Its liststruZoneListeRes array must have room for
	// wNbZones entries once the header is read, otherwise the index error comes back as a
	// JV_Exception.
	try
	{
	    // Ouverture de la socket en écriture
	    DataOutputStream    out     = new DataOutputStream (sock.getOutputStream()) ;
	    // Ouverture de la socket en lecture
	    DataInputStream     in      = new DataInputStream  (sock.getInputStream ()) ;
    	    
		vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_PLR ; 
		vulc.struDEFSOCKET.writeStream(out); 

		// ecriture du service demande
		out.writeInt( GET_PROFIL) ;
		JV_SokNetString.putSokNetString( out , codeProfil );
        int iRetour = JV_ActionServeur.actionServeur(out, in);
        // si avec succes -> lecture avec conversion du flux
        if (iRetour != 0)
	    {
			// Reads the list header, which sets wNbZones before the loop below reads that many
			// zone records from the same stream. szProfil is then overwritten with the requested
			// code rather than taken from the reply.
			struListeResumee.readConvertPLRStream(in) ;
			// rajout du code profil dans la structure renvoyée
			struListeResumee.szProfil = new StringBuffer(codeProfil) ;;
    	    //  on m&eacute;morise l'information
    	    for (int i = 0 ; i < struListeResumee.wNbZones ; i++) 
    	    	{
    	    		// creation d'une structure
    	    		JV_StruZoneListeRes struZoneListeRes = new JV_StruZoneListeRes () ;
    	    		// alimentation de la structure à partir du flux entrant
    	    		struZoneListeRes.readConvertPLRStream(in) ;
    	    		// remplissage de la structure dans la liste deja creee
    	    		struListeResumee.liststruZoneListeRes[i] = struZoneListeRes ;
    	    	}
    		}
        // si action infructueuse récupération de l'exception
        else
			{
        	String szMessageErreur = JV_SokNetString.getSokNetString(in);
            throw new JV_Exception ("PosGetLRD"+ szMessageErreur);            
        }
	}
    catch(Exception e) {throw new JV_Exception("PosGetLRD"+e.getMessage(),e);}
}

/*************************************************************************
PosGetConfigLR

Description : Obtenir la configuration des LR publiques

Params      	I/O    Description
sock            I      Socket vers le serveur Vulcain
vulc            I      Informations de connexion au serveur
lstStruCONFIGLR O      Vecteur de JV_StruCONFIGLR &agrave; alimenter

Les erreurs sont report&eacute;es &agrave; des exceptions de
type JV_Exception         

**********************************************************************/
public static final void PosGetConfigLR(
		Socket  sock, 
		Vulcain	vulc,
		Vector lstStruCONFIGLR
) throws JV_Exception 
{
    try
	{
	    // Ouverture de la socket en écriture
	    DataOutputStream    out     = new DataOutputStream (sock.getOutputStream()) ;
	    // Ouverture de la socket en lecture
	    DataInputStream     in      = new DataInputStream  (sock.getInputStream ()) ;
	    
		int  iNbLu  = 0 ;
		// Only one request is sent, asking for at most 100 configurations. Unlike GetListeInfo,
		// there is no follow-up request from the last key.
		int  dwMaxAlire = 100;


		// Request 237 takes no service code: the maximum count and the starting key follow the
		// header directly.
		vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_CONFIG_LR ; 
		vulc.struDEFSOCKET.writeStream(out); 
		
		// ecriture du nombre maxi a lire
		out.writeInt( dwMaxAlire) ;

		// on demarre a la premiere
		JV_SokNetString.putSokNetString( out , "" );
        int iRetour = JV_ActionServeur.actionServeur(out, in);
        // si avec succes
        if (iRetour != 0)
		{
        	// recuperation du nombre de configuration de listes résumées
        	iNbLu = in.readInt();
    	    // Entries are appended to lstStruCONFIGLR, which is not cleared first. iNbLu is the
    	    // count the server reports, not capped at dwMaxAlire.
    	    for (int i = 0 ; i < iNbLu ; i++) 
    	    	{
    	    		JV_StruCONFIGLR struCONFIGLR = new JV_StruCONFIGLR();
    	    		struCONFIGLR.readStream(in );
    	    		lstStruCONFIGLR.addElement(struCONFIGLR);
    	    	}
		}
		// si action infructueuse récupération de l'exception
		else
		{
			String szMessageErreur = JV_SokNetString.getSokNetString(in);
			throw new JV_Exception( szMessageErreur);            
		}
		
	    }
    catch(Exception e){throw new JV_Exception(e.getMessage(),e);}
} 

/**
 * Manages the default profile associated with a document type through request 236. Only
 * GET_CUSTOM_DEFAULT and GET_DEFAULT return a profile; INIT and DEL services return an empty
 * string. szProfil is sent only for INIT_CUSTOM_DEFAULT and ignored otherwise.
 */
public static final String PosGestAssoPLR(
		Socket  sock,
		Vulcain	vulc,
		int dwTypeService,	
		String  szTypeDoc,
		String  szProfil
)
		throws JV_Exception
{
	String szProfilEnRetour ="";
	try
	{
		// Ouverture de la socket en écriture
		DataOutputStream    out     = new DataOutputStream (sock.getOutputStream()) ;
		// Ouverture de la socket en lecture
		DataInputStream     in      = new DataInputStream  (sock.getInputStream ()) ;
		vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_ASSO_LR ; 
		vulc.struDEFSOCKET.writeStream(out); 
		// ecriture du service demande
		out.writeInt( dwTypeService) ;
		// The service code is already written, so each case must send exactly the fields expected
		// for that service before calling actionServeur.
		switch (dwTypeService)
		{
		case GET_CUSTOM_DEFAULT:
		case GET_DEFAULT:
			JV_SokNetString.putSokNetString( out , szTypeDoc );
        int iRetour = JV_ActionServeur.actionServeur(out, in);
        // si avec succes -> lecture du profil associé
        if (iRetour != 0)
		{
        	szProfilEnRetour= JV_SokNetString.getSokNetString(in);
        }
        // si action infructueuse récupération de l'exception
	else
		{
        	String szMessageErreur = JV_SokNetString.getSokNetString(in);
            throw new JV_Exception (szMessageErreur);            
		}
			break;
		case INIT_CUSTOM_DEFAULT:
		case INIT_DEFAULT:		
		case DEL_CUSTOM_DEFAULT:
		case DEL_DEFAULT:
			 JV_SokNetString.putSokNetString( out , szTypeDoc );
			// pour l'initialisation personnalisée on envoie aussi le profil a attribuer
			if (dwTypeService== INIT_CUSTOM_DEFAULT)
				JV_SokNetString.putSokNetString( out , szProfil );
			
			int iRetour1 = JV_ActionServeur.actionServeur(out, in);
		       // si action infructueuse récupération de l'exception
			    if (iRetour1 == 0)
					{
			    	String szMessageErreur1 = JV_SokNetString.getSokNetString(in);
			        // throw une exception
			        throw new JV_Exception (szMessageErreur1);            
			    }
			break;
		default:
			break;
		}
	
	}
	catch(Exception e)
	{
		// This also catches the JV_Exception thrown for a server error, wrapping it again with the
		// same message and keeping it as the cause.
		throw new JV_Exception(e.getMessage(),e);
	}
   
	return szProfilEnRetour;

}


}
