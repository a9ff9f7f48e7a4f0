/*
 * A full-screen DialogFragment with no dimming shows a rounded card. The card holds a tip with the
 * phone number saved at logout, a state line and a cancel button. The lifecycle drives the
 * callback: onResume asks it to start listening, onPause to stop, and onDismiss reports
 * onDialogDismiss. The cancel button and the back key report onCancel and then dismiss. setState
 * recolours and rewrites the state line using colours from the UI bean read in onCreateView, so it
 * may only be called once the view exists; the error and success states also dismiss the dialog.
 */
package com.iqiyi.pui.login.finger;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;

/**
 * Biometric prompt dialog.
 **/
public class BiometricPromptDialog extends DialogFragment {

    /**
     * The four codes setState understands; any other value falls through the switch and leaves the
     * state line untouched.
     */
    public static final int STATE_NORMAL = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_SUCCEED = 4;

    /**
     * Optional: every use is null-checked, so a dialog without a callback still shows and closes,
     * it just reports nothing.
     */
    private OnBiometricPromptDialogActionCallback mDialogActionCallback;
    /**
     * Assigned in onCreateView; setState dereferences it, so it is null until the view has been
     * created.
     */
    private PsdkUIBean mUiBean;
    private TextView mStateTv;

    public static BiometricPromptDialog newInstance() {
        return new BiometricPromptDialog();
    }

    /**
     * Dialog menu click callback listener.
     *
     * @param callback Callback.
     */
    public void setOnBiometricPromptDialogActionCallback(OnBiometricPromptDialogActionCallback callback) {
        mDialogActionCallback = callback;
    }

    /**
     * The window is configured here rather than in onCreateDialog so the centre gravity, zero dim
     * and full-screen size are applied after the dialog has been set up by the framework.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        setupWindow(window);
    }

    /**
     * Listening restarts on every resume and stops on every pause, so sending the app to the
     * background and back starts a fresh listening session.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mDialogActionCallback != null) {
            mDialogActionCallback.onStartListening();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mDialogActionCallback != null) {
            mDialogActionCallback.onStopListening();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_biometric_prompt_dialog, container);
        RelativeLayout rlRoot = contentView.findViewById(R.id.root_view);
        //不允许点击背景取消
        rlRoot.setClickable(false);
        //设置背景
        View llFingerContent = contentView.findViewById(R.id.ll_finger_content);
        // The card background is built before mUiBean is assigned below, which is why
        // buildBgForDialog reads the UI bean from the controller itself instead of using the
        // field.
        buildBgForDialog(llFingerContent);
        //Set phone number.
        String phoneNumber = PassportSpUtils.getUserPhoneWhenLogout();
        String phoneNumberStar = PBUIHelper.getFormatNumber("", phoneNumber);

        TextView tipsTv = contentView.findViewById(R.id.psdk_tips_tv);
        tipsTv.setText(getString(R.string.psdk_set_finger_success, phoneNumberStar));

        mStateTv = contentView.findViewById(R.id.state_tv);

        View cancelBtn = contentView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Callback cancel event.
                if (mDialogActionCallback != null) {
                    // onCancel is reported before dismiss(), so a callback sees onCancel first and
                    // then onDialogDismiss from onDismiss.
                    mDialogActionCallback.onCancel();
                }

                //Dismiss dialog.
                dismiss();
            }
        });

        //Set colors
        mUiBean = PsdkUIController.getInstance().getUIBean();

        return contentView;
    }

    private void buildBgForDialog(View rlFingerContent) {
        GradientDrawable drawable = new GradientDrawable();
        // A GradientDrawable gives the card its lite background colour with a 10dp corner radius
        // converted to pixels for the current screen density.
        drawable.setColor(PsdkUtils.parseColor(PsdkUIController.getInstance().getUIBean().liteBgColor));
        drawable.setCornerRadius(PsdkUtils.dip2px(10f));
        rlFingerContent.setBackground(drawable);
    }

    /**
     * Both onAttach overloads only delegate to the superclass.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title feature has to be requested before the dialog's content is set, which happens
        // after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.bg_biometric_prompt_dialog);
        }
        // Outside touches are ignored. Together with the non-clickable root, this means the user
        // can close the dialog only with the cancel button or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //Callback cancel event.
                    if (mDialogActionCallback != null) {
                        mDialogActionCallback.onCancel();
                    }
                    //Dismiss.
                    BiometricPromptDialog.this.dismiss();

                    // Returning true consumes the back key, so the dialog's own default cancel
                    // handling does not run as well.
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // This runs for every dismissal, including the ones triggered by setState for error and
        // success and the ones that follow a cancel.
        if (mDialogActionCallback != null) {
            mDialogActionCallback.onDialogDismiss();
        }
    }

    /**
     * 根据要求，配置dialog Window.
     *
     * @param window dialog Window.
     */
    private void setupWindow(Window window) {
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.gravity = Gravity.CENTER;
        // Dim is set to zero because the full-screen window already paints its own backdrop colour
        // behind the card.
        layoutParams.dimAmount = 0f;

        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.bg_biometric_prompt_dialog);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Sets the state line's colour and text. For example, STATE_FAILED with "Try again" shows the
     * message in the caution colour, and 300 ms later it resets to the level-2 colour with empty
     * text. STATE_ERROR and STATE_SUCCEED set the text and then dismiss straight away.
     */
    public void setState(int state, CharSequence message) {
        switch (state) {
            case STATE_NORMAL:
                mStateTv.setTextColor(PsdkUtils.parseColor(mUiBean.textColorLevel2));
                mStateTv.setText(message);
                break;
            case STATE_FAILED:
                mStateTv.setTextColor(PsdkUtils.parseColor(mUiBean.cautionTextColor));
                mStateTv.setText(message);
                //300ms后状态重置
                mStateTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reset can fire after the fragment has been removed; skipping it when
                        // the fragment is no longer added avoids touching a detached fragment's
                        // view.
                        if (!isAdded()) {
                            return;
                        }
                        mStateTv.setTextColor(PsdkUtils.parseColor(mUiBean.textColorLevel2));
                        mStateTv.setText("");
                    }
                }, 300);
                break;
            case STATE_ERROR:
                mStateTv.setTextColor(PsdkUtils.parseColor(mUiBean.cautionTextColor));
                mStateTv.setText(message);
                this.dismiss();
                break;
            case STATE_SUCCEED:
                mStateTv.setTextColor(PsdkUtils.parseColor(mUiBean.highLightTextcolor));
                mStateTv.setText(message);
                this.dismiss();
                break;
        }
    }

    /**
     * Biometric prompt dialog callback for ui action.
     */
    public interface OnBiometricPromptDialogActionCallback {
        //Click cancel.
        void onCancel();

        /**
         * Called from onResume.
         */
        void onStartListening();

        /**
         * Called from onPause, so it pairs with onStartListening.
         */
        void onStopListening();

        /**
         * Called from onDismiss after any dismissal.
         */
        void onDialogDismiss();
    }
}
