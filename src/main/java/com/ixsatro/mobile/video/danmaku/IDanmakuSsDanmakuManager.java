/*
 * Contract for a barrage overlay on the video player. On top of the playback callbacks of
 * IDanmakuVideoLifecycle, it adds activity-level pause and resume, visibility control, styling and
 * sizing from a BarrageConfigEntity, sending single beans or lists, and clearing.
 */
package com.ixsatro.mobile.video.danmaku;

import android.content.res.Configuration;
import android.view.View;

import com.ixsatro.business.entity.barrage.TYVartyBarrageBean;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;

import java.util.List;

public interface IDanmakuSsDanmakuManager extends IDanmakuVideoLifecycle {

    /**
     * In SsBDanmakuManager this is false once the view has been released, and the config setters
     * then return early.
     */
    boolean isValid();
    void hide();
    void show();
    boolean isShown();

    View getDanmuView();

    /**
     * 更新弹幕样式
     */
    void setDanmakuStyleByConfig(BarrageConfigEntity barrageSettingConfig);


    /**
     * 设置画布尺寸
     */
    void setDanmakuSizeByConfig(BarrageConfigEntity barrageSettingConfig);
    
    void sendDanmu(TYVartyBarrageBean barrageBean);

    void sendDanmu(List<TYVartyBarrageBean> currentBeanList, int i);

    void clear();

    void clearDanmakusOnScreen();

    /**
     * Activity恢复时，按播放状态决定是否恢复弹幕
     */
    void onActivityResumed(long curPos, boolean isActivityPlaying);

    void onActivityPaused();

    void onActivityDestroyed();

    void pause();

    void resume(long curPos);

    void onConfigurationChanged(Configuration newConfig);

    void seekTo(long pos);

    public boolean onVideoProgressChanged(int currentPosition) ;
}
