/*
 * Decodes user-profile records from a big-endian binary stream, as read by DataInputStream.
 * rempliStruProfil drives the read: it first lets readStream fill each profile's fixed 408-byte
 * block, in stream order. It then reads one skipped count and, for each profile in the same order,
 * two counted lists of document-type strings. The getters then expose the decoded values: text
 * fields come back trimmed, and each flag short counts as true when non-zero.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class JV_StruPROFIL extends JV_Global_Struct {
	/**
	 * Byte width of the profile name field, which is the first field of each record.
	 */
	public static final int POS_LG_C_PROFIL = 48;
	public static final int DROIT_ADMIN_PASDEDROIT = 0;
	public static final int DROIT_ADMIN_UTILISATEUR = 1;
	public static final int DROIT_ADMIN_LSTHIER = 2;
	public static final int DROIT_ADMIN_DF = 4;

	private StringBuffer szProfil;
	private short wNivConf[];
	private short bToutCloison;
	private short bConnexionNT;
	private StringBuffer szCloison[];
	private short bAdministrer;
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
	private short bNumeriser;
	private short bIndexer;
	private short bConsulter;
	private short wModifier;
	private short bThesaurus;
	private short bCommentaire;
	private short wNbPageEdite;
	private short bSuppDoc;
	private short bMajRafale;
	private StringBuffer szFonction;
	private StringBuffer szDroits;
	private StringBuffer szProfilHier;
	private StringBuffer szProfilFIP;
	private StringBuffer szService;
	private StringBuffer szFiller1;
	private short bImpression;
	/**
	 * Width of the admin-rights value; the DROIT_ADMIN_* constants above are values of the same
	 * int type that getDroitAdministrer returns.
	 */
	private int dwDroitAdmin;

	/**
	 * These two arrays are filled only by rempliStruProfil after all fixed blocks are read, so
	 * they stay null on a profile decoded by readStream alone.
	 */
	protected String szTypeDocIndex[];
	protected String szTypeDocRecherche[];

	/**
	 * The stream must hold iNombreDeStruct fixed blocks, one int, then per profile an int count
	 * and that many strings, twice; reading out of this order misaligns every later field. Any
	 * exception, including an IOException or a NegativeArraySizeException from a negative count,
	 * is rethrown as a JV_Exception carrying its message and cause.
	 */
	protected static Vector rempliStruProfil(int iNombreDeStruct, DataInputStream in)
		throws JV_Exception {

		Vector profils = new Vector();

		try {
			int i, j;
			// With a count of zero no blocks are read, but the trailing int is still consumed and
			// an empty Vector is returned.
			for (i = 0; i < iNombreDeStruct; i++) {
				JV_StruPROFIL stPROFIL = new JV_StruPROFIL();
				stPROFIL.readStream( in );
				profils.addElement( stPROFIL );
			}
			// profile count, re-sent by the server and not used
			in.readInt();
			int wNbTypeDocIndex, wNbTypeDocRecherche;
			// The index i here matches the order in which profiles were added above, so list i
			// belongs to the i-th block.
			for (i = 0; i < iNombreDeStruct; i++) {
				wNbTypeDocIndex = in.readInt();
				(( JV_StruPROFIL )profils.elementAt(i)).szTypeDocIndex = new String[wNbTypeDocIndex];
				for (j = 0; j < wNbTypeDocIndex; j++) {
					(( JV_StruPROFIL )profils.elementAt(i)).szTypeDocIndex[j] = 
                        JV_SokNetString.getSokNetString(in);
				}

				wNbTypeDocRecherche = in.readInt();
				(( JV_StruPROFIL )profils.elementAt(i)).szTypeDocRecherche = new String[wNbTypeDocRecherche];
				for (j = 0; j < wNbTypeDocRecherche; j++) {
					(( JV_StruPROFIL )profils.elementAt(i)).szTypeDocRecherche[j] = 
                        JV_SokNetString.getSokNetString(in);
				}

			}

			return profils;
		}
		catch (Exception e) {
			throw new JV_Exception(e.getMessage(), e);
		}
	}

    /**
     * Reads exactly 408 bytes: 48 for the name, 20 shorts (40), 2 shorts (4), 20 four-byte cloison
     * codes (80), 20 flag shorts (40), then text fields of 24, 24, 13, 13, 112 and 4 bytes, one
     * short and one int.
     */
    public void readStream( DataInputStream in ) throws IOException {  
        // A single 200-byte scratch buffer is reused for every text field; it only has to hold the
        // widest, the 112-byte service field.
        byte[] tabBytes = new byte[200];
        
        String tmp;
        in.readFully(tabBytes, 0, POS_LG_C_PROFIL );
        // Without a charset argument the bytes are decoded with the platform default charset.
        tmp = new String( tabBytes, 0, POS_LG_C_PROFIL );
        szProfil = cleanEndString( tmp, POS_LG_C_PROFIL );

        wNivConf = new short[20];
        int i;
        for (i = 0; i < 20; i++) {
            wNivConf[i] = in.readShort();
        }

        bToutCloison = in.readShort();
        bConnexionNT = in.readShort();
        // Each of the 20 entries is a fixed 4-byte slot taken in sequence, for 80 bytes in all.
        szCloison = new StringBuffer[20];
        for (i = 0; i < 20; i++) {
            in.readFully(tabBytes, 0, 4 );
            tmp = new String( tabBytes, 0, 4 );
            szCloison[i] = cleanEndString(tmp, 4);
            
        }
        bAdministrer = in.readShort();
        bDossier = in.readShort();
        bFondPage = in.readShort();
        bPostTrt = in.readShort();
        bNotesExternes = in.readShort();
        bTableMatieres = in.readShort();
        bTableIllust = in.readShort();
        bAnnotations = in.readShort();
        bLiensHyp = in.readShort();
        bMarquePage = in.readShort();
        bProfilLR = in.readShort();
        bNumeriser = in.readShort();
        bIndexer = in.readShort();
        bConsulter = in.readShort();
        wModifier = in.readShort();
        bThesaurus = in.readShort();
        bCommentaire = in.readShort();
        wNbPageEdite = in.readShort();
        bSuppDoc = in.readShort();
        bMajRafale = in.readShort();
        in.readFully(tabBytes, 0, 24 );
        tmp = new String( tabBytes, 0, 24 );
        szFonction = cleanEndString(tmp, 24);
        in.readFully(tabBytes, 0, 24 );
        tmp = new String( tabBytes, 0, 24 );
        szDroits = cleanEndString(tmp, 24);
        in.readFully(tabBytes, 0, 13 );
        tmp = new String( tabBytes, 0, 13 );
        szProfilHier = cleanEndString(tmp, 13);
        in.readFully(tabBytes, 0, 13 );
        tmp = new String( tabBytes, 0, 13 );
        szProfilFIP = cleanEndString(tmp, 13);
        in.readFully(tabBytes, 0, 112 );
        tmp = new String( tabBytes, 0, 112 );
        szService = cleanEndString(tmp, 112);
        in.readFully(tabBytes, 0, 4 );
        tmp = new String( tabBytes, 0, 4 );
        szFiller1 = cleanEndString(tmp, 4);
        bImpression = in.readShort();
        dwDroitAdmin = in.readInt();
    }

    public void writeStream( DataOutputStream out ) throws IOException {
    }

    public String getProfil() {
        // Fails with a NullPointerException if readStream has not run, because the field is only
        // assigned there.
        return this.szProfil.toString().trim();
    }
    
    public String getService() {
        return this.szService.toString().trim();
    }
    
    public short[] getNivConf() {
        // Returns the internal array itself, so changes made by callers show in this profile.
        return this.wNivConf;
    }

    public StringBuffer[] getCloison() {
        return this.szCloison;
    }

    public boolean isToutCloison() {
        return (bToutCloison != 0);
    }

    public boolean isDroitAdministrer() {
        return (bAdministrer != 0);
    }
    
    public boolean isDroitDossier() {
        return (bDossier != 0);
    }

    public boolean isDroitProfilLR() {
        return (bProfilLR != 0);
    }

    public boolean isDroitNumeriser() {
        return (bNumeriser != 0);
    }

    public boolean isDroitIndexer() {
        return (bIndexer != 0);
    }

    public boolean isDroitConsulter() {
        return (bConsulter != 0);
    }

    /**
     * Returned raw rather than as a boolean, so callers see the full short value.
     */
    public short getDroitModifier() {
        return this.wModifier;
    }

    public boolean isDroitSuppDoc() {
        return (bSuppDoc != 0);
    }

    public boolean isDroitMajRafale() {
        return (bMajRafale != 0);
    }

    public String[] getTypeDocIndexable() {
       return this.szTypeDocIndex;
    }

    public String[] getTypeDocRecherche() {
        return this.szTypeDocRecherche;
    }

    public String getFonction() {
        return this.szFonction.toString().trim();
    }

    public String getDroits() {
        return this.szDroits.toString().trim();
    }

    public String getProfilHier() {
        return this.szProfilHier.toString().trim();
    }

    public String getProfilFIP() {
        return this.szProfilFIP.toString().trim();
    }

    public boolean isDroitImpression() {
        return (bImpression != 0);
    }

    public int getDroitAdministrer() { 
		return this.dwDroitAdmin; 
	}

}
