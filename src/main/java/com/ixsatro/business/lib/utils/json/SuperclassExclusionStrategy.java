/*
 * Gson exclusion strategy that drops a field whenever some ancestor of its declaring class
 * declares a field of the same name, at any visibility. Example: A declares id and B extends A
 * declares id; B.id is skipped and A.id kept. Classes are never skipped.
 */
package com.ixsatro.business.lib.utils.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;

class SuperclassExclusionStrategy implements ExclusionStrategy {

    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    public boolean shouldSkipField(FieldAttributes f) {
        String fieldName = f.getName();
        Class<?> theClass = f.getDeclaringClass();

        return isFieldInSuperclass(theClass, fieldName);
    }

    private boolean isFieldInSuperclass(Class<?> subclass, String fieldName) {
        Class<?> superclass = subclass.getSuperclass();
        Field field;

        while(superclass != null) {
            field = getField(superclass, fieldName);

            if (field != null)
                return true;

            superclass = superclass.getSuperclass();
        }

        return false;
    }

    private Field getField(Class<?> theClass, String fieldName) {
        try {
            // getDeclaredField sees only fields declared directly on that class, so
            // isFieldInSuperclass climbs each level itself; a miss throws NoSuchFieldException,
            // mapped to null.
            return theClass.getDeclaredField(fieldName);
        } catch (Exception e) {
            return null;
        }
    }
}
