/*
 * Substitutes predefined keywords in a field value. TraiteValeur compares the start of the trimmed
 * value against USER, DEPARTMENT, FUNCTION, SYSTEM, TIME and #MASQ( in that order, so a later
 * match overrides an earlier one. It returns the user, service or function argument, a computed
 * date or time, or an empty string; other values come back unchanged and untrimmed. modifValPredef
 * produces the date or time text.
 */
package quasafen;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class JV_Util {
		
		//Variables pour modif valeurs predefinies
		private static final String CODE_HEURE="TIME";
		private static final String CODE_SYSTEME="SYSTEM";
		private static final int LEN_CODE_SYSTEME=CODE_SYSTEME.length();
	
	//	 Variables pour traitement des valeurs predefinies
		private static final String MSG_CODE_UTILISATEUR="USER";
		private static final int LEN_MSG_CODE_UTILISATEUR=MSG_CODE_UTILISATEUR.length();
		private static final String MSG_CODE_SERVICE="DEPARTMENT";
		private static final int LEN_MSG_CODE_SERVICE=MSG_CODE_SERVICE.length();
		private static final String MSG_CODE_FONCTION="FUNCTION";
		private static final int LEN_MSG_CODE_FONCTION=MSG_CODE_FONCTION.length();
		private static final String MSG_CODE_POSTE="WORKSTATION";
		private static final String MSG_CODE_SYSTEME="SYSTEM";
		private static final int LEN_MSG_CODE_SYSTEME=MSG_CODE_SYSTEME.length();
		private static final String MSG_CODE_HEURE="TIME";
		private static final int LEN_MSG_CODE_HEURE=MSG_CODE_HEURE.length();
		private static final String MSG_CODE_MASQ="#MASQ(";
		private static final int LEN_MSG_CODE_MASQ=MSG_CODE_MASQ.length();
		private static final String MSG_CODE_AUTO="AUTO";
	
		//modifValPredef
		protected static String modifValPredef(String szValeur) {
			// The calendar starts at the current moment and is shifted by any day offset before
			// the date is formatted.
			Calendar cal= Calendar.getInstance();
			Date currentDate = cal.getTime(); 
			String retour= new String();
			//Traitement pour l'heure
			if (szValeur.trim().equals(CODE_HEURE))
				retour = DateFormat.getTimeInstance(DateFormat.SHORT).format(currentDate);
			else {
				try {					
					// Values shorter than SYSTEM make substring throw, which is caught below, and
					// any value neither exactly TIME nor starting with SYSTEM returns the empty
					// string.
					if (szValeur.trim().substring(0,LEN_CODE_SYSTEME).equals(CODE_SYSTEME)) {
						//decalage eventuel en jours (SYSTEM+n ou SYSTEM-n)
						int nbJours=0;
						String sjours=null;
						char ch;
						try {
							// Offset after SYSTEM: "SYSTEM+3" adds 3 days and "SYSTEM-2" removes
							// 2. Plain "SYSTEM" throws at charAt and keeps today, and a
							// non-numeric offset also leaves the date unshifted.
							ch=szValeur.trim().charAt(LEN_CODE_SYSTEME);
							if (ch=='+' || ch=='-') {
								sjours=szValeur.trim().substring(LEN_CODE_SYSTEME+1,szValeur.trim().length());
								nbJours=Integer.valueOf(sjours).intValue();
								if (ch=='+') cal.add(Calendar.DATE,nbJours);
								else cal.add(Calendar.DATE,-nbJours);
								currentDate = cal.getTime();
							}
						}
						catch (ArrayIndexOutOfBoundsException ex) {}
						catch (java.lang.NumberFormatException ex2) {}
					  catch (java.lang.StringIndexOutOfBoundsException ex3) {}
							
						// Output is day/month/year with a two-digit day and month and a four-digit
						// year, so day 5 of month 3 starts "05/03/".
						DecimalFormat df=new DecimalFormat("00");
						// getMonth counts from 0 and getYear from 1900, hence the corrections.
						int dat=currentDate.getDate();
						int mon=currentDate.getMonth()+1;
						int yea=currentDate.getYear()+1900;
						retour=df.format(dat);
						retour+="/";
						retour+=df.format(mon);
						retour+="/";
						DecimalFormat dfy=new DecimalFormat("0000");
						retour+=dfy.format(yea);
					}
				}
				catch (StringIndexOutOfBoundsException e) {}
			}
			return retour;
		}
// Fin modifValPredef
			
	// Debut TraiteValeur
		public static String TraiteValeur(String szValeur, String szUser, String szService, String szFonction) {
			String retour=szValeur;
			// Each prefix test checks this trimmed length first so substring cannot throw; "TIMEX"
			// passes the TIME test, but modifValPredef returns "" since it is not exactly TIME.
			int len=szValeur.trim().length();
			//Traitement pour le user
			if (len>=LEN_MSG_CODE_UTILISATEUR && szValeur.trim().substring(0,LEN_MSG_CODE_UTILISATEUR).equals(MSG_CODE_UTILISATEUR))
					retour=szUser;
					
			//Traitement pour le service
			if (len>=LEN_MSG_CODE_SERVICE && szValeur.trim().substring(0,LEN_MSG_CODE_SERVICE).equals(MSG_CODE_SERVICE)) 
				retour=szService;
			
			//Traitement pour la fonction
			if (len>=LEN_MSG_CODE_FONCTION && szValeur.trim().substring(0,LEN_MSG_CODE_FONCTION).equals(MSG_CODE_FONCTION)) 
				retour=szFonction;
						
			//Traitement pour la date du jour (SYSTEM)
			if (len>=LEN_MSG_CODE_SYSTEME && szValeur.trim().substring(0,LEN_MSG_CODE_SYSTEME).equals(MSG_CODE_SYSTEME))
				retour=modifValPredef(szValeur);
			//Traitement pour l'heure (TIME)
			if (len>=LEN_MSG_CODE_HEURE && szValeur.trim().substring(0,LEN_MSG_CODE_HEURE).equals(MSG_CODE_HEURE))
				retour=modifValPredef(szValeur);
				
			//Traitement pour le masquage
			if (len>=LEN_MSG_CODE_MASQ && szValeur.trim().substring(0,LEN_MSG_CODE_MASQ).equals(MSG_CODE_MASQ)) 
				retour="";
					
			return retour;
		}
}
