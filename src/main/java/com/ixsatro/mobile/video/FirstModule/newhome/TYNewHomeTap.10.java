package com.ixsatro.mobile.video.FirstModule.newhome;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.entity.CxzExtend;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDbZbCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHomemadeCell;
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
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home-feed tab page: hosts the refreshable table, the inline feed player and the ad, share and
 * recommendation callbacks that modify the table's data list in place.
 */
public class TYNewHomeTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener,
        RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface,
        TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener,
        HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack,
        TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack,
        IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, TYRecTaskUtils.SecListener{

    private   RefTableView  myTable = null;
    private TYNewHomeLogic logic = null;
    private TYHomePlayer    mPlayer = null;
    private RefTableBaseItem playingItem = null;
    private boolean isRefreshing = false;

    private boolean isClickShare = false;//标记用户点击了分享
    boolean toInsert = true;
    boolean toLoadRecommand = true;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both observer keys are removed on detach so the notification center stops calling back
        // into a view that is no longer in the window.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.newhome.TYNewHomeTap",this);
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.newhome",this);
    }

    @Override
    public void onReceiveNotification(Object obj) {
        // Notification payload is compared with this page's tag minus 99770; a match means this
        // page became the visible one and resumes, any other value means another page is showing,
        // so this one moves out.
        if (RSEngine.getInt(obj) != RSEngine.getInt(getTag()) - 99770) {

            onViewMoveOut();
        } else {
            onViewMoveIn();
        }
    }

    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        try {
            TYBaseModel model = getModeByIndexForBase(ind);

            // Replay applies only to feed, home and feed-ad models; the end view is removed before
            // the player is re-added at that row.
            if (model != null && (model instanceof TYNewHomeFeedModel || model instanceof TYNewHomeModel || model instanceof TYDspAdModel)) {

                removeEndView();

                if(ind >=0){
                    addPlayerAtIndex(ind);
                }

                RSDataPost.shared().addEvent(
                        "&page=home" +
                      "&block=feeds_rcd" +
                      "&rseat=replay" +
                      "&act=3030" +
                      "&cont="+vid+"&chid="+logic.channelId);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onEndViewShareClick(final int shareId,int ind) {

        TYBaseModel  model = this.getModeByIndexForBase(ind);
        if (model != null) {
            final ShareEntity entity;
            String vid = "";
            if (model != null && model instanceof TYNewHomeModel) {
                TYNewHomeModel model2 = (TYNewHomeModel) model;

                entity = ShareUtils.buildShareEntity(JSON.parseObject(model2.shareInfo.toString(), ShareInfoBean.class));
                entity.setShare_type_sc("点播");
                entity.setContent_id(model2.contId);
                vid = model2.contId;
            } else if (model != null && model instanceof TYNewHomeFeedModel) {
                TYNewHomeFeedModel model2 = (TYNewHomeFeedModel) model;

                entity = ShareUtils.buildShareEntity(JSON.parseObject(model2.shareInfo.toString(), ShareInfoBean.class));
                entity.setShare_type_sc("点播");
                entity.setContent_id((model2).contId);
                vid = model2.contId;
            } else {

                entity = null;
            }

            SNSManager.getInstance().init(getContext());

            String shareType = "1";//默认分享类型为 1-微信
            // Share ids 10001-10004 select Weibo, WeChat, Moments and QQ; the report type defaults
            // to "1" for WeChat. The entity is null for other model types, so these branches then
            // throw NullPointerException.
            if (10001 == shareId) {
                SNSManager.getInstance().share2Weibo(entity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent(//分享到微博
                        "chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(entity.getContent_id(),entity.getShare_title(),entity.getShare_type_sc(), "微博")
                );
                shareType = "4";
            } else if (10002 == shareId) {
                SNSManager.getInstance().share2Weixin(entity, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent(//分享到微信
                        "chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(entity.getContent_id(),entity.getShare_title(),entity.getShare_type_sc(), "微信")
                );
            } else if (10003 == shareId) {
                SNSManager.getInstance().share2Weixin(entity, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent(//分享到朋友圈
                        "chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(entity.getContent_id(),entity.getShare_title(),entity.getShare_type_sc(), "朋友圈")
                );
                shareType = "2";
            } else if (10004 == shareId) {
                SNSManager.getInstance().share2QQ(entity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent(//分享到QQ
                        "chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(entity.getContent_id(),entity.getShare_title(),entity.getShare_type_sc(), "QQ")
                );
                shareType = "3";
            }
            ShareResultApi.shareResult(entity);

            // Marks that the user left for a share so later lifecycle handling can tell the return
            // apart.
            isClickShare = true;

            RSDataPost.shared().addEvent("&page=home&block=finish_interactive&rseat=share&act=2021&cont="+vid
                    + "&hu=" + IxsaTroReportParamUtils.getVIPStatus()+"&atype=6&suba="+shareType);
        }
    }

    @Override
    public void onEndViewClick(String vid, int ind) {
        String reportVid = "";
        String jumpUri = "";
        if(logic != null && !CommonUtils.isListEmpty(logic.getVideoCommandList())){
            List<TYVideoRecommendListEntity.TYVideoRecommendBean> ls =logic.getVideoCommandList();
            // End-view indices are 1-based into the recommend list, so index 1 maps to entry 0; an
            // out-of-range index leaves the jump URI empty yet still jumps.
            if(ls != null && ind - 1 >= 0 && ls.size() > ind - 1){
                TYVideoRecommendListEntity.TYVideoRecommendBean vRecommendBean = ls.get(ind - 1);
                jumpUri = vRecommendBean.getJumpUri();
                reportVid = vRecommendBean.getVid();
            }
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),IxsaTroReportParamUtils.addJumpUriParams(jumpUri, null,null));
        }
        RSDataPost.shared().addEvent("&act=3030&s2=&s3=&page=home&block=feeds_rcd&cont="+reportVid+"&rseat="+ind);
    }



    public void onForceRefresh()
    {
        // The player is released before refreshing so it does not keep playing in a row the new
        // data will replace.
        releasePlayer();
        isRefreshing = true;
        try {
            // The actual reload starts only once the pull-down animation finishes; any failure,
            // such as a null table, is swallowed and no refresh starts.
            myTable.showLoadingAnim(new RefTableView.OnAutoRefAnimDoneListener() {

                @Override
                public void onAutoAnimDone() {
                    logic.forceReferesh();
                }
            });
        } catch (Exception e) {
        }
    }

    public void doubleRefresh() {
        if (myTable != null ) {
                    // Scrolls to the top before the forced refresh; assumes the table uses a
                    // LinearLayoutManager, otherwise the cast throws.
                    LinearLayoutManager lm = (LinearLayoutManager) myTable.getLayoutManager();
                    lm.scrollToPositionWithOffset(0, 0);

                    onForceRefresh();
        }
    }



    public void removeDspAdView(int position) {
        try {
            View convertView = myTable.layoutManager.findViewByPosition(position);
            if (convertView instanceof TYNewHomeDPSAdCell) {
                /*
                 * 有视频正在播放，杀视频
                 *
                 */
                if (((Object) convertView == playingItem) && mPlayer != null) {
                    releasePlayer();
                }
                // Removal is only by position and only when the visible view there is a feed ad
                // cell; if that cell holds the player, the player is released first so it is not
                // left in a detached view.
                myTable.mAdapter.dataList.remove(position);
                // When the removed row was not last, every following row is rebound because their
                // positions shifted; removing the last row needs only a removal notice.
                if (position != myTable.mAdapter.dataList.size()) {
                    myTable.mAdapter.notifyItemRangeChanged(position, myTable.mAdapter.dataList.size() - position);
                } else {
                    myTable.mAdapter.notifyItemRemoved(position);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public int getHotMatchPosition() {
        if (myTable != null
                && myTable.mAdapter != null
                && !CommonUtils.isListEmpty(myTable.mAdapter.dataList)) {
            int position = -1;
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                // Only rows with a laid-out view can match, since findViewByPosition returns null
                // for offscreen positions; -1 means no hot-match cell is currently visible.
                if (myTable.layoutManager.findViewByPosition(i) instanceof TYNewHomeHotMatchScrollCell) {
                    position = i;
                    break;
                }
            }
            return position;
        }
        return -1;
    }

    public int getTopicHotMatchPosition() {
        if (myTable != null
                && myTable.mAdapter != null
                && !CommonUtils.isListEmpty(myTable.mAdapter.dataList)) {
            int position = -1;
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                if (myTable.layoutManager.findViewByPosition(i) instanceof TYTopicPageHotMatchScrollCell) {
                    position = i;
                    break;
                }
            }
            return position;
        }
        return -1;
    }


    public void switchNetWork(int netWrokType) {
        if(mPlayer != null && mPlayer.canOpe()){
            // Type 1 is the mobile network case: the player only gets the state change when no
            // toast is shown, that is when the connect type is not 2 and mobile autoplay is off.
            // Other types always go to the player.
            if(netWrokType == 1){
                boolean showTag = false;
                if (RSNetUtils.getNetConnectType(getContext()) == 2 ) {
                    showTag = true;
                } else{
                    if(VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()){
                        showTag = true;
                    }
                }

                if(showTag){
                    ToastUtil.showToast("当前为非Wi-Fi环境，请注意您的流量消耗");
                }else{
                    mPlayer.onNetStateChange(netWrokType);
                }
            }else{
                mPlayer.onNetStateChange(netWrokType);
            }
        }
    }

    @Override
    public void loadingMore() {
        // The footer switches to loading before the request so repeated scroll triggers see the
        // busy state.
        myTable.mAdapter.getFooterView().setLoadingState();
        onLoadMore();
    }


    public void playVideo(){
        checkPlayer();
    }

    @Override
    public void onFollowStateDone() {
        if (myTable != null && myTable.mAdapter != null) {
            myTable.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdDone(final ArrayList<Map<String, Object>> mAdLists) {
        if (myTable != null && myTable.mAdapter != null) {
            // Posted to the table's message queue so the data list is read and the adapter updated
            // on the UI thread, after any pending layout.
            myTable.post(() -> {
                if (myTable.mAdapter.dataList.size() > 0) {
                    for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                        Map<String, Object> m = myTable.mAdapter.dataList.get(i);
                        String listType = m.get("list_type").toString();
                        // List type "99988" marks the banner row; only the first such row gets the
                        // ads. A row without "list_type" throws NullPointerException here.
                        if (TextUtils.equals(listType, "99988")) {
                            //找到banner，插入数据
                            ArrayList<Map<String, Object>> models = (ArrayList<Map<String, Object>>) m.get("model");
                            insertAdToBanner(mAdLists, models);
                            if (getBannerItem() != null) {
                                // Page indicators are cleared when their count no longer matches
                                // the banner list so setPageCount rebuilds them for the merged
                                // list.
                                if (getBannerItem().pageControl.getChildCount() != models.size()) {
                                    getBannerItem().pageControl.removeAllViews();
                                }
                                if (getBannerItem().banner != null) {
                                    getBannerItem().banner.setData(models, 4, false);
                                }
                                getBannerItem().pageControl.setPageCount(models.size(), 0, false);
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 广告插入到banner数据中
     */
    public void insertAdToBanner(ArrayList<Map<String, Object>> mAdLists, ArrayList<Map<String, Object>> bannerList) {
        try {
            if (CommonUtils.isListNotEmpty(mAdLists)) {
                for (Map<String, Object> map : mAdLists) {
                    if (map != null) {
                        if (map.containsKey("frame")) {
                            if (map.get("frame") == null) {
                                bannerList.add(map);
                            } else {
                                // Frame is a 1-based slot; frame 1 becomes index 0. Values below 1
                                // or beyond size + 1 append at the end, as does a null frame; maps
                                // without a "frame" key are dropped.
                                int frame = (int) map.get("frame");
                                int frameCovert = frame - 1;
                                if (frameCovert >= 0 && frameCovert <= bannerList.size()) {
                                    bannerList.add(frameCovert, map);
                                } else {
                                    bannerList.add(map);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取RefTableView当前位置的Operation数据
     */
    public TYOperationModel getModeByIndexOperation(int ind) {
        try {
            // Returns null for out-of-range indices or models of another type; exceptions are
            // logged and also give null.
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object obModel = myTable.getItemModel(ind);
                if (obModel instanceof TYOperationModel) {
                    return (TYOperationModel) obModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 运营图广告回调
     */
    @Override
    public void onAdDoneForOperation(ArrayList<Map<String, Object>> mAdLists) {
        if (myTable != null && myTable.mAdapter != null) {
            myTable.post(() -> {
                if (myTable.mAdapter.dataList.size() > 0) {
                    if(mAdLists == null || mAdLists.isEmpty()){
                        return;
                    }
                    // Each ad fills at most one slot: the inner loop breaks after the first
                    // operation row (view type 99985) not yet filled, so extra ads beyond the free
                    // slots are ignored.
                    for(int j = 0;j < mAdLists.size();j++){
                        for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {


                            int listType = myTable.mAdapter.getItemViewType(i);
                            if (listType == 99985) {//运营数据
                                TYOperationModel model = getModeByIndexOperation(i);
                                if (model != null) {
                                    // hasSet makes filling one-shot per model; mIsReported is
                                    // reset so the new ad content gets its own exposure report.
                                    if(!model.hasSet){ //只填充尚未设置过广告的运营位
                                        Object obModel = mAdLists.get(j).get("model");
                                        if(obModel instanceof TYOperationModel){
                                            TYOperationModel adModel = (TYOperationModel)obModel;
                                            model.hasSet = true;
                                            model.mIsReported = false;
                                            model.needAdBadge = adModel.needAdBadge;
                                            model.imp = adModel.imp;
                                            model.clk = adModel.clk;
                                            model.showDataPostString = adModel.showDataPostString;
                                            model.clickDataPostString = adModel.clickDataPostString;
                                            model.setData(adModel.resTitlePic,adModel.jumpUri);
                                            myTable.mAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取RefTableView当前位置的Dsp广告数据
     */
    public TYDspAdModel getModeByIndexDsp(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object obModel = myTable.getItemModel(ind);
                if (obModel instanceof TYDspAdModel) {
                    return (TYDspAdModel) obModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 信息流广告回调
     */
    @Override
    public void onDspAdDone(ArrayList<Map<String, Object>> mAdLists) {
        if (myTable != null && myTable.mAdapter != null) {
            myTable.post(() -> {
                if (myTable.mAdapter.dataList.size() > 0) {
                    if(mAdLists == null || mAdLists.isEmpty()){
                        return;
                    }
                    // Same one-ad-per-free-slot pairing as the operation callback, applied to feed
                    // ad rows of view type 99975; the ad is tagged with the current channel id.
                    for(int j = 0;j < mAdLists.size();j++){
                        for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {


                            int listType = myTable.mAdapter.getItemViewType(i);
                            if (listType == 99975) {//信息流广告数据
                                TYDspAdModel model = getModeByIndexDsp(i);
                                if (model != null) {
                                    if(!model.hasSet){ //只填充尚未设置过广告的广告位
                                        Object obModel = mAdLists.get(j).get("model");
                                        if(obModel instanceof TYDspAdModel){
                                            TYDspAdModel adModel = (TYDspAdModel)obModel;
                                            model.hasSet = true;
                                            model.fromSource = logic.channelId;
                                            model.setData(adModel);
                                            myTable.mAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 播放进度改变事件
     *
     * @param progress 当前播放进度
     * @param duration 总进度
     */
    @Override
    public void onProgressChanged(int progress, int duration) {
        try {
            // Progress at or below one second counts as a restart, re-arming the one-shot insert
            // and recommendation-load flags for the new playback.
            if (progress <= 1000) {//从头播放时重置标记
                toInsert = true;
                toLoadRecommand = true;
            }
            handleProgressLogic(progress,duration);
            // The similar-video logic runs only when nothing is tracked as playing or the playing
            // cell is one of the three video cell types.
            if(playingItem == null ||
                    (playingItem instanceof TYNewHomeDbZbCell || playingItem instanceof TYNewHomeBigVideoCell || playingItem instanceof TYNewHomeBigCell)){
                CxzExtend cxzExtend = SSApplication.getCxzExtend();
                // Both server limits must be present; they are parsed as int and float below, so a
                // non-numeric value throws and is swallowed by the catch, skipping the rest of
                // this tick.
                if(cxzExtend == null || TextUtils.isEmpty(cxzExtend.getFeedRecDurLimit()) || TextUtils.isEmpty(cxzExtend.getFeedRecPerLimit())){
                    return;
                }
                if(duration >= Integer.parseInt(cxzExtend.getFeedRecDurLimit()) * 1000){
                    // Trigger point is duration limit seconds times 1000 times the percent value;
                    // with a limit of "30" and "0.5" the similar-video query fires once progress
                    // reaches 15000 ms, and only for videos at least 30000 ms long.
                    if(progress >= (int)(Integer.parseInt(cxzExtend.getFeedRecDurLimit()) * 1000 * Float.parseFloat(cxzExtend.getFeedRecPerLimit()))){
                        if(toInsert){
                            if(logic != null){
                                // Cleared before the query so later progress ticks past the
                                // threshold do not query again until a restart re-arms it.
                                toInsert = false;
                                logic.querySimilarVideo(mPlayer.getCurVid(),mPlayer.getCurInd());
                            }
                        }
                    }
                }
                // Short clips under 15 s load recommendations on every tick while the flag is set;
                // longer ones load only within the last 15 s, e.g. duration 60000 starts at
                // progress 45001.
                if(duration < 15 * 1000 && toLoadRecommand){
                    getSimilarVideoList();
                }else{
                    if(duration - progress < 15 * 1000 && toLoadRecommand){
                        getSimilarVideoList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void handleProgressLogic(int progress, int duration) {
        try {
            if (playingItem != null) {
                // Auto-playing social media cells hide the image card after 5 s and advance to the
                // next post at 20 s; the 20 s step needs the clip itself to be at least 20 s long.
                if (playingItem instanceof TYTopicSocialMediaCell && ((TYTopicSocialMediaCell) playingItem).isAuto()) {//时间达到20秒，播放下一帖子
                    if (duration > 5000 && progress >= 5000) {
                        ((TYTopicSocialMediaCell) playingItem).hideImageCardInfoView();
                    }
                    if (duration >= 20000 && progress >= 20000) {
                        playNextSocialMedia();
                    }
                } else if (playingItem instanceof TYNewHomeHomemadeCell) {
                    // Homemade cells advance at the end of a clip shorter than 60 s, or after 60 s
                    // of a longer one.
                    if (duration < 60000) {
                        if (progress >= duration) {
                            ((TYNewHomeHomemadeCell) playingItem).playNext();
                        }
                    } else if (progress >= 60000) {
                        ((TYNewHomeHomemadeCell) playingItem).playNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
