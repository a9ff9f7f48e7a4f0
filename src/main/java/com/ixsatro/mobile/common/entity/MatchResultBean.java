/*
 * Wraps a single MatchEntity.Match as retData on top of SSBaseEntity, exposed through a plain
 * getter and setter.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class MatchResultBean extends SSBaseEntity implements Serializable {

    MatchEntity.Match retData;

    public MatchEntity.Match getRetData() {
        return retData;
    }

    public void setRetData(MatchEntity.Match retData) {
        this.retData = retData;
    }
}
