/*
 * Sits between a SeriesShowView and two helpers. A SeriesVideoPageModel, built with the caller's
 * observer, loads series pages and handles playback progress, ads, subscriptions and barrage
 * sending. A VideoSnapShotPresenter produces share snapshots and their impression and click lists.
 * Most methods forward straight to one of these helpers. The class keeps one piece of state of its
 * own: the LiveUrlEntity that setMatchInfo builds from a match detail response. It also turns
 * barrage send results into view callbacks or toasts, and passes the model's snapshot ad to the
 * snapshot presenter in onPageAdChanged.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.presenter;

import com.alibaba.fastjson.JSON;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.entity.TYGagsVideoInfoBean;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.entity.ad.TYSnapshotAdTemplateBean;
import com.ixsatro.business.entity.barrage.TYBarraySendResultEntity;
import com.ixsatro.business.series.model.SeriesVideoPageContract;
import com.ixsatro.business.series.model.SeriesVideoPageModel;
import com.ixsatro.business.series.repository.TYVideoPlayListRepository;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.SeriesShowView;
import com.ixsatro.mobile.video.sportAd.ADRetData;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videomodule.presenter.VideoSnapShotPresenter;

import java.util.List;

public class SeriesShowPresenterImpl {

    /**
     * View that receives the loading state, the empty-state entity and successful barrage sends.
     */
    private SeriesShowView backPlayViewNew;
    /**
     * Assigned only in setMatchInfo and null before its first call.
     */
    private LiveUrlEntity liveUrlEntity;

    private SeriesVideoPageContract.ITYObserver mITYObserverNew;
    private VideoSnapShotPresenter mVideoSnapShotPresenter;

    private SeriesVideoPageModel mSeriesVideoPageModel;

    /**
     * The snapshot presenter reports to mIVideoSnapShotView. The model is built with the observer,
     * so data it loads is not returned through this class.
     */
    public SeriesShowPresenterImpl(SeriesShowView backPlayViewNew, SeriesVideoPageContract.ITYObserver observer,
                                   VideoSnapShotPresenter.IVideoSnapShotView mIVideoSnapShotView) {
        super();
        this.backPlayViewNew = backPlayViewNew;
        mITYObserverNew = observer;
        this.mVideoSnapShotPresenter = new VideoSnapShotPresenter(mIVideoSnapShotView);
        this.mSeriesVideoPageModel = new SeriesVideoPageModel(mITYObserverNew);
    }

    /**
     * type is reduced to a boolean for the model: 1 gives true, and 0, 2 or any other value gives
     * false. showLoading only decides whether the view's loading state is shown first, and nothing
     * here hides it again.
     */
    public void getMatchDetailInfo(TYGagsVideoInfoBean.ExtVO extVO, String vId, int type, boolean showLoading){
        if (showLoading) {
            backPlayViewNew.showLoading();
        }
        this.mSeriesVideoPageModel.loadData(vId, type == 1, extVO);
    }

    /**
     * Same load with the loading state always shown.
     */
    public void getMatchDetailInfo(TYGagsVideoInfoBean.ExtVO extVO, String vId, int type){
        getMatchDetailInfo(extVO, vId, type, true);
    }

    /**
     * Series position lives in the model, and this class keeps no index of its own for next or
     * previous navigation.
     */
    public TYGagsVideoInfoBean getNextVideo() {
        return mSeriesVideoPageModel.getNextVideo();
    }

    public int getSeriesSubscribeState(String id) {
        return mSeriesVideoPageModel.getSeriesSubscribeState(id);
    }

    public void changeSeriesSubscribeState(String id, boolean isSubscribe) {
        mSeriesVideoPageModel.changeSeriesSubscribeState(id, isSubscribe);
    }

    public TYGagsVideoInfoBean previousVideo() {
        return mSeriesVideoPageModel.previousVideo();
    }

    /**
     * Replaces liveUrlEntity with a new entity filled from retData's matchBaseInfo, commonBaseInfo
     * and otherInfo, then hands the whole response to the view's empty view.
     */
    public void setMatchInfo(NewMatchDetailEntity matchDetailEntity){
        MatchBaseInfoBean matchBaseInfoBean = matchDetailEntity.retData.matchBaseInfo;
        CommonBaseInfoBean commonBaseInfoBean = matchDetailEntity.retData.commonBaseInfo;
        OtherInfoBean otherInfoBean = matchDetailEntity.retData.otherInfo;

        // The match id comes from commonBaseInfo's value, not from matchBaseInfo.
        String matchId = commonBaseInfoBean.getValue();

        liveUrlEntity = new LiveUrlEntity();
        liveUrlEntity.setMatchid(matchId);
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
        // Share data is built from otherInfo's share info, not from the match fields.
        ShareEntity share = ShareUtils.buildShareEntity(otherInfoBean.getShareInfo());
        liveUrlEntity.setShare(share);
        liveUrlEntity.setLeague_type(matchBaseInfoBean.leagueType);

        // parseLong throws NumberFormatException when startTimeStamp is null or not numeric.
        // liveUrlEntity has already been replaced by then, so it stays partly filled and
        // showEmptyView is not reached.
        long parseLong = Long.parseLong(matchBaseInfoBean.startTimeStamp);
        liveUrlEntity.setTime_title(TimeUtils.formatMatch2(parseLong));
        // The field name slot is filled from qipuid.
        liveUrlEntity.setField_name(matchBaseInfoBean.qipuid);

        backPlayViewNew.showEmptyView(matchDetailEntity);
    }

    /**
     * Returns null until setMatchInfo has run. The stored instance itself is returned, so a
     * caller's changes affect it.
     */
    public LiveUrlEntity getMatchInfo(){
        if (liveUrlEntity==null) {
            return null;
        }
        return liveUrlEntity;
    }

    public void generateShareBitmap(){
        mVideoSnapShotPresenter.generateShareBitmap();
    }
    
    /**
     * Impression and click lists come from the snapshot presenter, which fills them from the
     * snapshot ad passed in onPageAdChanged.
     */
    public List<String> getImp() {
        return mVideoSnapShotPresenter.getImp();
    }

    public List<String> getClk() {
        return mVideoSnapShotPresenter.getClk();
    }

    public TYVideoPlayListRepository getSerialsAlbumList() {
        return mSeriesVideoPageModel.getVideoPlayList();
    }

    public void onVideoProgressChanged(long position, long currentDuration) {
        mSeriesVideoPageModel.onVideoProgressChanged(position, currentDuration);
    }

    /**
     * Passes null as the model's third argument.
     */
    public void reportPlayRecode(long cpid, long currentDuration) {
        mSeriesVideoPageModel.reportPlayRecode(cpid, currentDuration, null);
    }

    /**
     * The first argument to the model is always "1". The view hears only of a success with barrage
     * info; every other outcome ends in a toast.
     */
    public void reqSendDanmu(String content, String avatar) {
        mSeriesVideoPageModel.sendBarrage( "1", content, avatar, new TYHttpCallback<TYBarraySendResultEntity>() {
            @Override
            public void onSuccess(TYBarraySendResultEntity tyVartyBarrageBean) {
                // All four checks must pass. An OK response without retData or barrageInfo is
                // treated as a failure.
                if (tyVartyBarrageBean != null
                        && tyVartyBarrageBean.isOK()
                        && tyVartyBarrageBean.getRetData() != null
                        && tyVartyBarrageBean.getRetData().getBarrageInfo() != null) {
                    backPlayViewNew.onSendDanmuSucceed(tyVartyBarrageBean);
                } else {
                    // Shows the server's message if there is one, otherwise the fallback text. A
                    // null response and an empty message both give the fallback.
                    String repFlg = "";
                    if (tyVartyBarrageBean != null) {
                        repFlg = tyVartyBarrageBean.getResMessage();
                    }
                    ToastUtil.showToast(StringUtils.isEmpty(repFlg) ? "系统开小差了~" : repFlg);
                }
            }

            @Override
            public void onError(TYHttpError error) {
                // A transport error gives the same fallback toast, and the view is not told.
                ToastUtil.showToast("系统开小差了~");
            }
        });
    }

    /**
     * Does nothing when the model has no snapshot ad. Otherwise it hands the ad and the model's
     * qpid to the snapshot presenter.
     */
    public void onPageAdChanged() {
        TYSnapshotAdTemplateBean snapshotAd = mSeriesVideoPageModel.getSnapshotAd();
        if(snapshotAd != null) {
            // Serializing and parsing back copies the snapshot bean into the snapshot presenter's
            // DTO type, so only fields whose JSON names match carry over.
            ADRetData.SnapshotDTO.Template0DTO template0DTO = JSON.parseObject(JSON.toJSONString(snapshotAd), ADRetData.SnapshotDTO.Template0DTO.class);
            mVideoSnapShotPresenter.onGetSnapShotADSuccess(template0DTO, mSeriesVideoPageModel.getQpid());
        }
    }

    /**
     * Ad looked up by the page position key template_2.
     */
    public TYAdTemplateBean getRateViewAd() {
        return mSeriesVideoPageModel.getPagePositionAd("template_2");
    }

    public TYAdTemplateBean getPlayerBannerTemplate6() {
        return mSeriesVideoPageModel.getPlayerBannerTemplate6();
    }

    /**
     * Login, drawer, screen and lock states are forwarded to the model, which keeps them.
     */
    public void onLoginStateChanged() {
        mSeriesVideoPageModel.onLoginStateChanged();
    }

    public void setLandScreenDrawerState(boolean isOpen) {
        mSeriesVideoPageModel.setLandScreenDrawerState(isOpen);
    }

    public void setScreenState(boolean isLandScreen) {
        mSeriesVideoPageModel.setScreenState(isLandScreen);
    }

    public void setIsLockState(boolean isLockState) {
        mSeriesVideoPageModel.setIsLockState(isLockState);
    }
}
