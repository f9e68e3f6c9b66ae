/*
 * Holds the result of an action call in public fields that callers read and write directly; the
 * constructor starts each number at zero and each string as empty.
 */
package quasafen;

public class JV_StruRetTraiteAction {

    public short wImpression;
    public String szInfoImpression;
    public short wIdfTrtSupp;
    public String szInfoTrtSupp;
    public int codeActionRetour;
    public String szProfilLR;

    public JV_StruRetTraiteAction() {
        this.wImpression = 0;
        this.szInfoImpression = new String();
        this.wIdfTrtSupp = 0;
        this.szInfoTrtSupp = new String();
        this.codeActionRetour = 0;
        this.szProfilLR = new String();
    }

}
