/*
 * Stand-in for the Umeng analytics and push SDK (com.umeng), an outside SDK that no registry serves:
 * only the members the app calls. No events are sent and no push channel is registered.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
