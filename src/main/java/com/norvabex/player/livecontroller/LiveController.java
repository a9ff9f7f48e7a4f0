/*
 * Forwards every live-controller operation to native code as a JSON string holding a "method" name
 * and this object's "live_instance" handle, through InvokeNativeMethod and one native entry point.
 * Callers must run the static InitializeLiveController once, then Initialize on each object, which
 * creates its native instance with a handler bridge, then the operations, then Release, and
 * finally UninitializeLiveController. The static flag gates every native command, while the
 * per-object volatile flag gates the public operations, which throw
 * MctoLiveControllerInvalidException when it is false. Operations lock on the instance, but
 * RequestLocalServerTime, GetServerTime and SetLiveMessage skip both the lock and the validity
 * check when native code reports the caller is on the player thread.
 */
package com.norvabex.player.livecontroller;

import android.util.Log;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import org.json.JSONObject;

/**
 * Java side of the native live controller. Every call is forwarded to native
 * code as a JSON command.
 */
public class LiveController implements IMctoLiveController {
    /**
     * Set by InitializeLiveController and cleared by UninitializeLiveController;
     * no native call is made while it is false.
     */
    private static boolean live_controller_initialized_ = false;
    /**
     * livecontroller state error string
     */
    static String livecontroller_state_error_msg = "LiveController has been Released";

    /**
     * Created in Initialize and handed to native_CreateLiveController for callbacks; a non-null
     * value also marks this object as already initialized, and Release sets it back to null.
     */
    private LiveControllerHandlerBridge live_controller_handler;

    /**
     * Native handle returned by native_CreateLiveController, sent as "live_instance" in every
     * command; 0 means no native instance exists.
     */
    private long live_controller_instance;

    /**
     * Set by Initialize and cleared by Release; volatile because it is read from
     * several threads.
     */
    private volatile boolean livecontroller_valid;

    private long native_thread_id;

    /**
     * No native call happens here, so the object does nothing useful until Initialize succeeds.
     */
    public LiveController() {
        live_controller_handler = null;
        live_controller_instance = 0;
        livecontroller_valid = false;
        native_thread_id = 0;
    }

    /**
     * Initialize the native live controller resources. Must be called once
     * before a LiveController is used.
     */
    public static void InitializeLiveController(final MctoLiveControllerParams params) {
        // A second call only logs, so the native initializer runs at most once while the flag
        // stays set.
        if (true == live_controller_initialized_) {
            Log.v("CLog", "Error: LiveController has already initialized!");
            return;
        }
        // The flag is set only after the native call returns, so a failure there (such as a
        // missing native library) leaves the controller uninitialized.
        try {
            native_InitializeLiveController(params);
            live_controller_initialized_ = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Release the native live controller resources.
     */
    public static void UninitializeLiveController() {
        // A repeated call is a no-op; instances created earlier are not released here, and
        // afterwards InvokeNativeMethod returns "" for every object.
        if (true == live_controller_initialized_) {
            native_UninitializeLiveController();
            live_controller_initialized_ = false;
        }
    }

    /**
     * 判断是不是在player线程
     */
    protected boolean IsCalledInPlayerThread() {
        // Native code answers with a decimal string, and only "1" means true; any other number, or
        // a parse failure such as the "" returned when the native side is not initialized, gives
        // false. This runs without the lock and without the validity check.
        JSONObject json_object = new JSONObject();
        final String method_str = "IsCalledInPlayerThread";
        String param = null;
        try {
            json_object.put("method", method_str);
            json_object.put("live_instance", this.live_controller_instance);
            param = InvokeNativeMethod(json_object.toString());
            long value = Long.parseLong(param);
            return (1 == value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Create the native controller instance for this object. Does nothing if it
     * is already initialized or InitializeLiveController has not been called.
     *
     * @param client_handler handler of the client, wrapped for native callbacks.
     */
    @Override
    public void Initialize(final IMctoLiveHandler client_handler) {
        synchronized (this) {
            // Either a handler or the valid flag means this object was already initialized and not
            // yet released.
            if (null != this.live_controller_handler || livecontroller_valid) {
                Log.v("CLog", "Error:LiveController has already Initialized, and return");
                return;
            }
            if (false == live_controller_initialized_) {
                Log.v("CLog", "Error:InitializeLiveController failed!");
                return;
            }
            this.live_controller_handler = new LiveControllerHandlerBridge(client_handler);
            // The handle is stored before the Initialize command is built so that the command
            // carries it in "live_instance".
            this.live_controller_instance = native_CreateLiveController(this.live_controller_handler);

            JSONObject json_object = new JSONObject();
            final String method_str = "Initialize";
            String param = null;
            try {
                json_object.put("method", method_str);
                json_object.put("live_instance", this.live_controller_instance);
                param = json_object.toString();
                InvokeNativeMethod(param);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The flag is set even if the Initialize command threw, because the catch only prints
            // the error.
            livecontroller_valid = true;
        }
    }

    /**
     * Release the controller and destroy its native instance.
     */
    @Override
    public void Release() {
        // No validity check: Release on an object never initialized still sends a Release command
        // with live_instance 0, as long as the static flag is set, and then skips the destroy
        // step.
        synchronized (this) {
            JSONObject json_object = new JSONObject();
            final String method_str = "Release";
            String param = null;
            try {
                json_object.put("method", method_str);
                json_object.put("live_instance", this.live_controller_instance);
                param = json_object.toString();
                InvokeNativeMethod(param);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The native instance is destroyed only when a handle exists and native code is still
            // initialized; otherwise the handle is left as it is.
            if (0 != this.live_controller_instance && live_controller_initialized_) {
                native_DestoryLiveController(this.live_controller_instance);
                this.live_controller_instance = 0;
            }

            // Clearing both the flag and the handler lets Initialize run again on this object.
            livecontroller_valid = false;
            live_controller_handler = null;
        }
    }

    /**
     * Prepare playback with the given movie parameters and optional user info.
     */
    @Override
    public void Prepare(MctoPlayerMovieParams movie_params, MctoPlayerUserInfo user_info)
            throws MctoLiveControllerInvalidException {
        synchronized (this) {
            if (!livecontroller_valid) {
                throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
            }
            JSONObject json_object = new JSONObject();
            final String method_str = "Prepare";
            String param = null;
            try {
                json_object.put("method", method_str);
                json_object.put("live_instance", this.live_controller_instance);
                // Fields are flattened into top-level keys, with nested settings under dotted keys
                // such as "bitstream.frame_rate"; a null movie_params throws NullPointerException
                // here, which the catch below prints, so no command is sent and the caller sees no
                // exception.
                json_object.put("cupid_vvid", movie_params.cupid_vvid);
                json_object.put("is_charge", movie_params.is_charge);
                json_object.put("is_video_offline", movie_params.is_video_offline);
                json_object.put("start_time", movie_params.start_time);
                json_object.put("type", movie_params.type);
                json_object.put("extend_info", movie_params.extend_info);
                json_object.put("filename", movie_params.filename);
                json_object.put("tvid", movie_params.tvid);
                json_object.put("vid", movie_params.vid);
                json_object.put("vrs_vd_data", movie_params.vrs_vd_data);
                json_object.put("vrs_param", movie_params.vrs_param);
                json_object.put("subtitle_lang_setting", movie_params.subtitle_lang_setting);
                // The nested settings are optional, and their keys are left out when the objects
                // are null.
                if (movie_params.player_movie_setting != null) {
                    if (movie_params.player_movie_setting.bitstream != null) {
                        json_object.put("bitstream.bitstream", movie_params.player_movie_setting.bitstream.bitstream);
                        json_object.put("bitstream.frame_rate",
                                movie_params.player_movie_setting.bitstream.frame_rate);
                        json_object.put("bitstream.hdr_type", movie_params.player_movie_setting.bitstream.hdr_type);
                        json_object.put("bitstream.extend_info",
                                movie_params.player_movie_setting.bitstream.extend_info);
                    }
                    if (movie_params.player_movie_setting.audiotrack_lang != null) {
                        json_object.put("audiotrack_lang.lang",
                                movie_params.player_movie_setting.audiotrack_lang.lang);
                        json_object.put("audiotrack_lang.type",
                                movie_params.player_movie_setting.audiotrack_lang.type);
                        json_object.put("audiotrack_lang.channel_type",
                                movie_params.player_movie_setting.audiotrack_lang.channel_type);
                        json_object.put("audiotrack_lang.extend_info",
                                movie_params.player_movie_setting.audiotrack_lang.extend_info);
                    }
                }
                // User info is optional; when present, its "passport_cookie" key stops the command
                // from being logged in InvokeNativeMethod, unless the cookie is null, because
                // org.json's put removes a key whose value is null.
                if (user_info != null) {
                    json_object.put("user_type", user_info.user_type);
                    json_object.put("user_extend_info", user_info.extend_info);
                    json_object.put("passport_cookie", user_info.passport_cookie);
                    json_object.put("passport_id", user_info.passport_id);
                    json_object.put("user_mail", user_info.user_mail);
                }
                param = json_object.toString();
                InvokeNativeMethod(param);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stop playback.
     */
    @Override
    public void Stop() throws MctoLiveControllerInvalidException {
        synchronized (this) {
            if (!livecontroller_valid) {
                throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
            }
            JSONObject json_object = new JSONObject();
            final String method_str = "Stop";
            String param = null;
            try {
                json_object.put("method", method_str);
                json_object.put("live_instance", this.live_controller_instance);
                param = json_object.toString();
                InvokeNativeMethod(param);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set the state of the live program.
     */
    @Override
    public void SetLiveStatus(final int state) throws MctoLiveControllerInvalidException {
        synchronized (this) {
            if (!livecontroller_valid) {
                throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
            }

            JSONObject json_object = new JSONObject();
            final String method_str = "SetLiveStatus";
            String param = null;
            try {
                json_object.put("method", method_str);
                json_object.put("live_instance", this.live_controller_instance);
                // The state value is passed through unchanged; the native side gives it meaning.
                json_object.put("state", state);
                param = json_object.toString();
                InvokeNativeMethod(param);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the Wakeup command under the lock after the validity check.
     */
    @Override
    public void Wakeup() throws MctoLiveControllerInvalidException {
        synchronized (this) {
            if (!livecontroller_valid) {
                throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
            }
            JSONObject json_object = new JSONObject();
            final String method_str = "Wakeup";
            String param = null;
            try {
                json_object.put("method", method_str);
                json_object.put("live_instance", this.live_controller_instance);
                param = json_object.toString();
                InvokeNativeMethod(param);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the Sleep command under the lock after the validity check.
     */
    @Override
    public void Sleep() throws MctoLiveControllerInvalidException {
        synchronized (this) {
            if (!livecontroller_valid) {
                throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
            }
            JSONObject json_object = new JSONObject();
            final String method_str = "Sleep";
            String param = null;
            try {
                json_object.put("method", method_str);
                json_object.put("live_instance", this.live_controller_instance);
                param = json_object.toString();
                InvokeNativeMethod(param);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does no locking and no validity check; the public method decides whether those are needed.
     */
    private void RequestLocalServerTimeImp() {
        JSONObject json_object = new JSONObject();
        final String method_str = "RequestLocalServerTime";
        String param = null;
        try {
            json_object.put("method", method_str);
            json_object.put("live_instance", this.live_controller_instance);
            param = json_object.toString();
            InvokeNativeMethod(param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Request the server time. Calls from the player thread skip the lock.
     */
    @Override
    public void RequestLocalServerTime() throws MctoLiveControllerInvalidException {
        // IsCalledInPlayerThread is itself a native round trip; on the player thread the command
        // goes out with no lock and no validity check, so it is sent even after Release.
        if (IsCalledInPlayerThread()) {
            RequestLocalServerTimeImp();
        } else {
            synchronized (this) {
                if (!livecontroller_valid) {
                    throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
                }
                RequestLocalServerTimeImp();
            }
        }
    }

    private long GetServerTimeImp() {
        JSONObject json_object = new JSONObject();
        final String method_str = "GetServerTime";
        String param = null;
        // Stays 0 unless the reply parses; for example "12345" gives 12345, while "" (native not
        // initialized) or null makes Long.parseLong throw NumberFormatException, which leaves 0.
        long result = 0;
        try {
            json_object.put("method", method_str);
            json_object.put("live_instance", this.live_controller_instance);
            param = json_object.toString();
            String r = InvokeNativeMethod(param);
            try {
                result = Long.parseLong(r);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Get the server time from native code, or 0 if it cannot be parsed. Calls
     * from the player thread skip the lock.
     */
    @Override
    public long GetServerTime() throws MctoLiveControllerInvalidException {
        // A result of 0 cannot be told apart from a failed or unparsable reply.
        long result3 = 0;
        if (IsCalledInPlayerThread()) {
            result3 = GetServerTimeImp();
        } else {
            synchronized (this) {
                if (!livecontroller_valid) {
                    throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
                }
                result3 = GetServerTimeImp();
            }
        }
        return result3;
    }

    /**
     * Register the PumaPlayer with the given id.
     */
    @Override
    public void RegisterPumaPlayer(final long player_id) throws MctoLiveControllerInvalidException {
        synchronized (this) {
            if (!livecontroller_valid) {
                throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
            }
            JSONObject json_object = new JSONObject();
            final String method_str = "RegisterPumaPlayer";
            String param = null;
            try {
                json_object.put("method", method_str);
                json_object.put("live_instance", this.live_controller_instance);
                // The id is sent as a long in "player_id", with no check on its value.
                json_object.put("player_id", player_id);
                param = json_object.toString();
                InvokeNativeMethod(param);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null param removes "msg_param" from the command, because org.json's put drops null values.
     */
    private void SetLiveMessageImp(final int msg_type, final String param) {
        JSONObject json_object = new JSONObject();
        final String method_str = "SetLiveMessage";
        String param2 = null;
        try {
            json_object.put("method", method_str);
            json_object.put("live_instance", this.live_controller_instance);
            json_object.put("msg_type", msg_type);
            json_object.put("msg_param", param);
            param2 = json_object.toString();
            InvokeNativeMethod(param2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Set message. Calls from the player thread skip the lock.
     *
     * @param msg_type message type.
     * @param param    message parameter.
     */
    @Override
    public void SetLiveMessage(final int msg_type, final String param) throws MctoLiveControllerInvalidException {
        // Same player-thread split as RequestLocalServerTime: the lock and the validity check
        // apply only off the player thread.
        if (IsCalledInPlayerThread()) {
            SetLiveMessageImp(msg_type, param);
        } else {
            synchronized (this) {
                if (!livecontroller_valid) {
                    throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
                }
                SetLiveMessageImp(msg_type, param);
            }
        }
    }

    private String InvokeNativeMethod(final String param) {
        // Returns "" rather than null when native code is not initialized, so callers that parse
        // the reply hit NumberFormatException and fall back to their defaults.
        if (false == live_controller_initialized_) {
            Log.v("CLog", "Error:InvokeNativeMethod InitializeLiveController failed!");
            return "";
        }
        // the Prepare command carries the passport cookie, which must not reach the log
        if (!param.contains("\"passport_cookie\"")) {
            Log.v("InvokeNativeMethod", param);
        }
        return NativeInvokeMethod(param);
    }

    /**
     * Create the native LiveController instance, called from Initialize.
     *
     * @param liveControllerHandlerBridge handler bridge used for callbacks from
     *                                    native code.
     * @return native LiveController instance.
     */
    private native long native_CreateLiveController(final LiveControllerHandlerBridge liveControllerHandlerBridge);

    /**
     * Destroy the native instance, called from Release.
     */
    private native void native_DestoryLiveController(final long live_controller_instance);

    /*
     * Initialize native resources.
     */
    private static native void native_InitializeLiveController(final MctoLiveControllerParams params);

    /**
     * Finalize native resources.
     */
    private static native long native_UninitializeLiveController();

    /**
     * Execute a JSON command in native code and return its result.
     */
    private native String NativeInvokeMethod(final String message);
}
