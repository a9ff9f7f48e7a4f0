package com.ixsatro.mobile.video.net;

import com.alvetec.http.HaHttpAsyncClient;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common query parameters to every request of the shared HttpUtils client: the app
 * and system version, the channel, the device type and id, and the user id. A parameter the
 * request already carries is left as it is. The app.server setting sends the request to that server,
 * path and query kept.
 */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        SSApp app = SSApp.getInstance();
        add(request.url(), url, "appVersion", app.getVersion());
        add(request.url(), url, "systemVersion", app.getsVerison());
        add(request.url(), url, "channelCode", app.getSid());
        add(request.url(), url, "deviceType", app.getType());
        add(request.url(), url, "deviceId", app.getDeviceID());
        add(request.url(), url, "userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        String server = System.getProperty(HaHttpAsyncClient.SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            // HttpUrl.get throws IllegalArgumentException on a malformed server value, which fails
            // the request.
            HttpUrl to = HttpUrl.get(server);
            // Only scheme, host and port change, so the path and the query with the added
            // parameters carry over; a server without a port gets its scheme's default.
            url.scheme(to.scheme()).host(to.host()).port(to.port());
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }

    private static void add(HttpUrl original, HttpUrl.Builder url, String key, Object value) {
        // Checked against the original url, so a parameter the caller set is never sent twice; a
        // null value is skipped, since String.valueOf would send the text "null".
        if (value != null && original.queryParameter(key) == null) {
            url.addQueryParameter(key, String.valueOf(value));
        }
    }
}
