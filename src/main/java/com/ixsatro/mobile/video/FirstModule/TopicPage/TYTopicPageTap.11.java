package com.ixsatro.mobile.video.FirstModule.TopicPage;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.entity.CxzExtend;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYBigBannerItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageMoreProgramCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageBannerItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.utils.VideoWatermarkUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.ArrayList;
import java.util.Map;

public class TYTopicPageTap extends RSBaseVPItem implements RefTableView.RefereshEventListener,
        RefTableView.RefScrollStateListener,
        RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener,
        TYFMInterfaces.OnGetPageDataInterface,
        TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener,
        HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack,
        TYHomePlayer.OnFeedPlayerExtraListener,
        IVideoRecommendEventListener, NavVideViewCallBack,
        ILiveVideoAuthListener,
        IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, FeedTabClickInterfaces, TYRecTaskUtils.SecListener, InformalMatchUpdateInterfaces, ITopicOperationADCallBack {

    private GridRefTableView myTable = null;
    private TYTopicPageLogic logic = null;
    private TYHomePlayer mPlayer = null;
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };
    private boolean isInPage = false;
    private RefTableBaseItem playingItem = null;
    private boolean canShowMenu = false;

    private TYIQYPlayer2 tyIqyPlayer;

    private boolean mBannerVideoStarted = false;


    ArrayList<Map<String, Object>> mAdLists = new ArrayList<Map<String, Object>>();


    /**
     * 处理运营广告列表之后的逻辑
     */
    @Override
    public void onAdDoneForOperation(ArrayList<Map<String, Object>> mAdLists) {
        // Operation ad results are applied on the table's UI thread via post, so the adapter list
        // is only touched where the table itself reads it.
        if (myTable == null || myTable.mAdapter == null) return;
        myTable.post(() -> {
            if (myTable.mAdapter.dataList.size() > 0 && mAdLists != null && !mAdLists.isEmpty()) {
                for (int i = 0; i < mAdLists.size(); i++) {
                    Map<String, Object> mapItem = mAdLists.get(i);
                    TYOperationModel model = null;
                    Object dataObj = mapItem.get("model");
                    if (dataObj instanceof TYOperationModel) {
                        model = (TYOperationModel) dataObj;
                        // Stops the whole loop at the first ad model already used, so any later
                        // ads in the list are not placed either.
                        if (model.hasSet) break;
                    }
                    for (int ind = 0; ind < myTable.mAdapter.dataList.size(); ind++) {
                        int itemViewType = myTable.mAdapter.getItemViewType(ind);
                        // 99709 is the view type this method fills with operation ads; only rows
                        // of that type are candidates.
                        if (itemViewType == 99709) {
                            TYOperationModel modeByIndexOperation = getModeByIndexOperation(ind);
                            // Each ad fills the first row of type 99709 not yet set, and each row
                            // takes at most one ad because both sides get hasSet = true.
                            if (modeByIndexOperation != null && !modeByIndexOperation.hasSet && model != null) {
                                model.hasSet = true;
                                modeByIndexOperation.hasSet = true;
                                // The reported flag is cleared so the new ad content can be
                                // reported again once it is shown.
                                modeByIndexOperation.mIsReported = false;
                                modeByIndexOperation.needAdBadge = model.needAdBadge;
                                modeByIndexOperation.imp = model.imp;
                                modeByIndexOperation.clk = model.clk;
                                modeByIndexOperation.showDataPostString = model.showDataPostString;
                                modeByIndexOperation.clickDataPostString = model.clickDataPostString;
                                modeByIndexOperation.setData(model.resTitlePic, model.jumpUri);
                                // Only the changed row is rebound. Rebinding the whole list would
                                // restart views such as a playing banner.
                                myTable.mAdapter.notifyItemChanged(ind);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取某一个广告数据的model
     */
    public TYDspAdModel getModeByIndexDsp(int ind) {
        TYDspAdModel returnModel = null;
        try {
            // Out-of-range indexes give null, and so does any failure while reading the model, so
            // callers only need a null check.
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object itemModel = myTable.getItemModel(ind);
                if (itemModel instanceof TYDspAdModel) {
                    returnModel = (TYDspAdModel) itemModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnModel;
    }

    /**
     * dsp广告请求完成
     */
    @Override
    public void onDspAdDone(ArrayList<Map<String, Object>> mAdLists) {
        if (myTable == null || myTable.mAdapter == null) return;
        // As with operation ads, the DSP ad data is written on the table's thread after the
        // current layout pass.
        myTable.post(() -> {
            if (myTable.mAdapter.dataList.size() > 0 && mAdLists != null && !mAdLists.isEmpty()) {
                for (int i = 0; i < mAdLists.size(); i++) {
                    // For each DSP ad the scan starts again from the top and fills the first row
                    // of type 99975 that hasSet is still false for, then stops. Ads without a free
                    // row are dropped.
                    for (int ind = 0; ind < myTable.mAdapter.dataList.size(); ind++) {
                        int itemViewType = myTable.mAdapter.getItemViewType(ind);
                        if (itemViewType == 99975) {
                            TYDspAdModel modeByIndexDsp = getModeByIndexDsp(ind);
                            if (modeByIndexDsp != null && !modeByIndexDsp.hasSet) {
                                Map<String, Object> mapItem = mAdLists.get(i);
                                Object itemModel = mapItem.get("model");
                                // Entries whose "model" value is not a TYDspAdModel are skipped,
                                // and the scan moves on to the next row for the same ad.
                                if (itemModel instanceof TYDspAdModel) {
                                    TYDspAdModel model = (TYDspAdModel) itemModel;
                                    modeByIndexDsp.hasSet = true;
                                    // The filled slot takes the channel of this page, so a channel
                                    // ID must be set in logic before DSP ads arrive.
                                    modeByIndexDsp.fromSource = logic.channelId;
                                    modeByIndexDsp.setData(model);
                                    myTable.mAdapter.notifyItemChanged(ind);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onProgressChanged(int i, int i1) {
        try {
            // A position within the first second counts as a new play, which re-arms both the
            // recommendation insert and the one-time recommendation request.
            if (i <= 1000) {
                toInsert = true;
                toLoadRecommand = true;
            }
            handleProgressLogic(i, i1);
            CxzExtend cxzExtend = SSApplication.getCxzExtend();
            // Recommendations are only requested when both feed limits are set in the remote
            // config.
            if (cxzExtend != null && !TextUtils.isEmpty(cxzExtend.getFeedRecDurLimit()) && !TextUtils.isEmpty(cxzExtend.getFeedRecPerLimit())) {
                //目前逻辑定义为：播放时间小于15秒和大于15秒的视频推荐接口加载一次。
                if (i1 < (15 * 1000) && toLoadRecommand) {
                    getSimilarVideoList();
                } else if (i1 - i < (15 * 1000) && toLoadRecommand) {
                    getSimilarVideoList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一处理task时间
     */
    public void handleProgressLogic(int now, int total) {
        if (playingItem != null) {
            if (playingItem instanceof TYTopicPageMoreProgramCell) {
                // More-program cells advance at the end of a clip shorter than a minute, and at 60
                // s for longer clips. So a 90 s clip moves on at 60 000 ms.
                if (total < (60 * 1000)) {
                    if (now >= total) ((TYTopicPageMoreProgramCell) playingItem).playNext();
                } else {
                    if (now >= (60 * 1000)) ((TYTopicPageMoreProgramCell) playingItem).playNext();
                }
            } else if (playingItem instanceof TYTopicSocialMediaCell) {
                if (((TYTopicSocialMediaCell) playingItem).isAuto()) {
                    // For auto-play social cells the info card is hidden after 5 s, but only if
                    // the clip runs longer than 5 s.
                    if (total > 5 * 1000 && now >= (5 * 1000)) {
                        ((TYTopicSocialMediaCell) playingItem).hideImageCardInfoView();
                    }
                    // Auto social cells move on at 20 s. Clips shorter than 20 s never reach this,
                    // and the player is released when there is nothing left to play.
                    if (total >= (20 * 1000) && now >= (20 * 1000)) {
                        TYTopicSocialMediaCell tyTopicSocialMediaCell = (TYTopicSocialMediaCell) playingItem;
                        tyTopicSocialMediaCell.playNext();
                        if (!tyTopicSocialMediaCell.canPlayNext()) {
                            releasePlayer();
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放下一个动态
     */
    private void playNextSocialMedia() {
        try {
            if (playingItem instanceof TYTopicSocialMediaCell) {
                TYTopicSocialMediaCell tyTopicSocialMediaCell = (TYTopicSocialMediaCell) playingItem;
                tyTopicSocialMediaCell.playNext();
                if (!tyTopicSocialMediaCell.canPlayNext()) {
                    releasePlayer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取相似视频推荐
     */
    public void getSimilarVideoList() {
        try {
            if (logic != null) {
                // The flag is cleared before the request so that a success or a failure both count
                // as the single request for this play.
                toLoadRecommand = false;//只需要加载一次接口，成功和失败都只请求加载一次
                // mPlayer is not null-checked here. A null player ends in the catch and the flag
                // stays cleared until the next start of play.
                logic.getSimilarVideoList(mPlayer.getCurVid(), mPlayer.getCurInd());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean forcePlayFilter(int currentViewType) {
        // DSP ad cells only require view type 1. Other cells also need auto-play on mobile
        // networks to be enabled.
        if (playingItem instanceof TYNewHomeDPSAdCell) {
            return currentViewType == 1;
        }
        return currentViewType == 1 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
    }

    @Override
    public void onMobileNetContinueClicked() {
        // Tapping continue on a mobile network saves the auto-play preference for all later plays.
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    boolean toInsert = true;
    boolean toLoadRecommand = true;
    int countT = 0;
    int countDb = 0;
    int countBigDb = 0;

    /**
     * 插入相似推荐
     *
     * @param ind 当前播放的视频所在的位置
     */
    @Override
    public void insertRecommendVideo(Map<String, Object> map, int ind) {
        if (myTable == null || myTable.mAdapter == null) return;
        ArrayList<Map<String, Object>> dataList = myTable.mAdapter.dataList;
        if (dataList == null || dataList.isEmpty()) return;
        // An index past the end is ignored, because the recommendation is placed right after the
        // item now playing.
        if (ind >= dataList.size()) return;
        /**
         * 如果当前item是最后一个item就直接添加，否则就插在它的后面
         */
        if (ind == dataList.size() - 1) {
            //如果当前播放的视频是最后一个，则插入推荐在末尾
            myTable.mAdapter.dataList.add(map);
            // Adding at the end puts the new item at index ind + 1, which is the same position the
            // middle case notifies.
            myTable.mAdapter.notifyItemInserted(ind + 1);
        } else {
            myTable.mAdapter.dataList.add(ind + 1, map);
            myTable.mAdapter.notifyItemInserted(ind + 1);
        }
    }

    @Override
    public void onVPBuffering() {
        // Status codes sent for the banner player: 5 buffering, 1 first loading, 7 complete, 3
        // error, 6 loading ended.
        uploadBannerPlayerStaus("5");
    }

    @Override
    public void onVPFirstLoading() {
        uploadBannerPlayerStaus("1");
    }

    @Override
    public void onVPPlaying() {
        if (tyIqyPlayer != null) {
            tyIqyPlayer.getGiraffePlayer().showVolumeBtn(false);
        }
        // If the banner has lost its video view, the player is released and scrolling starts
        // again, and the watermark steps are skipped.
        if (handleIQYPlayerEmpty()) return;
        if (playingItem == null) return;
        if (playingItem instanceof TYTopicPageBannerCell) {
            TYTopicPageBannerItem homeBannerItemView = ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
            if (homeBannerItemView == null || homeBannerItemView.mod == null) return;
            String liveCoverQipu = homeBannerItemView.mod.liveCoverQipu;
            String videoCoverQipu = homeBannerItemView.mod.videoCoverQipu;
            String contId = homeBannerItemView.mod.contId;
            String matchId = homeBannerItemView.mod.matchId;
            int isHaveLogo = homeBannerItemView.mod.isHaveLogo;
            String logoURL = homeBannerItemView.mod.logoURL;
            String videoCover = homeBannerItemView.mod.videoCover;
            String liveCover = homeBannerItemView.mod.liveCover;
            int logoPosition = homeBannerItemView.mod.logoPosition;
            if (homeBannerItemView.menuView != null) {
                // The small banner's menu stays hidden for video content and is shown only when
                // there is a live cover.
                homeBannerItemView.menuView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(liveCoverQipu)) {
                    homeBannerItemView.menuView.setVisibility(View.VISIBLE);
                    homeBannerItemView.menuView.showLiveLogo(true);
                    sendEventFor1001(liveCover, liveCoverQipu, "2");
                } else {
                    homeBannerItemView.menuView.showLiveLogo(false);
                    sendEvent(videoCover, videoCoverQipu, "2");
                }
            }
            if (homeBannerItemView.menuView != null) {
                // true-有直播水印，false-有视频水印
                boolean isLive = !TextUtils.isEmpty(liveCoverQipu);
                String playId = isLive ? matchId : contId;
                VideoWatermarkUtil.setVideoWatermarkByVid(null, null, homeBannerItemView.menuView, null, playId, isLive ? 1 : 0);
            }
        } else if (playingItem instanceof TYTopicPageBigBannerCell) {
            TYBigBannerItem homeBannerItemView = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
            if (homeBannerItemView == null || homeBannerItemView.mod == null) return;
            String liveCoverQipu = homeBannerItemView.mod.liveCoverQipu;
            String videoCoverQipu = homeBannerItemView.mod.videoCoverQipu;
            String contId = homeBannerItemView.mod.contId;
            String matchId = homeBannerItemView.mod.matchId;
            int isHaveLogo = homeBannerItemView.mod.isHaveLogo;
            String logoURL = homeBannerItemView.mod.logoURL;
            String videoCover = homeBannerItemView.mod.videoCover;
            String liveCover = homeBannerItemView.mod.liveCover;
            int logoPosition = homeBannerItemView.mod.logoPosition;
            if (homeBannerItemView.menuView != null) {
                // Unlike the small banner, the big banner's menu is shown for both live and video
                // content.
                homeBannerItemView.menuView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(liveCoverQipu)) {
                    homeBannerItemView.menuView.showLiveLogo(true);
                    sendEventFor1001(liveCover, liveCoverQipu, "2");
                } else {
                    homeBannerItemView.menuView.showLiveLogo(false);
                    sendEvent(videoCover, videoCoverQipu, "2");
                }
            }
            if (homeBannerItemView.menuView != null) {
                // true-有直播水印，false-有视频水印
                boolean isLive = !TextUtils.isEmpty(liveCoverQipu);
                String playId = isLive ? matchId : contId;
                VideoWatermarkUtil.setVideoWatermarkByVid(null, null, homeBannerItemView.menuView, null, playId, isLive ? 1 : 0);
            }
            if (homeBannerItemView.ivFullVideoBg != null) {
                //开始播放后再展示整屏bg
                homeBannerItemView.showFullVideoBg();
            }
        }
    }

    /**
     * 上传播放器状态
     */
    public void uploadBannerPlayerStaus(String type) {
        if (playingItem instanceof TYTopicPageBannerCell) {
            TYTopicPageBannerCell playingItem = (TYTopicPageBannerCell) this.playingItem;
            TYTopicPageBannerItem homeBannerItemView = playingItem.getHomeBannerItemView();
            if (homeBannerItemView == null || homeBannerItemView.mod == null) return;
            String liveCoverQipu = homeBannerItemView.mod.liveCoverQipu;
            String videoCoverQipu = homeBannerItemView.mod.videoCoverQipu;
            String videoCover = homeBannerItemView.mod.videoCover;
            String liveCover = homeBannerItemView.mod.liveCover;
            // Live is chosen when liveCoverQipu is not empty. Otherwise the video cover fields are
            // reported.
            if (!TextUtils.isEmpty(liveCoverQipu)) {
                sendBannerEvent(true, liveCover, liveCoverQipu, type);
            } else {
                sendBannerEvent(false, videoCover, videoCoverQipu, type);
            }
        }
    }

    public boolean handleIQYPlayerEmpty() {
        try {
            if (playingItem != null) {
                if (playingItem instanceof TYTopicPageBannerCell) {
                    TYTopicPageBannerCell playingItem = (TYTopicPageBannerCell) this.playingItem;
                    TYTopicPageBannerItem homeBannerItemView = playingItem.getHomeBannerItemView();
                    // A missing banner view or model counts as "not empty", so the caller goes on
                    // with playback.
                    if (homeBannerItemView == null || homeBannerItemView.mod == null) return false;
                    // With no child under videoRoot the player has nowhere to draw, so it is
                    // released and the banner carousel starts again.
                    int childCount = homeBannerItemView.videoRoot.getChildCount();
                    Logcat.e("起播view数量", "数量=" + childCount);
                    if (childCount == 0) {
                        releasePlayer();

                        if (getBannerItem() != null && getBannerItem().banner != null) {
                            getBannerItem().banner.startTask();
                        }
                        return true;
                    }
                } else if (playingItem instanceof TYTopicPageBigBannerCell) {
                    TYTopicPageBigBannerCell playingItem = (TYTopicPageBigBannerCell) this.playingItem;
                    TYBigBannerItem homeBannerItemView = playingItem.getHomeBannerItemView();
                    if (homeBannerItemView == null || homeBannerItemView.mod == null) return false;
                    int childCount = homeBannerItemView.videoRoot.getChildCount();
                    Logcat.e("起播view数量", "数量=" + childCount);
                    if (childCount == 0) {
                        releasePlayer();

                        if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
                            getBigBannerItem().banner.startTask();
                        }
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onVPComplete() {
        uploadBannerPlayerStaus("7");
        // The player is released before the carousel restarts, so that the next page does not
        // start with a player still attached.
        releasePlayer();

        // The small banner takes priority. The big banner is only resumed when there is no small
        // banner.
        if (getBannerItem() != null && getBannerItem().banner != null) {
            getBannerItem().banner.startTask();
            Logcat.d("banner滚动", "showScrollAnim222");
            getBannerItem().banner.showScrollAnim();
        } else if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
            getBigBannerItem().banner.startTask();
            Logcat.d("banner滚动", "showScrollAnim222");
            getBigBannerItem().banner.showScrollAnim();
        }
    }

    @Override
    public void onVPError() {
        if (getBannerItem() != null && getBannerItem().banner != null) {
            getBannerItem().banner.startTask();
            // The error is only reported when a banner exists to resume.
            uploadBannerPlayerStaus("3");
        } else if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
            getBigBannerItem().banner.startTask();
            uploadBannerPlayerStaus("3");
        }
    }

    @Override
    public void onLoadingEnd() {
        uploadBannerPlayerStaus("6");
    }

    @Override
    public void liveAuthSuccess(String liveCoverQipu) {
        // Playback is aborted if the banner has no video container. The per-play counters are
        // reset before the delayed start.
        if (handleIQYPlayerEmpty()) return;
        if (mHandler == null) return;
        canShowMenu = false;
        snapshotBannerPlayConfig();
        pauseBannerAutoScroll();

        mBannerVideoStarted = false;
        countT = 0;
        countDb = 0;
        countBigDb = 0;
        // The player starts later through scheduleHoldFramePlay. If the page was left meanwhile,
        // the release below runs first.
        scheduleHoldFramePlay(() -> {
            // Play type 0 marks live, and 1 in videoAuthSuccess marks on-demand video.
            showPlayerWithVid(liveCoverQipu, 0, getLiveBannerCanPlayFormat());
            changePlayState(false);
        });

        // Leaving the page between the auth request and its result must not leave a player
        // running.
        if (!isInPage) releasePlayer();
    }

    @Override
    public void liveAuthError() {
        // On a failed live auth the player is released, but the banner carousel is not restarted
        // here.
        releasePlayer();
    }

    @Override
    public void videoAuthSuccess(String videoCoverQipu, int playType) {
        if (handleIQYPlayerEmpty()) return;
        if (mHandler == null) return;
        canShowMenu = false;
        snapshotBannerPlayConfig();
        pauseBannerAutoScroll();
        mBannerVideoStarted = false;
        countT = 0;
        countDb = 0;
        countBigDb = 0;
        scheduleHoldFramePlay(() -> {
            showPlayerWithVid(videoCoverQipu, 1, getVideoBannerCanPlayFormat());
            changePlayState(false);
        });

        if (!isInPage) releasePlayer();
    }
}
