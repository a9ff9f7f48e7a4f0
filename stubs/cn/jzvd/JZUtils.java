package cn.jzvd;

import java.util.LinkedHashMap;

/**
 * Stand-in for JiaoZiVideoPlayer's helpers, an outside player that no registry serves here.
 */
public class JZUtils {
    /** The clarity name at index of the map in dataSourceObjects[0], or null. */
    public static String getKeyFromDataSource(Object[] dataSourceObjects, int index) {
        if (dataSourceObjects == null || !(dataSourceObjects[0] instanceof LinkedHashMap)) {
            return null;
        }
        int i = 0;
        for (Object key : ((LinkedHashMap<?, ?>) dataSourceObjects[0]).keySet()) {
            if (i++ == index) {
                return String.valueOf(key);
            }
        }
        return null;
    }
}
