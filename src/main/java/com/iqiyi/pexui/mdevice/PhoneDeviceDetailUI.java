/*
 * Shows one signed-in device of the account and lets the user act on it: trust or untrust it, log
 * it out, set, switch or remove it as the primary device, or open a help page. onViewCreated takes
 * the device, the page type and the user-tag type from the activity's transform data.
 * initDeviceInfo then fills the labels and decides which bottom button, help row and tip appear.
 * Each action calls MdeviceApiNew and branches on the returned "code": "A00000" means success, and
 * "P00159" opens an SMS verify dialog whose code is sent back through the same call.
 * Primary-device changes end in a VerifyCodeDialog whose onSuccess updates device.isMaster and
 * leaves the page. Every network callback returns early once the page is no longer added.
 */
package com.iqiyi.pexui.mdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.DeviceTagUserType;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

import psdk.view.PDLIMG;
import psdk.v.PLL;
import psdk.v.PTV;

public class PhoneDeviceDetailUI extends PUIPage {
    /**
     * Device shown on this page, read from the "currentDevice" parcelable; when it stays null,
     * onViewCreated leaves the page before any binder runs.
     */
    private OnlineDeviceInfoNew.Device device;
    private View rootView;
    private PTV deviceTrust;
    private PTV statusTv;
    private PTV bottomBtn;
    private PLL bottomBtnLayout;
    private PTV deviceTips;
    private PLL bottomFeedbackLayout;
    /**
     * Ordinal of DevicePageType; it picks the bottom button and the tip text and defaults to
     * PAGE_TYPE_0 when the bundle lacks the key.
     */
    private int pageType;
    /**
     * Ordinal of DeviceTagUserType, defaulting to PRODUCER; only CONSUMER makes openPrimaryDevice
     * show the device-check popup first.
     */
    private int deviceTagUserType;
    private static final String TAG = "PhoneDeviceDetailUI-->";

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.psdk_device_detail;
    }

    /**
     * Arguments are read only when the transform data is a Bundle; any other object leaves device
     * null, so the page backs out.
     */
    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState){
        super.onViewCreated(rootView, savedInstanceState);
        Object transformData = mActivity.getTransformData();
        if (transformData instanceof Bundle) {
            Bundle bundle = (Bundle) transformData;
            device = bundle.getParcelable("currentDevice");
            pageType = bundle.getInt("pageType", DevicePageType.PAGE_TYPE_0.ordinal());
            deviceTagUserType = bundle.getInt("deviceTagUserType", DeviceTagUserType.PRODUCER.ordinal());
        }
        if (device == null) {
            PBLog.d(TAG, "onViewCreated device is null");
            mActivity.sendBackKey();
            return;
        }
        // rootView is kept only after the null check, because needCheckDevice later anchors its
        // popup window to it.
        this.rootView = rootView;
        initDeviceInfo(rootView);
        PBPingback.show(getRpage());
    }

    /**
     * Formats epoch milliseconds in the default time zone and locale; for example 0 in UTC gives
     * "1970-01-01 00:00:00". A new formatter is built on every call, so no instance is shared.
     */
    public String getTimeStr(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * Every server flag is compared with 1, so any other value, including 0, counts as false. The
     * three bind steps at the end run after the status line is set and depend only on device and
     * pageType.
     */
    private void initDeviceInfo(View root){
        setText(root, R.id.deveice_name, device.deviceName);
        setText(root, R.id.deveice_login_time, getTimeStr(device.lastLoginTimeMillis));
        setText(root, R.id.deveice_login_address, device.lastLoginLocation);
        setText(root, R.id.deveice_login_source, device.platform);
        setText(root, R.id.device_last_visit_location, device.lastVisitLocation);
        setText(root, R.id.device_last_visit_time, getTimeStr(device.lastVisitTimeMillis));

        View deviceTrustLayout = root.findViewById(R.id.deveice_trust_layout);
        deviceTrust = root.findViewById(R.id.deveice_trust);
        // The selected state of this view doubles as the page's record of whether the device is
        // trusted; setTrustDevice reads it to choose between removing and adding trust.
        deviceTrust.setSelected(device.isSafe == 1);
        deviceTrustLayout.setOnClickListener(v -> setTrustDevice());
        root.findViewById(R.id.is_master_icon).setVisibility(device.isMaster == 1 ? View.VISIBLE : View.GONE);
        // The trust row appears only when the server allows it (showTrust == 1) and the device is
        // not this phone (isCurrent == 0); any other isCurrent value also hides it.
        if (device.showTrust == 1 && device.isCurrent == 0) {
            deviceTrust.setVisibility(View.VISIBLE);
            root.findViewById(R.id.deveice_trust_line).setVisibility(View.VISIBLE);
            deviceTrustLayout.setVisibility(View.VISIBLE);
        } else {
            deviceTrust.setVisibility(View.GONE);
            root.findViewById(R.id.deveice_trust_line).setVisibility(View.GONE);
            deviceTrustLayout.setVisibility(View.GONE);
        }
        statusTv = root.findViewById(R.id.current_status);
        LottieAnimationView playingIcon = root.findViewById(R.id.playing);
        PDLIMG priGuideIcon = root.findViewById(R.id.playing_warn);
        // A playing device gets green status text, an info icon that explains playback-state sync
        // delay, and a Lottie animation whose file follows the dark or light UI mode.
        if (device.isPlaying == 1) {
            String greenTextColor = PsdkUIController.getInstance().getUIBean().greenTextColor;
            statusTv.setTextColor(PBUtils.parseColor(greenTextColor));
            statusTv.setText("播放中");
            priGuideIcon.setVisibility(View.VISIBLE);
            priGuideIcon.setOnClickListener(v -> ConfirmDialog.showKnow(mActivity, "播放状态的同步存在延迟，如遇延迟，请稍后再试。", null));
            playingIcon.setVisibility(View.VISIBLE);
            playingIcon.setAnimation(PBUtils.isUiDark() ? "playing_animation_dark.json" : "playing_animation_light.json");
            playingIcon.playAnimation();
        } else {
            // A device that is not playing shows an "online now" label if it is this phone and a
            // "signed in" label otherwise; the animation is cancelled as well as hidden.
            String content = device.isCurrent == 1 ? "当前在线" : "已登录";
            String textColorLevel2 = PsdkUIController.getInstance().getUIBean().textColorLevel2;
            statusTv.setTextColor(PBUtils.parseColor(textColorLevel2));
            statusTv.setText(content);
            priGuideIcon.setVisibility(View.GONE);
            playingIcon.setVisibility(View.GONE);
            playingIcon.cancelAnimation();
        }
        bindBottomBtn(root);
        bindFeedback(root);
        bindDeviceTips(root);
    }

    /**
     * Returns early if the layout has no tip view. PAGE_TYPE_3 gets a warning about removing this
     * phone as primary device, and every other page type gets advice to make one's own phone the
     * primary device.
     */
    private void bindDeviceTips(View root) {
        deviceTips = root.findViewById(R.id.device_tips);
        if (deviceTips == null) {
            return;
        }
        PassportLog.d(TAG, "bindDeviceTips : pageType=" + pageType);
        if (pageType == DevicePageType.PAGE_TYPE_3.ordinal()) {
            deviceTips.setText("仅主设备可查看和管理设备，移除后，本机将不再作为当前账号主设备，可能产生账号安全风险。");
        } else {
            deviceTips.setText("为保护账号安全，账号限本人设备使用，请将本人常用手机设置为主设备。");
        }
        deviceTips.setVisibility(View.VISIBLE);
        // The tip is first made visible and then hidden again unless this is the current phone, so
        // only isCurrent == 1 keeps it on screen.
        if (device != null && device.isCurrent != 1) {
            deviceTips.setVisibility(View.GONE);
        }
    }

    /**
     * The click target is the layout, not the text view. For the current phone, PAGE_TYPE_3 offers
     * removing it as primary, PAGE_TYPE_2 offers setting it, PAGE_TYPE_5 offers switching it, and
     * any other type hides the button. Every other device gets a log-out button.
     */
    private void bindBottomBtn(View root) {
        bottomBtnLayout = root.findViewById(R.id.bottom_btn_layout);
        bottomBtn = root.findViewById(R.id.bottom_btn);
        if (bottomBtnLayout== null || bottomBtn == null) {
            return;
        }
        PassportLog.d(TAG, "bindBottomBtn : isCurrent=" + device.isCurrent + " pageType=" + pageType);
        if (device.isCurrent == 1) {
            if (pageType == DevicePageType.PAGE_TYPE_3.ordinal()) {
                bottomBtnLayout.setVisibility(View.VISIBLE);
                bottomBtnLayout.setOnClickListener(v -> {
                    closePrimaryDevice();
                    PBPingback.click("close_master", "close_master", "device_own_details");
                });
                bottomBtn.setText(getString(R.string.psdk_main_device_remove_master_device));
                bottomBtn.setTextcolorLevel(1);
            } else if (pageType == DevicePageType.PAGE_TYPE_2.ordinal() || pageType == DevicePageType.PAGE_TYPE_5.ordinal()) {
                bottomBtnLayout.setVisibility(View.VISIBLE);
                bottomBtnLayout.setOnClickListener(v -> {
                    openPrimaryDevice();
                    // Setting and switching both go through openPrimaryDevice; only the pingback
                    // tells them apart.
                    if(pageType == DevicePageType.PAGE_TYPE_2.ordinal()){
                        PBPingback.click("setup_master", "setup_master", "device_own_details");
                    }else if(pageType == DevicePageType.PAGE_TYPE_5.ordinal()){
                        PBPingback.click("change_master", "change_master", "device_own_details");
                    }
                });
                bottomBtn.setText(getString(pageType == DevicePageType.PAGE_TYPE_2.ordinal() ? R.string.psdk_main_device_set_master_device : R.string.psdk_main_device_switch_master_device));
                bottomBtn.setTextcolorLevel(1);
            } else {
                bottomBtnLayout.setVisibility(View.GONE);
            }
        } else {
            bottomBtnLayout.setVisibility(View.VISIBLE);
            bottomBtnLayout.setOnClickListener(v -> offlineDeviceTips());
            bottomBtn.setText(getString(R.string.psdk_main_device_offline_device));
            bottomBtn.setTextcolorLevel(1);
        }
    }

    /**
     * The help URL comes from shared preferences; a missing or empty value hides the row. The
     * click's pingback block follows isCurrent, like getRpage.
     */
    private void bindFeedback(View root) {
        bottomFeedbackLayout = root.findViewById(R.id.bottom_feedback_layout);
        if (bottomFeedbackLayout == null) {
            return;
        }
        PassportLog.d(TAG, "bindFeedback : pageType=" + pageType);
        final String url = PBSP.getValue("psdk_device_check_help_url", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (TextUtils.isEmpty(url)) {
            PassportLog.d(TAG, "bindFeedback : url is empty");
            bottomFeedbackLayout.setVisibility(View.GONE);
        } else {
            bottomFeedbackLayout.setVisibility(View.VISIBLE);
            bottomFeedbackLayout.setOnClickListener(v -> {
                PWebViewActivity.start(mActivity, url, 4, "");
                String block;
                if (device.isCurrent == 1) {
                    block = "device_own_details";
                } else {
                    block = "device_other_details";
                }
                PBPingback.click("help_device", "help_device", block);
            });
        }
    }

    /**
     * Neither branch changes the toggle itself; it flips only when the server answers "A00000" in
     * deleteDevice or addTrust.
     */
    private void setTrustDevice(){
        if(deviceTrust.isSelected()){
            PBPingback.click("close", "device_other_details", getRpage());
            deleteDevice(device.deviceId, null, null, null);
        }else{
            PBPingback.click("open", "device_other_details", getRpage());
            addTrust();
        }
    }

    /**
     * The first call passes null SMS code, phone and area code. On "P00159" the verify dialog
     * collects a code and calls this method again with all three filled. "A00000" clears the trust
     * toggle; other codes show the server's "msg", or a generic failure text when it is empty.
     */
    private void deleteDevice(String deviceId, String smsCode, String phone, String areaCode){
        MdeviceApiNew.deleteDevice(deviceId, smsCode, phone, areaCode, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                String code = data.optString("code");
                if ("A00000".equals(code)) {
                    deviceTrust.setSelected(false);
                } else if ("P00159".equals(code)) {
                    // Type 29 is the only type that the dialog listener in showVerifyCodeDialog
                    // turns into a retried delete.
                    showVerifyCodeDialog(PassportUtil.getUserPhone(), 29, null);
                } else {
                    PassportLog.d(TAG, "deleteDevice callback code is " + code);
                    String msg = data.optString("msg");
                    if(!PsdkUtils.isEmpty(msg)){
                        PToast.toast(mActivity, msg);
                    }else{
                        PToast.toast(mActivity, R.string.psdk_delete_device_fail);
                    }
                }
            }

            @Override
            public void onFailed(Object data) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * Passes phone, type and the device id through the arguments bundle and again through show();
     * when device is null, the id is left out of the bundle and "" is passed to show().
     */
    private void showVerifyCodeDialog(final String PhoneNumber,
                                      final int type, final String delta){
        final VerifyCodeDialog dialog = new VerifyCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", PhoneNumber);
        bundle.putInt("type", type);
        if (device != null) {
            bundle.putString("key_to_delete_id", device.deviceId);
        }
        dialog.setArguments(bundle);

        dialog.setVerifyCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
            @Override
            public void verifyCode(String smsCode) {
                if (!isAdded()) {
                    return;
                }
                // Only type 29 re-sends the delete with the entered code and closes the dialog;
                // codes entered under any other type are ignored.
                if (type == 29) {
                    deleteDevice(device.deviceId, smsCode, PhoneNumber, PassportUtil.getUserPhoneAreaCode());
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess() {

            }
        });
        String deviceId = device != null ? device.deviceId : "";
        dialog.show(type, PhoneNumber, mActivity, this, delta, deviceId);
        PBPingback.show("verify_pop");
    }

    /**
     * Cancelling only logs a pingback. Confirming starts kickDevice without an SMS code; a verify
     * step follows only if the server demands it.
     */
    private void offlineDeviceTips(){
        PBPingback.click("delete_login", "delete_login", "device_other_details");
        ConfirmDialog.show(mActivity, "安全提示", "是否下线设备？下线后该设备将退出登录当前账号",
                getString(R.string.psdk_phone_my_account_cancel), v -> PBPingback.click("cancel", "delete_pop", "delete_pop"),
                "下线设备", v -> {
                    PBPingback.click("confirm", "delete_pop", "delete_pop");
                    kickDevice(null, null);
                }, "delete_pop");
    }

    /**
     * "A00000" toasts, closes any open logout verify dialog and leaves the page. "P00159" opens a
     * type 28 verify dialog whose code re-enters this method. Any other code or a network failure
     * closes that dialog and toasts an error.
     */
    private void kickDevice(String phone, String code){
        MdeviceApiNew.kickDevice(device.deviceId, device.agentType, phone, code, PassportUtil.getUserPhoneAreaCode(), new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (!isAdded()) {
                    return;
                }
                String error = data.optString("code");
                if ("A00000".equals(error)) {
                    PBPingback.show("devonline-logoutscs");
                    PToast.toast(mActivity, R.string.psdk_logout_success);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    mActivity.sendBackKey();
                } else if ("P00159".equals(error)) {
                    // Each "P00159" answer builds a new dialog and replaces mDialog.
                    showVerifyCodeDialogLogout(PassportUtil.getUserPhone(), 28);
                } else {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    PassportLog.d(TAG, "kickDevice code is" + error);
                    PToast.toast(mActivity, R.string.psdk_logout_failed);
                }
            }

            @Override
            public void onFailed(Object data) {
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
     * The dialog is stored in mDialog instead of a local variable because verifyCode does not
     * dismiss it; kickDevice's callbacks do that once the retried request returns.
     */
    private void showVerifyCodeDialogLogout(final String phone, final int type) {
        mDialog = new VerifyCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("type", type);
        mDialog.setArguments(bundle);

        mDialog.setVerifyCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
            @Override
            public void verifyCode(String smsCode) {
                kickDevice(phone, smsCode);
            }

            @Override
            public void onSuccess() {

            }
        });
        mDialog.show(type, phone, mActivity, this, null, device.deviceId);
        PBPingback.show("verify_pop");
    }

    /**
     * Most recent logout verify dialog; it stays null until the first "P00159" from kickDevice,
     * hence the null checks before dismiss.
     */
    private VerifyCodeDialog mDialog;

    /**
     * Reached from addTrust on "P00920", shown when the trusted-device limit is reached. "Delete"
     * stores an empty bundle as transform data and opens the safe-device delete page; "cancel"
     * only logs.
     */
    private void jumpSafeDeviceDelete(){
        PBPingback.show("limit_max");
        ConfirmDialog.show(mActivity, "当前信任设备已达上限，如需开启，请先删除部分信任设备", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PBPingback.click("cancel", "limit_max", "limit_max");
            }
        }, "去删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PBPingback.click("delete", "limit_max", "limit_max");
                Bundle bundle = new Bundle();
                mActivity.setTransformData(bundle);
                mActivity.openUIPage(UiId.SAFE_DEVICE_DELETE.ordinal(), bundle);
            }
        });
    }

    /**
     * Shows a loading bar that every callback branch dismisses after the isAdded check. "A00000"
     * selects the toggle, "P00920" opens the limit dialog, and other codes toast the server's
     * "msg".
     */
    private void addTrust() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        MdeviceApiNew.addTrustDevice(device.deviceId, "" + device.agentType, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                String code = data.optString("code");
                if ("A00000".equals(code)) {
                    PBPingback.show("limit_suc");
                    deviceTrust.setSelected(true);
                } else if ("P00920".equals(code)) {
                    jumpSafeDeviceDelete();
                } else {
                    PassportLog.d(TAG, "addTrustDevice callback code is " + code);
                    String msg = data.optString("msg");
                    PToast.toast(mActivity, msg);
                }
            }

            @Override
            public void onFailed(Object data) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * Ids that are missing or not a TextView are skipped silently, so a layout without one of the
     * fields still binds the rest.
     */
    private void setText(View root, int id, String msg) {
        View view = root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(msg);
        }
    }

    /**
     * Page name for pingbacks: "device_own_details" only when isCurrent == 1, otherwise
     * "device_other_details".
     */
    private String getRpage(){
        String rpage = "device_own_details";
        if(device.isCurrent != 1){
            rpage = "device_other_details";
        }
        return rpage;
    }

    /**
     * Three steps run in order: the requirement check on PhoneMainDeviceManagerPageV2 can stop the
     * flow, then needCheckDevice may take it over with a popup, and only then does the type 24 SMS
     * dialog open.
     */
    private void openPrimaryDevice() {
        PassportLog.d(TAG, "openPrimaryDevice");
        PBPingback.click("devmng-mainop", "Passport", getRpage());
        if (!PhoneMainDeviceManagerPageV2.checkRequirement(mActivity)) return;
        if (needCheckDevice(deviceTagUserType)) {
            PassportLog.d(TAG, "openPrimaryDevice : needCheckDevice");
            return;
        }
        showVerifyCodeDialogForPrimaryDevice(PassportUtil.getUserPhone(), 24, null);
    }

    /**
     * Returns true when it has taken over the flow by showing the popup; the popup's success
     * callback sets hasCheckDeviceSuccess and opens the type 24 dialog, so later calls return
     * false straight away. Non-CONSUMER users never see the popup.
     */
    private boolean needCheckDevice(int deviceTagUserType) {
        if (hasCheckDeviceSuccess) {
            PassportLog.d(TAG, "needCheckDevice : hasCheckDeviceSuccess");
            return false;
        }
        if (deviceTagUserType == DeviceTagUserType.CONSUMER.ordinal()) {
            CheckDevicePopWindow checkDevicePopWindow = new CheckDevicePopWindow(mActivity, () -> {
                PassportLog.d(TAG, "onCheckDeviceSuccess");
                hasCheckDeviceSuccess = true;
                showVerifyCodeDialogForPrimaryDevice(PassportUtil.getUserPhone(), 24, null);
            });
            checkDevicePopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            PBPingback.show("check_device");
            PassportLog.d(TAG, "needCheckDevice : show popWindow");
            return true;
        }
        PassportLog.d(TAG, "needCheckDevice : return false");
        return false;
    }

    /**
     * Set once the device-check popup succeeds; it lives only as long as this page instance, so a
     * new page asks again.
     */
    private boolean hasCheckDeviceSuccess;

    /**
     * The cancel button has no listener; "remove" opens the SMS verify dialog with type 52, which
     * onSuccess treats as closing the primary device.
     */
    private void closePrimaryDevice() {
        PassportLog.d(TAG, "closePrimaryDevice");
        ConfirmDialog.show(mActivity, this.getString(R.string.psdk_phone_my_account_mustchangepsw0),
                "主设备移除后，本机将不再作为当前账号的主设备，可能产生账号安全风险。",
                "取消", null,
                "移除", v ->
                        showVerifyCodeDialogForPrimaryDevice(PassportUtil.getUserPhone(), 52, null),
                "devmng-maincls-pop");
    }

    /**
     * Saves the type in recentRequestTypeForPrimaryDevice so onActivityResult can reopen the same
     * dialog. The device id passed to show() is always "", and delta is null unless it carries the
     * token from onActivityResult. verifyCode is empty; this page acts only on onSuccess.
     */
    private void showVerifyCodeDialogForPrimaryDevice(final String phone,
                                                      final int type, final String delta) {
        PassportLog.d(TAG, "showVerifyCodeDialogForPrimaryDevice : type=" + type);
        recentRequestTypeForPrimaryDevice = type;

        primaryDeviceVerifyDialog = new VerifyCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("type", type);
        primaryDeviceVerifyDialog.setArguments(bundle);
        primaryDeviceVerifyDialog.setVerifyCodeListener(new VerifyCodeDialog.VerifyCodeListener() {

            @Override
            public void verifyCode(String smsCode) {
            }

            @Override
            public void onSuccess() {
                // 52 closes the primary device, any other type opens it
                if (type == 52) {
                    PassportLog.d(TAG, "showVerifyCodeDialogForPrimaryDevice#onSuccess : close primary device success");
                    // Only the local device object is updated before the page goes back; the toast
                    // confirms the change to the user.
                    device.isMaster = 0;
                    PBPingback.show("devmng-maincls-scs");
                    PToast.toast(mActivity, getString(R.string.psdk_primarydevice_closed));
                    mActivity.sendBackKey();
                } else {
                    PassportLog.d(TAG, "showVerifyCodeDialogForPrimaryDevice#onSuccess : open primary device success");
                    device.isMaster = 1;
                    PBPingback.show("verify_suc");
                    PToast.toast(mActivity, getString(R.string.psdk_primarydevice_opened));
                    mActivity.sendBackKey();
                }
            }
        });
        primaryDeviceVerifyDialog.show(type, phone, mActivity, this, delta,"");
        PBPingback.show("verify_pop");
    }

    private VerifyCodeDialog primaryDeviceVerifyDialog;

    /**
     * On request 9494 with RESULT_OK, the "token" extra (null when the intent is missing or lacks
     * it) is passed as delta to a new dialog of the last recorded type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9494 && resultCode == Activity.RESULT_OK) {
            String authCookie = null;
            if (data != null) {
                authCookie = data.getStringExtra("token");
            }
            showVerifyCodeDialogForPrimaryDevice(PassportUtil.getUserPhone(), recentRequestTypeForPrimaryDevice, authCookie);
        }
    }

    /**
     * Holds the type of the last primary-device dialog, 24 or 52; it is 0 until such a dialog has
     * been opened.
     */
    private int recentRequestTypeForPrimaryDevice;
}
