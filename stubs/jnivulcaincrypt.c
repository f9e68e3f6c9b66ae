/*
 * Stand-in for the native library jnivulcaincrypt, which cannot be had: it implements
 * JV_Cryptage.nativeCrypteMDP by calling back JV_Login.crypteMotPasse, the encryption the login
 * sends, and returns its 48 bytes as a string of those bytes (one char per byte, 0 to 255).
 * Built by the pom (gcc, the JDK's headers) into target/native/libjnivulcaincrypt.so.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_quasafen_JV_1Cryptage_nativeCrypteMDP(JNIEnv *env, jclass cls, jstring mdp, jstring user, jint variant)
{
	jclass login = (*env)->FindClass(env, "quasafen/JV_Login");
	if (login == NULL)
		return NULL;
	jmethodID crypte = (*env)->GetStaticMethodID(env, login, "crypteMotPasse", "(Ljava/lang/String;Ljava/lang/String;I)[B");
	if (crypte == NULL)
		return NULL;
	jbyteArray octets = (jbyteArray) (*env)->CallStaticObjectMethod(env, login, crypte, mdp, user, variant);
	if (octets == NULL)
		return NULL;
	jsize n = (*env)->GetArrayLength(env, octets);
	jbyte b[64];
	jchar c[64];
	if (n > 64)
		n = 64;
	(*env)->GetByteArrayRegion(env, octets, 0, n, b);
	for (jsize i = 0; i < n; i++)
		c[i] = (jchar) (unsigned char) b[i];
	return (*env)->NewString(env, c, n);
}
