/*
 * Stand-in for the game's native library libgameddz (the game itself is not rebuilt here): it
 * receives the commands that the Java side sends and logs each as "NAME VALUE" under the tag
 * gameddz through android.util.Log.d.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_ms_gameddz_JniProxy_notifyCmdByDevice(JNIEnv *env, jclass proxy,
		jstring cmdName, jstring cmdValue) {
	const char *name = (*env)->GetStringUTFChars(env, cmdName, NULL);
	const char *value = (*env)->GetStringUTFChars(env, cmdValue, NULL);
	size_t size = strlen(name) + strlen(value) + 2;
	char *text = malloc(size);
	snprintf(text, size, "%s %s", name, value);
	(*env)->ReleaseStringUTFChars(env, cmdName, name);
	(*env)->ReleaseStringUTFChars(env, cmdValue, value);

	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "gameddz");
	jstring message = (*env)->NewStringUTF(env, text);
	free(text);
	(*env)->CallStaticIntMethod(env, log, d, tag, message);
}
