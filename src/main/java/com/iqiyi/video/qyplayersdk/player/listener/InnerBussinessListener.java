package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Receives the core's user data unpacked, for the SDK's own business.
 */
public interface InnerBussinessListener {
    /**
     * This is the unpacked form of what IPlayDataListener gets as CommonUserData.
     */
    void onGotCommonUserData(int type, byte[] data, int size, String description);
}
