package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Response of the withdraw-balance query: the account's balance data under resData.
 */
public class AccountMoneyEntity extends SSBaseEntity implements Serializable {

    /**
     * Stays null when the answer carries no resData.
     */
    private AccountMoneyData resData;

    public AccountMoneyData getResData() {
        return resData;
    }

    public void setResData(AccountMoneyData resData) {
        this.resData = resData;
    }
}
