package com.iqiyi.passportsdk.external;

import android.content.Context;

/**
 * The host's toast, used for the SDK's messages when set.
 */
public interface IpsdkToast {

    void showToast(Context context, String msg);
}
