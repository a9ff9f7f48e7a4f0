/*
 * Converts callbacks from the native player engine into calls on an IPlayCoreCallback and an
 * IPumaCallBack, and moves almost every notification onto a worker thread through an
 * IScheduledAsyncTask. Nearly every handler copies the task field into a local, posts a Runnable,
 * and reads the target callback field again only when the Runnable runs, so whichever callback is
 * set at run time receives the event. OnNotifyStreamState compares the current and the other movie
 * setting and splits one engine notification into separate audio-track and bitstream events for
 * the changing, changed and failed states. A BigCoreCallBackInterceptor set from outside can
 * swallow buffering notifications. release() clears the task and both callbacks, after which new
 * events are dropped and queued ones do nothing.
 */
package com.iqiyi.video.qyplayersdk.core;

import com.iqiyi.video.qyplayersdk.error.MctoPlayerErrorAdapter;
import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.norvabex.player.livecontroller.IMctoLiveHandler;
import com.norvabex.player.mctoplayer.IMctoPlayerDataListener;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAudioFormat;
import com.norvabex.player.mctoplayer.MctoPlayerAudioMeta;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerSubtitlePicture;
import com.norvabex.player.mctoplayer.MctoPlayerVideoPicture;

import java.util.Arrays;

/**
 * Implements the three engine listener interfaces, so one instance can be registered for player,
 * live and data callbacks of the same playback instance.
 */
public class BigCoreCallBack implements IMctoPlayerHandler, IMctoLiveHandler, IMctoPlayerDataListener
{
    /**
     * Log prefix built from the instance id. It is rebuilt by the constructor and by
     * updateInstanceId, and the Runnables read it when they run rather than when they are posted.
     */
    private String TAG;

    /**
     * Executor for every forwarded event. When it is null, each handler returns without posting,
     * so the event is lost rather than delivered on the calling thread.
     */
    private IScheduledAsyncTask mScheduledAsyncTask;
    private IPumaCallBack mPumaCallBack;
    private IPlayCoreCallback mCoreCallBack;
    /**
     * Read only by OnWaiting. It stays null unless setStopInterceptor is called, and release()
     * does not clear it.
     */
    private BigCoreCallBackInterceptor mInterceptor;
    private String mInstanceId;

    /**
     * The scheduled task is taken from the core callback only here and only when that callback is
     * non-null. A null coreCallback leaves the task null, and every event is dropped until
     * setScheduledAsyncTask supplies one.
     */
    public BigCoreCallBack(IPlayCoreCallback coreCallback, IPumaCallBack pumaCallBack, String instanceId)
    {
        mInstanceId = instanceId;
        TAG = "{Id:" + mInstanceId + "} " + "{BigCoreCallBack}";
        mCoreCallBack = coreCallback;
        mPumaCallBack = pumaCallBack;
        if (mCoreCallBack != null)
        {
            mScheduledAsyncTask = mCoreCallBack.getScheduledAsyncTask();
        }
    }

    /**
     * Rebuilds TAG with the new id. Runnables that are already queued but not yet run will log
     * under the new id, because they read the field at run time.
     */
    public void updateInstanceId(String instanceId)
    {
        mInstanceId = instanceId;
        TAG = "{Id:" + mInstanceId + "} " + "{BigCoreCallBack}";
    }

    public IPumaCallBack getPumaCallBack()
    {
        return mPumaCallBack;
    }

    public void setPumaCallBack(IPumaCallBack pumaCallBack)
    {
        this.mPumaCallBack = pumaCallBack;
    }

    public IPlayCoreCallback getCoreCallBack()
    {
        return mCoreCallBack;
    }

    /**
     * Replaces only the callback. mScheduledAsyncTask keeps the executor taken from the previous
     * callback, so a caller that wants the new callback's executor must also call
     * setScheduledAsyncTask.
     */
    public void setCoreCallBack(IPlayCoreCallback coreCallBack)
    {
        this.mCoreCallBack = coreCallBack;
    }

    public void setScheduledAsyncTask(IScheduledAsyncTask scheduledAsyncTask)
    {
        this.mScheduledAsyncTask = scheduledAsyncTask;
    }

    public IScheduledAsyncTask getScheduledAsyncTask()
    {
        return mScheduledAsyncTask;
    }

    public BigCoreCallBackInterceptor getInterceptor()
    {
        return mInterceptor;
    }

    /**
     * The only way to set mInterceptor. Passing null turns off buffer interception in OnWaiting.
     */
    public void setStopInterceptor(BigCoreCallBackInterceptor interceptor)
    {
        this.mInterceptor = interceptor;
    }

    @Override
    public void OnShowSubtitle(final String subtitle, final int bitstream_id)
    {
        // A bitstream id of -1 is rejected on the calling thread before anything is posted. For
        // example, OnShowSubtitle("text", -1) never reaches onShowSubtitle.
        if (bitstream_id == -1)
            return;

        // Reads the field once, so the null check and the executeInWorkThread call use the same
        // reference even if release() clears the field in between.
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable() {
                @Override
                public void run() {
                    // Read inside run(), not captured when the event is posted. If release() or
                    // setCoreCallBack runs after posting but before execution, the callback
                    // current at run time, possibly none, receives the event.
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null)
                    {
                        coreCallback.onShowSubtitle(subtitle, bitstream_id);
                    }
                }
            });
        }
    }

    @Override
    public void OnEpisodeMessage(final String msg)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable() {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null)
                    {
                        // Always passes 4 as the first argument together with the engine's message
                        // text.
                        coreCallback.onEpisodeMessage(4, msg);
                    }
                }
            });
        }
    }

    @Override
    public void OnSeekSuccess(final long position)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable() {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null)
                    {
                        // The engine's seek-success position is passed unchanged to
                        // onSeekComplete.
                        coreCallback.onSeekComplete(position);
                    }
                }
            });
        }
    }

    @Override
    public void OnEpisodeDataReady(final boolean can_play, final long start_play_time, final long program_start_time, final long proram_end_time, final String vrs_vd_data)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable() {
                @Override
                public void run() {
                    PlayerSdkLog.d("PLAY_SDK_CORE", "OnEpisodeDataReady", "can_play = ", can_play, " start_play_time=",start_play_time, " program_start_time=", program_start_time," proram_end_time=", proram_end_time, " vrs_vd_data=", vrs_vd_data);
                    IPumaCallBack pumaCallBack = mPumaCallBack;
                    if (pumaCallBack != null) {
                        // Live episode readiness goes only to the puma callback. The core callback
                        // is not told.
                        pumaCallBack.onLivePrepare(can_play, start_play_time, program_start_time, proram_end_time, vrs_vd_data);
                    }
                }
            });
        }
    }

    @Override
    public void OnSubtitleLanguageChanged(final String subtitle_lang)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable() {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null)
                    {
                        coreCallback.onSubtitleChanged(subtitle_lang);
                    }
                }
            });
        }
    }

    @Override
    public void OnPrepared()
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        // Logged on the calling thread before the task is checked, so the log shows whether
        // OnPrepared was dropped because no executor was set.
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, ", " + "OnPrepared" + " and mScheduledAsyncTask = " + (mScheduledAsyncTask != null));
        if(scheduledAsyncTask != null) {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    PlayerSdkLog.d("PLAY_SDK_CORE", TAG, ", " + "OnPrepared");
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.onPrepared();
                    }
                }
            });
        }
    }

    @Override
    public void OnAdPrepared()
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    PlayerSdkLog.d("PLAY_SDK_CORE", "PLAY_SDK_AD_CORE", TAG, "; OnAdPrepared.");

                    // On the worker thread, setMute(1) is applied through the puma callback before
                    // the core callback hears onAdPrepared. Each call is skipped on its own when
                    // its callback is null.
                    IPumaCallBack pumaCallBack = mPumaCallBack;
                    if (pumaCallBack != null)
                    {
                        pumaCallBack.setMute(1);
                    }
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null)
                    {
                        coreCallback.onAdPrepared();
                    }
                }
            });
        }
    }

    @Override
    public void OnError(final MctoPlayerError qyPlayerError)
    {
        if (qyPlayerError != null)
        {
            // Logged on the calling thread. A null error is not logged here and, by the check
            // inside run(), is never forwarded either.
            PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " onError: type=", qyPlayerError.type, " business=", qyPlayerError.business, " detail=", qyPlayerError.details, " ext=", qyPlayerError.extend_info);
        }

        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable() {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null && qyPlayerError != null)
                    {
                        // Joins business, type and details with hyphens. For example, business 1,
                        // type 2 and details 3 give "1-2-3", which travels with the adapted error
                        // code.
                        String customMsg = qyPlayerError.business + "-" + qyPlayerError.type + "-" + qyPlayerError.details;
                        // Both the legacy PlayerError and the PlayerErrorV2 are delivered for each
                        // error, legacy first, to the same callback.
                        coreCallback.onError(new PlayerError(MctoPlayerErrorAdapter.transform(qyPlayerError), customMsg));
                        coreCallback.onErrorV2(new PlayerErrorV2(qyPlayerError));
                    }
                }
            });
        }
    }

    @Override
    public void OnStart()
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    PlayerSdkLog.d("PLAY_SDK_CORE", TAG, ", " + "OnStart");

                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        // onMovieStart is sent before setMute(0). This is the opposite order from
                        // OnAdPrepared, where the mute call comes first.
                        coreCallback.onMovieStart();
                    }

                    IPumaCallBack pumaCallBack = mPumaCallBack;
                    if (pumaCallBack != null) {
                        pumaCallBack.setMute(0);
                    }
                }
            });
        }
    }

    @Override
    public void OnGotCommonUserData(final int type, final byte[] rawData, final int length, final String info) {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null) {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        // The raw byte array is forwarded as the same reference the engine passed.
                        // Unlike the audio path, no copy is made here.
                        coreCallback.onGotCommonUserData(type, rawData, length, info);
                    }
                }
            });
        }
    }

    /**
     * The first two size parameters are neither logged nor forwarded. Only videoWidth and
     * videoHeight reach onVideoSizeChanged.
     */
    @Override
    public void OnVideoSizeChanged(int width, int height, final int videoWidth, final int videoHeight)
    {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "; " + "OnVideoSizeChanged" + " width: ", videoWidth, ", height: ", videoHeight);

        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.onVideoSizeChanged(videoWidth, videoHeight);
                    }
                }
            });
        }
    }

    @Override
    public void OnGotVideoPicture(MctoPlayerVideoPicture mctoPlayerVideoPicture) {

    }

    @Override
    public void OnGotAudioData(MctoPlayerAudioFormat fmt, MctoPlayerAudioMeta meta) {
        // Unpacks the format and meta objects on the calling thread. Both must be non-null,
        // otherwise the field access throws before anything is posted.
        OnGotAudioData(fmt.type, fmt.data, fmt.size, fmt.sample_rate, fmt.channel, fmt.bits_per_sample, meta.decode_pts, meta.clock_pts);

    }

    public void OnGotAudioData(final int type, final byte[] orginalData, final int length, final int sampleRate, final int channel, final int bitsPerSample, final double pts, final double video_pts)
    {
        // Copies the whole array on the calling thread, so the worker sees the bytes as they were
        // at callback time even if the caller later reuses its buffer. The copy spans
        // orginalData.length, while the separate length argument is forwarded unchanged. A null
        // array throws here.
        final byte[] datacopy = Arrays.copyOf(orginalData, orginalData.length);

        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.onGotAudioData(type, datacopy, length, sampleRate, channel, bitsPerSample, pts, video_pts);
                    }
                }
            });
        }
    }

    @Override
    public void OnPlayerStateChanged(final int to_state)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    // Keeps only the low 16 bits of the engine state. For example, to_state
                    // 0x00010020 becomes 0x20 = 32 and triggers onMpsCompleted.
                    int state = to_state & 0xFFFF;
                    PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "; " + "OnPlayerStateChanged" + ": ", convertMediaPlayState(state));
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    // Only states 16 and 32 reach the core callback. Every other state, such as 4
                    // or 64, is only logged.
                    switch (state) {
                        case 16: // MPS_MoviePlaying
                            if (coreCallback != null) {
                                coreCallback.onMpsMoviePlaying();
                            }
                            break;
                        case 32: // MPS_Completed
                            if (coreCallback != null) {
                                coreCallback.onMpsCompleted();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void OnSnapShot(final byte[] bitmap, final int width, final int height, final int filesize)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        // The bitmap array is passed as received, with no copy.
                        coreCallback.onSnapShot(bitmap, width, height, filesize);
                    }
                }
            });
        }
    }

    @Override
    public void OnSubtitlePictures(final MctoPlayerSubtitlePicture[] pics)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.OnSubtitlePictures(pics);
                    }
                }
            });
        }
    }


    /**
     * Reports an in-progress audio switch as onAudioTrackChange(false, from, to). The changeState
     * argument is not forwarded.
     */
    private void OnAudioTrackChanging(final MctoPlayerAudioTrackLanguage from, final MctoPlayerAudioTrackLanguage to, final int changeState)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.onAudioTrackChange(false, from, to);
                    }
                }
            });
        }
    }

    /**
     * Reports the same from/to pair as OnAudioTrackChanging, but with true as the first argument
     * of onAudioTrackChange.
     */
    private void OnAudioTrackChanged(final MctoPlayerAudioTrackLanguage from, final MctoPlayerAudioTrackLanguage to)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.onAudioTrackChange(true, from, to);
                    }
                }
            });
        }
    }

    /**
     * Forwards the negative changeState from OnNotifyStreamState together with the languages, so
     * the receiver can tell the failure code apart.
     */
    private void OnAudioTrackChangeFail(final int changeState, final MctoPlayerAudioTrackLanguage from, final MctoPlayerAudioTrackLanguage to)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.onAudioTrackChangeFail(changeState, from, to);
                    }
                }
            });
        }
    }

    /**
     * Rate counterpart of OnAudioTrackChanging. It calls onRateChange(false, from, to) with
     * PlayerRate values already converted on the calling thread.
     */
    private void OnBitStreamChanging(final PlayerRate from, final PlayerRate to)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.onRateChange(false, from, to);
                    }
                }
            });
        }
    }

    /**
     * Calls onRateChange(true, from, to) after the engine reports the bitstream switch as done.
     */
    private void OnBitStreamChanged(final PlayerRate from, final PlayerRate to)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.onRateChange(true, from, to);
                    }
                }
            });
        }
    }

    /**
     * Used only for logging. It maps the single-bit state values 0 through 128 to names and
     * returns an empty string for anything else, for example 3 or 256.
     */
    private String convertMediaPlayState(int state) {
        String dowStr = "";
        switch (state) {
            case 0:
                dowStr = "MPS_Idle";
                break;
            case 1:
                dowStr = "MPS_Initialized";
                break;
            case 2:
                dowStr = "MPS_Preparing";
                break;
            case 4:
                dowStr = "MPS_Prepared";
                break;
            case 8:
                dowStr = "MPS_ADPlaying";
                break;
            case 16:
                dowStr = "MPS_MoviePlaying";
                break;
            case 32:
                dowStr = "MPS_Completed";
                break;
            case 128:
                dowStr = "MPS_End";
                break;
            case 64:
                dowStr = "MPS_Error";
                break;
        }

        return dowStr;
    }

    @Override
    public void OnWaiting(final boolean isWaiting)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " OnWaiting isWaiting=", isWaiting);

                    // While the interceptor's flag is set, every waiting event is swallowed. The
                    // first isWaiting=false clears the flag and is swallowed too. For example,
                    // with the flag set, the sequence true, false, true yields a single
                    // onBufferingUpdate(true), from the third event.
                    if (mInterceptor != null
                        && mInterceptor.isNeedsInterceptBuffer())
                    {
                        if (!isWaiting)
                        {
                            mInterceptor.setNeedsInterceptBuffer(false);
                        }
                        return;
                    }

                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.onBufferingUpdate(isWaiting);
                    }
                }
            });
        }
    }

    /**
     * Runs on the calling thread and posts through the private helpers. Both movie settings must
     * be non-null, because their bitstream fields are read before changeState is checked.
     */
    @Override
    public void OnNotifyStreamState(final int changeState, MctoPlayerMovieSetting currMovieSetting, MctoPlayerMovieSetting anotherMovieSetting) {
        final PlayerRate fromRate = PlayerRateUtils.convert(currMovieSetting.bitstream);
        final PlayerRate toRate = PlayerRateUtils.convert(anotherMovieSetting.bitstream);

        // Values of changeState: 0 means changing, 1 means changed, and any negative value means
        // failed. Other positive values, such as 2, produce no event at all.
        if (changeState == 0) {// changing
            // The audio-track and rate checks are independent. A switch that alters both posts two
            // events, audio first, while a switch that alters neither posts nothing.
            if (PlayerRateUtils.isDifferentAudioTrack(currMovieSetting, anotherMovieSetting))
            {
                // -1 is passed for changeState here, but OnAudioTrackChanging does not forward it.
                OnAudioTrackChanging(currMovieSetting.audiotrack_lang, anotherMovieSetting.audiotrack_lang, -1);
            }

            if (!PlayerRateUtils.isSamePlayerRate(fromRate, toRate))
            {
                OnBitStreamChanging(fromRate, toRate);
            }

        } else if (changeState == 1) {//have changed
            if (PlayerRateUtils.isDifferentAudioTrack(currMovieSetting, anotherMovieSetting))
            {
                OnAudioTrackChanged(currMovieSetting.audiotrack_lang, anotherMovieSetting.audiotrack_lang);
            }

            if (!PlayerRateUtils.isSamePlayerRate(fromRate, toRate))
            {
                OnBitStreamChanged(fromRate, toRate);
            }
        } else if (changeState < 0) { // change failed
            if (PlayerRateUtils.isDifferentAudioTrack(currMovieSetting, anotherMovieSetting))
            {
                OnAudioTrackChangeFail(changeState, currMovieSetting.audiotrack_lang, anotherMovieSetting.audiotrack_lang);
            }

            if (!PlayerRateUtils.isSamePlayerRate(fromRate, toRate))
            {
                // The same negative changeState goes to both failure helpers when both the audio
                // track and the rate differ.
                OnBitStreamChangeFail(changeState, fromRate, toRate);
            }
        }
    }

    private void OnBitStreamChangeFail(final int changeState, final PlayerRate from, final PlayerRate to)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.onBitStreamChangeFail(changeState, from, to);
                    }
                }
            });
        }
    }

    @Override
    public void OnSendPingback(final int errorCode, final long value)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        // The error code and value are forwarded unchanged on the worker thread.
                        coreCallback.onSendPingback(errorCode, value);
                    }
                }
            });
        }
    }

    @Override
    public void OnLiveStreamCallback(final int type, final String data)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    // The puma callback is notified before the core callback, and each is skipped
                    // on its own when its reference is null at run time.
                    IPumaCallBack pumaCallBack = mPumaCallBack;
                    if (pumaCallBack != null)
                    {
                        pumaCallBack.onLiveStreamCallback(type, data);
                    }
                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null)
                    {
                        coreCallback.onLiveStreamCallback(type, data);
                    }
                }
            });
        }

    }

    @Override
    public void OnTrialWatching(final int type, final long startTime, final long remain, final String tip)
    {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if(scheduledAsyncTask != null) {
            scheduledAsyncTask.executeInWorkThread(new Runnable()
            {
                @Override
                public void run() {
                    IPlayCoreCallback callback = mCoreCallBack;
                    if(callback != null) {
                            // All four trial-watching values are passed through unchanged.
                            callback.onTrialWatching(type,startTime,remain,tip);
                    }
                }
            });
        }
    }

    /**
     * Forwards an ad callback to the core callback.
     * @param type command of the message
     * @param data params of the message
     */
    @Override
    public void OnAdCallback(final int type, final String data) {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null) {
            scheduledAsyncTask.executeInWorkThread(new Runnable() {
                @Override
                public void run() {
                    // Logged on the worker thread, so a dropped event, when no executor is set,
                    // leaves no log entry.
                    PlayerSdkLog.d("PLAY_SDK", TAG + " onAdCallback; command:" + type + "; params:" + data);

                    IPlayCoreCallback coreCallback = mCoreCallBack;
                    if (coreCallback != null) {
                        coreCallback.onAdCallback(type, data);
                    }
                }
            });
        }
    }

    @Override
    public void OnMctoPlayerCallback(final int command, final String adData) {
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null)
        {
            // Follows the same pattern as the anonymous Runnables, written as a lambda. The
            // command and data reach onQYPlayerCallback unchanged.
            scheduledAsyncTask.executeInWorkThread(()->{
                PlayerSdkLog.d("PLAY_SDK_CORE", TAG, ", OnMctoPlayerCallback command=", command, " data=", adData);
                IPlayCoreCallback coreCallback = mCoreCallBack;
                if(coreCallback != null){
                    coreCallback.onQYPlayerCallback(command,adData);
                }
            });
        }
    }

    /**
     * Clears the executor and both callbacks but not the interceptor. Events arriving later are
     * dropped at the executor check, and Runnables already queued find a null callback and return.
     * The setters can attach new targets afterwards.
     */
    public void release()
    {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, ", release");

        mPumaCallBack = null;
        mCoreCallBack = null;
        mScheduledAsyncTask = null;
    }
}
