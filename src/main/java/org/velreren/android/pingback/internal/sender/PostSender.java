/*
 * Posts pingbacks that share one host as a form-encoded JSON array in a msg field. send splits the
 * list into slices of at most the configured count per request. sendPingbacks serializes each
 * pingback and starts a new request whenever the next one would push the body past half the
 * configured maximum size. doSend appends rn, records QoS, posts the body and passes the response
 * to handleResponse. CompressPostSender overrides sendPingbacks but reuses doSend and encodeValue.
 */
package org.velreren.android.pingback.internal.sender;

import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.HttpResponse;
import com.velreren.net.adapter.PostBody;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.PingbackConfig;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.qos.QosMonitor;
import org.velreren.android.pingback.internal.utils.StringUtils;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;

class PostSender extends AbstractSender {

    private static final String TAG = "PingbackManager.PingbackRequestPost";
    /**
     * Host of the first pingback. SenderFactory appends only pingbacks whose key has the same
     * host.
     */
    String mUrl;
    /**
     * Taken from the first pingback only, then applied to every request this sender makes.
     */
    boolean mIsAddNetSecurityParams;

    private List<Pingback> mPingbacks;

    PostSender(Pingback p) {
        mUrl = p.getHost();
        mIsAddNetSecurityParams = p.isAddNetSecurityParams();
        mPingbacks = new LinkedList<>();
        mPingbacks.add(p);
    }

    public void append(Pingback p) {
        mPingbacks.add(p);
    }

    /**
     * 含有 & 或 + 的值先做 url encode。
     */
    String encodeValue(String value){
        // For example, "a&b" is URL-encoded, because a raw & would end the msg form field and a
        // raw + would decode as a space.
        if(value.contains("&") || value.contains("+")){
            return StringUtils.urlEncode(value);
        }
        return value;
    }

    /**
     * assemble pingback to json format
     *
     * @param pingback : need Serialize
     * @return : Serialized json result, or null if empty or failed
     */
    private JSONStringer assembleParams(Pingback pingback) {

        // work on a copy of the parameters
        Map<String, String> params = new LinkedHashMap<>(pingback.getParams());

        // also add system query parameters
        Map<String, String> systemParams = pingback.getQueryParams();
        if (systemParams != null && !systemParams.isEmpty()) {
            params.putAll(systemParams);
        }

        // The null return here, and the one after a serialization failure, makes sendPingbacks
        // skip this pingback.
        if (params.isEmpty()) {
            return null;
        }

        try {
            JSONStringer jsonStringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                value = value == null ? "" : value;
                jsonStringer.key(key).value(encodeValue(value));
            }
            jsonStringer.endObject();
            return jsonStringer;
        } catch (JSONException e) {
            PingbackLog.e(TAG, e);
        } catch (Throwable t) {
            PingbackLog.e(TAG, t.getMessage());
        }

        return null;
    }

    /**
     * For example, a 20000-byte configured maximum allows 10000 bytes of pingback JSON per
     * request.
     */
    int getBodyLimit() {
        return PingbackConfig.getMaxBodySizeBytes() / 2;
    }

    protected void sendPingbacks(List<Pingback> pingbacks, SenderCallback callback) {

        if (pingbacks.isEmpty()) {
            return;
        }

        boolean addNetSecParams = mIsAddNetSecurityParams;

        // 控制单个pingback链接的大小
        int maxBodySize = getBodyLimit();
        // used for callback
        List<Pingback> singleRequestList = new LinkedList<>();

        StringBuilder body = new StringBuilder("[");
        int totalBytes = 0;
        for (Pingback p : pingbacks) {
            JSONStringer jsonStringer = assembleParams(p);
            if (jsonStringer == null) {
                PingbackLog.w(TAG, "Empty parameter set found, Skipping...");
                continue;
            }

            String js = jsonStringer.toString();
            int jsBytes = js.getBytes().length;

            if (PingbackLog.isEnableDetailLog() && jsBytes > maxBodySize) {
                PingbackLog.w(TAG, "Content too large to be posted, dropping...", "(expected: ",
                        maxBodySize, ", actual: ", jsBytes, "), ", p);
                continue;
            }

            // if total > max post limit
            if (!singleRequestList.isEmpty() && totalBytes + jsBytes > maxBodySize) {
                body.deleteCharAt(body.length() - 1)
                        .append("]");

                doSend(singleRequestList, callback, body.toString(), addNetSecParams);

                // Starts a new builder and list, so each doSend reports only the pingbacks in its
                // own body.
                body = new StringBuilder("[");
                singleRequestList = new LinkedList<>();
                totalBytes = 0;
            }
            // Counts only the pingbacks' JSON bytes, not the brackets and commas.
            totalBytes += jsBytes;
            singleRequestList.add(p);
            body.append(js).append(",");
        }

        // when loop ends, there might be some more pingback left
        if (!singleRequestList.isEmpty()) {
            body.deleteCharAt(body.length() - 1).append("]");
            doSend(singleRequestList, callback, body.toString(), addNetSecParams);
        }
    }

    @Override
    final void send(SenderCallback callback) {

        if (StringUtils.isEmpty(mUrl)) {
            return;
        }

        // For example, 25 pingbacks with a maximum of 10 go out as the subList views 0-10, 10-20
        // and 20-25, and body size may split each of these further.
        int size = mPingbacks.size();
        int max = PingbackConfig.getMaxCountPerRequest();

        for (int i = 0; i < size; i += max) {
            int end = i + max;
            end = end > size ? size : end;
            sendPingbacks(mPingbacks.subList(i, end), callback);
        }
    }

    void doSend(List<Pingback> source, SenderCallback callback, String body, boolean addNetSecParams) {

        String url = mUrl;
        // append rn parameter
        // NOTICE: 禁止随意更改拼接的rn参数值
        String rn = BuiltinParametersInternal.de() + "_" + System.currentTimeMillis();
        if (url.contains("?")) {
            url += "&rn=" + rn;
        } else {
            url += "?rn=" + rn;
        }

        QosMonitor.getInstance().onRequestPost(source);

        HttpRequest.Builder<Object> builder = requestBuilder().url(url)
                .method(HttpRequest.Method.POST)
                .autoAddCommonParams(false)
                .autoAddSecNetParams(addNetSecParams)
                .genericType(Object.class);

        // body is sent as a plain string, so the [ ] symbols are not encoded
        String tmp = "msg=" + body;
        builder.setBody(new PostBody<String>(tmp, "application/x-www-form-urlencoded", PostBody.BodyType.STRING_BODY));
        HttpResponse<Object> response = builder.build().execute();

        handleResponse(source, response, callback);
    }

    /**
     * Logs the milliseconds elapsed since a System.nanoTime start value.
     */
    void durationSince(long start, String message) {
        long end = System.nanoTime();
        PingbackLog.i(TAG, message, " costs: ", ((end - start) / 1000000f) ," ms");
    }

}
