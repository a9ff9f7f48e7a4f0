/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.unionsdk.config;

import android.util.Pair;
import com.norvabex.cupid.AdSlotBean;
import java.util.List;

public class UnionToken {
    public static Pair<Integer, String> getAdnToken(List<AdSlotBean> p0, Object p1) {
        return new Pair<>(0, "");
    }
}
