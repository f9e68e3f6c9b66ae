package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

public class JV_GestionArchives {
	

	/*
	 ********************************************************** /
		/ void PosDmdArchiveDoc	
		/
		/ Description : Demande d'archivage ou de d&eacute;sarchivage d'un document<BR>
		/
		/ Param&egrave;tre 								I/O    Description
		/ sock												I      Socket vers le serveur Vulcain                             
		/ vulc												I      Informations de connexion au serveur                        
		/ dwNumDoc											I	   Num&eacute;ro de document sur lequel la demande 
		/													   d'archive ou désarchive est faite. 
		/ dwNbRep											O	   Nombre de r&eacute;ponses de la demande 
		/ dwAdrPremRep										O	   Adresse du premier bloc de r&eacute;ponses fournies 
		/ 													   par le service.
		/ Les erreurs sont report&eacute;es &agrave; des exceptions de
		/ type JV_Exception         
		/
		/**********************************************************/
	public static final void PosDmdArchiveDoc(
			Socket  sock, 
			Vulcain	vulc,
			int dwNumDoc,
			JV_Int dwNbRep,
			JV_Int dwAdrPremRep
	) throws JV_Exception {
		// Request 231 sends only the document number. On success the reply holds the address of
		// the first answer block, then the number of answers, and the two reads must keep that
		// order.
		try {
			// Ouverture de la socket en écriture
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			// Ouverture de la socket en lecture
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_DMDARCHIVEDOC;
			vulc.struDEFSOCKET.writeStream(out);
			out.writeInt(dwNumDoc);
			int iRetour = JV_ActionServeur.actionServeur(out, in);
			// si action infructueuse récupération de l'exception
			if (iRetour != 1) {
			// dwNbRep is reset to 0 before the error is thrown, so a caller that catches the
			// exception sees no answers. dwAdrPremRep is left unchanged.
			dwNbRep.setValue( 0) ;
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				// throw une exception
				throw new JV_Exception("RechMotCle : " + szMessageErreur);
			} else { 
			dwAdrPremRep.setValue(in.readInt()) ;
			dwNbRep.setValue( in.readInt()) ;
			}
		} catch (Exception ex) {
			throw new JV_Exception("RechMotCle : " + ex.getMessage(), ex);
		}
	}


	


}
