/* Stand-in for the app's native library "native-lib", which the first commit does not hold.
 * Tools loads it and reads seven strings from it; this stand-in holds no key: each string is
 * empty, so whatever a key gates stays refused. */
#include <jni.h>

#define NO_KEY(n) \
    JNIEXPORT jstring JNICALL Java_io_talvilia_android_Tools_Tools_stringFromJNI##n(JNIEnv *env, jclass cls) { \
        return (*env)->NewStringUTF(env, ""); \
    }

NO_KEY(1)
NO_KEY(2)
NO_KEY(3)
NO_KEY(4)
NO_KEY(5)
NO_KEY(6)
NO_KEY(7)
