/*
 * Serializable holder for a user's money figures. It has a BigDecimal balance, an expiring balance
 * kept as a string, a nullable remaining count, and an int flag that isFirstTestWithdraw turns
 * into a boolean.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class AccountMoneyData implements Serializable {
	private String userId;
	private String channel;
	private BigDecimal balance;
	private String expireBalance;
	/**
	 * Declared as Integer rather than int, so it can be null when no count was supplied; unboxing
	 * it without a check can throw.
	 */
	private Integer remainCount;
	private int hasFirstTest; //是否新用户体验金提现
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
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
	public Integer getRemainCount() {
		return remainCount;
	}
	public void setRemainCount(Integer remainCount) {
		this.remainCount = remainCount;
	}
	public int getHasFirstTest() {
		return hasFirstTest;
	}
	public void setHasFirstTest(int hasFirstTest) {
		this.hasFirstTest = hasFirstTest;
	}
	/**
	 * True only when the flag is exactly 1; 0, 2 or any other value gives false.
	 */
	public boolean isFirstTestWithdraw() {
		return hasFirstTest == 1;
	}
}
