/*
 * ListView version of the pull-to-refresh layout. Its content is a PinnedSectionListView with no
 * divider, no scrollbar, an empty selector and no over-scroll. A ListView holds only one scroll
 * listener, so the list gets a single listener that forwards each event to the forward listener
 * first. Every registered listener then receives it; wrap listeners are converted with
 * ScrollConvertUtils before being stored. Visibility, padding and scrolling queries are answered
 * directly by the ListView.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.core.widget.ListViewCompat;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.widget.ptr.internal.IAdapter;
import org.velreren.basecore.widget.ptr.internal.WrapScrollListener;
import org.velreren.basecore.widget.ptr.util.ScrollConvertUtils;

public class PtrSimpleListView extends PtrSimpleLayout<ListView> {
    /**
     * Set by setOnScrollListener; receives every scroll event before the listeners in
     * mScrollListeners.
     */
    private AbsListView.OnScrollListener mForwardScrollListener;
    /**
     * Listeners added through either addOnScrollListener; the ListView's own listener iterates
     * them in insertion order.
     */
    private List<AbsListView.OnScrollListener> mScrollListeners = new ArrayList<>();

    public PtrSimpleListView(Context context) {
        super(context);
    }

    public PtrSimpleListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrSimpleListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrSimpleListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public IAdapter getIAdapter() {
        ListAdapter adapter = mContentView.getAdapter();
        if (adapter instanceof IAdapter) {
            return (IAdapter) adapter;
        }

        return null;
    }

    @Override
    public void setIAdapter(IAdapter adapter) {
        if (adapter instanceof ListAdapter) {
            setAdapter((ListAdapter) adapter);
        } else if (adapter == null) {
            setAdapter(null);
        }
    }

    @Override
    public void addOnScrollListener(WrapScrollListener<ListView> listener) {
        ensureScrollListeners();

        // The wrap listener is converted into an AbsListView.OnScrollListener bound to the content
        // view, then stored with the others.
        mScrollListeners.add(ScrollConvertUtils.convertWrapToAbsScroll(listener, getContentView()));
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        ensureScrollListeners();

        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(AbsListView.OnScrollListener listener) {
        ensureScrollListeners();

        mScrollListeners.remove(listener);
    }

    private void ensureScrollListeners() {
        if (mScrollListeners == null) {
            mScrollListeners = new ArrayList<>();
        }
    }

    @Override
    protected ListView initContentView(Context context) {
        // Configures the list so only the layout's header and footer show pull feedback; the
        // layout's background is copied onto the list when it has one.
        ListView listView = new PinnedSectionListView(context);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setLayoutParams(generateDefaultLayoutParams());
        // A ColorDrawable with no color set draws nothing, so pressed items show no highlight.
        listView.setSelector(new ColorDrawable());
        listView.setScrollingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        Drawable bg = getBackground();
        if (bg != null) {
            listView.setBackgroundDrawable(bg);
        }
        // This is the only listener the ListView holds; setOnScrollListener on this class changes
        // only the forward listener, never this one.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The forward listener runs before registered listeners for both callbacks, so it
                // sees each state change first.
                if (mForwardScrollListener != null) {
                    mForwardScrollListener.onScrollStateChanged(view, scrollState);
                }

                if (mScrollListeners != null) {
                    for (AbsListView.OnScrollListener listener : mScrollListeners) {
                        listener.onScrollStateChanged(view, scrollState);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mForwardScrollListener != null) {
                    mForwardScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                if (mScrollListeners != null) {
                    for (AbsListView.OnScrollListener listener : mScrollListeners) {
                        listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            }
        });
        return listView;
    }

    @Override
    public void scrollToFirstItem(boolean anim) {
        // Animated scrolling is capped at four items from the top; otherwise the list jumps
        // straight to position 0.
        if (anim) {
            smoothScrollToFirstItem(4);
        } else {
            mContentView.setSelection(0);
            mContentView.onWindowFocusChanged(false);
        }
    }

    @Override
    public void smoothScrollToFirstItem(int distance) {
        // A far-down list jumps to position distance first, so the smooth scroll covers at most
        // that many items. With first visible 50 and distance 4, it jumps to 4 and animates to 0.
        if (getFirstVisiblePosition() > distance) {
            mContentView.setSelection(distance);
        }
        mContentView.smoothScrollToPosition(0);
    }

    @Override
    protected int getListPaddingRight() {
        return mContentView.getListPaddingRight();
    }

    @Override
    protected int getListPaddingLeft() {
        return mContentView.getListPaddingLeft();
    }

    @Override
    protected int getListPaddingBottom() {
        return mContentView.getListPaddingBottom();
    }

    @Override
    protected int getListPaddingTop() {
        return mContentView.getListPaddingTop();
    }

    @Override
    protected void scrollListBy(int distance) {
        // ListViewCompat is used so scrolling by pixels works on every supported API level.
        ListViewCompat.scrollListBy(mContentView, distance);
    }

    @Override
    public void smoothScrollBy(int distance) {
        // The duration is the platform short animation time from the list's resources.
        mContentView.smoothScrollBy(distance,
                mContentView.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    @Override
    protected boolean emptyContentView() {
        // Counts as empty with no list, no adapter or no laid-out children, so a list with items
        // that has not yet been laid out also reports empty.
        return mContentView == null || mContentView.getAdapter() == null || mContentView.getChildCount() == 0 || mContentView.getChildAt(0) == null;
    }

    @Override
    public int getFirstVisiblePosition() {
        return mContentView.getFirstVisiblePosition();
    }

    @Override
    protected boolean seeFirstItemCompletely() {
        boolean res = false;
        final View child = mContentView.getChildAt(0);
        // True only when position 0 is the first visible item and its top is not above the list's
        // top edge.
        if (child != null && mContentView.getFirstVisiblePosition() == 0 && child.getTop() >= 0) {
            res = true;
        }
        return res;
    }

    @Override
    public int getLastVisiblePosition() {
        return mContentView.getLastVisiblePosition();
    }

    @Override
    public void setSelectionFromTop(int position, int top) {
        mContentView.setSelectionFromTop(position, top);
    }

    @Override
    protected boolean seeLastItemCompletely() {
        boolean res = false;
        // getAdapter() is read without a null check, relying on the base class having checked
        // emptyContentView first.
        int count = mContentView.getAdapter().getCount();
        final View child = mContentView.getChildAt(mContentView.getChildCount() - 1);
        // The last child must end within the list height; with a list height of 800, a bottom of
        // 800 passes and 801 fails.
        if (child != null && child.getBottom() <= mContentView.getHeight()) {
            res = true;
        }
        // Also requires the last visible position to be the final adapter index, e.g. 19 for a
        // count of 20; otherwise the result is false.
        if (mContentView.getLastVisiblePosition() == count - 1 && res) {
            res = true;
        } else {
            res = false;
        }
        return res;
    }
    // ------ListView specific methods------

    public ListAdapter getAdapter() {
        return mContentView != null ? mContentView.getAdapter() : null;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mContentView != null) {
            mContentView.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (mContentView != null) {
            mContentView.setOnItemClickListener(listener);
        }
    }

    public void addHeaderView(View header) {
        // Silently skipped when an adapter is already set or the view is already in the list, so
        // repeated calls add it only once.
        if (header != null && mContentView != null) {
            ListAdapter adapter = mContentView.getAdapter();
            if (adapter != null) {
                // Header views must be added before calling setAdapter()
                return;
            }

            try {
                // getPositionForView returns -1 for a view that is not part of the list.
                int position = mContentView.getPositionForView(header);
                if (position != -1) {
                    // the header view is already in the list
                    return;
                }
            } catch (NullPointerException e) {
                // ignored, the header view is added anyway
            }

            mContentView.addHeaderView(header);
        }
    }

    public void addFooterView(View footer) {
        // Same rules as addHeaderView, applied to footer views.
        if (footer != null && mContentView != null) {
            ListAdapter adapter = mContentView.getAdapter();
            if (adapter != null) {
                // Footer views must be added before calling setAdapter()
                return;
            }

            try {
                int position = mContentView.getPositionForView(footer);
                if (position != -1) {
                    // the footer view is already in the list
                    return;
                }
            } catch (NullPointerException e) {
                // ignored, the footer view is added anyway
            }

            mContentView.addFooterView(footer);
        }
    }

    /**
     * Sets a listener that receives scroll events before the added listeners.
     */
    @Deprecated
    public void setOnScrollListener(AbsListView.OnScrollListener forwardScrollListener) {
        // Replaces any previous forward listener; the listeners in mScrollListeners are kept.
        mForwardScrollListener = forwardScrollListener;
    }


}
