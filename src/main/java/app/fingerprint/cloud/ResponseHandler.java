package app.fingerprint.cloud;

import com.google.gson.Gson;
import com.velreren.security.fingerprint.network.DfpBean;

import app.fingerprint.sdk.core.model.DfpResponse;

/**
 * Reads the answer to the daily report: code 0 is success (a fingerprint in it is passed on),
 * anything else an error.
 */
public final class ResponseHandler implements CloudResponseListener {
    public final FpSettings.ResultCallback callback;

    public ResponseHandler(FpSettings.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(String json) {
        DfpBean bean;
        try {
            bean = new Gson().fromJson(json, DfpBean.class);
        } catch (RuntimeException e) {
            // An unparsable body goes to onError with the raw JSON and the parse exception
            // appended.
            callback.onError(json + ",error:" + e);
            return;
        }
        // Gson gives null for an empty body; that and any non-zero code go to onError with the raw
        // JSON.
        if (bean == null || bean.getCode() != 0) {
            callback.onError(json);
            return;
        }
        // A success with no fingerprint still calls onSuccess, with a null response.
        DfpResponse response = null;
        if (bean.getResult() != null && bean.getResult().getDfp() != null) {
            // smid is always empty on this path.
            response = new DfpResponse(bean.getResult().getDfp(), String.valueOf(bean.getResult().getExpireAt()),
                    String.valueOf(bean.getResult().getTtl()), "");
        }
        callback.onSuccess(response);
    }

    @Override
    public void onHttpError(int code, String msg) {
        // The status code is dropped; only the body or exception message reaches the callback.
        callback.onError(msg);
    }
}
