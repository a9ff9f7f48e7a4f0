package com.ixsatro.business.entity.subscribe;

import com.ixsatro.business.entity.TYBaseEntiy;

import java.util.HashSet;

/**
 * Response of the subscribe state and subscribe requests: whether the call succeeded and the ids
 * of the series the user has subscribed to.
 */
public class TYSubscribeStateEntity extends TYBaseEntiy {
    /**
     * The body's own flag, read apart from the result code behind isOK().
     */
    private boolean success;
    /**
     * A set, so checking one series id is a hash lookup; null when absent.
     */
    private HashSet<String> data;

    public boolean isSuccess() {
        return success;
    }

    public HashSet<String> getData() {
        return data;
    }
}
