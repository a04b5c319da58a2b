/*
 * Stand-in for the game's C++ library (libcocos2dcpp.so): it answers AppActivity's two String
 * natives with stand-in values and reports every other native call, with its argument, through
 * android.util.Log under the tag "cocos2dcpp", so a run or a test can see what the game was told.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *name, const char *argument)
{
	char message[256];
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	snprintf(message, sizeof message, "%s(%s)", name, argument);
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, message));
}

#define NATIVE(name) JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_##name

#define REPORT_CALL(name) NATIVE(name)(JNIEnv *env, jclass cls) { report(env, #name, ""); }
REPORT_CALL(volumeOn)
REPORT_CALL(volumeOff)
REPORT_CALL(rewardAdSuccessCallback)
REPORT_CALL(rewardAdFailedCallback)
REPORT_CALL(saveShareCallback)
REPORT_CALL(resetviewscale1)

NATIVE(resetviewscale)(JNIEnv *env, jclass cls, jfloat height)
{
	char argument[32];
	snprintf(argument, sizeof argument, "%g", height);
	report(env, "resetviewscale", argument);
}

#define REPORT_STRING_CALL(name) NATIVE(name)(JNIEnv *env, jclass cls, jstring value) \
{ \
	const char *argument = (*env)->GetStringUTFChars(env, value, NULL); \
	report(env, #name, argument); \
	(*env)->ReleaseStringUTFChars(env, value, argument); \
}
REPORT_STRING_CALL(initscale)
REPORT_STRING_CALL(initscale1)

JNIEXPORT jstring JNICALL Java_org_cocos2dx_cpp_AppActivity_initScaleVal(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "stand-in-applovin-sdk-key");
}

JNIEXPORT jstring JNICALL Java_org_cocos2dx_cpp_AppActivity_initStartApp(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "stand-in-startapp-app-id");
}
