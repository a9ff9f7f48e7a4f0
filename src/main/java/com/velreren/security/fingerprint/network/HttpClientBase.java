/*
 * Sends form-encoded POSTs and GETs over HttpURLConnection and reports the body or a failure
 * through OnRequestCallBack. post and get start a new thread per call, while getWithWait blocks
 * the caller; all of them funnel into request. request does setup, reading, stream closing and
 * callback dispatch. For HTTPS POSTs to a literal IP, verifyHost makes the request and certificate
 * check use the default server name.
 */
package com.velreren.security.fingerprint.network;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpClientBase {

    private static final String TAG = "FingerPrint->HttpClientBase:";

    public static void getWithWait(String url, OnRequestCallBack requestCallBack) {
        getRequest(url, requestCallBack);
    }

    public static void get(final String url, final OnRequestCallBack requestCallBack) {
        new Thread() {
            @Override
            public void run() {
                getWithWait(url, requestCallBack);
            }
        }.start();
    }

    public static void post(final String url, final String params, final OnRequestCallBack requestCallBack) {
        new Thread() {
            @Override
            public void run() {
                postRequest(url, params, requestCallBack);
            }
        }.start();
    }

    /**
     * Joins entries as key=value pairs separated by "&", each side URL-encoded as UTF-8 after
     * String.valueOf, so a null value is sent as "null". For example {ver=6.0, plat=ANDROID}
     * becomes "ver=6.0&plat=ANDROID", with pair order following the map's iteration.
     */
    public static void post(String url, Map<String, Object> params, OnRequestCallBack callBack) {
        StringBuilder sb = new StringBuilder();

        for (String key : params.keySet()) {
            if (sb.length() != 0) {
                sb.append("&");
            }
            sb.append(encode(key)).append("=").append(encode(params.get(key)));
        }

        post(url, sb.toString(), callBack);
    }

    /**
     * UTF-8 is a charset every JVM must support, so the raw-text fallback is not expected to run.
     */
    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private static void getRequest(String url, OnRequestCallBack requestCallBack) {
        request(url, null, requestCallBack, true);
    }

    public interface OnRequestCallBack {
        void onSuccess(String msg);

        void onError(int code, String msg);
    }

    private final static int TIMEOUT = 10000;

    /**
     * Acts only when the URL is https and its host is a literal IP. It sets the Host header to the
     * default server name, and the verifier ignores the hostname it is given and checks the
     * session against that name instead. It runs before the body is written, because request
     * properties cannot be set once the connection is open.
     */
    private static void verifyHost(HttpURLConnection urlConnection) {
        String protocol = urlConnection.getURL().toString();
        final String hostName = DfpServerUrlEnum.DEFAULT.getServerUrl();
        //ip 把Http的Host请求改为域名
        if (protocol.startsWith("https") && IpListUtils.isIP(urlConnection.getURL().getHost())) {
            //只有需要用ip才会执行到这里
            urlConnection.setRequestProperty("Host",hostName);
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
            httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                    return hv.verify(hostName,session);
                }
            });
        }
    }

    private static void postRequest(String url, String params, OnRequestCallBack requestCallBack) {
        request(url, params, requestCallBack, false);
    }

    private static void request(String url, String params, OnRequestCallBack requestCallBack, boolean isGet) {
        String result = "";
        boolean isSuccess = false;
        // code starts at 200, so an exception thrown before any response reaches onError paired
        // with 200 and the exception message.
        int code = 200;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            // The "app.server" setting (tests, local runs) takes the request, path and query kept.
            String server = System.getProperty("app.server");
            // When "app.server" is set, it replaces scheme, host and port, and getFile() keeps the
            // path and query of url.
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(server == null || server.isEmpty() ? url : server + new URL(url).getFile()).openConnection();

            urlConnection.setConnectTimeout(TIMEOUT);//超时
            urlConnection.setReadTimeout(TIMEOUT);
            urlConnection.setRequestProperty("User-Agent", "Android/FingerPrint-1.3.6");

            urlConnection.setRequestProperty("Accept-Language", "zh-CN");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Accept-Encoding", "*");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            if (isGet) {
                urlConnection.setRequestMethod("GET");
            } else {
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Length", Integer.toString(params.getBytes().length));

                verifyHost(urlConnection);

                // setDoOutput must come before getOutputStream, and writing the body already opens
                // the connection, so the later connect() has no further effect for POST.
                urlConnection.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                wr.write(params);
                wr.flush();
            }

            // 连接
            urlConnection.connect();

            urlConnection.getContentLength();
            code = urlConnection.getResponseCode();

            // Only status 200 counts as success; any other status, even another 2xx, goes to
            // onError with "请求失败 code:" and the status.
            if (code == 200) {
                is = urlConnection.getInputStream();
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count; // 每次下载的字节数目
                while ((count = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);

                }
                isSuccess = true;
                // The bytes are decoded with the platform default charset.
                result = baos.toString();
            } else {
                isSuccess = false;
                result = "请求失败 code:" + urlConnection.getResponseCode();
            }

        } catch (MalformedURLException e) {
            isSuccess = false;
            result = e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            isSuccess = false;
            result = e.getMessage();
            e.printStackTrace();
        } finally {
            //关闭流
            try {
                if (baos != null) baos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                result = e.getMessage();
                e.printStackTrace();
            }
        }
        // Dispatch happens after the streams are closed, on whichever thread ran request. A null
        // callback makes the call fire-and-forget, and anything a callback throws is caught and
        // printed, so it never escapes the worker thread.
        if (isSuccess) {
            try {
                if (requestCallBack == null) return;
                requestCallBack.onSuccess(result);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (requestCallBack == null) return;
                requestCallBack.onError(code, result);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


}
