/*
 * Runs the library's HttpRequest objects on an OkHttpClient and converts the results back into
 * HttpResponse objects. execute (blocking) and sendRequest (queued) both first build an OkHttp
 * request through convertRequestInternal. That method puts parameters in the URL for non-POST
 * methods and in the body for POST via convertBody. Responses pass through
 * convertResponseInternal, which chooses the result form from the request's generic type. For
 * queued calls, the OkHttp Call is stored on the request so cancel can find it, and deliverResult
 * chooses the thread the callback runs on.
 */
package net.misarex.adapter;

import android.os.Handler;
import android.os.Looper;

import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.HttpResponse;
import com.velreren.net.adapter.INetworkCallback;
import com.velreren.net.adapter.INetworkOperator;
import com.velreren.net.adapter.IResponseParser;
import com.velreren.net.adapter.MultiHeadersNetworkCallback;
import com.velreren.net.adapter.PostBody;
import com.velreren.net.adapter.entity.MultiPartEntity;
import com.velreren.net.adapter.parser.StringResponseParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OkHttpNetworkOperator implements INetworkOperator {

    private static final String CONTENT_TYPE = "Content-Type";
    private static final String DEFAULT_CONTENT_CHARSET = "UTF-8";
    /**
     * Shared by every request this operator sends; a client taken from OkHttpNetworkInitiator is
     * null until that initiator's init has run.
     */
    private OkHttpClient okHttpClient;
    // UI Handler, for synchronization with the UI
    private final Executor responseUIThread;

    public OkHttpNetworkOperator(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        // Each post creates a new Handler bound to the main looper, so the runnable runs on the
        // main thread whatever thread posted it.
        responseUIThread = new Executor() {

            @Override
            public void execute(Runnable runnable) {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        };
    }

    @Override
    public <T> HttpResponse<T> execute(HttpRequest<T> request) {
        Request okHttpRequest = convertRequestInternal(request);
        HttpResponse<T> response;
        try {
            // Only IOException is caught here; a RuntimeException from convertResponseInternal,
            // such as UnsupportedOperationException for an unhandled type, propagates to the
            // caller.
            okhttp3.Response okResponse = okHttpClient.newCall(okHttpRequest).execute();
            response = convertResponseInternal(request, okResponse, request.getGenericType());
        } catch (IOException e) {
            e.printStackTrace();
            response = new HttpResponse.Builder<T>().exception(e).build();
        }

        return response;
    }

    @Override
    public <T> void sendRequest(HttpRequest<T> request) {
        Request okHttpRequest = convertRequestInternal(request);
        okhttp3.Call requestCall = okHttpClient.newCall(okHttpRequest);
        // Saved before enqueue so cancel can reach the call; execute stores nothing, so blocking
        // calls cannot be cancelled through this operator.
        request.setConvertRequest(requestCall);
        requestCall.enqueue(convertCallback(request, request.getNetworkCallback(), request.getGenericType()));
    }

    @Override
    public <T> void cancel(HttpRequest<T> request) {
        // Does nothing until sendRequest has stored a Call on the request.
        if (request.getConvertRequest() != null && request.getConvertRequest() instanceof okhttp3.Call) {
            okhttp3.Call okhttpCall = (okhttp3.Call) request.getConvertRequest();
            okhttpCall.cancel();
        }
    }

    private okhttp3.Request convertRequestInternal(HttpRequest request) {
        // For non-POST methods the parameters go into the query string; POST leaves the URL alone
        // and the parameters travel in the body.
        String url = request.getMethod().equals(HttpRequest.Method.POST) ? request.getUrl() : addParameters(request.getUrl(), request.getParams());
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(url)
                .method(request.getMethod().toString(), convertBody(request));

        // header replaces any earlier value under the same name, so each header name carries a
        // single value.
        for (Object key : request.getHeaders().keySet()) {
            builder.header((String) key, (String) request.getHeaders().get(key));
        }

        return builder.build();
    }

    private HttpResponse convertResponseInternal(HttpRequest request, okhttp3.Response okResponse, Class clazz) throws IOException {
        HttpResponse.Builder<Object> builder = new HttpResponse.Builder<>();
        // OkHttp reports a contentLength of -1 when the length is unknown.
        builder.contentLength(okResponse.body().contentLength())
                .statusCode(okResponse.code())
                .multiHeaders(okResponse.headers().toMultimap())
                .finalUrl(okResponse.request().url().toString());

        if (byte[].class.equals(clazz)) {
            builder.result(okResponse.body().bytes());
        } else if (String.class.equals(clazz) || Object.class.equals(clazz)) {
            builder.result(okResponse.body().string());
        } else if (InputStream.class.equals(clazz)) {
            // The stream is handed over unread, so the body stays open until the receiver reads
            // and closes it.
            builder.result(okResponse.body().byteStream());
        } else if (JSONObject.class.equals(clazz)) {
            // The charset comes from the request's Content-Type header, not the response's, and
            // falls back to UTF-8.
            String charset = parseCharset(request.getHeaders(), DEFAULT_CONTENT_CHARSET);
            JSONObject jsonArr = Utils.convertToJSONObject(okResponse.body().bytes(), charset);
            builder.result(jsonArr);
        } else {
            IResponseParser parser = request.getResponseParser();
            String charset = parseCharset(request.getHeaders(), DEFAULT_CONTENT_CHARSET);
            // A StringResponseParser gets the body as text; any other parser gets raw bytes.
            // Parser failures are recorded on the response with builder.exception rather than
            // thrown.
            if (parser != null && parser instanceof StringResponseParser) {
                try {
                    builder.result(((StringResponseParser)parser).parse(okResponse.body().string(), charset));
                } catch (Exception e) {
                    builder.exception(e);
                }
            } else {
                if (parser != null) {
                    try {
                        builder.result(parser.parse(okResponse.body().bytes(), charset));
                    } catch (Exception e) {
                        builder.exception(e);
                    }
                } else {
                    // A generic type that no branch handles and has no parser is rejected with an
                    // exception. The async path reports it to the callback as an error.
                    throw new UnsupportedOperationException();
                }
            }
        }

        return builder.build();
    }

    private okhttp3.Callback convertCallback(final HttpRequest request, final INetworkCallback callback, final Class genericType) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                deliverResult(request, null, callback, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                HttpResponse res;
                try {
                    res = convertResponseInternal(request, response, genericType);
                } catch (IOException e) {
                    deliverResult(request, null, callback, e);
                    return;
                } catch (RuntimeException e) {
                    // The runtime failure is wrapped in IOException so every error reaching
                    // deliverResult has the same type.
                    deliverResult(request, null, callback, new IOException(e));
                    return;
                }
                deliverResult(request, res, callback, null);
            }
        };
    }

    private RequestBody convertBody(HttpRequest request) {
        // With no explicit body, a POST sends its params form-encoded in UTF-8; other methods
        // without a body pass null to the request builder.
        if (request.getBody() == null && request.getMethod().equals(HttpRequest.Method.POST)) {
            return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), encodeParameters(request.getParams(), DEFAULT_CONTENT_CHARSET));
        } else {
            return convertBody(request.getBody());
        }
    }

    private RequestBody convertBody(PostBody body) {
        if (body == null || body.getBody() == null) {
            return null;
        }

        RequestBody reqBody = null;

        // Each body type casts getBody() to the type it expects, so a mismatched object fails with
        // ClassCastException; any other type throws UnsupportedOperationException.
        switch (body.getBodyType()) {
            case STRING_BODY:
            case JSON_BODY:
                reqBody = RequestBody.create(MediaType.parse(body.getContentType()), (String) body.getBody());
                break;
            case BYTE_ARRAY_BODY:
                reqBody = RequestBody.create(MediaType.parse(body.getContentType()), (byte[]) body.getBody());
                break;
            case FORM_BODY:
                reqBody = RequestBody.create(MediaType.parse(body.getContentType()), encodeParameters((Map<String, String>) body.getBody(), DEFAULT_CONTENT_CHARSET));
                break;
            case POST_FILE_BODY:
                reqBody = generateMultipartBody((MultiPartEntity) body.getBody(), body.getContentType());
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return reqBody;
    }

    /**
     * Encode parameters in a list of key-value pairs according to the given encoding.
     *
     * @param params   a map of request params
     * @param paramsEncoding encode the request params
     * @return a byte array representing the encoded parameters
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            // Example: {a="x y"} in UTF-8 becomes "a=x+y&". The trailing '&' stays, and the pairs
            // come out in the map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Builds a multipart/form-data body. Each file part uses the given content type and prefers a
     * File over bytes, skipping entries that have neither; text entries are then added as plain
     * form fields.
     */
    private RequestBody generateMultipartBody(MultiPartEntity entity, String contentType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (entity.getFileList() != null) {
            for (MultiPartEntity.FileInfo fileInfo : entity.getFileList()) {
                if (fileInfo.getFile() != null) {
                    builder.addFormDataPart(fileInfo.getFileKey(), fileInfo.getFileName(),
                            RequestBody.create(MediaType.parse(contentType), fileInfo.getFile()));
                } else if (fileInfo.getBytes() != null) {
                    builder.addFormDataPart(fileInfo.getFileKey(), fileInfo.getFileName(),
                            RequestBody.create(MediaType.parse(contentType), fileInfo.getBytes()));
                }
            }
        }
        if (entity.getTextMap() != null) {
            for (String key : entity.getTextMap().keySet()) {
                builder.addFormDataPart(key, entity.getTextMap().get(key));
            }
        }
        return builder.build();
    }

    /**
     * Keys and values are appended as given, without URL-encoding. Example: "/p?x=1" with {a=b}
     * becomes "/p?x=1&a=b"; a URL already ending in '?' gets no separator, and the final '&' is
     * stripped.
     */
    private String addParameters(String url, Map<String, String> params) {
        if (params != null && params.size() != 0) {
            StringBuilder sb = new StringBuilder(url);
            if (!url.contains("?")) {
                sb.append("?");
            } else if (!url.endsWith("?")) {
                sb.append("&");
            }
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
                sb.append('&');
            }
            if (sb.toString().endsWith("&")) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return url;
    }

    /**
     * Example: "application/json; charset=ISO-8859-1" splits into "application/json" and "
     * charset=ISO-8859-1"; the second part trims and splits into charset and ISO-8859-1, so the
     * result is "ISO-8859-1". The Content-Type key lookup and the "charset" name match are both
     * case-sensitive, and anything else returns defaultCharset.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers.get(CONTENT_TYPE);
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    private void deliverResult(final HttpRequest request, final HttpResponse response,
                                             final INetworkCallback callback, final IOException exception) {
        DeliverRunnable deliverRunnable = new DeliverRunnable(request, response, callback, exception);
        // On this path the callback runs on the OkHttp thread that finished the call.
        if (request.isCallBackOnWorkThread()) {
            deliverRunnable.run();
        } else {
            // A request bound to a non-main looper is answered on that looper's thread while it is
            // alive; if that thread is dead, the main thread gets an error in place of the
            // response.
            if (request.getLooper() != null && request.getLooper() != Looper.getMainLooper()) {
                if (request.getLooper().getThread().isAlive()) {
                    new Handler(request.getLooper()).post(deliverRunnable);
                } else {
                    Exception e = new Exception("request thread is dead and cannot deliver normal response to a dead thread");
                    responseUIThread.execute(new DeliverRunnable(request, response, callback, e));
                }
            } else {
                // An InputStream result is handed over on the OkHttp thread that holds the open
                // body, which keeps the network read off the main thread.
                if( request.getGenericType() == InputStream.class ) {
                    //直接在当前线程回调
                    deliverRunnable.run();
                } else {
                    responseUIThread.execute(deliverRunnable);
                }
            }
        }
    }

    private class DeliverRunnable implements Runnable {

        HttpRequest request;
        HttpResponse response;
        INetworkCallback callback;
        Exception exception;

        public DeliverRunnable(HttpRequest request, HttpResponse response, INetworkCallback callback, Exception exception) {
            this.request = request;
            this.response = response;
            this.callback = callback;
            this.exception = exception;
        }

        @Override
        public void run() {
            // Only this runnable's own exception selects onErrorResponse; a parser failure
            // recorded on the HttpResponse itself still goes to onResponse with whatever result
            // the builder held.
            if (exception != null) {
                callback.onErrorResponse(exception);
            } else if (response == null) {
                callback.onErrorResponse(new Exception("empty response."));
            } else {
                // A MultiHeadersNetworkCallback also receives every response header, as a list of
                // values per name.
                if (callback instanceof MultiHeadersNetworkCallback) {
                    ((MultiHeadersNetworkCallback) callback).onResponse(response.getResult(), response.getMultiHeaders());
                } else {
                    callback.onResponse(response.getResult());
                }
            }
        }
    }

}
