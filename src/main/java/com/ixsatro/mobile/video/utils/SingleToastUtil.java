/*
 * Shows one centred toast at a time, with a custom inflated layout, from any thread. showToast
 * moves the work to the main thread, cancels a toast still marked as showing, builds a new one,
 * and posts a delayed callback that clears the flag and the toast. cancel clears the same state.
 * The static fields mToast and isShowing are written only from code that runs on the main thread.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;

/**
 * Toast工具类
 */
public class SingleToastUtil {


    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast mToast;
    private static boolean isShowing = false;


    public static void showShort(int resId) {
        showToast(SSApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    private static void showToast(String text, int duration) {
        // A call from a background thread is re-posted to the main looper and handled there on a
        // second pass.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> showToast(text, duration));
            return;
        }

        // While a toast is visible, it is cancelled and replaced by a new one showing the new
        // message.
        if (mToast != null && isShowing()) {
            mToast.cancel();
            mToast = null;
        }

        Context mCtx = SSApplication.getInstance().getApplicationContext();

        if (mToast == null) {
            mToast = Toast.makeText(mCtx, text, duration);
        } else {
            mToast.setDuration(duration);
        }
        mToast.setView(getToastView(text));
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
        isShowing = true;

        // The clean-up runs after 2000 ms for short toasts and 3500 ms for long ones; after it,
        // isShowing is false and the next call builds a fresh toast.
        int delay = 2000;
        if (duration == Toast.LENGTH_LONG) {
            delay = 3500;
        }

        mainHandler.postDelayed(() -> {
            isShowing = false;
            mToast = null;
        }, delay);
    }

    public static void cancel() {
        // This is posted even when called on the main thread, so the cancel takes effect on a
        // later loop pass, not before this method returns.
        mainHandler.post(() -> {
            if (mToast != null) {
                mToast.cancel();
            }
            isShowing = false;
            mToast = null;
        });
    }

    public static boolean isShowing() {
        return isShowing;
    }
    private static View getToastView(String text) {
        return getToastView(text, null);
    }

    /**
     * With a null drawable the text view keeps the layout's own background; the layout is inflated
     * with no parent.
     */
    private static View getToastView(String text, Drawable bgDrawable) {
        LayoutInflater inflater = LayoutInflater.from(SSApplication.getInstance());
        View view = inflater.inflate(R.layout.layout_common_toast, null);
        TextView tvContent = view.findViewById(R.id.tv_toast_content);
        if (bgDrawable != null) {
            tvContent.setBackground(bgDrawable);
        }
        tvContent.setText(text);
        return view;
    }
}
