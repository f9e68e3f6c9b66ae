package quasafen;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

/** Users, profiles and links, passwords, closed lists. */
public class UsersTest {

	/**
	 * Builds the user record from code, with name "Nom " + code and a lower-case mail address, and
	 * creates it with UTIL_NEW_UTIL. The record is returned so the caller can compare or change
	 * it.
	 */
	private static JV_StruUTIL cree(Vulcain v, String code) throws JV_Exception {
		JV_StruUTIL u = new JV_StruUTIL(code, "Nom " + code, code.toLowerCase() + "@example.org", "Ventes", "Quasafen");
		v.PosGestUtililisateur(JV_ParamBase.UTIL_NEW_UTIL, code, u);
		return u;
	}

	@Test
	public void utilisateurs() throws Throwable {
		Vulcain v = StandIn.connecte("ADMIN", "admin");
		cree(v, "MARTIN");
		JV_StruUTIL lu = v.PosGetInfosGenUtil("MARTIN");
		assertEquals("Nom MARTIN", lu.getNomUtil());
		assertEquals("martin@example.org", lu.getAdrEmail());
		List<String> codes = new ArrayList<>();
		// The full user list must hold the two base users plus the one just created.
		for (Object o : v.PosGetInfosGenUtils())
			codes.add(((JV_StruUTIL) o).getUtilisateur());
		assertTrue(codes.containsAll(List.of("ADMIN", "DUPONT", "MARTIN")));
		lu.setNomUtil("Paul Martin");
		lu.setExpiration(20301231);
		lu.setDesactivation(1);
		// SET_UTIL stores the changed name, expiration and deactivation. GET_UTIL returns a Vector
		// whose element 0 is the updated record.
		v.PosGestUtililisateur(JV_ParamBase.UTIL_SET_UTIL, "MARTIN", lu);
		JV_StruUTIL relu = (JV_StruUTIL) v.PosGestUtililisateur(JV_ParamBase.UTIL_GET_UTIL, "MARTIN", null).get(0);
		assertEquals("Paul Martin", relu.getNomUtil());
		assertEquals(20301231, relu.getExpiration());
		assertEquals(1, relu.getDesactivation());
		// a user created here logs in, with the password its record carried (its code)
		StandIn.connecte("MARTIN", "MARTIN").closeSocket();
		// After DEL_UTIL, the general-info lookup for that code must fail.
		v.PosGestUtililisateur(JV_ParamBase.UTIL_DEL_UTIL, "MARTIN", null);
		try {
			v.PosGetInfosGenUtil("MARTIN");
			fail("utilisateur supprime lu");
		} catch (JV_Exception e) {
		}
		Vector us = new Vector(), ps = new Vector();
		// us and ps are parallel lists: the profile at index i belongs to the user at index i. The
		// loop finds the default user's index, which must exist or get throws, and reads its
		// profile COMPTA with search types FAC then CLT.
		v.PosGetAllUtilProfil(us, ps);
		int i = 0;
		while (!((JV_StruUTIL) us.get(i)).getUtilisateur().equals("DUPONT"))
			i++;
		assertEquals("COMPTA", ((JV_StruPROFIL) ps.get(i)).getProfil());
		assertEquals(List.of("FAC", "CLT"), Arrays.asList(((JV_StruPROFIL) ps.get(i)).getTypeDocRecherche()));
		v.closeSocket();
	}

	@Test
	public void profilsEtLiens() throws Throwable {
		Vulcain v = StandIn.connecte("ADMIN", "admin");
		// ADMIN appears under PROFIL_UTI but not under PROFIL_FIP.
		assertEquals(List.of("ADMIN", "COMPTA"), v.PosGetListeProfil(JV_ParamBase.PROFIL_UTI));
		assertEquals(List.of("COMPTA"), v.PosGetListeProfil(JV_ParamBase.PROFIL_FIP));
		JV_StruPROFIL compta = (JV_StruPROFIL) v.PosGestProfilUtil(JV_ParamBase.UTIL_GET_PROFIL, "COMPTA").get(0);
		assertEquals("Comptable", compta.getFonction());
		assertTrue(compta.isDroitIndexer());
		assertFalse(compta.isDroitAdministrer());
		// SET_PROFIL on the absent name AUDIT creates it, bringing the total to 3.
		v.PosGestProfilUtil(JV_ParamBase.UTIL_SET_PROFIL, "AUDIT");
		assertEquals(3, v.PosGestProfilUtil(JV_ParamBase.UTIL_GET_ALL_PROFIL, "").size());
		assertEquals("COMPTA", v.PosGetLienUtilProfil("DUPONT"));
		// Adding the AUDIT link and making it default changes the default profile returned for the
		// user. The user then has 2 links, and the AUDIT link lists that user with parDefaut 1.
		v.PosGestLienUtilProfil(JV_ParamBase.UTIL_ADD_LIEN, "DUPONT", "AUDIT");
		v.PosGestLienUtilProfil(JV_ParamBase.UTIL_SET_LIEN_DEFAUT, "DUPONT", "AUDIT");
		assertEquals("AUDIT", v.PosGetLienUtilProfil("DUPONT"));
		assertEquals(2, v.PosGestLienUtilProfil(JV_ParamBase.UTIL_GET_ALL_LIEN, "DUPONT", "").size());
		JV_StruLIENUTILPROFIL lien = (JV_StruLIENUTILPROFIL) v.PosGestLienUtilProfil(JV_ParamBase.UTIL_GET_ALL_LIEN_UTIL, "", "AUDIT").get(0);
		assertEquals("DUPONT", lien.getUtilisateur());
		assertEquals(1, lien.getParDefaut());
		// The default returns to COMPTA before the AUDIT link and profile are removed, restoring
		// the starting state.
		v.PosGestLienUtilProfil(JV_ParamBase.UTIL_SET_LIEN_DEFAUT, "DUPONT", "COMPTA");
		v.PosGestLienUtilProfil(JV_ParamBase.UTIL_DEL_LIEN, "DUPONT", "AUDIT");
		v.PosGestProfilUtil(JV_ParamBase.UTIL_DEL_PROFIL, "AUDIT");
		assertEquals(List.of("ADMIN", "COMPTA"), v.PosGetListeProfil(JV_ParamBase.PROFIL_UTI));
		try {
			v.PosGestProfilUtil(JV_ParamBase.UTIL_GET_PROFIL, "AUDIT");
			fail("profil supprime lu");
		} catch (JV_Exception e) {
		}
		// a new profile takes a name that no profile holds, also after a delete
		v.PosGestProfilUtil(JV_ParamBase.UTIL_NEW_PROFIL, "");
		v.PosGestProfilUtil(JV_ParamBase.UTIL_NEW_PROFIL, "");
		v.PosGestProfilUtil(JV_ParamBase.UTIL_DEL_PROFIL, "PROFIL3");
		v.PosGestProfilUtil(JV_ParamBase.UTIL_NEW_PROFIL, "");
		assertEquals(List.of("ADMIN", "COMPTA", "PROFIL4", "PROFIL5"), v.PosGetListeProfil(JV_ParamBase.PROFIL_UTI));
		v.PosGestProfilUtil(JV_ParamBase.UTIL_DEL_PROFIL, "PROFIL4");
		v.PosGestProfilUtil(JV_ParamBase.UTIL_DEL_PROFIL, "PROFIL5");
		v.closeSocket();
	}

	@Test
	public void changementDeMotDePasse() throws Throwable {
		Vulcain admin = StandIn.connecte("ADMIN", "admin");
		cree(admin, "BERNARD");
		// Admin mode takes an empty old password and sets depart. User mode must supply the
		// current password, so "faux" is refused.
		admin.PosChangePwd(JV_ParamBase.UTIL_ADM_MODPWD, "BERNARD", "", "depart");
		Vulcain v = StandIn.connecte("BERNARD", "depart");
		v.PosChangePwd(JV_ParamBase.UTIL_USR_MODPWD, "BERNARD", "depart", "nouveau");
		try {
			v.PosChangePwd(JV_ParamBase.UTIL_USR_MODPWD, "BERNARD", "faux", "autre");
			fail("ancien mot de passe faux accepte");
		} catch (JV_Exception e) {
		}
		// After the change the new password logs in and the old one is refused.
		StandIn.connecte("BERNARD", "nouveau").closeSocket();
		try {
			StandIn.connecte("BERNARD", "depart");
			fail("ancien mot de passe accepte");
		} catch (JV_Exception e) {
		}
		admin.PosGestUtililisateur(JV_ParamBase.UTIL_DEL_UTIL, "BERNARD", null);
		v.closeSocket();
		admin.closeSocket();
	}

	@Test
	public void listesFermees() throws Throwable {
		Vulcain v = StandIn.connecte();
		// SET adds RELANCE and LITIGE to closed field ETA, which already holds NOUVEAU and PAYEE,
		// giving 4 codes returned in code order with LITIGE first.
		v.PosGestClosedField(Vulcain.SET, "ETA", new JV_StruCodeLibelle("RELANCE", "Relancee"));
		v.PosGestClosedField(Vulcain.SET, "ETA", new JV_StruCodeLibelle("LITIGE", "En litige"));
		JV_StruCodeLibelle[] l = v.PosGetClosedField("ETA", "", 10);
		assertEquals("LITIGE", l[0].getCode());
		assertEquals(4, l.length);
		// Starting after NOUVEAU with a limit of 2 returns the next two codes, PAYEE and RELANCE.
		l = v.PosGetClosedField("ETA", "NOUVEAU", 2);
		assertEquals("PAYEE", l[0].getCode());
		assertEquals("RELANCE", l[1].getCode());
		// SET on an existing code replaces its label. After LITIGE is deleted the codes are
		// NOUVEAU, PAYEE and RELANCE, so index 2 shows the new label.
		v.PosGestClosedField(Vulcain.SET, "ETA", new JV_StruCodeLibelle("RELANCE", "Relance envoyee"));
		v.PosGestClosedField(Vulcain.DEL, "ETA", new JV_StruCodeLibelle("LITIGE", ""));
		l = v.PosGetClosedField("ETA", "", 10);
		assertEquals(3, l.length);
		assertEquals("Relance envoyee", l[2].getLibelle());
		try {
			// Deleting a code that is already gone fails.
			v.PosGestClosedField(Vulcain.DEL, "ETA", new JV_StruCodeLibelle("LITIGE", ""));
			fail("code supprime deux fois");
		} catch (JV_Exception e) {
		}
		v.PosGestClosedField(Vulcain.DEL, "ETA", new JV_StruCodeLibelle("RELANCE", ""));
		v.closeSocket();
	}
}
