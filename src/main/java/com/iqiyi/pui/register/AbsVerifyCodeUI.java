/*
 * Builds phone-number pages that run in one of two modes, chosen in onViewCreated from an A/B
 * value. In paginated mode the code-entry layout is hidden and the submit button sends the SMS. In
 * combined mode the page holds a send button, a code field and a countdown handler: sendSms sets
 * hasSendSmsCombinePage, the SMS callback starts the countdown through showCodePage, countDown and
 * reCount drive the send button, and submitWithCode passes the typed code to PsdkSmsCodePresenter.
 * The class is also the presenter's view, and getSecondInspectCallback lets InspectLogicHelper
 * either restart the countdown or call showForbiddenLayout.
 */
package com.iqiyi.pui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.inspection.ISecondInspectCallback;
import com.iqiyi.pui.inspection.InspectLogicHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.pui.verification.VerificationPhoneEntranceUI;
import com.iqiyi.pui.verify.mvp.ISmsCodeContract;
import com.iqiyi.pui.verify.mvp.PsdkSmsCodePresenter;
import com.velreren.baselib.callback.Callback;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PUIPageActivity;

import psdk.view.PB;
import psdk.view.PE;
import psdk.v.PRL;
import psdk.v.PTV;
import psdk.view.PTextWatcher;

public abstract class AbsVerifyCodeUI extends AbsGetSmsCodeUI implements ReceiveSmsHandler.IUI, ISmsCodeContract.IView, View.OnClickListener {
    /**
     * Created only in combined mode, so it is null in paginated mode; showCodePage and
     * onDestroyView check for that.
     */
    private ReceiveSmsHandler countHandler;
    private InspectLogicHelper helper;
    private PB mCodeSendBtn;
    private PE mCodeEt;
    private PRL mNormalVerifyCodeLayout;
    private PTV mNormalVerifyTips;
    private static final String TAG = "AbsVerifyCodeUI";
    /**
     * Stays true when the A/B value is empty.
     */
    protected boolean isPaginated = true;   //default
    protected boolean isFromSecondInspect = false;
    /**
     * Last valid number seen by clearStatus; it starts empty, so the first valid number always
     * differs from it and clears the session id.
     */
    private String lastPhone = "";
    protected PsdkSmsCodePresenter mSmsCodePresenter;
    protected boolean isMobile = false;
    //标记是否是一页形式发送短信
    protected boolean hasSendSmsCombinePage = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //sfbd = 2/4 时走分页模式
        String sfbd = PL.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_sfbd");
        // An empty value keeps the default, and any value other than 2 or 4 (for example 1)
        // selects combined mode.
        if (!StringUtils.isEmpty(sfbd)){
            isPaginated = "2".equals(sfbd) || "4".equals(sfbd);
        }
        mNormalVerifyCodeLayout = (PRL) view.findViewById(R.id.phone_my_account_authcode_layout);
        mCodeSendBtn = view.findViewById(R.id.tv_send);
        mCodeEt = view.findViewById(R.id.et_authcode);
        mCodeEt.setCopyType(1);
        // setPaging uses the three views looked up just above, so it must run after them.
        setPaging();
        setTips(view);
    }

    @Override
    protected void initView() {
        super.initView();
        if (isPaginated) {
            // Clicking submit sends the SMS in paginated mode (see clickSubmitBtn), so the button
            // shows the get-code text.
            tv_submit.setText(R.string.psdk_bind_phone_number_get_msg_text);
        }
    }

    /**
     * Either tips view may be absent from a given layout, so each one is filled only when it is
     * found.
     */
    private void setTips(View rootView){
        TextView tips = rootView.findViewById(R.id.psdk_normal_verify_tips);
        if(tips!=null){
            tips.setText(PBUtils.getBindPhoneTips());
        }
        tips = rootView.findViewById(R.id.psdk_tips);
        if(tips!=null){
            tips.setText(PBUtils.getBindPhoneTips());
        }
    }

    private void setPaging(){
        PBLog.d(TAG, "setPaging isPaginated = " + isPaginated);
        if (isPaginated) {
            mNormalVerifyCodeLayout.setVisibility(View.GONE);      //分页模式时,隐藏验证码输入布局
        } else {
            // The handler receives this page as its UI and later calls back into countDown and
            // reCount.
            countHandler = new ReceiveSmsHandler(this);
            mCodeSendBtn.setOnClickListener(view -> {
                // Each manual send clears the stored session id first, as clearStatus does when
                // the number changes.
                RegisterManager.getInstance().setSessionId(null);
                sendSms();
            });
            mSmsCodePresenter = new PsdkSmsCodePresenter(this);
            mCodeEt.addTextChangedListener(new PTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null && s.length() > 0) {
                        img_delete_t.setVisibility(View.VISIBLE);
                    } else {
                        img_delete_t.setVisibility(View.GONE);
                    }
                    //更新可点击按钮UI,此处放在验证码输入框变更监听处
                    boolean btnEnable = isPhoneLengthValid() && isButtonEnableEx();
                    tv_submit.setEnabled(btnEnable);
                }
            });
            mNormalVerifyCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始短信验证码倒计时
     */
    protected void showCodePage() {
        PBLog.d(TAG, "showCodePage");
        // In paginated mode there is no handler, so this does nothing.
        if (countHandler != null) {
            countHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean handleSmsCodeCallback() {
        // In combined mode the callback is handled here: it starts the countdown and returns true
        // instead of using the parent's handling.
        if (isPaginated) {
            return super.handleSmsCodeCallback();
        } else {
            PBLog.d(TAG, "handleSmsCodeCallback ");
            showCodePage();
            return true;
        }
    }

    @Override
    protected void clearStatus() {
        //当号码合法,并且与最后保存的号码不同
        if (!isPaginated) {
            // Runs only when a valid number differs from the last one; retyping the same number
            // keeps the session id.
            if (isPhoneLengthValid() && !lastPhone.equals(getPhoneNumber())) {
                PBLog.d(TAG, "clearStatus ");
                lastPhone = getPhoneNumber();
                RegisterManager.getInstance().setSessionId(null);
            }
        }
    }

    @Override
    protected void setSubmitEnable(Editable s) {
        // In combined mode the send button follows phone validity only; the parent's submit logic
        // still runs afterwards.
        if (!isPaginated) {
            boolean enable = isPhoneLengthValid();
            mCodeSendBtn.setEnabled(enable);
            //判断发送按钮文字颜色
            if (enable) {
                mCodeSendBtn.setTextColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().greenTextColor));
            } else {
                int phoneNumDisableColor = PBUtils.parseColor("#6600B32D");
                // Dark UI swaps in its own disabled colour.
                if (PBUtils.isUiDark()) {
                    phoneNumDisableColor = PBUtils.parseColor("#6619A63E");
                }
                mCodeSendBtn.setTextColor(phoneNumDisableColor);
            }
        }
        super.setSubmitEnable(s);
    }

    @Override
    protected boolean isButtonEnableEx() {
        if (isPaginated) {
            return true;
        }
        // Exactly six characters are required, so codes of 5 or 7 characters keep submit disabled.
        int codeLength = mCodeEt.getText().length();
        return codeLength == 6;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //尽量移除未处理的message
        if (countHandler != null) {
            // Drops a pending countdown message so it does not fire against a destroyed view.
            countHandler.removeMessages(1);
        }
    }

    @Override
    public void countDown(int leftTime) {
        // Handler messages can arrive after the fragment is detached, so nothing is touched then.
        if (!isAdded()) return;
        //倒计时时颜色始终保持一致,不随号码合法性变化
        mCodeSendBtn.setTextColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().textColorLevel3));
        String countDownTime = Integer.toString(leftTime);
        mCodeSendBtn.setText(countDownTime + "秒后重发");
        // The button stays disabled while counting; reCount enables it again.
        mCodeSendBtn.setEnabled(false);
    }

    @Override
    public void reCount() {
        if (!isAdded()) return;
        // Reapplies the phone-based colour and enable state before the text and enabled flag are
        // reset.
        setSubmitEnable(et_phone.getText());
        mCodeSendBtn.setText(R.string.psdk_bind_phone_number_get_msg_text);
        mCodeSendBtn.setEnabled(true);
    }

    @Override
    public PUIPageActivity getAttachActivity() {
        return mActivity;
    }

    @Override
    public void showLoadingBar(String AlertInfo) {
        mActivity.showLoginLoadingBar(AlertInfo);
    }

    @Override
    public void dismissLoadingBar() {
        mActivity.dismissLoadingBar();
    }

    @Override
    public boolean isPageAvailable() {
        return isAdded();
    }

    @Override
    public String getCurAreaCode() {
        return area_code;
    }

    @Override
    public String getCurPhoneNum() {
        return getPhoneNumber();
    }

    /**
     * 输入框用户输入验证码
     */
    @Override
    public String getUserAuthCode() {
        return mCodeEt.getText().toString();
    }

    /**
     * 获取传入page action
     */
    @Override
    public int getCurrentPageAction() {
        return getPageAction();
    }

    /**
     * 获取页面rpage
     */
    @Override
    public String getPageRpage() {
        return getRpage();
    }

    /**
     *
     * 获取倒计时handler
     */
    @Override
    public ReceiveSmsHandler getHandleSmsCodeHandler() {
        return countHandler;
    }

    @Override
    public void onVerifyAuthCodeFailed() {
        //展示验证失败
        Toast.makeText(mActivity, "验证失败", Toast.LENGTH_SHORT).show();
        // The field is emptied so the user types a new code.
        mCodeEt.setText("");
    }

    @Override
    public boolean isFromSecondInspect() {
        return isFromSecondInspect;
    }

    @Override
    public void isMatchMultiAccount() {
        mActivity.doLogicAfterLoginSuccess();
    }

    //非分页模式直接提交验证码,分页模式发送短信
    protected void clickSubmitBtn(){
        PBLog.d(TAG, "clickSubmitBtn isPaginated = " + isPaginated);
        if (!isPaginated){
            PBPingback.click("bind-ph-loginbtn", getRpage());
            submitWithCode();
        } else {
            sendSms();
        }
    }

    protected void submitWithCode(){
        PBLog.d(TAG, "submitWithCode");
        // In combined mode a code can't be submitted before sendSms has run at least once.
        if (!isPaginated && !hasSendSmsCombinePage){
            PToast.toast(mActivity,"请先获取验证码");
            return;
        }
        mSmsCodePresenter.handleSmsCode(getPageAction(), getUserAuthCode(), "");
    }

    //标记已发送短信,实际发送由子类实现
    protected void sendSms(){
        hasSendSmsCombinePage = true;
    }

    protected ISecondInspectCallback getSecondInspectCallback() {
        // Only combined mode supplies a second-verification callback; paginated mode gets null.
        return isPaginated ? null : this::handleSecondVerify;
    }

    private void handleSecondVerify() {
        PBLog.d(TAG, "handleSecondVerify");
        //标记是二验后阶段的短信验证码页面
        isFromSecondInspect = true;
        // The helper is kept in a field so onActivityResult can forward results to it; a warning
        // result restarts the countdown, and a failure shows the forbidden layout.
        helper = new InspectLogicHelper(mActivity, this
                , ""
                , getPhoneNumber()
                , getCurAreaCode()
                , ""
                , getPageAction()
                , secondInspectWarningInfo -> showCodePage()
                , secondInspectFailInfo -> showForbiddenLayout());
                helper.handleSecondVerify();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper stays null until a second verification has started.
        if (helper != null) {
            PBLog.d(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPasteSms(String msg){
        PBLog.d(TAG, "onPasteSms");
        //没有任何条件限制直接填充文本
        mCodeEt.setText(msg);
        //非分页模式且号码与验证码合法时直接提交
        if(!isPaginated && isPhoneLengthValid() && isButtonEnableEx()){
            submitWithCode();
        }
    }

    public void clearSmsTokenInput(){
        // Pages of this type keep their typed code.
        if (this instanceof VerificationPhoneEntranceUI) return;
        if(null != mCodeEt) {
            mCodeEt.setText("");
        }
    }

    @Override
    public AccountBaseUIPage getAttachPage() {
        return this;
    }

    @Override
    public boolean isInspectFlow() {
        return false;
    }

    @Override
    public boolean isMainDeviceChangePhone() {
        return false;
    }
    @Override
    public String getToDeleteDeviceId() {
        return "";
    }

    /**
     * Empty hooks that subclasses may override.
     */
    protected void setCodeCallback(Callback<String> callback) {}

    @Override
    protected void onUICreated() {}

    /**
     * 展示禁止提示布局,由子类实现
     */
    protected void showForbiddenLayout() {}

}
