/*
 * Offers the second-step security verification choices: scan, upstream SMS and, where allowed,
 * WeChat or QQ. Scan and SMS fill a Bundle with the phone number from the shared verify manager,
 * open the matching follow-up dialog and close this one. The WeChat and QQ buttons lazily create a
 * presenter bound to a PadThirdLoginContractView. That view's callback closes the dialog on
 * success or shows a toast on failure. The constructor sets up the window before calling initView,
 * and callers reach it through the static show.
 */
package org.velreren.pad.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.psdk.base.verify.PsdkLoginSecondVerifyBean;
import com.iqiyi.pui.PassportLoginUI;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.pad.DialogLoginActivity;
import org.velreren.pad.third.PadThirdLoginContractView;

import psdk.view.PB;

/**
 * Name: [PadSecondVerifyDialog]
 * Description: [二次安全校验]
 */
public class PadSecondVerifyDialog {

    /**
     * The activity, dialog and root view are set only by the constructor that takes an activity.
     * The no-argument constructor leaves them null, which is why isDialogShowing checks for null.
     */
    private PBActivity mActivity;
    private Dialog mDialog;
    private View mRootView;
    private ThirdLoginContract.View mThirdLoginContractView;
    private ThirdLoginContract.Presenter mThirdLoginPresenter;

    /**
     * Both branches check isDialogShowing, so a result that arrives after the dialog has closed
     * neither dismisses it again nor shows a toast.
     */
    private final ThirdLoginCallback thirdLoginCallback = new ThirdLoginCallback() {
        @Override
        public void onSuccess() {
            if (isDialogShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onFail(Object data) {
            if (isDialogShowing()) {
                PToast.toast(mActivity, "验证失败");
            }
        }
    };

    private PadSecondVerifyDialog() {
    }

    private PadSecondVerifyDialog(PBActivity activity) {
        mActivity = activity;
        mRootView = LayoutInflater.from(activity).inflate(R.layout.pad_dialog_security_verify, null);
        PBUIHelper.setLiteBgWithAllRound(mRootView, PBUtils.dip2px(12.0F));

        mDialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = PBUtils.dip2px(270.0F);
            lp.height = PBUtils.dip2px(370.0F);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        initView();
    }

    private final String TAG = "PadSecondVerifyDialog";
    private void initView() {
        PBLog.d(TAG,"initView");
        mRootView.findViewById(R.id.security_verify_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The hint link closes the dialog. Only when the host is DialogLoginActivity does it also
        // switch to the scan login page; other hosts just see the dialog close.
        mRootView.findViewById(R.id.security_verify_msg_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mActivity instanceof DialogLoginActivity) {
                    ((DialogLoginActivity) mActivity).openScanLoginPage();
                }
            }
        });


        View rlView = mRootView.findViewById(R.id.security_verify_rl);
        View wxView = mRootView.findViewById(R.id.security_verify_wx);
        View qqView = mRootView.findViewById(R.id.security_verify_qq);
        PB scanVerifyButton = mRootView.findViewById(R.id.security_scan_verify_bt);
        PB msgVerifyButton = mRootView.findViewById(R.id.security_msg_verify_bt);
        scanVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToScanPage();
            }
        });
        msgVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToUpSmsPage();
            }
        });
        // Each third-party entry is visible only when OtherWayViewUtil allows it. When both are
        // hidden, the container rlView is hidden too, so no empty row is left.
        boolean showWeChat = OtherWayViewUtil.showWeixin(mActivity, false);
        boolean showQQ = OtherWayViewUtil.showQQLite(mActivity);
        if (showWeChat) {
            wxView.setVisibility(View.VISIBLE);
        } else {
            wxView.setVisibility(View.GONE);
        }
        if (showQQ) {
            qqView.setVisibility(View.VISIBLE);
        } else {
            qqView.setVisibility(View.GONE);
        }
        if (!showWeChat && !showQQ) {
            rlView.setVisibility(View.GONE);
        } else {
            rlView.setVisibility(View.VISIBLE);
        }
        // Clicks do nothing unless the host is DialogLoginActivity, even though the entry may be
        // visible.
        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBLog.d(TAG,"Click qq");
                if (mActivity instanceof DialogLoginActivity) {
                    doQQLogin();
                }
            }
        });
        wxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBLog.d(TAG,"Click wechat");
                if (mActivity instanceof DialogLoginActivity) {
                    doWeXinLogin();
                }
            }
        });
    }

    /**
     *  二次安全验证：跳转扫码页面
     */
    private void jumpToScanPage() {
        PBLog.d(TAG,"Click scan");
        // The same two keys and values are used in jumpToUpSmsPage. phoneNumber is added only when
        // a verify bean exists, so otherwise the follow-up dialog gets no such entry.
        Bundle bundle = new Bundle();
        bundle.putInt("psdk_key_page_from", 61);
        bundle.putInt("page_action_vcode", 4);
        PsdkLoginSecondVerifyBean verifyBean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
        if (verifyBean != null) {
            bundle.putString("phoneNumber", verifyBean.getPhone());
        }
        // The follow-up dialog is shown before this one is dismissed.
        PadScanVerifyDialog.show(mActivity, bundle);
        mDialog.dismiss();
    }

    /**
     *  二次安全验证：跳转上行短验证页面
     */
    private void jumpToUpSmsPage() {
        PBLog.d(TAG,"Click upsms");
        Bundle bundle = new Bundle();
        bundle.putInt("psdk_key_page_from", 61);
        bundle.putInt("page_action_vcode", 4);
        PsdkLoginSecondVerifyBean verifyBean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
        if (verifyBean != null) {
            bundle.putString("phoneNumber", verifyBean.getPhone());
        }
        PadSendMsgVerifyDialog.show(mActivity, bundle);
        mDialog.dismiss();
    }

    /**
     * Creates the presenter once and caches it. Creating it also forces creation of the contract
     * view, so both share thirdLoginCallback. If the factory returns null, the next call tries
     * again.
     */
    public ThirdLoginContract.Presenter getThirdLoginPresenter() {
        if (mThirdLoginPresenter == null) {
            mThirdLoginPresenter = PassportLoginUI.get().createThirdLoginPresenter(getThirdLoginContractView());
        }
        return mThirdLoginPresenter;
    }

    public ThirdLoginContract.View getThirdLoginContractView() {
        if (mThirdLoginContractView == null) {
            mThirdLoginContractView = new PadThirdLoginContractView(mActivity).setThirdLoginCallback(thirdLoginCallback);
        }
        return mThirdLoginContractView;
    }

    public void show() {
        mDialog.show();
    }

    public static void show(PBActivity activity) {
        new PadSecondVerifyDialog(activity).show();
    }

    /**
     * 微信登录
     */
    private void doWeXinLogin() {
        // getThirdLoginPresenter assigns the field itself. The second null check therefore catches
        // a factory that returned null and shows a toast instead of calling through null.
        if (mThirdLoginPresenter == null) {
            getThirdLoginPresenter();
        }
        if (mThirdLoginPresenter == null) {
            PToast.toast(mActivity, "微信验证失败");
            return;
        }
        mThirdLoginPresenter.doWeixinLogin(mActivity);
    }

    /**
     * QQ登录
     */
    private void doQQLogin() {
        if (mThirdLoginPresenter == null) {
            getThirdLoginPresenter();
        }
        // Same guard as in doWeXinLogin, but the login goes through the QQ SDK call.
        if (mThirdLoginPresenter == null) {
            PToast.toast(mActivity, "QQ验证失败");
            return;
        }
        mThirdLoginPresenter.doQQSdkLogin(mActivity);
    }

    private boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * The only implementation here is thirdLoginCallback, which ignores the data passed to onFail.
     */
    public interface ThirdLoginCallback {
        void onSuccess();

        void onFail(Object data);
    }
}
