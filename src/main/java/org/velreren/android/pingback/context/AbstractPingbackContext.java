package org.velreren.android.pingback.context;

import android.content.Context;

/**
 * Old form of the parameter delegate, whose p1 and platform id may be set by the initializer.
 */
@Deprecated
public abstract class AbstractPingbackContext implements PingbackContext {
    /**
     * "" until set, so the getters give "" rather than null before setP1 or setPlatformId runs.
     */
    private String mP1 = "";
    private String mPlatformId = "";

    public void setP1(String p1) {
        mP1 = p1;
    }

    public void setPlatformId(String platformId) {
        mPlatformId = platformId;
    }

    @Override
    public String getP1() {
        return mP1;
    }

    @Override
    public String getPlatformId() {
        return mPlatformId;
    }

    @Override
    public Context getContext() {
        return PingbackContextHolder.getContext();
    }
}
