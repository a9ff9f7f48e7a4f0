/*
 * Runs inline auto-play video inside a RecyclerView feed, with at most one TYHomePlayer at a time,
 * because createPlayer always releases the previous one first. When scrolling stops, checkPlayer
 * scans the visible rows for an ExclusiveFeedFlowViewHolder whose top lies inside a start band,
 * and addPlayerAtIndex builds a fresh player in that row's video container. While a row plays,
 * onScrolled releases the player once the row's top leaves a release band. releasePlayer saves the
 * playback position, and addPlayerAtIndex reads it back for the same content id. The class also
 * serves as the player's event and extra listener, the adapters' video click listener, and a
 * lifecycle observer that forwards connectivity changes to the player.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.exclusive.adapter.MyExclusiveDetailsAllAdapter;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveFeedFlowViewHolder;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchResultAllAdapter;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchResultNewsAdapter;
import com.ixsatro.mobile.video.utils.SSOpen;

public class ExclusivePlayerWrapper extends RecyclerView.OnScrollListener
        implements TYHomePlayer.OnFeedPlayerEventListener, LifecycleObserver, Interfaces.OnClickVideoListener, TYHomePlayer.OnFeedPlayerExtraListener {


    private final String TAG = "SearchPlayerWrapper";

    /**
     * The single live player; null whenever nothing is playing. createPlayer sets it and
     * releasePlayer clears it.
     */
    private TYHomePlayer mPlayer = null;
    /**
     * The row that currently hosts mPlayer. checkPlayer compares it by identity, so it does not
     * restart a row that is already playing.
     */
    private ExclusiveFeedFlowViewHolder playingItem = null;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRootRecyclerView;
    public ISearchPlayerCallback mISearchPlayerCallback;
    /**
     * Built in the constructor with the page's focus id; its report check runs on every progress
     * tick.
     */
    private CompleteTaskStatistic mTaskStatistic;
    private Activity mActivity;
    /**
     * Adapter position of the last row given a player. releasePlayer leaves it unchanged, so
     * replay and onViewMoveIn restart at that row.
     */
    private int mCurrentIndex;
    private NetworkReceiver networkReceiver;
    /**
     * Copied into each new player in createPlayer, so a new value only reaches players created
     * afterwards.
     */
    private String repString = "";

    public void setRepString(String repString) {
        this.repString = repString;
    }

    /**
     * Maps the current network type to the code given to the player: mobile is 1, Wi-Fi is 2 and
     * unknown is 0. Any other type is ignored. As an inner class it calls switchNetWork on the
     * owning wrapper.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //获取wifi连接状态
            if (NET_ACTION.equals(intent.getAction())) {
                //判断是wifi还是移动网络
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    switchNetWork(1);
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    switchNetWork(2);
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    switchNetWork(0);
                }
            }
        }
    }

    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * The callback must be non-null because its activity and focus id are read at once. The
     * adapter must already be attached, or no listener is set on it.
     */
    public ExclusivePlayerWrapper(ISearchPlayerCallback iSearchPlayerCallback, RecyclerView searchResultRecyclerView) {
        mISearchPlayerCallback = iSearchPlayerCallback;
        mRootRecyclerView = searchResultRecyclerView;
        mActivity = iSearchPlayerCallback.getActivity();
        RecyclerView.Adapter rcAdapter= mRootRecyclerView.getAdapter();
        if(rcAdapter instanceof SearchResultAllAdapter){
            ((SearchResultAllAdapter)rcAdapter).setVideoListener(this);
        }else if(rcAdapter instanceof SearchResultNewsAdapter){
            ((SearchResultNewsAdapter)rcAdapter).setVideoListener(this);
        }else if(rcAdapter instanceof MyExclusiveDetailsAllAdapter){
            ((MyExclusiveDetailsAllAdapter)rcAdapter).setVideoListener(this);
        }
        mRootRecyclerView.addOnScrollListener(this);
        // The list must use a LinearLayoutManager; any other layout manager makes this cast throw.
        mLayoutManager = (LinearLayoutManager) searchResultRecyclerView.getLayoutManager();
        Logcat.d(TAG, "SearchPlayerWrapper onCreate " + hashCode());
        mTaskStatistic = new CompleteTaskStatistic("video", iSearchPlayerCallback.getFocusId());

    }

    /**
     * Returns quietly when the position is out of range or not laid out, since findViewByPosition
     * gives null for rows off screen.
     */
    private void addPlayerAtIndex(int index) {
        try {

            if (mRootRecyclerView == null) return;
            if (mLayoutManager == null) return;
            if (mRootRecyclerView.getAdapter() == null) return;
            if (index < 0 || index >= mRootRecyclerView.getAdapter().getItemCount()) return;
            View itemView = mLayoutManager.findViewByPosition(index);
            if (itemView == null) return;
            RecyclerView.ViewHolder viewHolder = mRootRecyclerView.getChildViewHolder(itemView);
            ExclusiveFeedFlowViewHolder holder = null;
            if (viewHolder instanceof ExclusiveFeedFlowViewHolder) {
                holder = (ExclusiveFeedFlowViewHolder) viewHolder;
            }
            if (holder == null) return;

            // createPlayer releases the old player while playingItem still points at the old row.
            // That resets the old row's image and saves its progress before playingItem is
            // reassigned.
            createPlayer();
            //播放中的item变化了
            playingItem = holder;
            // Clearing the container first leaves the player as its only child.
            playingItem.getVideoRootParent().removeAllViews();
            playingItem.getVideoRootParent().addView(mPlayer);
            playingItem.getVideoRootParent().setVisibility(View.VISIBLE);
            mCurrentIndex = index;
                Logcat.d(TAG, "new Play");
                // Resumes from the position stored for this content id the last time a player for
                // it was released.
                int continuePlayProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(playingItem.getContId());
                mPlayer.showPlayerWithVid(playingItem.getContId(), playingItem.getQpId(), playingItem.getTitle(), index, continuePlayProgress);
            // The screen stays on while a row plays; releasePlayer turns this off.
            mRootRecyclerView.setKeepScreenOn(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从可见的item依次遍历，找到第一个顶部位于可播放区域内的item并开始播放
     */
    public void checkPlayer() {
        try {
            // Auto-play needs the preference switched on. Off Wi-Fi (connection type 2 is the
            // Wi-Fi case here), it also needs mobile-network auto-play enabled.
            int first = mLayoutManager.findFirstVisibleItemPosition();
            int last = mLayoutManager.findLastVisibleItemPosition();
            Logcat.e(TAG, "checkPlayer 1");
            boolean isAutoPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
            if (!isAutoPlay)
                return;

            boolean isWifi = RSNetUtils.getNetConnectType(mRootRecyclerView.getContext()) == 2;
            boolean mobileAutoPlay = VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();

            if (!isWifi && !mobileAutoPlay) {
                Logcat.e(TAG, "checkPlayer 3");
                return;
            }

            View itemView = null;

            // The bound is inclusive, so the last visible item can be picked too.
            // findViewByPosition can return null here, and the exception that follows is swallowed
            // by the catch, ending the scan.
            for (int i = first; i <= last; i++) {
                itemView = mLayoutManager.findViewByPosition(i);
                RecyclerView.ViewHolder viewHolder = mRootRecyclerView.getChildViewHolder(itemView);

                ExclusiveFeedFlowViewHolder holder = null;
                if (viewHolder instanceof ExclusiveFeedFlowViewHolder) {
                    holder = (ExclusiveFeedFlowViewHolder) viewHolder;
                }
                if (holder == null) continue;
                Logcat.e("========", "checkPlayer 4");
                // The playing row stops the scan even if it lies outside the band, so a later row
                // never takes over while it is visible.
                if (playingItem == holder) return;//如果播放的是一个 则无论如何
                if (!holder.canPlay()) continue;
                float itemTop = itemView.getTop();

                // The bounds are exclusive, and the first qualifying row in scan order wins. For a
                // list measured at 1800 px, the top must lie below the scaled value of -22 and
                // above 1800 minus the scaled value of 422.
                if (itemTop > (RSScreenUtils.SCREEN_VALUE(-22)) &&
                        itemTop < (mRootRecyclerView.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422))) {
                    Logcat.e("========", "checkPlayer 5");
                    addPlayerAtIndex(i);
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the same row with a new player. Nothing happens once releasePlayer has cleared
     * playingItem.
     */
    private void replay() {
        if (playingItem != null && mCurrentIndex >= 0) {
            addPlayerAtIndex(mCurrentIndex);
        }
        Logcat.e(TAG, "createPlayer");
    }

    /**
     * Can be called repeatedly; with no player it only resets the row and the screen flag. The
     * image is reset before playingItem is cleared. Progress is saved before stop and destroy,
     * while the player can still report its position.
     */
    public void releasePlayer() {
        resetImgCardState();
        playingItem = null;
        mRootRecyclerView.setKeepScreenOn(false);
        Logcat.d(TAG, " releasePlayer1 " + mCurrentIndex);
        if (mPlayer != null) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(),mPlayer.getCurPosi(),mPlayer.getTotalLen());
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
            Logcat.d(TAG, " releasePlayer2 " + mCurrentIndex);
        }
    }

    private void resetImgCardState() {
        if (playingItem != null) {
            playingItem.restImageState();
        }
    }

    /**
     * Shows or hides the row's loading state; does nothing when no row is playing.
     */
    private void changePlayState(boolean b) {
        if (playingItem != null) {
            playingItem.startLoadingState(b);
        }
    }

    private void createPlayer() {
        releasePlayer();
        try {
            Logcat.e(TAG, "createPlayer");
            releasePlayer();
            // The new player starts hidden and becomes visible only in onAuthSucc or onAuthFaild.
            // If setup throws, mPlayer may be null and addPlayerAtIndex's caller catches the
            // failure.
            mPlayer = new TYHomePlayer(mRootRecyclerView.getContext());
            mPlayer.setCanContinuousPlay(true);
            mPlayer.repString = repString;
            mPlayer.repHuString=IxsaTroReportParamUtils.getVIPStatus()+"";
            mPlayer.apListener = this;
            mPlayer.mExtraListener = this;
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String deviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            mPlayer.setUserId(userId);
            mPlayer.setUuId(deviceId);
            mPlayer.setLayoutParams(RSEngine.getParentSize());
            mPlayer.setVisibility(View.GONE);
            mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the network code only to a player that exists and whose canOpe check passes.
     */
    private void switchNetWork(int type) {
        if (mPlayer != null) {
            if (mPlayer.canOpe()) {
                mPlayer.onNetStateChange(type);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        try {
            Logcat.e(TAG, "onScrolled 1");
            if (playingItem != null) {
                Logcat.e(TAG, "onScrolled 2");
                // Releases when the playing row's top rises above the scaled value of -211 or
                // drops below the measured height minus the scaled value of 211. Any exception
                // while reading the row also releases the player.
                int scrolled = playingItem.itemView.getTop();
                if (scrolled < (RSScreenUtils.SCREEN_VALUE(-211))) {
                    Logcat.e(TAG, "onScrolled 3");
                    releasePlayer();
                } else if (scrolled > (mRootRecyclerView.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211))) {
                    Logcat.e(TAG, "onScrolled 4");
                    releasePlayer();
                }

            }
        }catch (Exception e){
            releasePlayer();
        }
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The scan runs only when the list comes to rest, never mid-fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollEnd();
        }
    }

    /**
     * 滚动停止
     */
    private void onScrollEnd() {
        Log.e(TAG, "onScrollEnd: 1");
        Log.e(TAG, "onScrollEnd: 2");
        checkPlayer();
    }

    @Override
    public void onPlayDone(String s, int i) {
        // Clears the stored position of the finished content, then restarts the same row only when
        // auto-play is on.
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(s);
        Log.e(TAG, "onPlayDone : " + s + " i:" + i);
        resetImgCardState();
        boolean isAutoPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
        if (!isAutoPlay)
            return;
        replay();
    }

    @Override
    public void onPlayerClick(String s, int i) {
        // Opens the playing row's detail page; a click with no playing row does nothing.
        if (playingItem != null) {
            playingItem.jumpToVideoDetail();
        }
    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onAuthSucc() {
        // Called by the player, so mPlayer is non-null here. This reveals the hidden player and
        // marks the row as loading.
        mPlayer.setVisibility(View.VISIBLE);
        changePlayState(true);
        Log.e(TAG, "onAuthSucc");
    }

    @Override
    public void onAuthFaild() {
        // Also reveals the player, but in its auth-failed state, and clears the row's loading
        // mark.
        mPlayer.setVisibility(View.VISIBLE);
        mPlayer.setAuthFailedState();
        changePlayState(false);
        Log.e(TAG, "onAuthFaild");
    }

    @Override
    public void setVideoImgUrl(String url, String vid, String qpid) {

    }

    @Override
    public void onVideoClickAddVideo(ViewGroup mParentVs, Content content) {

    }

    @Override
    public void onBuyClick(String s, int i) {
        if (playingItem != null) {
            playingItem.jumpToVideoDetail();
        }
    }

    @Override
    public void onSetCurMuteState(boolean b) {
        // Mute is one global setting shared by every video through the config manager.
        VideoPlayConfigManager.getInstance().setAllVideoMute(b);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    @Override
    public boolean ignoreViewClick() {
        return false;
    }

    @Override
    public boolean interruptAuth() {
        return false;
    }

    @Override
    public void onFirstLoadingStop() {
        // Clears the row's loading mark once the first buffering ends.
        changePlayState(false);
        Logcat.e(TAG, "onFirstLoadingStop" + mCurrentIndex + " hash: " + hashCode());
    }

    public void onViewMoveIn() {
        // Restarts the last row only when the page is visible and auto-play is on. Unlike
        // checkPlayer, it does not check the network type.
        if (mISearchPlayerCallback != null && mISearchPlayerCallback.isPageVisible()) {
            Logcat.e(TAG, "onViewMoveIn" + mCurrentIndex + " hash: " + hashCode());
            boolean isAutoPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
            if (!isAutoPlay)
                return;
            addPlayerAtIndex(mCurrentIndex);
        }
    }

    public void onViewMoveOut() {
        Logcat.e(TAG, "onViewMoveOut");
        if (mISearchPlayerCallback != null) {
            releasePlayer();
        }
    }

    public interface ISearchPlayerCallback {
        Activity getActivity();

        boolean isPageVisible();

        String getFocusId();
    }

    /**
     * The receiver is registered once and needs a non-null activity. After onDestroy clears
     * mActivity, it cannot be registered again.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Logcat.e(TAG, "onCreate");
        if (networkReceiver == null && mActivity != null) {
            networkReceiver = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(NET_ACTION);
            mActivity.registerReceiver(networkReceiver, filter);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logcat.e(TAG, "onCreate");
        if (networkReceiver != null && mActivity != null) {
            mActivity.unregisterReceiver(networkReceiver);
        }
        mActivity = null;

    }

    @Override
    public void onStateViewChangedOnStartPlay(int curRes) {
        // Either of these two result codes ends the row's loading state.
        if (curRes == 5001 || curRes == 5002) {
            changePlayState(false);
        }

    }

    @Override
    public void onVideoClick(Content content) {
        // The opened content starts from the inline player's current position, or 0 when no player
        // exists.
        content.setSeekToPosition(mPlayer == null ? 0 : mPlayer.getCurPosi());
        content.setCur_position(mPlayer != null ? mPlayer.getCurPosi() : 0);
        SSOpen.OpenContent.open(mRootRecyclerView.getContext(), content);
    }

    @Override
    public void onPlayClick(int position) {
        // A manual play skips the auto-play and network checks.
        addPlayerAtIndex(position);
    }

    @Override
    public void onProgressChanged(int i, int i1) {
        mTaskStatistic.checkReport();
    }

    @Override
    public boolean forcePlayFilter(int type) {
        // True only for type 1 while mobile-network auto-play is enabled.
        return type == 1 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
    }

    @Override
    public void onMobileNetContinueClicked() {
        // Saving this setting also lets checkPlayer auto-play away from Wi-Fi from then on.
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }
}
