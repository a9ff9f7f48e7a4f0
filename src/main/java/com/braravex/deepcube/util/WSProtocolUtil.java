/*
 * Builds a message map of the form {code, param, isNoAdd} and posts it on the default EventBus, so
 * subscribers receive a TreeMap with its keys in sorted order. Builder fills the maps, and send
 * adds isNoAdd and posts the same map object each time.
 */
package com.braravex.deepcube.util;

import de.greenrobot.event.EventBus;

import java.util.TreeMap;

/**
 * desc:发送自定义EventBus类
 */

public class WSProtocolUtil {
    private TreeMap<String, Object> protocol;
    private TreeMap<String, Object> param;

    private WSProtocolUtil() {
        protocol = new TreeMap<>();
        param = new TreeMap<>();
    }

    private void resetProtocol() {
        if (protocol == null || param == null) {
            protocol = new TreeMap<>();
            param = new TreeMap<>();
        } else {
            protocol.clear();
            param.clear();
        }
    }

    public static class Builder {
        private WSProtocolUtil mWSProtocolUtil;
        private int mCode;

        public Builder(int code) {
            mWSProtocolUtil = new WSProtocolUtil();
            code(code);
        }

        public Builder() {
            mWSProtocolUtil = new WSProtocolUtil();
        }

        /**
         * code() clears both maps, so call it before params(); a later call drops every parameter
         * added so far.
         */
        public Builder code(int code) {
            mCode = code;
            mWSProtocolUtil.resetProtocol();
            mWSProtocolUtil.protocol.put("code", mCode);
            return this;
        }

        public Builder params(String key, Object value) {
            mWSProtocolUtil.param.put(key, value);
            return this;
        }

        public WSProtocolUtil build() {
            // The param map goes in by reference, so params() added through the same Builder after
            // build still show up in the sent message.
            mWSProtocolUtil.protocol.put("param", mWSProtocolUtil.param);
            return mWSProtocolUtil;
        }
    }

    /**
     * @param isNoAdd 写入协议的 isNoAdd 标记
     */
    public void send(boolean isNoAdd) {
        protocol.put("isNoAdd", isNoAdd);
        EventBus.getDefault().post(protocol);
    }

    /**
     * 以 isNoAdd 为 false 发送，需要其他值时使用 send(boolean)
     */
    public void send() {
        protocol.put("isNoAdd", false);
        EventBus.getDefault().post(protocol);
    }
}
