/*
 * Sends one pingback as an HTTP GET to its full URL. It adds an rn parameter when none is present
 * and adds each of the pingback's params as a URL-encoded query parameter. The outcome goes to
 * handleResponse as a one-element list.
 */
package org.velreren.android.pingback.internal.sender;

import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.HttpResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.qos.QosMonitor;
import org.velreren.android.pingback.internal.utils.StringUtils;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;

class GetSender extends AbstractSender {

    private Pingback pingback;

    GetSender(Pingback p) {
        pingback = p;
    }

    @Override
    void send(SenderCallback callback) {

        String url = pingback.getUrl();
        // With an empty URL, it returns before making any request, QoS record or callback.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // append rn parameter if not exists
        if (!url.contains("rn=")) {
            // NOTICE: 禁止随意更改拼接的rn参数值
            String rn = BuiltinParametersInternal.de() + "_" + System.currentTimeMillis();
            // A URL that already has a query string is extended with &, and any other URL starts
            // one with ?.
            if (url.contains("?")) {
                url += "&rn=" + rn;
            } else {
                url += "?rn=" + rn;
            }
        }

        QosMonitor.getInstance().onRequestGet(pingback);

        // Common parameters are turned off, and security parameters follow the pingback's own
        // flag.
        HttpRequest.Builder<Object> builder = requestBuilder()
                .method(HttpRequest.Method.GET)
                .url(url)
                .autoAddCommonParams(false)
                .autoAddSecNetParams(pingback.isAddNetSecurityParams())
                .genericType(Object.class);
        // 附加参数
        Map<String, String> params = pingback.getParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addParam(entry.getKey(), StringUtils.urlEncode(entry.getValue()));
        }

        HttpResponse<Object> response = builder.build().execute();
        List<Pingback> pingbacks = Collections.singletonList(pingback);

        handleResponse(pingbacks, response, callback);
    }

}
