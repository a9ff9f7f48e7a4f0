package com.iqiyi.qywechat;

/**
 * Local broadcast actions sent by the WeChat entry screens.
 */
public class WXBroadcastAction {

    /**
     * Receivers register for this exact string to get the local broadcast.
     */
    public static final String WX_MINI_PROGRAM_CALLBACK = "com.iqiyi.qywechat.WX_MINI_PROGRAM_CALLBACK";
}
