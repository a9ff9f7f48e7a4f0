package com.ixsatro.mobile.video.FirstModule.TopicPage;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageMoreProgramCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.widgets.StableImageView;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYVideoRecommendListEntity;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListItem;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJNewsListItem;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.HFJJListModule.TopicListFooter;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.utils.BlackModeUtil;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TYTopicPageTap extends RSBaseVPItem implements RefTableView.RefereshEventListener,
        RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface,
        TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener,
        HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack,
        TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack,
        ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener,
        FeedTabClickInterfaces, TYRecTaskUtils.SecListener, InformalMatchUpdateInterfaces, ITopicOperationADCallBack {
    private static int LIVE_REPORT_TIME = 2 * 60 * 1000;
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };
    private GridRefTableView myTable = null;
    private TYTopicPageLogic logic = null;
    private TYHomePlayer mPlayer = null;
    private TYIQYPlayer2 tyIqyPlayer;
    private HomeFeedPlayerEndView endView = null;
    private HFJJLoadingStateView stateView = null;

    private boolean isInPage = false;
    private RefTableBaseItem playingItem = null;
    private int lastAutoPlayInd = -1;
    private int mCurrentIndex;
    private int mSharePosition = -1;
    private boolean isShowKeyEventLot = false;//当前item是否显示关键事件视频
    private int mBannerPlayedSeconds = 20;//当前banner播放了include buffer在内的秒数
    private long mBannerSkipStartTimeMs = 0; //banner播放第一帧后实际播放起始时间
    private boolean mBannerVideoStarted = false;

    private ArrayList<Map<String, Object>> mOperationAdLists = new ArrayList<>();

    private boolean isDefaultCurrentTab = false;
    private TopicListFooter hfjjListFooter;

    private StableImageView mIvTopicBg;
    private WebpDrawable mTopicBgWebp;

    boolean canShowAd = false;
    int countT = 0;
    int countDb = 0;
    int countBigDb = 0;

    public void createLivePlayer() {
        // In black mode the default tab creates no live player; createPlayer keeps the same rule.
        if(BlackModeUtil.isOpenBlackMode() && isDefaultCurrentTab){
            return ;
        }

        // Releasing first clears counters, the end view and the playing card, so the live player
        // starts from the same state as a feed player.
        releasePlayer();
        // 暂停顶部轮播，因为要加载直播
        pauseBannerAutoScroll();
        if (tyIqyPlayer == null) {
            tyIqyPlayer = new TYIQYPlayer2(getContext());
            tyIqyPlayer.getGiraffePlayer().setCallBack(this);
            tyIqyPlayer.getGiraffePlayer().setIpYplayVideoCallBack(this);
        }
        // 开始预约上报，2分钟后发送
        mHandler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);
    }

    /**
     * Resets every per-playback counter and banner timing value to its start state; the banner
     * seconds go back to 20 and the skip start time to 0, matching the field defaults.
     */
    public void releasePlayer() {
        cancelHoldFramePlayTask();
        countDb = 0;
        countT = 0;
        countBigDb = 0;
        mBannerPlayedSeconds = 20;
        mBannerSkipStartTimeMs = 0;
        mBannerVideoStarted = false;
        isShowKeyEventLot = false;
        if (mPlayer != null) {
            // 记录观看位置
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.getTotalLen());
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
            setKeepScreenOn(false);
        }
        if (tyIqyPlayer != null) {
            tyIqyPlayer.getGiraffePlayer().onActivityPause();
            setKeepScreenOn(false);
        }
        // 移除预约上报
        if (mHandler != null) {
            // Message code 4 must match the one queued in createLivePlayer, or a pending live
            // report would still fire after the player is released.
            mHandler.removeMessages(4);
        }
        removeEndView();
        // Called before playingItem is cleared, since the reset needs the card that was playing;
        // resetting after the null assignment would do nothing.
        resetImgCardState(playingItem);
        playingItem = null;
    }

    // 创建播放器
    public void createPlayer(int type) {
        // Same black-mode guard as createLivePlayer: no feed player on the default tab.
        if(BlackModeUtil.isOpenBlackMode() && isDefaultCurrentTab){
            return ;
        }

        // 暂停滚动
        stopScrool();
        // The old player is released before a new one is built, so at most one TYHomePlayer exists
        // and its progress is saved first.
        releasePlayer();
        removeEndView();
        mPlayer = new TYHomePlayer(getContext(), type);
        mPlayer.setBackgroundColor(Color.parseColor("#fff000"));
        // 支持连续播放
        mPlayer.setCanContinuousPlay(true);
        mPlayer.apListener = this;
        mPlayer.mExtraListener = this;
        mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=feeds";
        mPlayer.setUserId(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        String uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUuId(uuid);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        // Built hidden; it is shown only once it is placed on a card.
        mPlayer.setVisibility(View.GONE);
        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
        mPlayer.hideBottomProgress();
    }

    @Override
    public void onGetDataDone(final ArrayList<Map<String, Object>> datas, final boolean clearFlag) {
        // The loading view is dismissed on every result, including an empty one, before the empty
        // or error state is chosen.
        stateView.dismiss();
        if (datas == null || datas.isEmpty()) {
            // Empty or error states are shown only when the table holds no rows; with rows already
            // present an empty page just leaves them in place.
            if (myTable.mAdapter.dataList.size() == 0) {
                if (RSNetUtils.isNetworkConnected(getContext())) {
                    stateView.showEmptyState();
                } else {
                    stateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(com.ixsatro.mobile.video.R.string.common_no_net));
                }
            }
            // Called with null even on an empty result so the table can still finish its refresh
            // or load-more state.
            myTable.setData(null, clearFlag);
        } else {
            canShowAd = true;
            // While the list is computing layout, setting data directly can throw, so the update
            // is posted to run after the current layout pass; clearFlag and datas are final so the
            // posted task sees the same values.
            if(myTable.isComputingLayout()){
                myTable.post(new Runnable() {
                    @Override
                    public void run() {
                        myTable.setData(datas, clearFlag);
                    }
                });
            }else {
                myTable.setData(datas, clearFlag);
            }
            reLocationHotMatch();

             // The theme colour is applied only after the theme data is ready and has a title
             // background value; a value that does not parse falls back to the default colour
             // passed as the second argument.
             if(logic != null && TYTopicThemeUtils.getInstance().isDataInited() && !TextUtils.isEmpty(TYTopicThemeUtils.getInstance().getSetTitleBgRgb())){
                 try {
                     int color = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), Color.parseColor("#4A0402"));
                     setBackgroundColor(color);
                     hfjjListFooter.setBackgroundColor(color);
                     hfjjListFooter.setThemeColors();
                 } catch (Exception e) {

                     e.printStackTrace();
                 }
             }

            Activity mActivity = Utils.scanForActivity(getContext());
            // The background image is loaded only on a full refresh, so loading more pages does
            // not reload it.
            if (clearFlag) {
                if (logic != null && !StringUtils.isEmpty(logic.backImgUrl) && CommonUtils.isActivityValid(mActivity) && GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).load(logic.backImgUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The activity is checked again here because the image may arrive
                            // after the page has closed.
                            Activity mActivity = Utils.scanForActivity(getContext());
                            if (!CommonUtils.isActivityValid(mActivity))
                                return;

                            try {
                                if (resource instanceof WebpDrawable) {
                                    mTopicBgWebp = (WebpDrawable) resource;
                                    // A loop count of -1 makes the animated background repeat with
                                    // no end.
                                    mTopicBgWebp.setLoopCount(-1);
                                    mIvTopicBg.setImageDrawable(mTopicBgWebp);
                                    mTopicBgWebp.start();
                                } else {
                                    mIvTopicBg.setImageDrawable(resource);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            // Operation ads are laid out again after each data set, since new rows can change
            // where they belong.
            onAdDoneForOperation(mOperationAdLists);
        }
        if (logic != null) {
            // The logic's list is cleared once the table has taken the data, so the same rows are
            // not handed over twice.
            logic.dataList.clear();
        }
        // Banner states are requested again only when more data is loaded, not on a full refresh.
        if (!clearFlag) {
            askBigBannerState();
            askBannerState();
        }

        if(myTable != null){
            // Posted so the scroll-end check runs after the new data has been laid out; running it
            // at once would inspect stale cells.
            myTable.post(()->{
                onScrollEnd();
                // 页面不在当前Tab，暂停轮播
                if(!isInPage){
                    setBigBannerState(true);
                    setBannerState(true);
                }
            });
        }
    }

    public void reLocationHotMatch() {
        myTable.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The listener removes itself on its first call, so each reLocationHotMatch call
                // moves the hot-match cell only once, on the next scroll after the data is set.
                myTable.getViewTreeObserver().removeOnScrollChangedListener(this);
                View view = getHotMatchPosition();
                if (view instanceof TYTopicPageHotMatchScrollCell) {
                    ((TYTopicPageHotMatchScrollCell) view).reLocation();
                }
            }
        });
    }

    @Override
    public void onGetDataNoNet(boolean clearFlag) {
        // With no rows the full no-network state is shown; with rows present only a toast appears
        // and the existing list stays.
        if (myTable.mAdapter.dataList.size() == 0) {
            stateView.showNetErrorState();
        } else {
            myTable.setData(null, clearFlag);
            ToastUtil.showToast(getContext().getString(com.ixsatro.mobile.video.R.string.common_no_net));
        }
    }

    // 在对应位置的视频卡片上添加播放结束视图
    public void addEndViewAtIndex(int index, String vid) {
        try {
            // The end view is a single shared view, so it is taken off its previous card before it
            // is added to another.
            if (endView.getParent() != null) {
                endView.removeFromParent();
            }
            endView.setShareInfo(vid, index);
            // The index is checked against the row count and findViewByPosition may return null
            // for a row off-screen; in either case no end view is added.
            if (index < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(index);
                if (view != null && view instanceof TYTopicPageBigVideoCell) {
                    setEndViewHeaderInfo(index, vid);
                    ((TYTopicPageBigVideoCell) view).imgCard.addView(endView);
                    mSharePosition = index;
                } else if (view != null && view instanceof TYNewHomeBigCell) {
                    setEndViewHeaderInfo(index, vid);
                    ((TYNewHomeBigCell) view).imgCard.addView(endView);
                    mSharePosition = index;
                } else if (view != null && view instanceof TYNewHomeDPSAdCell) {
                    setEndViewHeaderInfo(index, vid);
                    ((TYNewHomeDPSAdCell) view).imgCard.addView(endView);
                    mSharePosition = index;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEndViewHeaderInfo(int index, String vid) {
        if (index < myTable.mAdapter.dataList.size()) {
            Object obj = myTable.getItemModel(index);
            if (obj instanceof TYNewHomeFeedModel) {
                TYNewHomeFeedModel model = (TYNewHomeFeedModel) obj;
                String accountId = model.accountId;
                String accountHead = model.accountHead;
                String accountName = model.accountName;
                String title = model.desc;
                boolean flagFollow = false;
                // The follow state is read from the cached map, where the value "1" means
                // followed; an account missing from the cache counts as not followed.
                if (TYRFactory.mCacheFlowArray.containsKey(accountId)) {
                    boolean isFollow = TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                    flagFollow = isFollow;
                }
                endView.setEndViewInfo(logic.getVideoCommandList(), model.title);
                uploadEndView();
            } else if (obj instanceof TYNewHomeModel) {
                TYNewHomeModel model = (TYNewHomeModel) obj;
                String accountId = model.accountId;
                String accountHead = model.accountHead;
                String accountName = model.accountName;
                String title = model.desc;
                boolean flagFollow = false;
                if (TYRFactory.mCacheFlowArray.containsKey(accountId)) {
                    boolean isFollow = TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                    flagFollow = isFollow;
                }
                endView.setEndViewInfo(logic.getVideoCommandList(), model.title);
                uploadEndView();
            }else if(obj instanceof TYDspAdModel){
                TYDspAdModel model = (TYDspAdModel)obj;
                // Ad rows pass their subtitle and landing text plus a true flag and send no
                // recommend event.
                endView.setEndViewInfo(logic.getVideoCommandList(),model.resSubTitle,model.landtext,true);
            }
        }
    }

    private void uploadEndView() {
        try {
            String rSeatList = "";
            String rContList = "";
            if (logic != null && !CommonUtils.isListEmpty(logic.getVideoCommandList())) {
                List<TYVideoRecommendListEntity.TYVideoRecommendBean> recommendBeans = logic.getVideoCommandList();
                // Builds matching comma lists of seats and vids: with three recommendations rseat
                // is "1,2,3" and cont holds the three vids in the same order.
                for (int i = 0; i < recommendBeans.size(); i++) {
                    if (i == 0) {
                        rSeatList += (i + 1);
                        rContList += recommendBeans.get(i).getVid();
                    } else {
                        rSeatList += "," + (i + 1);
                        rContList += "," + recommendBeans.get(i).getVid();
                    }
                }
            }

            String pageType = "home";
            String url = "&act=2011&s2=&s3=&page=" + pageType + "&block=feeds_rcd&cont=" + rContList + "&rseat=" + rSeatList;
            RSDataPost.shared().addEvent(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayDone(String oldVid, int ind) {
        // The saved progress is dropped because the video finished, so it restarts from the
        // beginning next time.
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(oldVid);

        resetImgCardState(playingItem);
        // 根据当前网络状态判断是否可以继续自动播放
        if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
            return;
        }

        if (ind >= 0) {
            // 添加播放结束页
            addEndViewAtIndex(ind, oldVid);

            lastAutoPlayInd = ind;
            int[] mLocation = new int[2];
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(ind);
                // 首页/话题Cell
                if (view != null && view instanceof HFJJListItem) {
                    view.getLocationOnScreen(mLocation);
                } else if (view != null && view instanceof HFJJNewsListItem) {
                    view.getLocationOnScreen(mLocation);
                }
            }
        }
        // What follows playback depends on the card type: hot goals replay, program and social
        // cards play the next item, key events release the player.
        if (playingItem instanceof TYNewHomeHotGoalCell) {
            replay();
        } else if (playingItem instanceof TYTopicPageMoreProgramCell) {
            ((TYTopicPageMoreProgramCell) playingItem).playNext();
        } else if(playingItem instanceof TYTopicSocialMediaCell){
            // 自媒体视频推荐播放
            playNextSocialMedia();
        }else if(playingItem instanceof TYTopicPageKeyEventsCell){
            releasePlayer();
        }
    }

    // 在当前位置重新播放
    private void replay() {
        // Replays only while a card is still playing and the index is not negative.
        if (playingItem != null && mCurrentIndex >= 0) {
            addPlayerAtIndex(mCurrentIndex);
        }
    }

}
