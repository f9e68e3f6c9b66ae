package quasafen;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <code>JV_ConsultReponse</code> est la classe qui contient l'ensemble des
 * méthodes pour la <b>consultation de réponse</b> provenant d'une
 * <code>LRD</code>, d'une <code>SELDOC</code>, d'une <code>LRDAvecAttriums</code>.
 *
 */

public class JV_ConsultReponse
{	
	/* Masque des droits possibles en ACCES*/
	public static final int POS_ACCES_CONSULT_IDX = 1;
	/**
	 * Each right is a separate bit, so a rights value is their sum: consulting both index and file
	 * gives 1 + 2 = 3, and one right is tested with (droits & POS_ACCES_MODIF_FIC) != 0.
	 */
	public static final int POS_ACCES_CONSULT_FIC = 2;
	public static final int POS_ACCES_MODIF_IDX   = 4;
	public static final int POS_ACCES_MODIF_FIC   = 8;
	public static final int POS_ACCES_SUPPR_IDX   = 16;
	public static final int POS_ACCES_SUPPR_FIC   = 32;  
	
	/* Type de tri: croissant/décroissant*/
	public static final int     CROISSANT 	  = 1;
	/**
	 * These are the values passed as dwTypeTri to the methods below.
	 */
	public static final int     DECROISSANT   = 2;
	
	/**
	 * Cette méthode relance l'action d'un <code>Vulcain</code> et renvoie les différents éléments d'une <code>LRD
	 * @param       sock      socket
	 * @param       vulc      vulcain
	 * @param       szProfil      profil de la demande. Représentation chaîne de descripteurs de <code>LRD</code>.
	 * @param       dwAdrFirstRep      adresse d'extraction de la première réponse
	 * @param       dwNbRep	nombre de <code>réponses en mémoire
	 * @param       dwNbVoulu  nombre de réponses, si tri, à trier
	 * @param       dwIndZoneTri  zone de tri
	 * @param       dwTypeTri   type de tri
	 * @param       vecStruREP_LR	vecteur qui contiendra les réponses.
	 * @return		la chaine qui contient la décomposition de la liste de réponses résumées
	 * @throws 	JV_Exception
	 * @exception	JV_Exception
	 * @see         JV_StruREP_LR
	*/
	public static String PosGetReponsesLRD( Socket sock, Vulcain vulc, String szProfil, int dwAdrFirstRep, int dwNbRep, int dwNbVoulu, int dwIndZoneTri, int dwTypeTri, Vector vecStruREP_LR )
		throws JV_Exception
	{
		String profil = new String();

		// When any of these checks fails, nothing is sent: the method returns an empty profile and
		// leaves the vector untouched.
		if (dwNbRep <= 0)    return ( profil );
		if (dwNbVoulu <= 0)  return ( profil );
		// Sort zones are numbered from 1, so 0 or a negative zone also returns at once.
		if (dwIndZoneTri < 1) return ( profil );
		
		try
		{
			DataOutputStream out = new DataOutputStream( sock.getOutputStream() );
			DataInputStream  in  = new DataInputStream( sock.getInputStream() );
			
			//envoi au serveur du struDEFSOKCET
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_REP_LRD;
			// The request number is stored in the header shared by vulc, so it is set just before
			// the header is written. Two calls on the same Vulcain at once would overwrite each
			// other's number.
			vulc.struDEFSOCKET.writeStream(out); 
			
			//envoi des caractéristique pour la récupération des reponses
			out.writeInt(dwAdrFirstRep);		// Adresse de la premièr eréponse à extraire.
			// The order of these writes is the request layout. Swapping two writeInt calls still
			// sends valid integers, but in the wrong fields.
			out.writeInt(dwNbRep);				// Nombre de reponses à extraire
			out.writeInt(dwNbVoulu);				// Nombre de réponses à trier.
			out.writeInt(dwIndZoneTri); 			// Zone de tri (arure , fictif, ..)
			out.writeInt(dwTypeTri);			// Type de tri (Croissant/Décroissant)
			JV_SokNetString.putSokNetString( out, szProfil );
																	    
			// A status of 0 means the next item on the stream is an error message instead of
			// results.
			int iRetour = JV_ActionServeur.actionServeur( out, in );
			
			if ( iRetour == 0 )
			{
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosGetReponsesLRD" + szMessageErreur);
			}
			
			profil = JV_SokNetString.getSokNetString( in );
			// Lecteur du nombre de réponses réelles
			int dwNbRepReelles = in.readInt();
			
			// All answer records come first and all summaries after them, so these two loops
			// cannot be merged. The summary loop indexes from 0, so the vector must be empty on
			// entry or summaries land on older elements.
			for (int i = 0; i < dwNbRepReelles; i++)
			{
				JV_StruREP_LR struREP_LR = new JV_StruREP_LR();
				struREP_LR.readStream( in );
				vecStruREP_LR.addElement(struREP_LR);		
			}
			
			for (int i = 0; i < dwNbRepReelles; i++)
			{
				String s = JV_SokNetString.getSokNetString( in );
				((JV_StruREP_LR)vecStruREP_LR.elementAt(i)).setResume(s);
			}
			 
		}
		catch ( Exception e )
		{
			// Every failure, including the server error thrown above, is rethrown as a
			// JV_Exception built from the method name and the cause's message.
			String szMessage = "PosGetReponsesLRD" + e.getMessage();
			throw new JV_Exception( szMessage, e );
		}
		
		return ( profil );		
	}

	/**
	 * Cette méthode construit une liste pour des codes information particuliers	     
	 * permet de connaître la liste des document contenant l'attribut 	  
	 * désigné par les <code>dwNumInfo.      
	 * @param       sock      socket
	 * @param       vulc      vulcain
	 * @param       szProfil      profil de la demande. Représentation chaîne de descripteurs de <code>LRD.
	 * @param       pdwNumInfo	tableau des numéros d'attribut
	 * @param       dwNbVoulu	nombre de réponses
	 * @param       dwIndZoneTri    1re zone de tri.
	 * @param       dwTypeTri    type de tri
	 * @param       vecStruREP_LR	vecteur qui contiendra les réponses.	 
	 * @return		la chaine qui contient la décomposition de la liste de réponses résumées.
	 * @throws 	JV_Exception
	 * @exception	JV_Exception
	 * @see         JV_StruREP_LR
	*/	
	public static String PosConstNumLRD(Socket sock, Vulcain vulc, String szProfil, int pdwNumInfo[], int dwNbVoulu, int dwIndZoneTri, int dwTypeTri, Vector vecStruREP_LR)
		throws JV_Exception		
	{
		// Unlike PosGetReponsesLRD, the counts and sort zone are not checked, so zero or negative
		// values are sent as given.
		String profil = new String();
		try
		{									   
			DataOutputStream out = new DataOutputStream( sock.getOutputStream() );
			DataInputStream  in  = new DataInputStream( sock.getInputStream() );
			
			//envoi au serveur du struDEFSOKCET
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_NUM_LRD;
			vulc.struDEFSOCKET.writeStream(out); 	
						
			//envoi de la chaine contenant les zones d'index
			JV_SokNetTabDword.putSokNetTabDword( out, pdwNumInfo );	// liste des index de recherche
			out.writeInt(dwNbVoulu);				    // Nombre de réponses à trier.
			out.writeInt(dwIndZoneTri); 			    // 1re zone de tri (arure , fictif, ..)
			out.writeInt(dwTypeTri);			        // 1er type de tri (Croissant/Décroissant)
			JV_SokNetString.putSokNetString(out, szProfil );
			
			int iRetour = JV_ActionServeur.actionServeur( out, in );
					
			if ( iRetour == 0 )
			{
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosConstNumLRD" + szMessageErreur);
			}
		
			// Lecture de la chaine profil
			profil = JV_SokNetString.getSokNetString( in );
							
			// Lecture du nombre réel de réponses
			int dwNbRepReelles = in.readInt();
						
			// Lecture des réponses
			for (int i=0; i<dwNbRepReelles; i++)
			{
				JV_StruREP_LR struREP_LR = new JV_StruREP_LR();
				struREP_LR.readStream( in );
				vecStruREP_LR.addElement(struREP_LR);		
			}
			
			// Lecture des résumés
			for (int i = 0; i < dwNbRepReelles; i++)
			{
				String s = JV_SokNetString.getSokNetString( in );
				 // An empty summary is skipped, so that answer keeps its summary as it was after
				 // readStream.
				 if ( s.length() > 0 ) ((JV_StruREP_LR)vecStruREP_LR.elementAt(i)).setResume(s);		
			}		
		}
		catch ( Exception e )
		{
			String szMessage = "PosConstNumLRD" + e.getMessage();
			throw new JV_Exception( szMessage, e );
		}
		return ( profil );
	}

	/**
	 * Récupère la liste des infos et leur valeur de tout ou d'une partie d'un document par .
	 * filtre d'héritage et de droit int.
	 * A utiliser conjointement avec l'index rubriques définitions.
	 * @param       sock      socket
	 * @param       vulc      vulcain
	 * @param       dwNumDocPos   Numéro de document position.
	 * @param       vecStruINDEXDOC   Vecteur qui contiendra la réponse
	 * @param       pwNbreRub  Nombre d'éléments dans la liste	 
	 * @throws 	JV_Exception
	 * @exception	JV_Exception
	 * @see        JV_StruINDEXDOC
	*/	
	public static void PosGetIndexDoc(Socket sock, Vulcain vulc, int dwNumDocPos, Vector vecStruINDEXDOC , JV_Int pwNbreRub) 
		throws JV_Exception
	{
		try
		{		
			DataOutputStream out = new DataOutputStream( sock.getOutputStream() );
			DataInputStream  in  = new DataInputStream( sock.getInputStream() );
			
			//envoi au serveur du struDEFSOKCET	
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GETINDEXDOC;
			vulc.struDEFSOCKET.writeStream(out); 	
					
			//envoi du numéro de document position
			out.writeInt(dwNumDocPos);
										
			int iRetour = JV_ActionServeur.actionServeur( out, in );
			
			// Only 1 counts as success here, and any other status is an error. The LRD methods
			// reject only 0.
			if ( iRetour == 1 )
			{
				// Lecteur nombre d'éléments de la liste
				int tmp = in.readInt();
				// The count is narrowed to short, so only counts up to 32767 are read as sent.
				// 40000 would become -25536, and no record would be read.
				pwNbreRub.setValue((short)tmp);
				// Lecture de la liste
				for (int i=0;i < pwNbreRub.getValue(); i++)
				{
					JV_StruINDEXDOC struINDEXDOC = new JV_StruINDEXDOC();
					struINDEXDOC.readStream( in );
					vecStruINDEXDOC.addElement(struINDEXDOC);
				}
			}
			else 
			{
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosGetIndexDoc" + szMessageErreur);
			}
		}
		catch ( Exception e )
		{
			String szMessage = "PosGetIndexDoc" + e.getMessage();
			throw new JV_Exception( szMessage, e );
		}
	}

	/**
	 * Idem à <code>PosGetIndexDoc()</code>, mais on ne respecte pas le 
	 * traitement de légalité. On a tout sans exception.
	 * @param       sock      socket
	 * @param       vulc      vulcain
	 * @param       dwNumDocPos   Numéro de document position
	 * @param       vecStruLISTERUB   Vecteur qui contiendra la réponse
	 * @throws 	JV_Exception
	 * @exception	JV_Exception
	 * @see         JV_StruLISTERUB
	*/			
	public static void PosGetAllIndexDoc(Socket sock, Vulcain vulc, int dwNumDocPos, Vector vecStruLISTERUB) 
		throws JV_Exception
	{
		// Découpage de la chaine on suppose qu'il s'agit d'une chaine format columge
		byte b[] = {2}; // valeur hexa du code ASCII du caractère de découpage
		try
		{		
			DataOutputStream out = new DataOutputStream( sock.getOutputStream() );
			DataInputStream  in  = new DataInputStream( sock.getInputStream() );
			
			//envoi au serveur du struDEFSOKCET	
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GET_ALL_INDEX_DOC;
			vulc.struDEFSOCKET.writeStream(out); 	
					
			//envoi du numéro de document position
			out.writeInt(dwNumDocPos);
										
			int iRetour = JV_ActionServeur.actionServeur( out, in );
			
			if ( iRetour == 1 )
			{
				// Lecteur nombre d'éléments de la liste
				int wNbreRub = in.readInt();
				// Lecture du buffer contenant la liste
				String buffer = JV_SokNetBuffer.getSokNetBuffer( in );
				// instance de la classe JV_StruLISTERUB
				JV_StruLISTERUB struLISTERUB; 
				// The delimiter is the single byte 2, turned into a one-character string.
				String delim = new String(b); // on suppose qu'il s'agit du corps ascii. code = 2
				// returnDelims is true so that an empty value shows up as two delimiters in a row.
				// Each entry is code, delimiter, optional value, delimiter: code R1 with value abc
				// gives R1, delim, abc, delim, and with no value R1, delim, delim.
				StringTokenizer st = new StringTokenizer(buffer,delim, true); // instance de la classe Stringtocken
				
				// Ajout dans du vecteur les valeurs correspondant à la liste
				for (int i=0; i < wNbreRub; i++ )
				{
			
					struLISTERUB = new JV_StruLISTERUB(); // reset pour un autre élément
					
					// If the buffer holds fewer entries than wNbreRub, nextToken throws
					// NoSuchElementException, which is rethrown as JV_Exception.
					String tmp = st.nextToken(); // prise de la valeur
					struLISTERUB.szCodeRub = tmp; 
					tmp = st.nextToken(); // saut du délimiteur
					tmp = st.nextToken();   
					// A delimiter here means the value was empty, and that token already closed
					// the entry.
					if (!tmp.equals(delim)) // On travail sur une valeur et non sur un délimiteur
					{
					
						struLISTERUB.szValeurRub = tmp; 
						tmp = st.nextToken(); // saut du délimiteur		
					}	
					vecStruLISTERUB.addElement(struLISTERUB); // ajout dans le vecteur de l'élément.
				}
			}
			else 
			{
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosGetAllIndexDoc" + szMessageErreur);
			}
		}
		catch ( Exception e )
		{
			String szMessage = "PosGetAllIndexDoc" + e.getMessage();
			throw new JV_Exception( szMessage, e );
		}
	}

	/**
	 * Récupère le tableau des numéro de document des réponses courantes.
	 * utile en mode connecté.
	 * @param       sock      socket
	 * @param       vulc      vulcain
	 * @param       dwAdrPremReponse   Adresse de la première réponse
	 * @param       dwNbReponses   Nombre de réponses
	 * @return		tableau d'entiers contenant les numéros de document
	 * @throws 	JV_Exception
	 * @exception	JV_Exception
	*/		
	public static int[] PosGetReponsesTabNumDoc(Socket sock, Vulcain vulc, int dwAdrPremReponse, int dwNbReponses)
		throws JV_Exception
	{
		int pdwNumInfos[] = null;
		try
		{		
			DataOutputStream out = new DataOutputStream( sock.getOutputStream() );
			DataInputStream  in  = new DataInputStream( sock.getInputStream() );
			
			//envoi au serveur du struDEFSOKCET	
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GET_REPONSES_TABNUMDOC;
			vulc.struDEFSOCKET.writeStream(out); 	
					
			//envoi de l'adresse de la première réponse et du nombre de réponses
			out.writeInt(dwAdrPremReponse);
			out.writeInt(dwNbReponses);
										
			int iRetour = JV_ActionServeur.actionServeur( out, in );
			
			if ( iRetour == 1 )
			{
				// Lecteur nombre de donénes.
				int nbNumInfos = in.readInt();
				// le tableau grandit au fur et à mesure des données reçues
				pdwNumInfos = new int[Math.min(nbNumInfos, 1024)];
				// The array starts at no more than 1024 slots and doubles only as values arrive,
				// so a large announced count allocates nothing in advance. For 3000 values it
				// grows 1024, 2048, 3000. A count of 0 gives an empty array; a negative count
				// throws NegativeArraySizeException, rethrown as JV_Exception.
				for (int i = 0; i < nbNumInfos; i++)
				{
					if (i == pdwNumInfos.length)
					{
						// Long arithmetic keeps 2 * length from overflowing int. The size never
						// exceeds nbNumInfos, so the final array has exactly that length.
						pdwNumInfos = Arrays.copyOf(pdwNumInfos, (int)Math.min(nbNumInfos, 2L * pdwNumInfos.length));
					}
					pdwNumInfos[i] = in.readInt();
				}
			}
			else 
			{
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosGetReponsesTabNumDoc" + szMessageErreur);
			}
		}
		catch ( Exception e )
		{
			String szMessage = "PosGetReponsesTabNumDoc" + e.getMessage();
			throw new JV_Exception( szMessage, e );
		}
		// Every path that reaches this return has assigned the array, so the result is never null.
		return (pdwNumInfos);		
	}

	/**
	 * Récupère le contenu d'une rubrique, par
	 * son code rubrique.
	 * @param       sock      socket
	 * @param       vulc      vulcain
	 * @param       dwNumDocPos   Numéro de document position
	 * @param       szCodeRub   code rubrique
	 * @return		chaine représentant la valeur de la rubrique
	 * @throws 	JV_Exception
	 * @exception	JV_Exception
	*/		
	public static String PosGetRubDoc(Socket sock, Vulcain vulc, int dwNumDocPos, String szCodeRub)
		throws JV_Exception
	{
		// The initial empty string is always replaced by the server value, unless an exception is
		// thrown.
		String szBuffer = new String(); // pour le retour 
		try
		{		
			DataOutputStream out = new DataOutputStream( sock.getOutputStream() );
			DataInputStream  in  = new DataInputStream( sock.getInputStream() );
			
			//envoi au serveur du struDEFSOKCET	
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GETRUBDOC;
			vulc.struDEFSOCKET.writeStream(out); 	
								
			//envoi du numéro de document position
			out.writeInt(dwNumDocPos);
			JV_SokNetString.putSokNetString( out, szCodeRub );
			
			int iRetour = JV_ActionServeur.actionServeur( out, in );
			
			if ( iRetour == 0 )
			{
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosGetRubDoc" + szMessageErreur);							
			}
			
			szBuffer = JV_SokNetString.getSokNetString( in );
		}
		catch ( Exception e )
		{
			String szMessage = "PosGetRubDoc" + e.getMessage();
			throw new JV_Exception( szMessage, e );
		}
		return (szBuffer);
	}

	/**
	 * Construit une liste de réponses résumées et renvoie en plus une 
	 * structure de liste résumée contenant les informations 
	 * des attributs associés à la requête.
	 * @param       sock      socket
	 * @param       vulc      vulcain
	 * @param       dwNumInfoPere   numéro d'info père
	 * @param       dwNbVoulu   nombre de réponses
	 * @param       szProfil   profil
	 * @param       dwIndZoneTri   zone de tri
	 * @param       dwTypeTri   type de tri
	 * @param       vecStruREP_LR  vecteur contenant les réponses
	 * @param       struListeResumee   réponses du serveur
	 * @throws 	JV_Exception
	 * @exception	JV_Exception
	*/			
	public static void PosConstLRDAvecAttributs(Socket sock, Vulcain vulc, int dwNumInfoPere, int dwNbVoulu, String szProfil, int dwIndZoneTri, int dwTypeTri, Vector vecStruREP_LR, JV_StruListeResumee struListeResumee)
		throws JV_Exception
	{
		try
		{									   
			DataOutputStream out = new DataOutputStream( sock.getOutputStream() );
			DataInputStream  in  = new DataInputStream( sock.getInputStream() );
			
			//envoi au serveur du struDEFSOKCET
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_CONST_LRD_ATT;
			vulc.struDEFSOCKET.writeStream(out); 	
						
			// The order of these writes is the request layout, and it differs from the other list
			// requests: the parent info number comes first.
			out.writeInt(dwNumInfoPere); 			    // Num info pere.
			out.writeInt(dwNbVoulu);				    // Nombre de réponses à trier.
			out.writeInt(dwIndZoneTri); 			    // 1re zone de tri (arure , fictif, ..)
			out.writeInt(dwTypeTri);			        // 1er type de tri (Croissant/Décroissant)
			JV_SokNetString.putSokNetString( out, szProfil );
			
			int iRetour = JV_ActionServeur.actionServeur( out, in );
			
			if ( iRetour == 0 )
			{
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception("PosConstLRDAvecAttributs" + szMessageErreur);							
			}
			
			// Lecture de la chaine profil
			String profil = JV_SokNetString.getSokNetString( in );
							
			// Lecture du nombre réel de réponses
			int dwNbRepReelles = in.readInt();
						
			// Lecture des réponses
			for (int i=0; i<dwNbRepReelles; i++)
			{
				// The reply is read in a fixed order: profile, answers, summaries, summary list,
				// then its zones. The vector must be empty on entry for the summary indexes to
				// match.
				JV_StruREP_LR struREP_LR = new JV_StruREP_LR();
				struREP_LR.readStream( in );				
				vecStruREP_LR.addElement(struREP_LR);		
			}
			
			// Lecture des résumés
			for (int i = 0; i < dwNbRepReelles; i++)
			{
				String s = JV_SokNetString.getSokNetString( in );
				( (JV_StruREP_LR)vecStruREP_LR.elementAt(i) ).setResume(s);		
			}
			
			// Lecture de la liste résumée et de ses zones
			struListeResumee.readConvertPLRStream( in );
			// szProfil is set after readConvertPLRStream, so the profile received first replaces
			// whatever that read stored there.
			struListeResumee.szProfil = new StringBuffer( profil );			
			// The zone count comes from the structure just read. liststruZoneListeRes must already
			// hold at least wNbZones slots, or the store throws ArrayIndexOutOfBoundsException.
			for ( int i=0; i<struListeResumee.wNbZones; i++)
			{
				JV_StruZoneListeRes struZoneListeRes = new JV_StruZoneListeRes();
				struZoneListeRes.readConvertPLRStream( in );
				struListeResumee.liststruZoneListeRes[i] = struZoneListeRes;

			}

		}
		catch ( Exception e )
		{
			String szMessage = "PosConstLRDAvecAttributs" + e.getMessage();
			throw new JV_Exception( szMessage, e );
		}		
	}

	/**
	 * Cette méthode permet de connaître les droits agents sur un document.
	 * Il vaut mieux utiliser cette méthode avant les <i>modify,</i> l'accès au <i>raw</i> 
	 * et l'utilisation du CmdVue.
	 *		
	 * @param       sock      socket
	 * @param       vulc      vulcain
	 * @param       dwNumDocPos   numéro de document position
	 * @param       pdwDroits   droits
	 * @throws 	JV_Exception
	 * @exception	JV_Exception
	*/	
	public static void PosGetRestrictionAcces(  Socket sock, 
								Vulcain vulc, 
								int dwNumDocPos, 
								JV_Int pdwDroits )
	throws JV_Exception
	{
		try
		{									   
			DataOutputStream out = new DataOutputStream( sock.getOutputStream() );
			DataInputStream  in  = new DataInputStream( sock.getInputStream() );
			
			//envoi au serveur du struDEFSOKCET
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GET_RESTRICTION_ACCES;
			vulc.struDEFSOCKET.writeStream(out); 	
						
			out.writeInt(dwNumDocPos); 			    // Num document position			
			
			int iRetour = JV_ActionServeur.actionServeur( out, in );
			
			// Only 1 counts as success, and the rights are then a single int.
			if ( iRetour == 1 )
			{
				pdwDroits.setValue( in.readInt() );				
			}
			else
			{
				String szMessageErreur = JV_SokNetString.getSokNetString( in );
				throw new JV_Exception(szMessageErreur);	
			}

			
		}
		catch ( Exception e )
		{
			// Unlike the other methods, errors here carry no method-name prefix.
			String szMessage = e.getMessage();
			throw new JV_Exception( szMessage, e );
		}	
	}

	/**
	 * Cette méthode permet de recevoir les références offset des réponses par des
	 * complètes.
	 *		
	 * @param       sock      socket
	 * @param       vulc      vulcain
	 * @param       szProfil      profil de la demande. Représentation chaîne de descripteurs de <code>LRD</code>.
	 * @param       dwAdrFirstRep      adresse d'extraction de la première réponse
	 * @param       dwNbRep	nombre de <code>réponses en mémoire
	 * @param       dwOffset    offest
	 * @param       dwNbVoulu  nombre de réponses, si tri, à trier	
	 * @param       vecStruREP_LRFTX	vecteur qui contiendra les réponses.
	 * @return		la chaine qui contient la décomposition de lla réponses résumées
	 * @throws 	JV_Exception
	 * @exception	JV_Exception
	 * @see         JV_StruREP_LRFTX
	*/	
	public static String PosGetReponsesLRDFtx(Socket sock, Vulcain vulc, String szProfil, int dwAdrFirstRep, int dwNbRep, int dwOffset, int dwNbVoulu, Vector vecStruREP_LRFTX  )
		throws JV_Exception
	{
		String profil = new String();

		// Nothing is sent for zero or negative counts. Unlike PosGetReponsesLRD, the sort zone is
		// not checked here.
		if (dwNbRep <= 0)    return ( profil );
		if (dwNbVoulu <= 0)  return ( profil );
		
				
		try
		{
			//on definit les variables de stream 
			DataOutputStream outRequete = new DataOutputStream( sock.getOutputStream() );
			DataInputStream  in  = new DataInputStream( sock.getInputStream() );
			
			//envoi au serveur du struDEFSOKCET
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_REP_LRDFTX;
			vulc.struDEFSOCKET.writeStream(outRequete);

			//on definit le ByteArrayOutputStream pour ecrire dedans
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			// on definit les variables pour se reperer dans ce nouveau stream
			DataOutputStream out = new DataOutputStream( baos );
						
			// The body is built in memory so its length can be sent ahead of it. Only the header
			// goes straight to the socket.
			out.writeInt(dwAdrFirstRep);		// Adresse de la premièr eréponse à extraire.
			out.writeInt(dwNbRep);				// Nombre de reponses à extraire
			out.writeInt(dwOffset);			    // Offset
			out.writeInt(dwNbVoulu);			// Nombre de réponses à trier.
			JV_SokNetString.putSokNetString( out, szProfil );
			
			out.flush();

			//envoi de la taille du buffer
			outRequete.writeInt(baos.size());
 			
			//envoi du buffer
			outRequete.write(baos.toByteArray()); 
																	    			
			//lecture de la taille du buffer, non utilisée
			in.readInt(); 
			
			int iRetour = JV_ActionServeur.actionServeur( out, in );
			
			// Here any non-zero status is success.
			if ( iRetour != 0 )
			{
				profil = JV_SokNetString.getSokNetString( in );
				
				// Lecture du nombre de réponses réelles
				int dwNbRepReelles = in.readInt();
			
				// Récupération des réponses une à une
				for (int i = 0; i < dwNbRepReelles; i++)
				{
					JV_StruREP_LRFTX struREP_LRFTX = new JV_StruREP_LRFTX();
					struREP_LRFTX.readStream( in );
					vecStruREP_LRFTX.addElement(struREP_LRFTX);		
				}
			
				// Each answer is followed by two strings, summary then occurrence, so both reads
				// must stay in one iteration.
				for (int i = 0; i < dwNbRepReelles; i++)
				{
					String s = JV_SokNetString.getSokNetString( in );
					( (JV_StruREP_LRFTX)vecStruREP_LRFTX.elementAt(i) ).setResume(s);							
					s = JV_SokNetString.getSokNetString( in );
					( (JV_StruREP_LRFTX)vecStruREP_LRFTX.elementAt(i) ).setOccurence(s);		
				}
			}
			else
			{
				 String szMessageErreur = JV_SokNetString.getSokNetString( in );
				 throw new JV_Exception("PosGetReponsesLRDFtx" + szMessageErreur);							
			}
		}
		catch ( Exception e )
		{
			String szMessage = "PosGetReponsesLRDFtx" + e.getMessage();
			throw new JV_Exception( szMessage, e );
		}
		
		return ( profil );		
	}
}
