/*
 * Pairs a list of ExclusiveItemEntity items with a string key. Both are plain fields, stored and
 * returned as given with no checks.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import java.util.List;

public class ExclusiveCacheEntity {

    private List<ExclusiveItemEntity> cacheList;
    private String key;

    public List<ExclusiveItemEntity> getCacheList() {
        return cacheList;
    }

    public void setCacheList(List<ExclusiveItemEntity> cacheList) {
        this.cacheList = cacheList;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
