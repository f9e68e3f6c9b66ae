/*
 * Sends SQL requests over the connected socket: a multi-row select whose reply is one
 * length-prefixed text block, a transaction open, and a commit-or-rollback order. Each call sets
 * the request number on the header shared through vulc, writes that header and any parameters,
 * then lets JV_ActionServeur return the status. Any status but success makes the call read the
 * server's error text. Every exception leaves as a JV_Exception.
 */
package quasafen;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class JV_ReqSql {

	public static final String PosSqlSelectMulti(Socket sock, Vulcain vulc,String pszRequete, int iNbVoulu) throws JV_Exception
	{
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_SQL_SELECT_MULTI;
			vulc.struDEFSOCKET.writeStream(out);
			JV_SokNetString.putSokNetString(out, pszRequete);
			out.writeInt(iNbVoulu); // nombre de lignes voulues

			int iRetour = JV_ActionServeur.actionServeur(out, in);
			if (iRetour ==1)
				{
				// An int comes before the buffer size and is read only to keep the stream aligned.
				in.readInt();
				int dwSizeBuffer = in.readInt();
				// The size comes from the server, and a negative value is rejected before any
				// array is sized from it.
				if (dwSizeBuffer < 0)
					throw new IOException("Taille de buffer invalide : " + dwSizeBuffer);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Reading in chunks of at most BLOC bytes lets the output grow only as bytes
				// arrive. For 2500 bytes the loop reads 1000, 1000 and then 500; a size of 0 skips
				// the loop.
				byte[] tabBytes = new byte[Math.min(dwSizeBuffer, JV_SokNetBuffer.BLOC)];
				int nbLus = 0;
				while (nbLus < dwSizeBuffer)
				{
					int nbBloc = Math.min(tabBytes.length, dwSizeBuffer - nbLus);
					in.readFully(tabBytes, 0, nbBloc);
					baos.write(tabBytes, 0, nbBloc);
					nbLus += nbBloc;
				}
				// The bytes are decoded with the platform default charset.
				return baos.toString();				
				}	    
			else
				{
				// La requête a échoué
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);				
				}	
            }
		catch (Exception e)
        {
			throw new JV_Exception(e.getMessage(), e);
        }
	}


	public static final void PosSqlOpenTransaction(Socket sock, Vulcain vulc) throws JV_Exception
	{
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_SQL_OPEN_TRANSACTION;
			vulc.struDEFSOCKET.writeStream(out);
			int iRetour = JV_ActionServeur.actionServeur(out, in);
			if (iRetour !=1)
				{			
				// La requête a échoué
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);				
				}	    	    
		}
		catch (Exception e)
        {
			throw new JV_Exception(e.getMessage(), e);
        }
	} 

	public static final void PosSqlCommitRollback(Socket sock, Vulcain vulc,String pszOrdre) throws JV_Exception
	{
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_SQL_COMMIT_ROLLBACK;
			vulc.struDEFSOCKET.writeStream(out);
			// The order text is sent as given, and the server decides which values it accepts.
			JV_SokNetString.putSokNetString(out, pszOrdre);
			int iRetour = JV_ActionServeur.actionServeur(out, in);
			if (iRetour !=1)
				{			
				// La requête a échoué
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);				
				}	    	    
            }
		catch (Exception e)
        {
			throw new JV_Exception(e.getMessage(), e);
        }
	}  


}
