/*
 * Plain Serializable bean holding a time window and two clarity levels, one for logged-in and one
 * for logged-out viewing, each read and written through its own getter and setter.
 */
package com.ixsatro.business.lib.match.entity;

import java.io.Serializable;

/**
 * There is no explicit constructor, so all four fields start at 0 until set. No setter checks that
 * the end timestamp comes after the start or that a clarity value falls in any range.
 */
public class MatchTrySeeInfoNew implements Serializable {
    private long trySeeStartTimeStamp; //试看开始时间
    private long trySeeEndTimeStamp; //试看结束时间
    private int loginClarity; //已登录试看时间段内的清晰度
    private int unLoginClarity; //未登录试看时间段内的清晰度


    public long getTrySeeStartTimeStamp() {
        return trySeeStartTimeStamp;
    }

    public void setTrySeeStartTimeStamp(long trySeeStartTimeStamp) {
        this.trySeeStartTimeStamp = trySeeStartTimeStamp;
    }

    public long getTrySeeEndTimeStamp() {
        return trySeeEndTimeStamp;
    }

    public void setTrySeeEndTimeStamp(long trySeeEndTimeStamp) {
        this.trySeeEndTimeStamp = trySeeEndTimeStamp;
    }

    public int getLoginClarity() {
        return loginClarity;
    }

    public void setLoginClarity(int loginClarity) {
        this.loginClarity = loginClarity;
    }

    public int getUnLoginClarity() {
        return unLoginClarity;
    }

    public void setUnLoginClarity(int unLoginClarity) {
        this.unLoginClarity = unLoginClarity;
    }
}
