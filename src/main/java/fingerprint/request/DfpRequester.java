/*
 * Starts either a fingerprint (dfp) request or a daily report (dai). Each start is gated by a
 * foreground check and a static in-progress flag. A dfp request also needs a retry count under the
 * limit and enough time since the last request, both taken from the cloud config. The flag is set
 * under a class lock with a double check. Every early return inside the lock clears it again;
 * otherwise it stays set until DfpCallback or the anonymous report callback clears it. Both paths
 * mark the daily report, clear FpSettings.fingerprint and send parameters from
 * FpSettings.buildParams through CodecUtil.request.
 */
package fingerprint.request;

import android.app.ActivityManager;
import android.content.Context;

import com.velreren.Protect;
import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.fingerprint.sdk.core.CodecUtil;
import fingerprint.blacklist.ServerConfig;
import app.fingerprint.sdk.core.FpFlags;
import app.fingerprint.sdk.core.model.DfpResponse;
import app.fingerprint.cloud.DfpConfigHolder;
import app.fingerprint.cloud.FpSettings;
import app.fingerprint.cloud.FpSettings.ResultCallback;
import app.fingerprint.cloud.RequestTask;
import app.fingerprint.cloud.ResponseHandler;
import device.info.FingerprintStore;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class DfpRequester {

    /**
     * Read outside the lock for a fast rejection and rechecked inside it; volatile makes a write
     * by one thread visible to the others.
     */
    public static volatile Boolean inProgress = false;
    /**
     * 最近一次请求的时间（用于限制请求间隔）
     */
    public static long lastRequestTime = 0;
    /**
     * DFP请求次数
     */
    public static int retryCount = 0;


    /**
     * 请求dfp/dai
     * @param context 上下文
     * @param callback 请求回调
     */
    public void requestDfp(final Context context, final Callback<String> callback, boolean isdai) {
        // 被禁止请求或应用在后台时，不发起请求
        if(FpFlags.backgroundBlocked || !isAppInForeground(context)) {
            // The in-progress flag is not set yet, so nothing needs clearing here.
            reportFailure(callback, "不允许在后台请求dfp");
            return;
        }
        // 多线程并发控制，避免重复请求
        if(!inProgress) {
            synchronized (DfpRequester.class) {
                // The second check is needed because another thread may set the flag between the
                // outer check and taking the lock.
                if(!inProgress) {
                    // 标识为请求中... 防止重复请求
                    inProgress = true;
                    // 加载云控开关等配置
                    DfpConfigHolder.loadConfig();
                    // 判断是否允许请求（检查云控开关，重试次数，重试间隔，不通过调用报错回调）
                    long now = System.currentTimeMillis();
                    if(isdai) {
                        int rand = 0;
                        if(DfpConfigHolder.dfpConfig != null) {
                            // Example: with a switch of 30, nextInt gives 0 to 99 and only 0 to 30
                            // yield 1, so about 31 in 100 calls send the report. A null config
                            // leaves rand at 0, so the report is always skipped.
                            rand = DfpConfigHolder.dfpConfig.getDaily_report_switch() < new Random().nextInt(100) ? 0 : 1;
                        }
                        if (rand < 1) {
                            // When the report is skipped, the day is still marked and the callback
                            // gets neither success nor failure.
                            FingerprintStore.markDailyReport(context);
                            inProgress = false;
                            return;
                        }
                    } else {
                        // The check uses a strict greater-than, so with the default limit of 3 the
                        // counts 0 to 3 pass and four requests go out before rejection starts.
                        if (retryCount > (DfpConfigHolder.dfpConfig == null ? 3 : DfpConfigHolder.dfpConfig.getRequest_retry_limit())) {
                            inProgress = false;
                            reportFailure(callback, "请求次数过多，请稍后再试");
                            return;
                        }
                        // The configured interval is in seconds and is scaled to ms; the default
                        // is 600000 ms (10 minutes). Example: with an interval of 60, a request 30
                        // s after the last one is rejected.
                        if (lastRequestTime + (DfpConfigHolder.dfpConfig == null ? 600000L : DfpConfigHolder.dfpConfig.getRequest_retry_interval() * 1000) > now) {
                            inProgress = false;
                            reportFailure(callback, "请求间隔过短，请稍后再试");
                            return;
                        }
                        // Updated only after both checks pass, so a rejected attempt uses no retry
                        // and does not restart the interval.
                        retryCount++;
                        lastRequestTime = now;
                    }
                    // 配置加载后，将云配传给native层
                    try {
                        FpDebugLog.log("初始化native云配");
                        // Runs before either kind of request; a failure is only logged and does
                        // not stop the request.
                        String ret = Protect.getDFInterface6(DfpConfigHolder.nativeKey);
                        FpDebugLog.log("Finger:RequestDFP---->", "retFromNative: " + ret);
                    } catch (Throwable t) {
                        FpDebugLog.log(t.getMessage());
                    }
                    if(isdai) {
                        requestDailyReport(context, callback);
                    } else {
                        FpDebugLog.log("调用 requestDFP");
                        ResultCallback dfpCallback = new DfpCallback(this, context, callback);
                        FingerprintStore.markDailyReport(context);
                        FpSettings.fingerprint = null;
                        CodecUtil.request(ServerConfig.toDfpUrl(ServerConfig.config.getServerUrl()), FpSettings.buildParams(context, false, false), new RequestTask(dfpCallback, false, context, false, 0));
                    }
                } else {
                    reportFailure(callback, "正在请求中... 请勿重复请求");
                }
            }
        } else {
            reportFailure(callback, "正在请求中... 请勿重复请求");
        }
    }

    /**
     * With a null callback the message is only logged.
     */
    public final void reportFailure(Callback<String> callback, String msg) {
        if (callback != null) {
            callback.onFailed(msg);
        }
        FpDebugLog.log(msg);
    }

    /**
     * Reached only from inside the lock with inProgress set; the anonymous callback clears it on
     * either outcome.
     */
    public final void requestDailyReport(Context context, final Callback<String> callback) {
        FpDebugLog.log("调用 requestDailyReport");
        //请求回调
        ResultCallback reportCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                DfpResponse reportResponse = (DfpResponse) data;
                inProgress = false;
                if (callback != null) {
                    // Success delivers null; the report response is not used.
                    callback.onSuccess(null);
                } else {
                    FpDebugLog.log((String) null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                inProgress = false;
                reportFailure(callback, errorMsg);
            }
        };
        FingerprintStore.markDailyReport(context);
        //开始请求
        FpSettings.fingerprint = null;
        Map map = FpSettings.buildParams(context, false, false);
        String serverUrl = ServerConfig.config.getServerUrl();
        // The URL is built as scheme + prefix + server + report path and passed through
        // resolveUrl, whereas the dfp path uses toDfpUrl.
        CodecUtil.request(ServerConfig.resolveUrl(ServerConfig.urlScheme + ServerConfig.urlPrefix + serverUrl + "/security/dfp/report"), map, new ResponseHandler(reportCallback));
    }

    /**
     * Application是否位于前台
     *
     * @param context Context
     * @return boolean
     */
    private boolean isAppInForeground(Context context) {
        try {
            //检查应用前后台
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list.size() > 0) {
                if (context.getPackageName().equals(list.get(0).topActivity.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            FpDebugLog.log(e);
        }
        return false;
    }

}
