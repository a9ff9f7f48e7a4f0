/*
 * Process-wide single slot for the pending third-party login callback; assigning a new callback
 * replaces any earlier one.
 */
package com.iqiyi.pui.login.third;

public class SimpleCallbackHolder {
    private static SimpleCallbackHolder demoCallbackHolder = new SimpleCallbackHolder();
    public SimpleThirdCallback callback;
    public static SimpleCallbackHolder get(){
        return demoCallbackHolder;
    }
}
