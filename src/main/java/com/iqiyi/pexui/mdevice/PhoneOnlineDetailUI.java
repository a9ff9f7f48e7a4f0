/*
 * Shows the sessions of one online device chosen on the device list and lets the user log them
 * out. It reuses the parent's RecyclerView and lifecycle but overrides refreshData to query a
 * single device, filling an OnlineDetailAdapter whose logout callback opens a confirm dialog and
 * then calls kickDevice. When the server answers "P00159", a VerifyCodeDialog collects a code, and
 * kickDevice runs again with the stored device, the user's phone and that code. onActivityResult
 * reopens that dialog with a token returned by another screen.
 */
package com.iqiyi.pexui.mdevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class PhoneOnlineDetailUI extends PhoneOnlineDeviceUI{

    public static final String PAGE_TAG = "PhoneOnlineDetailUI";
    private String mDeviceName;
    private String mDeviceId;
    private String mRpage;
    /**
     * -100 is used when the incoming Bundle has no "agenttype"; the list page leaves that key out
     * when a stored flag equals "1", so the device id is then queried as is.
     */
    private int agentType = -100;
    private OnlineDetailAdapter mAdapter;
    private VerifyCodeDialog mDialog;
    /**
     * Device whose logout needs a verification code, kept so the dialog's callback can retry with
     * it.
     */
    private OnlineDeviceInfoNew.Device mKickDeviceItem;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated because the parent's onViewCreated calls
        // refreshData, which needs mDeviceId and agentType, and setTitle needs mDeviceName.
        Object object = mActivity.getTransformData();
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            mDeviceName = bundle.getString("deviceName");
            mDeviceId = bundle.getString("deviceId");
            agentType = bundle.getInt("agenttype", -100);
            // This rpage is sent with the show pingback here and with the logout click pingback.
            mRpage = PBUtil.isWebClient(mDeviceId) ? "devonline-webdetail" :
                    "devonline-mtdetail";
            PBPingback.show(mRpage);
        }
        setTitle();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void refreshData() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        String deviceId = mDeviceId;
        // For these agent types the request uses a shared client id instead of the device's own
        // id, e.g. agent type 12 queries "ios_h5" and 1 queries "pcw".
        if (agentType == 1) {
            deviceId = "pcw";
        } else if ((agentType == 10 || agentType == 12)) {
            deviceId = "ios_h5";
        } else if ((agentType == 11 || agentType == 13)) {
            deviceId = "android_h5";
        }
        // True exactly for the agent types remapped above, whose shared id can return several
        // devices.
        boolean needChargeId = (agentType == 1 || agentType == 10 || agentType == 12 || agentType == 11 || agentType == 13);
        MdeviceApiNew.getOnlineDeviceDetail(deviceId, new ICallback<OnlineDeviceInfoNew>() {
            @Override
            public void onSuccess(OnlineDeviceInfoNew result) {
                if (!isAdded()) {
                    return;
                }
                if (!"A00000".equals(result.code)) {
                    PToast.toast(mActivity, result.msg);
                    mActivity.dismissLoadingBar();
                    return;
                }
                //多条记录时只保留与当前设备id相同的那一条
                if (needChargeId && !PBUtils.isEmptyList(result.device_list) && result.device_list.size() > 1) {
                    OnlineDeviceInfoNew.Device tempDevice = null;
                    try {
                        for (OnlineDeviceInfoNew.Device device: result.device_list) {
                            if (device != null && !PBUtils.isEmpty(mDeviceId) && mDeviceId.equals(device.deviceId)) {
                                tempDevice = device;
                                break;
                            }
                        }
                        if (tempDevice != null) {
                            result.device_list.clear();
                            result.device_list.add(tempDevice);
                        }
                    } catch (Exception e) {
                    }
                }
                // A new adapter is built on every refresh; kickDevice later removes logged-out
                // items through this field.
                mAdapter = new OnlineDetailAdapter(mActivity, result);
                mAdapter.setLogoutListener(new OnlineDetailAdapter.LogoutListener() {

                    @Override
                    public void logout(OnlineDeviceInfoNew.Device deviceItem) {
                        PBPingback.click("devonline-logout", "Passport", mRpage);
                        deviceLogoutDialog(deviceItem);
                    }

                    @Override
                    public void noDevice() {
                        // When the adapter reports that no device is left, the page goes back.
                        mActivity.sendBackKey();
                    }
                });
                mRcvOnlineDevice.setAdapter(mAdapter);
                mActivity.dismissLoadingBar();
            }

            @Override
            public void onFailed(Object e) {
                PassportLog.d(PAGE_TAG, "getOnlineDeviceDetail failed: " + e);
                if (!isAdded()) {
                    return;
                }
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                mActivity.dismissLoadingBar();
            }
        });
    }

    private void deviceLogoutDialog(final OnlineDeviceInfoNew.Device deviceItem) {
        ConfirmDialog.show(mActivity, getString(R.string.psdk_logout_tip), getString(R.string.psdk_logout_device_tip),
                getString(R.string.psdk_phone_my_account_cancel), null,
                getString(R.string.psdk_logout), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first attempt sends no phone and no code; the server may then ask
                        // for a verification code.
                        kickDevice(deviceItem, null, null);
                    }
                }, "devonline-logoutpop");
    }

    private void kickDevice(final OnlineDeviceInfoNew.Device deviceItem, String phone, String code) {
        MdeviceApiNew.kickDevice(deviceItem.deviceId, deviceItem.agentType, code, phone,
                PassportUtil.getUserPhoneAreaCode(), new ICallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (!isAdded()) {
                            return;
                        }
                        // Any code other than the two handled below closes an open verification
                        // dialog and shows a generic failure toast.
                        String code = result.optString("code");
                        // On success the device is removed from the adapter and any verification
                        // dialog is closed.
                        if ("A00000".equals(code)) {
                            PBPingback.show("devonline-logoutscs");
                            PToast.toast(mActivity, R.string.psdk_logout_success);
                            mAdapter.deleteItem(deviceItem);
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        } else if ("P00159".equals(code)) {
                            // The device is stored because the dialog's callback passes back only
                            // the code.
                            mKickDeviceItem = deviceItem;
                            // Type 28 is also used when the dialog is shown again from
                            // onActivityResult.
                            showVerifyCodeDialog(PassportUtil.getUserPhone(), 28);
                        } else {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            PassportLog.d(PAGE_TAG, "kickDevice code is" + code);
                            PToast.toast(mActivity, R.string.psdk_logout_failed);
                        }
                    }

                    @Override
                    public void onFailed(Object e) {
                        if (!isAdded()) {
                            return;
                        }
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                });
    }

    private void setTitle() {
        // The title is the device name followed by a fixed suffix, set only when the host is
        // PhoneAccountActivity.
        if (mActivity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) mActivity).setTopTitle(mDeviceName + getString(R.string.psdk_online_detail));
        }
    }

    private void showVerifyCodeDialog(final String phone, int type) {
        // Each call replaces mDialog, so later dismiss calls reach only the latest dialog.
        mDialog = new VerifyCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("type", type);
        mDialog.setArguments(bundle);
        mDialog.setVerifyCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
            @Override
            public void verifyCode(String code) {
                // Retries with the stored device, the phone the dialog was opened for and the
                // entered code.
                kickDevice(mKickDeviceItem, phone, code);
            }

            @Override
            public void onSuccess() {

            }
        });
        mDialog.show(type, phone, mActivity, this, null, mDeviceId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9494 with result -1 (Activity.RESULT_OK) shows the dialog again; the
        // token stays null when no Intent came back.
        if (requestCode == 9494 && resultCode == -1) {
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            if (mDialog != null) {
                mDialog.show(28, PassportUtil.getUserPhone(), mActivity, this, token, mDeviceId);
            }
        }
    }
}
