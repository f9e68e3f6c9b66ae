/*
 * Sends thesaurus queries to a server over an already open socket and decodes the replies.
 * PosListDicThesaurus looks up a rubric's thesaurus type, picks the first rubric of that type
 * whose code starts with 'M' and hands the listing to JV_ListVocab.PosListVocab. The three other
 * methods share one exchange: set the request number in vulc.struDEFSOCKET, write that header and
 * the string arguments, call JV_ActionServeur.actionServeur, then read either the result or an
 * error string. Each exception is rewrapped in a JV_Exception prefixed with the method name.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class JV_Thesaurus {

	//PosListDicThesaurus : renvoi la liste de descripteurs
	public static String PosListDicThesaurus (Socket sock, Vulcain vulc,String szType, String szRub, String szValeurDebut, boolean bNextVal, int iNbreVoulu, JV_Int iNbLus) throws JV_Exception {

		// All three stay empty when the rubric has no thesaurus, so the method then returns an
		// empty string; if no 'M' code is found, PosListVocab still runs with empty codes.
		String codeRubThes = new String();
		String codeTypeThes= new String();
		String retour= new String();			
		try {
			JV_StruINFORUB struINFORUB = JV_ParamBase.PosGetInfoRub(sock,vulc,szRub);
			//Si la rubrique est associée à une rubrique thesaurus
			if (struINFORUB.isThesaurus()) {
					//On cherche le code de la rubrique thesaurus
				Vector lstStruINFORUBINTYPE = JV_ParamBase.PosGetRubInType(sock,vulc,struINFORUB.getCodeThesaurus(),JV_ParamBase.MAX_RUB_IN_TYPE);
				// The scan stops at the first code beginning with 'M'; an empty code makes
				// charAt(0) throw, which the catch below wraps.
				for (int i=0;i<lstStruINFORUBINTYPE.size();i++) {
					JV_StruINFORUBINTYPE struINFORUBINTYPE = (JV_StruINFORUBINTYPE)lstStruINFORUBINTYPE.elementAt(i);
					if (struINFORUBINTYPE.getCode().charAt(0) == 'M') {
							codeRubThes=struINFORUBINTYPE.getCode();
							codeTypeThes=struINFORUB.getCodeThesaurus();
							break;
						}
		  		}
				retour= JV_ListVocab.PosListVocab(sock,vulc,codeTypeThes,codeRubThes,JV_ListVocab.POS_VOCAB_USED ,szValeurDebut,bNextVal , iNbreVoulu, iNbLus);
		}

    return retour;
		}
		catch (Exception e) {
			// JV_Exception is caught here too, so a failure from a nested call gets a second
			// prefix.
			throw new JV_Exception("PosListDicThesaurus : "+e.getMessage(),e);
		}
	} //fin PosListDicThesaurus

	//PosGetDescThesaurus
	public static String PosGetDescThesaurus (Socket sock, Vulcain vulc, String szTypeThes, String szValEntree) throws JV_Exception {
		String descripteur=null;
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			// The shared header is changed to carry this request number before it is written, and
			// the header must precede the arguments.
			vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_GET_DESC_THE;
			vulc.struDEFSOCKET.writeStream(out);
			JV_SokNetString.putSokNetString(out,szTypeThes);
			JV_SokNetString.putSokNetString(out,szValEntree);
			// A result of 1 means the reply data follows; any other value means an error string
			// follows instead.
			int iRetour=JV_ActionServeur.actionServeur(out,in);			
			if (iRetour==1) {
				descripteur=JV_SokNetString.getSokNetString(in);
			} else {
				String szMessageErreur=JV_SokNetString.getSokNetString(in);
			// Thrown inside the try, so the catch below wraps it again and the message begins with
			// the method name twice.
			throw new JV_Exception("PosGetDescThesaurus : "+szMessageErreur);
			}
			return descripteur;
		} 
		catch (Exception e) {
			throw new JV_Exception("PosGetDescThesaurus : "+e.getMessage(),e);
		}
	} // Fin PosGetDescThesaurus


		//PosGetFilsThesaurus
 			public static JV_StruFilsThesaurus[] PosGetFilsThesaurus (Socket sock, Vulcain vulc,String szTypeThes, String szDescPere,JV_Int dwNumInfo) throws JV_Exception {
	
			JV_StruFilsThesaurus [] listeFils;
			try {
				DataOutputStream out = new DataOutputStream(sock.getOutputStream());
				DataInputStream in = new DataInputStream(sock.getInputStream());
				vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_GET_FILS_THE;
				vulc.struDEFSOCKET.writeStream(out);

				JV_SokNetString.putSokNetString(out,szTypeThes);	
				// A null parent is sent as an empty string, so the request always carries two
				// strings.
				if (szDescPere!=null) {
					JV_SokNetString.putSokNetString(out,szDescPere);	
				}
				else {
					JV_SokNetString.putSokNetString(out,"");	
				}

				
				int iRetour=JV_ActionServeur.actionServeur(out,in);
				if (iRetour==1) {
					String listeDescripteur;
					// Reply order is fixed: info number, child count, then one string holding all
					// descriptors.
					dwNumInfo.setValue(in.readInt());
					int nbFils=in.readInt();
					listeDescripteur=JV_SokNetString.getSokNetString(in);
					if (nbFils<0) {
						throw new JV_Exception("PosGetFilsThesaurus : nombre de fils invalide "+nbFils);
					}

		         //les descripteurs et leur indicateur de fils sont separes par le caractere 2
		         byte[] b={2};
		         // Tokens alternate between descriptor and flag and are split on the char with
		         // code 2. A flag equal to "1" means the descriptor has children; anything else
		         // means false. Runs of separators yield no empty token.
		         String token=new String(b,0,b.length);
		         String szDescripteurFils;
		         StringTokenizer strToken=new StringTokenizer(listeDescripteur,token,false);
		         // The array holds the smaller of the announced count and the number of complete
		         // pairs: a count of 5 with 7 tokens gives min(5, 3) = 3 entries. The loop stops
		         // when the array is full or nextToken runs out.
		         listeFils=new JV_StruFilsThesaurus[Math.min(nbFils,strToken.countTokens()/2)];
		         int i=0;  
		         while (true) {
		         	try { 
		         		boolean hasFils;
		            szDescripteurFils=strToken.nextToken();		            
					hasFils=(strToken.nextToken().equals("1"))?true:false;
					if (i<listeFils.length) {						
						listeFils[i]=new JV_StruFilsThesaurus(szDescripteurFils,hasFils);
						i++;						
		            }
		            else {
		            	break;
		            }
		            
		         } catch (NoSuchElementException nsee) {	            
		         	break;
		         	}  
		      	}
				}
				else {
					String szMessageErreur=JV_SokNetString.getSokNetString(in);
					throw new JV_Exception("PosGetFilsThesaurus : "+szMessageErreur);
				}
				return listeFils;
			} 
			catch (Exception e) {
				throw new JV_Exception("PosGetFilsThesaurus : "+e.getMessage(),e);
			}
	}// Fin PosGetFilsThesaurus
	
		//PosGetPeresThesaurus
 	public static String [] PosGetPeresThesaurus (Socket sock, Vulcain vulc,String szTypeThes, String szDescFils,JV_Int dwNumInfo) throws JV_Exception {
	
			String [] listePeres;
			try {
				DataOutputStream out = new DataOutputStream(sock.getOutputStream());
				DataInputStream in = new DataInputStream(sock.getInputStream());
				vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_GET_PERES_THE;
				vulc.struDEFSOCKET.writeStream(out);

				JV_SokNetString.putSokNetString(out,szTypeThes);				
				JV_SokNetString.putSokNetString(out,szDescFils);	

				int iRetour=JV_ActionServeur.actionServeur(out,in);
				if (iRetour==1) {
					String listeDescripteur;
					// Same reply layout as PosGetFilsThesaurus, with the count giving paths
					// instead of children.
					dwNumInfo.setValue(in.readInt());
					int dwNbChemins=in.readInt();
					listeDescripteur=JV_SokNetString.getSokNetString(in);
					if (dwNbChemins<0) {
						throw new JV_Exception("PosGetPeresThesaurus : nombre de chemins invalide "+dwNbChemins);
					}

		         //les chemins sont separes par le caractere 2
		         byte[] b={2};
		         String token=new String(b,0,b.length);
		         String buf;
		         StringTokenizer strToken=new StringTokenizer(listeDescripteur,token,false);
					// One path per token, and sizing by min(count, tokens) lets every slot be
					// filled; for example, a count of 4 with 2 tokens gives a 2-slot array.
					listePeres=new String[Math.min(dwNbChemins,strToken.countTokens())];
					int i=0;
		         while (i<listePeres.length) {
		         	try { 
		         	buf=strToken.nextToken();
	            if (buf!=null)
	            	{
	            	listePeres[i]=buf;
	            	i++;	            			                                    
						}
	            else {
	            	break;
	            }
	            
	         } catch (NoSuchElementException nsee) {	            
	         	break;
	         	}  
	      	}
				}
				else {
					String szMessageErreur=JV_SokNetString.getSokNetString(in);
					throw new JV_Exception("PosGetPeresThesaurus : "+szMessageErreur);
				}
				return listePeres;
			} 
			catch (Exception e) {
				throw new JV_Exception("PosGetPeresThesaurus : "+e.getMessage(),e);
			}
	}// Fin PosGetPeresThesaurus
	
	
}

//Fin JV_Thesaurus
