/*
 * Sports player model for ads, set up through init with a context, container and full-screen flag,
 * and played from a path through doPlay.
 */
package com.ixsatro.businessui.lib.components.player.ad.max;

import android.content.Context;
import android.view.ViewGroup;

import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;

public interface ISportPlayerModelAd extends IPESportPlayerModel {
    // 准备相关接口
    void init(Context context, ViewGroup container, boolean isFullScreen);

    void doPlay(String path);
}
