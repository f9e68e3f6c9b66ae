package quasafen;

/**
 * Child of a thesaurus descriptor, built from the list of request 246; not read from the stream.
 */
public class JV_StruFilsThesaurus {

	private String szDescripteur;

	private boolean bHasFils;

	public JV_StruFilsThesaurus(String szDescripteur, boolean bHasFils) {
		this.szDescripteur = szDescripteur;
		this.bHasFils = bHasFils;
	}

	public String getDescripteur() {
		return szDescripteur;
	}

	public boolean hasFils() {
		return bHasFils;
	}
}
