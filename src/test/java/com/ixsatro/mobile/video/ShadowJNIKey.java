package com.ixsatro.mobile.video;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for JNIKey's native library (the app's security library, native code that no registry
 * serves and that the JVM cannot load) under Robolectric: the library is not loaded, init refuses
 * (false) and no WeChat key is given (""). Named in the launcher's and the tests' config.
 */
@Implements(className = "com.ixsatro.mobile.security.JNIKey", isInAndroidSdk = false)
public class ShadowJNIKey {

    /**
     * Replaces JNIKey's static initializer, so loading the class runs none of its static code and
     * no native library is loaded.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean init() {
        // Callers see initialisation as failed.
        return false;
    }

    @Implementation
    protected static String getWxAppId() {
        // Empty rather than null, so callers get a string.
        return "";
    }

    @Implementation
    protected static String getWxAppSecret() {
        return "";
    }
}
