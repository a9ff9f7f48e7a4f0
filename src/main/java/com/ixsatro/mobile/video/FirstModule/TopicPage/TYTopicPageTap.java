package com.ixsatro.mobile.video.FirstModule.TopicPage;
import android.text.TextUtils;
import android.view.View;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYBigBannerItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicGroupingMatchCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicHotTeamCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicMoreTabScorerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.SubscribeTeamData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageCheerModel;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.ArrayList;
import java.util.Collections;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged tab of a topic screen backed by a grid table; it reacts to EventBus messages by tag,
 * drives one inline player at a time through playingItem, and updates visible cells in place
 * instead of reloading the list.
 */
public class TYTopicPageTap extends RSBaseVPItem implements
                                                RefTableView.RefereshEventListener,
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
                                                FeedTabClickInterfaces,
                                                TYRecTaskUtils.SecListener,
                                                InformalMatchUpdateInterfaces,
                                                ITopicOperationADCallBack
{

    private GridRefTableView myTable = null;
    private TYTopicPageLogic logic = null;
    private boolean isInPage = false;//是否曝光中

    private RefTableBaseItem playingItem = null;

    private TYIQYPlayer2 tyIqyPlayer;

    private TYNoContentNode noDataNode = null;

    // Runs on the main thread because every branch touches views; the outer try swallows any
    // exception so one bad message cannot break later deliveries.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event)
    {
        try
        {
            if ("fold_device_state_changed".equals(event.getmTag()))
            {
                releasePlayer();
                // The 150 ms delay lets the fold or unfold layout settle before the table is
                // rebuilt; myTable is dereferenced to post, so it must be non-null when this
                // message arrives.
                myTable.postDelayed(() -> {
                    if (myTable!=null&&myTable.mAdapter!=null){
                        // The header is removed and a new HFJJListHeader is added so it is
                        // measured again at the new screen size.
                        noDataNode.setLayoutParams(RSEngine.getFrame(0,-100,750,50,true));
                        myTable.mAdapter.removeHeaderView();
                        myTable.addHeaderView(new HFJJListHeader(getContext()));
                        // Removing all laid-out views and clearing the recycled pool forces every
                        // cell to be inflated fresh, so no view keeps dimensions from the old
                        // screen state.
                        myTable.layoutManager.removeAllViews();
                        myTable.getRecycledViewPool().clear();
                        ArrayList dataList = new ArrayList<>();
                        // Collections.copy copies the source into the destination and throws
                        // IndexOutOfBoundsException when the destination is shorter; here the
                        // source is the new empty list, so nothing is copied and setData receives
                        // an empty list.
                        Collections.copy(myTable.mAdapter.dataList,dataList);
                        myTable.setData(dataList,logic.isRef);
                    }
                    requestLayout();
                },150L);
            } else if ("update_subscribe_team".equals(event.getmTag()))
            {

                // The same SubscribeTeamData payload is applied twice: first to the hot team cell,
                // then to every visible grouping match cell, so both show the same subscription
                // state.
                int position = event.getmPosition();
                Object obj = event.getObj();
                Logcat.e("亚洲杯专题","<---接收点击订阅位置消息--position---->" +position);
                if (obj!=null&&obj instanceof SubscribeTeamData) {
                    SubscribeTeamData mSubscribeTeamData = (SubscribeTeamData) obj;
                    String teamID = mSubscribeTeamData.getTeamID();
                    Logcat.e("亚洲杯专题","<---更新热门球队订阅消---teamID->" +teamID);
                    if (!TextUtils.isEmpty(teamID))
                    {
                        boolean alreadySubscribe = mSubscribeTeamData.isAlreadySubscribe();
                        Logcat.e("亚洲杯专题","<---更新热门球队订阅消---alreadySubscribe->" +alreadySubscribe+"<--teamID->"+teamID);
                        TYTopicHotTeamCell findTYTopicHotTeamCell = findTYTopicHotTeamCell();
                        Logcat.e("亚洲杯专题","<---更新热门球队订阅--11-->" );
                        if (findTYTopicHotTeamCell!=null){
                            // The final true is passed through to the cell the same way in both
                            // updates below.
                            findTYTopicHotTeamCell.updateTeamSubscribeData(teamID,alreadySubscribe,true);
                        }
                    }
                }
                //更新赛前 球队卡片 订阅组件状态
                if (obj!=null&&obj instanceof SubscribeTeamData)
                {
                    SubscribeTeamData mSubscribeTeamData = (SubscribeTeamData) obj;
                    String teamID = mSubscribeTeamData.getTeamID();
                    Logcat.e("亚洲杯专题","<---更新--赛前球队订阅消---teamID->" +teamID);
                    if (isTabDataValid()) {
                        if (!TextUtils.isEmpty(teamID)) {
                            try {
                                boolean alreadySubscribe = mSubscribeTeamData.isAlreadySubscribe();
                                // Only rows between the first and last visible positions are
                                // touched; cells that are off screen or recycled are expected to
                                // bind the new state when they next appear.
                                int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
                                int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
                                Logcat.e("亚洲杯专题","<---更新--赛前球队订阅消---teamID->" +teamID+"<---alreadySubscribe--->"+alreadySubscribe+
                                        "<---firstVisibleItemPosition--->"+firstVisibleItemPosition+"<---lastVisibleItemPosition--->"+lastVisibleItemPosition);
                                // findViewByPosition may return null for a position that has no
                                // laid-out view; instanceof is false for null, so such rows are
                                // skipped.
                                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                                    View view = myTable.layoutManager.findViewByPosition(i);
                                    if (view instanceof TYTopicGroupingMatchCell) {
                                        Logcat.e("亚洲杯专题","<---更新--赛前球队订阅消---循环--teamID->" +teamID+
                                                "<---firstVisibleItemPosition--->"+i);
                                        ((TYTopicGroupingMatchCell) view).updateTeamSubscribeData(teamID,alreadySubscribe,true);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

            }else if ("topic_page_more_program_video_play".equals(event.getmTag()))
            {
                // The integer passed to checkPlayerForOther tells the card kinds apart: 1 is used
                // for the more program card, 2 for the topic video, 0 for the banner and 3 for the
                // big banner.
                checkPlayerForOther(1);
            }else if ("topic_page_more_program_video_release".equals(event.getmTag()))
            {
                releasePlayer();
            }else if ("topic_page_video_play".equals(event.getmTag()))
            {
                Object obj = event.getObj();
                // Only an Integer payload equal to 1 acts; any other value or type means the
                // message is for another page and is ignored.
                if (obj instanceof Integer && (((int) obj)==1))
                {
                    checkPlayerForOther(2);
                }

            }else if ("topic_page_video_release".equals(event.getmTag()))
            {
                Object obj = event.getObj();
                if (obj instanceof Integer && (((int) obj)==1))
                {
                    releasePlayer();
                }

            }else if ("topic_page_key_event_video_play".equals(event.getmTag())) {
                // The lottie flag is cleared before the key event animation ends, so a later
                // setKeyEventAnimStatus call does not reset the shared flag a second time.
                isShowKeyEventLot = false;//曝光状态改一下
                playKeyEventEndWithAnim();
            }else if ("key_event_anim_logic".equals(event.getmTag())){
                // A position of 1 is left alone here; any other value clears the key event lottie
                // state.
                if (event.getmPosition()!=1) {
                    setKeyEventAnimStatus();
                }
            }
            else if ("topic_page_banner_video_status".equals(event.getmTag()))
            {
                //播放轮播卡
                Logcat.d("banner滚动","来了111=");
                // If a banner cell already owns the player, its image card is restored and the
                // player is released before checkPlayer picks the next item. With no current
                // player, a banner card is only asked to start.
                if (playingItem != null
                ) {
                    if (playingItem instanceof TYTopicPageBannerCell) {
                        ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
                        Logcat.d("banner滚动","来了222=");
                        ((TYTopicPageBannerCell) playingItem).resetImgCardState();
                        releasePlayer();
                        checkPlayer();
                    }
                } else {
                    Logcat.d("banner滚动","来了333=");
                    checkPlayerForOther(0);
                }
            }else if ("topic_page_big_banner_video_status".equals(event.getmTag()))
            {
                //播放轮播卡
                Logcat.d("banner滚动","来了111=");
                if (playingItem != null
                ) {
                    if (playingItem instanceof TYTopicPageBigBannerCell) {
                        TYBigBannerItem homeBannerItemView = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
                        Logcat.d("banner滚动","来了222=");
                        ((TYTopicPageBigBannerCell) playingItem).resetImgCardState();
                        // homeBannerItemView is dereferenced without a null check, so
                        // getHomeBannerItemView must return a view whenever the big banner cell is
                        // the playing item.
                        if (homeBannerItemView.menuView != null) homeBannerItemView.menuView.setVisibility(View.GONE);
                        releasePlayer();
                        checkPlayer();
                    }
                } else {
                    Logcat.d("banner滚动","来了333=");
                    checkPlayerForOther(3);
                }
            }else if ("topic_page_more_program_play_click".equals(event.getmTag()))
            {
                int mPosition = event.getmPosition();
                addPlayerAtIndex(mPosition);
            }else if ("home_best_goal_play_click".equals(event.getmTag()))
            {
                int mPosition = event.getmPosition();
                addPlayerAtIndex(mPosition);
            }else if ("home_topic_social_media_play_click".equals(event.getmTag()))
            {
                int mPosition = event.getmPosition();
                Object obj = event.getObj();
                if (obj instanceof Integer && (((int) obj)==1))
                {
                    addPlayerAtIndex(mPosition);
                }
            } else if ("home_banner_play_status_change".equals(event.getmTag())) {
                //轮播卡播放状态变化
                if (playingItem != null
                && (playingItem instanceof TYTopicPageBannerCell
                || playingItem instanceof TYTopicPageBigBannerCell))
                    releasePlayer();
                if (getBannerItem() != null && getBannerItem().banner != null) {
                    Logcat.d("banner滚动","showScrollAnim111");
                    getBannerItem().banner.showScrollAnim();
                }
                if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
                    Logcat.d("大banner滚动","showScrollAnim111");
                    getBigBannerItem().banner.showScrollAnim();
                }
            } else if ("home_banner_play_error".equals(event.getmTag())) {
                //内存释放
                try {
                    Logcat.d("banner播放异常", "onError()---------");
                    if (tyIqyPlayer != null) {
                        Logcat.d("banner播放异常", "onError()-----222----");
                        // The player is torn down on a new thread after a banner play error;
                        // tyIqyPlayer is cleared from that thread, so main-thread code may still
                        // see the old reference for a short time.
                        Dispatcher.runOnNewThread(new Runnable() {
                            @Override
                            public void run() {
                                tyIqyPlayer.getGiraffePlayer().onDestroyIQI();
                                tyIqyPlayer.getGiraffePlayer().stop();
                                tyIqyPlayer = null;
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if ("update_match_for_yuyue".equals(event.getmTag()))
            {
                Logcat.e("专题测试","<----预约通知---->" );
                Logcat.e("预约预约=","eventbus 111");

                int mPosition = event.getmPosition();
                //通知首页也更新
                if (!isInPage || mPosition != 1) {
                    Logcat.e("预约预约=","eventbus 22222");
                    Object obj = event.getObj();
                    if (obj instanceof String) {
                        String subscribeLevel = (String) obj;

                        View hotMatchPosition = getHotMatchPosition();
                        if (hotMatchPosition instanceof TYTopicPageHotMatchScrollCell) {
                            Logcat.e("预约预约=","eventbus 3333");
                            TYTopicPageHotMatchScrollCell topicPageHotMatchScrollCell = (TYTopicPageHotMatchScrollCell) hotMatchPosition;
                            topicPageHotMatchScrollCell.updateYYItem(subscribeLevel);
                        }
                        View homeHotMatchPosition = getHomeHotMatchPosition();
                        if (homeHotMatchPosition instanceof TYNewHomeHotMatchScrollCell) {
                            Logcat.e("预约预约=","eventbus 3333");
                            TYNewHomeHotMatchScrollCell mTYNewHomeHotMatchScrollCell = (TYNewHomeHotMatchScrollCell) homeHotMatchPosition;
                            mTYNewHomeHotMatchScrollCell.updateYYItem(subscribeLevel);
                        }
                    }
                }


                //赛程订阅
                if (isTabDataValid()) {
                    try {
                        int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            View view = myTable.layoutManager.findViewByPosition(i);
                            if (view instanceof TYTopicGroupingMatchCell) {
                                TYTopicGroupingMatchCell cell = (TYTopicGroupingMatchCell) view;
                                cell.updateMatchSubscribeData();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if ("dsp_fk".equals(event.getmTag())) {
                // The cast assumes the context resolves to MainActivity; any other activity makes
                // the cast throw, and the outer try absorbs it. The DSP ad is removed only while
                // the home page is showing.
                if (((MainActivity)Utils.scanForActivity(getContext())).isHomeShow())
                    removeDspAdView(event.getmPosition());
            }else if ("CLOSE_AI_REC".equals(event.getmTag())) {
                // Turning AI recommendations off and on both call logic.updateData, so the list is
                // fetched again in either direction.
                if (logic!=null){
                    logic.updateData();
                }
            }else if ("OPEN_AI_REC".equals(event.getmTag())) {
                if (logic!=null){
                    logic.updateData();
                }
            }else if ("push_dialog_dismiss".equals(event.getmTag())) {
                checkPlayer();
            }else if ("update_support_team".equals(event.getmTag())){
                if (isTabDataValid()&&event.getObj() instanceof CheckSelectTeamEntity.RetDataBean){
                    try {
                        int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            View view = myTable.layoutManager.findViewByPosition(i);
                            if (view instanceof TYTopicGroupingMatchCell) {
                                TYTopicGroupingMatchCell cell = (TYTopicGroupingMatchCell) view;
                                // Support counts are pushed only to cells whose mGroupMatchStatus
                                // is 4; cells in any other status ignore the update.
                                if (cell.mGroupMatchStatus == 4){
                                    CheckSelectTeamEntity.RetDataBean retDataBean = (CheckSelectTeamEntity.RetDataBean) event.getObj();
                                    cell.updateTeamSupportData(retDataBean.getMatchId(),retDataBean.getTeamId(),retDataBean.getTeamsNums());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private boolean isShowKeyEventLot = false;
    // Clears both this tab's lottie flag and the global flag in SSApplication, so the key event
    // lottie does not play again anywhere on the topic page once it has been shown.
    public void setKeyEventAnimStatus(){
        //key_event_anim_logic
        if (isShowKeyEventLot){
            isShowKeyEventLot = false;
            SSApplication.needPlayKeyEventLot_topic = false;
        }
    }

    // Returns the first TYNewHomeScrollHotMatchModel in the whole data list, including rows that
    // are not laid out. It returns null when the list is empty or missing, when no such model
    // exists, or when the scan throws.
    public TYNewHomeScrollHotMatchModel getTYNewHomeScrollHotMatchModel(){
        try {
            TYNewHomeScrollHotMatchModel result = null;
            if (!isTabDataValid()){
                return result;
            }
            for (int i = 0,len = myTable.mAdapter.dataList.size();i<len;i++){
                Object itemModel = myTable.getItemModel(i);
                if (itemModel instanceof TYNewHomeScrollHotMatchModel){
                    result = (TYNewHomeScrollHotMatchModel) itemModel;
                    break;
                }
            }
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }
    // Same scan as above for the cheer model; only the first match is returned and null covers
    // every failure.
    public TYTopicPageCheerModel getTYTopicCheerModel(){
        try {
            TYTopicPageCheerModel result = null;

            if (!isTabDataValid()){
                return result;
            }

            for (int i = 0,len = myTable.mAdapter.dataList.size();i<len;i++){
                Object itemModel = myTable.getItemModel(i);
                if (itemModel instanceof TYTopicPageCheerModel){
                    result = (TYTopicPageCheerModel) itemModel;
                    break;
                }
            }
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }

    // True only when the table, its adapter and a non-empty data list all exist; callers check
    // this before they touch layoutManager or dataList.
    private boolean isTabDataValid(){
        if (myTable==null||myTable.mAdapter==null||CommonUtils.isListEmpty(myTable.mAdapter.dataList)){
            return false;
        }
        return true;
    }

    // Only visible rows are searched, so null can also mean the scorer cell exists but is scrolled
    // out of view.
    public TYTopicMoreTabScorerCell findTYTopicMoreTabScorerCell(){
        if (!isTabDataValid()){
            return null;
        }
        int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibleItemPosition;i<=lastVisibleItemPosition;i++){
            View view = myTable.layoutManager.findViewByPosition(i);
            if (view instanceof TYTopicMoreTabScorerCell){
                return (TYTopicMoreTabScorerCell)view;
            }
        }
        return null;
    }

    // Returns the first visible hot match scroll cell, or null when none is on screen or the tab
    // has no data.
    public TYTopicPageHotMatchScrollCell findTyTopicPageHotMatchScrollCell(){
        if (!isTabDataValid()){
            return null;
        }
        int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibleItemPosition;i<=lastVisibleItemPosition;i++){
            View view = myTable.layoutManager.findViewByPosition(i);
            if (view instanceof TYTopicPageHotMatchScrollCell){
                return (TYTopicPageHotMatchScrollCell)view;
            }
        }
        return null;
    }
}
