package org.velreren.video.util.privacy;

import android.content.Context;

/**
 * Provides method to get device privacy
 */
public interface IDevicePrivacyApi {

    /**
     * Gets ANDROID_ID
     */
    String getAndroidId(Context context);
}
