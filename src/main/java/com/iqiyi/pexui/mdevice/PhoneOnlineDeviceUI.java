/*
 * Lists the account's online devices and opens a detail page for the one tapped. onViewCreated and
 * onHiddenChanged both set up the RecyclerView and then call refreshData, which loads devices and
 * attaches an OnlineDeviceAdapter whose selections go to clickDevice. refreshData is protected, so
 * a subclass can load other data into mRcvOnlineDevice with the same lifecycle.
 */
package com.iqiyi.pexui.mdevice;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.UiId;

public class PhoneOnlineDeviceUI extends PUIPage {

    public static final String PAGE_TAG = "PhoneOnlineDeviceUI";
    private View includeView = null;
    /**
     * Protected so subclasses can attach their own adapter once initView has looked it up.
     */
    protected RecyclerView mRcvOnlineDevice;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_online_device;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        initView();
        PBPingback.show(getRpage());
        // Runs after initView because the callback sets an adapter on mRcvOnlineDevice.
        refreshData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initView();
            refreshData();
        }
    }

    private void initView() {
        // Runs on every re-show too, so the layout manager is set again each time the page becomes
        // visible.
        mRcvOnlineDevice = (RecyclerView) includeView.findViewById(R.id.rcv_online_device);
        PBUIHelper.setUnderLoginBg(mRcvOnlineDevice);
        mRcvOnlineDevice.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    protected void refreshData() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        MdeviceApiNew.getOnlineDevice(new ICallback<OnlineDeviceInfoNew>() {

            @Override
            public void onSuccess(OnlineDeviceInfoNew result) {
                if (!isAdded()) {
                    return;
                }
                // Any code other than "A00000" shows the server message and leaves the previous
                // adapter in place.
                if (!"A00000".equals(result.code)) {
                    PToast.toast(mActivity, result.msg);
                    mActivity.dismissLoadingBar();
                    return;
                }
                OnlineDeviceAdapter adapter = new OnlineDeviceAdapter(mActivity, result);
                adapter.setSelectListener(new OnlineDeviceAdapter.SelectDeviceListener() {
                    @Override
                    public void selectDevice(OnlineDeviceInfoNew.Device device) {
                        clickDevice(device);
                    }
                });
                mRcvOnlineDevice.setAdapter(adapter);
                mActivity.dismissLoadingBar();
            }

            @Override
            public void onFailed(Object e) {
                PassportLog.d(PAGE_TAG, "getOnlineDevice failed: " + e);
                if (!isAdded()) {
                    return;
                }
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                mActivity.dismissLoadingBar();
            }
        });
    }

    private void clickDevice(OnlineDeviceInfoNew.Device device) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceName", device.deviceName);
        bundle.putString("deviceId", device.deviceId);
        // When this stored flag is "1", the agent type is left out, so the detail page keeps its
        // default and queries by the device id itself.
        boolean isGrayerRm = "1".equals(PBSP.getValue("psdk_remove_other_app_agent_type", "",
                "com.iqiyi.passportsdk.SharedPreferences"));
        if (!isGrayerRm) {
            bundle.putInt("agenttype", device.agentType);
        }
        // The Bundle is set as transform data as well as passed to openUIPage, because the detail
        // page reads it through getTransformData.
        mActivity.setTransformData(bundle);
        mActivity.openUIPage(UiId.ONLINE_DETAIL.ordinal(), bundle);
    }

    private String getRpage() {
        return "devonline";
    }
}
