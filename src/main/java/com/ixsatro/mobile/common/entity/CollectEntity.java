/*
 * Response entity whose retData payload is a single raw string rather than a nested object.
 */
package com.ixsatro.mobile.common.entity;

public class CollectEntity extends SSBaseEntity {

    private String retData;

    public String getRetData() {
        return retData;
    }

    public void setRetData(String retData) {
        this.retData = retData;
    }


}
