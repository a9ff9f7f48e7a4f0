/*
 * Fetches a DRM license over HTTP. The setters store the server URL, headers, method, timeouts and
 * body in fields, and RequestLicense uses them to open the connection, send the body, and return
 * either the response body or a two-byte error code. The setters must therefore run before
 * RequestLicense, and ResetAll restores the defaults. Only timeouts while connecting or writing
 * the body are retried; every other outcome ends the attempt loop.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class DrmLicenseHandler {
    private static String TAG = "hw_drm";

    private String license_server;
    private Map<String, String> requestProperties;
    private InputStream inputStream;
    private String RequestMethod;
    private int conn_timeout;
    private int read_timeout;
    private byte[] httpBody;
    private byte[] provisionparam;
    private int retryNum;
    /**
     * Error codes returned in place of a license when no HTTP 200 body is read. They are encoded
     * as two big-endian bytes, e.g. 0x005C becomes {0x00, 0x5C}.
     */
    private int UNCONNECTED_SERVER                = 0x005A;
    private int REQUEST_LICENSE_FAILED            = 0x005B;
    private int CONNECTED_SERVER_TIMEOUT          = 0x005C;
    private int GETRESPONSE_CODE_FAILED           = 0x005D;
    private int CONNECTED_SERVER_IOEXCEPTION      = 0x005E;


    public DrmLicenseHandler(){
        ResetAll();
    }

    /**
     * Defaults are POST, 5000 ms for both the connect and read timeouts, no headers or body, and 3
     * retries, which gives up to 4 attempts in RequestLicense.
     */
    public void ResetAll() {
        license_server = null;
        requestProperties = null;
        inputStream = null;
        RequestMethod = "POST";
        conn_timeout = 5000;
        read_timeout = 5000;
        httpBody = null;
        provisionparam = null;
        retryNum = 3;
    }

    public void setLicense_server(String ver) {
        this.license_server = ver;
        // When the URL carries a signedRequest parameter, the text after the following '=' is
        // re-encoded: its bytes in the platform default charset are decoded as UTF-8 and appended
        // back to the prefix. An empty value leaves the URL as given.
        int k = this.license_server.indexOf("signedRequest");
        if (k != -1) {
            int j = this.license_server.indexOf("=", k);
            String param = this.license_server.substring(j + 1);
            if (!param.isEmpty()) {
                this.license_server = this.license_server.substring(0, j + 1);
                this.license_server += new String(param.getBytes(), Charset.forName("UTF-8"));
            }
        }
    }

    public void setRequestProperties(Map<String, String> properties) {
        // Copies the entries into a new map, so later changes to the caller's map do not alter the
        // headers sent.
        requestProperties = new HashMap<>();
        requestProperties.putAll(properties);
    }

    public void setTimeout(int connection_timeout_in_milliseconds, int read_timeout_in_milliseconds){
        conn_timeout = connection_timeout_in_milliseconds;
        read_timeout = read_timeout_in_milliseconds;
    }

    public void setRequestMethod(String post_get) {
        // Any value other than post, ignoring case, selects GET.
        if (post_get.equalsIgnoreCase("post")) {
            RequestMethod = "POST";
        } else {
            RequestMethod = "GET";
        }
    }

    public void setRequestBody(byte[] httpBody, boolean post) {
        this.httpBody = httpBody;
    }

    public byte[] RequestLicense() {
        // Two zero bytes by default; filled with the error code only when the final responseCode
        // is not 200.
        byte[] res = new byte[2];
        int responseCode = 200;

        // Runs at most retryNum + 1 times, and only the timeout path uses continue. With the
        // default of 3, a server that keeps timing out is tried 4 times and reported as
        // CONNECTED_SERVER_TIMEOUT.
        for (int i = 0; i <= retryNum; i++) {
            URL url;
            HttpURLConnection connection = null;
            try {
                url = new URL(license_server);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                responseCode = UNCONNECTED_SERVER;
                Log.i(TAG, "requestLicense failed new URL");
                break;
            }

            boolean time_out = false;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(conn_timeout);
                connection.setReadTimeout(read_timeout);
                if (requestProperties != null) {
                    for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                connection.setRequestMethod(RequestMethod);
                // Output is enabled only when a body exists; without one the request just
                // connects.
                connection.setDoOutput(httpBody != null);
                if (httpBody != null) {
                    // Fixed-length streaming must be set before connect. It sends a Content-Length
                    // equal to the body size and streams the bytes without buffering them.
                    connection.setFixedLengthStreamingMode(httpBody.length);
                    connection.connect();
                    OutputStream output = connection.getOutputStream();
                    output.write(httpBody);
                    output.close();
                } else {
                    connection.connect();
                }
            } catch (java.net.SocketTimeoutException e) {
                e.printStackTrace();
                closeConnectionQuietly(connection);
                time_out = true;
            } catch (IOException e) {
                e.printStackTrace();
                closeConnectionQuietly(connection);
                responseCode = CONNECTED_SERVER_IOEXCEPTION;
                Log.i(TAG, "requestLicense failed connect");
                break;
            }

            if(time_out) {
                Log.w(TAG, "RequestLicense time_out: retryNum = " + retryNum);
                responseCode = CONNECTED_SERVER_TIMEOUT;
                continue;
            }

            // A timeout while reading the status line lands in the IOException branch below and is
            // not retried.
            try {
                responseCode = connection.getResponseCode();
                Log.i(TAG, "connection.getResponseCode responseCode = " + responseCode);
                // 获取响应的消息
                String responseMessage = connection.getResponseMessage();
                Log.i(TAG, "RequestLicense connection.getResponseMessage, responseMessage = " + responseMessage);
            } catch (IOException e) {
                responseCode = GETRESPONSE_CODE_FAILED;
                Log.i(TAG, "requestLicense failed getResponseCode or getResponseMessage");
                closeConnectionQuietly(connection);
                break;
            }

            // Non-200 statuses are not retried: the connection is closed, the loop breaks, and the
            // HTTP status becomes the two-byte result, e.g. 404 gives {0x01, 0x94}.
            if (responseCode == 200) {  //200 means success
                try {
                    inputStream = connection.getInputStream();
                    return toByteArray(inputStream);
                } catch (IOException e) {
                    responseCode = REQUEST_LICENSE_FAILED;
                    Log.i(TAG, "requestLicense failed connection.getInputStream");
                } finally {
                    // Cleared and disconnected on every exit from the success branch, including
                    // the early return.
                    inputStream = null;
                    closeConnectionQuietly(connection);
                }
            } else {
                closeConnectionQuietly(connection);
            }
            break;
        }
        if(responseCode != 200) {
            res[0] = (byte) (responseCode >> 8);
            res[1] = (byte) responseCode;
        }
        Log.i(TAG, "requestLicense response code: " + responseCode);
        return res;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, copying only the count actually read each
     * time. The stream is not closed here.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (;;) {
            int size = input.read(buffer);
            if (size == -1) {
                break;
            }
            output.write(buffer, 0, size);
        }
        return output.toByteArray();
    }

    /**
     * Accepts null, so failure paths can call it before a connection exists; disconnect errors are
     * only logged.
     */
    private void closeConnectionQuietly(HttpURLConnection conn) {
        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Exception e) {
                Log.e("TAG", "Unexpected error while disconnecting", e);
            }
        }
    }
}
