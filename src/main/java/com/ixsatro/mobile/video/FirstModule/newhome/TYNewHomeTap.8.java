package com.ixsatro.mobile.video.FirstModule.newhome;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBestGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeEightGridCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeFourGridCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeGPTCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHomemadeCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotTopicCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeTitleCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYOperationCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeLeagueMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeTopTtScrollCell;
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
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.utils.BlackModeUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;

public class TYNewHomeTap extends RSBaseVPItem implements RefTableView.RefereshEventListener,
        RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface,
         TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener,
        HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener,
        RSAdCallBack, RSDspAdCallBack,
        TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener,
        NavVideViewCallBack, ILiveVideoAuthListener , IQYPlayerCallBack,IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener,
        TYRecTaskUtils.SecListener {
    private static int LIVE_REPORT_TIME = 120000;//直播上报时长

    /**
     * Collects one exposure record per visible row in the inclusive position range st..et and
     * posts them as a single batch. Nothing is reported while MainActivity.permissionFlag is set.
     */
    private void uploadList(int st, int et){
        if (MainActivity.permissionFlag) return;
        JSONArray showArr = new JSONArray();
        for (; st <= et; st++) {
            // Only rows that currently have a laid-out view are reported; positions whose view has
            // been recycled or not yet bound are skipped.
            View v = myTable.layoutManager.findViewByPosition(st);
            if(v == null) continue;
            if (v instanceof TYNewHomeScrollCell) {
                String repStr = ((TYNewHomeScrollCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            } else if(v instanceof TYNewHomeHotMatchScrollCell){
                String repStr = ((TYNewHomeHotMatchScrollCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if(v instanceof TYNewHomeDPSAdCell){
                ((TYNewHomeDPSAdCell) v).reportShowAd();
            }else if (v instanceof TYNewHomeFourGridCell) {
                TYNewHomeFourGridCell newHomeFourGridCell = (TYNewHomeFourGridCell) v;
                String repStr = newHomeFourGridCell.getTitleShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
                repStr = newHomeFourGridCell.getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYNewHomeEightGridCell) {
                TYNewHomeEightGridCell newHomeEightGridCell = (TYNewHomeEightGridCell) v;
                String repStr = newHomeEightGridCell.getTitleShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
                repStr = newHomeEightGridCell.getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYNewHomeTopTtScrollCell) {
                String repStr = ((TYNewHomeTopTtScrollCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYNewHomeBestGoalCell) {
                String repStr = ((TYNewHomeBestGoalCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYNewHomeHomemadeCell) {
                String repStr = ((TYNewHomeHomemadeCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYTopicSocialMediaCell) {
                String repStr = ((TYTopicSocialMediaCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYTopicPageKeyEventsCell) {
                // The key-events suffix is "&cont=article" while isShowKeyEventLot is set, and
                // otherwise carries the cell's article id.
                String eventPostString = "";
                if (isShowKeyEventLot)  eventPostString = "&cont=article";
                else eventPostString = "&cont=" + ((TYTopicPageKeyEventsCell) v).getArticleId();
                // The suffix is appended before the emptiness check, so this string is never empty
                // and a record is always added for a key-events cell.
                String repStr = ((TYTopicPageKeyEventsCell) v).getShowRepString() + eventPostString;
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYNewHomeLeagueMatchScrollCell) {
                String repStr = ((TYNewHomeLeagueMatchScrollCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            } else if (v instanceof TYNewHomeGPTCell) {
                String repStr = ((TYNewHomeGPTCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            } else if (v instanceof TYNewHomeHotTopicCell) {
                String repStr = ((TYNewHomeHotTopicCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            } else if (v instanceof TYNewHomeTitleCell) {
                String repStr = ((TYNewHomeTitleCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if(v instanceof TYOperationCell){
                ((TYOperationCell)v).reportShowAd(showArr);
            }else {
                // Any other row falls back to its item model. A TYBaseModel adds
                // showDataPostString, plus showTagDataPostString only when the tag string is
                // non-empty.
                Object model = myTable.getItemModel(st);
                if (model != null && model instanceof TYBaseModel) {
                    TYBaseModel baseModel = (TYBaseModel) model;
                    showArr.put(baseModel.showDataPostString);
                    if (!TextUtils.isEmpty(baseModel.showTagDataPostString)){
                        showArr.put(baseModel.showTagDataPostString);
                    }
                }
            }
        }
        Logcat.d("===========","赛事数据上报="+showArr);
        // An empty batch is not posted, so scrolling over rows that have nothing to report sends
        // no event.
        if (showArr.length() > 0) {
            RSDataPost.shared().addEventMulti(showArr);
        }
    }
    private RefTableView myTable = null;
    private TYNewHomeLogic logic = null;
    private TYHomePlayer mPlayer = null;
    private HomeFeedPlayerEndView endView = null;
    private HFJJLoadingStateView stateView = null;
    private boolean isInPage = false;

    private RefTableBaseItem playingItem = null;
    private int lastAutoPlayInd = -1;
    private int mCurrentIndex;
    private int mSharePosition = -1;
    private boolean isShowKeyEventLot = false;
    private boolean isDefaultCurrentTab = false;

    private int mBannerPlayedSeconds = 20;
    private long mBannerSkipStartTimeMs = 0L;
    private boolean mBannerVideoStarted = false;
    boolean canShowAd = false;

    //直播
    private TYIQYPlayer2 tyIqyPlayer;

    /**
     * Message 4 is queued by createLivePlayer after LIVE_REPORT_TIME and cleared in releasePlayer;
     * every case here is currently a no-op.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
            }
        }
    };

    int countT = 0;
    int countDb = 0;
    /**
     * 创建直播
     */
    public void createLivePlayer() {
        // When black mode is on and this is the default tab, no player is created.
        if (BlackModeUtil.isOpenBlackMode() && isDefaultCurrentTab) return;
        releasePlayer();
        pauseBannerAutoScroll();
        if (tyIqyPlayer == null) {
            tyIqyPlayer = new TYIQYPlayer2(getContext());
            tyIqyPlayer.getGiraffePlayer().setCallBack(this);
            tyIqyPlayer.getGiraffePlayer().setIpYplayVideoCallBack(this);
        }
        // Queues message 4 once LIVE_REPORT_TIME (120000 ms, two minutes) has passed;
        // releasePlayer removes it if playback ends first.
        mHandler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);
    }
    /**
     * 断开视频
     */
    public void releasePlayer() {
        cancelHoldFramePlayTask();
        countDb = 0;
        countT = 0;
        mBannerPlayedSeconds = 20;
        mBannerSkipStartTimeMs = 0L;
        mBannerVideoStarted = false;
        isShowKeyEventLot = false;
        if (mPlayer != null) {
            // Saves the resume position before stop and destroy, while the player can still report
            // its vid, position and length.
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.getTotalLen());
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
            setKeepScreenOn(false);
        }
        if (tyIqyPlayer != null) {
            // The live player is only paused here, not nulled, so createLivePlayer can reuse the
            // same instance.
            tyIqyPlayer.getGiraffePlayer().onActivityPause();
            setKeepScreenOn(false);
        }
        if(mHandler  != null){
            mHandler.removeMessages(4);
        }

        removeEndView();
        // Resets the card of the item that was playing before the reference is cleared, because
        // the reset needs that item.
        resetImgCardState(playingItem);
        playingItem = null;

    }

    /**
     * 创建播放器
     *
     */
    public void createPlayer(int type) {
        if (BlackModeUtil.isOpenBlackMode() && isDefaultCurrentTab) return;
        stopScrool();
        releasePlayer();
        removeEndView();
        mPlayer = new TYHomePlayer(getContext(), type);
        mPlayer.setBackgroundColor(Color.parseColor("#fff000"));
        mPlayer.setCanContinuousPlay(true);

        mPlayer.apListener = this;
        mPlayer.mExtraListener = this;
        // Fixed exposure parameters attached to every event this player reports.
        mPlayer.repString = "&s2=&s3=&page=home&s4=new_rec&block=feeds";

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        mPlayer.setUserId(userId);

        String deviceinfo = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUuId(deviceinfo);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        mPlayer.setVisibility(View.GONE);
        mPlayer.authToken =  SSApp.getInstance().getUserAuthToken();
    }

    /*加载数据回调*/
    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> dataList, boolean isRef) {
        stateView.dismiss();
        if (dataList != null && !dataList.isEmpty()) {
            canShowAd = true;
            this.myTable.setData(dataList, isRef);

            setTopUpItemData(dataList);
        } else {
            //show reload btn
            if (myTable.mAdapter.dataList.size() == 0) {
                // With a connection the result is treated as empty; without one, the error state
                // and a no-network toast are shown.
                if (RSNetUtils.isNetworkConnected(getContext()))
                    stateView.showEmptyState();
                else {
                    stateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                }
            }
            // Passing null still calls setData so the table ends its refresh or load-more state.
            this.myTable.setData(null, isRef);
        }

        // The logic's buffer is cleared after the rows are handed to the table, so the next page
        // starts from an empty buffer.
        logic.dataList.clear();

        // After load-more (not refresh), exposure and autoplay checks run on the next frame, once
        // the new rows are laid out.
        if (myTable != null && !isRef) {
            myTable.post(()->{
                onScrollEnd();
                // If the tab is not in view, banner auto-play is stopped.
                if(!isInPage){
                    //stop auto play when response data done
                    setBannerState(true);
                }
            });
        }
    }

    /*加载数据无网络*/
    @Override
    public void onGetDataNoNet(boolean isRef) {
        // With no rows this shows the network-error page; with existing rows it keeps them and
        // only ends the load with a toast.
        if (myTable.mAdapter.dataList.size() == 0)
            stateView.showNetErrorState();
        else {
            myTable.setData(null, isRef);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
    }

    /**
     * Moves the single shared end view onto the card at ind. It is detached from any previous
     * parent first, since a view can have only one parent.
     */
    public void addEndViewAtIndex(int ind, String vid) {
        try {
            if (endView.getParent() != null)
                endView.removeFromParent();
            endView.setShareInfo(vid, ind);
            // Attaches only when the row is in range and currently laid out as a big video, big or
            // DSP ad cell; other rows leave the end view detached.
            if (ind < myTable.mAdapter.dataList.size()) {
                View v = myTable.layoutManager.findViewByPosition(ind);
                if (v != null && v instanceof TYNewHomeBigVideoCell) {
                    setEndViewHeaderInfo(ind, vid);
                    TYNewHomeBigVideoCell bigVideoCell = ((TYNewHomeBigVideoCell) v);
                    bigVideoCell.imgCard.addView(endView);
                    // Records which row holds the end view so its share actions can refer to it.
                    mSharePosition = ind;
                } else if (v != null && v instanceof TYNewHomeBigCell) {
                    setEndViewHeaderInfo(ind, vid);
                    TYNewHomeBigCell cell = ((TYNewHomeBigCell) v);
                    cell.imgCard.addView(endView);
                    mSharePosition = ind;
                }else if (v != null && v instanceof TYNewHomeDPSAdCell) {
                    setEndViewHeaderInfo(ind, vid);
                    TYNewHomeDPSAdCell cell = ((TYNewHomeDPSAdCell) v);
                    cell.imgCard.addView(endView);
                    mSharePosition = ind;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setEndViewHeaderInfo(int ind, String vid) {
        if (ind < myTable.mAdapter.dataList.size()) {
            Object obj = myTable.getItemModel(ind);
            if (obj instanceof TYNewHomeFeedModel) {
                TYNewHomeFeedModel model = (TYNewHomeFeedModel) obj;
                String accountId = model.accountId;
                String mediaHead = model.accountHead;
                String mediaName = model.accountName;
                String title = model.desc;
                boolean isFlow = false;
                // isFlow, mediaHead, mediaName and title are computed here but not passed on; only
                // the recommend list and model.title reach the end view.
                if (TYRFactory.mCacheFlowArray.containsKey(accountId)) {
                    isFlow = TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                }

                endView.setEndViewInfo(logic.getVideoCommandList(), model.title);
                uploadEndView();
            } else if (obj instanceof TYNewHomeModel) {
                TYNewHomeModel model = (TYNewHomeModel) obj;
                String accountId = model.accountId;
                String mediaHead = model.accountHead;
                String mediaName = model.accountName;
                String title = model.desc;
                boolean isFlow = false;
                if (TYRFactory.mCacheFlowArray.containsKey(accountId)) {
                    isFlow = TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                }
                endView.setEndViewInfo(logic.getVideoCommandList(), model.title);
                uploadEndView();
            }else if(obj instanceof  TYDspAdModel ){
                TYDspAdModel model = (TYDspAdModel) obj;
                // DSP ad rows use the ad's subtitle and landing text, and they skip the exposure
                // upload.
                endView.setEndViewInfo(logic.getVideoCommandList(), model.resSubTitle, model.landtext, true);
            }

        }
    }

    /**
     * Reports the recommend list on the end view, with vids and 1-based seats joined by commas.
     * For example, three items give rseat=1,2,3 and cont=a,b,c.
     */
    private void uploadEndView() {
        try {
            String vid = "";
            String seat = "";
            if (logic != null && !CommonUtils.isListEmpty(logic.getVideoCommandList())) {
                List<TYVideoRecommendListEntity.TYVideoRecommendBean> itemList = logic.getVideoCommandList();
                for (int i = 0; i < itemList.size(); i++) {
                    if (i == 0) {
                        seat += (i + 1);
                        vid += itemList.get(i).getVid();
                    } else {
                        seat += "," + (i + 1);
                        vid += "," + itemList.get(i).getVid();
                    }
                }
            }
            String act = "&act=2011";
            String evpage = "&s2=&s3=&page=home&block=feeds_rcd";
            String cont = "&cont=" + vid;
            String rseat = "&rseat=" + seat;
            String eventData = act + evpage + cont + rseat;
            RSDataPost.shared().addEvent(eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*播放器播放结束回调*/
    @Override
    public void onPlayDone(String oldVid, int ind) {
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(oldVid);
        resetImgCardState(playingItem);
        // When network state disallows autoplay, no end view is shown and nothing plays next.
        if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
            return;
        }
        if (ind >= 0) {
            addEndViewAtIndex(ind, oldVid);
            lastAutoPlayInd = ind;
            int[] location = new int[2];
            // The screen location is read into a local that is never used afterwards.
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View v = myTable.layoutManager.findViewByPosition(ind);
                if (v != null && v instanceof HFJJListItem) {
                    v.getLocationOnScreen(location);
                } else if (v != null && v instanceof HFJJNewsListItem) {
                    v.getLocationOnScreen(location);
                }
            }
        }
        // What plays next depends on the kind of item that just finished: some cells replay, the
        // self-made cell plays its next item, key events release the player, and social media
        // plays the next one.
        if (playingItem != null && playingItem instanceof TYNewHomeHotGoalCell) {//热门赛事
             replay();
        }else if (playingItem instanceof TYNewHomeBestGoalCell) {//精彩集锦
            replay();
        }else if (playingItem instanceof TYNewHomeHomemadeCell) {//赛事自制页面
            ((TYNewHomeHomemadeCell) playingItem).playNext();
        }else if (playingItem instanceof TYTopicPageKeyEventsCell) {//赛事 精彩视频小图 精彩集锦列表
            releasePlayer();
        }else if (playingItem instanceof TYTopicSocialMediaCell) {//赛事 集锦视频
            playNextSocialMedia();
        }
    }

    /**
     * Replays at mCurrentIndex only when an item is still playing and the index is non-negative.
     */
    private void replay() {
        if (playingItem != null && mCurrentIndex >=0) {
            addPlayerAtIndex(mCurrentIndex);
        }
    }

}
