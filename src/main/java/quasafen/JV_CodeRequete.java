/*
 * Declares a flat set of public static final int codes and nothing else, so callers read them
 * through the class name. The values are unique within the class but are not listed in ascending
 * order, and several numbers between them are left unassigned. Each is a compile-time constant, so
 * Java copies its value into every class that uses it, and changing a number here only takes
 * effect once those classes are recompiled.
 */
package quasafen;

public class JV_CodeRequete {

	/**
	 * The first block takes values 1 to 21 and skips 7, 8 and 10 to 19; a new code placed in one
	 * of those gaps must still differ from every other value in the class.
	 */
	static final public int REQ_RECHERCHE 	= 1;
	static final public int REQ_CPYIMG 	= 2;
	static final public int REQ_NOUTIL	= 3;
	static final public int REQ_LOGIN     	= 4;
	static final public int REQ_DELOGIN	= 5;
	static final public int REQ_GET_SEP	= 6;
	static final public int REQ_DMD_IMP	= 9;
	static final public int REQ_MODIFDOC  = 20;
	static final public int REQ_FINMODIFDOC = 21;
	/**
	 * The 1001 and 1002 pair sits apart from the 1 to 21 block, so check both ranges before
	 * choosing a value.
	 */
	static final public int REQ_QUICKLOGIN = 1001;
	static final public int REQ_QUICKDELOGIN = 1002;
	/**
	 * Values 1024 to 1029 run consecutively, so the next free number after this run is 1030.
	 */
	static final public int REQ_RECHMOTCLE = 1024;
	static final public int REQ_RECHINFOREP = 1025;
	static final public int REQ_RECHKEYHIER = 1026;
	static final public int REQ_RECHLANCEBAL = 1027;
	static final public int REQ_GEST_ATTRIBUT = 1028;
	static final public int REQ_CONST_LRD_ATT = 1029;
	/**
	 * 2048 and 2049 open another thousand-range block, next to 2100 to 2102 below.
	 */
	static final public int REQ_GETRUBDOC = 2048;
	static final public int REQ_GETINDEXDOC = 2049;
	static final public int REQ_MAJMODIFIDX = 2100;
	static final public int REQ_MAJREPLACEIDX = 2101;
	static final public int REQ_MAJCREATEIDX = 2102;
	/**
	 * Although written after 2102, this group goes back to the low hundreds: 121 to 125 are all
	 * taken, and 125 is declared before 123 and 124, so scanning by position alone misses values
	 * already in use.
	 */
	static final public int REQ_GETLISTEINFO = 121;
	static final public int REQ_GETLISTEQUESTBIB = 122;
	static final public int REQ_GETLISTEQUESTBIB90 = 125;
	static final public int REQ_GETLISTERUBTYPE = 123;
	static final public int REQ_GETLISTETYPEBYRUB = 124;
	/**
	 * From 199 up, values climb line by line, but 206 is skipped between 205 and 207.
	 */
	static final public int REQ_COPY_IMAGE_SRV = 199;
	static final public int REQ_XMLTRTSPECIAL = 200;
	static final public int REQ_GET_PARAM_XML = 201;
	static final public int REQ_SQL_SELECT_MULTI = 202;
	static final public int REQ_SQL_INSDELUPD = 203;
	static final public int REQ_SQL_OPEN_TRANSACTION = 204;
	static final public int REQ_SQL_COMMIT_ROLLBACK = 205;
	static final public int REQ_IMGDMDDOC = 207;
	static final public int REQ_IMGDMDPG  = 208;
	static final public int REQ_EXPORTDOC = 209;
	static final public int REQ_DOSSIER = 210;
	static final public int REQ_ST0CREATION = 211;
	static final public int REQ_ST0DMDINFO = 212;
	static final public int REQ_ST0MODIFPAG = 213;
	static final public int REQ_RECUPNBCONNEX = 214;
	/**
	 * 220 to 251 form an unbroken run, and no value from 252 to 260 is assigned.
	 */
	static final public int REQ_MODIFPARAMINDEX = 220;
	static final public int REQ_RECUPPARAMINDEX = 221;
	static final public int REQ_PLR = 222;
	static final public int REQ_REP_LRD = 223;
	static final public int REQ_NUM_LRD = 224;
	static final public int REQ_EXB = 225;
	static final public int REQ_INFAPPL = 226;
	static final public int REQ_GEST_RUB = 227;
	static final public int REQ_GEST_TYP = 228;
	static final public int REQ_GEST_RUB_IN_TYP = 229;
	static final public int REQ_GEST_CLOSED_FIELD = 230;
	static final public int REQ_DMDARCHIVEDOC = 231;
	static final public int REQ_GEST_COMPTEUR = 232;
	static final public int REQ_MAJ_RAFALE = 233;
	static final public int REQ_LISTE_VOCAB = 234;
	static final public int REQ_GEST_DOSSIER = 235;
	static final public int REQ_ASSO_LR = 236;
	static final public int REQ_CONFIG_LR = 237;
	static final public int REQ_INFONUMDOC = 238;
	static final public int REQ_GET_QUEST_BIB = 239;
	static final public int REQ_FICHEINDEXPERSO = 240;
	static final public int REQ_VULCAINGESTDOSSIER	= 241;
	static final public int REQ_COPIEPAGEURL = 242;
	static final public int REQ_COPIEFICHIER = 243;
	static final public int REQ_ANNOTATION = 244;
	static final public int REQ_GEST_THE = 245;
	static final public int REQ_GET_FILS_THE = 246;
	static final public int REQ_GET_PERES_THE = 247;
	static final public int REQ_IMPRESSION_THE = 248;
	static final public int REQ_GET_DESC_THE = 249;
	static final public int REQ_THESAURUS = 250;
	static final public int REQ_GETCOMPTEUR = 251;
	/**
	 * 261 to 270 follow without gaps, and 271 stays free before the group marked by the comment
	 * below.
	 */
	static final public int REQ_GEST_NATURE = 261;
	static final public int REQ_GEST_PROFIL = 262;
	static final public int REQ_GEST_LSTHIER = 263;
	static final public int REQ_GET_VOCA_KEYH = 264;
	static final public int REQ_INFOPAGE = 265;
	static final public int REQ_SUPP_DOC = 266;
	static final public int REQ_UTILISATEUR = 267;
	static final public int REQ_GEST_LSTSRVIMP = 268;
	static final public int REQ_MANIP_PAGE = 269;
	static final public int REQ_ASSOCIATION = 270;
	// codes HERM ici
	static final public int REQ_HERM_GET_ACTION = 272;
	/**
	 * The HERM-prefixed names cover 272 to 275 only; from 276 the names change while the numbering
	 * continues without a break.
	 */
	static final public int REQ_HERM_TRT_ACTION = 273;
	static final public int REQ_HERM_ACT_FOURCHE = 274;
	static final public int REQ_HERM_INIT_IMP = 275;
	static final public int REQ_PUT_QUEST_BIB = 276;
	static final public int REQ_DEL_QUEST_BIB = 277;	
	static final public int REQ_GEST_CONF = 278;
	static final public int REQ_GET_ALL_INDEX_DOC = 279;
	static final public int REQ_GET_USR_CONNECT = 280;
	static final public int REQ_RECH_NUM = 281;
	static final public int REQ_GET_RESTRICTION_ACCES = 282;
	static final public int REQ_GEST_SERVICE = 283;
	static final public int REQ_STAT = 284;
	static final public int REQ_GEST_FONDPAGE = 285;
	static final public int REQ_GET_INDEX_DOC_PLUS_TAB = 286;
	static final public int REQ_DOUBLONS = 287;
	static final public int REQ_GEST_SITEDISTANT = 288;
	static final public int REQ_GET_NB_DOC_TYPE = 289;
	static final public int REQ_COMBINE_QUEST = 290;
	static final public int REQ_SUPP_LISTDOC = 291;
	static final public int REQ_NOTEEXTERNE = 292;
	static final public int REQ_LISTEBAL = 293;
	static final public int REQ_INFOPAGEBYRANG = 294;
	static final public int REQ_GET_REPONSES_TABNUMDOC = 295;
	static final public int REQ_LISTEINFOPAGE = 296;
	static final public int REQ_VDK = 297;
	static final public int REQ_MISEENOBJET = 298;
	static final public int REQ_GETMOTCLETHE = 299;
	static final public int REQ_GETTIMEOUT = 300;
	/**
	 * 301 is the only other name containing HERM, and it lies outside the 272 to 275 group.
	 */
	static final public int REQ_HERMES_HISTO_GRAPHIQUE = 301;
	static final public int REQ_GETADRDOUBLONS = 302;
	static final public int REQ_RECHMOTCLELRD = 303;
	static final public int REQ_RECHMOTCLEIDX = 304;
	static final public int REQ_TRIMOTTHESAURUS = 305;
	static final public int REQ_LSTNOTEEXTDOC = 306;
	static final public int REQ_LPOSTE_GET_CONNEXION = 307;
	static final public int REQ_LPOSTE_DOCUMENT = 308;
	static final public int REQ_LPOSTE_KILL_CONNEXION = 309;
	static final public int REQ_EXPORT_XML = 310;
	static final public int REQ_EXPORT_PDF = 311;
	/**
	 * 312 and 313 are unassigned, so the values jump from 311 straight to 314.
	 */
	static final public int REQ_EXPORT_FN = 314;
	static final public int REQ_DUMP = 315;
	static final public int REQ_STAT_IMP = 316;
	static final public int REQ_RECHFTX = 317;
	static final public int REQ_REP_LRDFTX = 318;
	static final public int REQ_GEST_QUEST_BIB = 319;
	static final public int REQ_GEST_ASSO_QUEST_BIB = 320;
	static final public int REQ_GET_LISTE_QUEST_BIB_105 = 321;
	/**
	 * 322 is the highest value in the low-hundreds run, while the thousand-range codes above are
	 * larger.
	 */
	static final public int REQ_HIGHLIGHTFTX = 322;
	
	/**
	 * The class has no instance fields, so an object built here carries no state.
	 */
	public JV_CodeRequete() {
		super();
	}
}
