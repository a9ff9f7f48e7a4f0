/*
 * Wraps a WithdrawConfigRet under retData on top of SSBaseEntity, so the payload is reached as
 * getRetData().getData(), and each step is null until set.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class WithdrawConfigEntity extends SSBaseEntity implements Serializable {

    private WithdrawConfigRet retData;

    public WithdrawConfigRet getRetData() {
        return retData;
    }

    public void setRetData(WithdrawConfigRet retData) {
        this.retData = retData;
    }

}
