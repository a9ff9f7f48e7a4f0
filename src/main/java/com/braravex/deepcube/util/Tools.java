/*
 * Static Android helpers on top of BaseTools: drawing a View into a Bitmap, checking and
 * requesting runtime permissions, splitting a colon-separated score and showing a modal loading
 * dialog. isPermission builds on hasPermissions and asks the system for whatever is still missing;
 * the other helpers stand alone.
 */
package com.braravex.deepcube.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.braravex.commonlib.util.BaseTools;
import com.braravex.commonlib.util.Logger;
import com.braravex.xiaoning.R;

public class Tools extends BaseTools {


    /**
     * view转bitmap对象
     *
     * @param view       view对象
     * @param background 背景颜色
     * @return
     */
    public static Bitmap textview2bitmap(View view, int background) {
        if (view == null) {
            Logger.i("info", "=-======textview2bitmap= view=null====");
        }
        // An UNSPECIFIED spec of size 0 lets the view measure to its natural content size, and the
        // layout at the origin gives it that size before the drawing cache is built from it.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());

        view.buildDrawingCache();
        return view.getDrawingCache();

    }


    /**
     * 检测权限
     *
     * @param mContext
     * @param permissions 权限
     * @return
     */
    public static boolean isPermission(Activity mContext, String[] permissions) {
        // When something is missing, the request goes out with request code 1 and false returns at
        // once; the user's answer arrives later in the Activity's onRequestPermissionsResult, so
        // callers must try again then.
        if (hasPermissions(mContext, permissions)) {
            return true;
        } else {
            ActivityCompat.requestPermissions(mContext, permissions, 1);
            return false;
        }

    }

    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1L) String... perms) {
        // Before Android 6.0 permissions are granted at install time, so no runtime check applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (context == null) {
            throw new IllegalArgumentException("Can\'t check permissions for null context");
        } else {
            // The first denied permission ends the check with false; an empty array skips the loop
            // and yields true.
            for (String perm : perms) {
                // Any value other than PERMISSION_GRANTED counts as denied.
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isPermission(Activity mContext, String permission) {
        return isPermission(mContext, new String[]{permission});
    }

    public static String[] getScores(String score) {
        String[] scores = null;
        // Null or empty input returns null, so callers must check; otherwise "2:1" gives ["2",
        // "1"], "3" gives ["3"], and trailing empty parts are dropped, so "2:" gives ["2"].
        if (!TextUtils.isEmpty(score)) {
            scores = score.split(":");
        }
        return scores;
    }

    public static Dialog showCommenWaitDialog(Activity mActivity, DialogInterface.OnCancelListener listener, boolean isCancel) {
        Dialog dialog = new Dialog(mActivity, R.style.Dialog_Loading);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.Dialog_Default_Anim);
        dialog.setOwnerActivity(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.cubee_aiball_layout_dialog_waiting, null);
        // The listener fires when the dialog is cancelled (back press or outside touch), not on a
        // plain dismiss().
        if (listener != null) {
            dialog.setOnCancelListener(listener);
        }
        dialog.setCanceledOnTouchOutside(true);//点击屏幕外可取消
        // setCanceledOnTouchOutside(true) also marks the dialog cancelable, so this later call
        // lets isCancel decide; with false, neither back press nor outside touch cancels it.
        dialog.setCancelable(isCancel);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static String getAppMetaData(Context context, String islogin) {
        String data = "";

        return data;
    }

    public static String getAppMetaData(Context context) {
        String data = "";

        return data;
    }

}
