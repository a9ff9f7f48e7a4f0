/*
 * Shows a screen that asks the user to verify the account through its bound phone number, and lets
 * them either request an SMS code or open an appeal path. The area code and number come from saved
 * instance state when the screen is recreated, otherwise from the hosting activity's transform
 * data, and they are saved back under the same keys. Once they are loaded, the views are bound,
 * the formatted number is shown and the inherited SMS flow starts through onUICreated. The submit
 * button hands off to getVerifyCodeNew in the base class.
 */
package com.iqiyi.pexui.verify;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.register.AbsGetSmsCodeUI;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class PhoneVerifyPhoneNum extends AbsGetSmsCodeUI implements View.OnClickListener {
    private TextView tv_newdevice_msg;
    private TextView tv_prompt2;
    private TextView tv_prompt3;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_verify_device;
    }

    @Override
    protected String getPageTag() {
        return "PhoneVerifyPhoneNum";
    }

    /**
     * Saved state wins over transform data, so a recreated screen keeps the number it already had
     * instead of reading the activity again.
     */
    @Override
    public void onViewCreated(View includeView, Bundle savedInstanceState) {
        super.onViewCreated(includeView, savedInstanceState);
        this.includeView = includeView;

        if(savedInstanceState != null){
            area_code = savedInstanceState.getString("areaCode");
            phoneNumber = savedInstanceState.getString("phoneNumber");
        }else {
            getTransformData();
        }

        // Order matters: findViews must run first so the prompt TextViews are non-null when
        // setOldPhoneNumInfo sets their text, and the number must already be loaded before it is
        // formatted.
        findViews();
        setOldPhoneNumInfo();
        onUICreated();
    }

    /**
     * Uses the same keys that onViewCreated reads back, so renaming a key means changing both
     * places.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("areaCode", area_code);
        outState.putString("phoneNumber", phoneNumber);
    }

    private void setOldPhoneNumInfo() {
        tv_prompt2.setText(getString(R.string.psdk_account_verify_phone));
        tv_prompt3.setText(getFormatPhone());
        tv_newdevice_msg.setText(R.string.psdk_phone_my_account_primarydevice_mustverify);
    }

    private String getFormatPhone(){
        return PBUIHelper.getFormatNumber(area_code, phoneNumber);
    }

    /**
     * tv_submit is the inherited field the base class works with, while the secondary button is
     * only wired for clicks and kept as a local.
     */
    private void findViews() {
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        TextView tv_submit2 = (TextView) includeView.findViewById(R.id.tv_submit2);
        tv_newdevice_msg = (TextView) includeView.findViewById(R.id.tv_newdevice_msg);
        tv_prompt2 = (TextView) includeView.findViewById(R.id.tv_prompt2);
        tv_prompt3 = (TextView) includeView.findViewById(R.id.tv_prompt3);

        tv_submit.setOnClickListener(this);
        tv_submit2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only these two ids are handled, and clicks on any other view are ignored.
        if (id == R.id.tv_submit) {
            getVerifyCodeNew();
        } else if (id == R.id.tv_submit2) {
            // 账号申诉
            PBPingback.click("psprt_appeal",getRpage());

            // 弹出问题选择框
            showProblemDialog();
        }
    }

    // 弹框
    private void showProblemDialog() {
        // Two-choice dialog: the first option goes to the appeal system when it is enabled, and
        // otherwise logs a pingback and opens online service. The second option only shows a
        // follow-up confirm dialog with no action attached.
        ConfirmDialog.showChoice(mActivity,
                mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_title),
                mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_choice1),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PassportHelper.isOpenAppealSys()) {
                            // 账号申诉
                            PassportHelper.jump2Appeal();
                        } else {
                            PBPingback.click("psprt_go2feedback", getRpage());

                            // 使用online service 反馈登录遇到的问题
                            PL.client().startOnlineServiceActivity(mActivity);
                        }
                    }
                },
                mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_choice2),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialog.show(mActivity,
                                mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_confirm),
                                null, "");
                    }
                });
    }

    /**
     * Leaves area_code and phoneNumber unchanged when the activity supplies anything other than a
     * Bundle.
     */
    private void getTransformData() {
        Object object = mActivity.getTransformData();
        if(object instanceof Bundle){
            Bundle bundle = (Bundle) object;
            area_code = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
        }
    }

    @Override
    protected String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Fixed values returned to the base SMS flow for this verification scenario.
     */
    @Override
    protected int getAreaType() {
        return 4;
    }

    @Override
    protected int getPageAction() {
        return 12;
    }

    @Override
    protected String getRpage() {
        return "";
    }
}
