package com.iqiyi.psdk.base.verify;

import java.util.ArrayList;
import java.util.List;

/**
 * A login the server stopped for a second verification: the account (encrypted uid, masked
 * phone), why it was stopped, and the ways to verify.
 */
public class PsdkLoginSecondVerifyBean {
    private final String uidEnc;
    private final String phone;
    private final int reasonType;
    private final List<VerifyType> verifyTypeList;

    public PsdkLoginSecondVerifyBean(String uidEnc, String phone, int reasonType, List<VerifyType> verifyTypeList) {
        this.uidEnc = uidEnc == null ? "" : uidEnc;
        this.phone = phone == null ? "" : phone;
        this.reasonType = reasonType;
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
}
