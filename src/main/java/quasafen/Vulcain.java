package quasafen;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Facade over one socket connection. Each request method is synchronized on this instance and
 * hands _sock and this to a static helper. Two threads sharing one Vulcain therefore never mix the
 * bytes of two requests: one exchange finishes before the next starts. A request made before
 * openSocket passes a null socket to its helper.
 */
public class Vulcain
{
  /**
   * Copied into struDEFSOCKET by the constructor.
   */
  public static final String VERSION="11.0.00";
  public static final String REVISION="001";
  /**
   * Set by openSocket and passed as is to every helper; null before the first successful
   * openSocket.
   */
  private Socket _sock;           //1er socket
  private String _nomServeur;
  private int    _numPort;

  /**
   * Built once in the constructor; stays null when the local host address cannot be resolved
   * there.
   */
  protected JV_StruDEFSOCKET      struDEFSOCKET;

  final static public int GET=1;
  final static public int SET=2;
  final static public int DEL=3;

  /**
   * ISO-8859-1 maps each character to exactly one byte and covers only the Latin-1 range.
   * Characters outside it cannot round-trip through this charset.
   */
  public static final String POSEIDON_CHARSET_NAME="ISO-8859-1";


  //Constructeur
  public Vulcain() {
    // Only read inside the try, after being overwritten; the initial empty string is never passed
    // on.
    String address = new String();

    try {
      // getLocalHost throws UnknownHostException when the local host name cannot be resolved; in
      // that case the catch below runs and the structure is not built.
      address = InetAddress.getLocalHost().getHostAddress();
      // The literal 0 needs the (short) cast because an int argument is not narrowed implicitly in
      // a method or constructor call. VERSION goes into this structure, so changing the constant
      // changes what it carries.
      struDEFSOCKET = new JV_StruDEFSOCKET(address, "JAVA", (short)0, "JAVA", VERSION,"");
    } catch(UnknownHostException ue) {
      // The failure is only printed. The constructor still returns normally with struDEFSOCKET
      // left null, and a caller can tell only by checking that field.
      System.out.println("Connect UnknownHostException " + ue.getMessage());
    }
  }

  // retourne la socket de connexion
  public Socket getSocket() {
    // Exposes the raw socket. Reading or writing it outside the synchronized methods bypasses the
    // lock that keeps requests from interleaving. Null until openSocket succeeds.
    return _sock;
  }
  

  //Ouvrir une socket
  public synchronized void openSocket(String nomServeur, int numPort) throws JV_Exception
  {
  	// Stored before connecting, so after a failed attempt these fields hold the server and port
  	// that failed.
  	_nomServeur=nomServeur;
  	_numPort=numPort;

    try {
      // Each call opens a new connection and overwrites _sock; a socket from an earlier call is
      // not closed here, so call closeSocket before reconnecting. An IOException is rethrown with
      // its message and cause. A SecurityException, raised when a security manager forbids the
      // connection (the unsigned-applet case), becomes a JV_Exception with a fixed message and no
      // cause.
      _sock= new Socket(_nomServeur,_numPort);
      // Turns off Nagle's algorithm, so each small request leaves at once. Otherwise it could wait
      // to be merged with later writes, adding delay to every request/response round trip.
      _sock.setTcpNoDelay (true);
    }
    catch (IOException e){throw new JV_Exception(e.getMessage(),e);}
    // cas particulier applettes non signées
    catch (SecurityException se) { throw new JV_Exception("Exception de sécurité : vérifier si l'applet est signée."); }
  }// openSocket



  //Fermer une connection
  public void closeSocket()
    throws JV_Exception
  {
    // Not synchronized, unlike the request methods, so it can close the socket while another
    // thread is in the middle of an exchange. Every Exception is caught here, so calling it before
    // openSocket (null _sock) surfaces as a JV_Exception wrapping the NullPointerException, not as
    // the bare NullPointerException.
    try {_sock.close();}
    catch (Exception e){throw new JV_Exception(e.getMessage(),e);}
  }// closeSocket

  // retourne la structure JV_StruAPPL_CONNECTE
  // obtennue à la connexion 
  public JV_StruAPPL_CONNECTE getStruAPPL_CONNECTE() {
  	// The structure is held by the JV_Login class, not by this instance, so every Vulcain in the
  	// process reads the same one.
  	return JV_Login.struAPPL_CONNECTE;
  }

  /*---------------------------------------------------------------------------
  CONSULTATION DE LA LISTE RESUMEE
  ---------------------------------------------------------------------------*/

  // recupere les reponses = GET LRD
  //-----------------------------------
  public synchronized String PosGetReponsesLRD(String szProfil, int dwAdrFirstRep, int dwNbRep, int dwNbVoulu,
                        int dwIndZoneTri, int dwTypeTri, Vector vecStruREP_LR)
       throws JV_Exception
  {
   // Only forwards to the static helper with the shared socket and this instance. The answers are
   // returned through vecStruREP_LR.
   return JV_ConsultReponse.PosGetReponsesLRD(_sock,this,szProfil,dwAdrFirstRep,dwNbRep,dwNbVoulu,
   							  	dwIndZoneTri,dwTypeTri,vecStruREP_LR);
  }// PosGetReponsesLRD



  // construit et retourne la liste résumée pour chaque document dont
  // le numéro de position est passé dans 'tabNumInfo' = GET LRD lesReponses
  //------------------------------------------------------------------------
  public synchronized String PosConstNumLRD(String szProfil, int[] tabNumInfo, int dwNbVoulu, int dwIndZoneTri, int dwTypeTri, Vector vecStruREP_LR)
       throws JV_Exception
  {
    return JV_ConsultReponse.PosConstNumLRD(_sock,this,szProfil,tabNumInfo,dwNbVoulu,dwIndZoneTri,dwTypeTri,vecStruREP_LR);
  }//PosConstNumLRD

  //--------------------------------------------------------------------------------------------------------------------
  // Retourne la valeur des rubriques d'un document pour toutes les rubriques du type du document
  //--------------------------------------------------------------------------------------------------------------------
  public synchronized void PosGetIndexDoc(int dwNumDocPos, Vector vecStruINDEXDOC, JV_Int pwNbreRub)
  throws JV_Exception
{
       	// JV_Int arguments act as holders the helper can set. A plain int parameter could not
       	// carry a value back, because Java passes primitives by value.
       	JV_ConsultReponse.PosGetIndexDoc(_sock,this,dwNumDocPos,vecStruINDEXDOC,pwNbreRub);
}

  //--------------------------------------------------------------------------------------------------------------------
  // Retourne la valeur de toutes les rubriques d'un document
  //--------------------------------------------------------------------------------------------------------------------
  public synchronized void PosGetAllIndexDoc(int dwNumDocPos, Vector vecStruLISTERUB)
  throws JV_Exception
{
       	JV_ConsultReponse.PosGetAllIndexDoc(_sock,this,dwNumDocPos,vecStruLISTERUB);
}

  //--------------------------------------------------------------------------------------------------------------------
  // Retourne la valeur de la rubrique d'un document 
  //--------------------------------------------------------------------------------------------------------------------
  public synchronized String PosGetRubDoc(int dwNumDocPos, String szCodeRub)
  throws JV_Exception
{
     return JV_ConsultReponse.PosGetRubDoc(_sock,this,dwNumDocPos,szCodeRub);
}

//---------------------------------------------------------------------------------------
//Construit la liste résumée dans le profil szProfil pour le document
//dont le numéro de position est défini par dwNumInfoPere, avec ses attributs
//---------------------------------------------------------------------------------------
 public synchronized void PosConstLRDAvecAttributs(int dwNumInfoPere, int dwNbVoulu, String szProfil,
                                  int dwIndZoneTri, int dwTypeTri, Vector vecStruREP_LR,
                                  JV_StruListeResumee struListeResumee)
     throws JV_Exception
{
   JV_ConsultReponse.PosConstLRDAvecAttributs(_sock,this,dwNumInfoPere,dwNbVoulu,
											  szProfil,dwIndZoneTri,dwTypeTri,vecStruREP_LR,struListeResumee);
}

  //--------------------------------------------------------------------------------
  // Retourne les numéros de documents des réponses demandées
  //--------------------------------------------------------------------------------
  public synchronized int[] PosGetReponsesTabNumDoc(int dwAdrPremReponse, int dwNbReponses)
  throws JV_Exception
{
        return JV_ConsultReponse.PosGetReponsesTabNumDoc(_sock,this,dwAdrPremReponse,dwNbReponses);
}

  //--------------------------------------------------------------------------------
  // retourne le(s) droit(s) d'accés au document
  //--------------------------------------------------------------------------------
  public synchronized void PosGetRestrictionAcces(int dwNumDocPos, JV_Int pdwDroits)
  throws JV_Exception
{
         JV_ConsultReponse.PosGetRestrictionAcces(_sock,this,dwNumDocPos,pdwDroits);
}

  /*---------------------------------------------------------------------------
  CONSULTATION DE LA LISTE RESUMEE EN PLEIN TEXTE
  ---------------------------------------------------------------------------*/
  //---------------------------------------------------------------------------------------------------------------------------
  // Recupere les réponses d'une recherche en plein texte.
  //-------------------------------------------------------------------------------------------------------------------------

  public synchronized String PosGetReponsesLRDFtx(String szProfil, int dwAdrFirstRep, int dwNbRep, int dwOffset,
                                                   int dwNbVoulu, Vector vecStruREP_LRFTX)
       throws JV_Exception
  {
    return 	JV_ConsultReponse.PosGetReponsesLRDFtx(_sock,this,szProfil,dwAdrFirstRep,dwNbRep,dwOffset,
    											    dwNbVoulu,vecStruREP_LRFTX);
  } //PosGetReponsesLRDFtx

  /*---------------------------------------------------------------------------
  CONSULTATION DE LA LISTE RESUMEE : fin
  ---------------------------------------------------------------------------*/


 /*---------------------------------------------------------------------------
  RECHERCHE DE DOCUMENTS
  ---------------------------------------------------------------------------*/

	// recherche de documents dans la GED = POSLOGINFO
  //------------------------------------------------
 	public synchronized void PosSearchDoc(Vector stLocution, JV_Int dwNbReponses, JV_Int dwAdrPremiereReponse)
		throws JV_Exception
	{
		JV_GetReponses.PosSearchDoc(_sock,this,stLocution, dwNbReponses, dwAdrPremiereReponse);
	}// PosSearchDoc
	
 // Lance une recherche BAL
 //-----------------------------------
 	public synchronized void PosLanceBal(Vector stLocution, JV_Int dwNbReponses, JV_Int dwAdrPremiereReponse)
		throws JV_Exception
	{
		JV_GetReponses.PosLanceBal(_sock,this,stLocution, dwNbReponses, dwAdrPremiereReponse);
	}// PosLanceBal
	
  
  // recherche par cle de dossier
  //------------------------------
	public synchronized void PosSearchDocByKey(String szCodeType, String szCle, JV_Int dwNbReponses, JV_Int dwAdrPremiereReponse)
		throws JV_Exception
	{
		JV_GetReponses.PosSearchDocByKey(_sock,this,szCodeType, szCle, dwNbReponses, dwAdrPremiereReponse);
	}// PosSearchDocByKey
	

  //Recherche liens par Cle = GET FICHES LIEES
  //------------------------------------------
 	public synchronized Vector PosGetFichesLiees(String szTypeDoc, String szCodeRub, String szValeur,
				      JV_Int dwAdrRepFirst, JV_Int dwNbRep )
		throws JV_Exception
	{
		return JV_GetReponses.PosGetFichesLiees(_sock,this,szTypeDoc, szCodeRub, szValeur, dwAdrRepFirst, dwNbRep );
	}// PosGetFichesLiees


  // recherche de documents dans la GED avec retour des index
  //--------------------------------------------
	public synchronized void PosSearchDocIdx(Vector stLocution, int dwNbVoulu, JV_Int dwNbRepReelles,
				 JV_Int wNbreRub, Vector stListeRub)
		throws JV_Exception
	{
		JV_GetReponses.PosSearchDocIdx(_sock,this,stLocution, dwNbVoulu, dwNbRepReelles, wNbreRub, stListeRub );
	}// PosSearchDocIdx



  //Recherche Full-text 
  //--------------------
	public synchronized void PosSearchDocFtx(String pszTerme, String []lsTypeDoc, String []lsCodeRub, int dwTypeTri,
				 int dwMaxRep, JV_Int pdwAdrPremRep, JV_Int pdwNbRep)
		throws JV_Exception
	{

		JV_GetReponses.PosSearchDocFtx(_sock,this,pszTerme,lsTypeDoc,lsCodeRub,dwTypeTri,dwMaxRep,
						pdwAdrPremRep,pdwNbRep);

	}// PosSearchDocFtx



  //Recherche de documents doublons dans la GED = POSGETDOUBLONS
  //-------------------------------------------------------------
 	public synchronized void PosDoublons(String szTypeDoc, JV_StruLISTERUB[] tabStruListeRub,
				  JV_Int pdwAdrPremRep, JV_Int pdwNbRep)
		throws JV_Exception
	{
		JV_GetReponses.PosDoublons(_sock,this,szTypeDoc,tabStruListeRub,pdwAdrPremRep,pdwNbRep);
	}// PosDoublons



  // recherche d'adresses des doublons dans la GED = POSGETADRDOUBLON
  //------------------------------------------------------------------
  	public synchronized void PosGetAdrDoublons(Vector stLocution,String szProfil,short wNbColCle,
				    JV_Int pdwAdrPremRep, JV_Int pdwNbRep)
		throws JV_Exception
	{
		JV_GetReponses.PosGetAdrDoublons(_sock,this,stLocution,szProfil, wNbColCle, pdwAdrPremRep, pdwNbRep);
	}// PosGetAdrDoublon

  /*---------------------------------------------------------------------------
  ESPACE  BIBLIOTHEQUE DE QUESTIONS  : debut
  ---------------------------------------------------------------------------*/

	public synchronized void PosGetListeQuestionBib(Vector vecPrives, Vector vecPublic) 
			throws JV_Exception {
		JV_QuestBibli.PosGetListeQuestionBib( _sock, this, vecPrives, vecPublic) ;
	}//PosGetListeQuestionBib

	public synchronized void PosGetQuestionBib(String pszQuestion, boolean bPublic, Vector vecstruLocution) 
			throws JV_Exception {
			JV_QuestBibli.PosGetQuestionBib( _sock, this, pszQuestion, bPublic, vecstruLocution);
	}//PosGetQuestionBib

	public synchronized void PosEnregQuestionBib(String pszQuestion, boolean bPublic, Vector vecstruLocution) 
			throws JV_Exception {
		JV_QuestBibli.PosEnregQuestionBib(_sock, this, pszQuestion, bPublic, vecstruLocution) ;
	}//PosEnregQuestionBib

	public synchronized void PosSuppQuestionBib(String pszQuestion, boolean bPublic) 
			throws JV_Exception {
		JV_QuestBibli.PosSuppQuestionBib(_sock, this, pszQuestion, bPublic );
	}//PosSuppQuestionBib

	public synchronized void PosGetListeBAL(Vector vecstruBAL) 
			throws JV_Exception {
		JV_QuestBibli.PosGetListeBAL(_sock, this, vecstruBAL) ;
	}//PosGetListeBAL

	public synchronized Vector PosGestAssoQuestionBib(String pszQuestion, short wService, JV_StruQUEST stQuest)
			throws JV_Exception {
			return JV_QuestBibli.PosGestAssoQuestionBib(_sock, this, pszQuestion, wService, stQuest);
	}//PosGestAssoQuestionBib

  /*---------------------------------------------------------------------------
    ESPACE  BIBLIOTHEQUE DE QUESTIONS  : fin
  ---------------------------------------------------------------------------*/

  /*---------------------------------------------------------------------------
  GESTION DES DOSSIERS
  ---------------------------------------------------------------------------*/
  //Info sur Noeud dans dossier (numéro de position)
  //------------------------------------------------------------------------------
  public synchronized void PosDosInfoNoeud(int dwNumDoc, int dwNumDocAjoutSup, Vector struInfoDos, JV_Int dwNbReponses)
  throws JV_Exception
  {
  	// The dossier methods share one signature and differ only in the JV_GestDossier request they
  	// forward. struInfoDos and dwNbReponses receive what the helper returns.
  	JV_GestDossier.PosDosInfoNoeud(_sock,this,dwNumDoc,dwNumDocAjoutSup,struInfoDos,dwNbReponses);
  }//PosDosInfoNoeud

  //Info sur Contenu du Dossier
  //------------------------------------------------------------
  public synchronized void PosDosInfoContenu(int dwNumDoc, int dwNumDocAjoutSup, Vector struInfoDos, JV_Int dwNbReponses)
  throws JV_Exception
  {
  	JV_GestDossier.PosDosInfoContenu(_sock,this,dwNumDoc,dwNumDocAjoutSup,struInfoDos,dwNbReponses);
  }//PosDosInfoContenu

  //Info sur les dossiers contenant le document
  //----------------------------------------------------------------
  public synchronized void PosDosInfoContenant(int dwNumDoc, int dwNumDocAjoutSup, Vector struInfoDos, JV_Int dwNbReponses)
  throws JV_Exception
  {
  	JV_GestDossier.PosDosInfoContenant(_sock,this,dwNumDoc,dwNumDocAjoutSup,struInfoDos,dwNbReponses);
  }//PosDosInfoContenant

  //Création DosssierRacine
  //-----------------------------------------------------------------
  public synchronized void PosDosCreerDossierRacine(int dwNumDoc, int dwNumDocAjoutSup, Vector struInfoDos, JV_Int dwNbReponses)
  throws JV_Exception
  {
  	JV_GestDossier.PosDosCreerDossierRacine(_sock,this,dwNumDoc,dwNumDocAjoutSup,struInfoDos,dwNbReponses);
  }//PosDosCreerDossierRacine

  //Ajout Document dans dossier
  //-----------------------------------------------------------------
  public synchronized void PosDosAddDoc(int dwNumDoc, int dwNumDocAjoutSup, Vector struInfoDos, JV_Int dwNbReponses)
  throws JV_Exception
  {
  	JV_GestDossier.PosDosAddDoc(_sock,this,dwNumDoc,dwNumDocAjoutSup,struInfoDos,dwNbReponses);
  }//PosDosAddDoc

  // Ajout Dossier dans dossier
  //-----------------------------------------------------------------
  public synchronized void PosDosAddDossier(int dwNumDoc, int dwNumDocAjoutSup, Vector struInfoDos, JV_Int dwNbReponses)
  throws JV_Exception
  {
    	JV_GestDossier.PosDosAddDossier(_sock,this,dwNumDoc,dwNumDocAjoutSup,struInfoDos,dwNbReponses);
  }//PosDosAddDossier

  // Supression Document dans dossier
  //-----------------------------------------------------------------
  public synchronized void PosDosDelDoc(int dwNumDoc, int dwNumDocAjoutSup, Vector struInfoDos, JV_Int dwNbReponses)
  throws JV_Exception
  {
  		JV_GestDossier.PosDosDelDoc(_sock,this,dwNumDoc,dwNumDocAjoutSup,struInfoDos,dwNbReponses);
  }//PosDosDelDoc

  // Supression Dossier dans dossier
  //-----------------------------------------------------------------
  public synchronized void PosDosDelFilsDossier(int dwNumDoc, int dwNumDocAjoutSup, Vector struInfoDos, JV_Int dwNbReponses)
  throws JV_Exception
  {
    	JV_GestDossier.PosDosDelFilsDossier(_sock,this,dwNumDoc,dwNumDocAjoutSup,struInfoDos,dwNbReponses);
  }//PosDosDelFilsDossier


  //Gestion Attribut sur noeud ou feuille
  //-----------------------------------------------------------------
  public synchronized void PosGestAttribut(int dwNumPere, int dwNumFils, JV_Int pdwNumAtt, JV_Int pdwModif)
  throws JV_Exception
  {
    JV_GestDossier.PosGestAttribut(_sock,this,dwNumPere,dwNumFils,pdwNumAtt,pdwModif);
  }//PosGestAttribut
  /*---------------------------------------------------------------------------
  GESTION DOSSIER: fin de rubrique
  ---------------------------------------------------------------------------*/

  /*---------------------------------------------------------------------------
  INFORMATION SUR DOCUMENT avec numéro de position
  ---------------------------------------------------------------------------*/
  //pour avoir les informations sur un document (numéro de position)
  //---------------------------------------------------------------------------
  public synchronized void PosGetInfoNumDoc(int dwNumDoc, JV_StruINFONUMDOC struINFONUMDOC)
    throws JV_Exception
  {
    JV_InfoDoc.PosGetInfoNumDoc(_sock,this,dwNumDoc,struINFONUMDOC);
  } //PosGetInfoNumDoc

  /*---------------------------------------------------------------------------
  INFORMATION SUR DOCUMENT : fin de rubrique
  ---------------------------------------------------------------------------*/

  /*---------------------------------------------------------------------------
  UTILISATION DE LA CLASSE DE VOCABULAIRE NON CONTROLE ET DES FICHES HYPERVOCA
  NB: a ne pas confondre avec la classe de vocabulaire controlé et la consultation
  des listes fermees
  ---------------------------------------------------------------------------*/
  //ListVocab
  //Récupération d'une liste de vocabulaire = GET LIST VOCAB
  //---------------------------------------------------------------------------------------------------------------------------
  public synchronized String PosListVocab(String szType, String szRub, int typeVocab,
               String szValeurDebut,boolean bNextVal, int iNbreVoulu, JV_Int iNbLus)
       throws JV_Exception
  {
    return JV_ListVocab.PosListVocab(_sock,this,szType,szRub,typeVocab,szValeurDebut,
    								  bNextVal,iNbreVoulu,iNbLus);
  } //PosListVocab


  //Insertion dans un vecteur StruCleHyperVoca une liste des fiches hypervoca = GET CLE HYPER VOCA
  //---------------------------------------------------------------------------------------------
  public synchronized void PosGetCleHVoca(String szTypeDoc, String szCle,
                      int dwLongAff, Vector listeVoca)
       throws JV_Exception
  {
    // The helper's count of entries read goes into this local holder and is dropped. Callers get
    // only what listeVoca holds and must count its entries themselves if they need the number.
    JV_Int dwNbLu = new JV_Int();
    JV_ListVocab.PosGetCleHVoca(_sock,this,szTypeDoc,szCle,dwLongAff,dwNbLu,listeVoca);
  } //PosGetCleHVoca
  /*---------------------------------------------------------------------------
  CREATION / SUPPRESSION / CONSULTATION DE LISTES RÉSUMÉES
  ---------------------------------------------------------------------------*/
  //écrit une liste résumée dans la base = PUT LRD
  //----------------------------------------------------------------------------------------------------------------------------------------
  public synchronized void PosPutLRD(JV_StruListeResumee struListeResumee)
       throws JV_Exception
  {
    JV_GestLRD.PosPutLRD(_sock,this,struListeResumee);
  }// PosPutLRD


  // permet de supprimer une liste résumée = DEL LRD
  //------------------------------------------------
  public synchronized void PosDelLRD(String codeProfil)
       throws JV_Exception
  {
      JV_GestLRD.PosDelLRD(_sock,this,codeProfil);
  }// PosDelLRD



  // permet de récupérer une liste résumée = GET LRD
  //------------------------------------------------
  public synchronized void PosGetLRD(String codeProfil, JV_StruListeResumee struListeResumee)
       throws JV_Exception
  {
    JV_GestLRD.PosGetLRD(_sock,this,codeProfil,struListeResumee);
  }// PosGetLRD



  // permet de récupérer la table de description de listes résumés = GETCONFIGLR
  //----------------------------------------------------------------------------
  public synchronized void PosGetConfigLR(Vector lstStruCONFIGLR)
      throws JV_Exception
  {
  	JV_GestLRD.PosGetConfigLR(_sock,this, lstStruCONFIGLR);
  }// PosGetConfigLR



  // recupere le profil associé à un service , applic , poste ou  type etc...
  //-------------------------------------------------------------------------
  public synchronized String PosGestAssoPLR(int dwTypeService, String szTypeDoc, String szProfil)
       throws JV_Exception
  {
    return JV_GestLRD.PosGestAssoPLR(_sock,this,dwTypeService,szTypeDoc,szProfil);
  }// PosGestAssoPLR
  /*---------------------------------------------------------------------------
  RÉCUPÉRATION DES LISTES: début de la rubrique
  ---------------------------------------------------------------------------*/
  // recupere la liste d'application
  //-------------------------------
  public synchronized void PosGetListeAppli(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    // As the PosGetListeHier doc states for this family, the caller allocates the Vector and the
    // helper fills it with StruCodeLibelle entries. Every PosGetListe method here follows that
    // pattern.
    JV_GetListe.PosGetListeAppli(_sock,this,vecStruCodeLibelle);
  }// PosGetListeAppli

  // recupere la liste de service
  //------------------------------
  public synchronized void PosGetListeServices(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeServices(_sock,this,vecStruCodeLibelle);
  }// PosGetListeServices


  // recupere la liste de postes
  //----------------------------
  public synchronized void PosGetListePostes(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListePostes(_sock,this,vecStruCodeLibelle);
  }// PosGetListePostes


  //recupere la liste de natures
  //-----------------------------
  public synchronized void PosGetListeNatures(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeNatures(_sock,this,vecStruCodeLibelle);
  }// PosGetListeNatures


  // recupere la liste de supports de sources
  //-----------------------------------------
  public synchronized void PosGetListeSupports(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeSupports(_sock,this,vecStruCodeLibelle);
  }// PosGetListeSupports


  // recuperation de la liste de types de documents sans controles de droits
  //-------------------------------------------------------------------------
  public synchronized void PosGetListeTypTous(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeTypTous(_sock,this,vecStruCodeLibelle);
  }// PosGetListeTypTous


  // recupere pour chaque type les champs d'indexation constituant
  // la cle des cles d'indexation lors de la creation du document
  //------------------------------------------------------------
  public synchronized void PosGetListeTypMotsCles(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeTypMotsCles(_sock,this,vecStruCodeLibelle);
  }// PosGetListeTypMotsCles


  // recupere la liste des listes resumees publiques du titulaire
  //-------------------------------------------------------------
  public synchronized void PosGetListeLrdPublic(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeLrdPublic(_sock,this,vecStruCodeLibelle);
  }// PosGetListeLrdPublic


  // recupere la liste des lr privées du titulaire
  //-------------------------------------------------------------
  public synchronized void PosGetListeLrdPrive(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeLrdPrive(_sock,this,vecStruCodeLibelle);
  }// PosGetListeLrdPrive


  // recuperation de la liste complete de rubriques de recherches definies dans le systeme
  //--------------------------------------------------------------------------------------
  public synchronized void PosGetListeRubRech(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeRubRech(_sock,this,vecStruCodeLibelle);
  }// PosGetListeRubRech


  // recuperation de la liste des types de dossiers
  //-----------------------------------------------
  public synchronized void PosGetListeTypDossier(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeTypDossier(_sock,this,vecStruCodeLibelle);
  }// PosGetListeTypDossier


  // recupere la liste des types de l'archivage excalibur  
  //----------------------------------------------------
  public synchronized void PosGetListeTypExcalibur(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeTypExcalibur(_sock,this,vecStruCodeLibelle);
  }// PosGetListeTypExcalibur

  //recupere la liste des rubriques indexées dans un type et accessibles en recherche
  //-----------------------------------------------------------------------------
  public synchronized void PosGetListRubTypeRech(String szCodeType, Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListRubTypeRech(_sock,this,szCodeType,vecStruCodeLibelle);
  }// PosGetListRubTypeRech



   // recuperation de la liste des rubriques indexées pour le type
  //------------------------------------------------------------------------------------------------------------------
  public synchronized void PosGetListRubTypeToutes(String szCodeType, Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListRubTypeToutes(_sock,this,szCodeType,vecStruCodeLibelle);
  }// PosGetListRubTypeToutes

  //recuperation de la liste des types de documents sans les types de dossiers
  //-------------------------------------------------------------------------
  public synchronized void PosGetListeTypNonDossier(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeTypNonDossier(_sock,this,vecStruCodeLibelle);
  }// PosGetListeTypNonDossier


  // recuperation de la liste des niveaux confids definis dans le systeme
  //-----------------------------------------------------------------------
  public synchronized void PosGetListeNivConf(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeNivConf(_sock,this,vecStruCodeLibelle);
  }// PosGetListeNivConf


  // recuperation de la liste des fonds de pages definis dans le systeme
  //--------------------------------------------------------------------
  public synchronized void PosGetListeFondPage(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeFondPage(_sock,this,vecStruCodeLibelle);
  }// PosGetListeFondPage


  // recuperation de la liste des utilisateurs
  //----------------------------------------------------
  public synchronized void PosGetListeUtilisateur(Vector vecStruCodeLibelle)
       throws JV_Exception
  {
    JV_GetListe.PosGetListeUtilisateur(_sock,this,vecStruCodeLibelle);
  }// PosGetListeUtilisateur


  /**
   *  PosGetListeHier<br>
   *  Récuperation de la liste des valeurs Hiérarchiques.
   *  @param  vecStruCodeLibelle                : retour d'une liste alloué par l'appli (type StruCodeLibelle)
   *  @exception JV_Exception	
   */
  public synchronized void PosGetListeHier(Vector vecStruCodeLibelle)
        throws JV_Exception
   {
    JV_GetListe.PosGetListeHier(_sock,this,vecStruCodeLibelle);
   } // PosGetListeHier

  // gestion des listes hierarchiques (JV_GestListeHier.POS_*)
  public synchronized String PosGestLstHier(int dwTypeService, String szCodeLstHier, String szLibelleLstHier,
                                            String szChemin, String szProfilUser, String szValeur)
        throws JV_Exception
   {
    return JV_GestListeHier.PosGestLstHier(_sock,this,dwTypeService,szCodeLstHier,szLibelleLstHier,szChemin,szProfilUser,szValeur);
   } // PosGestLstHier

  /*---------------------------------------------------------------------------
  RÉCUPÉRATION DES LISTES: fin de la rubrique
  ---------------------------------------------------------------------------*/

  /*--------------------------------------------------------------------------------------
  Connexion
  --------------------------------------------------------------------------------------*/
  public synchronized void PosQuickLogin(JV_StruLOGIN struLogin)
    throws JV_Exception
  {
  	// Uses the socket from openSocket; call openSocket first or the helper receives null.
  	JV_Login.PosQuickLogin(_sock,this,struLogin);
  } //PosQuicklogin

  /*--------------------------------------------------------------------------------------
  Deconnexion
  ---------------------------------------------------------------------------------------*/
  public synchronized void PosQuickLogout()
    throws JV_Exception
  {
      // Caches are emptied only after the server logout returns. If the logout throws, videCaches
      // is skipped and cached rubric and type information survives. The caches are reached through
      // the JV_ParamBase class, not through this instance, so logging out one Vulcain also empties
      // them for every other Vulcain in the process.
      JV_Login.PosQuickLogout(_sock,this);
      //Vide les caches des infos rubrique, et infos types
      videCaches();
  } //PosQuickLogout

  // deconnexion avec indicateur de deconnexion finale
  //--------------------------------------------------------
  public synchronized void PosQuickLogout(int bDeconnexionFinale)
    throws JV_Exception
  {
      // Same order and consequence as the parameterless logout: the caches are not cleared when
      // the logout request throws.
      JV_Login.PosQuickLogout(_sock,this,bDeconnexionFinale);
      //Vide les caches des infos rubrique, et infos types
      videCaches();

  } //PosQuickLogout


  // recuperation du timeout = POSGETTIMEOUT
  //---------------------------------------------------------
  public synchronized void PosGetTimeOut(boolean bActive, JV_Int dwTime) throws IOException
   {
    // Declares IOException instead of JV_Exception, unlike the other requests, so callers need a
    // separate catch for it.
    JV_Login.PosGetTimeOut(_sock,this,bActive,dwTime);
   } // PosGetTimeOut


  /*---------------------------------------------------------------------------
  INFORMATIONS GÉNÉRALE SUR CETTE CONNEXION: fin
  ---------------------------------------------------------------------------*/

  // Récupère le flux JV_StruINFOAPPLI
  //----------------------------------
  public synchronized JV_StruINFOAPPLI PosGetInfoAppli()
          throws JV_Exception
	{
	  return  JV_InfoAppli.PosGetInfoAppli(_sock,this);
	}


  //Vide les caches utilisés pour retourner des infos sur les rubriques et types
  //--------------------
  public synchronized void videCaches() {
      //Vide le cache des infos recupérées par PosGetInfoRub
      JV_ParamBase.videCacheInfosRub();
      
      //Vide le cache des infos recupérées par PosGetRubInType
      JV_ParamBase.videCacheInfosRubInType();

      //Vide le cache des infos recupérées par PosGetTypes
      JV_ParamBase.videCacheInfosType();
  }

  //-------------- recupere les informations sur une rubrique
   public synchronized JV_StruINFORUB PosGetInfoRub(String szCodeRub)
         throws JV_Exception
    {
      // Results of this request are kept in the JV_ParamBase rubric cache that videCaches empties.
      // That happens on logout or on an explicit videCaches call, and the cache is shared by all
      // instances.
      return JV_ParamBase.PosGetInfoRub(_sock,this,szCodeRub);
    }

  //-------------- recupere les informations sur toutes les rubriques
   public synchronized JV_StruINFORUB[] PosGetAllInfoRub()
          throws JV_Exception
    {
       return JV_ParamBase.PosGetAllInfoRub(_sock,this);
    }

  /**
   * PosGetInfoNature<br>
   * Récupere la nature correspondant au code renseigné en paramètre
   * @param szCodeNature
   * @return la nature
   * @exception JV_Exception
   */
  public synchronized JV_StruNATURE PosGetInfoNature(String szCodeNature)
      throws JV_Exception {

    return JV_GestNature.PosGetNature(_sock,this,szCodeNature);

  } // PosGetInfoNature





  //----------  recupere la liste des rubriques associées à un type de document
   public synchronized Vector PosGetRubInType(String szCodeTyp, int dwNbVoulu)
         throws JV_Exception
    {
      // Results of this request are kept in the JV_ParamBase cache that videCaches empties (see
      // its comments), shared by all instances.
      return JV_ParamBase.PosGetRubInType(_sock,this,szCodeTyp,dwNbVoulu);
    }


  //---------- recupere la liste des types de documents
   public synchronized Vector PosGetTypes(int dwNbVoulu)
         throws JV_Exception
    {
      // Results of this request are kept in the JV_ParamBase type cache that videCaches empties,
      // shared by all instances.
      return JV_ParamBase.PosGetTypes(_sock,this,dwNbVoulu);
    }


  //---------- recupere les informations sur un type de document
   public synchronized JV_StruINFOTYPE PosGetInfoType(String szCodeTyp)
         throws JV_Exception
    {
      return JV_ParamBase.PosGetInfoType(_sock,this,szCodeTyp);
    }

  //recuperation des informations sur un utilisateur = PosInfosGenUtil
  //-------------------------------------------------------------------
   public synchronized JV_StruUTIL PosGetInfosGenUtil(String szUtilisateur)
         throws JV_Exception
    {
      return JV_ParamBase.PosGetInfosGenUtil(_sock,this,szUtilisateur);
    }// PosGetInfosGenUtil


  //recuperation des informations sur tous les utilisateur = POSGETINFOSUTILS
  //---------------------------------------------------------------------------
   public synchronized Vector PosGetInfosGenUtils()
         throws JV_Exception
    {
      return JV_ParamBase.PosGetInfosGenUtils(_sock,this);
    }// PosGetInfosGenUtils

  //recupere le profil associé à l'utilisateur passe en parametre
  //-------------------------------------------------------------
   public synchronized String PosGetLienUtilProfil(String szUtilisateur)
         throws JV_Exception
    {
      return JV_ParamBase.PosGetLienUtilProfil(_sock,this,szUtilisateur);
    }// PosGetLienUtilProfil


  //gestion des utilisateurs et leur profil = POSGESTUTILPROFIL
  //-----------------------------------------------------------
   public synchronized Vector PosGestLienUtilProfil(int dwService, String szUtilisateur, String szProfil)
         throws JV_Exception
    {
      return JV_ParamBase.PosGestLienUtilProfil(_sock,this,dwService,szUtilisateur,szProfil);
    }// PosGestLienUtilProfil

  //gestion des profils utilisateur
  //----------------------------------------------------
   public synchronized Vector PosGestProfilUtil(int dwService, String szProfil)
         throws JV_Exception
    {
      return JV_ParamBase.PosGestProfilUtil(_sock,this,dwService,szProfil);
    }// PosGestProfilUtil

  //changement de mot de passe = CHANGE_PASSWORD
  //---------------------------------------------
   public synchronized void PosChangePwd(int dwService, String szCodeUtilisateur, String szMdp, String szNvMdp)
         throws JV_Exception
    {
      JV_ParamBase.PosChangePwd(_sock,this,dwService,szCodeUtilisateur,szMdp,szNvMdp);
    }// PosChangePwd


  //recupere tous les utilisateurs et profils = GET_ALL_USER_PROFIL
  //---------------------------------------------------
   public synchronized void PosGetAllUtilProfil(Vector vecStruUTIL, Vector vecStruPROFIL)
         throws JV_Exception
    {
      JV_ParamBase.PosGetAllUtilProfil(_sock,this,vecStruUTIL,vecStruPROFIL);
    }// PosGetAllUtilProfil


  // recuperation du separateur d'une rubrique
  //-------------------------------------------------------------------------
  public synchronized JV_StruSEPARATEUR PosGetSeparateur(StringBuffer szRubrique)
       throws JV_Exception
  {
    return JV_ParamBase.PosGetSeparateur(_sock,this,szRubrique);
  }// PosGetSeparateur


  // recuperation du parametrage xml  
  //-------------------------------------------------------------------------

    public synchronized JV_StruPARAMXML PosGetParamXML()
                     throws JV_Exception {
       return JV_ParamBase.PosGetParamXML(_sock,this);
    }// PosGetParamXML




  // recuperation de la liste des profils
  //-------------------------------------
  public synchronized Vector PosGetListeProfil(int dwTypeProfil)
   throws JV_Exception
   {
     return JV_ParamBase.PosGetListeProfil(_sock,this,dwTypeProfil);
   }// PosGetListeProfil


  // recupere le domaine d'un type ou d'un couple type/rubrique
  //--------------------------------------------------------------
  public synchronized Vector PosGetAssociation(String szCodeTyp, String szCodeRub)
                 throws JV_Exception
  {
   return JV_ParamBase.PosGetAssociation(_sock,this,szCodeTyp,szCodeRub);
  }// PosGetAssociation


  // recuperation de la liste de codes et libelles d'une rubrique de type listes fermees
  //-----------------------------------------------------------------------------------
  public synchronized JV_StruCodeLibelle[] PosGetClosedField(String szRub, String szLastCode, int iNbreVoulu)
        throws JV_Exception
  {
    return JV_ParamBase.PosGetClosedField(_sock,this,szRub,szLastCode,iNbreVoulu);
  }// PosGetClosedField


  //Gestion d'une liste fermée = GEST LIST CLOSEDF
  //-----------------------------------------------
  public synchronized void PosGestClosedField(int dwTypeService, String szRub,
                            		JV_StruCodeLibelle struCodeLibelle)
       throws JV_Exception
  {
    JV_ParamBase.PosGestClosedField(_sock,this,dwTypeService,szRub, struCodeLibelle);
  }//PosGestClosedField

  //Gestion d'un utilisateur = POSGESTUTILISATEUR
  //----------------------------------------------
   public synchronized Vector PosGestUtililisateur(int dwService, String szUtilisateur, JV_StruUTIL stUTIL)
         throws JV_Exception
    {
      return JV_ParamBase.PosGestUtililisateur(_sock,this,dwService,szUtilisateur,stUTIL);
    }// PosGestUtilisateur



  /*---------------------------------------------------------------------------
  MANIPULATION DES PAGES = début de rubrique
  ---------------------------------------------------------------------------*/

    //retourne l'URL qui permet d'atteindre une page du document dont le n° de position
    //est tranmis en argument
    //----------------------------------------------------------------------------------
  public synchronized String PosCopiePageInUrl(int dwNumDoc,int dwNumPage, int dwNumSousPage)
    throws JV_Exception
  {
    return JV_Pages.PosCopiePageInUrl(_sock,this,dwNumDoc,dwNumPage,dwNumSousPage);
  } //PosCopiePageInUrl


  //copie l'image d'une page dans un fichier sur le serveur
  //-------------------------------------------------------------------
  public synchronized void PosCopyImageSrv(int dwNumDoc, int dwNumPage, int dwNumSousPage, int dwEcrase, 
  	String szNomCompletFichier) 
    throws JV_Exception
  {
 	JV_Pages.PosCopyImageSrv(_sock,this,dwNumDoc,dwNumPage,dwNumSousPage,dwEcrase,
 									szNomCompletFichier);
  } //PosCopyImageSrv


  //retourne les informations sur une page
  //-----------------------------------------------------------------------------------------
  public synchronized JV_StruINFOPAGE PosInfoPage(short wTypeNum,int dwNumDoc, short wNumPage, short wNumSousPage) 
    throws JV_Exception
  {
 	return JV_Pages.PosInfoPage(_sock,this,wTypeNum,dwNumDoc,wNumPage,wNumSousPage);
  } //PosInfoPage


  //ajoute une page au document
  //------------------------------------------------------------------------------------------
  public synchronized void PosAjoutePage(String szFichier, short wTypeNum, int dwNumDoc,
                         short wNumPage, short wNumSousPage, JV_StruINFOMAJPAGE struINFOMAJPAGE)
    throws JV_Exception
  {
 	JV_Pages.PosAjoutePage(_sock,this,szFichier,wTypeNum,dwNumDoc,wNumPage,wNumSousPage,struINFOMAJPAGE);
  } //PosAjoutePage


  //remplacement d'une page du document par le fichier szFichier
  //---------------------------------------------------------------------------------------
  public synchronized void PosRemplacePage(String szFichier, short wTypeNum, int dwNumDoc,
                         short wNumPage, short wNumSousPage, JV_StruINFOMAJPAGE struINFOMAJPAGE)
    throws JV_Exception
  {
 	JV_Pages.PosRemplacePage(_sock,this,szFichier,wTypeNum,dwNumDoc,wNumPage,wNumSousPage,struINFOMAJPAGE);
  } //PosRemplacePage


  //demande au SERVEUR d'effacer une page
  //---------------------------------------------------
  public synchronized void PosEffacePage(short wTypeNum,int dwNumDoc, short wNumPage, short wNumSousPage) 
    throws JV_Exception
  {
 	JV_Pages.PosEffacePage(_sock,this,wTypeNum,dwNumDoc,wNumPage,wNumSousPage);
  } //PosEffacePage

  
  //copie d'un fichier entre le poste local et le serveur, dans le sens dwSens
  //------------------------------------------------------------------------------------
  public synchronized void PosCopieFichier(String	szNomFichierLocal, String szNomFichierServeur, int dwSens, int dwEcraser) 
      throws JV_Exception
  {
       	JV_Pages.PosCopieFichier(_sock,this,szNomFichierLocal,szNomFichierServeur,dwSens, dwEcraser);
  } // PosCopieFichier


  //traitement XML spécial sur un document
  //----------------------------------------------
  public synchronized void PosXMLTrtSpecial(int dwNumDoc, String szTraitement, String szNomFichierLocal) 
    throws JV_Exception
  {
        JV_Pages.PosXMLTrtSpecial(_sock,this,dwNumDoc,szNomFichierLocal,szTraitement);
  }// PosXMLTrtSpecial


  //Créer une annotation 
  //-------------------
  public synchronized void PosCreerAnnotation(File NomFichierPDF, int dwNumDoc, short wNumPage, short wNumSousPage) 
       throws JV_Exception
  {
		JV_Pages.PosCreerAnnotation(_sock,this, NomFichierPDF, dwNumDoc, wNumPage, wNumSousPage);
  } //PosCreerAnnotation



  // demande l'envoi d'une page; en retour struInfoPage contient les informations
  //relatives à cette page
  //-----------------------------------------------------------------------------
  public synchronized JV_StruINFOPAGE PosDmdPage(short wTypeNum,int dwNumDoc, short wNumPage, short wNumSousPage, String szNomFichier) 
    throws JV_Exception
  {
    return JV_Pages.PosDmdPage(_sock,this,wTypeNum,dwNumDoc,wNumPage,wNumSousPage,szNomFichier);
  }// PosDmdPage


  //Récuperer une page sous forme d'un stream sortant
  //-------------------------------------------------
  public synchronized JV_StruINFOPAGE PosDmdPageFlux(short wTypeNum, int dwNumDoc, short wNumPage, short wNumSousPage, OutputStream ostream)
    throws JV_Exception
  {
 	// Same page request as PosDmdPage, but the page data is written to the caller's ostream rather
 	// than to a named file.
 	return JV_Pages.PosDmdPageFlux(_sock,this,wTypeNum, dwNumDoc, wNumPage, wNumSousPage, ostream);
  }//PosDmdPageFlux


  // obtenir la liste des infos pages
//----------------------------------------------------------------------------
  public synchronized JV_StruINFOPAGE[] PosListeInfoPage(int dwNumDoc, short wNumPage)
  throws JV_Exception
  {
    return JV_Pages.PosListeInfoPage(_sock,this,dwNumDoc,wNumPage);
  }//PosListeInfoPage


  //fournit pour une page de document les versions existantes dans l'historique
  //LiveLink = INFOVERSIONLIVELINK
  //-------------------------------------------------------------------
  public synchronized int[] PosInfoVersionLiveLink(short wTypeNum,int dwNumDoc, short wNumPage, short wNumSousPage) 
    throws JV_Exception
  {
 	return JV_Pages.PosInfoVersionLiveLink(_sock,this,wTypeNum,dwNumDoc,wNumPage,wNumSousPage);
  } //PosInfoVersionLiveLink



  //récupérer une page historisée et la restituer sous la forme d'un flux sortant
  //-----------------------------------------------------------------------------
  public synchronized JV_StruINFOPAGE PosDmdPageVersionLiveLinkFlux(short wTypeNum, int dwNumDoc, short wNumPage, short wNumSousPage,short wVersionLL, OutputStream ostream) 
   throws JV_Exception
  {
   // Streams a historized page version selected by wVersionLL into ostream. The versions available
   // for a page are those listed by PosInfoVersionLiveLink.
   return JV_Pages.PosDmdPageVersionLiveLinkFlux(_sock,this, wTypeNum, dwNumDoc, wNumPage, wNumSousPage,wVersionLL,ostream);
  } //PosDmdPageVersionLivelinkFlux



  /*---------------------------------------------------------------------------
  MANIPULATION DES PAGES = fin de rubrique
  ---------------------------------------------------------------------------*/



  /*---------------------------------------------------------------------------
  MANIPULATION DE LA BASE= début de rubrique
  ---------------------------------------------------------------------------*/
  //modification de l'index d'un document avec pstLstRub :liste des couples rubrique valeurs
  //---------------------------------------------------------------------------------------------
  public synchronized void PosModifIdx(int dwNumDoc, Vector pstLstRub, JV_Int pwBadRub)
         throws JV_Exception
  {
    JV_MajIdx.PosModifIdx(_sock,this,dwNumDoc,pstLstRub,pwBadRub);
  }// PosModifIdx

  //remplace l'index de dwNumDoc par celui de pstLstRub = POSREPLACEIDX
  //------------------------------------------------------------------
  public synchronized void PosReplaceIdx(int dwNumDoc, Vector pstLstRub, JV_Int pwBadRub)
         throws JV_Exception
  {
    JV_MajIdx.PosReplaceIdx(_sock,this,dwNumDoc,pstLstRub,pwBadRub);
  }// PosReplaceIdx


//création d'un nouveau document = CREATE_IDX
//------------------------------------------------------------------
  public synchronized int PosCreateIdx(JV_StruCREATEIDX pstCreateIdx,JV_Int pwBadRub)
         throws JV_Exception
  {
    return JV_MajIdx.PosCreateIdx(_sock,this, pstCreateIdx,pwBadRub);
  }// PosCreateIdx


  //Demande une reservation pour la modification d'un document
  //-----------------------------------------------------------
  public synchronized int PosDmdModifDoc(int dwNumDoc,  short wAction)
         throws JV_Exception
  {
    return JV_MajIdx.PosDmdModifDoc(_sock,this,dwNumDoc,wAction);
  }// PosDmdModifDoc

  //supprime le document passé en argument = POSDELDOC
  //------------------------------------------------------------------------------------
  public synchronized void PosDelDoc(int dwNumDoc)
         throws JV_Exception
  {
  	JV_MajIdx.PosDelDoc(_sock,this,dwNumDoc);
  }// PosDelDoc



  // recupere le compteur associé à un type et une rubrique
  //-----------------------------------------------------------------------------
  public synchronized String  PosGetCompteur(String szCodeType, String szCodeRub)
    throws JV_Exception
  {
    return JV_MajIdx.PosGetCompteur(_sock,this,szCodeType,szCodeRub);
  }// PosGetCompteur


  /*---------------------------------------------------------------------------
  MANIPULATION DE LA BASE= fin de rubrique
  ---------------------------------------------------------------------------*/

  //************************************************/
  //      EXTENSION DE CERTAINES METHODES              /
  //*************************************************/


  // recupere plusieurs champs d'un formulaire = GET PARAM INDEX
  //------------------------------------------------------------
  public synchronized void PosGetParamIndex(String szCodeTypeDoc, Vector vecParamFiche)
       throws JV_Exception
  {
      // Overload without a profil argument; the three-argument version below forwards szProfil as
      // well.
      JV_ParamIndex.PosGetParamIndex(_sock,this,szCodeTypeDoc,vecParamFiche);
  }// PosGetParamIndex



  // recupere plusieurs champs d'un formulaire = GET PARAM INDEX
  //------------------------------------------------------------
  public synchronized void PosGetParamIndex(String szCodeTypeDoc,String szProfil, Vector vecParamFiche)
       throws JV_Exception 
  {
      // Same request as the two-argument overload, with szProfil passed on to the helper.
      JV_ParamIndex.PosGetParamIndex(_sock,this,szCodeTypeDoc,szProfil,vecParamFiche);
  }// PosGetParamIndex



  // recupere la liste des serveurs d'impression pour un service
  //------------------------------------------------------------
  public synchronized String  PosGestLstSrvImp(int dwTypeService,JV_Int nbServ)
    throws JV_Exception
  {
    return JV_GestImp.PosGestLstSrvImp(_sock,this,dwTypeService,nbServ);
  }// PosGestLstSrvImp


  // ajoute une demande d'impression
  //----------------------------------------------------
  public synchronized void PosSetDmdImpression(String szSrvImp, int dwNbDoc, Vector listeDmdImp)
    throws JV_Exception
  {
    JV_GestImp.PosSetDmdImpression(_sock,this,szSrvImp,dwNbDoc,listeDmdImp);
  }// PosSetDmdImpression


  /*---------------------------------------------------------------------------
  UTILITAIRES
  ---------------------------------------------------------------------------*/

  public synchronized String TraiteValeur(String szValeur, String szUser, String szService, String szFonction)
    throws JV_Exception
  {
    // Works without the socket, yet is synchronized like the requests, so it waits whenever
    // another thread holds the lock for a network exchange.
    return JV_Util.TraiteValeur(szValeur, szUser, szService, szFonction);
  } //TraiteValeur

  /*--------------------------------------------------------------------------------------------------------
  DICTIONNAIRE DE THESAURUS
  ---------------------------------------------------------------------------------------------------------*/

   // recupérer le dictionnaire du thésaurus
  //---------------------------------------
  public synchronized String PosListDicThesaurus(String szType, String szRub,
                                        String szValeurDebut, boolean bNextVal, int iNbreVoulu, JV_Int iNbLus)
      throws JV_Exception
   {
    return JV_Thesaurus.PosListDicThesaurus(_sock,this,szType,szRub,szValeurDebut,bNextVal,iNbreVoulu,iNbLus);
   }// PosListDicThesaurus




  // recupere la description d'un terme du thésaurus
  //----------------------------------------------------------------
  public synchronized  String PosGetDescThesaurus(String szTypeThes,String szValEntree)  
      throws JV_Exception
 {
    return JV_Thesaurus.PosGetDescThesaurus(_sock,this,szTypeThes,szValEntree);
  }// PosGetDescThesaurus



  // recupere la liste des fils d'un terme donné
  //---------------------------------------------
  public synchronized JV_StruFilsThesaurus[] PosGetFilsThesaurus(String szTypeThes, 
                                                             		  	    String szDescPere, JV_Int dwNumInfo)
      throws JV_Exception
 {
    return JV_Thesaurus.PosGetFilsThesaurus(_sock,this,szTypeThes,szDescPere,dwNumInfo);
 }// PosGetFilsThesaurus



  // recupere la liste des termes peres d'un terme
  //-------------------------------------------------
  public synchronized String [] PosGetPeresThesaurus(String szTypeThes, 
		  	     String szDescFils, JV_Int dwNumInfo)
       throws JV_Exception
 {
    return JV_Thesaurus.PosGetPeresThesaurus(_sock,this,szTypeThes,szDescFils,dwNumInfo);
 }// PosGetPeresThesaurus


  
   // Hermes
 //------------------------
   public synchronized void PosHermRemplirAction(int dwNumDoc,Vector tabActionHermes)
       throws JV_Exception
    {
      JV_Hermes.PosHermRemplirAction(_sock,this,dwNumDoc,tabActionHermes);
    }// PosHermRemplirAction


  // Hermes
  //-------------------------
  public synchronized JV_StruRetTraiteAction PosHermTraiteAction(int dwNumDoc,Vector listeRubriques,
                                        String codeAction, JV_Int pwBadRub)
        throws JV_Exception
   {
    return JV_Hermes.PosHermTraiteAction(_sock,this,dwNumDoc,listeRubriques,codeAction,pwBadRub);
   }// PosHermTraiteAction



  // Hermes
  //-----------------------------------------
  public synchronized void PosHermActionFourche(int dwNumDoc, String szAction, JV_Int dwAffDoc, JV_Int dwNumDocAffiche)
        throws JV_Exception
   {
    JV_Hermes.PosHermActionFourche(_sock,this,dwNumDoc,szAction,dwAffDoc,dwNumDocAffiche);
   }// PosHermActionFourche


  // Hermes
  //------------------------
  public synchronized JV_StruRetInitImpression PosHermInitImpression(int dwNumDoc, String szInfoTrt, 
  						String szProfilLR, String szNomFichierLocal)
        throws JV_Exception
   {
    return JV_Hermes.PosHermInitImpression(_sock,this,dwNumDoc,szInfoTrt,szProfilLR,szNomFichierLocal);
   }// PosHermInitImpression



 /*--------------------------------------------------------------------------------------
  EXB
  --------------------------------------------------------------------------------------*/

  // positionner les paramètres EXB
  //-----------------------------------------------
  public synchronized void PosSetInitExb(JV_StruPARAMEXB struPARAMEXB) throws JV_Exception
   {
    JV_ExbService.PosSetInitExb(_sock,this,struPARAMEXB);
   }// PosSetInitExb

  // récupération des paramètres EXB
  //-----------------------------------------------
  public synchronized void PosGetInitExb(JV_StruPARAMEXB struPARAMEXB) throws JV_Exception
   {
    JV_ExbService.PosGetInitExb(_sock,this,struPARAMEXB);
   }// PosGetInitExb

    // Lance la recherche
  //------------------------------------
  public synchronized void PosLanceRechExb() throws JV_Exception
   {
    // An EXB search spans several requests (set parameters, launch, poll state, fetch answers,
    // close). As with SQL transactions, the per-method lock does not keep other threads of the
    // same instance out between these steps.
    JV_ExbService.PosLanceRechExb(_sock,this);
   }// PosLanceRechExb


  // Recupere l'etat de la recherche
  //------------------------------
  public synchronized void PosEtatRechExb(JV_Int dwEtatRecherche, JV_Int dwNbReponses) throws JV_Exception
  {
   JV_ExbService.PosEtatRechExb(_sock,this,dwEtatRecherche,dwNbReponses);
  }// PosEtatRechExb

  // Arrête la recherche en cours
  //-----------------------------
  public synchronized void PosArretRechExb() throws JV_Exception
  {
   JV_ExbService.PosArretRechExb(_sock,this);
  }// PosArretRechExb

   /**
   * PosGetExpansionExb<br>
   * Récupere les proprietés de l'expansion
   *
   * @param struExpertVector
   * @param dwExpanse
   *
   * @exception JV_Exception
   */

  public synchronized void PosGetExpansionExb(Vector struExpertVector, JV_Int dwExpanse) throws JV_Exception
  {
   // Takes a JV_Int holder because dwExpanse is handed back here; PosSetExpansionExb takes a plain
   // int because there it is only sent.
   JV_ExbService.PosGetExpansionExb(_sock,this,struExpertVector,dwExpanse);
  }// PosGetExpansionExb
  // Positionner les proprietés de l'expansion
  //-----------------------------------------------------------------------
   public synchronized void PosSetExpansionExb(Vector struExpertVector, int dwExpanse) throws JV_Exception
   {
    // Counterpart of PosGetExpansionExb; dwExpanse is passed by value because nothing is returned
    // through it.
    JV_ExbService.PosSetExpansionExb(_sock,this,struExpertVector,dwExpanse);
   }// PosSetExpansionExb


  // récupére les réponses
  //-------------------------------------
  public synchronized void PosGetReponsesExb(int dwFirstRep, int dwNbRepVoulu, int dwTypeTriExb,
                                              int dwCroissant, Vector struREPEXBVector) throws JV_Exception
  {
    JV_ExbService.PosGetReponsesExb(_sock,this,dwFirstRep,dwNbRepVoulu,dwTypeTriExb,dwCroissant,struREPEXBVector);
  }// PosGetReponsesExb


 // reservation des réponses
  //--------------------------------------
  public synchronized void PosGardeRepExb(JV_Int dwAdrFirstRep, JV_Int dwNbRep) throws JV_Exception
   {
    JV_ExbService.PosGardeRepExb(_sock,this,dwAdrFirstRep,dwNbRep);
   }// PosGardeRepExb


  // Traite le fichier d'une réponse
  //--------------------------------------------------------
  public synchronized void PosTraiteFicExb(int dwNumRep, StringBuffer szBuffer, int [][]dwOffset,
                                JV_Int dwOccur, JV_Int dwNumDoc, JV_Int dwNumPage,JV_Int dwNumSousPage)
         throws JV_Exception
   {
    JV_ExbService.PosTraiteFicExb(_sock,this,dwNumRep,szBuffer,dwOffset,dwOccur,dwNumDoc,dwNumPage,dwNumSousPage);
   }// PosTraiteFicExb


  // Fermer EXB
  //------------------
  public synchronized void PosCloseExb() throws JV_Exception
   {
    // Closes the EXB session begun with the calls above. The per-call lock applies here too, so
    // another thread can still have EXB requests pending.
    JV_ExbService.PosCloseExb(_sock,this);
   }// PosCloseExb


   // liste des librairies
  //----------------------
  public synchronized void PosGetLibrairiesExb(Vector vecStruLIBEXB) throws JV_Exception
   {
    JV_ExbService.PosGetLibrairiesExb(_sock,this,vecStruLIBEXB);
   }// PosGetLibrairiesExb


  // liste des index d'une librairie
  //--------------------------------
  public synchronized void PosGetFieldsExb(String szLibrairie, Vector vecStruFIELDEXB) throws JV_Exception
   {
    JV_ExbService.PosGetFieldsExb(_sock,this,szLibrairie,vecStruFIELDEXB);
   }// PosGetFieldsExb


   // bibliothéque de questions
  //-----------------------------------------------------------------
  public synchronized void PosGestQuestBibExb(int dwTypeSrv, int dwNbVoulu, String szCle, JV_Int pdwNbLu,
                                        Vector vecStruQUESTBIBEXB) throws JV_Exception
   {
    JV_ExbService.PosGestQuestBibExb(_sock,this,dwTypeSrv,dwNbVoulu,szCle,pdwNbLu,vecStruQUESTBIBEXB);
   }// PosGestQuestBibExb



   // retourne le type de réponse et les numéros de document, page et sous-page d'une réponse
  //-------------------------------------
  public synchronized String PosGetInfoPageRepExb(int dwNumRep, JV_Int pdwTypeRep, JV_Int pdwNumDoc,
                                     JV_Int pdwNumPage, JV_Int pdwNumSousPage) throws JV_Exception
  {
   return JV_ExbService.PosGetInfoPageRepExb(_sock,this,dwNumRep, pdwTypeRep, pdwNumDoc,pdwNumPage,
                                             pdwNumSousPage);
  }//PosGetInfoPageRepExb

  // fin EXB

  /*--------------------------------------------------------------------------------------
  ARCHIVAGE DE DOCUMENTS
  --------------------------------------------------------------------------------------*/
  // demande l'archivage de document(s) = ARCHDOC
  //---------------------------------------------
  public synchronized void PosDmdArchiveDoc(int dwNumDoc, JV_Int dwNbRep, JV_Int dwAdrPremRep) 
     throws JV_Exception
   {
   	JV_GestionArchives.PosDmdArchiveDoc(_sock, this, dwNumDoc, dwNbRep, dwAdrPremRep);
   }//PosDmdArchiveDoc


  /*--------------------------------------------------------------------------------------
  EXPORT EXCEL
  Génère sur le serveur un fichier EXCEL [.csv] qui peut ensuite être rapatrié
  via 'PosCopieFichier'
  --------------------------------------------------------------------------------------*/

  /*-------------------------------------------------------------------------
  Exporte la liste résumée des documents passés dans tabNumInfo
  ---------------------------------------------------------------------------*/
  public synchronized void PosExportExcelListeResumee(int[] tabNumInfo, String pszSeparateur,
  				 String pszProfilLR, String szNomFichierLocal) 
      throws JV_Exception
  {
	 // The export file is generated on the server, per the section header, and can then be fetched
	 // with PosCopieFichier.
	 JV_Export.PosExportExcelListeResumee(_sock, this, tabNumInfo, pszSeparateur, pszProfilLR, szNomFichierLocal);
  }// PosExportExcelListeResumee


  /* --------------------------------------------------------------------
 	Exporte la liste résumée de toutes les réponses demandées
 	-------------------------------------------------------------------- */

   public synchronized void PosExportExcelListeResumeeTtsRep(int dwAdrPremRep, int dwNbRep,
   			String pszSeparateur, String pszProfilListeRes, String szNomFichierLocal) 
      throws JV_Exception
 {
	// Same server-side export, driven by an answer range (dwAdrPremRep, dwNbRep) instead of an
	// explicit tabNumInfo list.
	JV_Export.PosExportExcelListeResumeeTtsRep(_sock, this, dwAdrPremRep, dwNbRep,	pszSeparateur, pszProfilListeRes, szNomFichierLocal);
 }// PosExportExcelListeResumeeTtsRep


  /* -------------------------------------------------------------------------
 	Exporte les informations des documents passés dans tabNumInfo
  --------------------------------------------------------------------------*/

  public synchronized void PosExportExcelParRep(int[] tabNumInfo, String pszSeparateur,
  		String szNomFichierLocal) 
      throws JV_Exception
 {
	JV_Export.PosExportExcelParRep(_sock, this, tabNumInfo, pszSeparateur, szNomFichierLocal);
 }// PosExportExcelParRep

 
  /*-------------------------------------------------------------------------
	Exporte les informations de toutes les réponses demandées
	--------------------------------------------------------------------------*/
  public synchronized void PosExportExcelTtsRep(int dwAdrPremRep, int dwNbRep, int dwNumPere,
  		String pszSeparateur, String szNomFichierLocal) 
    throws JV_Exception
 {
	JV_Export.PosExportExcelTtsRep(_sock, this, dwAdrPremRep, dwNbRep, dwNumPere,	pszSeparateur, szNomFichierLocal);
 }// PosExportExcelTtsRep

   
  /*--------------------------------------------------------------------------------------
  EXPORT XML des réponses demandées
  --------------------------------------------------------------------------------------*/
  public synchronized void PosExportXML(int dwAdrPremRep, int dwNbRep, 
  	String pszNomFeuilleStyle, int bLier, int wOption, Hashtable htListeRubParType, 
  	String szNomRepertoireLocal, Vector listeFichier) 
      throws JV_Exception
 {
		JV_Export.PosExportXML(_sock,this,dwAdrPremRep,dwNbRep,pszNomFeuilleStyle,bLier,wOption,
							   htListeRubParType,szNomRepertoireLocal,listeFichier);
 }//PosExportXML


   //export XML des documents passés dans tabNumDoc
  //-------------------------------------
  public synchronized void PosExportXMLParNumDoc(int[] tabNumDoc, String pszNomFeuilleStyle,
                                                int bLier, int wOption, Hashtable htListeRubParType,
                                                String szNomRepertoireLocal, Vector listeFichier)
            throws JV_Exception
 {
   JV_Export.PosExportXMLParNumDoc(_sock, this, tabNumDoc, pszNomFeuilleStyle, bLier, wOption, htListeRubParType, szNomRepertoireLocal, listeFichier);
 } //PosExportXMLParNumDoc



  /*--------------------------------------------------------------------------------------
  REQUETES SQL
  --------------------------------------------------------------------------------------*/

  //Ouverture de transaction SQL
  //---------------------
  public synchronized void PosSqlOpenTransaction()
    throws JV_Exception
  {
    // The transaction lives on the server across several calls, but the lock is taken per call,
    // not per transaction. Another thread using the same Vulcain can slip its requests in between
    // this open and PosSqlCommitRollback. Serialize the whole sequence outside this class when
    // that matters.
    JV_ReqSql.PosSqlOpenTransaction(_sock,this);
  } //PosSqlOpenTransaction


  //Fin de transaction SQL
  //---------------------
  public synchronized  void PosSqlCommitRollback(String szOrdre)
    throws JV_Exception
  {
    // Ends the transaction opened by PosSqlOpenTransaction; szOrdre is passed to the helper
    // unchanged.
    JV_ReqSql.PosSqlCommitRollback(_sock,this,szOrdre);
  } //PosSqlCommitRollback

  //Requette SQL multi-enregistrement
  //---------------------------------
  public synchronized  String PosSqlSelectMulti(String szRequete, int iNbVoulu)
     throws JV_Exception
  {
     return JV_ReqSql.PosSqlSelectMulti(_sock,this,szRequete,iNbVoulu);
  } //PosSqlSelectMulti


  /**
  				GESTION DU PLEIN TEXTE ( HIGHLIGHT)
  */


 /*
   surligne les occurences dans le texte d'une réponse plein texte
 */
 //-------------------------------

  public synchronized void PosHighlightFtx(int dwAdrPremRep, int dwOffset, StringBuffer szBuffer,
  						int [][]dwOccurence,JV_Int dwNbOcc)
      throws JV_Exception
  {
    JV_Ftx.PosHighlightFtx(_sock,this,dwAdrPremRep,dwOffset,szBuffer,dwOccurence,dwNbOcc);
  } //PosHighlightFtx


  /*--------------------------------------------------------------------------------------
  NOTE EXTERNE
  --------------------------------------------------------------------------------------*/

  // retourne toutes les notes d'un document donné  = GETALLNOTEEXTDOC
  //-------------------------------------------------------------------
  public synchronized Vector PosGetAllNoteExtDoc(int dwNumDoc ) 
  	throws JV_Exception
  {
   return JV_NoteExterne.PosGetAllNoteExtDoc(_sock,this,dwNumDoc);
  }//PosGetAllNoteExtDoc


  /*---------------------------------------------------------
   retourne les notes externes associées à une page du document
 *---------------------------------------------------------*/
    public synchronized Vector PosGetNoteExterne(int dwNumDoc,short wNumPage,short wNumSousPage) 
  	throws JV_Exception
  {
   return JV_NoteExterne.PosGetNoteExterne(_sock,this,dwNumDoc,wNumPage,wNumSousPage);
  }//PosGetNoteExterne



 /*---------------------------------------------------------
  Modifie ou ajoute une note externe liée à une page du document
  *---------------------------------------------------------*/
    public synchronized Vector PosSetNoteExterne(int dwNumDoc,short wNumPage,short wNumSousPage,
    								JV_StruNOTEEXTERNE struNOTEEXTERNE) 
  	throws JV_Exception
  {
   return JV_NoteExterne.PosSetNoteExterne(_sock,this,dwNumDoc,wNumPage,wNumSousPage,struNOTEEXTERNE);
  } //PosSetNoteExterne


  /*---------------------------------------------------------
   Supprime la note externe n° wNumNote associée à une page du document
   *---------------------------------------------------------*/
    public synchronized void PosDelNoteExterne(int dwNumDoc,short wNumPage,
    								short wNumSousPage,short wNumNote) 
  	throws JV_Exception
  {
   JV_NoteExterne.PosDelNoteExterne(_sock,this,dwNumDoc,wNumPage,wNumSousPage,wNumNote);
  } // PosDelNoteExterne


  /*-----------------------------------------------------------------------------------------------
Mise a jour en RAFALE
-------------------------------------------------------------------------------------------------*/
public synchronized void PosMajRafale(int dwTypeMaj, int[] tabNumInfo, int dwNbRep, int dwAdrPrem,
		String szCodeRub, String szValIni, String szValFin, JV_Int pdwNbDocModifies)
    throws JV_Exception
{
  	JV_MajRafale.PosMajRafale(_sock, this, dwTypeMaj, tabNumInfo, dwNbRep, dwAdrPrem, szCodeRub,
  										szValIni,szValFin, pdwNbDocModifies);
}// PosMajRafale

 //Fin Methode Vulcain -----------------------------------------------------------------------
 } // Vulcain
