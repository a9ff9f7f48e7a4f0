/*
 * Shows the page for a phone number that is already bound to another account, with that account's
 * nickname, avatar and VIP badge. For type code "P00404" it also shows the logged-in account. Page
 * state comes from the activity's transform-data Bundle or the saved instance state, both through
 * getDataFromBundle, and onSaveInstanceState writes the same keys back. In "P00404" mode, continue
 * opens a confirm dialog whose confirm runs bindPhone, which sends the snatch token with the auth
 * cookie; after code "A00000" the login is refreshed and showToastAndJumpToPage picks the next
 * page. The other buttons lead to binding a different number (page 6008) or leaving through
 * jumpToUnderLoginPage.
 */
package com.iqiyi.pexui.register;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.ui.UIUtils;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.v.PTV;

/**
 * 手机号换绑 新用户绑定信息弹窗
 */
public class PhoneBindNewUserUI extends AccountBaseUIPage implements View.OnClickListener {

    /**
     * Returned by getPageTag and also used as the log tag in setUserInfo and bindPhoneDialog.
     */
    public static final String PAGE_TAG = "PhoneBindNewUserUI";

    /**
     * Refers to the account that already owns the phone number, not the logged-in one; it gates
     * the badge in initView.
     */
    private boolean isVip;
    private PTV bindUserTip;
    private PTV bindUserName;
    private QiyiDraweeView iconView;
    private QiyiDraweeView vipLevel;
    private String nickName;
    private String uid;
    private String icon;
    private String phone;
    private String areaCode;
    /**
     * Sent to snatchBindPhone as the proof for taking over the number; clearData empties it, which
     * onHiddenChanged treats as a cue to reload.
     */
    private String snatchToken;
    private String bindTypeCode;
    private TextView continueBtn;
    private TextView cancelBtn;
    private QiyiDraweeView currentUserIcon;
    private PTV currentUserName;
    private QiyiDraweeView currentUserVip;
    private View currentUserVipLayout;
    private View divLayout;
    /**
     * Read from "bind_or_change"; the value 2 selects the bind pingback, page_action_vcode 2 and
     * the device-manage return page, and any other value selects the change-bind variants.
     */
    private int oldPageAction;

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    public void onClick(View v) {
        // Button roles swap with bindTypeCode, matching the labels set in setUserInfo: in "P00404"
        // mode cancel is "bind another number" and continue confirms the rebind; otherwise
        // continue is "bind another number" and cancel closes.
        if (v.getId() == R.id.phone_user_info_cancel) {
            if ("P00404".equals(bindTypeCode)) {
                PBPingback.click("other", getRpage());
                jumpToSafePageToChangePhone();
            } else {
                PBPingback.click("close", getRpage());
                jumpToUnderLoginPage();
            }
        } else if (v.getId() == R.id.phone_user_info_continue) {
            if ("P00404".equals(bindTypeCode)) {
                PBPingback.click("continue", getRpage());
                bindPhoneDialog();
            } else {
                PBPingback.click("other", getRpage());
                //绑定其他手机
                jumpToSafePageToChangePhone();
            }
        }
    }

    @Override
    protected String getRpage() {
        // The same type-code check drives the pingback page name, so every click and show event is
        // reported under one of these two values.
        if ("P00404".equals(bindTypeCode))
            return "allow_bindchange";
        else
            return "no_bindchange";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_phone_userinfo_change;
    }

    private void getTransformData() {
        // Non-Bundle transform data is ignored, so the fields keep whatever values they already
        // had.
        Object transformDataObj = mActivity.getTransformData();
        if (transformDataObj instanceof Bundle) {
            Bundle transformBundle = (Bundle) transformDataObj;
            getDataFromBundle(transformBundle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and handled like the close button, so the default back
        // navigation never runs on this page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpToUnderLoginPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getDataFromBundle(Bundle bundle) {
        // These keys must match the ones in onSaveInstanceState; absent keys yield false, null or
        // 0, and a 0 for oldPageAction takes the change-bind branches.
        this.isVip = bundle.getBoolean("is_vip");
        this.nickName = bundle.getString("nickname");
        this.uid = bundle.getString("uid");
        this.icon = bundle.getString("icon");
        this.snatchToken = bundle.getString("snatch_token");
        this.phone = bundle.getString("phone_number");
        this.areaCode = bundle.getString("area_code");
        this.bindTypeCode = bundle.getString("type_code");
        this.oldPageAction = bundle.getInt("bind_or_change");
    }

    private void clearData() {
        // Only the binding inputs are blanked; nickname, uid, icon, isVip and oldPageAction
        // survive, so a later reload in onHiddenChanged refills the cleared values.
        this.phone = "";
        this.areaCode = "";
        this.snatchToken = "";
        this.bindTypeCode = "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state takes priority over transform data, so a recreated page restores its own
        // snapshot rather than rereading the activity's current data.
        if (savedInstanceState != null) {
            getDataFromBundle(savedInstanceState);
        } else {
            getTransformData();
        }
        this.includeView = view;
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the page becomes visible after clearData, for example on returning from the
        // change-phone page, or if the first load found no Bundle.
        if (!hidden && (PBUtils.isEmpty(this.phone) || PBUtils.isEmpty(this.snatchToken))) {
            getTransformData();
        }
    }

    /**
     * Requires includeView to be set, which onViewCreated does first; setUserInfo at the end
     * relies on bindTypeCode having been loaded already.
     */
    public void initView() {
        this.bindUserTip = includeView.findViewById(R.id.phone_user_info_tips);
        this.divLayout = includeView.findViewById(R.id.mid_div_layout);
        this.currentUserVipLayout = includeView.findViewById(R.id.user_info_layout_2);
        this.currentUserIcon = includeView.findViewById(R.id.phone_user_info_icon_2);
        this.currentUserName = includeView.findViewById(R.id.phone_user_info_nick_name_2);
        this.currentUserVip = includeView.findViewById(R.id.phone_user_info_level_vip_2);
        this.bindUserName = includeView.findViewById(R.id.phone_user_info_nick_name);
        this.bindUserName.setText(nickName);

        this.iconView = includeView.findViewById(R.id.phone_user_info_icon);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setTag(icon);
        ImageLoader.loadImage(iconView);
        this.vipLevel = includeView.findViewById(R.id.phone_user_info_level_vip);
        // The badge needs both isVip and a non-empty default VIP icon; it always shows the stored
        // default icon, not a level specific to this account.
        if (isVip) {
            if (!PBUtils.isEmpty(PBSpUtil.getDefaultVipLevelIcon())) {
                this.vipLevel.setVisibility(View.VISIBLE);
                this.vipLevel.setTag(PBSpUtil.getDefaultVipLevelIcon());
                ImageLoader.loadImage(vipLevel);
            } else {
                this.vipLevel.setVisibility(View.GONE);
            }
        } else {
            this.vipLevel.setVisibility(View.GONE);
        }
        this.continueBtn = includeView.findViewById(R.id.phone_user_info_continue);
        this.continueBtn.setOnClickListener(this);
        this.cancelBtn = includeView.findViewById(R.id.phone_user_info_cancel);
        this.cancelBtn.setOnClickListener(this);

        setUserInfo();
        PBPingback.show(getRpage());
    }

    private void setUserInfo() {
        PBLog.d(PAGE_TAG, "setUserInfo bindTypeCode is " + bindTypeCode);
        // Only this mode shows the divider and the second card for the logged-in account, and the
        // tip text names both accounts.
        if ("P00404".equals(bindTypeCode)) {
            bindUserTip.setText(getString(R.string.psdk_bind_info_phone_2,
                    getFormatAreaCode(areaCode), PBUIHelper.getFormatNumber("", phone),
                    nickName, getCurrentLoginName()));
            divLayout.setVisibility(View.VISIBLE);
            currentUserVipLayout.setVisibility(View.VISIBLE);
            currentUserName.setText(getCurrentLoginName());
            currentUserIcon.setTag(getCurrentLoginIcon());
            continueBtn.setText("继续绑定");
            cancelBtn.setText("绑定其他手机号");

            ImageLoader.loadImage(currentUserIcon);
            if (isCurrentLoginVip()) {
                currentUserVip.setVisibility(View.VISIBLE);
                currentUserVip.setTag(PBSpUtil.getDefaultVipLevelIcon());
                ImageLoader.loadImage(currentUserVip);
            } else {
                currentUserVip.setVisibility(View.GONE);
            }
        } else {
            continueBtn.setText("绑定其他手机号");
            cancelBtn.setText("关闭");
            bindUserTip.setText(getString(R.string.psdk_bind_info_phone,
                    getFormatAreaCode(areaCode), PBUIHelper.getFormatNumber("", phone)));
            // In the single-account layout the nickname is capped at 200dp, converted to pixels
            // for the current screen.
            bindUserName.setMaxWidth(UIUtils.dip2px(mActivity, 200));
            divLayout.setVisibility(View.GONE);
            currentUserVipLayout.setVisibility(View.GONE);
        }
    }

    private String getFormatAreaCode(String areaCode) {
        // Empty or null area codes fall back to "86" for the tip text; the stored areaCode itself
        // is left unchanged.
        if (!StringUtils.isEmpty(areaCode)) {
            return areaCode;
        }
        return "86";
    }

    private void jumpToUnderLoginPage() {
        // Finishes the activity when a player verification callback exists or the finish-bind flag
        // is set, and resets the flag so it does not carry into the next flow; otherwise it goes
        // to page 6007.
        if (LoginFlow.get().getPlayerVerifyCallBack() != null || LoginFlow.get().isFinishBindPage()) {
            LoginFlow.get().setFinishBindPage(false);
            mActivity.finish();
        } else {
            mActivity.jumpToPageId(6007, true, true, null);
        }
    }

    private void bindPhoneDialog() {
        // Only the confirm button leads to bindPhone; the cancel listener does nothing.
        ConfirmDialog.showBindTipsDialog(mActivity, "确认绑定？",
                "更换绑定后，原账号将不能再通过该手机号登录，请确认将手机号换绑到当前登录账号",
                "确认",
                v -> {
                    PBLog.d(PAGE_TAG, "bindPhoneDialog bindPhone");
                    bindPhone();
                }, "取消", v -> {

                });
    }

    private void bindPhone() {
        // Without a login it returns before the loading bar appears, so the tap has no visible
        // effect.
        if (!PB.isLogin()) {
            return;
        }
        mActivity.showLoadingBar(R.string.psdk_loading_wait);
        // The request is built first, its callback attached, and only then sent through the HTTP
        // proxy at the end of the method.
        HttpRequest<JSONObject> request = PB.getBaseApi()
                .snatchBindPhone(PBUtil.getAuthcookie(), snatchToken);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // On success the loading bar stays up until showToastAndJumpToPage dismisses it
                // after the login refresh finishes.
                if ("A00000".equals(jsonObject.optString("code"))) {
                    // 换绑成功
                    loginByAuthUser(mActivity);
                    if (oldPageAction == 2) {
                        PBPingback.pingBackWidthS3("22", "bindscs", "",
                                "", "safety", "", "", "");
                    } else {
                        PBPingback.pingBackWidthS3("22", "changebindscs", "",
                                "", "safety", "", "", "");
                    }
                } else {
                    // A server message is shown when present; an empty or missing "msg" falls back
                    // to the generic set-failure string.
                    String msg = PsdkJsonUtils.readString(jsonObject, "msg", "");
                    if (PBUtils.isEmpty(msg)) {
                        msg = mActivity.getString(R.string.psdk_account_changephone_setfail);
                    }
                    showToast(msg);
                }
            }

            @Override
            public void onFailed(Object o) {
                showToast(mActivity.getString(R.string.psdk_account_changephone_setfail));
            }
        });
        PB.getHttpProxy().request(request);
    }

    private void showToast(String message) {
        // Network callbacks may arrive off the main thread, so dismissing the bar and showing the
        // toast are posted to the UI thread.
        mActivity.runOnUiThread(() -> {
            mActivity.dismissLoadingBar();
            PToast.toast(mActivity, message);
        });
    }

    private void updateUserPhoneNum(String area_code, String new_phone) {
        // Works on a clone and then installs it as the current user, so the patched phone and area
        // code replace the stored user as a whole.
        UserInfo userInfo = PL.cloneUserInfo();
        userInfo.getLoginResponse().area_code = area_code;
        userInfo.getLoginResponse().phone = new_phone;
        PL.setCurrentUser(userInfo);
    }

    private void showToastAndJumpToPage(AccountBaseActivity accountBaseActivity) {
        accountBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                accountBaseActivity.dismissLoadingBar();

                // When a player verification callback is waiting, the activity closes without the
                // success toast or a page jump.
                if (LoginFlow.get().getPlayerVerifyCallBack() != null) {
                    mActivity.finish();
                } else {
                    PToast.toast(accountBaseActivity, R.string.psdk_account_changephone_setsuccuss);
                    int pageAction;

                    // Example: from the device-manage click with oldPageAction 2, the target is
                    // page 6009; with oldPageAction 1 it is 6007, and the device-manage flag is
                    // cleared so it does not carry over.
                    if (PBLoginFlow.get().isFromDeviceManageClick() &&
                            oldPageAction == 2) {
                        pageAction = 6009;
                    } else {
                        pageAction = 6007;
                        PBLoginFlow.get().setFromDeviceManageClick(false);
                    }
                    accountBaseActivity.jumpToPageId(pageAction, true, true, null);
                }
            }
        });
    }

    private void loginByAuthUser(final AccountBaseActivity accountBaseActivity) {
        // Logs in again with the current auth cookie to refresh the user data after the rebind;
        // all three outcomes end in showToastAndJumpToPage, so the success path finishes even if
        // the refresh fails.
        PL.loginByAuth(PassportUtil.getAuthcookie(), new RequestCallback() {

            @Override
            public void onSuccess() {
                showToastAndJumpToPage(accountBaseActivity);
            }

            @Override
            public void onFailed(String code, String reason) {
                // If the refresh fails, the new number is written into the local user with PBUtils
                // formatting, so pages that read the user still show the rebound phone.
                updateUserPhoneNum(areaCode, PBUtils.getFormatNumberNew(phone));
                showToastAndJumpToPage(accountBaseActivity);
            }

            @Override
            public void onNetworkError() {
                // network error
                updateUserPhoneNum(areaCode, PBUtils.getFormatNumberNew(phone));
                showToastAndJumpToPage(accountBaseActivity);
            }
        });
    }

    /**
     * 绑定其他手机号
     */
    private void jumpToSafePageToChangePhone() {
        // When the modify-password call has from value 4 and no player callback exists, it is
        // replaced by a fresh call created with 4.
        if (RegisterManager.getInstance().getModifyPwdCall().from == 4 &&
                LoginFlow.get().getPlayerVerifyCallBack() == null) {
            setFromUnderlinePage();
        }
        // Binding inputs and all passport tokens are cleared before leaving, so a stale snatch
        // token cannot be reused when this page is shown again.
        clearData();
        PassportHelper.clearAllTokens();
        Bundle bundle = new Bundle();
        // The next page gets the logged-in user's current contact details, not the number that was
        // being bound.
        bundle.putString("phoneNumber", PassportUtil.getUserPhone());
        bundle.putString("areaCode", PassportUtil.getUserPhoneAreaCode());
        bundle.putString("email", PassportUtil.getUserEmail());
        // Mirrors oldPageAction: 2 keeps the bind flow (vcode action 2), and anything else uses
        // the change flow (vcode action 12).
        if (oldPageAction == 2) {
            bundle.putInt("page_action_vcode", 2);
        } else {
            bundle.putInt("page_action_vcode", 12);
        }

        bundle.putInt("UI_ACTION", 2051);
        // Opens page 6008 with UI_ACTION 2051 and the Bundle built above.
        mActivity.jumpToPageId(6008, true, true, bundle);
    }

    /**
     * 标记来源为underlinePage
     */
    private void setFromUnderlinePage() {
        RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(4));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes exactly the keys that getDataFromBundle reads, so a recreated page rebuilds the
        // same layout mode and binding inputs.
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_vip", this.isVip);
        outState.putString("nickname", this.nickName);
        outState.putString("uid", this.uid);
        outState.putString("icon", this.icon);
        outState.putString("snatch_token", this.snatchToken);
        outState.putString("phone_number", this.phone);
        outState.putString("area_code", this.areaCode);
        outState.putString("type_code", this.bindTypeCode);
        outState.putInt("bind_or_change", oldPageAction);
    }

    /**
     * These three getters describe the logged-in account, read through PBUtil, and feed the second
     * card in "P00404" mode.
     */
    public String getCurrentLoginName() {
        return PBUtil.getUserName();
    }

    public String getCurrentLoginIcon() {
        return PBUtil.getUserIcon();
    }

    public boolean isCurrentLoginVip() {
        return PBUtil.isVipValid();
    }
}
