/*
 * Renders the signed-in account settings page inside PhoneAccountActivity. It fills rows for name,
 * avatar, phone, email, password, device management, sns bindings, fingerprint login, the ad-info
 * switch and account management, and routes taps to other pages, web views or dialogs.
 * onViewCreated and onHiddenChanged both lead into refreshData, which re-reads the passport user
 * state and reassigns the per-state row listeners; several rows then fill in later from network
 * callbacks that check isAdded first. Fingerprint and wx results arrive through local broadcasts,
 * and ad and account-manage data arrive through observers on an activity-scoped
 * SelectAdInfoViewModel, so initViewModel must run before refreshData. Whenever the user turns out
 * to be logged out, the activity is finished.
 */
package com.iqiyi.pexui.mdevice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.BindInfo;
import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.PageJumpHelper;
import com.iqiyi.pexui.info.helper.ThirdBindHelper;
import com.iqiyi.pexui.viewmodel.SelectAdInfoViewModel;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.FormatUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.util.PBUIHelper;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

import psdk.view.PB;
import psdk.view.PDV;
import psdk.view.PItemRow;
import psdk.v.PLL;
import psdk.v.PTV;

/**
 * Serves as the click listener only for the views that are given this object in initView and
 * initLogoutView; rows whose behavior depends on user state get their own anonymous listeners
 * during refreshData.
 */
public class PhoneUnderLoginUI extends AccountBaseUIPage implements View.OnClickListener {

    /**
     * Prefix passed to PBLog and PassportLog calls from this page.
     */
    public static final String TAG = "PhoneUnderLoginUI: ";
    private PItemRow mAccountManagerLayout;
    private TextView tv_username;
    private View info_bind_layout;
    private View ll_qq;
    private View ll_wx;
    private View line_wx;
    private PB tv_qq_bind;
    private PB tv_wx_bind;
    private PTV tv_qq_name;
    private PTV tv_wx_name;
    private PLL mFingerLoginLayout;
    /**
     * Its selected state is the only record of whether fingerprint login is on: changeFingerState
     * reads it and changeFingerSwitch writes it.
     */
    private TextView mFingerLoginView;
    private PLL ll_device_manage;
    private View ll_user_pwd;
    private PDV iv_user_avatar;
    private PItemRow bindPhoneLayout;
    /**
     * Read once in onViewCreated; it decides whether the phone row may open the bind flow and
     * whether the edit-info arrow and listener are set.
     */
    private boolean isOverseasUser;
    /**
     * Non-null only between startUserTrack and stopUserTrack; a new tracker is created each time
     * the page becomes visible.
     */
    private UserTracker userTracker;
    /**
     * Created lazily on the first bindWx call and reused afterwards; it unregisters itself after
     * each delivery.
     */
    private BroadcastReceiver mGetWxInfoReceiver;
    private PItemRow ll_user_email;
    private PTV adChangeSwitch;
    /**
     * Shared at activity scope, so other pages of the same activity can see the same ad and
     * account-manage state.
     */
    private SelectAdInfoViewModel adInfoViewModel;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView.
     */
    private FingerRegisterReceiver mFingerReceiver;
    /**
     * Hidden by initAdLayout when the client disables business icons, which in turn makes
     * initAdViewData skip the ad query.
     */
    private PLL adLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_under_login_new;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // includeView must be set before initView, because every row lookup goes through it.
        includeView = rootView;
        // A logged-out user never sees this page; returning here leaves all view fields null, so
        // nothing after this point may run.
        if (!PL.isLogin()) {
            mActivity.finish();
            return;
        }
        initView();
        // Must be read before initLogoutView and refreshData, since both branch on it.
        isOverseasUser = PBUtil.isOverseasUser();
        initLogoutView();
        initTopLeftBackBtn();
        // Created before refreshData because handleAccountManage and initAdViewData quietly skip
        // their work while the view model is still null.
        initViewModel();
        refreshData();

        startUserTrack();

        PBPingback.show(getRpage());

        // Registered last, after the login check, so a page that finished early never registers
        // and unRegisterReceiver then returns on the null field.
        registerReceiver();
    }

    /**
     * Listens on the activity's LocalBroadcastManager for the fingerprint registration result. The
     * receiver object is reused if it already exists.
     */
    private void registerReceiver(){
        if (mFingerReceiver == null) {
            mFingerReceiver = new FingerRegisterReceiver();
        }
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mFingerReceiver, new IntentFilter("IPassport.BroadCast.Finger.Register"));
    }

    /**
     * Returns early when registerReceiver never ran, for example when onViewCreated finished the
     * activity for a logged-out user.
     */
    private void unRegisterReceiver(){
        if (mFingerReceiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mFingerReceiver);
    }

    /**
     * The back button belongs to the activity, so its visibility and listener are reset every time
     * this page is shown again. Hiding the page stops user tracking, so a hidden page does not
     * refresh itself on user changes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTopLeftBackBtn();
            refreshData();

            startUserTrack();
        } else {
            stopUserTrack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopUserTrack();
        unRegisterReceiver();
    }

    private void startUserTrack() {
        // Each call replaces userTracker with a new instance; it is paired with stopUserTrack on
        // hide and in onDestroyView.
        userTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo oldUserInfo, UserInfo newUserInfo) {
                // A user change that ends in logout closes the whole activity instead of
                // refreshing the page.
                if (!PL.isLogin()) {
                    mActivity.finish();
                    return;
                }
                refreshData();
            }
        };
    }

    private void stopUserTrack() {
        if (null != userTracker) {
            userTracker.stopTracking();
            // Cleared so that a second stop, such as a hide followed by onDestroyView, does
            // nothing.
            userTracker = null;
        }
    }

    /**
     * Looks up every view the page uses and wires the rows whose clicks go through onClick. Rows
     * whose action depends on the current user get their listeners later, in refreshData.
     */
    private void initView() {
        mAccountManagerLayout = (PItemRow) includeView.findViewById(R.id.ll_account_manage);
        mAccountManagerLayout.setOnClickListener(this);
        tv_username = (TextView) includeView.findViewById(R.id.tv_username);
        iv_user_avatar = (PDV) includeView.findViewById(R.id.iv_phone_avatar);
        bindPhoneLayout = (PItemRow) includeView.findViewById(R.id.bind_phone_layout);
        ll_user_pwd = includeView.findViewById(R.id.ll_user_pwd);
        ll_device_manage = includeView.findViewById(R.id.ll_device_manage);
        ll_user_email = (PItemRow) includeView.findViewById(R.id.ll_user_email);

        mFingerLoginLayout = includeView.findViewById(R.id.info_other_layout);
        mFingerLoginView = includeView.findViewById(R.id.ll_login_finger_text);

        PBUIHelper.setUnderLoginBg(includeView.findViewById(R.id.psdk_bind_tv));
        info_bind_layout = includeView.findViewById(R.id.info_bind_layout);
        ll_wx = includeView.findViewById(R.id.ll_wx);
        ll_qq = includeView.findViewById(R.id.ll_qq);
        tv_wx_bind = includeView.findViewById(R.id.tv_wx_bind);
        tv_qq_bind = includeView.findViewById(R.id.tv_qq_bind);
        tv_wx_name = includeView.findViewById(R.id.tv_wx_name);
        tv_qq_name = includeView.findViewById(R.id.tv_qq_name);
        line_wx = includeView.findViewById(R.id.line_wx);
        adjustBindIcon();

        adChangeSwitch = includeView.findViewById(R.id.phone_my_setting_get_ad_switch);
        adChangeSwitch.setOnClickListener(this);
        adLayout = includeView.findViewById(R.id.phone_my_setting_get_ad_layout);
        initAdLayout();

        View securityCenterLayout = includeView.findViewById(R.id.phone_my_setting_security_center_layout);
        // The security center row is shown only when PBSpUtil.showSecurityEnter returns true;
        // showSecurityTips may later replace its title.
        securityCenterLayout.setVisibility(PBSpUtil.showSecurityEnter() ? View.VISIBLE : View.GONE);
        securityCenterLayout.setOnClickListener(this);
    }

    /**
     * When FontUtils asks for large sizes, both bind icons get one square size: FontUtils picks
     * one of the three dp values, dip2px converts it to pixels, and the result goes into width and
     * height. Otherwise the layout sizes stay as they are.
     */
    private void adjustBindIcon() {
        ImageView ivWechat = (ImageView) includeView.findViewById(R.id.iv_wechat);
        ImageView ivQQ = (ImageView) includeView.findViewById(R.id.iv_qq);
        if (FontUtils.isNeedBigSize()) {
            int size = PsdkUtils.dip2px(FontUtils.getDpFontSizeByValue(48.0F, 53.0F, 57.0F));
            ivQQ.getLayoutParams().width = size;
            ivQQ.getLayoutParams().height = size;
            ivWechat.getLayoutParams().width = size;
            ivWechat.getLayoutParams().height = size;
        }
    }

    private void initTopLeftBackBtn() {
        // The cast requires the host activity to be a PhoneAccountActivity; any other host throws
        // ClassCastException. A tap on the button is delegated to the activity's sendBackKey.
        PhoneAccountActivity ac = (PhoneAccountActivity) mActivity;
        ImageView topLeftBackBtn = ac.getTopLeftBackBtn();
        topLeftBackBtn.setVisibility(View.VISIBLE);
        topLeftBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ac.sendBackKey();
            }
        });
    }

    /**
     * Overseas users get a read-only header and phone row: the arrow and the right icon are hidden
     * and no edit-info listener is set, while other users can open the edit-info page. The logout
     * row and its divider appear only when the UI config enables safe-page logout.
     */
    public void initLogoutView() {
        if (isOverseasUser) {
            includeView.findViewById(R.id.arrow_userinfo).setVisibility(View.GONE);
            bindPhoneLayout.setRightIconVisibility(View.GONE);
        } else {
            bindPhoneLayout.setEnabled(true);
            includeView.findViewById(R.id.edit_info_layout).setOnClickListener(this);
        }

        TextView tv_logout = (TextView) includeView.findViewById(R.id.phone_my_setting_exit_login);
        if (PL.uiconfig().isShowSafePageLogout()) {
            tv_logout.setOnClickListener(this);
            PBUIHelper.showWithPress(tv_logout);
        } else {
            tv_logout.setVisibility(View.GONE);
            includeView.findViewById(R.id.tv_line).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the back key: it logs the back click, finishes the activity and returns
        // true. Any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PBPingback.click("settings_account_back", getRpage());
            if (mActivity != null) {
                mActivity.finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the views that use this object as their listener; any id not
        // listed does nothing.
        int id = v.getId();
        if (id == R.id.edit_info_layout) {
            PBPingback.click("setting_account_info", getRpage());
            mActivity.openUIPage(UiId.EDIT_PERSONAL_INFO.ordinal(), 0);
        } else if (id == R.id.phone_my_setting_exit_login) {
            // This click is logged under the fixed page name settings, not under getRpage.
            PBPingback.click("settings_logout", "settings");
            doLogout();
        } else if (id == R.id.info_other_layout) {
            changeFingerState();
        } else if (id == R.id.ll_account_manage) {
            PageJumpHelper.openAccountManageH5(mActivity);
        } else if (id == R.id.phone_my_setting_security_center_layout) {
            PageJumpHelper.openPageById(mActivity, UiId.SECURITY_CENTER.ordinal());
        } else if (id == R.id.phone_my_setting_get_ad_switch) {
            changeAdStatus();
        }
    }

    /**
     * Opens the verification page with the current phone, email and area code, using
     * page_action_vcode 11 (2 and 12 are used for binding and changing a phone).
     * setFromUnderlinePage installs the ModifyPwdCall first.
     */
    private void onClickPassword() {
        setFromUnderlinePage();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", PassportUtil.getUserPhone());
        bundle.putString("email", PassportUtil.getUserEmail());
        bundle.putString("areaCode", PassportUtil.getUserPhoneAreaCode());
        bundle.putInt("page_action_vcode", 11);
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds every row from the current passport state. It runs on creation, when the page is
     * shown again, and when the tracked user changes. Listeners are reassigned each time, so a
     * row's tap always reflects the latest data. The network-backed parts (bind type, sns
     * bindings, fingerprint state, account manage, ad state) finish later through callbacks.
     */
    private void refreshData() {
        PassportHelper.hideSoftkeyboard(mActivity);
        // Checked again because refreshData also runs from onHiddenChanged and from the user
        // tracker, after the login state may have changed.
        if (!PL.isLogin()) {
            mActivity.finish();
            return;
        }
        showUserInfo();
        saveBindInfo();
        showSecurityTips();
        showLoginPwdItem();
        showDeviceManager();
        showPhoneLayout();
        showEmailInfo();
        // The fingerprint row is made visible first and checkFingerLoginSwitch then sets its
        // state; a network error in that check hides the row again.
        if (FingerSDKLoginHelper.checkCanShowFingerSwitch()) {
            mFingerLoginLayout.setVisibility(View.VISIBLE);
            checkFingerLoginSwitch();
            mFingerLoginLayout.setOnClickListener(this);
        } else {
            mFingerLoginLayout.setVisibility(View.GONE);
        }
        getSnsBindInfo();
        handleAccountManage();
        initAdViewData();
    }

    private void showSecurityTips() {
        // Replaces the security row title with the stored text when there is one; an empty value
        // keeps the layout's own title.
        String skipTxt = PBSpUtil.getSecurityTitle();
        PItemRow entryLayout = (PItemRow) includeView.findViewById(R.id.phone_my_setting_security_center_layout);
        if (!PBUtils.isEmpty(skipTxt) && entryLayout != null) {
            entryLayout.setTitle(skipTxt);
        }
    }

    private void showLoginPwdItem() {
        ll_user_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPassword();
            }
        });
    }

    private void showDeviceManager() {
        // Each tap disables the row for 1000 ms so a fast second tap cannot start the flow twice.
        // The re-enabling runnable is posted on the row itself.
        if (PassportUtil.isOpenMasterDevice()) {
            ll_device_manage.setVisibility(View.VISIBLE);
            ll_device_manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_device_manage.setClickable(false);

                    clickDeviceManager();

                    ll_device_manage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ll_device_manage.setClickable(true);
                        }
                    }, 1000);
                }
            });
        } else {
            ll_device_manage.setVisibility(View.GONE);
        }
    }

    /**
     * There are three outcomes. With no phone and a non-overseas user, the row opens the bind
     * flow. With a phone and editing enabled, it opens the change flow. Every other case reaches
     * the bottom and leaves the row unclickable with no arrow. For example, an overseas user
     * without a phone gets the not-bound subtitle and a dead row. Both clickable branches return
     * early so the final two lines do not undo them.
     */
    private void showPhoneLayout() {
        String userPhone = PassportUtil.getUserPhone();
        String code = PassportUtil.getUserPhoneAreaCode();
        if (PsdkUtils.isEmpty(userPhone)) {
            bindPhoneLayout.setSubTitleTv(mActivity.getString(R.string.psdk_phone_my_account_user_not_bind));
            if (!isOverseasUser) {
                bindPhoneLayout.setRightIconVisibility(View.VISIBLE);
                bindPhoneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blocks repeat taps for 1000 ms while the bind limit request is in
                        // flight.
                        bindPhoneLayout.setClickable(false);

                        PBPingback.click("setting_account_phone", getRpage());
                        PBPingback.click("phone-non", getRpage());
                        // The bind page opens only when the limit check does not answer with code
                        // P02058; the Boolean given to the callback is not read.
                        changePhoneLimit(mActivity, new Callback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean object) {
                                jumpToSaftyPageToBindPhone(false);
                            }
                        }, false);

                        bindPhoneLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bindPhoneLayout.setClickable(true);
                            }
                        }, 1000);
                    }
                });
                return;
            }
        } else {
            bindPhoneLayout.setSubTitleTv(getFormatPhone(code, userPhone));
            if (PassportUtil.isOpenEditPhone()) {
                bindPhoneLayout.setRightIconVisibility(View.VISIBLE);
                bindPhoneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same 1000 ms tap guard as the bind branch.
                        bindPhoneLayout.setClickable(false);

                        PBPingback.click("setting_account_phone", getRpage());
                        PBPingback.click("phone-have", getRpage());
                        // The change page opens only when the limit check does not answer with
                        // code P02058.
                        changePhoneLimit(mActivity, new Callback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean object) {
                                jumpToSaftyPageToChangePhone();
                            }
                        }, false);

                        bindPhoneLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bindPhoneLayout.setClickable(true);
                            }
                        }, 1000);
                    }
                });
                return;
            }
        }
        // phone item is not editable here
        bindPhoneLayout.setClickable(false);
        bindPhoneLayout.setRightIconVisibility(View.GONE);
    }

    /**
     * Asks the server whether the account may bind or change a phone, with a 3000 ms timeout. A
     * response with code P02058 shows the limit dialog built from msg and from data's
     * intervalDays, expireDays and limit, and the callback is not called. Any other code, and a
     * failed request, call callback.onSuccess(false), so the caller's next step still runs.
     * fromDeviceManager is used only by the dialog.
     */
    public void changePhoneLimit(Activity activity, final Callback<Boolean> callback, boolean fromDeviceManager) {
        HttpRequest<JSONObject> chargePhoneBindLimitRequest = PL.getPassportApi().chargePhoneBindLimit(PassportUtil.getAuthcookie());
        chargePhoneBindLimitRequest.timeout(3000);
        chargePhoneBindLimitRequest.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if ("P02058".equals(PsdkJsonUtils.readString(jsonObject, "code"))) {
                    String msg = PsdkJsonUtils.readString(jsonObject, "msg");
                    JSONObject data = PsdkJsonUtils.readObj(jsonObject, "data");
                    String intervalDays = PsdkJsonUtils.readString(data, "intervalDays");
                    String expireDays = PsdkJsonUtils.readString(data, "expireDays");
                    String limit = PsdkJsonUtils.readString(data, "limit");

                    PBPingback.showBlock(getRpage(), "toplimit");
                    PBConfirmDialog.showBindPhoneLimitDialog(activity, msg, intervalDays, expireDays, limit, null, fromDeviceManager);
                } else {
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                }
            }

            @Override
            public void onFailed(Object o) {
                if (callback != null) {
                    callback.onSuccess(false);
                }
            }
        });
        // The request is fully configured, including timeout and callback, before it is handed to
        // the HTTP proxy.
        PL.getHttpProxy().request(chargePhoneBindLimitRequest);
    }


    /**
     * Shows the sns bind section only when the client is not in Taiwan mode, the user has a phone,
     * and at least one of the wx or qq import entries is available; each failed check hides the
     * section. Otherwise it fetches the bind states, and the section keeps its current visibility
     * until a non-empty list arrives.
     */
    private void getSnsBindInfo() {
        if (PL.client().isTaiwanMode()) {
            PBLog.d(TAG, "getSnsBindInfo isTaiwanMode");
            info_bind_layout.setVisibility(View.GONE);
            return;
        }
        if (PsdkUtils.isEmpty(PassportUtil.getUserPhone())) {
            PBLog.d(TAG, "getSnsBindInfo phone null");
            info_bind_layout.setVisibility(View.GONE);
            return;
        }
        boolean wxShow = OtherWayViewUtil.showWxImportAccount(mActivity);
        boolean qqShow = OtherWayViewUtil.showQQImportAccount(mActivity);
        if (!wxShow && !qqShow) {
            PBLog.d(TAG, "getSnsBindInfo all uninst");
            info_bind_layout.setVisibility(View.GONE);
            return;
        }
        PassportExtraApi.getSnsBindInfo(new ICallback<List<BindInfo>>() {
            @Override
            public void onSuccess(List<BindInfo> bindInfos) {
                // The response can arrive after the page is detached, in which case the views are
                // left untouched.
                if (!isAdded()) {
                    return;
                }
                if (bindInfos != null && !bindInfos.isEmpty()) {
                    // Stored in the static BindInfo.sBindInfos, which onGetBindInfos iterates, so
                    // this list must be set before onGetBindInfos runs.
                    BindInfo.sBindInfos = bindInfos;
                    showSnsBindLayout(wxShow, qqShow);
                    onGetBindInfos();
                }
            }

            @Override
            public void onFailed(Object o) {
            }
        });
    }

    private void showSnsBindLayout(boolean wxShow, boolean qqShow) {
        // Only the wx row has a divider, so the divider follows wx visibility. The section itself
        // is always made visible here.
        ll_wx.setVisibility(wxShow ? View.VISIBLE : View.GONE);
        line_wx.setVisibility(wxShow ? View.VISIBLE : View.GONE);
        ll_qq.setVisibility(qqShow ? View.VISIBLE : View.GONE);
        info_bind_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the wx and qq rows from BindInfo.sBindInfos and requires that list to be non-null.
     * Entries of any other type are skipped. A type missing from the list leaves its row's texts
     * and listener as they were.
     */
    public void onGetBindInfos() {
        for (final BindInfo bindInfo : BindInfo.sBindInfos) {
            // 29: WeChat, 4: QQ
            if (bindInfo.type == 29) {
                // A bound account shows its nickname, or a generic bound label when the nickname
                // is empty; an unbound account shows the not-bound label.
                if (bindInfo.isBind) {
                    if (!PsdkUtils.isEmpty(bindInfo.nickname)) {
                        tv_wx_name.setText(bindInfo.nickname);
                    } else {
                        tv_wx_name.setText(R.string.psdk_phone_my_account_bind_wx);
                    }
                } else {
                    tv_wx_name.setText(R.string.psdk_phone_my_account_not_bind_wx);
                }
                tv_wx_bind.setText(bindInfo.isBind ? R.string.psdk_phone_my_account_unbind : R.string.psdk_phone_my_account_bind);
                // Style 9 goes with bound rows and 8 with unbound ones, matching the unbind and
                // bind labels set just above.
                tv_wx_bind.buildBgAndTextColor(bindInfo.isBind ? 9 : 8);
                // The listener captures this bindInfo, so a tap acts on the bind state from the
                // most recent render. The loading bar is shown before either branch starts its
                // asynchronous work.
                tv_wx_bind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
                        if (bindInfo.isBind) {
                            ThirdBindHelper.unBindWx(mActivity, PhoneUnderLoginUI.this);
                        } else {
                            bindWx();
                        }
                    }
                });
            } else if (bindInfo.type == 4) {
                // Same handling as the wx branch above, applied to the qq row.
                if (bindInfo.isBind) {
                    if (!PsdkUtils.isEmpty(bindInfo.nickname)) {
                        tv_qq_name.setText(bindInfo.nickname);
                    } else {
                        tv_qq_name.setText(R.string.psdk_phone_my_account_bind_qq);
                    }
                } else {
                    tv_qq_name.setText(R.string.psdk_phone_my_account_not_bind_qq);
                }
                tv_qq_bind.setText(bindInfo.isBind ? R.string.psdk_phone_my_account_unbind : R.string.psdk_phone_my_account_bind);
                tv_qq_bind.buildBgAndTextColor(bindInfo.isBind ? 9 : 8);
                tv_qq_bind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
                        if (bindInfo.isBind) {
                            ThirdBindHelper.unBindQQ(mActivity, PhoneUnderLoginUI.this);
                        } else {
                            // The qq auth result comes back through BindCallback, which holds this
                            // page and activity only through soft references.
                            PassportLoginModuleHelper.obtainQqAuthInfo(new BindCallback(mActivity, PhoneUnderLoginUI.this));
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the qq auth JSON. It holds the activity and the page through SoftReferences so a
     * pending auth does not keep them reachable. If the activity is gone, both success and failure
     * do nothing.
     */
    private static class BindCallback extends Callback<String> {
        SoftReference<PUIPageActivity> activityRef;
        SoftReference<PhoneUnderLoginUI> underLoginRef;
        BindCallback(PUIPageActivity activity, PhoneUnderLoginUI undernLoginUI) {
            activityRef = new SoftReference<>(activity);
            underLoginRef = new SoftReference<>(undernLoginUI);
        }

        @Override
        public void onSuccess(String bindJson) {
            // An empty result is handled like an auth failure, and so is JSON that fails to parse:
            // the loading bar is dismissed and an error toast is shown.
            if (PBUtils.isEmpty(bindJson)) {
                onFail(null);
                return;
            }
            try {
                if (activityRef.get() != null) {
                    PUIPageActivity activity = activityRef.get();
                    activity.dismissLoadingBar();
                    // The page reference can be cleared separately from the activity reference,
                    // and its current value is passed on as it is.
                    ThirdBindHelper.bindQQ(new JSONObject(bindJson), activity, underLoginRef.get());
                }
            } catch (JSONException e) {
                onFail(null);
            }
        }

        @Override
        public void onFail(Object object) {
            if (activityRef.get() != null) {
                PUIPageActivity activity = activityRef.get();
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_auth_err);
            }
        }
    }

    /**
     * Turns the fingerprint switch on only when the broadcast's KEY_FINGER_RESULT extra equals
     * FINGER_SET_RESULT_SUCCESS. Other results, and broadcasts that arrive after the page is
     * detached, are ignored.
     */
    private class FingerRegisterReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isAdded()) {
                return;
            }
            if(mActivity != null && intent != null && "FINGER_SET_RESULT_SUCCESS".equals(intent.getStringExtra("KEY_FINGER_RESULT"))) {
                changeFingerSwitch(mFingerLoginView,true);
            }
        }
    }

    /**
     * Registers the code receiver on the application-wide LocalBroadcastManager before
     * authFromWechat starts, so a reply cannot arrive before anyone is listening.
     */
    private void bindWx() {
        if (mGetWxInfoReceiver == null) {
            mGetWxInfoReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregisters on the first delivery, so each bindWx call handles exactly one
                    // code broadcast and the reused receiver can be registered again next time.
                    LocalBroadcastManager.getInstance(PL.app()).unregisterReceiver(this);
                    String wxcode = null;
                    if (intent != null) {
                        wxcode = intent.getStringExtra("code");
                        // A non-empty code is passed to ThirdBindHelper.bindWx. A null intent or
                        // an empty code falls through, which dismisses the loading bar and shows
                        // the auth error toast.
                        if (!PsdkUtils.isEmpty(wxcode)) {
                            ThirdBindHelper.bindWx(wxcode, mActivity, PhoneUnderLoginUI.this);
                            return;
                        }
                    }
                    PassportLog.d(TAG, "intent is null or wxCode is null");
                    if (mActivity != null) {
                        mActivity.dismissLoadingBar();
                        PToast.toast(mActivity, R.string.psdk_auth_err);
                    }
                }
            };
        }
        LocalBroadcastManager.getInstance(PL.app())
                .registerReceiver(mGetWxInfoReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        PassportHelper.authFromWechat();
    }

    /**
     * The view's selected state decides the action: when it is on, the user confirms and turns it
     * off; when it is off, registration starts.
     */
    private void changeFingerState() {
        if (!isAdded()) {
            return;
        }
        if (mFingerLoginView.isSelected()) {
            doLogoutFingerStuff();
        } else {
            guideRegisterFinger();
        }
    }

    private void guideRegisterFinger(){
        // Passes request code 1003 and the true flag to PassportFingerLoginActivity. This page
        // turns the switch on when FingerRegisterReceiver sees the success broadcast.
        PassportFingerLoginActivity.start(mActivity , 1003 , true);
    }

    private void doLogoutFingerStuff() {
        if (!isAdded()) {
            return;
        }
        // The cancel handler is empty. OK shows the loading bar and then calls closeUserFinger.
        ConfirmDialog.show(mActivity ,
                "" ,
                mActivity.getString(R.string.psdk_confirm_logout_finger) ,
                mActivity.getString(R.string.psdk_btn_cancel) , new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {}
                } ,
                mActivity.getString(R.string.psdk_btn_OK) , new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        mActivity.showLoginLoadingBar(null);
                        closeUserFinger();
                    }
                });
    }

    /**
     * Every outcome, including server failure and network error, ends in
     * onCloseFingerSwitchSuccess, so the switch always shows off afterwards. Each callback checks
     * isAdded first.
     */
    private void closeUserFinger() {
        FingerSDKLoginHelper.logoutFinger(new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                onCloseFingerSwitchSuccess(mActivity,mFingerLoginView);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                onCloseFingerSwitchSuccess(mActivity, mFingerLoginView);
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                onCloseFingerSwitchSuccess(mActivity, mFingerLoginView);
            }
        });
    }


    /**
     * The parameters shadow the fields of the same names. The loading bar is dismissed right away.
     * The switch change, the toast and the cleared available sign are posted to the view's queue
     * so they run on its UI thread.
     */
    private void onCloseFingerSwitchSuccess(final AccountBaseActivity mActivity, final TextView mFingerLoginView) {
        mActivity.dismissLoadingBar();
        mFingerLoginView.post(new Runnable() {
            @Override
            public void run() {
                changeFingerSwitch(mFingerLoginView,false);
                PToast.toast(PL.app() ,mActivity.getString(R.string.psdk_logout_finger_success));
                FingerSDKLoginHelper.saveFingerLoginAvailableSign(false);
            }
        });
    }

    /**
     * If the server reports a fingerprint set, the switch turns on; if not, it turns off. A
     * network error hides the whole fingerprint row instead of showing a state.
     */
    private void checkFingerLoginSwitch(){
        RegisterManager.getInstance().checkIfSetFinger(new RequestCallback() {
            @Override
            public void onSuccess() {
                changeFingerSwitch(mFingerLoginView,true);
            }

            @Override
            public void onFailed(String code, String msg) {
                changeFingerSwitch(mFingerLoginView,false);
            }

            @Override
            public void onNetworkError() {
                mFingerLoginLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies bind_type from the server into the cached login response; a failure keeps the old
     * value.
     */
    private void saveBindInfo() {
        PassportApi.getBindInfo(new ICallback<UserBindInfo>() {
            @Override
            public void onSuccess(UserBindInfo data) {
                PL.user().getLoginResponse().bind_type = data.bind_type;
            }

            @Override
            public void onFailed(Object object) {
            }
        });
    }

    /**
     * Uses page_action_vcode 2 and sends no phone number, since callers reach this only when no
     * phone is stored. fromDeviceManager is true when the user comes from the device manager tips
     * dialog.
     */
    private void jumpToSaftyPageToBindPhone(boolean fromDeviceManager) {
        setFromUnderlinePage();
        Bundle bundle = new Bundle();
        bundle.putString("email", PassportUtil.getUserEmail());
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("bind_from_click_manage", fromDeviceManager);
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * Uses page_action_vcode 12 and sends the current phone and area code, which the bind variant
     * omits.
     */
    private void jumpToSaftyPageToChangePhone() {
        setFromUnderlinePage();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", PassportUtil.getUserPhone());
        bundle.putString("areaCode", PassportUtil.getUserPhoneAreaCode());
        bundle.putString("email", PassportUtil.getUserEmail());
        bundle.putInt("page_action_vcode", 12);
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * Runs before each jump to the verification page so that RegisterManager holds a ModifyPwdCall
     * created with 4 when that page starts.
     */
    private void setFromUnderlinePage() {
        RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(4));
    }

    private String getFormatPhone(String code, String phoneNumber) {
        return PBUIHelper.getFormatNumber(code, phoneNumber);
    }

    /**
     * The name falls back to the account; when both are empty the view keeps whatever text it
     * already had. The avatar falls back to the bundled image when no icon URI is stored.
     */
    private void showUserInfo() {
        String userName = PassportUtil.getUserName();
        if (!PsdkUtils.isEmpty(userName)) {
            tv_username.setText(userName);
        } else if (!PsdkUtils.isEmpty(PL.user().getUserAccount())) {
            tv_username.setText(PL.user().getUserAccount());
        }

        String userIcon = PassportUtil.getUserIcon();
        if (!PsdkUtils.isEmpty(userIcon)) {
            iv_user_avatar.setImageURI(Uri.parse(userIcon));
        } else {
            iv_user_avatar.setImageResource(R.drawable.psdk_my_main_login_img);
        }
    }

    private void showEmailInfo() {
        // The email row and its divider are shown only when email editing is enabled and the
        // client is in Taiwan mode. The web target depends on whether an email exists: the
        // CHANGEMAIL flow when it does, the BINDMAIL flow otherwise. It is chosen once per refresh
        // and captured in finalJumpUrl for the listener.
        if (PL.uiconfig().isOpenEditEmail() && PL.client().isTaiwanMode()) {
            includeView.findViewById(R.id.ll_user_email).setVisibility(View.VISIBLE);
            includeView.findViewById(R.id.line_email).setVisibility(View.VISIBLE);
            final String finalJumpUrl;
            String 	userEmail = PassportUtil.getUserEmail();
            if(!PsdkUtils.isEmpty(userEmail)) {
                ll_user_email.setSubTitleTv(FormatUtils.getFormatEmail(userEmail));
                finalJumpUrl = "https://m.account.example/m5/security/verifyMode.html?isHideNav=1&f=CHANGEMAIL";
            }else {
                ll_user_email.setSubTitleTv(getString(R.string.psdk_phone_my_account_user_set));
                finalJumpUrl = "https://m.account.example/m5/security/verifyMode.html?isHideNav=1&f=BINDMAIL";
            }

            ll_user_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PBPingback.click("setting_account_mail", getRpage());
                    PWebViewActivity.start(mActivity, finalJumpUrl);
                }
            });
        }else {
            includeView.findViewById(R.id.ll_user_email).setVisibility(View.GONE);
            includeView.findViewById(R.id.line_email).setVisibility(View.GONE);
        }
    }

    /**
     * Sends action 214 to the passport module with this activity as context. Only when that
     * succeeds does it finish the activity, record the logout source on LoginFlow, and send action
     * 201. If 214 never reports success, the page stays open.
     */
    private void doLogout() {
        ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean 		  logoutBean = PassportExBean.obtain(214);
        logoutBean.context = mActivity;

        passportModule.sendDataToModule(logoutBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                mActivity.finish();
                LoginFlow.get().setS2("wd_settings");
                LoginFlow.get().setS4("settings_logout");
                PassportExBean 		  logoutBean = PassportExBean.obtain(201);
                passportModule.sendDataToModule(logoutBean);
            }
        });
    }

    @Override
    protected boolean needCommonBgColor() {
        return false;
    }

    /**
     * Sets the selected state and an accessibility description for on or off. A null view is
     * ignored.
     */
    private void changeFingerSwitch(TextView textView, boolean b) {
        if (textView == null) {
            return;
        }
        textView.setSelected(b);
        if (b) {
            textView.setContentDescription("\u5df2\u5f00\u542f\u6307\u7eb9\u767b\u5f55");
        } else {
            textView.setContentDescription("\u5df2\u5173\u95ed\u6307\u7eb9\u767b\u5f55");
        }
    }

    /**
     * Queries the ad state only when the ad row is not hidden. The answer reaches setAdViewStatus
     * through the observer set up in initViewModel.
     */
    private void initAdViewData() {
        if (adInfoViewModel != null && adLayout != null && adLayout.getVisibility() != View.GONE) {
            adInfoViewModel.checkUserAdInfoByIntent();
        }
    }

    /**
     * Does nothing when the page is detached or not yet set up. When offline it shows a toast
     * instead of the loading bar, so the bar appears only when a change request is actually sent,
     * and setAdViewStatus dismisses it.
     */
    private void changeAdStatus() {
        if (!isAdded() || adChangeSwitch == null || adInfoViewModel == null) {
            return;
        }
        if (!PBUtils.isNetworkAvailable(mActivity)) {
            PToast.toast(mActivity, R.string.psdk_pulltorefresh_fail_network_down);
            return;
        }
        mActivity.showLoadingBar(org.velreren.android.video.ui.account.R.string.psdk_loading_wait);
        adInfoViewModel.changeAdStatus();
    }

    private void setAdViewStatus(final boolean isSelected) {
        if (isAdded() && adChangeSwitch != null) {
            // Posted to the switch's queue. The loading bar is dismissed here on every update,
            // whether or not a change was requested.
            adChangeSwitch.post(new Runnable() {
                @Override
                public void run() {
                    mActivity.dismissLoadingBar();
                    adChangeSwitch.setSelected(isSelected);
                    if (isSelected) {
                        adChangeSwitch.setContentDescription("\u5546\u4e1a\u4fe1\u606f\u63a5\u53d7\uff0c\u5f00\u5173\u5f00");
                    } else {
                        adChangeSwitch.setContentDescription("\u5546\u4e1a\u4fe1\u606f\u63a5\u53d7\uff0c\u5f00\u5173\u5173");
                    }
                }
            });
        }
    }

    /**
     * The ad row stays as laid out when there is no sdkLogin or when it allows business icons.
     * Otherwise the row is hidden, which also turns initAdViewData into a no-op.
     */
    private void initAdLayout() {
        IClient.ISdkLogin sdkLogin = PL.client().sdkLogin();
        if (sdkLogin == null || sdkLogin.showBusinessIcon()) {
            return;
        }
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When account manage is closed in preferences, the row is hidden at once. Otherwise the view
     * model fetches the combined account info, and the observer then shows or hides the row.
     */
    private void handleAccountManage() {
        if (!PassportSpUtils.isOpenAccountManage()) {
            PassportLog.d(TAG, "isOpenAccountManage false, so not show");
            showAccountManageLayout(false);
            return;
        }
        if (adInfoViewModel != null) {
            adInfoViewModel.getCombineAccountInfoByIntent();
        }
    }

    private void showAccountManageLayout(boolean show) {
        if (mAccountManagerLayout != null) {
            mAccountManagerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Always makes the row visible before setting the account count text.
     */
    private void refreshAccountNum(String accountNumDesc) {
        showAccountManageLayout(true);
        if (mAccountManagerLayout != null) {
            mAccountManagerLayout.setSubTitleTv(accountNumDesc);
        }
    }

    /**
     * ViewModelProvider with the activity as owner returns the same SelectAdInfoViewModel to every
     * page of this activity. Both observers are subscribed with this page; one drives
     * setAdViewStatus and the other drives the account-manage row.
     */
    private void initViewModel() {
        adInfoViewModel = new ViewModelProvider(mActivity, new ViewModelProvider.NewInstanceFactory()).get(SelectAdInfoViewModel.class);
        adInfoViewModel.subscribeAdDataChanged(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSelected) {
                setAdViewStatus(isSelected);
            }
        });
        adInfoViewModel.subscribeCaDataChanger(this, new Observer<SelectAdInfoViewModel.CombineAccount>() {
            @Override
            public void onChanged(SelectAdInfoViewModel.CombineAccount combineAccount) {
                // An open combined account shows accountNum as the subtitle; a closed one hides
                // the row.
                if (combineAccount.isOpen) {
                    refreshAccountNum(combineAccount.accountNum);
                } else {
                    showAccountManageLayout(false);
                }
            }
        });
    }

    /**
     * Without a phone, device management needs a binding first: the limit check runs with
     * fromDeviceManager true, and then a tips dialog leads to the bind page. With a phone, it logs
     * a click and opens the primary device page.
     */
    private void clickDeviceManager() {
        if (PsdkUtils.isEmpty(PassportUtil.getUserPhone())) {
            changePhoneLimit(mActivity, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean object) {
                    showDeviceToBindDialog();
                }
            }, true);
        } else {
            PBPingback.click("safe-devmng", "Passport", getRpage());
            mActivity.openUIPage(UiId.PRIMARYDEVICE.ordinal());
        }
    }

    private void showDeviceToBindDialog() {
        PBConfirmDialog.showDeviceManagerBindPhoneTipsDialog(mActivity, view -> { jumpToSaftyPageToBindPhone(true); });
    }

    @Override
    protected String getPageTag() {
        return "TAG_PHONEUNDLERLOGIN";
    }

    @Override
    protected String getRpage() {
        // Page name used by this page's show and click pingbacks, except the logout click, which
        // uses settings.
        return "safety";
    }
}
