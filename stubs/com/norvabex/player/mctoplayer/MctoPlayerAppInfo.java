/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerAppInfo {
    public PumaPlayer handler;
    public String extend_info;
    public MctoPlayerSettings settings;
    public BigCoreCallBack data_listener;

    public static class BigCoreCallBack {
        public static class IScheduledAsyncTask {

        }

        public static class IPumaCallBack {

        }

        public static class IPlayCoreCallback {

        }

        public static class BigCoreCallBackInterceptor {

        }
    }
}
