package com.iqiyi.passportsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.passportsdk.external.IpsdkToast;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBUtils;

/**
 * Toasts of the account pages. The host's toast is used when it set one; otherwise a plain
 * Android toast. Calls from other threads are posted to the main thread.
 */
public class PToast {
    /**
     * How long showBubble's popup stays before it dismisses itself.
     */
    private static final long BUBBLE_SHOW_MS = 2000L;

    public static void toast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // Short duration; use the boolean overload for a long one.
        toast(context, context.getString(resId));
    }

    public static void toast(Context context, int resId, boolean longDuration) {
        // Checked here because getString needs a context.
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), longDuration);
    }

    public static void toast(Context context, String msg) {
        show(context, msg, false);
    }

    public static void toast(Context context, String msg, boolean longDuration) {
        show(context, msg, longDuration);
    }

    /** A toast for a finished login or verification, centred and longer than a plain one. */
    public static void bigToastByBaseline(Context context, String msg) {
        // Unlike show, this never uses the host's toast.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(() -> {
            // The application context means the toast keeps no reference to an activity.
            Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    /**
     * A small bubble above {@code anchor} (e.g. the unticked protocol box) that hides itself after
     * two seconds.
     */
    public static void showBubble(Activity activity, View anchor, int resId) {
        if (activity == null || anchor == null || activity.isFinishing()) {
            return;
        }
        runOnMain(() -> {
            // Without a window token the anchor isn't attached and no popup can be shown, so a
            // plain toast is used instead.
            if (anchor.getWindowToken() == null) {
                toast(activity, resId);
                return;
            }
            TextView tv = new TextView(activity);
            tv.setText(resId);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(12);
            int pad = PBUtils.dip2px(activity, 8);
            // 8 dp at the sides and 4 dp top and bottom. The corner radius below is 4 dp too.
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            GradientDrawable bg = new GradientDrawable();
            // White text on 80% opaque black (0xCC is 204 of 255).
            bg.setColor(0xCC000000);
            bg.setCornerRadius(pad / 2f);
            tv.setBackground(bg);
            PopupWindow popup = new PopupWindow(tv, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measured here because the popup hasn't laid it out yet, and the offset below needs
            // its height.
            tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // A drop-down sits below the anchor; moving it up by both heights places it right
            // above. With an anchor of 40 px and a bubble of 30 px, the y offset is -70.
            popup.showAsDropDown(anchor, 0, -anchor.getHeight() - tv.getMeasuredHeight());
            anchor.postDelayed(() -> {
                // The popup may already be gone, or the activity may be closing.
                if (popup.isShowing() && !activity.isFinishing()) {
                    popup.dismiss();
                }
            }, BUBBLE_SHOW_MS);
        });
    }

    private static void show(Context context, String msg, boolean longDuration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(() -> {
            // The host's toast wins when set. It gets no duration, so longDuration only affects
            // the plain toast.
            IpsdkToast hostToast = PB.toast();
            if (hostToast != null) {
                hostToast.showToast(context, msg);
            } else {
                Toast.makeText(context.getApplicationContext(), msg,
                        longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the task runs at once, in the caller's order; otherwise it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            PBUtils.runOnUiThread(r);
        }
    }
}
