/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.danmaku.model;

/** The surface danmaku are laid out on: its size and density. */
public interface IDisplayer {
    int DANMAKU_STYLE_DEFAULT = -1;
    int DANMAKU_STYLE_NONE = 0;
    int DANMAKU_STYLE_SHADOW = 1;
    int DANMAKU_STYLE_STROKEN = 2;
    int DANMAKU_STYLE_PROJECTION = 3;

    int getWidth();

    int getHeight();

    float getDensity();

    int getDensityDpi();

    float getScaledDensity();

    float getStrokeWidth();

    int getMargin();

    int getAllMarginTop();

    /** Sets the danmaku's paintWidth and paintHeight as it would be drawn here. */
    void measure(BaseDanmaku danmaku, boolean fromWorkerThread);
}
