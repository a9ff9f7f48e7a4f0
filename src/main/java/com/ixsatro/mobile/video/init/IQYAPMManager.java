/*
 * Configures the crash reporter SDK with version, channel, user and device identifiers and a
 * callback, then sends a startup event and sets a business-error sample rate. A second method
 * reports a business error carrying a caller-supplied map. Both methods go through the
 * CrashReporter singleton, which init configures.
 */
package com.ixsatro.mobile.video.init;

import android.content.Context;

import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.SSApplication;
import com.qualafen.crashreporter.CrashReporter;
import com.qualafen.crashreporter.generic.CrashReportParams;
import com.qualafen.crashreporter.generic.CrashReportParamsBuilder;
import com.qualafen.crashreporter.generic.ICrashCallback;

import java.util.Map;

import org.json.JSONObject;

public class IQYAPMManager {
    public static void init(Context context) {
        // The callback never disables crash upload, since disableUploadCrash returns false.
        ICrashCallback iCrashCallback = new ICrashCallback() {
            @Override
            public boolean disableUploadCrash() {
                return false;
            }

            @Override
            public void onCrash(JSONObject crash, int type, String data) {
                // The user ID is re-read from preferences at each crash and written into the
                // reporter's current params, so a crash carries the user ID from crash time rather
                // than from init time.
                CrashReportParams crashReportParams = CrashReporter.getInstance().getReportParams();
                crashReportParams.setPu(SSPreference.getInstance().getUserId());
            }

            @Override
            public JSONObject getAppData(String oldPathUnused, boolean isCrash, int type) {
                JSONObject data = new JSONObject();
                try {
                    data.put("is_debug", false);
                } catch (Exception e) {

                }
                return data;
            }
        };

        // The channel ID goes in as mkey, with the preference user ID, the RSDeviceUtil UUID and
        // the preference qyid. ANR capture is on and SIGQUIT raising is off.
        CrashReportParams params = new CrashReportParamsBuilder()
                .setV(SSAppInfo.getVersionName(context))
                .setAppId("YOUR_APM_APP_ID")
                .setPf("ixsatro")
                .setP("ixsatro")
                .setP1("ixsatro")
                .setMkey(SSDevice.Dev.getChannelID(SSApplication.getInstance())) // Apk渠道号
                .setPu(SSPreference.getInstance().getUserId())
                .setU(RSDeviceUtil.shared().UUID)
                .setQyid(SSPreference.getInstance().getIqiUid())
                .setCallback(iCrashCallback).setAnrEnable(true).setRaiseSignal(false)  // 不开启SIGQUIT
                .build();
        // init runs first, so the startup event and the sample rate act on the reporter configured
        // with these params.
        CrashReporter.getInstance().init(context, params);            // 初始化SDK
        CrashReporter.getInstance().sendStartup();
        CrashReporter.getInstance().setBizErrorSampleRate("0.8");
    }

    /**
     * The exception and its module, tag and level labels are fixed strings; only the map ex varies
     * from call to call.
     */
    public static void reportBizErrorEx(Map<String, String> ex) {
        CrashReporter.getInstance().reportBizErrorEx(new RuntimeException("test biz exception"), "test_module", "test_tag", "test_level", ex);
    }
}
