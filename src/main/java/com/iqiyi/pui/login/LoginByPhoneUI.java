/*
 * Runs a password login page where the user enters a phone number, or an email address, picks a
 * region and types a password. AbsPwdLoginUI supplies the password field, its clear icon, the
 * login button and refreshLoginBtnEnable; this class supplies the account name, area code and area
 * name through overridden getters. The login button is enabled only when the password is non-empty
 * and the account passes isPhoneLengthValid for the current area code. The region starts from the
 * last stored UserBehavior values or a mode-based default, and is replaced by the result of
 * AreaCodeListActivity.
 */
package com.iqiyi.pui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.utils.FormatUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class LoginByPhoneUI extends AbsPwdLoginUI {

    public final static String PAGE_TAG = "LoginByPhoneUI";

    private TextView mAreaNameTv;
    private ImageView img_delete_t;
    private EditText et_phone;

    /**
     * isPhoneLengthValid switches on this string, so it must be set before any validation runs;
     * setRegion sets it right after initView.
     */
    private String area_code;
    /**
     * Updated only by the password watcher; it starts false, so the login button stays disabled
     * until a password is typed.
     */
    private boolean isPwdNotEmpty;

    @Override
    protected int getContentLayoutId() {
        LoginFlow.get().setPageTag(PAGE_TAG);
        return R.layout.psdk_login_phone;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstance) {
        super.onViewCreated(contentView, savedInstance);
        initView();
        // setRegion writes to mAreaNameTv, so it has to follow initView, which looks that view up.
        setRegion();
        ImageView iv_icon_logo = includeView.findViewById(R.id.iv_icon_logo);
        iv_icon_logo.setImageDrawable(PL.uiconfig().getLogoDrawable());
        onUICreated();
    }

    public void initView() {
        mAreaNameTv = includeView.findViewById(R.id.phone_my_account_region_choice);
        mAreaNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("psprt_region", getRpage());
                PassportHelper.hideSoftkeyboard(mActivity);
                Intent intent = new Intent(mActivity, AreaCodeListActivity.class);
                intent.putExtra("KEY_AREA_TYPE", 1);
                // Request code 0 is the one onActivityResult matches to read the chosen region.
                startActivityForResult(intent, 0);
            }
        });
        img_delete_t = includeView.findViewById(R.id.img_delete_t);
        PBUtils.setImageResource(img_delete_t, R.drawable.psdk_close_gray_icon_dark, R.drawable.psdk_close_gray_icon);

        img_delete_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the phone watcher, which hides this icon and re-checks
                // the login button.
                et_phone.setText(null);
            }
        });
        // 协议
        TextView psdk_tv_protocol = includeView.findViewById(R.id.psdk_tv_protocol);
        PBUIHelper.buildDefaultProtocolText(mActivity, psdk_tv_protocol);

        et_phone = includeView.findViewById(R.id.et_phone);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    img_delete_t.setVisibility(View.VISIBLE);
                } else {
                    img_delete_t.setVisibility(View.GONE);
                }
                // Phone edits re-check the button using the password flag cached by the other
                // watcher.
                tv_login.setEnabled(isPwdNotEmpty && isPhoneLengthValid());
            }
        });

        et_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    img_delete_b.setVisibility(View.VISIBLE);
                } else {
                    img_delete_b.setVisibility(View.GONE);
                }
                // Icon visibility is handled before this early return, so a null editable still
                // hides the clear icon.
                if (s == null) {
                    return;
                }
                if (s.toString().length() == 0) {
                    isPwdNotEmpty = false;
                } else {
                    isPwdNotEmpty = true;
                }
                tv_login.setEnabled(isPwdNotEmpty && isPhoneLengthValid());
            }
        });

        initTopRightButton();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page becomes visible again, the top-right button is rebuilt and the login
        // button is re-checked against the current fields and region.
        if (!hidden) {
            initTopRightButton();
            refreshLoginBtn();
        }
    }

    private boolean isPhoneLengthValid() {
        // Non-empty text in email form passes for any region. Otherwise 86 needs exactly 11
        // characters, 886 exactly 10, and any other code just a non-empty field. For example, 10
        // digits under 86 fail, but the same entry passes under 886.
        if (et_phone.length() != 0 && FormatUtils.isEmail(et_phone.getText().toString())) {
            return true;
        } else {
            switch (area_code) {
                case "86":
                    return et_phone.length() == 11;
                case "886":
                    return et_phone.length() == 10;
                default:
                    return et_phone.length() != 0;
            }
        }
    }

    private void setRegion() {
        String lastRegionCode = UserBehavior.getLastRegionCode();
        String lastRegionName = UserBehavior.getLastRegionName();
        // If either stored value is missing, both are replaced by the Taiwan or mainland default,
        // so the code and the name always match.
        if (TextUtils.isEmpty(lastRegionCode) || TextUtils.isEmpty(lastRegionName)) {
            boolean isTaiwanMode = PL.client().isTaiwanMode();
            mAreaNameTv.setText(isTaiwanMode ? R.string.psdk_phone_my_setting_region_taiwan : R.string.psdk_phone_my_setting_region_mainland);
            area_code = isTaiwanMode ? "886" : "86";
        } else {
            this.area_code = lastRegionCode;
            mAreaNameTv.setText(lastRegionName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 0 is read; a missing region extra leaves the current
        // region unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Region parcelableExtra = data.getParcelableExtra("region");
            if (parcelableExtra != null) {
                this.area_code = parcelableExtra.regionCode;
                refreshLoginBtn();
                mAreaNameTv.setText(parcelableExtra.regionName);
                // The chosen region is saved so setRegion restores it the next time the page
                // opens.
                UserBehavior.setLastRegionCode(this.area_code);
                UserBehavior.setLastRegionName(parcelableExtra.regionName);
            }
        }
    }

    private void refreshLoginBtn() {
        // Goes through the base class's refreshLoginBtnEnable rather than setting tv_login
        // directly.
        boolean nowEnable = isPwdNotEmpty && isPhoneLengthValid();
        refreshLoginBtnEnable(nowEnable);
    }

    @Override
    protected String getAreaCode() {
        return area_code;
    }

    @Override
    protected String getAreaName() {
        // Read from the label, so it reflects either the default or the chosen region name.
        return mAreaNameTv.getText().toString();
    }

    @Override
    protected String getName() {
        // Raw field text, which may be an email address rather than a phone number.
        return et_phone.getText().toString();
    }

    @Override
    protected Fragment getCurrentFragment() {
        return this;
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        return "account_login";
    }

}
