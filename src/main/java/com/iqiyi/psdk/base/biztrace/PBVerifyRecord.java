package com.iqiyi.psdk.base.biztrace;

import com.iqiyi.psdk.base.utils.PBUtils;

/**
 * The verification going on (e.g. sending an SMS code), for its pingbacks: its type, the request
 * and the last result.
 */
public class PBVerifyRecord {
    private static final PBVerifyRecord INSTANCE = new PBVerifyRecord();

    private String bType = "";
    private String reqUrl = "";
    private String code = "";
    private String errMsg = "";

    public static PBVerifyRecord getInstance() {
        return INSTANCE;
    }

    public synchronized void setVerifyStartMsg(String bType, String reqUrl) {
        // Nulls become empty strings here, in setResultMsg and in clear, so the getters never
        // return null.
        this.bType = bType == null ? "" : bType;
        this.reqUrl = reqUrl == null ? "" : reqUrl;
        // A new start wipes the previous result, so that result is not reported against this
        // request.
        this.code = "";
        this.errMsg = "";
    }

    public synchronized void setResultMsg(String code, String errMsg) {
        // A result with no verification started, or one that arrives after clear, is ignored, so
        // no result is kept without a type.
        if (PBUtils.isEmpty(bType)) {
            return;
        }
        this.code = code == null ? "" : code;
        this.errMsg = errMsg == null ? "" : errMsg;
    }

    public synchronized String getBtype() {
        return bType;
    }

    public synchronized String getReqUrl() {
        return reqUrl;
    }

    public synchronized String getCode() {
        return code;
    }

    public synchronized String getErrMsg() {
        return errMsg;
    }

    public synchronized void clear() {
        bType = "";
        reqUrl = "";
        code = "";
        errMsg = "";
    }
}
