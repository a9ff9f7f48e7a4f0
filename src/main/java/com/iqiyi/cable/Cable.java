package com.iqiyi.cable;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.iqiyi.cable.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out an interface whose calls run on one instance of an implementation class per target
 * process. Only the calling process is reachable here, so every call runs in it, on the caller's
 * thread.
 */
public class Cable {

    private static final String TAG = "Cable";
    private static final Map<String, Object> INSTANCES = new HashMap<>();

    @SuppressLint("PrivateApi")
    public static Context getAppContext() {
        try {
            // ActivityThread.currentApplication is a hidden platform method reached by reflection.
            // Any reflection failure gives null, which callers must handle.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * True for a debuggable build of the app.
     */
    public static boolean isDebug() {
        Context context = getAppContext();
        // False when no context can be had.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> api, Class<? extends T> impl, String processName) {
        final Object target = instance(impl, processName);
        // The proxy implements only api. processName only chooses the instance, and each call goes
        // straight to it.
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                LogUtils.e(TAG, "%s.%s failed: %s", impl.getName(), method.getName(), e.getCause());
                // The implementation's own exception is rethrown, not the reflection wrapper. A
                // checked exception that api does not declare reaches the caller as
                // UndeclaredThrowableException.
                throw e.getCause();
            }
        });
    }

    /**
     * Synchronized, so concurrent of() calls for one key create a single instance.
     */
    private static synchronized Object instance(Class<?> impl, String processName) {
        // The same impl under different process names gives separate instances, each cached for
        // the life of the process.
        String key = impl.getName() + "@" + processName;
        Object target = INSTANCES.get(key);
        if (target == null) {
            try {
                // impl needs an accessible no-argument constructor. Any reflection failure becomes
                // IllegalArgumentException.
                target = impl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + impl.getName(), e);
            }
            INSTANCES.put(key, target);
        }
        return target;
    }
}
