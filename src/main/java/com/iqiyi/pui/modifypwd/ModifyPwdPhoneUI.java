/*
 * Shows the step where a user confirms their phone number before changing the password, and then
 * either asks for an SMS code or opens the safety-inspection page. On first creation the inspect
 * flag is read from the activity's transform data. After a restore it is read from the saved state
 * instead, and onSaveInstanceState writes it back under the same key. initView runs after that
 * flag is set and wires the submit button. The button's path depends on the `from` value of the
 * shared modify-password call held by RegisterManager.
 */
package com.iqiyi.pui.modifypwd;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.pui.register.AbsGetSmsCodeUI;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class ModifyPwdPhoneUI extends AbsGetSmsCodeUI {
    public static final String PAGE_TAG = "ModifyPwdPhoneUI";
    private TextView mTvModifypwdPhone;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_modify_pwd_verify_phone_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.includeView = view;
        // A null saved state means a fresh page, so the flag comes from the data the activity
        // handed over. Otherwise the value saved before recreation wins, so a restore does not
        // lose it.
        if (savedInstanceState == null) {
            getTransformData();
        } else {
            isInspectFlow = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
        }
        initView();
        setRegion();
        PassportHelper.showSoftKeyboard(et_phone, mActivity);
        onUICreated();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", isInspectFlow);
    }

    private void getTransformData() {
        // Only a Bundle payload is read. Any other object, or null, leaves isInspectFlow at its
        // current value.
        final Object object = mActivity.getTransformData();
        if (object instanceof Bundle) {
            final Bundle bundle = (Bundle) object;
            isInspectFlow = bundle.getBoolean("KEY_INSPECT_FLAG");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTvModifypwdPhone = (TextView) includeView.findViewById(R.id.tv_modifypwd_phone);
        String phone = getPhoneNumber();
        String areaCode = PassportUtil.getUserPhoneAreaCode();
        // When both a bound phone and an area code are known, the input row is hidden and the
        // bound number is shown read-only. Submit is then enabled at once, because nothing needs
        // to be typed.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(areaCode)) {
            mTvModifypwdPhone.setVisibility(View.VISIBLE);
            et_phone.setVisibility(View.GONE);
            tv_region.setVisibility(View.GONE);
            img_delete_t.setVisibility(View.GONE);
            et_phone.setVisibility(View.GONE);
            includeView.findViewById(R.id.line_phone).setVisibility(View.GONE);
            // The format string is rendered through Html.fromHtml, so the resource may carry
            // markup around the formatted number.
            String str = String.format(getString(R.string.psdk_modify_pwd_phone_bind), PBUIHelper.getFormatNumber(areaCode, phone));
            mTvModifypwdPhone.setText(Html.fromHtml(str));
            tv_submit.setEnabled(true);
        }
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("get_sms", getRpage());
                // A `from` of 1 skips sending a code here and hands off to the inspection page.
                // Every other value asks the base class for a new verification code.
                if (RegisterManager.getInstance().getModifyPwdCall().from == 1) {
                    PassportHelper.hideSoftkeyboard(getActivity());
                    jumpToSaftyInspectPage();
                } else {
                    getVerifyCodeNew();
                }
            }
        });
    }

    /**
     * 跳转到验证真危险操作的的页面
     */
    private void jumpToSaftyInspectPage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", getPhoneNumber());
        // Uses the base class's area_code field, not PassportUtil's stored area code that initView
        // displays.
        bundle.putString("areaCode", area_code);
        bundle.putInt("page_action_vcode", getPageAction());
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    @Override
    protected String getPhoneNumber() {
        // Lookup order: the switch-login case always defers to the base class. Otherwise the
        // stored user phone is used when it is non-empty, and the base value is the fallback.
        if (isFromSwitchLoginStuff()) {
            return super.getPhoneNumber();
        }
        String phoneNumber = PassportUtil.getUserPhone();
        if (!TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }
        return super.getPhoneNumber();
    }

    private boolean isFromSwitchLoginStuff() {
        return PsdkSwitchLoginHelper.Companion.isFromSwitchStuff();
    }

    @Override
    protected int getAreaType() {
        return 4;
    }

    @Override
    protected int getPageAction() {
        return 8;
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        return "al_findpwd_phone";
    }
}
