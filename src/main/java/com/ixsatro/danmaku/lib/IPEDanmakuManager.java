/*
 * Contract for a danmaku overlay controller. It receives player state callbacks through its parent
 * interface and accepts single items or batches, where a batch carries the video position it
 * belongs to. It is also driven by activity lifecycle, configuration changes, seeking and progress
 * updates.
 */
package com.ixsatro.danmaku.lib;

import android.content.res.Configuration;
import android.view.View;

import java.util.List;

public interface IPEDanmakuManager extends IPlayerStateListener {
    void sendDanmu(PEDanmakuItem danmu);
    void sendDanmu(List<PEDanmakuItem> danmuList, long videoPosition);
    void setDanmakuStyleByConfig();
    void setDanmakuSizeByConfig();
    void show();
    void hide();
    void resume(long position);
    void pause();
    boolean isValid();
    View getDanmuView();
    boolean isShown();
    void onActivityResumed(long position, boolean playerReady);
    void onActivityPaused();
    boolean onVideoProgressChanged(long currentPosition);
    void seekTo(long position);
    void setDanmakuEnabled(boolean enabled);
    void onConfigurationChanged(Configuration newConfig);
    void onActivityDestroyed();
    void clear();
    void clearDanmakusOnScreen();
}
