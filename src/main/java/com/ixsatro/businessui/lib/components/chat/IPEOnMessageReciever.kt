/*
 * Callback that takes a chat message as raw text and as a parsed entity, and returns a Boolean.
 */
package com.ixsatro.businessui.lib.components.chat

import com.ixsatro.businessui.lib.components.chat.entity.PELiveChatMsgEntity

public interface IPEOnMessageReciever {
    fun onMessage(msgStr: String?, msg: PELiveChatMsgEntity?): Boolean
}
