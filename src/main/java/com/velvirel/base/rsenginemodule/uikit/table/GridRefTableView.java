/*
 * Grid RecyclerView that adds pull-to-refresh and load-more to the adapter's header and footer.
 * During a drag, onTouchEvent grows the adapter's RefHeaderRoot when the list is at the top, or
 * its RefFooterRoot when at the bottom. On release it lets them settle and may call the listener's
 * onReferesh; a scroll that goes idle near the bottom may call onLoadMore. loadingBlock is set
 * when either request starts and cleared only by setData, which also records whether more pages
 * exist and arms isLoadEnd for the next layout pass.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

import java.util.ArrayList;
import java.util.Map;

public class GridRefTableView extends RecyclerView {
    /**
     * computeScroll polls this each frame and scrolls to its current position while it reports an
     * unfinished run.
     */
    private Scroller mScroller;
    /**
     * Raw Y of the last touch sample, or -1 when no gesture baseline exists. showLoadingAnim
     * reuses it to hold the last animated height, so a touch during that animation shares the same
     * value.
     */
    private float mLastY = -1;//记录Y方法记录点

    /**
     * Counts the first move events after ACTION_DOWN, which only rebase mLastY and never resize
     * the header or footer.
     */
    private int moveCount = 0;

    public RefTableAdapter mAdapter = null;
    private RefTableView.RefereshEventListener mListener = null;//下拉刷新的加载更多接口回调

    public boolean enableReferesh = true;
    public boolean enableLoadMore = true;//是否启用加载更多

    /**
     * Recomputed by each setData: true only when the new list is longer than the adapter's
     * minCount.
     */
    public boolean canLoadMore = false;//是否可以加载更多
    /**
     * True from the moment a refresh or load-more request starts until setData delivers data. It
     * stops a second request and a second auto-refresh animation from starting.
     */
    public boolean loadingBlock = false;//多线程防抖
    public GridLayoutManager layoutManager = null;

    /**
     * Set by setData; the next layout change with a positive bottom clears it and fires
     * onDataLoadDone once.
     */
    private boolean isLoadEnd = false;

    private ValueAnimator animater = null;

    /**
     * Must be set before init, which builds the GridLayoutManager with it; the AttributeSet
     * constructor keeps the default of 1.
     */
    private int spanCount = 1;

    public RefTableView.RefScrollStateListener scrollStateListener = null;

    public GridRefTableView(Context context) {
        super(context);
        init(context);
    }

    public void addOnTableItemClickListener(RefTableBaseItem.OnTableItemClickListener listener){
        if(mAdapter != null){
            mAdapter.addOnTableItemClickListener(listener);
        }
    }

    /**
     * Data entries are expected to be Maps. Returns the "model" value, or null when the adapter is
     * missing, the index is out of range, the key is absent or the entry is not a Map (the cast
     * failure is swallowed).
     */
    public Object getItemModel(int dataPosition){
        if(mAdapter != null && dataPosition >= 0 && dataPosition < mAdapter.dataList.size()) {
            try {
                Map m = (Map) mAdapter.dataList.get(dataPosition);
                if (m.containsKey("model")) {
                    return m.get("model");
                }
            }catch (Exception e){

            }
        }
        return null;
    }

    /**
     * Returns the "list_type" value as a string, e.g. an Integer 3 gives "3"; out of range, a
     * missing key or a non-Map entry give "".
     */
    public String getItemType(int dataPosition){
        if(mAdapter != null && dataPosition >= 0 && dataPosition < mAdapter.dataList.size()) {
            try {
                Map m = (Map) mAdapter.dataList.get(dataPosition);
                if (m.containsKey("list_type")) {
                    return "" + m.get("list_type");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns the GridLayoutManager held in the field, which stays null until init has run.
     */
    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public GridRefTableView(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
        init(context);
    }

    public GridRefTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Creates the layout manager and adapter before any listener is added, because every listener
     * below reads mAdapter.
     */
    public void init(Context context){
        layoutManager = new GridLayoutManager(context, spanCount);
        setLayoutManager(layoutManager);
        mScroller = new Scroller(context);
        mAdapter = new RefTableAdapter(context);
        setAdapter(mAdapter);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Going idle asks for more data only when a footer exists, the list is near
                    // the bottom, no request is pending, a listener is set and both load-more
                    // flags allow it. loadingBlock is set before the callback so a re-entrant idle
                    // event cannot fire it twice.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mAdapter.isScrolling = false;
                        boolean isNearBottom = false;
                        try {
                            if (mAdapter.getFooterView() != null
                                && isSlideToBottom()
                                && !loadingBlock
                                && mListener != null
                                && enableLoadMore
                                && canLoadMore) {
                                try {
                                    loadingBlock = true;
                                    isNearBottom = true;
                                    mListener.onLoadMore();
                                }catch (Exception resE){

                                }
                            }
                        } catch (Exception e) {

                        }
                        // onScrollEnd is reported only when this idle did not start a load-more.
                        if(!isNearBottom){
                            if(scrollStateListener != null){
                                scrollStateListener.onScrollEnd();
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动状态（用户手指正在屏幕上拖动）
                        mAdapter.isScrolling = true;
                        if(scrollStateListener != null){
                            scrollStateListener.onScrolStart();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动阶段
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(scrollStateListener != null){
                    scrollStateListener.onScrolled(dx, dy);
                }
            }
        });

        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Lets table items know when they enter or leave the window, e.g. to start or stop
                // their own work.
                if(view != null && view instanceof RefTableBaseItem){
                    ((RefTableBaseItem)view).onItemAttached();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                if(view != null && view instanceof RefTableBaseItem){
                    ((RefTableBaseItem)view).onItemDetached();
                }
            }
        });

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // After setData, the first layout with a positive bottom marks the new data as
                // laid out; isLoadEnd is cleared so the callback fires only once per setData.
                if(isLoadEnd && bottom > 0) {
                    isLoadEnd = false;
                    if(scrollStateListener != null){
                        scrollStateListener.onDataLoadDone();
                    }
                }
            }
        });
    }

    public void registedItemClass(int listType, String viewClassPath){
        mAdapter.registedItemClass(listType, viewClassPath);
    }

    public void addHeaderView(RefHeaderBase headerView){
        mAdapter.addHeaderView(headerView);
    }

    public void addFooterView(RefFooterBase footerView, boolean showFooterAbove){
        mAdapter.addFooterView(footerView, showFooterAbove);
    }

    public void addRefereshEventListener(RefTableView.RefereshEventListener listener){
        mListener = listener;
    }

    public void setCacheLastData(boolean isCache){
        mAdapter.cacheLastData = isCache;
    }

    /**
     * 显示下拉刷新动画
     */
    public void showLoadingAnim(RefTableView.OnAutoRefAnimDoneListener listener){
        // Opens the header from 0 to SCREEN_VALUE(210) over 300 ms by feeding per-frame height
        // deltas to the header. For frames at 0, 70 and 140 the deltas are 70 and 70. It does
        // nothing while a request is pending, without a listener, or with refresh disabled; a
        // running animation is cancelled first.
        if(loadingBlock){
            return;
        }

        if(listener == null || !enableReferesh){
            return;
        }
        if(animater != null){
            animater.cancel();
            animater = null;
        }
        final float targetValue = RSScreenUtils.SCREEN_VALUE(210);
        animater = ValueAnimator.ofFloat(0, targetValue);
        animater.setDuration(300);
        int wid = getLayoutParams().width;
        mLastY = 0;
        animater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float curValue = (float) valueAnimator.getAnimatedValue();
                float deltY = curValue - mLastY;
                RefHeaderRoot hea = mAdapter.getHeaderView();
                if(hea != null){
                    hea.addViewHeight(deltY);
                }
                mLastY = curValue;

                // A linear float animator's last frame yields exactly targetValue, so this runs
                // once at the end. It blocks further requests, lets the header settle in its
                // loading pose and tells the caller.
                if(curValue == targetValue){
                    loadingBlock = true;
                    if(hea != null){
                        hea.onTouchUp(true);
                    }
                    listener.onAutoAnimDone();
                }
            }
        });
        animater.start();
    }

    /**
     * Same steps as the two-argument setData, except that the adapter only receives the list when
     * didSet is true, while the header, footer and flags are updated either way.
     */
    public void setData(ArrayList rsdata, boolean isSame, boolean didSet){
        if(loadingBlock) {
            try {
                RefHeaderRoot hea = mAdapter.getHeaderView();
                if(hea != null && hea.mHeight > 0) {
                    hea.onLoadinDone();
                }
            } catch (Exception e) {

            }
        }
        loadingBlock = false;
        // With a minCount of 10, 11 items allow another page, while 10 items, 0 items or null do
        // not; the footer then shows its loading or end state.
        canLoadMore = rsdata != null && rsdata.size() > mAdapter.minCount;
        try {
            RefFooterRoot footer = mAdapter.getFooterView();
            if(footer != null){
                if(canLoadMore) {
                    footer.setLoadingState();
                }else{
                    footer.setEndState();
                }
            }
        } catch (Exception e) {

        }

        if(didSet) {
            mAdapter.setData(rsdata, isSame);
        }

        isLoadEnd = true;
    }

    public void setData(ArrayList rsdata, boolean isSame){
        if(loadingBlock) {
            try {
                RefHeaderRoot hea = mAdapter.getHeaderView();
                if(hea != null && hea.mHeight > 0) {
                    hea.onLoadinDone();
                }
            } catch (Exception e) {

            }
        }
        loadingBlock = false;
        canLoadMore = rsdata != null && rsdata.size() > mAdapter.minCount;
        try {
            RefFooterRoot footer = mAdapter.getFooterView();
            if(footer != null){
                if(canLoadMore) {
                    footer.setLoadingState();
                }else{
                    footer.setEndState();
                }
            }
        } catch (Exception e) {

        }

        mAdapter.setData(rsdata, isSame);

        isLoadEnd = true;
    }

    /**
     * Cancels the refresh animation and drops the scroll and attach listeners and the refresh
     * listener, then lets the adapter release its own resources.
     */
    public void onDestroy(){
        if(animater != null){
            animater.cancel();
        }
        animater = null;

        mListener = null;
        clearOnScrollListeners();
        clearOnChildAttachStateChangeListeners();
        mAdapter.onDestroy();
    }

    private Handler myHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
        }
    };

    /**
     * Posts to the main looper, so the scroll runs on the UI thread after the current message,
     * whichever thread calls this.
     */
    public void smoothScroll(final int position) {
        if(myHandler != null) {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollToPosition(position);
                }
            });
        }
    }

    @Override
    public void computeScroll() {
        //判断Scroller是否执行完毕：
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            //通知View重绘-invalidate()->onDraw()->computeScroll()
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Runs only when refresh or load-more is enabled. Down sets the baseline, move resizes the
     * header or footer by the Y delta, and every other action settles them. The event is still
     * passed to RecyclerView, and any exception returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
        if (enableReferesh || enableLoadMore) {
            if (mLastY == -1) mLastY = e.getRawY();
            float deltY = 0;
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = e.getRawY();
                    moveCount = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float curY = e.getRawY();
                    // The first five moves after a down only rebase mLastY and scroll the list
                    // normally.
                    if(moveCount < 5){
                        ++moveCount;
                        mLastY = curY;
                        return super.onTouchEvent(e);
                    }
                    deltY = curY - mLastY;
                    // A jump of more than 200 px in one sample is passed on for normal scrolling
                    // without moving the baseline or resizing anything.
                    if(Math.abs(deltY) > 200){
                        return super.onTouchEvent(e);
                    }
                    mLastY = curY;
                    try {
                        // A first fully visible position of 0 or 1 counts as the top. There a
                        // downward drag opens the header, and an upward drag shrinks it only while
                        // it is already open.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                                || layoutManager.findFirstCompletelyVisibleItemPosition() == 1
                                ) {//首个元素之前
                            RefHeaderRoot hea = mAdapter.getHeaderView();
                            if (hea != null) {
                                if (hea.mHeight > 0 || deltY > 0) {
                                    hea.addViewHeight(deltY);
                                }
                            }
                        } else if (deltY < 0 && isSlideToBottom()) {
                            RefFooterRoot footer = mAdapter.getFooterView();
                            if (footer != null) {
                                footer.addViewHeight(0 - deltY);
                            }
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    break;
                // Up, cancel and any other action end the gesture. The header settles and may
                // report that a refresh is due; the footer settles whenever it has height.
                default:
                    mLastY = -1; // reset
                    try {
                        RefHeaderRoot hea = mAdapter.getHeaderView();
                        if (hea != null && hea.mHeight > 0) {
                            // Passes whether refreshing is allowed; the refresh callback fires
                            // only if the list is still at the top and no request is pending.
                            boolean canRef = hea.onTouchUp(enableReferesh && mListener != null);
                            if ((layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                                    || layoutManager.findFirstCompletelyVisibleItemPosition() == 1) &&
                                    !loadingBlock &&
                                    canRef) {
                                if (mListener != null) {
                                    loadingBlock = true;
                                    mListener.onReferesh();
                                }
                            }
                        }
                        RefFooterRoot footer = mAdapter.getFooterView();
                        if (footer != null && footer.getLayoutParams().height > 0) {
                            footer.onTouchUp();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
        }catch (Exception e1){
            return false;
        }
    }

    //判断是否滑到底部
    private boolean isSlideToBottom() {
        int last = layoutManager.findLastVisibleItemPosition();
        return mAdapter.getFooterView() != null &&
               last >= mAdapter.dataList.size() - 2;
    }

    /**
     * Lets callers arm or cancel the onDataLoadDone call on the next layout pass.
     */
    public void setIsLoadEnd(boolean isEnd){
        isLoadEnd = isEnd;
    }

    /**
     * Receives per-scroll deltas, the start of a drag, idle ends that did not trigger load-more,
     * and the first layout after data is set.
     */
    public interface RefScrollStateListener{
        void onScrolled(int dx, int dy);
        void onScrolStart();
        void onScrollEnd();
        void onDataLoadDone();
    }

    public interface RefereshEventListener{
        void onLoadMore();
        void onReferesh();
    }

    public interface OnAutoRefAnimDoneListener{
        void onAutoAnimDone();
    }
}
