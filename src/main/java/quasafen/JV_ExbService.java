/*
 * Client calls for the Excalibur search service, each carried out as one request and reply
 * exchange on an already open socket. Every method follows the same steps. It writes a
 * JV_StruDEFSOCKET header holding the REQ_EXB code, then a service number, then any parameters. It
 * then calls JV_ActionServeur.actionServeur to get a status. If the status is anything other than
 * 1, it reads an error string and throws JV_Exception. Otherwise it reads the reply into
 * caller-supplied holders and vectors. Services that send and receive nothing but the status share
 * _reqExcal. The order of reads and writes in each method must match the server's layout exactly,
 * or later fields are read from the wrong bytes.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

/**
 * <pre>
 *      <b>Fonction :</b>          Appel Excalibur
 *  <u>Identification :</u>
 *                      VULCAIN = JV_ExbService
 *  <u>Semantique :</u> Chaque appel envoie la requête 225 suivie du numéro
 *                     de service Excalibur, puis lit la réponse du serveur.
 *</pre>
 */
public class JV_ExbService implements JV_ExbConstants{
    
    //======================================================================
    //     long PosSetInitExb(struPARAM)
    //======================================================================
    public static final void PosSetInitExb(Socket sock,Vulcain vulc,JV_StruPARAMEXB struPARAMEXB) throws JV_Exception {
        // One try covers the whole exchange. I/O, cast and index failures are caught as Exception
        // and rewrapped with the method name. The JV_Exception thrown when the server refuses the
        // request is not caught here, because JV_Exception extends Throwable rather than
        // Exception. It therefore leaves the method with a single prefix.
        try {
            // The streams are wrapped around the socket on every call and never closed. Closing
            // either wrapper would close the socket itself and end the session for later calls.
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());
            JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
            // The header opens every request. The int written right after it selects the operation
            // on the server side.
            struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

            struDEFSOCKET.writeStream(out);
            out.writeInt(POSJ_SET_INIT_EXB);

            // The parameter block is written after the service number and before actionServeur, so
            // it is part of the same request.
            struPARAMEXB.writeStream(out);

            // Only status 1 counts as success. Any other value means an error string follows on
            // the stream, and that string is read to build the exception message.
            int iRetour = JV_ActionServeur.actionServeur(out, in);
            if (iRetour != 1){
                String szMessageErreur = JV_SokNetString.getSokNetString(in);
                throw new JV_Exception("PosSetInitExb" + szMessageErreur);
            }
        } catch (Exception e) {
            throw new JV_Exception("PosSetInitExb" + e.getMessage(), e);
        }
    }

    //======================================================================
    //      long PosGetInitExb(struPARAMEXB)
    //======================================================================
    public static final void PosGetInitExb(Socket sock,Vulcain vulc,JV_StruPARAMEXB struPARAMEXB) throws JV_Exception {
        try {
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());
            JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
            struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

            struDEFSOCKET.writeStream(out);
            // No parameters are sent. The server's parameter block is read into struPARAMEXB only
            // after a successful status, so on failure the caller's object is left as it was.
            out.writeInt(POSJ_GET_INIT_EXB);

            int iRetour = JV_ActionServeur.actionServeur(out, in);
            if (iRetour != 1){
                String szMessageErreur = JV_SokNetString.getSokNetString(in);
                throw new JV_Exception("PosGetInitExb : " + szMessageErreur);
            }

            struPARAMEXB.readStream(in);
        } catch (Exception e) {
            throw new JV_Exception("PosGetInitExb : " + e.getMessage(), e);
        }
    }

    //======================================================================
    //     long PosLanceRechExb(libre, libre)
    //======================================================================
    public static final void PosLanceRechExb(Socket sock,Vulcain vulc) throws JV_Exception {
        // Launching the search sends nothing beyond the service number and reads only the status,
        // so it goes through _reqExcal.
        _reqExcal(sock,vulc, POSJ_LANCE_RECH_EXB);
    }

    //======================================================================
    //     long PosEtatRechExb(libre, out etatRecherche)
    //======================================================================
    // Out:  etatRecherche
    public static final void PosEtatRechExb(Socket sock,Vulcain vulc,JV_Int dwEtatRecherche,JV_Int dwNbReponses) throws JV_Exception {
        try {
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());
            JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
            struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

            struDEFSOCKET.writeStream(out);

            out.writeInt(POSJ_ETAT_RECH_EXB);

            // On success the reply carries two ints, the search state followed by the answer
            // count. They are read in that order into the caller's holders.
            int iRetour = JV_ActionServeur.actionServeur(out, in);
            if (iRetour != 1) {
                
			String szMessageErreur = JV_SokNetString.getSokNetString(in);
		throw new JV_Exception("PosEtatRechExb : " + szMessageErreur);
            }


            dwEtatRecherche.setValue(in.readInt());
            dwNbReponses.setValue(in.readInt());
        } catch (Exception e) {
			throw new JV_Exception("PosEtatRechExb" + e.getMessage(), e);
        }
    }

    //======================================================================
    //     long PosArretRechExb(libre, libre)
    //======================================================================
    public static final void PosArretRechExb(Socket sock,Vulcain vulc) throws JV_Exception {
        // This goes through the shared helper, so a failure message is prefixed with _reqExcal
        // rather than with this method's name.
        _reqExcal(sock,vulc, POSJ_ARRET_RECH_EXB);
    }

    //======================================================================
    //     long PosGetExpansionExb(libre, out prms)
    //======================================================================
    // Out:  prms

    public static final void PosGetExpansionExb(Socket sock,Vulcain vulc,Vector struExpertVector,JV_Int dwExpanse) throws JV_Exception {
        try {
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());
            JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
            struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

            struDEFSOCKET.writeStream(out);

            out.writeInt(POSJ_GET_EXP_EXB);

            // Here success is tested first and the error branch comes last. The error message is
            // thrown without a method-name prefix, both here and in the catch below.
            int iRetour = JV_ActionServeur.actionServeur(out, in);
            if (iRetour == 1){
                // The count is stored in dwExpanse first and then bounds both loops; a count of 0
                // reads nothing more and leaves the vector unchanged. The reply lists every expert
                // record first, then the expansions of each expert in expert order. For example, 2
                // experts with 3 and 1 expansions arrive as: count 2, E0, E1, three expansions for
                // E0, one for E1.
                dwExpanse.setValue(in.readInt());

                // récuperer les struExpert
                for(int i = 0; i < dwExpanse.getValue(); i++){
                    JV_StruEXPERT struEXPERT = new JV_StruEXPERT();/* A valider */

                    struEXPERT.readStream(in);/* A valider */
                    struExpertVector.addElement(struEXPERT);
                }
                // récuperer les struExpansion de chaque structure struExpert
                for(int i = 0; i < dwExpanse.getValue(); i++){

                    // The second pass reads elements 0 to count-1 of the vector. The expansions
                    // therefore land on the experts just appended only when the caller passes an
                    // empty vector.
                    JV_StruEXPERT struEXPERT = (JV_StruEXPERT)struExpertVector.elementAt(i);
                    for (int j = 0; j < struEXPERT.getNbExpansion(); j++){
                        JV_StruEXPANSION struEXPANSION = new JV_StruEXPANSION();
                        struEXPANSION.readStream(in);
                        // Each expansion is stored in the expert's own listStruEXPANSION array.
                        // That array must already have at least getNbExpansion() slots; otherwise
                        // the index error is caught and rewrapped.
                        struEXPERT.listStruEXPANSION[j] = struEXPANSION;
                    }
                }
            } else {
		String szMessageErreur = JV_SokNetString.getSokNetString(in);
		throw new JV_Exception(szMessageErreur);
            }
        }catch (Exception e) {
            throw new JV_Exception(e.getMessage(), e);
        }
    }

    //======================================================================
    //     long PosSetExpansionExb(libre, in prms)
    //======================================================================
    // In:  prms
    public static final void PosSetExpansionExb(Socket sock,Vulcain vulc, Vector struExpertVector,int dwExpanse) throws JV_Exception {
        try {
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());
            JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
            struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

            struDEFSOCKET.writeStream(out);

            out.writeInt(POSJ_SET_EXP_EXB);

            // The request uses the same layout that PosGetExpansionExb reads: the count, all
            // expert records, then each expert's expansions in order. dwExpanse must not exceed
            // the vector size. Each expert's listStruEXPANSION must hold getNbExpansion() filled
            // entries, or the error surfaces after part of the request has already been written.
            out.writeInt(dwExpanse);
            // envoyer les struExpert
            for(int i = 0; i < dwExpanse; i++){
                JV_StruEXPERT struEXPERT = (JV_StruEXPERT)struExpertVector.elementAt(i);
                struEXPERT.writeStream(out);
            }
            // envoyer les struExpansion de chaque struExpert s'il y'en a
            for(int i = 0; i < dwExpanse; i++){
                JV_StruEXPERT struEXPERT = (JV_StruEXPERT)struExpertVector.elementAt(i);
                for(int j = 0; j < struEXPERT.getNbExpansion(); j++){
                    JV_StruEXPANSION struEXPANSION = (JV_StruEXPANSION)struEXPERT.listStruEXPANSION[j];
                    struEXPANSION.writeStream(out);
                }

            }
            
            // The status is fetched only after the full payload is written, so nothing is read
            // back until the server has the whole request.
            int iRetour = JV_ActionServeur.actionServeur(out, in);
            if (iRetour != 1) {
                
		String szMessageErreur = JV_SokNetString.getSokNetString(in);
		throw new JV_Exception("PosSetExpansionExb : " + szMessageErreur);
            }


        } catch (Exception e) {
            throw new JV_Exception("PosSetExpansionExb : " + e.getMessage(), e);
        }
    }

    //======================================================================
    //     long PosGetReponsesExb(libre, in ordre, in sens, out réponses)
    //======================================================================
    // In:  ordre et sens
    // Out:  réponses
    public static final void PosGetReponsesExb(Socket sock,Vulcain vulc, int dwFirstRep,int dwNbRepVoulu,int dwTypeTriExb,int dwCroissant,Vector struREPEXBVector) throws JV_Exception {
        try {
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());
            JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
            struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

            struDEFSOCKET.writeStream(out);

            out.writeInt(POSJ_GET_REP_EXB);

            
            // Four ints are sent in fixed order: first answer index, wanted count, sort type and
            // ascending flag. The number of answers actually returned is read from the reply
            // rather than taken from dwNbRepVoulu.
            out.writeInt(dwFirstRep);
            out.writeInt(dwNbRepVoulu);
            out.writeInt(dwTypeTriExb);
            out.writeInt(dwCroissant);

            int iRetour = JV_ActionServeur.actionServeur(out, in);
            if (iRetour == 1){
                int dwNbRepReelles = in.readInt();
		// All answer records arrive first, then one string per answer in the same order, which is
		// stored in szResume. As with expansions, the second pass indexes from 0, so the vector
		// should start empty for the strings to reach the right records.
		for(int i = 0; i < dwNbRepReelles; i++){
                    JV_StruREPEXB struREPEXB = new JV_StruREPEXB();
                    struREPEXB.readStream(in);
                    struREPEXBVector.addElement(struREPEXB);
                }
                for(int i = 0; i < dwNbRepReelles; i++){
                    JV_StruREPEXB struREPEXB = (JV_StruREPEXB)struREPEXBVector.elementAt(i);
                    struREPEXB.szResume = JV_SokNetString.getSokNetString(in);
                }
            } else {
                String szMessageErreur = JV_SokNetString.getSokNetString(in);
		throw new JV_Exception("PosGetReponsesExb : " + szMessageErreur);
            }
        }catch (Exception e) {
            throw new JV_Exception("PosGetReponsesExb : " + e.getMessage(), e);
        }
    }

    //======================================================================
    //      long PosGardeRepExb(libre, out adrFirstRep, out nombre)
    //======================================================================
    // Out: adrFirstRep et nombre

    public static final void PosGardeRepExb(Socket sock,Vulcain vulc,JV_Int dwAdrFirstRep,JV_Int dwNbRep) throws JV_Exception {
        try {
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());
            JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
            struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

            struDEFSOCKET.writeStream(out);

            // No parameters are sent. On success the reply holds the first-answer address followed
            // by the answer count.
            out.writeInt(POSJ_GARDE_RECH_EXB);

            int iRetour = JV_ActionServeur.actionServeur(out, in);
            if (iRetour != 1) {
                
		String szMessageErreur = JV_SokNetString.getSokNetString(in);
		throw new JV_Exception("PosGardeRepExb : " + szMessageErreur);
            }

            dwAdrFirstRep.setValue(in.readInt());
            dwNbRep.setValue(in.readInt());

        } catch (Exception e) {
            throw new JV_Exception("PosGardeRepExb : " + e.getMessage(), e);
        }
    }

    //======================================================================
    //      long PosTraiteFicExb(libre, in numRepon, out listPages,
    //                                  out occurencesZt, out nombres)
    //======================================================================
    // In:  numRepon
    // Out: listPages, occurencesZt, nombres
    public static final void PosTraiteFicExb(Socket sock,Vulcain vulc,int dwNumRep,StringBuffer szBuffer,int[][] dwOffset,JV_Int dwOccur,JV_Int dwNumDoc,JV_Int dwNumPage, JV_Int dwNumSousPage) throws JV_Exception {
        String szMessageErreur = null;
        try {
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());
            JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
            struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

            struDEFSOCKET.writeStream(out);

            out.writeInt(POSJ_RECUP_FIC_EXB);

            // One answer is requested by number. On success the reply is read in this order: a
            // text appended to szBuffer (added after any existing contents), the occurrence count,
            // an int array, then the document, page and sub-page numbers.
            out.writeInt(dwNumRep);

            int iRetour = JV_ActionServeur.actionServeur(out, in);
            if (iRetour != 1) {
                
		szMessageErreur = JV_SokNetString.getSokNetString(in);
		throw new JV_Exception("PosTraiteFicExb : " + szMessageErreur);
            }


            szBuffer.append(JV_SokNetString.getSokNetString(in));
            dwOccur.setValue(in.readInt());
            // This replaces the first row of the caller's array, so dwOffset must have at least
            // one row. The stored row is whatever getSokNetTabDword returns, not an array sized by
            // the caller.
            dwOffset[0] = JV_SokNetTabDword.getSokNetTabDword(in);
            dwNumDoc.setValue(in.readInt());
            dwNumPage.setValue(in.readInt());
            dwNumSousPage.setValue(in.readInt());
        } catch (Exception e) {
            throw new JV_Exception("PosTraiteFicExb:" + e.getMessage(), e);
        }
        
    }

    //======================================================================
    //     long PosCloseExb(0, 0)
    //======================================================================
    public static final void PosCloseExb(Socket sock,Vulcain vulc) throws JV_Exception {
        // Closing sends only the service number through the shared helper.
        _reqExcal(sock,vulc,POSJ_CLOSE_EXB);
    }

    //======================================================================
    //     long _reqExcal(libre, in datIn, out Err)
    //======================================================================

    private static final void _reqExcal(Socket sock,Vulcain vulc,int numService) throws JV_Exception {
        // This is the shared path for parameterless services: header, service number, status
        // check, and nothing read on success.
        try {
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());
            JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
            struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

            struDEFSOCKET.writeStream(out);

            out.writeInt(numService);

            int iRetour = JV_ActionServeur.actionServeur(out, in);
            if (iRetour != 1){
                String szMessageErreur = JV_SokNetString.getSokNetString(in);
                throw new JV_Exception("_reqExcal : " + szMessageErreur);
            }

        } catch (Exception e) {
            throw new JV_Exception("_reqExcal : " + e.getMessage(), e);
        }
    }

	//======================================================================
	//     long PosGetLibrairiesExb(libre, out réponse)
	//======================================================================
	// Out:  réponse
	public static final void PosGetLibrairiesExb(Socket sock,Vulcain vulc,Vector vecStruLIBEXB) throws JV_Exception {
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
			struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

			struDEFSOCKET.writeStream(out);

			// No parameters are sent. The reply is a count followed by that many library records,
			// appended to the caller's vector in stream order.
			out.writeInt(POSJ_GET_LIB_EXB);
			int iRetour = JV_ActionServeur.actionServeur(out, in);
			if (iRetour == 1){
				int dwNbRepReelles = in.readInt();
				for(int i = 0; i < dwNbRepReelles; i++){
					JV_StruLIBEXB struLIBEXB = new JV_StruLIBEXB();
					struLIBEXB.readStream(in);
					vecStruLIBEXB.addElement(struLIBEXB);
				}
			} else {
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosGetLibrairiesExb : " + szMessageErreur);
			}
		}catch (Exception e) {
			throw new JV_Exception("PosGetLibrairiesExb : " + e.getMessage(), e);
		}
	}
	/**
	 * <pre>
	 *          <b>Fonction :</b>    PosGetFieldsExb
	 *      =====================================================================<br>
	 *     Sémantique  <p>
	 *     In:  libellé d'une librairie<p>
	 *     Out: vecteur de fields
	 * </pre>
	 * @param sock
	 * @param vulc
	 * @param szLibrairie
	 * @param vecStruFIELDEXB
	 */
	public static final void PosGetFieldsExb(Socket sock,Vulcain vulc,String szLibrairie,Vector vecStruFIELDEXB) throws JV_Exception {
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
			struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

			struDEFSOCKET.writeStream(out);

			out.writeInt(POSJ_GET_FIELD_LIB_EXB);
			// The library label is the only parameter. The fields come back as a count followed by
			// that many records, appended in order.
			JV_SokNetString.putSokNetString(out,szLibrairie); // libellé d'une librairie

			int iRetour = JV_ActionServeur.actionServeur(out, in);
			if (iRetour == 1){
				int dwNbRepReelles = in.readInt();
				for(int i = 0; i < dwNbRepReelles; i++){
					JV_StruFIELDEXB struFIELDEXB = new JV_StruFIELDEXB();
					struFIELDEXB.readStream(in);
					vecStruFIELDEXB.addElement(struFIELDEXB);
				}
			} else {
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosGetFieldsExb : " + szMessageErreur);
			}
		}catch (Exception e) {
			throw new JV_Exception("PosGetFieldsExb : " + e.getMessage(), e);
		}
	}
	/**
	 * <pre>
	 *          <b>Fonction :</b>      PosGestQuestBibExb
	 *      =====================================================================<br>
	 *     Sémantique  <p>
	 *     Service 1 : lecture de questions, services 2 et 3 : envoi
	 *     de la première question du vecteur.
	 * </pre>
	 * @param sock
	 * @param vulc
	 * @param dwTypeSrv
	 * @param dwNbVoulu
	 * @param szCle
	 * @param pdwNbLu
	 * @param vecStruQUESTBIBEXB
	 */
	public static final void PosGestQuestBibExb(Socket sock,Vulcain vulc,int dwTypeSrv,int dwNbVoulu,String szCle,JV_Int pdwNbLu,Vector vecStruQUESTBIBEXB) throws JV_Exception {
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
			struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

			struDEFSOCKET.writeStream(out);

			out.writeInt(POSJ_GEST_BIB_QUEST_EXB);
			out.writeInt(dwTypeSrv);
			// The payload depends on the service type. Type 1 sends the wanted count and the key.
			// Types 2 and 3 send the first question record of the vector. Any other value sends
			// nothing beyond the type. For 2 or 3, an empty vector raises an index error, which
			// the catch rewraps.
			switch(dwTypeSrv) {
				case 1:
					out.writeInt(dwNbVoulu);
                	JV_SokNetString.putSokNetString(out, szCle);
					break;
				case 2:
				case 3:
					{
						JV_StruQUESTBIBEXB struQUESTBIBEXB = (JV_StruQUESTBIBEXB)vecStruQUESTBIBEXB.elementAt(0);
						struQUESTBIBEXB.writeStream(out);
						break;
					}
				default: break;
			}

			int iRetour = JV_ActionServeur.actionServeur(out, in);
			if (iRetour != 1){
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosGestQuestBibExb : " + szMessageErreur);
			}
			// Only service 1 returns a list, given as a count then that many question records
			// appended to the vector. For the other types the status is the whole answer.
			if (dwTypeSrv == 1) {
				int dwNbRepReelles = in.readInt();
				for(int i = 0; i < dwNbRepReelles; i++){
					JV_StruQUESTBIBEXB struQUESTBIBEXB = new JV_StruQUESTBIBEXB();
					struQUESTBIBEXB.readStream(in);
					vecStruQUESTBIBEXB.addElement(struQUESTBIBEXB);
				}

			}
		}catch (Exception e) {
			throw new JV_Exception("PosGestQuestBibExb : " + e.getMessage(), e);
		}
	}

	/**
	 * <pre>
	 *          <b>Fonction :</b>      PosGetInfoPageRepExb:
	 *      =====================================================================<br>
	 *     Sémantique  <p>
	 *     Renvoie l'URL de la page de la réponse.
	 * </pre>
	 * @param sock
	 * @param vulc
	 * @param dwNumRep
	 * @param pdwTypeRep
	 * @param pdwNumDoc
	 * @param pdwNumPage
	 * @param pdwNumSousPage
	 */
	public static final String PosGetInfoPageRepExb(Socket sock,Vulcain vulc,int dwNumRep,JV_Int pdwTypeRep,JV_Int pdwNumDoc,JV_Int pdwNumPage, JV_Int pdwNumSousPage) throws JV_Exception {
		String urlPageExb = null;
		try {
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());
			JV_StruDEFSOCKET struDEFSOCKET = new JV_StruDEFSOCKET();
			struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_EXB;

			struDEFSOCKET.writeStream(out);

			out.writeInt(POSJ_GET_INFO_REP_EXB);
			// The answer number is the only parameter. The reply gives type, document, page and
			// sub-page as ints, followed by a string that becomes the return value.
			out.writeInt(dwNumRep);


			int iRetour = JV_ActionServeur.actionServeur(out, in);
			if (iRetour != 1){
				String szMessageErreur = JV_SokNetString.getSokNetString(in);
				throw new JV_Exception("PosGetInfoPageRepExb : " + szMessageErreur);
			}


			pdwTypeRep.setValue(in.readInt());
			pdwNumDoc.setValue(in.readInt());
			pdwNumPage.setValue(in.readInt());
			pdwNumSousPage.setValue(in.readInt());
			urlPageExb = JV_SokNetString.getSokNetString(in);
			// Because the return sits inside the try, the method either returns the string it read
			// or throws. The initial null assigned to urlPageExb is never returned.
			return urlPageExb;
		}catch (Exception e) {
			throw new JV_Exception("PosGetInfoPageRepExb : " + e.getMessage(), e);
		}
	}

}
