/*
 * String keys for reporting: two clarity block names and six log block ids, S1001 to S1006.
 */
package com.ixsatro.businessui.lib.components.player.constant;

public class PingBackConstant {
    /**
     * bigCore 上报时,清晰度标识
     */
    public final static String BLOCK_CHANGE = "qingxidu1";//清晰度

    public final static String BLOCK_RATE = "qingxidu";//清晰度

    public final static String LOG_BLOCK_S1006 = "S1006";
    public final static String LOG_BLOCK_S1005 = "S1005";
    public final static String LOG_BLOCK_S1004 = "S1004";
    public final static String LOG_BLOCK_S1003 = "S1003";
    public final static String LOG_BLOCK_S1002 = "S1002";
    public final static String LOG_BLOCK_S1001 = "S1001";
}
