package com.iqiyi.passportsdk.external;

/**
 * The host's log, which the SDK's debug lines also go to.
 */
public interface IpsdkLog {

    void log(String tag, String msg);
}
