/*
 * Stand-in for the native game library (libgame.so, loaded by MyActivity under the name in string
 * resource "library"). The game itself is not rebuilt: this implements the natives that MyActivity
 * and MyRender declare and only reports what reaches it, with its values, through android.util.Log
 * under the tag "NativeGame". It counts the update ticks so that its reports show the timer runs.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static long ticks = 0;

static void report(JNIEnv *env, const char *format, ...) {
	char line[160];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "NativeGame");
	jstring text = (*env)->NewStringUTF(env, line);
	(*env)->CallStaticIntMethod(env, log, info, tag, text);
	(*env)->DeleteLocalRef(env, text);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, log);
}

JNIEXPORT void JNICALL Java_net_ixsafen_forever_MyActivity_nativeUpdateData(JNIEnv *env, jclass cls) {
	report(env, "update tick %ld", __atomic_add_fetch(&ticks, 1, __ATOMIC_SEQ_CST));
}

JNIEXPORT void JNICALL Java_net_ixsafen_forever_MyActivity_nativeInputMessage(JNIEnv *env, jclass cls,
		jint what, jint wParam, jint lParam, jfloat fParam1, jfloat fParam2, jfloat fParam3) {
	report(env, "input %d %d %d %g %g %g", what, wParam, lParam, fParam1, fParam2, fParam3);
}

JNIEXPORT void JNICALL Java_net_ixsafen_forever_MyRender_nativeSurfaceCreated(JNIEnv *env, jclass cls) {
	report(env, "surface created");
}

JNIEXPORT void JNICALL Java_net_ixsafen_forever_MyRender_nativeSurfaceChanged(JNIEnv *env, jclass cls,
		jint width, jint height) {
	report(env, "surface changed %d x %d", width, height);
}

JNIEXPORT void JNICALL Java_net_ixsafen_forever_MyRender_nativeDrawFrame(JNIEnv *env, jclass cls) {
	report(env, "draw frame");
}
