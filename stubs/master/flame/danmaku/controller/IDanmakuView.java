/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.controller;

import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    interface OnDanmakuClickListener {
        /** The danmaku under the tap, in time order; true if handled. */
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** A tap that hit no danmaku. */
        boolean onViewClick(IDanmakuView view);
    }

    void addDanmaku(BaseDanmaku item);

    void invalidateDanmaku(BaseDanmaku item, boolean remeasure);

    void removeAllDanmakus(boolean isClearDanmakusOnScreen);

    void removeAllLiveDanmakus();

    IDanmakus getCurrentVisibleDanmakus();

    void setCallback(DrawHandler.Callback callback);

    long getCurrentTime();

    DanmakuContext getConfig();

    View getView();

    int getWidth();

    int getHeight();

    void setVisibility(int visibility);

    boolean isShown();

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    void setOnDanmakuClickListener(OnDanmakuClickListener listener, float xOff, float yOff);

    OnDanmakuClickListener getOnDanmakuClickListener();

    float getXOff();

    float getYOff();

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    boolean isPaused();

    void start();

    void start(long position);

    void stop();

    void pause();

    void resume();

    void release();

    void seekTo(Long ms);

    void show();

    void hide();

    void showAndResumeDrawTask(Long position);

    long hideAndPauseDrawTask();

    void clear();

    void clearDanmakusOnScreen();

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    boolean isDanmakuDrawingCacheEnabled();

    void toggle();
}
