/*
 * Wraps a native UPnP/DLNA engine. The constructor gets a native handle, and start, stop, list and
 * destory pass that handle back. play, replay, mute, unmute and set call the native side without
 * it. Native code reports progress through onReady, which updates the playback state and forwards
 * the codes to a listener that is static and so shared by every instance.
 */
package platinum;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UPnP {
    private final long cSelf;
    private static OnDlnaListener listener;
    /**
     * Starts as UNKOWN; in this class only onReady (with state 1) or setState change it.
     */
    private State state = State.UNKOWN;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public enum State {
        PLAYING, END, UNKOWN
    }

    public UPnP() {
        cSelf = _init(this);
    }

    public int start() {
        return _start(cSelf);
    }

    public int stop() {
        return _stop(cSelf);
    }

    public int set(String str) {
        Log.i("IxsaTro", "set:" + str);
        return _set(str);
    }

    static {
        // Runs once when the class is first loaded, so the library is present before the
        // constructor calls _init.
        System.loadLibrary("platinum-jni");
    }

    // List self control point's current devices
    public List<Device> list() {
        return _list(cSelf);
    }

    /**
     * will call from native code
     *
     * @param state_dlna   dlna相关状态
     * @param error_action dlna操作相关错误码
     */
    public void onReady(int state_dlna, int error_action) {
        Log.i("IxsaTro", "------------onReady:-----------------" + state_dlna);
        // Only the value 1 moves the state to END; any other value leaves the state as it was, but
        // the codes are still passed on.
        if (state_dlna == 1) {
            state = State.END;
        }
        if (listener != null) {
            listener.onStartReady(state_dlna, error_action);
        }
    }

    public static void setListener(OnDlnaListener listener) {
        UPnP.listener = listener;
    }

    /**
     * 播放视频
     *
     * @param url
     * @return
     */

    public int play(String url) {
        return _play(url);
    }

    /**
     * 更新进度
     *
     * @param url
     * @param time
     * @return
     */
    public int replay(String url, String time) {
        return _replay(url, time);
    }

    public int mute() {
        return _mute();
    }

    public int unmute() {
        return _unmute();
    }

    public int destory() {
        // A negative handle is taken as a failed init, so -1 is returned without calling the
        // native side.
        if (cSelf < 0) {
            return -1;
        }
        return _destroy(cSelf);
    }

    private static native int _mute();

    private static native int _unmute();

    private static native long _init(Object upnp);

    private static native int _start(long cSelf);

    private static native int _replay(String url, String time);

    private static native int _stop(long cSelf);

    private static native int _set(String device_id);

    private static native ArrayList<Device> _list(long cSelf);

    private static native int _destroy(long cSelf);

    private static native int _play(String playurl);
}
