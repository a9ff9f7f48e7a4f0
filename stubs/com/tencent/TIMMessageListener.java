/* Stand-in for the Tencent IM SDK (classic TIM API), an outside SDK that no registry serves: there is no IM service here, so sign-in and group calls fail and no message arrives. */
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
