/*
 * Sends note requests to a server over a socket and decodes the replies into vectors of records.
 * Each request overwrites the request code in the shared vulc.struDEFSOCKET header, writes that
 * header, then writes its parameters, and only then calls JV_ActionServeur.actionServeur to get a
 * status. A status of 1 means a count-prefixed list of records follows; any other status means an
 * error string follows, which is thrown. The read, write and delete calls for a single page all go
 * through PosGestNoteExterne, with service codes 1, 2 and 3. Any exception raised inside these
 * calls reaches the caller wrapped in a new JV_Exception.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

/**
 * Classe gerant les requetes de notes externes
 * @see JV_StruNOTEEXTERNE
 */
public class JV_NoteExterne
{
    /**
     * Bloc de notes externes liees a un document
     * @see JV_StruLSTNOTEEXTDOC
     */
    public final static Vector  PosGetAllNoteExtDoc(Socket sock,
                                                    Vulcain vulc,
                                                    int dwNumDoc)
        throws JV_Exception
    {
        // Returned only on success; it holds the records in the order the server sent them.
        Vector              vecStruLSTNOTEEXTDOC = new Vector();

        try
        {
            // Recuperation des flux
            // ---------------------
            DataOutputStream    out = new DataOutputStream(sock.getOutputStream());
            // Neither stream wrapper is closed, so the socket stays open for the caller after the
            // method returns.
            DataInputStream     in  = new DataInputStream(sock.getInputStream());

            int                 iNbLu  = 0;                                 // Nombre d'elements lus
            int                 iRetour;                                    // Retour de l'action serveur

            // Initialisation des donnees de la structure
            // ------------------------------------------
            vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_LSTNOTEEXTDOC;                 // Requete
            // The header must go out before the document number, because that is the order in
            // which the parameters are laid out on the stream.
            vulc.struDEFSOCKET.writeStream(out);

            // The document number is written as a 4-byte int.
            out.writeInt(dwNumDoc);

            // Execution de la requete, avalisation de sa position
            // ---------------------------------------------------
            iRetour = JV_ActionServeur.actionServeur(out, in);

            // Only a status of exactly 1 counts as success; every other value is handled as an
            // error whose text is still waiting on the stream.
            if(iRetour == 1)
            {
                 // Lecture du nombre de LSTNOTEEXTDOC retournees
                // ----------------------------------------------
                iNbLu =  in.readInt();

                // The loop is driven by the count the server sends, so a count of zero or a
                // negative count yields an empty vector. A count of 3 reads three records one
                // after another.
                for(int i = 0; i < iNbLu; i++)
                {
                    JV_StruLSTNOTEEXTDOC struLSTNOTEEXTDOC = new JV_StruLSTNOTEEXTDOC();
                    // Each record decodes its own fields from the stream, so the next iteration
                    // relies on this call consuming exactly one record.
                    struLSTNOTEEXTDOC.readStream(in);

                    vecStruLSTNOTEEXTDOC.addElement(struLSTNOTEEXTDOC);
                }

                // On return le vecteur de LSTNOTEEXTDOC
                // -------------------------------------
                return(vecStruLSTNOTEEXTDOC);
            }
            else
            {
                // On recupere le message d'erreur
               // -------------------------------
                String szMessageErreur = JV_SokNetString.getSokNetString(in);

                // The catch below also catches this exception and re-wraps it, so the caller gets
                // a JV_Exception that carries the same message and has this one as its cause.
                throw new JV_Exception(szMessageErreur);
            }
        }
        catch(Exception e)
        {
            // Remontee d'exception
            // --------------------
            throw new JV_Exception(e.getMessage(),e);
        }
    }

    /**
     * Information sur les notes externes
     * @see JV_StruNOTEEXTERNE
     */

    public final static Vector  PosGetNoteExterne(Socket sock,
                                                  Vulcain vulc,
                                                  int dwNumDoc,
                                                  short wNumPage,
                                                  short wNumSousPage)
        throws JV_Exception
    {
        // Passing null is allowed here because PosGestNoteExterne only dereferences the record for
        // services 2 and 3.
        return(PosGestNoteExterne(sock,
                                  vulc,
                                  1,
                                  dwNumDoc,
                                  wNumPage,
                                  wNumSousPage,
                                  null));
    }

    public final static Vector  PosSetNoteExterne(Socket sock,
                                                  Vulcain vulc,
                                                  int dwNumDoc,
                                                  short wNumPage,
                                                  short wNumSousPage,
                                                  JV_StruNOTEEXTERNE struNOTEEXTERNE)
                                  throws JV_Exception
    {
        // Service 2 sends the given record, and the returned vector holds the notes the server
        // sends back after the write.
        return(PosGestNoteExterne(sock,
                                  vulc,
                                  2,
                                  dwNumDoc,
                                  wNumPage,
                                  wNumSousPage,
                                  struNOTEEXTERNE));
    }

    public final static void    PosDelNoteExterne(Socket sock,
                                                  Vulcain vulc,
                                                  int dwNumDoc,
                                                  short wNumPage,
                                                  short wNumSousPage,
                                                  short wNumNote)
                                throws JV_Exception
    {
        // A delete needs only the note number, since service 3 writes nothing but wNumNote and the
        // other fields keep their defaults.
        JV_StruNOTEEXTERNE  struNOTEEXTERNE = new JV_StruNOTEEXTERNE();

        struNOTEEXTERNE.wNumNote = wNumNote;

        // The result is discarded; for service 3 it is always empty, because the reply list is
        // read only for services 1 and 2.
        PosGestNoteExterne(sock,
                           vulc,
                           3,
                           dwNumDoc,
                           wNumPage,
                           wNumSousPage,
                           struNOTEEXTERNE);
    }

    /**
     * Service : 1 = lecture, 2 = ecriture, 3 = suppression
     */
    public final static Vector  PosGestNoteExterne(Socket sock,
                                                   Vulcain vulc,
                                                   int service,
                                                   int dwNumDoc,
                                                   short wNumPage,
                                                   short wNumSousPage,
                                                   JV_StruNOTEEXTERNE struNOTEEXTERNE)
                                throws JV_Exception
    {
        Vector              vecStruNOTEEXTERNE = new Vector();

        try
        {
            // Recuperation des flux
            // ---------------------
            DataOutputStream    out = new DataOutputStream(sock.getOutputStream());
            DataInputStream     in  = new DataInputStream(sock.getInputStream());

            int                 iNbLu  = 0;                                 // Nombre d'elements lus
            int                 iRetour;                                    // Retour de l'action serveur

            // Initialisation des donnees de la structure
            // ------------------------------------------
            vulc.struDEFSOCKET.wNumRequete = JV_CodeRequete.REQ_NOTEEXTERNE;                 // Requete
            vulc.struDEFSOCKET.writeStream(out);

            out.writeInt(service);
            out.writeInt(dwNumDoc);
            // The page and sub-page shorts are widened to int, so each takes 4 bytes and negative
            // values are sign-extended; page 5 goes out as 00 00 00 05.
            out.writeInt(wNumPage);
            out.writeInt(wNumSousPage);

            // The payload after the fixed parameters depends on the service; service 1 and any
            // unknown value send nothing more.
            switch(service)
            {
                case 2:
                    struNOTEEXTERNE.writeStream(out);
                    break;

                case 3:
                    // The note number is widened to a 4-byte int, like the page numbers.
                    out.writeInt(struNOTEEXTERNE.wNumNote);
                    break;

                default:
                    break;
            }

            // Execution de la requete, avalisation de sa position
            // ---------------------------------------------------
            iRetour = JV_ActionServeur.actionServeur(out, in);

            if(iRetour == 1)
            {
                // Only services 1 and 2 read a list back; for service 3, or any other value, no
                // further bytes are read on success.
                switch(service)
                {
                    case(1):
                    case(2):
                        // Lecture du nombre de notes externes retournees
                        // ----------------------------------------------
                        iNbLu =  in.readInt();

                        for(int i = 0; i < iNbLu; i++)
                        {
                            JV_StruNOTEEXTERNE struNOTEEXTERNETmp = new JV_StruNOTEEXTERNE();
                            struNOTEEXTERNETmp.readStream(in);

                            vecStruNOTEEXTERNE.addElement(struNOTEEXTERNETmp);
                         }
                }

                // The vector is empty for service 3 and for any service other than 1 or 2.
                return(vecStruNOTEEXTERNE);
            }
            else
            {
                 // On failure the server sends an error text, which is read before throwing so
                 // that it becomes the exception message.
                 String szMessageErreur = JV_SokNetString.getSokNetString(in);

                throw new JV_Exception(szMessageErreur);
            }
         }
        catch(Exception e)
        {
            // Remontee d'exception
            // --------------------
            throw new JV_Exception(e.getMessage(),e);
        }
    }
}
