/*
 * Mutable holder for a player failure: an int error code, an optional server code string, an
 * HTTP-style response code, an optional dashed v2 code and a description. The constructors that
 * take a QYMctoPlayerErrorV1 copy its code, response_code and server_code, which
 * MctoPlayerErrorAdapter.transform fills in. createCustomError builds one from a code and text
 * chosen by the caller.
 */
package com.iqiyi.video.qyplayersdk.error;

public class PlayerError {
    private int errorCode;
    private String serverCode;
    private String v2ErrorCode;
    private int responseCode;
    private String desc;
    /**
     * SI访问，是否需要透传 unlock 的异常给调用者.
     */
    private boolean needReceiveUnlockError;

    public PlayerError() {

    }
    public PlayerError( int errorCode, String desc ) {
        this.errorCode = errorCode;
        this.desc = desc;
    }

    /**
     * Reads the fields directly, so the argument must not be null; desc and v2ErrorCode stay null
     * until set.
     */
    public PlayerError( QYMctoPlayerErrorV1 mctoPlayerErrorV1 ) {
        errorCode = mctoPlayerErrorV1.code;
        responseCode = mctoPlayerErrorV1.response_code;
        serverCode = mctoPlayerErrorV1.server_code;
    }

    /**
     * Stores virtualErrorCode as v2ErrorCode; PlayerErrorV2.getVirtualErrorCode produces strings
     * of this dashed form.
     */
    public PlayerError( QYMctoPlayerErrorV1 mctoPlayerErrorV1, String virtualErrorCode ) {
        errorCode = mctoPlayerErrorV1.code;
        responseCode = mctoPlayerErrorV1.response_code;
        serverCode = mctoPlayerErrorV1.server_code;
        v2ErrorCode = virtualErrorCode;
    }

    public void setDesc( String desc ) {
        this.desc = desc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode( int errorCode ) {
        this.errorCode = errorCode;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode( String serverCode ) {
        this.serverCode = serverCode;
    }

    public int getResponseCode() {
        return responseCode;

    }

    public void setResponseCode( int responseCode ) {
        this.responseCode = responseCode;
    }

    public String getV2ErrorCode() {
        return v2ErrorCode;
    }

    public void setV2ErrorCode( String v2ErrorCode ) {
        this.v2ErrorCode = v2ErrorCode;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isNeedReceiveUnlockError() {
        return needReceiveUnlockError;
    }

    public void setNeedReceiveUnlockError(boolean needReceiveUnlockError) {
        this.needReceiveUnlockError = needReceiveUnlockError;
    }

    /**
     * Leaves out v2ErrorCode and needReceiveUnlockError, so two errors that differ only there
     * print the same.
     */
    @Override
    public String toString() {
        return "PlayerError{"
                + "errorCode=" + errorCode
                + ", serverCode='" + serverCode + '\''
                + ", responseCode=" + responseCode
                + ", desc='" + desc + '\''
                + '}';
    }


    /**
     * 构造一个自定义的错误码
     * @param customErrorCode 自定义错误码
     * @param desc 错误描述
     * @return PlayerError
     */
    public static PlayerError createCustomError(int customErrorCode, String desc) {
        // responseCode and serverCode keep their defaults of 0 and null.
        return new PlayerError(customErrorCode, desc);
    }
}
