/*
 * Holds one action: a code, a label and a vector, each set once in the constructor and read back
 * through getters.
 */
package quasafen;

import java.util.Vector;

public class JV_ActionHermes {



	private String code;
	private String libelle;
	private Vector rubNonModif;


	public JV_ActionHermes(String code, String libelle, Vector rubNonModif) {

		this.code = code;
		// A null label throws NullPointerException here, because trim is called on it.
		this.libelle = libelle.trim();
		this.rubNonModif = rubNonModif;



	}

	public String getCode() {

		return this.code;
	}

	public String getLibelle() {

		return this.libelle;
	}

	public Vector getRubNonModif(){

		return this.rubNonModif;
	} 



}
