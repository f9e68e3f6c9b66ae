/*
 * Decodes a variable-length binary record of fixed-width text, big-endian shorts, two ints and one
 * single byte. Two nested structures, JV_StruKEYH and JV_StruARCHIVE, are read inline from the
 * same stream. readStream is the only place fields are set, since there is no constructor, and the
 * getters then trim text and turn nonzero flag shorts into booleans, while printDebug dumps part
 * of the state. The record length depends on the two nested readers: 64 bytes precede the first,
 * 110 lie between them and 164 follow the second.
 */
package quasafen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class JV_StruINFOTYPE extends JV_Global_Struct {
	private static final int LG_LIBELLE=48;
	public static final int LG_CODE_TYPE=4;
	
	private static final int TYPE_CONF_DEF_AUCUNE=0;
	private static final int TYPE_CONF_DEF_UTIL=1;
	private static final int TYPE_CONF_DEF_SERVEUR=2;

	/**
	 * Every StringBuffer field stays null until readStream assigns it, so a text getter called
	 * first throws NullPointerException on toString().
	 */
	private StringBuffer szTypeDoc;
	private StringBuffer szNomTypeDoc;
	private short bInvisible;
	
	private short wHierarchie;
	
	private short bThesaurus;
	 
	
	private short bIndexAuto;
	
	private short wArchiver;
	
	private short wHierNbZone;
	
	
	/**
	 * Replaced by a new object on each readStream, so a reference obtained earlier from getKeyHier
	 * keeps the previous record's data.
	 */
	private JV_StruKEYH stKeyHier;
	
	private short bSpool;
	
	private short wRubCloison;
	
	private short wRubIndConf;
	
	private short bFicheParam;

	private StringBuffer szFondPage;
	
	private byte cSeparateurCle;
	
	private short bXML;
	
	private short wRubNivConf;
	
	private short bLierArr;
	
	private StringBuffer szCodeRubLien;
	
	private short wNbJourSurDM;
	
	private short wLigFdPg;
	
	private short wColFdPg;
	
	private short bTypeDos;
	
	private StringBuffer szRubTitreDos;
	
	private short bInsererAutoDos;
	
	private short nMaxPages;
	
	private StringBuffer szTypeDosRangement;
	
	private StringBuffer szRubSelectDos;

	private StringBuffer szNomQuestion;

	private short bExcalibur;

	private JV_StruARCHIVE stArchive;
	
	private short wTypeRubConsultIndex;
	
	private short wTypeRubConsultFichiers;
	
	private short wTypeRubModifIndex;
	
	private short wTypeRubModifFichiers;
	
	private short wTypeRubAjoutFils;
	
	private short wTypeRubSupprIndex;
	
	private short wTypeRubSupprFichiers;
	
	private short wTypeRubSupprFils;
	
	private StringBuffer szCodeRubConsultIndex;
	
	private StringBuffer szCodeRubConsultFichiers;
	
	private StringBuffer szCodeRubModifIndex;
	
	private StringBuffer szCodeRubModifFichiers;
	
	private StringBuffer szCodeRubAjoutFils;
	
	private StringBuffer szCodeRubSupprIndex;
	
	private StringBuffer szCodeRubSupprFichiers;
	
	private StringBuffer szCodeRubSupprFils;
	
	private StringBuffer szQuestionRestriction;

	private int dwTypeConfDef;
	
	private short wIndConfDef;
	
	private short wNivConfDef;
	
	private StringBuffer szCloisonDef;
	
	private int dwMetaDonnees;
	
	private StringBuffer szFiller4;

	/**
	 * Fields are consumed strictly in record order. The 100-byte scratch array covers the widest
	 * text field, 52 bytes, and each text read starts at index 0 of it.
	 */
	public void readStream(DataInputStream in) throws IOException {
		byte[] tabBytes=new byte[100];
		String text;

		in.readFully(tabBytes,0,LG_CODE_TYPE);
		text=new String(tabBytes,0,LG_CODE_TYPE);
		szTypeDoc=cleanEndString(text,LG_CODE_TYPE);

		in.readFully(tabBytes,0,LG_LIBELLE);
		text=new String(tabBytes,0,LG_LIBELLE);
		szNomTypeDoc=cleanEndString(text,LG_LIBELLE);

		bInvisible=in.readShort();
		wHierarchie=in.readShort();
		bThesaurus=in.readShort();
		bIndexAuto=in.readShort();
		wArchiver=in.readShort();
		wHierNbZone=in.readShort();

		// The nested reader takes its own bytes from this same stream, so where bSpool starts
		// depends on how much JV_StruKEYH consumes. The call must stay exactly between wHierNbZone
		// and bSpool.
		stKeyHier=new JV_StruKEYH();
		stKeyHier.readStream(in);

		bSpool=in.readShort();
		wRubCloison=in.readShort();
		wRubIndConf=in.readShort();
		bFicheParam=in.readShort();

		// After the nested key come four shorts (8 bytes), then this 9-byte text, then
		// cSeparateurCle as one byte, making 18 bytes before bXML.
		in.readFully(tabBytes,0,9);
		text=new String(tabBytes,0,9);
		szFondPage=cleanEndString(text,9);

		// readByte is signed, so a separator byte above 127 reaches getSeparateurCle as a negative
		// value.
		cSeparateurCle=in.readByte();
		bXML=in.readShort();
		wRubNivConf=in.readShort();
		bLierArr=in.readShort();

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCodeRubLien=cleanEndString(text,4);

		wNbJourSurDM=in.readShort();
		wLigFdPg=in.readShort();
		wColFdPg=in.readShort();
		bTypeDos=in.readShort();

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szRubTitreDos=cleanEndString(text,4);

		bInsererAutoDos=in.readShort();
		nMaxPages=in.readShort();

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szTypeDosRangement=cleanEndString(text,4);

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szRubSelectDos=cleanEndString(text,4);

		// 4 bytes skipped, not stored
		in.readFully(tabBytes,0,4);

		// These 52 bytes, together with the skipped 4 and the short that follows, close the
		// 110-byte span that lies between the two nested structures.
		in.readFully(tabBytes,0,52);
		text=new String(tabBytes,0,52);
		szNomQuestion=cleanEndString(text,52);

		bExcalibur=in.readShort();

		// Like stKeyHier, a fresh JV_StruARCHIVE reads its own bytes here. Every later field
		// shifts with its size, and getStruArchive returns a different object after each
		// readStream.
		stArchive=new JV_StruARCHIVE();
		stArchive.readStream(in);

		// Eight shorts, then eight 4-byte codes read in the matching order, 16 plus 32 bytes of
		// the 164 that follow the archive structure.
		wTypeRubConsultIndex=in.readShort();
		wTypeRubConsultFichiers=in.readShort();
		wTypeRubModifIndex=in.readShort();
		wTypeRubModifFichiers=in.readShort();
		wTypeRubAjoutFils=in.readShort();
		wTypeRubSupprIndex=in.readShort();
		wTypeRubSupprFichiers=in.readShort();
		wTypeRubSupprFils=in.readShort();

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCodeRubConsultIndex=cleanEndString(text,4);

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCodeRubConsultFichiers=cleanEndString(text,4);

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCodeRubModifIndex=cleanEndString(text,4);

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCodeRubModifFichiers=cleanEndString(text,4);

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCodeRubAjoutFils=cleanEndString(text,4);

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCodeRubSupprIndex=cleanEndString(text,4);

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCodeRubSupprFichiers=cleanEndString(text,4);

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCodeRubSupprFils=cleanEndString(text,4);

		in.readFully(tabBytes,0,52);
		text=new String(tabBytes,0,52);
		szQuestionRestriction=cleanEndString(text,52);

		// dwTypeConfDef and dwMetaDonnees are 4-byte big-endian ints, unlike the 2-byte shorts
		// around them, and each advances the stream by 4.
		dwTypeConfDef=in.readInt();
		wIndConfDef=in.readShort();
		wNivConfDef=in.readShort();

		in.readFully(tabBytes,0,4);
		text=new String(tabBytes,0,4);
		szCloisonDef=cleanEndString(text,4);

		dwMetaDonnees=in.readInt();

		// The final 48 bytes go into szFiller4; reading them leaves the stream just past this
		// record.
		in.readFully(tabBytes,0,48);
		text=new String(tabBytes,0,48);
		szFiller4=cleanEndString(text,48);
	}
	
	public void writeStream(DataOutputStream out) throws IOException {

	}

	/**
	 * Prints the buffers as stored, without the trim() the getters apply, so whatever padding
	 * cleanEndString left appears, and unread null buffers print as "null". The nested key is
	 * printed only when wHierNbZone is positive, though readStream always reads it.
	 */
	public void printDebug(PrintStream out) throws JV_Exception {
		out.println("------------JV_StruINFOTYPE----------------");
		out.println("TypeDoc : "+szTypeDoc);
		out.println("NomTypeDoc : "+szNomTypeDoc);
		out.println("Invisible : "+bInvisible);
		out.println("Hierarchie : "+wHierarchie);
		out.println("Thesaurus : "+bThesaurus);
		out.println("IndexAuto : "+bIndexAuto);
		out.println("Archiver : "+wArchiver);
		out.println("HierNbZone : "+wHierNbZone);
		if (wHierNbZone > 0) {
			stKeyHier.printDebug(out);
		}
		out.println("Spool : "+bSpool);
		out.println("RubCloison : "+wRubCloison);
		out.println("RubIndConf : "+wRubIndConf);
		out.println("FicheParam : "+bFicheParam);
		out.println("FondPage : "+szFondPage);
		out.println("RubNivConf : "+wRubNivConf);
		out.println("LierArr : "+bLierArr);
		out.println("CodeRubLien : "+szCodeRubLien);
		out.println("bJourSurDM : "+wNbJourSurDM);
		out.println("LigFdPg : "+wLigFdPg);
		out.println("ColFdPg : "+wColFdPg);
		out.println("TypeDos : "+bTypeDos);
		out.println("RubTitreDos : "+szRubTitreDos);
		out.println("InsererAutoDos : "+bInsererAutoDos);
		out.println("MaxPages : "+nMaxPages);
		out.println("TypeDosRangement : "+szTypeDosRangement);
		out.println("RubSelectDos : "+szRubSelectDos);
		out.println("NomQuestion : "+szNomQuestion);
		out.println("Excalibur : "+bExcalibur);
		out.println("Filler4 : "+szFiller4);
		out.println("------------fin JV_StruINFOTYPE----------------");
	}
	
	public String getCode() {
		return szTypeDoc.toString().trim();
	}
	
	public String getLibelle() {
		return szNomTypeDoc.toString().trim();
	} 
	
	public short getHierarchie() {
		return wHierarchie;
	}

	
	/**
	 * Nonzero shorts, negatives included, count as true; every is* getter in this class uses the
	 * same test.
	 */
	public boolean isInvisible() {
		return (bInvisible != 0);
	}
	
	public boolean isThesaurus() {
		return (bThesaurus != 0);
	}
	
	
	
	public short getArchiver() {
		return wArchiver;
	}
	
	public short getHierNbZone() {
		return wHierNbZone;
	}
	
	public JV_StruKEYH getKeyHier() {
		return stKeyHier;
	}
	
	public boolean isSpool() {
		return (bSpool != 0);
	}

	
	public boolean isFicheParam() {
		return (bFicheParam != 0);
	}
	
	public String getFondPage() {
		return szFondPage.toString().trim()	;
	}
	
	public byte getSeparateurCle() {
		return cSeparateurCle;
	}
	
	
	public boolean isXML() {
		return (bXML != 0);
	}
	
	
	

	
	public short getNbJourSurDM() {
		return wNbJourSurDM;
	}
	
	public short getLigFdPg() {
		return wLigFdPg;
	}
	
	public short getColFdPg() {
		return wColFdPg;
	}
	

	public boolean isDossier() {
		return (bTypeDos != 0);
	}
	
	public String getRubTitreDos() {
		return szRubTitreDos.toString().trim()	;
	}
	
	public boolean isInsererAutoDos() {
		return (bInsererAutoDos != 0);
	}
	
	
	public String getTypeDosRangement() {
		return szTypeDosRangement.toString().trim();
	}
	
	public String getRubSelectDos() {
		return szRubSelectDos.toString().trim();
	}
	
	
	public boolean isExcalibur() {
		return (bExcalibur != 0);
	}
	
	public JV_StruARCHIVE getStruArchive() {
		return stArchive;
	}
	
	public short getTypeRubConsultIndex() {
		return wTypeRubConsultIndex;
	}
	
	public short getTypeRubConsultFichiers() {
		return wTypeRubConsultFichiers;
	}
	
	public short getTypeRubModifIndex() {
		return wTypeRubModifIndex;
	}
	
	public short getTypeRubModifFichiers() {
		return wTypeRubModifFichiers;
	}
	
	public short getTypeRubAjoutFils() {
		return wTypeRubAjoutFils;
	}

	public short getTypeRubSupprIndex() {
		return wTypeRubSupprIndex;
	}

	public short getTypeRubSupprFichiers() {
		return wTypeRubSupprFichiers;
	}

	public short getTypeRubSupprFils() {
		return wTypeRubSupprFils;
	}

	public String getCodeRubConsultIndex() {
		
		return szCodeRubConsultIndex.toString().trim();
	}

	public String getCodeRubConsultFichiers() {
		return szCodeRubConsultFichiers.toString().trim();
	}

	public String getCodeRubModifIndex() {
		return szCodeRubModifIndex.toString().trim();
	}

	public String getCodeRubModifFichiers() {
		return szCodeRubModifFichiers.toString().trim();
	}

	public String getCodeRubAjoutFils() {
		return szCodeRubAjoutFils.toString().trim();
	}

	public String getCodeRubSupprIndex() {
		return szCodeRubSupprIndex.toString().trim();
	}

	public String getCodeRubSupprFichiers() {
		return szCodeRubSupprFichiers.toString().trim();
	}

	public String getCodeRubSupprFils() {
		return szCodeRubSupprFils.toString().trim();
	}

	public String getQuestionRestriction() {
		return szQuestionRestriction.toString().trim();
	}

	public int getTypeConfDef() {
		return dwTypeConfDef;
	}

	public short getIndConfDef() {
		return wIndConfDef;
	}
	
	public short getNivConfDef() {
		return wNivConfDef;
	}
	
	public String getCloisonDef() {
		return szCloisonDef.toString().trim();
	}
	
	public int getMetaDonnees() {
		return dwMetaDonnees;
	}
	
}
