/*
 * Defines the contract between a continuous-play video screen and its presenter. ContinuousView
 * covers loading and error states, the video and album lists, playback, ads and related news.
 * Presenter starts data loads and receives their success or failure results. TPContinuousView has
 * a single video switch that also takes a processOnly flag. The adapters in this document hold a
 * ContinuousView and call switchVideo or switchAlbum on it with the tapped row's position.
 */
package com.ixsatro.mobile.video.videomodule.view.activity;

import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.AlbumVideoEntity;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.video.presenter.BasePresenter;

import java.util.List;

public interface NewContinuousContract {
    /**
     * Screen-side callbacks; the index passed to switchVideo and switchAlbum is a position in the
     * list most recently shown by showVideoListNew or showAlbumNew.
     */
    interface ContinuousView{

        void showLoading();

        void hideLoading();

        void showErrorView();

        void hideEmptyView();

        void setShareVideoData(ShareEntity shareEntity);

        /**
         *
         * 设置视频默认id
         * @param videoId
         */
        void setDefaultVideoId(String videoId);

        /**
         * 设置专辑默认id
         * @param albumId
         */
        void setDefaultAlbumId(String albumId);

        /**
         *显示默认视频信息
         * @param info
         */
        void showVideoInfoNew(RetDataBean info);

        /**
         * 切换视频列表
         * @param index
         */
        void switchVideo(int index);

        /**
         * 切换视频专辑
         * @param index
         */
        void switchAlbum(int index);

        void showToastNONet();

        /**
         * currentIndex is the position within videoList that the screen treats as the current
         * video.
         */
        void showVideoListNew(List<RetDataBean> videoList, int currentIndex);

        void showAlbumNew(List<RetDataBean> videoList, int currentIndex);
        void hideVideoList(boolean isTab);

        void playVideo(String url, int reason);

        void hideTranspView();
        void showTranspView();

        void hideAlbum();

        void onLoadNetDataSuccess(NewsVideoEntity newsVideoEntity);

        void showRelativeNews(List<RelatedArticleListBean> relatedArticleList);

        void hideRelativeNews();

        void onLoadAlbumFailure(String msg);

        void initVideoPlayer();

        void playAd();

        void initAdPlayer();

        void removeAdPlayer();


    }
    /**
     * Load requests start here, and their outcomes come back through the paired onLoad...Success
     * and onLoad...Failure methods, which the presenter can pass on to the view.
     */
    interface Presenter extends BasePresenter {


        void onDetatch();

        void onLoadVideoData( String videoId, boolean onlide);

        void loadArticalDetail(String articalId);

        void onLoadNetDataSuccess(NewsVideoEntity newsVideoEntity);

        void onLoadNetDataFailure(String msg);

        void onLoadAlbumSuccess(AlbumVideoEntity newsVideoEntity);

        void onLoadAlbumFailure(String msg);


    }

    /**
     * Separate view type whose switchVideo takes an extra flag, so it can be used apart from
     * ContinuousView.
     */
    interface TPContinuousView{
        void switchVideo(int currentIndex, boolean processOnly);
    }
}
