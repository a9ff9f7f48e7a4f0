package org.velreren.android.pingback.context;

import android.content.Context;

/**
 * Old form of the parameter delegate.
 */
@Deprecated
public interface PingbackContext {

    Context getContext();

    String getP1();

    String getPlatformId();

    /**
     * Read as the device id u by ParameterWithPingbackContext.
     */
    String getQiyiId();

    String getUid();

    String getClientVersion();

    String getDfp();

    String getDe();
}
