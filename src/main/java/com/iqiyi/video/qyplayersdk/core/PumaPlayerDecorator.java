/*
 * Wraps the native player so that most lifecycle and playback calls are logged and any
 * MctoPlayerInvalidException is caught and turned into a fallback result: an empty string, null, 0
 * or -1. Instances come from obtain, which may take one from PumaPlayerSynchronizedPool and
 * remembers that choice. Release later uses the choice to either hand the instance back to the
 * pool, detaching its window, or really release it through pumaRelease. Initialize registers the
 * instance with PlayCoreReferenceMonitor and pumaRelease unregisters it. Volatile flags record
 * initialization, load-pause, mute and playing state so other threads can read them.
 */
package com.iqiyi.video.qyplayersdk.core;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.player.refermonitor.PlayCoreReferenceMonitor;
import com.iqiyi.video.qyplayersdk.util.StringUtils;
import com.norvabex.player.mctoplayer.CreatePumaPlayerException;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerP2PParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.MctoPlayerSwitchStreamParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.mctoplayer.PumaPlayer;

/**
 * Subclasses the native player and overrides its methods so that every call still reaches super,
 * with logging and exception handling added around it.
 */
public class PumaPlayerDecorator extends PumaPlayer {
    /**
     * Not final, because updateInstanceId rebuilds it with the instance id so that log lines from
     * several players can be told apart. Static methods always log under the fixed tag.
     */
    private String TAG = "{PumaPlayerDecorator}";

    /**
     * True only after a successful Initialize. A failed Initialize clears it, and pumaRelease
     * clears it before the native release.
     */
    public volatile boolean mInit = false;
    /**
     * Load state: 0 before any load call, 1 after ResumeLoad and 2 after PauseLoad. ResumeLoad and
     * PauseLoad read it to skip a repeat of the call that ran last.
     */
    public volatile int mPauseLoadState = 0;
    /**
     * Set by obtain and read by Release to choose between returning the instance to the pool and
     * releasing it. A failed Initialize clears it, so an uninitialized instance is never offered
     * back to the pool.
     */
    private volatile boolean mUseSynchronizedPool = false;

    private String mInstanceId;

    @Deprecated
    public boolean mIsPooled = false;
    @Deprecated
    public volatile boolean mIsMute = false;
    @Deprecated
    public volatile boolean mIsPlaying = false;

    /**
     * Stored only by the three-argument Initialize and returned by getBigCoreCallBack. It stays
     * null if callers use the two-argument Initialize directly.
     */
    private BigCoreCallBack mBigCoreCallBack;

    public PumaPlayerDecorator() throws CreatePumaPlayerException {
        super();
    }

    /**
     * With usePool true, the method first tries the pool and builds a new instance only when
     * acquire returns null. The flag is set in both cases. For example, usePool true with an empty
     * pool gives a fresh instance that Release will still offer to the pool. A
     * CreatePumaPlayerException from the constructor propagates to the caller.
     */
    public static PumaPlayerDecorator obtain(boolean usePool) throws CreatePumaPlayerException {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}",
                "obtain : usePool = ", usePool);
        PumaPlayerDecorator pumaPlayer = null;
        if (usePool) {
            pumaPlayer = PumaPlayerSynchronizedPool.acquire();
        }

        if (pumaPlayer == null) {
            PlayerSdkLog.d("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}",
                    "obtain : new PumaPlayer()");
            pumaPlayer = new PumaPlayerDecorator();
        }

        pumaPlayer.mUseSynchronizedPool = usePool;
        return pumaPlayer;
    }

    /**
     * Like the other static helpers below, this method logs and then forwards to the matching
     * static native entry point without catching anything.
     */
    public static void setMctoPlayerState(String json) {
        PlayerSdkLog.i("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", " --setMctoPlayerState--, state=", json);
        PumaPlayer.SetMctoPlayerState(json);
    }

    public static String freeMctoDiskCache(String param) {
        PlayerSdkLog.i("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", " --freeMctoDiskCache--, commandParams=", param);
        return PumaPlayer.FreeMctoDiskCache(param);
    }

    /**
     * Initializes the native player module as a whole, not a single instance. Instance setup
     * happens in the Initialize methods further down.
     */
    public static int initializeMctoPlayer(final MctoPlayerParams params, final Context context) {
        PlayerSdkLog.i("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", " --initializeMctoPlayer--, params=", params,
                ", context=", context);
        return PumaPlayer.InitializeMctoPlayer(params, context);
    }

    public static int unInitializeMctoPlayer() {
        PlayerSdkLog.i("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", " --unInitializeMctoPlayer--.");
        return PumaPlayer.UnInitializeMctoPlayer();
    }

    public static boolean initializeMctoP2PModule(MctoPlayerP2PParams p2pParams, Context context) {
        PlayerSdkLog.i("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", " --initializeMctoP2PModule--, initparam=", p2pParams,
                ", context=", context);
        return PumaPlayer.InitializeMctoP2PModule(p2pParams, context);
    }

    public static void uninitializeMctoP2PModule(int type) {
        PlayerSdkLog.i("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", " --uninitializeMctoP2PModule--, type=", type);
        PumaPlayer.UninitializeMctoP2PModule(type);
    }

    public static String getMctoPlayerVersion() {
        return PumaPlayer.GetMctoPlayerVersion();
    }

    public static String getMctoPlayerLog() {
        return PumaPlayer.GetMctoPlayerLog();
    }

    public static String getMctoPlayerInfo(String param) {
        // Concatenating with an empty string makes a null param log as the text "null".
        PlayerSdkLog.v("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", " --getMctoPlayerInfo--, params=", param + "");
        return PumaPlayer.GetMctoPlayerInfo(param);
    }

    /**
     * Stores the callback before delegating, so it is already in place while the native Initialize
     * runs.
     */
    public boolean Initialize(BigCoreCallBack bigCoreCallback, MctoPlayerAppInfo appinfo, Context context) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --sdk initialize--.");
        this.mBigCoreCallBack = bigCoreCallback;
        return Initialize(appinfo, context);
    }

    @Override
    public boolean Initialize(MctoPlayerAppInfo appinfo, Context context) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Initialize--.");
        // The result is kept and returned unchanged. This method only adjusts the flags around it.
        boolean ret = super.Initialize(appinfo, context);
        if (ret) {
            mInit = true;
        } else {
            mInit = false;
            mUseSynchronizedPool = false;
        }
        PlayerSdkLog.d("PLAY_SDK", TAG, " PumaPlayer Initialize done!");
        // Runs whether or not initialization succeeded. It is paired with the decreaseInstance
        // call in pumaRelease.
        PlayCoreReferenceMonitor.increaseBigCoreInstance(this, context);
        return ret;
    }

    public BigCoreCallBack getBigCoreCallBack() {
        return this.mBigCoreCallBack;
    }

    @Override
    public void Release() {
        // Callers always go through this method. The pool flag set by obtain decides whether the
        // native instance is really freed.
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SDK Release--. usePool = " + mUseSynchronizedPool);
        // Cleared on both paths, so a pooled instance is never handed out again marked as playing.
        mIsPlaying = false;
        if (mUseSynchronizedPool) {
            // A false result means the pool did not take the instance, so it falls back to a full
            // native release.
            boolean ret = PumaPlayerSynchronizedPool.release(this);
            if (!ret) {
                pumaRelease();
            } else {
                // The instance stays alive in the pool, so its surface is detached to stop it
                // drawing into the caller's view. GetWindow returns null after a caught exception,
                // and in that case SetWindow is skipped.
                Object surface = GetWindow();
                if (surface != null) {
                    SetWindow(null, 0);
                }
            }
        } else {
            pumaRelease();
        }
    }

    /**
     * Performs the full native release. It is also reached from Release when the pool declines the
     * instance.
     */
    private void pumaRelease() {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Release--");
        try {
            // Cleared before calling super, so the flag reads false even if the native release
            // throws.
            mInit = false;
            super.Release();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        // Runs after the try block, so the monitor count drops even when the native release threw.
        PlayCoreReferenceMonitor.decreaseInstance(this, null);
    }

    @Override
    public void Sleep() {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Sleep--.");
        try {
            super.Sleep();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public String InvokeMctoPlayerCommand(int command, String param) {
        // Calls carrying these three command codes are not logged; every other command is. The
        // native call runs in all cases.
        if (command != 4123 && command != 2010 && command != 33) {
            PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --InvokeMctoPlayerCommand--, command=", command,
                    ", params=", param);
        }

        try {
            return super.InvokeMctoPlayerCommand(command, param);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        // Reached only after a caught exception, so callers see an empty string instead of a
        // result.
        return "";
    }

    @Override
    public void Wakeup() {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Wakeup--.");
        try {
            super.Wakeup();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void ResumeLoad() {

        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --ResumeLoad--. state:" + mPauseLoadState);
        try {
            // The state changes only after the native call returns. If it throws, the old state is
            // kept and the next ResumeLoad tries again. For example, ResumeLoad twice in a row
            // reaches the native layer once.
            if (mPauseLoadState != 1) {
                super.ResumeLoad();
                mPauseLoadState = 1;
            }
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void PauseLoad() {

        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --PauseLoad--" + " state:" + mPauseLoadState);
        try {
            // Mirrors ResumeLoad. A second PauseLoad without a ResumeLoad in between does nothing,
            // and the state changes only after the native call succeeds.
            if (mPauseLoadState != 2) {
                super.PauseLoad();
                mPauseLoadState = 2;
            }
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void SetWindow(Object o, int type) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SetWindow--, view=", o, ", viewType=", type);
        try {
            super.SetWindow(o, type);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public Object GetWindow() {
        try {
            return super.GetWindow();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        // Also returned when the native call failed, so Release's null check treats a failure as
        // having no window.
        return null;
    }

    @Override
    public void Login(MctoPlayerUserInfo info) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Login-- userType :", info.user_type);
        try {
            // An empty passport id is treated as signed out, so Logout runs in place of Login.
            if (StringUtils.isEmpty(info.passport_id)) {
                PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Logout-- :", " because of passport_id is empty");
                super.Logout();
            } else {
                super.Login(info);
            }
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void Logout() {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Logout--.");
        try {
            super.Logout();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public long PrepareMovie(MctoPlayerMovieParams params) {
        // The parameters are flattened into text by the helper below so the log shows each field.
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --PrepareMovie--. params:", getMctoPlayerMmovieParamString(params));
        try {
            return super.PrepareMovie(params);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        // -1 marks a failed prepare here. SetNextMovie uses the same value.
        return -1;
    }

    /**
     * Builds a log-only string from selected movie fields. A null params gives an empty string.
     */
    private String getMctoPlayerMmovieParamString(MctoPlayerMovieParams params) {
        if (params != null) {
            return "{" +
                    "type=" + params.type + "; " +
                    "tvid=" + params.tvid + "; " +
                    "vid=" + params.vid + "; " +
                    "startTime=" + params.start_time + "; " +
                    "filename=" + params.filename + "; " +
                    "isCharge=" + params.is_charge + "; " +
                    "isVideoOffline=" + params.is_video_offline + "; " +
                    "vrsParam=" + params.vrs_param + "; " +
                    "extendInfo=" + params.extend_info + "; " +
                    "vrsVdData=" + params.vrs_vd_data + "; " +
                    "subtitleLangSetting=" + params.subtitle_lang_setting +
                    "}";
        }
        return "";
    }

    @Override
    public long SetNextMovie(MctoPlayerMovieParams params) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SetNextMovie--. params:", getMctoPlayerMmovieParamString(params));
        try {
            return super.SetNextMovie(params);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return -1;
    }

    @Override
    public MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage language) {
        PlayerSdkLog.v("PLAY_SDK_CORE_API", TAG, " --GetBitStreams--.");
        try {
            return super.GetBitStreams(language);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return null;
    }

    @Override
    public MctoPlayerAudioTrackLanguage[] GetAudioTracks() {
        try {
            return super.GetAudioTracks();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return null;
    }

    @Override
    public String GetSubtitleLanguages() {
        try {
            return super.GetSubtitleLanguages();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return null;
    }

    @Override
    public String GetCurrentSubtitleLanguage() {
        try {
            return super.GetCurrentSubtitleLanguage();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return "";
    }

    @Override
    public MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() {
        try {
            return super.GetCurrentAudioTrack();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return null;
    }

    /**
     * Returns only the bitstream number of the current stream. Unlike the other getters, a caught
     * exception is logged and then followed by an UnsatisfiedLinkError, not a fallback value.
     */
    public int GetCurrentBitStreamInt() {
        try {
            MctoPlayerVideostream stream = super.GetCurrentBitStream();
            return stream.bitstream;
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        throw new UnsatisfiedLinkError();
    }

    @Override
    public long GetDuration() {
        try {
            return super.GetDuration();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        // 0 is returned after a caught exception, so callers cannot tell it from a real zero
        // duration. GetTime and GetBufferLength below do the same.
        return 0;
    }

    @Override
    public long GetTime() {
        try {
            return super.GetTime();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return 0;
    }

    @Override
    public int GetBufferLength() {
        try {
            return super.GetBufferLength();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return 0;
    }

    @Override
    public String GetMovieJSON() {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --GetMovieJSON--.");
        try {
            return super.GetMovieJSON();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return "";
    }

    @Override
    public MctoPlayerVideoInfo GetVideoInfo() {
        try {
            return super.GetVideoInfo();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return null;
    }

    @Override
    public void Start() {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Start--.");
        try {
            super.Start();
            // Set only after the native start returns. If it throws, the flag keeps its previous
            // value.
            mIsPlaying = true;
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void Pause() {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Pause--.");
        // Cleared before the native call, so the flag reads false even if the pause throws. Stop
        // does the same.
        mIsPlaying = false;
        try {
            super.Pause();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void Resume() {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Resume--.");
        try {
            super.Resume();
            mIsPlaying = true;
            // Runs only after a successful resume, so the monitor recounts unmuted players once
            // this one may be audible again.
            PlayCoreReferenceMonitor.recheckUnmuteCount();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void Stop() {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Stop--.");
        mIsPlaying = false;
        try {
            super.Stop();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void SeekTo(long time) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SeekTo--, ms=", time);
        try {
            super.SeekTo(time);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    /**
     * Calls the overridden SwitchStream with no audio track, so that change is also logged there
     * and its exception is caught there.
     */
    public void SwitchBitStream(MctoPlayerVideostream videoStream, MctoPlayerSwitchStreamParams params) {

        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SwitchBitStream--" + " MctoPlayerVideostream:"
                + getMctoVideoStreamString(videoStream) + " MctoPlayerSwitchStreamParams:"
                + getMctoPlayerSwitchStreamParamString(params));
        this.SwitchStream(videoStream, null, params);
    }

    public void SwitchAudioStream(MctoPlayerAudioTrackLanguage audioTrackLanguage) {

        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, "; --SwitchAudioStream--" + " " +
                " MctoPlayerAudioTrackLanguage:" + getMctoAudioTrackLanguageString(audioTrackLanguage));
        // Passes no video stream and no params, so only the audio track changes.
        this.SwitchStream(null, audioTrackLanguage, null);
    }

    @Override
    public void SwitchStream(MctoPlayerVideostream videoStream, MctoPlayerAudioTrackLanguage audioTrackLanguage, MctoPlayerSwitchStreamParams params) {

        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SwitchStream--" + " MctoPlayerVideostream:"
                + getMctoVideoStreamString(videoStream) + " MctoPlayerAudioTrackLanguage:"
                + getMctoAudioTrackLanguageString(audioTrackLanguage) + " MctoPlayerSwitchStreamParams:"
                + getMctoPlayerSwitchStreamParamString(params));
        try {
            super.SwitchStream(videoStream, audioTrackLanguage, params);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    /**
     * Log-only summary of a video stream. A null stream gives an empty string, which is the usual
     * case for audio-only switches.
     */
    private String getMctoVideoStreamString(MctoPlayerVideostream videoStream) {
        if (videoStream != null) {
            return "{" +
                    "bitStream=" + videoStream.bitstream + "; " +
                    "hdrType=" + videoStream.hdr_type + "; " +
                    "frameRate=" + videoStream.frame_rate + "; " +
                    "extendInfo=" + videoStream.extend_info +
                    "}";
        }
        return "";
    }

    private String getMctoAudioTrackLanguageString(MctoPlayerAudioTrackLanguage language) {
        if (language != null) {
            return "{" +
                    "lang=" + language.lang + "; " +
                    "type=" + language.type + "; " +
                    "channelType=" + language.channel_type + "; " +
                    "extendInfo=" + language.extend_info +
                    "}";
        }
        return "";
    }

    /**
     * Log-only summary of switch parameters. Empty for null, as in SwitchAudioStream.
     */
    private String getMctoPlayerSwitchStreamParamString(MctoPlayerSwitchStreamParams params) {
        if (params != null) {
            return "{" +
                    "switchMode=" + params.switch_mode + "; " +
                    "extendInfo=" + params.extend_info +
                    "}";
        }
        return "";
    }

    @Override
    public void SkipTitleAndTail(boolean title, boolean tail) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SkipTitleAndTail--, title=", title, ", tail=", tail);
        try {
            super.SkipTitleAndTail(title, tail);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void SetMute(boolean mute) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SetMute--, mute=", mute);
        try {
            super.SetMute(mute);
            // Updated only after the native call succeeds, so a failed call leaves the previous
            // mute flag.
            mIsMute = mute;
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void SetVolume(int left, int right) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SetVolume--, left=", left, ", right=", right);
        try {
            super.SetVolume(left, right);
            // Mute counts as on only when both channels are 0. For example, left 0 and right 5
            // clears the flag.
            if (left == 0 && right == 0) {
                mIsMute = true;
            } else {
                mIsMute = false;
            }
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void SetVideoScale(int scale) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SetVideoScale--, scale=", scale);
        try {
            super.SetVideoScale(scale);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void SetVideoRect(int x, int y, int w, int h) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SetVideoRect--, x=", x, ", y=", y, ", width=", w, ", height=", h);
        // Sizes of 1 or less in either dimension are dropped silently. For example, 1920x1 never
        // reaches the native layer.
        if (w > 1 && h > 1) {
            try {
                super.SetVideoRect(x, y, w, h);
            } catch (MctoPlayerInvalidException e) {
                printException(e);
            }
        }
    }

    @Override
    public void SwitchSubtitle(String lang) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SwitchSubtitle--, land=", lang);
        try {
            super.SwitchSubtitle(lang);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public int GetADCountDown() {
        try {
            return super.GetADCountDown();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return 0;
    }

    @Override
    public String InvokeAdCommand(int command, String params) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --InvokeAdCommand--, command=", command, ", params=", params);
        try {
            return super.InvokeAdCommand(command, params);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        return "";
    }

    @Override
    public int GetState() {
        try {
            return super.GetState();
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
        // 0 is also the fallback after a caught exception.
        return 0;
    }

    @Override
    public long GetNativePlayerID() {
        // Not wrapped in a try block, unlike the other overrides.
        return super.GetNativePlayerID();
    }

    @Override
    public void SnapShot(String params) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SnapShot--, params=", params);
        try {
            super.SnapShot(params);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public synchronized void Zoom(int mode, String params) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --Zoom--, params=", params, " value = ", mode);
        try {
            super.Zoom(mode, params);
        } catch (MctoPlayerInvalidException e) {
            printException(e);
        }
    }

    /**
     * Logs only the exception message at debug level. No stack trace is kept.
     */
    private void printException(MctoPlayerInvalidException e) {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, e.getMessage());
    }

    @Override
    public boolean StartNextMovie() {
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --StartNextMovie--.");
        boolean success = false;
        try {
            success = super.StartNextMovie();
            // Tracks the native result directly, and becomes false when the call throws.
            mIsPlaying = success;
        } catch (MctoPlayerInvalidException e) {
            printException(e);
            mIsPlaying = false;
        }
        return success;
    }

    /**
     * Updates the instance id and rebuilds TAG, so only log lines written after this call carry
     * the id.
     */
    public void updateInstanceId(String instanceId) {
        this.mInstanceId = instanceId;
        TAG = "{Id:" + mInstanceId + "} " + "{PumaPlayerDecorator}";
    }

    public String getInstanceId() {
        return this.mInstanceId;
    }
}
