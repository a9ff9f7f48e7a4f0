package com.iqiyi.video.qyplayersdk.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks of collections, maps and arrays.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Null counts as empty, so isNotEmpty is false for a null map.
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Null and zero-length arrays both count as empty.
     */
    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
