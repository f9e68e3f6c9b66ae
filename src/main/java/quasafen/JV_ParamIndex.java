/*
 * Asks the server for the index parameter records of a code type and an optional profile, and
 * appends each record read to the caller's vector. The request number is set on the header shared
 * through vulc before that header is written, then the body follows and JV_ActionServeur returns
 * the status.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

public class JV_ParamIndex {
	
public static void PosGetParamIndex(Socket sock, Vulcain vulc, String szCodeType, Vector vecParamFiche) throws JV_Exception {
	// Passes an empty profile rather than null, so the profile flag sent is 1.
	PosGetParamIndex(sock, vulc, szCodeType, "", vecParamFiche);
}

public static void PosGetParamIndex(Socket sock, Vulcain vulc, String szCodeType, String szProfil, Vector vecParamFiche) throws JV_Exception {
    try
    {
		DataOutputStream out = new DataOutputStream(sock.getOutputStream());
		DataInputStream in = new DataInputStream(sock.getInputStream());
		vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_FICHEINDEXPERSO;
		vulc.struDEFSOCKET.writeStream(out);
		out.writeInt(1); // dwFlagType toujours à 1 
		JV_SokNetString.putSokNetString(out, szCodeType);
		// A null profile sends flag 0 and no string; otherwise flag 1 is sent before the string.
		if (szProfil==null)
			out.writeInt(0);
		else
		{
	        out.writeInt(1);
			JV_SokNetString.putSokNetString(out, szProfil);
		}
		int iRetour = JV_ActionServeur.actionServeur(out, in);
		if (iRetour ==1)
		{
			// succès
			int dwNbReponses;
			dwNbReponses = in.readInt();
			for (int i = 0; i < dwNbReponses; i++)
			{
				JV_StruPARAMFICHE struPARAMFICHE = new JV_StruPARAMFICHE();
				struPARAMFICHE.readStream(in);
				vecParamFiche.addElement(struPARAMFICHE);
			}
		}
		else
		{
			// échec
			String szMessageErreur = JV_SokNetString.getSokNetString(in);
			throw new JV_Exception("PosGetParamIndex :"+szMessageErreur);
		}
    }
    catch (Exception e)
    {
		throw new JV_Exception("PosGetParamIndex : "+e.getMessage(), e);
    }
}
}
