package com.velreren.baselib.privacy.util;

import java.lang.reflect.Field;

/**
 * Reads fields by reflection: ReflectionUtils.on(classNameOrObject).get("field").
 */
public final class ReflectionUtils {
    private final Object mObject;
    private final Class<?> mType;

    private ReflectionUtils(Class<?> type, Object object) {
        mType = type;
        mObject = object;
    }

    /**
     * Static fields of the named class.
     */
    public static ReflectionUtils on(String className) {
        try {
            return new ReflectionUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Fields of the object.
     */
    public static ReflectionUtils on(Object object) {
        if (object == null) {
            throw new ReflectException(new NullPointerException("object"));
        }
        // A Class passed here reads the fields of Class itself, not the static fields of that
        // class; use on(String) for those.
        return new ReflectionUtils(object.getClass(), object);
    }

    /**
     * Value of the field, looked up in the class and its superclasses.
     */
    public Object get(String name) {
        // The first class up the chain that declares the name wins, so a subclass field hides a
        // superclass field of the same name.
        for (Class<?> c = mType; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // A RuntimeException from setAccessible or from get (such as a
                // NullPointerException when an instance field is read through on(String), where
                // there is no object) is wrapped in ReflectException below.
                f.setAccessible(true);
                return f.get(mObject);
            } catch (NoSuchFieldException ignored) {
                // try the superclass
            } catch (IllegalAccessException | RuntimeException e) {
                throw new ReflectException(e);
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new ReflectException(new NoSuchFieldException(name));
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
