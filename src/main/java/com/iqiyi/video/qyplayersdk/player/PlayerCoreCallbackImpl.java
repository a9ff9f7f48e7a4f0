/*
 * Receives event callbacks from the playback core and passes each one to the owning QYMediaPlayer
 * through its matching dispatch method. Some events are first filtered by the player's current
 * state, and some have their data reshaped on the way. Most callbacks first check the volatile
 * released flag set by dispose() and then the player reference, so after disposal those events are
 * dropped silently. On the way through, snapshot bytes become a Bitmap whose config is picked from
 * a FourCC code, and audio tracks are converted and given server descriptions from the player's
 * track list. onQYPlayerCallback parses JSON for certain command numbers and then forwards the raw
 * command as a business event.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.core.IBigCoreBizEventInvoker;
import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.ext.IQYPlayerManager;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.player.data.TrackInfoFactory;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.util.ImageUtils;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerSubtitlePicture;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCoreCallbackImpl implements IPlayCoreCallback, IDisposable {
    /**
     * Target of the forwarded events; assigned only in the constructor and never cleared in this
     * class, so the null checks below guard only against a null passed in at construction.
     */
    private QYMediaPlayer mQYMediaPlayer;

    /**
     * Cache for getScheduledAsyncTask; stays null until a call gets a non-null task from the
     * player.
     */
    private IScheduledAsyncTask mScheduledAsyncTask;
    /**
     * Written by dispose() and read at the top of most callbacks; volatile, so the write is
     * visible to whichever thread delivers the next callback.
     */
    private volatile boolean mIsReleased;

    private final String TAG;
    private final String mInstanceId;

    public PlayerCoreCallbackImpl(QYMediaPlayer qyMediaPlayer, String instanceId) {
        mInstanceId = instanceId;
        // Log prefix built from the instance id, e.g. id "7" gives "{Id:7}
        // {PlayerCoreCallbackImpl}", so log lines from several player instances can be told apart.
        TAG = "{Id:" + instanceId + "} {PlayerCoreCallbackImpl}";
        mQYMediaPlayer = qyMediaPlayer;
    }

    @Override
    public void onInitFinish() {
        if (mIsReleased) return;
        // Forwards only while the player is still initing or preparing; an init-finish that
        // arrives in any other state is ignored.
        if (mQYMediaPlayer != null &&
                (mQYMediaPlayer.getCurrentState().isOnIniting() ||
                        mQYMediaPlayer.getCurrentState().isOnPreparing())) {
            mQYMediaPlayer.dispatchInitFinishCallback();
        }
    }

    /**
     * Takes no action; the data-source-finished event is not forwarded to the player.
     */
    @Override
    public void onSetDataSourceFinish() {

    }

    @Override
    public void onPrepared() {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            BaseState currentState = mQYMediaPlayer.getCurrentState();
            PlayerSdkLog.d("PLAY_SDK", TAG + ", onPrepared. current = " + currentState);
            // Accepts the event from initing up to, but not including, stopped, and also in the
            // stopped state itself. A prepared event that comes in any state before initing, or
            // past stopped other than stopped, is not dispatched.
            if ((currentState.isOnOrAfterIniting() && currentState.isBeforeStopped()) || currentState.isOnStopped()) {
                mQYMediaPlayer.dispatchPreparedCallback();
            }
        }
    }

    @Override
    public void onAdPrepared() {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchAdPreparedCallback();
        }
    }

    @Override
    public void onAdCallback(int command, String jsonString) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchAdCallback(command, jsonString);
        }
    }

    @Override
    public void onMovieStart() {
        if (mIsReleased) return;
        PlayerSdkLog.d("PLAY_SDK", TAG, " onMovieStart.");
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchMovieStartCallback();
        }
    }

    @Override
    public void onBufferingUpdate(boolean isBuffering) {
        if (mIsReleased) return;
        PlayerSdkLog.d("PLAY_SDK", TAG + ", onBufferingUpdate; isBuffering = " + isBuffering);
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchBufferCallback(isBuffering);
        }
    }

    @Override
    public void onSeekComplete(long msec) {
        if (mIsReleased) return;
        PlayerSdkLog.d("PLAY_SDK", TAG + ", onSeekComplete; target msec = " + msec);
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchSeekCompletionCallback();
        }
    }

    @Override
    public void onVideoSizeChanged(int w, int h) {
        if (mIsReleased) return;
        PlayerSdkLog.d("PLAY_SDK", TAG + ", onVideoSizeChanged; width = " + w + ", height = " + h);
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchVideoSizeChangedCallback(w, h);
        }
    }

    @Override
    public void onCompletion() {
        if (mIsReleased) return;
        PlayerSdkLog.d("PLAY_SDK", TAG + ", onCompletion.");
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchCompletionCallback();
        }
    }

    @Override
    public void onSnapShot(byte[] image, int w, int h, int fcc) {
        if (mIsReleased) return;
        // The format call and the FourCC conversion run only when debug logging is on, so
        // otherwise no string is built.
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.d("PLAY_SDK", String.format("%s; on capture picture callback, w=%d, h=%d, fcc=%s."
                    , TAG, w, h, convertFcc(fcc)));
        }

        // The frame is converted even when the player is null. Its pixel config comes from
        // confirmBitmapConfig, so an 'RGB ' or 'BGR ' code gives RGB_565 and any other code gives
        // ARGB_8888.
        Bitmap bitmap = ImageUtils.bytes2Bitmap(image, w, h,
                confirmBitmapConfig(fcc));
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchCapturePictureCallback(bitmap);
        }
    }

    /**
     * Rebuilds the four characters of a FourCC, lowest byte first, reversing makeFourCC; e.g.
     * 0x20424752 from makeFourCC('R','G','B',' ') maps back to "RGB ". The unsigned shift keeps
     * the top byte in the range 0 to 255 before the char cast.
     */
    private String convertFcc(int fcc) {
        StringBuilder fccString = new StringBuilder();
        fccString.append((char) (fcc & 0xFF));
        fccString.append((char) ((fcc & 0xFF00) >>> 8));
        fccString.append((char) ((fcc & 0xFF0000) >>> 16));
        fccString.append((char) ((fcc & 0xFF000000) >>> 24));
        return fccString.toString();
    }

    @Override
    public void onGotAudioData(int stream_type, byte[] bytes, int size, int data_type, int sample_rate,
                               int channels, double pts, double timebase) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            // Every argument is handed to the player unchanged; no copy or conversion of the audio
            // buffer happens here.
            mQYMediaPlayer.dispatchGetAudioData(stream_type, bytes, size, data_type, sample_rate,
                    channels, pts, timebase);
        }

    }

    @Override
    public void onGotCommonUserData(int stream_type, byte[] bytes, int size, String id) {
        if (mIsReleased) return;
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.d("PLAY_SDK", TAG + ", onGotCommonUserData " + stream_type, bytes, size, id);
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchGotCommonUserData(stream_type, bytes, size, id);
        }
    }

    @Override
    public void onError(PlayerError error) {
        if (mIsReleased) return;
        PlayerSdkLog.d("PLAY_SDK", TAG + ", onError; error = " + error);
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchErrorCallback(error);
        }
    }

    @Override
    public void onErrorV2(PlayerErrorV2 errorV2) {
        if (mIsReleased) return;
        PlayerSdkLog.d("PLAY_SDK", TAG + ", onErrorV2 errorCode:" + errorV2.getVirtualErrorCode() + "; error = " + errorV2);
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchErrorV2Callback(errorV2);
        }
    }

    @Override
    public void onRateChange(boolean changeFinish, PlayerRate fromRate, PlayerRate toRate) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            PlayerSdkLog.d("PLAY_SDK", TAG, ", onRateChange; isChanged=", changeFinish, ", from=", fromRate, ", to=", toRate);
            mQYMediaPlayer.dispatchRateChangeCallback(changeFinish, fromRate, toRate);
        }
    }

    @Override
    public void onAudioTrackChange(boolean changeFinish, MctoPlayerAudioTrackLanguage fromTrack, MctoPlayerAudioTrackLanguage toTrack) {
        if (mIsReleased) {
            return;
        }
        if (mQYMediaPlayer == null) {
            return;
        }
        // The core track descriptors are converted first, so the player-side AudioTrack objects
        // can be given server descriptions before dispatch.
        AudioTrack fromAudio = TrackInfoFactory.convert(fromTrack);
        AudioTrack toAudio = TrackInfoFactory.convert(toTrack);
        // When the player has no track info or no track list, the converted tracks are dispatched
        // without server descriptions.
        AudioTrackInfo audioTrackInfo = mQYMediaPlayer.getNullableAudioTrackInfo();
        if (audioTrackInfo != null) {
            if (audioTrackInfo.getAllAudioTracks() != null) {
                List<AudioTrack> audioList = audioTrackInfo.getAllAudioTracks();
                for (int i = 0; i < audioList.size(); i++) {
                    AudioTrack audio = audioList.get(i);
                    // Because of the else-if, a listed track whose language matches the from-track
                    // is never also used for the to-track. An empty server description never
                    // overwrites, and when several listed tracks share a language, the last
                    // non-empty description wins.
                    if (fromAudio.getLanguage() == audio.getLanguage()) {
                        String language = audio.getLanguageDesFromServer();
                        if (!TextUtils.isEmpty(language)) {
                            fromAudio.setLanguageDesFromServer(language);
                        }
                    } else if (toAudio.getLanguage() == audio.getLanguage()) {
                        String language = audio.getLanguageDesFromServer();
                        if (!TextUtils.isEmpty(language)) {
                            toAudio.setLanguageDesFromServer(language);
                        }
                    }
                }
            }
        }
        PlayerSdkLog.d("PLAY_SDK", TAG + ", onAudioTrackChange; changeFinish=", changeFinish,
                ", from=" + fromAudio + ", to=" + toAudio);
        mQYMediaPlayer.dispatchAudioTrackChangeCallback(changeFinish, fromAudio, toAudio);
    }

    /**
     * Takes no action; shown subtitle text is not forwarded.
     */
    @Override
    public void onShowSubtitle(String text, int unknown2) {

    }

    @Override
    public void onSubtitleChanged(String s) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            // Wraps the raw string in a Subtitle before dispatch; no parsing happens in this
            // class.
            Subtitle subtitle = new Subtitle(s);
            PlayerSdkLog.d("PLAY_SDK", TAG, ", onSubtitleChanged; str = ", s);
            mQYMediaPlayer.dispatchSubtitleChangedCallback(subtitle);
        }
    }

    @Override
    public void onLiveStreamCallback(int type, String data) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchLiveStreamCallback(type, data);
        }
    }

    @Override
    public void onEpisodeMessage(int type, String s) {
        if (mIsReleased) return;
        PlayerSdkLog.d("PLAY_SDK", TAG + ", onEpisodeMessage; data = " + s);
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchEpisodeMessageCallback(type, s);
        }
    }

    @Override
    public void OnSubtitlePictures(MctoPlayerSubtitlePicture[] mctoPlayerSubtitlePictures) {
        // Only logs the released flag; the pictures are neither converted nor forwarded, and the
        // flag is not used to return early.
        PlayerSdkLog.d("PLAY_SDK", TAG + " OnSubtitlePictures mIsReleased = ", mIsReleased);
    }

    @Override
    public void onSetMute(boolean isMute) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchOnSetMute(isMute);
        }
    }

    @Override
    public boolean useBigCoreZoom() {
        // Reports false when there is no player, otherwise whatever the player answers.
        return mQYMediaPlayer != null && mQYMediaPlayer.useBigCoreZoom();
    }

    @Override
    public void onTrialWatching(int type, long leftTime, long totalTime, String message) {
        if (mIsReleased) return;
        PlayerSdkLog.d("PLAY_SDK", TAG + ", onFreeTrail; data = " + message);
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchTrialWatchingCallback(type, leftTime, totalTime, message);
        }
    }

    @Override
    public void onQYPlayerCallback(int command, String data) {
        if (mIsReleased) return;
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " onQYPlayerCallback command = ",
                command, "; data = ", data);
        if (mQYMediaPlayer == null) {
            return;
        }
        // Some command numbers get extra handling before the generic forward. Command 3 runs the
        // code check below, 47 refreshes live subtitle info, 61 parses a size payload, 28
        // dispatches a loop start, and the listed set triggers bit info construction. The if/else
        // chain means each command takes at most one of these paths.
        if (command == 3) {
            checkIsNeedShowConcurrentTip(data);
        } else if (command == 47) {
            updateLiveSubtitle();
        } else if (command == 61) {
            try {
                // Missing keys read as 0 through optInt, so {"w":1280} dispatches type 0, width
                // 1280 and height 0. Malformed JSON only prints a stack trace, and no size is
                // dispatched.
                JSONObject jsonObject = new JSONObject(data);
                int type = jsonObject.optInt("type");
                int w = jsonObject.optInt("w");
                int h = jsonObject.optInt("h");
                mQYMediaPlayer.dispatchVideoSizeChangedCallback(type, w, h);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (command == 28) {
            mQYMediaPlayer.dispatchBeginLoop();
        } else if (command == 20 ||
                command == 23 ||
                command == 25 ||
                command == 29 ||
                command == 30 ||
                command == 41 ||
                command == 57) {
            mQYMediaPlayer.dispatchBitInfoConstruction();
        }

        // Runs for every command that gets this far, including those handled above; e.g. command 3
        // with an unmatched code produces business event 10000 and then event 3.
        mQYMediaPlayer.dispatchBusinessLogicEvent(command, data);
    }

    private void updateLiveSubtitle() {
        mQYMediaPlayer.updateLiveSubtitleInfo();
    }

    /**
     * Reads the string field server_json from the payload, parses it as a second JSON object and
     * takes its code field. If either JSON is malformed or either field is missing, the code stays
     * empty and reaches the final branch.
     */
    private void checkIsNeedShowConcurrentTip(String data) {
        String errorCode = "";
        try {
            JSONObject json = new JSONObject(data);
            String serverJson = json.optString("server_json");
            if (!TextUtils.isEmpty(serverJson)) {
                errorCode = new JSONObject(serverJson).optString("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " checkIsNeedShowConcurrentTip code=", errorCode);

        // Four codes dispatch the tip with true and one with false. Any other code, including an
        // empty one, is forwarded as business event 10000 with the original data.
        if (errorCode.equals("Q00311") || errorCode.equals("Q00312")
                || errorCode.equals("A10004") || errorCode.equals("A10002")) {
            mQYMediaPlayer.dispatchConcurrentTipCallback(true, data);
        } else if (errorCode.equals("A10001")) {
            mQYMediaPlayer.dispatchConcurrentTipCallback(false, data);
        } else {
            mQYMediaPlayer.dispatchBusinessLogicEvent(10000, data);
        }
    }

    @Override
    public IBigCoreBizEventInvoker getBigCoreBizEventInvoker() {
        // These two lookups read straight from the player without the released-flag or null checks
        // used by the event callbacks.
        return this.mQYMediaPlayer.getBigCoreBizEventInvoker();
    }

    @Override
    public PlayerInfo getNullablePlayerInfo() {
        return this.mQYMediaPlayer.getNullablePlayerInfo();
    }

    @Override
    public void onMpsCompleted() {
        if (mIsReleased) {
            return;
        }

        // The state check runs first, so dispatchPreloadSuccessIfNeeded is only called from
        // preparing onwards. Completion is dispatched only when that call returns false, and the
        // log reuses the onCompletion text.
        if (mQYMediaPlayer != null && mQYMediaPlayer.getCurrentState().isOnOrAfterPreparing()
                && !mQYMediaPlayer.dispatchPreloadSuccessIfNeeded()) {
            PlayerSdkLog.d("PLAY_SDK", TAG + ", onCompletion.");
            mQYMediaPlayer.dispatchCompletionCallback();
        }
    }

    @Override
    public void onMpsMoviePlaying() {
        if (mIsReleased) {
            return;
        }

        // Unlike onPrepared, this event is forwarded in any state; the state read here is used for
        // nothing else.
        if (mQYMediaPlayer != null) {
            BaseState currentState = mQYMediaPlayer.getCurrentState();
            PlayerSdkLog.d("PLAY_SDK", TAG + ", onMpsMoviePlaying.");
            mQYMediaPlayer.dispatchMpsMoviePlayingCallback();
        }
    }

    @Override
    public IScheduledAsyncTask getScheduledAsyncTask() {
        // Lazy cache: the first non-null task from the player is kept for later calls, while a
        // null result is fetched again on the next call.
        if (mScheduledAsyncTask == null) {
            mScheduledAsyncTask = mQYMediaPlayer.getScheduledAsyncTask();
        }
        return mScheduledAsyncTask;
    }

    @Override
    public void onReleaseFinish() {
        // No released-flag check, so the release-finished notice still reaches the player after
        // dispose(), but only while its state is core-releasing or released.
        if (mQYMediaPlayer != null) {
            if (mQYMediaPlayer.getCurrentState().isOnCoreReleaseingOrReleased()) {
                mQYMediaPlayer.dispatchReleaseFinishCallback();
            }
        }
    }


    @Override
    public void onSurfaceCreate(int width, int height) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchOnSurfaceCreate(width, height);
        }
    }

    @Override
    public void onSurfaceChanged(Rect rect) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchOnSurfaceChanged(rect);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchOnSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceLayoutParamsChanged() {
        // Forwarded whether or not the callback has been disposed, like Zoom below.
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchSurfaceLayoutParamsChanged();
        }
    }

    @Override
    public void onSurfaceDestroy() {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchOnSurfaceDestroy();
        }
    }

    @Override
    public void notifyPrepareMovieSync(long offset_msec, String title) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            // The experimental play buffer is set for this title before the player is told to
            // prepare the movie.
            IQYPlayerManager.setExpPlayBuffer(mQYMediaPlayer, title, true);
            mQYMediaPlayer.notifyPrepareMovieSync(offset_msec, title);
        }
    }

    @Override
    public void Zoom(int zoomType, String params) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.Zoom(zoomType, params);
        }
    }

    @Override
    public void dispose() {
        // Only flips the flag; the player reference is kept, so the callbacks that skip the flag
        // check keep forwarding.
        mIsReleased = true;
    }

    @Override
    public boolean isDisposed() {
        return mIsReleased;
    }

    private Bitmap.Config confirmBitmapConfig(int fcc) {
        // Compares against codes built by makeFourCC. Only 'RGB ' and 'BGR ', each with a trailing
        // space, map to RGB_565; every other code, including 0, maps to ARGB_8888.
        if (fcc == makeFourCC('R', 'G', 'B', ' ') || fcc == makeFourCC('B', 'G', 'R', ' ')) {
            return Bitmap.Config.RGB_565;
        }
        return Bitmap.Config.ARGB_8888;
    }

    private int makeFourCC(int ch0, int ch1, int ch2, int ch3) {
        // Packs ch0 into bits 0 to 7 through ch3 into bits 24 to 31; e.g. 'B','G','R',' ' gives
        // 0x20524742.
        return (ch0) | (ch1 << 8) | (ch2 << 16) | (ch3 << 24);
    }

    @Override
    public void onSendPingback(int type, long ts) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchOnSendPingback(type, ts);
        }
    }

    @Override
    public void notifyPrepareMovie(long offset_msec) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchPrepareMovie(offset_msec);
        }
    }

    @Override
    public void notifySetNextMovie(long offset_msec) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchSetNextMovie(offset_msec);
        }
    }

    @Override
    public void onBitStreamChangeFail(int type, PlayerRate fromRate, PlayerRate toRate) {
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            PlayerSdkLog.d("PLAY_SDK", TAG, ", onBitStreamChangeFail; isChanged=", type, ", from=", fromRate, ", to=", toRate);
            mQYMediaPlayer.dispatchBitStreamChangeFail(type, fromRate, toRate);
        }
    }

    @Override
    public void onAudioTrackChangeFail(int state, MctoPlayerAudioTrackLanguage from, MctoPlayerAudioTrackLanguage to){
        if (mIsReleased) return;
        if (mQYMediaPlayer != null) {
            // Builds each AudioTrack straight from the core fields instead of through
            // TrackInfoFactory, and adds no server language descriptions, unlike
            // onAudioTrackChange.
            AudioTrack fromAudio = new AudioTrack(from.lang, from.type, from.channel_type, from.extend_info);
            AudioTrack toAudio = new AudioTrack(to.lang, to.type, to.channel_type, to.extend_info);
            PlayerSdkLog.d("PLAY_SDK", TAG, ", onAudioTrackChangeFail; isChanged=", state, ", from=", from, ", to=", to);
            mQYMediaPlayer.dispatchAudioTrackChangeFail(state, fromAudio, toAudio);
        }
    }
}
