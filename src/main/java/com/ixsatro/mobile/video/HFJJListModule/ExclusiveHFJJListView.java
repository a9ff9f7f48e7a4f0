/*
 * Shows a refreshable list of video rows (two registered row types) with a loading, empty or error
 * state view drawn over it, and keeps at most one inline video player attached to a row at a time.
 * MyExclusiveVideoLogic loads pages and hands them back through onSetData. Table scroll, refresh
 * and click callbacks drive loading, sharing, liking and the choice of which row plays. When a
 * video ends, onPlayNext attaches the end view and moves on to the next row. mPlayer, playingItem,
 * isInAutoPlayMode and lastAutoPlayInd are shared by all of these paths. The constructor registers
 * with EventBus and creates the logic, so destroy must be called to unregister and release
 * everything.
 */
package com.ixsatro.mobile.video.HFJJListModule;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderRoot;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.exclusive.presenter.MyExclusiveVideoLogic;
import com.ixsatro.mobile.video.listener.OnRefreshListener;
import com.ixsatro.mobile.video.listener.ShowTapListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.TYIQYListPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as the listener for its own logic, table, state view, player, rows and end view. The
 * constructor, init and createPlayer assign this instance to each of those listener slots, so
 * every callback below arrives here.
 */
public class ExclusiveHFJJListView extends FrameLayout implements MyExclusiveVideoLogic.HFJJLogicInterface, RefTableView.RefScrollStateListener, RefTableView.RefereshEventListener, ExclusiveHFJJLoadingStateView.OnRetryClickListener, TYIQYListPlayer.OnPlayerEventListener, RefTableBaseItem.OnTableItemClickListener, HFJJPlayerEndView.OnEndViewEventListener, TYIQYListPlayer.OnFeedPlayerExtraListener{

    /**
     * onScroll is forwarded on every onScrolled delta; onScrollEnd is forwarded after the autoplay
     * check, together with the table.
     */
    public interface OnScrollListener {
        void onScroll();
        void onScrollEnd(RefTableView tableView);
    }

    /**
     * May stay null; every use checks it first.
     */
    OnScrollListener onScrollListener;

    /**
     * Created in init; the rest of the class reads its adapter data list and layout manager to map
     * indexes to row views.
     */
    public RefTableView myTable = null;
    public MyExclusiveVideoLogic logic = null;

    /**
     * Holds at most one player. createPlayer always releases the previous one first, and it is
     * null whenever nothing is playing or after releasePlayer.
     */
    private TYIQYListPlayer mPlayer = null;
    private HFJJPlayerEndView endView = null;
    private ExclusiveHFJJLoadingStateView stateView = null;
    /**
     * Gates both checkPlayer and onPlayNext. setJsonUrl and onReferesh set it to false.
     * onScrollEnd, onDataLoadDone and an explicit "play" click set it to true.
     */
    private boolean isInAutoPlayMode = false;
    /**
     * Index of the row whose video just ended during autoplay, or -1. checkPlayer uses it once to
     * skip past that row. onSetData resets it so a new data set starts clean.
     */
    private int lastAutoPlayInd =  -1;
    /**
     * Row view that currently hosts the player. It is cleared when that row scrolls out of range
     * or pause is called.
     */
    private RefTableBaseItem playingItem = null;

    private OnRefreshListener onRefreshListener;
    private int mViewType = 0;
    private String tabType = "";
    private CompleteTaskStatistic mTaskStatistic;

    /**
     * Passed to the player as its score cut limit. It stays 30 unless the score mission config
     * gives a need time.
     */
    private int report_sorce_time = 30;

    private SharePopupWindow sharePopupWindow;
    private ReasonPopupWindow reasonPopupWindow;
    /**
     * Index from the last table item click, whatever the action; -1 until the first click. onEvent
     * uses it to find the row whose comment count to bump.
     */
    private int mClickPosition = -1;
    private int mType = 1;
    private String mMenuId = "";
    /**
     * True until the first onSetData or onNetWork call, so the first network notice is shown
     * silently.
     */
    private boolean isFirst = true;

    public String repString = "";

    private String focusId = "";

    /**
     * Collect state of the content in the share popup. It is reset to false on each doShareAction,
     * set by the state query and by the collect/uncollect responses, and decides both the popup's
     * collect icon and whether a click saves or deletes.
     */
    boolean isCollect = false;
    /**
     * One instance shared by the share flow. doShareAction replaces its callback each time, and
     * the collect toggles in doShare report back through that same callback.
     */
    GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();

    private Context context;

    /**
     * Captured when the collect item is clicked, so the collect response can swap its icon.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;

    private ShowTapListener showTapListener;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setShowTapListener(ShowTapListener showTapListener) {
        this.showTapListener = showTapListener;
    }

    public void init(Context context) {

        // Builds the child hierarchy. The table is added before the state view, and FrameLayout
        // draws later children on top, so the state view covers the list until it is dismissed.
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));

        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        // Keys the two row classes by type codes; the data maps handed to setData are expected to
        // refer to these codes.
        myTable.registedItemClass(90001, HFJJListItem.class.getName()); //赛事集锦
        myTable.registedItemClass(100001, HFJJNewsListItem.class.getName()); //赛事集锦新闻类型
        addView(myTable); //到自身

        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);

        HFJJListHeader header = new HFJJListHeader(context);
        myTable.addHeaderView(header); //设置头部

        HFJJListFooter footer = new HFJJListFooter(context);
        myTable.addFooterView(footer, true); //设置底部

        myTable.mAdapter.minCount = 3;

        stateView = new ExclusiveHFJJLoadingStateView(context); //加载状态显示类
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        stateView.setRetryBtnVisible(false); //网络错误后不显示重试按钮
        addView(stateView); //到自身
        stateView.showLoadingState(); //默认显示加载状态

        endView = new HFJJPlayerEndView(context); //视频结束视图
        endView.mListener = this;
        // The end view is not added here. addEndViewAtIndex attaches it to a row when a video
        // finishes.
        endView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 398)));

        // Integer.parseInt has no guard, so a need time that is not a number throws
        // NumberFormatException out of init and the constructor.
        ScoreUploadConfigEntity configEntity = SSApplication.socre_mission_rule;
        if(configEntity != null && configEntity.getSocre_mission_rule_1() != null && !TextUtils.isEmpty(configEntity.getSocre_mission_rule_1().getNeedTime())){
            report_sorce_time = Integer.parseInt(configEntity.getSocre_mission_rule_1().getNeedTime());
        }
    }

    /**
     * Logic is created and wired before init, so data callbacks already find this view as their
     * listener. The EventBus registration made here is undone only in destroy.
     */
    public ExclusiveHFJJListView(Context context) {
        super(context);

        EventBus.getDefault().register(this);
        logic = new MyExclusiveVideoLogic(context);
        logic.mListener = this;
        this.context = context;
        init(context);
    }

    /**
     * Switches autoplay off until the next scroll end or data load. The task statistic is created
     * only on the first call, so later calls keep the focusId it was first given.
     */
    public void setJsonUrl(String jurl, String focusId) {
        isInAutoPlayMode = false;
        this.focusId = focusId;
        logic.setJsonUrl(jurl, focusId);

        if(mTaskStatistic == null){
            mTaskStatistic = new CompleteTaskStatistic("video",focusId);
        }
    }

    public void setNuarticleId(String id) {
        logic.setNuarticleID(id);
    }

    /**
     * The player is released first, which saves its progress, before the table, logic and views
     * are torn down. The view then unregisters from EventBus so onEvent stops arriving.
     */
    public void destroy() {
        playingItem = null;
        releasePlayer();

        myTable.onDestroy();
        logic.destroy();
        stateView.destroy();
        endView.destroy();

        EventBus.getDefault().unregister(this);
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
        logic.setViewType(viewType);
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    /**
     * Drops any old player, then tries autoplay. checkPlayer only plays if autoplay mode is
     * already on and the preference allows it.
     */
    public void onEnterPage() {

        releasePlayer();
        checkPlayer();
    }

    /**
     * Detaches the end view as well, so no finished-video overlay is left on a row.
     */
    public void onExitPage() {

        releasePlayer();
        endView.removeFromParent();
    }

    public void startLoading() {
        logic.startLoading();
    }

    /**
     * Passing null with refresh true empties the table after the logic's own list has been
     * cleared.
     */
    public void clearList() { //清空数据
        releasePlayer();
        endView.removeFromParent();
        logic.clearList();
        myTable.setData(null, true);
    }

    /**
     * Three cases. With rows, for example a refresh returning 10, the tap hint shows, the state
     * view hides and the table is replaced. With no rows and an empty table, the empty state or
     * the error state shows depending on connectivity. With no rows but existing rows, as on a
     * load-more with nothing new, the call still passes through to setData.
     */
    @Override
    public void onSetData(ArrayList<Map<String, Object>> dataList, boolean isRefresh , String showStr) {
        isFirst = false;
        // A stale skip index from the previous data would push checkPlayer past the wrong row.
        lastAutoPlayInd = -1;
        if(dataList != null && dataList.size() > 0) {
            if (isRefresh) {
                //显示刷新数量
                showTapListener.showTap();
            }
            stateView.dismiss();
            myTable.setData(dataList, isRefresh);
        }
        else if(myTable.mAdapter.dataList.size() == 0){
            //无数据显示默认页面

            if(RSNetUtils.isNetworkConnected(this.getContext())){
                stateView.showEmptyState();
            }
            else{
                stateView.showErrorState();
            }
        }
        else{
            myTable.setData(dataList, isRefresh);
        }

        // The refresh listener is told after every refresh callback, even when the result was
        // empty.
        Logcat.i("-------------", isRefresh+"");

        if (isRefresh) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefreshComplete(myTable);
            }
        }
    }

    /**
     * The first call is silent and only clears isFirst; every later call shows the check-network
     * toast.
     */
    @Override
    public void onNetWork() {
        if(isFirst == false) {
            ToastUtil.showShortToast("请检查网络连接后，刷新重试");
        }
        isFirst = false;
    }

    @Override
    public void onGetDataError() {
        stateView.showDataErrorState();
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        onScrollListener = scrollListener;
    }


    /**
     * Scrolling settled, so autoplay is allowed and the first fully visible row is tried before
     * the outer listener hears of it.
     */
    @Override
    public void onScrollEnd() {

        isInAutoPlayMode = true;
        checkPlayer();
        if(onScrollListener != null) {
            onScrollListener.onScrollEnd(myTable);
        }
    }

    @Override
    public void onDataLoadDone() {

        isInAutoPlayMode = true;
        checkPlayer();
    }

    @Override
    public void onScrolStart() {
    }

    /**
     * Removes the player once its row has scrolled too far, without releasing mPlayer. For
     * example, with a measured height of 1600 and SCREEN_VALUE(211) equal to 211, a row top of
     * 1400 exceeds 1389 and is removed, and so is a top below -211. Any exception here is ignored.
     */
    @Override
    public void onScrolled(int dx, int dy) {

        if(onScrollListener != null) {
            onScrollListener.onScroll();
        }

        if(playingItem != null) {

            try {
                // The row may already be detached or recycled, so reading its position stays
                // inside the try.
                int itemTop = playingItem.getTop(); //记得放到try中
                if(itemTop < RSScreenUtils.SCREEN_VALUE(-211)) {

                    if(playingItem instanceof HFJJListItem) {
                        ((HFJJListItem)playingItem).removePlayer();
                    }
                    else if(playingItem instanceof HFJJNewsListItem) {
                        ((HFJJNewsListItem)playingItem).removePlayer();
                    }
                    playingItem = null;
                }
                else if(itemTop > getMeasuredHeight()-RSScreenUtils.SCREEN_VALUE(211)) {
                    if(playingItem instanceof  HFJJListItem) {
                        ((HFJJListItem)playingItem).removePlayer();
                    }
                    else if(playingItem instanceof HFJJNewsListItem) {
                        ((HFJJNewsListItem)playingItem).removePlayer();
                    }
                    playingItem = null;
                }
            }
            catch (Exception ex) {  }

        }
    }

    /**
     * Only asks the current row to remove the player and forgets the row. Releasing mPlayer and
     * saving progress is left to releasePlayer.
     */
    public void pause() {

        try{
            if(playingItem != null) {
                if(playingItem instanceof HFJJListItem) {
                    ((HFJJListItem)playingItem).removePlayer();
                }
                else if(playingItem instanceof HFJJNewsListItem) {
                    ((HFJJNewsListItem)playingItem).removePlayer();
                }
                playingItem = null;
            }
        }
        catch(Exception ex) {
        }
    }

    /**
     * Runs only in autoplay mode with the auto-play preference on. A connect type other than 2
     * stops here unless mobile-network autoplay has been allowed. It also stops when a player is
     * still in view; otherwise it plays the first fully visible row.
     */
    public void checkPlayer() { //滚动结束，调用

        boolean autoPlayState = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
        if (isInAutoPlayMode && autoPlayState) { //如果自动模式，且是上一个播放ind，则滚处不自动播放

            //check net state
            int connectType = RSNetUtils.getNetConnectType(this.getContext());
            if (connectType != 2 && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) { //不可自动播放放
                return;
            }

            try {
                //检测播放器是否在列表视图
                if (mPlayer != null && mPlayer.isInView) {
                    return;
                }

                // If the first fully visible position is the header root, the next index is used
                // instead, so the header itself never gets a player.
                int vInd = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
                if(vInd >= 0 && vInd < myTable.mAdapter.dataList.size()) {
                    View view = myTable.layoutManager.findViewByPosition(vInd);
                    if (view != null && view instanceof RefHeaderRoot) {
                        vInd++;
                    }

                    // Skips past the row that just finished. With lastAutoPlayInd 4 and vInd 3,
                    // row 5 plays and the skip index is cleared. With vInd 6, row 6 plays and the
                    // index stays 4.
                    if(lastAutoPlayInd >= 0 && vInd <= lastAutoPlayInd) { //下一个
                        vInd = lastAutoPlayInd+1;
                        lastAutoPlayInd = -1; //不用再判断了
                    }

                    // addPlayerAtIndex checks the bounds again, so an index pushed past the end by
                    // the header or skip step does nothing.
                    addPlayerAtIndex(vInd);
                }
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Autoplay stays off during the reload and the player is released, so no row plays until the
     * new data finishes loading.
     */
    @Override
    public void onReferesh() { //刷新

        if(onRefreshListener != null) {
            onRefreshListener.onStartRefresh(true);
        }

        isInAutoPlayMode = false;
        logic.onReferesh();
        releasePlayer();
    }

    @Override
    public void onLoadMore() {
        logic.onLoadMore();
    }

    @Override
    public void onRetryClicked() { //网络错误重试
        logic.startLoading();
    }

    /**
     * Forgets the saved progress of the finished video, so it is not resumed from that position
     * later. Autoplay continues only in autoplay mode with the preference on and a valid index.
     */
    @Override
    public void onPlayNext(String oldVid, int vInd) { //当前视频播放结束，执行下一个

        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(oldVid);
        boolean autoPlayState = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
        if (isInAutoPlayMode && autoPlayState) {

            if(vInd >= 0) { //当前视图在索引中

                //添加结束界面
                addEndViewAtIndex(vInd, oldVid);
                // Lets checkPlayer skip this row after the scroll below settles.
                lastAutoPlayInd = vInd; //记录上一个自动播放的位置
                // Stays at zero if the finished row's view is not found. needScroll is then false
                // and the next row is played directly.
                int[] loc = new int[2];

                //获取位置
                if(vInd >= 0 && vInd < myTable.mAdapter.dataList.size()) {
                    View view = myTable.layoutManager.findViewByPosition(vInd);
                    if(view != null && view instanceof HFJJListItem) {
                        view.getLocationOnScreen(loc);
                    } else if(view != null && view instanceof HFJJNewsListItem) {
                        view.getLocationOnScreen(loc);
                    }
                }

                // loc[1] is the finished row's on-screen top. For example, with SCREEN_VALUE(642)
                // equal to 642 and a top of 900, the list scrolls to vInd+1. The following
                // onScrollEnd then calls checkPlayer, which skips to vInd+1 through
                // lastAutoPlayInd.
                boolean needScroll = (loc[1] != 0 && loc[1] > RSScreenUtils.SCREEN_VALUE(642)); //底部显示不完全时，触发滚动
                if(needScroll) {
                    myTable.smoothScroll(vInd+1);
                }
                else { //自动播放下一个
                    addPlayerAtIndex(vInd+1);
                }
            }
        }
    }

    @Override
    public void onPlayerClick(String vid, int vInd) {

        // Opens the row's detail with comment focus "0"; getModeByIndex returns null for rows not
        // on screen.
        HFJJModel model = getModeByIndex(vInd);
        if(model != null) {
            startNewsIntent(model, false, "0");
        }
    }

    @Override
    public void onEndViewClick(String vid, int vInd) {

    }

    @Override
    public void onBuyClick(String vid, int vInd) {

        HFJJModel model = getModeByIndex(vInd);
        if(model != null) {
            startNewsIntent(model, false, "0");
        }
    }

    /**
     * Each score report from the player adds one task score.
     */
    @Override
    public void onReportScore() {

        TaskScoreUtils.addTaskScore(1);
    }

    @Override
    public void onSetCurMuteState(boolean isMute) {
        // Stored globally, so every player created later reads the same mute state through
        // getCurMuteState.
        VideoPlayConfigManager.getInstance().setAllVideoMute(isMute); //设置哪个播放器，别的都设置成这样
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    /**
     * Clicks arrive as a JSONObject with "action" and "ind"; anything else is ignored and all
     * exceptions are swallowed. "bg" opens detail, "pl" opens it with comment focus, "zhan" likes,
     * "share" opens the share flow and "play" starts the player on that row.
     */
    @Override
    public void onTableItemClick(Object obje) {

        try{
            if(obje != null && obje instanceof JSONObject) {
                JSONObject item = (JSONObject) obje;
                String action = RSEngine.getString(item, "action");
                int ind = RSEngine.getInt(item, "ind");
                // Recorded for every action, so a later comment-count event updates this row.
                mClickPosition = ind;
                if(action.equals("bg")) {

                    HFJJModel model = getModeByIndex(ind);
                    if(model != null) {
                        startNewsIntent(model, false, "0");
                    }
                }
                else if(action.equals("pl")) { //评论

                    HFJJModel model = getModeByIndex(ind);
                    if(model != null) {

                        // The comment click is reported before navigation, and the detail then
                        // opens with comment focus "1".
                        String eventUrl = "&page=zhuanshu" + "&act=3030" + "&block=" + tabType + "&rseat=comment&cont=" + model.matchId ;
                        RSDataPost.shared().addEvent(eventUrl);

                        startNewsIntent(model, true, "1");
                    }
                }
                else if(action.equals("zhan")) { //点赞

                    // A like needs a logged-in user; otherwise only the login flow starts and the
                    // count is unchanged.
                    if(LoginUtils.isLogin()){

                        HFJJModel model = getModeByIndex(ind);
                        if(model != null) {

                            doGoodPressAction(model, ind);
                            String eventUrl = "&page=zhuanshu&act=3030"+ "&block="+ tabType+"&rseat=like&atype=1&suba=1&cont="+model.matchId;
                            RSDataPost.shared().addEvent(eventUrl);
                            CompleteTaskStatistic.uploadTaskComplete(focusId, "like","1");
                        }
                    }else {
                        LoginUtils.login(context);
                    }

                } else if(action.equals("share")) {
                    HFJJModel model = getModeByIndex(ind);
                    // Sharing needs the row's other-info block. The item's "type" value is passed
                    // on as the share type. The "more" event at 536 is posted even when the model
                    // is missing.
                    if(model != null && model.mItemRetDataBean != null && model.mItemRetDataBean.getOtherInfo() != null) {
                        ShareInfoBean shareInfo = model.mItemRetDataBean.getOtherInfo().getShareInfo();
                        String url = RSEngine.getString(item,"type");
                        String shareUpload = "&page=zhuanshu&block=" + tabType + "&act=3030&rseat=shareto&suba=";
                        String shareCanCel = "&page=zhuanshu&block=" + tabType + "&act=3030&rseat=unshare";
                        shareInfo.setShareUpload(shareUpload);
                        shareInfo.setShareUploadCancel(shareCanCel);

                        doShareAction(null,shareInfo,model.videoId, url);
                        CompleteTaskStatistic.uploadTaskComplete(focusId,"share","1");
                    }
                    try {
                        String eventUrl = "&page=zhuanshu&block=" + tabType + "&act=3030&rseat=more";
                        RSDataPost.shared().addEvent(eventUrl);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(action.equals("play")) { //播放

                    // An explicit play turns autoplay mode on, so the end of this video continues
                    // to the next row.
                    this.isInAutoPlayMode = true;
                    addPlayerAtIndex(ind);
                }
            }
        }
        catch(Exception ex) {
        }
    }

    /**
     * Queries the collect state before the popup is built, because the popup's collect item
     * depends on it. The popup opens only from the callback: on a state-query success, or on any
     * failure.
     */
    private void doShareAction(View targetView, ShareInfoBean shareInfoBean, String contentId, String type) {

        isCollect = false;
        goodCollectAttentionNetUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
            @Override
            public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                onSuccess(null, state);
            }

            @Override
            public void onSuccess(Object data, GoodCollectAttentionNetUtils.STATE state) {

                if(state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE){ //返回查询回调
                    // If the response is not a CollectStateEntity, isCollect keeps the false set
                    // at the start.
                    if(data != null && data instanceof CollectStateEntity){
                        CollectStateEntity entity = (CollectStateEntity) data;
                        // isExists() is turned into text and compared with "true", so only a true
                        // flag marks the content as collected.
                        if(entity.getRetData() != null && String.valueOf(entity.getRetData().isExists()).equals("true")){
                            isCollect = true;
                        } else {
                            isCollect = false;
                        }
                    }
                    doShare(targetView,shareInfoBean, contentId, type);
                } else if(state == GoodCollectAttentionNetUtils.STATE.COLLECT) { //返回收藏回调
                    // This branch is reached from the popup's collect click, which set
                    // menuItemVIew before calling the save API.
                    menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
                    isCollect = true;
                    ToastUtil.showShortToast("收藏成功");
                } else if(state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT){ //返回取消收藏回调
                    menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
                    isCollect = false;
                    ToastUtil.showShortToast("取消成功");
                }
            }

            @Override
            public void onFailure(GoodCollectAttentionNetUtils.STATE state, String errorMsg) {
                // doShare is called for every failure state, including failed collect toggles.
                // doShare returns early only while a popup is still showing.
                doShare(targetView,shareInfoBean, contentId, type);
                if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) { //返回收藏回调
                    ToastUtil.showCommonToast(0, "收藏失败");
                } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) { //返回取消收藏回调
                    ToastUtil.showCommonToast(0, "取消失败");
                }
            }
        });
        // The template's placeholders are filled with the stored user id, the content id and the
        // collect type built for "V".
        String url = "https://comment.ixsatro.com/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";
        url = url.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        url = url.replace("{fid}", contentId);
        url = url.replace("{type}", GoodCollectAttentionNetUtils.buildCollectType("V"));
        goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
    }

    /**
     * A null share bean does nothing. An open popup is left alone; otherwise a new one is built
     * from the bean and the current isCollect.
     */
    public void doShare(View targetView, ShareInfoBean shareInfoBean, String contentId, String shareType) {

        if(shareInfoBean != null) {

            try {

                // A popup already on screen is left as it is. Otherwise a new popup is built, with
                // the share and collect items of the current content.
                if(sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    return;
                }
                else {
                    // The bean is turned into fastjson text and parsed back as an org.json object,
                    // which is what the share list builder takes.
                    List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(new JSONObject(JSON.toJSONString(shareInfoBean)));
                    List<SharePopupWindow.MenuItem> dataListOthre = ShareUtils.buildDataListOther(isCollect, false);
                    sharePopupWindow = new SharePopupWindow(this.getContext(),dataListShare,dataListOthre);
                    sharePopupWindow.showWindow(this);
                    // The listener is set after showWindow; the callbacks refer to dataListShare
                    // and sharePopupWindow through this closure.
                    sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                        @Override
                        public void onShareItemClick(int pos) {

                            SNSManager.getInstance().init(getContext());
                            SharePopupWindow.MenuItem targetItem = dataListShare.get(pos);
                            ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
                            shareEntity.setContent_id(contentId);
                            // Each item name maps to a platform code and a matching suba of "1" to
                            // "4". An unmatched name shares nothing but still posts the event with
                            // suba "0".
                            String subType= "0";
                            if (targetItem.name.equals("微信")) {
                                ShareUtils.shareToPlatForm(getContext(),1,shareEntity);
                                subType= "1";
                            }else if(targetItem.name.equals("朋友圈")){
                                ShareUtils.shareToPlatForm(getContext(),2,shareEntity);
                                subType= "2";
                            }else if(targetItem.name.equals("QQ")){
                                ShareUtils.shareToPlatForm(getContext(),3,shareEntity);
                                subType= "3";
                            }else if(targetItem.name.equals("微博")){
                                ShareUtils.shareToPlatForm(getContext(),4,shareEntity);
                                subType= "4";
                            }
                            String shareStr = "&page=zhuanshu&block=" + tabType + "&rseat=shareto&act=3030&cont=" + contentId +
                                    "&hu=" + IxsaTroReportParamUtils.getVIPStatus()+"&atype=6&suba="+subType;

                            RSDataPost.shared().addEvent(shareStr);
                            sharePopupWindow.dismiss();
                        }

                        @Override
                        public void onOtherItemClick(View targetView, int pos) {
                            if(LoginUtils.isLogin()){
                                String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                                String contId = contentId;
                                String atype="2";
                                String suba="";
                                String eventUrl ="";
                                // Only position 0 from a MenuItemVIew acts as the collect toggle.
                                // isCollect picks delete or save, and the result comes back
                                // through doShareAction's callback.
                                if(pos == 0 && targetView instanceof SharePopupWindow.MenuItemVIew){
                                    menuItemVIew = (SharePopupWindow.MenuItemVIew) targetView;
                                    eventUrl ="&page=zhuanshu&act=3030&cont="+contId+"&block="+tabType+"&atype="+atype+"&suba=";
                                    if(isCollect){
                                        suba="2";
                                        eventUrl += suba+"&rseat=uncollect";
                                        goodCollectAttentionNetUtils.collect_api("https://comment.ixsatro.com/comment_api/favorites/del", userId, contId, "1", GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                    } else {
                                        suba="1";
                                        eventUrl += suba+"&rseat=collect";
                                        goodCollectAttentionNetUtils.collect_api("https://comment.ixsatro.com/comment_api/favorites/save", userId, contId, "1", GoodCollectAttentionNetUtils.STATE.COLLECT);
                                    }
                                    RSDataPost.shared().addEvent(eventUrl);
                                }
                            }else{
                                // A user who is not logged in is routed to the login page with the
                                // tab channel parameter added.
                                String schemeUrl ="xytynew://event?page_key=login";
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(targetView.getContext()), IxsaTroReportParamUtils.addJumpUriParams(schemeUrl, "schedule.chid", tabType));
                            }
                            // The popup is dismissed right after the request is sent, whether or
                            // not a collect call was made.
                            sharePopupWindow.dismiss();
                        }

                        @Override
                        public void onCancelClick(View targetView) {
                            String eventUrl ="&page=zhuanshu&act=3030&block="+tabType+"&rseat=unshare";
                            RSDataPost.shared().addEvent(eventUrl);
                        }
                    });
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Raises the visible like label at once, then calls the like API. An empty label becomes "1"
     * and "12" becomes "13". A label that is not a number throws inside the try, which only logs
     * it.
     */
    private void doGoodPressAction(HFJJModel model, int targetPos) {

        try {
            if(targetPos >= 0 && targetPos < myTable.mAdapter.dataList.size()) {

                View targetView = myTable.layoutManager.findViewByPosition(targetPos);
                // Only HFJJListItem rows have their label changed; other rows still get the API
                // call at 716.
                if(targetView != null && targetView instanceof HFJJListItem) {

                    String dzString = ((HFJJListItem)targetView).plZhanLab.getText().toString();
                    if(TextUtils.isEmpty(dzString)) {
                        dzString = "1";
                        ((HFJJListItem) targetView).plZhanLab.setText(dzString);
                    }
                    else {
                        int cnout = Integer.valueOf(dzString);
                        ((HFJJListItem) targetView).plZhanLab.setText(""+(cnout+1));
                    }
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // Uses a fresh utils instance, so the shared collect callback set by doShareAction does
        // not receive this response.
        new GoodCollectAttentionNetUtils().good_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), model.mItemRetDataBean.getCommonBaseInfo().getValue(), "app", "V", GoodCollectAttentionNetUtils.STATE.GOOD);
    }

    /**
     * Navigates only when the view type is 90001 and the row has jump info. The comment focus
     * flag, tab channel and focus_id are appended to the row's Android URI.
     */
    private void startNewsIntent(HFJJModel model, boolean isShowComment, String isRedirect) {

        if(mViewType == 90001 && model.mItemRetDataBean != null) { //赛事集锦

            JumpInfoBean jumpInfo = model.mItemRetDataBean.getJumpInfo();
            if (jumpInfo != null) {
                String schemeUrl = jumpInfo.getIxsatroAndroidUri() + "&comment_focus=" + isRedirect;

                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(schemeUrl, "schedule.chid", tabType) + "&focus_id=" + focusId);
            }
        }
    }

    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        if(ind >= 0) {
            addPlayerAtIndex(ind); //继续播放当前元素
        }
    }

    @Override
    public void onEndViewShareClick(int eventType, int ind) {

        HFJJModel model = getModeByIndex(ind);
        if(model != null) {

            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setShare_weibo_url(model.shareWeiboUrl);
            shareEntity.setShare_new_url(model.shareNewUrl);
            shareEntity.setShare_url(model.shareUrl);
            shareEntity.setShare_desc(model.shareDesc);
            shareEntity.setShare_icon(model.shareIcon);
            shareEntity.setShare_title(model.shareTitle);
            shareEntity.setShare_type(""+model.shareType);
            String eventUrl = "&page=zhuanshu&block=finish_interactive&rseat=share&act=2021&cont=" + model.matchId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=" ;

            SNSManager.getInstance().init(context);
            String suba="1";
            if (10001 == eventType) { //微博
                SNSManager.getInstance().share2Weibo(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(),shareEntity.getShare_title(),shareEntity.getShare_type_sc(),"微博") );
                suba="4";
            } else if (10002 == eventType) { //微信
                SNSManager.getInstance().share2Weixin(shareEntity,false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(),shareEntity.getShare_title(),shareEntity.getShare_type_sc(),"微信") );
            } else if (10003 == eventType) { //朋友圈
                SNSManager.getInstance().share2Weixin(shareEntity,true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(),shareEntity.getShare_title(),shareEntity.getShare_type_sc(),"朋友圈") );
                suba="2";
            } else if(10004 == eventType){ //QQ

                SNSManager.getInstance().share2QQ(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(),shareEntity.getShare_title(),shareEntity.getShare_type_sc(),"QQ") );
                suba="3";
            }

            RSDataPost.shared().addEvent(eventUrl+suba);
        }
    }

    /**
     * The end view is removed from any earlier row first, because an Android view can have only
     * one parent. Its share info is set before it is attached to the row at vInd, and only if that
     * row is currently laid out.
     */
    public void addEndViewAtIndex(int vInd, String curVid) {

        try{
            if(endView.getParent() != null) {
                endView.removeFromParent();
            }

            endView.setShareInfo(curVid, vInd);
            if(vInd < myTable.mAdapter.dataList.size()) {

                View cView = myTable.layoutManager.findViewByPosition(vInd);
                if(cView != null && cView instanceof HFJJListItem) {
                    HFJJListItem cItem = (HFJJListItem)cView;
                    cItem.addView(endView);
                }
                else if(cView != null && cView instanceof HFJJNewsListItem) {
                    HFJJNewsListItem hItem = (HFJJNewsListItem)cView;
                    hItem.addView(endView);
                }
            }
        }
        catch(Exception ex) {
        }
    }

    /**
     * Attaches a new player only when the row view at vInd is laid out and its model is an
     * HFJJModel. Playback resumes from any saved progress for the video. Only HFJJListItem rows
     * post the replay event.
     */
    public void addPlayerAtIndex(int vInd) {

        //当前显示位置播放
        try {
            if (vInd >= 0 && vInd < myTable.mAdapter.dataList.size()) {

                View view = myTable.layoutManager.findViewByPosition(vInd);
                Object model = myTable.getItemModel(vInd);
                if (view != null && view instanceof HFJJListItem) {
                    if (model != null && model instanceof HFJJModel) {

                        // createPlayer releases the old player first, which saves its progress
                        // before the new one starts.
                        createPlayer(); //创建播放器，如果已经创建重新创建
                        HFJJListItem item = (HFJJListItem) view;
                        playingItem = item;
                        item.addPlayerView(mPlayer); //添加视图

                        int playPosi = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((HFJJModel) model).videoId);
                        mPlayer.showPlayerWithVid(((HFJJModel) model).videoId, ((HFJJModel) model).qipuid, ((HFJJModel) model).innerTitle, vInd, playPosi);

                        String eventUrl = "&page=zhuanshu&block=finish_interactive&rseat=replay&act=3030&cont=" + ((HFJJModel) model).matchId;
                        RSDataPost.shared().addEvent(eventUrl);
                    }
                } else if (view != null && view instanceof HFJJNewsListItem) {

                    if (model != null && model instanceof HFJJModel) { //新闻类型

                        createPlayer();
                        HFJJNewsListItem item = (HFJJNewsListItem) view;
                        playingItem = item;
                        item.addPlayerView(mPlayer);
                        int playPosi = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((HFJJModel) model).videoId);
                        mPlayer.showPlayerWithVid(((HFJJModel) model).videoId, ((HFJJModel) model).qipuid, ((HFJJModel) model).innerTitle, vInd, playPosi);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the model only for a row that is currently on screen and is one of the two row
     * classes; every other case, including exceptions, gives null.
     */
    public HFJJModel getModeByIndex(int vInd) {

        try {
            if (vInd >= 0 && vInd < myTable.mAdapter.dataList.size()) {

                View view = myTable.layoutManager.findViewByPosition(vInd);
                if (view != null && view instanceof HFJJListItem) {
                    Object model = myTable.getItemModel(vInd);
                    if (model != null && model instanceof HFJJModel) {
                        return (HFJJModel) model;
                    }
                } else if (view != null && view instanceof HFJJNewsListItem) {
                    Object model = myTable.getItemModel(vInd);
                    if (model != null && model instanceof HFJJModel) {
                        return (HFJJModel) model;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setEmptyPromptStr(String emptyStr) {

        stateView.setEmptyStr(emptyStr);
    }

    /**
     * Forwarded only to an existing player that reports it can operate.
     */
    public void switchNetWork(int netType) {
        if(mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(netType);
        }
    }

    /**
     * Stores the type and menu id; nothing else in this view reads them.
     */
    public void setType(int type,String curMenuId){
        mType = type;
        mMenuId = curMenuId;
    }

    /**
     * Each progress tick lets the task statistic decide whether to report. It is null until
     * setJsonUrl has run.
     */
    @Override
    public void onProgressChanged(int playerType, int currentPostion) {
        if(mTaskStatistic != null)
            mTaskStatistic.checkReport();
    }

    /**
     * Forces playback only for player type 1 while mobile-network autoplay is allowed.
     */
    @Override
    public boolean forcePlayFilter(int playerType) {
        if(playerType == 1 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay())
            return true;
        else
            return false;
    }

    /**
     * Persists permission, so later checkPlayer calls pass the network check.
     */
    @Override
    public void onMobileNetContinueClicked() {
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    /**
     * Progress is saved while the player still holds its vid and position. The field is then
     * nulled, so repeated calls do nothing.
     */
    public void releasePlayer() {
        if(mPlayer != null) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.getTotalLen());
            mPlayer.setKeepScreenOn(false);
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
        }
    }

    public void setRepString(String repString) {
        this.repString = repString;
    }

    /**
     * 创建视频播放器
     */
    public void createPlayer() {

        // At most one player exists, so the previous one is stopped and its progress saved before
        // a new one is made.
        releasePlayer();

        try {
            mPlayer = new TYIQYListPlayer(this.getContext());
            mPlayer.setKeepScreenOn(true);
            mPlayer.setCanContinuousPlay(true);
            mPlayer.apListener = this; //回调管理类
            mPlayer.mExtraListener = this;

            // An empty repString leaves the player's own value unchanged.
            if(!TextUtils.isEmpty(repString)){
                mPlayer.repString = repString;
            }

            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mPlayer.setUserId(userId);

            String uuId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            mPlayer.setUuId(uuId);

            // The player is laid out at 750x422 and scaled down to the end view's 398 height. With
            // SCREEN_VALUE as identity and no foldable padding, scaleX is 706/750 ≈ 0.941 and
            // scaleY is 398/422 ≈ 0.943. With padding 45, scaleX is 706/705. Exceptions here are
            // swallowed.
            mPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
            mPlayer.setScoreCutMax(report_sorce_time);

            mPlayer.setPivotX(0.5f);
            mPlayer.setPivotY(0.5f);
            float scaleValue = 0f;
            int leftPadding = 0;
            if (RSScreenUtils.isFoldableScreen) {
                leftPadding = RSScreenUtils.SCREEN_VALUE(45);
            }
            scaleValue = RSScreenUtils.SCREEN_VALUE(706) / Float.valueOf(RSScreenUtils.SCREEN_VALUE(750) - leftPadding);
            mPlayer.setScaleX(scaleValue);
            mPlayer.setScaleY(RSScreenUtils.SCREEN_VALUE(398) / Float.valueOf(RSScreenUtils.SCREEN_VALUE(422)));

        } catch (Exception ex) {
        }
    }

    /**
     * EventBus subscriber; only "notify_update_comment_count" is handled. If the row at
     * mClickPosition holds the video whose id matches the event, its comment count goes up by one
     * and the adapter redraws, for example from "7" to "8".
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        String tag = event.getmTag();
        switch (tag) {
            case "notify_update_comment_count":
                String vid =  (String)event.getObj();
                if(myTable.mAdapter != null && myTable.mAdapter.dataList != null && myTable.mAdapter.dataList.size() > 0 && mClickPosition != -1){
                    Object model = myTable.getItemModel(mClickPosition);
                    if(model != null && model instanceof HFJJModel){
                        RetDataBean retDataBean = ((HFJJModel) model).mItemRetDataBean;
                        if(TextUtils.equals(retDataBean.getCommonBaseInfo().getValue(), vid)){
                            OtherInfoBean otherInfoBean = retDataBean.getOtherInfo();
                            if(otherInfoBean != null){
                                String comment_count = otherInfoBean.getCommentNum();
                                if(!TextUtils.isEmpty(comment_count)){
                                    otherInfoBean.setCommentNum("" + (Integer.valueOf(comment_count) + 1));
                                    myTable.mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

}
