/*
 * Sits between the playback view, the BackPlayModelImpl data calls and a VideoSnapShotPresenter
 * that handles player ads and share posters. A detail request shows loading, then the model calls
 * back into this object as its OnMatchInfoListener. On success the presenter hides loading,
 * converts the response into a LiveUrlEntity kept in liveUrlEntity, and lets the view build its
 * pages. getMatchInfo returns data only after such a success. Video detail requests go through
 * HttpUtils and update the view's logo info only when the reply is complete.
 */
package com.ixsatro.mobile.video.matchvideomodule.playback.presenter;

import android.content.Context;

import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayView;
import com.ixsatro.mobile.video.matchvideomodule.playback.module.BackPlayModelImpl;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.videomodule.presenter.VideoSnapShotPresenter;

import java.util.List;

public class BackPlayPresenterImpl implements BackPlayPresenter, OnMatchInfoListener {

    private BackPlayView backPlayView;
    private BackPlayModelImpl backPlayModel;
    private VideoSnapShotPresenter mVideoSnapShotPresenter;

    /**
     * Creates its own model, and hands the snapshot view to a new VideoSnapShotPresenter that the
     * ad and poster methods below delegate to.
     */
    public BackPlayPresenterImpl(BackPlayView backPlayView, VideoSnapShotPresenter.IVideoSnapShotView iVideoSnapShotView) {
        this.backPlayView = backPlayView;
        backPlayModel = new BackPlayModelImpl();
        mVideoSnapShotPresenter = new VideoSnapShotPresenter(iVideoSnapShotView);
    }

    /**
     * Null until setMatchInfo has run; replaced on each later successful detail load.
     */
    private LiveUrlEntity liveUrlEntity;

    @Override
    public void getMatchDetailInfo(String matchId) {
        backPlayView.showLoading();

        // Passes itself as the listener, so the result arrives in onSuccess, onFail or onError
        // below.
        backPlayModel.getMatchDetail(matchId, this);
    }

    @Override
    public void setMatchInfo(NewMatchDetailEntity matchInfoEntity) {

        MatchBaseInfoBean matchBaseInfoBean = matchInfoEntity.retData.matchBaseInfo;
        CommonBaseInfoBean commonBaseInfoBean = matchInfoEntity.retData.commonBaseInfo;
        OtherInfoBean otherInfoBean = matchInfoEntity.retData.otherInfo;

        // The match id stored in the entity comes from commonBaseInfo, not from the id used for
        // the request.
        String matchid = commonBaseInfoBean.getValue();


        liveUrlEntity = new LiveUrlEntity();
        liveUrlEntity.setMatchid(matchid);
        liveUrlEntity.setLeagueid(matchBaseInfoBean.leagueId);
        liveUrlEntity.setState(matchBaseInfoBean.getStatus());
        liveUrlEntity.setHomename(matchBaseInfoBean.homeTeamName);
        liveUrlEntity.setGuestname(matchBaseInfoBean.guestTeamName);
        liveUrlEntity.setHome_img(matchBaseInfoBean.homeTeamIcon);
        liveUrlEntity.setGuest_img(matchBaseInfoBean.guestTeamIcon);
        liveUrlEntity.setIs_eng(matchBaseInfoBean.isEn);
        liveUrlEntity.setIs_yue(matchBaseInfoBean.isYue);
        liveUrlEntity.setHomeid(matchBaseInfoBean.homeTeamId);
        liveUrlEntity.setGuestid(matchBaseInfoBean.guestTeamId);
        // The share entry is built from otherInfo; the other fields are copied from matchBaseInfo.
        ShareEntity share = ShareUtils.buildShareEntity(otherInfoBean.getShareInfo());
        liveUrlEntity.setShare(share);
        liveUrlEntity.setLeague_type(matchBaseInfoBean.leagueType);
        liveUrlEntity.setTime_title(TimeUtils.formatMatch2(Long.valueOf(matchBaseInfoBean.startTimeStamp)));
        liveUrlEntity.setField_name(matchBaseInfoBean.qipuid);

        // After the entity is built, the view receives the full response through showEmptyView.
        backPlayView.showEmptyView(matchInfoEntity);

    }

    @Override
    public LiveUrlEntity getMatchInfo() {
        if (liveUrlEntity == null) {
            return null;
        }
        return liveUrlEntity;
    }

    @Override
    public void addComment(Context context, String matchId, String comment) {
        backPlayModel.addComment(context, matchId, comment);
    }

    @Override
    public void onSuccess(NewMatchDetailEntity detailEntity) {
        // setMatchInfo runs before initViewPager, so getMatchInfo already returns the new entity
        // when the view builds its pages.
        backPlayView.hideLoading();

        setMatchInfo(detailEntity);

        backPlayView.initViewPager(detailEntity);

    }

    @Override
    public void onFail(String errorMsg) {
        // Failures and errors both end in showError. onError passes null because no message is
        // available.
        backPlayView.showError(errorMsg);
    }

    @Override
    public void onError() {
        backPlayView.showError(null);
    }

    @Override
    public void loadVideoDetail(String id) {
        // The {id} placeholder is replaced with the given article id.
        String url = "https://json.matchfeed.example/json/articleDetail/V/appArticleDetail_{id}.json".replace("{id}", id);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewsVideoEntity>() {
            @Override
            public void onSuccess(NewsVideoEntity newsVideoEntity) {
                // The logo info is set only when the reply parsed, reports OK, carries retData,
                // and the view is still set.
                if(newsVideoEntity != null && newsVideoEntity.isOK() && newsVideoEntity.getRetData()!=null && backPlayView != null){
                    backPlayView.setLogoInfo(newsVideoEntity.getRetData().getPlayInfo());
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public Class getClassType() {
                // Tells HttpUtils which class to parse the response into.
                return NewsVideoEntity.class;
            }
        });

    }


    /**
     * 请求贴片广告
     */
    public void reqSnapShotAD(String currentBlockId) {
        mVideoSnapShotPresenter.reqSnapShotAD(currentBlockId);
    }

    /**
     * 海报分享
     */
    public void generateShareBitmap() {
        mVideoSnapShotPresenter.generateShareBitmap();
    }

    /**
     * 获取播放器广告反馈相关数据
     */
    public List<String> getImp() {
        return mVideoSnapShotPresenter.getImp();
    }

    public List<String> getClk() {
        return mVideoSnapShotPresenter.getClk();
    }

    public TemplateADData getPlayerADBanner() {
        // Checks each level of the ad data in turn. Returns the first template_0 entry of the
        // player banner, or null when a level is missing or the list is empty.
        if (mVideoSnapShotPresenter.getADRetData() != null && mVideoSnapShotPresenter.getADRetData().getPlayerbanner() != null
                && !CommonUtils.isListEmpty(mVideoSnapShotPresenter.getADRetData().getPlayerbanner().getTemplate_0())) {
            return mVideoSnapShotPresenter.getADRetData().getPlayerbanner().getTemplate_0().get(0);
        }

        return null;

    }

}
