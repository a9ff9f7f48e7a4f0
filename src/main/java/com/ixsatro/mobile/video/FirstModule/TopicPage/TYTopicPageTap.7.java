package com.ixsatro.mobile.video.FirstModule.TopicPage;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicGalleryCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicGroupingMatchCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicHeadPicCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicHotPlayerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicHotTeamCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicImportantOpeCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicNewsFeedCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicOlympicMedalCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageActivityCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageCheerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageFourGridCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotspotCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageInfoHasHeaderCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageInfoNoHeaderCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageInformalMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageIntelligenceCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKnockoutListCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageMoreProgramCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageOperationCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPagePictureScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPagePictureScrollVerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageTitleCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPlayerVideoCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicScoreRankCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicScorerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicTimeShaftCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicVerPictureCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import org.json.JSONArray;

public class TYTopicPageTap extends RSBaseVPItem implements  RefTableView.RefereshEventListener,
        RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface,
        TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener,
        HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack,
        RSDspAdCallBack, TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener,
        NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener,
        HomeFeedPlayerEndView.OnDspEndViewEventListener, FeedTabClickInterfaces, TYRecTaskUtils.SecListener, InformalMatchUpdateInterfaces, ITopicOperationADCallBack {

    private GridRefTableView myTable = null;

    private TYTopicPageLogic logic = null;

    private boolean isInPage = false;

    private RefTableBaseItem playingItem = null;

    public boolean isAdPlaying = false;

    private boolean canShowMenu = false;

    //初始化一次跳播多长时间
    private long mBannerSkipStartTimeMs = 0;

    private TYIQYPlayer2 tyIqyPlayer;

    //横幅视频已开始播放的标志位
    private boolean mBannerVideoStarted = false;


    //计数，播放新视频时清零
    int countT = 0;
    int countDb = 0;
    int countBigDb = 0;

    /**
     * 执行关键事件弹幕
     */
    public void toStartKeyEventDanmu() {
        int first = myTable.layoutManager.findFirstVisibleItemPosition();
        int last = myTable.layoutManager.findLastVisibleItemPosition();
        // The loop bound is exclusive, so the last visible position is never examined; a
        // key-events cell that is only the bottom visible row gets no danmu here.
        for (int q = first; q < last; q++) {
            try {
                View v = myTable.layoutManager.findViewByPosition(q);
                if (!(v instanceof TYTopicPageKeyEventsCell)) continue;
                RefTableBaseItem item = (RefTableBaseItem) v;
                Logcat.e("执行动画=弹幕开始","SSApplication.needPlayKeyEventLot_topic="+SSApplication.needPlayKeyEventLot_topic+",isShowKeyEventLot="+isShowKeyEventLot);
                // Danmu is added only when the entrance animation is neither showing nor still
                // pending; checkPlayerForKeyEvents plays that animation first when
                // needPlayKeyEventLot_topic is set.
                if (!isShowKeyEventLot && !SSApplication.needPlayKeyEventLot_topic) {
                    Logcat.e("执行动画=弹幕开始","111111111");
                    //加载弹幕
                    TYTopicPageKeyEventsCell mKeyEvent = (TYTopicPageKeyEventsCell) item;
                    mKeyEvent.addKeyEventDanmu();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The break sits outside the instanceof check but after the continue, so only the
            // first key-events cell found is handled and later ones in the range are skipped.
            break;
        }
    }

    //是否已经弹出了关键事件
    private boolean isShowKeyEventLot = false;

    /**
     * 遍历可见位置，检查关键事件视图是否需要播放动画
     */
    public boolean checkPlayerForKeyEvents() {
        // Nothing autoplays until the user agreement check passes; the same returns false during
        // ad playback, while the super header ad is on for this channel, or when the network
        // settings forbid autoplay.
        if(!AgreeMentChecker.check()){
            return false;
        }
        final int startpos = myTable.layoutManager.findFirstVisibleItemPosition();
        final int endpos = myTable.layoutManager.findLastVisibleItemPosition();
        try{
            if (isAdPlaying) return false;
            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) return false; //超级表头打开时不自动播放了
            //判断开关是否允许非wifi自动播放
            if(!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()){
                return false;
            }
            for (int q = startpos; q < endpos; q++) {
                View v = myTable.layoutManager.findViewByPosition(q);
                if(v instanceof TYTopicPageKeyEventsCell){
                    RefTableBaseItem cell = (RefTableBaseItem)v;
                    float top = cell.getTop();
                    int bottoms = 0;
                    // This test is always true inside the instanceof branch above, so the 422
                    // offset in the else branch is never used here; only the 260 offset applies.
                    if(cell instanceof TYTopicPageKeyEventsCell){
                        bottoms = RSScreenUtils.SCREEN_VALUE(260);
                        bottoms = this.getMeasuredHeight() - bottoms;
                    }else{
                        bottoms = RSScreenUtils.SCREEN_VALUE(422);
                        bottoms = this.getMeasuredHeight() - bottoms;
                    }
                    // A cell counts as visible enough only if its top lies above the page height
                    // minus the scaled offset; for example, with a measured height of 1920 and an
                    // offset scaled to 260, top must be below 1660.
                    boolean canPlay = top < bottoms;

                    // Cells scrolled more than 22 scaled units above the top edge are skipped, as
                    // are those too close to the bottom.
                    if (top <= RSScreenUtils.SCREEN_VALUE(-22) || !canPlay) {
                        continue;
                    }
                    else{
                        //判断是否停止播放
                        if(checkSharePosition(q)){
                            return false;
                        }

                        //同一个视图
                        if (playingItem == cell ) {
                            return true;
                        }

                        Logcat.e("执行动画=", "SSApplication.needPlayKeyEventLot=" + SSApplication.needPlayKeyEventLot_topic + ",isShowKeyEventLot=" + isShowKeyEventLot);
                        // The animation plays once per appearance: isShowKeyEventLot stays true
                        // while the cell remains in range, and is reset in the else branch or when
                        // the last scanned row is not a key-events cell, so scrolling away and
                        // back can play it again.
                        if (SSApplication.needPlayKeyEventLot_topic && !isShowKeyEventLot) {
                            //关键事件视图出现
                            releasePlayer();
                            isShowKeyEventLot = true;
                            TYTopicPageKeyEventsCell mKeyEvent = (TYTopicPageKeyEventsCell) cell;
                            mKeyEvent.playAnim(2);
                            return true;
                        } else {
                            isShowKeyEventLot = false;
                            return false;
                        }
                    }
                }
                // Runs on the last scanned row (endpos - 1) only; if no key-events cell has
                // returned by then, the shown flag is cleared so the next appearance animates
                // again.
                if(q == endpos-1){
                    if(!(v instanceof TYTopicPageKeyEventsCell)){
                        isShowKeyEventLot = false;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing unless the page is current and both the player wrapper and its inner player
     * exist.
     */
    public void showPlayerWithVid(String vId,int playType,int format) {
        if (!isInPage) {
            return;
        }

        if (tyIqyPlayer != null && tyIqyPlayer.getGiraffePlayer() != null) {
            canShowMenu = true;
            tyIqyPlayer.getGiraffePlayer().setPageVisite(true);
            // The format code is mapped to a bit stream id, which the player takes as a string.
            int bitStream = VideoFormatToBidUtils.getBitStreamFromFormat(format);
            tyIqyPlayer.getGiraffePlayer().setCurrentFormate(bitStream + "");

            long startMs = 0;
            // Only play type 1 resumes from mBannerSkipStartTimeMs; every other type starts from
            // 0.
            if (playType == 1) {
                startMs = mBannerSkipStartTimeMs;
            }

            // The counters are cleared on each new video so their counts cover only the video now
            // playing.
            countT = 0;
            countDb = 0;
            countBigDb = 0;

            mBannerVideoStarted = true;
            // The banner flag is set before play is called, so it already reads as started even if
            // playback later fails.
            tyIqyPlayer.getGiraffePlayer().playAd(false).trySee(false).setPlayFormalUrl(false).setQiPuId(vId).setStartTime(startMs)
                    .play("", playType);

            //播放器静音
            if(tyIqyPlayer!=null && tyIqyPlayer.getGiraffePlayer()!=null){
                tyIqyPlayer.getGiraffePlayer().onSetMainMute(true);
            }
        }
    }



    /**
     * 用于列表内可见视图的数据上报
     */
    private void uploadList(int startpos, int endpos) {
        // Nothing is reported while permissionFlag is set, not even the cells that report
        // directly.
        if (MainActivity.permissionFlag) return;

        JSONArray array = new JSONArray();
        // Unlike the key-event scans, the bound is inclusive, so the last visible row is reported
        // too.
        for (int q = startpos; q <= endpos; q++) {
            View v = myTable.layoutManager.findViewByPosition(q);
            // Positions whose view is not laid out return null and are skipped.
            if(v!=null){
                if(v instanceof TYTopicHeadPicCell){
                    TYTopicHeadPicCell item = (TYTopicHeadPicCell) v;
                    item.upload();
                }else if(v instanceof TYTopicPageHotMatchScrollCell){
                    TYTopicPageHotMatchScrollCell item = (TYTopicPageHotMatchScrollCell) v;
                    String posSave = item.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageInfoNoHeaderCell){
                    TYTopicPageInfoNoHeaderCell item = (TYTopicPageInfoNoHeaderCell) v;
                    String repPost1 = item.getTabShowRepString();
                    String repPost2 = item.getInfoShowRepString();
                    if (repPost1 != null && repPost1.length() > 0) {
                        array.put(repPost1);
                    }
                    if (repPost2 != null && repPost2.length() > 0) {
                        array.put(repPost2);
                    }
                }else if(v instanceof TYTopicPageInfoHasHeaderCell){
                    TYTopicPageInfoHasHeaderCell item = (TYTopicPageInfoHasHeaderCell) v;
                    String repPost1 = item.getTabShowRepString();
                    String repPost2 = item.getInfoShowRepString();
                    if (repPost1 != null && repPost1.length() > 0) {
                        array.put(repPost1);
                    }
                    if (repPost2 != null && repPost2.length() > 0) {
                        array.put(repPost2);
                    }
                }else if(v instanceof TYNewHomeDPSAdCell){
                    TYNewHomeDPSAdCell item = (TYNewHomeDPSAdCell) v;
                    item.reportShowAd();
                }else if(v instanceof TYTopicPageOperationCell){
                    TYTopicPageOperationCell item = (TYTopicPageOperationCell) v;
                    item.reportShowAd(array);
                }else if(v instanceof TYTopicPageFourGridCell){
                    TYTopicPageFourGridCell item = (TYTopicPageFourGridCell) v;
                    String posSave = item.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageMoreProgramCell){
                    TYTopicPageMoreProgramCell item = (TYTopicPageMoreProgramCell) v;
                    String posSave = item.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicSocialMediaCell){
                    TYTopicSocialMediaCell cell = (TYTopicSocialMediaCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageKeyEventsCell){
                    TYTopicPageKeyEventsCell cell = (TYTopicPageKeyEventsCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageIntelligenceCell){
                    TYTopicPageIntelligenceCell cell = (TYTopicPageIntelligenceCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageActivityCell){
                    TYTopicPageActivityCell cell = (TYTopicPageActivityCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageHotspotCell){
                    TYTopicPageHotspotCell cell = (TYTopicPageHotspotCell) v;
                    String topicShowPost = cell.getHotSpotTopicRepString();
                    String matchShowPost = cell.getHotSpotMatchesRepString();
                    String recContentPost = cell.getHotSpotRecContentsRepString();
                    if(!StringUtils.isEmpty(topicShowPost)){
                        array.put(topicShowPost);
                    }
                    if(!StringUtils.isEmpty(matchShowPost)){
                        array.put(matchShowPost);
                    }
                    if(!StringUtils.isEmpty(recContentPost)){
                        array.put(recContentPost);
                    }
                }else if(v instanceof TYTopicPageCheerCell){
                    TYTopicPageCheerCell cell = (TYTopicPageCheerCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if (v instanceof TYTopicHotPlayerCell) {
                    TYTopicHotPlayerCell cell = (TYTopicHotPlayerCell) v;
                    cell.reportShowData(array);
                }else if(v instanceof TYTopicHotTeamCell){
                    TYTopicHotTeamCell cell = (TYTopicHotTeamCell) v;
                    cell.reportShowData(array);
                }else if (v instanceof TYTopicImportantOpeCell) {
                    TYTopicImportantOpeCell cell = (TYTopicImportantOpeCell) v;
                    cell.reportShowData(array);
                }else if (v instanceof TYTopicTimeShaftCell){
                    TYTopicTimeShaftCell cell = (TYTopicTimeShaftCell) v;
                    cell.reportShowData(array);
                }else if (v instanceof TYTopicVerPictureCell){
                    TYTopicVerPictureCell cell = (TYTopicVerPictureCell) v;
                    cell.reportShowData(array);
                }else if (v instanceof TYTopicPlayerVideoCell){
                    TYTopicPlayerVideoCell cell = (TYTopicPlayerVideoCell) v;
                    String s = cell.reportCellShowData();
                    if (!TextUtils.isEmpty(s)){
                        array.put(s);
                    }
                }else if (v instanceof TYTopicGroupingMatchCell){
                    TYTopicGroupingMatchCell cell = (TYTopicGroupingMatchCell) v;
                    cell.reportTabShowData(array);
                    cell.reportContentShowData();
                }else if(v instanceof TYTopicPageTitleCell){
                    TYTopicPageTitleCell cell = (TYTopicPageTitleCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if (v instanceof TYTopicNewsFeedCell) {
                    //Feed流不在此处上报
                } else if (v instanceof TYTopicScoreRankCell) {
                    //积分榜上报积分榜视图
                    TYTopicScoreRankCell cell = (TYTopicScoreRankCell) v;
                    cell.uploadList();
                }else if (v instanceof TYTopicScorerCell) {
                    TYTopicScorerCell cell = (TYTopicScorerCell) v;
                    cell.reportShowData(array);
                }else if(v instanceof TYTopicOlympicMedalCell){
                    TYTopicOlympicMedalCell cell = (TYTopicOlympicMedalCell) v;
                    cell.uploadList();
                }else if(v instanceof TYTopicPageKnockoutListCell){
                    TYTopicPageKnockoutListCell item = (TYTopicPageKnockoutListCell) v;
                    String posSave = item.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageInformalMatchScrollCell){
                    TYTopicPageInformalMatchScrollCell item = (TYTopicPageInformalMatchScrollCell) v;
                    String repPost1 = item.getShowRepString();
                    String repPost2 = item.getShowImageRepString();
                    if (repPost1 != null && repPost1.length() > 0) {
                        array.put(repPost1);
                    }
                    if (repPost2 != null && repPost2.length() > 0) {
                        array.put(repPost2);
                    }
                }else if(v instanceof TYTopicPagePictureScrollCell){
                    // The horizontal and vertical picture-scroll cells post their event at once
                    // with addEvent instead of joining the batch array.
                    TYTopicPagePictureScrollCell item = (TYTopicPagePictureScrollCell) v;
                    String posSave = item.getShowRepString();
                    Log.d("ss_37","hor-p: "+posSave);
                    if (posSave != null && posSave.length() > 0) {
                        RSDataPost.shared().addEvent(posSave);
                    }
                }else if(v instanceof TYTopicPagePictureScrollVerCell){
                    TYTopicPagePictureScrollVerCell item = (TYTopicPagePictureScrollVerCell) v;
                    String posSave = item.getShowRepString();
                    Log.d("ss_37","ver-p: "+posSave);
                    if (posSave != null && posSave.length() > 0) {
                        RSDataPost.shared().addEvent(posSave);
                    }
                }else if(v instanceof TYTopicGalleryCell){
                    TYTopicGalleryCell item = (TYTopicGalleryCell) v;
                    String posSave = item.getShowRepString();
                    Log.d("ss_37","gallery-p: "+posSave);
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else{
                    Object obj = myTable.getItemModel(q);
                    if (obj != null && obj instanceof TYBaseModel) {
                        TYBaseModel model = (TYBaseModel) obj;
                        if (StringUtils.isNotEmpty(model.showDataPostString)) {
                            array.put(model.showDataPostString);
                        }
                    }
                }
            }
        }
        Logcat.d("===========","专题页赛事数据上报="+array);
        // An empty batch is never posted.
        if (array.length() > 0) {
            RSDataPost.shared().addEventMulti(array);
        }
    }
}
