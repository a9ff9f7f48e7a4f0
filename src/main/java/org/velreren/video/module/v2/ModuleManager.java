package org.velreren.video.module.v2;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Modules by name, reached through their API interface: getModule("passport", IPassportApiV2.class).
 */
public final class ModuleManager {
    private static final Map<String, Object> MODULES = new ConcurrentHashMap<>();
    private static volatile String sProcessName;

    private ModuleManager() {
    }

    public static void init(Context context, String processName) {
        sProcessName = processName;
    }

    public static void registerModule(String name, Object module) {
        // A name registered again replaces the earlier module. ConcurrentHashMap rejects a null
        // name or module with an exception.
        MODULES.put(name, module);
    }

    /**
     * The module registered under the name, or null when there is none of that API.
     */
    public static <T> T getModule(String name, Class<T> api) {
        Object module = MODULES.get(name);
        // A module of another type under the name gives null, the same as no module at all.
        return api.isInstance(module) ? api.cast(module) : null;
    }
}
