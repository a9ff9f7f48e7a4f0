package org.velreren.video.v2.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Performs the device-id SDK's requests (HttpURLConnection or OkHttp); the answer is returned
 * and, when a callback is given, handed to it.
 */
public abstract class NetworkFetcher {

    /** Told the answer of an asynchronous request. */
    public interface Callback<T> {
        void onResponse(Response<T> response);
    }

    /**
     * The callback may be null. Implementations hand the response to onResponse, which also
     * returns it.
     */
    public abstract Response<?> performRequest(Request<?> request, Callback<?> callback);

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Response<?> onResponse(Response<?> response, Callback<?> callback) {
        if (callback != null) {
            ((Callback) callback).onResponse(response);
        }
        return response;
    }

    protected String getStringBody(InputStream in) throws IOException {
        // A missing stream counts as an empty body.
        if (in == null) {
            return "";
        }
        // The whole body is buffered in memory and decoded as UTF-8, whatever Request.charset
        // says.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
