/*
 * Sends the network requests behind the forward page and passes each parsed result to a
 * ForwardPageView: equity images, live page data, video logo info and chat-room entry. Each
 * request goes through HttpUtils with a callback that checks isOK and a non-null payload before it
 * calls the view. setMatchInfo builds the LiveUrlEntity that the presenter keeps, so getMatchInfo
 * returns null until it has run with both arguments. Ad requests go to a VideoSnapShotPresenter
 * that shares the same view.
 */
package com.ixsatro.mobile.video.matchvideomodule.forward.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.forward.module.ForwardEquityEntity;
import com.ixsatro.mobile.video.matchvideomodule.forward.module.ForwardVideoEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.presenter.VideoSnapShotPresenter;

public class ForwardPagePresenter extends BasePresenter<ForwardPageView> {


    /**
     * Built in the constructor with the same view, so snapshot-ad results reach this page
     * directly.
     */
    private VideoSnapShotPresenter mSnapShotPresenter;
    /**
     * Replaced on each setMatchInfo call where both arguments are non-null.
     */
    private LiveUrlEntity liveUrlEntity;

    public ForwardPagePresenter(ForwardPageView mvpView) {
        super(mvpView);
        mSnapShotPresenter = new VideoSnapShotPresenter(mvpView);
    }

    public void getEquity(String matchId) {
        // The query string is built by concatenation, with isLive fixed at 1 and xCookie at 0, and
        // matchId appended as given.
        String url_auth = "https://task.videoapp.example/task_api/live/liveVideoAuth2?device=Android" + "&terminal=phone";
        url_auth += "&platform=shinai";
        url_auth += "&isLive=" + 1;
        url_auth += "&matchId=" + matchId;
        url_auth += "&xCookie=" + 0;
        // userId is added only for a logged-in user and read from preferences, so anonymous
        // requests leave it out.
        if (LoginUtils.isLogin()) {
            url_auth += "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        }
        HttpUtils.httpGet(url_auth, new JSONObject(), new HttpUtils.RequestCallBack<ForwardEquityEntity>() {
            @Override
            public void onSuccess(ForwardEquityEntity forwardEquityEntity) {
                // A failed status, missing retData or network failure is dropped silently, and the
                // view is not called.
                if (forwardEquityEntity.isOK() && forwardEquityEntity.getRetData() != null) {
                    if (mvpView != null) {
                        mvpView.showForwardEquityData(forwardEquityEntity.getRetData());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public Class getClassType() {
                return ForwardEquityEntity.class;
            }
        });
    }

    public void requestAD(String matchId) {
        mSnapShotPresenter.reqSnapShotAD(matchId);
    }


    public void loadGameLiveData(String url) {
        // The loading state is shown first, and each exit below (offline, bad reply, network
        // failure, success) hides it again while the view is present.
        if (mvpView != null) mvpView.showLoading();

        // Connectivity is checked before any request, so an offline device gets the error view at
        // once without a network call.
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            if (mvpView != null) {
                mvpView.hideLoading();
                showError();
            }
            return;
        }
        HttpUtils.httpGet(url, new JSONObject(), new HttpUtils.RequestCallBack<ForwardVideoEntity>() {
            @Override
            public void onSuccess(ForwardVideoEntity forwardVideoEntity) {
                if (mvpView != null) mvpView.hideLoading();
                // A non-OK status or null retData is handled like a network failure, with the
                // error view and a null message.
                if (forwardVideoEntity.isOK() && forwardVideoEntity.getRetData() != null) {
                    if (mvpView != null) {
                        mvpView.showForwardPageData(forwardVideoEntity);
                    }
                } else {
                    if (mvpView != null) showError();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mvpView != null) {
                    mvpView.hideLoading();
                    showError();
                }
            }

            @Override
            public Class getClassType() {
                return ForwardVideoEntity.class;
            }
        });
    }


    /**
     * Passes null as the message, which leaves the error text to the view.
     */
    private void showError() {
        if (mvpView != null) {
            mvpView.showError(null);
        }
    }

    public void setMatchInfo(MatchBaseInfoBean matchInfo, OtherInfoBean otherInfoBean) {
        // Returns before touching anything when either argument is null, so an earlier
        // LiveUrlEntity stays in place.
        if (matchInfo == null || otherInfoBean == null) return;
        String sMatchId = matchInfo.matchId;
        // A fresh entity replaces the old one, and match, team and language fields are copied into
        // it one by one.
        liveUrlEntity = new LiveUrlEntity();
        liveUrlEntity.setMatchid(sMatchId);
        liveUrlEntity.setLeagueid(matchInfo.leagueId);

        liveUrlEntity.setState(matchInfo.getStatus());
        liveUrlEntity.setHomename(matchInfo.homeTeamName);
        liveUrlEntity.setGuestname(matchInfo.guestTeamName);

        liveUrlEntity.setHome_img(matchInfo.homeTeamIcon);
        liveUrlEntity.setGuest_img(matchInfo.guestTeamIcon);
        liveUrlEntity.setIs_eng(matchInfo.isEn);
        liveUrlEntity.setIs_yue(matchInfo.isYue);
        liveUrlEntity.setHomeid(matchInfo.homeTeamId);
        liveUrlEntity.setGuestid(matchInfo.guestTeamId);
        // Share data comes from the extra info bean, not from the match bean.
        ShareEntity shareEntity = ShareUtils.buildShareEntity(otherInfoBean.getShareInfo());
        liveUrlEntity.setShare(shareEntity);
        liveUrlEntity.setLeague_type(matchInfo.leagueType);

        // startTimeStamp is a string: it is parsed to a long and then formatted into the time
        // title.
        liveUrlEntity.setTime_title(TimeUtils.formatMatch2(Utils.parseLong(matchInfo.startTimeStamp)));
        liveUrlEntity.setField_name(matchInfo.qipuid);
        mvpView.showEmptyView(matchInfo);
    }

    public LiveUrlEntity getMatchInfo() {
        return liveUrlEntity == null ? null : liveUrlEntity;
    }

    public void loadVideoDetail(String videoId) {
        // The {id} placeholder is swapped for the video id, so id 123 gives the address ending
        // appArticleDetail_123.json.
        String url = "https://json.videoapp.example/json/articleDetail/V/appArticleDetail_{id}.json";
        url = url.replace("{id}", videoId);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewsVideoEntity>() {
            @Override
            public void onSuccess(NewsVideoEntity newsVideoEntity) {
                // Only the play info is used, for setLogoInfo, and failures are ignored.
                if (newsVideoEntity != null && newsVideoEntity.isOK() && newsVideoEntity.getRetData() != null) {
                    if (mvpView != null) {
                        mvpView.setLogoInfo(newsVideoEntity.getRetData().getPlayInfo());
                    }
                }
            }

            @Override
            public Class getClassType() {
                return NewsVideoEntity.class;
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }


    /**
     * 请求直播间
     * @param matchId
     * @param channeId
     * @param roomCode
     */
    public void requestEnterRoom(String matchId, String channeId,String roomCode) {
        // The body sends channeId as roomId and roomCode as subId, and reads userId from
        // preferences with no login check, unlike getEquity.
        JSONObject object = new JSONObject();
        object.put("userId",SSPreference.getInstance().getUserId());
        object.put("matchId",matchId);
        object.put("roomId",channeId);
        object.put("subId",roomCode);
        HttpUtils.httpPost("https://recbiz.videoapp.example/chatroom/enterChatRoom", object, new HttpUtils.RequestCallBack<EnterRoomEntity>() {
            @Override
            public void onSuccess(EnterRoomEntity roomEntity) {
                if (roomEntity != null && roomEntity.isOK() && roomEntity.getResData() != null) {
                    roomEntity.getResData();
                    mvpView.onRequestEnterRoomSucceed(roomEntity.getResData());
                } else {
                    // A bad or empty reply goes through onFailure with a fixed message, so the
                    // view gets one failure path for both cases.
                    onFailure("获取直播间信息失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mvpView != null) {
                    mvpView.onRequestEnterRoomFailed(msg);
                }
            }

            @Override
            public Class getClassType() {
                return EnterRoomEntity.class;
            }
        });
    }
    
}
