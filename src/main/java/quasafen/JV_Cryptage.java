package quasafen;

import java.lang.reflect.Field;

public class JV_Cryptage {

	static {
		// The path must be extended and its cache cleared before loadLibrary, or the library is
		// looked for only in the directories known at startup.
		setLibraryPath();
		System.out.println(System.getProperty("java.library.path"));
		System.loadLibrary("jnivulcaincrypt");       
	}

	static native String nativeCrypteMDP(String mdp, String szUser, int dwVariant);


	/**
	 * The first use runs the static block. If the library cannot be found, the
	 * UnsatisfiedLinkError from loadLibrary propagates.
	 */
	public static String crypteMDP(String mdp, String szUser, int dwVariant) {
		return nativeCrypteMDP(mdp, szUser, dwVariant);
	}

	private static void setLibraryPath() {
		try {
			// ajoute le repertoire courant au path
			System.setProperty("java.library.path", //$NON-NLS-1$
					System.getProperty("java.library.path") //$NON-NLS-1$
					+ ";."); //$NON-NLS-1$
			// clear le path pour que System.loadLibrary soit oblig&eacute; de r&eacute;&eacute;valuer
			Field fieldSysPath = ClassLoader.class.
					getDeclaredField("sys_paths"); //$NON-NLS-1$
			
			fieldSysPath.setAccessible(true);
			if (fieldSysPath != null) {
				// Setting ClassLoader.sys_paths to null makes the next System.loadLibrary rebuild
				// its search list from java.library.path.
				fieldSysPath.set(System.class.getClassLoader(), null);
			}
		}		
		catch (Exception e) {
			// Failures are only printed, so the static block still goes on to loadLibrary.
			System.out.println(e.getMessage());
		}
	}
	
	
	
}
