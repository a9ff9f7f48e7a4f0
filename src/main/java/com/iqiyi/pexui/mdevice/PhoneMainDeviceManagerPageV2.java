/*
 * Runs a device-management page. On creation, when shown again after being hidden, and on every
 * resume after the first, refreshData checks login and fetches the primary-device info into
 * mDeviceInfo. It then fetches the online-device list and, from the device type and list size,
 * picks either a no-primary panel with one action button or a scrolling list of logged-in devices
 * backed by OnlineDeviceAdapterNewV2. Opening or closing primary-device status, and kicking
 * another device offline, go through VerifyCodeDialog, and a successful open or close calls
 * refreshData again so the view is rebuilt from the server. hasCheckDeviceSuccess and
 * mRecentRequestType carry state between the device-check popup, the verify dialog and
 * onActivityResult.
 */
package com.iqiyi.pexui.mdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.model.DeviceTagUserType;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;

import java.util.Locale;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.widget.dialog.AlertDialog2;

import psdk.view.PB;
import psdk.v.PLL;
import psdk.v.PRL;
import psdk.v.PTV;

/**
 * Fragment page whose views are filled only after two chained async requests, getMdeviceInfo then
 * getOnlineDeviceList, so every callback checks isAdded before touching views or resources.
 */
public class PhoneMainDeviceManagerPageV2 extends PUIPage implements View.OnClickListener {
    /**
     * Preferences key read by bindFeedback; an empty stored value hides the help entry at the
     * bottom of the page.
     */
    public static final String SP_KEY_HELP_URL = "psdk_device_check_help_url";
    /**
     * Verify dialog for opening or closing primary status; a new instance replaces it on each
     * showVerifyCodeDialog call, and onHiddenChanged dismisses it if it is still attached.
     */
    private VerifyCodeDialog mVerifyDialog;

    /**
     * Constant page name passed as the rpage argument of pingback show and click calls.
     */
    private String getRpage() {
        return "devmng";
    }

    public static final String PAGE_TAG = "PhoneMainDeviceManagerPageV2";
    /**
     * Latest successful result of getMdeviceInfo; null until the first success, and a later failed
     * request leaves the previous value in place because onFailed never clears it.
     */
    private MdeviceInfoNew mDeviceInfo;
    private View includeView;

    private PLL onlineLayout;
    private PLL bottomFeedbackLayout;
    private PTV hasMasterLoginDeviceCountTv;
    private PTV noMasterOneDeviceTitle;
    private PTV noMasterOneDeviceSubTitle;
    private PLL noMasterOneDeviceLayout;
    private PLL bottomLayout;
    private PRL noMasterDeviceLayout;
    private PRL hasMaterDeviceLayout;
    private PB bottomButton;
    private ScrollView hasMasterScrollView;

    private TextView mTvPrimaryDeviceTips;
    private RecyclerView mRcvOnlineDevice;
    /**
     * Set once the CheckDevicePopWindow reports success; from then on needCheckDevice skips the
     * popup, and clickDevice reports the PRODUCER tag instead of the server tag.
     */
    private boolean hasCheckDeviceSuccess;

    /**
     * Verify dialog used only for kicking devices, kept apart from mVerifyDialog so kickDevice
     * callbacks dismiss this one and not the primary-device dialog.
     */
    private VerifyCodeDialog mDialog;
    /**
     * Type of the last showVerifyCodeDialog call, reused by onActivityResult for request 9494 to
     * reopen the same kind of dialog with the returned token.
     */
    private int mRecentRequestType;

    /**
     * Rebuilt each time refreshOnlineList has devices; kickDevice removes a kicked device from
     * whichever instance is current.
     */
    private OnlineDeviceAdapterNewV2 adapterNew;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_main_device_manager_ui_v2;
    }

    /**
     * Keeps the first onResume from fetching again, since onViewCreated has already started
     * refreshData.
     */
    private boolean isFirst = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        // findViews must run before initView, which uses mTvPrimaryDeviceTips and
        // mRcvOnlineDevice; the page is rendered later, when refreshData's requests answer.
        findViews();
        initView();
        PBPingback.show(getRpage());
        refreshData();
        PBUIHelper.setNewManagerBG(includeView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshData();
        }
        if (mVerifyDialog != null && mVerifyDialog.isAdded()) {
            mVerifyDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume because onViewCreated already refreshed; every later resume, such
        // as returning from the device detail page, fetches again.
        if (!isFirst) {
            refreshData();
        }
        isFirst = false;
    }

    /**
     * Caches views from the inflated layout; findViewById returns null for an id the layout lacks,
     * which bindFeedback guards against for bottomFeedbackLayout.
     */
    private void findViews() {
        mTvPrimaryDeviceTips = includeView.findViewById(R.id.tv_psdk_primary_device_tips);
        mRcvOnlineDevice = includeView.findViewById(R.id.rcv_protect_device);
        onlineLayout = includeView.findViewById(R.id.psdk_online_list_device);
        hasMaterDeviceLayout = includeView.findViewById(R.id.layout_has_master_device);
        noMasterDeviceLayout = includeView.findViewById(R.id.layout_no_master_device);
        hasMasterScrollView = includeView.findViewById(R.id.has_master_device_scroll_view);
        hasMasterLoginDeviceCountTv = includeView.findViewById(R.id.has_master_login_device_count);
        noMasterOneDeviceLayout = includeView.findViewById(R.id.layout_has_no_master_one_layout);
        noMasterOneDeviceTitle = includeView.findViewById(R.id.no_master_one_layout_title);
        noMasterOneDeviceSubTitle = includeView.findViewById(R.id.no_master_one_layout_sub_title);
        bottomLayout = includeView.findViewById(R.id.bottom_layout);
        bottomButton = includeView.findViewById(R.id.bottom_pb);
        bottomFeedbackLayout = includeView.findViewById(R.id.bottom_feedback_layout);
    }

    /**
     * Static entry that opens the primary-device page only when checkRequirement passes; on
     * failure the user sees the dialog that checkRequirement shows.
     */
    public static void toPrimaryDeviceUI(final PUIPageActivity mActivity) {
        if (checkRequirement(mActivity)) {
            mActivity.openUIPage(UiId.PRIMARYDEVICE.ordinal());
        }
    }

    /**
     * Returns false and shows a dialog in two cases: a rooted device gets a message-only dialog,
     * and an account with no bound phone gets a dialog whose confirm button goes to the safety
     * page to bind one. The root check runs first, so a rooted device with no phone sees only the
     * root message. Otherwise returns true.
     */
    public static boolean checkRequirement(final PUIPageActivity mActivity) {
        if (PsdkUtils.isJailBreak()) {
            ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_account_phonenumber_root), null, "");
            return false;
        } else if (PsdkUtils.isEmpty(PassportUtil.getUserPhone())) {
            ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_phone_my_account_primarydevice_onlybind),
                    mActivity.getString(R.string.psdk_btn_cancel), null,
                    mActivity.getString(R.string.psdk_phone_my_account_primarydevice_bindbtn), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToSaftyPageToBindPhone(mActivity);
                        }
                    });
            return false;
        }
        return true;
    }

    private static void jumpToSaftyPageToBindPhone(PUIPageActivity mActivity) {
        // Builds the arguments for the safety page: the account email, a vcode action of 2 and a
        // flag marking that the bind was started from primary-device setup.
        Bundle bundle = new Bundle();
        bundle.putString("email", PassportUtil.getUserEmail());
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("isSetPrimaryDeviceToBind", true);
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    private void refreshData() {
        // Clears the mdevice type before each fetch; refreshView sets it back to "1" only when the
        // fetched device type is 1, so an old "1" does not survive a change of primary device.
        RegisterManager.getInstance().setSetMdeviceType("");
        PassportHelper.hideSoftkeyboard(mActivity);

        // A logged-out user finishes the activity instead of fetching, since both requests need a
        // session.
        if (!PL.isLogin()) {
            mActivity.finish();
        } else {
            getMdeviceInfo();
        }
    }

    /**
     * Runs from onViewCreated and again from every refreshView, so the tips view is made visible
     * and the list gets a fresh layout manager on each render.
     */
    private void initView() {
        mTvPrimaryDeviceTips.setVisibility(View.VISIBLE);
        mRcvOnlineDevice.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    /**
     * With no device info (first fetch failed) it returns without requesting the online list,
     * leaving the panels as they were. Example: a device type of 1 stores "1" in RegisterManager,
     * then the online list is requested.
     */
    private void refreshView() {
        initView();
        if (mDeviceInfo == null) {
            PassportLog.d(PAGE_TAG, "refreshView: mDeviceInfo is null");
            return;
        }
        int deviceType = mDeviceInfo.getDeviceType();
        PassportLog.d(PAGE_TAG, "refreshView: device type is " + deviceType);
        if (deviceType == 1) {
            RegisterManager.getInstance().setSetMdeviceType("1");
        }
        getOnlineDeviceList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_primary_device_switch) {
            if (mDeviceInfo != null && mDeviceInfo.getDeviceType() == 0) {
                openPrimaryDevice();
            } else if (mDeviceInfo != null) {
                MainDeviceChangeDialog dialog = new MainDeviceChangeDialog(mActivity, R.style.psdk_Theme_dialog, mDeviceInfo, v1 -> {
                    // mDeviceInfo is read when the dialog is confirmed, not when it is shown, so a
                    // refresh in between changes the branch taken.
                    if (mDeviceInfo.getDeviceType() == 1) {
                        closePrimaryDevice();
                    } else {
                        openPrimaryDevice();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                refreshData();
            }
        }
    }

    /**
     * Order matters: pingback, then the root and phone checks, then the device check for
     * CONSUMER-tagged users, and only then the verify dialog of type 24. A pending device check
     * returns early because its popup continues the flow on success.
     */
    private void openPrimaryDevice() {
        PBPingback.click("devmng-mainop", "Passport", getRpage());
        if (!checkRequirement(mActivity)) {
            return;
        }
        if (mDeviceInfo != null && mDeviceInfo.getDeviceTagUserType() != null && needCheckDevice(mDeviceInfo.getDeviceTagUserType().ordinal())) {
            PassportLog.d(PAGE_TAG, "openPrimaryDevice ：needCheckDevice");
            return;
        }
        showVerifyCodeDialog(PassportUtil.getUserPhone(), 24, null);
    }

    /**
     * Returns true when the check popup was shown, telling the caller to stop; the popup's success
     * callback sets hasCheckDeviceSuccess and opens the type-24 verify dialog itself. The tag is
     * compared by enum ordinal, so any tag other than CONSUMER returns false.
     */
    private boolean needCheckDevice(int deviceTagUserType) {
        if (hasCheckDeviceSuccess) {
            PassportLog.d(PAGE_TAG, "needCheckDevice ：hasCheckDeviceSuccess");
            return false;
        }
        if (deviceTagUserType == DeviceTagUserType.CONSUMER.ordinal()) {
            CheckDevicePopWindow checkDevicePopWindow = new CheckDevicePopWindow(mActivity, () -> {
                PassportLog.d(PAGE_TAG, "onCheckDeviceSuccess");
                hasCheckDeviceSuccess = true;
                showVerifyCodeDialog(PassportUtil.getUserPhone(), 24, null);
            });
            checkDevicePopWindow.showAtLocation(includeView, Gravity.CENTER, 0, 0);
            PBPingback.show("check_device");
            PassportLog.d(PAGE_TAG, "needCheckDevice ：show popWindow");
            return true;
        }
        PassportLog.d(PAGE_TAG, "needCheckDevice ：return false");
        return false;
    }

    private void showVerifyCodeDialog(String phone, int type, String extralKey) {
        // The type goes both into the dialog arguments and into show(); extralKey is null from
        // normal calls and carries the token from onActivityResult.
        mVerifyDialog = new VerifyCodeDialog();
        mRecentRequestType = type;
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("type", type);
        mVerifyDialog.setArguments(bundle);
        mVerifyDialog.setVerifyCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
            @Override
            public void verifyCode(String vcode) {
            }

            @Override
            public void onSuccess() {
                // Type 52 comes from closePrimaryDevice and every other type, such as 24, counts
                // as opening. The local device state is updated before refreshData fetches the
                // server copy.
                if (type == 52) {
                    PassportLog.d(PAGE_TAG, "close primary device success");
                    mDeviceInfo.setDeviceState(false);
                    PBPingback.show("devmng-maincls-scs");
                    PToast.toast(mActivity, getString(R.string.psdk_primarydevice_closed));
                } else {
                    PassportLog.d(PAGE_TAG, "open primary device success");
                    mDeviceInfo.setDeviceState(true);
                    PBPingback.show("verify_suc");
                    PToast.toast(mActivity, getString(R.string.psdk_primarydevice_opened));
                }
                refreshData();
            }
        });
        mVerifyDialog.show(type, phone, mActivity, this, extralKey, "");
        PBPingback.show("verify_pop");
    }

    /**
     * Shows a warning first; only the continue-close button opens the type-52 verify dialog, while
     * the keep-on button has no listener and just closes the dialog.
     */
    private void closePrimaryDevice() {
        PBPingback.click("devmng-maincls", "Passport", getRpage());
        ConfirmDialog.show(mActivity, getString(R.string.psdk_phone_my_account_mustchangepsw0), getString(R.string.psdk_primarydevice_close_warn), getString(R.string.psdk_continue_close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVerifyCodeDialog(PassportUtil.getUserPhone(), 52, null);
            }
        }, getString(R.string.psdk_keep_on), null, "devmng-maincls-pop");
    }

    /**
     * Maps server state to a layout. Type 0 with one device gives PAGE_TYPE_1 and with three
     * devices PAGE_TYPE_2; type 0 with a null or empty list falls through to PAGE_TYPE_0. Type 1
     * gives PAGE_TYPE_3, types 3 and 4 give PAGE_TYPE_4, and any other value, such as 2, gives
     * PAGE_TYPE_0. The argument is dereferenced for type 0, so it is only called with a success
     * result.
     */
    private DevicePageType getDevicePageType(OnlineDeviceInfoNew onlineDeviceInfo) {
        if (mDeviceInfo == null) {
            return DevicePageType.PAGE_TYPE_0;
        }
        int deviceType = mDeviceInfo.getDeviceType();
        PassportLog.d(PAGE_TAG, "getDevicePageType : deviceType=" + mDeviceInfo.getDeviceType());
        if (deviceType == 0 && !PBUtils.isEmptyList(onlineDeviceInfo.device_list)) {
            if (onlineDeviceInfo.device_list.size() == 1) {
                // 无主设备，单一设备登录
                return DevicePageType.PAGE_TYPE_1;
            } else {
                // 无主设备，非单一设备登录
                return DevicePageType.PAGE_TYPE_2;
            }
        } else if (deviceType == 1) {
            // 自己的登录设备为主设备
            return DevicePageType.PAGE_TYPE_3;
        } else if (deviceType == 3 || deviceType == 4) {
            // 其他设备为主设备
            return DevicePageType.PAGE_TYPE_4;
        }
        return DevicePageType.PAGE_TYPE_0;
    }

    private void getOnlineDeviceList() {
        // PAGE_TYPE_0, 1 and 4 get the single no-primary panel; every other type (2 and 3 from
        // getDevicePageType) gets the device list. On failure a null list is passed, which makes
        // refreshOnlineList hide the list section.
        MdeviceApiNew.getOnlineDevice(new ICallback<OnlineDeviceInfoNew>() {

            @Override
            public void onSuccess(final OnlineDeviceInfoNew onlineDeviceInfo) {
                // Callbacks can arrive after the fragment is detached, when getString and the
                // views are no longer usable.
                if (!isAdded()) {
                    return;
                }
                if (mDeviceInfo == null) {
                    return;
                }
                final DevicePageType pageType = getDevicePageType(onlineDeviceInfo);
                PassportLog.d(PAGE_TAG, "getOnlineDeviceList#onSuccess : pageType=" + pageType);
                if (pageType == DevicePageType.PAGE_TYPE_0 || pageType == DevicePageType.PAGE_TYPE_1 || pageType == DevicePageType.PAGE_TYPE_4) {
                    refreshNoMasterView(onlineDeviceInfo, pageType);
                } else {
                    refreshOnlineList(onlineDeviceInfo, pageType);
                }
            }

            @Override
            public void onFailed(final Object data) {
                if (!isAdded()) {
                    return;
                }
                if (mDeviceInfo.getDeviceType() == 0) {
                    // 没设主设备
                    refreshNoMasterView(null, DevicePageType.PAGE_TYPE_0);
                } else {
                    // 有主设备
                    refreshOnlineList(null, DevicePageType.PAGE_TYPE_0);
                }

            }
        });
    }

    /**
     * Swaps the list panel for the single panel. PAGE_TYPE_0 and 1 share the set-primary text,
     * PAGE_TYPE_4 gets the switch text, and both use button style 7 with a click that runs
     * openPrimaryDevice. Only these three types reach here, so one of the two branches always sets
     * the text.
     */
    private void refreshNoMasterView(OnlineDeviceInfoNew onlineDeviceInfo, DevicePageType pageType) {
        PassportLog.d(PAGE_TAG, "refreshNoMasterView : pageType=" + pageType);
        noMasterDeviceLayout.setVisibility(View.VISIBLE);
        noMasterOneDeviceLayout.setVisibility(View.VISIBLE);

        hasMasterScrollView.setVisibility(View.GONE);
        hasMaterDeviceLayout.setVisibility(View.GONE);

        if (pageType == DevicePageType.PAGE_TYPE_0 || pageType == DevicePageType.PAGE_TYPE_1) {
            noMasterOneDeviceTitle.setText(getString(R.string.psdk_main_device_page_1_title));
            noMasterOneDeviceSubTitle.setText(getString(R.string.psdk_main_device_page_1_sub_title));
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.buildBgAndTextColor(7);
            bottomButton.setText(getString(R.string.psdk_main_device_set_master_device));
            bottomButton.setOnClickListener(view -> {
                openPrimaryDevice();
                PBPingback.click("setup_master", "setup_master", "none_master_single");
            });

            PBPingback.show("none_master_single");
            PBPingback.showBlock("none_master_single", "none_master_single");
        } else if (pageType == DevicePageType.PAGE_TYPE_4) {
            noMasterOneDeviceTitle.setText(getString(R.string.psdk_main_device_page_4_title));
            noMasterOneDeviceSubTitle.setText(getString(R.string.psdk_main_device_page_4_sub_title));
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.buildBgAndTextColor(7);
            bottomButton.setText(getString(R.string.psdk_main_device_switch_master_device));
            bottomButton.setOnClickListener(view -> {
                openPrimaryDevice();
                PBPingback.click("change_master", "change_master", "master_other");
            });

            PBPingback.show("master_other");
            PBPingback.showBlock("master_other", "master_other");
        }

        bindFeedback(pageType);
        PBUIHelper.setManagerOneDeviceBg(noMasterDeviceLayout);
        PBUIHelper.setManagerOneDeviceBg(bottomLayout);
    }

    /**
     * Swaps the single panel for the list. The adapter is created anew on each call, and its
     * select callback sends pingbacks by page type and by whether the tapped row is this device.
     */
    private void refreshOnlineList(OnlineDeviceInfoNew onlineDeviceInfo, DevicePageType pageType) {
        PassportLog.d(PAGE_TAG, "refreshOnlineList : pageType=" + pageType);
        noMasterDeviceLayout.setVisibility(View.GONE);
        noMasterOneDeviceLayout.setVisibility(View.GONE);

        hasMasterScrollView.setVisibility(View.VISIBLE);
        hasMaterDeviceLayout.setVisibility(View.VISIBLE);

        // A null or empty list, including the failure path, hides only the online section; the
        // bottom button, tips and feedback keep their earlier state.
        if (onlineDeviceInfo != null && !PBUtils.isEmptyList(onlineDeviceInfo.device_list)) {
            onlineLayout.setVisibility(View.VISIBLE);
            mRcvOnlineDevice.setVisibility(View.VISIBLE);
            adapterNew = new OnlineDeviceAdapterNewV2(mActivity, onlineDeviceInfo, pageType);
            adapterNew.setSelectListener(new OnlineDeviceAdapterNewV2.SelectDeviceListener() {
                @Override
                public void selectDevice(OnlineDeviceInfoNew.Device currentDevice, boolean adapterNew) {
                    PassportLog.d(PAGE_TAG, "on selectDevice : pageType=" + pageType + " isCurrent=" + currentDevice.isCurrent);
                    if (currentDevice.isCurrent == 1) {
                        if (pageType == DevicePageType.PAGE_TYPE_2) {
                            PBPingback.click("device_own", "device_own", "none_master_single");
                        } else if (pageType == DevicePageType.PAGE_TYPE_3) {
                            PBPingback.click("device_own", "device_own", "master_own");
                        } else if (pageType == DevicePageType.PAGE_TYPE_5) {
                            PBPingback.click("device_own", "device_own", "master_other");
                        }
                    } else {
                        if (pageType == DevicePageType.PAGE_TYPE_2) {
                            PBPingback.click("device_list", "device_list", "none_master_single");
                        } else if (pageType == DevicePageType.PAGE_TYPE_3) {
                            PBPingback.click("device_list", "device_list", "master_own");
                        } else if (pageType == DevicePageType.PAGE_TYPE_5) {
                            PBPingback.click("device_list", "device_list", "master_other");
                        }
                    }
                    // On PAGE_TYPE_2 and 5, tapping another device offers to make this device
                    // primary instead of opening details; the prompt's confirm runs
                    // openPrimaryDevice.
                    if ((pageType == DevicePageType.PAGE_TYPE_2 || pageType == DevicePageType.PAGE_TYPE_5) && currentDevice.isCurrent != 1) { // isCurrent为1代表当前设备
                        String action = pageType == DevicePageType.PAGE_TYPE_2 ? "设置" : "切换";
                        new AlertDialog2.Builder(mActivity).setMessage("仅主设备可查看和管理账号登录设备，是否" + action + "本机为主设备？")
                                .setPositiveButton(("去设置"), (dialog, which) -> {
                                    openPrimaryDevice();
                                    dialog.dismiss();
                                }).setNegativeButton(("取消"),
                                (dialog, which) -> dialog.dismiss())
                                .setOnDismissListener(null)
                                .setCanceledOnTouchOutside(false).show();
                    } else {
                        // Otherwise, when the boolean second argument is false, other devices are
                        // blocked with a toast and only this device's row opens details.
                        if (!adapterNew && currentDevice.isCurrent != 1) {
                            PToast.toast(mActivity, "仅主设备可以查看其他登录设备详情");
                            return;
                        }
                        clickDevice(currentDevice, pageType);
                    }
                }

                @Override
                public void deleteDevice(OnlineDeviceInfoNew.Device item) {
                    deleteDeviceDirect(item);
                }
            });
            mRcvOnlineDevice.setAdapter(adapterNew);
            mRcvOnlineDevice.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Formats with the default locale; for example three devices yield 已登录设备（3）.
            hasMasterLoginDeviceCountTv.setText(String.format(
                    Locale.getDefault(),
                    "已登录设备（%d）",
                    PBUtils.isEmptyList(onlineDeviceInfo.device_list) ? 0 : onlineDeviceInfo.device_list.size()));

            // 无主设备且多设备登录时，底部显示设置主设备按钮
            if (pageType == DevicePageType.PAGE_TYPE_2) {
                bottomButton.setVisibility(View.VISIBLE);
                bottomButton.buildBgAndTextColor(7);
                bottomButton.setText(getString(R.string.psdk_main_device_set_master_device));
                bottomButton.setOnClickListener(view -> {
                    openPrimaryDevice();
                    PBPingback.click("setup_master", "setup_master", "none_master_single");
                });
            } else {
                // Hiding here clears a button that an earlier no-primary render left visible.
                bottomButton.setVisibility(View.GONE);
            }

            bindTips(pageType);
            bindFeedback(pageType);
            PBUIHelper.setNewManagerBG(bottomLayout);

            // Any type other than 2 and 3 reaching this point is counted as master_other.
            if (pageType == DevicePageType.PAGE_TYPE_2) {
                PBPingback.show("none_master_more");
            } else if (pageType == DevicePageType.PAGE_TYPE_3) {
                PBPingback.show("master_own");
            } else {
                PBPingback.show("master_other");
            }
        } else {
            PassportLog.d(PAGE_TAG, "refreshOnlineList : no device list");
            onlineLayout.setVisibility(View.GONE);
            mRcvOnlineDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the help URL from passport preferences at bind time; an empty value hides the entry.
     * The click opens the URL in PWebViewActivity with mode 4 and sends a pingback by page type;
     * PAGE_TYPE_0 sends none.
     */
    private void bindFeedback(DevicePageType pageType) {
        if (bottomFeedbackLayout == null) {
            return;
        }
        String url = PBSP.getValue(SP_KEY_HELP_URL, "", "com.iqiyi.passportsdk.SharedPreferences");
        if (TextUtils.isEmpty(url)) {
            PassportLog.d(PAGE_TAG, "bindFeedback : url is empty");
            bottomFeedbackLayout.setVisibility(View.GONE);
        } else {
            bottomFeedbackLayout.setVisibility(View.VISIBLE);
            bottomFeedbackLayout.setOnClickListener(v -> {
                PWebViewActivity.start(mActivity, url, 4, "");
                if (pageType == DevicePageType.PAGE_TYPE_1) {
                    PBPingback.click("help_device", "help_device", "none_master_single");
                } else if (pageType == DevicePageType.PAGE_TYPE_2) {
                    PBPingback.click("help_device", "help_device", "none_master_more");
                } else if (pageType == DevicePageType.PAGE_TYPE_3) {
                    PBPingback.click("help_device", "help_device", "master_own");
                } else if (pageType == DevicePageType.PAGE_TYPE_4) {
                    PBPingback.click("help_device", "help_device", "master_other");
                } else if (pageType == DevicePageType.PAGE_TYPE_5) {
                    PBPingback.click("help_device", "help_device", "master_other");
                }
            });
        }
    }

    /**
     * PAGE_TYPE_2 and 5 get the page-2 tips and every other type gets the generic tips text.
     */
    private void bindTips(DevicePageType pageType) {
        String text;
        if (pageType == DevicePageType.PAGE_TYPE_2 || pageType == DevicePageType.PAGE_TYPE_5) {
            text = getString(R.string.psdk_main_device_page_2_tips);
        } else {
            text = getString(R.string.psdk_main_device_page_tips);
        }
        mTvPrimaryDeviceTips.setText(text);
    }

    /**
     * Passes the device and page type by ordinal to the detail page through both setTransformData
     * and the openUIPage bundle.
     */
    private void clickDevice(OnlineDeviceInfoNew.Device currentDevice, DevicePageType pageType) {
        PassportLog.d(PAGE_TAG, "clickDevice : pageType=" + pageType.ordinal());
        Bundle bundle = new Bundle();
        bundle.putParcelable("currentDevice", currentDevice);
        bundle.putInt("pageType", pageType.ordinal());
        // The tag is added only when the check succeeded (sent as PRODUCER) or the server gave
        // one, so the detail page sees no key in the remaining case.
        if (hasCheckDeviceSuccess || mDeviceInfo.getDeviceTagUserType() != null) {
            bundle.putInt("deviceTagUserType", hasCheckDeviceSuccess ? DeviceTagUserType.PRODUCER.ordinal() : mDeviceInfo.getDeviceTagUserType().ordinal());
        }
        mActivity.setTransformData(bundle);
        mActivity.openUIPage(UiId.DEVICE_DETAIL.ordinal(), bundle);
    }

    /**
     * Asks for confirmation before kicking; the first attempt sends null phone and code, and the
     * server may then ask for verification.
     */
    private void deleteDeviceDirect(OnlineDeviceInfoNew.Device item) {
        ConfirmDialog.show(mActivity, "", "当前设备为主设备，可以下线其他登录设备。确认下线此设备？", getString(R.string.psdk_phone_my_account_cancel), v -> PBPingback.click("cancel", "delete_pop", "delete_pop"), "确认下线", v -> {
            PBPingback.click("confirm", "delete_pop", "delete_pop");
            kickDevice(item, null, null);
        }, "delete_pop");
    }

    /**
     * Response codes drive a retry loop: "A00000" removes the device from the adapter and
     * dismisses any verify dialog; "P00159" opens a type-28 verify dialog whose code comes back
     * into this method with the phone; other codes and network failure dismiss the dialog and show
     * a toast.
     */
    private void kickDevice(final OnlineDeviceInfoNew.Device deviceItem, String phone, String code) {
        MdeviceApiNew.kickDevice(deviceItem.deviceId, deviceItem.agentType, code, phone, PassportUtil.getUserPhoneAreaCode(), new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (!isAdded()) {
                    return;
                }
                // This local code shadows the verification-code parameter from here on.
                String code = jsonObject.optString("code");
                if ("A00000".equals(code)) {
                    PBPingback.show("devonline-logoutscs");
                    PToast.toast(mActivity, R.string.psdk_logout_success);
                    adapterNew.deleteItem(deviceItem);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                } else if ("P00159".equals(code)) {
                    showVerifyCodeDialogLogout(PassportUtil.getUserPhone(), 28, deviceItem);
                } else {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    PassportLog.d(PAGE_TAG, "kickDevice code is" + code);
                    PToast.toast(mActivity, R.string.psdk_logout_failed);
                }
            }

            @Override
            public void onFailed(Object o) {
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

    /**
     * Each call builds a new mDialog; the entered code is forwarded by verifyCode to kickDevice,
     * and the device id is passed as the last argument of show().
     */
    private void showVerifyCodeDialogLogout(final String phone, final int type, final OnlineDeviceInfoNew.Device item) {
        mDialog = new VerifyCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("type", type);
        mDialog.setArguments(bundle);
        mDialog.setVerifyCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
            @Override
            public void verifyCode(String vcode) {
                kickDevice(item, phone, vcode);
            }

            @Override
            public void onSuccess() {

            }

        });
        mDialog.show(type, phone, mActivity, this, null, item.deviceId);
    }

    private void getMdeviceInfo() {
        // The loading bar is dismissed on every non-detached path below, including a non-success
        // server code.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        MdeviceApiNew.getMdeviceInfo(new ICallback<MdeviceInfoNew>() {
            @Override
            public void onSuccess(final MdeviceInfoNew mdeviceInfo) {
                if (!isAdded()) {
                    return;
                }
                // A null body goes down the failure path; a non-success code shows the server
                // message and skips refreshView, so the page keeps its earlier state.
                if (mdeviceInfo == null) {
                    onFailed(null);
                } else if (!"A00000".equals(mdeviceInfo.code)) {
                    PToast.toast(mActivity, mdeviceInfo.msg);
                    mActivity.dismissLoadingBar();
                } else {
                    // The result is cached before mDeviceInfo is set and the page is rendered; the
                    // second isAdded check stops rendering on a detached fragment.
                    MdeviceCache.get().setMdeviceInfoNew(mdeviceInfo);
                    if (!isAdded()) {
                        return;
                    }
                    mDeviceInfo = mdeviceInfo;
                    mActivity.dismissLoadingBar();
                    refreshView();
                }
            }

            @Override
            public void onFailed(final Object data) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // refreshView still runs on failure; it renders from the previous mDeviceInfo if
                // one exists and returns early when none does.
                refreshView();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pressed after arriving from a device-manage click clears the flag and jumps to page
        // 6007, consuming the event. Any other key also clears the flag before default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && PBLoginFlow.get().isFromDeviceManageClick()) {
            PBLoginFlow.get().setFromDeviceManageClick(false);
            mActivity.jumpToPageId(6007, true, true, null);
            return true;
        } else {
            PBLoginFlow.get().setFromDeviceManageClick(false);
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 9494 with RESULT_OK is handled: the verify dialog reopens with the last
        // request type and the "token" extra, which stays null when no data came back. Other
        // results are ignored.
        if (requestCode == 9494) {
            if (resultCode == Activity.RESULT_OK) {
                String token = null;
                if (data != null) {
                    token = data.getStringExtra("token");
                }
                showVerifyCodeDialog(PassportUtil.getUserPhone(), mRecentRequestType, token);
            }
        }
    }
}
