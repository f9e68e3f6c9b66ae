package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// classe de gestion des actions vers le serveur
class JV_ActionServeur {

		//action vers le serveur
		protected static int actionServeur(DataOutputStream dout, DataInputStream din) throws IOException {
			// Blocks for four bytes read as a big-endian int; EOFException if the stream closes
			// first.
			int retour;
			// on vide le flux pour pas bloquer sur le readInt
			dout.flush();
			// attente du retour
			retour = din.readInt();
			return retour;
		}
		


	}
