package com.ixsatro.mobile.video.FirstModule.TopicPage;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYBigBannerItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageBannerItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.widgets.TYCheerShareImageDialog;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.ToolUtils;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;

public class TYTopicPageTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener,
        TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener,
        HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack,TYHomePlayer.OnFeedPlayerExtraListener,
        IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener,IQYPlayerCallBack
        ,IHomeHeaderListener,HomeFeedPlayerEndView.OnDspEndViewEventListener,FeedTabClickInterfaces, TYRecTaskUtils.SecListener
        ,InformalMatchUpdateInterfaces,ITopicOperationADCallBack {
    private GridRefTableView myTable = null;
    /**
     * 逻辑
     */
    private TYTopicPageLogic logic = null;
    private boolean isInPage = false;
    private RefTableBaseItem playingItem = null;
    private TYTopicPageBannerCell bannerItem = null;
    private TYTopicPageBigBannerCell bigBannerItem = null;
    private boolean canShowMenu = false;
    /** Banner 播放逻辑 */
    private int mBannerPlayedSeconds = 20;
    private long mBannerSkipStartTimeMs = 0;
    private boolean mBannerVideoStarted = false;
    private Runnable mHoldFramePlayRunnable;

    /**
     * The handler is static and only used for delayed runnables; handleMessage does nothing with
     * messages.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };
    int countT = 0;
    int countDb = 0;
    int countBigDb = 0;
    private int loopCount = 0;

    /**
     * 正常获取直播banner可以播放 清晰度
     */
    private int getLiveBannerCanPlayFormat(){
        // Clarity depends on which banner cell is playing; 480 is used when nothing is playing or
        // the cell type is unknown.
        if(playingItem != null){
            if(playingItem instanceof TYTopicPageBannerCell){
                return logic.defaultLiveClarity;
            }else if(playingItem instanceof TYTopicPageBigBannerCell){
                return logic.defaultBigLiveClarity;
            }
        }
        return 480;
    }

    /**
     * 正常获取视频banner可以播放 清晰度
     */
    private int getVideoBannerCanPlayFormat(){
        if(playingItem != null){
            if(playingItem instanceof TYTopicPageBannerCell){
                return logic.defaultPlayClarity;
            }else if(playingItem instanceof TYTopicPageBigBannerCell){
                return logic.defaultBigPlayClarity;
            }
        }

        return 480;
    }

    @Override
    public void videoAuthError() {
        releasePlayer();
    }

    private TYCheerShareImageDialog mTYCheerShareImageDialog;

    /**
     * 是否看到了banner
     */
    public boolean getIsBannerShow(){
        // The loop runs up to but not including the last visible position.
        int start = myTable.layoutManager.findFirstVisibleItemPosition();
        int end = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = start; i < end; i++) {
            if(myTable.layoutManager.findViewByPosition(i) instanceof TYTopicPageBannerCell){

                TYTopicPageBannerCell banner = (TYTopicPageBannerCell) myTable.layoutManager.findViewByPosition(i);
                float top = banner.getTop();
                boolean top_flag = false;
                boolean bottom_flag = false;
                
                // The banner counts as shown when its top lies between SCREEN_VALUE(-22) and 422
                // scaled units above the bottom of this view, so at most a small part is scrolled
                // off the top.
                if(top < getMeasuredHeight()-RSScreenUtils.SCREEN_VALUE(422)){
                    top_flag = true;
                }

                if(top > RSScreenUtils.SCREEN_VALUE(-22) && top_flag){
                    bottom_flag = true;
                }

                if(top_flag && bottom_flag){
                    return  true;
                }
            }
        }
        return false;
    }

    @Override
    public void onVideoProgress(long mSecuMills, long videoDur) {
        try {
            // Progress is ignored until the banner video has actually started, so rotation
            // counters and play reports do not advance while the player is still preparing.
            if (!mBannerVideoStarted) {
                return;
            }
            // While a hold-frame delay is pending, progress callbacks must not count toward
            // rotation, otherwise the banner could scroll away before delayed playback begins.
            if (mHoldFramePlayRunnable != null) {
                return;
            }
            if (playingItem != null) {
                if (playingItem instanceof TYTopicPageBannerCell) {
                    TYTopicPageBannerItem homeBannerItemView = ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
                    if (null != homeBannerItemView && null != homeBannerItemView.mod) {
                        String vid = homeBannerItemView.mod.liveCoverQipu;
                        String cid = homeBannerItemView.mod.videoCoverQipu;
                        int isHaveLogo = homeBannerItemView.mod.isHaveLogo;
                        String logoURL = homeBannerItemView.mod.logoURL;
                        String liveCoverVid = homeBannerItemView.mod.liveCover;
                        String videoCoverCid = homeBannerItemView.mod.videoCover;

                        // Live banners (liveCoverQipu set) take precedence over video banners;
                        // each branch resets the other branch's counter so switching content type
                        // starts counting from zero.
                        if (!TextUtils.isEmpty(vid)) {
                            countT++;
                            // countT counts progress callbacks, not milliseconds; after
                            // getRotationTime() callbacks (20 by default) the player is released
                            // and the banner scrolls to the next page.
                            if (countT >= getRotationTime()) {
                                countT = 0;
                                releasePlayer();
                                if (getBannerItem() != null && getBannerItem().banner != null) {
                                    Logcat.d("banner滚动","showScrollAnim333");
                                    getBannerItem().banner.showScrollAnim();
                                }
                            }
                            sendPlayerEvent(liveCoverVid, vid, mSecuMills + "");
                        } else if (!TextUtils.isEmpty(cid)) {
                            countT = 0;
                            countDb++;
                            if (countDb >= getRotationTime()) {
                                countDb = 0;
                                releasePlayer();
                                if (getBannerItem() != null && getBannerItem().banner != null) {
                                    Logcat.d("banner滚动","showScrollAnim444");
                                    getBannerItem().banner.showScrollAnim();
                                }
                            }

                            // The duration menu is refreshed on every progress tick only while
                            // canShowMenu is set; mSecuMills and videoDur are narrowed to int,
                            // which holds up to about 24 days in milliseconds.
                            if (homeBannerItemView.menuView != null) {
                                if (canShowMenu) {
                                    homeBannerItemView.menuView.setVisibility(View.VISIBLE);
                                    homeBannerItemView.menuView.refDur((int) mSecuMills, (int) videoDur);
                                    homeBannerItemView.menuView.startPlayintAnim();
                                }
                            }

                            sendPlayerEvent(videoCoverCid, cid, mSecuMills + "");
                        } else {
                            countDb = 0;
                            countT = 0;
                        }
                    }
                } else if (playingItem instanceof TYTopicPageBigBannerCell) {
                    TYBigBannerItem homeBannerItemView = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
                    if (null != homeBannerItemView && null != homeBannerItemView.mod) {
                        String vid = homeBannerItemView.mod.liveCoverQipu;
                        String cid = homeBannerItemView.mod.videoCoverQipu;
                        int isHaveLogo = homeBannerItemView.mod.isHaveLogo;
                        String logoURL = homeBannerItemView.mod.logoURL;
                        String liveCoverVid = homeBannerItemView.mod.liveCover;
                        String videoCoverCid = homeBannerItemView.mod.videoCover;

                        if (!TextUtils.isEmpty(vid)) {
                            // The big banner shares countT with the small banner for live content
                            // but uses its own countBigDb for video content.
                            countT++;
                            if (countT >= getRotationTime()) {
                                countT = 0;
                                releasePlayer();
                                if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
                                    Logcat.d("banner滚动","showScrollAnim333");
                                    getBigBannerItem().banner.showScrollAnim();
                                }
                            }
                            sendPlayerEvent(liveCoverVid, vid, mSecuMills + "");
                        } else if (!TextUtils.isEmpty(cid)) {
                            countT = 0;
                            countBigDb++;
                            if (countBigDb >= getRotationTime()) {
                                countBigDb = 0;
                                releasePlayer();
                                if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
                                    Logcat.d("banner滚动","showScrollAnim444");
                                    getBigBannerItem().banner.showScrollAnim();
                                }
                            }

                            if (homeBannerItemView.menuView != null) {
                                if (canShowMenu) {
                                    homeBannerItemView.menuView.setVisibility(View.VISIBLE);
                                    homeBannerItemView.menuView.refDur((int) mSecuMills, (int) videoDur);
                                    homeBannerItemView.menuView.startPlayintAnim();
                                }
                            }
                            sendPlayerEvent(videoCoverCid, cid, mSecuMills + "");
                        } else {
                            countBigDb = 0;
                            countT = 0;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the model at the carousel's current index and falls back to the model held by the
     * playing cell's item view; with no playing item the small banner is tried before the big one.
     */
    private TYRecBannerModel getCurrentBannerModel() {
        try {
            if (playingItem instanceof TYTopicPageBannerCell) {
                TYTopicPageBannerCell bannerCell = getBannerItem();
                if (bannerCell != null && bannerCell.banner != null) {
                    TYRecBannerModel mod = bannerCell.getModeByIndex(bannerCell.banner.curIndex);
                    if (mod != null) {
                        return mod;
                    }
                }
                TYTopicPageBannerItem item = ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
                if (item != null && item.mod != null) {
                    return item.mod;
                }
            } else if (playingItem instanceof TYTopicPageBigBannerCell) {
                TYTopicPageBigBannerCell bigBannerCell = getBigBannerItem();
                if (bigBannerCell != null && bigBannerCell.banner != null) {
                    TYRecBannerModel mod = bigBannerCell.getModeByIndex(bigBannerCell.banner.curIndex);
                    if (mod != null) {
                        return mod;
                    }
                }
                TYBigBannerItem item = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
                if (item != null && item.mod != null) {
                    return item.mod;
                }
            } else {
                TYTopicPageBannerCell bannerCell = getBannerItem();
                if (bannerCell != null && bannerCell.banner != null) {
                    TYRecBannerModel mod = bannerCell.getModeByIndex(bannerCell.banner.curIndex);
                    if (mod != null) {
                        return mod;
                    }
                }
                TYTopicPageBigBannerCell bigBannerCell = getBigBannerItem();
                if (bigBannerCell != null && bigBannerCell.banner != null) {
                    return bigBannerCell.getModeByIndex(bigBannerCell.banner.curIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resets to the defaults of 20 seconds and no skip before reading the model, so a banner
     * without valid values never inherits the previous banner's settings.
     */
    private void snapshotBannerPlayConfig() {
        mBannerPlayedSeconds = 20;
        mBannerSkipStartTimeMs = 0;
        TYRecBannerModel mod = getCurrentBannerModel();
        if (mod == null) {
            return;
        }
        // Non-numeric, empty or non-positive values leave the default; for example skipSeconds "5"
        // gives a skip start of 5000 ms.
        int played = parsePositiveInt(mod.playedSeconds);
        if (played > 0) {
            mBannerPlayedSeconds = played;
        }
        int skip = parsePositiveInt(mod.skipSeconds);
        if (skip > 0) {
            mBannerSkipStartTimeMs = skip * 1000L;
        }
    }

    /**
     * Hold-frame delay in milliseconds; a holdFrameDuration of "3" gives 3000 ms, and a missing or
     * invalid value gives 2000 ms.
     */
    private long getHoldFrameDelayMs() {
        TYRecBannerModel mod = getCurrentBannerModel();
        if (mod != null) {
            int holdFrame = parsePositiveInt(mod.holdFrameDuration);
            if (holdFrame > 0) {
                return holdFrame * 1000L;
            }
        }
        return 2000L;
    }

    /**
     * Any earlier pending play is cancelled first, so at most one delayed play is ever queued.
     */
    private void scheduleHoldFramePlay(final Runnable playAction) {
        cancelHoldFramePlayTask();
        long delayMs = getHoldFrameDelayMs();
        mHoldFramePlayRunnable = new Runnable() {
            @Override
            public void run() {
                // The field is cleared before playAction runs, so progress callbacks are accepted
                // again once playback starts.
                mHoldFramePlayRunnable = null;
                if (playAction != null) {
                    playAction.run();
                }
            }
        };
        // If there is no action to run, nothing is posted and the field stays null so progress is
        // not blocked.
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
        if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
            getBigBannerItem().banner.pauseTask();
        }
    }

    /**
     * Returns -1 for empty or unparsable input; callers treat any value of 0 or less as absent, so
     * negative numbers that parse also fall back to the defaults.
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

    /**
     * banner切换时间替换为 playedSeconds
     */
    private int getRotationTime(){
        int time = mBannerPlayedSeconds;
        return time > 0 ? time : 20;
    }

    /**
     * Live banners report act=1001 and other banners act=1003; both use the small banner's block
     * when it exists, otherwise the big banner's block.
     */
    public void sendBannerEvent(boolean isLive, String contId, String curVid, String type){
        if(isLive){
            sendEventFor1001(contId, curVid, type);
        }else{
            sendEvent(contId, curVid, type);
        }
    }

    /**
     * 上报 act=1001 事件
     */
    public void sendEventFor1001(String cid,String vid,String vType){

        try {
            if(getBannerItem() != null && getBannerItem().banner != null) {
                String logInfo = "&cont=" + vid;
                // rseat carries the carousel's current index, so the report must happen before the
                // banner scrolls.
                String param = "&s2=&s3=&page=home&s4=ztmb&block=ztmb005&rseat=" + getBannerItem().banner.curIndex + logInfo;
                RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&vv_type=0&vid=" + cid + "&type=" + vType + "&screen_type=3&act=1001" + param + "&play_time=0&chid=" + logic.channelId);
            }else if(getBigBannerItem() != null && getBigBannerItem().banner != null) {
                String logInfo = "&cont=" + vid;
                String param = "&s2=&s3=&page=home&s4=ztmb&block=JDT_001&rseat=" + getBigBannerItem().banner.curIndex + logInfo;
                RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&vv_type=0&vid=" + cid + "&type=" + vType + "&screen_type=3&act=1001" + param + "&play_time=0&chid=" + logic.channelId);
            }
        }catch (Exception e){

        }
    }

    /**
     * 上报 act=1003 事件
     */
    public void sendEvent(String cid,String vid,String vType){
        try {
            if(getBannerItem() != null && getBannerItem().banner != null) {
                String logInfo = "&cont=" + vid;
                String param = "&s2=&s3=&page=home&s4=ztmb&block=ztmb005&rseat=" + getBannerItem().banner.curIndex + logInfo;
                RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&vv_type=0&vid=" + cid + "&type=" + vType + "&screen_type=3&act=1003" + param + "&play_time=0&chid=" + logic.channelId);
            }else if(getBigBannerItem() != null && getBigBannerItem().banner != null) {
                String logInfo = "&cont=" + vid;
                String param = "&s2=&s3=&page=home&s4=ztmb&block=JDT_001&rseat=" + getBigBannerItem().banner.curIndex + logInfo;
                RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&vv_type=0&vid=" + cid + "&type=" + vType + "&screen_type=3&act=1003" + param + "&play_time=0&chid=" + logic.channelId);
            }
        }catch (Exception e){

        }
    }

    /**
     * 每 120 次进度回调上报一次 act=1004 播放事件
     */
    public void sendPlayerEvent(String cid, String vid, String mSecuMills){
        // Sends only when loopCount is a positive multiple of 120, so the very first callback
        // (loopCount 0) never reports; with one callback per second that is about every two
        // minutes of playback.
        if(loopCount >0 && loopCount%120 == 0){
            try {
                if(getBannerItem() != null && getBannerItem().banner != null) {
                    String isVip = IxsaTroReportParamUtils.getVIPStatus();
                    String logInfo = "&cont=" +vid;
                    String param = "&s2=&s3=&page=home&s4=ztmb&block=ztmb005&rseat=" + getBannerItem().banner.curIndex + logInfo;
                    RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&frequency=120&vv_type=0&vid=" + cid + "&screen_type=3&act=1004&hu=" +isVip+ param + "&play_time=" + mSecuMills + "&chid=" + logic.channelId);
                }else if(getBigBannerItem() != null && getBigBannerItem().banner != null){
                    String isVip = IxsaTroReportParamUtils.getVIPStatus();
                    String logInfo = "&cont=" +vid;
                    String param = "&s2=&s3=&page=home&s4=ztmb&block=JDT_001&rseat=" + getBigBannerItem().banner.curIndex + logInfo;
                    RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&frequency=120&vv_type=0&vid=" + cid + "&screen_type=3&act=1004&hu=" +isVip+ param + "&play_time=" + mSecuMills + "&chid=" + logic.channelId);
                }
            }catch (Exception e){
            }
        }
        // The counter wraps from 10001 back to 1 rather than 0, so it never overflows and the next
        // report comes when it reaches 120 again.
        loopCount++;
        if(loopCount > 10000){
            loopCount = 1;
        }
    }

    @Override
    public void onAnimDone() {
        if(myTable != null){
            // Waits 300 ms after the scroll animation so onScrollEnd sees the settled layout;
            // banner playback state is restored only when the page is not active.
            myTable.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onScrollEnd();
                    if(!isInPage){
                        setBigBannerState(true);
                        setBannerState(true);
                    }
                }
            },300);
        }
    }

    @Override
    public void onDspButtonClick(int ind) {
        // An out-of-range index is handled by the null model check, and no jump happens.
        TYDspAdModel mod = getModeByIndexDsp(ind);
        if(mod != null){
            ToolUtils.dspJump(getContext(),mod,"home", "dsp");
        }
    }

    public void onRequestPermissionsResultInner(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded only while the share dialog is still attached.
        if (mTYCheerShareImageDialog != null && mTYCheerShareImageDialog.isAdded()) {
            mTYCheerShareImageDialog.onRequestPermissionsResultInner(requestCode, permissions, grantResults);
        }
    }

}
