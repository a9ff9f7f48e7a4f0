/*
 * A vertical RecyclerView that adds pull-to-refresh and load-more on top of RefTableAdapter. Touch
 * moves near the top grow or shrink the adapter's header view, and upward moves at the bottom grow
 * its footer. On release the header decides whether onReferesh fires, and scrolling that comes to
 * rest at the bottom fires onLoadMore. The loadingBlock flag is shared by the touch, scroll,
 * auto-animation and setData paths: it is set when a refresh or load starts and cleared by
 * setData. setData also sets isLoadEnd, which the next layout pass turns into one onDataLoadDone
 * call.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

import java.util.ArrayList;
import java.util.Map;

public class RefTableView  extends RecyclerView {
    /**
     * Last raw Y seen by onTouchEvent, or the last animated value in showLoadingAnim. The value -1
     * means no gesture is being tracked, so the next event seeds it.
     */
    private float mLastY = -1f;
    /**
     * Counts MOVE events since the last DOWN. The first five only update mLastY, so the header and
     * footer ignore the first jitter of a drag.
     */
    private int moveCount = 0;

    public RefTableAdapter mAdapter = null;
    private RefereshEventListener mListener = null;
    public boolean enableReferesh = true;
    public boolean enableLoadMore = true;
    /**
     * Recomputed by every setData call from the batch size; load-more fires only while it is true.
     */
    public boolean canLoadMore = false;
    public LinearLayoutManager layoutManager = null;
    /**
     * True while a refresh or load-more is in progress. It blocks a second trigger until setData
     * clears it.
     */
    public boolean loadingBlock = false;

    /**
     * Set by setData and consumed by the layout listener, so onDataLoadDone is reported after the
     * new rows have been laid out.
     */
    private boolean isLoadEnd = false;

    private Scroller mScroller;
    private ValueAnimator animater = null;

    public RefScrollStateListener scrollStateListener = null;

    /**
     * Main-looper handler; smoothScroll posts its scroll through it.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {

        }
    };

    public RefTableView(Context context) {
        super(context);
        init(context);
    }

    public RefTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void addOnTableItemClickListener(RefTableBaseItem.OnTableItemClickListener itemListener){
        if(mAdapter != null){
            mAdapter.addOnTableItemClickListener(itemListener);
        }
    }

    /**
     * Looks up the "model" entry of the row map at position. It returns null for a null adapter,
     * an out-of-range position, a missing key, or any exception raised by the lookup.
     */
    public Object getItemModel(int position){
        if(mAdapter == null){
            return null;
        }else{
            if(position >= 0 && position < mAdapter.dataList.size()){
                try {
                    Map<String,Object> info = mAdapter.dataList.get(position);
                    if (info.containsKey("model")) {
                        return info.get("model");
                    }else{
                        return null;
                    }
                }catch (Exception e){
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Both constructors call this, so the layout manager, adapter and listeners exist before any
     * other method uses mAdapter or layoutManager.
     */
    public void init(Context context) {
        layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.setLayoutManager(layoutManager);

        mScroller = new Scroller(context);
        mAdapter = new RefTableAdapter(context);
        this.setAdapter(mAdapter);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Settling is deliberately ignored; only the start of a drag and the final idle
                // state are reported.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖拽
                    mAdapter.isScrolling = true;

                    if(scrollStateListener != null){
                        scrollStateListener.onScrolStart();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
                    mAdapter.isScrolling = false;

                    // Stays true unless load-more is triggered below. In that case onScrollEnd is
                    // not reported, and the listener hears about the end through onDataLoadDone
                    // after setData.
                    boolean isScrolEnd = true;
                    try {
                        if (mAdapter.getFooterView() != null && isSlideToBottom()) {
                            if(!loadingBlock && mListener != null && enableLoadMore && canLoadMore){
                                // Set before the callback so a later idle state cannot fire a
                                // second load. Exceptions from the listener are swallowed, and the
                                // block stays until setData runs.
                                loadingBlock = true;
                                try {
                                    mListener.onLoadMore();
                                } catch (Exception e) {
                                }
                                isScrolEnd = false;
                            }
                        }
                    }catch (Exception e){
                    }
                    if(isScrolEnd){
                        if(scrollStateListener != null){
                            scrollStateListener.onScrollEnd();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(scrollStateListener != null){
                    scrollStateListener.onScrolled(dx,dy);
                }
            }
        });

        // Forwards attach and detach events to rows that are RefTableBaseItem, so items can start
        // or stop work as they enter or leave the window.
        this.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if(view != null && view instanceof RefTableBaseItem){
                    ((RefTableBaseItem) view).onItemAttached();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if(view != null && view instanceof RefTableBaseItem){
                    ((RefTableBaseItem) view).onItemDetached();
                }
            }
        });


        this.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Fires once per setData: the flag is cleared here, so later layout passes stay
                // silent until the next setData.
                if(isLoadEnd && bottom > 0){
                    isLoadEnd = false;
                    if(scrollStateListener != null){
                        scrollStateListener.onDataLoadDone();
                    }
                }
            }
        });

    }

    public void registedItemClass(int itemType, String classPath) {
        mAdapter.registedItemClass(itemType, classPath);
    }

    public void addHeaderView(RefHeaderBase headerBase) {
        mAdapter.addHeaderView(headerBase);
    }

    public void addFooterView(RefFooterBase footerBase, boolean isNeedAddToDatalist) {
        mAdapter.addFooterView(footerBase, isNeedAddToDatalist);
    }

    public void addRefereshEventListener(RefereshEventListener listener) {
        mListener = listener;
    }

    public void setCacheLastData(boolean isCache) {
        mAdapter.cacheLastData = isCache;
    }

    public interface OnAutoRefAnimDoneListener{
        public void onAutoAnimDone();
    }
    /**
     * Opens the header without a touch. Header height is animated from 0 to SCREEN_VALUE(210) over
     * 300 ms, then loading is marked and the listener is called. Nothing happens while a load is
     * running, when refresh is disabled, or when listener is null.
     */
    public void showLoadingAnim(OnAutoRefAnimDoneListener listener) {

        if (loadingBlock) {
            return;
        }

        if (listener!= null && enableReferesh) {
            // A running animation is cancelled first, so two animations never feed deltas into the
            // header at once.
            if (animater != null) {
                animater.cancel();
                animater = null;
            }
            final float tv = RSScreenUtils.SCREEN_VALUE(210);
            animater = ValueAnimator.ofFloat(0f,tv);
            animater.setDuration(300);

            final int ww = this.getLayoutParams().width;
            // Starting from 0 makes each frame add only its increment. For example, values 0, 50
            // and 120 add 0, 50 and 70, so the total growth equals the end value tv.
            mLastY = 0;
            animater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float rawY = (float) valueAnimator.getAnimatedValue();
                    float deltaY = rawY - mLastY;
                    RefHeaderRoot header = mAdapter.getHeaderView();
                    if (header != null) {
                        header.addViewHeight(deltaY);
                    }
                    mLastY = rawY;

                    // Only the frame that reaches the end value tv marks loading and releases the
                    // header as a triggered refresh.
                    if (rawY == tv) {
                        loadingBlock = true;
                        if (header != null) {
                            header.onTouchUp(true);
                        }
                        listener.onAutoAnimDone();
                    }
                }
            });
            animater.start();

        }
    }

    /**
     * Same as the two-argument setData, except the adapter's rows are replaced or appended only
     * when isNeedRefSize is true. The loading, footer and load-end state is updated either way.
     */
    public void setData(ArrayList data, boolean isAppend, boolean isNeedRefSize) {
        // If a refresh or load was running and the header is still open, it is told that loading
        // has finished before the block is lifted.
        if(loadingBlock){
            try {
                RefHeaderRoot header = mAdapter.getHeaderView();
                if (header != null && header.mHeight > 0) {
                    header.onLoadinDone();
                }
            }catch (Exception e){

            }
        }
        loadingBlock = false;
        // A batch larger than minCount suggests another page. With minCount 10, 11 rows enable
        // load-more and the footer shows its loading state, while 10 rows or null data disable it
        // and show the end state.
        canLoadMore = data != null && data.size() > mAdapter.minCount;

        try {
            RefFooterRoot footer = mAdapter.getFooterView();
            if (footer != null) {
                if (canLoadMore) {
                    footer.setLoadingState();
                } else {
                    footer.setEndState();
                }
            }
        }catch (Exception e){

        }

        if(isNeedRefSize) {
            mAdapter.setData(data, isAppend);
        }
        // Lets the layout listener report onDataLoadDone after the next layout.
        isLoadEnd = true;
    }

    public void setData(ArrayList data, boolean isAppend) {

        if(loadingBlock){
            try {
                RefHeaderRoot header = mAdapter.getHeaderView();
                if (header != null && header.mHeight > 0) {
                    header.onLoadinDone();
                }
            }catch (Exception e){

            }
        }
        loadingBlock = false;

        canLoadMore = data != null && data.size() > mAdapter.minCount;

        try {
            RefFooterRoot footer = mAdapter.getFooterView();
            if (footer != null) {
                if (canLoadMore) {
                    footer.setLoadingState();
                } else {
                    footer.setEndState();
                }
            }
        }catch (Exception e){

        }

        mAdapter.setData(data, isAppend);

        isLoadEnd = true;
    }

    /**
     * Cancels the auto-refresh animation, drops the refresh listener and the scroll and attach
     * listeners, then lets the adapter release its own state.
     */
    public void onDestroy() {

        if (animater != null) {
            animater.cancel();
        }
        animater = null;

        mListener = null;
        clearOnScrollListeners();
        clearOnChildAttachStateChangeListeners();

        mAdapter.onDestroy();
    }

    /**
     * Posting runs the scroll on a later main-loop turn instead of inside the caller's frame.
     */
    public void smoothScroll(final int destation) {
        if(myHandler != null){
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollToPosition(destation);
                }
            });
        }
    }

    @Override
    public void computeScroll() {

        // While mScroller has an offset to apply, the view moves to it and schedules another frame
        // until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            // With both features off, touches take the plain RecyclerView path and no header or
            // footer tracking happens.
            if (!enableReferesh && !enableLoadMore) {
                return super.onTouchEvent(e);
            }

            if (mLastY == -1) {
                mLastY = e.getRawY();
            }

            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = e.getRawY();
                    moveCount = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float rawY = e.getRawY();
                    // Each skipped move still moves mLastY, so the first counted move measures
                    // only its own distance.
                    if (moveCount < 5) {
                        //忽略前几次移动
                        moveCount++;
                        mLastY = rawY;
                        return super.onTouchEvent(e);
                    }
                    final float deltaY = rawY - mLastY;

                    // A jump of more than 200 px between events is passed through untouched, and
                    // mLastY is not moved.
                    if (Math.abs(deltaY) > 200) {
                        return super.onTouchEvent(e);
                    } else {
                        mLastY = rawY;
                        try {
                            // The first completely visible position being 0 or 1 counts as being
                            // at the top. There the header grows on a downward drag, and it
                            // shrinks on an upward drag only if it is already open.
                            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || layoutManager.findFirstCompletelyVisibleItemPosition() == 1) {
                                //刷新头
                                RefHeaderRoot header = mAdapter.getHeaderView();
                                if (header != null && (header.mHeight > 0 || deltaY > 0)) {
                                    header.addViewHeight(deltaY);
                                }
                            } else if (deltaY < 0 && isSlideToBottom()) { // 如果是上拉
                                //加载尾
                                RefFooterRoot footer = mAdapter.getFooterView();
                                if (footer != null) {
                                    // The footer grows by the upward distance: a delta of -30 adds
                                    // 30.
                                    footer.addViewHeight(0 - deltaY);
                                }
                            }
                        }catch (Exception e2){
                            e2.printStackTrace();
                        }
                    }
                    break;
                // Every action other than DOWN and MOVE, including UP and CANCEL, ends the gesture
                // and releases the header and footer.
                default:
                    mLastY = -1; // reset
                    try {
                        RefHeaderRoot header = mAdapter.getHeaderView();
                        if (header != null && header.mHeight > 0) {
                            // The header decides from its own height whether the release triggers
                            // a refresh. Refresh only counts when enabled and a listener exists,
                            // and it fires only if the list is still at the top and nothing is
                            // loading.
                            boolean triggerReferesh = header.onTouchUp(enableReferesh && mListener != null);
                            if ((layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || layoutManager.findFirstCompletelyVisibleItemPosition() == 1) && !loadingBlock && triggerReferesh) {
                                if (mListener != null) {
                                    loadingBlock = true;
                                    mListener.onReferesh();
                                }
                            }
                        }

                        RefFooterRoot foot = mAdapter.getFooterView();
                        // The footer is released only when it was pulled open.
                        if (foot != null && foot.getLayoutParams().height > 0) {

                            foot.onTouchUp();

                        }
                    }catch (Exception e2){
                        e2.printStackTrace();
                    }

                    break;
            }

            return super.onTouchEvent(e);
        }catch (Exception ex){
            return false;
        }
    }

    /**
     * Near the bottom means a footer exists and the last visible position is at least
     * dataList.size() - 2. With 20 entries, positions 18 and 19 qualify.
     */
    private boolean isSlideToBottom() {
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        return (mAdapter.getFooterView() != null && lastItemPosition >= mAdapter.dataList.size() - 2);
    }

    /**
     * Allows callers to set or clear the pending onDataLoadDone report directly.
     */
    public void setIsLoadEnd(boolean loadEnd) {
        this.isLoadEnd = loadEnd;
    }

    /**
     * onReferesh follows a header pull or the auto animation, and onLoadMore follows settling at
     * the bottom. Either should end with a setData call, which clears loadingBlock.
     */
    public interface RefereshEventListener {
        public void onReferesh();

        public void onLoadMore();
    }

    /**
     * onScrolStart is called when a drag starts and onScrollEnd when scrolling goes idle without
     * load-more. onDataLoadDone is called on the first layout after setData.
     */
    public interface RefScrollStateListener{
        public void onScrollEnd();
        public void onScrolled(int dx, int dy);
        public void onScrolStart();
        public void onDataLoadDone();
    }
}
