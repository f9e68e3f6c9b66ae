/*
 * Sends one bulk update request, which sets a value for a field code, and reads back how many
 * documents the server changed. The parameters that follow the header depend on the update type.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

public class JV_MajRafale {

  public static final int MAJ_RAFALE_NUMINFO=0;
  public static final int MAJ_RAFALE_PAR_REP=1;
  public static final int MAJ_RAFALE_TTS_REP=2;



  public static void PosMajRafale(Socket sock,
                                  Vulcain vulc,
                                  int dwTypeMaj,
                                  int [] tabNumInfo,
                                  int dwNbRep,
                                  int dwAdrPrem,
                                  String szCodeRub,
                                  String szValIni,
                                  String szValFin,
                                  JV_Int pdwNbDocModifie) throws JV_Exception {

  try {
    DataOutputStream out = new DataOutputStream(sock.getOutputStream());
    DataInputStream in = new DataInputStream(sock.getInputStream());

    vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_MAJ_RAFALE;
    vulc.struDEFSOCKET.writeStream(out);

    out.writeInt(dwTypeMaj);

    JV_SokNetString.putSokNetString(out,szCodeRub);
    int bValIni=0;
    // The initial value is optional. If it is null or empty, a 0 flag is sent and the string is
    // left out, so the server reads szValFin next. For example, szValIni "" sends 0 followed by
    // szValFin.
    if ((szValIni!=null)&&(szValIni.length()!=0)) bValIni=1;
    out.writeInt(bValIni);
    if (bValIni==1)
      JV_SokNetString.putSokNetString(out,szValIni);
    JV_SokNetString.putSokNetString(out,szValFin);

    // Types 0 and 1 send the tabNumInfo array. Type 2 sends dwAdrPrem and then dwNbRep. Any other
    // type adds nothing.
    switch (dwTypeMaj) {
      case MAJ_RAFALE_NUMINFO:
      case MAJ_RAFALE_PAR_REP:  JV_SokNetTabDword.putSokNetTabDword(out,tabNumInfo); break;
      case MAJ_RAFALE_TTS_REP:  out.writeInt(dwAdrPrem);
                                out.writeInt(dwNbRep);
                                break;
      default:
    }

    int iRetour = JV_ActionServeur.actionServeur(out,in);
    if (iRetour != 1) {
      String szMessageErreur=JV_SokNetString.getSokNetString(in);
      throw new JV_Exception("PosMajRafale"+szMessageErreur);
    }
    // The count of changed documents is read only after a status of 1.
    pdwNbDocModifie.setValue(in.readInt());
  }
  catch (Exception e) {
      throw new JV_Exception("PosMajRafale"+e.getMessage(),e);
  }
 }

}
