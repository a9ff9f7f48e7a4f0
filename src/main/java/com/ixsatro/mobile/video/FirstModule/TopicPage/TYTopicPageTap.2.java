package com.ixsatro.mobile.video.FirstModule.TopicPage;
import android.text.TextUtils;
import android.view.View;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicHotTeamCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageCheerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageInfoHasHeaderCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageMoreProgramCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.HFJJListModule.TopicListFooter;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.service.TopicHandleADService;
import com.ixsatro.mobile.video.service.TopicPushADService;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TYTopicPageTap extends RSBaseVPItem implements
        RefTableView.RefereshEventListener,
        RefTableView.RefScrollStateListener,
        RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener,
        TYFMInterfaces.OnGetPageDataInterface,
        TYHomePlayer.OnFeedPlayerEventListener,
        RSNotificationCenter.RSNotificationListener,
        HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener,
        RSAdCallBack,
        RSDspAdCallBack,
        TYHomePlayer.OnFeedPlayerExtraListener,
        IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener,
        HomeFeedPlayerEndView.OnDspEndViewEventListener,
        FeedTabClickInterfaces,
        TYRecTaskUtils.SecListener,
        InformalMatchUpdateInterfaces,
        ITopicOperationADCallBack

{
    private GridRefTableView myTable = null;

    private TYTopicPageLogic logic = null;

    private HomeFeedPlayerEndView endView = null;
    private boolean isInPage = false;

    private RefTableBaseItem playingItem = null;
    private boolean isRefreshing = false;

    private boolean isClickShare = false;

    //banner图片
    private TYTopicPageBannerCell bannerItem = null;
    private TopicListFooter hfjjListFooter;
    private WebpDrawable mTopicBgWebp;
    private TYIQYPlayer2 tyIqyPlayer;
    private boolean oldRecOnOff =false;

    private ArrayList<Map<String, Object>> mOperationAdLists = new ArrayList<>();

    private boolean isDefaultCurrentTab = false;

    private Runnable mSocialMediaDelayPlayTask = () -> checkPlayer(false,true);

    /**
     * Returns the first visible cell of this type, or null when the tab has no valid data or no
     * such cell is on screen. The two finders below follow the same rule.
     */
    public TYTopicPageInfoHasHeaderCell findTYTopicPageInfoHasHeaderCell() {
        if (!isTabDataValid()) return null;
        int firstItem = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastItem = myTable.layoutManager.findLastVisibleItemPosition();
        TYTopicPageInfoHasHeaderCell infoHeaderCell = null;
        for (int i = firstItem; i <= lastItem; i++) {
            View mView = myTable.layoutManager.findViewByPosition(i);
            if (mView instanceof TYTopicPageInfoHasHeaderCell) {
                infoHeaderCell = (TYTopicPageInfoHasHeaderCell) mView;
                return infoHeaderCell;
            }
        }
        return null;
    }
    public TYTopicPageCheerCell findTYTopicPagCheerCell() {
        if (!isTabDataValid()) return null;
        int firstItem = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastItem = myTable.layoutManager.findLastVisibleItemPosition();
        TYTopicPageCheerCell cheerCell = null;
        for (int i = firstItem; i <= lastItem; i++) {
            View mView = myTable.layoutManager.findViewByPosition(i);
            if (mView instanceof TYTopicPageCheerCell) {
                cheerCell = (TYTopicPageCheerCell) mView;
                return cheerCell;
            }
        }
        return null;
    }
    public TYTopicHotTeamCell findTYTopicHotTeamCell() {
        if (!isTabDataValid()) return null;
        int firstItem = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastItem = myTable.layoutManager.findLastVisibleItemPosition();
        TYTopicHotTeamCell hotTeamCell = null;
        for (int i = firstItem; i <= lastItem; i++) {
            View mView = myTable.layoutManager.findViewByPosition(i);
            if (mView instanceof TYTopicHotTeamCell) {
                hotTeamCell = (TYTopicHotTeamCell) mView;
                return hotTeamCell;
            }
        }
        return null;
    }
    private String oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    /**
     * Returns true only when the stored id and the given id differ. Two empty or null values count
     * as equal.
     */
    public boolean checkUUidInvalidate(String preId){
        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(preId)) {
            return false;
        } else if (TextUtils.equals(preId,oldUserId)) {
            return false;
        } else {
            return true;
        }
    }
    boolean needRefForLoginSuccess = false;
    public void loginSuccess(){
        needRefForLoginSuccess =true;
    }
    @Override
    public void onViewMoveIn() {
        logic.mIsFirst = 1;
        logic.mIsFirstLoadAd = true;
        if(logic!=null){
            // Countdown offset is the server countdown timestamp minus the device clock, taken
            // fresh on every move-in so later countdowns correct for clock drift. Example:
            // cdTimestamp 1,000,500 and a device clock of 1,000,000 give timeDiff 500.
            logic.timeDiff = logic.cdTimestamp - System.currentTimeMillis();
            logic.handleThemeData();
            // A poll interval of -1 means no score polling, so the match score request is skipped.
            if(logic.mPollInterval!=-1) {
                logic.getChinaMatchScoreData();
            }
        }
        TopicPushADService.shared().checkCanShowPop(logic.channelId,logic.programId);
        TopicHandleADService.shared().checkShowHandleAd(logic.channelId,logic.programId);
        TYRecTaskUtils.shared().startTask();
        TYRecTaskUtils.shared().setSecListener(this);
        // Drops any social-media play task still queued from an earlier visit, so a stale delayed
        // checkPlayer(false, true) cannot fire after re-entry.
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
        // Compares the current user id with the one saved on the last move-out. A changed login
        // forces a full refresh instead of reusing the cached list.
        boolean isUidChanged = checkUUidInvalidate(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        // Page state is only restored when the home screen is showing. This cast assumes the
        // hosting activity is a MainActivity.
        if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            ((MainActivity) Utils.scanForActivity(getContext())).setTheme(isDefaultCurrentTab);
            isInPage = true;
            askBigBannerState();
            askBannerState();
            if(getKeyEventItem()!=null){
                getKeyEventItem().stopKeyEventDanmu();
            }
            // Reuses the existing data only when no login happened, the user is unchanged, and the
            // logic either needs no refresh or is on its first entry. Every other case clears the
            // login flag and reloads.
            if (!needRefForLoginSuccess && !isUidChanged && (!logic.needRef() || logic.firstIn)) {
                boolean isAuto = logic.startLogic();
                // When startLogic reports no automatic action, the banners are resumed and a
                // player check runs by hand.
                if (!isAuto) {
                    if (getBannerItem() != null) {
                        getBannerItem().onBannerMoveIn();
                    }
                    if (getBigBannerItem() != null) {
                        getBigBannerItem().onBannerMoveIn();
                    }
                    checkPlayer();
                }
            } else {
                needRefForLoginSuccess = false;
                doubleRefresh();
            }
        }
        checkToRequestCheerInfo();
    }

    @Override
    public void onViewMoveOut() {
        isInPage = false;
        askBigBannerState();
        askBannerState();
        // A positive informal-match update time is cancelled on leaving, and the pending update is
        // marked as handled.
        if(logic.mUptateMatchTime>0){
            logic.mUptateMatchTime = -1;
            logic.hasUpdateInformalMatch = true;
        }
        if(getKeyEventItem()!=null){
            getKeyEventItem().stopKeyEventDanmu();
            setKeyEventAnimStatus();
            getKeyEventItem().hideLotView();
        }
        releasePlayer();
        removeEndView();
        if(tyIqyPlayer!=null){
            // Stopping the player is moved off the main thread so leaving the page does not wait
            // on it.
            Dispatcher.runOnNewThread(new Runnable() {
                @Override
                public void run() {
                    tyIqyPlayer.getGiraffePlayer().stop();
                }
            });
        }
        // Saves the user id at leave time for checkUUidInvalidate on the next move-in. A null id
        // is stored as "", so a still-absent id compares equal and causes no refresh.
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (oldUserId == null||oldUserId.length()==0) {
            oldUserId = "";
        }
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
        logic.setEnterTs(RSEngine.getTimeStameMill());
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
    }

    /**
     * The end view stays attached while a share is in progress, so the share flow keeps its host
     * view.
     */
    public void removeEndView() {
        if (!isClickShare) {
            endView.removeFromParent();
        }
    }

    @Override
    public void onDestroy() {
        if (!isClickShare) {
            endView.removeFromParent();
        }
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
        EventBus.getDefault().unregister(this);
        try {
            if(mTopicBgWebp!=null){
                mTopicBgWebp.stop();
            }
        }catch (Exception e){
           e.printStackTrace();
        }
    }

    @Override
    public void onScrolStart() {
        EventBus.getDefault().post(new MessageEvent("list_scroll_ing", 0));
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
    }

    @Override
    public void onScrollEnd() {
        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
        // During a pull refresh the list is being replaced, so no player is started when scrolling
        // ends.
        if (isRefreshing) return;
        checkPlayer(true,false);
    }

    @Override
    public void onDataLoadDone() {
        // After a refresh, cached data shown first triggers one forced network refresh. Only a
        // fresh network load re-requests ads and clears isRefreshing.
        if (logic.isRef) {
            if (logic.isShowCache) {
                logic.isShowCache = false;
                onForceRefresh();
            }else{
                //强制刷新,重新请求全链路广告接口
                logic.getAQIADData();
                logic.getOperationADData(this);
                TopicHandleADService.shared().getHandleADContent(logic.channelId,logic.programId);
                isRefreshing = false;
            }
        }
        // The banner ads are merged on every data load, including loads that are not refreshes.
        onBannerAdDone(mAdLists);
    }

    ArrayList<Map<String, Object>> mAdLists = new ArrayList<>();

    /**
     * Builds operation-ad cells from the ad response. Entries without a creative are skipped, and
     * only the first image is used. Reporting strings are tagged with the channel, the abTest
     * value and the response rid.
     */
    public void getOperationADData(SportAdEntity adDataModel) {
        if (adDataModel != null && adDataModel.isOK()) {
            if (adDataModel.getRetData() != null) {
                SportAdEntity.RetDataBean retData = adDataModel.getRetData();
                List<SportAdEntity.RetDataBean.AdmBean> adms = retData.getAdm();
                ArrayList<Map<String, Object>> lists = new ArrayList<>();
                if(adms!=null && adms.size()>0){
                    for (int i = 0; i < adms.size(); i++) {
                        SportAdEntity.RetDataBean.AdmBean adMBean = adms.get(i);
                        if(adMBean!=null){
                            SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = adMBean.getCreative();
                            if(creativeBean!=null){
                                TYOperationModel operationModel = new TYOperationModel();
                                List<String> picList = creativeBean.getImg();
                                if(picList!=null && picList.size()>0) {
                                    operationModel.resTitlePic = picList.get(0);
                                }
                                operationModel.jumpUri = creativeBean.getUri();
                                operationModel.index = creativeBean.index;
                                operationModel.imp = creativeBean.getImp();
                                operationModel.clk = creativeBean.getClk();
                                operationModel.needAdBadge = creativeBean.getNeedAdBadge();
                                operationModel.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + logic.channelId + "&block=tonglan_banner&bkid=&bty=3&aid=&resid=&origin=&abtest=" + logic.abTest + "&rseat=1&cont=" + retData.getRid();
                                operationModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + logic.channelId + "&block=tonglan_banner&bkid=&bty=3&aid=&resid=&origin=&abtest=" + logic.abTest + "&rseat=1&cont=" + retData.getRid();
                                Map<String, Object> mItem = new HashMap<>();
                                // 99709 is the operation-ad cell type that
                                // resetOperationExposureReportState searches for.
                                mItem.put("list_type", 99709);
                                mItem.put("model", operationModel);
                                mItem.put("not_reuse", "0");
                                lists.add(mItem);
                            }
                        }
                    }
                }
                // An empty result leaves the previous operation ads in place instead of clearing
                // them.
                if(lists.size()>0){
                    mOperationAdLists.clear();
                    mOperationAdLists.addAll(lists);
                    resetOperationExposureReportState();
                    onAdDoneForOperation(lists);
                }
            }
        }
    }
    /**
     * Clears the reported flag on operation-ad cells that are already bound, so the new ads report
     * exposure again. Unbound models are left as they are.
     */
    private void resetOperationExposureReportState() {
        if (myTable == null || myTable.mAdapter == null) {
            return;
        }
        int size = myTable.mAdapter.dataList.size();
        for (int i = 0; i < size; i++) {
            int type = myTable.mAdapter.getItemViewType(i);
            // 99709: operation ad cell type
            if (type == 99709) {
                TYOperationModel aModel = getModeByIndexOperation(i);
                if (aModel == null) continue;
                if (aModel.hasSet) {
                    aModel.mIsReported = false;
                }
            }
        }
    }
    /**
     * Releases the player once its cell scrolls too far past either edge. The top limit is -211
     * scaled units, or -160 for the more-program cell. The bottom limit is the view height minus
     * 211 scaled units. Only the hot-goal cell also stops the scroll. Errors here are ignored so
     * scrolling is never interrupted.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        try {
            if(playingItem!=null){
                int top = playingItem.getTop();
                if(playingItem instanceof TYNewHomeHotGoalCell){
                    if(top<RSScreenUtils.SCREEN_VALUE(-211)){
                        stopScrool();
                        releasePlayer();
                    }else if(top>getMeasuredHeight()-RSScreenUtils.SCREEN_VALUE(211)){
                        stopScrool();
                        releasePlayer();
                    }
                }else if(playingItem instanceof TYTopicPageMoreProgramCell){
                    if(top<RSScreenUtils.SCREEN_VALUE(-160)){
                        releasePlayer();
                    }else if(top>getMeasuredHeight()-RSScreenUtils.SCREEN_VALUE(211)){
                        releasePlayer();
                    }
                }else {
                    if(top<RSScreenUtils.SCREEN_VALUE(-211)){
                        releasePlayer();
                    }else if(top>getMeasuredHeight()-RSScreenUtils.SCREEN_VALUE(211)){
                        releasePlayer();
                    }
                }
            }
        }catch (Exception e){

        }

    }

    @Override
    public void onReferesh() {
        isRefreshing = true;
        // Dropping the banner reference makes the next bind supply a fresh banner cell after the
        // refresh.
        bannerItem = null;
        logic.onRTReferesh();
        releasePlayer();
    }

    @Override
    public void onLoadMore() {
        // Type 9 marks the footer as the main-page variant.
        if(logic.type==9){
            hfjjListFooter.isMainPage = true;
        }else{
            hfjjListFooter.isMainPage = false;
        }
        // Once a feed exists, no more pages are requested and the table is given null data to end
        // loading.
        if (!logic.hasFeed) {
            logic.onRTLoadMore();
        } else {
            myTable.setData(null, false);
        }
    }

}
