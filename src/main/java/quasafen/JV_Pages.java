package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Static helpers for a request/reply protocol over one connected socket. Each call writes a header
 * through vulc.struDEFSOCKET, then its arguments, then reads a status through JV_ActionServeur, so
 * two calls must not share a socket at the same time. The stream wrappers are never closed,
 * because closing them would close the socket's own streams.
 */
public class JV_Pages
{

	/**
	 * Sent as wTypeNum to say how the page is identified.
	 */
	public final static short TYPE_NUM_DOC	 =	1;
	public final static short TYPE_NUM_REP	 =	2;

	/**
	 * Values of dwSens sent to the server as an int; they also pick the branch in
	 * TransfertFichier.
	 */
	public final static short SERV_TO_CLI	=	2;
	public final static short CLI_TO_SERV	=	1;

	/**
	 * Action codes written as an int right after the request 269 header.
	 */
	public final static short AJOUTE					=1;
	public final static short EFFACE					=2;
	public final static short REMPLACE					=3;
	public final static short MODIF						=4;
	public final static short COPIE_PAGE				=5;
	public final static short RECUP_PAGE				=6;
	public final static short POS_INFO_VERSION_LL		=7;
	public final static short POS_RECUP_PAGE_LL			=8;

	public final static short NAT_IMAGE = 0;  /* fichier image */
	public final static short NAT_TEXTE = 1;  /* fichier texte */
	public final static short NAT_SPOOL = 2;
	public final static short NAT_AUTRE = 3;


	/**
	 * Block size in bytes for all file transfers. The sender and receiver both cut the data at
	 * this size, so both sides must use the same value.
	 */
	public final static int TAILLE_BLOC = 8192;

   /***********************************************
    * Demande de l'URL d'une page
    * via numero DOC
    *
    * @params : sock : Socket connectee
    *		  vulc : objet DEFSOCKETEXT contenant le numero de la requete
	*		  dwNumDoc, dwNumPage, dwNumSousPage : numero doc, page, sous-page
    * @retour : chaine renvoyee par le serveur pour la page
    *
    ***********************************************/
	public final static String PosCopiePageInUrl(
		Socket  sock,
		Vulcain vulc,
		int     dwNumDoc,
		int     dwNumPage,
		int     dwNumSousPage ) throws JV_Exception
	{
		String        szUrlPage = new String();
		DataInputStream    in = null;
		DataOutputStream  out = null;

		try {
			out =	new DataOutputStream(sock.getOutputStream());
			in  =	new DataInputStream (sock.getInputStream());
			// The request number is written into the shared vulc header, so every call sets its
			// own value before writeStream.
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_COPIEPAGEURL;
			vulc.struDEFSOCKET.writeStream( out );
			out.writeInt( dwNumDoc );
			out.writeInt( dwNumPage );
			out.writeInt( dwNumSousPage );

			int iRetour =  JV_ActionServeur.actionServeur( out, in );
			if ( iRetour != 1 ) {
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("<PosCopiePageInUrl> "+szMessageErreur);
			}
			// The returned text is read only after a status of 1; on any other status the error
			// text is read instead.
			szUrlPage = JV_SokNetString.getSokNetString( in );
		} catch (Exception e) {
			throw new JV_Exception("<PosCopiePageInUrl> "+e.getMessage(), e);
		}
		return( szUrlPage );
	}

  /****************************************************************
   * PosCopyImageSrv : demande au serveur de copier UNE PAGE
   * d'un document vers le fichier szNomCompletFichier
   * parametres :
   *		dwNumDoc, dwNumPage, dwNumSousPage : page a copier
   *		dwEcrase : option d'ecrasement du fichier
   *		szNomCompletFichier : nom complet du fichier destination
   **********************************************************************************/
	protected final static void PosCopyImageSrv(
		Socket  sock,
		Vulcain vulc,
		int     dwNumDoc,
		int     dwNumPage,
		int     dwNumSousPage,
		int		dwEcrase,
		String  szNomCompletFichier ) throws JV_Exception
	{
		DataInputStream    in = null;
		DataOutputStream  out = null;

		try {
			out =	new DataOutputStream(sock.getOutputStream());
			in  =	new DataInputStream (sock.getInputStream());
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_COPY_IMAGE_SRV;
			vulc.struDEFSOCKET.writeStream( out );
			out.writeInt( dwNumDoc );
			out.writeInt( dwNumPage );
			out.writeInt( dwNumSousPage );
			out.writeInt( dwEcrase );

			// The file name is sent after the four ints; the server reads the fields in this
			// order.
			JV_SokNetString.putSokNetString( out, szNomCompletFichier );

			int iRetour =  JV_ActionServeur.actionServeur( out, in );
			if ( iRetour != 1 ) {
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("<PosCopyImageSrv> "+szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception("<PosCopyImageSrv> "+e.getMessage(), e);
		}
		
	}

  /**********************************************************************
   * Recuperer les informations sur une page via numero doc + page
   *
   * @params : sock : Socket connectee
   *		  vulc : objet DEFSOCKETEXT contenant le numero de la requete
   *
   * @retour : objet JV_StruINFOPAGE
   *
   ************************************************************************/
	public final static JV_StruINFOPAGE PosInfoPage(
		Socket  sock,
		Vulcain vulc,
		short   wTypeNum,
		int     dwNumDoc,
		short   wNumPage,
		short   wNumSousPage) throws JV_Exception
	{
		JV_StruINFOPAGE    struINFOPAGE = null;
		DataInputStream    in = null;
		DataOutputStream  out = null;
		try {

			out =	new DataOutputStream(sock.getOutputStream());
			in  =	new DataInputStream (sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_INFOPAGE;
			vulc.struDEFSOCKET.writeStream( out );

			out.writeInt( wTypeNum );
			out.writeInt( dwNumDoc );
			out.writeInt( wNumPage );
			out.writeInt( wNumSousPage );

			int iRetour =  JV_ActionServeur.actionServeur( out, in );
			if ( iRetour != 1 ) {
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosInfoPageNumDoc"+szMessageErreur);
			} else {
				// The structure is created only on success, so the method never returns null
				// without throwing.
				struINFOPAGE = new JV_StruINFOPAGE();
				struINFOPAGE.readStream( in );
			}
		} catch (Exception e) {
			throw new JV_Exception("PosInfoPageNumDoc"+e.getMessage(), e);
		}
		return( struINFOPAGE );
	}

  /***************************************************************************
   * Ajout d'une page dans le systeme d'archivage appelle apres qu'un utilisateur
   * ait choisi un fichier local sur son client
   *
   * @params : sock : Socket connectee
   *		  vulc : objet DEFSOCKETEXT contenant le numero de la requete
   *		  : szNomFichier : fichier a ajouter au serveur parametre doit etre verifier
   *						par l'programme appelant la methode
   *		   wTypeNum	 : type de Num qui va identifier la page voir TYPE_NUM_===
   *		   dwNumDoc	 :
   *		   wNumPage	 : numero de page
   *		   wNumSousPage: souspage
   *		  struINFOMAJPAGE : Structure JV_StruINFOMAJPAGE contenant les
   *							informations demandees par ajout (voir classe JV_StruINFOMAJPAGE
   *
   *
   *************************************************************************/
	public final static void PosAjoutePage(
		Socket	sock,
		Vulcain vulc,
		String			szNomFichier,
		short			wTypeNum,
		int				dwNumDoc,
		short			wNumPage,
		short			wNumSousPage,
		JV_StruINFOMAJPAGE struINFOMAJPAGE ) throws JV_Exception
	{
		// Same exchange as the replace case; only the action code differs.
		PosAjouteRemplacePage( sock, vulc, szNomFichier, wTypeNum, dwNumDoc, wNumPage, wNumSousPage, AJOUTE , struINFOMAJPAGE );
	}


  /***************************************************************************
   * Remplacement d'une page dans le systeme d'archivage appelle apres qu'un utilisateur
   * ait choisi un fichier local sur son client
   *
   * @params : sock : Socket connectee
   *		  vulc : objet DEFSOCKETEXT contenant le numero de la requete
   *		  : szNomFichier : fichier a ajouter au serveur parametre doit etre verifier
   *						par l'programme appelant la methode
   *		   wTypeNum	 : type de Num qui va identifier la page voir TYPE_NUM_===
   *		   dwNumDoc	 :
   *		   wNumPage	 : numero de page
   *		   wNumSousPage: souspage
   *		  struINFOMAJPAGE : Structure JV_StruINFOMAJPAGE contenant les
   *							informations demandees par ajout (voir classe JV_StruINFOMAJPAGE
   *
   *
   *************************************************************************/
	public final static void PosRemplacePage(
		Socket	sock,
		Vulcain vulc,
		String			szNomFichier,
		short			wTypeNum,
		int				dwNumDoc,
		short			wNumPage,
		short			wNumSousPage,
		JV_StruINFOMAJPAGE struINFOMAJPAGE ) throws JV_Exception
	{
		PosAjouteRemplacePage( sock, vulc, szNomFichier, wTypeNum, dwNumDoc, wNumPage, wNumSousPage, REMPLACE, struINFOMAJPAGE );
	}


  /***************************************************************************
   * Ajout ou remplacement (suivant wTypeAction) d'une page dans le systeme
   * d'archivage appelle apres qu'un utilisateur ait choisi un fichier local sur son client
   *
   * @params : sock : Socket connectee
   *		  vulc : objet DEFSOCKETEXT contenant le numero de la requete
   *		  : szNomFichier : fichier a ajouter au serveur parametre doit etre verifier
   *						par l'programme appelant la methode
   *		   wTypeNum	 : type de Num qui va identifier la page voir TYPE_NUM_===
   *		   dwNumDoc	 :
   *		   wNumPage	 : numero de page
   *		   wNumSousPage: souspage
   *		   wTypeAction : AJOUTE ou REMPLACE
   *		  struINFOMAJPAGE : Structure JV_StruINFOMAJPAGE contenant les
   *							informations demandees par ajout (voir classe JV_StruINFOMAJPAGE
   *
   *
   *************************************************************************/
	private final static void PosAjouteRemplacePage(
		Socket	sock,
		Vulcain vulc,
		String			szNomFichier,
		short			wTypeNum,
		int				dwNumDoc,
		short			wNumPage,
		short			wNumSousPage,
		short			wTypeAction,
		JV_StruINFOMAJPAGE struINFOMAJPAGE ) throws JV_Exception
	{
		File _fichier = null;
		FileInputStream	_fis =	null;
		try {
			_fichier =	new File ( szNomFichier );
			long lTailleFichier =	_fichier.length();
			_fis     =	new FileInputStream( _fichier );
			DataOutputStream  out =	new DataOutputStream(sock.getOutputStream());
			DataInputStream	   in =	new DataInputStream (sock.getInputStream());

			// Request 269 is shared by add, replace, delete, page fetch and the livelink calls.
			// The action code written right after the header tells them apart.
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_MANIP_PAGE;
			vulc.struDEFSOCKET.writeStream( out );
			out.writeInt( wTypeAction );
			// The size announced here comes from this File object, while TransfertFichier measures
			// the file again before sending.
			out.writeLong( lTailleFichier );

			/*
			 * Envoi du fichier au Serveur
			 */
			TransfertFichier( sock, vulc, JV_Pages.CLI_TO_SERV, _fichier, lTailleFichier );
			// First status: the server has received the file bytes. Only after it is 1 are the
			// page identifiers and struINFOMAJPAGE sent, and a second status closes the exchange.
			int  iRetour =	JV_ActionServeur.actionServeur( out, in );
			if ( iRetour != 1 ) {
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosAjoutePage"+szMessageErreur);
			} else {
				/* tout s'est bien passe on ajoute la nouvelle page */
				out.writeInt( wTypeNum );
				out.writeInt( dwNumDoc );
				out.writeInt( wNumPage );
				out.writeInt( wNumSousPage );
				struINFOMAJPAGE.writeStream( out );

				iRetour =  JV_ActionServeur.actionServeur( out, in );
				if ( iRetour != 1 ) {
					String szMessageErreur = JV_SokNetString.getSokNetString( in );
					throw new JV_Exception("PosAjoutePage"+szMessageErreur);
				}
			}
		} catch (SecurityException se) {
			throw new JV_Exception("Problème lié à la sécurité sur le fichier "+szNomFichier);
		} catch (FileNotFoundException fnfe) {
			throw new JV_Exception("Le fichier "+szNomFichier+" n'existe pas");
		} catch (Exception e) {
			throw new JV_Exception("PosAjoutePage"+e.getMessage(), e);
		} finally {
			// fermeture du fichier
			try {
				// _fis stays null if the File could not be opened, so it is only closed when it
				// was created.
				if (_fis != null) {
					_fis.close();
				}
			} catch (Exception e2) { }
		}

	}


  /*****************************************************
   * Copier un fichier dans un sens ou l'autre
   * entre le client et le serveur (voir CLI_TO_SERV / SERV_TO_CLI)
   *
   ******************************************************/
	public final static int PosCopieFichier(
		Socket  sock,
		Vulcain vulc,
		String  szNomFichierLocal,
		String  szNomFichierServeur,
		int     dwSens,
		int     dwEcraser ) throws JV_Exception, SecurityException
	{
		int  iRetour =	1;
		try {
			DataOutputStream  out =new DataOutputStream(sock.getOutputStream());
			DataInputStream    in =	new DataInputStream (sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_COPIEFICHIER;
			vulc.struDEFSOCKET.writeStream( out );
			// Both directions send dwSens and the server file name first. Any other dwSens value
			// sends nothing more and returns 1.
			out.writeInt(dwSens);
			JV_SokNetString.putSokNetString( out, szNomFichierServeur );
			long tailleFichier = 0;

			switch ( dwSens )
			{
				case JV_Pages.CLI_TO_SERV:
					tailleFichier = new File ( szNomFichierLocal ).length();
					// The overwrite flag is sent only in this direction, before the size and the
					// bytes.
					out.writeInt( dwEcraser );
					out.writeLong( tailleFichier );

                    TransfertFichier( sock, vulc, dwSens, new File ( szNomFichierLocal ), tailleFichier );

                    /*
                    * Regarde si le serveur a bien enregistre le fichier
                    */
					iRetour =  JV_ActionServeur.actionServeur( out, in );
					if ( iRetour != 1 ) {
						String szMessageErreur = JV_SokNetString.getSokNetString( in );
						throw new JV_Exception("PosCopieFichier"+szMessageErreur);
					}
					break;

				case JV_Pages.SERV_TO_CLI:
					// The request must reach the server before the blocking readLong, since the
					// server answers with the size before the bytes.
					out.flush();
					tailleFichier = in.readLong();

					TransfertFichier( sock, vulc, dwSens, new File ( szNomFichierLocal ), tailleFichier );

					// In this direction the final status is a plain int read here, not read
					// through actionServeur.
					iRetour = in.readInt();
					if ( iRetour != 1 ) {
						String szMessageErreur = JV_SokNetString.getSokNetString( in );
						throw new JV_Exception("PosCopieFichier"+szMessageErreur);
					}
					break;
			} // fin pour switch ( dwSens )
		} catch (IOException e) {
			// Only IOException is wrapped here; other exceptions thrown in this method leave it as
			// they are.
			throw new JV_Exception("PosCopieFichier"+e.getMessage(), e);
		}
		return( iRetour );
	}



	 /****************************************************************
	 * Lecture & ecriture binaire d'un fichier dans un sens
	 * ou l'autre
	 *
	 ****************************************************************/
	protected final static int TransfertFichier(Socket  sock, Vulcain vulc, int dwSens, File f, long lTailleFichier ) throws JV_Exception, SecurityException
	{
		FileInputStream	_fis  =	null;
		FileOutputStream _fos =	null;
		int              iRetour=1;

		try {
			DataOutputStream 		out = new DataOutputStream(sock.getOutputStream());
		    DataInputStream		     in = new DataInputStream (sock.getInputStream());

			// The buffer and counters are declared in the CLI_TO_SERV case and only assigned in
			// SERV_TO_CLI, since a switch body is one scope and they can't be redeclared. For a
			// 20000 byte file, iNbBlocs = 2 (16384 bytes) and iTailleReste = 3616.
			switch ( dwSens )
			{
				case JV_Pages.CLI_TO_SERV:
					// The length passed in is replaced by the file's current length, so in this
					// direction the caller's value only matters for the size it already sent in
					// its own header.
					lTailleFichier = f.length();
					byte _buffer[] = new byte[TAILLE_BLOC];
					_fis =	new FileInputStream( f );
					int iNbBlocs   = (int)(lTailleFichier / TAILLE_BLOC);
					int iTailleReste = (int)(lTailleFichier % TAILLE_BLOC);

					/* lecture-envoi du fichier par blocs de  taille TAILLE_BLOC  */
					for ( int i = 0; i < iNbBlocs; i++ )
					{
						_fis.read( _buffer, 0, TAILLE_BLOC );
						out.write( _buffer, 0, TAILLE_BLOC );
					}
					_fis.read( _buffer, 0, iTailleReste );
					out.write( _buffer, 0, iTailleReste );

					_fis.close();

					break;

				case JV_Pages.SERV_TO_CLI:
					_buffer      = new byte[TAILLE_BLOC];
					// FileOutputStream creates the file or truncates an existing one before any
					// byte is received.
					_fos	     = new FileOutputStream( f );
					iNbBlocs     = (int)(lTailleFichier / TAILLE_BLOC);
					iTailleReste = (int)(lTailleFichier % TAILLE_BLOC);

					/* reception-ecriture du fichier par blocs de  taille TAILLE_BLOC  */
					for ( int i = 0; i < iNbBlocs; i++ )
					{
						in.readFully( _buffer, 0, TAILLE_BLOC );
						_fos.write( _buffer, 0, TAILLE_BLOC );
					}
					// With a size that is an exact multiple of 8192, the rest is 0 and this read
					// and write do nothing.
					in.readFully( _buffer, 0, iTailleReste );
					_fos.write( _buffer, 0, iTailleReste );
					_fos.close();
					break;
				} // fin switch ( dwSens )
		} catch (IOException e) {
			throw new JV_Exception( e.getMessage(), e);
		} finally {
			// fermeture des fichiers
			try {
				if (_fis != null) {
					_fis.close();
				}
				if (_fos != null) {
					_fos.close();
				}
			} catch (Exception e2) { }
		}
		// This is always 1; failures leave through JV_Exception.
		return( iRetour );
	}


  /*****************************************************
   * Execution d'un traitement special sur le serveur pour un document
   * puis recuperation du fichier resultat (s'il y en a un)
   * dans le fichier local szNomFichierLocal
   *
   ******************************************************/
	public final static int PosXMLTrtSpecial(
		Socket  sock,
		Vulcain vulc,
		int     dwNumDoc,
		String  szNomFichierLocal,
		String  szTraitement ) throws JV_Exception, SecurityException
	{
		int     iRetour = 1;
		String  szNomFichierServeur = new String();
		try {
			DataOutputStream  out = new DataOutputStream(sock.getOutputStream());
			DataInputStream    in = new DataInputStream (sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_XMLTRTSPECIAL;
			vulc.struDEFSOCKET.writeStream( out );
			out.writeInt( dwNumDoc );
			JV_SokNetString.putSokNetString( out, szTraitement );
			out.flush();

			iRetour =  JV_ActionServeur.actionServeur( out, in );
			if ( iRetour != 1 ) {
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosXMLTrtSpecial"+szMessageErreur);
			}

			/* nom du fichier resultat sur le serveur, vide s'il n'y en a pas */
			szNomFichierServeur = JV_SokNetString.getSokNetString( in );
			// An empty or blank name means there is no result file; nothing is copied and the
			// status 1 from the server is returned.
			if ( szNomFichierServeur.trim().length() != 0 ) {
				// The overwrite flag 1 is sent with the request to the server.
				iRetour = JV_Pages.PosCopieFichier( sock, vulc, szNomFichierLocal, szNomFichierServeur, SERV_TO_CLI, 1 );
			}
		} catch (IOException e) {
			throw new JV_Exception("PosXMLTrtSpecial"+e.getMessage(), e);
		}
		return( iRetour );
	}


  /*****************************************************
   * Suppression d'une page dans le systeme d'archivage
   * wTypeNUm :TYPE_NUM_DOC ou TYPE_NUM_REP
   *
   ******************************************************/
	public final static void PosEffacePage(
		Socket				sock,
		Vulcain				vulc,
		short				wTypeNum,
		int					dwNumDoc,
		short				wNumPage,
		short				wNumSousPage ) throws JV_Exception
	{
		try {
			DataOutputStream  out =	new DataOutputStream(sock.getOutputStream());
			DataInputStream    in =	new DataInputStream (sock.getInputStream() );

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_MANIP_PAGE;
			vulc.struDEFSOCKET.writeStream( out );
			// Delete sends no file, only the action code and the page identifiers, and reads a
			// single status.
			out.writeInt( JV_Pages.EFFACE );
			out.writeInt( wTypeNum );
			out.writeInt( dwNumDoc );
			out.writeInt( wNumPage );
			out.writeInt( wNumSousPage );

			int iRetour =  JV_ActionServeur.actionServeur( out, in );
			if ( iRetour != 1 ) {
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosEffacePage"+szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception("PosEffacePage"+e.getMessage(), e);
		}
	}


   /*****************************************************
   * Creer une annotation dans le systeme d'archivage
   * on passe en parametre un fichier local qui est transfere
   * via le socket vers le repertoire $DIR_SESSION du serveur puis
   * le serveur le traite pour la page indiquee
   *
   *******************************************************************************/
	public final static void PosCreerAnnotation(
		Socket	            sock,
		Vulcain             vulc,
		File  	        NomFichierPDF,
        int		   dwNumDoc,
		short			wNumPage,
		short			wNumSousPage )  throws JV_Exception
	{
		 try {
		 int iRetour = 1;
		 /* indiquer sur le serveur quel repertoire prendre */
		  String szNomFichierServeur  ="$DIR_SESSION/" ;
		// A null or empty file sets iRetour to 0, so nothing is sent and the method returns
		// without error.
		if ( NomFichierPDF == null || NomFichierPDF.length() == 0 ) iRetour = 0;
		else szNomFichierServeur    = szNomFichierServeur+ NomFichierPDF.getName();


		/* envoi du fichier dans le repertoire "$DIR_SESSION" */
		 if ( iRetour == 1 ) iRetour = JV_Pages.PosCopieFichier( sock, vulc, NomFichierPDF.getAbsolutePath() , szNomFichierServeur, CLI_TO_SERV, 1 );


		 /* dans le cas de la creation d'annotation on demande a executer un traitement special */
		if ( iRetour == 1 )
	    {
			DataOutputStream out =	new DataOutputStream(sock.getOutputStream());
            DataInputStream   in =	new DataInputStream (sock.getInputStream() );
			// Second request, sent only after the copy returned 1. It names the uploaded file and
			// the target page.
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_ANNOTATION;
			vulc.struDEFSOCKET.writeStream( out );
			JV_SokNetString.putSokNetString( out, szNomFichierServeur );
            out.writeInt(dwNumDoc );
			out.writeInt(wNumPage );
			out.writeInt(wNumSousPage);
		    iRetour =  JV_ActionServeur.actionServeur( out, in );
			if ( iRetour != 1 )
				{
					String szMessageErreur = JV_SokNetString.getSokNetString( in );
					throw new JV_Exception("PosCreerAnnotation"+szMessageErreur);
		        }
	    }  // fin if ( iRetour == 1 )
		 } catch (Exception e) {
			throw new JV_Exception("PosCreerAnnotation"+e.getMessage(), e);
		}
		return;
	 }


  /*****************************************************
   * Demande d'une page du DOCUMENT, son contenu est ecrit
   * dans le fichier local szNomFichier
   * wTypeNUm :TYPE_NUM_DOC ou TYPE_NUM_REP
  *******************************************************************************/
	public final static JV_StruINFOPAGE PosDmdPage(
		Socket				sock,
		Vulcain				vulc,
		short				wTypeNum,
		int					dwNumDoc,
		short				wNumPage,
		short				wNumSousPage,
		String              szNomFichier ) throws JV_Exception

	{
		JV_StruINFOPAGE    struINFOPAGE =	new JV_StruINFOPAGE();

		try {
			DataOutputStream  out =	new DataOutputStream(sock.getOutputStream());
            DataInputStream    in =	new DataInputStream (sock.getInputStream() );

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_MANIP_PAGE;
			vulc.struDEFSOCKET.writeStream( out );
			// The destination file is created by TransfertFichier only after a status of 1, so a
			// refused request leaves the local file untouched. COPIE_PAGE tells this request,
			// answered with a long size, from PosDmdPageFlux's RECUP_PAGE, answered in blocks.
			out.writeInt( JV_Pages.COPIE_PAGE );
			out.writeInt( wTypeNum );
			out.writeInt( dwNumDoc );
			out.writeInt( wNumPage );
			out.writeInt( wNumSousPage );

            int iRetour =  JV_ActionServeur.actionServeur( out, in );
			if ( iRetour != 1 ) {
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosDmdPage"+szMessageErreur);
		    } else {
				/* recuperer les infos de la page et le	fichier de la page */
				struINFOPAGE.readStream(in);
				// The page information comes before the file size, and the size comes before the
				// bytes. This order must match what TransfertFichier expects.
				long lTailleFichier =	in.readLong();
				/* telechargement du contenu du fichier */
				TransfertFichier( sock, vulc, JV_Pages.SERV_TO_CLI, new File ( szNomFichier ), lTailleFichier );
		   }
		} catch (SecurityException se) {
			throw new JV_Exception("Problème lié à la sécurité sur le fichier "+szNomFichier);
		} catch (FileNotFoundException fnfe) {
			throw new JV_Exception("Le fichier "+szNomFichier+" n'existe pas");
	   } catch (Exception e) {
			throw new JV_Exception("PosDmdPage"+e.getMessage(), e);
	   }
		return ( struINFOPAGE );
}

	/*****************************************************
	* Liste des informations des sous-pages d'une page
	* d'un document
	*******************************************************************************/
	public final static JV_StruINFOPAGE[] PosListeInfoPage(
		Socket				sock,
		Vulcain				vulc,
		int					dwNumDoc,
		short				wNumPage ) throws JV_Exception

	{
		JV_StruINFOPAGE[]    struInfoPage =	null;

		try {
			DataOutputStream  out =	new DataOutputStream(sock.getOutputStream());
			DataInputStream    in =	new DataInputStream (sock.getInputStream() );

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_LISTEINFOPAGE;
			vulc.struDEFSOCKET.writeStream( out );
			out.writeInt( dwNumDoc );
			out.writeInt( wNumPage );

			// One int comes before the status on this request and is read and dropped.
			in.readInt() ;
			int iRetour =  JV_ActionServeur.actionServeur( out, in );
			if ( iRetour == 1 ) {
				int dwNbStruInfoPage = in.readInt();
				// A count of 0 gives an empty array, not null.
				struInfoPage = new JV_StruINFOPAGE[dwNbStruInfoPage];
				for ( int i = 0; i < dwNbStruInfoPage; i++ ){
					// Each entry is preceded by an int that is read and dropped before the
					// structure itself.
					in.readInt() ;
					struInfoPage[i] = new JV_StruINFOPAGE();
					/* recuperer les infos de la page */
					struInfoPage[i].readStream( in );
				}
			} else {
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosListeInfoPage"+szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception("PosListeInfoPage"+e.getMessage(), e);
		}
		return( struInfoPage );
	}


	/*****************************************************
	* Demande d'une page du DOCUMENT, son contenu est ecrit
	* dans le flux ostream (ferme a la fin)
	* wTypeNUm :TYPE_NUM_DOC ou TYPE_NUM_REP
	*******************************************************************************/
	public final static JV_StruINFOPAGE PosDmdPageFlux(
			Socket				sock,
			Vulcain				vulc,
			short				wTypeNum,
			int					dwNumDoc,
			short				wNumPage,
			short				wNumSousPage,
			OutputStream		ostream) throws JV_Exception
	{
		JV_StruINFOPAGE    struINFOPAGE =	new JV_StruINFOPAGE();

		try {
			byte _buffer[] = new byte[TAILLE_BLOC];
			DataOutputStream  out =	new DataOutputStream(sock.getOutputStream());
			DataInputStream    in =	new DataInputStream (sock.getInputStream() );

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_MANIP_PAGE;
			vulc.struDEFSOCKET.writeStream( out );
			out.writeInt( JV_Pages.RECUP_PAGE );
			out.writeInt( wTypeNum );
			out.writeInt( dwNumDoc );
			out.writeInt( wNumPage );
			out.writeInt( wNumSousPage );

			int iRetour =  JV_ActionServeur.actionServeur( out, in );
			if ( iRetour == 1 ) {
				/* recuperer les infos de la page et le	fichier de la page */
				struINFOPAGE.readStream(in);
				// The int read here is dropped. The server then sends the block count and the rest
				// as two separate ints, instead of a long size as in TransfertFichier.
				in.readInt();
				/* ecriture de la page dans le flux de sortie */
				int iNbBlocs     = in.readInt();
				for ( int i = 0; i < iNbBlocs; i++ ) {
					in.readFully( _buffer, 0, TAILLE_BLOC );
					ostream.write( _buffer, 0, TAILLE_BLOC );
				}
				int iTailleReste = in.readInt();
				in.readFully( _buffer, 0, iTailleReste );
				ostream.write( _buffer, 0, iTailleReste );

				// ostream is closed only on success; on an error it is left open for the caller.
				ostream.close();
			} else {
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosDmdPageFlux"+szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception("PosDmdPageFlux"+e.getMessage(), e);
		}

		return( struINFOPAGE );
	}


	
  /*****************************************************
	* Demande des informations sur les differentes versions livelink
	* @params : wTypeNUm :TYPE_NUM_DOC ou TYPE_NUM_REP
	*		   dwNumDoc   :
	*		   wNumPage   :
	*		  wNumSousPage:
	*				Retourne le tableau d'entiers renvoye par le serveur
	*
   	********************************************/
	public final static int [] PosInfoVersionLiveLink(
		Socket				sock,
		Vulcain				vulc,
		short				wTypeNum,
		int					dwNumDoc,
		short				wNumPage,
		short				wNumSousPage) throws JV_Exception
	{
		int			tabRetour[] = null;
		
		try {
			DataOutputStream  out =	new DataOutputStream(sock.getOutputStream());
			DataInputStream    in =	new DataInputStream (sock.getInputStream() );

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_MANIP_PAGE;
			vulc.struDEFSOCKET.writeStream( out );
			// The reply is an int array read through JV_SokNetTabDword after a status of 1.
			out.writeInt( JV_Pages.POS_INFO_VERSION_LL );
			out.writeInt( wTypeNum );
			out.writeInt( dwNumDoc );
			out.writeInt( wNumPage );
			out.writeInt( wNumSousPage );

			int iRetour =  JV_ActionServeur.actionServeur( out, in );
			if ( iRetour != 1 ) {
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception(szMessageErreur);
			}
			tabRetour = JV_SokNetTabDword.getSokNetTabDword( in );
		} catch (Exception e) {
			throw new JV_Exception(e.getMessage(), e);
		}
		
		return( tabRetour );
	}

	/*****************************************************
	* Demande d'une version livelink d'une page du DOCUMENT,
	* son contenu est ecrit dans le flux ostream (ferme a la fin)
	* wTypeNUm :TYPE_NUM_DOC ou TYPE_NUM_REP
	*******************************************************************************/
	public final static JV_StruINFOPAGE PosDmdPageVersionLiveLinkFlux(
		Socket				sock,
		Vulcain				vulc,
		short				wTypeNum,
		int					dwNumDoc,
		short				wNumPage,
		short				wNumSousPage,
		short				wVersionLL,
		OutputStream		ostream) throws JV_Exception
	{
		JV_StruINFOPAGE    struINFOPAGE =	new JV_StruINFOPAGE();

		try {
			byte _buffer[] = new byte[TAILLE_BLOC];
			DataOutputStream  out =	new DataOutputStream(sock.getOutputStream());
			DataInputStream    in =	new DataInputStream (sock.getInputStream() );

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_MANIP_PAGE;
			vulc.struDEFSOCKET.writeStream( out );
			out.writeInt( JV_Pages.POS_RECUP_PAGE_LL );
			out.writeInt( wTypeNum );
			out.writeInt( dwNumDoc );
			out.writeInt( wNumPage );
			out.writeInt( wNumSousPage );
			// The version number goes last, after the same page identifiers as the other 269
			// requests.
			out.writeInt( wVersionLL );

			int iRetour =  JV_ActionServeur.actionServeur( out, in );
			if ( iRetour == 1 ) {
				/* recuperer les infos de la page et le	fichier de la page */
				struINFOPAGE.readStream(in);
				in.readInt();
				/* ecriture de la page dans le flux de sortie */
				int iNbBlocs     = in.readInt();
				for ( int i = 0; i < iNbBlocs; i++ ) {
					in.readFully( _buffer, 0, TAILLE_BLOC );
					ostream.write( _buffer, 0, TAILLE_BLOC );
				}
				int iTailleReste = in.readInt();
				in.readFully( _buffer, 0, iTailleReste );
				ostream.write( _buffer, 0, iTailleReste );

				ostream.close();
			} else {
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception(szMessageErreur);
			}
		} catch (Exception e) {
			throw new JV_Exception(e.getMessage(), e);
		}

		return( struINFOPAGE );
	}
}
