/* Stand-in for the Tencent IM SDK (classic TIM API), an outside SDK that no registry serves: there is no IM service here, so sign-in and group calls fail and no message arrives. */
package com.tencent;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        callBack.onError(TIMManager.ERR_NO_SERVICE, "IM service not available");
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        callBack.onError(TIMManager.ERR_NO_SERVICE, "IM service not available");
    }
}
