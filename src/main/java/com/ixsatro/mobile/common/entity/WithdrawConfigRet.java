/*
 * Single-field holder that places a WithdrawConfigData under the name data, between
 * WithdrawConfigEntity and the payload.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class WithdrawConfigRet implements Serializable {
    private WithdrawConfigData data;

    public WithdrawConfigData getData() {
        return data;
    }

    public void setData(WithdrawConfigData data) {
        this.data = data;
    }
}
