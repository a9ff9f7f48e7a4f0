/*
 * Shows a pad login panel that lists up to three cached accounts able to sign in without
 * verification, and lets the user sign in with one or remove one from its avatar.
 * onCreateContentView inflates the layout and initView binds the views. updateUserData then reads
 * NoValidateUserManager to fill the avatar slots and choose the titles. Tapping an avatar passes a
 * protocol check, exchanges the stored switch token through PassportApi.loginBySwitchToken, and
 * finishes with PB.loginByAuth. clearLastLoginInfo wipes saved logout data on deletion, on success
 * and on failed logins, and deletion or a switch-token failure also redraws the panel.
 */
package org.velreren.pad.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.NoValidateUserManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.PBConfirmDialog;

import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.pad.DialogLoginActivity;
import org.velreren.pad.PadLoginUtils;
import org.velreren.pad.verify.PadLoginSecondVerify;

import psdk.view.PCheckBox;
import psdk.v.PLL;
import psdk.v.PRL;
import psdk.v.PTV;
import psdk.view.PVerifyView;

/**
 * Instances are created and attached through the static show method. Every view field stays null
 * until onCreateContentView runs.
 */
public class PadNoVerifyLogin extends PadBaseFragment{
    public static final String TAG = "PadNoVerifyLogin";

    /**
     * Root of the inflated layout; every later findViewById lookup goes through it, so it must be
     * set before initView runs.
     */
    private View includeView;

    private PTV loginTitle;
    private PTV noHeadTitle;

    /**
     * 头像容器
     */
    private PLL headLayoutPll;

    /**
     * Avatar slots filled in list order; slots beyond the number of cached accounts are hidden.
     */
    private PVerifyView loginFirst;
    private PVerifyView loginSecond;
    private PVerifyView loginThird;

    /**
     * Expects the tapped view to carry both the token tag and the uid tag as Strings; if either is
     * missing or of another type, the tap is ignored.
     */
    private View.OnClickListener onHeadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tagToken = v.getTag(R.id.tag_token);
            Object tagUid = v.getTag(R.id.tag_uid);

            if (tagToken instanceof String && tagUid instanceof String) {
                clickNoVerifyLogin((String) tagToken, (String) tagUid);
            }
        }
    };

    /**
     * Delete taps need only the uid tag and open a confirmation dialog rather than deleting at
     * once.
     */
    private View.OnClickListener onDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tagUid = v.getTag(R.id.tag_uid);
            if (tagUid instanceof String) {
                showDeleteDialog((String) tagUid);
            }
        }
    };

    /**
     * 头布局去掉背景PLL
     */
    private PLL titleLayout, subTitleLayout;

    /**
     * Title layouts used only when no cached account exists.
     */
    private PLL noHeadTitleLayout, noHeadDefaultTitleLayout;

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        // Assigned before initView because initView resolves all views from includeView.
        includeView = getContentView();
        PBLog.d(TAG, "onCreateContentView");
        initView();
        return includeView;
    }

    private View getContentView() {

        // Inflated with a null parent, so the root's layout attributes are not applied against a
        // container here.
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
        // Tapping empty space in the panel hides any delete icon currently shown on the avatars.
        PRL contentLayout = includeView.findViewById(R.id.pad_no_verify_login_container);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenDeleteIcon();
            }
        });

        // Runs last because it needs every field bound above.
        updateUserData();
    }

    private void updateUserData() {
        // hasLoginUsers is true whenever the list is non-null and non-empty.
        List<PsdkLoginInfoBean> loginInfos = NoValidateUserManager.getUserData();
        //有免验用户时，title处理
        boolean hasLoginUsers = !PBUtils.isEmptyList(loginInfos) && loginInfos.size() >= 1;
        initTitle(hasLoginUsers);

        //配置了新背景图时，头像使用对应样式
        boolean isNewBgUrlOpen = !PBUtils.isEmpty(PadLoginUtils.INSTANCE.getPadNewImageBgUrl()) ;

        // Stays 0 when there are no cached accounts, giving the head area no side margins.
        int margin = 0;
        if (!PBUtils.isEmptyList(loginInfos) && loginInfos.size() == 1) {
            PBLog.d(TAG, "updateUserData size = 1");
            // The style value depends on the count: 1, 2 or 3 for one, two or three-plus accounts,
            // or 4, 5 or 6 when a background URL is configured. For example, two accounts with a
            // URL give both slots 5.
            loginFirst.setUserInfo(
                    loginInfos.get(0),
                    isNewBgUrlOpen ? 4 : 1,
                    onHeadClickListener,
                    onDeleteClickListener);

            loginSecond.setVisibility(View.GONE);
            loginThird.setVisibility(View.GONE);
            loginFirst.setVisibility(View.VISIBLE);
            // Side margins by count: 10dp for one account, 37dp for two, 13dp for three or more.
            margin = PBUtils.dip2px(10);

        } else if (!PBUtils.isEmptyList(loginInfos) && loginInfos.size() == 2) {
            PBLog.d(TAG, "updateUserData size = 2");

            loginFirst.setUserInfo(
                    loginInfos.get(0),
                    isNewBgUrlOpen ? 5 : 2,
                    onHeadClickListener,
                    onDeleteClickListener);
            loginSecond.setUserInfo(
                    loginInfos.get(1),
                    isNewBgUrlOpen ? 5 : 2,
                    onHeadClickListener,
                    onDeleteClickListener);

            loginSecond.setVisibility(View.VISIBLE);
            loginThird.setVisibility(View.GONE);
            loginFirst.setVisibility(View.VISIBLE);
            margin = PBUtils.dip2px(37);

        } else if (!PBUtils.isEmptyList(loginInfos) && loginInfos.size() >= 3) {
            PBLog.d(TAG, "updateUserData size >= 3");

            loginFirst.setUserInfo(
                    loginInfos.get(0),
                    isNewBgUrlOpen ? 6 : 3,
                    onHeadClickListener,
                    onDeleteClickListener);
            loginSecond.setUserInfo(
                    loginInfos.get(1),
                    isNewBgUrlOpen ? 6 : 3,
                    onHeadClickListener,
                    onDeleteClickListener);

            loginThird.setUserInfo(
                    loginInfos.get(2),
                    isNewBgUrlOpen ? 6 : 3,
                    onHeadClickListener,
                    onDeleteClickListener);
            loginSecond.setVisibility(View.VISIBLE);
            loginThird.setVisibility(View.VISIBLE);
            loginFirst.setVisibility(View.VISIBLE);

            margin = PBUtils.dip2px(13);
            // This branch applies its margins itself and returns, so the shared margin code at the
            // end is skipped.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headLayoutPll.getLayoutParams();
            params.rightMargin = margin;
            params.leftMargin = margin;
            return;

        } else {
            // Also reached for a null list.
            PBLog.d(TAG, "updateUserData size <= 0");
            loginSecond.setVisibility(View.GONE);
            loginThird.setVisibility(View.GONE);
            loginFirst.setVisibility(View.GONE);
        }

        //设置头像区域左右边距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headLayoutPll.getLayoutParams();
        params.rightMargin = margin;
        params.leftMargin = margin;
    }

    /**
     * 根据有无免验用户处理头布局的title
     * @param hasCachedUserData 有无免验用户
     */
    private void initTitle(boolean hasCachedUserData) {
        // Set to true for the recognised entry sources, which moves the title to a 120dp top
        // margin instead of 135dp.
        boolean shouldResetTopMargin = false;
        if (hasCachedUserData) {
            // 有免验登录时，在标题下显示免验登录头像模块，标题和标题下文案默认展示
            titleLayout.setVisibility(View.VISIBLE);
            loginTitle.setVisibility(View.VISIBLE);
            subTitleLayout.setVisibility(View.VISIBLE);
            noHeadTitleLayout.setVisibility(View.GONE);
            // The S2 value of the login flow picks the title. Unknown values show the default
            // tap-avatar text and hide the subtitle.
            String s2 = PBLoginFlow.get().getS2();
            if ("playrecord".equals(s2)) {
                loginTitle.setText("登录后同步观看历史");
                shouldResetTopMargin = true;
            } else if ("download_opt".equals(s2)) {
                loginTitle.setText("登录后可下载");
                shouldResetTopMargin = true;
            } else if ("kaiping_old".equals(s2) || "kaiping_new".equals(s2)) {
                loginTitle.setText("登录后享VIP特惠");
                shouldResetTopMargin = true;
            } else {
                loginTitle.setText("点击头像快速登录");
                subTitleLayout.setVisibility(View.GONE);
            }

            // Must run before setPadHeadBgUrlNew, which may replace both this text and this top
            // margin when a background URL is configured.
            resetHeadTitleTopMargin(shouldResetTopMargin);
            //设置配置的背景图和对应的标题颜色-已有免密登录用户
            setPadHeadBgUrlNew();
        }else {
            // No cached accounts: the head title block is hidden and the no-head block shows a
            // guide text chosen by S2.
            titleLayout.setVisibility(View.GONE);
            noHeadTitleLayout.setVisibility(View.VISIBLE);
            noHeadTitle.setVisibility(View.VISIBLE);
            noHeadDefaultTitleLayout.setVisibility(View.GONE);
            String s2 = PBLoginFlow.get().getS2();
            if ("playrecord".equals(s2)) {
                noHeadTitle.setText("登录后同步观看历史\n换端看剧无缝衔接");
            } else if ("download".equals(s2)) {
                noHeadTitle.setText("登录后可下载\n没网也能看视频");
            } else if ("kaiping_old".equals(s2) || "kaiping_new".equals(s2)) {
                // Two lines read from shared preferences, each with a built-in default.
                noHeadTitle.setText(getKaiPingTitle() + "\n" + getKaiPingSubTitle());
            } else {
                // Other S2 values hide the guide text and show the default title layout.
                noHeadTitle.setVisibility(View.GONE);
                noHeadDefaultTitleLayout.setVisibility(View.VISIBLE);// 默认的布局使用PLL
            }

            //设置配置的背景图和对应的标题颜色-无免密登录用户
            setPadNoHeadBgUrlNew();
        }
    }

    /**
     * 设置带免密用户的可配置背景样式
     */
    private void setPadHeadBgUrlNew() {
        //无配置信息
        if (PBUtils.isEmpty(PadLoginUtils.INSTANCE.getPadNewImageBgUrl()))
            return;
        //标题
        loginTitle.setText(PadLoginUtils.INSTANCE.getFirstTitleNew());
        // ARGB colours: 0xB2FFFFFF is white at about 70% alpha (178/255), and 0x1CFFFFFF is white
        // at about 11% (28/255).
        loginTitle.setTextColor(0xFFFFFFFF);
        ((TextView)includeView.findViewById(R.id.tv_other_login)).setTextColor( 0xB2FFFFFF);
        includeView.findViewById(R.id.head_left_subtitle_line).setBackgroundColor(0x1CFFFFFF);
        includeView.findViewById(R.id.head_right_subtitle_line).setBackgroundColor(0x1CFFFFFF);

        // 260dp replaces the 120dp or 135dp margin set earlier by resetHeadTitleTopMargin.
        if (PadLoginUtils.INSTANCE.showTitleBottom()){
            ((LinearLayout.LayoutParams)loginTitle.getLayoutParams()).topMargin = PBUtils.dip2px(260);
        }
    }

    /**
     * 设置不带免密用户的可配置背景样式
     */
    private void setPadNoHeadBgUrlNew() {
        //无配置信息
        if (PBUtils.isEmpty(PadLoginUtils.INSTANCE.getPadNewImageBgUrl()))
            return;
        //标题
        noHeadTitleLayout.setVisibility(View.VISIBLE);
        // Forces both title layouts visible and hides the default image, overriding what initTitle
        // chose for this S2 value.
        noHeadDefaultTitleLayout.setVisibility(View.VISIBLE);
        includeView.findViewById(R.id.no_head_left_default_image).setVisibility(View.GONE);
        noHeadTitle.setVisibility(View.VISIBLE);
        noHeadTitle.setText(PadLoginUtils.INSTANCE.getFirstTitleNew());
        noHeadTitle.setTextColor(0xFFFFFFFF);
        TextView secondTitle = includeView.findViewById(R.id.no_head_left_default_subtitle);
        secondTitle.setText(PadLoginUtils.INSTANCE.getSecondTitleNew());
        secondTitle.setTextColor(0xB2FFFFFF);

        // Moves the guide title down to 120dp when the configuration asks for the title at the
        // bottom.
        if (PadLoginUtils.INSTANCE.showTitleBottom()){
            ((LinearLayout.LayoutParams)noHeadTitle.getLayoutParams()).topMargin = PBUtils.dip2px(120);
        }

        includeView.findViewById(R.id.no_head_left_subtitle_line).setBackgroundColor(0x1CFFFFFF);
        includeView.findViewById(R.id.no_head_right_subtitle_line).setBackgroundColor(0x1CFFFFFF);
    }

    private String getKaiPingTitle() {
        // Looked up with an empty-string default, so a missing or empty preference falls back to
        // the built-in text.
        String title = SharedPreferencesFactory.get(mActivity, "kaiping_gpad_title", "");
        if (PBUtils.isEmpty(title)) {
            title = "登录后享VIP特惠";
        }
        return title;
    }

    private String getKaiPingSubTitle() {
        // Same fallback rule as getKaiPingTitle.
        String subTitle = SharedPreferencesFactory.get(mActivity, "kaiping_gpad_sub_title", "");
        if (PBUtils.isEmpty(subTitle)) {
            subTitle = "最低4折起";
        }
        return subTitle;
    }

    private void resetHeadTitleTopMargin(boolean isPlayRecord) {
        // true gives 120dp and false gives 135dp. The cast assumes the title sits in a
        // LinearLayout; other params would throw ClassCastException.
        int topMargin = PBUtils.dip2px(isPlayRecord ? 120 : 135);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) loginTitle.getLayoutParams();
        titleParams.topMargin = topMargin;
    }

    /**
     * Creates a new fragment on each call and shows it under TAG in the given container.
     */
    public static void show(DialogLoginActivity activity, int layoutContainer) {
        PadNoVerifyLogin fragment = new PadNoVerifyLogin();
        fragment.show(activity, PadNoVerifyLogin.TAG, layoutContainer);
    }

    private void showLoginProtocolDialog(final String switchToken, final String uid) {
        // First listener is the decline path: it points a bubble at the protocol checkbox, and the
        // login does not continue. Second listener accepts: it ticks the checkbox, records the
        // choice in PBLoginFlow so later taps skip this dialog, and resumes the login.
        ConfirmDialog.showProtocolDialog(mActivity, mActivity.getString(R.string.psdk_default_protocol), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PToast.showBubble(mActivity, getCheckBoxView(), R.string.psdk_not_select_protocol_info);
                PBPingback.click("cancel_quick_login", "Passport", getRpage());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PCheckBox checkBox = getCheckBoxView();
                if (checkBox != null) {
                    checkBox.setChecked(true);
                }
                PBPingback.click("agree_quick_login", "Passport", getRpage());
                PBLoginFlow.get().setSelectProtocol(true);
                doNoVerifyLogin(switchToken, uid);
            }
        }, "login_page", R.string.psdk_lite_login_protocol_dialog_agree);
    }

    private void showDeleteDialog(final String uid) {
        // Cancel only hides the delete icons; confirm removes the account.
        ConfirmDialog.show(mActivity, "删除账号后\n再次登录需重新验证", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("cancel_delete_quick_login", "Passport", getRpage());
                hiddenDeleteIcon();
            }
        },"确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("delete_quick_login", "Passport", getRpage());
                deleteUser(uid);
            }
        });
    }

    /**
     * Each slot is null-checked, so this does nothing harmful before initView has bound the views.
     */
    private void hiddenDeleteIcon() {
        if (loginFirst != null) {
            loginFirst.hiddenDeleteIcon();
        }

        if (loginSecond != null) {
            loginSecond.hiddenDeleteIcon();
        }

        if (loginThird != null) {
            loginThird.hiddenDeleteIcon();
        }
    }

    /**
     * An empty uid is ignored. Otherwise the account leaves the cache and the panel is rebuilt
     * from the updated list.
     */
    private void deleteUser(String uid) {
        if (PBUtils.isEmpty(uid)) {
            return;
        }
        clearLastLoginInfo();
        NoValidateUserManager.removeInfoByUid(uid);
        updateUserData();
    }

    private void clickNoVerifyLogin(final String switchToken, final String uid) {
        PBPingback.click("quick_login", "Passport", getRpage());
        // The protocol must be accepted first; the dialog's accept path calls doNoVerifyLogin with
        // the same token and uid.
        if (!PBLoginFlow.get().isSelectProtocol()) {
            showLoginProtocolDialog(switchToken, uid);
            return;
        }
        doNoVerifyLogin(switchToken, uid);
    }

    private void doNoVerifyLogin(final String switchToken, final String uid) {
        // An empty token returns silently, with no toast and no loading indicator.
        if (PBUtils.isEmpty(switchToken)) {
            return;
        }
        if (!PBUtils.isNetworkAvailable(mActivity)) {
            PToast.toast(mActivity, R.string.psdk_net_err);
            return;
        }
        // The start pingback is sent only after the token and network checks pass.
        PBLoginStatistics.sendLoginStartPingbackNew(getRpage(), "pnoverify");

        PBLoginRecord.getInstance().setUserName(uid);
        // Shown before the request; the callbacks below dismiss it on their failure paths.
        showLoginLoading();
        PassportApi.loginBySwitchToken(switchToken, new INetReqCallback<String>() {
            @Override
            public void onSuccess(String authInfo) {
                updateUserInfo(authInfo, uid);
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoginLoading();

                // Code P00950 goes to PadLoginSecondVerify. If that handles it, the cached account
                // is kept and no failure toast or pingback is sent.
                if ("P00950".equals(code) && PadLoginSecondVerify.handleSecondLoginCode(mActivity, code, msg, null)) {
                    return;
                }

                // Any other failure code removes the account from the cache and redraws the panel
                // without it.
                PToast.toast(mActivity, R.string.psdk_no_validate_login_fail);
                clearLastLoginInfo();
                NoValidateUserManager.removeInfoByUid(uid);
                updateUserData();
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                dismissLoginLoading();
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
                // A network error keeps the cached account and shows an error dialog.
                PBConfirmDialog.showLoginErrorDialog(mActivity,R.string.psdk_net_err, "",4,"NET001");
            }
        });
    }

    private void updateUserInfo(String authInfo, final String uid) {
        // An empty auth string counts as a failure, but the cached account is kept.
        if (PBUtils.isEmpty(authInfo)) {
            dismissLoginLoading();
            PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            return;
        }

        PB.loginByAuth(authInfo, new RequestCallback() {
            @Override
            public void onSuccess() {
                // If the fragment is no longer attached, it returns before any toast or activity
                // handling uses mActivity.
                if (!isAdded()) {
                    return;
                }
                PToast.toast(mActivity, R.string.psdk_login_success);
                dismissLoginLoading();
                clearLastLoginInfo();
                PBUserBehavior.setLastLoginWay("LiteNoValidateLoginUI");
                //登录成功打点
                PadLoginUtils.INSTANCE.sendPadShowPingBack("mbaquicklgnok");
                // Runs last, after the loading indicator is dismissed and the login way is
                // recorded.
                doUnderTakeAndFinishActivity();
            }

            @Override
            public void onFailed(String code, String error) {
                dismissLoginLoading();
                // Both branches use the same failure text: a dialog when the error message is
                // empty, otherwise a toast.
                if (PBUtils.isEmpty(error)) {
                    PBConfirmDialog.showLoginErrorDialog(mActivity,R.string.psdk_no_validate_login_fail, "",4,"NET001");
                } else {
                    PToast.toast(mActivity, R.string.psdk_no_validate_login_fail);
                }
                // The account is dropped from the cache after a rejected auth login.
                clearLastLoginInfo();
                NoValidateUserManager.removeInfoByUid(uid);
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }

            @Override
            public void onNetworkError() {
                dismissLoginLoading();
                PBConfirmDialog.showLoginErrorDialog(mActivity,R.string.psdk_net_err, "",4,"NET001");
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }
        });
    }

    /**
     * 清掉最后一次退出登录时保存的用户信息
     */
    private void clearLastLoginInfo() {
        // Reads the uid of the last logged-out user from the shared passport preferences file. It
        // then blanks that user's saved info and resets the checked flag to "0" in the user's own
        // preferences file.
        String lastLoginedUid = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
        PBSP.saveKeyValue("LOGOUT_USER_INFO_LAST_SAVE", "", PBSpUtil.getSpNameUserId(lastLoginedUid));
        PBSP.saveKeyValue("LOGOUT_LAST_SAVE_CHECKED", "0", PBSpUtil.getSpNameUserId(lastLoginedUid));
    }

    @Override
    protected String getRpage() {
        // The page name used for every pingback in this fragment.
        return "login_page";
    }

}
