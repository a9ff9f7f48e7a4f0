/*
 * Shows a scrolling list of video rows loaded by HFJJLogic in a RefTableView, with a loading,
 * empty or error state view stacked on top, and plays video inline in one visible row at a time.
 * HFJJLogic loads data and calls onSetData. The scroll-end and load-done callbacks turn on
 * auto-play mode and call checkPlayer, which picks a row; addPlayerAtIndex then attaches a new
 * TYIQYListPlayer to that row. When a video finishes, onPlayNext puts the end view on that row and
 * moves on to the next one. Row taps arrive as JSON action objects and lead to navigation, likes,
 * sharing or playback. The constructor registers the view on EventBus, and destroy unregisters it.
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
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.OnRefreshListener;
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

public class HFJJListView extends FrameLayout implements HFJJLogic.HFJJLogicInterface,
        RefTableView.RefScrollStateListener,
        RefTableView.RefereshEventListener,
        HFJJLoadingStateView.OnRetryClickListener,
        TYIQYListPlayer.OnPlayerEventListener,
        RefTableBaseItem.OnTableItemClickListener,
        HFJJPlayerEndView.OnEndViewEventListener,
        TYIQYListPlayer.OnFeedPlayerExtraListener {

    /**
     * The list itself. Every row index used in this class is a position in its adapter's dataList
     * and layoutManager, so header rows count as positions.
     */
    public RefTableView myTable = null;
    /**
     * Loads the data and reports back through HFJJLogicInterface. The constructor sets its
     * listener before init runs.
     */
    public HFJJLogic logic = null;
    /**
     * The one inline player. createPlayer releases any previous one first, so at most one instance
     * exists; null means nothing is playing.
     */
    private TYIQYListPlayer mPlayer = null;
    /**
     * Created in init but not added here. addEndViewAtIndex moves it onto whichever row has just
     * finished playing.
     */
    private HFJJPlayerEndView endView = null;
    private HFJJLoadingStateView stateView = null;
    /**
     * Gates checkPlayer and onPlayNext. setJsonUrl and onReferesh clear it; onScrollEnd,
     * onDataLoadDone and a user "play" tap set it.
     */
    private boolean isInAutoPlayMode = false;
    /**
     * Index of the row whose video just finished, or -1 for none. checkPlayer reads it to move
     * past that row, and onSetData resets it.
     */
    private int lastAutoPlayInd = -1;
    /**
     * Row view that currently hosts the player. It is set to null when that row scrolls far out or
     * on pause, but mPlayer is kept.
     */
    private RefTableBaseItem playingItem = null;
    /**
     * startNewsIntent opens a detail page only when this equals 90001.
     */
    private int mViewType = 0;
    /**
     * Cap passed to setScoreCutMax on each new player. It defaults to 30 and init replaces it with
     * the configured needTime when one is present.
     */
    private int report_sorce_time = 30;
    /**
     * Row index from the latest table item click. onEvent uses it to find the row whose comment
     * count to raise.
     */
    private int mClickPosition = -1;
    /**
     * Report strings use block "jijin" when this is 1 and "huikan" for any other value.
     */
    private int mType = 1;//1:进行中和预约，2：回看
    private String mMenuId = "";
    /**
     * Keeps the first onNetWork call silent. onSetData also clears it, so any later network
     * failure shows a toast.
     */
    private boolean isFirst = true;
    /**
     * Copied to each player that createPlayer builds, but only when it is not empty.
     */
    public String repString = "";
    private Context context;
    /**
     * Favorite state of the video being shared. doShare reads it to build the popup's other-items
     * list, and the collect callbacks update it.
     */
    boolean isCollect=false;
    /**
     * Favorite item in the share popup, captured on click so the collect callback can swap its
     * icon.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;

    /**
     * Shared by every share action. doShareAction replaces its callback each time, so collect
     * responses go to the most recent share's closure.
     */
    GoodCollectAttentionNetUtils goodCollectAttentionNetUtils=new GoodCollectAttentionNetUtils();
    /**
     * Registers on EventBus first, so comment-count events can arrive at any point until destroy
     * unregisters the view.
     */
    public HFJJListView(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        logic=new HFJJLogic(context);
        logic.mListener=this;
        this.context=context;
        init(context);
    }
    private OnRefreshListener onRefreshListener;
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
    /**
     * Adds the table first and the state view second. In a FrameLayout the later child draws on
     * top, so the state view covers the list until dismissed.
     */
    public void init(Context context){
        setBackgroundColor(Color.parseColor("#EDEFEF"));

        //初使化列表
        myTable=new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        // Maps row type ids to item classes. These two classes are the only row types that the
        // play, like and model lookup code handles.
        myTable.registedItemClass(90001,"com.ixsatro.mobile.video.HFJJListModule.HFJJListItem");
        myTable.registedItemClass(100001,"com.ixsatro.mobile.video.HFJJListModule.HFJJNewsListItem");
        addView(myTable);
        myTable.scrollStateListener=this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        HFJJListHeader header=new HFJJListHeader(context);
        myTable.addHeaderView(header);

        HFJJListFooter footer=new HFJJListFooter(context);
        myTable.addFooterView(footer,true);
        //初使化加载状态视图
        myTable.mAdapter.minCount=3;
        stateView=new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener=this;
        stateView.setRetryBtnVisible(false);
        addView(stateView);
        // The view starts in the loading state and stays there until onSetData dismisses it.
        stateView.showLoadingState();

        //初使化播放结束视图
        endView=new HFJJPlayerEndView(context);
        endView.mListener=this;
        // Sized 750x398 in design units, the same visible height the player is scaled down to in
        // createPlayer.
        endView.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,398)));

        ScoreUploadConfigEntity config= SSApplication.socre_mission_rule;
        // needTime must be an integer string; a non-numeric value throws NumberFormatException out
        // of the constructor.
        if(config!=null&&config.getSocre_mission_rule_1()!=null&&!TextUtils.isEmpty(config.getSocre_mission_rule_1().getNeedTime())){
            report_sorce_time=Integer.parseInt(config.getSocre_mission_rule_1().getNeedTime());
        }
    }

    public void setJsonUrl(String jurl){
        // Turns auto-play off so no video starts for the new source until the next load-done or
        // scroll-end callback.
        isInAutoPlayMode=false;
        logic.setJsonUrl(jurl);
    }
    public void setNuarticleId(String nuarticleid){
        logic.setNuarticleID(nuarticleid);
    }
    /**
     * Saves progress and stops the player before the children are torn down, then unregisters from
     * EventBus. The view should not be used after this call.
     */
    public void destroy(){
        playingItem=null;
        releasePlayer();
        myTable.onDestroy();
        logic.destroy();
        stateView.destroy();
        endView.destroy();
        EventBus.getDefault().unregister(this);
    }
    public void setViewType(int type){
        mViewType=type;
        logic.setViewType(type);
    }
    /**
     * Releasing first saves the old progress and clears mPlayer, so checkPlayer can start a fresh
     * player; it does so only if auto-play mode is still on.
     */
    public void onEnterPage(){
        releasePlayer();
        checkPlayer();
    }
    /**
     * Saves progress and stops playback, and takes the end view off its row so nothing stays
     * attached while the page is hidden.
     */
    public void onExitPage(){
        releasePlayer();
        endView.removeFromParent();
    }

    public void startLoading(){
        logic.startLoading();
    }
    /**
     * Stops playback and detaches the end view before the data goes away, so no row keeps the
     * player or end view after the table empties.
     */
    public void clearList(){
        releasePlayer();
        endView.removeFromParent();
        logic.clearList();
        myTable.setData(null,true);
    }

    @Override
    public void onSetData(ArrayList<Map<String, Object>> list, boolean isRef,String jsonUrl) {
        isFirst=false;
        lastAutoPlayInd=-1;
        mList=list;
        stateView.dismiss();
        if(list!=null&&list.size()>0){
            myTable.setData(list,isRef);
        }else{
            // An empty result only replaces the state view when the table is already empty. The
            // connection decides between the empty and the error state. If rows are already shown,
            // a refresh with no connection keeps them; any other empty list is passed to setData
            // with isRef, and a refresh it empties shows the empty state.
            if(myTable.mAdapter.dataList.size()==0){
                    if(RSNetUtils.isNetworkConnected(getContext())){
                        stateView.showEmptyState();
                    }else {
                        stateView.showErrorState();
                    }

            }else if(isRef&&!RSNetUtils.isNetworkConnected(getContext())){
                myTable.setData(list,false);
            }else{
                myTable.setData(list,isRef);
                if(myTable.mAdapter.dataList.size()==0){
                    stateView.showEmptyState();
                }
            }
        }

        // Logs whether this result came from a refresh.
        Logcat.i("-------------",""+isRef);
        // The refresh listener is told the refresh is complete for every refresh result, including
        // empty ones.
        if (isRef&&onRefreshListener!=null){
            onRefreshListener.onRefreshComplete(myTable);
        }
    }

    @Override
    public void onNetWork() {
        if(!isFirst){
            ToastUtil.showShortToast("请检查网络连接后，刷新重试");
        }
        isFirst=false;
    }

    /**
     * Lets the host react to this list's scrolling; onScrollEnd passes the table so the host can
     * read its position.
     */
    public interface OnScrollListener{
        void onScrollEnd(RefTableView refTableView);
        void onScroll();
    }
    OnScrollListener onScrollListener;
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void onScrollEnd() {
        isInAutoPlayMode=true;
        checkPlayer();
        if(onScrollListener!=null){
            onScrollListener.onScrollEnd(myTable);
        }

    }
    @Override
    public void onDataLoadDone() {
        isInAutoPlayMode=true;
        checkPlayer();
    }

    @Override
    public void onScrolStart() {


    }

    @Override
    public void onScrolled(int dx, int dy) {
        if(onScrollListener!=null){
            onScrollListener.onScroll();
        }
        if(playingItem!=null){
            try {
                int top=playingItem.getTop();
                // The row is removed when its top is more than 211 scaled units above the list
                // top, or more than 211 units past the bottom edge. With a measured height of 1000
                // px and a threshold of 211 px, a top of 800 px or lower removes it.
                if(top<RSScreenUtils.SCREEN_VALUE(-211)){
                    if(playingItem instanceof HFJJListItem){
                        ((HFJJListItem) playingItem).removePlayer();
                    }else if(playingItem instanceof HFJJNewsListItem){
                        ((HFJJNewsListItem) playingItem).removePlayer();
                    }
                    // Only the row reference is cleared; mPlayer stays, and checkPlayer uses its
                    // isInView to decide whether another row may start.
                    playingItem=null;
                }else if(top>(getMeasuredHeight()-RSScreenUtils.SCREEN_VALUE(211))){
                    if(playingItem instanceof HFJJListItem){
                        ((HFJJListItem) playingItem).removePlayer();
                    }else if(playingItem instanceof HFJJNewsListItem){
                        ((HFJJNewsListItem) playingItem).removePlayer();
                    }
                    playingItem=null;
                }
            }catch (Exception e){

            }
        }

    }

    @Override
    public void onRetryClicked() {

    }

    /**
     * Detaches the player from its row the same way a far scroll does, without releasing mPlayer
     * or saving progress.
     */
    public void pause(){
        try{
            if(playingItem!=null){
                if(playingItem instanceof HFJJListItem){
                    ((HFJJListItem) playingItem).removePlayer();
                }else if(playingItem instanceof HFJJNewsListItem){
                    ((HFJJNewsListItem) playingItem).removePlayer();
                }
                playingItem=null;
            }
        }catch (Exception e){

        }

    }
    /**
     * Plays the first completely visible row, but only when auto-play mode and the stored
     * auto-play preference are both on, and the network type is 2 or mobile auto play is allowed.
     */
    public void checkPlayer(){
        boolean autoNext = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
        if (isInAutoPlayMode && autoNext) {
            int networkType = RSNetUtils.getNetConnectType(getContext());
            //连接wifi或者手动开启4G无线播放才推荐连续播放
            if (networkType == 2 || VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                try {
                    // Skips the check while a player is in view, so a running video is never
                    // replaced by a scroll.
                    if(mPlayer==null || !mPlayer.isInView) {
                        int firstVisible = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
                        // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully
                        // visible, and in that case nothing plays.
                        if (firstVisible >= 0 && firstVisible < myTable.mAdapter.dataList.size()) {
                            View targetView = myTable.layoutManager.findViewByPosition(firstVisible);

                            //判断是否是有头布局
                            if (null != targetView && targetView instanceof RefHeaderRoot) {
                                // A fully visible header takes up a position, so play starts one
                                // position later; with the header at 0, row 1 plays.
                                firstVisible++;
                            }

                            //播放下一个
                            if (lastAutoPlayInd >= 0 && firstVisible <= lastAutoPlayInd) {
                                firstVisible = lastAutoPlayInd + 1;
                                lastAutoPlayInd = -1;
                            }

                            // The increments above can push the index to dataList.size();
                            // addPlayerAtIndex checks the range again and does nothing then.
                            addPlayerAtIndex(firstVisible);
                        }
                    }
                }catch (Exception e){

                }
            }
        }
    }
    @Override
    public void onReferesh(){
        if(onRefreshListener!=null){
            onRefreshListener.onStartRefresh(true);
        }
        isInAutoPlayMode=false;
        logic.onReferesh();
        releasePlayer();

    }

    @Override
    public void onLoadMore() {
        logic.onLoadMore();
    }
    @Override
    public void onPlayNext(String oldVid, int ind) {
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(oldVid);

            //连续播放
            boolean autoplay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
            //开启连续播放
            if (isInAutoPlayMode&&autoplay&&ind>=0) {
                addEndViewAtIndex(ind,oldVid);
                lastAutoPlayInd=ind;

                //判断当前位置是否超过页面的中间位置
                int targetLoc[] = new int[2];
                // targetLoc stays {0,0} when the row is not laid out or is another type, and the
                // zero check below then skips scrolling.
                if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                    View targetView = myTable.layoutManager.findViewByPosition(ind);
                    if (null != targetView && targetView instanceof HFJJListItem) {
                        targetView.getLocationOnScreen(targetLoc);
                    }else  if (null != targetView && targetView instanceof HFJJNewsListItem) {
                        targetView.getLocationOnScreen(targetLoc);
                    }
                }

                boolean shouldScroll = false;
                // Scrolls when the finished row's screen y is below half of 542 scaled units. With
                // a scale of 1, a row at y=300 is past 271, so the list scrolls.
                if (targetLoc[1] != 0 && targetLoc[1] > (RSScreenUtils.SCREEN_VALUE(542)/2)) {
                    shouldScroll = true;
                }

                if (shouldScroll) {
                    //滚动后回调onScrollEnd函数，所以这里不调用加载播放器
                    myTable.smoothScroll(ind+1);
                } else {
                    // An index past the last row is ignored by the range check in
                    // addPlayerAtIndex, so the last row ends without playing anything.
                    addPlayerAtIndex(ind+1);
                }
        }

    }
    private ArrayList<Map<String,Object>> mList;
    @Override
    public void onPlayerClick(String vid, int ind) {
        HFJJModel model=getModeByIndex(ind);
        if(model!=null){
            startNewsIntent(model,false, "0");
        }
    }
    @Override
    public void onBuyClick(String vid, int ind) {
        HFJJModel model=getModeByIndex(ind);
        if(model!=null){
            startNewsIntent(model,false, "0");
        }
    }
    @Override
    public void onReportScore() {
        TaskScoreUtils.addTaskScore(1);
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
    public void onTableItemClick(Object extInfo) {
        //点击背景
        try{
            if(extInfo!=null&&extInfo instanceof JSONObject){
                JSONObject json=(JSONObject)extInfo;
                String action= RSEngine.getString(json,"action");
                int ind=RSEngine.getInt(json,"ind");
                mClickPosition=ind;
                if(action.equals("bg")){
                    //点击背景
                    HFJJModel model=getModeByIndex(ind);
                    if(model!=null){
                        startNewsIntent(model,false, "0");
                    }
                }else if(action.equals("pl")){
                    //点击评论
                    final HFJJModel model=getModeByIndex(ind);
                    if(model!=null){
                        // The report names the page, event code 3030, the block chosen by mType,
                        // the comment button and the match id.
                        String strReport="&page=schedule.chid&act=3030&block="+ (mType==1?"jijin":"huikan")+"&rseat=c_button&cont="+model.matchId;
                        RSDataPost.shared().addEvent(strReport);
                        startNewsIntent(model,true, "1");
                    }

                }else if(action.equals("zhan")){
                    //点赞
                    final HFJJModel model=getModeByIndex(ind);
                    if(model!=null){
                        // The like counter goes up on screen at once, before the request is sent.
                        doGoodPressAction(model,ind);
                        String strReport="&page=schedule.chid&act=2020&block="+ (mType==1?"jijin":"huikan") +"&rseat=likes&atype=1&suba=1&cont="+model.matchId;
                        RSDataPost.shared().addEvent(strReport);
                    }

                }else if(action.equals("share")) {
                //点击分享
                    HFJJModel model = getModeByIndex(ind);
                    if (model != null && model.mItemRetDataBean != null && model.mItemRetDataBean.getOtherInfo() != null) {
                        ShareInfoBean bean = model.mItemRetDataBean.getOtherInfo().getShareInfo();
                        String type = RSEngine.getString(json, "type");
                        // No anchor view is passed, and doShare shows the popup against this list
                        // view instead.
                        doShareAction(null, bean, model.videoId, type);
                    }
                }else if(action.equals("play")) {
                    //播放器点击
                    isInAutoPlayMode=true;
                    addPlayerAtIndex(ind);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Shares in two steps: it sets the shared callback, then asks whether the video is already a
     * favorite. The popup opens only after that answer comes back, and the same callback later
     * handles favorite and unfavorite taps from the popup.
     */
    private void doShareAction(View targetView,ShareInfoBean bean,String vid,String shareType) {
        // Cleared first so the popup shows "not favorite" if the state request fails or returns no
        // entity.
        isCollect=false;
        String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String fid = vid;

        goodCollectAttentionNetUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
            @Override
            public void onSuccess(GoodCollectAttentionNetUtils.STATE pstate) {
                // The single-argument success passes a null object. For the state query that
                // leaves isCollect false, and the popup still opens.
                onSuccess(null, pstate);
            }

            @Override
            public void onSuccess(Object object, GoodCollectAttentionNetUtils.STATE pstate) {
                    if(pstate==GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE){

                        if(object!=null&&object instanceof CollectStateEntity){
                            CollectStateEntity collectStateEntity=(CollectStateEntity)object;
                            if(collectStateEntity.getRetData()!=null&&String.valueOf(collectStateEntity.getRetData().isExists()).equals("true")){
                                isCollect=true;

                            }else{
                                isCollect=false;
                            }
                        }
                        // The popup is built only now, so its favorite item reflects the state
                        // just fetched.
                        doShare(targetView,bean,vid,shareType);

                    }else if(pstate==GoodCollectAttentionNetUtils.STATE.COLLECT){
                        // menuItemVIew is the item captured in onOtherItemClick before the collect
                        // request was sent.
                        menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
                        isCollect=true;
                        ToastUtil.showShortToast("收藏成功");
                    }else if(pstate==GoodCollectAttentionNetUtils.STATE.UN_COLLECT){
                        menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
                        isCollect=false;
                        ToastUtil.showShortToast("取消成功");
                    }
            }

            @Override
            public void onFailure(GoodCollectAttentionNetUtils.STATE pstate, String msg) {
                // doShare runs on every failure state, and a failed favorite or unfavorite also
                // shows its failure toast.
                doShare(targetView,bean,vid,shareType);
                if(pstate==GoodCollectAttentionNetUtils.STATE.COLLECT){
                    ToastUtil.showCommonToast(0, "收藏失败");
                }else if(pstate==GoodCollectAttentionNetUtils.STATE.UN_COLLECT){
                    ToastUtil.showCommonToast(0, "取消失败");
                }
            }
        });

        // The userId, fid and type placeholders in the template are filled with the stored user
        // id, the video id and the collect type built for "V".
        String url= "https://comment.videoapp.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}",uid).replace("{fid}",fid)
                .replace("{type}",GoodCollectAttentionNetUtils.buildCollectType("V"));
        goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
    }

    //到分享页

    public void doShare(View targetView,ShareInfoBean bean,String vid,String shareType) {
        if(bean==null)return;
        try{
            sharePopupWindow=null;
            // The share items come from the bean's fields, and the other items show favorite state
            // from isCollect.
            List<SharePopupWindow.MenuItem> dataList = ShareUtils.buildDataListShare(new JSONObject(JSON.toJSONString(bean)));
            List<SharePopupWindow.MenuItem> otherList=ShareUtils.buildDataListOther(isCollect,false);
            sharePopupWindow=new SharePopupWindow(getContext(),dataList,otherList);

            sharePopupWindow.showWindow(this);
            sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                @Override
                public void onShareItemClick(int position) {
                    SNSManager.getInstance().init(getContext());
                    // position indexes dataList, the share targets, and not otherList.
                    SharePopupWindow.MenuItem menuItem = dataList.get(position);
                    ShareEntity entity = ShareUtils.buildShareEntity(bean);
                    entity.setContent_id(vid);


                    // Each of the four menu names maps to platform code 1 to 4, and suba takes the
                    // same digit. A name that matches none shares nothing and reports suba 0.
                    String suba = "0";
                    if (menuItem.name.equals("微信")) {
                        ShareUtils.shareToPlatForm(getContext(), 1, entity);
                        suba = "1";
                    } else if (menuItem.name.equals("朋友圈")) {
                        ShareUtils.shareToPlatForm(getContext(), 2, entity);
                        suba = "2";
                    } else if (menuItem.name.equals("QQ")) {
                        ShareUtils.shareToPlatForm(getContext(), 3, entity);
                        suba = "3";
                    } else if (menuItem.name.equals("微博")) {
                        ShareUtils.shareToPlatForm(getContext(), 4, entity);
                        suba = "4";
                    }
                    String strReport="&page=schedule.chid&block="+ (mType==1?"jijin":"huikan") +"&rseat=share&act="+2021+"&cont="+vid+"&hu="+ IxsaTroReportParamUtils.getVIPStatus()+"&atype=6&suba=" + suba;
                    RSDataPost.shared().addEvent(strReport);
                    sharePopupWindow.dismiss();

                }

                @Override
                public void onOtherItemClick(View view, int position) {
                    // Favorite needs a login. Without one, the tap opens the login page with the
                    // report params added.
                    boolean isLogin = LoginUtils.isLogin();
                    if (isLogin) {
                        //登录状态
                        String loginType = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                        String fid = vid;

                        // Position 0 in the other list is the favorite item; other positions only
                        // dismiss the popup.
                        if (position == 0) {//收藏
                            if (view instanceof SharePopupWindow.MenuItemVIew) {
                                menuItemVIew = ((SharePopupWindow.MenuItemVIew) view);
                                String strReport = "&page=schedule.chid&act=2020&cont=" + vid +"&block="+ (mType==1?"jijin":"huikan") +"&rseat=collection&atype=2&suba=";
                                // Toggles on the current state: suba 2 removes the favorite and
                                // suba 1 adds it. The callback set in doShareAction updates the
                                // icon and isCollect.
                                if (isCollect) {
                                    strReport += "2";
                                    //移除
                                    goodCollectAttentionNetUtils.collect_api("https://comment.videoapp.example/comment_api/favorites/del",  loginType, fid, "1", GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                } else {
                                    //收藏
                                    strReport += "1";
                                    goodCollectAttentionNetUtils.collect_api( "https://comment.videoapp.example/comment_api/favorites/save",  loginType,  fid, "1", GoodCollectAttentionNetUtils.STATE.COLLECT);
                                }
                                RSDataPost.shared().addEvent(strReport);

                            }

                        }
                    } else {
                        //未登录状态
                        String xytUri = "xytynew://event?page_key=login";
                        //添加路由跳转参数
                        xytUri = IxsaTroReportParamUtils.addJumpUriParams(xytUri, "schedule.chid", mType==1?"jijin":"huikan");
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(view.getContext()) , xytUri);
                    }
                    // Runs for logged-in and logged-out taps alike.
                    sharePopupWindow.dismiss();

                }

                @Override
                public void onCancelClick(View view) {
                    String strReport="&page=schedule.chid&block="+ (mType==1?"jijin":"huikan") +"&rseat=cancel";
                    RSDataPost.shared().addEvent(strReport);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private SharePopupWindow sharePopupWindow;
    /**
     * Raises the like count on screen and then sends the like. Only HFJJListItem rows get the
     * visible bump; "12" becomes "13" and an empty label becomes "1".
     */
    private void doGoodPressAction(HFJJModel model,int ind){
        try{
            if(ind>=0&&ind<myTable.mAdapter.dataList.size()){
                View targetView=myTable.layoutManager.findViewByPosition(ind);
                if(targetView!=null&&targetView instanceof HFJJListItem){
                    String numStr=((HFJJListItem) targetView).plZhanLab.getText().toString();
                    if(TextUtils.isEmpty(numStr)){
                        ((HFJJListItem) targetView).plZhanLab.setText("1");
                    }else{
                        // A non-numeric label throws here, the catch below absorbs it, and the
                        // like request is still sent.
                        int numInt=Integer.valueOf(numStr);
                        numInt++;
                        ((HFJJListItem) targetView).plZhanLab.setText(""+numInt);
                    }
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // A separate instance keeps the like response out of the shared share and favorite
        // callback.
        GoodCollectAttentionNetUtils klmoGoodCollectNetUtils = new GoodCollectAttentionNetUtils();
        klmoGoodCollectNetUtils.good_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), //用户Id
                model.mItemRetDataBean.getCommonBaseInfo().getValue(),
                "app",
                "V",
                GoodCollectAttentionNetUtils.STATE.GOOD);
    }

    /**
     * Opens a row's detail page through its jump URI. from becomes comment_focus, so a comment tap
     * passes "1" and other taps pass "0".
     */
    private void startNewsIntent(HFJJModel m,boolean isRef,String from){

        if(mViewType == 90001){
            // Rows without retData or jump info open nothing.
            if(m.mItemRetDataBean == null){
                return;
            }
            JumpInfoBean bean=m.mItemRetDataBean.getJumpInfo();
            if(bean==null)return;
            String uri = bean.getIxsatroAndroidUri() + "&comment_focus=" + from;
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context),
                    IxsaTroReportParamUtils.addJumpUriParams(uri,"schedule.chid", mType == 1 ? "jijin" : "huikan"));
        }
    }

    @Override
    public void onEndViewClick(String vid, int ind) {

    }

    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        // The end view reports a negative index when it has no row, and then nothing replays.
        if(ind>=0){
            addPlayerAtIndex(ind);
        }
    }
    @Override
    public void onEndViewShareClick(int i, int ind) {
        HFJJModel model=getModeByIndex(ind);
        if(model!=null){
            ShareEntity share = new ShareEntity();
            share.setShare_weibo_url(model.shareWeiboUrl);
            share.setShare_new_url(model.shareNewUrl);
            share.setShare_url(model.shareUrl);
            share.setShare_desc(model.shareDesc);
            share.setShare_icon(model.shareIcon);
            share.setShare_title(model.shareTitle);
            share.setShare_type("" + model.shareType);
            String strReport="&page=schedule.chid&block=finish_interactive&rseat=share&act="+2021+"&cont="+model.matchId+"&hu="+IxsaTroReportParamUtils.getVIPStatus()+"&atype=6&suba=";
            SNSManager.getInstance().init(context);
            String suba = "1";
            if (10001 == i) {
                SNSManager.getInstance().share2Weibo(share);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(share.getContent_id(),
                                share.getShare_title(), share.getShare_type_sc(), "微博"));
                suba = "4";
            } else if (10002 == i) {
                SNSManager.getInstance().share2Weixin(share, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(share.getContent_id(),
                                share.getShare_title(), share.getShare_type_sc(), "微信"));
                suba = "1";
            } else if (10003 == i) {
                SNSManager.getInstance().share2Weixin(share, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(share.getContent_id(),
                                share.getShare_title(), share.getShare_type_sc(), "朋友圈"));
                suba = "2";
            } else if (10004 == i) {
                SNSManager.getInstance().share2QQ(share);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(share.getContent_id(),
                                share.getShare_title(), share.getShare_type_sc(), "QQ"));
                suba = "3";
            }
            strReport=strReport+suba;
            RSDataPost.shared().addEvent(strReport);
        }

    }
    @Override
    public void onProgressChanged(int progress, int duration) {

    }
    /**
     * Moves the single end view onto row ind. It is detached first because an Android view can
     * have only one parent, and adding it to a second one throws.
     */
    public void addEndViewAtIndex(int ind,String oldVid){
        try {
            if (endView.getParent() != null) {
                endView.removeFromParent();
            }
            // Stores the finished video and row index so later replay and share taps from the end
            // view know their target.
            endView.setShareInfo(oldVid,ind);
            // A row that is not laid out, or is another type, leaves the end view detached.
            if (ind < myTable.mAdapter.dataList.size()) {
                View targetView = myTable.layoutManager.findViewByPosition(ind);
                if (targetView != null) {
                    if (targetView instanceof HFJJListItem) {
                        ((HFJJListItem) targetView).addView(endView);
                    }
                    else if (targetView instanceof HFJJNewsListItem) {
                        ((HFJJNewsListItem) targetView).addView(endView);
                    }
                }
            }
        }catch (Exception e){

        }

    }
    /**
     * Creating the player releases the old one, saving its progress, so only this row plays. The
     * new player resumes from this video's saved position.
     */
    public void addPlayerAtIndex(int ind){
        try{
            if(ind>=0&&ind<myTable.mAdapter.dataList.size()){
                View targetView=myTable.layoutManager.findViewByPosition(ind);
                Object m=myTable.getItemModel(ind);
                if(targetView instanceof HFJJListItem){
                    if(m instanceof HFJJModel){
                        createPlayer();
                        playingItem=(HFJJListItem)targetView;
                        ((HFJJListItem) targetView).addPlayerView(mPlayer);
                        int lastLocation=VideoPlayConfigManager.getInstance().getContinuePlayProgress(((HFJJModel) m).videoId);
                        mPlayer.showPlayerWithVid(((HFJJModel) m).videoId, SSPreference.getInstance().getIqiUid(),((HFJJModel) m).innerTitle,ind,lastLocation);
                        // The replay report is sent only for HFJJListItem rows, not news rows.
                        String strReport="&page=schedule.chid&block=finish_interactive&rseat=replay&act="+3030+"&cont="+((HFJJModel) m).matchId;
                        RSDataPost.shared().addEvent(strReport);

                    }
                }
                else if (targetView instanceof HFJJNewsListItem) {
                    if(m instanceof HFJJModel){
                        createPlayer();
                        playingItem=(HFJJNewsListItem)targetView;
                        ((HFJJNewsListItem) targetView).addPlayerView(mPlayer);
                        int lastLocation=VideoPlayConfigManager.getInstance().getContinuePlayProgress(((HFJJModel) m).videoId);
                        mPlayer.showPlayerWithVid(((HFJJModel) m).videoId, SSPreference.getInstance().getIqiUid(),((HFJJModel) m).innerTitle,ind,lastLocation);

                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Returns a row's model only while its view is laid out and is one of the two item types, so
     * actions on off-screen rows find null and do nothing.
     */
    public HFJJModel getModeByIndex(int ind){
        try{
            if(ind>=0&&ind<myTable.mAdapter.dataList.size()){
                View targetView=myTable.layoutManager.findViewByPosition(ind);
                if(targetView!=null&&targetView instanceof HFJJListItem){
                    Object m=myTable.getItemModel(ind);
                    if(m!=null&&m instanceof HFJJModel){
                        return (HFJJModel)m;
                    }
                }else if(targetView!=null&&targetView instanceof HFJJNewsListItem){
                    Object m=myTable.getItemModel(ind);
                    if(m!=null&&m instanceof HFJJModel){
                        return (HFJJModel)m;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public void setEmptyPromptStr(String s) {
        stateView.setEmptyStr(s);
    }

    /**
     * 切换网络
     */
    public void switchNetWork(int nw) {

        // A network change is forwarded only when a player exists and canOpe allows it.
        if (null!=mPlayer&&mPlayer.canOpe())
            mPlayer.onNetStateChange(nw);
    }

    /**
     * Both values must be set before any report or navigation, because mType picks the block name
     * used in them.
     */
    public void setType(int type, String menuId) {
        this.mType=type;
        this.mMenuId = menuId;
    }


    @Override
    public boolean forcePlayFilter(int connectStatus) {
        if (connectStatus == 1 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
            return true;
        }
        return false;
    }
    @Override
    public void onMobileNetContinueClicked() {
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }
    public void releasePlayer(){
        if(mPlayer!=null){
            // Progress is saved before stop so addPlayerAtIndex can later resume this video where
            // it stopped.
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(),mPlayer.getCurPosi(),mPlayer.getTotalLen());
            mPlayer.setKeepScreenOn(false);
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            // Clearing the field lets checkPlayer treat the list as having no player and start
            // one.
            mPlayer=null;
        }
    }

    public void setRepString(String s) {
        this.repString = s;
    
    }
    
    /**
     * Releases any previous player, then builds a new one wired to this view's listeners, user ids
     * and score cap.
     */
    public void createPlayer(){
        releasePlayer();
        try{
            mPlayer=new TYIQYListPlayer(getContext());
            mPlayer.setKeepScreenOn(true);
            mPlayer.setCanContinuousPlay(true);
            mPlayer.apListener=this;
            mPlayer.mExtraListener=this;
            if(!TextUtils.isEmpty(repString)){
                mPlayer.repString=repString;
            }
            String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mPlayer.setUserId(uid);
            String uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            mPlayer.setUuId(uuid);
            // Laid out at 750x422 design units, then scaled so its visible size matches the
            // 706x398 row slot.
            mPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
            mPlayer.setScoreCutMax(report_sorce_time);
            mPlayer.setPivotX(0.5f);
            mPlayer.setPivotY(0.5f);
            int offY = 0;
            if (RSScreenUtils.isFoldableScreen) {
                offY = RSScreenUtils.SCREEN_VALUE(45);
            }
            // In design units scaleX is 706/750 ≈ 0.94. On a foldable screen the divisor loses 45
            // units, giving 706/705, so the player keeps nearly full width.
            mPlayer.setScaleX(RSScreenUtils.SCREEN_VALUE(706) / Float.valueOf(RSScreenUtils.SCREEN_VALUE(750)-offY));
            mPlayer.setScaleY(RSScreenUtils.SCREEN_VALUE(398) / Float.valueOf(RSScreenUtils.SCREEN_VALUE(422)));
        }catch (Exception e){
            
        }
        
    }


    @Subscribe
    public void onEvent(MessageEvent event){
        String tag = event.getmTag();

        switch (tag){
            case "notify_update_comment_count"://更新评论数
                //更新评论数
                String column_id = (String) event.getObj();
                if (myTable.mAdapter != null && myTable.mAdapter.dataList != null){
                    if (myTable.mAdapter.dataList.size() > 0 && mClickPosition != -1) {
                        Object obj = myTable.getItemModel(mClickPosition);
                        if (obj != null && obj instanceof HFJJModel) {
                            RetDataBean retDataBean = ((HFJJModel) obj).mItemRetDataBean;
                            // Only the row last clicked is checked, so an event for any other row
                            // changes nothing.
                            if (TextUtils.equals(retDataBean.getCommonBaseInfo().getValue(), column_id)) {
                                OtherInfoBean otherInfoBean = retDataBean.getOtherInfo();
                                if (null != otherInfoBean) {
                                    String commentCount = otherInfoBean.getCommentNum();
                                    if (!TextUtils.isEmpty(commentCount)) {//评论数不能为空才可以加1
                                        commentCount = (Integer.valueOf(commentCount) + 1) + "";
                                        otherInfoBean.setCommentNum(commentCount);
                                        myTable.mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
