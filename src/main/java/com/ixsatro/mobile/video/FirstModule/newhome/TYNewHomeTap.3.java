package com.ixsatro.mobile.video.FirstModule.newhome;
import android.text.TextUtils;
import android.view.View;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.News.component.TYNewHomeBannerItem;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBannerCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBestGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDbZbCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHomemadeCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeLiveModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import org.json.JSONArray;
import org.json.JSONObject;

public class  TYNewHomeTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener
        , RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack, TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack
        , ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, TYRecTaskUtils.SecListener {

    private RefTableView myTable                    = null;
    private TYNewHomeLogic logic                    = null;
    private TYHomePlayer mPlayer                    = null; //播放器
    private HFJJLoadingStateView stateView          = null;
    private boolean isInPage                        = false;
    private RefTableBaseItem playingItem            = null; //播放器正在播放的条目
    TYNewHomeBannerCell bannerItem                  = null;

    private String nowLotUrl                        = "";

    @Override
    public void onTableItemClick(Object ext) {
        try{

            // Clicks are dispatched on the "action" string of a JSONObject payload; any other
            // payload type is ignored. Each handled action returns so only one branch runs.
            if(ext == null) return;
            if(ext instanceof JSONObject){
                JSONObject jObj = (JSONObject) ext;

                String key = RSEngine.getString(jObj, "action");
                int index = RSEngine.getInt(jObj, "ind");

                // Any exception in the branches below, such as a null model for an out-of-range
                // index, is swallowed by the outer catch and the click does nothing.
                if(key.equals("itemclick")){
                    TYNewHomeModel model = getModeByIndex(index);
                    //添加数据上报
                    String dataPostStr = model.clickDataPostString;
                    RSDataPost.shared().addEvent(dataPostStr);
                    // The seek parameter carries the player's current position into the jump URI
                    // so the target page can continue from there; with no player it is always 0.
                    // It is appended with "&", so jumpUri is expected to already hold a query
                    // string.
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer != null ? ("&seek=" + mPlayer.getCurPosi()) : "&seek=0"), "home", ""));
                    return;
                }

                if(key.equals("play")){

                    addPlayerAtIndex(index);
                    return;
                }

                if (key.equals("itemclick_dbzb")){
                    TYNewHomeLiveModel model = getModeByIndexDbzb(index);
                    String dataPostStr = model.clickDataPostString;
                    RSDataPost.shared().addEvent(dataPostStr);
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer != null ? ("&seek=" + mPlayer.getCurPosi()) : "&seek=0"), "home", ""));
                    return;
                }
                if (key.equals("itemclick_big_video")){

                    // A model passed in the click payload takes precedence; the index lookup is
                    // the fallback when it is missing, of another type, or reading it throws.
                    TYNewHomeFeedModel model = null ;
                    try{
                        Object obj = jObj.get("model");
                        if(obj instanceof TYNewHomeFeedModel){
                            model = (TYNewHomeFeedModel) obj;
                        }else{
                            model = getModeByIndexBigVideo(index);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        model = getModeByIndexBigVideo(index);
                    }

                    String dataPostStr = model.clickDataPostString;
                    RSDataPost.shared().addEvent(dataPostStr);
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer != null ? ("&seek=" + mPlayer.getCurPosi()) : "&seek=0"), "home", ""));
                    return;
                }

                if (key.equals("recycler_title_click")){
                    try{
                        JSONArray matchList = RSEngine.getJArr(jObj, "matchList");
                        String title = RSEngine.getString(jObj, "title");
                        String uri = RSEngine.getString(jObj, "uri");
                        String moduleId = RSEngine.getString(jObj, "moduleId");
                        // The hot match model is rebuilt from the clicked payload, and the "more"
                        // button title and URI are only set when parsing returned a model; the
                        // visible cell is updated even with a null model.
                        TYNewHomeScrollHotMatchModel model = logic.handleHotMatchData(matchList, moduleId);
                        if (model != null){
                            model.moreButtonTitle = title;
                            model.moreButtonJumpUri = uri;
                        }
                        TYTopicPageHotMatchScrollCell item = findTyTopicPageHotMatchScrollCell();
                        if (item != null){
                            item.setClickData(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

        }catch(Exception e){

        }
    }
    public TYTopicPageHotMatchScrollCell findTyTopicPageHotMatchScrollCell() {

        // Without valid tab data the layout manager is not queried and null is returned.
        if(!isTabDataValid()) return null;
        // Only visible rows are scanned, so a hot match cell that is off screen yields null; the
        // first match found wins.
        int firstPosi = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastPosi = myTable.layoutManager.findLastVisibleItemPosition();
        TYTopicPageHotMatchScrollCell targetItem = null;
        for(;firstPosi<=lastPosi;firstPosi++){
            View view = myTable.layoutManager.findViewByPosition(firstPosi);
            if(view instanceof TYTopicPageHotMatchScrollCell) {
                targetItem = (TYTopicPageHotMatchScrollCell) view;
                break;
            }
        }

        return targetItem;
    }

    @Override
    public void onRetryClicked() {
        // The loading state is shown before the refresh is requested so the retry view is replaced
        // at once, not after the data arrives.
        stateView.showLoadingState();
        logic.onRTReferesh();
    }

    public TYNewHomeBannerCell getBannerItem(){
        if(bannerItem == null){
            // Only the first three list positions are searched, so a banner placed lower is never
            // found; once found, the cell is cached in bannerItem and the search is not repeated.
            for(int i = 0; i < 3; i++){
                View view = myTable.layoutManager.findViewByPosition(i);
                if(view != null && view instanceof TYNewHomeBannerCell){
                    bannerItem = (TYNewHomeBannerCell)view;
                    break;
                }
            }
        }
        return bannerItem;
    }

    /*
设置首页banner的滚动状态
true为暂停false为滚动
*/
    public void setBannerState(boolean isPause){
        try{
            TYNewHomeBannerCell bannerItem = getBannerItem();
            if(bannerItem != null){
                // The banner is only paused or resumed while part of it is on screen: a top above
                // minus its measured height means it has scrolled fully out, e.g. height 400 and
                // top -450 skips the call.
                if(bannerItem.getTop() > (0 - bannerItem.getMeasuredHeight()) ){
                    if(isPause){
                        bannerItem.pauseBanner();
                    }else{
                        bannerItem.resumeBanner();
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /*
  请求首页banner的滚动状态
  */
    public void askBannerState(){
        // The banner cell is told whether this tab is currently in page so it can decide on its
        // own whether to scroll.
        try{
            TYNewHomeBannerCell bannerItem = getBannerItem();
            if(bannerItem != null){
                bannerItem.pageState(isInPage);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private boolean isClickShare = false;
    /**
     * -1 means no share position recorded; valid list positions are never negative.
     */
    private int mSharePosition = -1;
    public boolean checkSharePosition(int currentPosition){
        if(isClickShare){
            isClickShare = false;
            // The share flag is consumed on the first check whatever the outcome, so only the
            // first position check after a share click can return true.
            if(mSharePosition == currentPosition){
                return true;
            }
        }
        return false;
    }

    /**
     * Puts a cell back to its idle look: cover visible, loading stopped, video area hidden. Cell
     * types that own inner items reset through their own resetImgCardState().
     */
    private void resetImgCardState(View convertView){
        if(convertView != null){
            // The cast is unchecked, so any non-null view passed in must be a RefTableBaseItem or
            // a ClassCastException is thrown; null does nothing.
            RefTableBaseItem playingItem = (RefTableBaseItem)convertView;
            if(playingItem instanceof TYNewHomeBigVideoCell){
                ((TYNewHomeBigVideoCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYNewHomeBigVideoCell)playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigVideoCell)playingItem).videoRoot.setVisibility(View.GONE);
            }else if(playingItem instanceof TYNewHomeDbZbCell){
                ((TYNewHomeDbZbCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYNewHomeDbZbCell)playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDbZbCell)playingItem).videoRoot.setVisibility(View.GONE);
            }else if(playingItem instanceof TYNewHomeDPSAdCell){
                ((TYNewHomeDPSAdCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYNewHomeDPSAdCell)playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDPSAdCell)playingItem).videoRoot.setVisibility(View.GONE);
            }else if(playingItem instanceof TYNewHomeBigCell){
                ((TYNewHomeBigCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYNewHomeBigCell)playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigCell)playingItem).videoRoot.setVisibility(View.GONE);
            }else if(playingItem instanceof TYNewHomeHotGoalCell) {
                ((TYNewHomeHotGoalCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYNewHomeHotGoalCell)playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeHotGoalCell)playingItem).videoRoot.setVisibility(View.GONE);
            }else if(playingItem instanceof TYNewHomeBestGoalCell) {
                ((TYNewHomeBestGoalCell)playingItem).resetImgCardState();
            }else if(playingItem instanceof TYNewHomeHomemadeCell) {
                ((TYNewHomeHomemadeCell)playingItem).resetImgCardState();
            }else if(playingItem instanceof TYNewHomeBannerCell) {
                ((TYNewHomeBannerCell)playingItem).resetImgCardState();
            }else if(playingItem instanceof TYTopicSocialMediaCell) {
                // This branch tests the field this.playingItem, not the local cast from
                // convertView, so isAuto() is asked of the current playing cell even when
                // convertView is a different social media cell.
                if(((TYTopicSocialMediaCell)this.playingItem).isAuto()){
                    ((TYTopicSocialMediaCell)playingItem).resetImgCardState();
                }
            }else if(playingItem instanceof TYTopicPageKeyEventsCell) {
                ((TYTopicPageKeyEventsCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYTopicPageKeyEventsCell)playingItem).imgCard.startLoadingState(false);
                ((TYTopicPageKeyEventsCell)playingItem).videoRoot.setVisibility(View.GONE);
            }
        }
    }



    /**
     * True shows the cover image in its loading state while playback starts; false stops loading
     * and hides it so the video shows. Social media cells change only when isAuto() is true, and
     * cells that wrap an inner item change only when that item exists.
     */
    public void changePlayState(boolean isPlaying){
        if(isPlaying){
            if(this.playingItem instanceof TYNewHomeBigVideoCell){
                ((TYNewHomeBigVideoCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeBigVideoCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYNewHomeDbZbCell){
                ((TYNewHomeDbZbCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeDbZbCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYNewHomeDPSAdCell){
                ((TYNewHomeDPSAdCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeDPSAdCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYNewHomeBigCell){
                ((TYNewHomeBigCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeBigCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYTopicPageKeyEventsCell){
                ((TYTopicPageKeyEventsCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYTopicPageKeyEventsCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYNewHomeHotGoalCell){
                ((TYNewHomeHotGoalCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeHotGoalCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYNewHomeBestGoalCell){
                if(((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView() != null){
                    ((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView().imgCard.startLoadingState(true);
                    ((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView().imgCard.setVisibility(View.VISIBLE);
                }
            }else if(this.playingItem instanceof TYNewHomeHomemadeCell){
                if(((TYNewHomeHomemadeCell)this.playingItem).getBestGoalItemView() != null) {
                    ((TYNewHomeHomemadeCell) this.playingItem).getBestGoalItemView().imgCard.startLoadingState(true);
                    ((TYNewHomeHomemadeCell) this.playingItem).getBestGoalItemView().imgCard.setVisibility(View.VISIBLE);
                }
            }else if(this.playingItem instanceof TYTopicSocialMediaCell) {
                TYTopicSocialMediaItem item = ((TYTopicSocialMediaCell)this.playingItem).getSocialMediaItemView();
                if(item!= null && ((TYTopicSocialMediaCell)this.playingItem).isAuto()){
                    item.imgCard.startLoadingState(true);
                    item.imgCard.setVisibility(View.VISIBLE);
                }
            }else if(this.playingItem instanceof TYNewHomeBannerCell){
                TYNewHomeBannerItem item = ((TYNewHomeBannerCell)this.playingItem).getHomeBannerItemView();
                if(item != null){
                    item.imgCard.startLoadingState(true);
                    item.imgCard.setVisibility(View.VISIBLE);
                }
            }
        }else{
            if(this.playingItem instanceof TYNewHomeBigVideoCell){
                ((TYNewHomeBigVideoCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigVideoCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYNewHomeDbZbCell){
                ((TYNewHomeDbZbCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDbZbCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYNewHomeDPSAdCell){
                ((TYNewHomeDPSAdCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDPSAdCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYNewHomeBigCell){
                ((TYNewHomeBigCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYTopicPageKeyEventsCell){
                ((TYTopicPageKeyEventsCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYTopicPageKeyEventsCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYNewHomeHotGoalCell){
                ((TYNewHomeHotGoalCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeHotGoalCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYNewHomeBestGoalCell){
                if(((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView() != null){
                    ((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView().imgCard.startLoadingState(false);
                    ((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView().imgCard.setVisibility(View.GONE);
                }
            }else if(this.playingItem instanceof TYNewHomeHomemadeCell){
                if(((TYNewHomeHomemadeCell)this.playingItem).getBestGoalItemView() != null){
                    ((TYNewHomeHomemadeCell)this.playingItem).getBestGoalItemView().imgCard.startLoadingState(false);
                    ((TYNewHomeHomemadeCell)this.playingItem).getBestGoalItemView().imgCard.setVisibility(View.GONE);
                }
            }else if(this.playingItem instanceof TYTopicSocialMediaCell) {
                TYTopicSocialMediaItem item = ((TYTopicSocialMediaCell)this.playingItem).getSocialMediaItemView();
                if(item!= null && item.imgCard != null && ((TYTopicSocialMediaCell)this.playingItem).isAuto()){
                    item.imgCard.startLoadingState(false);
                    item.imgCard.setVisibility(View.GONE);
                }
            }else if(this.playingItem instanceof TYNewHomeBannerCell){
                TYNewHomeBannerItem item = ((TYNewHomeBannerCell)this.playingItem).getHomeBannerItemView();
                if(item != null){
                    item.imgCard.startLoadingState(false);
                    item.imgCard.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only a hot goal cell that is playing has its like image reset; other cell types are left as
     * they are.
     */
    public void stopScrool(){
        if(this.playingItem != null){
            if(this.playingItem instanceof TYNewHomeHotGoalCell){
                ((TYNewHomeHotGoalCell)this.playingItem).resetZanImg();
            }
        }
    }

    /*
  焦点图全屏动画：未播放过且在页面内时暂停轮播并播放
  */
    public boolean downloadOrShowLot(TYRecBannerModel mod){
        if(mod != null){
            Logcat.e("焦点图lot逻辑", "downloadOrShowLot111111");
            String lotUrl = mod.fullScreenCartoon;
            // nowLotUrl is updated before any check, so it holds the latest banner's URL even when
            // no animation is started.
            nowLotUrl = lotUrl;
            // The animation plays only once per URL for the app's lifetime: URLs already in the
            // banner lot map are skipped, and it also needs the page to be visible and the URL to
            // be non-empty.
            if(!TextUtils.isEmpty(lotUrl) && !SSApplication.getBannerLotMap().containsKey(lotUrl) && isInPage){
                Logcat.e("焦点图lot逻辑", "downloadOrShowLot22222");
                if(getBannerItem() != null && getBannerItem().banner != null){
                    Logcat.e("焦点图lot逻辑", "downloadOrShowLot333333");
                    // Banner auto-scrolling is paused before the full-screen animation starts so
                    // the two do not run together; the target folder is created first so the
                    // animation can be written there.
                    getBannerItem().banner.pauseTask();
                    SSFile.createNewFolder(SportAdConfig.PathConfig.SPECIAL_TOPIC_PATH);
                    playAnim(lotUrl);
                    // True means the animation was started and the banner paused; false means
                    // nothing changed except nowLotUrl.
                    return true;
                }
            }
        }
        return false;
    }

}
