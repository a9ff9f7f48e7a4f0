/*
 * Vertical RecyclerView that works with RefTableAdapter to add pull-to-refresh and load-more.
 * Touch moves stretch the shared header when the list is at its top and the shared footer when it
 * is at its bottom. On release the header may trigger onReferesh, and when scrolling stops at the
 * bottom with a footer present, onLoadMore fires. loadingBlock holds off further requests until
 * the caller answers with setData, which also switches the footer between loading and end state
 * and arms a one-shot onDataLoadDone on the next layout.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews.Table;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Map;

/*
    支持表格单元类动态加载
    支持下拉刷新, 上拉加载更多
    支持上拉、下拉回弹效果
 */
public class RefTableView extends RecyclerView
{
    /**
     * onScrolStart fires when dragging begins, onScrolled on every scroll step, onScrollEnd on
     * idle unless a load-more was just started, and onDataLoadDone after the first layout
     * following setData.
     */
    public interface RefScrollStateListener  //定义一个接口回调（滚动状态）
    {
        void onScrolStart();
        void onScrolled(int dx, int dy);
        void onScrollEnd();

        void onDataLoadDone();
    }

    /**
     * -1 means no previous touch position is known.
     */
    private float mLastY = -1;
    public RefTableAdapter mAdapter = null;
    private RefereshEventListener mListener = null;
    public boolean enableReferesh = true;
    public boolean enableLoadMore = true;
    /**
     * Only setData changes this, so load-more stays off until a setData call has delivered data.
     */
    public boolean canLoadMore = false;
    /**
     * Set when a refresh or load-more request is sent and cleared only by setData, so every
     * request must be answered with setData or no further requests fire.
     */
    public boolean loadingBlock = false;
    private Scroller mScroller;
    public LinearLayoutManager layoutManager = null;
    /**
     * Set by setData and consumed by the next layout change with a positive bottom.
     */
    private boolean isLoadEnd = false;

    public RefTableView(Context context)
    {
        super(context);
        init(context);
    }

    public RefScrollStateListener scrollStateListener = null;

    public void addOnTableItemClickListener(RefTableBaseItem.OnTableItemClickListener l)
    {
        if(mAdapter != null)
        {   mAdapter.addOnTableItemClickListener(l);    }
    }

    /**
     * Positions count the header row, so after a refresh the first model is at 1; header and
     * footer rows carry no model and give null.
     */
    public Object getItemModel(int pos)
    {
        if((mAdapter != null) && (pos >= 0) && (pos < mAdapter.dataList.size()))
        {
            Map<String, Object> map = mAdapter.dataList.get(pos);
            if(map.containsKey("model"))
            {   return map.get("model");    }
        }
        return null;
    }

    public void init(Context context)
    {
        // isSlideToBottom and the touch checks read positions from this manager.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.setLayoutManager(layoutManager);
        mScroller = new Scroller(context);
        // 配置adapter
        mAdapter = new RefTableAdapter(context);
        setAdapter(mAdapter);

        addOnScrollListener(new RecyclerView.OnScrollListener()     //滚动
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState)
                {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mAdapter.isScrolling = false;
                        boolean isLoadMore = false;
                        try
                        {
                            // 上拉加载更多
                            RefFooterRoot footer = mAdapter.getFooterView();
                            // The footer exists once added through addFooterView or once the
                            // adapter lays out a footer row; bottom means the last visible row is
                            // within the last two rows.
                            if((footer != null) && isSlideToBottom())
                            {   // 有footer视图才允许上拉加载更多
                                if(!loadingBlock)
                                {
                                    if((mListener != null) && enableLoadMore && canLoadMore)
                                    {
                                        loadingBlock = true;
                                        // Marks this idle event as a load start so onScrollEnd is
                                        // not reported as well.
                                        isLoadMore = true;
                                        mListener.onLoadMore();
                                    }
                                }
                            }
                        }catch (Exception e)
                        {}
                        if(!isLoadMore)
                        {    if(scrollStateListener != null) scrollStateListener.onScrollEnd(); }

                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // The adapter passes this flag to rows as they bind.
                        mAdapter.isScrolling = true;
                        if(scrollStateListener != null) scrollStateListener.onScrolStart();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                if(scrollStateListener != null) scrollStateListener.onScrolled(dx, dy);
            }
        });

        // 监听 item 离开window
        addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener()
        {
            @Override
            public void onChildViewAttachedToWindow(View view)
            {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view)
            {
                // Lets each RefTableBaseItem react when it is scrolled off or removed.
                if((view != null) && (view instanceof RefTableBaseItem))
                {
                    ((RefTableBaseItem)view).onItemDetached();
                }
            }
        });

        //监听布局变化
        addOnLayoutChangeListener(new OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Fires once per setData, on the first layout pass after it whose bottom edge is
                // above 0.
                if(isLoadEnd && (bottom > 0))
                {
                    isLoadEnd = false;
                    //回调
                    if(scrollStateListener != null) scrollStateListener.onDataLoadDone();
                }
            }
        });
    }

    /**
     * handleMessage does nothing; the handler is used only to post runnables to the main thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
        }
    };

    /**
     * Drops the refresh listener and the scroll and attach callbacks, then empties the adapter;
     * the layout change listener stays registered.
     */
    public void onDestroy()
    {
        mListener = null;
        clearOnScrollListeners();
        clearOnChildAttachStateChangeListeners();
        mAdapter.onDestroy();
    }

    public void registedItemClass(int vt, String className)
    {
        mAdapter.registedItemClass(vt, className);
    }

    public void addHeaderView(RefHeaderBase v)
    {   mAdapter.addHeaderView(v);      }

    public void addFooterView(RefFooterBase v, boolean above)
    {   mAdapter.addFooterView(v, above);   }

    public void addRefereshEventListener(RefereshEventListener l)
    { mListener = l;   }

    public void setData(ArrayList list, boolean isRef)
    {
        // A pending request ends here, so the header is told its loading is done before the flag
        // is cleared.
        if(loadingBlock)
        {
            try
            {
                RefHeaderRoot header = mAdapter.getHeaderView();
                if (header != null)
                {
                    header.onLoadinDone();
                }
            } catch (Exception e)
            {}

        }
        loadingBlock = false;
        // 有新数据时才允许继续加载更多
        canLoadMore = (list != null && list.size() > 0);
        try{
            RefFooterRoot footer = mAdapter.getFooterView();
            if (footer != null)
            {
                if(canLoadMore){
                    footer.setLoadingState();
                }else{
                    footer.setEndState();
                }
            }
        }catch (Exception e){

        }
        // The footer state is set before the rows change and isLoadEnd is armed after, so
        // onDataLoadDone waits for the layout caused by this data.
        mAdapter.setData(list, isRef);
        isLoadEnd = true;

    }

    /**
     * Posting runs the scroll on the main thread in a later message, so callers on other threads
     * can use it and it never runs inside the current call.
     */
    public void smoothScroll(int p)
    {
        if(myHandler != null)
        {
            final int pos = p;
            myHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    smoothScrollToPosition(pos);
                }
            });
        }
    }

    @Override
    public void computeScroll()
    {
        // While an mScroller animation runs, moves the view to its current offset and redraws
        // until it finishes.
        if (mScroller.computeScrollOffset())
        {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // When the down event never reached this view, the first move seeds the position so its
        // delta is 0.
        if (mLastY == -1)
        {   mLastY = event.getRawY();   }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float y = event.getRawY();
                // A positive deltaY means the finger moved down; e.g. moving from 400 to 430 gives
                // 30, which is passed to the header's addViewHeight.
                final float deltaY = y - mLastY;
                mLastY = y;

                try
                {
                    // Position 0 is the header row, and position 1 also counts so a fully visible
                    // first data row still qualifies. An open header follows moves both ways; a
                    // closed one opens only on downward moves.
                    if (((layoutManager.findFirstCompletelyVisibleItemPosition() == 0) ||
                            (layoutManager.findFirstCompletelyVisibleItemPosition() == 1)) &&
                            ((mAdapter.getHeaderView().getHeight() > 0) || (deltaY > 0)))
                    {
                        // 第一个完全可见的item就在这里，并且没有固定header的时候拖动
                        RefHeaderRoot header = mAdapter.getHeaderView();
                        if(header != null)
                        {   header.addViewHeight(deltaY);   }
                    } else if((deltaY < 0) && isSlideToBottom())
                    {
                        // 上或下拖动footerview
                        RefFooterRoot footer = mAdapter.getFooterView();
                        // Negated, so an upward drag of 30 adds 30 to the footer.
                        if(footer != null)
                        {   footer.addViewHeight(0.0f - deltaY);    }
                    }
                }catch (Exception e)
                {   e.printStackTrace();    }
                break;
            // Up, cancel and any other action release a stretched header or footer.
            default:
                mLastY = -1; // reset
                try
                {
                    RefHeaderRoot header = mAdapter.getHeaderView();
                    if(header != null)
                    {
                        if(header.getLayoutParams().height > 0)
                        {
                            // Refresh is offered to the header only when enabled and a listener
                            // exists; its result starts onReferesh only when no request is pending
                            // and the list is still at its top.
                            final boolean b = header.onTouchUp((enableReferesh && (mListener != null)));
                            if (!loadingBlock && b && (mListener != null))
                            {
                                if (((layoutManager.findFirstCompletelyVisibleItemPosition() == 0) ||
                                        (layoutManager.findFirstCompletelyVisibleItemPosition() == 1)))
                                {
                                    loadingBlock = true;
                                    mListener.onReferesh();
                                }
                            }
                        }
                    }

                    RefFooterRoot footer = mAdapter.getFooterView();
                    if(footer != null)
                    {
                        if(footer.getLayoutParams().height > 0)
                        {   footer.onTouchUp(); }
                    }
                }catch (Exception e)
                {   e.printStackTrace();    }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isSlideToBottom()
    {   // 有footer且最后可见项已接近列表末尾时视为滑到底部
        // The footer is the last row, so index size - 2 is the last data row; e.g. with 7 rows, a
        // last visible position of 5 or 6 qualifies.
        final int llp= layoutManager.findLastVisibleItemPosition();
        final RefFooterRoot footer = mAdapter.getFooterView();
        return ((footer != null) && (llp >= mAdapter.dataList.size() - 2));
    }

    public interface RefereshEventListener
    {
        void onReferesh();  //刷新
        void onLoadMore();  //上拉
    }
}
