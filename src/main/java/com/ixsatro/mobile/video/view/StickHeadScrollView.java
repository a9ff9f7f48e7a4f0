/*
 * A NestedScrollView that takes the vertical pre-scroll of a nested scrolling child. A head above
 * the content scrolls away before the child scrolls. On the way back, the child reaches its own
 * top before the head returns. Once layout is known, resetHeight sizes the content to this view's
 * height minus the head, so the content exactly fills the view when the head is gone.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class StickHeadScrollView extends NestedScrollView {

    public StickHeadScrollView(Context context) {
        super(context);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置NestedScrollView的内容高度=本控件的高度-head高度;
     */
    public void resetHeight(final View headView, final View nestedContent){
        //布局完成后，重置ScrollView子控件的高度
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs once; otherwise the requestLayout below would
                // fire it again after each layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //给nestedContent的高度设置为(本控件高度-header高度)
                int originHeight = getHeight();
                ViewGroup.LayoutParams layoutParams = nestedContent.getLayoutParams();
                layoutParams.height = originHeight - headView.getHeight();
                nestedContent.requestLayout();
            }
        });
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Upward drags are taken while this view is below its maximum scroll, which is the first
     * child's height minus its own height. Downward drags are taken only once the target can no
     * longer scroll up and this view is not at the top.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        //先交给父级处理，未被消费时再判断是否由本控件滑动
        if (!dispatchNestedPreScroll(dx, dy, consumed, null)) {
            //(header)->(nestedContent)
            boolean parentToChildScroll =  dy > 0  && getScrollY() < getChildAt(0).getHeight() - getHeight();
            //(nestedScrollView)->nestedContentChild
            boolean childToParentScroll = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);

            //对当前的行为情况做出判断
            if (parentToChildScroll || childToParentScroll) {
                scrollBy(0, dy);
                // Reporting all of dy as consumed keeps the target from also moving by it.
                consumed[1] = dy;
            }
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // With the head fully scrolled off, the fling is left to the target.
        if (getScrollY() >= getChildAt(0).getHeight() - getHeight()) {
            return false;
        }
        fling((int) (velocityY));
        return true;
    }
}
