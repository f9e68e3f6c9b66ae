/*
 * Tests session handling. A login as DUPONT fills the connected-user record with service, function
 * and rights. After logout, a new login as ADMIN works on the same socket. A wrong password is
 * rejected with its message, and a live session answers timeout and application queries.
 */
package quasafen;

import static org.junit.Assert.*;

import org.junit.Test;

/** Connect, log in and out, session information. */
public class LoginTest {

	@Test
	public void connecteEtDeconnecte() throws Throwable {
		Vulcain v = StandIn.connecte("DUPONT", "secret");
		JV_StruAPPL_CONNECTE c = v.getStruAPPL_CONNECTE();
		assertEquals("Jean Dupont", c.getNomUtil());
		assertEquals("GED", c.getApplication());
		assertEquals("COMPTA", c.getService());
		assertEquals("Comptable", c.getFonction());
		assertTrue(c.isDroitIndexer());
		assertFalse(c.isDroitAdministrer());
		assertTrue(c.getNumSession() > 0);
		// Logout keeps the socket open, so the same Vulcain can log in again.
		v.PosQuickLogout(0);
		v.PosQuickLogin(new JV_StruLOGIN("POSTE1", "", "ADMIN", "admin", ""));
		assertTrue(v.getStruAPPL_CONNECTE().isDroitAdministrer());
		v.PosQuickLogout();
		v.closeSocket();
	}

	@Test
	public void mauvaisMotDePasseRefuse() throws Throwable {
		Vulcain v = StandIn.ouvre();
		try {
			v.PosQuickLogin(new JV_StruLOGIN("POSTE1", "GED", "DUPONT", "faux", ""));
			fail("mot de passe faux accepte");
		} catch (JV_Exception e) {
			assertTrue(e.getMessage().contains("mot de passe incorrect"));
		}
		v.closeSocket();
	}

	@Test
	public void informationsDeSession() throws Throwable {
		Vulcain v = StandIn.connecte();
		JV_Int temps = new JV_Int();
		v.PosGetTimeOut(true, temps);
		assertEquals(1800, temps.getValue());
		JV_StruINFOAPPLI appli = v.PosGetInfoAppli();
		assertEquals("GED", appli.getApplication());
		assertEquals("Gestion electronique de documents", appli.getLibelle());
		// getApplId returns a byte, and assertEquals compares it with 'G' after widening both to
		// long.
		assertEquals('G', appli.getApplId());
		v.PosQuickLogout();
		v.closeSocket();
	}
}
