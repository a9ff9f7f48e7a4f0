/*
 * Builds and shows the account SDK's modal dialogs: plain alerts, multi-button choices, a
 * protocol-consent prompt, a fingerprint guide and logout confirmations. Each static method either
 * hands off to PBConfirmDialog.show or builds its own dialog from AlertDialog1/2/3,
 * EmotionalDialog2/3 or a raw Dialog with an inflated layout. Button handlers first dismiss the
 * dialog and then pass the click to the caller's View.OnClickListener through callOnClick. Most
 * variants replace empty content with the sign-in-failed string and log a pingback when shown. The
 * logout path reads a stored flag to pick one of two dialogs, and their buttons write a per-user
 * LOGOUT_LAST_SAVE_CHECKED value before reporting to the Callback.
 */
package com.iqiyi.pui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.login.helper.RegisterLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.basecore.widget.dialog.AlertDialog3;
import org.velreren.basecore.widget.dialog.EmotionalConstance;
import org.velreren.basecore.widget.dialog.EmotionalDialog2;
import org.velreren.basecore.widget.dialog.EmotionalDialog3;
import org.velreren.video.module.icommunication.Callback;

public class ConfirmDialog extends PBConfirmDialog {

    /**
     * Every member is static, so the private constructor stops callers from creating instances.
     */
    private ConfirmDialog() {

    }

    /**
     * Passes a null title to the seven-argument overload. Empty content is swapped for the
     * sign-in-failed string here, before it reaches PBConfirmDialog.show.
     */
    public static Dialog show(Activity activity, String content, String okText, View.OnClickListener listener1,
            String cancelText, View.OnClickListener listener2) {
        return show(activity, null,
                PsdkUtils.isEmpty(content) ? activity.getString(R.string.psdk_member_sign_in_failed) : content,
                okText, listener1, cancelText, listener2);
    }

    /**
     * The six arguments resolve to the overload above. The null, null pair fills okText and
     * listener1, so the given okText and listener land in the cancelText and listener2 slots. For
     * example, show(a, "", "OK", l) passes the fallback text, a null first button, and "OK" with l
     * as the second button.
     */
    public static Dialog show(Activity activity, String content, String okText, View.OnClickListener listener) {
        return show(activity, PsdkUtils.isEmpty(content) ? activity.getString(R.string.psdk_member_sign_in_failed) : content,
                null, null, okText, listener);
    }

    /**
     * Same as the next overload, but with no dismiss listener.
     */
    public static void show(Activity activity, String content, String code, String rpage) {
        show(activity, content, code, rpage, null);
    }

    /**
     * Shows a single OK button. code and rpage are used only to pick the click pingback fired from
     * that button.
     */
    public static void show(Activity activity, String content, final String code, final String rpage, DialogInterface.OnDismissListener dismissListener) {
        // If the activity is not available, the method returns without showing anything, so
        // dismissListener never fires.
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        content = PsdkUtils.isEmpty(content) ? activity.getString(R.string.psdk_member_sign_in_failed) : content;
        AlertDialog1 dialog = new AlertDialog1.Builder(activity).setMessage(content).setPositiveButton(R.string.psdk_btn_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null code skips the pingback and only dismisses. "P00117" logs a fixed click
                // pingback. Any other code appends a pingback for rpage with the code and "1/1".
                if (code != null) {
                    if ("P00117".equals(code)) {
                        PBPingback.click("psprt_ok", "al_ronpwd");
                    } else {
                        PBPingback.appendClickPingback(rpage, false, code, "1/1");
                    }
                }
                dialog.dismiss();
            }
        }).setOnDismissListener(dismissListener).setCanceledOnTouchOutside(false).show();

        // Runs after show(), so in elder mode it resizes the message and button views of the
        // dialog already built, passing 21 and 25 to setViewSize.
        if (FontUtils.isElderModel()) {
            setViewSize(dialog.getMessageView(), 21);
            setViewSize(dialog.getPositiveBtn(), 25);
        }
    }

    /**
     * Three-button dialog with a question icon. Only the title gets the sign-in-failed fallback.
     * The show pingback is logged before the dialog is built, and there is no
     * activity-availability check here.
     */
    public static void showRetrievePasswordDialog(Activity activity, String title, String okText, final View.OnClickListener listener_btn1, String btnText2, final View.OnClickListener listener_btn2, String cancelText, final View.OnClickListener listener_btn3) {
        title = PsdkUtils.isEmpty(title) ? activity.getString(R.string.psdk_member_sign_in_failed) : title;
        PBPingback.show("psprt_pop");
        new AlertDialog3.Builder(activity).setImage(R.drawable.psdk_icon_dialog_question).setTitle(title)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the caller's listener runs, so a listener
                        // that opens another screen or dialog does not find this one still on top.
                        // The same order is used by every button below.
                        dialog.dismiss();
                        callOnClick(listener_btn1);
                    }
                }).setNeutralButton(btnText2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callOnClick(listener_btn2);
            }
        }).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callOnClick(listener_btn3);
            }
        }).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Two-button AlertDialog2 whose positive label is coloured base_green2_CLR. The title is
     * passed through as given, and only content falls back to the sign-in-failed string.
     */
    public static void showBindTipsDialog(Activity activity, String title, String content, String okText, final View.OnClickListener listener_btn1, String cancelText, final View.OnClickListener listener_btn2) {
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        content = PsdkUtils.isEmpty(content) ? activity.getString(R.string.psdk_member_sign_in_failed) : content;
        PBPingback.show("psprt_pop");
        new AlertDialog2.Builder(activity).setTitle(title).setMessage(content).setPositiveButtonTxtColor(ContextCompat.getColor(activity, R.color.base_green2_CLR))
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callOnClick(listener_btn1);
                    }
                }).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callOnClick(listener_btn2);
            }
        }).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Same flow as showBindTipsDialog, but it adds a warning icon and keeps the builder's default
     * positive-button colour.
     */
    public static void showInsecure(Activity activity, String title, String content, String okText, final View.OnClickListener listener_btn1, String cancelText, final View.OnClickListener listener_btn2) {
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        content = PsdkUtils.isEmpty(content) ? activity.getString(R.string.psdk_member_sign_in_failed) : content;
        PBPingback.show("psprt_pop");
        new AlertDialog2.Builder(activity).setImage(R.drawable.psdk_icon_dialog_warn).setTitle(title).setMessage(content)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callOnClick(listener_btn1);
                    }
                }).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callOnClick(listener_btn2);
            }
        }).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Builds a raw Dialog from psdk_confirm_dialog_choice. It wires btn1 and btn2 to the caller's
     * listeners and uses btn4 as a cancel button that only dismisses.
     */
    public static void showChoice(Activity activity, String content, String btnText1, final View.OnClickListener listener_btn1,
                                  String btnText2, final View.OnClickListener listener_btn2) {
        final Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);

        View view = LayoutInflater.from(activity).inflate(R.layout.psdk_confirm_dialog_choice, null);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        TextView tv_btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView tv_btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        TextView tv_btn3 = (TextView) view.findViewById(R.id.tv_btn3);
        TextView tv_btn4 = (TextView) view.findViewById(R.id.tv_btn4);
        View v_divider3 = view.findViewById(R.id.v_divider3);
        // The layout's third button and the divider above it are hidden, so this dialog has three
        // actions, not four.
        tv_btn3.setVisibility(View.GONE);
        v_divider3.setVisibility(View.GONE);

        content = PsdkUtils.isEmpty(content) ? activity.getString(R.string.psdk_member_sign_in_failed) : content;
        tv_text.setText(content);
        tv_btn1.setText(btnText1);
        tv_btn2.setText(btnText2);
        // The cancel label comes from resources rather than from the caller.
        tv_btn4.setText(activity.getString(R.string.psdk_btn_cancel));
        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callOnClick(listener_btn1);
            }
        });
        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callOnClick(listener_btn2);
            }
        });
        tv_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The title is cleared so the inflated view supplies all the visible content.
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        // The show pingback is logged only after show() has returned.
        PBPingback.show("psprt_pop");
    }

    /**
     * One button, labelled with psdk_multieditinfo_exit_y, that only dismisses. dismissListener is
     * the caller's only hook for learning that the dialog closed.
     */
    public static void showKnow(Activity activity, String content, DialogInterface.OnDismissListener dismissListener) {
        content = PsdkUtils.isEmpty(content) ? activity.getString(R.string.psdk_member_sign_in_failed) : content;
        PBPingback.show("psprt_pop");
        new AlertDialog1.Builder(activity).setMessage(content).setPositiveButton(R.string.psdk_multieditinfo_exit_y, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setOnDismissListener(dismissListener).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Like showKnow, but with a title and the OK label on the single button.
     */
    public static void showWithTitle(Activity activity, String title, String content, DialogInterface.OnDismissListener dismissListener) {
        content = PsdkUtils.isEmpty(content) ? activity.getString(R.string.psdk_member_sign_in_failed) : content;
        PBPingback.show("psprt_pop");
        new AlertDialog1.Builder(activity).setTitle(title).setMessage(content).setPositiveButton(R.string.psdk_btn_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setOnDismissListener(dismissListener).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Four-button chooser from psdk_confirm_dialog_verification. The two flags have opposite
     * polarity: hideBtn2 true hides button 2, and showBtn3 false hides button 3. For example,
     * hideBtn2=true with showBtn3=false leaves only buttons 1 and 4 visible.
     */
    public static void showVerificationChoice(Activity activity, String content, String btnText1,
                                  final View.OnClickListener listener_btn1,
                                  String btnText2, final View.OnClickListener listener_btn2,
                                  boolean hideBtn2, String btnText3,
                                  final View.OnClickListener listener_btn3,
                                  boolean showBtn3, String btnText4,
                                  final View.OnClickListener listener_btn4) {
        final Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);

        View view = LayoutInflater.from(activity).inflate(R.layout.psdk_confirm_dialog_verification, null);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        TextView tv_btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView tv_btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        TextView tv_btn3 = (TextView) view.findViewById(R.id.tv_btn3);
        TextView tv_btn4 = (TextView) view.findViewById(R.id.tv_btn4);
        View v_divider3 = view.findViewById(R.id.v_divider3);
        View v_divider2 = view.findViewById(R.id.v_divider2);
        content = PsdkUtils.isEmpty(content) ? activity.getString(R.string.psdk_member_sign_in_failed) : content;
        tv_text.setText(content);
        tv_btn1.setText(btnText1);
        tv_btn2.setText(btnText2);
        tv_btn3.setText(btnText3);
        tv_btn4.setText(btnText4);
        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order in each handler: dismiss, log a click pingback on the "new_account" block,
                // then forward to the caller's listener.
                dialog.dismiss();
                PBPingback.click("bind_account", "new_account");
                callOnClick(listener_btn1);
            }
        });
        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PBPingback.click("login_account", "new_account");
                callOnClick(listener_btn2);
            }
        });
        tv_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PBPingback.click("register_account", "new_account");
                callOnClick(listener_btn3);
            }
        });

        // Button 2 is hidden together with its divider so no stray separator is left between the
        // remaining buttons.
        if(hideBtn2){
            tv_btn2.setVisibility(View.GONE);
            v_divider2.setVisibility(View.GONE);
        }

        if(!showBtn3){
            v_divider3.setVisibility(View.GONE);
            tv_btn3.setVisibility(View.GONE);
        }

        // Button 4 forwards to its listener without logging a click pingback, unlike buttons 1 to
        // 3.
        tv_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callOnClick(listener_btn4);
            }
        });
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        // The show pingback uses the "new_account" block, not "psprt_pop" as most other dialogs
        // here do.
        PBPingback.show("new_account");
    }

    /**
     * Neither title nor content has a fallback. The shown dialog is returned so the caller can
     * dismiss it later.
     */
    public static Dialog showdialogWhenVerifyPhone(Activity activity, String title,
                                                            String content, String btnStr1,
                                                            String btnStr2, final View.OnClickListener listener_right,boolean showPositiveBtn) {

        AlertDialog2.Builder builder = new AlertDialog2.Builder(activity);
        builder.setTitle(title)
                .setMessage(content).setNegativeButton(btnStr1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCanceledOnTouchOutside(false);

        // When showPositiveBtn is false, no positive button is added and listener_right is never
        // reachable.
        if (showPositiveBtn) {
            builder.setPositiveButton(btnStr2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    callOnClick(listener_right);
                }
            });
        }

        return builder.show();
    }

    /**
     * Same as the next overload with a null btnColorStr, so PBConfirmDialog.show applies its
     * default button colour handling.
     */
    public static Dialog show(Activity activity, String title, String content, String okText, View.OnClickListener listener1,
                                  String cancelText, View.OnClickListener listener2) {
        return show(activity, title, content, okText, listener1, cancelText, listener2, null);
    }

    public static Dialog show(Activity activity, String title, String content, String okText, View.OnClickListener listener1,
                                  String cancelText, View.OnClickListener listener2,
                                  String btnColorStr) {
        return PBConfirmDialog.show(activity, title, content, okText, listener1, cancelText, listener2, btnColorStr);
    }

    /**
     * Guard uses a null check and isFinishing rather than PBUtils.isActivityAvailable. Cancel
     * reports to listener_cancel, and the open button reports to listener_confirm.
     */
    public static void showFingerRegisterGuideDialog(AccountBaseActivity activity, final View.OnClickListener listener_cancel, final View.OnClickListener listener_confirm) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View rootView = LayoutInflater.from(activity).inflate(R.layout.psdk_dialog_finger_register_guide, null);
        ImageView imageView = rootView.findViewById(R.id.psdk_iv_finger);
        String cancelStr = activity.getString(R.string.psdk_btn_cancel);
        String openStr = activity.getString(R.string.psdk_btn_open);
        PBPingback.show("psprt_pop");

        // Dark mode changes the inflated view's background and logo before the view is handed to
        // the builder.
        if (PBUtils.isDrakMode(activity)) {
            rootView.setBackgroundColor(PsdkUtils.parseColor("#1E2126"));
            imageView.setImageResource(R.drawable.psdk_login_finger_logo_dark);
        }
        // The positive button is styled through the named CSS class instead of a colour value.
        // Both handlers dismiss before forwarding.
        Dialog dialog = new AlertDialog2.Builder(activity).setContentView(rootView)
                .setPositiveBtnCss("base_view_alert_n2_confirm_green").setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callOnClick(listener_cancel);
            }
        }).setPositiveButton(openStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callOnClick(listener_confirm);
            }
        }).show();

        // swallow the back key so the dialog can only be closed by its buttons
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    // Every other key is returned unhandled, so default handling still applies to
                    // it.
                    return false;
                }
            }
        });
        // Applied to the dialog returned by show(). Together with the back-key swallowing, this
        // leaves the two buttons as the only way to close it.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Only logs a debug line and hands off to the RegisterLoginHelper singleton's confirmRegister.
     */
    public static void showRegisterProtocolDialog(PBActivity activity) {
        PBLog.d("ConfirmDialog---->", "show register dialog");
        RegisterLoginHelper.getInstance().confirmRegister(activity);
    }

    /**
     * Returns without showing anything, and without calling cb, in youth mode, when the context is
     * not an Activity, or when that activity is unavailable.
     */
    public static void showLogoutDialog(Context activity, Callback cb) {
        if (PassportHelper.checkYouthModel()) {
            return;
        }
        if (!(activity instanceof Activity)) {
            return;
        }
        Activity activity1 = (Activity) activity;
        if (!PBUtils.isActivityAvailable(activity1)) {
            return;
        }

        // Reads "confirm_save_info_when_logout" from the passport SharedPreferences with a default
        // of "0". Only the exact value "1" selects the three-button dialog. A missing value or any
        // other value selects the older two-button dialog.
        String lastInfo = PBSP.getValue("confirm_save_info_when_logout", "0", "com.iqiyi.passportsdk.SharedPreferences");
        // The show pingback is logged before branching, so both variants record it the same way.
        PBPingback.showL("logout");
        if ("1".equals(lastInfo)) {
            showNoVerifyDialogNew(activity1, cb);
        } else {
            showLogoutDialogOld(activity1, cb);
        }
    }

    /**
     * Two-button logout confirmation. setAutoDismiss(false) means each handler must dismiss the
     * dialog itself.
     */
    public static void showLogoutDialogOld(Activity activity, Callback cb) {
        EmotionalDialog2.Builder builder = new EmotionalDialog2.Builder(activity);
        EmotionalDialog2 dialog = builder.setMessage(R.string.psdk_log_off_alert_msgnew)
                .setAutoDismiss(false)
                .setPositiveButton(R.string.psdk_log_off_l, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PBPingback.click("logout_confirm", "logout_op", "logout");
                        // With a null cb, confirming only dismisses and logs the pingback. The
                        // per-user flag is not written, and nothing is reported.
                        if (cb != null) {
                            // The preferences store name is derived from the current login
                            // response's user id, so the flag is stored for that user. The
                            // callback then receives "save".
                            PBSP.saveKeyValue("LOGOUT_LAST_SAVE_CHECKED", "1", PBSpUtil.getSpNameUserId(PB.user().getLoginResponse().getUserId()));
                            cb.onSuccess("save");
                        }
                    }
                }).setNegativeButton(R.string.psdk_log_off_alert_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel logs its pingback and reports nothing to cb.
                        PBPingback.click("logout_cancel", "logout_op", "logout");
                    }
                }).create();

        dialog.show();
        // 放大消息显示字号
        dialog.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The icon source is set as the ImageView's tag before ImageLoader.loadImage is called on
        // that view, so the tag must be in place first.
        ImageView icon = dialog.getIconView();
        icon.setTag(EmotionalConstance.getLogOutIcon(activity));
        ImageLoader.loadImage(icon);
    }

    /**
     * Three-button logout dialog: keep-login (positive), plain logout (neutral) and cancel
     * (negative). Unlike the old dialog, the per-user flag is written even when cb is null.
     */
    public static void showNoVerifyDialogNew(Activity activity, Callback cb) {
        EmotionalDialog3.Builder builder = new EmotionalDialog3.Builder(activity);
        EmotionalDialog3 dialog = builder.setMessage(R.string.psdk_log_off_alert_msg_save)
                .setAutoDismiss(false)
                .setPositiveBtnCss("base_view_alert_q3_confirm_green")
                .setMessageCss("base_view_alert_q3_cancel_black")
                .setPositiveButton(R.string.psdk_log_off_top, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PBPingback.click("logout_keep_token", "logout_op", "logout");
                        dialog.dismiss();
                        // Keep-login writes "1" to LOGOUT_LAST_SAVE_CHECKED and reports "save".
                        PBSP.saveKeyValue("LOGOUT_LAST_SAVE_CHECKED", "1", PBSpUtil.getSpNameUserId(PB.user().getLoginResponse().getUserId()));
                        if (cb != null) {
                            cb.onSuccess("save");
                        }
                    }
                })
                .setNeutralButton(R.string.psdk_log_off_middle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PBPingback.click("logout_confirm", "logout_op", "logout");
                        // Plain logout writes "0" and reports null, so the callback can tell the
                        // two choices apart by argument: "save" or null.
                        PBSP.saveKeyValue("LOGOUT_LAST_SAVE_CHECKED", "0", PBSpUtil.getSpNameUserId(PB.user().getLoginResponse().getUserId()));
                        dialog.dismiss();
                        if (cb != null) {
                            cb.onSuccess(null);
                        }
                    }
                }).setNegativeButton(R.string.psdk_log_off_alert_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel logs a pingback, dismisses and does not touch the flag or cb.
                        PBPingback.click("logout_cancel", "logout_op", "logout");
                        dialog.dismiss();
                    }
                }).create();

        // The views are restyled after show(): the message is set to 18sp bold, and the negative
        // button's typeface is reset to normal.
        dialog.show();
        TextView tv_middle = dialog.getMessageView();
        tv_middle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_middle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog.getNegativeBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ImageView icon = dialog.getIconView();
        icon.setTag(EmotionalConstance.getLogOutIcon(activity));
        ImageLoader.loadImage(icon);
        // Positive text is recoloured to 0xff00b32d only when InterflowSdk.isQiyiPackage returns
        // false. Otherwise the colour from the positive CSS class stays.
        if(!InterflowSdk.isQiyiPackage(activity)) {
            dialog.getPositiveBtn().setTextColor(0xff00b32d);
        }
    }


    /**
     * With a null activity or empty content, nothing is shown. The decline listener runs at once,
     * so the caller always gets one of its two listeners.
     */
    public static void showProtocolDialog(Activity activity, String content, View.OnClickListener declineListener, View.OnClickListener acceptListener, String rpage, int positiveRes) {
        if (activity == null || PBUtils.isEmpty(content)) {
            callOnClick(declineListener);
            return;
        }
        PBPingback.showBlock(rpage, "pssdkhf-puw");
        // A fixed leading phrase in the protocol text is replaced with a different wording before
        // display. The same edited text is later used to build the links.
        content = content.replace("我已阅读并", "请阅读并");
        // Auto-dismiss is off, so each handler dismisses the dialog itself.
        final AlertDialog2 dialog2 = new AlertDialog2.Builder(activity).setMessage(content).setAutoDismiss(false)
                .setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order: dismiss, forward the accept to the caller, then log the agree
                        // click pingback.
                        dialog.dismiss();
                        callOnClick(acceptListener);
                        PBPingback.click("pssdkhf-puw-agree", "pssdkhf-puw", rpage);
                    }
                }).setNegativeButton(R.string.psdk_log_off_alert_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Decline mirrors accept: dismiss, forward, then log the cancel click
                        // pingback.
                        dialog.dismiss();
                        callOnClick(declineListener);
                        PBPingback.click("pssdkhf-puw-cancel", "pssdkhf-puw", rpage);
                    }
                }).show();
        TextView textView = dialog2.getMessageView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        TextView btn = (TextView) dialog2.getPositiveBtn();
        // The protocol colour from the UI bean tints both the positive button and the link spans.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        String color = PsdkUIController.getInstance().getUIBean().protocolTextColor;
        btn.setTextColor(Color.parseColor(color));
        // buildLinkText works on the rewritten content, not the string the caller passed in.
        PBUIHelper.buildLinkText(textView, content, Color.parseColor(color));
    }

    /**
     * One-button dialog with a warning icon. msg has no empty-text fallback, and the button only
     * dismisses, so listener is the caller's only hook.
     */
    public static void showOneButtonDialogWithIcon(Activity activity, String msg, String btnText, DialogInterface.OnDismissListener listener) {
        new AlertDialog1.Builder(activity)
                .setImage(R.drawable.psdk_icon_dialog_warn)
                .setMessage(msg)
                .setPositiveButton(btnText, (dialog, which) -> dialog.dismiss())
                .setCanceledOnTouchOutside(false)
                .setOnDismissListener(listener)
                .show();
    }
}
