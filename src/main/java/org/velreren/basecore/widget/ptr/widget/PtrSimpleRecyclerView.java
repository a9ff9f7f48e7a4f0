/*
 * RecyclerView version of the pull-to-refresh layout, using a PinnedSectionRecyclerView as content
 * with over-scroll disabled. Scroll listeners go straight onto the RecyclerView, and wrap
 * listeners are converted with ScrollConvertUtils first. Position and visibility queries go
 * through RecyclerViewUtils. Content with no layout manager, adapter or items reports empty, so a
 * layout manager must be set before any pulling or loading can happen. Nested scrolling is
 * switched on during base setup.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import org.velreren.basecore.widget.ptr.internal.IAdapter;
import org.velreren.basecore.widget.ptr.internal.WrapScrollListener;
import org.velreren.basecore.widget.ptr.util.RecyclerViewUtils;
import org.velreren.basecore.widget.ptr.util.ScrollConvertUtils;

public class PtrSimpleRecyclerView extends PtrSimpleLayout<RecyclerView> {
    public PtrSimpleRecyclerView(Context context) {
        // The one- and two-argument constructors chain down, passing null attributes and then 0
        // for the style, so all three reach the same super constructor.
        this(context, null);
    }

    public PtrSimpleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrSimpleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrSimpleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initPtr(Context context) {
        super.initPtr(context);
        setEnableNestedScroll(true);
    }

    @Override
    public void setIAdapter(IAdapter adapter) {
        if (adapter instanceof RecyclerView.Adapter) {
            setAdapter((RecyclerView.Adapter) adapter);
        } else if (adapter == null) {
            setAdapter(null);
        }
    }

    @Override
    public IAdapter getIAdapter() {
        RecyclerView.Adapter adapter = mContentView.getAdapter();
        if (adapter instanceof IAdapter) {
            return (IAdapter) adapter;
        }

        return null;
    }

    @Override
    public void addOnScrollListener(WrapScrollListener<RecyclerView> listener) {
        // Converts the wrapper and registers it on the RecyclerView; this is how the base class's
        // load listener is attached during construction.
        addOnScrollListener(ScrollConvertUtils.convertWrapToRecyclerScroll(listener));
    }

    @Override
    protected RecyclerView initContentView(Context context) {
        // Sizes the list with default layout params and copies the layout's background onto it
        // when one is set.
        RecyclerView recyclerView = new PinnedSectionRecyclerView(context);

        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);

        recyclerView.setLayoutParams(generateDefaultLayoutParams());
        Drawable bg = getBackground();
        if (bg != null) {
            recyclerView.setBackgroundDrawable(bg);
        }

        return recyclerView;
    }

    @Override
    public void scrollToFirstItem(boolean anim) {
        // Same as the ListView version: animated scrolls start at most four items away, otherwise
        // the list jumps to position 0.
        if (anim) {
            smoothScrollToFirstItem(4);
        } else {
            RecyclerViewUtils.setSelection(mContentView, 0);
            mContentView.onWindowFocusChanged(false);
        }
    }

    @Override
    public void smoothScrollToFirstItem(int distance) {
        // With first visible 50 and distance 4, it jumps to 4 and smooth-scrolls to 0; with first
        // visible 3, it only smooth-scrolls.
        if (getFirstVisiblePosition() > distance) {
            RecyclerViewUtils.setSelection(mContentView, distance);
        }
        mContentView.smoothScrollToPosition(0);
    }

    @Override
    protected boolean emptyContentView() {
        // Unlike the ListView check, this reads the adapter's item count rather than laid-out
        // children, and a missing layout manager also means empty.
        return mContentView == null || mContentView.getLayoutManager() == null || mContentView.getAdapter() == null || mContentView.getAdapter().getItemCount() == 0;
    }

    @Override
    public int getFirstVisiblePosition() {
        return RecyclerViewUtils.getFirstVisiblePosition(mContentView);
    }

    @Override
    protected boolean seeFirstItemCompletely() {
        // True only when item 0 is fully visible, as RecyclerViewUtils reports.
        return mContentView != null && mContentView.getLayoutManager() != null && RecyclerViewUtils.getFirstCompletelyVisiblePosition(mContentView) == 0;
    }

    @Override
    public int getLastVisiblePosition() {
        return RecyclerViewUtils.getLastVisiblePosition(mContentView);
    }

    @Override
    public void setSelectionFromTop(int position, int top) {
        RecyclerViewUtils.setSelectionFromTop(mContentView, position, top);
    }

    @Override
    protected boolean seeLastItemCompletely() {
        // Fully visible last item: with 30 items, the last completely visible position must be 29.
        return mContentView != null && mContentView.getLayoutManager() != null && mContentView.getAdapter()!= null && RecyclerViewUtils.getLastCompletelyVisiblePosition(mContentView) == mContentView.getAdapter().getItemCount() - 1;
    }

    @Override
    protected int getListPaddingRight() {
        return mContentView.getPaddingRight();
    }

    @Override
    protected int getListPaddingLeft() {
        return mContentView.getPaddingLeft();
    }

    @Override
    protected int getListPaddingBottom() {
        return mContentView.getPaddingBottom();
    }

    @Override
    protected int getListPaddingTop() {
        return mContentView.getPaddingTop();
    }

    @Override
    protected void scrollListBy(int distance) {
        // Scrolls vertically only; positive distances move toward later items.
        mContentView.scrollBy(0, distance);
    }

    @Override
    public void smoothScrollBy(int distance) {
        mContentView.smoothScrollBy(0, distance);
    }

    // ------RecyclerView specific methods------
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        // These setters are no-ops while there is no content view.
        if (mContentView != null) {
            mContentView.setLayoutManager(manager);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mContentView != null) {
            mContentView.setAdapter(adapter);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Adds to the RecyclerView's own list of listeners, so existing ones, including the base
        // class's, stay registered.
        if (mContentView != null) {
            mContentView.addOnScrollListener(listener);
        }
    }

    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (mContentView != null) {
            mContentView.removeOnScrollListener(listener);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (mContentView != null) {
            mContentView.addItemDecoration(itemDecoration);
        }
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        if (mContentView != null) {
            mContentView.setItemAnimator(animator);
        }
    }
}
