/*
 * Throws an exception when a value is null, or when a service interface and its implementing class
 * lack the required shape.
 */
package com.iqiyi.cable.util;

import java.lang.reflect.Modifier;

public class Assertions {
    public static void assertNotNull(Object value, String desc) {
        if (null == value) {
            throw new IllegalStateException(desc);
        }
    }

    /**
     * Requires service to be an interface and clazz to be a public class that is not an interface.
     * Anonymous, member and local classes must also carry the static modifier, since a non-static
     * nested class cannot be constructed without an outer instance.
     */
    public static void assertCableClass(Class<?> service, Class<?> clazz) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException(service.getName() + " should be interface");
        }
        if (clazz.isInterface()) {
            throw new IllegalArgumentException(clazz.getName() + " should not be interface");
        }
        if (0 == (clazz.getModifiers() & Modifier.PUBLIC)) {
            throw new IllegalArgumentException(clazz.getName() + " should be public");
        }
        if (clazz.isAnonymousClass() || clazz.isMemberClass() || clazz.isLocalClass()) {
            if (0 == (clazz.getModifiers() & Modifier.STATIC)) {
                throw new IllegalArgumentException(clazz.getName() + " should be static");
            }
        }
    }
}
