package com.iqiyi.passportsdk.callback;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;

import org.json.JSONObject;

/**
 * Turns a passport answer ({"code","msg"}) into success (code A00000) or failure (the message).
 */
public class PCallback implements ICallback<JSONObject> {
    private final ICallback<?> mCallback;

    public PCallback(ICallback<?> callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Without a callback the answer is dropped.
        if (mCallback == null) {
            return;
        }
        if ("A00000".equals(PsdkJsonUtils.readString(result, "code"))) {
            // Success passes null rather than the JSON, so the inner callback's type does not
            // matter.
            mCallback.onSuccess(null);
        } else {
            // On failure only the message is passed on, not the code.
            mCallback.onFailed(PsdkJsonUtils.readString(result, "msg"));
        }
    }

    @Override
    public void onFailed(Object error) {
        // Errors are forwarded unchanged.
        if (mCallback != null) {
            mCallback.onFailed(error);
        }
    }
}
