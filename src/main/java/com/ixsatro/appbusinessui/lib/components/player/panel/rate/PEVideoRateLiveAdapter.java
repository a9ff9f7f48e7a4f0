/*
 * Subclass of PEVideoRateAdapter that adds two view-type constants and otherwise keeps all
 * inherited behavior unchanged.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

public class PEVideoRateLiveAdapter extends PEVideoRateAdapter {

    public static final int VIEW_HOLDER_TYPE_SMALL = 0x1;

    public static final int VIEW_HOLDER_TYPE_BIG = 0x2;

    public PEVideoRateLiveAdapter(VideoRateAdapter.RateListener mRateListener) {
        super(mRateListener);
    }
}
