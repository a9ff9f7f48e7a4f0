/*
 * Asks the user to verify a new device by an SMS sent to their bound phone, building on
 * AbsGetSmsCodeUI. The phone, area code and primary-device flag come from the saved state on
 * recreation, otherwise from the activity's transfer bundle. setNewDeviceInfo fills empty phone
 * data from LoginFlow before writing the prompts. Submit either requests a code or, when LoginFlow
 * requires an upstream SMS, shows a toast or a choice dialog depending on canVerifyUpSMS. The
 * second button leads to an appeal, online service or a notice.
 */
package com.iqiyi.pui.verify;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.register.AbsGetSmsCodeUI;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * verify new device by phone SMS
 *
 */
public class PhoneVerifyDeviceUI extends  AbsGetSmsCodeUI implements View.OnClickListener {

    public static final String PAGE_TAG = "PhoneVerifyDeviceUI";
    /**
     * components
     */
    private TextView tv_newdevice_msg;
    private TextView tv_submit2, tv_prompt2,tv_prompt3;

    /**
     * cache data
     */
    private boolean isSetPrimaryDevice;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_verify_device;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        includeView = contentView;
        // Saved state takes precedence over the transfer bundle, so a recreated page keeps the
        // values it had; onSaveInstanceState writes the same three keys.
        if (savedInstanceState != null) {
            area_code = savedInstanceState.getString("areaCode");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            isSetPrimaryDevice = savedInstanceState.getBoolean("isSetPrimaryDevice");
        } else {
            getTransformData();
        }
        // findViews has to run first because setNewDeviceInfo writes into tv_prompt2 and
        // tv_prompt3.
        findViews();
        setNewDeviceInfo();
        onUICreated();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onViewCreated.
        outState.putString("areaCode", area_code);
        outState.putString("phoneNumber", phoneNumber);
        outState.putBoolean("isSetPrimaryDevice", isSetPrimaryDevice);
    }

    private void setNewDeviceInfo() {
        // TextUtils.isEmpty covers both null and "", so either one falls back to the phone stored
        // in LoginFlow.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = LoginFlow.get().getNewdevice_phone();
        }
        if (TextUtils.isEmpty(area_code)) {
            area_code = LoginFlow.get().getNewdevice_areaCode();
        }
        tv_prompt2.setText(getString(R.string.psdk_account_verify_phone));
        tv_prompt3.setText(getFormatPhone());
        // Only the primary-device case replaces the message; otherwise the layout's own text
        // stays.
        if (isSetPrimaryDevice) {
            tv_newdevice_msg.setText(R.string.psdk_phone_my_account_primarydevice_mustverify);
        }
    }

    private String getFormatPhone() {
        return PBUIHelper.getFormatNumber(area_code, phoneNumber);
    }

    /**
     * find the component in layout
     */
    private void findViews() {
        // initialize the views
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        tv_submit2 = (TextView) includeView.findViewById(R.id.tv_submit2);
        tv_newdevice_msg = (TextView) includeView.findViewById(R.id.tv_newdevice_msg);
        tv_prompt2 = (TextView) includeView.findViewById(R.id.tv_prompt2);
        tv_prompt3 = (TextView) includeView.findViewById(R.id.tv_prompt3);
        // Both buttons are routed to this page's onClick, which tells them apart by view id.
        tv_submit.setOnClickListener(this);
        tv_submit2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            PBPingback.click("xsb_yzsjh_yz", getRpage());
            // When an upstream SMS is required, no code is requested here; a missing tip falls
            // back to the default over-limit string.
            if (LoginFlow.get().isNeed_up_msg()) {
                PBPingback.show("psprt_xsbgo2upsms");
                String upSmsTip = LoginFlow.get().getNeedUpMsgTip();
                if (PBUtils.isEmpty(upSmsTip)) {
                    upSmsTip = getString(R.string.psdk_sms_over_limit_tips);
                }
                // The page action (6 for a primary device, otherwise 3) decides through the
                // activity whether only a toast or the choice dialog appears.
                if (!mActivity.canVerifyUpSMS(getPageAction())) {
                    PToast.toast(mActivity, upSmsTip);
                } else {
                    showUpSmsDialogTips(upSmsTip);
                }
            } else {
                // get the code to verify
                getVerifyCodeNew();
            }
        } else if (id == R.id.tv_submit2) {
            PBPingback.click("psprt_appeal", getRpage());
            // Outside the two recognised host packages, only an informational dialog is shown; the
            // appeal path is checked only inside them.
            if (!InterflowSdk.isQiyiPackage(mActivity) && !PackageUtils.isPpsPackage(mActivity)) {
                ConfirmDialog.show(mActivity,
                        getString(R.string.psdk_phone_my_account_no_sms_tip), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
            } else if (PassportHelper.isOpenAppealSys()) {
                PassportHelper.jump2Appeal();
            } else {
                PBPingback.click("psprt_go2feedback", getRpage());
                PL.client().startOnlineServiceActivity(mActivity);
            }
        }
    }

    private void showUpSmsDialogTips(String textTips) {
        showUpSmsChoiceDialog(phoneNumber, area_code, getPageAction(), textTips);
    }

    /**
     * A two-choice dialog: the first choice opens the appeal when it is enabled, otherwise online
     * service with a pingback; the second shows a confirmation message.
     */
    private void showProblemDialog() {
        ConfirmDialog.showChoice(mActivity,
                mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_title),
                mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_choice1),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // open appeal or online feedback
                        if (PassportHelper.isOpenAppealSys()) {
                            PassportHelper.jump2Appeal();
                        } else {
                            PBPingback.click("psprt_go2feedback", getRpage());
                            PL.client().startOnlineServiceActivity(mActivity);
                        }
                    }
                },
                mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_choice2),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // show confirm dialog
                        ConfirmDialog.show(mActivity,
                                mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_confirm), null, "");
                    }
                });
    }

    @Override
    protected String getRpage() {
        return "xsb_yzsjh";
    }

    @Override
    protected int getPageAction() {
        // This value is passed to canVerifyUpSMS and to the upstream SMS dialog.
        if (isSetPrimaryDevice) {
            return 6;
        }
        return  3;
    }

    /**
     * get data from other module
     */
    private void getTransformData() {
        Object transformData = mActivity.getTransformData();
        // A null or non-Bundle value leaves the phone and area code null and the flag false, so
        // the LoginFlow fallback in setNewDeviceInfo supplies the phone data.
        if (transformData != null && transformData instanceof Bundle) {
            Bundle bundle = (Bundle) transformData;
            area_code = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
            isSetPrimaryDevice = bundle.getBoolean("isSetPrimaryDevice");
        }
    }

    @Override
    protected String getPhoneNumber() {
        // Gives the base class the number held by this page, which after setNewDeviceInfo may come
        // from LoginFlow.
        return phoneNumber;
    }

    @Override
    protected int getAreaType() {
        return 4;
    }
    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }
}
