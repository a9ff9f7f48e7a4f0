package com.iqiyi.video.qyplayersdk.player.listener;

import android.app.Activity;
import android.view.View;

/**
 * What the ad layer asks of the host: the activity, the anchors and the split-screen layout.
 */
public interface IAdCommonParameterFetcher {
    Activity getActivity();

    View getAnchorAdTopLayer();

    View getSplitWebviewAnchor();

    /**
     * The split type and splitRatio describe one layout, so answer both from the same state.
     */
    int getSplitType();

    double splitRatio();

    boolean isFoldPlayer();
}
