/*
 * Defines the contract between the live feed screen and its presenter. IAiBallView lets the
 * presenter insert and remove list items, scroll, show the new-message count, play video and
 * report a bound match. AiBallPresenter is built on BasePresenter with that view and a Context. It
 * declares the loading, cache clearing, recommendation and match-binding steps that each concrete
 * presenter fills in.
 */
package com.braravex.deepcube.live.constract;

import android.content.Context;

import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveVideoBean;

import java.util.List;

public interface AiBallConstract {
    /**
     * Callbacks the presenter uses to change the feed list and its overlays; positions are either
     * adapter or list based, as the two removal methods show.
     */
    public interface IAiBallView {
        //隐藏消息提示框
        void cancelNewsMsgView();

        //通知适配器更新
        void notifyItemInserted(LiveBean liveBean, boolean isClickSend);

        void showNewsMsgView(int msgCount);

        /**
         * Takes the current bean list so the view can decide whether the user is already at the
         * end before new items arrive.
         */
        boolean isScrollBottom(List<LiveBean> mLists);

        void scrollToBottom();

        void scrollToPosition(int position);

        //播放视频
        void playVideo(LiveVideoBean liveVideoBean);

        boolean isShowNewMsgNumber();

        //移除数据
        void notifyItemRemovedByAdapterPosition(int position);

        //移除数据
        void notifyItemRemovedByListPosition(int position);

        //绑定赛况成功
        void onMatchLinkSuccess(int mMatchID, boolean isShowToast);

        LiveAdapter getAdapter();

        void notifyItemRangeInserted(List<LiveBean> id, boolean isRun);

        void showTips(String tip);
    }

    /**
     * The package-private constructor means subclasses must live in this package, as
     * AiBallLiveHallPresenterImpl and AiBallLivePresenterImpl do through AiBallPresenterImpl.
     */
    public abstract static class AiBallPresenter extends BasePresenter<IAiBallView> {

        AiBallPresenter(IAiBallView mView, Context context) {
            super(mView, context);
        }

        public abstract List<LiveBean> getLiveBeans();

        public abstract void init();

        public abstract void clearAllCache(Context mContext);

        //请求推荐页内容
        public abstract void getRecommandContent();

        /**
         * Implementations differ: the hall presenter ignores these values, while the live
         * presenter stores them and restarts with init.
         */
        public abstract void setMatchInfo(int matchID, String homeName, String awayName, long matchTime, String fullLeague);

    }
}
