package app.fingerprint.cloud;

import android.content.Context;

import com.velreren.Protect;
import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import device.info.FingerprintStore;
import fingerprint.blacklist.ServerConfig;
import fingerprint.store.FingerPrintStore;
import app.fingerprint.sdk.core.exception.FingerPrintException;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map for a fingerprint request. buildParams reads the stored fingerprint,
 * the environment info (fetched once and kept in envInfo), the cid of DfpConfigHolder.cachedDfp
 * and the local fingerprint. It joins them with platform and version text and signs the result
 * through Protect.getQdsf. ResultCallback is the success and error pair that the cloud listeners
 * report through.
 */
public class FpSettings {
    /**
     * Filled lazily by buildParams and reused after that; only a null or empty value triggers a
     * new fetch.
     */
    public static String envInfo;

    /** The fingerprint a request started from (cleared before each new request). */
    public static volatile String fingerprint;

    public static Map<String, Object> buildParams(Context context, boolean refresh, boolean force) {
        String oldDfp = "";
        if (context != null) {
            FingerPrintStore sharedPreferencesUtil = new FingerPrintStore(context);
            try {
                // A missing or unreadable stored fingerprint becomes an empty string, and with a
                // null context it stays empty.
                oldDfp = sharedPreferencesUtil.loadFingerprint(false);
                if (oldDfp == null) {
                    oldDfp = "";
                }
            } catch (FingerPrintException fe) {
                oldDfp = "";
            }
        }

        String env = envInfo;
        if (env == null || env.isEmpty()){
            // refresh only matters when the environment info is fetched, which happens on the
            // first call or while it is still empty.
            envInfo = FingerPrintManager.getInstance().getEnvInfo(context, refresh);
        }

        String canaryVersionId = "";
        if (DfpConfigHolder.cachedDfp != null) {
            // cid stays empty until a config request has succeeded.
            canaryVersionId = DfpConfigHolder.cachedDfp.cid;
        }
        FpDebugLog.log("cid:" + canaryVersionId);

        String localFinger = FingerprintStore.getLocalFingerprint(context);
        FpDebugLog.log("localDfp:" + localFinger);

        if (ServerConfig.isSmidEnabled() || ServerConfig.isI18n()) {
            // In SMID or i18n mode the local fingerprint is left out of both the signed text and
            // the lfp parameter.
            localFinger = "";
        }

        // The order of the pieces is part of the signed text, so reordering them changes sig for
        // the same inputs.
        String signText = localFinger + oldDfp + canaryVersionId + envInfo + "ANDROID" + "6.02";
        FpDebugLog.log("toSign:" + signText);

        String sig;
        try {
            sig = Protect.getQdsf(context, 20, signText);
        } catch (Throwable t) {
            sig = "";
            FpDebugLog.log(t.getMessage());
        }

        FpDebugLog.log("FingerPrintHttpManager---->", "sig qdsf is : " + sig);

        FpDebugLog.log("FingerPrintHttpManager---->", "buildHttpRequest:oldDfp " + oldDfp);

        Map<String, Object> params = new HashMap<>();
        params.put("dfp", oldDfp);
        params.put("lfp", localFinger);
        params.put("dim", envInfo);
        params.put("ver", "6.0");
        params.put("plat", "ANDROID");
        params.put("sig", sig);
        params.put("cid", canaryVersionId);
        params.put("sw_sig", String.valueOf(2));

        return params;
    }



    /**
     * 请求结果回调接口
     *
     * @param <T> 回调结果数据类型
     */
    public interface ResultCallback<T> {

        /**
         * 请求成功
         * @param response 请求结果数据
         */
        void onSuccess(T response);

        /**
         * 请求失败
         * @param errorMessage 错误信息
         */
        void onError(String errorMessage);
    }

}
