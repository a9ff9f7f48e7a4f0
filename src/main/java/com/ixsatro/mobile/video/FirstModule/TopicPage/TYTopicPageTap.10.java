package com.ixsatro.mobile.video.FirstModule.TopicPage;
import android.text.TextUtils;
import android.view.View;
import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageBannerListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYVideoRecommendListEntity;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TYTopicPageTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener,TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack,TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, FeedTabClickInterfaces, TYRecTaskUtils.SecListener, InformalMatchUpdateInterfaces,ITopicOperationADCallBack {

    private GridRefTableView myTable = null;
    private TYTopicPageLogic logic;
    private TYHomePlayer mPlayer;
    private RefTableBaseItem playingItem = null;
    private boolean isRefreshing = false;
    private boolean isClickShare = false;
    // 延迟后继续播放下一个社媒视频
    private Runnable mSocialMediaDelayPlayTask = () -> checkPlayer(false, true);


    @Override
    public void onAuthFaild() {
        // Only an auto-playing social media cell schedules a retry. After 5000 ms the task calls
        // checkPlayer(false, true) to go on to the next social media video.
        if (playingItem != null && playingItem instanceof TYTopicSocialMediaCell && ((TYTopicSocialMediaCell)playingItem).isAuto()){
            // Any pending retry is removed before a new one is posted, so repeated auth failures
            // leave at most one delayed task queued.
            Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
            Dispatcher.getMainHandler().postDelayed(mSocialMediaDelayPlayTask, 5000);
        }
        // The player is released whatever type the playing cell is. The delayed task is scheduled
        // first because playingItem may no longer point at the cell after release.
        releasePlayer();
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
    public void onFirstLoadingStop() {
        changePlayState(false);
    }

    @Override
    public void onPlayError() {
        // On an error, a social media cell skips to the next video. A banner cell only reports
        // play status "3", and other cell types are ignored.
        if (playingItem instanceof TYTopicSocialMediaCell){
            playNextSocialMedia();
        }else if (playingItem instanceof TYTopicPageBannerCell){
            uploadBannerPlayerStaus("3");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both notification names are unregistered when the view detaches, so no further move in
        // or out callbacks reach a detached page.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.newhome.TYNewHomeTap", this);
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.newhome", this);
    }

    @Override
    public void onReceiveNotification(Object notifi) {
        // The payload is compared with this page's tag minus 99770. The page whose value matches
        // treats itself as shown, and every other page that receives the same notification moves
        // out.
        if (RSEngine.getInt(notifi) != RSEngine.getInt(getTag()) - 99770) {
            onViewMoveOut();
        } else {
            onViewMoveIn();
        }
    }

    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        try {
            TYBaseModel baseModel = getModeByIndexForBase(ind);
            // Replay is handled only for feed, home and DSP ad models. For other models the click
            // does nothing.
            if(baseModel != null && (baseModel instanceof TYNewHomeFeedModel || baseModel instanceof TYNewHomeModel || baseModel instanceof TYDspAdModel)){
                removeEndView();
                // A negative index still removes the end view and posts the replay event, but no
                // player is re-added.
                if (ind >= 0) {
                    addPlayerAtIndex(ind);
                }
                String upRecomEventUrl = "&page=home&block=feeds_rcd&rseat=replay&act=3030&cont="+vid+"&chid="+ logic.channelId;
                RSDataPost.shared().addEvent(upRecomEventUrl);
            }
        }catch (Exception e){}
    }

    @Override
    public void onEndViewShareClick(int shareSring, int ind) {
        TYBaseModel baseModel = getModeByIndexForBase(ind);
        String contId = "";
        ShareEntity shareEntity = null;
        if(baseModel != null){
            if (baseModel != null && baseModel instanceof TYNewHomeModel) {
                TYNewHomeModel homeModel = (TYNewHomeModel) baseModel;
                shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(homeModel.shareInfo.toString(), ShareInfoBean.class));
                //分享方式：点播
                shareEntity.setShare_type_sc("点播");
                //内容ID
                shareEntity.setContent_id(homeModel.contId);
                contId = homeModel.contId;
            } else if (baseModel != null && baseModel instanceof TYNewHomeFeedModel) {
                TYNewHomeFeedModel homeModel = (TYNewHomeFeedModel) baseModel;
                shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(homeModel.shareInfo.toString(), ShareInfoBean.class));
                //分享方式：点播
                shareEntity.setShare_type_sc("点播");
                //内容ID
                shareEntity.setContent_id(homeModel.contId);
                contId = homeModel.contId;
            }
            SNSManager.getInstance().init(getContext());
            String suba = "1";
            // Share codes map as follows: 10001 is Weibo (suba 4), 10002 is WeChat friend (suba
            // stays 1), 10003 is WeChat Moments (suba 2), and 10004 is QQ (suba 3).
            if (10001 == shareSring) {
                SNSManager.getInstance().share2Weibo(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));
                suba = "4";
            } else if (10002 == shareSring) {
                SNSManager.getInstance().share2Weixin(shareEntity, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
            } else if (10003 == shareSring) {
                SNSManager.getInstance().share2Weixin(shareEntity, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
                suba = "2";
            } else if (10004 == shareSring) {
                SNSManager.getInstance().share2QQ(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
                suba = "3";
            }
            ShareResultApi.shareResult(shareEntity);
            // This records that sharing started from the end view.
            isClickShare = true;
            String shareUrl = "&page=home&block=finish_interactive&rseat=share&act=2021&cont="+contId+"&hu="+ IxsaTroReportParamUtils.getVIPStatus()+"&atype=6&suba="+suba;
            RSDataPost.shared().addEvent(shareUrl);
        }
    }
    @Override
    public void onEndViewClick(String vid, int ind) {
        TYTopicPageLogic topicPageLogic = logic;
        String cont = "" ;
        String jumpUrl = "" ;
        if (topicPageLogic != null && !CommonUtils.isListEmpty(topicPageLogic.getVideoCommandList())) {
            List<TYVideoRecommendListEntity.TYVideoRecommendBean> videoCommandList = logic.getVideoCommandList();
            // ind is 1-based against the recommend list, so ind 1 reads index 0. If ind is below 1
            // or past the end, jumpUrl and cont stay empty strings.
            if(videoCommandList!=null&&ind>=1&&videoCommandList.size()>ind-1){
                TYVideoRecommendListEntity.TYVideoRecommendBean tyVideoRecommendBean = videoCommandList.get(ind - 1);
                   jumpUrl = tyVideoRecommendBean.getJumpUri();
                   cont = tyVideoRecommendBean.getVid();
            }
            // The jump runs whenever the recommend list is non-empty, even if no entry matched
            // ind.
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUrl, null, null));
        }

        // The click event is posted even when logic is null or the list is empty, with cont empty
        // and rseat set to ind.
        String upRecomEventUrl = "&act=3030&s2=&s3=&page=home&block=feeds_rcd&cont="+cont+"&rseat="+ind;
        RSDataPost.shared().addEvent(upRecomEventUrl);
    }

    public void onForceRefresh() {
          // The player is released before the refresh starts, and isRefreshing is set before the
          // animation begins.
          releasePlayer();
            isRefreshing = true;
            try {
                myTable.showLoadingAnim(new RefTableView.OnAutoRefAnimDoneListener() {
                    @Override
                    public void onAutoAnimDone() {
                        // Data reloads only after the loading animation finishes, not when the
                        // refresh is requested.
                        logic.forceReferesh();
                    }
                });
            } catch (Exception e) {
            }
    }

    public void doubleRefresh() {
        if (myTable != null) {
            // The list scrolls back to the top first, so the loading animation shows at the
            // header.
            myTable.getLayoutManager().scrollToPositionWithOffset(0, 0);
            onForceRefresh();
        }
    }

    /**
     * Only a DSP ad cell at pos is removed. A view at any other position is left in place.
     */
    public void removeDspAdView(int pos) {
        try {
            View view = myTable.layoutManager.findViewByPosition(pos);
            if (view instanceof TYNewHomeDPSAdCell) {
                // If the ad cell being removed is the one playing, the player is released first so
                // it does not stay attached to a recycled view.
                if (view == playingItem && mPlayer != null) {
                    releasePlayer();
                }
                myTable.mAdapter.dataList.remove(pos);
                // When the removed row was not last, every row from pos to the end is refreshed.
                // For example, with 10 rows and pos 3, the list drops to 9 and rows 3 to 8 (6
                // rows) are notified. When the last row is removed, only that removal is notified.
                if (pos != myTable.mAdapter.dataList.size()) {
                    myTable.mAdapter.notifyItemRangeChanged(pos, myTable.mAdapter.dataList.size() - pos);
                } else {
                    myTable.mAdapter.notifyItemRemoved(pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public View getHotMatchPosition() {
        View hotMatchView = null;
        if (myTable != null && myTable.mAdapter != null && !CommonUtils.isListEmpty(myTable.mAdapter.dataList)) {
            int firstPos = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPos = myTable.layoutManager.findLastCompletelyVisibleItemPosition();
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                // findViewByPosition returns null for positions that are not laid out, so only an
                // on-screen hot match cell can be returned. The first one found wins, and null is
                // returned if none is on screen.
                View view = myTable.layoutManager.findViewByPosition(i);
                if (view instanceof TYTopicPageHotMatchScrollCell) {
                    hotMatchView = view;
                    break;
                }
            }
        }
        return hotMatchView;
    }


    public View getHomeHotMatchPosition() {
        View hotMatchView = null;
        if (myTable != null && myTable.mAdapter != null && !CommonUtils.isListEmpty(myTable.mAdapter.dataList)) {
            int firstPos = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPos = myTable.layoutManager.findLastCompletelyVisibleItemPosition();
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                // This is the same scan as the method above, but for the home hot match cell type.
                View view = myTable.layoutManager.findViewByPosition(i);
                if (view instanceof TYNewHomeHotMatchScrollCell) {
                    hotMatchView = view;
                    break;
                }
            }
        }
        return hotMatchView;
    }

    public void switchNetWork(int isWifi) {
        // Network changes are ignored when there is no player or it reports that it cannot be
        // operated.
        if (mPlayer != null && mPlayer.canOpe()) {
            if (isWifi == 1) {
                boolean isCanUse4gPlay = false;
                // isCanUse4gPlay becomes true only when the connection type is not 2 and
                // mobile-network auto-play is turned off. Otherwise a data-usage toast is shown
                // and the player is not told about the change.
                if (RSNetUtils.getNetConnectType(getContext()) != 2) {
                    if (!VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                        isCanUse4gPlay = true;
                    }
                }
                if (!isCanUse4gPlay) {
                    ToastUtil.showToast("当前为非Wi-Fi环境，请注意您的流量消耗");
                } else {
                    mPlayer.onNetStateChange(isWifi);
                }
            } else {
                // Any value other than 1 is passed straight to the player.
                mPlayer.onNetStateChange(isWifi);
            }
        }
    }

    @Override
    public void loadingMore() {
        // The footer switches to its loading state before the next page is requested.
        myTable.mAdapter.getFooterView().setLoadingState();
        onLoadMore();
    }

    public void playVideo() {
        checkPlayer();
    }

    @Override
    public void onFollowStateDone() {
        // 更新刷新
        if (myTable != null && myTable.mAdapter != null) {
            // The whole list is rebound because a follow change may affect any row.
            myTable.mAdapter.notifyDataSetChanged();
        }
    }

    ArrayList<Map<String, Object>> mAdLists = new ArrayList<>();

    @Override
    public void onAdDone(ArrayList<Map<String,Object>> adLists) {
        // Incoming ads are copied into the field before merging, because the merge later clears
        // that field.
        mAdLists.clear();
        mAdLists.addAll(adLists);
        onBannerAdDone(mAdLists);
    }

    public void onBannerAdDone(ArrayList<Map<String,Object>> mAdDataLists) {
        if(CommonUtils.isListEmpty(mAdDataLists)){
            return;
        }
        if(myTable != null && myTable.mAdapter != null){
            // The ad merge runs 500 ms later, so the table's dataList is read as it is at that
            // time, not as it was when the ads arrived.
            myTable.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(myTable.mAdapter.dataList.size() > 0){
                        TYTopicPageBannerListModel model = null;
                        for(int i = 0;i<myTable.mAdapter.dataList.size();i++){
                            Map<String, Object> map = myTable.mAdapter.dataList.get(i);
                            Object o = map.get("list_type");
                            // Only the first row whose list_type is 99710 or 99722 receives the
                            // ads. The return after handling it ends the scan.
                            if(TextUtils.equals(o.toString(),"99710")){
                                model = (TYTopicPageBannerListModel) map.get("model");
                                if(model != null){
                                    ArrayList<Map<String, Object>> bannerLis = model.bannerLis;
                                    List<Integer>  adPosList =  logic.adPosList;
                                    //两个集合的长度
                                    int adPosSize = adPosList.size();
                                    int adSize = mAdDataLists.size();
                                    //所有的广告位多于条目数量时，先按广告位的位置加，如果有多余再往后面加条目
                                    if(adPosSize > adSize){
                                        for(int j = 0;j<adSize;j++){
                                            // Positions are indexes into the list as it grows, so
                                            // an earlier insert shifts later items. A position at
                                            // or past the current size appends the ad at the end
                                            // instead.
                                            if(adPosList.get(j) < bannerLis.size()){
                                                bannerLis.add(adPosList.get(j),mAdDataLists.get(j));
                                            }else {
                                                bannerLis.add(mAdDataLists.get(j));
                                            }
                                        }
                                    }else {
                                        for(int j = 0;j<adPosSize;j++){
                                            if(adPosList.get(j) < bannerLis.size()){
                                                bannerLis.add(adPosList.get(j),mAdDataLists.get(j));
                                            }else {
                                                bannerLis.add(mAdDataLists.get(j));
                                            }
                                        }
                                    }
                                    if(getBannerItem() != null){
                                        Logcat.e("焦点图哈哈哈","111111");
                                        // Indicator views are cleared only when their count
                                        // differs from the new banner size. setPageCount then
                                        // rebuilds them for bannerLis.size() pages starting at
                                        // page 0.
                                        if (getBannerItem().pageControl.getChildCount() != bannerLis.size()) {
                                            getBannerItem().pageControl.removeAllViews();
                                        }
                                        if (getBannerItem().banner != null) {
                                            getBannerItem().banner.setData(bannerLis, 4, false);
                                        }
                                        getBannerItem().pageControl.setPageCount(bannerLis.size(),0, false);
                                    }else {
                                        Logcat.e("焦点图哈哈哈","2222");
                                    }
                                }
                                // The shared ad list is emptied once it has been merged. When
                                // onAdDone passed mAdLists itself, the argument is emptied too, so
                                // each batch of ads is merged only once.
                                mAdLists.clear();
                                return;
                            }else if(TextUtils.equals(o.toString(),"99722")){
                                model = (TYTopicPageBannerListModel) map.get("model");
                                if(model != null){
                                    ArrayList<Map<String, Object>> bannerLis = model.bannerLis;
                                    List<Integer>  adPosList =  logic.adPosList;
                                    //两个集合的长度
                                    int adPosSize = adPosList.size();
                                    int adSize = mAdDataLists.size();
                                    //所有的广告位多于条目数量时，先按广告位的位置加，如果有多余再往后面加条目
                                    if(adPosSize > adSize){
                                        for(int j = 0;j<adSize;j++){
                                            if(adPosList.get(j) < bannerLis.size()){
                                                bannerLis.add(adPosList.get(j),mAdDataLists.get(j));
                                            }else {
                                                bannerLis.add(mAdDataLists.get(j));
                                            }
                                        }
                                    }else {
                                        for(int j = 0;j<adPosSize;j++){
                                            if(adPosList.get(j) < bannerLis.size()){
                                                bannerLis.add(adPosList.get(j),mAdDataLists.get(j));
                                            }else {
                                                bannerLis.add(mAdDataLists.get(j));
                                            }
                                        }
                                    }
                                    if(getBigBannerItem() != null){
                                        Logcat.e("焦点图哈哈哈","111111");
                                        if (getBigBannerItem().pageControl.getChildCount() != bannerLis.size()) {
                                            getBigBannerItem().pageControl.removeAllViews();
                                        }
                                        if (getBigBannerItem().banner != null) {
                                            getBigBannerItem().banner.setData(bannerLis, 4, false);
                                        }
                                        getBigBannerItem().pageControl.setPageCount(bannerLis.size(),0, false);
                                    }else {
                                        Logcat.e("焦点图哈哈哈","2222");
                                    }
                                }
                                mAdLists.clear();
                                return;
                            }
                        }
                    }
                }
            },500);
        }

    }

    public TYOperationModel getModeByIndexOperation(int ind) {
        try {
            // An index outside dataList, or a row whose model is not an operation model, yields
            // null. Exceptions are logged and also yield null.
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object model = myTable.getItemModel(ind);
                if (model instanceof TYOperationModel) {
                    return (TYOperationModel) model;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
