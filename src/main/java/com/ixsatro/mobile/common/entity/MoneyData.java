/*
 * Describes one withdrawal amount option: display text, exact amount, label, option id, selection
 * state and a first-try marker read through isFirstTry.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class MoneyData implements Serializable {
	private String amtDesc;// 提现描述，一般显示元
	/**
	 * BigDecimal keeps the amount exact, so values such as 0.10 are not rounded as they would be
	 * in a double.
	 */
	private BigDecimal amt;// 提现金额
	private String desc;//金额名
	private boolean isSelected;
	private String withdrawPriceId;// 提现金额id
	/**
	 * Stored as an int, and read as a flag only by isFirstTry.
	 */
	private int firstTry;
	public String getAmtDesc() {
		return amtDesc;
	}
	public void setAmtDesc(String amtDesc) {
		this.amtDesc = amtDesc;
	}
	public BigDecimal getAmt() {
		return amt;
	}
	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getWithdrawPriceId() {
		return withdrawPriceId;
	}

	public void setWithdrawPriceId(String withdrawPriceId) {
		this.withdrawPriceId = withdrawPriceId;
	}

	public int getFirstTry() {
		return firstTry;
	}

	public void setFirstTry(int firstTry) {
		this.firstTry = firstTry;
	}

	/**
	 * True only for exactly 1. Values of 0, 2 or -1 all give false.
	 */
	public boolean isFirstTry(){
		return firstTry == 1;
	}
}
