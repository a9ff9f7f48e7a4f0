/*
 * Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk), an outside SDK that no registry serves:
 * only the members the app calls. There is no IM server here: the SDK initialises locally, but
 * login, groups, conversations and messages answer with an error through their callbacks.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationResult {
    private long nextSeq;
    private boolean finished = true;
    private final List<V2TIMConversation> conversationList = new ArrayList<>();

    public long getNextSeq() {
        return nextSeq;
    }

    public boolean isFinished() {
        return finished;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}
