/*
 * Re-login page that lets a user sign in by SMS to a phone number remembered from an earlier
 * session. onViewCreated reads a flag from the activity's transform data and binds the views. It
 * then fills the avatar, phone number and area code, either from the current user or from the
 * preferences saved under the last logged-out uid. The inherited SMS flow in AbsGetSmsCodeUI works
 * from the phoneNumber and area_code fields set here. Submission is blocked until the protocol box
 * is ticked, and the embedded other-login view receives activity results and is released with the
 * view.
 */
package com.iqiyi.pui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.pui.register.AbsGetSmsCodeUI;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.corejar.utils.StringUtils;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import psdk.v.OWV;
import psdk.view.PCheckBox;
import psdk.view.PDV;

public class LoginByResmsUI extends AbsGetSmsCodeUI implements View.OnClickListener {
    public static final String PAGE_TAG = "LoginByResmsUI";

    private PDV avatar;
    private TextView tv_relogin_name, tv_chg_login;
    protected TextView tv_help;
    private PCheckBox checkBox;
    private OWV other_way_view;
    /**
     * Set in getTransformData; true only when the bundle's KEY_FINGER_FROM int equals 30002.
     */
    private boolean isVerifyFingerAlready = false;

    @Override
    protected int getContentLayoutId(){
        LoginFlow.get().setPageTag(PAGE_TAG);
        return R.layout.psdk_login_resms;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        // Order matters: initView must bind avatar and tv_relogin_name before setLastInfo writes
        // into them.
        getTransformData();
        initView();
        setLastInfo();
        PL.client().listener().onLoginUiCreated(mActivity.getIntent(),getRpage());
        onUICreated();
    }

    private void getTransformData(){
        Object obj = mActivity.getTransformData();
        if(obj instanceof Bundle){
            Bundle data = (Bundle)obj;
            // Bundle.getInt returns 0 for a missing key, so the flag stays false unless the value
            // was put in explicitly.
            isVerifyFingerAlready = data.getInt("KEY_FINGER_FROM") == 30002;
        }
    }

    private void setLastInfo() {
        UserInfo user = PB.user();
        // Uses the built-in placeholder image when there is no user or no remembered icon URI.
        if(user != null && !PsdkUtils.isEmpty(user.getLastIcon())){
            avatar.setImageURI(Uri.parse(user.getLastIcon()));
        }else{
            avatar.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        // The uid saved at logout selects the per-user preference file holding that user's
        // encrypted phone and saved area code.
        String lastUid = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
        String requestPhoneNumber = getRePhone(lastUid);
        String requestAreaCode = PBSP.getValue("SUCCESS_LOGIN_USER_AREA", "", PBSpUtil.getSpNameUserId(lastUid));
        // Stored values win. When they are empty, the current UserInfo supplies phone and area
        // code, so a logged-out user with no saved uid gets the UserInfo values.
        if (!TextUtils.isEmpty(requestPhoneNumber)) {
            phoneNumber = requestPhoneNumber;
        } else {
            phoneNumber = user.getUserPhoneNum();
        }
        if (!TextUtils.isEmpty(requestAreaCode)) {
            area_code = requestAreaCode;
        } else {
            area_code = user.getAreaCode();
        }
        tv_relogin_name.setText(getFormatPhone());
    }

    private String getRePhone(String lastUserId) {
        String rePhoneNum;
        // A logged-in session uses the live account phone. Otherwise the phone saved for
        // lastUserId is decrypted with EntryptByAES, and an empty uid yields an empty string.
        if (PB.isLogin()) {
            rePhoneNum = PassportUtil.getUserPhone();
        } else {
            if (!StringUtils.isEmpty(lastUserId)) {
                String cryPhone = PBSP.getValue("SUCCESS_LOGIN_USER_PHONE", "",
                                PBSpUtil.getSpNameUserId(lastUserId));
                rePhoneNum = EntryptByAES.decrypt(cryPhone);
            } else {
                rePhoneNum = "";
            }
        }
        return rePhoneNum;
    }

    /**
     * Display text for tv_relogin_name is built from both area_code and phoneNumber, so
     * setLastInfo assigns them before calling this.
     */
    private String getFormatPhone(){
        return PBUIHelper.getFormatNumber(area_code, phoneNumber);
    }


    @Override
    public void initView() {
        TextView tv_protocol = (TextView) includeView.findViewById(R.id.psdk_tv_protocol);
        PBUIHelper.buildDefaultProtocolText(mActivity, tv_protocol);
        avatar = (PDV) includeView.findViewById(R.id.phone_avatar_icon);
        tv_relogin_name = (TextView) includeView.findViewById(R.id.tv_relogin_name);
        tv_submit = (TextView)includeView.findViewById(R.id.tv_submit);
        tv_chg_login = (TextView)includeView.findViewById(R.id.tv_chg_login);
        tv_help = (TextView)includeView.findViewById(R.id.tv_help);

        checkBox = (PCheckBox) includeView.findViewById(R.id.psdk_cb_protocol_info);
        // 协议选中
        if (mActivity instanceof PhoneAccountActivity) {
            // Protocol checkbox state is owned by the hosting PhoneAccountActivity; with any other
            // host the box gets no listener and no icon sync.
            checkBox.setOnCheckedChangeListener(((PhoneAccountActivity) mActivity).onCheckedChangeListener);
            ((PhoneAccountActivity) mActivity).initSelectIcon(checkBox);
        }
        tv_submit.setOnClickListener(this);
        tv_chg_login.setOnClickListener(this);
        // When help feedback is off, the help link and its separator line are hidden together
        // instead of getting a click listener.
        if(PL.uiconfig().isShowHelpFeedback()){
            tv_help.setOnClickListener(this);
        }else{
            includeView.findViewById(R.id.line_help).setVisibility(View.GONE);
            tv_help.setVisibility(View.GONE);
        }

        other_way_view = (OWV)includeView.findViewById(R.id.other_way_view);
        // The other-login view needs this fragment to start its flows; onActivityResult and
        // onDestroyView below pair with it.
        other_way_view.setFragment(this);
        initTopRightButton();
    }


    @Override public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_submit) {
            if (mActivity instanceof PhoneAccountActivity) {
                // 协议是否被选中
                boolean isSelectProtocol = PBLoginFlow.get().isSelectProtocol();
                // Submission stops here, with a bubble anchored on the checkbox, until PBLoginFlow
                // reports the protocol as selected. The pingback and checkAccount run only after
                // this passes.
                if (!isSelectProtocol) {
                    PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                    return;
                }
            }
            PBPingback.click("sl_login", getRpage());
            checkAccount();
        } else if (viewId == R.id.tv_chg_login) {
            PBPingback.click("psprt_other", getRpage());
            changeAccout();  //重新登录
        } else if (viewId == R.id.tv_help) {
            PBPingback.click("psprt_help", getRpage());
            PL.client().startOnlineServiceActivity(mActivity);  //帮助
        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        // Re-enables submit when the page is shown again and re-syncs the checkbox icon with the
        // activity's protocol state.
        if(!hidden){
            tv_submit.setEnabled(true);
            if(mActivity instanceof PhoneAccountActivity){
                ((PhoneAccountActivity)mActivity).initSelectIcon(checkBox);
            }
        }
    }


    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the other-login view finish third-party logins started from this page.
        if (other_way_view != null) {
            other_way_view.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(other_way_view != null){
            other_way_view.release();
        }
    }

    @Override protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override protected String getPhoneNumber() {
        return phoneNumber;
    }

    public PCheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    protected int getPageAction() {
        // Page action code for the inherited SMS flow; LoginBySMSUI returns 4 for the same hook.
        return 5;
    }

    @Override
    protected String getRpage() {
        return "re_sms_login";
    }
}
