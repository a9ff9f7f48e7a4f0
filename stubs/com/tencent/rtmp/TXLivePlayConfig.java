package com.tencent.rtmp;

/**
 * Stand-in for the Tencent live-stream SDK's player settings, an outside SDK that no registry
 * serves: it keeps the echo cancelling and buffer settings.
 */
public class TXLivePlayConfig {
    private boolean enableAEC;
    private float cacheTime;
    private float minAutoAdjustCacheTime;
    private float maxAutoAdjustCacheTime;
    private boolean autoAdjustCacheTime;

    public void enableAEC(boolean enable) {
        enableAEC = enable;
    }

    public void setCacheTime(float seconds) {
        cacheTime = seconds;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public void setAutoAdjustCacheTime(boolean auto) {
        autoAdjustCacheTime = auto;
    }
}
