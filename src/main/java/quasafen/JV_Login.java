package quasafen;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cette classe permet de faire les services de
 * connexion et de dŽconnexion d'un utilisateur
 */
public class JV_Login {

  protected static JV_StruAPPL_CONNECTE struAPPL_CONNECTE; //retour d'un quicklogin

  public static final void PosQuickLogin(Socket sock, Vulcain vulc,  JV_StruLOGIN struLogin)
    throws JV_Exception {
    int iRetour=0;
    try {
      DataOutputStream outRequete = new DataOutputStream(sock.getOutputStream());
      DataInputStream in = new DataInputStream(sock.getInputStream());

      vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_QUICKLOGIN;
      vulc.struDEFSOCKET.writeStream(outRequete);


      //on crŽŽ un faux byte array output stream dans lequel on va ecrire
      //et ainsi obtenir un tableau de byte que l'on va pouvoir crypter.

      ByteArrayOutputStream   baos    = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(baos);
      // on crŽŽ une structure qui va servir au stockage du mdp provisoire
      // dˆs lagŽnŽration du random et le mdp final (szNewMotDePasse)
      // dans la quelle on stocke le mdp_claire puis le mdp cryptŽ

      // avant d'envoyer, on cripte le password
      int dwVariant = getVariant();
      // on cripte le mot de passe provisoire et on le stocke
      struLogin.szMotDePasseCrypt   = crypteMotPasse(struLogin.szMotDePasse.toString(), struLogin.szUtilisateur.toString(), dwVariant);
      struLogin.dwVariant        = dwVariant;
      // puis on cripte le mot de passe definitif et on le stocke
      struLogin.szNewMotPasseCrypt  = crypteMotPasse(struLogin.szNewMotPasse.toString(), struLogin.szUtilisateur.toString(),dwVariant);


      // on envoie la structure de login
      // remplicen d'un faux Output Stream
      struLogin.writeStream(out); // structure de login
      out.writeInt(0); //nombre de sessions protegŽes
      // on envoie le tableau de strings sur le veritable outstream de la socket...
      out.flush();
      outRequete.write(baos.toByteArray(),0,baos.toByteArray().length);

      iRetour = JV_ActionServeur.actionServeur(out,in);

      if (iRetour !=1) {
        String szMessageErreur=JV_SokNetString.getSokNetString(in);
        throw new JV_Exception("PosQuickLogin retour serveur : "+szMessageErreur);
      }
      else {
          // lecture de la structure
          // on stocke la structure de retour pour les connexions futures
          struAPPL_CONNECTE=new JV_StruAPPL_CONNECTE();
          struAPPL_CONNECTE.readStream(in);
      }
    }
    catch (Exception e) {
      throw new JV_Exception("PosQuickLogin erreur communication : "+e.getMessage(),e);
    }
  }

  protected static int getVariant() {
    Random random = new Random();
    int randomInt = random.nextInt(100000);
    return (randomInt);
  }

  /**
  * effectue la d‚connexion d'un utilisateur de vulcain
  * @exception JV_Exception exception
  */
  public static final void PosQuickLogout(Socket sock, Vulcain vulc)
  throws JV_Exception {
    PosQuickLogoutP(sock,vulc,1);
  }


  public static final void PosQuickLogout(Socket sock, Vulcain vulc, int bDeconnexionFinale)
    throws JV_Exception {
    PosQuickLogoutP(sock,vulc,bDeconnexionFinale);
  }

  private static final void PosQuickLogoutP(Socket sock, Vulcain vulc, int bDeconnexionFinale)
  throws JV_Exception {

    int iRetour=0;
    try {
      DataOutputStream out = new DataOutputStream(sock.getOutputStream());
      DataInputStream in = new DataInputStream(sock.getInputStream());

      vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_QUICKDELOGIN;
      vulc.struDEFSOCKET.writeStream(out);
      out.writeInt(bDeconnexionFinale);

      iRetour = JV_ActionServeur.actionServeur(out,in);

      if (iRetour != 1) {
        String szMessageErreur=JV_SokNetString.getSokNetString(in);
        throw new JV_Exception("PosQuickLogout : "+szMessageErreur);
      }
      else {
        return;
      }
    }
    catch (Exception e) {
      throw new JV_Exception("PosQuickLogout : "+e.getMessage(),e);
    }
  }

 /**
  * renvoie la dur‚e des timeout du produit
  * @param bActivite renvoie la dur‚e en tenant compte de l'activitˆ de l'utilisateur si TRUE
  * @param dwTime : dur‚e de timeout
  */
public static final void PosGetTimeOut(Socket sock, Vulcain vulc, boolean bActivite, JV_Int dwTime)
    throws IOException {

      DataOutputStream out = new DataOutputStream(sock.getOutputStream());
      DataInputStream in = new DataInputStream(sock.getInputStream());

      vulc.struDEFSOCKET.wNumRequete=JV_CodeRequete.REQ_GETTIMEOUT;
      vulc.struDEFSOCKET.writeStream(out);

      if (bActivite)
        out.writeInt(1);
      else
        out.writeInt(0);

      dwTime.setValue(JV_ActionServeur.actionServeur(out,in));
}

/**
* crypte un mot de passe par homologie avec [crypteMotPasse] de vulcain c++
* @param szMotPasse le mot de passe saisie
* @param szUser le nom d'utilisateur servant de clŽ
* @param dwVariant la variante
* @return un byte array contenant le mot de passe cript‚
*/
public  static byte[]   crypteMotPasse(String szMotPasse, String szUser, int dwVariant){
  byte tabByteMdpTmp[]  = szMotPasse.trim().getBytes(); // on converti le mot de passe en  tableau de byte
  byte tabByteMdp[]   = new byte[48];                   // on cree un buffer de travail
  System.arraycopy(tabByteMdpTmp,0,tabByteMdp,0,tabByteMdpTmp.length);

  // on crŽ une matrice de byte -> on travaille sur 6 lignes de 16 caracteres chacune pour obtenir
  // un tableau de 96 octets servant pour le cryptage du mot de passe.
  byte  tabByteKey[][]  = {
          {(byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0},

          {(byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0},

          {(byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0},

          {(byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0},

          {(byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0},

          {(byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0,
          (byte)0,(byte)0,(byte)0,(byte)0}
       }; // on stocke les caracteres de cryptage pour le constructeur de clef

  byte szVariant[]  = new byte[4];       // tableau pour stocker temporairement le variant
  // on ajoute les octets du variant en les passant par une suite de decalages
  szVariant[0]    = (byte)((dwVariant >> 24));
  szVariant[1]    = (byte)((dwVariant << 8) >> 24);
  szVariant[2]    = (byte)((dwVariant << 16) >> 24);
  szVariant[3]    = (byte)((dwVariant << 24) >> 24);

  byte[] tabByteUser  = szUser.trim().getBytes(); // on converti le user en tableau de byte
  int i       = 0;
  int j       = 0;
  int k       = 0;

  // on recalcule le tableau de clef pour ajouter au fur et a mesure le login
  // et le variant.
  for (i=0; i < 96 ; i++) {
    if ((i % 2) == 1 ) {
      // si la position modulo 2 renvoie 1 on place un caractere du user
      tabByteKey[i / 16][i % 16]  = (byte)(tabByteKey[i / 16][i % 16] ^ tabByteUser[j++]);
      // si on arrive en fin de tableau
      if (j == szUser.trim().length()) {     // on arrive en fin de ce tableau on revient au d‚but
        j=0;
      }
    }
    else {
      // sinon on renvoie 0 et on place alors un caractere du variant
      tabByteKey[i / 16][i % 16]  = (byte)(tabByteKey[i / 16][i % 16] ^ szVariant[k++]);
      if (k == 4) {   // on arrive en fin de variant on revient au d‚but
        k = 0;
      }
    }
  }

  byte cryptTabByteMdp[] = new byte[48]; // le mot de passe cript‚ sous forme de tableau renvoy‚ par cette methode

  // ces deux variables permettent l'accŽs ˆ la fonction de cryptage Blowfish
  SecretKeySpec   secretKeySpec;
  Cipher    encrypt;
  try {
    i       = 0;
    int indiceKey = 0;
    // on crypte le mot de passe par blocs de 8 octets, chacun avec la cle suivante
      while (i < tabByteMdp.length) {
        byte tmp[] = tabByteKey[indiceKey];
        secretKeySpec = new SecretKeySpec(tmp,"Blowfish");    // notre algo d'encryption
        encrypt     = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");  // on crŽŽ l'encrypter grace ˆ une methode de l'algo

        encrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec);     // on initialise l'encrypter

        byte[]  tabByte   = new byte[8];                // le buffer de travail
        System.arraycopy(tabByteMdp,i,tabByte,0,8);             // on recupere la partie courante du tableau...
        tabByte                 = encrypt.doFinal(tabByte);             // on crypte le bloc de 8 octets
        System.arraycopy(tabByte,0,cryptTabByteMdp,i,8);        // on le stocke a la bonne pos ds le mot de passe cript‚
        i = i + 8;                                      // les 8 octets suivants
        indiceKey++;                                    // on passe a la prochaine cle de la matrice 2D
      }
  }
  catch (Exception nspe) {
      System.out.println(nspe.getMessage());  // erreur lors du cryptage
  }
  return cryptTabByteMdp;         // on retourne le mot de passe en tableau de byte cript‚.
}
}
