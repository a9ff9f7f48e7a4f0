/*
 * Adds one WithdrawMoneyData to SSBaseEntity under resData, spelled differently from retData in
 * WithdrawConfigEntity.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class WithdrawMoneyEntity extends SSBaseEntity implements Serializable {
    private WithdrawMoneyData resData;
    public WithdrawMoneyData getResData() {
        return resData;
    }
    public void setResData(WithdrawMoneyData resData) {
        this.resData = resData;
    }
}
