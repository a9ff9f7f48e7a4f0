package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsatro.mobile.video.utils.ScreenUtils;

/**
 * Pull down to refresh and push up to load more around one content view (the layout's child).
 * A header above the content shows while pulled or refreshing, a footer below it while pushed or
 * loading. Pages end a refresh with clearHeaderView and a load with clearFooterView; the
 * clearFooterView(true) / clearFooterView2 forms say that nothing more is left to load.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /** Refresh callbacks; only onRefresh has to be implemented. */
    public interface OnPullRefreshListener {
        void onRefresh();

        default void onPullDistance(int distance) {
        }

        default void onPullEnable(boolean enable) {
        }

        default void onRefreshComplete() {
        }
    }

    /** Load-more callbacks; only onLoadMore has to be implemented. */
    public interface OnPushLoadMoreListener {
        void onLoadMore();

        default void onPushDistance(int distance) {
        }

        default void onPushEnable(boolean enable) {
        }
    }

    public abstract static class OnPullRefreshListenerAdapter implements OnPullRefreshListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onPullDistance(int distance) {
        }

        @Override
        public void onPullEnable(boolean enable) {
        }

        @Override
        public void onRefreshComplete() {
        }
    }

    public abstract static class OnPushLoadMoreListenerAdapter implements OnPushLoadMoreListener {
        @Override
        public void onLoadMore() {
        }

        @Override
        public void onPushDistance(int distance) {
        }

        @Override
        public void onPushEnable(boolean enable) {
        }
    }

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final FrameLayout headerContainer;
    private final FrameLayout footerContainer;
    private View target;
    private View adView;
    private int adHeight;
    private int headerHeight;
    private int footerHeight;
    private int headerBottom;

    private TextView headerText;
    private ImageView headerIcon;
    private TextView footerText;
    private ProgressBar footerProgress;

    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMoreData;
    private boolean enablePulling = true;
    private boolean enableLoadMore = true;
    private boolean targetScrollWithLayout = true;
    private boolean doubleRefresh;

    private float initialY;
    private boolean pulling;
    private boolean pushing;
    private int pullDistance;
    private int pushDistance;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = ScreenUtils.dip2px(context, 50);
        footerHeight = ScreenUtils.dip2px(context, 50);
        headerContainer = new FrameLayout(context);
        footerContainer = new FrameLayout(context);
        addView(headerContainer);
        addView(footerContainer);
        setDefaultHeaderAndFooter();
    }

    // ---- configuration ---------------------------------------------------------------------

    /** Uses the built-in header ("pull to refresh") and footer ("load more"). */
    public void setDefaultHeaderAndFooter() {
        setHeaderView(null);
        setFooterView(null);
    }

    /** A custom header, or the built-in one for null. */
    public void setHeaderView(View header) {
        headerContainer.removeAllViews();
        headerText = null;
        headerIcon = null;
        if (header == null) {
            header = createDefaultHeader();
        }
        headerContainer.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.BOTTOM));
        if (adView != null) {
            headerContainer.addView(adView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, adHeight, Gravity.TOP));
        }
        requestLayout();
    }

    /** A header with an advertisement above it, shown when the user pulls further. */
    public void setHeaderView(View header, View adView, int adHeight) {
        this.adView = adView;
        this.adHeight = adView == null ? 0 : adHeight;
        setHeaderView(header);
    }

    public void setFooterView(View footer) {
        footerContainer.removeAllViews();
        footerText = null;
        footerProgress = null;
        if (footer == null) {
            footer = createDefaultFooter();
        }
        footerContainer.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        requestLayout();
    }

    public void setHeaderViewBackgroundColor(int color) {
        headerContainer.setBackgroundColor(color);
    }

    /** Colours the built-in header's icon background and text. */
    public void setHeaderImageIcon(int iconRes, int textColor, int iconBgColor) {
        if (headerIcon != null) {
            headerIcon.setImageResource(iconRes);
            headerIcon.setBackgroundColor(iconBgColor);
        }
        if (headerText != null) {
            headerText.setTextColor(textColor);
        }
    }

    public void setBottomTxtColor(int color) {
        if (footerText != null) {
            footerText.setTextColor(color);
        }
    }

    /** Space kept between the header and the content while refreshing. */
    public void setHeaderBottom(int bottom) {
        this.headerBottom = bottom;
        requestLayout();
    }

    /** Whether the content moves down with the header (else the header slides over it). */
    public void setTargetScrollWithLayout(boolean scrollWithLayout) {
        this.targetScrollWithLayout = scrollWithLayout;
    }

    public void setEnablePulling(boolean enable) {
        this.enablePulling = enable;
    }

    public boolean isEnablePulling() {
        return enablePulling;
    }

    public void setIsEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
    }

    /** Whether a refresh started by the page (setFirstRefreshing) shows the header as well. */
    public void setDoubleRefresh(boolean doubleRefresh) {
        this.doubleRefresh = doubleRefresh;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushListener = listener;
    }

    // ---- state -----------------------------------------------------------------------------

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or ends the refreshing header; ending it tells the listener the refresh is complete. */
    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing) {
            return;
        }
        refreshing = refresh;
        if (refresh) {
            noMoreData = false;
            pullDistance = headerHeight + adHeight;
            setHeaderText("正在刷新...");
        } else {
            pullDistance = 0;
            setHeaderText("下拉刷新");
            if (pullListener != null) {
                pullListener.onRefreshComplete();
            }
        }
        updatePositions();
    }

    /** Starts a refresh from the page: the header shows (in double-refresh mode) and, if notify, the listener loads. */
    public void setFirstRefreshing(boolean refresh, boolean notify) {
        if (!refresh) {
            setRefreshing(false);
            return;
        }
        if (doubleRefresh) {
            setRefreshing(true);
        } else {
            refreshing = true;
            noMoreData = false;
        }
        if (notify && pullListener != null) {
            pullListener.onRefresh();
        }
    }

    public void setLoadMore(boolean loadMore) {
        if (loadMore == loadingMore) {
            return;
        }
        loadingMore = loadMore;
        pushDistance = loadMore ? footerHeight : 0;
        setFooterState(loadMore ? "正在加载..." : "加载更多", loadMore);
        updatePositions();
    }

    /** Ends a refresh. */
    public void clearHeaderView() {
        setRefreshing(false);
    }

    /** Ends a load. */
    public void clearFooterView() {
        setLoadMore(false);
    }

    /** Ends a load; with noMore, further pushes only show that nothing is left. */
    public void clearFooterView(boolean noMore) {
        clearFooterView2(noMore, "没有更多了");
    }

    public void clearFooterView2(boolean noMore, String text) {
        setLoadMore(false);
        noMoreData = noMore;
        if (noMore) {
            setFooterState(text, false);
        }
    }

    // ---- content scroll checks -------------------------------------------------------------

    public boolean isChildScrollToTop() {
        return target == null || !target.canScrollVertically(-1);
    }

    public boolean isChildScrollToBottom() {
        return target == null || !target.canScrollVertically(1);
    }

    // ---- touch -----------------------------------------------------------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pulling = false;
                pushing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                if (dy > touchSlop && enablePulling && pullListener != null && isChildScrollToTop()) {
                    pulling = true;
                } else if (dy < -touchSlop && enableLoadMore && pushListener != null && isChildScrollToBottom()) {
                    pushing = true;
                }
                break;
            default:
                break;
        }
        return pulling || pushing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling && !pushing && !onInterceptTouchEvent(ev)) {
            if (ev.getActionMasked() != MotionEvent.ACTION_DOWN || !isEnabled()) {
                return false;
            }
            super.onTouchEvent(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - initialY) * DRAG_RATE;
                if (pulling) {
                    pullDistance = (int) Math.max(0, dy);
                    boolean enough = pullDistance >= headerHeight;
                    setHeaderText(enough ? "松开刷新" : "下拉刷新");
                    pullListener.onPullDistance(pullDistance);
                    pullListener.onPullEnable(enough);
                } else {
                    pushDistance = (int) Math.max(0, -dy);
                    boolean enough = pushDistance >= footerHeight;
                    if (!noMoreData) {
                        setFooterState(enough ? "松开加载" : "加载更多", false);
                    }
                    pushListener.onPushDistance(pushDistance);
                    pushListener.onPushEnable(enough);
                }
                updatePositions();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pulling) {
                    pulling = false;
                    if (release && pullDistance >= headerHeight) {
                        setRefreshing(true);
                        pullListener.onRefresh();
                    } else {
                        pullDistance = 0;
                        updatePositions();
                    }
                } else {
                    pushing = false;
                    if (release && pushDistance >= footerHeight && !noMoreData) {
                        setLoadMore(true);
                        pushListener.onLoadMore();
                    } else {
                        pushDistance = 0;
                        updatePositions();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    // ---- layout ----------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        headerContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight + adHeight, MeasureSpec.EXACTLY));
        footerContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.layout(left, top, left + width, top + height);
        }
        int headerFull = headerHeight + adHeight;
        headerContainer.layout(left, top - headerFull, left + width, top);
        footerContainer.layout(left, top + height, left + width, top + height + footerHeight);
        updatePositions();
    }

    private void updatePositions() {
        int down = Math.min(pullDistance, headerHeight + adHeight + headerBottom);
        headerContainer.setTranslationY(down);
        footerContainer.setTranslationY(-pushDistance);
        // At rest the header and footer lie beyond the edges: hidden until pulled or pushed in.
        headerContainer.setVisibility(down > 0 ? VISIBLE : INVISIBLE);
        footerContainer.setVisibility(pushDistance > 0 ? VISIBLE : INVISIBLE);
        if (target != null) {
            float shift = down > 0 ? (targetScrollWithLayout ? down : 0) : -pushDistance;
            target.setTranslationY(shift);
        }
    }

    private void ensureTarget() {
        if (target != null && target.getParent() == this) {
            return;
        }
        target = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerContainer && child != footerContainer) {
                target = child;
                break;
            }
        }
    }

    // ---- built-in header and footer ------------------------------------------------------

    private View createDefaultHeader() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        headerIcon = new ImageView(getContext());
        int size = ScreenUtils.dip2px(getContext(), 20);
        layout.addView(headerIcon, new LinearLayout.LayoutParams(size, size));
        headerText = new TextView(getContext());
        headerText.setTextColor(Color.GRAY);
        headerText.setText("下拉刷新");
        headerText.setPadding(ScreenUtils.dip2px(getContext(), 8), 0, 0, 0);
        layout.addView(headerText);
        return layout;
    }

    private View createDefaultFooter() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(getContext());
        int size = ScreenUtils.dip2px(getContext(), 20);
        footerProgress.setVisibility(GONE);
        layout.addView(footerProgress, new LinearLayout.LayoutParams(size, size));
        footerText = new TextView(getContext());
        footerText.setTextColor(Color.GRAY);
        footerText.setText("加载更多");
        footerText.setPadding(ScreenUtils.dip2px(getContext(), 8), 0, 0, 0);
        layout.addView(footerText);
        return layout;
    }

    private void setHeaderText(String text) {
        if (headerText != null) {
            headerText.setText(text);
        }
    }

    private void setFooterState(String text, boolean loading) {
        if (footerText != null) {
            footerText.setText(text);
        }
        if (footerProgress != null) {
            footerProgress.setVisibility(loading ? VISIBLE : GONE);
        }
    }
}
