package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * JV_SokNetTabDword
 * Registre au format du vulcain Server (SokNet)
 */

class JV_SokNetTabDword
{
    /**
     * Fonction de lecture d'une SokNetDTabDword
     * 
     * @param in flux de lecture du SokNetDTabDword
     *
     */
    public static final int[] getSokNetTabDword(DataInputStream in) throws JV_Exception
    {
        int[] tabDword;
		int nbDword=0;
        try
        {
           nbDword=in.readInt();
           if (nbDword < 0)
               throw new IOException("Nombre de DWORD invalide : " + nbDword);
           // Capacity starts at no more than 1024 and grows only as values actually arrive, so a
           // huge announced count cannot force a large allocation up front. A count of 0 returns
           // an empty array.
           tabDword = new int[Math.min(nbDword, 1024)];
		   for (int i =0 ;i< nbDword; i++)
		   {
               if (i == tabDword.length)
               {
                   // Capacity doubles until it passes half the count, then jumps to the count:
                   // 3000 grows 1024, 2048, 3000. The returned array length always equals the
                   // count read.
                   int newLen = (tabDword.length > nbDword / 2) ? nbDword : tabDword.length * 2;
                   int[] tabTmp = new int[newLen];
                   System.arraycopy(tabDword, 0, tabTmp, 0, tabDword.length);
                   tabDword = tabTmp;
               }
           	tabDword[i] = in.readInt();
		   }
        }
        catch (IOException e)
        {
            throw new JV_Exception("getSokNetTabDword" + e.getMessage(), e);
        }

        return tabDword;
    }
    


    /**
     * Fonction d'écriture d'un tableau de DWORD
     * 
     * @param out: DataOut
     * @param tabDword: tableau DWORD
     *
     */
    public static boolean putSokNetTabDword(DataOutputStream out, int[] tabDword) throws JV_Exception
    {
	boolean	bRetour=true;
	try
	    {
		// Writes a length prefix and then each value, the layout getSokNetTabDword reads.
		out.writeInt(tabDword.length);//Premier mot donne la taille
		for (int i =0 ;i< tabDword.length; i++)
		    out.writeInt(tabDword[i]);
	    }
         catch(IOException e)
        {
	throw new JV_Exception("putSokNetTabDword"+e.getMessage(), e);
        }
	return bRetour;
    }
}
