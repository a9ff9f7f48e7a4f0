package com.iqiyi.video.qyplayersdk.error;

/**
 * Reports a player error together with the error_business and exception fields returned by the
 * server.
 */
public interface IPlayerBizException {

    /**
     *
     * @param errorType 错误码 error
     * @param time 错误发生时时间相对 prepared 时间值
     * @param serverBusiness 服务器返回的error_business 字段
     * @param serverException 服务器返回的 exception 字段
     */
    public void report(int errorType, float time, String serverBusiness, String serverException);

    /**
     *
     * @param errorType 错误码 error
     * @param serverBusiness 服务器返回的error_business 字段
     * @param serverException 服务器返回的 exception 字段
     */
    public void report(int errorType, String serverBusiness, String serverException);

}
