/*
 * Declares two callbacks: a no-argument void method and an int-to-boolean check.
 */
package com.ixsatro.mobile.video.customservice;

public interface IWebViewCallback {
    void closeActivity();
    boolean checkPermissions(int mResultCodeType);
}
