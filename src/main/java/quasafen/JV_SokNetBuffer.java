package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * JV_SokNetBuffer
 * Registre Buffer au format du vulcain Server (SokNet)
 */
class JV_SokNetBuffer
{
    public static final int BLOC =1000;
    /**
     * Fonction de lecture d'un SokNetBuffer
     * 
     * @param din flux de lecture du SokNetBuffer
     *
     */
    public static final String getSokNetBuffer(DataInputStream din) throws JV_Exception
    {
        int nbLus=0;
        StringBuffer MyStringBuffer;       
        try
        {
            // Wire format is a 4-byte big-endian length, then that many bytes. A zero or negative
            // length reads nothing and gives an empty string.
            int wLen = din.readInt();//Taille du buffer
            byte[] tabBytes = new byte[BLOC];//Buffer de lecture de bloc

            MyStringBuffer = new StringBuffer();     
           
            // Full blocks are read while more than BLOC bytes remain, then the rest in one read.
            // For example, 2500 gives 1000, 1000, 500, and exactly 2000 gives one loop block plus
            // a final 1000.
            while (wLen - nbLus > BLOC)
            {
                din.readFully(tabBytes,  0, BLOC);
                nbLus += BLOC ;
                // Each chunk is decoded with the platform default charset.
                MyStringBuffer.append(new String(tabBytes, 0, BLOC));
            }
            if (wLen - nbLus > 0)
            {
                tabBytes = new byte[wLen-nbLus];
                din.readFully(tabBytes,  0, wLen-nbLus);
               MyStringBuffer.append(new String(tabBytes, 0, wLen-nbLus));
            }
            
        }
        catch (IOException e)
        {
            throw new JV_Exception("getSokNetString" + e.getMessage(), e);
        }

        return MyStringBuffer.toString();
    }
    


    /**
     * Fonction d'écriture d'un Buffer
     * 
     * @param dou: DataOutputStream
     * @param MyString: String à écrire
     *
     */
    public static void putSokNetBuffer(DataOutputStream dou, String MyString) throws JV_Exception
    {
        try
        {
            byte[] tabBytes = MyString.getBytes();
            int len = tabBytes.length;
            // Written as a length prefix followed by the bytes, the layout getSokNetBuffer reads.
            dou.writeInt(len);//Taille du buffer
            dou.write(tabBytes, 0, len);
        }
        catch (IOException e)
        {
            throw new JV_Exception("getSokNetString" + e.getMessage(), e);
        }
    }
}
