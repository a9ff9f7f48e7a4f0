/*
 * Shows and manages the signed-in user's primary-device setting and the device lock with its list
 * of trusted devices. onViewCreated and later resumes or unhides call refreshData, which fetches
 * MdeviceInfoNew through MdeviceApiNew. refreshView first resets every view through initView, then
 * applies the layout for the returned device type; type 1 also runs setDeviceLock, which loads the
 * trusted-device list into TrustDeviceAdapter. Primary-device changes and protected deletions go
 * through a VerifyCodeDialog whose request type is kept in mRecentRequestType. Each network
 * callback here returns early once the page is no longer added.
 */
package com.iqiyi.pexui.mdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.OpenDeviceCallback;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.parser.OnlineDeviceInfoParserNew;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.v.PLL;

/**
 * Also acts as the adapter's delete listener, so row deletions come back through onDelete.
 */
public class PhonePrimaryDeviceUINew extends PUIPage implements View.OnClickListener, TrustDeviceAdapter.DeviceDeleteListener {
    public static final String PAGE_TAG = "PhonePrimaryDeviceUI";
    /**
     * Opened as a webview for the two host packages, or for other apps whose stored flag
     * "other_app_use_h5_online_page" equals "1".
     */
    private static final String DEVICE_ONLINE_URL = "https://www.video-portal.example/mobile/online-devices.html";
    private LinearLayout mLlPrimaryDeviceSwitch;
    private TextView mTvPrimaryDeviceDetail;
    private ImageView mIvPrimaryDeviceSwitch;
    private TextView mTvOnlineDevice;
    private View includeView;
    private LinearLayout mLlDeviceLock;
    private LinearLayout mLlAddTrustDevice;
    private TextView mTvDeviceLock;
    private TextView mTvOpenDeviceLockTip;
    private TextView mTvNeedOpenTips;
    private LinearLayout mlLDeviceOverlimitWarn;
    private TextView mTvTrustListTitle;
    private RecyclerView mRcvTrustDevice;
    private TextView mTvPrimaryDeviceTips;
    //设置手机为首选设备
    private TextView mTvPrimaryDeviceSet;
    private LinearLayout mLlPrimaryDeviceSet;
    private PLL mLine1;
    private PLL mLine2;

    private TrustDeviceAdapter mTrustDeviceAdapter;

    /**
     * Last successful device-info result; stays null until the first fetch succeeds, and
     * refreshView then leaves the default layout from initView in place.
     */
    private MdeviceInfoNew mDeviceInfo;

    /**
     * Starts as an empty Device rather than null, so showVerifyCodeDialog and deleteDevice can
     * read deviceId before any row has been chosen; onDelete replaces it.
     */
    private OnlineDeviceInfoNew.Device mDeviceItem = new OnlineDeviceInfoNew.Device();

    /**
     * Holds only the most recently created dialog; onHiddenChanged dismisses it.
     */
    private VerifyCodeDialog mVerifyDialog;

    /**
     * Lets onActivityResult reopen a verify dialog of the same type when a token comes back.
     */
    private int mRecentRequestType;
    /**
     * Skips the first onResume refresh, because onViewCreated has already called refreshData.
     */
    private boolean isFirst = true;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_primarydevice_new;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // findViews must run before initView, which uses every field it fills; refreshData comes
        // last so the default layout shows until the response arrives.
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        findViews();
        initView();
        PBPingback.show(getRpage());
        refreshData();
        PBUIHelper.setUnderLoginBg(includeView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on becoming visible so the page reflects changes made on other pages.
        if (!hidden) {
            refreshData();
        }
        // Runs on both hide and show; the isAdded check keeps dismiss from being called on a
        // dialog that is not attached.
        if (mVerifyDialog != null) {
            if (mVerifyDialog.isAdded()) {
                mVerifyDialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            refreshData();
        }
        isFirst = false;
    }

    private void findViews() {
        mLlPrimaryDeviceSwitch = includeView.findViewById(R.id.ll_primary_device_switch);
        mTvPrimaryDeviceDetail = includeView.findViewById(R.id.tv_primary_device_detail_text);
        mIvPrimaryDeviceSwitch = includeView.findViewById(R.id.iv_primary_device_switch);
        mTvPrimaryDeviceTips = includeView.findViewById(R.id.tv_psdk_primary_device_tips);
        PBUIHelper.setLoginPageBg(mTvPrimaryDeviceTips, false);
        mTvNeedOpenTips = includeView.findViewById(R.id.tv_need_open_tips);
        mTvPrimaryDeviceSet = includeView.findViewById(R.id.tv_set_primary_device);
        mLlPrimaryDeviceSet = includeView.findViewById(R.id.ll_set_primary_device);
        mTvOnlineDevice = includeView.findViewById(R.id.tv_online_device);
        PBUIHelper.showWithPress(mTvOnlineDevice);
        mlLDeviceOverlimitWarn = includeView.findViewById(R.id.ll_device_overlimit_warn);
        mTvDeviceLock = includeView.findViewById(R.id.tv_device_lock);
        mTvOpenDeviceLockTip = includeView.findViewById(R.id.tv_open_device_lock_tip);
        mLlDeviceLock = includeView.findViewById(R.id.ll_device_lock);
        mTvTrustListTitle = includeView.findViewById(R.id.tv_trust_list_title);
        mRcvTrustDevice = includeView.findViewById(R.id.rcv_protect_device);
        PBUIHelper.setLoginPageBg(mRcvTrustDevice, false);
        mLlAddTrustDevice = includeView.findViewById(R.id.ll_add_protect_device);
        mLine1 = includeView.findViewById(R.id.line1);
        mLine2 = includeView.findViewById(R.id.line2);

        ImageView mIvAddPotectDevice = includeView.findViewById(R.id.iv_add_protect_device);
        // In large-font mode the add icon is resized to one of three dp sizes chosen by FontUtils,
        // applied to both width and height so it stays square.
        if (FontUtils.isNeedBigSize()) {
            int iv_add_protect_device_width = PsdkUtils.dip2px(FontUtils.getDpFontSizeByValue(21f, 23f, 27f));
            mIvAddPotectDevice.getLayoutParams().width = iv_add_protect_device_width;
            mIvAddPotectDevice.getLayoutParams().height= iv_add_protect_device_width;
        }
    }

    /**
     * Static entry point from other pages; when checkRequirement fails, its dialog is the only
     * feedback and the page does not open.
     */
    public static void toPrimaryDeviceUI(final PUIPageActivity mActivity) {
        if (checkRequirement(mActivity)) {
            mActivity.openUIPage(UiId.PRIMARYDEVICE.ordinal());
        }
    }

    /**
     * Two gates in order: a rooted device gets a warning first, then an account with no bound
     * phone gets a dialog whose bind button leads to the safety page; returns true only when both
     * pass.
     */
    private static boolean checkRequirement(final PUIPageActivity mActivity) {
        //0级弹root提示
        if (PsdkUtils.isJailBreak()) {
            ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_account_phonenumber_root), null, "");
            return false;
        }
        if (PsdkUtils.isEmpty(PassportUtil.getUserPhone())) {
            ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_phone_my_account_primarydevice_onlybind), mActivity.getString(R.string.psdk_btn_cancel), null, mActivity.getString(R.string.psdk_phone_my_account_primarydevice_bindbtn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToSaftyPageToBindPhone(mActivity);
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Opens the safety page with the user's email, a page_action_vcode of 2 and a flag marking
     * that the bind came from the primary-device flow.
     */
    private static void jumpToSaftyPageToBindPhone(PUIPageActivity mActivity) {
        Bundle bundle = new Bundle();
        bundle.putString("email", PassportUtil.getUserEmail());
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("isSetPrimaryDeviceToBind", true);
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    private void refreshData() {
        // Cleared before every fetch because refreshView sets "1" only for type 1, so a value from
        // an earlier result cannot outlive a change of type.
        RegisterManager.getInstance().setSetMdeviceType("");//每次刷新数据时清空标识符
        PassportHelper.hideSoftkeyboard(mActivity);
        // A logged-out user cannot use this page, so the whole activity finishes instead of
        // fetching.
        if (!PL.isLogin()) {
            mActivity.finish();
            return;
        }
        getMdeviceInfo();
    }

    /**
     * Returns every view to the no-data state; refreshView calls this each time, so each
     * device-type branch only changes what differs from these defaults.
     */
    private void initView() {
        mTvPrimaryDeviceDetail.setVisibility(View.VISIBLE);
        mTvPrimaryDeviceTips.setVisibility(View.VISIBLE);
        mTvNeedOpenTips.setVisibility(View.VISIBLE);
        mIvPrimaryDeviceSwitch.setVisibility(View.VISIBLE);
        mTvOpenDeviceLockTip.setVisibility(View.VISIBLE);
        mTvOnlineDevice.setVisibility(View.VISIBLE);
        mLlDeviceLock.setVisibility(View.VISIBLE);
        mLine2.setVisibility(View.VISIBLE);
        mLine1.setVisibility(View.GONE);
        mLlPrimaryDeviceSet.setVisibility(View.GONE);
        mRcvTrustDevice.setVisibility(View.GONE);
        mTvTrustListTitle.setVisibility(View.GONE);
        mLlAddTrustDevice.setVisibility(View.GONE);
        mlLDeviceOverlimitWarn.setVisibility(View.GONE);

        mLlPrimaryDeviceSwitch.setOnClickListener(this);
        mTvOnlineDevice.setOnClickListener(this);
        mLlDeviceLock.setOnClickListener(this);
        mLlAddTrustDevice.setOnClickListener(this);

        // The online-device and lock rows start dimmed and disabled; only device type 1 enables
        // them.
        setUnavailableArea(true);

        mTvPrimaryDeviceDetail.setText("");
        mRcvTrustDevice.setLayoutManager(new LinearLayoutManager(mActivity));
        mIvPrimaryDeviceSwitch.setSelected(false);
        mTvDeviceLock.setSelected(false);
    }

    /**
     * With lock true the online-device row, the lock row and line2 fade to 30% alpha; only the two
     * rows are disabled, line2 is only faded.
     */
    private void setUnavailableArea(boolean lock) {
        //不可用区域
        mTvOnlineDevice.setAlpha(lock ? (float) 0.3 : 1);
        mLlDeviceLock.setAlpha(lock ? (float) 0.3 : 1);
        mLine2.setAlpha(lock ? (float) 0.3 : 1);
        mTvOnlineDevice.setEnabled(!lock);
        mLlDeviceLock.setEnabled(!lock);
    }

    /**
     * Also called from the fetch-failure path; there it redraws the last good mDeviceInfo, or the
     * defaults when none exists.
     */
    private void refreshView() {
        initView();

        if (mDeviceInfo == null) {
            PassportLog.d(PAGE_TAG, "refreshView: mDeviceInfo is null");
            return;
        }
        int type = mDeviceInfo.getDeviceType();
        PassportLog.d(PAGE_TAG, "refreshView: device type is " + type);
        switch (type) {
            //本机设备
            case 1:
                RegisterManager.getInstance().setSetMdeviceType("1");
                mIvPrimaryDeviceSwitch.setSelected(true);
                mTvPrimaryDeviceDetail.setText(getString(R.string.psdk_primary_device_is_current));
                setUnavailableArea(false);
                mTvPrimaryDeviceTips.setVisibility(View.GONE);
                mTvNeedOpenTips.setVisibility(View.GONE);
                mLine1.setVisibility(View.VISIBLE);

                // online may be null, and only a value of 1 counts as over the limit.
                if (mDeviceInfo.online != null && mDeviceInfo.online.is_over_limit == 1) {
                    mlLDeviceOverlimitWarn.setVisibility(View.VISIBLE);
                    mLine2.setVisibility(View.GONE);
                }

                setDeviceLock();
                break;
            // Another account holds the primary device: the switch icon is replaced by the set
            // button and the text names that account, while the rows stay visible but dimmed from
            // initView.
            case 2:
                mIvPrimaryDeviceSwitch.setVisibility(View.GONE);
                mLlPrimaryDeviceSet.setVisibility(View.VISIBLE);

                mTvPrimaryDeviceSet.setOnClickListener(this);
                mTvPrimaryDeviceSet.setText(getString(R.string.psdk_account_as_primary_device));
                String account = mDeviceInfo.getAccount();
                String info = getString(R.string.psdk_this_by_account_occupy, account);
                mTvPrimaryDeviceDetail.setText(info);

                break;
            // Types 3 and 4 share one layout: the text names the primary device and the
            // online-device, lock, tip and divider rows are hidden.
            case 3:
            case 4:
                mIvPrimaryDeviceSwitch.setVisibility(View.GONE);
                mLlPrimaryDeviceSet.setVisibility(View.VISIBLE);

                mTvPrimaryDeviceSet.setOnClickListener(this);
                mTvPrimaryDeviceSet.setText(getString(R.string.psdk_device_as_primary_device));
                String device = mDeviceInfo.getDevice();
                info = getString(R.string.psdk_primary_device_is, device);
                mTvPrimaryDeviceDetail.setText(info);

                mTvOnlineDevice.setVisibility(View.GONE);
                mLlDeviceLock.setVisibility(View.GONE);
                mTvNeedOpenTips.setVisibility(View.GONE);
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);

                break;
            // Unknown types keep the defaults from initView.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_primary_device_switch) {
            // Any type other than 1 starts the open flow, type 1 asks to close, and with no data
            // yet the click only retries the fetch.
            if (mDeviceInfo != null && mDeviceInfo.getDeviceType() != 1) {
                openPrimaryDevice();
            } else {
                if (mDeviceInfo != null) {
                    closePrimaryDevice();
                } else {
                    refreshData();
                }
            }
        } else if (viewId == R.id.tv_online_device) {
            // The two host packages always use the webview; other apps use it only when the stored
            // flag is "1", else the native online-device page.
            if (PackageUtils.isIqiyiPackage(mActivity) || PackageUtils.isPpsPackage(mActivity)) {
                openH5OnLineDevicePage(DEVICE_ONLINE_URL);
            } else {
                String open=PBSP.getValue("other_app_use_h5_online_page", "", "com.iqiyi.passportsdk.SharedPreferences");
                if ("1".equals(open)) {
                    openH5OnLineDevicePage(DEVICE_ONLINE_URL);
                }else {
                    mActivity.openUIPage(UiId.ONLINE_DEVICE.ordinal());
                }
            }
        } else if (viewId == R.id.tv_set_primary_device) {
            // Same gate as the switch row, but this button sends request type 25, while
            // openPrimaryDevice sends 24.
            if (checkRequirement(mActivity)) {
                showVerifyCodeDialog(PassportUtil.getUserPhone(), 25);
            }
        } else if (viewId == R.id.ll_device_lock) {
            // The selected state mirrors device_protect_status as set by setDeviceLock, so it
            // decides between close and open.
            if (mTvDeviceLock.isSelected()) {
                PBPingback.click("devlock-cls", "Passport", getRpage());
                closeProtect();
            } else {
                openProtect();
            }
        } else if (viewId == R.id.ll_add_protect_device) {
            PBPingback.click("devlock-addcnf", "Passport", getRpage());
            getOnlineTrust();
        }
    }

    /**
     * Hands the webview request to the client through PL.client() as an action bundle of title and
     * url.
     */
    private void openH5OnLineDevicePage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("title", mActivity.getString(R.string.psdk_onlie_device));
        bundle.putString("url", url);
        PL.client().clientAction(bundle);
    }

    /**
     * The lock counts as on only when trust is present and device_protect_status is 1; then the
     * list area is shown and the trusted devices are fetched, otherwise the list is hidden and the
     * tip shown. Callers that change the lock call setTrustState on mDeviceInfo before this.
     */
    private void setDeviceLock() {
        if (mDeviceInfo != null && mDeviceInfo.trust != null && mDeviceInfo.trust.device_protect_status == 1) {
            //设备锁开关
            mTvDeviceLock.setSelected(true);
            mTvTrustListTitle.setVisibility(View.VISIBLE);
            mRcvTrustDevice.setVisibility(View.VISIBLE);
            mLlAddTrustDevice.setVisibility(View.VISIBLE);
            mTvOpenDeviceLockTip.setVisibility(View.GONE);

            // The loading bar is dismissed in both callbacks while the page is added; a code other
            // than "A00000" shows the server message and leaves the list unchanged.
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
            ICallback<OnlineDeviceInfoNew> callback = new ICallback<OnlineDeviceInfoNew>() {
                @Override
                public void onSuccess(OnlineDeviceInfoNew odin) {
                    if (!isAdded()) return;
                    if ("A00000".equals(odin.code)) {
                        setTrustDeviceAdapter(odin);
                    } else {
                        PToast.toast(mActivity, odin.msg);
                    }
                    mActivity.dismissLoadingBar();
                }

                @Override
                public void onFailed(Object object) {
                    PassportLog.d(PAGE_TAG, "getTrustDevice failed: " + object);
                    if (!isAdded()) return;
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    mActivity.dismissLoadingBar();
                }
            };
            MdeviceApiNew.getTrustDevice(callback);
        } else {
            mTvDeviceLock.setSelected(false);
            mTvTrustListTitle.setVisibility(View.GONE);
            mRcvTrustDevice.setVisibility(View.GONE);
            mLlAddTrustDevice.setVisibility(View.GONE);
            mTvOpenDeviceLockTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter is created once and given this page as delete listener; later results reuse it,
     * replacing its data and redrawing with notifyDataSetChanged.
     */
    private void setTrustDeviceAdapter(OnlineDeviceInfoNew odin) {
        if (mTrustDeviceAdapter == null) {
            mTrustDeviceAdapter = new TrustDeviceAdapter(mActivity, odin);
            mTrustDeviceAdapter.setDeviceDeleteListener(this);
            mRcvTrustDevice.setAdapter(mTrustDeviceAdapter);
        } else {
            mTrustDeviceAdapter.setDeviceInfo(odin);
            mTrustDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records the click, then starts verification with request type 24 only if the root and phone
     * gates pass.
     */
    private void openPrimaryDevice() {
        PBPingback.click("devmng-mainop", "Passport", getRpage());
        if (checkRequirement(mActivity)) {
            showVerifyCodeDialog(PassportUtil.getUserPhone(), 24);
        }
    }

    /**
     * Form without a token, used for the first attempt; the token form is used after
     * onActivityResult.
     */
    private void showVerifyCodeDialog(final String phone, final int type) {
        showVerifyCodeDialog(phone, type, null);
    }

    /**
     * Builds a new dialog each call, replacing mVerifyDialog, and records the type for
     * onActivityResult. The id of mDeviceItem goes into the arguments for every type, not only
     * deletions.
     */
    private void showVerifyCodeDialog(final String phone, final int type, final String token) {
        mVerifyDialog = new VerifyCodeDialog();
        mRecentRequestType = type;

        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("type", type);
        if (mDeviceItem != null) {
            bundle.putString("key_to_delete_id", mDeviceItem.deviceId);
        }
        mVerifyDialog.setArguments(bundle);
        mVerifyDialog.setVerifyCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
            @Override
            public void onSuccess() {
                // Type 52, sent by closePrimaryDevice, marks the local state closed; every other
                // type marks it open. refreshData then reloads the real state from the server.
                if (type == 52) {
                    mDeviceInfo.setDeviceState(false);
                    PBPingback.show("devmng-maincls-scs");
                    PToast.toast(mActivity,
                            getString(R.string.psdk_primarydevice_closed));
                } else {
                    mDeviceInfo.setDeviceState(true);
                    PBPingback.show("devmng-mainop-scs");
                    PToast.toast(mActivity,
                            getString(R.string.psdk_primarydevice_opened));
                }
                refreshData();
            }

            @Override
            public void verifyCode(String code) {
                //点击删除设备
                if (type == 29) {
                    deleteDevice(code, phone, PassportUtil.getUserPhoneAreaCode(), mVerifyDialog);
                }
            }
        });
        // Passes the pending device id, or "" when mDeviceItem is null, together with any token.
        String deviceId = mDeviceItem != null ? mDeviceItem.deviceId : "";
        mVerifyDialog.show(type, phone, mActivity, this, token, deviceId);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // Only an OK result for request 9494 counts; the token is read from the intent extra
        // "token" and stays null when no intent came back.
        if (requestCode == 9494 && resultCode == Activity.RESULT_OK) {
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            showVerifyCodeDialog(PassportUtil.getUserPhone(), mRecentRequestType, token);
        }
    }

    /**
     * Confirms first; "continue close" opens verification with type 52, and the keep button has no
     * listener, so it only closes the dialog.
     */
    private void closePrimaryDevice() {
        PBPingback.click("devmng-maincls", "Passport", getRpage());
        ConfirmDialog.show(mActivity, getString(R.string.psdk_phone_my_account_mustchangepsw0),
                getString(R.string.psdk_primarydevice_close_warn),
                getString(R.string.psdk_continue_close),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        showVerifyCodeDialog(PassportUtil.getUserPhone(), 52);
                    }
                }, getString(R.string.psdk_keep_on), null, "devmng-maincls-pop");
    }

    /**
     * Handles four outcomes: success sets the trust state and reloads the list, over-limit opens
     * the add-trust dialog in init mode with the returned devices, failure shows the server
     * message, and a network error shows the retry text. Each dismisses the loading bar.
     */
    private void openProtect() {
        PBPingback.click("devlock-op", "Passport", getRpage());
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        OpenDeviceCallback callback = new OpenDeviceCallback() {

            @Override
            public void onOpenProtectSuccess() {
                if (!isAdded()) return;
                if (mDeviceInfo != null) {
                    mDeviceInfo.setTrustState(true);
                }
                PBPingback.show("devlock-addsus");
                setDeviceLock();
                mActivity.dismissLoadingBar();
            }

            @Override
            public void onOverLimit(OnlineDeviceInfoNew odin) {
                if (!isAdded()) return;
                showAddTrustDialog(odin, true);
                mActivity.dismissLoadingBar();
            }

            @Override
            public void onOpenProtectFailed(String msg) {
                if (!isAdded()) return;
                PToast.toast(mActivity, msg);
                mActivity.dismissLoadingBar();
            }

            @Override
            public void onNetError() {
                if (!isAdded()) return;
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                mActivity.dismissLoadingBar();
            }
        };

        MdeviceApiNew.openDeviceProtect(callback);
    }

    /**
     * The actual close request runs only after the user picks continue in this dialog.
     */
    private void closeProtect() {
        ConfirmDialog.show(mActivity, getString(R.string.psdk_phone_my_account_mustchangepsw0),
                getString(R.string.psdk_protect_close_warn),
                getString(R.string.psdk_continue_close),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        closeProtectConfirm();
                    }
                }, getString(R.string.psdk_keep_on), null);
    }

    /**
     * On "A00000" the raw JSON is parsed into OnlineDeviceInfoNew and shown in the add dialog in
     * non-init mode; codes P00920 and P00917 only add a pingback before the server message is
     * shown.
     */
    private void getOnlineTrust() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));

        ICallback<JSONObject> callback = new ICallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject obj) {
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                String code = obj.optString("code");
                if ("A00000".equals(code)) {
                    OnlineDeviceInfoParserNew parser = new OnlineDeviceInfoParserNew();
                    OnlineDeviceInfoNew odin = parser.parse(obj);
                    showAddTrustDialog(odin, false);
                } else {
                    if ("P00920".equals(code)) {
                        PBPingback.show("devlock-addcnf-hglim");
                    } else if ("P00917".equals(code)) {
                        PBPingback.show("devlock-addcnf-nool");
                    }
                    PassportLog.d(PAGE_TAG, "getOnlineTrust code is " + code);
                    String msg = obj.optString("msg");
                    PToast.toast(mActivity, msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        };

        MdeviceApiNew.getOnlineTrust(callback);
    }

    /**
     * isInit is true when reached from openProtect's over-limit path and false from the add
     * button. In init mode a success also records the lock as on, since enabling it finished
     * through this dialog; both modes then reload with setDeviceLock. The dialog is dismissed
     * after success or failure while the page is added.
     */
    private void showAddTrustDialog(OnlineDeviceInfoNew odin, boolean isInit) {
        final AddTrustDeviceDialog dialog = new AddTrustDeviceDialog();
        dialog.setCallback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject obj) {
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                String code = obj.optString("code");
                if ("A00000".equals(code)) {
                    if (!isInit) {
                        PBPingback.show("devlock-addcnfsus");
                    } else {
                        if (mDeviceInfo != null) {
                            mDeviceInfo.setTrustState(true);
                        }
                        PBPingback.click("devlock-addsus", getRpage());
                    }
                    setDeviceLock();
                } else {
                    PassportLog.d(PAGE_TAG, "AddTrustDeviceDialog callback code is " + code);
                    String msg = obj.optString("msg");
                    PToast.toast(mActivity, msg);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailed(Object object) {
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                dialog.dismiss();
            }
        });
        Bundle args = new Bundle();
        args.putBoolean("init", isInit);
        args.putParcelable("info", odin);
        dialog.setArguments(args);
        dialog.show(mActivity.getSupportFragmentManager(), "AddTrustDeviceDialog");
    }

    /**
     * On "A00000" the trust state is set off before setDeviceLock, so the list hides; any other
     * code shows a fixed failure text, not the server message.
     */
    private void closeProtectConfirm() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));

        ICallback<JSONObject> callback = new ICallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject obj) {
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                String code = obj.optString("code");
                if ("A00000".equals(code)) {
                    if (mDeviceInfo != null) {
                        mDeviceInfo.setTrustState(false);
                    }
                    setDeviceLock();
                    PBPingback.show("devlock-clssus");
                    PToast.toast(mActivity, R.string.psdk_protect_closed);
                } else {
                    PassportLog.d(PAGE_TAG, "closeDeviceProtect code is " + code);
                    PToast.toast(mActivity, R.string.psdk_protect_close_failed);
                }
            }

            @Override
            public void onFailed(Object object) {
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        };

        MdeviceApiNew.closeDeviceProtect(callback);
    }

    /**
     * Results are handled in three ways: null is passed to onFailed, a non-"A00000" code shows the
     * message and leaves the current layout, and success is cached in MdeviceCache before being
     * stored and drawn.
     */
    private void getMdeviceInfo() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        ICallback<MdeviceInfoNew> callback = new ICallback<MdeviceInfoNew>() {
            @Override
            public void onSuccess(final MdeviceInfoNew mdeviceInfo) {
                if (!isAdded()) return;
                if (mdeviceInfo == null) {
                    onFailed(null);
                    return;
                }
                if (!"A00000".equals(mdeviceInfo.code)) {
                    PToast.toast(mActivity, mdeviceInfo.msg);
                    mActivity.dismissLoadingBar();
                    return;
                }

                MdeviceCache.get().setMdeviceInfoNew(mdeviceInfo);

                // Checks attachment again before touching mDeviceInfo and the views.
                if (!isAdded()) return;
                mDeviceInfo = mdeviceInfo;
                refreshView();
                mActivity.dismissLoadingBar();
            }

            @Override
            public void onFailed(final Object object) {
                // A failure still calls refreshView, which redraws from the last stored
                // mDeviceInfo or the defaults.
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                refreshView();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        };

        MdeviceApiNew.getMdeviceInfo(callback);
    }

    @Override
    public void onDelete(final OnlineDeviceInfoNew.Device item) {
        ConfirmDialog.show(mActivity,
                getString(R.string.psdk_delete_device),
                getString(R.string.psdk_delete_device_warn, item.deviceName),
                getString(R.string.psdk_phone_my_account_cancel),
                null,
                getString(R.string.psdk_delete_device_continue),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        mDeviceItem = item;

                        deleteDevice(null, null, null, null);
                    }
                }, null);
    }

    /**
     * The device id is read from mDeviceItem when the request is sent, so it must be set first, as
     * onDelete does. The adapter exists by then, because the delete listener is only set when
     * setTrustDeviceAdapter creates it.
     */
    private void deleteDevice(String code, String phone, String areacode, VerifyCodeDialog vcodedialog) {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        ICallback<JSONObject> callback = new ICallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject obj) {
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                String code = obj.optString("code");
                if ("A00000".equals(code)) {
                    mTrustDeviceAdapter.deleteDevice(mDeviceItem);
                    PBPingback.show("devlock-deltsus");
                    PToast.toast(mActivity, R.string.psdk_delete_device_success);

                    // vcodedialog is null on the first, unverified attempt and set only when the
                    // call comes from a verify dialog.
                    if (vcodedialog != null) {
                        vcodedialog.dismiss();
                    }
                } else if ("P00159".equals(code)) {
                    // This reply asks for verification, so a new verify dialog of type 29 opens
                    // instead of an error.
                    showVerifyCodeDialog(PassportUtil.getUserPhone(), 29, null);
                } else {
                    PassportLog.d(PAGE_TAG, "deleteDevice code is " + code);
                    String msg = obj.optString("msg");
                    // Falls back to the local failure text when the server message is empty.
                    if (!PsdkUtils.isEmpty(msg)) {
                        PToast.toast(mActivity, msg);
                    } else {
                        PToast.toast(mActivity, R.string.psdk_delete_device_fail);
                    }
                    if (vcodedialog != null) {
                        vcodedialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                if (vcodedialog != null) {
                    vcodedialog.dismiss();
                }
            }
        };

        MdeviceApiNew.deleteDevice(mDeviceItem.deviceId, code, phone, areacode, callback);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back pressed after arriving from a device-manage click clears the flag, jumps to page
        // 6007 and consumes the key; any other key or path also clears the flag and falls through
        // to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK && PBLoginFlow.get().isFromDeviceManageClick()) {
            PBLoginFlow.get().setFromDeviceManageClick(false);
            mActivity.jumpToPageId(6007, true, true, null);
            return true;
        }
        PBLoginFlow.get().setFromDeviceManageClick(false);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Constant rpage used by this page's click pingbacks and its opening show pingback.
     */
    private String getRpage() {
        return "devmng";
    }

}
