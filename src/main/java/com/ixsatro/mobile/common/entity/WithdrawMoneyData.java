package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Result of a withdrawal: the balance left, the part of it about to expire, the withdrawals left
 * today and whether this was the new user's trial withdrawal.
 */
public class WithdrawMoneyData implements Serializable {

    /**
     * BigDecimal.equals also compares scale, so 1.0 and 1.00 are unequal; use compareTo for amount
     * checks. expireBalance is a String and must be converted before it is combined with balance.
     */
    private BigDecimal balance;
    private String expireBalance;
    private int remainCount;
    private boolean isFirstTestWithdraw;

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public String getExpireBalance() {
        return expireBalance;
    }

    public void setExpireBalance(String expireBalance) {
        this.expireBalance = expireBalance;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    /**
     * With this getter and setter, the bean property is named firstTestWithdraw, not
     * isFirstTestWithdraw. That matters to tools that map by property name.
     */
    public boolean isFirstTestWithdraw() {
        return isFirstTestWithdraw;
    }

    public void setFirstTestWithdraw(boolean firstTestWithdraw) {
        isFirstTestWithdraw = firstTestWithdraw;
    }
}
