/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.ads;

import com.norvabex.ads.constants.ClickThroughType;
import java.util.Map;

public class CupidAd {
    public Map<String,Object> getCreativeObject() {
        return null;
    }

    public int getAdId() {
        return 0;
    }

    public long getOrderItemId() {
        return 0;
    }

    public String getClickThroughUrl() {
        return null;
    }

    public ClickThroughType getClickThroughType() {
        return null;
    }

    public String getAdZoneId() {
        return null;
    }

    public String getTimeSlice() {
        return null;
    }

    public boolean isEmptyAd() {
        return false;
    }
}
