/*
 * Stores values by second timestamp in a two-level map: an outer key of second / 60 picks a
 * per-minute inner map keyed by the full second. For example, second 125 is stored under "2" and
 * then "125". put creates the minute bucket when needed and returns the value it replaced. get
 * returns null when either the minute or the second is missing.
 */
package com.ixsatro.business.repository;

import java.util.HashMap;

public class TYSecondBucketRepositiory<D> {
    private HashMap<String, HashMap<String, D>> mBucket = new HashMap<>();

    public TYSecondBucketRepositiory() {
    }

    /**
     * 根据秒时间戳取出数据
     *
     * @param secondTimestamp
     * @return
     */
    public D get(long secondTimestamp) {
        String key = String.valueOf(secondTimestamp / 60);
        HashMap<String, D> batchData = mBucket.get(key);
        if (batchData != null) {
            return batchData.get(String.valueOf(secondTimestamp));
        }
        return null;
    }

    /**
     * 将数据分类保存
     * @param secondTimestamp
     * @param data
     */
    public D put(long secondTimestamp, D data) {
        String key = String.valueOf(secondTimestamp / 60);
        HashMap<String, D> batchData = mBucket.get(key);
        if (batchData == null) {
            batchData = new HashMap<>();
            mBucket.put(key, batchData);
        }
        return batchData.put(String.valueOf(secondTimestamp), data);
    }

}
