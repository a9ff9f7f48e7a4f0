package com.ixsatro.business.api.net;

/**
 * Failure of a request made through ITYHttpRequester: a code, a message and the exception, if
 * any, that caused it.
 */
public class TYHttpError {

    /**
     * These instances are shared: setErrMsg on one changes the message every holder sees.
     */
    public static final TYHttpError NET_ERROR = new TYHttpError("-1", "network error", null);
    public static final TYHttpError UID_EMPTY_UNLOGIN = new TYHttpError("-2", "uid empty, not logged in", null);

    private String errCode;
    private String errMsg;
    private Exception exception;

    /**
     * Leaves all three fields null.
     */
    public TYHttpError() {
    }

    /**
     * exception may be null, as in the shared constants.
     */
    public TYHttpError(String errCode, String errMsg, Exception exception) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.exception = exception;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
