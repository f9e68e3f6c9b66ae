package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe mère des structures de données
 *   <li>Définition des méthodes <code>readStream</code>et <code>writeStream</code></li>
 *   <li>Fonction <code>cleanEndStringBuffer</code></li>
 */
public abstract class JV_Global_Struct
{
	/**
	  *  Lecture des variables dans la socket
	  *@param  in  The new inputStream value
	  */
	protected abstract void readStream( DataInputStream in ) throws IOException;
	/**
	  *  Ecriture des variables dans la socket
	  *@param  out  The new outputStream value
	  */
    protected abstract void writeStream( DataOutputStream out ) throws IOException;

	/**
	  *  Nettoie un StringBuffer contenant un String
	  * @param  text le StringBuffer a nettoyer
	  * @param  len  taille utile du String contenu
	  * @return le StringBuffer de taille fixe
	  */
	protected StringBuffer cleanEndStringBuffer(StringBuffer text, int len)
	{
		String temp;
		StringBuffer ret;
		// Keeps only the characters before the first NUL. text must contain a NUL, otherwise
		// substring receives -1 and throws.
		int indexOf0=text.toString().indexOf((char)0);
		temp=text.toString().substring(0,indexOf0);
		ret=new StringBuffer(temp);
		// setLength pads with NUL characters or truncates. For example, "AB" followed by a NUL and
		// "xy", with len 5, becomes "AB" plus three NULs.
		ret.setLength(len);
		return ret;
	}

	/**
	  *  Nettoie un String 
	  * @param  text le String a nettoyer
	  * @param  len  taille d'initialisation du StringBuffer
	  * @return le StringBuffer de taille fixe	  
	  */
	protected StringBuffer cleanEndString(String text, int len)
	{
		String temp;
		StringBuffer ret;
		int indexOf0=text.indexOf((char)0);
		// Without a NUL the whole text is kept, padded or cut to len.
		if (indexOf0!=-1) {
			temp=text.substring(0,indexOf0);
			ret=new StringBuffer(temp);
			ret.setLength(len);
		} else {
			ret = new StringBuffer(text);
			ret.setLength(len);
		}
		return ret;
	}	
}
