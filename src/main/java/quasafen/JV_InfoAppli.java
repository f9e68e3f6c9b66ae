package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/**
 * Classe basée sur les fonctions relatives aux applications
 **/
public class JV_InfoAppli
{
/**
 * <b>Récupération des informations relatives à l'application en cours (fonction 226)</b><br>
 * @param sock Socket de connexion
 * @param vulc Données de la session en cours
 * @return Une JV_StruINFOAPPLI relative à l'application en cours
 **/

	public static final JV_StruINFOAPPLI PosGetInfoAppli(Socket sock, Vulcain vulc) throws JV_Exception {
		// The structure is filled only when the status is 1; on any failure nothing is returned.
		JV_StruINFOAPPLI struINFOAPPLI = new JV_StruINFOAPPLI();
	
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			String szMessageErreur;
			int iRetour;
			
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_INFAPPL;
			vulc.struDEFSOCKET.writeStream(out);
			// The header alone makes up the request; no parameters follow it.
			iRetour = JV_ActionServeur.actionServeur(out,in);
			if (iRetour == 1) 
			{
				struINFOAPPLI.readStream(in);
			} else {
				szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosGetInfoAppli"+szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception("PosGetInfoAppli"+e.getMessage(),e);
		}

		return struINFOAPPLI;
	 }
}
