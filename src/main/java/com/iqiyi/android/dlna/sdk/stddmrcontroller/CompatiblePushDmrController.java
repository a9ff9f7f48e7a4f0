/*
 * Pushes a URL only once the renderer has left active playback. Before delegating to the parent
 * pushUrl, it reads the transport state. If the renderer reports PLAYING or PAUSED_PLAYBACK, or
 * TRANSITIONING when Util.shouldCheckTransation() holds, it sends stop(). It then re-reads the
 * state every 500 ms until the state allows a push or 3000 ms have passed. The push is sent in
 * every case; waiting only delays it.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import android.text.TextUtils;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaType;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;

import org.cybergarage.upnp.Device;
import org.cybergarage.util.Debug;
import org.cybergarage.util.TimerUtil;

public class CompatiblePushDmrController extends StdDmrController {
    private static final String TAG = "CompatiblePushDmrController" + ": ";
    /**
     * Limit in milliseconds on polling after stop(); reaching it ends the wait but does not cancel
     * the push.
     */
    private static final long MAX_WAIT_TIME = 3000; //3s

    protected CompatiblePushDmrController(Device device) {
        super(device);
    }

    @Override
    public ActionResult pushUrl(String url, String title, MediaType mediaType) {
        Debug.e(TAG,"CompatiblePushDmrController pushUrl");
        // A null state or any string other than the blocking ones, such as STOPPED, skips stop()
        // and pushes at once.
        if (!canPush(getTransportState())) {
            stop();
            long start = System.currentTimeMillis();
            while (true) {
                Debug.e(TAG, "CompatiblePushDmrController pushUrl wait 500");
                // The state is read again only after each 500 ms pause, so a renderer that stops
                // instantly still costs one pause.
                TimerUtil.wait(500);
                ActionResult actionResult = getTransportState();
                if (canPush(actionResult)) {
                    Debug.e(TAG,"CompatiblePushDmrController pushUrl, do push!");
                    break;
                }

                // The canPush test comes before this limit check, so a pushable state on the last
                // poll still counts. With 500 ms pauses, 3000 ms allows roughly six polls before
                // the loop gives up.
                if ((System.currentTimeMillis() - start) >= MAX_WAIT_TIME) {
                    Debug.e(TAG,"CompatiblePushDmrController pushUrl, timeout push!");
                    break;
                }

                Debug.e(
                        TAG,
                        "CompatiblePushDmrController pushUrl got state:",
                        actionResult + "," +
                                "used time:", String.valueOf(System.currentTimeMillis() - start),
                        " wait once more"
                );
            }
        } else {
            Debug.e(TAG,"CompatiblePushDmrController pushUrl, direct push!");
        }
        // Reached on the direct path, after the state cleared, and after a timeout alike.
        return super.pushUrl(url, title, mediaType);
    }

    /**
     * Checks whether the current transport state allows a new push.
     */
    private boolean canPush(final ActionResult actionResult) {
        Debug.e(TAG, " canPush ", String.valueOf(actionResult));
        // A missing state result is treated as pushable, so a renderer that gives no state is
        // never stopped or waited on.
        if(actionResult == null) {
            Debug.e(TAG, "canPush got state: null, return true!");
            return true;
        }

        if (TextUtils.equals("PLAYING", actionResult.getResultString())
                || TextUtils.equals("PAUSED_PLAYBACK", actionResult.getResultString())) {
            Debug.e(TAG, "canPush return false");
            return false;
        }
        // TRANSITIONING blocks only when this Util flag is on. Otherwise it falls through and
        // counts as pushable.
        if (Util.shouldCheckTransation()
                && TextUtils.equals("TRANSITIONING", actionResult.getResultString())) {
            Debug.e(TAG, "canPush got state:", actionResult.getResultString(), ", return false!");
            return false;
        }
        Debug.e(TAG, "canPush got state:", actionResult.getResultString(), ", return true!");
        return true;
    }
}
