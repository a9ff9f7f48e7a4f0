/*
 * Runs inline autoplay for big-video cards in a search result list, using one TYHomePlayer view at
 * a time. When scrolling settles, checkPlayer picks a card, and addPlayerAtIndex builds a fresh
 * player and puts it in that card's video container. The player is released when its card scrolls
 * far enough out, or when the page stops. Lifecycle events resume at mCurrentIndex, and they
 * register and unregister a connectivity receiver that passes the network type to the player.
 * Player callbacks drive the card's loading state, save and clear resume positions in
 * VideoPlayConfigManager, and restart the same card when playback ends. playingItem and mPlayer
 * are set together in addPlayerAtIndex, and releasePlayer clears both.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.ixsatro.mobile.video.searchmodule.adapter.SearchResultAllAdapter;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchResultNewsAdapter;
import com.ixsatro.mobile.video.searchmodule.viewHolder.FeedFlowViewHolder;
import com.ixsatro.mobile.video.utils.SSOpen;

public class SearchPlayerWrapper extends RecyclerView.OnScrollListener implements TYHomePlayer.OnFeedPlayerEventListener, LifecycleObserver, Interfaces.OnClickVideoListener, TYHomePlayer.OnFeedPlayerExtraListener {

    private  final  String TAG = "SearchPlayerWrapper";
    private LinearLayoutManager mLayoutManager;
    public ISearchPlayerCallback mISearchPlayerCallback;
    private RecyclerView mRootRecyclerView;
    private Activity mActivity;
    private NetworkReceiver networkReceiver;
    /**
     * The system connectivity-change broadcast action. NetworkReceiver is registered for it and
     * checks for it again in onReceive.
     */
    public static final String NET_ACTION="android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * The only live player. It is null when nothing is playing, and createPlayer replaces it every
     * time a card starts.
     */
    private TYHomePlayer mPlayer = null;
    /**
     * The holder that now hosts mPlayer. checkPlayer compares it by identity so it does not
     * restart the card that is already playing.
     */
    private FeedFlowViewHolder playingItem = null;

    /**
     * The adapter position of the last card started. releasePlayer keeps it so onViewMoveIn can
     * resume there. Before any card has played it is 0, so a resume tries position 0.
     */
    private int mCurrentIndex;

    /**
     * This value is copied into each new player in createPlayer, so setRepString only affects
     * players created after the call.
     */
    private String repString = "";


    /**
     * The activity is read once, in the constructor. isPageVisible is only consulted on ON_RESUME.
     */
    public interface ISearchPlayerCallback {
        Activity getActivity();
        boolean isPageVisible();
    }


    /**
     * The RecyclerView must already have its adapter and a LinearLayoutManager; the layout manager
     * is cast without a check. Adapters of any other type get no video listener, so onPlayClick
     * and onVideoClick never reach this object from them.
     */
    public SearchPlayerWrapper(ISearchPlayerCallback searchPlayerCallback,RecyclerView rootRecyclerView) {
        mISearchPlayerCallback = searchPlayerCallback;
        this.mRootRecyclerView = rootRecyclerView;
        this.mActivity = searchPlayerCallback.getActivity();

        RecyclerView.Adapter adapter = mRootRecyclerView.getAdapter();
        if(adapter instanceof SearchResultAllAdapter){
            ((SearchResultAllAdapter) adapter).setVideoListener(SearchPlayerWrapper.this);
        }else if(adapter instanceof SearchResultNewsAdapter){
            ((SearchResultNewsAdapter) adapter).setVideoListener(SearchPlayerWrapper.this);
        }

        // Lifecycle methods below run only if the caller also adds this object as a
        // LifecycleObserver.
        mRootRecyclerView.addOnScrollListener(this);

        this.mLayoutManager = (LinearLayoutManager) rootRecyclerView.getLayoutManager();
        Logcat.d(TAG, "SearchPlayerWrapper onCreate " + hashCode());
    }

    public void setRepString(String repString) {
        this.repString = repString;
    }

    /**
     * findViewByPosition returns null for a position that is not laid out, so only on-screen
     * big-video FeedFlowViewHolder cards start. In every other case the method returns early and
     * leaves the current player alone. Any exception is printed and swallowed.
     */
    private void addPlayerAtIndex(int index) {
        try {
            if (mRootRecyclerView == null || mLayoutManager == null || mRootRecyclerView.getAdapter() == null) {
                return;
            }

            if (index < 0 || index >= mRootRecyclerView.getAdapter().getItemCount()) {
                return;
            }

            View itemView = mLayoutManager.findViewByPosition(index);
            if (itemView != null) {
                RecyclerView.ViewHolder holder = mRootRecyclerView.getChildViewHolder(itemView);
                FeedFlowViewHolder newVH = null;

                if(holder instanceof FeedFlowViewHolder)
                    newVH = (FeedFlowViewHolder)holder;

                if(newVH == null || !newVH.isBigVideo()) return;

                // createPlayer releases the previous player first and saves its progress, so two
                // cards never play at once.
                createPlayer();
                playingItem = newVH;

                // The container is emptied before the player is added, so the player is its only
                // child.
                newVH.getVideoRootParent().removeAllViews();
                newVH.getVideoRootParent().addView(mPlayer);
                newVH.getVideoRootParent().setVisibility(View.VISIBLE);
                mCurrentIndex = index;
                Logcat.d(TAG, "new Play");


                // This is the position releasePlayer saved for this content id, if any. The player
                // stays GONE until onAuthSucc or onAuthFaild makes it visible.
                int seconds = VideoPlayConfigManager.getInstance().getContinuePlayProgress(playingItem.getContId());
                mPlayer.showPlayerWithVid(playingItem.getContId(), playingItem.getQpId(), playingItem.getTitle(), index, seconds);

                // Keeps the screen on during playback; releasePlayer turns this off again.
                mRootRecyclerView.setKeepScreenOn(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检测是否要继续播放
    public void checkPlayer() {
        try {
            int firstVisibleItemPos = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPos = mLayoutManager.findLastVisibleItemPosition();
            Logcat.e(TAG, "checkPlayer 1");


            // With the autoplay preference off, scrolling never starts anything; only onPlayClick
            // or a resume can.
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) return;

            if (RSNetUtils.getNetConnectType(mRootRecyclerView.getContext()) != 2 && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) { //流量连接：看看是否允许非wifi链接播放
                Logcat.e(TAG, "checkPlayer 3");
                return;
            }


            // The upper bound is inclusive, so the last visible item can be picked too. If the
            // first matching holder is already playing, the scan stops without switching.
            for (int i = firstVisibleItemPos; i <= lastVisibleItemPos; i++) {
                View view = mLayoutManager.findViewByPosition(i);

                RecyclerView.ViewHolder viewHolder = mRootRecyclerView.getChildViewHolder(view);
                FeedFlowViewHolder newVH = null;

                if (viewHolder instanceof FeedFlowViewHolder) {
                    newVH = (FeedFlowViewHolder) viewHolder;
                }

                if (newVH != null) {
                    Logcat.e("========", "checkPlayer 4");
                    if (playingItem == newVH) return;

                    // The top edge must fall in a window scaled by SCREEN_VALUE. If SCREEN_VALUE
                    // returned its argument unchanged and the list were 1000 px tall, tops from
                    // -21 to 577 would qualify and a top of 600 would not.
                    if (newVH.canPlay()) {
                        float itemViewPositionY = view.getTop();
                        if (itemViewPositionY > RSScreenUtils.SCREEN_VALUE(-22) && itemViewPositionY < mRootRecyclerView.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {
                            Logcat.e("========", "checkPlayer 5");
                            addPlayerAtIndex(i);

                            // Stopping here means at most one card starts per scan.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onPlayDone. It reloads the card at mCurrentIndex, but only while a card still
     * holds the player.
     */
    private void replay() {
        if (playingItem != null && mCurrentIndex >= 0) {
            addPlayerAtIndex(mCurrentIndex);
        }
        Logcat.e(TAG, "createPlayer");
    }


    /**
     * The card image is reset while playingItem is still set. Progress is saved before stop and
     * destroy, because it is read from the player. Repeated calls are harmless: with no player,
     * only the card reference and the screen flag change.
     */
    public void releasePlayer() {
        resetImgCardState();
        playingItem = null;
        mRootRecyclerView.setKeepScreenOn(false);
        Logcat.d(TAG, " releasePlayer1 " + mCurrentIndex);
        if (mPlayer != null) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.getTotalLen());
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
     * Passes a loading flag to the playing card: true on auth success, false on auth failure, on
     * first loading stop, and on the two state values checked in onStateViewChangedOnStartPlay.
     */
    private void changePlayState(boolean isPlaying) {
        if (playingItem != null) {
            playingItem.startLoadingState(isPlaying);
        }
    }


    /**
     * Builds a new player wired to this object as its event and extra listener. It also gets the
     * stored user and device ids, the auth token, parent-sized layout params and repString. It
     * starts hidden; an auth callback shows it.
     */
    private void createPlayer() {
        releasePlayer();
        try {
            Logcat.e(TAG, "createPlayer");
            releasePlayer();

            mPlayer = new TYHomePlayer(mRootRecyclerView.getContext());
            mPlayer.setCanContinuousPlay(true);
            mPlayer.repString = repString;
            mPlayer.apListener = SearchPlayerWrapper.this;
            mPlayer.mExtraListener = SearchPlayerWrapper.this;
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            mPlayer.setUserId(userId);
            mPlayer.setUuId(uuid);
            mPlayer.setLayoutParams(RSEngine.getParentSize());

            mPlayer.setVisibility(View.GONE);
            mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes are forwarded only when a player exists and reports canOpe; otherwise they are
     * dropped.
     */
    private void switchNetWork(int type) {
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(type);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        try {
            Logcat.e(TAG, "onScrolled 1");
            if (playingItem != null) {
                Logcat.e(TAG, "onScrolled 2");
                int centerY = playingItem.itemView.getTop();
                if (centerY < RSScreenUtils.SCREEN_VALUE(-211)) {
                    Logcat.e(TAG, "onScrolled 3");
                    releasePlayer();
                }else if( centerY > mRootRecyclerView.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)){
                    Logcat.e(TAG, "onScrolled 4");
                    releasePlayer();
                }
            }

        } catch (Exception e) {
            releasePlayer();
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // New candidates are chosen only when scrolling goes idle, not on every frame of a drag or
        // fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollEnd();
        }
    }

    private void onScrollEnd() {
        Log.e(TAG,"onScrollEnd: 1");
        Log.e(TAG,"onScrollEnd: 2");
        checkPlayer();
    }

    // 播放相关接口实现
    @Override
    public void onPlayDone(String vid, int index) {
        // Clears the saved position for the finished id. The card image is reset even when
        // autoplay is off and nothing replays.
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(vid);
        Log.e(TAG, "onPlayDone : " + vid + " i:" + index);
        resetImgCardState();
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) return;
        replay();
    }

    @Override
    public void onPlayerClick(String vid, int index) {
        // A tap on the player opens the card's detail screen, and so does onBuyClick below.
        if (playingItem != null) playingItem.jumpToVideoDetail();
    }

    @Override
    public void onAuthSucc() {
        // Relies on mPlayer still existing. The player was created GONE and becomes visible only
        // here or in onAuthFaild.
        mPlayer.setVisibility(View.VISIBLE);
        changePlayState(true);
        Log.e(TAG, "onAuthSucc");
    }

    @Override
    public void onAuthFaild() {
        mPlayer.setVisibility(View.VISIBLE);
        mPlayer.setAuthFailedState();
        changePlayState(false);
        Log.e(TAG, "onAuthFaild");
    }

    @Override
    public void onBuyClick(String vid, int index) {
        if (playingItem != null) playingItem.jumpToVideoDetail();
    }

    @Override
    public void onSetCurMuteState(boolean isMute) {
        VideoPlayConfigManager.getInstance().setAllVideoMute(isMute);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    @Override
    public void onFirstLoadingStop()
    {
        changePlayState(false);
        Logcat.e(TAG, "onFirstLoadingStop" + mCurrentIndex + " hash: " + hashCode());
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onViewMoveIn() {
        if (mISearchPlayerCallback != null && mISearchPlayerCallback.isPageVisible()) {
            Logcat.e(TAG, "onViewMoveIn" + mCurrentIndex + " hash: " + hashCode());
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) return;

            addPlayerAtIndex(mCurrentIndex);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onViewMoveOut() {
        Logcat.e(TAG, "onViewMoveOut");
        if (mISearchPlayerCallback != null) {
            releasePlayer();
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Logcat.e(TAG, "onCreate");
        if (networkReceiver == null &&  mActivity != null) {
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
    public boolean ignoreViewClick() {
        return false;
    }

    @Override
    public void onVideoClick(Content content) {
        // Passes the inline playback position when the opened content is the one playing, so it can
        // continue from it; with no player, or another item playing, the position is 0.
        content.setSeekToPosition((mPlayer == null || !TextUtils.equals(mPlayer.getCurVid(), content.getNumarticleid()) ? 0 : mPlayer.getCurPosi()));
        // cur_position is set by the same match rule as the seek position above.
        content.setCur_position(mPlayer != null && TextUtils.equals(mPlayer.getCurVid(), content.getNumarticleid()) ? mPlayer.getCurPosi() : 0);
        SSOpen.OpenContent.open(mRootRecyclerView.getContext(), content);
    }

    @Override
    public void onVideoClickAddVideo(ViewGroup parentView, Content content) {

    }

    @Override
    public void onPlayClick(int pos) {
        addPlayerAtIndex(pos);
    }

    @Override
    public void setVideoImgUrl(String url, String vid, String title) {

    }

    /**
     * Passes 1 for mobile, 2 for Wi-Fi and 0 for an unknown network to switchNetWork. Any other
     * network type is ignored.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NET_ACTION.equals(action)) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    switchNetWork(1);
                }else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    switchNetWork(2);
                }else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {//断网处理
                    switchNetWork(0);
                }
            }
        }
    }

    @Override
    public boolean interruptAuth() {
        return false;
    }

    @Override
    public boolean forcePlayFilter(int netType) {
        return  netType==1 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
    }

    @Override
    public void onPlayError(){
    }

    @Override
    public void onMobileNetContinueClicked() {
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    @Override
    public void onStateViewChangedOnStartPlay(int stateVisibility) {
        if (stateVisibility == 5001 || stateVisibility == 5002) {
            changePlayState(false);
        }
    }

    @Override
    public void onProgressChanged(int playSeconds,int totalSeconds) {

    }
}
