/*
 * Forwards each ad callback and query it overrides to an optional AdDefaultListener. The delegate
 * can be attached, replaced or detached at any time through setAdDefaultListener. Every method
 * checks for a delegate before calling it. With no delegate, void callbacks are dropped and
 * queries fall back to null, 0, 0.0 or false, so callers get a usable answer whether or not a
 * delegate is set.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import android.app.Activity;
import android.view.View;

import com.iqiyi.video.qyplayersdk.cupid.entity.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.cupid.entity.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.listener.AdDefaultListener;

import java.util.Map;

public class AdDefaultListenerProxy implements IAdListener {

    /**
     * Sole state of the proxy; null until setAdDefaultListener is called, and null again if null
     * is passed later.
     */
    private AdDefaultListener mAdDefaultListener;

    @Override
    public void onAdDataSourceReady(final QYAdDataSource dataSource) {
        if(mAdDefaultListener != null) {
            mAdDefaultListener.onAdDataSourceReady(dataSource);
        }
    }

    @Override
    public void onAdReqBack(final int host, final String tvId) {
        if(mAdDefaultListener != null) {
            mAdDefaultListener.onAdReqBack(host, tvId);
        }
    }

    @Override
    public boolean onAdUIEvent(final int event, final PlayerCupidAdParams playerCupidAdParams) {
        // The && short-circuits, so with no delegate the event is reported as not handled (false)
        // and the delegate is never touched.
        return mAdDefaultListener != null && mAdDefaultListener.onAdUIEvent(event,
                playerCupidAdParams);
    }

    @Override
    public boolean onAdUIEventWithMapParams(int event, Map<String, Object> eventMap) {
        return mAdDefaultListener != null && mAdDefaultListener.onAdUIEventWithMapParams(event,
                eventMap);
    }

    @Override
    public void onAdsCallback(final int errorType, final String errorString) {
        if(mAdDefaultListener != null) {
            mAdDefaultListener.onAdsCallback(errorType, errorString);
        }
    }

    @Override
    public boolean onAdClicked(final PlayerCupidAdParams playerCupidAdParams) {
        // Same pattern as onAdUIEvent: a missing delegate means the click is reported as not
        // handled.
        return mAdDefaultListener != null && mAdDefaultListener.onAdClicked(playerCupidAdParams);
    }

    @Override
    public Activity getActivity() {
        if (mAdDefaultListener != null) {
            return mAdDefaultListener.getActivity();
        }
        return null;
    }

    @Override
    public View getAnchorAdTopLayer() {
        if (mAdDefaultListener != null) {
            return mAdDefaultListener.getAnchorAdTopLayer();
        }
        return null;
    }

    @Override
    public View getSplitWebviewAnchor() {
        if (mAdDefaultListener != null) {
            return mAdDefaultListener.getSplitWebviewAnchor();
        }
        return null;
    }

    @Override
    public int getSplitType() {
        if (mAdDefaultListener != null) {
            return mAdDefaultListener.getSplitType();
        }
        // With no delegate the split type defaults to 0, and splitRatio below likewise defaults to
        // 0.0.
        return 0;
    }

    @Override
    public double splitRatio() {
        if (mAdDefaultListener != null) {
            return mAdDefaultListener.splitRatio();
        }
        return 0;
    }

    @Override
    public boolean isFoldPlayer() {
        if (mAdDefaultListener != null) {
            return mAdDefaultListener.isFoldPlayer();
        }
        return false;
    }

    /**
     * Passing null detaches the current delegate, after which all calls fall back to their
     * defaults.
     */
    public void setAdDefaultListener(AdDefaultListener mAdDefaultListener) {
        this.mAdDefaultListener = mAdDefaultListener;
    }
}
