/*
 * Switches an activity window on Android P and above between drawing into the short-edge display
 * cutout and the default cutout behaviour. It does this by editing the window's layout params and
 * reapplying them. Both methods ignore a null activity and only log exceptions from window access.
 */
package com.iqiyi.video.qyplayersdk.player.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import org.velreren.basecore.utils.ExceptionUtils;

@TargetApi(Build.VERSION_CODES.P)
public class CutoutAndroidP extends BaseCutout {

    @Override
    public void enterFullScreenDisplay(Activity activity) {
        if (activity != null) {
            try {
                Window window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Short-edge mode lets full-screen content extend into the cutout along the short
                // sides.
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }

    @Override
    public void exitFullScreenDisplay(Activity activity) {
        if (activity != null) {
            try {
                Window window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                // Changing the params object is not enough on its own; setAttributes reapplies it
                // so the restored default mode takes effect.
                window.setAttributes(params);
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }
}
