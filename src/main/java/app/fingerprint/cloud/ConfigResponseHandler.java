package app.fingerprint.cloud;

import android.util.Base64;

import com.google.gson.Gson;
import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import device.info.ByteTransform;
import device.info.FingerprintUtils;
import fingerprint.blacklist.ServerConfig;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the cloud config reply into the shared DfpConfigHolder state and reports a DfpResult to
 * the callback. onResponse maps the JSON with Gson and picks the domestic or international config
 * bean. It fills the bean's parsed IP list and gray map, then Base64-decodes and byte-transforms
 * the Android config text. It stores that text's bytes in DfpConfigHolder.configBytes and reads
 * its "ver" and "keys" members. HTTP errors go straight to the callback's onError with the body.
 */
public final class ConfigResponseHandler implements CloudResponseListener {

    public final FpSettings.ResultCallback callback;

    public ConfigResponseHandler(FpSettings.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String json) {
        Gson gson = new Gson();
        FpSettings.ResultCallback callback = this.callback;
        CloudConfigBean bean = gson.fromJson(json, CloudConfigBean.class);
        if (bean == null) {
            callback.onError(json);
            return;
        }
        // The domestic bean is set first and replaced when ServerConfig.isI18n() holds, so in i18n
        // mode a missing international config leaves dfpConfig null.
        DfpConfigHolder.dfpConfig = bean.getContent().getDfp_config();

        if (ServerConfig.isI18n()) {
            DfpConfigHolder.dfpConfig = bean.getContent().getI18_dfp_config();
        }

        if (DfpConfigHolder.dfpConfig != null) {
            if (DfpConfigHolder.dfpConfig.getSign_ips() != null) {
                // Derived fields are set on the shared bean only when their source strings are
                // present; RequestTask later picks its retry host from this IP list.
                DfpConfigHolder.dfpConfig.setIpsList(FingerprintUtils.parseStringList(DfpConfigHolder.dfpConfig.getSign_ips()));
            }
            if (DfpConfigHolder.dfpConfig.getVersion_gray_string() != null) {
                DfpConfigHolder.dfpConfig.setVersionGrayMap(FingerprintUtils.parseIntMap(DfpConfigHolder.dfpConfig.getVersion_gray_string()));
            }

            String cloudAndroidConfig = DfpConfigHolder.dfpConfig.getRealCloudConfigAndroid();
            if (cloudAndroidConfig == null || cloudAndroidConfig.isEmpty()) {
                callback.onError("REQUEST_CLOUD_ANDROID_CONFIG_NULL");
                return;
            }

            // Decodes without line wrapping and runs ByteTransform over the raw bytes before
            // reading them as platform-charset text; trim drops surrounding whitespace.
            byte[] dataTmp = ByteTransform.transform(Base64.decode(cloudAndroidConfig.getBytes(), Base64.NO_WRAP));
            final String value = new String(dataTmp).trim();
            // configBytes is set before the JSON check, so DfpConfigHolder.loadConfig sees the
            // decoded text even when it fails to parse below.
            DfpConfigHolder.configBytes = value.getBytes();
            JSONObject configJson = null;
            try {
                configJson = new JSONObject(value);
            } catch (JSONException e) {
                FpDebugLog.log(e.getMessage());
                callback.onError(e.getMessage());
                return;
            }
            // optString gives an empty string when "ver" is absent, so the result always carries a
            // non-null version.
            String ver = configJson.optString("ver");

            JSONObject keys = configJson.optJSONObject("keys");
            // With no "keys" object the request still succeeds, carrying a null key map.
            if (keys == null) {
                DfpResult result = new DfpResult(ver, null);
                callback.onSuccess(result);
                return;
            }

            final Iterator<String> keyIterator = keys.keys();
            HashMap<String, DfpResult.KeyInfo> keyMap = new HashMap<>();
            while (keyIterator.hasNext()) {
                final String key = keyIterator.next();
                // Members whose value is not a JSON object are skipped; each kept key maps to a
                // KeyInfo from its "ofs", "pkg" and "erp" fields, with optString giving "" and
                // optInt giving 0 when a field is missing.
                final JSONObject keyInfoJson = keys.optJSONObject(key);
                if (null == keyInfoJson) {
                    continue;
                }

                int erp = keyInfoJson.optInt("erp");
                String keyName = keyInfoJson.optString("pkg");
                String ofs = keyInfoJson.optString("ofs");
                keyMap.put(key, new DfpResult.KeyInfo(ofs, keyName, erp));
            }
            DfpResult result = new DfpResult(ver, keyMap);
            callback.onSuccess(result);
        }
    }

    @Override
    public void onHttpError(int code, String msg) {
        // Only the body reaches the callback; the HTTP code is dropped.
        callback.onError(msg);
    }

}
