/*
 * Receives private-chat messages either one at a time, with a flag telling whether the current
 * user sent the message, or as a whole list through the overload.
 */
package com.ixsatro.mobile.video.anchorlivemodule.presenter;

import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;

import java.util.List;

public interface IPrivacyChatIMListener {
    /**
     * @param msg
     * @param isMySend true表示本人发送 false表示接收的消息
     */
    void setChatMessage(LiveMessageEntity msg, boolean isMySend);


    void setChatMessage(List<LiveMessageEntity> messageList);
}
