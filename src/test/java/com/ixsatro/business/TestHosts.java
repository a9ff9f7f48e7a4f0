package com.ixsatro.business;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * Host-side interfaces for tests: each method answers from the given map (by method name), or
 * with an empty value of its return type.
 */
public final class TestHosts {
    private TestHosts() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> type, Map<String, Object> answers) {
        // An answer is returned as is, so it must fit the method's return type. Unlisted methods
        // get false, 0, 0L or "" for those types and null otherwise.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (answers.containsKey(method.getName())) {
                return answers.get(method.getName());
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == String.class) return "";
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            return null;
        });
    }
}
