/*
 * Stand-in for the Umeng push SDK (com.umeng.message), an outside SDK that no registry serves: the
 * older name of the registration callback, told the device token or why registering failed.
 */
package com.umeng.message;

import com.umeng.message.api.UPushRegisterCallback;

public interface IUmengRegisterCallback extends UPushRegisterCallback {
}
