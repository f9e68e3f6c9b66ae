package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/**
 * Cette classe permet d'obtenir l'information
 * complŽmentaire d'un document
 */
public class JV_InfoDoc {

  private static final int GET   = 1;
  private static final int SET   = 2;
  private static final int DEL   = 3;



/* ********************************************************************************
   *****************            DOCUMENT                 ****************************
   ******************************************************************************** */

/**
* obtient l'information complŽmentaire d'un doc
* @param dwNumDoc num du doc dont on veut l'info complementaire
* @exception JV_Exception exception
*/
  public static final void PosGetInfoNumDoc(Socket sock, Vulcain vulc,
                    int dwNumDoc, JV_StruINFONUMDOC struINFONUMDOC)
  throws JV_Exception {
    try {
      DataOutputStream out = new DataOutputStream(sock.getOutputStream());
      DataInputStream in = new DataInputStream(sock.getInputStream());

      vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_INFONUMDOC;
      vulc.struDEFSOCKET.writeStream(out);

      out.writeInt(dwNumDoc);
      out.writeInt(GET); // on ecrit 1 pour obtention d'information

      int iRetour = JV_ActionServeur.actionServeur(out,in);

      if (iRetour != 1) {
        String szMessageErreur=JV_SokNetString.getSokNetString(in);
        throw new JV_Exception("PosGetInfoNumDoc"+szMessageErreur);
      }
      else {
        struINFONUMDOC.readStream(in);
      }
    }
    catch (Exception e) {
      throw new JV_Exception("PosGetInfoNumDoc"+e.getMessage(),e);
    }
  }
}
