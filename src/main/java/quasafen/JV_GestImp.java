/*
 * Client calls for print servers. One call fetches the list of print servers, and the other
 * submits a batch of print requests. Both write the shared socket header, then their parameters,
 * and read a status through JV_ActionServeur.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

public class JV_GestImp
{
	public static final int GET = 1;
	public static final int SET = 2;
	public static final int DEL = 3;
        
	/**
	 * Sub-code written first in the REQ_DMD_IMP body to add requests.
	 */
	public static final int ADD_DMD = 4323;

	/**
	 * Returns the server list as the single string the server sends, and the server count through
	 * nbServ. The string is read only when the count is non-zero, so zero servers gives an empty
	 * string.
	 */
	public static String PosGestLstSrvImp(
		Socket 	sock,
		Vulcain		vulc,
		int			dwTypeService,
		JV_Int		nbServ
	) throws JV_Exception {
		try {
			// Recuperation des instances de connexions
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

		// Requete de gestion des serveurs d'impression
		vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GEST_LSTSRVIMP;
		vulc.struDEFSOCKET.writeStream(out);
		out.writeInt(dwTypeService);
		int iRetour = JV_ActionServeur.actionServeur(out, in);
		if (iRetour == 1) {
			int dwNbReponses = in.readInt();
			String listeSrv = "";
			if (dwNbReponses != 0)
				listeSrv = JV_SokNetString.getSokNetString(in);
			nbServ.setValue(dwNbReponses);
			return listeSrv;
		} else {
			String szMessageErreur = JV_SokNetString.getSokNetString(in);
			throw new JV_Exception("PosGestDossier :" + szMessageErreur);
		}
		} catch (Exception e){
			throw new JV_Exception("PosGestDossier : " + e.getMessage(),e);
		}
	}

	/**
	 * Writes the server name, dwNbDoc, then the first dwNbDoc entries of listeDmdImp, each of
	 * which must be a JV_StruDMDIMP. A dwNbDoc larger than the vector size fails in elementAt and
	 * surfaces as JV_Exception.
	 */
	public static void PosSetDmdImpression(Socket sock, Vulcain vulc,
	                                       String szSrvImp, int dwNbDoc,
	                                       Vector listeDmdImp) throws JV_Exception
	{
	    try
	    {
	        // Recuperation des instances de connexions
	        DataOutputStream out = new DataOutputStream(sock.getOutputStream());
	        DataInputStream in = new DataInputStream(sock.getInputStream());

	        vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_DMD_IMP;
	        vulc.struDEFSOCKET.writeStream(out);
	        out.writeInt(ADD_DMD);
	        JV_SokNetString.putSokNetString(out, szSrvImp);
	        out.writeInt(dwNbDoc);
	        for (int i = 0; i < dwNbDoc; i++)
	            ((JV_StruDMDIMP) listeDmdImp.elementAt(i)).writeStream(out);

	        int iRetour = JV_ActionServeur.actionServeur(out, in);
	        // A status of 1 ends the call with nothing more read from the socket.
	        if (iRetour == 1)
	        {
	        } else
	        {
	            String szMessageErreur = JV_SokNetString.getSokNetString(in);
	            throw new JV_Exception("PosGestDossier :" + szMessageErreur);
	        }
	    } catch (Exception e)
	    {
	        throw new JV_Exception("PosGestDossier : " + e.getMessage(), e);
	    }
	}
}
