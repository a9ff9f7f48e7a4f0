/*
 * Shows a pager tab holding a pull-to-refresh feed table. It plays at most one inline video in a
 * visible feed cell, reports which rows were shown and which were clicked, and covers the table
 * with a loading, empty or error view until data arrives. BasicHomeLogic loads the data and calls
 * back into this view as its delegate, and the table passes scroll, refresh and click events here.
 * A single TYFeedPlayer is shared: createPlayer always releases the previous one first, and
 * playingItem records which cell currently hosts it. Page visibility comes from onViewMoveIn and
 * onViewMoveOut, either called directly or through onReceiveNotification.
 */
package com.ixsatro.mobile.video.activity.basic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.velvirel.typlayers.listplayer.TYFeedPlayer;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDbZbCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeLiveModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.basic.component.BasicHomeBannerCell;
import com.ixsatro.mobile.video.activity.basic.component.BasicHomeWonderfulCell;
import com.ixsatro.mobile.video.activity.basic.match.BasicHomeHotMatchScrollCell;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens to its own table for refresh, scroll and item clicks, to the state view for retry, to
 * the logic for loaded data, and to the notification center for page switches.
 */
public class BasicHomeTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, RSNotificationCenter.RSNotificationListener {

    /**
     * Feed list whose layoutManager maps adapter positions to laid-out cells; every visibility
     * check here goes through it.
     */
    private RefTableView myTable = null;

    /**
     * Loads channel data and reports back through the delegate callbacks below; it also holds the
     * channelId used for the super-ad check.
     */
    private BasicHomeLogic logic = null;

    /**
     * The only player instance; it is null whenever no video is attached to a cell.
     */
    private TYFeedPlayer mPlayer = null;
    private HFJJLoadingStateView stateView = null;
    private boolean isInPage = false;

    /**
     * Cell whose videoRoot contains mPlayer; releasePlayer resets it to its poster and clears it.
     */
    private RefTableBaseItem playingItem = null;            //正在播放的item

    private int lastAutoPlayInd = -1;       //上一个自动播放的视频位置
    /**
     * True from a pull or forced refresh until onDataLoadDone sees a non-cache load finish; while
     * true, onScrollEnd does not autoplay.
     */
    private boolean isRefreshing = false;

    /**
     * One-shot pair consumed by checkSharePosition: the flag is cleared on the first check whether
     * or not the position matches.
     */
    private boolean isClickShare = false;
    private int mSharePosition = -1;

    private boolean curMute = true;

    private int bannerTop = RSScreenUtils.SCREEN_VALUE(376);

    /**
     * Cached banner cell found by getBannerItem; cleared on pull refresh because the rows are
     * rebound.
     */
    BasicHomeBannerCell bannerItem = null;

    /**
     * Snapshots taken on move-out (the AI-rec switch also at init); onViewMoveIn compares the
     * current AI-rec preference with oldRecOnOff to decide on a full refresh.
     */
    private boolean oldRecOnOff = false;
    private String oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

    /**
     * Builds the whole view tree at construction, so the table and state view exist before any
     * callback can arrive.
     */
    public BasicHomeTap(Context context){
        super(context);
        init(context);
    }

    public void init(Context context){

        setBackgroundColor(Color.parseColor("#EDEFEF"));

        // Seeds the comparison used by the first onViewMoveIn, so toggling the preference between
        // construction and the first show still triggers a refresh.
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);

        logic = new BasicHomeLogic(context);
        logic.mDelegate = this;
        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);

        // Maps each numeric row type from the data to the cell class the table should create for
        // it.
        myTable.registedItemClass(99980, "com.ixsatro.mobile.video.activity.basic.component.BasicHomeWonderfulCell");
        myTable.registedItemClass(99993, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeTitleCell");
        myTable.registedItemClass(99981, "com.ixsatro.mobile.video.activity.basic.match.BasicHomeHotMatchScrollCell");
        myTable.registedItemClass(99982, "com.ixsatro.mobile.video.activity.basic.component.BasicHomeBannerCell");


        // The table is added before the state view, so the state view is drawn over it until
        // dismissed.
        addView(myTable);
        myTable.mAdapter.minCount = 4;
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);

        HFJJListHeader header = new HFJJListHeader(context);
        myTable.addHeaderView(header);
        // Paging is off, which is why onLoadMore is empty; the data arrives only through
        // refreshes.
        myTable.enableLoadMore=false;
        myTable.requestDisallowInterceptTouchEvent(false);

        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        // The tab starts in the loading state; onGetDataDone or onGetDataNoNet replaces it.
        stateView.showLoadingState();

    }

    /**
     * Only a JSONObject config reaches the logic; null or any other type is ignored, and failures
     * are swallowed.
     */
    @Override
    public void onSetConfig(Object object){

        try{
            if(object != null && object instanceof JSONObject){

                logic.setChannelInfo((JSONObject) object);
            }
        }
        catch (Exception e){
        }
    }

    /**
     * A change of the AI-rec preference since the last snapshot discards the current list:
     * doubleRefresh scrolls to top and forces a reload. Otherwise the logic is started, and only
     * when startLogic returns false are the banner resumed and autoplay checked.
     */
    @Override
    public void onViewMoveIn() {

        Logcat.d("========TYNewHomeTap", "onViewMoveIn");

        isInPage = true;

        boolean aiOnoOffNow = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
        if(oldRecOnOff != aiOnoOffNow){
            doubleRefresh();
        }
        else{
            boolean isEml = logic.startLogic();
            if(isEml == false){
                setBannerState(false);
                checkPlayer();
            }
        }

    }

    /**
     * Pauses the banner and drops the player before snapshotting preferences, so nothing keeps
     * playing on a hidden tab.
     */
    @Override
    public void onViewMoveOut() {

        isInPage = false;

        setBannerState(true);
        releasePlayer();

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        oldUserId = userId;
        // A missing user id is stored as an empty string, so oldUserId is never null after a
        // move-out.
        if(oldUserId == null || oldUserId.length() == 0){
            oldUserId = "";
        }

        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
    }

    /**
     * Autoplay is skipped mid-refresh so no video starts in rows that are about to be replaced.
     */
    @Override
    public void onScrollEnd() {

        if(isRefreshing == true){
            return;
        }

        checkPlayer();
    }

    /**
     * When a refresh finishes that only showed cached data, the cache flag is cleared and a
     * network refresh is forced immediately; isRefreshing stays true across both loads. Only a
     * refresh that did not come from the cache ends the refreshing state. Loads where logic.isRef
     * is false leave it untouched.
     */
    @Override
    public void onDataLoadDone() {

        if(logic.isRef == true){

            if(logic.isShowCache == true){
                logic.isShowCache = false;

                onForceRefresh();
            }
            else{
                isRefreshing = false;
            }
        }
    }

    @Override
    public void onScrolStart() {

    }

    /**
     * Releases the player once its cell drifts mostly off screen. If SCREEN_VALUE(211) came to 300
     * px on a 1800 px tall view, the player stops when the cell top goes above -300 or below 1500.
     */
    @Override
    public void onScrolled(int dx, int dy) {

        try{
            if(playingItem != null){
                int top = playingItem.getTop();
                if (top < RSScreenUtils.SCREEN_VALUE(-211)) {//非邻近当前播放视频可视区域，释放播放器
                    releasePlayer();
                } else if (top > this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                    releasePlayer();
                }
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Never triggered while enableLoadMore is false.
     */
    @Override
    public void onLoadMore() {

    }

    //下拉刷新
    @Override
    public void onReferesh() {
        // Clearing bannerItem forces getBannerItem to search again after the rows are rebuilt; the
        // player is released because its cell may be recycled.
        Logcat.d("TYNewHomeTap","请求接口了");
        isRefreshing = true;
        bannerItem = null;
        logic.onRTReferesh();
        releasePlayer();
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Click payloads are JSONObjects with an action name and a row index. Each navigation action
     * fetches the model of the type it expects, logs its click event and jumps to its jumpUri plus
     * a seek value. If the row holds another model type the getter returns null, and the resulting
     * exception ends the click inside the catch.
     */
    @Override
    public void onTableItemClick(Object object) {

        try {

            if (object instanceof JSONObject) {
                JSONObject extObj = (JSONObject) object;
                String action = RSEngine.getString(extObj, "action");
                int index = RSEngine.getInt(extObj, "ind");

                if (action.equals("itemclick")) {

                    TYNewHomeModel model = getModeByIndex(index);

                    String uri = "";
                    String dataPost = model.clickDataPostString;
                    RSDataPost.shared().addEvent(dataPost);
                    uri = model.jumpUri;
                    // The seek value comes from whatever player currently exists, not from the
                    // clicked row; with a player at position 5000, "x?id=1" becomes
                    // "x?id=1&seek=5000", and without one it gets "&seek=0".
                    uri = uri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : "&seek=" + 0);
                    uri = IxsaTroReportParamUtils.addJumpUriParams(uri,"home","");
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(this.getContext()), uri);

                } else if (action.equals("play")) {
                    // A manual play request bypasses the auto-play switch, network check and
                    // visibility window that checkPlayer applies.
                    addPlayerAtIndex(index);
                } else if (action.equals("itemclick_dbzb")) {

                    TYNewHomeLiveModel model = getModeByIndexDbzb(index);

                    String uri = "";
                    String dataPost = model.clickDataPostString;
                    RSDataPost.shared().addEvent(dataPost);
                    uri = model.jumpUri;
                    uri = uri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : "&seek=" + 0);
                    uri = IxsaTroReportParamUtils.addJumpUriParams(uri,"home","");
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(this.getContext()), uri);
                } else if (action.equals("itemclick_big_video")) {

                    TYNewHomeFeedModel model = getModeByIndexBigVideo(index);

                    String uri = "";
                    String dataPost = model.clickDataPostString;
                    RSDataPost.shared().addEvent(dataPost);
                    uri = model.jumpUri;
                    uri = uri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : "&seek=" + 0);
                    uri = IxsaTroReportParamUtils.addJumpUriParams(uri,"home","");
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(this.getContext()), uri);
                }
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Shows the loading view again and reloads through the same path as a pull refresh.
     */
    @Override
    public void onRetryClicked() {

        stateView.showLoadingState();
        logic.onRTReferesh();
    }

    /**
     * Finds the banner only among positions 0 to 2 and only if that cell is currently laid out;
     * null means not found, and the search is repeated on the next call until it succeeds.
     */
    public BasicHomeBannerCell getBannerItem(){

        if(bannerItem == null){
            //先查前面3个
            for(int i=0; i<3; i++){
                View view = myTable.layoutManager.findViewByPosition(i);
                if(view != null && view instanceof BasicHomeBannerCell){
                    bannerItem = (BasicHomeBannerCell) view;
                    break;
                }
            }
        }

        return bannerItem;
    }

    /**
     * Acts only while part of the banner lies below the top edge: with height 400, a top of -399
     * still pauses or resumes, a top of -400 does nothing.
     */
    public void setBannerState(boolean isPause){

        try {
            BasicHomeBannerCell bannerItem = getBannerItem();
            if (bannerItem != null) {
                if (bannerItem.getTop() > 0 - bannerItem.getMeasuredHeight()) {
                    if (isPause == true) {
                        bannerItem.pauseBanner();
                    } else {
                        bannerItem.resumeBanner();
                    }
                }
            }
        }
        catch (Exception e){

        }
    }

    /*
     * 判断是否是点击分享的位置
     * */
    public boolean checkSharePosition(int p) {
        // Returns true only for the first check after the flag is set and only if the position
        // matches; any check clears the flag.
        boolean flag = false;
        if (isClickShare == true) {
            isClickShare = false;
            if (mSharePosition == p) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Restores a cell to its poster look: image shown, spinner off, video container hidden. Null
     * is a no-op, and only the three video cell types are changed.
     */
    private void resetImgCardState(View view){
        if(view != null){

            RefTableBaseItem item = (RefTableBaseItem) view;

            if(item instanceof TYNewHomeBigVideoCell){

                TYNewHomeBigVideoCell cell = (TYNewHomeBigVideoCell) item;
                cell.imgCard.setVisibility(View.VISIBLE);
                cell.imgCard.startLoadingState(false);
                cell.videoRoot.setVisibility(View.GONE);
            }
            else if(item instanceof TYNewHomeDbZbCell){

                TYNewHomeDbZbCell cell = (TYNewHomeDbZbCell) item;
                cell.imgCard.setVisibility(View.VISIBLE);
                cell.imgCard.startLoadingState(false);
                cell.videoRoot.setVisibility(View.GONE);
            } else if(item instanceof TYNewHomeBigCell){

                TYNewHomeBigCell cell = (TYNewHomeBigCell) item;
                cell.imgCard.setVisibility(View.VISIBLE);
                cell.imgCard.startLoadingState(false);
                cell.videoRoot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With isLoading true, the poster and spinner are shown over the playing cell; with false, the
     * poster is hidden so the video underneath shows. Does nothing when no cell is playing.
     */
    public  void changePlayState(boolean isLoading) {
        if (isLoading) {
            if (playingItem instanceof TYNewHomeBigVideoCell) {
                ((TYNewHomeBigVideoCell) playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeBigVideoCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYNewHomeDbZbCell) {
                ((TYNewHomeDbZbCell) playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeDbZbCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if (playingItem instanceof TYNewHomeBigCell) {
                ((TYNewHomeBigCell) playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeBigCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            }
        } else {
            if (playingItem instanceof TYNewHomeBigVideoCell) {
                ((TYNewHomeBigVideoCell) playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigVideoCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYNewHomeDbZbCell) {
                ((TYNewHomeDbZbCell) playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDbZbCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYNewHomeBigCell) {
                ((TYNewHomeBigCell) playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigCell) playingItem).imgCard.setVisibility(View.GONE);
            }
        }
    }

    //检查播放器位置、和播放的视频
    public void checkPlayer(){

        // Visible positions are read before the try block; show events are reported first, so the
        // reports go out even when the autoplay checks below return early.
        int firstInd = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastInd = myTable.layoutManager.findLastVisibleItemPosition();

        try {
            uploadList(firstInd, lastInd);

            if(logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)){
                //如果配置了超级广告，就不执行自动播放了
                return;
            }

            if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY) == false) {//如果开关没打开，自动播放视频不做了
                return;
            }
            // Any connection type other than 2 stops autoplay here.
            if (RSNetUtils.getNetConnectType(this.getContext()) != 2) {//网络类型不符时不播放视频
                return;
            }

            // Scans firstInd through lastInd, the same inclusive range as uploadList. The loop
            // stops at the first playable cell inside the window, so at most one video starts per
            // check.
            for (int i = firstInd; i <= lastInd; i++) {
                View view = myTable.layoutManager.findViewByPosition(i);
                // Only the three video cell types can host the player; other rows are skipped.
                if ((view instanceof TYNewHomeBigVideoCell) || (view instanceof TYNewHomeDbZbCell) || (view instanceof TYNewHomeBigCell)) {

                    Logcat.i("========", "checkPlayer 4");

                    RefTableBaseItem item = (RefTableBaseItem) view;

                    // A cell qualifies only when its bound model exists and has canPlay set.
                    if ((item instanceof TYNewHomeBigVideoCell && ((TYNewHomeBigVideoCell) item).mModel != null && ((TYNewHomeBigVideoCell) item).mModel.canPlay)
                            || (item instanceof TYNewHomeDbZbCell && ((TYNewHomeDbZbCell) item).mModel != null && ((TYNewHomeDbZbCell) item).mModel.canPlay)
                            || (item instanceof TYNewHomeBigCell && ((TYNewHomeBigCell) item).mModel != null && ((TYNewHomeBigCell) item).mModel.canPlay)) {

                        //视频
                        float top = item.getTop();

                        // The cell top must sit between SCREEN_VALUE(-22) and the view height
                        // minus SCREEN_VALUE(422); with hypothetical values of -30 and 580 px on
                        // an 1800 px view, tops from -29 to 1219 qualify.
                        if (top > RSScreenUtils.SCREEN_VALUE(-22) && top < this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {
                            if (checkSharePosition(i) == true) {
                                return;
                            }
                            // Returning here keeps the current video running instead of restarting
                            // it on every scroll end.
                            if (playingItem == item) {
                                //该item已在播放
                                return;
                            }

                            // createPlayer releases the old player and resets the old cell, so
                            // playingItem must be assigned only afterwards, or the new cell would
                            // be reset too.
                            createPlayer();

                            playingItem = item;

                            if(item instanceof TYNewHomeBigVideoCell){
                                ((TYNewHomeBigVideoCell) item).videoRoot.removeAllViews();
                                ((TYNewHomeBigVideoCell) playingItem).videoRoot.addView(mPlayer);
                                ((TYNewHomeBigVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                            } else if(item instanceof TYNewHomeDbZbCell){
                                ((TYNewHomeDbZbCell) item).videoRoot.removeAllViews();
                                ((TYNewHomeDbZbCell) playingItem).videoRoot.addView(mPlayer);
                                ((TYNewHomeDbZbCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                            } else if(item instanceof TYNewHomeBigCell){
                                ((TYNewHomeBigCell) item).videoRoot.removeAllViews();
                                ((TYNewHomeBigCell) playingItem).videoRoot.addView(mPlayer);
                                ((TYNewHomeBigCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                            }

                            curMute = true;

                            // Big video cells pass contId and title; DbZb cells pass artId; big
                            // cells pass contId; the last two have no title. The adapter position
                            // goes along as the last argument.
                            if(item instanceof TYNewHomeBigVideoCell){
                                mPlayer.showPlayerWithVid(((TYNewHomeBigVideoCell) item).mModel.contId, SSPreference.getInstance().getIqiUid(), ((TYNewHomeBigVideoCell) item).mModel.title, i);
                            } else if(item instanceof TYNewHomeDbZbCell){
                                mPlayer.showPlayerWithVid(((TYNewHomeDbZbCell) item).mModel.artId, SSPreference.getInstance().getIqiUid(), "", i);
                            } else if(item instanceof TYNewHomeBigCell){
                                mPlayer.showPlayerWithVid(((TYNewHomeBigCell) item).mModel.contId, SSPreference.getInstance().getIqiUid(), "", i);
                            }

                            // Keeps the screen awake while a video plays; releasePlayer turns this
                            // off again.
                            setKeepScreenOn(true);

                            return;
                        }
                    }
                }
            }
        }
        catch (Exception e){

            // Any failure aborts the check; the list stays as it was.
            e.printStackTrace();
        }
    }

    //上报数据
    private void uploadList(int firstInd, int lastInd){

        if (MainActivity.permissionFlag){
            //弹窗阶段，打断埋点
            return;
        }

        // Every call reports all visible rows again; there is no deduplication here, so each
        // scroll end resends rows that stayed on screen.
        JSONArray array = new JSONArray();

        for(int i=firstInd; i<=lastInd; i++){

            View view = myTable.layoutManager.findViewByPosition(i);
            if(view != null){

                // Horizontal scroll cells build their own show string; null or empty strings are
                // skipped.
                if(view instanceof TYNewHomeScrollCell){
                    String dataPostString = ((TYNewHomeScrollCell) view).getShowRepString();
                    if(dataPostString != null && dataPostString.length() > 0){
                        array.put(dataPostString);
                    }
                } else if(view instanceof BasicHomeHotMatchScrollCell){
                    String dataPostString = ((BasicHomeHotMatchScrollCell) view).getShowRepString();
                    if(dataPostString != null && dataPostString.length() > 0){
                        array.put(dataPostString);
                    }
                } else if(view instanceof BasicHomeWonderfulCell){
                    String dataPostString = ((BasicHomeWonderfulCell) view).getShowRepString();
                    if(dataPostString != null && dataPostString.length() > 0){
                        array.put(dataPostString);
                    }
                }
                else{

                    // Other rows report the showDataPostString of their bound model, if that model
                    // is a TYBaseModel.
                    Object model = myTable.getItemModel(i);
                    if(model != null && model instanceof TYBaseModel){

                        array.put(((TYBaseModel) model).showDataPostString);
                    }
                }
            }
        }

        Logcat.d("===========", "赛事数据上报=" + array);

        // Nothing is sent when no visible row produced a string.
        if(array.length() > 0){

            RSDataPost.shared().addEventMulti(array);
        }
    }

    /**
     * Resets the previously playing cell even when mPlayer is already null, then clears
     * playingItem, so a second call is harmless.
     */
    public void releasePlayer() {

        if (mPlayer != null) {
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
            setKeepScreenOn(false);
        }

        resetImgCardState(playingItem);

        playingItem = null;
    }

    /**
     * Releasing first keeps at most one player alive; the new player is configured with the user
     * id, device id and auth token but is not yet attached to any cell.
     */
    public void createPlayer() {

        releasePlayer();

        mPlayer = new TYFeedPlayer(getContext());
        mPlayer.repString = "&s2=&s3=&page=home&s4=new_rec";
        mPlayer.setUserId(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        String uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUuId(uuid);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        mPlayer.setVisibility(View.GONE);
        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
    }

    /**
     * Dismisses the state view first, then brings it back only when the list is empty and the
     * table has no rows: empty state when online, error state and a toast when offline. setData
     * runs in both branches.
     */
    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> list, boolean isRef){

        Logcat.d("TYNewHomeTap", "接口返回onGetDataDone");

        stateView.dismiss();

        if(list == null || list.isEmpty()){

            if(myTable.mAdapter.dataList.size() == 0){
                if(RSNetUtils.isNetworkConnected(getContext())){
                    stateView.showEmptyState();
                }
                else{
                    stateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                }
            }

            myTable.setData(null, isRef);
        }
        else{

            myTable.setData(list, isRef);
        }

        // Empties the logic's buffer once the result has been handed to the table.
        logic.dataList.clear();

        if(myTable != null){
            // Posting defers the autoplay and report check until after the new rows have been laid
            // out; otherwise findViewByPosition would see the old or no cells.
            myTable.post(() -> {
                onScrollEnd();
            });
        }
    }

    /**
     * Without rows, the full-screen network error covers the tab; with rows, the existing list
     * stays and only a toast is shown.
     */
    @Override
    public void onGetDataNoNet(boolean isRef) {

        if(myTable.mAdapter.dataList.size() == 0){
            stateView.showNetErrorState();
        }
        else{
            myTable.setData(null, isRef);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
    }

    /**
     * 在指定位置添加视频播放
     */
    public void addPlayerAtIndex(int index) {

        // Needs the index inside the data list, a laid-out cell at that position, and a model that
        // matches the cell type; otherwise nothing happens. Unlike checkPlayer, canPlay and the
        // on-screen window are not checked.
        try {
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {

                View view = myTable.layoutManager.findViewByPosition(index);
                Object model = myTable.getItemModel(index);
                if (view != null) {

                    if (view instanceof TYNewHomeBigVideoCell) {

                        // Each branch creates the player before setting playingItem, for the same
                        // reason as in checkPlayer.
                        if (model instanceof TYNewHomeFeedModel) {
                            createPlayer();

                            playingItem = (TYNewHomeBigVideoCell) view;
                            ((TYNewHomeBigVideoCell) playingItem).videoRoot.removeAllViews();
                            ((TYNewHomeBigVideoCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYNewHomeBigVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                            curMute = true;

                            mPlayer.showPlayerWithVid(((TYNewHomeFeedModel) model).contId, SSPreference.getInstance().getIqiUid(), ((TYNewHomeFeedModel) model).title, index);
                            setKeepScreenOn(true);
                        }
                    } else if (view instanceof TYNewHomeDbZbCell) {

                        if (model instanceof TYNewHomeLiveModel) {
                            createPlayer();

                            curMute = true;

                            playingItem = (TYNewHomeDbZbCell) view;
                            ((TYNewHomeDbZbCell) playingItem).videoRoot.removeAllViews();
                            ((TYNewHomeDbZbCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYNewHomeDbZbCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                            mPlayer.showPlayerWithVid(((TYNewHomeLiveModel) model).artId, SSPreference.getInstance().getIqiUid(), "", index);
                            setKeepScreenOn(true);
                        }
                    }
                    else if (view instanceof TYNewHomeBigCell) {

                        if (model instanceof TYNewHomeModel) {
                            createPlayer();

                            curMute = true;

                            playingItem = (TYNewHomeBigCell) view;
                            ((TYNewHomeBigCell) playingItem).videoRoot.removeAllViews();
                            ((TYNewHomeBigCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYNewHomeBigCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                            mPlayer.showPlayerWithVid(((TYNewHomeModel) model).contId, SSPreference.getInstance().getIqiUid(), "", index);
                            setKeepScreenOn(true);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the row's model when the index is in range and the model is a TYBaseModel, otherwise
     * null; the findViewByPosition result is discarded.
     */
    public TYBaseModel getModeByIndexForBase(int index){

        try {
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {

                myTable.layoutManager.findViewByPosition(index);
                Object model = myTable.getItemModel(index);
                if (model != null && model instanceof TYBaseModel) {

                    return (TYBaseModel) model;
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same lookup as getModeByIndexForBase, but returns null unless the model is a TYNewHomeModel.
     */
    public TYNewHomeModel getModeByIndex(int index) {

        try {
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {

                myTable.layoutManager.findViewByPosition(index);
                Object model = myTable.getItemModel(index);
                if (model != null && model instanceof TYNewHomeModel) {

                    return (TYNewHomeModel) model;
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null unless the model is a TYNewHomeLiveModel.
     */
    public TYNewHomeLiveModel getModeByIndexDbzb(int index) {

        try {
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {

                myTable.layoutManager.findViewByPosition(index);
                Object model = myTable.getItemModel(index);
                if (model instanceof TYNewHomeLiveModel) {
                    return (TYNewHomeLiveModel) model;
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Returns null unless the model is a TYNewHomeFeedModel.
     */
    public TYNewHomeFeedModel getModeByIndexBigVideo(int index) {

        try {
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {

                myTable.layoutManager.findViewByPosition(index);
                Object model = myTable.getItemModel(index);
                if (model instanceof TYNewHomeFeedModel) {
                    return (TYNewHomeFeedModel) model;
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops page-switch notifications once the view leaves the window.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.newhome", this);
    }

    @Override
    public void onReceiveNotification(Object obj) {

        // The notification carries the selected page index, and the tag minus 99770 is this tab's
        // index: a tag of 99772 gives 2, so a notification of 2 moves in and any other value moves
        // out, even if the tab is already out.
        int ind = RSEngine.getInt(obj);
        int curInd = RSEngine.getInt(getTag()) - 99770;

        if(ind != curInd){
            onViewMoveOut();
        }
        else{
            onViewMoveIn();
        }
    }

    /**
     * Releases the player and marks refreshing before the loading animation; the reload starts
     * only after the animation finishes.
     */
    public void onForceRefresh(){

        releasePlayer();

        isRefreshing = true;
        try{
            myTable.showLoadingAnim(new RefTableView.OnAutoRefAnimDoneListener() {
                @Override
                public void onAutoAnimDone() {

                    logic.forceReferesh();
                }
            });
        }
        catch (Exception e){

        }
    }

    /**
     * Scrolling to position 0 with offset 0 puts the top of the list in view before the forced
     * refresh; the cast requires a LinearLayoutManager.
     */
    public void doubleRefresh(){
        if(myTable != null){
            LinearLayoutManager layoutManager = (LinearLayoutManager) myTable.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);

            onForceRefresh();
        }
    }

    /**
     * Forwards network changes only to a live player that reports it can be operated.
     */
    public void switchNetWork(int netType) {

        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(netType);
        }
    }

    /**
     * Entry point for callers that want the autoplay check without a scroll event.
     */
    public void playVideo(){
        checkPlayer();
    }

    @Override
    public void onFollowStateDone() {
        // Rebinds every row so cells pick up changed follow states.
        if(myTable != null && myTable.mAdapter != null){
            myTable.mAdapter.notifyDataSetChanged();
        }
    }
}
