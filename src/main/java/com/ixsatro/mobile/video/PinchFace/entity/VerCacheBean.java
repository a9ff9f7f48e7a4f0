/*
 * Forms a versioned cache tree for one part: items keyed by string, each of which can nest
 * sub-items, plus colour entries.
 */
package com.ixsatro.mobile.video.PinchFace.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VerCacheBean implements Serializable {
    public int ver;
    public String partid;
    public Map<String, PartCacheItemBean> partItemMaps = new HashMap<>();
    /**
     * Unlike partItemMaps, this map is not initialized, so it is null until assigned.
     */
    public Map<String, VerCacheBean.ColorCacheItemBean> colorItemMaps;

    public static class PartCacheItemBean implements Serializable {
        /**
         * Lets items nest to any depth, because each sub-item is itself a PartCacheItemBean.
         */
        public Map<String, PartCacheItemBean> subitemMaps = new HashMap<>();
        public String itemid;
        public int updateid;
        public int ver;
    }

    public static class ColorCacheItemBean implements Serializable {
        public String colorid;
        public int updateid;
        public int ver;
    }
}
