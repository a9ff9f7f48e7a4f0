/*
 * Measures how long a tour video actually plays and notifies a listener once the server's required
 * watch time is reached. Player and activity callbacks open and close timed segments, and the
 * closed lengths add up in mPlayDuration. One main-thread Runnable is posted for exactly the
 * remaining time and rechecks when it fires. The target comes from a report-state request made per
 * article and user; an already-reported or missing target marks the model complete, so nothing is
 * counted. Time stops counting while no user is logged in or a trial is playing, and entering that
 * condition discards what was counted.
 */
package com.ixsatro.business.lib.tour.model;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.tour.entity.PETourReportStateBean;
import com.ixsatro.business.lib.utils.IxsatroAppDefHandler;
import com.ixsatro.business.lib.utils.IxsatroScheduledAsyncTask;

import java.util.Objects;

/**
 * 观赛视频播放时长控制
 */
public class PETourVideoPlayDurationModel {
    private static final String TAG = "TourVideoPlayDurationModel";
    /**
     * Required watch time in ms; it is 0 until a state reply arrives and -1 when no target
     * applies.
     */
    private long mMaxDuration = 0;
    private OnCompleteListener mOnCompleteListener;
    /**
     * Milliseconds added up from closed play segments.
     */
    private long mPlayDuration;
    private String mArticleId;
    /**
     * Set once the target is reached or when no target applies; onTimeStart, onTimePause,
     * loopCheck and abort return early while it is true.
     */
    private boolean mComplete;
    /**
     * Wall-clock start of the open play segment, or 0 when no segment is open.
     */
    private long mCurStartTs;
    private String mTourUid;
    /**
     * True while the uid is empty or a trial is playing; elapsed time is then ignored.
     */
    private boolean mTimeInvalid;
    private boolean mTrialWatching;
    /**
     * Set by each onMovieStart call; the state is only fetched when this is true.
     */
    private boolean mTourVideo;
    private PETourReportStateBean mPETourReportStateBean;
    /**
     * Callback of the latest state request, used as a token so that replies to older requests are
     * ignored.
     */
    private PEHttpCallback<PETourReportStateBean> mReportStateCb;

    /**
     * With a null uid, onLoginChanged sees no change and returns before checking validity, so the
     * explicit checkTimeValid call is what marks time invalid in that case.
     */
    public PETourVideoPlayDurationModel() {
        onLoginChanged();
        checkTimeValid();
    }

    /**
     * A negative duration means nothing needs watching, so the model becomes complete. Otherwise,
     * time already played counts toward the new target. For example, with 60,000 ms required and
     * 25,000 ms played, the checker is posted for 35,000 ms if a segment is open.
     */
    private void setMaxDuration(long duration) {
        log("init max=" + duration + ", articleId="
                + mArticleId);
        mMaxDuration = duration;
        setComplete(duration < 0);
        if (mComplete) {
            log("init ignore , max=" + duration + ", mComplete=" + mComplete);
            return ;
        }
        long diff = checkDiff();
        // The target may already be met by time played before the reply arrived; in that case the
        // model finishes at once.
        if (mMaxDuration > 0 && diff <= 0) {
            onFinish();
        } else {
            if (mCurStartTs > 0) {
                postCheckerTask(diff);
            }
        }
    }

    /**
     * Passing the same id again does nothing, so no new state request is made.
     */
    private void setArticleId(String articleId) {
        log("setArticleId from " + mArticleId + " to "
                + articleId);
        if (Objects.equals(mArticleId, articleId)) {
            return ;
        }
        // Read before reset, which clears mCurStartTs. An open segment is then restarted at the
        // current time, so playback of the old article does not count toward the new one.
        boolean hasPlay = mCurStartTs > 0;
        if (!TextUtils.isEmpty(mArticleId)) {
            reset();
        }
        if (hasPlay) {
            mCurStartTs = System.currentTimeMillis();
        }
        mArticleId = articleId;
        getTourVideoState();
    }

    /**
     * Completing cancels the pending checker, so no further loopCheck runs.
     */
    private void setComplete(boolean complete) {
        log("setComplete " + complete);
        mComplete = complete;
        if (complete) {
            IxsatroAppDefHandler
                    .instance().cancelInMainThread(mTimeChecker);
        }
        checkTimeValid();
    }

    public void onMovieStart(String articleId, boolean isTour) {
        log("onMovieStart " + articleId);
        // Must be set before setArticleId, because getTourVideoState only sends a request for tour
        // videos.
        mTourVideo = isTour;
        setArticleId(articleId);
        onTimeStart();
    }

    public void onPlayerPlaying() {
        log("onPlayerPlaying");
        onTimeStart();
    }

    public void onPlayerPause() {
        log("onPause");
        onTimePause();
    }

    public void onPlayerStoped() {
        log("onPlayerStoped");
        onTimePause();
    }

    public void onSeekStart() {
        log("onSeekStart");
        onTimePause();
    }

    public void onSeekEnd() {
        log("onSeekEnd");
        onTimeStart();
    }

    public void onPlayerBufferingStart() {
        log("onPlayerBufferingStart");
        onTimePause();
    }

    public void onPlayerBufferingEnd() {
        log("onPlayerBufferingEnd");
        onTimeStart();
    }

    /**
     * Pausing first folds the last segment into mPlayDuration; abort then either finishes or
     * clears progress, so a replay starts counting from zero.
     */
    public void onPlayComplete() {
        log("onPlayComplete");
        onTimePause();
        abort();
    }

    /**
     * Only logs; counting resumes on the next player start event such as onPlayerPlaying.
     */
    public void onActivityStart() {
        log("onActivityStart");
    }

    public void onActivityStop() {
        log("onActivityStop");
        onTimePause();
    }

    /**
     * Runs even while time is invalid; loopCheck then declines to schedule anything.
     */
    private void onTimeStart() {
        log("timeStart last=" + mCurStartTs + ", cur="
                + System.currentTimeMillis() + ", mComplete=" + mComplete);
        if (mComplete) {
            return ;
        }
        // An already open segment is kept, so repeated start events do not discard elapsed time.
        if (mCurStartTs > 0) {
            return ;
        }
        mCurStartTs = System.currentTimeMillis();
        loopCheck();
    }

    /**
     * Closes the open segment. For example, a segment started at 10,000 and closed at 14,500 adds
     * 4,500 ms.
     */
    private void onTimePause() {
        if (mComplete) {
            log("onTimePause ignore mComplete=" + mComplete);
            return ;
        } else if (mTimeInvalid) {
            log("onTimePause ignore mTimeInvalid=" + mTimeInvalid);
        } else {
            IxsatroAppDefHandler.instance()
                    .cancelInMainThread(mTimeChecker);
            if (mCurStartTs > 0) {
                mPlayDuration += System.currentTimeMillis() - mCurStartTs;
            }
        }
        // Cleared so that the next start opens a fresh segment; the complete branch returns before
        // reaching this line.
        mCurStartTs = 0;
        log("calc dura=" + mPlayDuration);
    }

    /**
     * Remaining ms, equal to the target minus the closed time and the open segment. For example,
     * with 60,000 required, 20,000 closed and 15,000 running, the result is 25,000. While time is
     * invalid the open segment is left out, and with no target known the result is not positive.
     */
    private long checkDiff() {
        long dura = 0;
        if (!mTimeInvalid && mCurStartTs > 0) {
            dura = System.currentTimeMillis() - mCurStartTs;
        }
        long diff = mMaxDuration - (mPlayDuration + dura);
        log("checkDiff diff=" + diff);
        return diff;
    }

    private void onFinish() {
        // Must come before setComplete(true), because onTimePause does nothing once the model is
        // complete.
        onTimePause();
        setComplete(true);
        log("onFinish " + mPlayDuration);
        if (mOnCompleteListener != null) {
            mOnCompleteListener.onTourVideoPlayDurationComplete();
        }
    }

    /**
     * Runs from onTimeStart and each time the posted checker fires.
     */
    private void loopCheck() {
        if (mComplete) {
            log("loopCheck ignore mComplete=" + mComplete);
            return ;
        } else if (mTimeInvalid) {
            log("loopCheck ignore mTimeInvalid=" + mTimeInvalid);
            return ;
        }
        long diff = checkDiff();
        // No target is known yet, so nothing is scheduled; setMaxDuration posts the checker once
        // the reply arrives.
        if (mMaxDuration <= 0) {
            log("loopCheck ignore with mMaxDuration<=0, ["
                            + "diff=" + diff
                            + ", mMaxDuration=" + mMaxDuration);
        } else if (diff <= 0) {
            log("loopCheck toFinish with diff<=0, ["
                    + "diff=" + diff
                    + ", mMaxDuration=" + mMaxDuration);
            onFinish();
        } else {
            log("loopCheck toPostChecker with ["
                    + "diff=" + diff
                    + ", mMaxDuration=" + mMaxDuration);
            // Posts for exactly the remaining time; when it fires, loopCheck runs again and
            // finishes, or posts again if less time has elapsed.
            postCheckerTask(diff);
        }
    }

    /**
     * A delay of 0 posts immediately; only negative delays are skipped.
     */
    private void postCheckerTask(long diff) {
        if (diff < 0) {
            log("postCheckerTask ignore with diff<0, ["
                    + "diff=" + diff);
            return ;
        }
        if (mTimeInvalid) {
            log("postCheckerTask ignore with mTimeInvalid="
                    + mTimeInvalid + " [diff=" + diff);
            return ;
        }
        log("postCheckerTask delay=" + diff);
        IxsatroScheduledAsyncTask instance = IxsatroAppDefHandler.instance();
        // Cancelling first keeps at most one checker pending.
        instance.cancelInMainThread(mTimeChecker);
        instance.executeInMainThread(mTimeChecker, diff);
    }

    /**
     * A single final instance, so each cancelInMainThread call targets the same Runnable that was
     * posted.
     */
    private final Runnable mTimeChecker = this::loopCheck;

    /**
     * Called after a play-complete event: it finishes if enough was watched, and otherwise
     * discards the progress.
     */
    private void abort() {
        if (mComplete) {
            log("abort ignore mComplete=" + mComplete);
            return ;
        }
        long diff = checkDiff();
        if (mMaxDuration > 0 && diff <= 0) {
            log("abort toFinish with mMaxDuration="
                    + mMaxDuration + ", diff=" + diff);
            onFinish();
        } else {
            log("abort toReset with mMaxDuration="
                    + mMaxDuration + ", diff=" + diff);
            reset();
        }
    }

    /**
     * Clears the counted time, the open segment and the completion flag, and cancels the checker;
     * mMaxDuration, mArticleId and mTourUid stay unchanged.
     */
    public void reset() {
        log("reset");
        IxsatroAppDefHandler.instance()
                .cancelInMainThread(mTimeChecker);
        mPlayDuration = 0;
        mComplete = false;
        mCurStartTs = 0;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    private void log(String msg) {
        PELogUtils.INSTANCE.d(TAG, msg);
    }

    /**
     * Does nothing when the uid is unchanged. Otherwise it stores the new uid, re-evaluates
     * validity (an empty uid discards the counted time) and requests the state for the current
     * article.
     */
    public void onLoginChanged() {
        String uid = PEBusinessLib.INSTANCE.getHostApi()
                .getPassportApi().getUid();
        boolean login = Objects.equals(mTourUid, uid);
        PELogUtils.INSTANCE.d(TAG, "setLoginChanged from "
                + mTourUid + " to " + uid + ", isSameUid=" + login);
        if (login) {
            return ;
        }
        mTourUid = uid;
        checkTimeValid();
        getTourVideoState();
    }

    /**
     * A trial makes time invalid, and checkTimeValid then discards the time counted so far.
     */
    public void onTrialWatchingStart() {
        PELogUtils.INSTANCE.d(TAG, "onTrialWatchingStart");
        mTrialWatching = true;
        checkTimeValid();
    }

    public void onTrialWatchingEnd() {
        PELogUtils.INSTANCE.d(TAG, "onTrialWatchingEnd");
        mTrialWatching = false;
        checkTimeValid();
    }

    /**
     * Acts only on a change between valid and invalid.
     */
    public void checkTimeValid() {
        boolean isInValid = TextUtils.isEmpty(mTourUid) || mTrialWatching;
        PELogUtils.INSTANCE.d(TAG, "checkTimeValid from "
                + mTimeInvalid + " to " + isInValid);
        if (mTimeInvalid == isInValid) {
            return ;
        }
        mTimeInvalid = isInValid;
        // Becoming invalid cancels the checker and drops mPlayDuration; mCurStartTs is left as it
        // is.
        if (isInValid) {
            IxsatroAppDefHandler.instance()
                    .cancelInMainThread(mTimeChecker);
            mPlayDuration = 0;
        } else if (mCurStartTs > 0) {
            mCurStartTs = 0;
            onTimeStart();
        }
    }

    private boolean isTimeInvalid() {
        return mTimeInvalid;
    }

    public interface OnCompleteListener {
        void onTourVideoPlayDurationComplete();
    }

    /**
     * The request uses the uid that getReportState reads from the passport API, not mTourUid.
     */
    private void getTourVideoState() {
        if (TextUtils.isEmpty(mTourUid)) {
            PELogUtils.INSTANCE.d(TAG, "getTourState canceled "
                    + "uid=" + mTourUid + " articleId="
                    + mArticleId);
            return ;
        } else if (!mTourVideo) {
            PELogUtils.INSTANCE.d(TAG, "getTourState canceled "
                    + "getTourState isTour=" + mTourVideo);
            return ;
        }
        PELogUtils.INSTANCE.d(TAG, "getTourState uid="
                + PEBusinessLib.INSTANCE.getHostApi()
                .getPassportApi().getUid() + " articleId=" + mArticleId);
        mReportStateCb = new PEHttpCallback<PETourReportStateBean>() {
            @Override
            public void onSuccess(PETourReportStateBean reportState) {
                // A newer request has replaced this callback, for example after an article switch
                // or a login change, so this reply is dropped.
                if (mReportStateCb != this) {
                    return ;
                }
                mPETourReportStateBean = reportState;
                if (mPETourReportStateBean == null) {
                    PELogUtils.INSTANCE.d(TAG, "getTourStateResponse null");
                } else {
                    PELogUtils.INSTANCE.d(TAG, "getTourStateResponse "
                            + "state=" + mPETourReportStateBean.getState()
                            + ", duration=" + mPETourReportStateBean.getViewTimes()
                            + " uid= " + PEBusinessLib.INSTANCE.getHostApi()
                            .getPassportApi().getUid() + " articleId=" + mArticleId);
                }
                String viewTimes = "";
                long endTs = 0;
                // An already-reported state skips parsing. A null or non-numeric viewTimes makes
                // parseLong throw, and the exception is caught, which leaves endTs at 0.
                if (null != mPETourReportStateBean && !mPETourReportStateBean.getIsStateReported()) {
                    viewTimes = mPETourReportStateBean.getViewTimes();
                    try {
                        endTs = Long.parseLong(viewTimes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Converts seconds to ms; for example, "45" becomes 45,000. A zero, negative or
                // unparsed value sets -1, which marks the model complete without calling the
                // listener.
                if (endTs > 0) {
                    endTs *= 1000;
                    setMaxDuration(endTs);
                } else {
                    setMaxDuration(-1);
                }
            }

            @Override
            public void onError(PEHttpError e) {
                if (mReportStateCb != this) {
                    return ;
                }
                PELogUtils.INSTANCE.d(TAG, "getTourStateResponse onError");
                // On error the progress and completion are cleared, but mMaxDuration keeps its
                // previous value.
                reset();
            }
        };
        PETourVideoActionModel.getReportState
                (mArticleId, mReportStateCb);
    }
}
