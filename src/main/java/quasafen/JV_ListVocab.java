/*
 * Two client calls send vocabulary requests to the server over an open socket and read the
 * replies. Each sets the request code in the shared vulc.struDEFSOCKET header, writes that header
 * and then the parameters in a fixed order, and lets JV_ActionServeur.actionServeur return the
 * server status. A status other than 1 means an error string follows, which is read and thrown.
 * Any exception, that one included, is wrapped again in a JV_Exception that keeps the cause.
 * PosListVocab returns the whole list as one string, while PosGetCleHVoca adds each word to a
 * Vector the caller supplies.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

public class JV_ListVocab {

  public static final int  POS_VOCAB_USED             =  0x0001;
  public static final int  POS_CODE_DF                =  0x0002;
  public static final int  POS_LIBELLE_DF             =  0x0003;
  public static final int  POS_VOCAB_THE              =  0x0004;
  public static final int  POS_VOCAB_RUB_LIEE         =  0x0005;
  public static final int  POS_VOCAB_HIE_CODE 	      =  0x0006;
  public static final int  POS_VOCAB_HIE_LIBELLE      =  0x0007;




  public static final String PosListVocab(Socket sock, Vulcain vulc ,String szType
                                , String szRub
                              , int typeVocab
                              , String szValeurDebut
                              , boolean bNextVal
                              , int iNbreVoulu
                              , JV_Int iNbreLu) throws JV_Exception {

    // This empty string is returned when the server reports a buffer size of 0.
    String retour = new String();
    try {
      DataOutputStream out = new DataOutputStream(sock.getOutputStream());
      DataInputStream in = new DataInputStream(sock.getInputStream());

      vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_LISTE_VOCAB;
      vulc.struDEFSOCKET.writeStream(out);

      JV_SokNetString.putSokNetString(out,szType);
      JV_SokNetString.putSokNetString(out,szRub);
      out.writeInt(typeVocab);
      JV_SokNetString.putSokNetString(out,szValeurDebut);
      // The boolean goes out as an int, 1 for true and 0 for false.
      if (bNextVal)
        out.writeInt(1);
      else
        out.writeInt(0);
      out.writeInt(iNbreVoulu);

      int iRetour = JV_ActionServeur.actionServeur(out,in);

      if (iRetour != 1) {
        String szMessageErreur=JV_SokNetString.getSokNetString(in);
        throw new JV_Exception("PosListVocab : "+szMessageErreur);
      }
      else {
        // The reply gives the element count first and then the byte size of the buffer, so these
        // two reads must stay in this order.
        iNbreLu.setValue(in.readInt()); // nombre d'éléments retournés
        int iTailleBuffer=in.readInt();
        if (iTailleBuffer!=0) {
          byte [] tabBytes=new byte[iTailleBuffer];
          in.readFully (tabBytes,0,iTailleBuffer);
          // The bytes are decoded with the platform default charset.
          retour = new String (tabBytes,0,iTailleBuffer);
        };
        return retour;
      }
    }
    catch (Exception e) {
      throw new JV_Exception("PosListVocab : "+e.getMessage(),e);
    }
  }


  public static final void PosGetCleHVoca(Socket sock, Vulcain vulc
                                        ,String szTypeDoc
                                        ,String szCle
                                        ,int dwLongAff
                                        ,JV_Int dwNbLu
                                        ,Vector listeVoca) throws JV_Exception {

    try {
      DataOutputStream out = new DataOutputStream(sock.getOutputStream());
      DataInputStream in = new DataInputStream(sock.getInputStream());

      vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_GET_VOCA_KEYH;
      vulc.struDEFSOCKET.writeStream(out);


      JV_SokNetString.putSokNetString(out,szTypeDoc);
      JV_SokNetString.putSokNetString(out,szCle);
      out.writeInt(dwLongAff);

      int iRetour = JV_ActionServeur.actionServeur(out,in);

      // The loop runs as many times as the count just stored in dwNbLu. The words are added after
      // any elements already in listeVoca, because the vector is not cleared first.
      if (iRetour == 1) {
        // lecture du nombredes λlements
        dwNbLu.setValue(in.readInt());
        // boucle pour rapatrier les valeurs de vocabulaires
	      for (int i=0;i<dwNbLu.getValue();i++) {
				   String motVoca=JV_SokNetString.getSokNetString(in);
	         listeVoca.addElement(motVoca);
	      }
      }
      else {
        String szMessageErreur=JV_SokNetString.getSokNetString(in);
        throw new JV_Exception("PosGetCleHVoca : "+szMessageErreur);
      }
    }
    catch (Exception e) {
      throw new JV_Exception("PosGetCleHVoca : "+e.getMessage(),e);
    }
  }
}
