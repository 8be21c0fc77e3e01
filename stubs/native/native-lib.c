/* Stand-in for the app's native library "native-lib" (proxy2.Utils.sanitizer).
 * Decodes nothing: it returns the setting SANITIZER_<op> from the environment, else "". */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_com_selnenex_browser_proxy2_Utils_sanitizer(JNIEnv *env, jclass cls, jbyteArray a, jbyteArray b, jint op) {
  char name[32];
  snprintf(name, sizeof name, "SANITIZER_%d", (int) op);
  const char *value = getenv(name);
  return (*env)->NewStringUTF(env, value ? value : "");
}
