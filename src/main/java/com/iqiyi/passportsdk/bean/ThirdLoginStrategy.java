package com.iqiyi.passportsdk.bean;

import com.iqiyi.passportsdk.login.LoginFlow;

/**
 * What the server says about each third-party login way: whether it is offered and what to do
 * when the user picks it while it can't work (toast or dialog with a message).
 */
public class ThirdLoginStrategy {
    /** The way is not offered at all. */
    public static final int ACTION_HIDE = 3;

    public Strategy qqSdk;
    public Strategy qqWeb;
    public Strategy wbSdk;
    public Strategy wbWeb;
    public Strategy wxSdk;

    /** One login way: the action (1 toast, 2 dialog, 3 hidden, else allowed) and its messages. */
    public static class Strategy {
        public int action;
        public String msg = "";
        public String msg1 = "";
        public String msg2 = "";
    }

    public static boolean showQQSdkLogin() {
        return shown(strategy().qqSdk);
    }

    public static boolean showQQWebLogin() {
        return shown(strategy().qqWeb);
    }

    public static boolean showWbSdkSdkLogin() {
        return shown(strategy().wbSdk);
    }

    public static boolean showWbWebLogin() {
        return shown(strategy().wbWeb);
    }

    public static boolean showWxSdkLogin() {
        return shown(strategy().wxSdk);
    }

    static boolean shown(Strategy s) {
        // A missing strategy counts as shown. Only action 3 hides a way; toast and dialog ways
        // stay visible.
        return s == null || s.action != ACTION_HIDE;
    }

    private static ThirdLoginStrategy strategy() {
        // The show methods read fields of this result directly, so it must not be null.
        return LoginFlow.get().getThirdLoginStrategy();
    }
}
