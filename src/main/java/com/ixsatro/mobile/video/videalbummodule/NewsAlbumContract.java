/*
 * MVP contract for the album screen. Presenter takes requests for series data and for album
 * detail, receives the network results back, and slices series items into pages. ContinuousView
 * covers loading, error, empty and page states, video and ad playback, and switching between
 * items.
 */
package com.ixsatro.mobile.video.videalbummodule;

import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.NewAlbumSeriosEntity;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.video.base.BaseView;
import com.ixsatro.mobile.video.presenter.BasePresenter;

import java.util.List;

public interface NewsAlbumContract{
    interface Presenter extends BasePresenter {
        void onLoadSeriousData(String albumId);
        void onLoadAlbumDetail(String albumId);
        /**
         * Result callbacks the data module calls once a request ends, on success or on failure.
         */
        void loadAlbumNetSuccess(NewAlbumSeriosEntity newAlbumSeriosEntity);
        void loadAlbumNetFailure(String errMsg);
        void loadAlbumDetailNetSuccess(NewsVideoEntity newsVideoEntity);
        void loadAlbumDetailNetFailure(String resMessage);
        /**
         * data is the full series list and page is 1-based; the shown presenter passes a slice of
         * PAGE_NUM items on to showPageData.
         */
        void loadPageData(List<RetDataBean> data,int page);
        void onDetatch();
    }

    interface ContinuousView extends BaseView<Presenter>{
        void showLoading();
        void hideLoading();
        void showToastNONet();
        void initVideoPlayer();
        void playVideo(String url,int currentPosition);
        void setDefaultVideoId(String videoId);
        /**
         * The presenter forwards its result callbacks to these same-named view methods.
         */
        void loadAlbumNetSuccess(NewAlbumSeriosEntity newAlbumSeriosEntity);
        void loadAlbumNetFailure(String errMsg);
        void loadAlbumDetailNetSuccess(NewsVideoEntity newsVideoEntity);
        void loadAlbumDetailNetFailure(String resMessage);
        void showErrorView();
        void showEmptyView();
        void hideStateView();
        void showPageData(List<RetDataBean> data,int page);
        void setShareVideoData(ShareEntity mShareEntity);
        void switchVideo(int position);
        void initAdPlayer();
        void playAd();
        void removeAdPlayer();
        void showVideoInfoNew(RetDataBean videoInfoBean);

    }

}
