/*
 * Static helpers that build and show alert dialogs with the AlertDialog1/2/3 builders: one-button
 * notices, two- and three-button confirms, login-error feedback, binding-limit notices and a
 * device-manager bind prompt. The confirm variants send a show pingback with the caller's p1, or
 * PSPRT_POP when p1 is empty, before showing. Their button handlers dismiss the dialog first and
 * then call the caller's View listener through callOnClick, which passes a null view. In the
 * two-button builder the first title and listener land on the negative button and the second on
 * the positive, green-styled one. Most entry points return silently when the activity is null or
 * finishing.
 */
package com.iqiyi.pui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ErrorGuideDialog;
import org.velreren.basecore.widget.dialog.AbstractAlertDialog;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.basecore.widget.dialog.AlertDialog3;

/** Confirm style dialog */
public class PBConfirmDialog {
    /**
     * Default pingback key used when a caller passes no p1; the plain one-button show also sends
     * it.
     */
    public static final String PSPRT_POP = "psprt_pop";

    public static final String TAG = "ConfirmDialog---->";

    /**
     * The "no" button calls listener and the "ok" button calls okListener. The text labelled "no" is
     * passed as the positive title, which generateDialogBuilder places on the negative button.
     */
    public static void showRegisterProtocolDialog(Activity activity, final View.OnClickListener listener, final View.OnClickListener okListener) {
        // send p1
        String title = activity.getString(R.string.psdk_try_to_register_new_account);
        String message = activity.getString(R.string.psdk_register_new_account_dialog_info);
        String positiveButtonTitle = activity.getString(R.string.psdk_receive_no);
        String negativeButtonTitle = activity.getString(R.string.psdk_receive_ok);
        // The empty p1 makes show send PSPRT_POP. Unlike callOnClick, these wrappers call the
        // listeners directly, so both must be non-null, and they receive a null view.
        show(activity, title, message, positiveButtonTitle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        }, negativeButtonTitle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                okListener.onClick(v);
            }
        }, "");
    }

    /**
     * Same one-button notice as showWhenRemoteSwiterOff, plus a PSPRT_POP show pingback.
     */
    public static void show(Activity activity, String message, final OnDismissListener listener) {
        oneButtonDialog(activity, message, listener);
        PBPingback.show(PSPRT_POP);
    }

    public static void showWhenRemoteSwiterOff(Activity activity, String msg, final OnDismissListener listener) {
        oneButtonDialog(activity, msg, listener);
    }

    private static void oneButtonDialog(Activity activity, String message, final OnDismissListener listener) {
        // Showing a dialog on a finishing activity fails for lack of a valid window, so the call
        // is dropped.
        if (activity==null||activity.isFinishing()) {
            return;
        }

        if (PBUtils.isEmpty(message)) {
            // An empty message falls back to the generic sign-in-failed text rather than showing a
            // blank dialog.
            message = activity.getString(R.string.psdk_member_sign_in_failed);
        }
        new AlertDialog1.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.psdk_btn_OK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCanceledOnTouchOutside(false).setOnDismissListener(listener).show();
    }


    /**
     * 默认发送一个p1
     *
     * @param activity Context
     * @param title Title
     * @param message Content
     * @param positiveButtonTitle Button
     * @param listener Button Listener
     * @param negativeButtonTitle Name
     * @param negativeBtnClickListener Button Listener
     */
    public static Dialog show(Activity activity, String title, String message, String positiveButtonTitle, final View.OnClickListener listener,
                              String negativeButtonTitle, final View.OnClickListener negativeBtnClickListener, String p1) {
        if (!PBUtils.isEmpty(p1)) {
            PBPingback.show(p1);
        } else {
            PBPingback.show(PSPRT_POP);
        }

        // generateDialogBuilder places positiveButtonTitle and listener on the negative button,
        // and negativeButtonTitle and negativeBtnClickListener on the positive one.
        AlertDialog2 ad = generateDialogBuilder(activity, title, message, positiveButtonTitle, listener,
                negativeButtonTitle, negativeBtnClickListener).show();
        ad.setCanceledOnTouchOutside(false);
        // Elder mode enlarges the message to 21 and both buttons to 25. setViewSize converts these
        // dp values to pixels.
        if (FontUtils.isElderModel()) {
            setViewSize(ad.getMessageView(), 21);
            setViewSize(ad.getPositiveBtn(), 25);
            setViewSize(ad.getNegativeBtn(), 25);

        }

        return ad;
    }

    /**
     * Same dialog and pingback as show, but without elder-mode resizing. The green right button
     * comes from the positive-button style that generateDialogBuilder sets.
     */
    public static Dialog showWithRightGreenBtn(Activity activity, String titile, String message, String positiveButtonTitle, View.OnClickListener listener,
                                               String negativeButtonTitle, View.OnClickListener negativeBtnClickListener, String p1) {
        if (!PBUtils.isEmpty(p1)) {
            PBPingback.show(p1);
        } else {
            PBPingback.show(PSPRT_POP);
        }
        AbstractAlertDialog.Builder<AlertDialog2> alertDialog2 = generateDialogBuilder(activity, titile, message, positiveButtonTitle, listener, negativeButtonTitle,
                negativeBtnClickListener);
        Dialog ad = alertDialog2.show();
        ad.setCanceledOnTouchOutside(false);
        return ad;
    }

    public static void showWith3ButtonDialog(final Activity activity, String p1, String title, String message, String leftBtnText, String rightBtnText,
                                             String middleBtnText, final View.OnClickListener leftClickListener, final View.OnClickListener rightClickListener,
                                             final View.OnClickListener middleClickLister) {
        if (activity==null||activity.isFinishing()) {
            return;
        }
        if (!PBUtils.isEmpty(p1)) {
            PBPingback.show(p1);
        } else {
            PBPingback.show(PSPRT_POP);
        }
        // Left text goes on the positive button, right on the neutral and middle on the negative;
        // see the builder below.
        AbstractAlertDialog.Builder<AlertDialog3> alertDialog3 =
                generateDialogBuilder(activity, title, message, leftBtnText, rightBtnText, middleBtnText, leftClickListener, rightClickListener,
                        middleClickLister);
        AlertDialog3 ad = alertDialog3.show();
        ad.setCanceledOnTouchOutside(false);
        // Outside the main app package, explicit ARGB colors are applied to all three buttons.
        // Inside it, only sizes and typefaces change and the builder's styles keep their colors.
        if (!InterflowSdk.isQiyiPackage(activity)) {
            ad.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ad.getPositiveBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            ad.getPositiveBtn().setTextColor(0xff00b32d);
            ad.getPositiveBtn().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ad.getNegativeBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            ad.getNegativeBtn().setTextColor(0xff040f26);
            ad.getNegativeBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ad.getNeutralBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            ad.getNeutralBtn().setTextColor(0xff040f26);
            ad.getNeutralBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            ad.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ad.getPositiveBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            ad.getPositiveBtn().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ad.getNegativeBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            ad.getNegativeBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ad.getNeutralBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            ad.getNeutralBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private static AbstractAlertDialog.Builder<AlertDialog2> generateDialogBuilder(Activity activity, String title, String message, String positiveButtonTitle,
                                                                                   final View.OnClickListener leftClickListener, String negativeButtonTitle, final View.OnClickListener rightClickListener) {
        AbstractAlertDialog.Builder<AlertDialog2> builder = new AlertDialog2.Builder(activity);

        // Each handler dismisses before the callback, so a callback that opens another dialog does
        // not stack it on this one.
        builder.setTitle(title).setMessage(message).setPositiveBtnCss("base_view_alert_n2_confirm_green").setNegativeButton(positiveButtonTitle, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callOnClick(leftClickListener);
            }
        }).setPositiveButton(negativeButtonTitle, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callOnClick(rightClickListener);
            }

        });
        return builder;
    }

    private static AbstractAlertDialog.Builder<AlertDialog3> generateDialogBuilder(Activity activity, String title, String message, String leftBtnText,
                                                                                   final String rightBtnText, String middleBtnText, final View.OnClickListener leftClickListener, final View.OnClickListener rightClickListener,
                                                                                   final View.OnClickListener middleClickLister) {
        // The mapping is left to positive with the green style, right to neutral and middle to
        // negative.
        AbstractAlertDialog.Builder<AlertDialog3> builder = new AlertDialog3.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveBtnCss("base_view_alert_n3_confirm_green");
        builder.setNegativeBtnCss("base_view_alert_n3_neutral_black");
        builder.setNegativeBtnCss("base_view_alert_n3_neutral_black");
        builder.setPositiveButton(leftBtnText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callOnClick(leftClickListener);
            }
        });
        builder.setNeutralButton(rightBtnText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callOnClick(rightClickListener);
            }
        });
        builder.setNegativeButton(middleBtnText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callOnClick(middleClickLister);
            }
        });

        return builder;
    }

    /**
     * dip2px already converts dp to pixels, so the size is applied in COMPLEX_UNIT_PX. A null view
     * is ignored.
     */
    protected static void setViewSize(TextView tv, int sizeDpInt) {
        if (tv == null) {
            return;
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(sizeDpInt));
    }

    protected static void callOnClick(final View.OnClickListener listener) {
        if (listener != null) {
            // Listeners get a null view and must not dereference it. A null listener is a no-op.
            listener.onClick(null);
        }
    }

    public static void showLoginErrorDialog(Activity mContext, String error, String secureCode, int loginType, String uid) {
        if (mContext == null) {
            return;
        }

        // When PBUtils decides feedback is needed, an ErrorGuideDialog shows the secure code,
        // login type and uid. Otherwise a toast shows the error, or the default failure text when
        // it is empty.
        if (PBUtils.needShowFeedbackDialog(mContext)) {
            new ErrorGuideDialog(mContext).show(secureCode, loginType, uid);
        } else {
            if (PBUtils.isEmpty(error)) {
                error = "登录失败";
            }
            PToast.toast(mContext, error);
        }
    }

    public static void showLoginErrorDialog(Activity mContext, int resId, String rseult, int loginType, String uid) {
        if (mContext == null) {
            return;
        }
        // Resolves the string resource and delegates. The rseult argument is used as the secure
        // code.
        showLoginErrorDialog(mContext, mContext.getString(resId), rseult, loginType, uid);
    }

    /**
     * 绑定次数达到上限提示，标题和文字等内容动态控制
     *
     * @param activity Context
     * @param msg      Content
     * @param cnt      String
     * @param cntMax   String
     * @param tag      String
     * @param listener DialogInterface.OnDismissListener
     * @param isBindPhone boolean
     */
    public static void showBindPhoneLimitDialog(Activity activity, String msg, String cnt, String cntMax, String tag,
                                                final OnDismissListener listener, boolean isBindPhone) {
        if (activity==null||activity.isFinishing()) {
            return;
        }

        if (PBUtils.isEmpty(msg)) {
            // An empty msg is built from the limit template with arguments in the order cnt, tag,
            // cntMax.
            msg = activity.getString(R.string.psdk_bind_phone_limit_message, cnt, tag, cntMax);
        }
        String title;
        if(isBindPhone){
            title = "绑定手机号";
            // For phone binding, the device-manage prompt text is prepended and joined to the
            // limit message with "；但".
            msg = activity.getString(R.string.device_manage_to_bind_phone) + "；但" + msg;
        }else{
            title = "绑定次数到达上限";
        }
        new AlertDialog1.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(R.string.psdk_multieditinfo_exit_y, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCanceledOnTouchOutside(false).setOnDismissListener(listener).show();
    }

    /**
     * 设备管理 提示 解绑需要 先绑定手机号
     * 弹窗逻辑
     */
    public static void showDeviceManagerBindPhoneTipsDialog(Activity mActivity,final View.OnClickListener listener){
        if (mActivity==null||mActivity.isFinishing()) {
            return;
        }
        // Cancel only dismisses. The bind button dismisses and then calls the listener with a null
        // view.
        AbstractAlertDialog.Builder builder =  new AlertDialog2.Builder(mActivity)
                .setTitle(R.string.psdk_inspect_bind_phone)
                .setMessage(R.string.psdk_device_manager_bind_phone_tips)
                .setNegativeButton(R.string.psdk_log_off_alert_cancel, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .setPositiveButton(R.string.psdk_phone_my_account_bind, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    callOnClick(listener);
                });

        builder.setCanceledOnTouchOutside(false).show();
    }

}
