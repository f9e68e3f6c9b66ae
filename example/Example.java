/*
 * Runs one client session: opens the socket, logs in with fixed credentials, and prints the
 * connected user and the current application. The connected-user record is read only after login,
 * and logout comes before the socket is closed.
 */
import quasafen.JV_Exception;
import quasafen.JV_StruAPPL_CONNECTE;
import quasafen.JV_StruINFOAPPLI;
import quasafen.JV_StruLOGIN;
import quasafen.Vulcain;

/** Connects to a server, logs in, prints who is connected and the application, logs out. */
public class Example {
	public static void main(String[] args) throws JV_Exception {
		String hote = args.length > 0 ? args[0] : "localhost";
		// A non-numeric second argument makes parseInt throw before any connection is made.
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 7000;
		Vulcain v = new Vulcain();
		v.openSocket(hote, port);
		v.PosQuickLogin(new JV_StruLOGIN("POSTE1", "GED", "DUPONT", "secret", ""));
		JV_StruAPPL_CONNECTE c = v.getStruAPPL_CONNECTE();
		System.out.println("connected: " + c.getNomUtil() + " (" + c.getService() + ", " + c.getFonction()
				+ "), session " + c.getNumSession());
		JV_StruINFOAPPLI appli = v.PosGetInfoAppli();
		System.out.println("application: " + appli.getApplication() + " - " + appli.getLibelle());
		v.PosQuickLogout();
		v.closeSocket();
	}
}
