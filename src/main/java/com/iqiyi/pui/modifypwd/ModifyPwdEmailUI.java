/*
 * Lets the user request a password-reset email, sent either to the email already bound to the
 * logged-in account or to an address typed in. On creation the page records the bound email and
 * wires the views. On first creation it reads the inspect flag from the activity's transfer data;
 * after recreation it reads the flag from saved state, and onSaveInstanceState writes it back.
 * With a bound email, the input row is hidden, a masked address is shown and send is enabled;
 * otherwise send follows the email format check on the typed text. Send either opens the security
 * check page with the email and page action 8, or calls the verify-email API and, on success,
 * records the sent address and replaces this page with the sent page.
 */
package com.iqiyi.pui.modifypwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.FormatUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.EAC;

/**
 * 修改密码-邮箱验证页面
 */
public class ModifyPwdEmailUI extends AccountBaseUIPage {
    public static final String PAGE_TAG = "ModifyPwdEmailUI";

    /**
     * Send button; it is enabled by the input watcher or, in bound-email mode, unconditionally by
     * initView.
     */
    private TextView tv_sendemail;
    /**
     * 为true时点击发送按钮跳转到安全校验页，否则直接发送邮件
     */
    private boolean isInspect;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_modifypwd_email;
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Assigned before initView, which finds every child view through includeView.
        includeView = view;
        // Must run before initView, because initView picks the bound-email or input layout from
        // lastEmailInfo.
        setLastEmailInfo();
        initView();
        // A null bundle means first creation, so the flag comes from the opening page's transfer
        // data rather than from saved state.
        if (bundle == null) {
            getTransfromData();
        } else {
            isInspect = bundle.getBoolean("KEY_INSPECT_FLAG");
        }
        PassportHelper.showSoftKeyboard(phoneMyAccountEmail, mActivity);
        onUICreated();
    }

    @Override
    protected String getRpage() {
        return "al_findpwd_mil";
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Same key is read back in onViewCreated and is also the key the entrance page puts into
        // the transfer bundle.
        bundle.putBoolean("KEY_INSPECT_FLAG", this.isInspect);
    }

    /**
     * 记录当前的邮箱绑定信息
     */
    private void setLastEmailInfo() {
        // When not logged in lastEmailInfo stays null, so initView keeps the input row and
        // getEmail has no fallback address.
        if (PL.isLogin()) {
            lastEmailInfo = PassportUtil.getUserEmail();
        }
    }

    /**
     * 获取中转数据，并进行相关赋值
     */
    private void getTransfromData() {
        Object transfromData = mActivity.getTransformData();
        // If transfer data is absent or not a Bundle, isInspect keeps its default false and send
        // goes straight to sendEmail.
        if (transfromData instanceof Bundle) {
            isInspect = ((Bundle) transfromData).getBoolean("KEY_INSPECT_FLAG");
        }
    }

    /**
     * A non-empty value selects bound-email mode in initView and is the fallback address in
     * getEmail.
     */
    private String lastEmailInfo;//已绑定的邮箱地址
    private View rl_modifypwd_emailaddress;//带输入的邮箱输入框
    private TextView tv_modifypwd_bindemail;//已绑定的邮箱
    private EAC phoneMyAccountEmail;//邮箱的输入框
    private ImageView img_delete_t;//清除输入框打叉icon

    public void initView() {
        rl_modifypwd_emailaddress = includeView.findViewById(R.id.rl_modifypwd_emailaddress);
        tv_modifypwd_bindemail = (TextView) includeView.findViewById(R.id.tv_modifypwd_bindemail);
        phoneMyAccountEmail = (EAC) includeView.findViewById(R.id.phoneMyAccountEmail);
        tv_sendemail = (TextView) includeView.findViewById(R.id.tv_sendemail);

        /**
         * 输入框监听器
         */
        phoneMyAccountEmail.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // The clear icon shows for any text, while send is enabled only for non-empty text
            // that FormatUtils.isEmail accepts.
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    img_delete_t.setVisibility(View.VISIBLE);
                } else {
                    img_delete_t.setVisibility(View.GONE);
                }
                if (s == null) {
                    return;
                }
                // Empty text leaves result false without calling the format check, disabling send.
                boolean result = false;
                if (s.toString().length() != 0) {
                    result = FormatUtils.isEmail(s.toString());
                }
                tv_sendemail.setEnabled(result);
            }
        });


        /**
         * 按钮监听器
         */
        tv_sendemail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isInspect) {//需要安全校验时，跳转到校验页
                    PassportHelper.hideSoftkeyboard(mActivity);
                    jumpToSaftyPage();
                } else {
                    sendEmail();
                }
            }
        });

        //有绑定邮箱，验证指定邮箱
        if (!TextUtils.isEmpty(lastEmailInfo)) {
            rl_modifypwd_emailaddress.setVisibility(View.GONE);
            tv_modifypwd_bindemail.setVisibility(View.VISIBLE);

            // Masking keeps the first and last characters of the part before "@" and stars the
            // rest, e.g. "alice" (length 5) gives "a" + 3 stars + "e" = "a***e"; a 2-character
            // prefix "ab" gets no stars.
            String emailPreStr = lastEmailInfo.split("@")[0];//邮箱@前字符串
            int showEmailPrefixLength = emailPreStr.length();

            char firstChar = emailPreStr.charAt(0);
            char lastChar = emailPreStr.charAt(showEmailPrefixLength - 1);
            StringBuilder emailPrefixBuilder = new StringBuilder();
            emailPrefixBuilder.append(firstChar);
            for (int i = 0; i < showEmailPrefixLength - 2; i++) {//首尾之外的字符用*替换
                emailPrefixBuilder.append("*");
            }
            emailPrefixBuilder.append(lastChar);
            String emailPrefix = emailPrefixBuilder.toString();
            String bindEmail = String.format(getString(R.string.psdk_modify_pwd_email_bind),
                    lastEmailInfo.replace(emailPreStr, emailPrefix));
            // The formatted resource string is rendered as HTML, so markup in that resource takes
            // effect.
            tv_modifypwd_bindemail.setText(Html.fromHtml(bindEmail));
            // A bound address needs no typed input, so send is enabled without validation.
            tv_sendemail.setEnabled(true);

            // The divider belongs to the hidden input row and is hidden with it.
            includeView.findViewById(R.id.phoneMyAccountDividerImage).setVisibility(View.GONE);
        }

        // Looked up after the watcher is registered; the watcher only touches it when the text
        // changes.
        img_delete_t = (ImageView) includeView.findViewById(R.id.img_delete_t);
        img_delete_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneMyAccountEmail.setText("");
            }
        });

    }

    /**
     * 跳转到安全校验页
     */
    private void jumpToSaftyPage() {
        Bundle bundle = new Bundle();
        bundle.putString("email", getEmail());
        // 8 is the same page action the entrance page returns from getPageAction.
        bundle.putInt("page_action_vcode", 8);
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    //发送邮箱给用户进行修改密码
    private void sendEmail() {
        // Pingback, keyboard hiding and the loading bar come before the async call; each callback
        // that proceeds dismisses the bar.
        PBPingback.click("get_mil", getRpage());

        PassportHelper.hideSoftkeyboard(mActivity);

        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));

        PassportApi.sendVerifyEmail(getEmail(), new ICallback<Void>() {
            public void onSuccess(Void v) {
                // If the fragment is no longer attached, the callback does nothing, including
                // leaving the loading bar untouched.
                if (!ModifyPwdEmailUI.this.isAdded()) {
                    return;
                }
                ModifyPwdEmailUI.this.mActivity.dismissLoadingBar();
                // getEmail is read again at callback time, so the recorded address is the current
                // input or the bound fallback.
                RegisterManager.getInstance().setSendSuccessEmail(getEmail());
                mActivity.replaceUIPage(UiId.MODIFY_PWD_SENT.ordinal(), true, null);
            }

            public void onFailed(Object data) {
                if (!ModifyPwdEmailUI.this.isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // A String failure payload is shown as the dialog message; anything else, null
                // included, is treated as a network timeout with a pingback and toast.
                if (data != null && data instanceof String) {
                    ConfirmDialog.show(mActivity, (String) data, null, "");
                } else {
                    PBPingback.click("psprt_timeout", getRpage());
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Typed text wins; empty input falls back to lastEmailInfo, which is null when the user was
     * not logged in at creation.
     */
    private String getEmail() {
        String s = phoneMyAccountEmail.getText().toString();
        if (TextUtils.isEmpty(s)) {
            return lastEmailInfo;
        }
        return s;
    }
}
