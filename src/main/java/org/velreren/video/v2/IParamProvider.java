package org.velreren.video.v2;

import android.content.Context;

/**
 * The host's values the device-id SDK sends with its requests.
 */
public interface IParamProvider {
    /** The app's channel key ("app_k"). */
    String getChannelKey();

    /** The device's qiyi id ("qyid"). */
    String getQiyiId(Context context);
}
