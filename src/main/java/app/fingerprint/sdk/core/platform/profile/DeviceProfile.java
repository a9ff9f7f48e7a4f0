package app.fingerprint.sdk.core.platform.profile;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import app.fingerprint.sdk.core.AppContextHolder;

import com.velreren.security.fingerprint.wrapper.info.FpDeviceInfo;

/**
 * The device and user the fingerprint is taken for: whether it is a TV (fewer sources there)
 * and the signed-in user (from the host).
 */
public final class DeviceProfile {
    public static final DeviceProfile profile = new DeviceProfile();
    /**
     * Two names for the same singleton.
     */
    public static final DeviceProfile instance = profile;

    /**
     * Null means not known yet; volatile so setTv and the cached lookup are seen across threads.
     */
    private volatile Boolean tv;

    private DeviceProfile() {
    }

    /** The host may say so; else the UI mode tells. */
    public void setTv(boolean isTv) {
        tv = isTv;
    }

    public boolean isTv() {
        Boolean t = tv;
        if (t != null) {
            return t;
        }
        Context c = AppContextHolder.context;
        if (c == null) {
            // With no context the result is false and nothing is cached, so a later call can still
            // detect a TV.
            return false;
        }
        UiModeManager ui = (UiModeManager) c.getSystemService(Context.UI_MODE_SERVICE);
        t = ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        // Cached after the first lookup; concurrent first calls may both query and get the same
        // result.
        tv = t;
        return t;
    }

    public String getUserId() {
        return FpDeviceInfo.getUserId();
    }
}
