package com.ixsatro.mobile.video.FirstModule.newhome;
import android.view.View;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.FirstRootView;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.News.component.TYNewHomeBannerItem;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBannerCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;

public class TYNewHomeTap extends RSBaseVPItem
        implements RefTableView.RefereshEventListener,
        RefTableView.RefScrollStateListener,
        RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener,
        TYFMInterfaces.OnGetPageDataInterface,
        TYHomePlayer.OnFeedPlayerEventListener,
        RSNotificationCenter.RSNotificationListener,
        HomeFeedPlayerEndView.OnEndViewEventListener,
        FooterLoadingMoreListener,
        RSAdCallBack,
        RSDspAdCallBack,
        TYHomePlayer.OnFeedPlayerExtraListener,
        IVideoRecommendEventListener,
        NavVideViewCallBack,
        ILiveVideoAuthListener,
        IQYPlayerCallBack,
        IHomeHeaderListener,
        HomeFeedPlayerEndView.OnDspEndViewEventListener,
        TYRecTaskUtils.SecListener {

    //子控件：
    private RefTableView myTable = null;
    private TYNewHomeLogic logic = null;
    private TYHomePlayer mPlayer = null;

    /*
    数据结构控制动画：
     */
    private RefTableBaseItem playingItem = null;
    private boolean isShowKeyEventLot = false;
    boolean isContinue = false;

    /**可见区域内的焦点图仅下载lot*/
    public void pauseAndDownloadLot() {
        //未同意隐私声明时直接返回
        if(!AgreeMentChecker.check()){
            return;
        }

        int firstIndex = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastIndex = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            if (FirstRootView.isAdPlaying)
                return;
            if (VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState() == false)
                return;

            // The loop stops before lastIndex, so the last visible position is never checked; a
            // list with one visible row (first == last) scans nothing.
            for (int i = firstIndex; i < lastIndex; i++) {
                View viewCell = myTable.layoutManager.findViewByPosition(i);
                if (viewCell instanceof TYNewHomeBannerCell) {
                    RefTableBaseItem flowBannerItem = (RefTableBaseItem)viewCell;
                    float startY = flowBannerItem.getTop();
                    // A cell counts only when its top sits at least 422 scaled units above the
                    // bottom of this view, leaving room for the video area; e.g. with a measured
                    // height of 1800 and 422 scaling to 422, the top must be under 1378.
                    boolean isSmallVideo = startY < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422) ? true : false;
                    // The top may sit up to 22 scaled units above the view edge, so a slightly
                    // scrolled-off cell still qualifies.
                    if (startY > RSScreenUtils.SCREEN_VALUE(-22) && isSmallVideo) {
                        TYNewHomeBannerItem bannerItem = ((TYNewHomeBannerCell)viewCell).getHomeBannerItemView();
                        if(bannerItem != null && bannerItem.mod != null && !isContinue){
                            onlyDownloadLot(bannerItem.mod);//仅下载暂停播放
                        }
                        // Only the first banner that fits the window is handled, even when
                        // isContinue blocks the download.
                        break;
                    }
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**我的播放器播放该vid*/
    public void playKeyEventEndWithAnim() {
        //未同意隐私声明时直接返回
        if(!AgreeMentChecker.check()){
            return;
        }
        // Checked again inside the try below as well; both return before any player work is done.
        if (FirstRootView.isAdPlaying)
            return;

        // While the push message dialog is showing, autoplay is replaced by a lot download only.
        if(DialogUtil.pushMsgDialog != null && DialogUtil.pushMsgDialog.isShowing()){
            pauseAndDownloadLot();
            return;
        }
        //弹幕控制 开始播放弹幕
        toStartKeyEventDanmu();

        int firstIndex  = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastIndex   = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            if (FirstRootView.isAdPlaying)
                return;
            //有超广存在，不自动播放
            if(logic!=null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) return;
            //当前网络状态可播放
            if (VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()){
                // A key-event cell is not attached to the player while it is already playing or
                // while its lot animation runs or has just been started by
                // checkPlayerForKeyEvents.
                boolean isCanlounchLot = !checkPlayerForKeyEvents()&&!isShowKeyEventLot;
                if(!isCanlounchLot){
                    return;
                }
                for (int i = firstIndex; i < lastIndex; i++) {
                    View viewCell = myTable.layoutManager.findViewByPosition(i);
                    if (viewCell instanceof TYTopicPageKeyEventsCell) {
                        RefTableBaseItem flowBannerItem = (RefTableBaseItem)viewCell;
                        if(((TYTopicPageKeyEventsCell) viewCell).mModel != null && ((TYTopicPageKeyEventsCell) viewCell).mModel.canPlay){
                            float startY = flowBannerItem.getTop();
                            boolean isSmallVideo = startY < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422) ? true : false;
                            if (startY > RSScreenUtils.SCREEN_VALUE(-22) && isSmallVideo) {

                                //过滤掉分享和弹窗
                                if(checkSharePosition(i))
                                    break;

                                // The player is already attached to this cell, so it is not
                                // recreated and the current playback is not reset.
                                if (playingItem == flowBannerItem) break;

                                createPlayer(0);

                                // playingItem is set before the view is attached; later passes
                                // compare against it to avoid a second attach.
                                playingItem = flowBannerItem;

                                ((TYTopicPageKeyEventsCell) flowBannerItem).videoRoot.removeAllViews();
                                ((TYTopicPageKeyEventsCell) playingItem).videoRoot.addView(mPlayer);
                                ((TYTopicPageKeyEventsCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                                // Playback resumes from the progress stored for this articleId.
                                int currentPlayTime = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYTopicPageKeyEventsCell) flowBannerItem).mModel.articleId);
                                mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=vital&rseat=1&cont="+((TYTopicPageKeyEventsCell) flowBannerItem).mModel.articleId;
                                mPlayer.screenType = "7";
                                mPlayer.showPlayerWithVid(((TYTopicPageKeyEventsCell) flowBannerItem).mModel.articleId, ((TYTopicPageKeyEventsCell) flowBannerItem).mModel.qipuid, "", i, currentPlayTime);
                                //水印控制
                                if (((TYTopicPageKeyEventsCell) flowBannerItem).mModel.isHaveLogo == 1) {
                                    try {
                                        mPlayer.setWatermark(((TYTopicPageKeyEventsCell) flowBannerItem).mModel.logoPosition , ((TYTopicPageKeyEventsCell) flowBannerItem).mModel.logoURL);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                //播放时保持屏幕常亮
                                setKeepScreenOn(true);
                                break;
                            }
                        }
                    }
                    // Reached only when no cell in the scan broke out of the loop, so checkPlayer
                    // runs for the last scanned position; with an empty scan range it never runs.
                    if (i == lastIndex - 1) {
                        checkPlayer();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**启动焦点区弹幕：找到第一个可见的焦点区cell，未展示lot且无需展示lot时添加弹幕*/
    public void toStartKeyEventDanmu(){
        int firstIndex = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastIndex = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = firstIndex; i < lastIndex; i++) {

            try {
                View viewCell = myTable.layoutManager.findViewByPosition(i);
                if (viewCell instanceof TYTopicPageKeyEventsCell) {
                    RefTableBaseItem flowBannerItem = (RefTableBaseItem)viewCell;

                    flowBannerItem.getTop();

                    // These returns end the whole scan, so danmu is added only when no lot is
                    // showing and none is pending.
                    if (isShowKeyEventLot) return;//当前已展示lot，跳过
                    if(SSApplication.needPlayKeyEventLot_home) return;//需要展示lot，跳过

                    ((TYTopicPageKeyEventsCell) flowBannerItem).addKeyEventDanmu();
                    // Danmu is added to the first key-event cell only.
                    break;
                }
            }catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }
    }

    /**
     * 检查可见的焦点区是否正在播放或需要播放lot动画
     * @return true 表示焦点区已在播放或开始播放lot动画
     */
    public boolean checkPlayerForKeyEvents()
    {
        //未同意隐私声明时直接返回
        if(!AgreeMentChecker.check()){
            // Without agreement it reports "not playing", which lets callers such as
            // playKeyEventEndWithAnim carry on past the lot check.
            return false;
        }

        //广告状态审核
        if (FirstRootView.isAdPlaying)
            return false;
        int firstIndex = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastIndex = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            if (FirstRootView.isAdPlaying)
                return false;
            //有超广存在，不自动播放
            if(logic!=null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId))
                return false;

            //当前网络状态可播放
            if (VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()){

                for (int i = firstIndex; i < lastIndex; i++) {
                    View viewCell = myTable.layoutManager.findViewByPosition(i);
                    if (viewCell instanceof TYTopicPageKeyEventsCell) {
                        RefTableBaseItem flowBannerItem = (RefTableBaseItem)viewCell;

                        float startY = flowBannerItem.getTop();

                        // The lower bound here is 260 scaled units rather than the 422 used when
                        // attaching the player, so a cell can start its lot animation while
                        // sitting lower on screen than the player would accept.
                        boolean isSmallVideo = startY < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(260) ? true : false;
                        if (startY > RSScreenUtils.SCREEN_VALUE(-22) && isSmallVideo) {

                            //如果当前页面存在焦点区
                            //过滤掉分享和弹窗
                            if(checkSharePosition(i))
                                break;

                            // A cell already holding the player counts as active and blocks a new
                            // lot animation.
                            if (playingItem == flowBannerItem){
                                return true;
                            }

                            // The lot plays once per request: isShowKeyEventLot stays true until a
                            // later pass finds no pending lot or no key-event cell at the end of
                            // the range.
                            if(SSApplication.needPlayKeyEventLot_home&&!isShowKeyEventLot){//lot变化触发焦点区播放
                                //释放播放器，设置标识，播放焦点区动画
                                releasePlayer();
                                isShowKeyEventLot = true;
                                Logcat.e("\u7126\u70b9\u56felot\u903b\u8f91","isShowKeyEventLot \u53d8\u6210true\u4e86");
                                Logcat.e("isShowKeyEventLot\u54c8\u54c8\u54c8","111 isShowKeyEventLot="+isShowKeyEventLot);
                                ((TYTopicPageKeyEventsCell) flowBannerItem).playAnim(1);
                                return true;
                            }else {
                                // Any qualifying cell without a pending lot clears the flag, so
                                // playback may start on the next call.
                                isShowKeyEventLot = false;
                                return false;
                            }
                        }
                    }

                    // Clears the flag when the last scanned position is not a key-event cell;
                    // viewCell may be null here, which also counts as not a key-event cell.
                    if (i == lastIndex - 1 && !(viewCell instanceof TYTopicPageKeyEventsCell)) {
                        isShowKeyEventLot = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached when the network blocks autoplay or an exception is caught, so those cases
        // read as "not playing".
        return false;
    }

}
