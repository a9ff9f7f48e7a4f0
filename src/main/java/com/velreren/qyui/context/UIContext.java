package com.velreren.qyui.context;

import android.content.Context;

import com.velreren.qyui.util.IDebugConfig;
import com.velreren.qyui.util.IDeviceConfig;
import com.velreren.qyui.util.IPerfConfig;

/**
 * The UI library's context: the application, and the host's debug, performance and device
 * settings (defaults when the host gave none).
 */
public final class UIContext {
    /** Whether the library runs in debug mode (mirrors the debug config). */
    public static volatile boolean isDebug;

    private static volatile Context sContext;
    private static volatile IDebugConfig sDebugConfig;
    /**
     * The perf and device configs start as empty implementations and their setters ignore null, so
     * their getters never return null.
     */
    private static volatile IPerfConfig sPerfConfig = new IPerfConfig() {
    };
    private static volatile IDeviceConfig sDeviceConfig = new IDeviceConfig() {
    };

    private UIContext() {
    }

    public static void init(Context context) {
        // Only the application context is kept in this static field; null clears it.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebugConfig(IDebugConfig config) {
        sDebugConfig = config;
        // isDebug follows the config, and a null config turns debug off.
        isDebug = config != null && config.isDebug();
    }

    public static IDebugConfig getDebugConfig() {
        return sDebugConfig;
    }

    public static IPerfConfig getPerfConfig() {
        return sPerfConfig;
    }

    public static void setPerfConfig(IPerfConfig config) {
        if (config != null) {
            sPerfConfig = config;
        }
    }

    public static IDeviceConfig getDeviceConfig() {
        return sDeviceConfig;
    }

    public static void setDeviceConfig(IDeviceConfig config) {
        if (config != null) {
            sDeviceConfig = config;
        }
    }
}
