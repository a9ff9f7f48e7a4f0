/*
 * Carries the display text, image addresses, URIs and list of amount options for a withdraw flow,
 * in blocks for list, rule, pop, confirm, success, notice and tips text. It only stores what the
 * setters receive and runs no checks, so any field may be null. It implements Serializable without
 * a serialVersionUID, so the JVM derives one from the class shape, and adding or removing a field
 * changes it.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class WithdrawConfigData implements Serializable {
    private String bottomPic;
    private String amtBottomPic;
    private String withdrawLogo;
    /**
     * The spelling withdarw is part of the bean property name through getWithdarwName and
     * setWithdarwName, so renaming the field or its accessors changes that property name.
     */
    private String withdarwName;

    /**
     * Held by reference: the getter returns the stored list itself and the setter keeps the
     * caller's list, so changes made by either side show through. The list may be null or empty.
     */
    private List<MoneyData> withdrawList;
    private String withdrawContent;

    /**
     * ruleDesc and the three pop fields are independent strings, and setting one leaves the others
     * untouched.
     */
    private String ruleDesc;
    private String popTitle;
    private String popContent;
    private String popButtonDesc;

    private String confirmTitle;
    private String footContent;
    /**
     * Like withdarwName, comfirmButtonDesc and sucConent below keep their spelling in their
     * accessors, and the property names follow that spelling.
     */
    private String comfirmButtonDesc;

    /**
     * URI strings here and in runTipsUri are kept exactly as given, with no parsing or format
     * check.
     */
    private String withdrawConfirmUri;
    private String sucTitle;
    private String sucConent;

    /**
     * noticeTitle and noticeDesc stand alone as well. No setter in this class cross-checks a field
     * or derives one field from another.
     */
    private String noticeTitle;
    private String noticeDesc;

    private String alipayDesc;

    /**
     * runTipsText and runTipsUri are set separately, so one can hold a value while the other stays
     * null.
     */
    private String runTipsText;
    private String runTipsUri;

    public String getBottomPic() {
        return bottomPic;
    }

    public void setBottomPic(String bottomPic) {
        this.bottomPic = bottomPic;
    }

    public String getAmtBottomPic() {
        return amtBottomPic;
    }

    public void setAmtBottomPic(String amtBottomPic) {
        this.amtBottomPic = amtBottomPic;
    }

    public String getWithdrawLogo() {
        return withdrawLogo;
    }

    public void setWithdrawLogo(String withdrawLogo) {
        this.withdrawLogo = withdrawLogo;
    }

    public String getWithdarwName() {
        return withdarwName;
    }

    public void setWithdarwName(String withdarwName) {
        this.withdarwName = withdarwName;
    }

    public List<MoneyData> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(List<MoneyData> withdrawList) {
        this.withdrawList = withdrawList;
    }

    public String getWithdrawContent() {
        return withdrawContent;
    }

    public void setWithdrawContent(String withdrawContent) {
        this.withdrawContent = withdrawContent;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public String getPopTitle() {
        return popTitle;
    }

    public void setPopTitle(String popTitle) {
        this.popTitle = popTitle;
    }

    public String getPopContent() {
        return popContent;
    }

    public void setPopContent(String popContent) {
        this.popContent = popContent;
    }

    public String getPopButtonDesc() {
        return popButtonDesc;
    }

    public void setPopButtonDesc(String popButtonDesc) {
        this.popButtonDesc = popButtonDesc;
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public void setConfirmTitle(String confirmTitle) {
        this.confirmTitle = confirmTitle;
    }

    public String getFootContent() {
        return footContent;
    }

    public void setFootContent(String footContent) {
        this.footContent = footContent;
    }

    public String getComfirmButtonDesc() {
        return comfirmButtonDesc;
    }

    public void setComfirmButtonDesc(String comfirmButtonDesc) {
        this.comfirmButtonDesc = comfirmButtonDesc;
    }

    public String getWithdrawConfirmUri() {
        return withdrawConfirmUri;
    }

    public void setWithdrawConfirmUri(String withdrawConfirmUri) {
        this.withdrawConfirmUri = withdrawConfirmUri;
    }

    public String getSucTitle() {
        return sucTitle;
    }

    public void setSucTitle(String sucTitle) {
        this.sucTitle = sucTitle;
    }

    public String getSucConent() {
        return sucConent;
    }

    public void setSucConent(String sucConent) {
        this.sucConent = sucConent;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeDesc() {
        return noticeDesc;
    }

    public void setNoticeDesc(String noticeDesc) {
        this.noticeDesc = noticeDesc;
    }

    public String getAlipayDesc() {
        return alipayDesc;
    }

    public void setAlipayDesc(String alipayDesc) {
        this.alipayDesc = alipayDesc;
    }

    public String getRunTipsText() {
        return runTipsText;
    }

    public void setRunTipsText(String runTipsText) {
        this.runTipsText = runTipsText;
    }

    public String getRunTipsUri() {
        return runTipsUri;
    }

    public void setRunTipsUri(String runTipsUri) {
        this.runTipsUri = runTipsUri;
    }
}
