/*
 * Shows the account's bound phone number and, depending on a page-action code, offers the
 * change-phone page, the verify-phone page and online service. onViewCreated fills phoneNumber,
 * areaCode and mPageAction from saved state or from the activity's transform data. It then lets
 * isFromH5OrNative decide whether device info must be loaded first. Actions 4 and 5 need
 * MdeviceInfoNew in MdeviceCache; once it is there, onGetMDeviceSuccess either replaces this page
 * or renders as action 2. initView draws everything from the three fields, so they must be set
 * before it runs.
 */
package com.iqiyi.pexui.mdevice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.MdeviceManager;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.UiId;

public class PhoneNumberUI extends PUIPage {

    private View includeView = null;
    private TextView tv_submit;
    private TextView tv_submit2;
    private TextView tv_primarydevice_text2;
    private TextView tv_primarydevice_text3;
    /**
     * Page-action code stored under "page_action_vcode"; 0 makes initView draw nothing, and 2 and
     * 3 disable the modify button.
     */
    private int mPageAction;
    private String phoneNumber;
    private String areaCode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_phonenumber;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        findViews();
        // On recreation the values saved by onSaveInstanceState are used; on first creation they
        // come from the activity's transform data.
        if (savedInstanceState != null) {
            mPageAction = savedInstanceState.getInt("page_action_vcode");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        } else {
            getTransformData();
        }
        isFromH5OrNative();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read in onViewCreated and getTransformData, so restored and
        // freshly passed values fill the same fields.
        outState.putInt("page_action_vcode", mPageAction);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, transform data is re-read and initView runs directly, so actions 4 and
        // 5 skip the device-info check on this path.
        if (!hidden) {
            getTransformData();
            initView();
        }
    }

    private void findViews() {
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        tv_submit2 = (TextView) includeView.findViewById(R.id.tv_submit2);
        tv_primarydevice_text2 = (TextView) includeView.findViewById(R.id.tv_primarydevice_text2);
        tv_primarydevice_text3 = (TextView) includeView.findViewById(R.id.tv_primarydevice_text3);
    }

    private void initView() {
        // Action 0 is also what a missing key yields; it leaves the phone text and every listener
        // unset, which is how onFailed renders an empty page.
        if (mPageAction == 0) {
            return;
        }
        // Actions 2 and 3 show a disabled button with different texts; every other non-zero action
        // enables it and opens the change-phone page with the current action.
        if (mPageAction == 2) {
            tv_submit.setEnabled(false);
            tv_submit.setText(R.string.psdk_phone_my_account_primarydevice_cantset);
            tv_submit.setClickable(false);
        } else if (mPageAction == 3) {
            tv_submit.setEnabled(false);
            tv_submit.setText(R.string.psdk_phone_my_account_primarydevice_danger);
            tv_submit.setClickable(false);
        } else {
            tv_submit.setEnabled(true);
            tv_submit.setText(R.string.psdk_account_phonenumber_modify);
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMdeviceChangePhone", true);
                    bundle.putInt("page_action_vcode", mPageAction);
                    mActivity.openUIPage(UiId.CHANGE_PHONE.ordinal(), bundle);
                }
            });
        }
        tv_primarydevice_text2.setText(getFormatPhone(areaCode, phoneNumber));
        tv_submit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the logged-in user's phone and area code from PassportUtil, not the
                // phoneNumber and areaCode fields shown on this page.
                Bundle bundle = new Bundle();
                bundle.putString("areaCode", PassportUtil.getUserPhoneAreaCode());
                bundle.putString("phoneNumber", PassportUtil.getUserPhone());
                mActivity.openUIPage(UiId.VERIFY_PHONE_NUM.ordinal(), bundle);
            }
        });
        tv_primarydevice_text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PL.client().startOnlineServiceActivity(mActivity);
            }
        });
    }

    private String getFormatPhone(String areaCode, String phoneNumber) {
        return PBUIHelper.getFormatNumber(areaCode, phoneNumber);
    }

    /**
     * Fields change only when the transform data is a Bundle; a missing "page_action_vcode" key
     * reads as 0.
     */
    private void getTransformData() {
        Object object = mActivity.getTransformData();
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
            mPageAction = bundle.getInt("page_action_vcode");
        }
    }

    private void isFromH5OrNative() {
        // Actions 4 and 5 need cached device info before deciding what to show; if the cache
        // already holds it, no request is made.
        if (mPageAction == 4 || mPageAction == 5) {
            if (MdeviceCache.get().getMdeviceInfoNew() == null) {
                mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
                MdeviceApiNew.getMdeviceInfo(new ICallback<MdeviceInfoNew>() {
                    @Override
                    public void onSuccess(MdeviceInfoNew data) {
                        // A null payload takes the same path as a network failure.
                        if (data == null) {
                            onFailed(null);
                        } else {
                            // The result is cached before the isAdded check, so it is stored even
                            // when this page is no longer attached.
                            MdeviceCache.get().setMdeviceInfoNew(data);
                            if (!isAdded()) {
                                return;
                            }
                            mActivity.dismissLoadingBar();
                            onGetMDeviceSuccess();
                        }
                    }

                    @Override
                    public void onFailed(Object e) {
                        if (!isAdded()) {
                            return;
                        }
                        mActivity.dismissLoadingBar();
                        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                        // Resetting to 0 makes initView return at once, leaving the page without
                        // phone text or actions.
                        mPageAction = 0;
                        initView();
                    }
                });
            } else {
                onGetMDeviceSuccess();
            }
        } else {
            initView();
        }
    }

    private void onGetMDeviceSuccess() {
        // If editing the phone together with the primary device is open, this page is replaced by
        // the change-phone page with the same action; otherwise it renders as action 2, the
        // disabled state.
        if (MdeviceManager.isOpenEditPhoneAndMDevice()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMdeviceChangePhone", true);
            bundle.putInt("page_action_vcode", mPageAction);
            mActivity.replaceUIPage(UiId.CHANGE_PHONE.ordinal(), true, bundle);
        } else {
            mPageAction = 2;
            initView();
        }
    }
}
