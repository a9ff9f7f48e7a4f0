/*
 * Response wrapper whose retData is typed as Object, so callers cast it to use it.
 */
package com.ixsatro.mobile.common.entity;

public class DelFollowEntity extends SSBaseEntity{

    private Object retData;

    public Object getRetData() {
        return retData;
    }

    public void setRetData(Object retData) {
        this.retData = retData;
    }
}
