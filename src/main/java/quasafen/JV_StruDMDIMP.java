/*
 * Holds a print request (document, page and sub-document ranges, copies, printer, macro and option
 * flags), read and written in the same field order. With the constructor's widths, the record
 * takes 992 bytes.
 */
package quasafen;

public class JV_StruDMDIMP  extends JV_Global_Struct
{
	public static final int  EN_COURS   = 1;
	public static final int  NORMALE    = 1;

	public int       dwNumDemande;                   // numero de la demande
	public int       dwEtat;
	public StringBuffer  szUtilisateur;              // [VUI::img::SZ_LOGIN];
	public StringBuffer szDateHeureDebut;          // [16]
	public StringBuffer szDateHeureFin;            // [16]
	public int       dwNumDoc;                       // numero du document
	public short         wNbCopies;                     // nombre de copies de chaque page
	public short         wPremierePage;                 // premiere page a imprimer (1..n)
	public short         wDernierePage;                 // derniere page a imprimer (1..n)
	public short         wPremiereSPage;		// première page du sous document à imprimer (1..n)
	public short         wDerniereSPage;		// dernière page du sous document à imprimer (1..n)
	public short          bTrie;
	public int        dwTypeImpression;		// type d'impression
	public StringBuffer szImprimante;				// [VUI::img::SZ_IMPRIMANTE];
	public StringBuffer szMacro;					// [VUI::p1::SZ_MACRO]
	public short         bTousSsFichiers;				// demande à imprimer a partir de la s/pile
	public short         bTousFichiers;				// demande a imprimer a partir de la pile
	public short         bFicheIndex;					// demande a imprimer a partir de la fiche index
	public short         bDate;							// on demande l'impression de la date
	public StringBuffer szCodeRub;				// [VUI::img::SZ_CODE_RUB]
	public StringBuffer szFiller;					// [776]

	/**
	 * Only the text buffers are prepared here, filled with NUL to 48, 16, 16, 64, 32, 4 and 776
	 * chars. The given printer and macro names are padded or cut to 64 and 32, and every numeric
	 * field keeps its default 0.
	 */
	public JV_StruDMDIMP(String imprimante,String macro)
	{
		this.szUtilisateur = new StringBuffer();
		this.szUtilisateur.setLength(48);
		this.szDateHeureDebut = new StringBuffer();
		this.szDateHeureDebut.setLength(16);
		this.szDateHeureFin = new StringBuffer();
		this.szDateHeureFin.setLength(16);
		this.szImprimante = new StringBuffer(imprimante);
		this.szImprimante.setLength(64);
		this.szMacro = new StringBuffer(macro); 
		this.szMacro.setLength(32); 
		this.szCodeRub = new StringBuffer(); 
		this.szCodeRub.setLength(4);    
		this.szFiller = new StringBuffer(); 
		this.szFiller.setLength(776); 
	}
  
	public void readStream(java.io.DataInputStream sin) throws java.io.IOException
	{ 
		byte[] b = new byte[776];  
		// Ints are 4-byte and shorts 2-byte big-endian values, in the same sequence writeStream
		// emits them.
		this.dwNumDemande = sin.readInt();
		this.dwEtat = sin.readInt();
		// Each text read takes the buffer's current length, so it depends on the widths the
		// constructor set. The 776-byte array fits every field, because the filler is the widest.
		sin.readFully(b, 0, this.szUtilisateur.length());
		String szBuffer = new String(b, 0, this.szUtilisateur.length());
		// The length argument is evaluated before szUtilisateur is reassigned, so it is the width
		// the read used.
		this.szUtilisateur = cleanEndString(szBuffer, this.szUtilisateur.length());
		sin.readFully(b, 0, this.szDateHeureDebut.length());
		szBuffer = new String(b, 0, this.szDateHeureDebut.length());
		this.szDateHeureDebut = cleanEndString(szBuffer, this.szDateHeureDebut.length());
		sin.readFully(b, 0, this.szDateHeureFin.length());
		szBuffer = new String(b, 0, this.szDateHeureFin.length());
		this.szDateHeureFin = cleanEndString(szBuffer,  this.szDateHeureFin.length());
		// The text fields above decode with the platform default charset.
		this.dwNumDoc = sin.readInt();
		this.wNbCopies = sin.readShort();
		this.wPremierePage = sin.readShort();
		this.wDernierePage = sin.readShort();
		this.wPremiereSPage = sin.readShort(); 
		this.wDerniereSPage = sin.readShort();
		this.bTrie = sin.readShort();
		this.dwTypeImpression = sin.readInt();
		sin.readFully(b, 0, this.szImprimante.length());
		szBuffer = new String(b, 0, this.szImprimante.length());
		this.szImprimante = cleanEndString(szBuffer, this.szImprimante.length());
		sin.readFully(b, 0, this.szMacro.length());
		szBuffer = new String(b, 0, this.szMacro.length());
		this.szMacro = cleanEndString(szBuffer, this.szMacro.length());
		this.bTousSsFichiers = sin.readShort();
		this.bTousFichiers = sin.readShort();
		this.bFicheIndex = sin.readShort();
		this.bDate =sin.readShort(); 
		sin.readFully(b, 0, this.szCodeRub.length());
		szBuffer = new String(b, 0, this.szCodeRub.length());
		this.szCodeRub = cleanEndString(szBuffer, this.szCodeRub.length()); 
		sin.readFully(b, 0, this.szFiller.length());
		szBuffer = new String(b, 0, this.szFiller.length());
		this.szFiller = cleanEndString(szBuffer, this.szFiller.length());
	}
  
	public void writeStream(java.io.DataOutputStream dout) throws java.io.IOException
	{ 
		// The text buffers are not resized here, so the output matches the 992-byte layout only
		// while each buffer keeps its constructor width. writeBytes keeps only the low byte of
		// each char.
		dout.writeInt(this.dwNumDemande);
		dout.writeInt(this.dwEtat);
		dout.writeBytes(this.szUtilisateur.toString()); 
		dout.writeBytes(this.szDateHeureDebut.toString());
		dout.writeBytes(this.szDateHeureFin.toString());
		dout.writeInt(this.dwNumDoc);
		dout.writeShort(this.wNbCopies);
		dout.writeShort(this.wPremierePage);
		dout.writeShort(this.wDernierePage);
		dout.writeShort(this.wPremiereSPage);
		dout.writeShort(this.wDerniereSPage);
		dout.writeShort(this.bTrie);
		dout.writeInt(this.dwTypeImpression);
  
		dout.writeBytes(this.szImprimante.toString());
		dout.writeBytes(this.szMacro.toString());
		dout.writeShort(this.bTousSsFichiers);
		dout.writeShort(this.bTousFichiers);
		dout.writeShort(this.bFicheIndex);
		dout.writeShort(this.bDate);
		dout.writeBytes(this.szCodeRub.toString()); 
		dout.writeBytes(this.szFiller.toString()); 
	}
  
}
