/*
 * Drives video playback and paging for a RecyclerView backed by HomePagerAdapterNew. While the
 * list scrolls, onScrolled releases the adapter's current video holder once its item leaves a band
 * of the screen, then clears mVideoHolder; onAppBarScrolled routes app bar offsets through the
 * same check. When scrolling stops, the first completely visible video item starts playing if
 * auto-play is on, no holder is playing and Wi-Fi is present. The load-more listener is called
 * when the list is at its end and loading is enabled.
 */
package com.ixsatro.mobile.video.phmodule.view.listener;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.phmodule.view.adapter.HomePagerAdapterNew;
import com.ixsatro.mobile.video.utils.NetWorkUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class ScroolVideoListener extends RecyclerView.OnScrollListener {
    private int mScreenHeight = 0;
    private int mStatusBarHeight = 0;
    private int mTabLayoutHeight = 0;
    private int mCurrentBottomHeight = 0;
    private int mTotalOffset = 0;
    private ScroolVideoListener.LoadMoreListener mLoadMoreListener;
    private boolean enable = true;

    public ScroolVideoListener(Context context, ScroolVideoListener.LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
        mScreenHeight = ScreenUtils.getScreenHeight(context);
        mStatusBarHeight = ScreenUtils.dip2px(context, 70);//状态栏高度和toolBar的高度
        mTabLayoutHeight = ScreenUtils.dip2px(context, 44);//textview的高度
        mCurrentBottomHeight = ScreenUtils.dip2px(context, 40);//底部的高度
        // The sum of the three heights computed from 70, 44 and 40 dp, used by the lower release
        // bound in onScrolled.
        mTotalOffset = mStatusBarHeight+ mTabLayoutHeight+mCurrentBottomHeight;
    }
    //设置是否可以加载更多
    public void setLoadMoreEnable(boolean bool){
        this.enable= bool;
    }

    //app_bar_layout 滚动的时候改变位置
    public void onAppBarScrolled(RecyclerView recyclerView, int dy,int offset){
        // The app bar offset is passed as dy, so it shifts the lower release bound the same way a
        // scroll delta does.
        onScrolled(recyclerView,0,offset);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(adapter instanceof HomePagerAdapterNew){
            HomePagerAdapterNew hpan = (HomePagerAdapterNew) adapter;
            if(hpan.mVideoHolder!=null){
                View mItemView = hpan.mVideoHolder.itemView;
                Log.e("-----------当前控件的高度",mItemView.getHeight()+"");
                // Release when the item's bottom minus 450 px is at or above mCurrentBottomHeight,
                // or when its top plus mTotalOffset, dy and 450 reaches the screen height. For
                // example, with screen 1920, total offset 308 and dy 0, the holder is released
                // once the top reaches 1162.
                if((mItemView.getBottom() - 450) <= mCurrentBottomHeight
                        || (mItemView.getTop() + mTotalOffset +dy + 450 >= mScreenHeight)){
                    //视频滚动到不可见的时候释放播放器
                    hpan.mVideoHolder.resetPlayerView();
                    hpan.mVideoHolder.releasePlayer();
                    // Clearing the holder lets the idle handler auto-play the next video item.
                    hpan.mVideoHolder = null;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The layout manager must be a LinearLayoutManager, or this cast throws
            // ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstPosition);
            //获取第一个位置的 ViewHolder

            //开关
            boolean autoPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);

            RecyclerView.Adapter adapter = recyclerView.getAdapter();

            if(adapter!=null && adapter instanceof HomePagerAdapterNew){
                HomePagerAdapterNew hpan = (HomePagerAdapterNew) adapter;
                // Only a VideoDelegateViewHolder at the first completely visible position can
                // start playing.
                if (holder != null &&  holder instanceof HomePagerAdapterNew.VideoDelegateViewHolder) {
                    //当开启自动视频播放，并且视频播放容器为空，并且有wifi的情况下。去自动播放
                    if (autoPlay && hpan.mVideoHolder == null && NetWorkUtils.hasWifi(recyclerView.getContext())) {
                        ((HomePagerAdapterNew.VideoDelegateViewHolder) holder).playVideo(firstPosition);
                        Log.e("------------", "onScrollStateChanged: 一直在滚动");
                    }
                }

                //滚动到底部加载更多
                if (enable) {
                    // The bottom check runs only for HomePagerAdapterNew adapters, and only while
                    // setLoadMoreEnable has left loading on.
                    if(isBottom(recyclerView))
                        mLoadMoreListener.onLoadMore();
                }
            }

            // Runs on every idle state for any adapter, passing the first and last partly visible
            // positions.
            uploadData(layoutManager.findFirstVisibleItemPosition(),layoutManager.findLastVisibleItemPosition());

        }
    }


    private boolean isBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The list is at its end when the visible extent plus the scrolled offset covers the whole
        // range. For example, extent 1800, offset 3200 and range 5000 give true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    public void uploadData(int begin,int end){

    }


    public interface LoadMoreListener {
        void onLoadMore();
    }
}
