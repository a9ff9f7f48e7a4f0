/*
 * Builds and sends HTTP requests described by a RequestParams and can route them over a cellular
 * network while the device reports wifi. Callers set the request with setRequest and then call
 * openConnection. openConnection may request a cellular network, opens the connection on it or on
 * the default route, and applies fixed and per-request headers. prepareConnection then sets the
 * method, connects and writes the body. networkCallback is state shared by requestWifiNetwork,
 * which registers it, and releaseWifiNetwork, which unregisters it.
 */
package com.mob.secverify.pure.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.mob.ContextProvider;
import com.mob.core.util.DeviceInfo;
import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.util.ErrorUtils;
import com.mob.secverify.report.VerifyReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NetworkConnector {

    /**
     * Used only to build the user-agent header; when it is null the fixed fallback agent is sent.
     */
    private Context context;

    private RequestParams request;

    /**
     * Optional; switch events are reported only when both it and the Runnable passed to
     * openConnection are non-null.
     */
    private VerifyReporter listener;


    private ConnectivityManager.NetworkCallback networkCallback;

    public NetworkConnector(Context context) {
        this.context = context;
    }

    public void setRequest(RequestParams request) {
        this.request = request;
    }

    /**
     * Returns false for URLs containing any of three fixed path fragments, so those requests stay
     * on the default route; any other URL may be switched.
     */
    private static boolean shouldSwitchNetwork(String path) {
        return (!path.contains("/api/netm/v1.0/qhbt"))
                && (!path.contains("/api/netm/v1.0/qhbv"))
                && (!path.contains("/st/api/v1.0/ses"));
    }

    public void setListener(VerifyReporter listener) {
        this.listener = listener;
    }

    /**
     * 获取系统默认user-agent
     */
    public static String getUserAgent(Context ctx) {
        String defaultUA = null;
        if (ctx != null) {
            try {
                defaultUA = readUserAgent(ctx);
            } catch (Throwable ignored) {
            }
        }
        // Uses the fixed template when the context is null, when reading throws, or when it yields
        // an empty string.
        String userAgent = !TextUtils.isEmpty(defaultUA) ? defaultUA
                : "Mozilla/5.0 (Linux; U; Android %s)"
                + " AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sSafari/533.1";
        return userAgent;
    }


    private static String readUserAgent(Context context) {
        String userAgent = null;
        //获取当前的user-agent
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        StringBuilder sb = new StringBuilder();
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char charat = userAgent.charAt(i);
            if (charat > 31 && charat < 127) {
                sb.append(charat);
            } else {
                sb.append(String.format("\\u%04x", (int) charat));
            }
        }
        return sb.toString();
    }

    private ByteArrayOutputStream buildRequestBody(RequestParams request) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (request != null) {
            try {
                String bodyStr = RequestParams.buildQueryString(this.request.getParams());
                // Log uploads send the TreeMap's toString form, such as {a=1, b=2}, instead of a
                // query string. Any failure, including a null query string, leaves the body empty.
                if (request.getUrl().contains("/dro/log/v1.0/log")) {
                    bodyStr = request.getParams().toString();
                }
                body.write(bodyStr.getBytes("utf-8"));
            } catch (Exception ignored) {

            }
        }

        return body;
    }

    public final HttpURLConnection openConnection(String url) throws Throwable {
        return openConnection(url, null);
    }

    public final HttpURLConnection openConnection(String url, Runnable action) throws Throwable {
        if (TextUtils.isEmpty(url)) {
            throw new Throwable("无接口url");
        }
        URL httpURL = new URL(url);
        // This type string decides both whether to switch and the netType header sent below.
        String nwkType = DeviceInfo.getInstance(ContextProvider.getContext()).getNetworkType();
        HttpURLConnection urlConn = null;
        // Switches only when the URL allows it and the type is wifi in any letter case. A timeout
        // or other error during the switch propagates as a VerifyException before switch_e is
        // reported.
        if (shouldSwitchNetwork(url) && "wifi".equalsIgnoreCase(nwkType)) {
            if (action != null && listener != null) {
                listener.reportResult("CUCC", null, "switch_s");
            }
            // Throws VerifyException on timeout, and returns null below SDK 21, in which case
            // the default route is used below.
            Network net = requestWifiNetwork(url);
            try {
                // An IOException while opening on the cellular network is ignored and also falls
                // back to the default route.
                urlConn = net != null ? (HttpURLConnection) net.openConnection(httpURL) : null;
            } catch (IOException ignored) {

            }
            if (action != null && listener != null) {
                listener.reportResult("CUCC", null, "switch_e");
            }
        }
        // The callback runs after any switch attempt and before the default-route connection is
        // opened.
        if (action != null) {
            action.run();
        }

        if (urlConn == null) {
            urlConn = (HttpURLConnection) httpURL.openConnection();
        } else if (nwkType.equals("WIFI")) {
            nwkType = "2";
        }
        if (urlConn == null) {
            String msg = "网络请求通道打开失败";
            throw new Throwable(msg);
        }
        // Uses 30 s connect and read timeouts. Redirects are not followed, so a 3xx response
        // reaches the caller unchanged.
        urlConn.setDoOutput(true);
        urlConn.setConnectTimeout(30 * 1000);
        urlConn.setReadTimeout(30 * 1000);
        urlConn.setInstanceFollowRedirects(false);
        urlConn.setRequestProperty("user-agent", getUserAgent(context));
        urlConn.setRequestProperty("netType", String.valueOf(nwkType));
        urlConn.setRequestProperty("os", "android");
        // A request must have been set with setRequest before this call, and every header value is
        // cast to String.
        HashMap<String, Object> headers = request.getHeaders();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, Object> kvp : headers.entrySet()) {
                urlConn.setRequestProperty(kvp.getKey(), (String) kvp.getValue());
            }
        }

        return urlConn;
    }

    public Network requestWifiNetwork(final String url) throws VerifyException {
        Network network = null;
        try {

            if (Build.VERSION.SDK_INT >= 21) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) DeviceInfo.getInstance(ContextProvider.getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
                // 请求条件：可访问互联网的蜂窝网络
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                NetworkRequest request = builder.build();

                final Network[] networks = {null};
                // 请求切换到蜂窝网络
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network net) {
                        networks[0] = net;
                    }
                };

                // Blocks the calling thread, polling every 50 ms. cnt passes 60 after the 61st
                // sleep, so it gives up after about 61 * 50 = 3050 ms.
                mConnectivityManager.requestNetwork(request, networkCallback);

                long cnt = 0;
                while (networks[0] == null) {
                    cnt++;
                    SystemClock.sleep(50);
                    if (cnt > 60) {
                        throw new VerifyException(VerifyErr.INNER_SWITCH_EXCEPTION_ERR.getCode(), "switch timeout");
                    }
                }
                network = networks[0];

            }

        } catch (Throwable t) {
            if (t instanceof VerifyException) {
                throw (VerifyException) t;
            } else {
                // Any other failure is wrapped with the same error code and a description of the
                // cause.
                throw new VerifyException(VerifyErr.INNER_SWITCH_EXCEPTION_ERR.getCode(), ErrorUtils.describe(t));
            }
        }
        return network;
    }

    public void releaseWifiNetwork() {
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) DeviceInfo.getInstance(ContextProvider.getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
            // Does nothing when no callback is registered, so a second call does no harm.
            if (networkCallback != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    mConnectivityManager.unregisterNetworkCallback(networkCallback);
                }
                networkCallback = null;
            }
        } catch (Throwable ignored) {
        }
    }


    public final HttpURLConnection prepareConnection(HttpURLConnection urlConn) throws IOException {
        if (urlConn != null) {
            // Headers are set before connect because HttpURLConnection rejects request property
            // changes once connected.
            urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConn.setRequestProperty("Charset", "UTF-8");
            urlConn.setRequestProperty("connection", "keep-alive");

            if (this.request != null) {
                String method = this.request.getMethod();
                // Only the exact string POST sends a body; any other method, including lowercase
                // post, goes out as GET. The body is written after connect, on the connection's
                // output stream.
                if ("POST".equals(method)) {
                    urlConn.setRequestMethod("POST");
                    urlConn.connect();
                    ByteArrayOutputStream data = buildRequestBody(this.request);
                    OutputStream os = urlConn.getOutputStream();
                    os.write(data.toByteArray());
                } else {
                    urlConn.setRequestMethod("GET");
                    urlConn.connect();
                }
            }

        }
        return urlConn;
    }


    public final RequestParams getRequest() {
        return request;
    }

    /**
     * Requires a request to have been set; later prepareConnection calls then send GET without a
     * body.
     */
    public final void useGetRequest() {
        request.setMethod("GET");
    }

}
