package org.velreren.basecore.constant;

/**
 * What the app knows about the process it runs in.
 */
public final class ApplicationContext {

    /**
     * Whether this is the host (main) process of the app, not a plugin process.
     */
    public static boolean mIsHostPorcess = true;

    private ApplicationContext() {
    }
}
