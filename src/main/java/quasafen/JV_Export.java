/*
 * Client side of the export requests. Each Excel method writes the shared Vulcain socket header
 * with the REQ_EXPORTDOC code, then a mode code and its selection parameters, reads a status, and
 * on success copies one produced file from server to client through JV_Pages.PosCopieFichier. The
 * two XML methods both go through _ExportXML, which sends REQ_EXPORT_XML with a length-prefixed
 * body and then receives several files in one reply. Every call sets
 * vulc.struDEFSOCKET.wNumRequete and uses the socket in strict request-then-reply order, so two
 * calls interleaved on one socket would mix their bytes.
 */
package quasafen;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class JV_Export {

	/**
	 * Export mode codes: the chosen code is written as the first int after the socket header of a
	 * REQ_EXPORTDOC request. In the methods here, the _PAR_REP modes carry an array of info
	 * numbers, and the _TTS_REP modes carry a first-reply address and a reply count.
	 */
	private static final int EXPORT_INDEX_NUMINFO = 0;
	private static final int EXPORT_INDEX_PAR_REP = 1;
	private static final int EXPORT_INDEX_TTS_REP = 2;
	private static final int EXPORT_IMAGE_NUMINFO = 3;
	private static final int EXPORT_IMAGE_PAR_REP = 4;
	private static final int EXPORT_IMAGE_TTS_REP = 5;
	private static final int EXPORT_IMAGE_INDEX_NUMINFO = 6;
	private static final int EXPORT_IMAGE_INDEX_PAR_REP = 7;
	private static final int EXPORT_IMAGE_INDEX_TTS_REP = 8;
	private static final int EXPORT_EXCEL_NUMINFO = 9;
	private static final int EXPORT_EXCEL_PAR_REP = 10;
	private static final int EXPORT_EXCEL_TTS_REP = 11;
	private static final int EXPORT_WORD_NUMINFO = 12;
	private static final int EXPORT_WORD_PAR_REP = 13;
	private static final int EXPORT_WORD_TTS_REP = 14;
	private static final int EXPORT_FNEUTRE_NUMINFO = 15;
	private static final int EXPORT_FNEUTRE_PAR_REP = 16;
	private static final int EXPORT_FNEUTRE_TTS_REP = 17;
	private static final int EXPORT_FPOSEIDON_NUMINFO = 18;
	private static final int EXPORT_FPOSEIDON_PAR_REP = 19;
	private static final int EXPORT_FPOSEIDON_TTS_REP = 20;
	private static final int EXPORT_EXCEL_LR_PAR_REP = 21;
	private static final int EXPORT_EXCEL_LR_TTS_REP = 22;
	
	/**
	 * Bit flags, each a distinct power of two, meant to be ORed into the wOption of the XML
	 * export. For example, EXP_XML_PAGE | EXP_XML_RUB gives 6.
	 */
	public final static int EXP_XML_UNIQUE = 1 ;
	public final static int EXP_XML_PAGE = 2 ;
	public final static int EXP_XML_RUB = 4 ;
	public final static int EXP_XML_KH = 8 ;
	public final static int EXP_XML_FILS = 16 ;
	public final static int EXP_XML_FILS_RECURSIF = 32 ;
	
	/**
	 * Selects the body layout in _ExportXML: a reply range for SEARCHDOC, or a list of document
	 * numbers for NUMDOC.
	 */
	private final static int SERVICE_EXP_XML_SEARCHDOC = 0 ;
	private final static int SERVICE_EXP_XML_NUMDOC = 1 ;
	
	/**
	 * PosExportExcelListeResumee -> ecrire en Excel la liste resumee
	 * 		avec le profil pszProfilLR
	 */
	public static final void PosExportExcelListeResumee(
		Socket 	sock,
		Vulcain		vulc,
		int			tabNumInfo[],
		String 		pszSeparateur,
		String 		pszProfilLR,
		String 		szNomFichierLocal
	)  throws JV_Exception {
		// Any exception raised in this block, the bad-status error included, leaves as a
		// JV_Exception whose message starts with the method name and keeps the original cause.
		try {	
			// Recuperation des instances de connexions
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
	
			// Requete d'export Excel
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXPORTDOC;
    		vulc.struDEFSOCKET.writeStream(out);
    		// Request layout after the header: mode, info-number array, separator, profile name.
    		out.writeInt(EXPORT_EXCEL_LR_PAR_REP);
			JV_SokNetTabDword.putSokNetTabDword(out,  tabNumInfo);
			JV_SokNetString.putSokNetString(out, pszSeparateur);
			JV_SokNetString.putSokNetString(out, pszProfilLR);
			out.flush();
			
			// In this reply the server file name comes before the status int, so it is consumed
			// even when the export fails. The error text follows the status only when the status
			// is not 1.
			String szNomFichierServeur = JV_SokNetString.getSokNetString(in);
			int retour = in.readInt();
			// Only a status of exactly 1 counts as success. On success, the named server file is
			// copied to szNomFichierLocal in the SERV_TO_CLI direction.
			if (retour != 1){
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosExportExcelListeResumee" + szMessageErreur) ;
			}
			
			// Copie du Fupa du serveur vers le fichier local szNomFichierLocal
			JV_Pages.PosCopieFichier(sock, vulc ,  szNomFichierLocal , szNomFichierServeur , JV_Pages.SERV_TO_CLI ,  1) ;
		} catch (Exception e){
			throw new JV_Exception("PosExportExcelListeResumee" + e.getMessage(),e);
		}
	}
	
	/**
	 * PosExportExcelListeResumeeTtsRep : ecrire en Excel la liste resumee
	 * des reponses avec le profil pszProfilLR
	 * @param sock
	 * @param vulc
	 * @param dwAdrPremRep
	 * @param dwNbRep
	 * @param pszSeparateur
	 * @param pszProfilLR
	 * @param szNomFichierLocal
	 * @exception JV_Exception
	 */
	public static final void PosExportExcelListeResumeeTtsRep(
		Socket 	sock,
		Vulcain		vulc,
		int			dwAdrPremRep,
		int			dwNbRep,
		String 		pszSeparateur,
		String 		pszProfilLR,
		String 		szNomFichierLocal 
	)throws JV_Exception {
		try {
			// Recuperation des instances de connexions
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
					
			// Requete d'export Excel
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXPORTDOC;
    		vulc.struDEFSOCKET.writeStream(out);
			// Same exchange as PosExportExcelListeResumee, except that the selection is sent as a
			// first-reply address and a reply count instead of an info-number array.
			out.writeInt(EXPORT_EXCEL_LR_TTS_REP);
			out.writeInt(dwAdrPremRep);
			out.writeInt(dwNbRep);
			JV_SokNetString.putSokNetString(out, pszSeparateur);
			JV_SokNetString.putSokNetString(out, pszProfilLR);
			out.flush();
			
			String szNomFichierServeur = JV_SokNetString.getSokNetString(in);
			int retour = in.readInt();
			if (retour != 1){
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosExportExcelListeResumeeTtsRep" + szMessageErreur);
			}
			
			// Copie du Fupa du serveur vers le fichier local szNomFichierLocal
			JV_Pages.PosCopieFichier(sock, vulc , 
							szNomFichierLocal , 
							szNomFichierServeur ,
							JV_Pages.SERV_TO_CLI , 1);
		} catch (Exception e){
			throw new JV_Exception("PosExportExcelListeResumeeTtsRep" + e.getMessage(),e);
		}
	}
	
	/**
	 * PosExportExcelTtsRep : ecrire en Excel les repertoires separees par le charactere pszSeparateur.
	 */
	public static final void PosExportExcelTtsRep(
		Socket 	sock,
		Vulcain		vulc,
		int			dwAdrPremRep,
		int			dwNbRep,
		int			dwNumPere,
		String 		pszSeparateur,
		String 		szNomFichierLocal 
	)  throws JV_Exception {
		try {
			// Recuperation des instances de connexions
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
	
			// Requete d'export Excel
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXPORTDOC;
    		vulc.struDEFSOCKET.writeStream(out);
			// This mode sends dwNumPere as one more int after the reply range.
			out.writeInt(EXPORT_EXCEL_TTS_REP);
			out.writeInt(dwAdrPremRep);
			out.writeInt(dwNbRep);
			out.writeInt(dwNumPere);
			JV_SokNetString.putSokNetString(out, pszSeparateur);
			// Here the status comes from JV_ActionServeur.actionServeur and no file name is sent
			// back. The server file name is instead rebuilt locally below.
			int retour = JV_ActionServeur.actionServeur(out, in);
			if (retour != 1){
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosExportExcelTtsRep" + szMessageErreur);
			}
			
			// With no connected application, a status of 1 still returns normally, but no copy is
			// made and the local file is not written.
			if (JV_Login.struAPPL_CONNECTE != null ) {
				// The path is "$DIR_SESSION/fupa", then the application id cast to one char, then
				// "exl". For example, an id of 65 gives "$DIR_SESSION/fupaAexl".
				String  szNomFichierServeur = "$DIR_SESSION/fupa" + 
															(char) JV_Login.struAPPL_CONNECTE.getApplId() +
															"exl";
				// Copie du Fupa du serveur vers le fichier local szNomFichierLocal
				JV_Pages.PosCopieFichier(sock, vulc ,  szNomFichierLocal , szNomFichierServeur , JV_Pages.SERV_TO_CLI ,  1) ;
			}
		} catch (Exception e){
			throw new JV_Exception("PosExportExcelTtsRep" + e.getMessage(),e);
		}
	}

	/**
	 * PosExportExcelParRep : ecrire en Excel les repertoires separees par le charactere pszSeparateur.
	 */
	public static final void PosExportExcelParRep(
		Socket 	sock,
		Vulcain		vulc,
		int			tabNumInfo[],
		String 		pszSeparateur,
		String 		szNomFichierLocal 
	)  throws JV_Exception {
		try {
			// Recuperation des instances de connexions
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
	
			// Requete d'export Excel
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXPORTDOC;
    		vulc.struDEFSOCKET.writeStream(out);
			// Same exchange as PosExportExcelTtsRep, with the selection sent as an info-number
			// array instead of a reply range and parent number.
			out.writeInt(EXPORT_EXCEL_PAR_REP);
			JV_SokNetTabDword.putSokNetTabDword(out,  tabNumInfo);
			JV_SokNetString.putSokNetString(out, pszSeparateur);
			int retour = JV_ActionServeur.actionServeur(out, in);
			if (retour != 1){
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosExportExcelParRep" + szMessageErreur);
			}
			
			// Same server file name rule, and the same silent skip of the copy when no application
			// is connected.
			if (JV_Login.struAPPL_CONNECTE != null ) {
				String  szNomFichierServeur = "$DIR_SESSION/fupa" + 
															(char) JV_Login.struAPPL_CONNECTE.getApplId() +
															"exl";
				// Copie du Fupa du serveur vers le fichier local szNomFichierLocal
				JV_Pages.PosCopieFichier(sock, vulc ,  szNomFichierLocal , szNomFichierServeur , JV_Pages.SERV_TO_CLI ,  1) ;
			}
		} catch (Exception e){
			throw new JV_Exception("PosExportExcelParRep" + e.getMessage(),e);
		}
	}
	
	/*************************************************************************************************
	 * Export XML du rep demande
	 * Les fichiers recus sont ajoutes a listeFichier
	 *************************************************************************************************/
	public static final void PosExportXML(
		Socket 	sock,
		Vulcain		vulc,
		int			dwAdrPremRep,
		int			dwNbRep,
		String		pszNomFeuilleStyle,
		int			bLier,
		int			wOption,
		Hashtable 	htListeRubParType,
		String 		szNomRepertoireLocal,
		Vector		listeFichier
	) throws JV_Exception {
	  // Range selection: tabNumDoc is passed as null, which is fine because _ExportXML reads it
	  // only for the NUMDOC service.
	  _ExportXML(sock, vulc, SERVICE_EXP_XML_SEARCHDOC, dwAdrPremRep, dwNbRep, null, pszNomFeuilleStyle, 
	  					bLier, wOption, htListeRubParType, szNomRepertoireLocal, listeFichier) ;	
	}
	
	/*************************************************************************************************
	 * Export XML des numDocs demandés
	 * Les fichiers recus sont ajoutes a listeFichier
	 *************************************************************************************************/
	public static final void PosExportXMLParNumDoc(
		Socket 	sock,
		Vulcain		vulc,
		int			tabNumDoc[],
		String		pszNomFeuilleStyle,
		int			bLier,
		int			wOption,
		Hashtable 	htListeRubParType,
		String 		szNomRepertoireLocal,
		Vector		listeFichier
	) throws JV_Exception {
	  // Document-number selection: the range arguments are never written for this service, so
	  // zeros are passed. tabNumDoc must not be null, since its length is read.
	  _ExportXML(sock, vulc, SERVICE_EXP_XML_NUMDOC, 0, 0, tabNumDoc, pszNomFeuilleStyle, 
	  					bLier, wOption, htListeRubParType, szNomRepertoireLocal, listeFichier) ;	
	}
	  
	
	/*************************************************************************************************
	 * Export XML des documents donnés (soit par leur adresse d'infodatas, soit par leur numéro doc)
	 *	Options de la fonction (wOption), combinables :
	 *		EXP_XML_UNIQUE = 1
	 *		EXP_XML_PAGE = 2
	 *		EXP_XML_RUB = 4
	 *		EXP_XML_KH = 8
	 *		EXP_XML_FILS = 16
	 *		EXP_XML_FILS_RECURSIF = 32
	 ********************************************************************************************************/
	private static final void _ExportXML(
		Socket 	sock,
		Vulcain		vulc,
		int           service,
		int			dwAdrPremRep,
		int			dwNbRep,
		int 			tabNumDoc[],
		String 		pszNomFeuilleStyle,
		int			bLier,
		int 			wOption,
		Hashtable 	htListeRubParType,
		String 		szNomRepertoireLocal,
		Vector		listeFichier
	)throws JV_Exception {
	   try { 
		// The body is assembled in memory first so that its byte length can be sent ahead of it.
		// Only the socket header goes straight to the socket.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		DataOutputStream outRequete = new DataOutputStream(sock.getOutputStream());
		DataInputStream in = new DataInputStream(sock.getInputStream());			
		
		// Requete d'export XML
		vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXPORT_XML;
    	// Wire order: header, then body length as an int, then the body bytes.
    	vulc.struDEFSOCKET.writeStream(outRequete);
		out.writeInt(service);
		if(service == SERVICE_EXP_XML_SEARCHDOC){
			out.writeInt(dwAdrPremRep);
			out.writeInt(dwNbRep);
		} else if(service == SERVICE_EXP_XML_NUMDOC){
			// For NUMDOC the count precedes the numbers. For example, {7, 9} writes 1, 2, 7, 9,
			// counting the service int.
			out.writeInt(tabNumDoc.length);
			for (int i = 0; i < tabNumDoc.length; i++){
				out.writeInt(tabNumDoc[i]);
			}		
		}
			
		JV_SokNetString.putSokNetString(out, pszNomFeuilleStyle);	
		out.writeInt(bLier);
		out.writeInt(wOption);
		// Rubric map layout: number of types, then for each type its code string, its rubric count
		// and each rubric name. An empty map sends only a zero.
		out.writeInt(htListeRubParType.size());
		// Types follow Hashtable enumeration order, not insertion order. htListeRubParType must
		// not be null.
		Enumeration enumListeRubParType = htListeRubParType.keys();
		while(enumListeRubParType.hasMoreElements()){
			String codeType = enumListeRubParType.nextElement().toString();
			JV_SokNetString.putSokNetString(out, codeType);
			// Each value must be a Vector of Strings; any other type fails the cast, and that
			// failure is rethrown as JV_Exception.
			Vector vecListeRub = (Vector) htListeRubParType.get(codeType);
			out.writeInt(vecListeRub.size());
			for(int i = 0; i < vecListeRub.size(); i++){
				JV_SokNetString.putSokNetString(out, (String) vecListeRub.elementAt(i));
			}
		}
		out.flush();	
		// The length is the exact byte count of the buffered body, so the receiver knows where the
		// body ends.
		outRequete.writeInt(baos.toByteArray().length);
		outRequete.write(baos.toByteArray(), 0, baos.toByteArray().length);
		out.flush();
	
/* Retour de la socket :
		Entete (int), Code retour (int)
		Nombre de Fichier
			Nom Iemefichier
			Nom IIemefichier
			....
		Taille Iemefichier (long)
		Contenu I
		.....
*/
		in.readInt();
		// The int before this one is the reply header and is discarded. The status follows it.
		int retour = in.readInt();
		// Unlike the Excel methods, this error message carries only the server text, with no
		// method-name prefix.
		if (retour != 1){
			String szMessageErreur = JV_SokNetString.getSokNetString(in);
			throw new JV_Exception(szMessageErreur);					
		}
		
		int iNbFichiers= in.readInt();
		// Seuls les fichiers de cette reponse sont a recevoir
		int iPremierFichier = listeFichier.size();
		// All file names arrive before any file content. Each name is trimmed, checked by
		// nomFichierRelatif and appended to szNomRepertoireLocal by plain concatenation, so the
		// directory must end with a separator: "/out" + "a.xml" gives "/outa.xml".
		for(int i = 0; i< iNbFichiers; i++){
			String szNomFichier = szNomRepertoireLocal + nomFichierRelatif(JV_SokNetString.getSokNetString(in).trim());
			// If a later name fails the check, the names already added stay in listeFichier.
			listeFichier.addElement(szNomFichier);
		}

		// Starting at the list's previous size receives only this reply's files. For example, if
		// listeFichier held 3 names and 2 arrive, indices 3 and 4 are received, each as a long
		// size followed by the content handled by TransfertFichier.
		for (int i = iPremierFichier; i < listeFichier.size(); i++) {
	        long iTailleFichier = in.readLong();
	        File f = new File((String) listeFichier.elementAt(i));
	        JV_Pages.TransfertFichier(sock, vulc, JV_Pages.SERV_TO_CLI, f, iTailleFichier);
		}
	   } catch(Exception e){
		  throw new JV_Exception(e.getMessage(),e);
	   }
	}

	/**
	 * Verifie qu'un nom de fichier recu reste relatif au repertoire local
	 */
	private static String nomFichierRelatif(String szNom) throws JV_Exception {
		// Rejects absolute paths for the running platform, and also any leading slash or
		// backslash, which File.isAbsolute does not flag everywhere: "\\x" is relative on Unix,
		// and "/x" has no drive on Windows.
		if (new File(szNom).isAbsolute() || szNom.startsWith("/") || szNom.startsWith("\\")) {
			throw new JV_Exception("Nom de fichier invalide : " + szNom);
		}
		// Splits on both separators, so "a/../b" and "a\\..\\b" are both rejected. Only a whole
		// ".." segment counts, so "x..y.xml" passes.
		String[] segments = szNom.split("[/\\\\]");
		for (int i = 0; i < segments.length; i++) {
			if (segments[i].equals("..")) {
				throw new JV_Exception("Nom de fichier invalide : " + szNom);
			}
		}
		// A name that passes is returned unchanged.
		return szNom;
	}
}
