package org.velreren.video;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.velreren.baselib.security.MD5Algorithm;

import org.velreren.context.QyContext;

/**
 * Device identifiers: the base IQID comes from the device alone, the IQID binds it to this
 * install.
 */
public final class DeviceId {

    private DeviceId() {
    }

    public static String getBaseIQID(Context context) {
        // A missing ANDROID_ID counts as an empty part, so the id then rests on the build
        // fingerprint alone. The "|" keeps the two parts from running together.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return MD5Algorithm.md5((androidId == null ? "" : androidId) + "|" + Build.FINGERPRINT);
    }

    public static String getIQID(Context context) {
        // Changes whenever the base IQID or this install's QiyiId changes.
        return MD5Algorithm.md5(getBaseIQID(context) + "|" + QyContext.getQiyiId(context));
    }
}
