/*
 * Declares the presenter and view halves of the continuous-video screen. The presenter fetches
 * article detail, album video lists and comment pages and posts comments, and it reports each
 * result back through the ContinuousView callbacks. NewContinuousPresenter calls the view's show,
 * hide and set methods from its network handlers. The adapter calls switchVideo when a different
 * row is tapped.
 */
package com.ixsatro.mobile.video.videomodule;

import com.ixsatro.mobile.common.entity.AlbumEntity;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.presenter.BasePresenter;
import com.ixsatro.mobile.video.ui.BaseView;

import java.util.List;

public interface NewContinuousContract {
    interface Presenter extends BasePresenter {
        void getActicalDeatail(String videoId, String albumId);
        void getAlbumVideos(String albumId, boolean isFirst);
        void sendComment(String articleid, String commentid);
        void getVideoComment(String articleid, String lastId, int requestPage);
    }

    interface ContinuousView extends BaseView<Presenter> {
        void showLoading();

        /**
         * NewContinuousPresenter passes the index of the current video in the list as position, or
         * 0 when the id is not found or a new album was loaded.
         */
        void showVideoList(List<ArticleEntity.Article> articleList, int position);

        void showAlbum(List<AlbumEntity> AlbumEntity, int position);

        void showNews(List<ArticleEntity.Article> articleList);

        void playAd();

        void setShareVideoData(ShareEntity share);

        void hideLoading();

        void playVideo(String url, int position);

        /**
         * NewContinuousPresenter passes true for the initial load and false when an album switch
         * returns no videos.
         */
        void hideVideoList(boolean first);

        void hideAlbum();

        void hideNews();

        void showVideoInfo(ArticleEntity.Article article);

        void switchVideo(int position);

        void switchAlbum(int position);

        void hideTranspView();

        void showTranspView();

        void showCommentEmptyUi();

        void showComment(List<CommentEntity.Comment> commentList, int pageNum);

        void notifyComment(List<CommentEntity.Comment> commentList);

        void hideEmptyImage();

        void hideCommentEmptyUi();

        void resertComment(CommentEntity.Comment comment, int position);

        void setDefaultVideoId(String currentVideoId);
        void setDefaultAlbumId(String deafultAlbumId);

        void sendCommentFail();

        void sendCommentSuccess(String resMessage);

        void initAdPlayer();

        void initVideoPlayer();

        void notifyVideo();

        void removeAdPlayer();
    }
}
