package com.ixsatro.businessui.lib;

import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib;
import com.ixsatro.appbusinessui.lib.host.PEAppBusinessUIHostContract;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The host app's side of the business UI for tests. Every host interface answers from a map by
 * method name; what is not in the map gets an empty value of its return type, and a nested host
 * interface gets the same treatment, so a page can reach deep into the host without a crash.
 */
public final class BizUiTestHost {
    private BizUiTestHost() {
    }

    /** Installs a host whose top-level methods answer from the map, with the app as its context. */
    public static PEAppBusinessUIHostContract install(Map<String, Object> answers) {
        // Copied so the caller's map is left untouched. putIfAbsent lets the caller override the
        // context and version.
        Map<String, Object> all = new HashMap<>(answers);
        all.putIfAbsent("getAppContext", RuntimeEnvironment.getApplication());
        all.putIfAbsent("appVersion", "1.0.0");
        PEAppBusinessUIHostContract host = of(PEAppBusinessUIHostContract.class, all);
        // The app starts the image pipeline before any page shows (SSAppInit).
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        PEAppBusinessUILib.INSTANCE.init(host);
        return host;
    }

    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> type, Map<String, Object> answers) {
        // One nested proxy per interface type for each proxy. Repeated calls return the same
        // instance, so state kept on it and identity checks hold.
        Map<Class<?>, Object> nested = new HashMap<>();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (answers.containsKey(name)) {
                return answers.get(name);
            }
            // Checked after the map but before the return-type rules. This gives identity equality
            // and hashing, so proxies work as map keys.
            if (name.equals("hashCode")) return System.identityHashCode(proxy);
            if (name.equals("equals")) return proxy == args[0];
            if (name.equals("toString")) return type.getSimpleName() + "@test";
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == String.class) return "";
            if (r.isEnum()) {
                // The standard or normal value when the enum has one, else its first.
                for (Object c : r.getEnumConstants()) {
                    String n = ((Enum<?>) c).name();
                    if (n.equals("STANDARD") || n.equals("NORMAL")) return c;
                }
                // An enum with no constants would throw here.
                return r.getEnumConstants()[0];
            }
            // Only host interfaces under com.ixsatro get nested proxies. Other interfaces and
            // classes get null. Nested proxies are built lazily, so cyclic interfaces do not
            // recurse.
            if (r.isInterface() && r.getName().startsWith("com.ixsatro")) {
                return nested.computeIfAbsent(r, c -> of(c, new HashMap<>()));
            }
            return null;
        });
    }
}
