package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

public class JV_GestNature {
	//GESTIONS Nature
	//Services
	public static final int GET	= 1;
	public static final int SET		= 2;
	public static final int DEL		= 3;
			
	

/**
 * Request 261 sends the service code and the nature code. On success, the reply is read into
 * struNature in place whatever the service, so SET and DEL replies are parsed the same way as GET.
 */
private  static void PosGestNature(              
					   Socket sock,
					   Vulcain vulc,
					   int dwTypeService ,         // GET, SET ou DEL
					   JV_StruNATURE  struNature)
					  throws JV_Exception {
	try {
		// Ouverture de la socket en écriture
		DataOutputStream out = new DataOutputStream(sock.getOutputStream());
		// Ouverture de la socket en lecture
		DataInputStream in = new DataInputStream(sock.getInputStream());

		vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GEST_NATURE;
		vulc.struDEFSOCKET.writeStream(out);
		// ecriture du service demande
		out.writeInt(dwTypeService);
		// envoi du code nature
		JV_SokNetString.putSokNetString(out, struNature.getCodeNature());
		int iRetour = JV_ActionServeur.actionServeur(out, in);
	 // si action infructueuse récupération de l'exception
	    if (iRetour != 1)
			{
	    	String szMessageErreur = JV_SokNetString.getSokNetString(in);
	        // throw une exception
	        throw new JV_Exception ("PosGestNature : "+ szMessageErreur);            
	    }	
		struNature.readStream(in);
	} catch (Exception ex) {
		throw new JV_Exception ("PosGestNature : "+ ex.getMessage(),ex);       
	}
 }
		
/**
 * Builds a JV_StruNATURE from the code and fills it with a GET. Errors pass through both methods'
 * catch blocks, so the message carries both prefixes.
 */
public static JV_StruNATURE PosGetNature(              
		   Socket sock,
		   Vulcain vulc,
		   String szCodeNature
		   ) 
        throws JV_Exception 
{
	 JV_StruNATURE struNature ;
	try
	{
		struNature = new JV_StruNATURE(szCodeNature);
		 PosGestNature(sock,vulc,GET,struNature);
	}
	
	catch( Exception ex) {throw new JV_Exception ("PosGetNature : "+ ex.getMessage(),ex);}
	return struNature;
 }


}
