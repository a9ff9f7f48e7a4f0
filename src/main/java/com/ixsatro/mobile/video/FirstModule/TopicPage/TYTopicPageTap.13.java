package com.ixsatro.mobile.video.FirstModule.TopicPage;
import android.view.View;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicHeadPicCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageInformalMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.InformalMatchUpdateBean;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInformalScrollMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.ArrayList;
import java.util.Map;

/**
 * Topic tab page that feeds the table, drives the header countdown and polls the informal match
 * schedule once per second via onSecTaskExcute.
 */
public class TYTopicPageTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack, TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, FeedTabClickInterfaces, TYRecTaskUtils.SecListener, InformalMatchUpdateInterfaces, ITopicOperationADCallBack {

    private GridRefTableView myTable = null;

    private TYTopicPageLogic logic = null;
    private HFJJLoadingStateView stateView = null;

    private boolean isInPage = false;
    private RefTableBaseItem playingItem = null;

    boolean canShowAd = false;

    @Override
    public void onClickFeedTabGetDataDone(ArrayList<Map<String, Object>> resultList, boolean isFirst) {
        stateView.dismiss();

        // An empty result leaves existing rows visible. The empty or error state appears only when
        // the table already has no rows, and a missing network shows the error state plus a toast.
        if (null == resultList || resultList.isEmpty()) {
            if (myTable.mAdapter.dataList.size() == 0) {
                if (RSNetUtils.isNetworkConnected(getContext())) {
                    stateView.showEmptyState();
                } else {
                    stateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(com.ixsatro.mobile.video.R.string.common_no_net));
                }
            }
            myTable.setData(null, isFirst);
        } else {
            canShowAd = true;
            myTable.setData(resultList, isFirst);
        }

        // The logic's accumulated list is cleared after every load, whatever the result, so the
        // next load starts from nothing.
        logic.allDataList.clear();

        if (null != myTable) {
            // Posted so this runs after the table has applied the new data. A big video cell that
            // was playing is released, because its row may have been replaced, and visible-item
            // handling then runs against the new layout.
            myTable.post(() -> {
                if(playingItem instanceof TYTopicPageBigVideoCell) {
                    releasePlayer();
                }
                onScrollEnd();

                // Banners are switched to the off-page state when the data arrives while this page
                // is not shown.
                if (!isInPage) {
                    setBigBannerState(true);
                    setBannerState(true);
                }
            });
        }
    }

    /**
     * Set once the countdown has dropped below one minute and been pushed to the header cell.
     * Further ticks skip the header until timeDiff is back at one minute or more, for example
     * after new data resets it.
     */
    boolean timeOver = false;

    @Override
    public void onSecTaskExcute() {
        // Called once per second. Every tick polls the informal schedule and takes 1000 ms off
        // timeDiff before the countdown check, even when the header update is skipped.
        try {
            handleInformalMatchLogic();

            logic.timeDiff -= 1000;
            Logcat.e("倒计时", "0=====" + logic.timeDiff + ",timeOver=" + timeOver);

            if (logic.timeDiff >= 60 * 1000 && timeOver) {
                timeOver = false;
            }

            if (timeOver) {
                return;
            }

            TYTopicHeadPicCell headPicCell = getHeadPicCell();

            // Below one minute the header gets one last update, and timeOver is set only if the
            // cell was found. While the cell is off screen, updates keep coming until it appears.
            if (logic.timeDiff < 60 * 1000) {
                Logcat.e("倒计时", "1=====" + logic.timeDiff);
                if (null != headPicCell) {
                    timeOver = true;
                    headPicCell.setHeaderCountdown(logic.timeDiff);
                }
            } else {
                Logcat.e("倒计时", "2=====" + logic.timeDiff + ",timeOver=" + timeOver);
                if (null != headPicCell) {
                    headPicCell.setHeaderCountdown(logic.timeDiff);
                }
            }
        } catch (Exception e) {
            Logcat.e("倒计时", "3=====" + logic.timeDiff + ",e=" + e.toString());
            e.printStackTrace();
        }
    }

    //处理不规则赛程轮询逻辑
    public void handleInformalMatchLogic() {
        // A poll interval of -1 turns polling off entirely.
        if(logic.mPollInterval == -1) {
            return;
        }

        // mUptateMatchTime counts ticks. With an interval of 10, a request goes out about 10
        // seconds after the last success.
        if(logic.mUptateMatchTime > 0) {
            logic.mUptateMatchTime --;
        } else {
            // This guard keeps only one request in flight. If the request never succeeds, the flag
            // stays set and polling stops.
            if(!logic.hasUpdateInformalMatch) {
                Logcat.e("不规则赛程轮询", "请求了");
                logic.hasUpdateInformalMatch = true;
                logic.getChinaMatchScoreData();
            }
        }
    }

    //不规则赛程有更新了
    @Override
    public void informalMatchDataGetDone(Map<String, InformalMatchUpdateBean> newAllGames) {
        Logcat.e("不规则赛程轮询", "成功了哈哈哈哈");
        logic.hasUpdateInformalMatch = false;
        // The countdown restarts only on success, so the next poll is a full interval from now.
        logic.mUptateMatchTime = logic.mPollInterval;

        TYInformalScrollMatchModel scrollModel = getTYInformalScrollMatchModel();
        // Updates go only to an on-screen cell, and only when the table model has matches.
        // Off-screen cells get the data when they next bind.
        if (null != scrollModel && !CommonUtils.isListEmpty(scrollModel.list)) {
            TYTopicPageInformalMatchScrollCell cell = findTYTopicPageInformalMatchScrollCell();
            if(null != cell) {
                cell.updateMatch(newAllGames);
            }
        }
        Logcat.e("不规则赛程轮询", "时间重置了=" + logic.mUptateMatchTime);
    }

    public TYInformalScrollMatchModel getTYInformalScrollMatchModel() {
        try {
            if (!isTabDataValid()) {
                return null;
            }

            // Returns the first matching model in the data list, or null when the data is invalid,
            // there is no match, or any error occurs.
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                Object tempModel = myTable.getItemModel(i);
                if (tempModel instanceof TYInformalScrollMatchModel) {
                    return (TYInformalScrollMatchModel) tempModel;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TYTopicPageInformalMatchScrollCell findTYTopicPageInformalMatchScrollCell() {
        if (!isTabDataValid()) {
            return null;
        }

        // Only visible positions are searched, so a scroll cell that has been scrolled out of view
        // gives null.
        int first = myTable.layoutManager.findFirstVisibleItemPosition();
        int last = myTable.layoutManager.findLastVisibleItemPosition();

        View targetView = null;
        for (int i = first; i <= last; i++) {
            targetView = myTable.layoutManager.findViewByPosition(i);
            if (targetView instanceof TYTopicPageInformalMatchScrollCell) {
                return (TYTopicPageInformalMatchScrollCell) targetView;
            }
        }

        return null;
    }

    @Override
    public void onReqOperationADSuccess(SportAdEntity entity) {
        // The argument is the entity stored on the logic, not the one passed in.
        getOperationADData(logic.operationEntity);
    }

    @Override
    public void closeRainAndAnswerDown() {
    }

    @Override
    public boolean ignoreViewClick() {
        return false;
    }

    @Override
    public boolean interruptAuth() {
        return false;
    }

    @Override
    public void onAdDones(Map<String, Object> adMap) {
    }

    @Override
    public void onBuyClick(String s, int i) {
    }

    @Override
    public void onEnterMultiDotMode() {
    }

    @Override
    public void onEnterMultiMode() {
    }

    @Override
    public void onEnterRedRainAndAnswerMode() {
    }

    @Override
    public void onExitRedRainAndAnswerMode() {
    }

    @Override
    public void onOutMultiDotMode() {
    }

    @Override
    public void onOutMultiMode() {
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onReqOperationADFailed() {
    }

    @Override
    public void onStateViewChangedOnStartPlay(int i) {
    }

    @Override
    public void onTouchPlayer() {
    }

    @Override
    public void onTouchVideView() {
    }

    @Override
    public void openLiveBoxAdPop(String title, String url) {
    }

    @Override
    public void setEnterLiveBoxUI(boolean isShow, boolean isTrySeeShow) {
    }

    @Override
    public void showTvShareImg(boolean touch) {
    }

}
