package quasafen;

/**
 * 
 * <code>JV_ExbConstants.java</code> cette interface regroupe l'ensemble des 
 * requetes lancées sur le serveur sur lequel la librairie Vulcznf1.dll sera 
 * utilisée. 
 Les constantes sont simplement les numéros des requêtes.
 *  
 */

public interface JV_ExbConstants 
{
	//constantes de requetes
	public static final int POSJ_GET_INIT_EXB       = 99;
	/**
	 * Request codes run without gaps from 99 to 113, and each is used once. A new request needs a
	 * value not already taken.
	 */
	public static final int POSJ_SET_INIT_EXB       = 100;
	public static final int POSJ_GET_EXP_EXB        = 101;
	public static final int POSJ_SET_EXP_EXB        = 102;
	public static final int POSJ_GET_REP_EXB        = 103;			    
	public static final int POSJ_LANCE_RECH_EXB     = 104;
	public static final int POSJ_ETAT_RECH_EXB      = 105;
	public static final int POSJ_ARRET_RECH_EXB     = 106;
	public static final int POSJ_GARDE_RECH_EXB     = 107;
	public static final int POSJ_CLOSE_EXB          = 108;
	public static final int POSJ_RECUP_FIC_EXB      = 109;
	public static final int POSJ_GET_LIB_EXB        = 110;
	public static final int POSJ_GET_FIELD_LIB_EXB  = 111;
	public static final int POSJ_GET_INFO_REP_EXB   = 112;
	public static final int POSJ_GEST_BIB_QUEST_EXB = 113;      

	//Type de pattern
	public static final int EXB_CONCEPT            = 1;
	/**
	 * Pattern types and levels both start at 1, so 0 is not a valid value for either.
	 */
	public static final int EXB_PATTERN            = 2;
	public static final int EXB_BINAIRE            = 3;

	public static final int LEVEL1                 = 1;
	public static final int LEVEL2                 = 2;
	public static final int LEVEL3                 = 3;
	public static final int LEVEL4                 = 4;
	public static final int LEVEL5                 = 5;

	public static final int MAX_STRING_EXB         = 256;
	public static final int MAX_NB_LIB_RECH        = 50;
	public static final int MAX_NB_FIELD_RECH      = 50;

	//type de requete en cours d'execution
	public static final int POS_NO_QUERY_EXB       = 1;
	/**
	 * The three execution states are 1 to 3, and no state uses 0.
	 */
	public static final int POS_RUNNING_QUERY_EXB  = 2;
	public static final int POS_COMPLETE_QUERY_EXB = 3;

	//tri des données
	public static final int TRI_APPROX_PRIM        = 4;
	/**
	 * Sort codes are not contiguous (4, 6, 3, 8), so they cannot be looped over as a range or used
	 * as array indexes.
	 */
	public static final int TRI_APPROX_POUS        = 6;
	public static final int TRI_MOYEN_CLASS        = 3;
	public static final int TRI_NBRES_OCCUR        = 8;

	//type de sgbd
	public static final int  POSEIDON =  1;
	public static final int  SPIDER =  2;
	public static final int  LOTUS_NOTES = 3;
}
