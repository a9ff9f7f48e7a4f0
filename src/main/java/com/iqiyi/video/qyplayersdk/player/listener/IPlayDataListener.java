package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.core.data.model.CommonUserData;

/**
 * Receives user data that the core found in the stream.
 */
public interface IPlayDataListener {
    /**
     * This gets the packed form; InnerBussinessListener gets the same data unpacked.
     */
    void onGotCommonUserData(CommonUserData userData);
}
