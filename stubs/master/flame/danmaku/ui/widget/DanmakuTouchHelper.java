/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.ui.widget;

import android.graphics.RectF;
import android.view.MotionEvent;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;

/** Turns taps on a danmaku view into clicks on the danmaku under the finger, or on the view. */
public class DanmakuTouchHelper {
    private final IDanmakuView danmakuView;
    private final RectF mDanmakuBounds = new RectF();
    private float mDownX;
    private float mDownY;

    private DanmakuTouchHelper(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    public static synchronized DanmakuTouchHelper instance(IDanmakuView danmakuView) {
        return new DanmakuTouchHelper(danmakuView);
    }

    /** True while a tap is being followed, so the view keeps getting the gesture. */
    public boolean onTouchEvent(MotionEvent event) {
        IDanmakuView.OnDanmakuClickListener listener = danmakuView.getOnDanmakuClickListener();
        if (listener == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A fixed 20-pixel slop decides taps here; the library uses Android's
                // GestureDetector, which also reports long presses.
                float slop = 20;
                if (Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop) {
                    return false;
                }
                IDanmakus clicked = touchHitDanmaku(event.getX(), event.getY());
                if (clicked != null && !clicked.isEmpty()) {
                    return listener.onDanmakuClick(clicked);
                }
                return listener.onViewClick(danmakuView);
            default:
                return true;
        }
    }

    private IDanmakus touchHitDanmaku(float x, float y) {
        Danmakus hits = new Danmakus();
        IDanmakus visible = danmakuView.getCurrentVisibleDanmakus();
        if (visible == null) {
            return hits;
        }
        float px = x - danmakuView.getXOff();
        float py = y - danmakuView.getYOff();
        for (BaseDanmaku danmaku : visible.getCollection()) {
            mDanmakuBounds.set(danmaku.getLeft(), danmaku.getTop(), danmaku.getRight(), danmaku.getBottom());
            if (mDanmakuBounds.contains(px, py)) {
                hits.addItem(danmaku);
            }
        }
        return hits;
    }
}
