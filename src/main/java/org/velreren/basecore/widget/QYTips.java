/*
 * Manages transient feedback. Dialogs are stored in the static mDialog so that at most one is
 * referenced at a time. The tips and loading methods dismiss the current dialog, then create, show
 * and store a new one. showProgressDialog does nothing while a dialog is already showing.
 * dismissDialog() closes or clears the stored dialog, and a dismiss listener on tips dialogs
 * clears the reference later. Toasts are separate: they inflate the same tips layout as a custom
 * view and never touch mDialog.
 */
package org.velreren.basecore.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.app.ResourcesTool;
import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.widget.tips.LoadingDialog;
import org.velreren.widget.R;

/**
 * 提示框的统一管理，用于管理整个app只会有一个提示框显示的功能
 */
public class QYTips {
    /**
     * log tag
     */
    private static final String TAG = "QYTips";

    /*
     * 竖向排列的图片和提示内容
     */
    private static final int DIALOG_TYPE_VERT_ICON = 0;
    /**
     * 竖向排列的加载框
     */
    private static final int DIALOG_TYPE_VERT_LOADING = 1;
    /**
     * 横向排列的加载框
     */
    private static final int DIALOG_TYPE_HORI_LOADING = 2;


    //保存当前显示的状态框
    private static Dialog mDialog;

    /**
     * 竖向提示框，显示竖向的图片或加载圆圈和文字描述
     */
    private static class TipsDialog extends Dialog {

        /**
         * 显示的内容
         */
        private String mText;
        /**
         * 显示的图片id
         */
        private int mImageId;
        /**
         * True shows the progress spinner and hides the image; false does the reverse.
         */
        private boolean mIsLoading;

        /**
         * 竖向提示框，显示竖向的图片或加载圆圈和文字描述
         *
         * @param context
         * @param imageId 显示的图片id
         * @param text    显示的内容
         */
        TipsDialog(Context context, int imageId, String text, boolean isLoading) {
            // The dialog style is looked up by name at runtime rather than through a generated
            // resource id.
            super(context, ResourcesTool.getResourceIdForStyle("TipsDialogStyle"));
            mText = text;
            mImageId = imageId;
            mIsLoading = isLoading;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Any failure while building the content is logged, and the dialog is then shown
            // without this content view.
            try {
                View v = UIUtils.inflateView(getContext(), R.layout.dialog_tips_layout, null);

                TextView hint = (TextView) v.findViewById(R.id.tips_hint);
                ImageView img = (ImageView) v.findViewById(R.id.tips_img);
                ProgressBar loading = (ProgressBar) v.findViewById(R.id.tips_loading);

                // Each view is checked for null, so a layout missing one of the ids still fills in
                // the others.
                if (loading != null) {
                    loading.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
                }

                // Empty text keeps whatever text the layout defines.
                if (hint != null && !TextUtils.isEmpty(mText)) {
                    hint.setText(mText);
                }

                if (img != null) {
                    img.setVisibility(mIsLoading ? View.GONE : View.VISIBLE);
                }

                // An imageId of 0 keeps the layout's own image.
                if (img != null && mImageId != 0 && !mIsLoading) {
                    img.setImageResource(mImageId);
                }

                setContentView(v);
            } catch (Exception e) {
                DebugLog.e(TAG, "TipsDialog onCreate error:", e);
            }
        }
    }

    /**
     * 显示提示的对话框
     * 可以用于显示成功，失败之类的提示
     *
     * @param context   context
     * @param imageId   显示的图片
     * @param stringRes 显示在图片下方的提示内容
     */
    public static void showTipsDialog(Activity context, int imageId, int stringRes) {
        // An invalid string resource throws inside getString and is only logged; nothing is shown.
        if (context == null) {
            return;
        }
        try {
            showTipsDialog(context, imageId, context.getString(stringRes), DIALOG_TYPE_VERT_ICON);
        } catch (Exception e) {
            DebugLog.e(TAG, "showTipsDialog error:", e);
        }
    }

    /**
     * 显示提示的对话框
     * 可以用于显示loading
     *
     * @param context context
     * @param text    显示在图片下方的提示内容
     */
    public static void showVertLoadingDialog(Activity context, String text) {
        // The image id is 0 because the loading dialog takes only text.
        showTipsDialog(context, 0, text, DIALOG_TYPE_VERT_LOADING);
    }

    /**
     * 显示提示的对话框
     * 可以用于显示loading
     *
     * @param context context
     * @param text    显示在图片下方的提示内容
     */
    public static void showHoriLoadingDialog(Activity context, String text) {
        showTipsDialog(context, 0, text, DIALOG_TYPE_HORI_LOADING);
    }

    /**
     * 显示提示的对话框
     *
     * @param context  context
     * @param imageId  显示的图片
     * @param content  显示在文本内容
     * @param dialogType 对话框类型
     */
    private static void showTipsDialog(Activity context, int imageId, String content, final int dialogType) {
        try {
            // The previous dialog is closed first so a new tip never stacks on an old one.
            dismissDialog();
            switch (dialogType) {
                case DIALOG_TYPE_VERT_ICON:
                    mDialog = new TipsDialog(context, imageId, content, false);
                    break;
                case DIALOG_TYPE_VERT_LOADING:
                    mDialog = new LoadingDialog(context, content);
                    break;
                case DIALOG_TYPE_HORI_LOADING:
                    mDialog = new CircleLoadingDialog(context, content);
                    break;
                // An unknown type still closes the previous dialog but shows nothing.
                default:
                    return;
            }
            mDialog.show();
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dialog dismissal callbacks are posted, not run immediately, so this can run
                    // after a newer dialog has been stored. The isShowing() check then keeps the
                    // reference to that newer dialog and clears only a closed one.
                    if (mDialog != null) {
                        if (!mDialog.isShowing()) {
                            mDialog = null;
                        }
                    }
                }
            });
            // dismissDialog() returns true only when it closed a showing dialog. The back key is
            // consumed in that case, and later back events fall through to default handling.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return dismissDialog();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            DebugLog.e(TAG, "showTipsDialog error:", e);
        }
    }

    /**
     * ProgressDialog subclass that replaces the standard content with a custom layout holding only
     * a message.
     */
    private static class CircleLoadingDialog extends ProgressDialog {
        private Context context;
        private String message;

        CircleLoadingDialog(Context context, String message) {
            super(context);
            this.context = context;
            this.message = message;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Window window = getWindow();
            if (window != null) {
                //去掉原有的灰色背景
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            View view = LayoutInflater.from(context).inflate(R.layout.tips_progress_dialog, null);

            TextView messageView = view.findViewById(R.id.message);

            if (!StringUtils.isEmpty(message)) {
                messageView.setText(message);
            }

            // Runs during show(), when mDialog already refers to this dialog. Making it
            // non-cancelable leaves closing to the back-key listener set in showTipsDialog.
            mDialog.setContentView(view);
            mDialog.setCancelable(false);

            setContentView(view);
        }
    }

    /**
     * 显示圆圈形加载框
     *
     * @param context         上下文
     * @param message         加载内容
     * @param cancelListener 是否可以用back键取消显示
     */
    public static void showProgressDialog(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        // A dialog that is already showing, of any type, wins; the new message is dropped.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        try {
            mDialog = new ProgressDialog(context);
            ProgressDialog d = (ProgressDialog) mDialog;
            d.getWindow().setGravity(Gravity.CENTER);
            d.setProgressStyle(android.R.attr.progressBarStyleSmall);
            d.setMessage(message);
            d.setIndeterminate(false);
            if (cancelListener != null) {
                mDialog.setCancelable(true);
                mDialog.setOnCancelListener(cancelListener);
            } else {
                mDialog.setCancelable(false);
            }
            mDialog.setCanceledOnTouchOutside(false);
            // Menu is always consumed. Back is consumed only when no cancel listener is set, so
            // with a listener the back key cancels this dialog.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK && cancelListener == null) || keyCode == KeyEvent.KEYCODE_MENU) {
                        return true;
                    }
                    return false;
                }
            });
            mDialog.show();
        } catch (Exception e) {
            DebugLog.e(TAG, "showSystemDialog error:", e);
        }
    }

    /**
     * 修改创建的ProgressDialog里面的内容
     *
     * @param message 新的内容
     */
    public static void updateMessage(String message) {
        // The instanceof check also accepts CircleLoadingDialog, since it extends ProgressDialog;
        // TipsDialog is skipped.
        if (mDialog != null
                && mDialog.isShowing()
                && mDialog instanceof ProgressDialog) {
            ((ProgressDialog) mDialog).setMessage(message);
        }
    }

    /**
     * 关闭当前显示的对话框
     *
     * @return 关闭是否成功
     */
    public static boolean dismissDialog() {
        try {
            // Returns true only for a showing dialog, whose reference is left for the dismiss
            // listener to clear. A stored dialog that is no longer showing is cleared and yields
            // false. Dialogs from showProgressDialog have no such listener, so their reference
            // stays until the next call here.
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    return true;
                }
                mDialog = null;
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "dismissDialog error:", e);
        }
        return false;
    }

    /**
     * 显示Toast
     *
     * @param context     上下文
     * @param imageId     显示的图片id
     * @param stringResId 显示的内容
     */
    public static void showToast(Context context, int imageId, int stringResId) {
        if (context == null) {
            return;
        }
        // An unresolvable string id ends the call silently.
        String content = "";
        try {
            content = context.getString(stringResId);
        } catch (Exception e) {
            return;
        }
        showToast(context, imageId, content);
    }

    /**
     * 显示Toast
     *
     * @param context context
     * @param string  显示的内容
     */
    public static void showFailedToast(Context context, String string) {
        // The failure and success icons are shown because this path keeps the image visible (noBg
        // false).
        showToast(context, R.drawable.toast_fail, string);
    }

    /**
     * 显示Toast
     *
     * @param context context
     * @param string  显示的内容
     */
    public static void showSuccessToast(Context context, String string) {
        showToast(context, R.drawable.toast_success, string);
    }

    /**
     * 显示Toast
     *
     * @param context context
     * @param msgId   信息资源ID
     */
    public static void showToast(Context context, int msgId) {
        if (context == null) {
            return;
        }
        // noBg true hides the image, giving a text-only toast.
        showToast(context, 0, context.getString(msgId),
                false, true);
    }

    /**
     * 显示Toast
     *
     * @param context context
     * @param msg     信息
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        showToast(context, 0, msg,
                false, true);
    }

    /**
     * 显示Toast
     *
     * @param context     context
     * @param imageId     图片id
     * @param stringResId 显示的内容
     */
    public static void showToast(Context context, int imageId, String stringResId) {
        // Keeps the image; an imageId of 0 leaves the layout's default image.
        showToast(context, imageId, stringResId, false, false);
    }

    /**
     * 显示Toast
     *
     * @param context    context
     * @param drawableId 图片资源名
     * @param stringId   字符串资源名
     */
    @Deprecated
    public static void showToast(Context context, String drawableId, String stringId) {
        // Resource names are resolved at runtime; any exception during lookup or showing ends the
        // call silently.
        try {
            int image = ResourcesTool.getResourceIdForDrawable(drawableId);
            int msg = ResourcesTool.getResourceIdForString(stringId);
            showToast(context, image, msg);
        } catch (Exception e) {
            return;
        }

    }

    /**
     * toast另一版本
     *
     * @param context     上下文
     * @param imageId     图片
     * @param stringResId 信息
     * @param isLong      时长，3.5s or 2s
     * @param noBg        是否隐藏图片
     */
    private static void showToast(Context context, int imageId, String stringResId, boolean isLong, boolean noBg) {
        // noBg hides the image regardless of imageId, and isLong picks LENGTH_LONG over
        // LENGTH_SHORT. Every caller in this class passes false for isLong, so its toasts are
        // short.
        if (context == null) {
            return;
        }
        try {
            View v = UIUtils.inflateView(context, R.layout.dialog_tips_layout, null);

            TextView hint = (TextView) v.findViewById(R.id.tips_hint);
            ImageView img = (ImageView) v.findViewById(R.id.tips_img);
            ProgressBar loading = (ProgressBar) v.findViewById(R.id.tips_loading);

            if (img != null && imageId != 0 && !noBg) {
                img.setImageResource(imageId);
                img.setVisibility(View.VISIBLE);
            }

            if (img != null && noBg) {
                img.setVisibility(View.GONE);
            }

            // Empty text leaves the hint as the layout defines it.
            if (hint != null && !TextUtils.isEmpty(stringResId)) {
                hint.setVisibility(View.VISIBLE);
                hint.setText(stringResId);
            }

            if (loading != null) {
                loading.setVisibility(View.GONE);
            }

            Toast toast = ToastUtils.newToast(context);
            toast.setView(v);
            toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            DebugLog.e(TAG, "showToast error:", e);
        }
    }

    /**
     * 显示长矩形Toast
     *
     * @param context context
     * @param msg     信息
     */
    public static void showLongRectToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Bypasses the tips layout and always uses LENGTH_SHORT.
        ToastUtils.defaultToast(context, msg, Toast.LENGTH_SHORT);
    }
}
