package com.ixsatro.mobile.video.FirstModule.newhome;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.News.component.TYNewHomeBannerItem;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBannerCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.ToolUtils;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.VideoWatermarkUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.Map;

public class TYNewHomeTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack, TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, TYRecTaskUtils.SecListener {
    private RefTableView myTable = null;
    private TYNewHomeLogic logic = null;
    private TYHomePlayer mPlayer = null;
    private boolean isInPage = false;
    private TYIQYPlayer2 tyIqyPlayer;
    private RefTableBaseItem playingItem = null;
    TYNewHomeBannerCell bannerItem = null;
    private boolean canShowMenu = false;
    private int downLoadLotTime = -1;
    private int mBannerPlayedSeconds = 20;
    private long mBannerSkipStartTimeMs = 0L;
    private boolean mBannerVideoStarted = false;
    private Runnable mHoldFramePlayRunnable;

    private void playNextSocialMedia() {
        try {
            if (playingItem instanceof TYTopicSocialMediaCell) {
                TYTopicSocialMediaCell cell = (TYTopicSocialMediaCell) playingItem;
                cell.playNext();
                // The player is released once the social-media cell has no further item to play.
                if (!cell.canPlayNext()) {
                    releasePlayer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getSimilarVideoList() {
        try {
            if (logic != null) {
                // The flag is cleared before the request so the similar-video list is requested
                // only once per cycle.
                toLoadRecommand = false;
                logic.getSimilarVideoList(mPlayer.getCurVid(), mPlayer.getCurInd());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean forcePlayFilter(int viewId) {
        // An ad cell in play forces autoplay only for view id 1, whatever the mobile-network
        // setting says. Other cells also need mobile-network autoplay to be enabled.
        if (playingItem != null && playingItem instanceof TYNewHomeDPSAdCell) {
            if (viewId == 1) {
                return true;
            } else {
                return false;
            }
        }
        return viewId == 1 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
    }

    @Override
    public void onMobileNetContinueClicked() {
        //进行默认继续播放的设置
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    @Override
    public void insertRecommendVideo(Map<String, Object> video, int position) {
        // Insertion needs a non-empty list and a position inside it. The new item goes right after
        // that position, or is appended when the position is the last one.
        if (myTable != null && myTable.mAdapter != null && myTable.mAdapter.dataList != null && !myTable.mAdapter.dataList.isEmpty() && position < myTable.mAdapter.dataList.size()) {
            //在指定position位置后，插入一个推荐数据，用作播放
            int p = position + 1;
            if (position == myTable.mAdapter.dataList.size() - 1) {
                //最后
                myTable.mAdapter.dataList.add(video);
                myTable.mAdapter.notifyItemInserted(position);
            } else {
                myTable.mAdapter.dataList.add(p, video);
                myTable.mAdapter.notifyItemInserted(p);
            }
        }
    }

    @Override
    public void onVideoProgress(long pro, long allPro) {
        try {
            // Progress is ignored while a hold-frame task is pending, so rotation counters and
            // reports only advance after the delayed play has actually started.
            if (mBannerVideoStarted && mHoldFramePlayRunnable == null) {
                if (playingItem != null && playingItem instanceof TYNewHomeBannerCell) {
                    TYNewHomeBannerItem it = ((TYNewHomeBannerCell) playingItem).getHomeBannerItemView();
                    if (it != null && it.mod != null) {
                        String liveCoverQipu = it.mod.liveCoverQipu;
                        String videoCoverQipu = it.mod.videoCoverQipu;
                        int isHaveLogo = it.mod.isHaveLogo;
                        String logoURL = it.mod.logoURL;

                        if (!TextUtils.isEmpty(liveCoverQipu)) {
                            //live
                            countT++;
                            // countT counts progress callbacks, not seconds. Once it reaches the
                            // rotation time (20 unless the banner model gives a positive
                            // playedSeconds), the player is released and the banner scrolls on.
                            if (countT >= getRotationTime()) {
                                countT = 0;
                                releasePlayer();
                                if (getBannerItem() != null && getBannerItem().banner != null) {
                                    getBannerItem().banner.showScrollAnim();
                                }
                            }
                            sendPlayerEvent(liveCoverQipu, "" + pro);
                        } else if (!TextUtils.isEmpty(videoCoverQipu)) {
                            //db
                            countT = 0;
                            countDb++;
                            if (countDb >= getRotationTime()) {
                                countDb = 0;
                                releasePlayer();
                                if (getBannerItem() != null && getBannerItem().banner != null) {
                                    Logcat.d("banner滚动", "showScrollAnim444");
                                    getBannerItem().banner.showScrollAnim();
                                }
                            }
                            if (it.menuView != null && canShowMenu) {
                                it.menuView.setVisibility(View.VISIBLE);
                                it.menuView.refDur((int) pro, (int) allPro);
                                it.menuView.startPlayintAnim();
                            }
                            sendPlayerEvent(videoCoverQipu, "" + pro);
                        } else {
                            countT = 0;
                            countDb = 0;
                        }
                    }
                }
                return;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The banner's current index is preferred. The playing cell's own model is the fallback, and
     * null is returned when neither is available.
     */
    private TYRecBannerModel getCurrentBannerModel() {
        try {
            TYNewHomeBannerCell holder = getBannerItem();
            if (holder != null && holder.banner != null) {
                TYRecBannerModel mod = holder.getModeByIndex(holder.banner.curIndex);
                if (mod != null) {
                    return mod;
                }
            }
            if (playingItem instanceof TYNewHomeBannerCell) {
                TYNewHomeBannerItem it = ((TYNewHomeBannerCell) playingItem).getHomeBannerItemView();
                if (it != null && it.mod != null) {
                    return it.mod;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Defaults are restored first, so a banner without valid values never inherits the previous
     * banner's settings. The defaults are 20 rotation units and no skip offset.
     */
    private void snapshotBannerPlayConfig() {
        mBannerPlayedSeconds = 20;
        mBannerSkipStartTimeMs = 0L;
        TYRecBannerModel mod = getCurrentBannerModel();
        if (mod == null) {
            return;
        }
        int played = parsePositiveInt(mod.playedSeconds);
        if (played > 0) {
            mBannerPlayedSeconds = played;
        }
        int skipSeconds = parsePositiveInt(mod.skipSeconds);
        if (skipSeconds > 0) {
            // The skip is stored in milliseconds. For example, skipSeconds "5" gives 5000.
            mBannerSkipStartTimeMs = skipSeconds * 1000L;
        }
    }

    /**
     * A positive holdFrameDuration in seconds is converted to milliseconds, for example "3" gives
     * 3000. Otherwise the delay is 2000 ms.
     */
    private long getHoldFrameDelayMs() {
        TYRecBannerModel mod = getCurrentBannerModel();
        if (mod != null) {
            int holdFrameSeconds = parsePositiveInt(mod.holdFrameDuration);
            if (holdFrameSeconds > 0) {
                return holdFrameSeconds * 1000L;
            }
        }
        return 2000L;
    }

    private void scheduleHoldFramePlay(Runnable playAction) {
        cancelHoldFramePlayTask();
        long delayMs = getHoldFrameDelayMs();
        // The task clears its own field before running, so a new schedule made inside playAction
        // is not cancelled by this assignment and onVideoProgress can tell that no hold is
        // pending.
        mHoldFramePlayRunnable = () -> {
            mHoldFramePlayRunnable = null;
            if (playAction != null) {
                playAction.run();
            }
        };
        // With no handler or no action nothing is posted, so the field is reset to null; otherwise
        // onVideoProgress would stay blocked waiting for a task that never runs.
        if (mHandler != null && playAction != null) {
            mHandler.postDelayed(mHoldFramePlayRunnable, delayMs);
        } else {
            mHoldFramePlayRunnable = null;
        }
    }

    private void cancelHoldFramePlayTask() {
        if (mHandler != null && mHoldFramePlayRunnable != null) {
            mHandler.removeCallbacks(mHoldFramePlayRunnable);
        }
        mHoldFramePlayRunnable = null;
    }

    private void pauseBannerAutoScroll() {
        if (getBannerItem() != null && getBannerItem().banner != null) {
            getBannerItem().banner.pauseTask();
        }
    }

    /**
     * Returns -1 for empty or non-numeric input. Callers treat any value of 0 or less as absent.
     * Surrounding spaces are trimmed before parsing.
     */
    private int parsePositiveInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void onVPPlaying() {
        if (tyIqyPlayer != null) {
            tyIqyPlayer.getGiraffePlayer().showVolumeBtn(false);
        }
        if (handleIQYPlayerEmpty()) {
            return;
        }
        if (playingItem != null && playingItem instanceof TYNewHomeBannerCell) {
            TYNewHomeBannerItem it = ((TYNewHomeBannerCell) playingItem).getHomeBannerItemView();
            if (it != null && it.mod != null) {
                String liveCoverQipu = it.mod.liveCoverQipu;
                String videoCoverQipu = it.mod.videoCoverQipu;
                String contId = it.mod.contId;
                String matchId = it.mod.matchId;
                int isHaveLogo = it.mod.isHaveLogo;
                String logoURL = it.mod.logoURL;
                if (it.menuView != null) {
                    it.menuView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(liveCoverQipu)) {
                        //live
                        it.menuView.showLiveLogo(true);
                        // Live playback reports act 1001 and on-demand playback reports act 1003,
                        // both with type "2".
                        sendEventFor1001(liveCoverQipu, "2");
                    } else {
                        //db
                        it.menuView.showLiveLogo(false);
                        sendEvent(videoCoverQipu, "2");
                    }
                    // Live banners are watermarked by match id with type 1. On-demand banners are
                    // watermarked by content id with type 0.
                    int watermarkType = !TextUtils.isEmpty(liveCoverQipu) ? 1 : 0;
                    String watermarkVid = !TextUtils.isEmpty(liveCoverQipu) ? matchId : contId;
                    VideoWatermarkUtil.setVideoWatermarkByVid(null, null, it.menuView, null, watermarkVid, watermarkType);
                }
            }
        }
    }

    /**
     * Returns true only when the playing item is a banner cell whose video root is empty. In that
     * case the player is released and banner auto-scroll is restarted so the carousel keeps
     * moving.
     */
    public boolean handleIQYPlayerEmpty() {
        try {
            if (playingItem != null && playingItem instanceof TYNewHomeBannerCell) {
                TYNewHomeBannerItem it = ((TYNewHomeBannerCell) playingItem).getHomeBannerItemView();
                if (it != null && it.mod != null) {
                    int sum = it.videoRoot.getChildCount();
                    Logcat.e("起播view数量", "数量=" + sum);
                    if (sum == 0) {
                        releasePlayer();
                        if (getBannerItem() != null && getBannerItem().banner != null) {
                            getBannerItem().banner.startTask();
                        }
                        return true;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * On completion the player is released, and the banner resumes auto-scroll and animates to the
     * next item.
     */
    @Override
    public void onVPComplete() {
        releasePlayer();
        if (getBannerItem() != null && getBannerItem().banner != null) {
            getBannerItem().banner.startTask();
            getBannerItem().banner.showScrollAnim();
        }
    }

    @Override
    public void onVPBuffering() {
    }

    /**
     * The player is not released on error. Only banner auto-scroll is restarted.
     */
    @Override
    public void onVPError() {
        if (getBannerItem() != null && getBannerItem().banner != null) {
            getBannerItem().banner.startTask();
        }
    }

    @Override
    public void onVPFirstLoading() {
    }

    @Override
    public void onStateViewChangedOnStartPlay(int viewId) {

    }

    @Override
    public void openLiveBoxAdPop(String type, String link) {

    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public boolean interruptAuth() {
        //true直接拦截
        return false;
    }

    @Override
    public void onTouchPlayer() {
    }

    @Override
    public void onTouchVideView() {

    }


    @Override
    public void liveAuthSuccess(String vId) {
        // A banner whose video container has no children cannot host the player. Auth handling
        // stops here after auto-scroll has been restarted.
        if (handleIQYPlayerEmpty()) {
            return;
        }
        if (mHandler == null) {
            return;
        }

        canShowMenu = false;
        // The banner's play settings are read before playback is scheduled, so the rotation time
        // and skip offset follow the banner that passed authorisation.
        snapshotBannerPlayConfig();
        //有效封面，则重新播放
        pauseBannerAutoScroll();
        // Clearing the started flag and both counters keeps progress from the previous banner from
        // counting toward this one's rotation.
        mBannerVideoStarted = false;
        countT = 0;
        countDb = 0;
        // Playback starts only after the hold-frame delay, so the banner frame stays on screen
        // first. Type 0 is passed for live.
        scheduleHoldFramePlay(() -> {
            showPlayerWithVid(vId, 0);
            changePlayState(false);
        });
        // Leaving the page releases the player right after scheduling. The delayed task stays
        // posted and still runs later.
        if (!isInPage) {
            //不在当前页面，停止播放
            releasePlayer();
        }
    }

    @Override
    public void liveAuthError() {
        //直播鉴权失败，停止播放
        releasePlayer();
    }

    @Override
    public void videoAuthSuccess(String vId, int canPlay) {
        if (handleIQYPlayerEmpty()) {
            return;
        }
        if (mHandler == null) {
            return;
        }

        canShowMenu = false;
        snapshotBannerPlayConfig();
        //有效封面，则重新播放
        pauseBannerAutoScroll();
        mBannerVideoStarted = false;
        countT = 0;
        countDb = 0;
        // Same flow as liveAuthSuccess, but type 1 is passed to showPlayerWithVid for on-demand
        // video.
        scheduleHoldFramePlay(() -> {
            showPlayerWithVid(vId, 1);
            changePlayState(false);
        });
        if (!isInPage) {
            //不在当前页面，停止播放
            releasePlayer();
        }
    }

    @Override
    public void videoAuthError() {
        //点播鉴权失败，停止播放
        releasePlayer();
    }


    @Override
    public boolean ignoreViewClick() {
        return false;
    }

    int countT = 0;
    int countDb = 0;

    public boolean getIsBannerShow() {
        int fv = myTable.layoutManager.findFirstVisibleItemPosition();
        int endV = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = fv; i < endV; i++) {
            View v = myTable.layoutManager.findViewByPosition(i);
            if (v instanceof TYNewHomeBannerCell) {
                float y = ((TYNewHomeBannerCell) v).getTop();
                // The banner counts as shown only while its top lies below -22 scaled units and
                // above the view height minus 422 scaled units.
                boolean y_vist = y < (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422));
                boolean y_vis = y > RSScreenUtils.SCREEN_VALUE(-22);
                if (y_vist && y_vis) {
                    return true;
                }
            }
        }
        return false;
    }


    private int loopCount = 0;

    public void sendEventFor1001(String v, String type) {
        try {
            if (getBannerItem() != null && getBannerItem().banner != null) {
                String s2 = "&s2=" + "";
                String s3 = "&s3=" + "";
                String page = "&page=" + "home";//[页面头部参数]
                String s4 = "&s4=" + "new_rec";//[入口tab参数]
                String block = "&block=" + "banner";//[区块参数]
                String rseat = "&rseat=" + getBannerItem().banner.curIndex;//[氪点位置参数]
                String cont = "&cont=" + v;//[内容参数]
                String playId = "&plid=" + RSEngine.getSession();
                String vv_type = "&vv_type=" + "0";//单次阅读行为标识记录
                String vid = "&vid=" + v;
                String ls = "&type=" + type;
                String screen_type = "&screen_type=" + "3";
                String act = "&act=1001";
                String play_time = "&play_time=" + 0;//播放时长
                String allParams = playId + vv_type + vid + ls + screen_type + act + s2 + s3 + page + s4 + block + rseat + cont + play_time;
                RSDataPost.shared().addEvent(allParams);
            }
        } catch (Exception e) {
        }
    }

    public void sendEvent(String v, String type) {
        try {
            if (getBannerItem() != null && getBannerItem().banner != null) {
                String s2 = "&s2=" + "";
                String s3 = "&s3=" + "";
                String page = "&page=" + "home";//[页面头部参数]
                String s4 = "&s4=" + "new_rec";//[入口tab参数]
                String block = "&block=" + "banner";//[区块参数]
                String rseat = "&rseat=" + getBannerItem().banner.curIndex;//[氪点位置参数]
                String cont = "&cont=" + v;//[内容参数]
                String playId = "&plid=" + RSEngine.getSession();
                String vv_type = "&vv_type=" + "0";//单次阅读行为标识记录
                String vid = "&vid=" + v;
                String ls = "&type=" + type;
                String screen_type = "&screen_type=" + "3";
                String act = "&act=1003";
                String play_time = "&play_time=" + 0;//播放时长
                String allParams = playId + vv_type + vid + ls + screen_type + act + s2 + s3 + page + s4 + block + rseat + cont + play_time;
                RSDataPost.shared().addEvent(allParams);
            }
        } catch (Exception e) {
        }
    }

    public void sendPlayerEvent(String v, String mSecuMills) {
        // Player reports are throttled: one is sent only on every 120th call, and never on the
        // very first call, because loopCount is still 0 then.
        if (loopCount > 0) {
            if (loopCount % 120 == 0) {
                try {
                    if (getBannerItem() != null && getBannerItem().banner != null) {
                        String isVip = IxsaTroReportParamUtils.getVIPStatus();
                        String hu = "&hu=" + isVip;//是否vip
                        String s2 = "&s2=" + "";
                        String s3 = "&s3=" + "";
                        String page = "&page=" + "home";//[页面头部参数]
                        String s4 = "&s4=" + "new_rec";//[入口tab参数]
                        String block = "&block=" + "banner";//[区块参数]
                        String rseat = "&rseat=" + getBannerItem().banner.curIndex;//[氪点位置参数]
                        String cont = "&cont=" + v;//[内容参数]
                        String playId = "&plid=" + RSEngine.getSession();
                        String frequency = "&frequency=" + "120";
                        String vv_type = "&vv_type=" + "0";//单次阅读行为标识记录
                        String vid = "&vid=" + v;
                        String screen_type = "&screen_type=" + "3";
                        String act = "&act=1004";
                        String play_time = "&play_time=" + mSecuMills;//播放时长
                        String allParams = playId + frequency + vv_type + vid + screen_type + act + hu + s2 + s3 + page + s4 + block + rseat + cont + play_time;
                        RSDataPost.shared().addEvent(allParams);
                    }
                } catch (Exception e) {
                }
            }
        }
        loopCount++;
        // The counter wraps to 1 rather than 0, so the first-call skip is not repeated after the
        // wrap. It also stays well inside int range.
        if (loopCount > 10000) {
            loopCount = 1;
        }
    }

    @Override
    public void onAdDones(Map<String, Object> data) {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Falls back to 20 when no positive played-seconds value has been stored.
     */
    private int getRotationTime() {
        int playedSeconds = mBannerPlayedSeconds > 0 ? mBannerPlayedSeconds : 20;
        return playedSeconds > 0 ? playedSeconds : 20;
    }

    @Override
    public void onAnimDone() {
        if (myTable != null) {
            // Scroll-end handling waits 300 ms after the animation ends. The banner state is reset
            // only when the page is no longer shown.
            myTable.postDelayed(() -> {
                onScrollEnd();
                if (!isInPage) {
                    setBannerState(true);
                }
            }, 300);
        }
    }

    boolean toLoadRecommand = true;

    @Override
    public void onDspButtonClick(int cur) {
        TYDspAdModel mode = getModeByIndexDsp(cur);
        if (mode != null) {
            ToolUtils.dspJump(getContext(), mode, "home", "dsp");
        }
    }

    @Override
    public void onSecTaskExcute() {
        try {
            // downLoadLotTime at -1 means the timer is idle. Once started it advances once per
            // second-task tick, and after 10 ticks banner auto-scroll is restarted and the timer
            // goes back to idle.
            if (downLoadLotTime >= 0) {
                downLoadLotTime += 1;
            }
            boolean isTime = false;
            if (downLoadLotTime >= 10) {
                isTime = true;
            }
            if (isTime) {
                if (getBannerItem() != null && getBannerItem().banner != null) {
                    Logcat.e("焦点图lot逻辑", "onSecTaskExcute 下载超时，startTask");
                    getBannerItem().banner.startTask();
                    downLoadLotTime = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeRainAndAnswerDown() {

    }

    @Override
    public void onBuyClick(String s, int i) {

    }

    @Override
    public void onEnterMultiDotMode() {

    }

    @Override
    public void onEnterMultiMode() {

    }

    @Override
    public void onEnterRedRainAndAnswerMode() {

    }

    @Override
    public void onExitRedRainAndAnswerMode() {

    }

    @Override
    public void onLoadingEnd() {

    }

    @Override
    public void onOutMultiDotMode() {

    }

    @Override
    public void onOutMultiMode() {

    }

    @Override
    public void setEnterLiveBoxUI(boolean isShow, boolean isTrySeeShow) {

    }

    @Override
    public void showTvShareImg(boolean touch) {

    }
}
