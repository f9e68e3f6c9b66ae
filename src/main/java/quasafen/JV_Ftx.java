/*
 * Sends a full-text highlight request for one reply and an offset, then fills caller-supplied
 * holders with the occurrence array, the occurrence count and the returned text.
 */
package quasafen;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

public class JV_Ftx {
		/**
		 * Surlignage plein texte : retourne les occurrences, leur nombre et le texte
		 */
		public static final void PosHighlightFtx ( 
			Socket 	sock,
			Vulcain	vulc,
			int		dwAdrPremRep,
			int		dwOffset,
			StringBuffer  szBuffer,
			int[][] 	dwOccurence,
			JV_Int	dwNbOcc
			) throws JV_Exception {
			try {								
				DataOutputStream outRequete = new DataOutputStream(sock.getOutputStream());
				DataInputStream in = new DataInputStream(sock.getInputStream());
				
				// Requete de surlignage plein texte
				vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_HIGHLIGHTFTX;
				// The header goes straight to the socket, while the two ints are buffered so their
				// byte length can be written ahead of them.
				vulc.struDEFSOCKET.writeStream(outRequete);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(baos);
				out.writeInt(dwAdrPremRep);
				out.writeInt(dwOffset);
				out.flush();
				outRequete.writeInt(baos.toByteArray().length);
				outRequete.write(baos.toByteArray(), 0, baos.toByteArray().length);
				// One int precedes the status and is read and discarded.
				in.readInt();
   			int iRetour = JV_ActionServeur.actionServeur(out, in);
				if (iRetour != 1) {
					String szMessageErreur = JV_SokNetString.getSokNetString(in);
					throw new JV_Exception("PosTraiteFicExb : " + szMessageErreur);	
				}				
				// The occurrence array goes into slot 0, so dwOccurence must have length of at
				// least 1. szBuffer is appended to, not cleared.
				dwOccurence[0] = JV_SokNetTabDword.getSokNetTabDword(in);	
				dwNbOcc.setValue(in.readInt());
      	szBuffer.append(JV_SokNetString.getSokNetString(in));
			} catch ( Exception e ) {			
				throw new JV_Exception("PosTraiteFicExb:"+e.getMessage(),e);
			}
		}
}
