package com.ixsatro.mobile.video.FirstModule.TopicPage;
import android.view.View;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageMoreProgramCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKeyEventsModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramListModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageMoreProgramItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeHotGoalVideoModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeLiveModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.ToolUtils;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.Map;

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
        IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, FeedTabClickInterfaces,
        TYRecTaskUtils.SecListener, InformalMatchUpdateInterfaces, ITopicOperationADCallBack {

    private GridRefTableView myTable = null;
    private int mCurrentIndex = 0;//当前操作index
    private TYHomePlayer mPlayer = null;
    private boolean isInPage = false;
    private RefTableBaseItem playingItem = null;
    public boolean isAdPlaying = false;

    public void addPlayerAtIndex(int ind) {
        try {
            // Inline playback is skipped entirely while an ad is playing, so an ad is never
            // replaced by a feed video.
            if (isAdPlaying) {
                return;
            }
            // Nothing plays until the agreement check passes.
            if (!AgreeMentChecker.check()) {
                return;
            }
            // The index must be inside the adapter data, and the row must be laid out.
            // findViewByPosition gives null for an off-screen row, and then no instanceof branch
            // matches.
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View recentView = myTable.layoutManager.findViewByPosition(ind);
                Object mObj = myTable.getItemModel(ind);
                // Each branch needs both the view type and the model type to match before it
                // touches the player. A recycled view with a different model is ignored.
                if (recentView instanceof TYTopicPageBigVideoCell) {
                    if (mObj instanceof TYNewHomeFeedModel) {
                        // The argument to createPlayer differs only for the ad branch, which
                        // passes 1; all feed branches pass 0.
                        createPlayer(0);
                        // playingItem is kept so that later click handling can tell which cell
                        // type owns the player.
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        ((TYTopicPageBigVideoCell) playingItem).videoRoot.removeAllViews();
                        ((TYTopicPageBigVideoCell) playingItem).videoRoot.addView(mPlayer);
                        ((TYTopicPageBigVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        // Playback resumes from the saved progress for this content id. The
                        // model-specific id fields differ: contId for feed and home models,
                        // articleId for key-event and hot-goal models.
                        int curPlayPosition = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeFeedModel) mObj).contId);
                        // rseat is the table row plus one. For example, row 0 is reported as
                        // rseat=1.
                        mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb015&rseat=" + (playingItem.mIndex + 1) + "&cont=" + ((TYTopicPageBigVideoCell) recentView).mModel.contId;
                        mPlayer.screenType = "5";
                        mPlayer.showPlayerWithVid(((TYNewHomeFeedModel) mObj).contId, ((TYNewHomeFeedModel) mObj).qipuid, ((TYNewHomeFeedModel) mObj).title, ind, curPlayPosition);
                        setKeepScreenOn(true);
                    }
                } else if (recentView instanceof TYTopicPageKeyEventsCell) {
                    if (mObj instanceof TYTopicPageKeyEventsModel) {
                        createPlayer(0);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        ((TYTopicPageKeyEventsCell) playingItem).videoRoot.removeAllViews();
                        ((TYTopicPageKeyEventsCell) playingItem).videoRoot.addView(mPlayer);
                        ((TYTopicPageKeyEventsCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        int curPlayPosition = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYTopicPageKeyEventsModel) mObj).articleId);
                        mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb020&rseat=1&cont=" + ((TYTopicPageKeyEventsModel) mObj).articleId;
                        mPlayer.screenType = "7";
                        mPlayer.showPlayerWithVid(((TYTopicPageKeyEventsModel) mObj).articleId, ((TYTopicPageKeyEventsModel) mObj).qipuid, "", ind, curPlayPosition);
                        setKeepScreenOn(true);
                    }
                } else if (recentView instanceof TYNewHomeDPSAdCell) {
                    if (mObj instanceof TYDspAdModel) {
                        createPlayer(1);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        ((TYNewHomeDPSAdCell) playingItem).videoRoot.removeAllViews();
                        ((TYNewHomeDPSAdCell) playingItem).videoRoot.addView(mPlayer);
                        ((TYNewHomeDPSAdCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        // Ad videos play straight from videoUrl through onAuthSucc, with empty
                        // extra arguments, instead of going through showPlayerWithVid.
                        mPlayer.onAuthSucc(((TYNewHomeDPSAdCell) recentView).mModel.videoUrl, "", "");
                        mPlayer.setCurInd(ind);
                        // Only some branches update mCurrentIndex; the big-video, key-event and
                        // home big-cell branches leave it unchanged.
                        mCurrentIndex = ind;
                        setKeepScreenOn(true);
                    }
                } else if (recentView instanceof TYNewHomeBigCell) {
                    if (mObj instanceof TYNewHomeModel) {
                        createPlayer(0);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        ((TYNewHomeBigCell) playingItem).videoRoot.removeAllViews();
                        ((TYNewHomeBigCell) playingItem).videoRoot.addView(mPlayer);
                        ((TYNewHomeBigCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        int curPlayPosition = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeModel) mObj).contId);
                        mPlayer.showPlayerWithVid(((TYNewHomeModel) mObj).contId, ((TYNewHomeModel) mObj).qipuid, "", ind, curPlayPosition);
                        setKeepScreenOn(true);
                    }
                } else if (recentView instanceof TYNewHomeHotGoalCell) {
                    if (mObj instanceof TYNewHomeHotGoalVideoModel) {
                        createPlayer(0);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        ((TYNewHomeHotGoalCell) playingItem).videoRoot.removeAllViews();
                        ((TYNewHomeHotGoalCell) playingItem).videoRoot.addView(mPlayer);
                        ((TYNewHomeHotGoalCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        int curPlayPosition = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeHotGoalVideoModel) mObj).articleId);
                        mPlayer.showPlayerWithVid(((TYNewHomeHotGoalVideoModel) mObj).articleId, ((TYNewHomeHotGoalVideoModel) mObj).qipuid, "", ind, curPlayPosition);
                        ((TYNewHomeHotGoalCell) recentView).setHotAndComment(null, 0L);
                        mCurrentIndex = ind;
                        setKeepScreenOn(true);
                    }
                } else if(recentView instanceof TYTopicPageMoreProgramCell){
                    if(mObj instanceof TYTopicPageMoreProgramListModel) {
                        createPlayer(0);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        // Only the item returned by getBestGoalItemView gets the player; if it is
                        // null the player has been created and playingItem set, but nothing is
                        // attached and nothing plays.
                        TYTopicPageMoreProgramItem view = ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView();
                        if(view != null) {
                            view.videoRoot.removeAllViews();
                            view.videoRoot.addView(mPlayer);
                            view.videoRoot.setVisibility(View.VISIBLE);
                            // rseat is one-based, taken from the cell's sPosition plus one. For
                            // example, sPosition 2 gives rseat=3, so the report names the inner
                            // item rather than the table row.
                            mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb014&rseat=" + (((TYTopicPageMoreProgramCell) playingItem).sPosition + 1) + "&cont=" + view.mModel.articleId;
                            mPlayer.screenType = "2";
                            mPlayer.showPlayerWithVid(view.mModel.articleId, view.mModel.qipuid, "", ind, 0);
                            mCurrentIndex = ind;
                            setKeepScreenOn(true);
                        }
                    }
                } else if(recentView instanceof TYTopicSocialMediaCell){
                    if(mObj instanceof TYTopicSocialMediaModel) {
                        createPlayer(0);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        // The player is created and the cell recorded before this check, so a cell
                        // that does not auto-play releases that fresh player and returns without
                        // attaching anything; playingItem still points at this cell afterwards.
                        if(!((TYTopicSocialMediaCell)playingItem).isAuto()){
                            releasePlayer();
                            return;
                        }
                        TYTopicSocialMediaItem view = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                        if(view != null) {
                            view.videoRoot.removeAllViews();
                            view.videoRoot.addView(mPlayer);
                            view.videoRoot.setVisibility(View.VISIBLE);
                            mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb019&rseat=" + (((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition + 1) + "&cont=" + view.mModel.articleId;
                            mPlayer.screenType = "6";
                            // Social media cells always start muted; no other branch sets forced
                            // mute, so any later cell depends on whatever createPlayer does with
                            // this state.
                            mPlayer.setForceMute(true);
                            mPlayer.showPlayerWithVid(view.mModel.articleId, view.mModel.qipuid, "", ind, 0);
                            mCurrentIndex = ind;
                            setKeepScreenOn(true);
                        }
                        // These two hide calls run even when getSocialMediaItemView returned null,
                        // so createPlayer must have left mPlayer non-null by this point.
                        mPlayer.hideVolumeView();
                        mPlayer.hideTimeLen();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据下标获取数据模型
     */
    public TYBaseModel getModeByIndexForBase(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                // The return value of findViewByPosition is ignored; only the model is used.
                myTable.layoutManager.findViewByPosition(ind);
                Object mObj = myTable.getItemModel(ind);
                // The instanceof check already rules out null, so the null test adds nothing to
                // the result.
                if (mObj != null && mObj instanceof TYBaseModel) {
                    return (TYBaseModel) mObj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据下标获取数据模型
     */
    public TYNewHomeModel getModeByIndex(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                myTable.layoutManager.findViewByPosition(ind);
                Object mObj = myTable.getItemModel(ind);
                if (mObj != null && mObj instanceof TYNewHomeModel) {
                    return (TYNewHomeModel) mObj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getItemType(int pos) {

        // Out-of-range positions or a null adapter give "" instead of throwing. A missing
        // "list_type" key also gives "".
        if (myTable.mAdapter == null) {
            return "";
        }
        if (pos < 0 || pos >= myTable.mAdapter.dataList.size()) {
            return "";
        }
        try {
            Map<String, Object> m = myTable.mAdapter.dataList.get(pos);
            if (m.containsKey("list_type")) {
                // The value is turned into a string by concatenation, so a null value under the
                // key becomes "null".
                return "" + m.get("list_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据下标获取直播模型
     */
    public TYNewHomeLiveModel getModeByIndexDbzb(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                myTable.layoutManager.findViewByPosition(ind);
                Object mObj = myTable.getItemModel(ind);
                if (mObj instanceof TYNewHomeLiveModel) {
                    return (TYNewHomeLiveModel) mObj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据下标获取大视频模型
     */
    public TYNewHomeFeedModel getModeByIndexBigVideo(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                myTable.layoutManager.findViewByPosition(ind);
                Object mObj = myTable.getItemModel(ind);
                if (mObj instanceof TYNewHomeFeedModel) {
                    return (TYNewHomeFeedModel) mObj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPlayerClick(String vid, int ind) {
        try {
            TYBaseModel mMode = getModeByIndexForBase(ind);
            if (mMode != null) {
                // With no item playing, only the jump runs, with block "feed"; no click data is
                // posted on this path.
                if (playingItem != null) {
                    if(playingItem instanceof TYTopicPageMoreProgramCell){
                        int position = ((TYTopicPageMoreProgramCell) playingItem).sPosition;
                        // The inner item is looked up with the cell's sPosition, the same index
                        // used for rseat when playback started. If the list has shrunk since then,
                        // get throws and the outer catch drops the click.
                        String jumpUri = ((TYTopicPageMoreProgramModel) ((TYTopicPageMoreProgramListModel)mMode).list.get(position)).jumpUri;
                        if (mPlayer != null) {
                            // The seek parameter carries the current play position so the target
                            // page can resume from it. Without a player the position is 0. The
                            // string is appended as is, so jumpUri must already contain a query
                            // part.
                            jumpUri = jumpUri + "&seek=" + mPlayer.getCurPosi();
                        } else {
                            jumpUri = jumpUri + "&seek=0";
                        }
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "ztmb014"));     //点击上报和clickdata
                        // The jump happens before the click event is queued. If the router call
                        // throws, the event is never recorded.
                        RSDataPost.shared().addEvent(((TYTopicPageMoreProgramModel) ((TYTopicPageMoreProgramListModel)mMode).list.get(position)).clickDataPostString); //clickdata
                    } else if (playingItem instanceof TYTopicPageKeyEventsCell) {
                        String jumpUri = mMode.jumpUri;
                        if (mPlayer != null) {
                            jumpUri = jumpUri + "&seek=" + mPlayer.getCurPosi();
                        } else {
                            jumpUri = jumpUri + "&seek=0";
                        }
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "ztmb020"));     //点击上报和clickdata
                        RSDataPost.shared().addEvent(((TYTopicPageKeyEventsModel) mMode).clickDataPostString); //clickdata
                    } else if (playingItem instanceof TYNewHomeDPSAdCell) {
                        // getModeByIndexDsp may return null here; whatever ToolUtils.dspJump does
                        // with a null model decides the outcome.
                        TYDspAdModel model = getModeByIndexDsp(ind);
                        ToolUtils.dspJump(getContext(), model, "home", "dsp");
                    } else if(playingItem instanceof TYTopicSocialMediaCell){
                        int position = ((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition;
                        // Same rule as the program cell: sCurPlayingPosition picks the inner item,
                        // and an out-of-range value ends the click in the catch block.
                        String jumpUri = ((TYTopicSocialMediaItemModel) ((TYTopicSocialMediaModel)mMode).list.get(position)).jumpUri;
                        if (mPlayer != null) {
                            jumpUri = jumpUri + "&seek=" + mPlayer.getCurPosi();
                        } else {
                            jumpUri = jumpUri + "&seek=0";
                        }
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "ztmb019"));     //点击上报和clickdata

                        TYTopicSocialMediaItem view = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                        if(view != null) {
                            if(view.mModel != null){
                                String dataPostStr = ((TYTopicSocialMediaItemModel)view.mModel).clickDataPostString;
                                // This branch uses sendEvent, while the others use addEvent for
                                // click data; keep that difference in mind if the branches are
                                // ever merged.
                                RSDataPost.shared().sendEvent(dataPostStr); //clickdata
                            }
                        }
                    } else {
                        // In the default branch the click event is queued before the jump, the
                        // reverse of the program and key-event branches.
                        RSDataPost.shared().addEvent(mMode.clickDataPostString);     //clickdata
                        String jumpUri = mMode.jumpUri;
                        if (mPlayer != null) {
                            jumpUri = jumpUri + "&seek=" + mPlayer.getCurPosi();
                        } else {
                            jumpUri = jumpUri + "&seek=0";
                        }
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed"));     //点击上报和clickdata
                    }
                } else {
                    String jumpUri = mMode.jumpUri;
                    if (mPlayer != null) {
                        jumpUri = jumpUri + "&seek=" + mPlayer.getCurPosi();
                    } else {
                        jumpUri = jumpUri + "&seek=0";
                    }
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed"));     //点击上报和clickdata
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAuthSucc() {
        mPlayer.setVisibility(View.VISIBLE);
        // The state passed on is true unless the current state equals 5001.
        changePlayState(mPlayer.getCurState() != 5001);
        //不在当前页面时释放播放器
        if (!isInPage) {
            releasePlayer();
        }
    }

}
