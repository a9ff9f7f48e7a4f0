package com.ixsatro.mobile.video.ticketmalling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * The ticket pages' pager, as tall as its current page: each page registers its view under its
 * position (setObjectForPosition) and resetHeight fits the pager to the page shown.
 */
public class TicketViewPager extends ViewPager {

    /**
     * One view per position; registering the same position again replaces the earlier view.
     */
    private final Map<Integer, View> mPageViews = new HashMap<>();
    private int mCurrentHeight;

    public TicketViewPager(Context context) {
        super(context);
    }

    public TicketViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        mPageViews.put(position, view);
        // The page shown registers after its tab asked for the fit (the first page always does).
        if (position == getCurrentItem()) {
            // Posted instead of run at once, so the fit happens after the current pass rather than
            // in the middle of it.
            post(() -> resetHeight(position));
        }
    }

    /**
     * Measures the page at the position and makes the pager that tall.
     */
    public void resetHeight(int position) {
        View view = mPageViews.get(position);
        if (view == null) {
            return;
        }
        // The width is exact: the pager's width, or the screen width while the pager is not laid
        // out yet and its width is 0. The height is unspecified, so the page reports its full
        // content height.
        view.measure(MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mCurrentHeight = view.getMeasuredHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = mCurrentHeight;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a page has been fitted (height 0), the normal ViewPager measuring applies. After
        // that the pager is exactly as tall as the last fitted page.
        if (mCurrentHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mCurrentHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
