package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * JV_SokNetString
 * Registre String au format du vulcain Server (SokNet)
 */
class JV_SokNetString
{
    public static final int BLOC =1000;
    /**
     * Fonction de lecture d'une SokNetString
     * 
     * @param din flux de lecture de la SokNetString
     *
     */
    public static final String getSokNetString(DataInputStream din) throws IOException
    {
        int nbLus=0;
        StringBuffer MyStringBuffer;       

        // Same layout and chunking as getSokNetBuffer, and a zero or negative length yields an
        // empty string. An IOException is left for the caller to wrap.
        int wLen = din.readInt();//Taille de la chaine
        byte[] tabBytes = new byte[BLOC];//Buffer de lecture de chaine

        MyStringBuffer = new StringBuffer();     
      
        while (wLen - nbLus > BLOC)
        {
           din.readFully(tabBytes,  0, BLOC);
           nbLus += BLOC ;
           MyStringBuffer.append(new String(tabBytes, 0, BLOC, Vulcain.POSEIDON_CHARSET_NAME));
        }
        if (wLen - nbLus > 0)
        {
           tabBytes = new byte[wLen-nbLus];
           din.readFully(tabBytes,  0, wLen-nbLus);
           MyStringBuffer.append(new String(tabBytes, 0, wLen-nbLus, Vulcain.POSEIDON_CHARSET_NAME));
        }
       
        return MyStringBuffer.toString();
    }
    


    /**
     * Fonction d'écriture d'un mot, tronqué au premier caractère nul
     * 
     * @param dou: DataOutputStream
     * @param MyString: String à écrire
     *
     */
    public static void putSokNetString(DataOutputStream dou, String MyString) throws IOException
    {
        // Everything from the first NUL character on is dropped, so "AB\0C" is sent as length 2
        // and "AB". A null string fails here.
        int pos0x00 = MyString.indexOf(0);
        if (pos0x00!= -1)
          MyString = MyString.substring(0, pos0x00);
        
        byte[] tabBytes = MyString.getBytes();
        int len = tabBytes.length;
        dou.writeInt(len);//Taille de la chaine
        dou.write(tabBytes, 0, len);
    }
}
