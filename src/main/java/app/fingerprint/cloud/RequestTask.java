package app.fingerprint.cloud;

import android.content.Context;

import com.google.gson.Gson;
import com.velreren.security.fingerprint.network.DfpBean;
import com.velreren.security.fingerprint.pingback.FingerPrintPingBackManagerWrapper;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import fingerprint.blacklist.ServerConfig;
import app.fingerprint.sdk.core.CodecUtil;
import app.fingerprint.sdk.core.model.DfpResponse;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Handles the reply to a fingerprint request and its retry. onResponse maps the body to a DfpBean
 * with Gson and reports a DfpResponse. When the code is nonzero or the dfp is absent, it reports
 * an error string and sends a server-logic pingback instead. onHttpError sends an HTTP pingback
 * and, unless directCallback is set, retries through a host picked at random from the config's IP
 * list. The retry task is marked direct, so the retry itself is not retried.
 */
public final class RequestTask implements CloudResponseListener {

    public final FpSettings.ResultCallback callback;
    public final boolean directCallback;
    public final Context context;
    public final boolean online;
    /**
     * Retries made so far; the retry path adds one and gives up once the result exceeds 2.
     */
    public final int retryCount;

    public RequestTask(FpSettings.ResultCallback callback, boolean directCallback, Context context, boolean online, int retryCount) {
        this.callback = callback;
        this.directCallback = directCallback;
        this.context = context;
        this.online = online;
        this.retryCount = retryCount;
    }

    @Override
    public void onResponse(String json) {
        DfpBean bean;
        try {
            bean = new Gson().fromJson(json, DfpBean.class);
        } catch (Throwable e) {
            FpDebugLog.log("new Gson().fromJson(json, DfpBean.class); error");
            callback.onError(json + ",error:" + e.toString());
            return;
        }

        if (bean == null) {
            FpDebugLog.log("new Gson().fromJson(json, DfpBean.class); returned null");
            callback.onError(json);
            return;
        }

        // A reply is accepted only with code 0 and a non-null result and dfp; otherwise the raw
        // body goes to onError.
        if (bean.getCode() != 0 || bean.getResult() == null || bean.getResult().getDfp() == null) {
            FpDebugLog.log("bean.getCode()!=0 or result is None error");
            callback.onError(json);
            FingerPrintPingBackManagerWrapper.sendWithServerLogicError(bean.getErrorCode());
            return;
        }

        String smid = "";
        if (ServerConfig.isSmidEnabled()) {
            // The SMID is read from the extend block only when SMID is enabled; otherwise the
            // response carries an empty string.
            smid = bean.getResult().getExtend().getSmid();
        }
        // Expiry and ttl are numbers in the bean and are turned into their decimal text here.
        DfpResponse response = new DfpResponse(bean.getResult().getDfp(),
                String.valueOf(bean.getResult().getExpireAt()),
                String.valueOf(bean.getResult().getTtl()), smid
        );
        callback.onSuccess(response);
    }

    @Override
    public void onHttpError(int code, String msg) {
        FingerPrintPingBackManagerWrapper.sendWithHttpError(code, msg);

        // 直接返回错误，不进行重试
        if (directCallback) {
            callback.onError(msg);
            return;
        }

        String host = null;
        if (DfpConfigHolder.dfpConfig != null) {
            List<String> ipsList = DfpConfigHolder.dfpConfig.getIpsList();
            if( ipsList != null && ipsList.size() != 0 ) {
                // 随机选择一个
                int index = new Random().nextInt(ipsList.size());
                host = ServerConfig.toUrl(ipsList.get(index));
            }
        }

        // No config, no IP list or an empty list ends the request with an error instead of a
        // retry.
        if (host == null) {
            callback.onError("REQUEST_IP_LIST_NULL");
            return;
        }

        Context context = RequestTask.this.context;
        boolean online = RequestTask.this.online;
        FpSettings.ResultCallback callback = RequestTask.this.callback;
        int retryCount = RequestTask.this.retryCount + 1;

        // Params are rebuilt for the retry, so the signature is computed again; online is passed
        // on as the refresh flag.
        Map<String, Object> params = FpSettings.buildParams(context, online, true);
        // A first task created with 0 reaches 1 here and retries; a task created with 2 would
        // reach 3 and stop.
        if (retryCount > 2) {
            callback.onError("REQUEST_REACH_MAX_LIMIT");
            return;
        }
        // Marked direct, so an HTTP error on this retry goes to onError rather than starting
        // another retry.
        RequestTask task = new RequestTask(callback, true, context, online, retryCount);
        CodecUtil.post(host, params, task);
    }
}
