/*
 * Base for account login pages: each subclass supplies a page tag and an rpage name, and the base
 * uses the rpage to key its show, back and cancel pingbacks. It also wires shared navigation on
 * the hosting PhoneAccountActivity, namely the register button and the switch between mobile and
 * SMS login. It builds the up-SMS verification dialog, choosing a two-button form in elder mode or
 * a three-button form otherwise. The dialog buttons open the activity's up-SMS pages and set flags
 * on the shared PBLoginFlow.
 */
package com.iqiyi.pui.base;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.util.PassportHelper;

public abstract class AccountBaseUIPage extends PUIPage {

    /**
     * 子类特殊的功能可以赋值给这个布局去实现
     */
    protected View includeView = null;

    /**
     * Returned by getCurrentPageTag.
     */
    protected abstract String getPageTag();

    /**
     * Rpage name used as the page key in every pingback and cancel statistic sent from this class,
     * and passed to the confirm dialogs.
     */
    protected abstract String getRpage();

    /**
     * An override that does not call super loses the page-show pingback.
     */
    protected void onUICreated() {
        PBPingback.show(getRpage());
    }

    public String getCurrentPageTag() {
        return getPageTag();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is logged, and the login-cancel statistic is skipped for the
        // "newdev-verify" rpage; the key is not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PBPingback.click("psprt_back", getRpage());
            if (!"newdev-verify".equals(getRpage())) {
                PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
            }
        }

        // The superclass chain ends in PPage.onKeyDown, which returns false, so
        // PCommonUIPageController.dispatchOnKeyDown still pops this page when another page lies
        // beneath it.
        return super.onKeyDown(keyCode, event);
    }

    protected void initTopRightButton() {
        // The cast requires the host to be a PhoneAccountActivity; any other PUIPageActivity
        // throws ClassCastException.
        final PhoneAccountActivity accountActivity = (PhoneAccountActivity) mActivity;
        TextView topRightButton = accountActivity.getTopRightButton();
        topRightButton.setVisibility(View.VISIBLE);
        topRightButton.setText(R.string.psdk_phone_register);
        topRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportHelper.hideSoftkeyboard(accountActivity);
                accountActivity.replaceUIPage(UiId.REGISTER.ordinal(), null);
            }
        });
    }

    /**
     * 切换其他的登录界面时的处理，比如手机号登录认证，账号密码登录或者是账号密码登录与短信登录的切换
     */
    public void changeAccout() {
        // This local shadows the mActivity field with its PhoneAccountActivity cast.
        final PhoneAccountActivity mActivity = (PhoneAccountActivity) this.mActivity;
        // From the mobile-login page this goes to SMS login. From any other page it opens mobile
        // login only when MobileLoginHelper.isMobilePrefechSuccess() is true, and SMS login
        // otherwise.
        if ("LoginByMobileUI".equals(LoginFlow.get().getPageTag())) {
            mActivity.openUIPage(UiId.LOGIN_SMS.ordinal());
        } else {
            if (MobileLoginHelper.isMobilePrefechSuccess()) {
                mActivity.openUIPage(UiId.LOGIN_MOBILE.ordinal());
            } else {
                mActivity.openUIPage(UiId.LOGIN_SMS.ordinal());
            }
        }
    }

    /**
     * 验证是否可以显示上行验证对话框
     */
    protected boolean canVerifyUpSMS(int recCanUPSMS) {
        // The decision is delegated entirely to the hosting activity.
        return mActivity.canVerifyUpSMS(recCanUPSMS);
    }

    protected void showUpSmsChoiceDialog(final String securePhoneNum, final String phoneNum, final int recCanUPSMS, String content) {
        // Shorthand for a dialog with isInspect false.
        showUpSmsChoiceDialog(false, securePhoneNum, phoneNum, recCanUPSMS, content);
    }

    protected void showUpSmsChoiceDialog(final boolean isInspect, final String securePhoneNum, final String phoneNum, final int recCanUPSMS, String content) {
        // Elder mode gets the two-button dialog and other modes get the three-button one. Both
        // calls pass false for the second-inspect and main-device-change flags.
        if (FontUtils.isElderModel()) {
            showUpSmsDialogOld(isInspect, false, false, "", securePhoneNum, phoneNum, recCanUPSMS, content);
        } else {
            showUpSmsChoiceDialog(isInspect, false, false, "", securePhoneNum, phoneNum, recCanUPSMS, content);
        }
    }

    /**
     * 显示上行短信验证的对话框
     * @param phoneNum          请求上行短信的手机号
     */
    protected void showUpSmsChoiceDialog(final boolean isInspect, final boolean isSecondInspect, final boolean isMainDeviceChange, final String securePhoneNum, final String phoneNum, final String areaCode, final int recCanUPSMS, String content) {

        // Skips the dialog entirely when PBUtils reports the activity unavailable.
        if ( !PBUtils.isActivityAvailable(mActivity) ) {
            return;
        }

        // Content that PBUtils.isEmpty rejects falls back to the over-limit tip string.
        if (PBUtils.isEmpty(content)) {
            content = mActivity.getString(R.string.psdk_sms_over_limit_tips);
        }
        String cancelText = mActivity.getString(R.string.psdk_btn_cancel);
        // In inspect mode the cancel button reads as quit, and the third listener below also
        // finishes the activity.
        if (isInspect) {
            cancelText = mActivity.getString(R.string.psdk_quit);
        }
        String dialogTitle = mActivity.getString(R.string.psdk_title_tip);
        String okText = mActivity.getString(R.string.psdk_sms_btn_use_up);
        String thirdButton = mActivity.getString(R.string.psdk_sms_btn_other_phone_up);

        // The show pingback is sent before the dialog opens, under the same dialog key the button
        // clicks use.
        PBPingback.show("sxdx_dxsx");
        PBConfirmDialog.showWith3ButtonDialog(mActivity, getRpage(), dialogTitle, content,
                okText, thirdButton, cancelText,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First listener: clears the third-party-login flag, opens the transparent up-SMS
                // page, and records this activity in PBLoginFlow as the up-SMS login activity.
                PBLoginFlow.get().setThirdpartyLogin(false);
                mActivity.jumpToUpSmsPageTransparent(isInspect, isSecondInspect, isMainDeviceChange, securePhoneNum, phoneNum, areaCode, recCanUPSMS);
                PBLoginFlow.get().setUpSmsLoginActivity(mActivity);
                PBPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second listener: clears the same flag, but also marks the new SMS dialog and
                // opens the real up-SMS page without recording the activity.
                PBLoginFlow.get().setThirdpartyLogin(false);
                PBLoginFlow.get().setSmsLoginNewDialog(true);
                mActivity.jumpToUpSmsPageReal(isInspect, isSecondInspect, isMainDeviceChange, securePhoneNum, phoneNum, areaCode, recCanUPSMS);
                PBPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
            }
        },
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third listener: logs the cancel, and in inspect mode finishes the activity.
                PBPingback.click("sxdx_dxsx_qx", "sxdx_dxsx");
                PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
                if (isInspect) {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * 显示上行短信验证的对话框
     * @param phoneNum          请求上行短信的手机号
     */
    protected void showUpSmsDialogOld(final boolean isInspect, final boolean isSecondInspect, final boolean isMainDeviceChange, final String securePhoneNum, final String phoneNum, final String areaCode, final int recCanUPSMS, String content) {
        // Has the same guards and cancel behavior as the three-button dialog, but no title and a
        // single action, which goes to the real up-SMS page.
        if ( !PBUtils.isActivityAvailable(mActivity) ) {
            return;
        }
        if (PBUtils.isEmpty(content)) {
            content = mActivity.getString(R.string.psdk_sms_over_limit_tips);
        }
        String cancelText = mActivity.getString(R.string.psdk_btn_cancel);
        if (isInspect) {
            cancelText = mActivity.getString(R.string.psdk_quit);
        }
        PBPingback.show("sxdx_dxsx");
        // The positive label is a literal string rather than a string resource.
        PBConfirmDialog.show(mActivity, null, content, cancelText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBPingback.click("sxdx_dxsx_qx", "sxdx_dxsx");
                        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
                        if (isInspect) {
                            mActivity.finish();
                        }
                    }
                }, "发送短信", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the three-button dialog, this path sets neither the new-dialog
                        // flag nor the up-SMS login activity in PBLoginFlow.
                        PBLoginFlow.get().setThirdpartyLogin(false);
                        mActivity.jumpToUpSmsPageReal(isInspect, isSecondInspect, isMainDeviceChange, securePhoneNum, phoneNum, areaCode, recCanUPSMS);
                        PBPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                }, getRpage());
    }
}
