/*
 * No-op base for switching cutout display; each method does nothing here.
 */
package com.iqiyi.video.qyplayersdk.player.utils;

import android.app.Activity;

public class BaseCutout {
    public void enterFullScreenDisplay(Activity activity) {
    }

    public void exitFullScreenDisplay(Activity activity) {
    }
}
