package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

/**
 * Cette classe permet de faire les services de
 * CrŽation, de modification et d'effacement d'index
 */
public class JV_MajIdx {

  private static final int ERR_BAD_VAL_RUB = 2;

  public static final short MODIF_DOC          = 1;

  public static final short FIN_MODIF_DOC      = 2;

  public static final short INIT_CPT           = 5;

  public static final short GET_NEXT_VAL       = 6;

  public static final short GET_INFO_VAL       = 7;



/* ********************************************************************************
   *****************            DOCUMENT                 ****************************
   ******************************************************************************** */
  private static final void ChangeIdx(Socket sock, Vulcain vulc
                                 , int codeRequete
                                 , int dwNumDoc
                                 , Vector  pstLstRub
                                 , JV_Int  pwBadRub
                                ) throws JV_Exception {

  try {
    DataOutputStream out = new DataOutputStream(sock.getOutputStream());
    DataInputStream in = new DataInputStream(sock.getInputStream());

    vulc.struDEFSOCKET.wNumRequete=(short) codeRequete;
    vulc.struDEFSOCKET.writeStream(out);

    out.writeInt(dwNumDoc);
    out.writeInt(pstLstRub.size()); //envoi du nombre de rubriques

    for (int i=0;i<pstLstRub.size();i++) {
      JV_StruLISTERUB struLISTERUB = (JV_StruLISTERUB) pstLstRub.elementAt(i);
      struLISTERUB.writeStream(out);
    }

    int iRetour = JV_ActionServeur.actionServeur(out,in);

    if (iRetour != 1) {
      if (iRetour == ERR_BAD_VAL_RUB) { // a trouve une erreur de rubrique d'o• indice de l'erreur
        iRetour = in.readInt();
        pwBadRub.setValue(iRetour);
      }
      String szMessageErreur=JV_SokNetString.getSokNetString(in);
      throw new JV_Exception("ChangeIdx : "+szMessageErreur);
    }
  } catch (Exception e) {
      throw new JV_Exception("ChangeIdx : "+e.getMessage(),e);
  }
 }

  /** lance une demande de creation de document
  * Le vecteur doit contenir autant d'elements que de rubriques ˆ remplir a servir de liste de rubriques servant pour rentrer
  * le detail des rubriques-valeurs du document.
  * Le vecteur doit etre constituŽ en parcourant le "field" d'un doc type et le remplir au fur et ˆ mesure
  * en bouclant pour chaque rub et en assurant une place "vide" Ð des endroits ou ici les pos 0 et 3.
  * @param pstCreateIdx structure contenant : numinfo, nombre de rubriques ˆ indexer, des valeurs de criteres et la liste des rubriques
  * -> <structure stLISTERUB> vulcain/struvulc.h
  * @return l'index du doc passe sous la coupe de vulcain
  * @throws JV_Exception exception
  */
  public static final int PosCreateIdx(Socket sock, Vulcain vulc
                                 , JV_StruCREATEIDX pstCreateIdx
                                 , JV_Int pwBadRub ) throws JV_Exception {

  int dwNumDoc=0;

  try {
    DataOutputStream out = new DataOutputStream(sock.getOutputStream());
    DataInputStream in = new DataInputStream(sock.getInputStream());

    vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_MAJCREATEIDX;
    vulc.struDEFSOCKET.writeStream(out);

    pstCreateIdx.writeStream(out);

    int iRetour = JV_ActionServeur.actionServeur(out,in);

    if (iRetour != 1) {
      if (iRetour == ERR_BAD_VAL_RUB) { // a trouve une erreur de rubrique d'o• indice de l'erreur
        iRetour = in.readInt();
        pwBadRub.setValue(iRetour);
      }
      String szMessageErreur=JV_SokNetString.getSokNetString(in);
      throw new JV_Exception("PosCreateIdx : "+szMessageErreur);
    }
    // lecture du numero du document
    dwNumDoc=in.readInt();

  } catch (Exception e) {
    throw new JV_Exception("PosCreateIdx : "+e.getMessage(),e);
  }
 return dwNumDoc;

  }

  /** lance une demande de modification de documment
  * Le vecteur doit contenir autant d'elements que de rubriques ˆ remplir a servir de liste de rubriques servant pour rentrer
  * le detail des rubriques-valeurs du document.
  * Le vecteur doit etre constituŽ en parcourant le "field" d'un doc type et le remplir au fur et ˆ mesure
  * en bouclant pour chaque rub et en assurant une place "vide" Ð des endroits ou ici les pos 0 et 3.
  * Tous les RepetType.ADDE et REP ne sont pas remplis.
  * C'est vulcain qui tient le compte du numero de repetition. Il faut que les documents soient remplis dans l'ordre
  * REP ou APPEND (ce qui est traite)
  * @param dwNumDoc le numero du document ˆ modifier
  * @param pstLstRub le vecteur contenant les lignes du remplissage du formulaire
  * @throws JV_Exception exception
  */
  public static final void PosModifIdx(Socket sock, Vulcain vulc
                                 , int  dwNumDoc
                                 , Vector   pstLstRub
                                 , JV_Int  pwBadRub
                                ) throws JV_Exception {
  ChangeIdx(sock, vulc, JV_CodeRequete.REQ_MAJMODIFIDX, dwNumDoc, pstLstRub, pwBadRub);
  }

  /** lance une demande de remplaceent d'identifiant idx
  * Le vecteur doit contenir autant d'elements que de rubriques ˆ remplir a servir de liste de rubriques servant pour rentrer
  * le detail des rubriques-valeurs du document.
  * Le vecteur doit etre constituŽ en parcourant le "field" d'un doc type et le remplir au fur et ˆ mesure
  * en bouclant pour chaque rub et en assurant une place "vide" Ð des endroits ou ici les pos 0 et 3.
  * Ici les rubriques de types REP et ADDE sont fournis en mode complet par le doc ˆ remplacer les anciens.
  * Ne pas ecrire le numro de repetition de REP, APPEND et ASIS
  * C'est vulcain qui tient le compte du numero de repetition.
  * @param dwNumDoc le numero du document ˆ modifier
  * @param pstLstRub le vecteur contenant les lignes du remplissage du formulaire
  * @throws JV_Exception exception
  */
  public static final void PosReplaceIdx(Socket sock, Vulcain vulc
                                 , int  dwNumDoc
                                 , Vector   pstLstRub
                                 , JV_Int  pwBadRub
                                 ) throws JV_Exception
  {
  ChangeIdx(sock, vulc, JV_CodeRequete.REQ_MAJREPLACEIDX, dwNumDoc, pstLstRub, pwBadRub);
  }

  /** lance une demande de lock ou unlock d'un document
  * @param dwNumDoc le numero du document ˆ lock
  * @param wAction : positon 1: lok the document position 2 : unlock the document
  * @throws JV_Exception exception
  */
  public static final int PosDmdModifDoc(Socket sock, Vulcain vulc
                                 , int  dwNumDoc
                                 , short wAction)
                                 throws JV_Exception {
  int iRetour=0;
  try {
    DataOutputStream out = new DataOutputStream(sock.getOutputStream());
    DataInputStream in = new DataInputStream(sock.getInputStream());

    // Construction de la structure pour l'envoi de l'objet au serveur
    if (wAction == MODIF_DOC )
      vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_MODIFDOC;
    else if (wAction == FIN_MODIF_DOC )
      vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_FINMODIFDOC;
    vulc.struDEFSOCKET.writeStream(out);

    //Ecriture du numero du document a evaluer
    out.writeInt(dwNumDoc);

    //lance le traitement cote serveur et retour de la reponse
    iRetour = JV_ActionServeur.actionServeur(out,in);

    if (iRetour != 1) {
      String szMessageErreur=JV_SokNetString.getSokNetString(in);
      throw new JV_Exception("PosDmdModifDoc : "+szMessageErreur);
    }
    else {
           return iRetour;

    }
  }
  catch (Exception e) {
      throw new JV_Exception("PosDmdModifDoc"+e.getMessage(),e);
  }
  }

/**
 * efface dŽfinitivement document dans vulcainarch . ( demande lock en auto)
 * @param dwNumDoc num du doc ˆ effacer
 * @throws JV_Exception exception
 */
public static final void PosDelDoc(Socket sock, Vulcain vulc, int dwNumDoc) throws JV_Exception {

  try {
    DataOutputStream out = new DataOutputStream(sock.getOutputStream());
    DataInputStream in = new DataInputStream(sock.getInputStream());

    vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_SUPP_DOC;
    vulc.struDEFSOCKET.writeStream(out);
    out.writeInt(dwNumDoc);

    int iRetour = JV_ActionServeur.actionServeur(out,in);

    if (iRetour != 1) {
      String szMessageErreur=JV_SokNetString.getSokNetString(in);
      throw new JV_Exception(szMessageErreur);
    }
  }
  catch (Exception e) {
     throw new JV_Exception(e.getMessage(),e);
  }
}


  private static final String PosGestCompteur(Socket sock, Vulcain vulc
                                 , String szCodeType
                                 , String szCodeRub
                                 , String szValeur
                                 , int dwTypeService)
                                  throws JV_Exception {

    String retour = new String();
    try {
      DataOutputStream out = new DataOutputStream(sock.getOutputStream());
      DataInputStream in = new DataInputStream(sock.getInputStream());

      vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_GEST_COMPTEUR;
      vulc.struDEFSOCKET.writeStream(out);

      out.writeInt(dwTypeService);
      JV_SokNetString.putSokNetString(out,szCodeRub);

      switch (dwTypeService) {
        case INIT_CPT:
		        JV_SokNetString.putSokNetString(out,szValeur);
		        break;
        case GET_NEXT_VAL:
    		    JV_SokNetString.putSokNetString(out,szCodeType);
    		    break;
          default: // processus pas d'Žcriture de cha”ne

      }
      int iRetour = JV_ActionServeur.actionServeur(out,in);

		  if (iRetour != 1) {
        String szMessageErreur=JV_SokNetString.getSokNetString(in);
System.out.println(szMessageErreur);
        throw new JV_Exception("PosDelDoc"+szMessageErreur);
      }

		  if (dwTypeService==GET_NEXT_VAL || dwTypeService==GET_INFO_VAL) {
        retour=JV_SokNetString.getSokNetString(in);
      }
      return retour;
    }
    catch (Exception e) {
      throw new JV_Exception("PosDelDoc"+e.getMessage(),e);
    }
  }


  public static final String PosGetCompteur(Socket sock, Vulcain vulc, String szCodeType, String szCodeRub)
         throws JV_Exception {
    return PosGestCompteur(sock,vulc,szCodeType,szCodeRub,"",GET_NEXT_VAL);
  }


}
