/*
 * Holds the values returned when printing starts; every field starts at zero or an empty string,
 * and the package-private fields are read and set directly by code in the same package.
 */
package quasafen;

public class JV_StruRetInitImpression {
    int dwTrtSurPage;
    int dwNumPageAModif;
    short wTypeAppel;
    short bRecupData;
    String szNomFicChemin;
    short bRecupPage;

    public JV_StruRetInitImpression() {
        this.dwTrtSurPage = 0;
        this.dwNumPageAModif = 0;
        this.wTypeAppel = 0;
        this.bRecupData = 0;
        this.szNomFicChemin = new String();
        this.bRecupPage = 0;
    }

}
