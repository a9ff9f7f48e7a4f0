package org.velreren.video.v2.net;

import android.content.Context;
import android.net.Uri;

import org.velreren.video.SecIQ;
import org.velreren.video.util.ExecutorUtil;
import org.velreren.video.v2.net.impl.HttpUrlConnectionFetcher;
import org.velreren.video.v2.util.ParamUtil;

/**
 * The device-id SDK's calls to its server (off the main thread), through the host's fetcher or
 * HttpURLConnection.
 */
public final class NetworkProcessor {
    static final String URL_OAID_CHANGE = "https://device.videoapp.example/api/oaid/change";
    private static final NetworkProcessor INSTANCE = new NetworkProcessor();

    private NetworkProcessor() {
    }

    public static NetworkProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * Creates a new HttpUrlConnectionFetcher on every call when the host installed no fetcher.
     */
    NetworkFetcher fetcher() {
        NetworkFetcher f = SecIQ.getNetworkFetcher();
        return f != null ? f : new HttpUrlConnectionFetcher();
    }

    /** Reports the OAIDs the different providers gave (null for those that gave none). */
    public void uploadOaidChange(final Context context, String hiHonorOaid, String huaweiOaid, String sdkOaid) {
        // Built on the caller's thread. Each value is URL-encoded, and a null OAID becomes an
        // empty field, e.g. "&huawei_oaid=&".
        final String body = "qyid=" + Uri.encode(ParamUtil.getQiyiId(context))
                + "&hihonor_oaid=" + Uri.encode(hiHonorOaid == null ? "" : hiHonorOaid)
                + "&huawei_oaid=" + Uri.encode(huaweiOaid == null ? "" : huaweiOaid)
                + "&sdk_oaid=" + Uri.encode(sdkOaid == null ? "" : sdkOaid);
        final Request<Void> request = new Request.Builder<Void>().url(URL_OAID_CHANGE)
                .method(Request.METHOD.POST).body(body).build();
        // The request runs on the shared executor with no callback, so its response is dropped.
        ExecutorUtil.getFixedExecutors().submit(new Runnable() {
            @Override
            public void run() {
                fetcher().performRequest(request, null);
            }
        });
    }
}
