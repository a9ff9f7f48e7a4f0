/*
 * Shows the account's trusted devices in a list and lets the user delete them. onViewCreated sets
 * the title, attaches a vertical RecyclerView and calls initSafeDeviceList, which fetches the list
 * and builds or refreshes an OnlineDeviceAdapterNew. A delete tap goes to deleteSafeDevice; when
 * the server answers P00159, showVerifyCodeDialog opens a VerifyCodeDialog of type 29. The code
 * the user enters there comes back into deleteSafeDevice as the token, together with phone and
 * area code, and a later A00000 answer reloads the list through initSafeDeviceList.
 */
package com.iqiyi.pexui.mdevice;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class SafeDeviceDeleteUI extends PUIPage{

    private RecyclerView safeDeviceRecv;

    /**
     * Created once, on the first successful fetch; later fetches only swap its data, so the select
     * listener is set up a single time.
     */
    private OnlineDeviceAdapterNew adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_safe_device_delete;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        setTitle();

        safeDeviceRecv = contentView.findViewById(R.id.rcv_protect_device);
        safeDeviceRecv.setLayoutManager(new LinearLayoutManager(mActivity));

        initSafeDeviceList();
    }

    /**
     * 初始化当前信任设备列表
     */
    private void initSafeDeviceList() {
        // Both callbacks below dismiss this loading bar. They return early when the page is no
        // longer added, so mActivity is not used after the page is detached.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        MdeviceApiNew.getTrustDevice(new ICallback<OnlineDeviceInfoNew>() {
            @Override
            public void onSuccess(OnlineDeviceInfoNew info) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                if (adapter == null) {
                    adapter = new OnlineDeviceAdapterNew(mActivity, info);
                    // Puts the adapter in trust-page mode; selecting a device does nothing here,
                    // and only the delete callback acts.
                    adapter.setTrustPage(true);
                    adapter.setSelectListener(new OnlineDeviceAdapterNew.SelectDeviceListener() {
                        @Override
                        public void selectDevice(OnlineDeviceInfoNew.Device device) {
                        }

                        @Override
                        public void deleteDevice(OnlineDeviceInfoNew.Device device) {
                            // The first delete attempt carries no token, phone or area code, so
                            // the server may answer by asking for SMS verification.
                            deleteSafeDevice(device.deviceId, null, null, null);
                        }
                    });
                    safeDeviceRecv.setAdapter(adapter);
                } else {
                    // Refresh path, taken when a deletion reloads the list after the adapter
                    // already exists.
                    adapter.setmDeviceInfo(info);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(Object e) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                // A failed load leaves the page, since there is no list to show.
                mActivity.sendBackKey();
            }
        });
    }

    private void setTitle() {
        if (mActivity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) mActivity).setTopTitle("信任设备");
        }
    }

    /**
     * 删除指定的信任设备
     */
    private void deleteSafeDevice(final String deleteDeviceId, String token, String phone, String areaCode) {
        // One deletion can call this twice: first with nulls from the adapter, then from the
        // dialog with the entered code as token plus the phone and area code.
        MdeviceApiNew.deleteDevice(deleteDeviceId, token, phone, areaCode, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                String code = jsonObject.optString("code");
                // A00000 reloads the list, and P00159 opens the SMS dialog for the current user's
                // phone with type 29. Any other code toasts the server msg, or a generic failure
                // text when msg is empty.
                if ("A00000".equals(code)) {
                    initSafeDeviceList();
                } else if ("P00159".equals(code)) {
                    showVerifyCodeDialog(deleteDeviceId, PassportUtil.getUserPhone(), 29, null);
                } else {
                    String msg = jsonObject.optString("msg");
                    if (!PsdkUtils.isEmpty(msg)) {
                        PToast.toast(mActivity, msg);
                    } else {
                        PToast.toast(mActivity, R.string.psdk_delete_device_fail);
                    }
                }
            }

            @Override
            public void onFailed(Object e) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * 显示验证码弹框
     */
    private void showVerifyCodeDialog(final String deleteDeviceId, final String phone, final int type, final String token) {
        final VerifyCodeDialog verifyDialog = new VerifyCodeDialog();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putInt("type", type);
        args.putString("key_to_delete_id", deleteDeviceId);
        verifyDialog.setArguments(args);
        verifyDialog.setVerifyCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
            @Override
            public void verifyCode(String verifyCode) {
                if (!isAdded()) {
                    return;
                }
                // This page only opens type 29, so entering a code retries the deletion and closes
                // the dialog; the dialog itself sends no request for type 29.
                if (type == 29) {
                    deleteSafeDevice(deleteDeviceId, verifyCode, phone, PassportUtil.getUserPhoneAreaCode());
                    verifyDialog.dismiss();
                }
            }

            @Override
            public void onSuccess() {

            }
        });
        // This show overload sends the SMS first and attaches the dialog only once that send is
        // answered with A00000.
        verifyDialog.show(type, phone, mActivity, SafeDeviceDeleteUI.this, token, deleteDeviceId);
        PBPingback.show("verify_pop");
    }
}
