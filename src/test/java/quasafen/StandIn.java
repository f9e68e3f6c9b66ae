package quasafen;

import java.io.File;
import java.net.InetAddress;

/** Starts the stand-in server of stubs/ once for all tests, on a free loopback port. */
class StandIn {

	private static StubServer serveur;

	static synchronized int port() throws Exception {
		if (serveur == null)
			serveur = new StubServer(0, new File("stubs/base.txt")).demarre();
		return serveur.getPort();
	}

	static Vulcain ouvre() throws Exception, JV_Exception {
		Vulcain v = new Vulcain();
		v.openSocket(InetAddress.getLoopbackAddress().getHostAddress(), port());
		return v;
	}

	/** A Vulcain connected and logged in to application GED. */
	static Vulcain connecte(String util, String motPasse) throws Exception, JV_Exception {
		Vulcain v = ouvre();
		v.PosQuickLogin(new JV_StruLOGIN("POSTE1", "GED", util, motPasse, ""));
		return v;
	}

	static Vulcain connecte() throws Exception, JV_Exception {
		return connecte("DUPONT", "secret");
	}
}
