package fingerprint.request;

import android.content.Context;
import android.os.Build;

import com.velreren.security.fingerprint.utils.SensitiveApi;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import device.info.DeviceInfoCollector;
import device.info.FingerprintStore;
import device.info.HookDetector;

import app.fingerprint.collector.DeviceIdProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Gathers what the fingerprint is made from (device basics, screen, battery, volume, proxy,
 * installs, risk and hook signs, the local fingerprint) and writes it as one JSON text. A
 * request's collection leaves out the slow probes.
 */
public class EnvInfoCollector {
    private final Context context;
    private final Map<String, String> info = new LinkedHashMap<>();

    public EnvInfoCollector(Context context) {
        // The application context is kept when there is one, so this collector does not hold an
        // activity.
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Collects the values ([isRequest]: for a request, quick probes only). */
    public void collect(boolean isRequest) {
        // Without a context nothing is collected, and buildEnvInfo then gives "{}".
        if (context == null) {
            return;
        }
        put("plat", "ANDROID");
        put("os", Build.VERSION.RELEASE);
        put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        put("brand", Build.BRAND);
        put("model", Build.MODEL);
        put("lfp", FingerprintStore.getLocalFingerprint(context));
        try {
            // Entries from here replace same-named keys set above. A failure here is logged and
            // the rest still runs.
            Map<String, String> basics = DeviceInfoCollector.collectDeviceInfo(context);
            if (basics != null) {
                for (Map.Entry<String, String> e : basics.entrySet()) {
                    put(e.getKey(), e.getValue());
                }
            }
        } catch (Throwable t) {
            FpDebugLog.log(t);
        }
        put("touch", DeviceIdProvider.getTouchDetail(context));
        if (!isRequest) {
            try {
                // One try covers all three, so a throw in the hook check skips risk and root.
                put("hook", HookDetector.collectHookFlags(context));
                put("risk", SensitiveApi.getMultiResult(context));
                put("root", SensitiveApi.getRootResult(context));
            } catch (Throwable t) {
                FpDebugLog.log(t);
            }
        }
    }

    private void put(String key, String value) {
        // Null values are left out, so no key maps to null.
        if (value != null) {
            info.put(key, value);
        }
    }

    /** The collected values as a JSON object text. */
    public String buildEnvInfo(boolean isRequest) {
        // Collects only on the first call. Later calls reuse the map, whatever isRequest they
        // pass.
        if (info.isEmpty()) {
            collect(isRequest);
        }
        return new JSONObject(info).toString();
    }

    /**
     * The live map, not a copy.
     */
    public Map<String, String> getInfo() {
        return info;
    }
}
