/*
 * Shows the "reset mail sent" page, with a resend button locked by a 60-second countdown and a
 * button that opens the mailbox's web host. The address comes from RegisterManager's stored
 * send-success email, which both the text and the URL read. The countdown runs in a static Handler
 * that holds the page weakly and ticks once per second. It is started on view creation, on each
 * resend click and again when a resend fails, and its messages are cleared in onDestroyView. The
 * back key is consumed and routed by login state and the shared call's `from` value.
 */
package com.iqiyi.pui.modifypwd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class ModifyPwdSentUI extends AccountBaseUIPage {
    public static final String PAGE_TAG = "ModifyPwdSentUI";
    public static final int MSG_PROCESS = 1;
    public static final int INTERVAL = 60;
    //"发送"与“重发”按钮
    private TextView tv_emailsent_resend;
    //跳阀邮箱按钮
    private TextView tv_submit;
    //接收密码重置信息的邮箱
    private TextView tv_emailsent_name;
    /**
     * Created lazily by countDown and reused, so repeated starts share one message queue.
     */
    private CountDownHandler countDownHandler;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_modifypwd_sent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.includeView = view;
        findViews();
        countDown();
        onUICreated();
    }

    private void findViews() {
        tv_emailsent_name = (TextView) includeView.findViewById(R.id.tv_emailsent_name);
        tv_emailsent_resend = (TextView) includeView.findViewById(R.id.tv_emailsent_resend);
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        String str = String.format(getString(R.string.psdk_modify_pwd_emailsent_text2), RegisterManager.getInstance().getSendSuccessEmail());
        tv_emailsent_name.setText(Html.fromHtml(str));
        tv_emailsent_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSendEmail();
                // The lock starts as soon as the click happens, before the send request returns.
                countDown();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("go2mil", getRpage());
                final String url = getUrl(RegisterManager.getInstance().getSendSuccessEmail());
                PassportHelper.jump2SysWebview(url);
            }
        });
    }

    private String getUrl(String emailName) {
        if (TextUtils.isEmpty(emailName)) {
            return "";
        }
        final String[] emailSuffix = emailName.split("@");
        String domain;
        if ("gmail.com".equals(emailSuffix[1])) {
            domain = "google.com";
        } else {
            domain = emailSuffix[1];
        }
        return "http://mail." + domain;

    }

    /**
     * Shows the loading bar, then both callbacks return early when the fragment is no longer
     * added, so a late reply touches no detached views.
     */
    private void reSendEmail() {
        PBPingback.click("iv_resent", getRpage());
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        PassportApi.sendVerifyEmail(RegisterManager.getInstance().getSendSuccessEmail(), new ICallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (!isAdded()) {
                    return;
                }
                // 重新发送邮箱成功
                mActivity.dismissLoadingBar();
            }

            @Override
            public void onFailed(Object obj) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // A failed resend restarts the countdown from 60. A String error is shown in a
                // dialog, and anything else is treated as a network timeout with a toast.
                countDown();
                if (obj != null && obj instanceof String) {
                    ConfirmDialog.show(mActivity, (String) obj, null, "");
                } else {
                    PBPingback.click("psprt_timeout", getRpage());
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Disables the resend button while its label shows the remaining seconds.
     */
    private void onCountChange(int count) {
        tv_emailsent_resend.setText(mActivity.getString(R.string.psdk_modify_pwd_emailsent_retip, count));
        tv_emailsent_resend.setEnabled(false);
    }

    /**
     * Restores the resend label and re-enables the button once the count is used up.
     */
    private void onCountZero() {
        tv_emailsent_resend.setText(R.string.psdk_modify_pwd_emailsent_resend);
        tv_emailsent_resend.setEnabled(true);
    }

    private void countDown() {
        if (countDownHandler == null) {
            countDownHandler = new CountDownHandler(ModifyPwdSentUI.this);
        }
        countDownHandler.start();
    }

    /**
     * Static, holding the page only through a WeakReference, so pending delayed messages do not
     * keep a destroyed page alive.
     */
    private static class CountDownHandler extends Handler {
        private WeakReference<ModifyPwdSentUI> uiRef;

        private int count;

        public CountDownHandler(ModifyPwdSentUI ui) {
            uiRef = new WeakReference<>(ui);
        }

        /**
         * Dropping queued ticks first means a restart never leaves two tick chains running. The
         * first tick is sent at once rather than after a second.
         */
        public void start() {
            removeMessages(MSG_PROCESS);
            count = INTERVAL;
            sendEmptyMessage(MSG_PROCESS);
        }

        @Override
        public void handleMessage(Message msg) {
            if (MSG_PROCESS == msg.what) {
                // Trace: start sets 60 and the first tick shows 59. Each later tick, one second
                // apart, shows one less until 0 is shown. The next tick finds 0, resets to 60 and
                // re-enables the button, about 60 seconds after start.
                if (count > 0) {
                    count--;
                    ModifyPwdSentUI ui = uiRef.get();
                    if (ui != null) {
                        ui.onCountChange(count);
                        // The next tick is scheduled only while the page still exists. If it has
                        // been collected, the chain simply stops.
                        sendEmptyMessageDelayed(MSG_PROCESS, 1000);
                    }
                } else {
                    count = INTERVAL;
                    ModifyPwdSentUI ui = uiRef.get();
                    if (ui != null) {
                        ui.onCountZero();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops pending ticks so no update reaches views of a destroyed page. countDownHandler is
        // already set because onViewCreated calls countDown.
        countDownHandler.removeMessages(MSG_PROCESS);
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, and the navigation is decided by handleModifyPwdCall.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PBPingback.click("psprt_back", getRpage());
            handleModifyPwdCall();
            return true;
        }
        return false;
    }

    /**
     * 处理发邮箱界面回退逻辑
     */
    private void handleModifyPwdCall() {
        int from = RegisterManager.getInstance().getModifyPwdCall().from;
        // When logged in, only `from` equal to 4 returns to the logged-in page, and any other
        // value closes the activity. When logged out, 1, 3 and 2 open the phone, mail and password
        // login pages, and every other value, including 6, closes the activity.
        if (PL.isLogin()) {
            if (from != 4) {
                mActivity.finish();
            } else {
                mActivity.replaceUIPage(UiId.UNDERLOGIN.ordinal(), true, null);
            }
        } else {
            switch (from) {
                case 1:
                    mActivity.replaceUIPage(UiId.LOGIN_PHONE.ordinal(), true, null);
                    break;
                case 3:
                    mActivity.replaceUIPage(UiId.LOGIN_MAIL.ordinal(), true, null);
                    break;
                case 2:
                    mActivity.replaceUIPage(UiId.LOGIN_REPWD.ordinal(), true, null);
                    break;
                case 6:
                    mActivity.finish();
                    break;
                default:
                    mActivity.finish();
            }
        }
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        return "al_findpwd_input_verification";
    }
}
