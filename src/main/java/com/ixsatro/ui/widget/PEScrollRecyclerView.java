/*
 * Adds two scrolling helpers to a RecyclerView; both act only when the layout manager is a
 * LinearLayoutManager. One brings an adapter position to the top of the list, and the other jumps
 * to a position lying at or beyond the visible edges after a delay.
 */
package com.ixsatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PEScrollRecyclerView extends RecyclerView {


    public PEScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PEScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PEScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //一键置顶
    public void movePositionToTop(final int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // For an item at or above the first visible one, jump straight to it with no
            // animation.
            if (position <= firstVisibleItemPosition) {
                scrollToPosition(position);
            } else if (position <= lastVisibleItemPosition) {
                // A visible item's child index is its offset from the first visible position, and
                // scrolling by its top edge lifts it to the top. Example: first 10 and position 13
                // give child 3 with top 450, so the list scrolls by 450.
                int top = getChildAt(position - firstVisibleItemPosition).getTop();
                smoothScrollBy(0, top);
            } else if (position < linearLayoutManager.getItemCount()) {
                // For an item below the screen, jump so it becomes visible, then retry from a
                // posted task so the smooth-scroll branch can finish the move. Positions at or
                // past the item count are ignored.
                scrollToPosition(position);
                post(new Runnable() {
                    @Override
                    public void run() {
                        movePositionToTop(position);
                    }
                });
            }
        }
    }

    //移出页面的滑动
    public void moveOutPosition(final int position) {
        if (position < 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // Edge items count as out of view: with first 5 and last 12, both 5 and 12 qualify, while
        // 6 to 11 are left alone.
        if (position <= linearLayoutManager.findFirstVisibleItemPosition() || position >= linearLayoutManager.findLastVisibleItemPosition()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again after 500 ms, so there is no jump if a scroll in the meantime
                    // brought the item inside.
                    if (position <= linearLayoutManager.findFirstVisibleItemPosition() || position >= linearLayoutManager.findLastVisibleItemPosition()) {
                        linearLayoutManager.scrollToPosition(position);
                    }
                }
            }, 500);
        }
    }
}
