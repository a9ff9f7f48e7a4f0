/*
 * Wraps the native media player so that the app's handler gets playback callbacks only after this
 * class has seen them. Initialize swaps the caller's handler for this object and keeps the
 * original in mHd. Each callback from the native side then lands here and is forwarded to mHd when
 * one is set. On the way, OnPlayerStateChanged starts or stops the sensor listener, and
 * onSensorDataChanged turns each sensor reading into command 2003 for the native player. Release
 * stops the sensor and clears mHd, after which callbacks are dropped, while the static methods
 * pass straight through to NativeMediaPlayer or MctoPlayerAbilityConfigUtils.
 */
package com.norvabex.player.mctoplayer;

import android.content.Context;
import android.util.Log;

import com.norvabex.player.nativemediaplayer.MctoPlayerAbilityConfigUtils;
import com.norvabex.player.nativemediaplayer.NativeMediaPlayer;
import com.norvabex.player.nativemediaplayer.NativeMediaPlayerBridge;
import com.norvabex.player.nativemediaplayer.sensor.ISensorDataListener;
import com.norvabex.player.nativemediaplayer.sensor.Sensor;
import com.norvabex.player.nativemediaplayer.sensor.SensorData;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * The main MctoPlayer class.
 */
public class PumaPlayer extends NativeMediaPlayer implements IMctoPlayerHandler,
        ISensorDataListener {

    /**
     * The app's own handler, taken from MctoPlayerAppInfo in Initialize; it is null before
     * Initialize and after Release, and then each On* callback does nothing.
     */
    private IMctoPlayerHandler mHd = null;
    /**
     * Set only when Initialize decides to use the sensor; while it is null, every sensor step
     * below is skipped.
     */
    private Sensor mSensor = null;

    public PumaPlayer() throws CreatePumaPlayerException {
        // Any Throwable from creating the native player, such as a failure to link the native
        // method, is printed and swallowed, so construction goes on with native_player_valid left
        // false.
        try {
            native_player_valid = false;
            native_media_player = native_CreateNativeMediaPlayer();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        Log.v("CLog", "NativeMediaPlayer:" + native_media_player);

        // The bridge is built even when creation failed, using whatever native handle was stored
        // and the inherited platform value.
        native_media_player_bridge = new NativeMediaPlayerBridge(
                native_media_player, platform);

    }

    public static void SetMctoPlayerState(String state) {
        NativeMediaPlayer.SetMctoPlayerState(state);
    }

    public static String FreeMctoDiskCache(String player_user_agent) {
        return NativeMediaPlayer.FreeMctoDiskCache(player_user_agent);
    }

    public static int InitializeMctoPlayer(MctoPlayerParams params, Context appContext) {
        return NativeMediaPlayer.InitializeMctoPlayer(params, appContext);
    }

    public static int UnInitializeMctoPlayer() {
        return NativeMediaPlayer.UnInitializeMctoPlayer();
    }

    public static void SetMctoPlayerGlobalHandler(IMctoPlayerGlobalHandler hd) {
        NativeMediaPlayer.SetMctoPlayerGlobalHandler(hd);
    }

    public static boolean InitializeMctoP2PModule(MctoPlayerP2PParams p2p_params,
                                                  Context context) {
        return NativeMediaPlayer.InitializeMctoP2PModule(p2p_params, context);
    }

    public static void UninitializeMctoP2PModule(int nID) {
        NativeMediaPlayer.UninitializeMctoP2PModule(nID);
    }

    public static String GetMctoPlayerVersion() {
        return NativeMediaPlayer.GetMctoPlayerVersion();
    }

    public static String GetMctoPlayerLog() {
        return NativeMediaPlayer.GetMctoPlayerLog();
    }

    public static String GetMctoPlayerInfo(String key) {
        return NativeMediaPlayer.GetMctoPlayerInfo(key);
    }

    public static int MctoMediaPlayer3rdDllLoad(String type) {
        return NativeMediaPlayer.MctoMediaPlayer3rdDllLoad(type);
    }

    public static int MctoMediaPlayer3rdDllUnload(String type) {
        return NativeMediaPlayer.MctoMediaPlayer3rdDllUnload(type);
    }

    public static String GetMctoPlayerPlayConfigInfo(String key) {
        return MctoPlayerAbilityConfigUtils.GetMctoPlayerPlayConfigInfo(key);
    }

    public synchronized boolean Initialize(MctoPlayerAppInfo playerAppInfo, Context ctx) {
        // If the native player is already valid, this returns false without touching the handler
        // or the sensor.
        if (!this.native_player_valid) {
            // Order matters: the caller's handler is saved before it is replaced with this object,
            // so the native layer reports to PumaPlayer, which forwards to the saved handler.
            mHd = playerAppInfo.handler;
            playerAppInfo.handler = this;

            int controlSensor = 0;
            // extend_info is optional JSON: an empty string skips parsing, and a malformed one is
            // printed and leaves controlSensor at 0. For example {"sensor_provider":1} sets it to
            // 1.
            if (!playerAppInfo.extend_info.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(playerAppInfo.extend_info);
                    if (json.has("sensor_provider")) {
                        controlSensor = json.getInt("sensor_provider");
                    }
                    Log.v("CLog", "PumaPlayer::Initialize,sensor_provider:" + controlSensor);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The Sensor singleton is used unless platform is 3 or 8 or extend_info sets
            // sensor_provider to 1; it is only initialized here and starts delivering data later,
            // from OnPlayerStateChanged.
            if (platform != 3 && platform != 8 && controlSensor != 1) {
                mSensor = Sensor.getInstance();
                mSensor.initialize(ctx);
            }

            return super.Initialize(playerAppInfo, ctx);
        }

        return false;
    }

    public synchronized void Release() throws MctoPlayerInvalidException {
        // The sensor listener is stopped and the sensor released before the native player, so
        // sensor readings stop before super.Release runs.
        if (mSensor != null) {
            mSensor.stopListener(this);
            Log.v("CLog", "Sensor: " + mSensor + " Stop(release)");
            mSensor.Release();
        }

        super.Release();
        // Clearing mHd after super.Release means callbacks arriving later are dropped rather than
        // forwarded.
        mHd = null;
        mSensor = null;
    }

    public synchronized void Sleep() throws MctoPlayerInvalidException {
        super.SetWindow(null, 1);
        super.Sleep();
    }

    public void OnSeekSuccess(long value) {
        if (mHd != null)
            mHd.OnSeekSuccess(value);
    }

    public void OnError(MctoPlayerError errCode) {
        if (mHd != null)
            mHd.OnError(errCode);
    }

    public void OnWaiting(boolean isBuffering) {
        if (mHd != null)
            mHd.OnWaiting(isBuffering);
    }

    public void OnPlayerStateChanged(int state) {
        // Only the low 16 bits select the case below, while the full value is still forwarded. For
        // example 0x00020010 gives 16, the case that may start the sensor.
        int player_state = state & 0xffff;

        if (player_state == 16) {
            try {
                MctoPlayerVideoInfo videoInfo;
                videoInfo = GetVideoInfo();
                Log.v("CLog", "MPS_MoviePlaying: pano_type" + videoInfo.pano_type + " Sensor: "
                        + mSensor);
                // A pano_type of 0 or 1 leaves the sensor off; only larger values start listening,
                // and only if Initialize created mSensor. Any exception while reading the video
                // info is printed, and the state is still forwarded.
                if (videoInfo.pano_type <= 1) {
                } else if (mSensor != null) {
                    mSensor.startListener(this);
                    Log.v("CLog", "Sensor: " + mSensor + " Start");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (player_state == 128
                || player_state == 32) {
            // States 128 and 32 stop the listener, and other states leave it as it is.
            if (mSensor != null) {
                mSensor.stopListener(this);
                Log.v("CLog", "Sensor: " + mSensor + " Stop(StateChanged)");
            }
        }

        if (mHd != null)
            mHd.OnPlayerStateChanged(state);
    }

    public void OnVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
        if (mHd != null)
            mHd.OnVideoSizeChanged(width, height, sar_num, sar_den);
    }

    public void OnTrialWatching(int miRet, long second, long curpos,
                                String extra) {
        if (mHd != null)
            mHd.OnTrialWatching(miRet, second, curpos, extra);
    }

    public void OnShowSubtitle(String content, int len) {
        if (mHd != null)
            mHd.OnShowSubtitle(content, len);
    }

    public void OnStart() {
        if (mHd != null)
            mHd.OnStart();
    }

    public void OnSendPingback(int event_id, long pText) {
        if (mHd != null)
            mHd.OnSendPingback(event_id, pText);
    }

    public void OnAdCallback(int miRet, String extra) {
        if (mHd != null)
            mHd.OnAdCallback(miRet, extra);
    }

    public void OnLiveStreamCallback(int miRet, String extra) {
        if (mHd != null)
            mHd.OnLiveStreamCallback(miRet, extra);
    }

    public void OnNotifyStreamState(int frame_state, MctoPlayerMovieSetting curset,
                                    MctoPlayerMovieSetting targetset) {
        if (mHd != null)
            mHd.OnNotifyStreamState(frame_state, curset, targetset);
    }

    public void OnAdPrepared() {
        if (mHd != null)
            mHd.OnAdPrepared();
    }

    public void OnPrepared() {
        if (mHd != null)
            mHd.OnPrepared();
    }

    public void OnSubtitleLanguageChanged(String language_id) {
        if (mHd != null)
            mHd.OnSubtitleLanguageChanged(language_id);
    }

    public void OnMctoPlayerCallback(int callback_key, String callback_param) {
        // Key 9999 is handled here and not forwarded: its parameter is stored in the base class as
        // the native player thread id. A non-numeric parameter stores 0, so "abc" gives 0 and
        // "12345" gives 12345.
        if (9999 == callback_key) {
            long id = 0;
            try {
                id = Long.parseLong(callback_param);
            } catch (NumberFormatException e) {
                id = 0;
            }
            this.native_player_thread_id_ = id;
            Log.v("CLog", "native_player_thread_id_:" + native_player_thread_id_);
        } else {
            if (mHd != null)
                mHd.OnMctoPlayerCallback(callback_key, callback_param);
        }
    }

    @Override
    public void onSensorDataChanged(SensorData data) {
        try {
            // Builds {"head_view":[...]} with one number for each element of data.headView, in
            // order, and sends it as command 2003. It calls the base class method directly,
            // bypassing the override below, and any exception is printed and the reading dropped.
            JSONStringer js = new JSONStringer();
            js.object().key("head_view").array();
            for (float fv : data.headView) {
                js.value(fv);
            }
            js.endArray().endObject();
            super.InvokeMctoPlayerCommand(2003, js.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on this object, like Initialize, Release and Sleep, so commands from the app
     * are serialized with those calls.
     */
    synchronized public String InvokeMctoPlayerCommand(int command_id, String command_param)
            throws MctoPlayerInvalidException {
        if (command_id == 2008) {
            try {
                JSONObject json = new JSONObject(command_param);
                json.getInt("enabled");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Every command id, 2008 included, reaches the base class with its parameter unchanged.
        return super.InvokeMctoPlayerCommand(command_id, command_param);
    }

    public void OnSnapShot(byte[] image_data, int width, int height,
                           int image_type) {
        if (mHd != null)
            mHd.OnSnapShot(image_data, width, height, image_type);
    }

    public void OnSubtitlePictures(MctoPlayerSubtitlePicture[] images) {
        if (mHd != null)
            mHd.OnSubtitlePictures(images);
    }

    /**
     * Returns the app's handler saved in Initialize, not this wrapper; it is null before
     * Initialize and after Release.
     */
    public IMctoPlayerHandler GetPlayerHandler() {
        return mHd;
    }
}
