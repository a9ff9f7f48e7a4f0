package org.velreren.video.router.intent;

/**
 * A route: the address ("iqiyi://router/...") a screen is opened by.
 */
public class BaseIntent {
    private final String mUrl;

    public BaseIntent(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + mUrl + ")";
    }
}
