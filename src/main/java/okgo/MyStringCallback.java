package okgo;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Text callback of the AI ball requests; failures are logged.
 */
public abstract class MyStringCallback extends StringCallback {
    protected final Context context;

    public MyStringCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Response<String> response) {
        // Only logs the exception. Success handling and any notice to the caller are left to
        // subclasses.
        Log.w("OkHttp", "request failed", response.getException());
    }
}
