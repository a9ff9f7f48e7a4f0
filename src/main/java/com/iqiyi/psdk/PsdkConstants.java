package com.iqiyi.psdk;

/**
 * Process-wide flags of the account SDK.
 */
public final class PsdkConstants {
    /** The Weibo SDK was set up in this process (done once). */
    public static volatile boolean sinaInit;

    /**
     * Static flags only. The private constructor stops instances.
     */
    private PsdkConstants() {
    }
}
