package com.ixsatro.business.entity;

/**
 * Generic wrapper for responses whose payload key is data.
 */
public class TYDataEntity<T> extends TYBaseEntiy {
    /**
     * No default and no setter: null unless the response fills it.
     */
    private T data;

    public T getData() {
        return data;
    }
}
