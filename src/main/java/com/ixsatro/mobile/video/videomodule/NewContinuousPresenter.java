/*
 * Loads the data for a continuous video page and pushes it to a ContinuousView. getActicalDeatail
 * fetches the article detail JSON and shows news, share data and video info. Its success handler
 * calls getAlbumVideos with isFirst true, which picks the current video and album from the album
 * page and shows the video list and album strip; later calls with isFirst false switch to another
 * album and make its first video current. currentVideoId, transferAlbumId, detailAlbumId and
 * currentAlbumId are shared across these asynchronous handlers, and getActicalDeatail seeds them
 * before the first album load. sendComment posts a comment, getVideoComment loads comment pages,
 * and some results also go out as EventBus MessageEvents.
 */
package com.ixsatro.mobile.video.videomodule;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.AlbumEntity;
import com.ixsatro.mobile.common.entity.AlbumListEntity;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.entity.CommentListEntity;
import com.ixsatro.mobile.common.entity.ContentDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewContinuousPresenter implements NewContinuousContract.Presenter {
    private static final String TAG = "NewContinuousPresenter";
    NewContinuousContract.ContinuousView continuousView;
    Context mContext;
    /**
     * Id of the video being shown. getActicalDeatail seeds it, a newly loaded album replaces it
     * with that album's first video, and an album with no videos empties it.
     */
    private String currentVideoId;
    private String currentAlbumId;
    /**
     * Album id of the detail article, set when the detail response arrives; it is the second
     * choice for the current album.
     */
    private String detailAlbumId;
    /**
     * Album id passed to getActicalDeatail; it is the first choice for the current album if the
     * album page lists it.
     */
    private String transferAlbumId;
    /**
     * Ids of the albums on the last first-load album page, kept in response order.
     */
    private List<String> albumIdList = new ArrayList<>();

    public NewContinuousPresenter(Context context, NewContinuousContract.ContinuousView continuousView) {
        this.mContext = context;
        this.continuousView = continuousView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getActicalDeatail(String videoId, String albumId) {
        // Both ids are stored before the request so the album handler can match against them
        // later.
        this.currentVideoId = videoId;
        this.transferAlbumId = albumId;
        continuousView.showLoading();
        try {
            // Finds the first config entry of type V; with types [A, V, V], hasType becomes true
            // and number is 1.
            boolean hasType = false;
            int number = 0;
            if (SSApplication.articleDetailConfig != null) {
                for (int i = 0; i < SSApplication.articleDetailConfig.size(); i++) {
                    if ("V".equals(SSApplication.articleDetailConfig.get(i).getType())) {
                        hasType = true;
                        number = i;
                        break;
                    } else {
                        hasType = false;
                    }
                }
            }

            String userVideoUrl;
            // A matching entry with a non-empty url gives url + videoId + ".json"; otherwise the
            // fixed default pattern is used.
            if (SSApplication.articleDetailConfig != null && hasType &&
                    !TextUtils.isEmpty(SSApplication.articleDetailConfig.get(number).getUrl())) {
                userVideoUrl = (String) SSApplication.articleDetailConfig.get(number).getUrl() + videoId + ".json";
            } else {
                userVideoUrl = String.format("%s/play/appArticleDetail_%s.json",
                        "https://json.video.example", videoId);
            }

            // The path is stored on the shared request constant right before get, because the
            // request reads its path from there and the next call overwrites it.
            SSDasReq.CDN_CONTENT_DETAIL_GET.setPath(userVideoUrl);
            SSDas.getInstance().get(SSDasReq.CDN_CONTENT_DETAIL_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    ContentDetailEntity videoDetailEntity = (ContentDetailEntity) resp.getEntity();
                    // Neither branch here hides the loading state; on success the album request
                    // started below hides it in its own handlers, and a null entity or retData
                    // leaves the view untouched.
                    if (videoDetailEntity != null && videoDetailEntity.getRetData() != null) {
                        ArticleEntity.Article article = videoDetailEntity.getRetData().getArticle_detail();
                        // The album page is requested with isFirst true so its handler picks the
                        // current video and album and builds the album strip.
                        getAlbumVideos(article.getAlbum_id(), true);
                        List<ArticleEntity.Article> articleList = videoDetailEntity.getRetData().getArticle_list();
                        if (articleList != null && articleList.size() > 0) {
                            continuousView.showNews(articleList);
                        } else {
                            continuousView.hideNews();
                        }
                        continuousView.playAd();
                        continuousView.setShareVideoData(videoDetailEntity.getRetData().getShare());
                        continuousView.showVideoInfo(article);
                        continuousView.setDefaultVideoId(article.getNumarticleid());
                        // The album handler reads this when choosing the current album if
                        // transferAlbumId is not in its list.
                        detailAlbumId = article.getAlbum_id();
                        EventBus.getDefault().post(new MessageEvent("hideContinuesEmptyImage", 0));
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    // On failure every section is hidden and loading ends here, since no album
                    // request was started.
                    continuousView.hideVideoList(true);
                    continuousView.hideAlbum();
                    continuousView.hideNews();
                    continuousView.hideLoading();
                    Logcat.d("NewContinuousPresenter", "onFailed");
                }
            });
        } catch (Exception e) {
            continuousView.hideVideoList(true);
            continuousView.hideAlbum();
            continuousView.hideNews();
            continuousView.hideLoading();
            Logcat.d("NewContinuousPresenter", "Exception  = " + e.toString());
        }
    }

    @Override
    public void getAlbumVideos(String albumId, boolean isFirst) {

        try {
            // The album page URL is built from albumId alone and stored on its own shared request
            // constant, the same way as the detail URL.
            String userVideoUrl = String.format("%s/matchData/appAlbumPage_%s.json",
                    "https://json.video.example", albumId);
            SSDasReq.CDN_ALBUM_LIST_GET.setPath(userVideoUrl);
            SSDas.getInstance().get(SSDasReq.CDN_ALBUM_LIST_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    AlbumListEntity albumListEntity = (AlbumListEntity) resp.getEntity();
                    List<ArticleEntity.Article> videoList = null;
                    List<AlbumEntity> albumList = null;
                    if (albumListEntity.getRetData() != null) {
                        videoList = albumListEntity.getRetData().getArtile_list();
                        albumList = albumListEntity.getRetData().getAlbum_list();

                    }
                    int currentVideoIndex = 0;
                    int currentAlbumIndex = 0;

                    // On first load the list is searched for currentVideoId. With ids [a, b, c]
                    // and current b the index is 1, and a missing id leaves it at 0.
                    if (isFirst && videoList != null) {
                        for (int i = 0; i < videoList.size(); i++) {
                            if (!TextUtils.isEmpty(currentVideoId) && currentVideoId.equals(videoList.get(i).getNumarticleid())) {
                                currentVideoIndex = i;
                                break;
                            }
                        }
                    }
                    if (videoList != null && videoList.size() > 0) {
                        // On an album switch the album's first video becomes current, and its info
                        // replaces what the detail request showed.
                        if (!isFirst) {
                            continuousView.showVideoInfo(videoList.get(currentVideoIndex));
                            currentVideoId = videoList.get(currentVideoIndex).getNumarticleid();
                        }
                        continuousView.showVideoList(videoList, currentVideoIndex);
                        // The comment event carries the chosen currentVideoId so comments load for
                        // the video that is now selected.
                        EventBus.getDefault().post(new MessageEvent("get_continues_comment", 0, currentVideoId));
                    } else {
                        // An empty or missing list clears currentVideoId, so setDefaultVideoId
                        // below reports an empty id.
                        currentVideoId = "";
                        continuousView.hideVideoList(isFirst);
                    }
                    continuousView.setDefaultVideoId(NewContinuousPresenter.this.currentVideoId);
                    // albumIdList is rebuilt from this response on each first load.
                    if (isFirst && albumList != null) {
                        albumIdList.clear();
                        for (int i = 0; i < albumList.size(); i++) {
                            albumIdList.add(albumList.get(i).getAlbum_id());
                        }

                        // Prefer the album passed in, then the article's own album, then the first one
                        if (albumIdList.size() > 0) {
                            if (albumIdList.contains(transferAlbumId)) {
                                currentAlbumId = transferAlbumId;
                            } else if (albumIdList.contains(detailAlbumId)) {
                                currentAlbumId = detailAlbumId;
                            } else {
                                currentAlbumId = albumIdList.get(0);
                            }
                        }
                        // Finds the position of the chosen album for showAlbum; if no album
                        // matches, the index stays 0.
                        for (int i = 0; i < albumList.size(); i++) {
                            if (currentAlbumId.equals(albumList.get(i).getAlbum_id())) {
                                currentAlbumIndex = i;
                                break;
                            }
                        }
                    } else {
                        // On album switches, or when the first response has no album list, the
                        // requested albumId becomes current.
                        currentAlbumId = albumId;
                    }
                    continuousView.setDefaultAlbumId(currentAlbumId);
                    // The album strip is built or hidden only on first load, so an album switch
                    // leaves it in place.
                    if (isFirst) {
                        if (albumList != null && albumList.size() > 0) {
                            continuousView.showAlbum(albumList, currentAlbumIndex);
                        } else {
                            continuousView.hideAlbum();
                        }
                    }
                    // Ends the loading state that getActicalDeatail showed.
                    continuousView.hideLoading();

                }

                @Override
                public void onFailed(EResp resp) {
                    // The comment event is still posted with the previous currentVideoId, so
                    // comments load even when the album page fails.
                    EventBus.getDefault().post(new MessageEvent("get_continues_comment", 0, currentVideoId));
                    if (isFirst)
                        continuousView.hideAlbum();
                    continuousView.hideVideoList(isFirst);
                    continuousView.hideLoading();

                }
            });
        } catch (Exception e) {
            if (isFirst)
                continuousView.hideAlbum();
            continuousView.hideVideoList(isFirst);
            EventBus.getDefault().post(new MessageEvent("get_continues_comment", 0, currentVideoId));
            continuousView.hideLoading();

        }
    }

    @Override
    public void sendComment(String articleid, String commentid) {
        // The user id comes from stored preferences, the commentid argument is sent as content,
        // and replyCommentId is empty.
        HttpParams params = SSHttpParams.newParams().
                put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).
                put("articleId", articleid).
                put("content", commentid).
                put("device", "app").
                put("type", "A").
                put("replyCommentId", "");

        try {
            SSDas.getInstance().newPost(SSDasReq.GAMES_COMMENT_ADD_NEW, params, new SSHandler() {

                @Override
                public void onSuccess(SResp resp) {
                    CommentEntity commentEntity = (CommentEntity) resp.getEntity();
                    // sendCommentSuccess receives the server message whatever the result code is.
                    // The returned comment is inserted at position 0 only when the code is neither
                    // 300 nor 1004 and retData is present.
                    continuousView.sendCommentSuccess(commentEntity.getResMessage());
                    if (!"300".equals(commentEntity.getResCode()) && !"1004".equals(commentEntity.getResCode()) && commentEntity.getRetData() != null) {
                        CommentEntity.Comment comment = commentEntity.getRetData();
                        continuousView.resertComment(comment, 0);
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    continuousView.sendCommentFail();
                }
            });
        } catch (Exception e) {
            // If the request cannot be started, the error is only printed and the view gets
            // neither a success nor a failure callback.
            e.printStackTrace();
        }
    }

    @Override
    public void getVideoComment(String articleid, String lastId, int requestPage) {
        // The success, failure and exception paths below each hide this transparent overlay again.
        continuousView.showTranspView();
        try {
            // The URL is COMMENT_GET's path plus /articleid/requestPage/20, for example
            // base/123/2/20 for page 2. It is written into COMMENT_GET_NEW, so COMMENT_GET's own
            // path is unchanged for the next call.
            String videoCommetUrl = SSDasReq.COMMENT_GET.getPath()
                    + "/" + articleid
                    + "/" + requestPage + "/" + "20";
            // lastId is sent as the lastCommentId query parameter.
            HaHttpParams ssHttpParams = HaHttpParams.newParams().put("lastCommentId", lastId);
            SSDasReq.COMMENT_GET_NEW.setPath(videoCommetUrl);
            SSDas.getInstance().get(SSDasReq.COMMENT_GET_NEW, ssHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    continuousView.hideEmptyImage();
                    continuousView.hideTranspView();
                    CommentListEntity commentListEntity = (CommentListEntity) resp.getEntity();
                    // commentList arrives as a JSON string and is parsed with fastjson. An empty
                    // string and an empty array both lead to the empty-comment UI, and pageNum is
                    // parsed from its string form.
                    if (!TextUtils.isEmpty(commentListEntity.getRetData().getCommentList())) {
                        List<CommentEntity.Comment> commentList = JSON.parseArray(commentListEntity.getRetData().getCommentList(), CommentEntity.Comment.class);
                        if (commentList != null && commentList.size() > 0) {
                            continuousView.showComment(commentList, Integer.parseInt(commentListEntity.getRetData().getPageNum()));
                        } else {

                            continuousView.showCommentEmptyUi();
                        }
                    } else {
                        continuousView.showCommentEmptyUi();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    // A failed request, like a failure to start it, reports a null list with page
                    // 0.
                    continuousView.showComment(null, 0);
                    continuousView.hideTranspView();
                }

            });
        } catch (Exception e) {
            continuousView.hideTranspView();
            continuousView.showComment(null, 0);
        }
    }
}
