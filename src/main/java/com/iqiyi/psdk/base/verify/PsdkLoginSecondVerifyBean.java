package com.iqiyi.psdk.base.verify;

import java.util.ArrayList;
import java.util.List;

/**
 * A login the server stopped for a second verification: the account (encrypted uid, masked
 * phone), why it was stopped, and the ways to verify.
 */
public class PsdkLoginSecondVerifyBean {
    /**
     * Never null: the constructor turns a null uidEnc or phone into an empty string.
     */
    private final String uidEnc;
    private final String phone;
    private final int reasonType;
    private final List<VerifyType> verifyTypeList;
    private String uid = "";
    private String title = "";
    private String tips = "";
    private String thirdLoginTips = "";

    public PsdkLoginSecondVerifyBean(String uidEnc, String phone, int reasonType, List<VerifyType> verifyTypeList) {
        this.uidEnc = uidEnc == null ? "" : uidEnc;
        this.phone = phone == null ? "" : phone;
        this.reasonType = reasonType;
        // A null list becomes an empty modifiable one. A given list is kept as passed, not copied,
        // so later changes to it show here.
        this.verifyTypeList = verifyTypeList == null ? new ArrayList<>() : verifyTypeList;
    }

    public String getUidEnc() {
        return uidEnc;
    }

    public String getPhone() {
        return phone;
    }

    public int getReasonType() {
        return reasonType;
    }

    public List<VerifyType> getVerifyTypeList() {
        return verifyTypeList;
    }

    /** The account's plain uid (for pingbacks), when the server gave it. */
    public String getUid() {
        return uid;
    }

    /** The page's title, tips and the hint above the third-party logins (server texts). */
    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public String getThirdLoginTips() {
        return thirdLoginTips;
    }

    /**
     * Sets the server texts after construction, each null as an empty string. It returns this so
     * it can be chained on the constructor. These fields are the only mutable state of the bean.
     */
    public PsdkLoginSecondVerifyBean withTexts(String uid, String title, String tips, String thirdLoginTips) {
        this.uid = uid == null ? "" : uid;
        this.title = title == null ? "" : title;
        this.tips = tips == null ? "" : tips;
        this.thirdLoginTips = thirdLoginTips == null ? "" : thirdLoginTips;
        return this;
    }
}
