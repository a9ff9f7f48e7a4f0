package okgo;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

/**
 * Byte callback of the AI ball requests; failures are logged.
 */
public abstract class MyByteCallback extends AbsCallback<byte[]> {
    protected final Context context;

    public MyByteCallback(Context context) {
        this.context = context;
    }

    @Override
    public byte[] convertResponse(okhttp3.Response response) throws Throwable {
        // A missing body gives null data; otherwise the whole body is read into memory.
        return response.body() == null ? null : response.body().bytes();
    }

    @Override
    public void onError(Response<byte[]> response) {
        // Only logs; subclasses override to tell their caller.
        Log.w("OkHttp", "request failed", response.getException());
    }
}
