/*
 * Computes, and caches, the screen-space band an entry animation may use, from the anchor view's
 * bottom edge to the bottom of the window's visible display frame. Both getters trigger a lazy
 * recompute while either cached value is negative, and invalidate resets the cache so the next
 * read measures again. whenLayoutReady lets callers wait until the anchor has a real size before
 * anything is measured.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.entryanimation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 动画区域位置提供者默认实现
 * 通过 Activity 解析动画区域的屏幕绝对坐标系位置。
 * 动画区域定义：从锚点 View 下沿开始，到页面可视区域底部结束。
 */
public class DefaultEntryAnimationPositionProvider implements IEntryAnimationPositionProvider {

    private final Activity activity;
    private final View anchorView;

    /** 缓存的动画区域顶部 y 坐标 */
    private int cachedTopY = -1;
    /** 缓存的动画区域高度 */
    private int cachedHeight = -1;

    /**
     * 构造函数
     *
     * @param activity   宿主页面 Activity
     * @param anchorView 用于计算动画区域的锚点 View
     */
    public DefaultEntryAnimationPositionProvider(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public Activity getActivity() {
        if (activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    @Override
    public int getAnimationAreaTopY() {
        refreshIfNeeded();
        return Math.max(cachedTopY, 0);
    }

    @Override
    public int getAnimationAreaHeight() {
        refreshIfNeeded();
        return Math.max(0, cachedHeight);
    }

    /**
     * 使缓存失效，下次调用时重新计算
     */
    public void invalidate() {
        cachedTopY = -1;
        cachedHeight = -1;
    }

    private void refreshIfNeeded() {
        // A value of -1 marks the cache as empty. If the anchor's bottom edge is above the screen
        // top, the top is negative and the cache stays empty, so it is measured again on each call
        // while the getters clamp the result to 0. A null activity or anchor also leaves both
        // getters returning 0.
        if (cachedTopY >= 0 && cachedHeight >= 0) {
            return;
        }
        if (activity == null || anchorView == null) {
            return;
        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Example: an anchor at screen y=300 with height 200 gives a top of 500. A visible frame
        // bottom of 2000 then gives a height of 1500, and any bottom above 500 clamps the height
        // to 0.
        cachedTopY = location[1] + anchorView.getHeight();

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        cachedHeight = rect.bottom - cachedTopY;
        if (cachedHeight < 0) {
            cachedHeight = 0;
        }
    }

    /**
     * 确保锚定 View 布局完成后再执行回调
     *
     * @param anchorView 锚定 View
     * @param runnable   回调
     */
    public static void whenLayoutReady(View anchorView, Runnable runnable) {
        // An anchor that is already measured runs the callback at once. Otherwise a global layout
        // listener removes itself before running the callback, so it fires exactly once.
        if (anchorView.getHeight() > 0 && anchorView.getWidth() > 0) {
            runnable.run();
            return;
        }
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }
}
