/*
 * Drives a series video page: it fetches a series program and the article detail for one video
 * over HTTP, merges them into a fixed-order list of typed view objects and a playback queue, and
 * reports each step to an observer. loadData checks the network, may first fetch a play record to
 * choose the video and resume point, then hands off to loadVideoData. loadVideoData starts the
 * series request and the detail request as needed; each completion calls processVideoData, which
 * waits until neither request is pending. A successful detail load starts an ad load, and
 * onAdLoaded patches the ad slots of the already built list in place. Three loading flags decide
 * when the final "load finished" callback may fire.
 */
package com.ixsatro.business.series.model;

import android.text.TextUtils;
import android.util.Log;

import com.ixsatro.base.net.NetworkUtils;
import com.ixsatro.business.StringUtils;
import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.api.net.TYHttpRequesterApi;
import com.ixsatro.business.entity.TYAppArticleDetailBean;
import com.ixsatro.business.entity.TYAppArticleDetailEntity;
import com.ixsatro.business.entity.TYAricleTtipsBean;
import com.ixsatro.business.entity.TYAricleTtipsEntity;
import com.ixsatro.business.entity.TYCommentOpenConfigBean;
import com.ixsatro.business.entity.TYGagsVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesBean;
import com.ixsatro.business.entity.TYSeriesEntity;
import com.ixsatro.business.entity.TYSeriesGagsVideoListInfoBean;
import com.ixsatro.business.entity.TYSeriesInfoBean;
import com.ixsatro.business.entity.TYSeriesPlayListInfoBean;
import com.ixsatro.business.entity.TYSeriesTabInfoBean;
import com.ixsatro.business.entity.TYSeriesVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesVideoListInfoBean;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.entity.ad.TYSeriesPageAdBean;
import com.ixsatro.business.entity.ad.TYSnapshotAdTemplateBean;
import com.ixsatro.business.entity.barrage.TYBarraySendResultEntity;
import com.ixsatro.business.entity.barrage.TYVartyBarrageBean;
import com.ixsatro.business.entity.recbiz.vote.TYTopicVoteInfoBean;
import com.ixsatro.business.entity.recbiz.vote.TopicVoteEntry;
import com.ixsatro.business.entity.video.TYPlayRecordInfoQiyiBean;
import com.ixsatro.business.repository.TYAdRepository;
import com.ixsatro.business.repository.TYDemandBarrageRepository;
import com.ixsatro.business.repository.TYSubscribeRepository;
import com.ixsatro.business.repository.TopicVoteRepository;
import com.ixsatro.business.series.entity.TYTypeDataVO;
import com.ixsatro.business.series.entity.VideoExtVO;
import com.ixsatro.business.series.repository.TYPlayRecodeRepository;
import com.ixsatro.business.series.repository.TYVideoPlayListRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SeriesVideoPageModel implements SeriesVideoPageContract.IModel {

    /**
     * TAG is null unless TYBusinessApi.DEBUG is set, and DEBUG is derived from it, so every log
     * call guarded by either check is skipped entirely in non-debug builds.
     */
    private static final String TAG = TYBusinessApi.DEBUG ? "ssSeriesModel" : null;
    private static final boolean DEBUG = TAG != null;
    /**
     * filtVideo keeps only playlist items whose type equals this value; any other item is removed
     * from its list.
     */
    public static final String VIDEO_TYPE_V = "V";
    /**
     * Set only by setSeriesProgram; requestSeriesData returns this same instance without a request
     * when its first group already holds items tagged with the current series id.
     */
    private TYSeriesBean mSeriesProgram;
    /**
     * The entry of the series content list whose series id equals mSeriesId; it supplies the
     * series gags and play list sections, and keeps its earlier value when no entry matches.
     */
    private TYSeriesVideoListInfoBean mCurSeries = null;
    /**
     * Detail of the video named by mQpid; loadVideoData sets it to null when a new video starts,
     * and processVideoData treats null plus mVideoLoading as still loading.
     */
    private TYAppArticleDetailBean mArticleDetail;
    private TYSeriesInfoBean mTitleInfo;
    /**
     * Only ever replaced by a non-empty content list, so an empty response leaves the previous
     * series list in place.
     */
    private List<TYSeriesVideoListInfoBean> mSeriesVideoListInfoBean;
    private TYAppArticleDetailBean.TYVideoGagsInfo mVideoGagsInfo;
    private TYSeriesGagsVideoListInfoBean mSeriesGapsInfo;
    private TYSeriesPlayListInfoBean mSeriesPlayListInfo;
    /**
     * Replaced only when processTabList returns at least one tab; observers still receive the kept
     * list after every detail load.
     */
    private List<TYSeriesTabInfoBean> mTabListVO;
    /**
     * The detail list last delivered to the observer; its positions are compared with each rebuilt
     * list to reuse unchanged items, and null or empty marks the next build as a first load.
     */
    private List<TYTypeDataVO> mVideoInfoListVO;
    private TYAppArticleDetailBean.TYSeriesRecommendInfo mSeriesRecommendInfo;
    /**
     * Last ad reported through onTabRightAdChanged, kept so the observer hears only about real
     * changes.
     */
    private TYAdTemplateBean mTabRightAd;
    private TYCommentOpenConfigBean mTYCommentOpenConfigBean;

    /**
     * May be null; every callback path checks it before notifying.
     */
    private SeriesVideoPageContract.ITYObserver mObserver;
    /**
     * Together with mSeriesId, compared in loadData to choose between the series-loading and
     * video-loading callbacks, and in loadVideoData to decide which requests to start.
     */
    private String mQpid;
    private String mSeriesId;
    /**
     * The three loading flags below gate notifyVideoDetailListChangeFinished, which only reports
     * once all of them are false.
     */
    private boolean mVideoLoading;
    private boolean mSeriesLoading;
    private boolean mAdLoading;
    /**
     * Recomputed at the start of each loadVideoData call and passed as firstLoad in every
     * VideoExtVO built afterwards.
     */
    private boolean mFirstLoad;
    /**
     * These three screen states gate topic vote pop-ups: votes are only checked while fullscreen,
     * with the landscape drawer closed and the screen unlocked.
     */
    private boolean mFullscreen;
    private boolean mLandScreenDrawerShowing;
    private boolean mIsLock;

    /**
     * Both success and failure go to onAdLoaded, so mAdLoading is cleared either way and the
     * finished notification is not held back by a failed ad request.
     */
    private final TYAdRepository mTYAdRepository = new TYAdRepository(new TYHttpCallback<TYSeriesPageAdBean>() {
        @Override
        public void onSuccess(TYSeriesPageAdBean data) {
            if (TAG != null) {
                log("ad onSuccess");
            }
            onAdLoaded();
        }

        @Override
        public void onError(TYHttpError error) {
            if (TAG != null) {
                log("ad faild");
            }
            onAdLoaded();
        }
    });

    private final TYPlayRecodeRepository mPlayRecodeRepository = new TYPlayRecodeRepository();
    /**
     * Forwards subscribe state changes straight to the observer; nothing is cached here.
     */
    private final TYSubscribeRepository mSubscribeRepository = new TYSubscribeRepository(new TYSubscribeRepository.OnSubsribeStateChangedObserver() {
        @Override
        public void onSubscribeStateChanged(String seriesId, int subscribeState) {
            if (mObserver != null) {
                if (DEBUG) {
                    log("onSeriesSubscribeStateChanged seriesId:" + seriesId + ", state:" + subscribeState);
                }
                mObserver.onSeriesSubscribeStateChanged(seriesId, subscribeState);
            }
        }
    });
    /**
     * Loaded barrages are forwarded only when the list is non-null; update events are only logged.
     */
    private final TYDemandBarrageRepository mBarrageRepository = new TYDemandBarrageRepository(new TYDemandBarrageRepository.OnBarrageLoadedCallback() {
        @Override
        public void onBarrageLoaded(long newPosition, List<TYVartyBarrageBean> newBarrages) {
            if (DEBUG) {
                log("seriesDanmaku onBarrageLoaded " + newPosition + " : " + ((newBarrages == null) ? 0 : newBarrages.size()));
            }
            if (newBarrages != null && mObserver != null) {
                mObserver.onBarrageLoaded(newPosition, newBarrages);
            }
        }

        @Override
        public void onBarrageUpdate(long newPosition) {
            if (DEBUG) {
                log("onBarrageLoaded ");
            }
        }
    });
    /**
     * On error the observer receives null, so each topic vote request ends in exactly one
     * onTopicVoteListLoaded call from this callback.
     */
    private TopicVoteRepository mTopicVoteRepository = new TopicVoteRepository(new TYHttpCallback<TYTopicVoteInfoBean>() {
        @Override
        public void onSuccess(TYTopicVoteInfoBean data) {
            if (TAG != null) {
                log("topicVoteList onSuccess");
            }
            if (mObserver != null) {
                mObserver.onTopicVoteListLoaded(data);
            }
        }

        @Override
        public void onError(TYHttpError error) {
            if (TAG != null) {
                log("topicVoteList onError " + error);
            }
            if (mObserver != null) {
                mObserver.onTopicVoteListLoaded(null);
            }
        }
    });

    private TYTypeDataVO mEmptyTypeAdVO = new TYTypeDataVO(6, null);
    /**
     * Navigation queue for next and previous video; processVideoPlayList refills it after every
     * data merge.
     */
    private TYVideoPlayListRepository mVideoPlayList = new TYVideoPlayListRepository();

    public SeriesVideoPageModel(SeriesVideoPageContract.ITYObserver observer) {
        mObserver = observer;
    }

    @Override
    public void loadData(final String qpid, final boolean isSeries, TYGagsVideoInfoBean.ExtVO extVO) {
        String seriesId = null;
        int mediaType = 2;
        if (extVO != null) {
            seriesId = extVO.seriesId;
            mediaType = extVO.videoType;
        }
        final String realSeriesId = TextUtils.isEmpty(seriesId) ? getSeriesId() : seriesId;
        if (TAG != null) {
            log("loadData seriesId: " + realSeriesId + ", qpid: " + qpid + ", isSeries: " + isSeries + ", Type:" + mediaType);
        }

        // only types 3 and 4 are not series videos
        final boolean isSeriesVideo;
        // isSeriesVideo is carried into loadVideoData, where it decides whether title, gags and
        // recommendation fields are cleared before a new article detail is applied.
        switch (mediaType) {
            case 2: {
                isSeriesVideo = true;
                break;
            }
            case 3:
            case 4: {
                isSeriesVideo = false;
                break;
            }
            default: {
                isSeriesVideo = true;
                break;
            }
        }

        // Without a network the failure is reported and the method returns before mSeriesId or
        // mQpid change, so a later retry with the same ids still counts as new.
        if (!NetworkUtils.isAvailable(TYBusinessApi.getInstance().getHostApi().getAppContext())) {
            if (mObserver != null) {
                if (TAG != null) {
                    log("onVideoDetailLoadFailure: NET_ERROR");
                }
                mObserver.onVideoDetailLoadFailure(TYHttpError.NET_ERROR);
            }

            return;
        }
        // A different series id reports series loading; the same series with a different qpid
        // reports video loading; matching ids report nothing. Example: mSeriesId "A", realSeriesId
        // "A", mQpid "x", qpid "y" gives onVideoLoading("A", "y").
        if (mSeriesId == null || !Objects.equals(mSeriesId, realSeriesId)) {
            if (mObserver != null) {
                if (TAG != null) {
                    log("onSeriesLoading: seriesId=" + realSeriesId);
                }
                mObserver.onSeriesLoading(realSeriesId);
            }
        } else if (mQpid == null || !Objects.equals(mQpid, qpid)) {
            if (mObserver != null) {
                mObserver.onVideoLoading(realSeriesId, qpid);
            }
        }

        // For a series, the play record is fetched by series id only (qpid null) so the last
        // watched episode can replace the requested one; the non-series branch passes -1 so
        // loadVideoData fetches the record for this exact video instead.
        if (isSeries) {
            final String uid = TYBusinessApi.getInstance().getPassportApi().getUid();
            final String seriesId1 = realSeriesId;
            mPlayRecodeRepository.requestPlayRecode(realSeriesId, null, uid, new TYHttpCallback<TYPlayRecordInfoQiyiBean>() {
                @Override
                public void onSuccess(TYPlayRecordInfoQiyiBean data) {
                    String realQpid = qpid;
                    long playPosition = 0;
                    // The record is used only when no series id was given or its series id
                    // matches; its aq id replaces qpid unless empty, and its play duration becomes
                    // the start position. On error the requested qpid plays from 0.
                    if (data != null && (seriesId1 == null || seriesId1.equals(data.getSeriesId()))) {
                        realQpid = data.getAqId();
                        playPosition = data.getPlayDuration();
                        if (StringUtils.isEmptyOrNull(realQpid)) {
                            realQpid = qpid;
                        }
                    }
                    loadVideoData(realSeriesId, realQpid, playPosition, isSeriesVideo);
                }

                @Override
                public void onError(TYHttpError error) {
                    loadVideoData(realSeriesId, qpid, 0, isSeriesVideo);
                }
            });
        } else {
            loadVideoData(realSeriesId, qpid, -1, isSeriesVideo);
        }

    }

    @Override
    public TYVideoPlayListRepository getVideoPlayList() {
        return mVideoPlayList;
    }

    @Override
    public TYGagsVideoInfoBean getNextVideo() {
        // Both directions are relative to mQpid, the video currently loaded, not to the video
        // currently playing.
        return mVideoPlayList.nextVideo(mQpid);
    }

    @Override
    public TYGagsVideoInfoBean previousVideo() {
        return mVideoPlayList.previousVideo(mQpid);
    }

    @Override
    public void requestPlayRecode(String seriesId, String qpid, String uid, final TYHttpCallback<TYPlayRecordInfoQiyiBean> callback) {
        mPlayRecodeRepository.requestPlayRecode(seriesId, qpid, uid, callback);
    }

    @Override
    public void reportPlayRecode(long positionMs, long durationMs, final TYHttpCallback<TYPlayRecordInfoQiyiBean> callback) {
        // Milliseconds are reported as whole seconds by integer division, e.g. 90999 ms becomes
        // 90.
        mPlayRecodeRepository.reportPlayPosition(mSeriesId, getVid(), positionMs / 1000, durationMs / 1000, callback);
    }

    @Override
    public TYTopicVoteInfoBean getTopicVoteInfo() {
        return mTopicVoteRepository.getTopicVoteInfo();
    }

    private long mVideoPlayPositionMs;
    private long mVideoDuration;

    /**
     * Called with each player progress update: stores the position and duration for sendBarrage,
     * reports the second to the play record repository, asks the barrage repository for barrages
     * at this millisecond, and may pop topic votes.
     */
    @Override
    public void onVideoProgressChanged(long newPlayPositionMs, long durationMs) {
        mVideoPlayPositionMs = newPlayPositionMs;
        mVideoDuration = durationMs;
        long playPositionSec = newPlayPositionMs / 1000;
        mPlayRecodeRepository.onProgressChanged(mSeriesId, getVid(), playPositionSec, durationMs / 1000);
        mBarrageRepository.load(newPlayPositionMs);

        if (mFullscreen && !mLandScreenDrawerShowing && !mIsLock) {
            // Topic votes are looked up by the whole second as a string, e.g. 12345 ms looks up
            // "12".
            List<TopicVoteEntry> topics = mTopicVoteRepository.get(String.valueOf(playPositionSec));
            if (DEBUG) {
                log("onVideoProgressChanged: " + newPlayPositionMs + ", topic: " + topics);
            }
            if (topics != null && !topics.isEmpty()) {
                for (TopicVoteEntry r : topics) {
                    if (r != null) {
                        // Each vote pops at most popNumTimes times: with a total of 2 and 1
                        // already popped, 2 - 1 > 0 so it pops and the count becomes 2; the next
                        // match gives 2 - 2 = 0 and is skipped.
                        int totalPopTimes = StringUtils.parseInt(r.getPopNumTimes());
                        int enablePopTimes = mTopicVoteRepository.getEnablePopTimes(r);
                        if (totalPopTimes - enablePopTimes > 0) {
                            mTopicVoteRepository.setEnablePopTimes(r, enablePopTimes + 1);
                            if (mObserver != null) {
                                mObserver.onPlayProgressTopicVote(r);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The result arrives through the mTopicVoteRepository callback declared above, not through a
     * return value.
     */
    public void requestTopicVoteList(String articleId, String qpid) {
        if (TAG != null) {
            log("request topicVoteList ...");
        }
        mTopicVoteRepository.requestTopicVoteList(articleId, qpid);
    }

    /**
     * mFirstLoad is taken before any request runs. The series request starts only when there is no
     * program or the series changed, the detail request only when there is no detail or the qpid
     * changed; both can be in flight together, and each completion calls processVideoData, which
     * waits for the other.
     */
    private void loadVideoData(final String seriesId, final String qpid, final long playPosition, final boolean isSeriesVideo) {
        mFirstLoad = (mVideoInfoListVO == null || mVideoInfoListVO.isEmpty());

        if (mSeriesProgram == null || !Objects.equals(mSeriesId, seriesId)) {
            if (TAG != null) {
                log("detail loadVideoData " + seriesId);
            }
            // Must precede requestSeriesData, which builds its request from mSeriesId and also
            // compares it when deciding whether the cached program can be reused.
            setSeriesId(seriesId);
            mSeriesLoading = true;
            requestSeriesData(new TYHttpCallback<TYSeriesBean>() {
                @Override
                public void onSuccess(TYSeriesBean data) {
                    // Series gags and play list info are cleared first because setSeriesProgram
                    // only fills them from non-empty data, so a new series without these sections
                    // does not inherit the previous ones.
                    mSeriesGapsInfo = null;
                    mSeriesPlayListInfo = null;
                    setSeriesProgram(data);
                    mSeriesLoading = false;
                    // getChaseUpdateId is null when the series does not support subscribing, and
                    // both calls receive that null in that case.
                    mSubscribeRepository.setSeriesSubscribeEnable(getChaseUpdateId());
                    mSubscribeRepository.requestSubscribeStateList(getChaseUpdateId());
                    processVideoData();
                }

                @Override
                public void onError(TYHttpError error) {
                    mSeriesLoading = false;
                    processVideoData();
                }

            });
        }

        // Per-video state is reset before requesting: position and duration, the detail itself,
        // barrages and topic votes, so getArticleId returns null until the new detail arrives.
        if (mArticleDetail == null || !Objects.equals(mQpid, qpid)) {
            mVideoLoading = true;
            mQpid = qpid;
            mVideoPlayPositionMs = 0;
            mVideoDuration = 0;
            mArticleDetail = null;
            mBarrageRepository.reset();
            mTopicVoteRepository.reset();
            // requestVideoData reads mQpid, so mQpid has to be assigned above before this call.
            requestVideoData(new TYHttpCallback<TYAppArticleDetailBean>() {
                @Override
                public void onSuccess(TYAppArticleDetailBean data) {
                    // For series videos these three fields are cleared so the new detail's values
                    // always replace them; for types 3 and 4 the old values survive when the new
                    // detail lacks them, since setArticleDetail only overwrites with non-empty
                    // data.
                    if (isSeriesVideo) {
                        mTitleInfo = null;
                        mVideoGagsInfo = null;
                        mSeriesRecommendInfo = null;
                    }
                    mVideoLoading = false;
                    setArticleDetail(data);
                    if (mObserver != null) {
                        // The observer gets two onVideoChanged overloads in a row: one with the
                        // raw ids and one with a VideoExtVO computed from mFirstLoad.
                        VideoExtVO vo = getVideoExtVO(mFirstLoad);
                        log("onVideoChanged: extVO=" + vo);
                        mObserver.onVideoChanged(mArticleDetail, mSeriesId, mQpid, playPosition);
                        mObserver.onVideoChanged(mArticleDetail, vo, playPosition);
                    }
                    List<TYSeriesTabInfoBean> tabs = processTabList();
                    if (tabs != null && !tabs.isEmpty()) {
                        mTabListVO = tabs;
                    }
                    if (mObserver != null) {
                        mObserver.onTabListChanged(mTabListVO);
                    }
                    processVideoData();

                    // Topic votes and barrages are requested for the new article id; the barrage
                    // start clamps the -1 marker of the non-series path to 0.
                    requestTopicVoteList(getArticleId(), mQpid);

                    mBarrageRepository.setArticle(getArticleId());
                    mBarrageRepository.load(Math.max(playPosition, 0));
                }

                @Override
                public void onError(TYHttpError error) {
                    // On failure the loading flag is still cleared and processVideoData still
                    // runs, so the list is rebuilt from whatever series data is present and the
                    // finished notification is not blocked.
                    mVideoLoading = false;
                    if (mObserver != null) {
                        mObserver.onVideoDetailLoadFailure(error);
                    }
                    processVideoData();
                }
            });
        }

        // Only the non-series path reaches this, with -1. The record counts only when each of its
        // ids matches or the requested id is empty; only a positive history position is reported,
        // and errors are ignored.
        if (playPosition < 0) {
            final String uid = TYBusinessApi.getInstance().getPassportApi().getUid();
            requestPlayRecode(seriesId, qpid, uid, new TYHttpCallback<TYPlayRecordInfoQiyiBean>() {
                @Override
                public void onSuccess(TYPlayRecordInfoQiyiBean data) {
                    long historyPosition = 0;
                    if (data != null && (TextUtils.isEmpty(seriesId) || seriesId.equals(data.getSeriesId())) && (TextUtils.isEmpty(qpid) || qpid.equals(data.getAqId()))) {
                        historyPosition = data.getPlayDuration();
                    }
                    if (mObserver != null && historyPosition > 0) {
                        mObserver.onPlayPositionLoaded(seriesId, qpid, historyPosition);
                    }
                }

                @Override
                public void onError(TYHttpError error) {
                }
            });
        }
    }

    /**
     * Only a first load with title info fills the parent ids and a target section. Example:
     * article type "2" gives dataType 3, and in the fixed list order a type 3 entry sits at index
     * 4. An unparseable or unknown type leaves dataType 2 with index 0.
     */
    private VideoExtVO getVideoExtVO(boolean newDatalist) {
        VideoExtVO extVO = new VideoExtVO();
        extVO.seriesId = getSeriesId();
        extVO.vid = getQpid();
        extVO.firstLoad = newDatalist;
        if (newDatalist && mTitleInfo != null) {
            extVO.parentAid = mTitleInfo.getSelectedAid();
            extVO.parentQpid = mTitleInfo.getSelectedQpid();
            int dataType = 2;
            int selectIndex = 0;
            int viewType = 0;
            try {
                viewType = Integer.parseInt(mTitleInfo.getArticleType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // article type 1/2/3 selects the series, gags or series gags section
            switch (viewType) {
                case 1: {
                    dataType = 2;
                    selectIndex = getIndexByDataType(2);
                    break;
                }
                case 2: {
                    dataType = 3;
                    selectIndex = getIndexByDataType(3);
                    break;
                }
                case 3: {
                    dataType = 4;
                    selectIndex = getIndexByDataType(4);
                    break;
                }
            }

            extVO.dataType = dataType;
            extVO.dataIndex = selectIndex;
        }
        return extVO;
    }

    /**
     * Returns the first index holding the given data type; 0 is returned both for a null list or
     * no match and for a real match at index 0.
     */
    private int getIndexByDataType(int dataType) {
        if (mVideoInfoListVO == null) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < mVideoInfoListVO.size(); i++) {
            TYTypeDataVO vo = mVideoInfoListVO.get(i);
            if (vo.dataType == dataType) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Sets mAdLoading before the request so notifyVideoDetailListChangeFinished waits for the ad
     * callback, which always ends in onAdLoaded; the article id may be null when no detail is
     * loaded.
     */
    private void loadPageAd() {
        if (TAG != null) {
            log("ad loadding ...");
        }
        mAdLoading = true;
        String aid = getArticleId();
        mTYAdRepository.requestBatchAdData(aid, "0", "1");
    }

    /**
     * Depending on a TYBusinessApi flag, the play record is keyed by the qpid or by the article
     * id.
     */
    private String getVid() {
        return TYBusinessApi.isAiqiyi() ? mQpid : getArticleId();
    }

    /**
     * Reads the value of the detail's common base info, which the rest of this class passes on as
     * the article id; null when no detail or base info is present.
     */
    private String getArticleId() {
        String aid = null;
        if (mArticleDetail != null && mArticleDetail.getCommonBaseInfo() != null) {
            aid = mArticleDetail.getCommonBaseInfo().getValue();
        }
        return aid;
    }

    @Override
    public void sendBarrage(String uid, String content, String sendTime, TYHttpCallback<TYBarraySendResultEntity> callback) {
        String aid = getArticleId();
        // The barrage is stamped with the last reported playback position in whole seconds.
        String positionStr = String.valueOf(mVideoPlayPositionMs / 1000);
        mBarrageRepository.sendBarrage(uid, aid, content, sendTime, positionStr,
                callback);
    }

    @Override
    public List<TYVartyBarrageBean> getBarrage(long position) {
        return mBarrageRepository.getBarrage(position);
    }

    /**
     * Walks the list and gives the nth ad slot (data type 6) the frame ad at position n + 1,
     * matching the order used by processVideoDetailList. Example: the second ad slot, at index 3,
     * receives getVideoDetailPositionAd(2). Each changed slot is reported individually with its
     * index.
     */
    private void onAdLoaded() {
        int index = 0;
        int titleIndex = -1;
        boolean titleAdChanged = false;
        for (int i = 0; mVideoInfoListVO != null && i < mVideoInfoListVO.size(); i++) {
            TYTypeDataVO vo = mVideoInfoListVO.get(i);
            if (vo.dataType == 6) {
                TYAdTemplateBean videoDetailAd = getVideoDetailPositionAd(index + 1);
                if (!Objects.equals(vo.data, videoDetailAd)) {
                    vo.data = videoDetailAd;
                    if (mObserver != null) {
                        VideoExtVO extVO = getVideoExtVO(mFirstLoad);
                        mObserver.onVideoDetailListLoaded(mVideoInfoListVO, i, extVO);
                    }
                }
                index++;
            }
        }

        if (mVideoInfoListVO != null && mVideoInfoListVO.size() > 0) {
            TYTypeDataVO vo = mVideoInfoListVO.get(0);
            // The title ad is only refreshed when the first entry is a title view object that
            // already holds title data.
            if (vo instanceof TYTypeDataVO.TYTitleDataVO && vo.dataType == 1 && vo.data != null) {
                TYTypeDataVO.TYTitleDataVO titleAd = ((TYTypeDataVO.TYTitleDataVO) vo);
                TYAdTemplateBean newAd = getPagePositionAd("template_0");
                if (!Objects.equals(newAd, titleAd.ad)) {
                    titleIndex = 0;
                    titleAd.ad = newAd;
                    titleAdChanged = true;
                }
            }
        }

        if (titleAdChanged && mObserver != null) {
            VideoExtVO vo = getVideoExtVO(mFirstLoad);
            mObserver.onVideoDetailListLoaded(mVideoInfoListVO, titleIndex, vo);
        }

        // The same template is compared against the value last sent, so onTabRightAdChanged fires
        // only on change.
        TYAdTemplateBean tabRightAd = getPagePositionAd("template_0");
        if (!Objects.equals(mTabRightAd, tabRightAd)) {
            mTabRightAd = tabRightAd;
            if (mObserver != null) {
                mObserver.onTabRightAdChanged(tabRightAd);
            }
        }

        // The playlist top ad is only replaced when the playlist already has one, and the change
        // is reported as an update of playlist item 0.
        if (!TYBusinessApi.isAiqiyi()) {
            TYAdTemplateBean topAd = mVideoPlayList.getTopAd();
            if (topAd != null) {
                tabRightAd = getPagePositionAd("template_4");
                if (!Objects.equals(tabRightAd, topAd)) {
                    mVideoPlayList.setTopAd(tabRightAd);
                    if (mObserver != null) {
                        mObserver.onPlayListItemUpdate(mVideoPlayList, 0);
                    }
                }
            }
        }

        if (mObserver != null) {
            mObserver.onPageAdChanged();
        }

        // Cleared before the finished check so that check can succeed when the video and series
        // loads are already done.
        mAdLoading = false;
        notifyVideoDetailListChangeFinished();
    }

    @Override
    public TYAdTemplateBean getPagePositionAd(String adId) {
        return mTYAdRepository.getShowbanner1Ad(adId);
    }

    @Override
    public TYSnapshotAdTemplateBean getSnapshotAd() {
        return mTYAdRepository.getSnapshotAdTemplete();
    }

    @Override
    public void changeSeriesSubscribeState(String seriesId, boolean sub) {
        String updateId = getChaseUpdateId();
        mSubscribeRepository.changeSubscribeState(updateId, sub);
    }

    /**
     * Null unless isSubscribeSupport holds, so subscribe calls for ended series or series without
     * a chase update id all use a null id.
     */
    private String getChaseUpdateId() {
        return mSeriesProgram != null && isSubscribeSupport() ? mSeriesProgram.getChaseUpdateId() : null;
    }

    @Override
    public boolean isSubscribeSupport() {
        // Supported only for a loaded program that is not ended and has a non-empty chase update
        // id.
        return mSeriesProgram != null && !mSeriesProgram.getIsEndBoolean() && !TextUtils.isEmpty(mSeriesProgram.getChaseUpdateId());
    }

    @Override
    public void setScreenState(boolean fullscreen) {
        mFullscreen = fullscreen;
    }

    @Override
    public void setLandScreenDrawerState(boolean drawerShowing) {
        mLandScreenDrawerShowing = drawerShowing;
    }

    @Override
    public void setIsLockState(boolean lock) {
        mIsLock = lock;
    }

    /**
     * A user change reloads page ads, which runs onAdLoaded afterwards, and lets the subscribe
     * repository refresh its state for the new user.
     */
    @Override
    public void onLoginStateChanged() {
        if (DEBUG) {
            log("onLoginStateChanged");
        }
        loadPageAd();

        mSubscribeRepository.onUserChanged();
    }

    @Override
    public int getSeriesSubscribeState(String seriesId) {
        String updateId = getChaseUpdateId();
        return mSubscribeRepository.getSeriesSubscribeState(updateId);
    }

    /**
     * An expired ad is treated like no ad, so its slot gets null data and onAdLoaded clears a
     * previously shown one.
     */
    private TYAdTemplateBean getVideoDetailPositionAd(int position) {
        TYAdTemplateBean adTemplateBean = mTYAdRepository.getShowbanner2FrameAd(position);
        boolean isInvalid = (adTemplateBean != null && adTemplateBean.isExpire());
        return isInvalid ? null : adTemplateBean;
    }

    /**
     * Returns the first template 6 banner, or null when the repository has none.
     */
    public TYAdTemplateBean getPlayerBannerTemplate6() {
        List<TYAdTemplateBean> beans = mTYAdRepository.getPlayerBannerTemplate6s();
        if (beans != null && !beans.isEmpty()) {
            return beans.get(0);
        }
        return null;
    }

    /**
     * Waits only while a request is pending and its result field is still null; a field holding
     * earlier data does not block, so the list may be built from the previous series while its
     * replacement loads.
     */
    private void processVideoData() {
        if ((mSeriesProgram == null && mSeriesLoading) || (mArticleDetail == null && mVideoLoading)) {
            if (TAG != null) {
                log("processVideoData-loading ");
            }
            return;
        }

        processVideoPlayList();

        ArrayList<TYTypeDataVO> newDatalist = processVideoDetailList();
        notifyVideoDetailListChanged(newDatalist);

        notifyVideoDetailListChangeFinished();
    }

    /**
     * Called both after a data merge and after ads load; the observer hears about completion only
     * when series, video and ad loading have all finished.
     */
    private void notifyVideoDetailListChangeFinished() {
        if (DEBUG) {
            log("notifyVideoDetailListChangeFinished");
        }
        if (!(mSeriesLoading || mVideoLoading || mAdLoading)) {
            if (mObserver != null) {
                mObserver.onVideoDetailListLoadFinished(mVideoInfoListVO);
            }
        }
    }

    /**
     * Always builds twelve entries in a fixed order, a content section then an ad slot, six times;
     * empty sections get null data instead of being dropped, so each section keeps its index
     * across rebuilds and onAdLoaded can match ad slots by counting.
     */
    private ArrayList<TYTypeDataVO> processVideoDetailList() {
        ArrayList<TYTypeDataVO> newDatalist = new ArrayList<>();
        TYAdTemplateBean titleAd = getPagePositionAd("template_0");
        TYSeriesInfoBean title = mTitleInfo;

        //顶部
        TYTypeDataVO titleVO = null;
        // newDatalist is still empty here, so this compares against old index 0; the old title
        // entry is reused only when both its ad and its title info are equal.
        if (mVideoInfoListVO != null && newDatalist.size() < mVideoInfoListVO.size()) {
            TYTypeDataVO oldData = mVideoInfoListVO.get(newDatalist.size());
            if (oldData instanceof TYTypeDataVO.TYTitleDataVO) {
                final TYTypeDataVO.TYTitleDataVO oldDataVO = (TYTypeDataVO.TYTitleDataVO) oldData;
                boolean valid = Objects.equals(titleAd, oldDataVO.ad) && Objects.equals(title, oldDataVO.data);
                titleVO = valid ? oldDataVO : null;
            }
        }
        titleVO = (titleVO != null) ? titleVO : new TYTypeDataVO.TYTitleDataVO(1, title, null, null, titleAd);
        newDatalist.add(titleVO);

        //广告
        TYAdTemplateBean adTemplateBean = getVideoDetailPositionAd(1);
        // Position is the current size of the new list, so each entry is compared with the old
        // entry at the same index.
        TYTypeDataVO adVO = getVideoDetailTypeDataVO(newDatalist.size(), 6, adTemplateBean);
        newDatalist.add(adVO);

        //选集
        List<TYSeriesVideoListInfoBean> infoBean = (mSeriesVideoListInfoBean != null && !mSeriesVideoListInfoBean.isEmpty()) ?
                mSeriesVideoListInfoBean : null;
        TYTypeDataVO seriesPlayListDataVO = getVideoDetailTypeDataVO(newDatalist.size(), 2, infoBean);
        newDatalist.add(seriesPlayListDataVO);

        //广告
        adTemplateBean = getVideoDetailPositionAd(2);
        adVO = getVideoDetailTypeDataVO(newDatalist.size(), 6, adTemplateBean);
        newDatalist.add(adVO);

        //搞笑视频
        TYAppArticleDetailBean.TYVideoGagsInfo audioGagsData = (mVideoGagsInfo != null && mVideoGagsInfo.getGagsList() != null && !mVideoGagsInfo.getGagsList().isEmpty()) ?
                mVideoGagsInfo : null;
        TYTypeDataVO audioGagsVideoDataVO = getVideoDetailTypeDataVO(newDatalist.size(), 3, audioGagsData);
        newDatalist.add(audioGagsVideoDataVO);

        //广告
        adTemplateBean = getVideoDetailPositionAd(3);
        adVO = getVideoDetailTypeDataVO(newDatalist.size(), 6, adTemplateBean);
        newDatalist.add(adVO);

        //搞笑视频合集
        TYSeriesGagsVideoListInfoBean gapsData = (mSeriesGapsInfo != null && mSeriesGapsInfo.getList() != null && !mSeriesGapsInfo.getList().isEmpty()) ?
                mSeriesGapsInfo : null;
        TYTypeDataVO gapsDataVO = getVideoDetailTypeDataVO(newDatalist.size(), 4, gapsData);
        newDatalist.add(gapsDataVO);

        //广告
        adTemplateBean = getVideoDetailPositionAd(4);
        adVO = getVideoDetailTypeDataVO(newDatalist.size(), 6, adTemplateBean);
        newDatalist.add(adVO);

        //推荐合集
        TYSeriesPlayListInfoBean playData = (mSeriesPlayListInfo != null && mSeriesPlayListInfo.getList() != null && !mSeriesPlayListInfo.getList().isEmpty()) ?
                mSeriesPlayListInfo : null;
        TYTypeDataVO playInfoDataVO = getVideoDetailTypeDataVO(newDatalist.size(), 5, playData);
        newDatalist.add(playInfoDataVO);

        //广告
        adTemplateBean = getVideoDetailPositionAd(5);
        adVO = getVideoDetailTypeDataVO(newDatalist.size(), 6, adTemplateBean);
        newDatalist.add(adVO);

        //更多推荐视频
        TYAppArticleDetailBean.TYSeriesRecommendInfo playRecommentInfo = (mSeriesRecommendInfo != null && mSeriesRecommendInfo.getList() != null && !mSeriesRecommendInfo.getList().isEmpty()) ?
                mSeriesRecommendInfo : null;
        TYTypeDataVO recommendDataVO = getVideoDetailTypeDataVO(newDatalist.size(), 7, playRecommentInfo);
        newDatalist.add(recommendDataVO);

        //广告
        adTemplateBean = getVideoDetailPositionAd(6);
        adVO = getVideoDetailTypeDataVO(newDatalist.size(), 6, adTemplateBean);
        newDatalist.add(adVO);

        return newDatalist;
    }

    /**
     * Ignores null and the instance already held. Otherwise stores the detail, starts an ad load,
     * may move mSeriesId to the title's series id, and replaces title, gags and recommendation
     * data; the return value counts how many of those were replaced.
     */
    private boolean setArticleDetail(TYAppArticleDetailBean articleDetail) {
        final boolean hasChanged;
        if (articleDetail != null && mArticleDetail != articleDetail) {
            mArticleDetail = articleDetail;
            if (mArticleDetail != null) {
                loadPageAd();
            }
            int changedCount = 0;

            //标题
            if (mArticleDetail != null && mArticleDetail.getOperationInfo() != null && mArticleDetail.getOperationInfo().getSeriesInfo() != null) {
                TYSeriesInfoBean titleInfo = mArticleDetail.getOperationInfo().getSeriesInfo();
                if (titleInfo != null) {
                    String seriesId = titleInfo.getSeriesId();
                    if (!TextUtils.isEmpty(seriesId)) {
                        if (TAG != null) {
                            log("detail setSeries " + seriesId);
                        }
                        // This can change mSeriesId after loadVideoData set it, so later play
                        // record reports and series lookups use the series named by the detail.
                        setSeriesId(seriesId);
                    }
                    // Replaced when it is another instance and there is no previous title, the new
                    // series id is empty, or the series ids differ. Example: old and new titles
                    // both for series "A" but separate objects keeps the old one.
                    if (mTitleInfo != titleInfo && (mTitleInfo == null || TextUtils.isEmpty(seriesId) || !seriesId.equals(mTitleInfo.getSeriesId()))) {
                        changedCount++;
                        mTitleInfo = titleInfo;
                    }
                }
            }

            //搞笑
            if (mArticleDetail != null && mArticleDetail.getOperationInfo() != null && mArticleDetail.getOperationInfo().getGagsInfo() != null) {
                TYAppArticleDetailBean.TYVideoGagsInfo videoCourseInfo = mArticleDetail.getOperationInfo().getGagsInfo();
                // New gags data is taken only when non-empty and different by isSame; an equal
                // structure keeps the existing object so list entries holding it are reused.
                if (videoCourseInfo != null && videoCourseInfo.getGagsList() != null && !videoCourseInfo.getGagsList().isEmpty() &&
                        !isSame(videoCourseInfo)) {
                    changedCount++;
                    mVideoGagsInfo = videoCourseInfo;
                }
            }

            //推荐合集
            if (mArticleDetail != null && mArticleDetail.getOperationInfo() != null && mArticleDetail.getOperationInfo().getRecommendInfo() != null) {
                final TYAppArticleDetailBean.TYSeriesRecommendInfo playRecommentInfo = mArticleDetail.getOperationInfo().getRecommendInfo();
                // Unlike gags, any non-empty recommendation list is taken and counted as a change
                // without comparing it to the current one.
                if (playRecommentInfo != null && playRecommentInfo.getList() != null && !playRecommentInfo.getList().isEmpty()) {
                    mSeriesRecommendInfo = playRecommentInfo;
                    changedCount++;
                }
            }

            hasChanged = changedCount > 0;
            return hasChanged;
        }

        if (TAG != null) {
            log("setSeriesProgram-unchanged " + articleDetail);
        }

        return false;
    }

    /**
     * Loops over newList and indexes oldList at the same position, so oldList must be at least as
     * long; entries match when they are the same reference or have equal qipuids.
     */
    private boolean isSameTYSeriesRecommendInfoListBean(List<TYAppArticleDetailBean.TYSeriesRecommendInfoListBean> oldList, List<TYAppArticleDetailBean.TYSeriesRecommendInfoListBean> newList) {
        boolean isSame = true;
        //size是一样的
        for (int i = 0; i < newList.size(); i++) {
            TYAppArticleDetailBean.TYSeriesRecommendInfoListBean oldBean = oldList.get(i);
            TYAppArticleDetailBean.TYSeriesRecommendInfoListBean newBean = newList.get(i);
            if (oldBean != newBean && (oldBean == null || newBean == null || !Objects.equals(oldBean.getQipuid(), newBean.getQipuid()))) {
                isSame = false;
                break;
            }
        }
        return isSame;
    }

    /**
     * Returns false when no gags are held, so the first non-empty gags list is always accepted;
     * otherwise the group structure must match before items are compared.
     */
    private boolean isSame(TYAppArticleDetailBean.TYVideoGagsInfo newGaps) {
        if (mVideoGagsInfo == null || mVideoGagsInfo.getGagsList() == null || mVideoGagsInfo.getGagsList().isEmpty()) {
            return false;
        }
        boolean same = false;
        List<TYAppArticleDetailBean.TYVideoGagsInfoListBean> oldData = mVideoGagsInfo.getGagsList();
        List<TYAppArticleDetailBean.TYVideoGagsInfoListBean> newData = newGaps.getGagsList();
        same = isSameSize(oldData, newData);
        if (same) {
            same = isSameTYVideoGagsInfoListBean(oldData, newData);
        }
        return same;
    }

    /**
     * Same reference counts as same; otherwise both lists must be non-null with equal size, and
     * each pair of distinct groups must hold matching item lists.
     */
    private boolean isSameTYVideoGagsInfoListBean(List<TYAppArticleDetailBean.TYVideoGagsInfoListBean> oldData, List<TYAppArticleDetailBean.TYVideoGagsInfoListBean> newData) {
        boolean isSame = oldData == newData;
        if (!isSame && oldData != null && newData != null && oldData.size() == newData.size()) {
            isSame = true;
            for (int i = 0; i < oldData.size(); i++) {
                TYAppArticleDetailBean.TYVideoGagsInfoListBean oldBean = oldData.get(i);
                TYAppArticleDetailBean.TYVideoGagsInfoListBean newBean = newData.get(i);
                if (oldBean != newBean) {
                    isSame = isSame(oldBean.getList(), newBean.getList());
                    if (!isSame) {
                        break;
                    }
                }
            }
        }
        return isSame;
    }

    /**
     * Two null lists or the same list count as same; different sizes or a null on one side count
     * as different. Items match when they are the same reference or both non-null with equal
     * qipuids.
     */
    private static boolean isSame(List<TYGagsVideoInfoBean> oldData, List<TYGagsVideoInfoBean> newData) {
        boolean isSame = oldData == newData;
        if (!isSame && oldData != null && newData != null && oldData.size() == newData.size()) {
            isSame = true;
            for (int i = 0; i < oldData.size(); i++) {
                TYGagsVideoInfoBean oldBean = oldData.get(i);
                TYGagsVideoInfoBean newBean = newData.get(i);
                if (oldBean != newBean) {
                    isSame = (oldBean != null && newBean != null && Objects.equals(oldBean.getQipuid(), newBean.getQipuid()));
                    if (!isSame) {
                        break;
                    }
                }
            }
        }
        return isSame;
    }

    /**
     * Groups match when they have the same id and their item lists are both null or both non-null
     * with equal size. Example: group "g1" with 3 items against "g1" with 3 items matches, against
     * 4 items does not.
     */
    private static boolean isSameSize(List<TYAppArticleDetailBean.TYVideoGagsInfoListBean> oldData, List<TYAppArticleDetailBean.TYVideoGagsInfoListBean> newData) {
        boolean isSame = oldData == newData;
        if (!isSame && oldData != null && newData != null && oldData.size() == newData.size()) {
            isSame = true;
            for (int i = 0; i < oldData.size(); i++) {
                TYAppArticleDetailBean.TYVideoGagsInfoListBean oldBean = oldData.get(i);
                TYAppArticleDetailBean.TYVideoGagsInfoListBean newBean = newData.get(i);
                if (oldBean != newBean) {
                    isSame = (Objects.equals(oldBean.getId(), newBean.getId()) && (oldBean.getList() != null || newBean.getList() == null) &&
                            (newBean.getList() != null || oldBean.getList() == null) &&
                            (oldBean.getList() == null || oldBean.getList().size() == newBean.getList().size()));
                    if (!isSame) {
                        break;
                    }
                }
            }
        }
        return isSame;
    }

    private void setSeriesId(String seriesId) {
        mSeriesId = seriesId;
    }

    /**
     * Ignores null and the already held instance. mSeriesId must be non-null here, since each
     * content entry is matched with mSeriesId.equals.
     */
    private void setSeriesProgram(TYSeriesBean seriesProgram) {
        if (seriesProgram != null && mSeriesProgram != seriesProgram) {
            if (TAG != null) {
                log("setSeriesProgram " + seriesProgram);
            }
            mSeriesProgram = seriesProgram;
            if (mSeriesProgram != null && mSeriesProgram.getContentList() != null && !mSeriesProgram.getContentList().isEmpty()) {
                Iterator<TYSeriesVideoListInfoBean> iterator = mSeriesProgram.getContentList().iterator();
                while (iterator.hasNext()) {
                    TYSeriesVideoListInfoBean bean = iterator.next();
                    // Stops at the first entry whose series id equals mSeriesId; that entry
                    // becomes mCurSeries.
                    if (bean != null && mSeriesId.equals(bean.getSeriesId())) {
                        mCurSeries = bean;
                        break;
                    }
                }
            }

            if (mSeriesProgram != null) {
                List<TYSeriesVideoListInfoBean> contentList = mSeriesProgram.getContentList();
                if (contentList != null && contentList.size() > 0) {
                    mSeriesVideoListInfoBean = contentList;
                }
            }

            if (mCurSeries != null && mCurSeries.getSeriesGagsInfo() != null) {
                TYSeriesGagsVideoListInfoBean gagsData = mCurSeries.getSeriesGagsInfo();
                if (gagsData != null && gagsData.getList() != null && !gagsData.getList().isEmpty()) {
                    // Series gags are replaced only when their qipuid sequence differs from the
                    // current one, keeping the old object otherwise.
                    boolean beChanged = (mSeriesGapsInfo == null || !isSame(mSeriesGapsInfo.getList(), gagsData.getList()));
                    if (beChanged) {
                        mSeriesGapsInfo = gagsData;
                    }
                }
            }

            if (mCurSeries != null && mCurSeries.getSeriesPlayInfo() != null) {
                TYSeriesPlayListInfoBean playListData = mCurSeries.getSeriesPlayInfo();
                if (playListData != null && playListData.getList() != null && !playListData.getList().isEmpty()) {
                    mSeriesPlayListInfo = playListData;
                }
            }
        }
    }

    /**
     * Reuses the old entry at the same index when its data equals the new data by Objects.equals,
     * so two nulls also match; otherwise creates a new entry of the given type.
     */
    private TYTypeDataVO getVideoDetailTypeDataVO(int position, int type, Object vo) {
        TYTypeDataVO typeDataVO = null;
        if (mVideoInfoListVO != null && position < mVideoInfoListVO.size()) {
            TYTypeDataVO oldData = mVideoInfoListVO.get(position);
            typeDataVO = Objects.equals(vo, oldData.data) ? oldData : null;
        }
        typeDataVO = (typeDataVO != null ? typeDataVO : new TYTypeDataVO(type, vo));
        return typeDataVO;
    }

    /**
     * Keeps tabs of types "1", "2" and "3" in their original order and skips null tabs; returns an
     * empty list, never null, when the detail has no tabs.
     */
    private List<TYSeriesTabInfoBean> processTabList() {
        List<TYSeriesTabInfoBean> result = new ArrayList<>();
        List<TYSeriesTabInfoBean> tabs = (mArticleDetail != null && mArticleDetail.getOperationInfo() != null) ? mArticleDetail.getOperationInfo().getTabInfos() : null;
        if (tabs != null && !tabs.isEmpty()) {
            for (TYSeriesTabInfoBean tab : tabs) {
                if (tab == null) {
                    continue;
                }
                switch (tab.getType()) {
                    case "1":
                    case "2":
                    case "3": {
                        result.add(tab);
                        if (TAG != null) {
                            log("addTab:" + tab);
                        }
                        break;
                    }
                    default: {
                        if (TAG != null) {
                            log("ignoreTab:" + tab);
                        }
                        break;
                    }
                }
            }
        } else if (TAG != null) {
            log("emptyTab");
        }
        return result;
    }

    /**
     * The first list is delivered whole; later lists are compared index by index with the previous
     * one, which has the same twelve entries, and only changed indices are reported.
     */
    private void notifyVideoDetailListChanged(ArrayList<TYTypeDataVO> newDatalist) {
        if (mVideoInfoListVO == null || mVideoInfoListVO.isEmpty()) {
            mVideoInfoListVO = newDatalist;
            if (mObserver != null) {
                VideoExtVO extVO = getVideoExtVO(mFirstLoad);
                log("notify-onVideoDetailListLoaded: extVO=" + extVO);
                mObserver.onVideoDetailListLoaded(mVideoInfoListVO, extVO);
            }
        } else {
            for (int i = 0; i < newDatalist.size(); i++) {
                TYTypeDataVO oldData = mVideoInfoListVO.get(i);
                TYTypeDataVO newData = newDatalist.get(i);
                // An entry is reported only when both the view object and its data are different
                // references, so a reused entry or a new entry wrapping the same data is skipped.
                if (oldData != newData && oldData.data != newData.data) {
                    if (mObserver != null) {
                        log("notify-onVideoDetailListLoaded: list(" + i + ")");
                        VideoExtVO extVO = getVideoExtVO(mFirstLoad);
                        mObserver.onVideoDetailListLoaded(newDatalist, i, extVO);
                    }
                }
            }
            // The new list replaces the old one only after the comparison, since the loop reads
            // old entries by index.
            mVideoInfoListVO = newDatalist;
        }
    }

    /**
     * Builds the three playback queues from the series groups, the gags groups and the series gags
     * list. filtVideo drops non-V items and tags each kept item with a media type: 2 with its
     * group's series id, 3, or 4.
     */
    private void processVideoPlayList() {
        List<TYSeriesVideoInfoBean> seriesArticlePlayList = new ArrayList<>();
        List<TYGagsVideoInfoBean> videoGapsPlayList = new ArrayList<>();

        TYAdTemplateBean topAd = getPagePositionAd("template_4");

        if (mSeriesProgram != null && mSeriesProgram.getContentList() != null && !mSeriesProgram.getContentList().isEmpty()) {
            List<TYSeriesVideoListInfoBean> contentList = mSeriesProgram.getContentList();
            for (int i = 0; i < contentList.size(); i++) {
                TYSeriesVideoListInfoBean videoInfo = contentList.get(i);
                List<TYSeriesVideoInfoBean> list = (videoInfo != null) ? videoInfo.getList() : null;
                filtVideo(list, new TYGagsVideoInfoBean.ExtVO((videoInfo != null) ? videoInfo.getSeriesId() : null, 2));
                if (list != null && !list.isEmpty()) {
                    seriesArticlePlayList.addAll(list);
                } else {
                    // A group left empty is removed from the source content list itself, and i is
                    // stepped back so the element that moved into this index is not skipped.
                    contentList.remove(i);
                    i--;
                }
            }
        }

        if (mVideoGagsInfo != null && mVideoGagsInfo.getGagsList() != null && !mVideoGagsInfo.getGagsList().isEmpty()) {
            List<TYAppArticleDetailBean.TYVideoGagsInfoListBean> gagsList = mVideoGagsInfo.getGagsList();
            for (int i = 0; i < gagsList.size(); i++) {
                TYAppArticleDetailBean.TYVideoGagsInfoListBean videoInfo = gagsList.get(i);
                List<? extends TYGagsVideoInfoBean> list = (videoInfo != null) ? videoInfo.getList() : null;
                filtVideo(list, new TYGagsVideoInfoBean.ExtVO(null, 3));
                if (list != null && !list.isEmpty()) {
                    videoGapsPlayList.addAll(list);
                } else {
                    // Empty gags groups are likewise removed from the detail's own list, so the
                    // gags section built later no longer contains them.
                    gagsList.remove(i);
                    i--;
                }
            }
        }

        List<TYGagsVideoInfoBean> seriesGapsPlayList = null;
        if (mSeriesGapsInfo != null && mSeriesGapsInfo.getList() != null && !mSeriesGapsInfo.getList().isEmpty()) {
            List<TYGagsVideoInfoBean> list = mSeriesGapsInfo.getList();
            filtVideo(list, new TYGagsVideoInfoBean.ExtVO(null, 4));
            seriesGapsPlayList = list;
        }

        // The top ad is taken from template_4 on every rebuild, before onAdLoaded may replace it.
        mVideoPlayList.setTopAd(topAd);
        mVideoPlayList.setSeriesPlayList(seriesArticlePlayList);
        mVideoPlayList.setVideoGapsPlayList(videoGapsPlayList);
        mVideoPlayList.setSeriesGapsPlayList(seriesGapsPlayList);
        if (TAG != null) {
            log(mVideoPlayList.toInfo());
        }
    }

    /**
     * Iterates from the end so each removal only shifts entries that have already been visited.
     * The list is changed in place, and each kept item gets the same ExtVO instance.
     */
    private void filtVideo(List<? extends TYGagsVideoInfoBean> allVideo, TYGagsVideoInfoBean.ExtVO extVO) {
        if (allVideo == null || allVideo.isEmpty()) {
            return;
        }
        for (int i = allVideo.size() - 1; i >= 0; i--) {
            TYGagsVideoInfoBean bean = allVideo.get(i);
            if (bean == null || !VIDEO_TYPE_V.equals(bean.getType())) {
                allVideo.remove(i);
            } else {
                bean.setExtOV(extVO);
            }
        }
    }

    /**
     * The current mQpid is formatted into the request path; a successful response with no body
     * reaches the callback as null, and the callback must not be null.
     */
    public void requestVideoData(final TYHttpCallback<TYAppArticleDetailBean> callback) {
        String domain = "https://json.media-host.example";
        String url = domain + "/json/articleDetail/V/appArticleDetail_%s.json";
        url = String.format(url, mQpid);
        TYBusinessApi.getInstance().getHttpApi().get(url, null, null, TYAppArticleDetailEntity.class, new TYHttpCallback<TYAppArticleDetailEntity>() {
            @Override
            public void onSuccess(TYAppArticleDetailEntity data) {
                TYAppArticleDetailBean entity = (data != null) ? data.getRetData() : null;
                callback.onSuccess(entity);
            }

            @Override
            public void onError(TYHttpError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Returns the cached program synchronously when the first group of mSeriesProgram holds an
     * item tagged, by filtVideo, with the current series id; any exception during that check falls
     * through to the network request.
     */
    public void requestSeriesData(final TYHttpCallback<TYSeriesBean> callback) {
        try {
            if (mSeriesProgram != null && mSeriesProgram.getContentList() != null && !mSeriesProgram.getContentList().isEmpty()) {
                TYSeriesVideoListInfoBean bean = mSeriesProgram.getContentList().get(0);
                if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                    for (TYSeriesVideoInfoBean b : bean.getList()) {
                        if (b != null && b.getExtOV() != null && mSeriesId.equals(b.getExtOV().seriesId)) {
                            callback.onSuccess(mSeriesProgram);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String domain = "https://json.media-host.example";
        String url = domain + "/json/series/series_%s.json";
        // The path is built from mSeriesId, so setSeriesId must already hold the requested series.
        url = String.format(url, mSeriesId);
        TYBusinessApi.getInstance().getHttpApi().get(url, null, null, TYSeriesEntity.class, new TYHttpCallback<TYSeriesEntity>() {
            @Override
            public void onSuccess(TYSeriesEntity data) {
                TYSeriesBean bean = (data != null) ? data.getRetData() : null;
                callback.onSuccess(bean);
            }

            @Override
            public void onError(TYHttpError error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public String getSeriesId() {
        return mSeriesId;
    }

    @Override
    public String getQpid() {
        return mQpid;
    }

    private String mTipsSingleMsg;

    /**
     * Skipped when no play info id exists. The message is kept only when the response marks the
     * user as matched with "1"; otherwise, and on error, it becomes an empty string, and the
     * observer is notified in every case that makes a request.
     */
    public void loadDemandTips() {
        if (TAG != null) {
            log("load aricle/tips");
        }
        if (mArticleDetail == null || mArticleDetail.getPlayInfo() == null ||
                TextUtils.isEmpty(mArticleDetail.getPlayInfo().getId())) {
            return;
        }
        final HashMap<String, String> params = new HashMap<>(3);
        params.put("aricleId", mArticleDetail.getPlayInfo().getId());
        params.put("openId", TYBusinessApi.getInstance().getPassportApi().getUid());
        params.put("platform", "1");
        TYHttpRequesterApi.getInstance().get("https://cooperation.media-host.example/content/aricle/tips", null,
                params, TYAricleTtipsEntity.class, new TYHttpCallback<TYAricleTtipsEntity>() {
                    @Override
                    public void onSuccess(TYAricleTtipsEntity data) {
                        TYAricleTtipsBean bean = (data != null) ? data.getResData() : null;
                        if (bean != null && "1".equals(bean.getIsUserMatchSingle())) {
                            mTipsSingleMsg = bean.getSingleMsg();
                        } else {
                            mTipsSingleMsg = "";
                        }
                        if (mObserver != null) {
                            mObserver.onTipsLoaded(mTipsSingleMsg);
                        }
                    }

                    @Override
                    public void onError(TYHttpError error) {
                        mTipsSingleMsg = "";
                        if (mObserver != null) {
                            mObserver.onTipsLoaded(mTipsSingleMsg);
                        }
                    }
                });
    }

    /**
     * Checks TYBusinessApi.DEBUG again because some call sites log without the TAG guard, and
     * Log.d needs the non-null TAG that only debug builds provide.
     */
    private void log(String text) {
        if (TYBusinessApi.DEBUG) {
            Log.d(TAG, text);
        }
    }
}
