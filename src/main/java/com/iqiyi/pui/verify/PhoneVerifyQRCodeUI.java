/*
 * Shows the QR-code verification page for phone login, built on the base QR login page, and lets
 * the user switch to SMS verification instead. onViewCreated loads the phone number, area,
 * security flag and page-source value, either from saved instance state or from the activity's
 * transfer bundle. It then copies the device fields from LoginFlow and builds the views. initView
 * chooses the tip text and the pingback page id (mRpage) from LoginFlow's QR-protect flag and the
 * security flag. Page-source 61 switches to a screenshot-blocked second-device scan mode, and
 * onDestroy clears that window flag again.
 */
package com.iqiyi.pui.verify;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.pui.login.LoginByQRCodeUI;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.v.PTV;

public class PhoneVerifyQRCodeUI extends LoginByQRCodeUI implements View.OnClickListener {
    public static final String PAGE_TAG ="PhoneVerifyQRCodeUI";
    private String phoneNumber;
    private String areaCode;
    private String areaName;
    private boolean phoneEncrypt;
    private boolean security;

    private boolean isFromThirdVerify;
    private int mPageNumFrom;

    /**
     * Pingback page id. It keeps this default only in the security branch of initView. It is not
     * saved with instance state, because initView works it out again on each creation.
     */
    private String mRpage = "psprt_xsbqr";

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_verify_qr;
    }

    @Override
    public void onViewCreated(View includeView, Bundle savedInstanceState) {
        // Must be assigned before initView, which looks up every child view inside includeView.
        this.includeView = includeView;
        // A non-null state means the fragment is being recreated, so the values saved by
        // onSaveInstanceState win over the activity's transfer data.
        if(savedInstanceState != null)
        {
            areaCode = savedInstanceState.getString("areaCode");
            areaName = savedInstanceState.getString("areaName");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            phoneEncrypt = savedInstanceState.getBoolean("phoneEncrypt");
            security = savedInstanceState.getBoolean("security");
            toVerifyAccount = savedInstanceState.getString("to_verify_account");
            mPageNumFrom = savedInstanceState.getInt("psdk_key_page_from");
        }
        else
        {
            getTransformData();
        }
        // Copied into inherited fields before initView and onUICreated run, so both see the
        // current LoginFlow values.
        mdevice_name = LoginFlow.get().getMaster_device();
        newdevice_phone = LoginFlow.get().getNewdevice_phone();
        initView();
        onUICreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes the host once a login has completed, unless the switch-login flow is active and
        // still needs the page.
        if(PL.isLogin() && !PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            PBLog.d(PAGE_TAG, "finsh");
            this.mActivity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared QR-protect flag so that the next page built on LoginFlow does not see
        // it.
        LoginFlow.get().setQrProtect(false);
    }

    private void getTransformData() {
        Object transDataFromActivity = mActivity.getTransformData();
        // If the transfer data is missing or is not a Bundle, every field keeps its Java default:
        // null strings, false, and page-source 0.
        if (transDataFromActivity instanceof Bundle) {
            Bundle bundle = (Bundle) transDataFromActivity;
            areaCode = bundle.getString("areaCode");
            areaName = bundle.getString("areaName");
            phoneNumber = bundle.getString("phoneNumber");
            phoneEncrypt = bundle.getBoolean("phoneEncrypt");
            security = bundle.getBoolean("security");
            toVerifyAccount = bundle.getString("to_verify_account");
            isFromThirdVerify = bundle.getBoolean("PSDK_FROM_THIRD_VERIFY");
            mPageNumFrom = bundle.getInt("psdk_key_page_from");
        }

    }

    /**
     * Uses the same keys that onViewCreated reads back. mRpage is not stored, since initView
     * derives it again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("areaCode",areaCode);
        outState.putString("areaName",areaName);
        outState.putString("phoneNumber",phoneNumber);
        outState.putBoolean("phoneEncrypt",phoneEncrypt);
        outState.putBoolean("security",security);
        outState.putString("to_verify_account",toVerifyAccount);
        outState.putBoolean("PSDK_FROM_THIRD_VERIFY",isFromThirdVerify);
        outState.putInt("psdk_key_page_from",mPageNumFrom);
    }

    @Override
    public void initView() {
        super.initView();
        // Starts as false and becomes true only in the page-source 61 branch below.
        showQrLoginTip = false;
        TextView tv = includeView.findViewById(R.id.tv_qrverify_text);
        PTV protocolTextView = (PTV) includeView.findViewById(R.id.psdk_tv_protocol);
        if (protocolTextView != null) {
            protocolTextView.setVisibility(View.INVISIBLE);
        }
        // Builds a manufacturer-model tag and compares it with one fixed device string. On a match
        // the tip text gets a raw 90-pixel top margin.
        String tag = Build.MANUFACTURER + "-" + Build.MODEL;
        if ("H60-L03".equals(tag)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            params.topMargin = 90;
            tv.setLayoutParams(params);
        }
        // The QR-protect flag is checked first. If both QR-protect and security are true, the page
        // uses "devlock-verify" and the LoginFlow tip text, not the security tip.
        if (LoginFlow.get().isQrProtect()) {
            mRpage = "devlock-verify";
            tv.setText(LoginFlow.get().getNewDeviceVerifyTips());
        } else if (security) {
            if (mActivity instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) mActivity).setTopTitle(R.string.psdk_verify_security_title);
            }
            tv.setText(R.string.psdk_verify_security_tip_qr);
        } else {
            mRpage = "newdev-verify";
            tv.setText(LoginFlow.get().getNewDeviceVerifyTips());
        }
        TextView loginBySMS = includeView.findViewById(R.id.tv_qrverify_smslogin);
        loginBySMS.setOnClickListener(this);
        ((PhoneAccountActivity) mActivity).getTopLeftBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.sendBackKey();
            }
        });

        // Page-source 61 adds FLAG_SECURE, which blocks screenshots of the code. It hides the tip
        // and the SMS link, and shows a fixed tip saying that screenshots of the code are invalid.
        if (isFromConLoginType()) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

            tv.setVisibility(View.GONE);
            loginBySMS.setVisibility(View.INVISIBLE);
            TextView tvZc = includeView.findViewById(R.id.tv_use_app_scan);
            tvZc.setText(R.string.psdk_second_qr_login_tips);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvZc.getLayoutParams();
            // The margin is given in dp and converted to pixels, unlike the raw 90 used for the
            // device-specific tweak above.
            layoutParams.topMargin = PsdkUtils.dip2px(76);
            tvZc.setLayoutParams(layoutParams);
            if (mActivity instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) mActivity).setTopTitle(R.string.psdk_master_device_scan_login);
            }
            showQrLoginTip = true;
            tv_qrlogin_tip.setVisibility(View.VISIBLE);
            tv_qrlogin_tip.setText("二维码截图无效");
        }
    }

    @Override
    public void onClick(View v) {
        // A click pingback is sent only in the QR-protect case or the non-security case. A
        // security-only page sends none here but still sends the cancel pingback below.
        if (v.getId() == R.id.tv_qrverify_smslogin) {
            if (LoginFlow.get().isQrProtect()) {
                PBPingback.click("devlock-verify-ph", "Passport", getRpage());
            } else if (!security) {
                PBPingback.click("newdev-verify-ph", "Passport", getRpage());
            }
            // Hands the phone number and its encryption flag to PBLoginFlow, so the SMS page
            // opened next can read them.
            PBLoginFlow.get().setPhoneEncrypt(phoneEncrypt);
            PBLoginFlow.get().setUserEnterNumber(phoneNumber);
            Bundle bundle = new Bundle();
            // When LoginFlow's S2 is empty, the bundle carries this page's rpage. Otherwise it
            // carries S2 as rpage and S3 as block.
            if (PBUtils.isEmpty(LoginFlow.get().getS2())) {
                bundle.putString("rpage", getRpage());
            } else {
                bundle.putString("rpage", LoginFlow.get().getS2());
                bundle.putString("block", LoginFlow.get().getS3());
            }
            // Opens the lite account activity with page code 55, then records the switch to SMS as
            // this login's result.
            LiteAccountActivity.show(mActivity, 55, bundle);
            PBLoginRecord.getInstance().setResultMsg("", "change_sms", "");
            sendLoginCancelPingback();
        } else {
            super.onClick(v);
        }
    }

    private void sendLoginCancelPingback() {
        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
    }

    @Override
    public String getRpage() {
        return mRpage;
    }

    @Override
    protected boolean isFromConLoginType() {
        // True only when the page-source value read from the bundle equals 61. This drives the
        // secure-scan branch in initView.
        return mPageNumFrom == 61;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the screenshot block added in initView. Calling this is harmless when the flag
        // was never set.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected int getQrAction() {
        // Fixed action value 2, which this page passes to the base QR flow.
        return 2;
    }
}
