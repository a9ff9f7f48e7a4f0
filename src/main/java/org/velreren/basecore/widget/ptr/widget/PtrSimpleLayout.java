/*
 * Abstract pull-to-refresh layout around a scrolling content view V. It adds a refresh header, a
 * load footer and subclass-built content. Construction runs init, which installs those views,
 * registers a position callback and adds one scroll listener; that listener drives fling-triggered
 * and automatic loading. canPullDown and canPullUp combine the shared enable flags with the
 * subclass's visibility checks. The abstract methods hide whether the content is a ListView or a
 * RecyclerView. Those checks are the first/last item tests and emptyContentView.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import org.velreren.basecore.widget.ptr.footer.FooterView;
import org.velreren.basecore.widget.ptr.header.HeaderView;
import org.velreren.basecore.widget.ptr.internal.IAdapter;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.SimplePtrUICallback;
import org.velreren.basecore.widget.ptr.internal.WrapScrollListener;
import org.velreren.basecore.widget.ptr.util.RecyclerViewUtils;

public abstract class PtrSimpleLayout<V extends View> extends PtrAbstractLayout<V> {
    /**
     * Last visible position at which auto-load last fired; -1 matches no real position, so the
     * first time the end is reached always qualifies.
     */
    private int mLastAutoLoadPosition = -1;
    /**
     * When true, canPullUp can still allow pulling up after loading is disabled; when false,
     * disabling load also blocks pulling up.
     */
    protected boolean mEnableScrollAfterDisabled = true;

    /**
     * Every constructor runs init after super, so the views and callbacks are installed whichever
     * inflation path is used.
     */
    public PtrSimpleLayout(Context context) {
        super(context);
        init(context);
    }

    public PtrSimpleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PtrSimpleLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrSimpleLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The content view is set before the scroll listener is added, because subclasses attach
        // that listener to the content view.
        setRefreshView(initRefreshView(context));
        setLoadView(initLoadView(context));
        setContentView(initContentView(context));
        initPtrCallback();
        addOnScrollListener(new WrapScrollListener<V>() {
            @Override
            public void onScrollStateChanged(V view, int scrollState) {
                // Loading needs items, an enabled load flag and a footer; without all three,
                // scroll-state changes are ignored.
                if (emptyContentView() || !enableLoad || mLoadView == null) {
                    return;
                }

                // When scrolling stops at the bottom while moving slowly, the footer is pulled out
                // programmatically instead of waiting for a user pull.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && enableFlyingLoad && canPullUp() && mCurrentVelocity <= mPtrIndicator.getMinFlyingVelocityY()) {
                    // One unit past the load threshold, upward being negative: with
                    // getOffsetToLoad() of 120 the target is -121.
                    int offset = -mPtrIndicator.getOffsetToLoad() - 1;

                    tryToScrollTo(offset, 200);
                }
            }

            @Override
            public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                doScroll(firstVisibleItem, visibleItemCount);
            }

            @Override
            public void onRecyclerViewScroll(RecyclerView view, int dx, int dy) {
                doScroll(RecyclerViewUtils.getFirstVisiblePosition(view), RecyclerViewUtils.getVisibleItemCount(view));
            }

            private void doScroll(int firstVisibleItem, int visibleItemCount) {
                // Auto-load also requires enableAutoLoad, unlike the idle-state fling path above.
                if (emptyContentView() || !enableLoad || !enableAutoLoad || mLoadView == null) {
                    return;
                }

                // Fires only when the last item is fully shown, the status is earlier than
                // loading, and the last visible position differs from the previous trigger.
                // Without the position check, every scroll event at the end would load again.
                if (getLastVisiblePosition() != mLastAutoLoadPosition && seeLastItemCompletely() && mStatus.ordinal() < PtrStatus.PTR_STATUS_LOADING.ordinal()) {
                    doAutoLoad();

                    // Records the last visible index, e.g. firstVisibleItem 10 and 6 visible items
                    // give 15; the next auto-load needs a different last position or
                    // resetLastAutoLoadPosition.
                    mLastAutoLoadPosition = firstVisibleItem + visibleItemCount - 1;
                }
            }

            @Override
            public void onScroll(V view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Only PinnedSectionRecyclerView content receives the tag; PtrSimpleListView's
     * PinnedSectionListView content is left unchanged.
     */
    public void setPageInfo(String tag) {
        if (mContentView instanceof PinnedSectionRecyclerView) {
            ((PinnedSectionRecyclerView) mContentView).setPageInfo(tag);
        }
    }

    /**
     * Override to supply another header; setHeaderAnimColor and setAnimColor then skip it unless
     * it is still a HeaderView.
     */
    protected HeaderView initRefreshView(Context context) {
        return new HeaderView(context);
    }

    protected FooterView initLoadView(Context context) {
        return new FooterView(context);
    }

    /**
     * The callback tracks whether the list must follow the footer after a load starts from an
     * upward pull. While mNeedScrollDown is set, mScrollDownOffset sums the distance scrolled so
     * far.
     */
    protected void initPtrCallback() {
        mPtrUICallbackHolder.addPtrCallback(new SimplePtrUICallback() {
            private boolean mNeedScrollDown = false;
            private int mScrollDownOffset = 0;

            @Override
            public void onBeginRefresh() {
                // Arms the follow-scroll only when refresh begins from an upward pull that has
                // just reached the load threshold.
                if (enableLoad && mPtrIndicator.isPullingUp() &&  mPtrIndicator.justReadyLoad()) {
                    mNeedScrollDown = true;
                    mScrollDownOffset = 0;
                }
            }

            @Override
            public void onPositionChange(boolean isUnderTouch, @NonNull PtrStatus status) {
                if (mContentView == null || mLoadView == null) {
                    return;
                }

                // Acts only inside the load region, posY from -offsetToLoad up to 0, and only for
                // positive offsets, i.e. movement back toward 0.
                if (mNeedScrollDown 
                    && mIndicator.getCurrentPosY() <= 0 
                    && mIndicator.getCurrentPosY() >= -mIndicator.getOffsetToLoad()
                    && mIndicator.getOffsetY() > 0) {
                    // Scrolls the content by the same offset, so the list moves with the footer.
                    scrollListBy(mIndicator.getOffsetY());
                    mScrollDownOffset += mIndicator.getOffsetY();
                }

                // Disarms once the indicator reports leaving the load position or the scrolled
                // total reaches the footer height. With a 150-pixel footer, offsets of 60, 60 and
                // 40 total 160 and stop it.
                if (mIndicator.justBackFromLoad() || (mScrollDownOffset >= mLoadView.getMeasuredHeight())) {
                    mNeedScrollDown = false;
                    mScrollDownOffset = 0;
                }

            }
        });
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        super.setPullLoadEnable(enable);

        // The footer's enabled state is synced only when both footer and content exist.
        if (mLoadView != null && mContentView != null) {
            mLoadView.setEnabled(enable);
        }
    }

    @Override
    protected boolean canPullDown() {
        // With content scrolling disabled, the check is made against mFrontView instead of the
        // refresh header.
        if (!mEnableContentScroll) {
            return canPullDownWithNoScroll();
        }
        if (mContentView != null && mRefreshView != null && !emptyContentView()) {
            // Once the indicator has left its start position a pull is already in progress, so it
            // may continue regardless of the list's scroll state.
            if (!mPtrIndicator.isInStartPosition()) {
                return true;
            }
            // A new pull needs refresh enabled, the first item fully visible and the header not
            // below the content's top.
            boolean aboveContent = mRefreshView.getTop() <= mContentView.getTop();
            return enableRefresh && seeFirstItemCompletely() && aboveContent;
        }
        return false;
    }

    /**
     * Same rules as canPullDown, but compares the content's top with mFrontView's top.
     */
    private boolean canPullDownWithNoScroll() {
        if (mFrontView != null && mContentView != null && !emptyContentView()) {
            if (!mPtrIndicator.isInStartPosition()) {
                return true;
            }
            boolean aboveContent = mContentView.getTop() <= mFrontView.getTop();
            return enableRefresh && seeFirstItemCompletely() && aboveContent;
        }
        return false;
    }
    @Override
    protected boolean canPullUp() {
        if (mContentView != null && mLoadView != null && !emptyContentView()) {
            // Blocks pulling up only when load is disabled and scrolling after disabling is also
            // off.
            if ((!enableLoad && !mEnableScrollAfterDisabled)) {
                return false;
            } else {
                if (!mPtrIndicator.isInStartPosition()) {
                    return true;
                }
                // From rest, pulling up starts only with the last item fully visible;
                // emptyContentView was checked first, as the subclasses' checks expect.
                return seeLastItemCompletely();
            }
        }

        return false;
    }

    /**
     * Moves the view into this layout as its first or last child, then sizes it to width by height
     * and places it by hand.
     */
    public void addHugeScreenAdView(View view, int width, int height, boolean isFootView) {
        // Nothing changes when the view is already the last child at index above 0, or already
        // first and not requested as a foot view.
        if (view.getParent() == this) {
            int index = indexOfChild(view);
            if (index > 0 && getChildCount() - 1 == index) {
                return;
            } else if (index == 0 && !isFootView) {
                return;
            }
        }
        // The old top is captured before removal so a foot view can be put back at the same
        // vertical offset.
        int top = 0;
        if (view.getParent() != null) {
            top = view.getTop();
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // Reuses existing layout params when present, overwriting only width and height.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
            view.setLayoutParams(lp);
        } else {
            lp.width = width;
            lp.height = height;
        }

        if (isFootView) {
            addView(view);
        } else {
            addView(view, 0);
        }
        // A plain positive height has no mode bits, so it reads as UNSPECIFIED and becomes
        // EXACTLY; a height of 300 is measured as exactly 300, while the width is capped at
        // lp.width.
        int hMode = MeasureSpec.getMode(lp.height);
        if (hMode == MeasureSpec.UNSPECIFIED) {
            hMode = MeasureSpec.EXACTLY;
        }
        view.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(lp.height, hMode));
        view.layout(0, 0, lp.width, lp.height);
        // Only foot views are shifted; a header view stays at top 0.
        if (isFootView && top != 0) {
            view.offsetTopAndBottom(top);
        }
    }

    public void setHeaderAnimColor(int color) {
        if (mRefreshView instanceof HeaderView) {
            ((HeaderView) mRefreshView).setAnimColor(color);
        }
    }

    /**
     * Each view is recolored only if it is still the default HeaderView or FooterView type.
     */
    public void setAnimColor(int color) {
        if (mRefreshView instanceof HeaderView) {
            ((HeaderView) mRefreshView).setAnimColor(color);
        }
        if (mLoadView instanceof FooterView) {
            ((FooterView) mLoadView).setAnimColor(color);
        }
    }

    public void setEnableScrollAfterDisabled(boolean enableScrollAfterDisabled) {
        mEnableScrollAfterDisabled = enableScrollAfterDisabled;
    }

    public abstract void addOnScrollListener(WrapScrollListener<V> listener);

    public abstract IAdapter getIAdapter();

    public abstract void setIAdapter(IAdapter adapter);

    protected abstract V initContentView(Context context);

    public abstract void scrollToFirstItem(boolean anim);

    public abstract void smoothScrollToFirstItem(int distance);

    /**
     * Gate for every pull, load and scroll decision above; true means nothing is there to act on.
     */
    protected abstract boolean emptyContentView();

    public abstract int getFirstVisiblePosition();

    protected abstract boolean seeFirstItemCompletely();

    protected abstract int getListPaddingTop();

    protected abstract int getListPaddingLeft();

    protected abstract int getListPaddingRight();

    protected abstract int getListPaddingBottom();

    /**
     * Used by the position callback to move content in step with the footer; positive values move
     * toward later items.
     */
    protected abstract void scrollListBy(int distance);

    public abstract void smoothScrollBy(int distance);

    public abstract int getLastVisiblePosition();

    public abstract void setSelectionFromTop(int position, int top);

    /**
     * canPullUp and the auto-load check call this only after emptyContentView has returned false.
     */
    protected abstract boolean seeLastItemCompletely();

    /**
     * Lets auto-load fire again at the same last position, e.g. after the list's data is replaced.
     */
    public void resetLastAutoLoadPosition() {
        mLastAutoLoadPosition = -1;
    }
}
