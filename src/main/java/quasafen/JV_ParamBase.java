/*
 * Client-side calls that read and update field, type, user, profile, link, separator, association
 * and closed-list settings over an open socket. Each call follows the same exchange: it sets the
 * request number on vulc.struDEFSOCKET, writes that header, writes a service code and its payload,
 * then lets JV_ActionServeur.actionServeur run the round trip. A status of 1 means the reply body
 * follows on the same input stream. Any other status means an error string follows, which becomes
 * a JV_Exception. Field info, per-type field lists and the type list sit in static caches shared
 * by every socket and caller; they are filled on first read and emptied only by the three vide
 * methods. Reads must match the server's layout exactly, field for field, or the stream falls out
 * of step.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class JV_ParamBase
{

	public static final int MAX_RUB_IN_TYPE			= 200;	
	public static final int MAX_NB_TYPES				= 200;
	
	/**
	 * Service codes sent as the first int after the header on REQ_UTILISATEUR requests.
	 * _gestUtililisateur, PosGestLienUtilProfil, PosGestProfilUtil and PosGetAllUtilProfil use
	 * them to decide which extra strings or records to send and read.
	 */
	public static final int UTIL_GET_UTIL				=	0;
	public static final int UTIL_SET_UTIL				=	1;
	public static final int UTIL_DEL_UTIL				=	2;
	public static final int UTIL_GET_ALL_UTIL			=	3;
	
	public static final int UTIL_GET_PROFIL			=	4;
	public static final int UTIL_SET_PROFIL			=	5;
	public static final int UTIL_DEL_PROFIL			=	6;
	public static final int UTIL_GET_ALL_PROFIL 		=	7;

	public static final int UTIL_GET_LIEN				=	8;
	public static final int UTIL_SET_LIEN				=	9;
	public static final int UTIL_DEL_LIEN				=	10;
	public static final int UTIL_GET_ALL_LIEN			=	11;
	public static final int UTIL_GET_ALL_LIEN_UTIL	=	12;
	public static final int UTIL_NEW_UTIL				=	13;
	public static final int UTIL_NEW_PROFIL			=	14;
	public static final int UTIL_GET_ALL_LIEN_APPLI	=	15;
	public static final int UTIL_GET_ALL_UTILPROFIL	=	16;

	public static final int UTIL_GET_LIEN_DEFAUT		=	17;
	public static final int UTIL_GET_LIEN_CONNECTE	=	18;
	public static final int UTIL_ADD_LIEN				=	19;
	public static final int UTIL_SET_LIEN_DEFAUT		=	20;

	/**
	 * Password service codes for PosChangePwd. As chars they widen to int when compared with
	 * dwService, so callers pass them directly as that int argument, and writeInt sends their
	 * numeric value.
	 */
	public static final char UTIL_ADM_MODPWD			=	'C';
	public static final char UTIL_USR_MODPWD			=	'D';

	public static final int PROFIL_UTI					=	0;
	public static final int PROFIL_FIP					=	1;
	
	// Conserve les infos extraites d'une rubrique
	// Rubrique = clé, StruInfoRub = valeur
	private static Hashtable HT_StruInfoRub		= new Hashtable();
	
	/**
	 * Key is the type code as passed to PosGetRubInType. Value is the very Vector of
	 * JV_StruINFORUBINTYPE filled by PosGestRubriqueType, so changes a caller makes to a returned
	 * list are seen by every later caller.
	 */
	private static Hashtable HT_StruInfoRubInType = new Hashtable();
	
	/**
	 * Cached list of every JV_StruINFOTYPE. Null means not yet loaded, and PosGetTypes and
	 * PosGetInfoType load it on demand.
	 */
	private static Vector _vecStruInfoType			= null;
	
	// Vide le cache des infos rubriques
	protected static final void videCacheInfosRub()
	{
		// Keys are removed one by one through the key enumeration. Afterwards PosGetInfoRub goes
		// back to the server for every code.
		Enumeration e = HT_StruInfoRub.keys();
		while(e.hasMoreElements())
			HT_StruInfoRub.remove(e.nextElement());
	}

	// Vide le cache des infos sur les rubriques des différents type
	protected static final void videCacheInfosRubInType()
	{
		// Once this is emptied, the next PosGetRubInType for any type resends service 1 and
		// refills that type's entry.
		Enumeration e = HT_StruInfoRubInType.keys();
		while(e.hasMoreElements())
			HT_StruInfoRubInType.remove(e.nextElement());		
	}

	// Vide le cache des infos sur les types
	protected static final void videCacheInfosType()
	{
		// Setting null rather than clearing the Vector makes the next PosGetTypes or
		// PosGetInfoType refetch. A Vector already handed to a caller keeps its old contents.
		_vecStruInfoType = null;		
	}

	/**
	* Return the JV_StruINFORUB corresponding to the code rubrique.
	* INPUT : 
	* @param sock : Socket 
	* @param vulc : Vulcain
	* @param szCodeRub : code of rubrique
	* OUTPUT: JV_StruINFORUB
	* @exception JV_Exception : if troubles occurs
	*/	
	public static final JV_StruINFORUB PosGetInfoRub(Socket sock, 
													 Vulcain vulc,
													 String szCodeRub) throws JV_Exception
	{
      JV_StruINFORUB stInfoRub = new JV_StruINFORUB();
      // The cache is keyed by the exact code string, so codes that differ only in case or
      // surrounding spaces are fetched and stored separately.
      boolean bInCache = HT_StruInfoRub.containsKey(szCodeRub);

      if (bInCache == false)
      {
         try
         {
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());

			   vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GEST_RUB;
			   vulc.struDEFSOCKET.writeStream(out);
			
			   // Service 1 followed by one code string asks for that field's info.
			   // PosGetAllInfoRub sends the same service with an empty code.
			   out.writeInt(1);
			   JV_SokNetString.putSokNetString(out, szCodeRub);
			
			   int iRetour = JV_ActionServeur.actionServeur(out, in);
			
			   if (iRetour == 1)
               {
                  int iNbLu = in.readInt();
                  // Every record read is stored under the same key, so with several records the
                  // last one stays cached and is returned. With a count of zero nothing is stored,
                  // and the get below yields null.
                  for (int i = 0; i < iNbLu; i++)
                  {
                     JV_StruINFORUB stInfoRub2 = new JV_StruINFORUB();
                     stInfoRub2.readStream(in);
                     HT_StruInfoRub.put(szCodeRub, stInfoRub2);
                  }
                  stInfoRub = (JV_StruINFORUB) HT_StruInfoRub.get(szCodeRub);
               }
               else
               {
                  // On a non-1 status the reply carries an error string instead of records. The
                  // exception thrown here is caught just below and rewrapped with the same
                  // message.
                  String szMessageErreur = JV_SokNetString.getSokNetString(in);
                  throw new JV_Exception("PosGetInfoRub : " + szMessageErreur);
               }
         }
         catch(Exception e)
		   {
			   // Socket, stream and server errors all leave the method as JV_Exception, with the
			   // original exception attached as cause.
			   throw new JV_Exception(e.getMessage(), e);
		   }
      }
      else
      {
         // Cache hit: nothing is written to or read from the socket.
         stInfoRub = (JV_StruINFORUB) HT_StruInfoRub.get(szCodeRub);
      }
		return stInfoRub;
	}

	/**
	* Return an array of JV_StruINFORUB corresponding to all fields.
	* INPUT : 
	* @param sock : Socket 
	* @param vulc : Vulcain
	* OUTPUT : JV_StruINFORUB[]
	* @exception JV_Exception : if troubles occurs
	*/	
	public static final JV_StruINFORUB[] PosGetAllInfoRub(Socket sock, Vulcain vulc) throws JV_Exception
	{
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GEST_RUB;
			vulc.struDEFSOCKET.writeStream(out);

			out.writeInt(1);
			// An empty code under service 1 is the request for all fields. Each record returned
			// goes into the array in reply order, and none is added to HT_StruInfoRub.
			JV_SokNetString.putSokNetString(out, "");

			int iRetour = JV_ActionServeur.actionServeur(out, in);

			if (iRetour == 1)
			{
				int iNbLu = in.readInt();
				// Array length is the count sent by the server, so a count of zero yields an empty
				// array rather than null.
				JV_StruINFORUB[] tabstInfoRub = new JV_StruINFORUB[iNbLu];

                for (int i = 0; i < iNbLu; i++)
                {
                    JV_StruINFORUB stInfoRub2 = new JV_StruINFORUB();
					stInfoRub2.readStream(in);
                    tabstInfoRub[i] = stInfoRub2;
				} 
                return tabstInfoRub;
			}
			else
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				// The error prefix names PosGetInfoRub, so messages from this method read the same
				// as those from the single-field lookup.
				throw new JV_Exception("PosGetInfoRub : " + szMessageErreur);
			}
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
	}
	
	/**
	* Operation on fields for a type
	* INPUT : 
	* @param sock : Socket 
	* @param vulc : Vulcain
	* OUTPUT : lstStruINFORUBINTYPE filled when reading
	* @exception JV_Exception : if troubles occurs
	*/	
	private static final void PosGestRubriqueType(Socket sock, 
												  Vulcain vulc,
												  String szCodeTyp,
												  String szCodeRubPrec,
												  String szCodeRub,
												  int dwTypeService,
												  Vector lstStruINFORUBINTYPE,
												  int dwNbVoulu) throws JV_Exception
	{
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			// After the header comes the service code, then a payload that depends on it. Service
			// 1 sends only the type code. Service 2 sends the type, previous field and field codes
			// plus the first element of lstStruINFORUBINTYPE. Service 3 sends the type and field
			// codes. Any other value sends nothing.
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GEST_RUB_IN_TYP;
			vulc.struDEFSOCKET.writeStream(out);

			out.writeInt(dwTypeService);

			switch(dwTypeService)
			{
				case 1:
				{
					JV_SokNetString.putSokNetString(out, szCodeTyp);
				}
				break;

				// Non utilisé actuellement.
 				case 2:
 				{
 					JV_SokNetString.putSokNetString(out, szCodeTyp);
 					JV_SokNetString.putSokNetString(out, szCodeRubPrec);
 					JV_SokNetString.putSokNetString(out, szCodeRub);

					// For service 2, lstStruINFORUBINTYPE must hold at least one element on entry,
					// since its first element is the record written.
					JV_StruINFORUBINTYPE struINFORUBINTYPE = (JV_StruINFORUBINTYPE) lstStruINFORUBINTYPE.elementAt(0);

					struINFORUBINTYPE.writeStream(out);
 				}
 				break;

				// Non utilisé actuellement.
				case 3:
				{
					JV_SokNetString.putSokNetString(out, szCodeTyp);
					JV_SokNetString.putSokNetString(out, szCodeRub);
				}
				break;
				
				default:
				{
				}
				break;

			} 

			int iRetour = JV_ActionServeur.actionServeur(out, in);

			if (iRetour == 1)
			{
				// Only service 1 has a reply body to read. For the other services a status of 1
				// ends the call with the list unchanged.
				switch(dwTypeService)
				{
				   case 1:
				   {
					   // dwNbVoulu is never sent, so the count read here is set by the server
					   // alone. Records are appended to the caller's Vector, which is then cached
					   // as is under szCodeTyp.
					   int iNbLu = in.readInt();

					   for (int i = 0; i < iNbLu; i++)
					   { 
						JV_StruINFORUBINTYPE struINFORUBINTYPE = new JV_StruINFORUBINTYPE();
						struINFORUBINTYPE.readStream(in);
						lstStruINFORUBINTYPE.addElement(struINFORUBINTYPE);
					   }

					   // Mise en cache des rubriques du type
					   HT_StruInfoRubInType.put(szCodeTyp, lstStruINFORUBINTYPE);
				   }
				   break;
					
					default:
					{
					}
					break;
				}
			}
			else
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosGestRubriqueType : " + szMessageErreur);
			}
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
	}

    /**
    * Read all fields of type
    * INPUT : 
    * @param sock : Socket 
    * @param vulc : Vulcain
    * @param szCodeTyp
    * @param dwNbVoulu
	* @return Vector
	* @see JV_StruINFORUBINTYPE
    * @exception JV_Exception : if troubles occurs
    */	
	public static final Vector PosGetRubInType(Socket sock, 
											   Vulcain vulc, 
											   String szCodeTyp,
											   int dwNbVoulu) throws JV_Exception
	{
      Vector lstStruINFORUBINTYPE = new Vector();
      // A cache hit returns the cached Vector itself, with no socket traffic. dwNbVoulu only
      // reaches PosGestRubriqueType, which does not send it.
      boolean bInCache = HT_StruInfoRubInType.containsKey(szCodeTyp);

      if (bInCache == true)
      {
         lstStruINFORUBINTYPE = (Vector) HT_StruInfoRubInType.get(szCodeTyp);
      }
      else
      {
         // A fresh Vector makes the cached list start empty. If the request or any read throws,
         // the put into HT_StruInfoRubInType is never reached, so nothing is cached and the next
         // call retries.
         lstStruINFORUBINTYPE = new Vector();
         PosGestRubriqueType(sock, vulc, szCodeTyp, "", "",
                          1, lstStruINFORUBINTYPE, dwNbVoulu);
      }

		return lstStruINFORUBINTYPE; 
	}

	/**
	* Operation on types
	* INPUT : 
	* @param sock : Socket 
	* @param vulc : Vulcain
	* OUTPUT : Vector of JV_StruINFOTYPE
	* @exception JV_Exception : if troubles occurs
	*/	
	private static final Vector PosGestType(Socket sock, 
											Vulcain vulc, 
											String szCodeTyp, 
											int dwTypeService, 
											int dwNbVoulu) throws JV_Exception
	{
		// Starts empty and is what the method returns. Only service 1 fills it.
		Vector lstStruINFOTYPE = new Vector();

		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			// Service 1 and service 3 each send the type code after the service number.
			// PosGetTypes uses service 1 with an empty code.
			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GEST_TYP;
			vulc.struDEFSOCKET.writeStream(out);

			out.writeInt(dwTypeService);

			switch (dwTypeService)
			{
				case 1:
				{
					JV_SokNetString.putSokNetString(out, szCodeTyp);
				}
				break;

				// Non utilisé actuellement.
				case 2:
				{
					JV_StruINFOTYPE struINFOTYPE = (JV_StruINFOTYPE) lstStruINFOTYPE.elementAt(0);
					struINFOTYPE.writeStream(out);
				}
				break;

				// Non utilisé actuellement.
				case 3:
					{
						JV_SokNetString.putSokNetString(out, szCodeTyp);
					}
					break;

					default:
				{
				}
				break;

			}
			int iRetour = JV_ActionServeur.actionServeur(out, in);

			if (iRetour == 1)
			{
				switch(dwTypeService)
				{
				   case 1:
				   {
					// Types are appended in reply order. dwNbVoulu is not sent, so the server
					// alone decides how many arrive.
					int iNbLu = in.readInt();
					for (int i = 0; i < iNbLu; i++)
					{
						JV_StruINFOTYPE struINFOTYPE = new JV_StruINFOTYPE();
						struINFOTYPE.readStream(in);
						lstStruINFOTYPE.addElement(struINFOTYPE);
					}
				   }
					default:
				   {
				   }
					break;
				}
			}
			else
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosGestType : " + szMessageErreur);
			}
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
		// Reached only when no exception occurred. For services other than 1 this is the empty
		// Vector.
		return lstStruINFOTYPE;
	}

	/**
	* Return a JV_StruINFOTYPE.
	* INPUT : 
	* @param sock : Socket 
	* @param vulc : Vulcain
	* @param szCodeTyp
	* @return JV_StruINFOTYPE, or null if not found
	* @exception JV_Exception : if troubles occurs
	*/	
	public static final JV_StruINFOTYPE PosGetInfoType(Socket sock, 
													   Vulcain vulc,
													   String szCodeTyp) throws JV_Exception
	{
		JV_StruINFOTYPE retour = null;
		// Trimming lets a padded code such as " T1 " match a type whose getCode() is "T1".
		// szCodeTyp must be non-null because trim is called on it.
		szCodeTyp = szCodeTyp.trim();
		// The first lookup loads the whole type list once through PosGetTypes with MAX_NB_TYPES.
		// Later lookups only scan the cached Vector.
		if (_vecStruInfoType == null)
			_vecStruInfoType = PosGetTypes(sock, vulc, MAX_NB_TYPES);
		// Linear scan by exact, case-sensitive equality. The first match wins, and null is
		// returned when no cached type has that code.
		for(int i = 0; i < _vecStruInfoType.size(); i++)
		{
			JV_StruINFOTYPE struINFOTYPE = (JV_StruINFOTYPE) _vecStruInfoType.elementAt(i);
			if( szCodeTyp.equals(struINFOTYPE.getCode()) )
			{
				retour = struINFOTYPE;
				break;
			}
		}
		return retour;
	}
	
	/** 
	* Return a Vector of JV_StruINFOTYPE.
	* INPUT : 
	* @param sock : Socket 
	* @param vulc : Vulcain
    * @param dwNbVoulu
	* @return Vector
	* @exception JV_Exception : if troubles occurs
	*/	
	public static final Vector PosGetTypes(Socket sock, Vulcain vulc, int dwNbVoulu) throws JV_Exception
	{
		// The first successful load is kept for every later call, whatever dwNbVoulu they pass,
		// until videCacheInfosType resets it. A failure leaves the field null, so the next call
		// retries.
		if (_vecStruInfoType == null) _vecStruInfoType = PosGestType(sock, vulc, "",
			1, dwNbVoulu);
		return _vecStruInfoType;
	}

	/**
	* Return JV_StruUTIL with different datas of an user connected.
	* INPUT : 
	* @param sock : Socket 
	* @param vulc : Vulcain
	* @param szUtilisateur : user
	* @return JV_StruUTIL
	* @exception JV_Exception : if troubles occurs
	*/
	public static final JV_StruUTIL PosGetInfosGenUtil(Socket sock, 
                                                       Vulcain vulc,
                                                       String szUtilisateur) throws JV_Exception
	{
		// UTIL_GET_UTIL sends the user name and reads back a list, of which the first record is
		// returned. An empty reply makes elementAt(0) throw ArrayIndexOutOfBoundsException, which
		// is outside the JV_Exception wrapping.
		Vector v =_gestUtililisateur(sock, vulc, UTIL_GET_UTIL, szUtilisateur, null);

		return (JV_StruUTIL)v.elementAt(0);
	}
	
	/**
	* Return JV_StruUTIL with different datas of all users.
	* INPUT : 
	* @param sock : Socket 
	* @param vulc : Vulcain 
	* @return Vector
	* @exception JV_Exception : if troubles occurs
	 */
	public static final Vector PosGetInfosGenUtils(Socket sock, 
                                                   Vulcain vulc) throws JV_Exception
	{
		// UTIL_GET_ALL_UTIL sends no user name, so the empty string here is never written, and the
		// null record is never touched.
		return _gestUtililisateur(sock, vulc, UTIL_GET_ALL_UTIL, "", null);
	}

	/**
	* Return in vectors vecStruUTIL, JV_StruUTIL with datas of an user and
	* vecStruPROFIL, JV_StruPROFIL with all profil of an user connected.
	* INPUT : 
	* @param sock : Socket 
	* @param vulc : Vulcain 
	* @param vecStruUTIL : Vector
	* @param vecStruPROFIL : Vector
	* @exception JV_Exception : if troubles occurs
	 */
	public static final void PosGetAllUtilProfil(Socket sock, 
                                                 Vulcain vulc,
                                                 Vector vecStruUTIL,
                                                 Vector vecStruPROFIL) throws JV_Exception
	{
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_UTILISATEUR;
			vulc.struDEFSOCKET.writeStream(out);

			// This service sends nothing after its code. The reply first lists each user's record
			// directly followed by that user's profile record, then a second section of per-user
			// document type arrays.
			out.writeInt(UTIL_GET_ALL_UTILPROFIL);

			int iRetour = JV_ActionServeur.actionServeur(out, in);

			if (iRetour == 1)
			{
				int iNbUtils = in.readInt();   // Taille du tableau d'utilisateurs

            // Both caller Vectors get one element per user, appended in pairs, so the new element
            // at position i of each refers to the same user.
            for (int i=0;i<iNbUtils;i++)
            {
               JV_StruUTIL stUTIL = new JV_StruUTIL( );
               stUTIL.readStream(in);
               vecStruUTIL.addElement(stUTIL);

               JV_StruPROFIL stPROFIL = new JV_StruPROFIL();
               stPROFIL.readStream(in);
               vecStruPROFIL.addElement(stPROFIL);
            }

				// vectMapAccess (le premier entier qu'on lit ne nous intéresse pas)
				in.readInt();
				// The leading int of the second section must still be read to keep the stream
				// aligned. The section follows the same user order, and indexing vecStruPROFIL
				// from 0 assumes that Vector was empty on entry; otherwise the arrays land on
				// profiles that were already in it.
				for(int i = 0; i < iNbUtils; i++)
				{
					// szTypeDocIndex
        				int wNbTypeDocIndex = in.readInt();   // Taille du tableau des types de documents acceptés index
					((JV_StruPROFIL)(vecStruPROFIL.elementAt(i))).szTypeDocIndex = new String[wNbTypeDocIndex];
					
					// Each array is length-prefixed and replaces any szTypeDocIndex the profile
					// already had. A count of zero leaves an empty array, not null.
					for(int j = 0; j < wNbTypeDocIndex; j++)
					{ ((JV_StruPROFIL)(vecStruPROFIL.elementAt(i))).szTypeDocIndex[j] = JV_SokNetString.getSokNetString(in); } 

                    // szTypeDocRecherche
                    int wNbTypeDocRecherche = in.readInt();   // Taille du tableau des types de documents acceptés recherche
					((JV_StruPROFIL)(vecStruPROFIL.elementAt(i))).szTypeDocRecherche = new String[wNbTypeDocRecherche];
					// Same length-prefixed layout as the index list, read straight after it for
					// the same user.
					for(int j = 0; j < wNbTypeDocRecherche; j++)
					{ ((JV_StruPROFIL)(vecStruPROFIL.elementAt(i))).szTypeDocRecherche[j] = JV_SokNetString.getSokNetString(in); }
				}
			}
			else
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				// Unlike the field and type lookups, the error message here carries no method-name
				// prefix.
				throw new JV_Exception(szMessageErreur);
			}
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
		return;
	}
	
	/**
	* User's management.
	* INPUT : 
	* @param sock : Socket 
	* @param vulc : Vulcain 
	* @param dwService : service
	* @param szUtilisateur
	* @param stUTIL
	* @return Vector
	* @exception JV_Exception : if troubles occurs
	 */
	public static final Vector PosGestUtililisateur(Socket sock, 
                                                   Vulcain vulc,
                                                   int dwService, 
                                                   String szUtilisateur,
                                                   JV_StruUTIL stUTIL) throws JV_Exception
	{
		// The returned Vector holds records only for UTIL_GET_UTIL and UTIL_GET_ALL_UTIL and is
		// empty for every other service.
		return _gestUtililisateur(sock, vulc, dwService, szUtilisateur, stUTIL);
	}	

	/**
	 * Shared sender for the user services. stUTIL must be non-null for UTIL_SET_UTIL and
	 * UTIL_NEW_UTIL, because its writeStream supplies the record; for other services it is
	 * ignored.
	 */
	private static final Vector _gestUtililisateur(Socket sock, 
												   Vulcain vulc,
                                                   int dwService, 
                                                   String szUtilisateur,
                                                   JV_StruUTIL stUTIL) throws JV_Exception
	{
		Vector vecStruUTIL = new Vector();
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_UTILISATEUR;
			vulc.struDEFSOCKET.writeStream(out);

			out.writeInt(dwService);

			// The user name goes out for every service except listing all, update and creation.
			// For example, UTIL_DEL_UTIL sends only the name, while UTIL_SET_UTIL sends only the
			// record.
			if (dwService != UTIL_GET_ALL_UTIL && dwService !=UTIL_SET_UTIL && 
                dwService != UTIL_NEW_UTIL)
            {
                JV_SokNetString.putSokNetString(out, szUtilisateur);
            }
        
			if (dwService==UTIL_SET_UTIL || dwService==UTIL_NEW_UTIL)
				stUTIL.writeStream(out);
			
			int iRetour = JV_ActionServeur.actionServeur(out, in);
	
			if (iRetour == 1)
			{
				// Only the two read services carry a user count and records. Every other service
				// returns the empty Vector after a status of 1.
				if (dwService==UTIL_GET_UTIL || dwService==UTIL_GET_ALL_UTIL)
				{
					int iNbUtils = in.readInt();   // Taille du tableau d'utilisateurs

					for(int i = 0; i < iNbUtils; i++)
					{
						JV_StruUTIL stUTILTmp = new JV_StruUTIL();
						stUTILTmp.readStream(in);
						vecStruUTIL.addElement(stUTILTmp);
					}
				}
			}
			else
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);
			}
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
		
		return vecStruUTIL;
	}

	/**
	 * Sends UTIL_GET_LIEN_DEFAUT with the user name and returns the single string that follows a
	 * status of 1.
	 */
	protected static final String PosGetLienUtilProfil(Socket sock, 
                                                       Vulcain vulc, 
                                                       String szUtilisateur) throws JV_Exception
	{
		String szProfil="";
		
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_UTILISATEUR;
			vulc.struDEFSOCKET.writeStream(out);

			out.writeInt(UTIL_GET_LIEN_DEFAUT);

			JV_SokNetString.putSokNetString(out, szUtilisateur);

			int iRetour = JV_ActionServeur.actionServeur(out, in);

			if (iRetour == 1)
				szProfil = JV_SokNetString.getSokNetString(in);
			else
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);
			}
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
		return szProfil;
	}

	protected static final Vector PosGestLienUtilProfil(Socket sock, 
                                                        Vulcain vulc, 
                                              			int dwService, 
                                              			String szUtilisateur,
                                              			String szProfil) throws JV_Exception
	{
		Vector vecStruLIENUTILPROFIL = new Vector();

		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_UTILISATEUR;
			vulc.struDEFSOCKET.writeStream(out);

			out.writeInt(dwService);
			
			// The user name is left out for UTIL_GET_ALL_LIEN_UTIL, UTIL_GET_LIEN_CONNECTE and
			// UTIL_GET_ALL_LIEN_APPLI, and the profile name is added only for the four services
			// tested next. Thus UTIL_ADD_LIEN sends user then profile, UTIL_GET_ALL_LIEN_UTIL
			// sends the profile alone, and UTIL_GET_ALL_LIEN sends the user alone.
			if (dwService!=UTIL_GET_ALL_LIEN_UTIL && dwService!=UTIL_GET_LIEN_CONNECTE &&
				dwService!=UTIL_GET_ALL_LIEN_APPLI)
				JV_SokNetString.putSokNetString(out, szUtilisateur);
				
			if (dwService==UTIL_ADD_LIEN || dwService==UTIL_SET_LIEN_DEFAUT ||
                dwService==UTIL_DEL_LIEN  || dwService==UTIL_GET_ALL_LIEN_UTIL)				
				JV_SokNetString.putSokNetString(out, szProfil);

			int iRetour = JV_ActionServeur.actionServeur(out, in);

			if (iRetour == 1)
			{
				// For the two single-link reads the reply string is consumed to keep the stream in
				// step but not kept, so the caller gets an empty Vector. PosGetLienUtilProfil is
				// the call that returns the default link's value.
				if (dwService ==UTIL_GET_LIEN_CONNECTE || dwService ==UTIL_GET_LIEN_DEFAUT )
					JV_SokNetString.getSokNetString(in);
           else if (dwService ==UTIL_GET_ALL_LIEN_UTIL || dwService ==UTIL_GET_ALL_LIEN  || dwService ==UTIL_GET_ALL_LIEN_APPLI)
				{
					// The three list services share one layout: a count, then that many link
					// records, appended in reply order.
					int iNbLiens = in.readInt();
					for (int i=0;i<iNbLiens;i++)
					{
						JV_StruLIENUTILPROFIL stLIENUTILPROFIL = new JV_StruLIENUTILPROFIL();
						stLIENUTILPROFIL.readStream(in);
						vecStruLIENUTILPROFIL.addElement(stLIENUTILPROFIL);
					}
				}
			}
			else
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);
			}
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
		return vecStruLIENUTILPROFIL;
	}

	protected static final Vector PosGestProfilUtil(Socket sock, 
                                                    Vulcain vulc, 
				   									int dwService, 
				   									String szProfil) throws JV_Exception
	{
		Vector vecStruPROFIL = new Vector();

		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_UTILISATEUR;
			vulc.struDEFSOCKET.writeStream(out);

			out.writeInt(dwService);
			
			// The profile name is sent for every service except listing all and creating, so
			// UTIL_NEW_PROFIL sends only its code.
			if (dwService!=UTIL_GET_ALL_PROFIL && dwService!=UTIL_NEW_PROFIL)
				JV_SokNetString.putSokNetString(out, szProfil);

			int iRetour = JV_ActionServeur.actionServeur(out, in);

			if (iRetour == 1)
			{
				if (dwService ==UTIL_GET_PROFIL || dwService ==UTIL_GET_ALL_PROFIL )
				{
               int iNbProfils = in.readInt();
					// The count and the input stream go to JV_StruPROFIL.rempliStruProfil, whose
					// Vector replaces the empty one created above. Other services return that
					// empty Vector.
					vecStruPROFIL = JV_StruPROFIL.rempliStruProfil(iNbProfils,in);
				}
			}
			else
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);
			}
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
		return vecStruPROFIL;
	}
	
	protected static final void PosChangePwd(Socket sock, 
                                             Vulcain vulc, 
				  				int dwService, 
				  				String szCodeUtilisateur, 
				  				String szMdp, 
				  				String szNvMdp) throws JV_Exception
	{
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_UTILISATEUR;
			vulc.struDEFSOCKET.writeStream(out);

			out.writeInt(dwService);

			// The variant is fetched once and used both on the wire and for each encoding below,
			// so the current and new password bytes are built with the same variant the server
			// receives.
			int dwVariant = JV_Login.getVariant();

			// Wire order is service code, variant, user code, then length-prefixed password blocks
			// that depend on the service.
			out.writeInt(dwVariant);
			JV_SokNetString.putSokNetString(out, szCodeUtilisateur);

			// Nouveau mot de passe crypté avec le code utilisateur et la variante

			byte[] tBytesNewMotDePasseCrypt = JV_Login.crypteMotPasse(szNvMdp, szCodeUtilisateur, dwVariant);

			// UTIL_ADM_MODPWD sends only the new password block, and UTIL_USR_MODPWD sends the
			// current block then the new one. szMdp is read only in the user case, and any other
			// code sends no password block even though the new password was already encoded.
			switch(dwService)
			{
				case UTIL_ADM_MODPWD:
				{
					// Envoi du nouveau mot de passe crypté
               out.writeInt(tBytesNewMotDePasseCrypt.length);  
					out.write(tBytesNewMotDePasseCrypt, 0, tBytesNewMotDePasseCrypt.length);
				}
				break;

				case UTIL_USR_MODPWD:
				{
					byte[] tBytesMotDePasseCrypt = JV_Login.crypteMotPasse(szMdp, szCodeUtilisateur, dwVariant);

					// Envoi du mot de passe actuel crypté
					out.writeInt(tBytesMotDePasseCrypt.length); 
					out.write(tBytesMotDePasseCrypt, 0, tBytesMotDePasseCrypt.length); 

					// Envoi du nouveau mot de passe crypté
					out.writeInt(tBytesNewMotDePasseCrypt.length);
					out.write(tBytesNewMotDePasseCrypt, 0, tBytesNewMotDePasseCrypt.length); 
				}
				break;
			}
    
			int iRetour = JV_ActionServeur.actionServeur(out, in);

			// Success carries no body. The only reply data read is the error string on failure.
			if (iRetour != 1)
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);
			}
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
		return;
	}

    /**
    * Retourne le séparateur associé à la rubrique.
    * @param sock Socket connected to the server
    * @param vulc
    * @param szRubrique rubrique
    * @return JV_StruSEPARATEUR
    * @exception JV_Exception : if troubles occurs
    */
   public static final JV_StruSEPARATEUR PosGetSeparateur(Socket sock, 
   									Vulcain vulc,
   									StringBuffer szRubrique) throws JV_Exception
	{
		JV_StruSEPARATEUR struSeparateur = null;
		
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GET_SEP;
			vulc.struDEFSOCKET.writeStream(out);

			out.writeInt(1);
			// The StringBuffer is only read, through toString. The field code follows service 1.
			JV_SokNetString.putSokNetString(out, szRubrique.toString());
			
			int iRetour = JV_ActionServeur.actionServeur(out, in);

			if (iRetour != 1)
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				// The error text goes to standard output before being thrown, then the catch below
				// rewraps it.
				System.out.println(szMessageErreur);
				throw new JV_Exception(szMessageErreur);
			}
			
			// Built only after a status of 1, so a normal return always gives a separator filled
			// from the reply.
			struSeparateur = new JV_StruSEPARATEUR();
			struSeparateur.readStream(in);
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);

		}
		return struSeparateur;
	}

	/**
	* Return a structure contening a paramXML
	* INPUT : 
	* @param sock : Socket 
	* @param vulc : Vulcain 
	* @return JV_StruPARAMXML
	* @exception JV_Exception : if troubles occurs
	*/
	public static final JV_StruPARAMXML PosGetParamXML(Socket sock, Vulcain vulc) throws JV_Exception	
	{
		JV_StruPARAMXML stParamXml = new JV_StruPARAMXML();

		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
   			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GET_PARAM_XML;
			vulc.struDEFSOCKET.writeStream(out);

			// No service code or payload follows the header for this request. The XML parameter
			// record is read only after a status of 1.
			int iRetour = JV_ActionServeur.actionServeur(out, in);

			if (iRetour != 1)
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosGetParamXML : " + szMessageErreur);
			}
			stParamXml.readStream(in);
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
		return stParamXml;
	}
	
	/**
	* <pre>
	* PosGetListeProfil
	* Méthode qui retourne la liste des profils pour le type de profil spécifié en paramètre
	* INPUT :
	* @param Socket sock
	* @param Vulcain vulc
	* @param int dwTypeProfil
	* OUTPUT : 
	* @return Vector
	* Nécessite : 
	* @exception JV_Exception
	* </pre>
	*/
	public static final Vector PosGetListeProfil(Socket sock, Vulcain vulc, int dwTypeProfil) throws JV_Exception
	{
		Vector lstProfils = new Vector();
		
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GEST_PROFIL;
			vulc.struDEFSOCKET.writeStream(out);

			// Profile type is sent first, then service 1. The reply is a count followed by a
			// single string holding all profile names.
			out.writeInt(dwTypeProfil);
			out.writeInt(1);
			
			int iRetour = JV_ActionServeur.actionServeur(out, in);
			
			if (iRetour != 1)
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosGetListeProfil : " + szMessageErreur);
			}
			else
			{
				   int iNbProfils = in.readInt();

					// With a count of zero or less the string is not read at all, and an empty
					// Vector is returned.
					if (iNbProfils > 0)
                  {
                     String szTmp = JV_SokNetString.getSokNetString(in);

                     // Les profils sont séparés par le caractère 0x02
                     byte b[] = {2};
                     String token = new String(b, 0, b.length);
                     // With returnDelims false, StringTokenizer merges runs of the separator and
                     // drops empty names. The loop therefore keeps the smaller of the count and
                     // the number of names; for example, a count of 3 with two names yields a
                     // two-element Vector.
                     StringTokenizer strToken = new StringTokenizer(szTmp, token, false);

                     for (int i = 0; i < iNbProfils; i++)
                     {
                        try
                        {
                           String buf = strToken.nextToken();
                           if (buf == null)
                              break;
                           else
                              lstProfils.addElement( buf );
                        }
                        catch(NoSuchElementException nsee)
                        {
                           // Running out of names ends the list without error. Names beyond the
                           // count stay unread in the tokenizer.
                           break;
                        }
                     }
                  }
			}
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
		return lstProfils;
	}

	/**
	* Appel des fonctions de gestion des associations
	* INPUT :
	* @param Socket sock : pointeur sur socket
	* @param Vulcain vulc
	* @param String szCodeTyp : Codetype du lien ou vide si idLien
	* @param String szCodeRub : code rubrique pre ou vide si idLien
	* @return Vector &vectAsso tableau de JV_STRUASSO (allocation mémoire dans le tableau)
	* Nécessite :
	* @exception JV_Exception
	*/	
    public static final Vector PosGetAssociation(Socket sock, 
                                                 Vulcain vulc, 
                                                 String szCodeTyp, 
                                                 String szCodeRub) throws JV_Exception
	{
		Vector vectAsso = new Vector();	
		
			// Service 1 is the only one PosGestAssociation sends a payload for and reads a reply
			// for. Its records are appended to vectAsso in reply order.
			PosGestAssociation(sock, vulc, szCodeTyp, szCodeRub,
					1, vectAsso);
		return vectAsso;
	}

	private static final void PosGestAssociation(Socket sock, 
                                                 Vulcain vulc,
						  							String szCodeTyp, 
						  							String szCodeRub,
						  							int dwTypeService, 
						  							Vector lstStruASSO) throws JV_Exception
	{
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_ASSOCIATION;
			vulc.struDEFSOCKET.writeStream(out);
			
			out.writeInt(dwTypeService);
			
			switch (dwTypeService)
			{
				case 1:
				{
					// Type and field codes are joined with no separator; for example, "T1" and
					// "R2" give "T1R2". An empty type code sends the field code alone.
					String szCle=szCodeTyp+szCodeRub;
					JV_SokNetString.putSokNetString(out, szCle);			
				}
				break;
				
				default:
				{
				}
				break;
					
			}
			
			int iRetour = JV_ActionServeur.actionServeur(out, in);
			
			if(iRetour != 1)
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);
			}

			// The status is checked before this switch, so records are read only after success and
			// only for service 1.
			switch (dwTypeService)
			{
				case 1:
				{
					int iNbLu = in.readInt();		
					for(int i = 0; i < iNbLu; i++)
					{
						JV_StruASSO struASSO = new JV_StruASSO();
						struASSO.readStream(in);
						lstStruASSO.addElement(struASSO);
					}
				}
				break;
				
				default:
				{
				}
				break;
			}
		}
		
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
	
		return;
	}
	
	/**
	 * Sends a service code, a field code and one code/label record on REQ_GEST_CLOSED_FIELD.
	 * struCodeLibelle must be non-null for every service because it is always written, and success
	 * returns nothing.
	 */
	public static final void PosGestClosedField(Socket sock, Vulcain vulc, 
                                                int dwTypeService, 
                                                String szRub, 
                                                JV_StruCodeLibelle struCodeLibelle) throws JV_Exception
	{
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GEST_CLOSED_FIELD;
			vulc.struDEFSOCKET.writeStream(out);
			out.writeInt(dwTypeService);
			JV_SokNetString.putSokNetString(out, szRub);

			struCodeLibelle.writeStream(out);
			
			int iRetour = JV_ActionServeur.actionServeur(out, in);
			
			if (iRetour != 1)
			{
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception(szMessageErreur);
			}
		}
		catch(Exception e)
		{
			throw new JV_Exception(e.getMessage(), e);
		}
		
	}

    /**
     * Retourne un tableau de JV_StruCodeLibelle contenant les codes libellés de la rubrique.
     *
     * @param sock
     * @param vulc
     * @param szRub
     * @param szLastCode
     * @param iNbreVoulu
     * @return JV_StruCodeLibelle[]
     * @throws quasafen.JV_Exception
     */
    public static final JV_StruCodeLibelle[] PosGetClosedField(Socket sock,
    														 Vulcain vulc,
    														String szRub,
    														String szLastCode,
    														int iNbreVoulu) throws JV_Exception
	{
		try
		{
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_GEST_CLOSED_FIELD;
			vulc.struDEFSOCKET.writeStream(out);
			// Vulcain.GET selects the read service on the same request number PosGestClosedField
			// uses. It is followed by the field code, szLastCode and the wanted count, in that
			// order.
			out.writeInt(Vulcain.GET);
			JV_SokNetString.putSokNetString(out, szRub);
			JV_SokNetString.putSokNetString(out, szLastCode);
			out.writeInt(iNbreVoulu);

			int iRetour = JV_ActionServeur.actionServeur(out, in);
			
			if (iRetour == 1)
			{
				int iNbrLu = in.readInt();
				// Array length comes from the server's count, which need not equal iNbreVoulu. A
				// count of zero gives an empty array.
				JV_StruCodeLibelle[] tabStruCodeLibelle = new JV_StruCodeLibelle[iNbrLu]; 
				for(int i = 0; i < iNbrLu; i++)
				{ 
					JV_StruCodeLibelle str = new JV_StruCodeLibelle(); 
					str.readStream(in);
					tabStruCodeLibelle[i] = str;
				}
				return tabStruCodeLibelle;
			}
			else
			{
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
