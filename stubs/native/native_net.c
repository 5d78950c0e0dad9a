/*
 * Stand-in for the native library native_net that CryptographicUtils.kt loads. The real library
 * holds the app's identity, device id, user id and access token for its signed requests; this
 * one keeps the values it is handed, so the JNI calls run on the JVM.
 */
#include <jni.h>
#include <string.h>

static char device_id[256], df[256], ua[256], user_id[256], token[1024];

static void keep(JNIEnv *env, jstring value, char *into, size_t size) {
    into[0] = '\0';
    if (value == NULL) return;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    strncpy(into, chars, size - 1);
    into[size - 1] = '\0';
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT void JNICALL Java_com_fenvero_jni_curl_utils_CryptographicUtils_initAppinfo(
        JNIEnv *env, jobject self, jstring device_id_value, jstring df_value, jstring ua_value,
        jstring user_id_value, jobject context) {
    keep(env, device_id_value, device_id, sizeof device_id);
    keep(env, df_value, df, sizeof df);
    keep(env, ua_value, ua, sizeof ua);
    keep(env, user_id_value, user_id, sizeof user_id);
}

JNIEXPORT void JNICALL Java_com_fenvero_jni_curl_utils_CryptographicUtils_setDeviceId(
        JNIEnv *env, jobject self, jstring value) {
    keep(env, value, device_id, sizeof device_id);
}

JNIEXPORT void JNICALL Java_com_fenvero_jni_curl_utils_CryptographicUtils_setToken(
        JNIEnv *env, jobject self, jstring value) {
    keep(env, value, token, sizeof token);
}

JNIEXPORT void JNICALL Java_com_fenvero_jni_curl_utils_CryptographicUtils_setUserId(
        JNIEnv *env, jobject self, jstring value, jobject context) {
    keep(env, value, user_id, sizeof user_id);
}
