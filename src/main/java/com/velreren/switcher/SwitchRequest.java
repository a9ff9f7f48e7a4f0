/*
 * Builds the switch URL from a fixed endpoint, the query content=all and the common parameters
 * appended by UrlAppendCommonParamTool. It then sends the request expecting a String and hands the
 * response or error to the callback that SwitchCenter.request passes in.
 */
package com.velreren.switcher;

import android.content.Context;

import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.INetworkCallback;

import org.velreren.context.utils.UrlAppendCommonParamTool;

class SwitchRequest {
    private static String getFusionSwitchURL(Context mContext) {
        StringBuilder stringBuilder = new StringBuilder("https://iface2.switch.example/fusion/3.0/common_switch");
        stringBuilder.append("?");
        stringBuilder.append("content=all");
        UrlAppendCommonParamTool.appendCommonParams(stringBuilder, mContext, 3);
        return stringBuilder.toString();
    }

    static final void requestData(Context context, INetworkCallback<String> networkCallback) {
        HttpRequest.Builder<String> builder = new HttpRequest.Builder<String>();
        builder.url(getFusionSwitchURL(context))
                .genericType(String.class)
                .build().sendRequest(networkCallback);
    }
}
