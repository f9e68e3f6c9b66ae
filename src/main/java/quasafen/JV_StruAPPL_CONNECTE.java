package quasafen;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Les droits de l'utilisateur connecté sur l'application
 */


public class JV_StruAPPL_CONNECTE extends JV_Global_Struct
{
	// Les tailles de structures en octets.
	public  static final int POS_LG_C_SERVICE = 112;

	/**
	 * Byte width of the record on the wire, which is the sum of the widths read in readStream. The
	 * first ten shorts take 20, dwNumSession 4, Filleur 2, the next two shorts 4 and wNivConf 40.
	 * The strings take 48, 120, 120 and 12, the two bytes 2, szCloison 80, then 112, 24 and 24.
	 * The twelve shorts take 24, dwDroitAdmin 4 and szTypeDocIndx 4, giving 644.
	 */
	private static final int SIZEOF_APPL_CONNECTE = 644;

	// Certains champs de cette structure n'ont pas de getters ; ils servent
	// seulement à maintenir l'alignement pour les suivants.
	private short bConnecteAppl;
	private short bToutCloison;
	private short bAdministrer;
	private short bNumeriser;
	private short bIndexer;
	private short bConsulter;
	private short wModifier;
	private short bCommentaire;
	private short bThesaurus;
	private short bFiller1;
	private int dwNumSession;
    private StringBuffer Filleur;
	private short wAdrFicAppl;
	private short wFiller;
	private short[] wNivConf;                   // [20]
	private StringBuffer szNomUtil;
	private StringBuffer szUnite;
	private StringBuffer szOrganisation;
	private StringBuffer szApplication;
	private byte cApplId;
	private byte cFiller;
	private StringBuffer[] szCloison;           // [20][4]
	private StringBuffer szService;
	private StringBuffer szFonction;
	private StringBuffer szDroits;
	private short bDossier;
	private short bFondPage;
	private short bPostTrt;
	private short bNotesExternes;
	private short bTableMatieres;
	private short bTableIllust;
	private short bAnnotations;
	private short bLiensHyp;
	private short bMarquePage;
	private short bProfilLR;
	private short bSuppDoc;
	private short bMajRafale;
	private int dwDroitAdmin;
	private StringBuffer[] szTypeDocIndx;       // [1][4]
	
	/**
	* Lecture de la structure selon la définition suivante :<br/>
	* - bConnecteAppl  :  short,<br/>
	* - bToutCloison  :  short,<br/>
	* - bAdministrer  :  short,<br/>
	* - bNumeriser  :  short,<br/>
	* - bIndexer  :  short,<br/>
	* - bConsulter  :  short,<br/>
	* - wModifier  :  short,<br/>
	* - bCommentaire  :  short,<br/>
	* - bThesaurus  :  short,<br/>
	* - bFiller1  :  short,<br/>
	* - dwNumSession  :  int (- nombre signe -),<br/>
	* - Filleur  :  chaine de char sur 2 bytes,<br/>
	* - wAdrFicAppl  :  short,<br/>
	* - wFiller  :  short,<br/>
	* - wNivConf  :  tableau short de 20 elements,<br/>
	* - szNomUtil  :  chaine de char sur 48 bytes,<br/>
	* - szUnite  :  chaine de char sur 120 bytes,<br/>
	* - szOrganisation  :  chaine de char sur 120 bytes,<br/>
	* - szApplication  :  chaine de char sur 12 bytes,<br/>
	* - cApplId  :  byte,<br/>
	* - cFiller  :  byte,<br/>
	* - szCloison  :  tableau chaine de char sur 4 bytes de 20 elements,<br/>
	* - szService  :  chaine de char sur 112 bytes,<br/>
	* - szFonction  :  chaine de char sur 24 bytes,<br/>
	* - szDroits  :  chaine de char sur 24 bytes,<br/>
	* - bDossier  :  short,<br/>
	* - bFondPage  :  short,<br/>
	* - bPostTrt  :  short,<br/>
	* - bNotesExternes  :  short,<br/>
	* - bTableMatieres  :  short,<br/>
	* - bTableIllust  :  short,<br/>
	* - bAnnotations  :  short,<br/>
	* - bLiensHyp  :  short,<br/>
	* - bMarquePage  :  short,<br/>
	* - bProfilLR  :  short,<br/>
	* - bSuppDoc  :  short,<br/>
	* - bMajRafale  :  short,<br/>
	* - dwDroitAdmin  :  int (- nombre signe -),<br/>
	* - szTypeDocIndx  :  tableau chaine de char sur 4 bytes de 1 elements,<br/>
	*
	* @param in le flux de donn&eacute;es
	*/
	protected void readStream(DataInputStream in) throws IOException {
		// The whole record is read from the socket at once, so the socket always advances by
		// exactly 644 bytes. A short stream fails here before any field is set.
		byte[] b = new byte[SIZEOF_APPL_CONNECTE];
		// Scratch buffer reused for every string field. Only the leading bytes of each read are
		// used, the widest field being 120.
		byte[] tabBytes = new byte[SIZEOF_APPL_CONNECTE];
		String tmp;

		in.readFully(b);
		ByteArrayInputStream bin = new ByteArrayInputStream(b);
		DataInputStream din = new DataInputStream(bin);

		// Fields must be read in exactly this order and width. Adding or resizing one means
		// changing SIZEOF_APPL_CONNECTE to match, or parsing runs past the end of the in-memory
		// copy.
		bConnecteAppl = din.readShort();
		bToutCloison = din.readShort();
		bAdministrer = din.readShort();
		bNumeriser = din.readShort();
		bIndexer = din.readShort();
		bConsulter = din.readShort();
		wModifier = din.readShort();
		bCommentaire = din.readShort();
		bThesaurus = din.readShort();
		bFiller1 = din.readShort();
		dwNumSession = din.readInt();
		din.readFully(tabBytes, 0, 2);
        // Strings are decoded with the platform default charset before cleanEndString.
        tmp = new String(tabBytes, 0, 2);
		Filleur = cleanEndString(tmp, 2);
		wAdrFicAppl = din.readShort();
		wFiller = din.readShort();
        wNivConf = new short[20];
		for (int i = 0; i < 20; i++)
			wNivConf[i] = din.readShort();
		//Lecture szNomUtil
		din.readFully(tabBytes, 0, 48);
		tmp = new String(tabBytes, 0, 48);
		szNomUtil = cleanEndString(tmp, 48);
		//Lecture szUnite
		din.readFully(tabBytes, 0, 120);
		tmp = new String(tabBytes, 0, 120);
		szUnite = cleanEndString(tmp, 120);
		//Lecture szOrganisation
		din.readFully(tabBytes, 0, 120);
		tmp = new String(tabBytes, 0, 120);
		szOrganisation = cleanEndString(tmp, 120);
		//Lecture szApplication
		din.readFully(tabBytes, 0, 12);
		tmp = new String(tabBytes, 0, 12);
		szApplication = cleanEndString(tmp, 12);
		cApplId = din.readByte();
		cFiller = din.readByte();
		szCloison = new StringBuffer[20];
		for (int i = 0; i < 20; i++) {
			din.readFully(tabBytes, 0, 4);
            tmp = new String(tabBytes, 0, 4);
			szCloison[i] = cleanEndString(tmp, 4);
		}
		//Lecture szService
		din.readFully(tabBytes, 0, POS_LG_C_SERVICE);
		tmp = new String(tabBytes, 0, POS_LG_C_SERVICE);
		szService = cleanEndString(tmp, POS_LG_C_SERVICE);
		//Lecture szFonction
		din.readFully(tabBytes, 0, 24);
		tmp = new String(tabBytes, 0, 24);
		szFonction = cleanEndString(tmp, 24);
		//Lecture szDroits
		din.readFully(tabBytes, 0, 24);
		tmp = new String(tabBytes, 0, 24);
		szDroits = cleanEndString(tmp, 24);
		bDossier = din.readShort();
		bFondPage = din.readShort();
		bPostTrt = din.readShort();
		bNotesExternes = din.readShort();
		bTableMatieres = din.readShort();
		bTableIllust = din.readShort();
		bAnnotations = din.readShort();
		bLiensHyp = din.readShort();
		bMarquePage = din.readShort();
		bProfilLR = din.readShort();
		bSuppDoc = din.readShort();
		bMajRafale = din.readShort();
		dwDroitAdmin = din.readInt();
		szTypeDocIndx = new StringBuffer[1];
		for (int i = 0; i < 1; i++) {
			din.readFully(tabBytes, 0, 4);
            tmp = new String(tabBytes, 0, 4);
			szTypeDocIndx[i] = cleanEndString(tmp, 4);
		}
	}
 
	/**
	* non impl&eacute;ment&eacute;
	* @param out le flux de donn&eacute;es
	*/
	protected void writeStream(DataOutputStream out) throws IOException {
	}

	/**
	* Accesseur - Connect&eacute;e appli
	* @return true si une application est connect&eacute;e, false sinon
	*/
	public boolean isConnecteAppl() {
		// Each b-prefixed flag counts as set for any non-zero value, not just 1.
		return bConnecteAppl != 0;
	 }


	/**
	* Acc&eacute;der au droit sur toutes les cloisons
	* @return true si on a le droit, false sinon
	*/
	public boolean isToutCloison() {
		return bToutCloison != 0;
	 }

	/**
	* Acc&eacute;der au droit d'administrer
	* @return true si on a le droit, false sinon
	*/
	public boolean isDroitAdministrer() {
		return bAdministrer != 0;
	}
	/**
	* Acc&eacute;der au droit de num&eacute;riser
	* @return true si on a le droit, false sinon
	*/
	public boolean isDroitNumeriser() {
		return bNumeriser != 0;
	 }
	/**
	* Acc&eacute;der au droit d'indexer
	* @return true si on a le droit, false sinon
	*/
	public boolean isDroitIndexer() {
		return bIndexer != 0;
	 }
	/**
	* Acc&eacute;der au droit de consulter
	* @return true si on a le droit, false sinon
	*/
	public boolean isDroitConsulter() {
		return bConsulter != 0;
	}

	/**
	* Acc&eacute;der au droit de modifier
	* @return la valeur du droit de modifier
	*/
	public short getDroitModifier() {
		return wModifier;
	}

	/**
	* Acc&eacute;der au num&eacute;ro de session
	* @return le num&eacute;ro de session
	*/
	public int getNumSession() {
		return dwNumSession;
	}

	/**
	* Acc&eacute;der aux niveaux de confidentialit&eacute;
	* @return un tableau de short correspondant aux niveaux de confidentialit&eacute;
	*/
	public short[] getNivConf() {
		// Returns the stored array itself, so changes made by the caller show up in this object.
		return wNivConf;
	}

	/**
	* Acc&eacute;der au nom de l'utilisateur
	* @return le nom de l'utilisateur
	*/
	public String getNomUtil() {
		// Text getters return the stored text with surrounding whitespace removed. Before
		// readStream has run, the fields are null and these getters throw a NullPointerException.
		return szNomUtil.toString().trim();
	}

	/**
	* Acc&eacute;der au nom de l'application
	* @return le nom d'application
	*/
	public String getApplication() {
		return szApplication.toString().trim();
    }

	/**
	* Acc&eacute;der a l'id de l'application
	* @return un octet
	*/
	public byte getApplId() {
		return cApplId;
	}
		
	/**
	* Acc&eacute;der aux cloisons
	* @return un tableau de chaines
	*/
	public StringBuffer[] getCloison() {
		// Returns the stored array, not a copy; its entries are StringBuffers and can be changed
		// in place.
		return szCloison;
	}

/**
	* Acc&eacute;der a l'unit&eacute;
	* @return une unit&eacute;
	*/	
public String getUnite() {
	return szUnite.toString().trim();
}

/**
	* Acc&eacute;der &agrave; l'organisation
	* @return un &eacute;l&eacute;ment d'organisation 
	*/	
public String getOrganisation() {
	return szOrganisation.toString().trim();
}

/**
	* Acc&eacute;der au service
	* @return un service
	*/	
public String getService() {
	return szService.toString().trim();
}

/**
	* Acc&eacute;der a la fonction
	* @return une fonction 
	*/	
public String getFonction() {
	return szFonction.toString().trim();
}

/**
	* Acc&eacute;der au droits
	* @return un droit
	*/	
public String getDroits() {
	return szDroits.toString().trim();
}

/**
	* Acc&eacute;der au droit de faire des dossiers
	* @return true si on a le droit, false sinon
	*/	
public boolean isDroitDossier() {
	return bDossier != 0;
}

/**
	* Acc&eacute;der au droit d'acc&eacute;der au profil LR
	* @return true si on a le droit, false sinon
	*/	
public boolean isDroitProfilLR() {
	return bProfilLR != 0;
}

/**
	* Acc&eacute;der au droit de supprimer des documents
	* @return true si on a le droit, false sinon
	*/	
public boolean isDroitSuppDoc() {
	return bSuppDoc != 0;
}

/**
	* Acc&eacute;der au droit de mise &agrave; jour de type Rafale
	* @return true si on a le droit, false sinon
	*/	
public boolean isDroitMajRafale() {
	return bMajRafale != 0;
}

/**
	* Acc&eacute;der au droit d'administration
	* @return le droit d'administration
	*/	
public int getDroitAdmin() {
	return dwDroitAdmin;
}

/**
	* Acc&eacute;der au type de document indexable
	* @return un type de document indexable
	*/	
public StringBuffer[] getTypeDocIndexable() {
	// Always a one-element array once readStream has run.
	return szTypeDocIndx;
}
}
