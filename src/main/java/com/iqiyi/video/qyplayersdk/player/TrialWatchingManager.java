package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.model.TrialWatchingData;

/**
 * Keeps the trial watching of paid content: the trial the core announced, whether it runs, and
 * its end once the play position reaches the trial's end (times in milliseconds).
 */
class TrialWatchingManager {
    private final IProxyInvoker mInvoker;
    private TrialWatchingData mTrialWatchingData;
    /**
     * The trial that was started, to recognise the core announcing it again.
     */
    private TrialWatchingData mStartedData;
    /**
     * Volatile, so a reader on another thread sees the latest flag. The data fields are plain, and
     * each method copies them to a local first.
     */
    private volatile boolean mIsInTrialWatching;
    private volatile boolean mIsOnTrialWatchingEnd;
    private long mLiveTrialWatchingLeftTime;
    private String mMultiResId;
    private String mTrailListeningData;

    TrialWatchingManager(IProxyInvoker invoker) {
        mInvoker = invoker;
    }

    void setTrialWatchingData(TrialWatchingData data) {
        mTrialWatchingData = data;
    }

    TrialWatchingData getTrialWatchingData() {
        return mTrialWatchingData;
    }

    /**
     * A trial that is running already is not started again.
     */
    boolean ignoreThisTime(TrialWatchingData data) {
        TrialWatchingData started = mStartedData;
        // The same type, start and end counts as a repeat; a null on either side never does.
        return mIsInTrialWatching && started != null && data != null
                && started.trysee_type == data.trysee_type
                && started.trysee_startime == data.trysee_startime
                && started.trysee_endtime == data.trysee_endtime;
    }

    void onTrialWatchingStart(TrialWatchingData data) {
        mStartedData = data;
        mIsInTrialWatching = true;
        // Cleared so a newly started trial does not look as if it had already ended.
        mIsOnTrialWatchingEnd = false;
        if (data != null && data.trysee_type == TrialWatchingData.TYPE_TRY_SEE_LIVE) {
            mInvoker.dispatchLiveTrialWatchingCountdown();
        }
    }

    boolean isInTrialWatchingState() {
        return mIsInTrialWatching;
    }

    boolean isOnTrailWatchingEndState() {
        return mIsOnTrialWatchingEnd;
    }

    /**
     * Ends a running trial (not a live one, which the core ends itself) once the position reaches
     * its end.
     */
    void checkTrialWatchingEnd(long progress) {
        TrialWatchingData data = mTrialWatchingData;
        // With an end of 360000, progress 359999 keeps the trial running and 360000 ends it; an
        // end of 0 or less never ends it.
        if (mIsInTrialWatching && data != null && data.trysee_type != TrialWatchingData.TYPE_TRY_SEE_LIVE
                && data.trysee_endtime > 0 && progress >= data.trysee_endtime) {
            // This clears the running flag, so later progress ticks do not dispatch the end twice.
            onTrialWatchingEnd();
        }
    }

    void onTrialWatchingEnd() {
        mIsInTrialWatching = false;
        mIsOnTrialWatchingEnd = true;
        mInvoker.dispatchTrialWatchingEnd();
    }

    /**
     * Clears only the end flag; whether a trial runs is left unchanged.
     */
    void resetTrailWatchingEndState() {
        mIsOnTrialWatchingEnd = false;
    }

    /**
     * The playback stopped: no trial runs until the core announces one again.
     */
    void reset() {
        // The announced data and the end flag are kept; cleanTrialWatchingData drops the data too.
        mIsInTrialWatching = false;
        mStartedData = null;
    }

    void cleanTrialWatchingData() {
        reset();
        mTrialWatchingData = null;
    }

    long getDolbyTrialWatchingEndTime() {
        TrialWatchingData data = mTrialWatchingData;
        // 0 unless the trial type is TYPE_TRY_SEE_DOBLY.
        return data != null && data.trysee_type == TrialWatchingData.TYPE_TRY_SEE_DOBLY ? data.trysee_endtime : 0;
    }

    long getLiveTrialWatchingLeftTime() {
        return mLiveTrialWatchingLeftTime;
    }

    void setLiveTrialWatchingLeftTime(long leftTime) {
        mLiveTrialWatchingLeftTime = leftTime;
    }

    void setMultiResId(String multiResId) {
        mMultiResId = multiResId;
    }

    void setTrailListeningData(String data) {
        mTrailListeningData = data;
    }
}
