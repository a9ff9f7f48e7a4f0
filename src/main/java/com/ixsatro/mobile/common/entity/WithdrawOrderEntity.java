/*
 * Adds one WithdrawOrderRetData to SSBaseEntity under resData, read with getResData and null until
 * set.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class WithdrawOrderEntity extends SSBaseEntity implements Serializable {
    private WithdrawOrderRetData resData;
    public WithdrawOrderRetData getResData() {
        return resData;
    }
    public void setResData(WithdrawOrderRetData resData) {
        this.resData = resData;
    }
}
