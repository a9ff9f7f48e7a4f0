/*
 * Shows a pad login dialog page that lists up to three accounts saved on the device and logs the
 * user in to one with a single tap on its avatar, with no further verification. On creation the
 * layout is inflated and its views looked up, then updateUserData reads the saved-account list,
 * which picks both the title variant and how many avatar slots are visible. A tap carries the
 * token and uid stored as view tags into clickNoVerifyLogin, which first requires protocol
 * consent, then exchanges the saved token through PassportApi.loginBySwitchToken and passes the
 * returned token to PB.loginByAuth. Rejected logins and user deletions remove the account from
 * NoValidateUserManager and clear the last-logout cache, and the slots are redrawn after a
 * deletion or a rejected token exchange.
 */
package pad.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.NoValidateUserManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;

import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.utils.SharedPreferencesFactory;

import org.velreren.pad.DialogLoginActivity;
import pad.verify.PadLoginSecondVerify;

import psdk.view.PCheckBox;
import psdk.v.PLL;
import psdk.v.PRL;
import psdk.v.PTV;
import psdk.view.PVerifyView;
import org.velreren.pad.fragment.PadBaseFragment;

/**
 * Relies on inherited members for mActivity, the loading indicator, the protocol checkbox and
 * finishing the host activity; show() is the way to open it from DialogLoginActivity.
 */
public class PadNoVerifyLogin extends PadBaseFragment {
    public static final String TAG = "PadNoVerifyLogin";
    /**
     * Root of the inflated layout; every findViewById in initView goes through it, so it must be
     * assigned before initView runs.
     */
    private View includeView;
    private PLL titleLayout;
    private PTV loginTitle;
    private PLL subTitleLayout;
    /**
     * Three avatar slots filled in list order; hiddenDeleteIcon tolerates them still being null.
     */
    private PVerifyView loginFirst;
    private PVerifyView loginSecond;
    private PVerifyView loginThird;

    /**
     * Row holding the avatar slots; its left and right margins are recomputed on every redraw to
     * suit the number of visible accounts.
     */
    private PLL headLayoutPll;
    /**
     * These title views are used only when no saved account exists, replacing titleLayout.
     */
    private PLL noHeadTitleLayout;
    private PLL noHeadDefaultTitleLayout;
    private PTV noHeadTitle;
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        // Inflation comes first because initView looks every child up through includeView.
        includeView = getContentView();
        PBLog.d(TAG, "onCreateContentView");
        initView();
        return includeView;
    }

    private View getContentView() {
        return View.inflate(mActivity, R.layout.pad_dialog_noverify_layout, null);
    }
    private void initView() {
        loginFirst = includeView.findViewById(R.id.verify_login_first_item);
        loginSecond = includeView.findViewById(R.id.verify_login_second_item);
        loginThird = includeView.findViewById(R.id.verify_login_third_item);
        titleLayout = includeView.findViewById(R.id.no_verify_login_title_layout);
        subTitleLayout = includeView.findViewById(R.id.tv_no_verify_login_subtitle);
        loginTitle = includeView.findViewById(R.id.tv_no_verify_login_title);

        noHeadTitleLayout = includeView.findViewById(R.id.no_head_login_title_layout);
        noHeadTitle = includeView.findViewById(R.id.no_head_left_guide_text);
        noHeadDefaultTitleLayout = includeView.findViewById(R.id.no_head_left_default_title);
        headLayoutPll = includeView.findViewById(R.id.pad_noe_verify_login_head_area_pll);

        // A click anywhere on the container leaves delete mode by hiding the delete icon on all
        // three slots.
        PRL mainRootView = (PRL)includeView.findViewById(R.id.pad_no_verify_login_container);
        mainRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenDeleteIcon();
            }
        });

        updateUserData();
    }

    private void updateUserData() {
        List<PsdkLoginInfoBean> noValidateUserManager = NoValidateUserManager.getUserData();
        // True when at least one saved account exists; it decides which of the two title blocks
        // initTitle shows.
        boolean isHasUserData = !PBUtils.isEmptyList(noValidateUserManager) && noValidateUserManager.size() >= 1;
        initTitle(isHasUserData);
        // Stays 0 when the list is empty or null, so the row's margins are reset to zero in that
        // case.
        int layoutSpace = 0;
        // 展示-1个用户
        if (!PBUtils.isEmptyList(noValidateUserManager) && noValidateUserManager.size() == 1) {
            PBLog.d(TAG, "updateUserData size = 1");
            loginFirst.setUserInfo(noValidateUserManager.get(0), 1, onHeadClickListener, onDeleteClickListener);
            loginSecond.setVisibility(View.GONE);
            loginThird.setVisibility(View.GONE);
            loginFirst.setVisibility(View.VISIBLE);
            // Side margins are 10dp for one account, 37dp for two and 13dp for three or more.
            layoutSpace = PBUtils.dip2px(10);
        } // 展示-2个用户
        else if (!PBUtils.isEmptyList(noValidateUserManager) && noValidateUserManager.size() == 2) {
            PBLog.d(TAG, "updateUserData size = 2");
            loginFirst.setUserInfo(noValidateUserManager.get(0), 2, onHeadClickListener, onDeleteClickListener);
            loginSecond.setUserInfo(noValidateUserManager.get(1), 2, onHeadClickListener, onDeleteClickListener);
            loginSecond.setVisibility(View.VISIBLE);
            loginThird.setVisibility(View.GONE);
            loginFirst.setVisibility(View.VISIBLE);
            layoutSpace = PBUtils.dip2px(37);
        } // 展示-3个用户
        else if (!PBUtils.isEmptyList(noValidateUserManager) && noValidateUserManager.size() >= 3) {
            PBLog.d(TAG, "updateUserData size >= 3");
            loginFirst.setUserInfo(noValidateUserManager.get(0), 3, onHeadClickListener, onDeleteClickListener);
            loginSecond.setUserInfo(noValidateUserManager.get(1), 3, onHeadClickListener, onDeleteClickListener);
            loginThird.setUserInfo(noValidateUserManager.get(2), 3, onHeadClickListener, onDeleteClickListener);
            loginSecond.setVisibility(View.VISIBLE);
            loginThird.setVisibility(View.VISIBLE);
            loginFirst.setVisibility(View.VISIBLE);
            layoutSpace = PBUtils.dip2px(13);
        } else {
            PBLog.d(TAG, "updateUserData size <= 0");
            loginSecond.setVisibility(View.GONE);
            loginThird.setVisibility(View.GONE);
            loginFirst.setVisibility(View.GONE);
        }

        // The existing params object is changed in place; the cast requires the row's parent to be
        // a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams) headLayoutPll.getLayoutParams();
        layoutParams.rightMargin = layoutSpace;
        layoutParams.leftMargin = layoutSpace;
    }

    /**
     * Chooses between the titled block shown with saved accounts and the guide-text block shown
     * without, using the s2 value from PBLoginFlow to pick the wording.
     */
    private void initTitle(boolean isHasUserData) {
        boolean isNeedTopMargin = false;
        if (isHasUserData) {  //有账号在手机设备中
            titleLayout.setVisibility(View.VISIBLE);
            loginTitle.setVisibility(View.VISIBLE);
            subTitleLayout.setVisibility(View.VISIBLE);
            noHeadTitleLayout.setVisibility(View.GONE);

            // Recognized values here are "playrecord", "download_opt" and "kaiping_old"; any other
            // value, including null, gets the tap-avatar title with the subtitle hidden.
            String s2 = PBLoginFlow.get().getS2();
            if ("playrecord".equals(s2)) {
                loginTitle.setText("登录后同步观看历史");
                isNeedTopMargin = true;
            } else if ("download_opt".equals(s2)) {

                loginTitle.setText("登录后可下载");
                isNeedTopMargin = true;
            } else if ("kaiping_old".equals(s2)) {

                loginTitle.setText("登录后享VIP特惠");
                isNeedTopMargin = true;
            } else {
                loginTitle.setText("点击头像快速登录");
                subTitleLayout.setVisibility(View.GONE);
            }

            // A specific title gets a 120dp top margin, the default one 135dp.
            resetHeadTitleTopMargin(isNeedTopMargin);
        } else {   // 没有账号在手机设备中
            titleLayout.setVisibility(View.GONE);

            noHeadTitleLayout.setVisibility(View.VISIBLE);
            noHeadTitle.setVisibility(View.VISIBLE);
            noHeadDefaultTitleLayout.setVisibility(View.GONE);

            // Recognized values here are "playrecord", "download" and "kaiping_old"; any other
            // value hides the guide text and shows the default title layout instead.
            String s2 = PBLoginFlow.get().getS2();

            if ("playrecord".equals(s2)) {
                noHeadTitle.setText("登录后同步观看历史\n换端看剧无缝衔接");
            } else if ("download".equals(s2)) {
                noHeadTitle.setText("登录后可下载\n没网也能看视频");
            } else if ("kaiping_old".equals(s2)) {
                // Both lines come from stored preferences, each with its own built-in fallback.
                noHeadTitle.setText(getKaiPingTitle() + "\n" + getKaiPingSubTitle());
            } else {
                noHeadTitle.setVisibility(View.GONE);
                noHeadDefaultTitleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getKaiPingTitle() {
        // Reads the stored value under "kaiping_gpad_title"; a missing or empty value falls back
        // to the built-in title.
        String abTestString = SharedPreferencesFactory.get(mActivity, "kaiping_gpad_title", "");
        if (PBUtils.isEmpty(abTestString)) {
            return "登录后享VIP特惠";
        }
        return abTestString;
    }

    private String getKaiPingSubTitle() {
        // Same lookup as getKaiPingTitle but under "kaiping_gpad_sub_title" with its own fallback
        // text.
        String abTestString = SharedPreferencesFactory.get(mActivity, "kaiping_gpad_sub_title", "");
        if (PBUtils.isEmpty(abTestString)) {
            return "最低4折起";
        }
        return abTestString;
    }

    private void resetHeadTitleTopMargin(boolean isNeedTopMargin) {
        // The cast requires loginTitle to sit inside a LinearLayout.
        int topMargin = isNeedTopMargin ? PBUtils.dip2px(120) : PBUtils.dip2px(135);
        LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams) loginTitle.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }
    /**
     * Each call creates a fresh instance and shows it under TAG, forwarding type to the inherited
     * show.
     */
    public static void show(DialogLoginActivity activity, int type) {
        PadNoVerifyLogin padNoVerifyLogin = new PadNoVerifyLogin();
        padNoVerifyLogin.show(activity, TAG, type);
    }

    /**
     * Slots are expected to tag the clicked view with both a token and a uid; if either tag is
     * missing or not a String the tap is ignored.
     */
    private final View.OnClickListener onHeadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tagObj = v.getTag(R.id.tag_token);
            Object uidTagObj = v.getTag(R.id.tag_uid);
            if (tagObj instanceof String && uidTagObj instanceof String) {
                clickNoVerifyLogin((String) tagObj, (String) uidTagObj);
            }
        }
    };

    /**
     * Cancel only shows a hint bubble near the protocol checkbox and records a pingback; agree
     * ticks the checkbox when present, stores the consent in PBLoginFlow so later taps skip this
     * dialog, then continues the same login.
     */
    private void showLoginProtocolDialog(String token, String uid) {
        ConfirmDialog.showProtocolDialog(mActivity,
                mActivity.getString(R.string.psdk_default_protocol),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PToast.showBubble(mActivity, getCheckBoxView(), R.string.psdk_not_select_protocol_info);
                        PBPingback.click("cancel_quick_login", "Passport", getRpage());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PCheckBox checkBox = getCheckBoxView();
                        if (checkBox != null) {
                            checkBox.setChecked(true);
                        }
                        PBPingback.click("agree_quick_login", "Passport", getRpage());
                        PBLoginFlow.get().setSelectProtocol(true);
                        doNoVerifyLogin(token, uid);
                    }
                }, "login_page", R.string.psdk_lite_login_protocol_dialog_agree);
    }

    /**
     * Deletion needs only the uid tag; non-String or missing tags are ignored.
     */
    private final View.OnClickListener onDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object uidTagObj = v.getTag(R.id.tag_uid);
            if (uidTagObj instanceof String) {
                showDeleteDialog((String) uidTagObj);
            }
        }
    };

    private void showDeleteDialog(final String uid) {
        // Cancel just leaves delete mode; confirm removes the account through deleteUser.
        ConfirmDialog.show(mActivity, "删除账号后\n再次登录需重新验证", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("cancel_delete_quick_login", "Passport", getRpage());
                hiddenDeleteIcon();
            }
        }, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("delete_quick_login", "Passport", getRpage());
                deleteUser(uid);
            }
        });
    }

    private void hiddenDeleteIcon() {
        if (null != loginFirst) {
            loginFirst.hiddenDeleteIcon();
        }

        if (null != loginSecond) {
            loginSecond.hiddenDeleteIcon();
        }

        if (null != loginThird) {
            loginThird.hiddenDeleteIcon();
        }
    }
    /**
     * An empty uid is ignored; otherwise the cache is cleared, the account removed and the slots
     * redrawn, so deleting one of two accounts switches to the single-slot layout with 10dp
     * margins.
     */
    private void deleteUser(String uid) {
        if (PBUtils.isEmpty(uid)) {
            return;
        }
        //清除上次登录保存的用户信息
        clearLastLoginInfo();
        NoValidateUserManager.removeInfoByUid(uid);
        updateUserData();
    }

    private void clickNoVerifyLogin(String token, String uid) {
        // The pingback is sent on every tap, even when the protocol dialog then intercepts it.
        PBPingback.click("quick_login", "Passport", getRpage());
        if (!PBLoginFlow.get().isSelectProtocol()) {
            showLoginProtocolDialog(token, uid);
            return;
        }
        doNoVerifyLogin(token, uid);
    }


    /**
     * An empty token returns silently before any loading indicator is shown; without network only
     * a toast appears.
     */
    private void doNoVerifyLogin(final String token, final String uid) {
        if (PBUtils.isEmpty(token)) {
            return;
        }

        if (!PBUtils.isNetworkAvailable(mActivity)) {
            PToast.toast(mActivity, R.string.psdk_net_err);
            return;
        }

        PBLoginStatistics.sendLoginStartPingbackNew(getRpage(), "pnoverify");
        PBLoginRecord.getInstance().setUserName(uid);
        showLoginLoading();

        // On success the returned token, which shadows the outer parameter, goes to
        // updateUserInfo, which keeps the loading indicator up until PB.loginByAuth answers.
        PassportApi.loginBySwitchToken(token, new INetReqCallback<String>() {
            @Override
            public void onSuccess(String token) {
                updateUserInfo(token, uid);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                dismissLoginLoading();
                // Code "P00950" is offered to PadLoginSecondVerify first; if it handles it, the
                // saved account is kept and nothing else happens, otherwise the code falls through
                // to the ordinary failure path.
                if ("P00950".equals(errorCode) && PadLoginSecondVerify.handleSecondLoginCode(mActivity, "P00950", errorMsg, null)) {
                    return;
                }
                // A rejected token costs the account its saved entry, and the slots are redrawn
                // without it.
                PToast.toast(mActivity, R.string.psdk_no_validate_login_fail);
                clearLastLoginInfo();
                NoValidateUserManager.removeInfoByUid(uid);
                updateUserData();
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }

            @Override
            public void onNetworkError(Throwable e) {
                dismissLoginLoading();
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
                PBConfirmDialog.showLoginErrorDialog(mActivity, R.string.psdk_net_err, "");
            }
        });
    }

    private void updateUserInfo(String token, final String uid) {
        // An empty token from the exchange counts as a failure; only the indicator is dismissed
        // and a failure pingback sent.
        if (PBUtils.isEmpty(token)) {
            dismissLoginLoading();
            PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            return;
        }
        PB.loginByAuth(token, new RequestCallback() {
            @Override
            public void onSuccess() {
                // If the fragment is no longer attached, the success is not acted on here, since
                // the toast and finishing need the host.
                if (!isAdded()) {
                    return;
                }
                PToast.toast(mActivity, R.string.psdk_login_success);
                dismissLoginLoading();
                clearLastLoginInfo();
                // The login way and a success pingback are recorded before the host activity is
                // finished.
                PBUserBehavior.setLastLoginWay("LiteNoValidateLoginUI");
                PBPingback.sendPingBackWithVipDay("mbaquicklgnok");
                doUnderTakeAndFinishActivity();
            }

            @Override
            public void onFailed(String errorCode, String error) {
                dismissLoginLoading();
                // An empty error text shows a dialog, a non-empty one a toast; in both cases the
                // account's saved entry is removed.
                if (PBUtils.isEmpty(error)) {
                    PBConfirmDialog.showLoginErrorDialog(mActivity, R.string.psdk_no_validate_login_fail, "");
                } else {
                    PToast.toast(mActivity, R.string.psdk_no_validate_login_fail);
                }
                clearLastLoginInfo();
                NoValidateUserManager.removeInfoByUid(uid);
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }

            @Override
            public void onNetworkError() {
                dismissLoginLoading();
                PBConfirmDialog.showLoginErrorDialog(mActivity, R.string.psdk_net_err, "");
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }
        });
    }

    /*
     * 清除上次登录记录对应的缓存
     */
    private void clearLastLoginInfo(){
        // Reads the uid saved at the last logout from the passport preference file, then blanks
        // the saved user info and sets the checked flag to "0" in that uid's own preference file,
        // whose name comes from PBSpUtil.getSpNameUserId.
        String lastUid = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "",
                "com.iqiyi.passportsdk.SharedPreferences");
        PBSP.saveKeyValue("LOGOUT_USER_INFO_LAST_SAVE", "",
                PBSpUtil.getSpNameUserId(lastUid));
        PBSP.saveKeyValue("LOGOUT_LAST_SAVE_CHECKED", "0",
                PBSpUtil.getSpNameUserId(lastUid));
    }

    @Override
    protected String getRpage() {
        return "login_page";
    }
}
