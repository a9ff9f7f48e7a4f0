/*
 * Runs a tablet dialog login screen. The left panel shows background art and guide text, or a
 * no-verify shortcut fragment when a stored user token exists. The right panel swaps QR, SMS and
 * password login fragments under a protocol checkbox area. onCreate resets shared login-flow
 * flags, copies launch extras into LoginFlow, picks a layout from hasShortcut, builds the views
 * and keyboard handling, then scales the dialog to fit the screen. currentLoginType (0 QR, 1 SMS,
 * 2 password) is kept in step by chooseLoginTab, openSmsPageDirect and openScanLoginPage.
 * onDestroy may report a failed login to the stored listener, then clears the shared flow state.
 */
package org.velreren.pad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.NoValidateUserManager;
import com.iqiyi.passportsdk.utils.PBVerifyUtils;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportExtraUI;
import com.iqiyi.pui.PassportLoginUI;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.util.PBKeyboardUtils;
import com.iqiyi.pui.util.PBUIHelper;

import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.pad.fragment.PadNoVerifyLogin;
import org.velreren.pad.fragment.PadPwdLoginFragment;
import org.velreren.pad.fragment.PadQrLoginFragment;
import org.velreren.pad.fragment.PadSmsLoginFragment;
import org.velreren.pad.third.PadOtherLoginView;
import org.velreren.pad.third.PadThirdLoginContractView;
import org.velreren.video.module.event.passport.UserTracker;

import psdk.view.PCheckBox;
import psdk.v.PLL;
import psdk.v.PTV;

public class DialogLoginActivity extends PBActivity implements View.OnClickListener {
    private static final String TAG = "DialogLoginActivity";

    /**
     * Returns silently if either argument is null. Otherwise it copies every extra of the given
     * intent onto an explicit intent for this activity, so keys such as rpage and actionid reach
     * initSourceInfo and getGuideText through getIntent().
     */
    public static void show(Activity activity, Intent in) {
        if (activity == null || in == null) {
            return;
        }
        Intent intent = new Intent(activity, DialogLoginActivity.class);
        intent.putExtras(in);
        activity.startActivity(intent);
    }

    /**
     * Twelve dp converted to pixels once, when the class loads. It serves as the corner radius of
     * the left art and its gradient, and is added to the right background width in the shortcut
     * layout.
     */
    private static final float BG_RADIUS = PsdkUtils.dip2px(12f);

    private PCheckBox protocolCheckBox;
    private PTV smsLoginRegisterInfo;

    private ThirdLoginContract.Presenter mThirdLoginPresenter;
    private ThirdLoginContract.View mThirdLoginContractView;

    private PadOtherLoginView padOtherLoginView;

    private View rightBg;
    private View rightContent;
    private View contentView;
    private ViewGroup leftContainer;
    private ViewGroup rightContainer;
    private PLL padProtocolPll;
    /**
     * Set in initData before setContentView, because it chooses between the shortcut and plain
     * layouts.
     */
    private boolean hasShortcut = false;
    private boolean isLand = false;
    /**
     * Holds 0 for QR, 1 for SMS and 2 for password. chooseLoginTab compares the old and new values
     * to decide whether to send a cancel pingback.
     */
    private int currentLoginType = 0;
    /**
     * Records whether checkDialogScale last shrank the dialog, so that a later check which needs
     * no scaling knows it must restore scale 1 and the original pivots.
     */
    private boolean preIsScale = false;
    /**
     * -1 marks the pivots as not yet captured. checkDialogScale stores the view's own pivots on
     * its first call and restores them later.
     */
    private float initPivotX = -1;
    private float initPivotY = -1;

    protected boolean isKeyboardShowing;
    /**
     * Kept so that onDestroy can hand the same listener to PBKeyboardUtils.detach.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Created with an empty change callback. Its only other use is stopTracking in onDestroy.
     */
    private UserTracker mUserTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PBVerifyUtils.initOnCreate(this);
        // The flow flags are reset before anything reads them. setCallCancel(true) makes onDestroy
        // report a cancel by default, unless another page sets the jump flag.
        PBLoginFlow.get().setNewUser(false);
        PBLoginFlow.get().setGuideUserInfoAfterLogin(false);
        PBLoginFlow.get().setCallCancel(true);
        PBLoginFlow.get().setUsePadLoginPage(true);
        PBUtils.setCeData();

        // Must run before setContentView, because hasShortcut, which initData computes, chooses
        // the layout resource.
        initData();
        initSourceInfo();

        int layoutID = hasShortcut ? R.layout.psdk_pad_entrance_shortcut : R.layout.psdk_pad_entrance;
        setContentView(layoutID);
        initView();
        initClickListener();
        initKeyboardListener();

        mUserTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo oldUser, UserInfo newUser) {
            }
        };

        PBLog.d(TAG, "onCreate");
        PadLoginUtils.INSTANCE.sendPadShowPingBack(getRpage());
        // Runs after initView, because it reads and changes contentView.
        checkDialogScale();
    }

    /**
     * Shrinks contentView uniformly until it fits the screen, using the smaller of the width and
     * height ratios; it never enlarges it. The maximum widths of 626 and 600 dp match the 290 dp
     * left panel plus the 336 or 310 dp right panel set in adjustLandWidth. Example at density 2
     * in portrait: a 1200 by 800 px screen gives a width ratio of 1200/1200 = 1.0 and a height
     * ratio of 800/940 ≈ 0.85. Height is tighter, so the scale becomes 0.85 with pivot X at 600.
     */
    private void checkDialogScale() {
        float screenWidth = PBUIHelper.getScreenWidth(this);
        float screenHeight = PBUIHelper.getScreenHeight(this);
        float landMaxWidth = PsdkUtils.dip2px(isLand ? 626f : 600f);
        float landMaxHeight = PsdkUtils.dip2px(470f);

        float landScalePortrait = screenWidth / landMaxWidth;
        if (initPivotX == -1) {
            initPivotX = contentView.getPivotX();
            initPivotY = contentView.getPivotY();
        }
        float scaleLandVertical = screenHeight / landMaxHeight;
        // Height is the tighter limit. Pivot X moves to half the screen width, pivot Y returns to
        // its initial value, and the height ratio replaces the width ratio.
        if (scaleLandVertical < landScalePortrait) {
            PBLog.d(TAG, "checkDialogScale: screen height is " + screenHeight + " dialogMaxHeight is " + landMaxHeight + " scale is " + landScalePortrait);
            contentView.setPivotX(screenWidth / 2);
            contentView.setPivotY(initPivotY);
            landScalePortrait = scaleLandVertical;
        } else if (landScalePortrait < 1) {
            contentView.setPivotY(screenHeight / 2);
            contentView.setPivotX(initPivotX);
        }
        PBLog.d(TAG, "checkDialogScale: screen width is " + screenWidth + " dialogMaxWidth is " + landMaxWidth + " scale is " + landScalePortrait);
        // The lower bound excludes a zero ratio, as from a zero screen size. A ratio of 1 or more
        // only undoes an earlier scale.
        if (0 < landScalePortrait && landScalePortrait < 1) {
            contentView.setScaleX(landScalePortrait);
            contentView.setScaleY(landScalePortrait);
            contentView.requestLayout();
            preIsScale = true;
        } else if (preIsScale) {
            PBLog.d(TAG, "checkDialogScale: scale 1");
            contentView.setPivotX(initPivotX);
            contentView.setPivotY(initPivotY);
            contentView.setScaleX(1);
            contentView.setScaleY(1);
            contentView.requestLayout();
            preIsScale = false;
        }
    }

    private void initClickListener() {
        findViewById(R.id.scan_login).setOnClickListener(this);
        findViewById(R.id.pwd_login).setOnClickListener(this);
        findViewById(R.id.sms_login).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.pad_login_page_jump).setOnClickListener(this);
    }

    /**
     * Clears all three tab highlights, then marks the chosen tab, logs its click, shows its
     * fragment in right_container and sets the protocol height. Only SMS uses the taller area. An
     * unknown id leaves every tab cleared and the type unchanged. Picking the current tab again
     * shows the fragment again but sends no cancel pingback.
     */
    private void chooseLoginTab(int id) {
        findViewById(R.id.scan_login_text).setSelected(false);
        findViewById(R.id.sms_login_text).setSelected(false);
        findViewById(R.id.pwd_login_text).setSelected(false);
        findViewById(R.id.scan_login_line).setVisibility(View.GONE);
        findViewById(R.id.sms_login_line).setVisibility(View.GONE);
        findViewById(R.id.pwd_login_line).setVisibility(View.GONE);
        int preType = currentLoginType;
        if (id == R.id.scan_login) {
            findViewById(R.id.scan_login_text).setSelected(true);
            findViewById(R.id.scan_login_line).setVisibility(View.VISIBLE);
            PBPingback.click("QR_login", "Passport", getRpage());
            PadQrLoginFragment.show(this, R.id.right_container);
            currentLoginType = 0;
            updateProtocolHeight(false);
        } else if (id == R.id.pwd_login) {
            findViewById(R.id.pwd_login_text).setSelected(true);
            findViewById(R.id.pwd_login_line).setVisibility(View.VISIBLE);
            PBPingback.click("key_login", "Passport", getRpage());
            PadPwdLoginFragment.show(this, R.id.right_container);
            currentLoginType = 2;
            updateProtocolHeight(false);
        } else if (id == R.id.sms_login) {
            findViewById(R.id.sms_login_text).setSelected(true);
            findViewById(R.id.sms_login_line).setVisibility(View.VISIBLE);
            PBPingback.click("message_login", "Passport", getRpage());
            PadSmsLoginFragment.show(this, R.id.right_container);
            currentLoginType = 1;
            updateProtocolHeight(true);
        }
        // initView calls this with scan_login while the type is still 0, so opening the screen
        // sends no cancel pingback.
        if (preType != currentLoginType) {
            PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
        }
    }

    private void initData() {
        isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // True only when the first stored no-verify user exists and has a non-empty token. Later
        // entries are not checked.
        hasShortcut = hasNoVerifyData();
        FingerSDKLoginHelper.saveShowFingerDialogAlready(true);
        LoginFlow.get().setFromOuterLogin(false);
    }

    private void initView() {
        PsdkImmersionBarUtils.initImmersionBar(this);
        smsLoginRegisterInfo = findViewById(R.id.psdk_tv_protocol_msg);
        leftContainer = findViewById(R.id.left_container);
        rightContainer = findViewById(R.id.right_container);
        rightBg = findViewById(R.id.right_bg);
        rightContent = findViewById(R.id.right_content);
        contentView = findViewById(R.id.pad_content);
        // setForceDarkAllowed is called only on SDK levels above Q, which keeps forced dark mode
        // from recoloring the panel and mask art.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            contentView.setForceDarkAllowed(false);
        }
        ImageView bg = findViewById(R.id.pad_middle_line_mask_bg);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            bg.setForceDarkAllowed(false);
        }
        padOtherLoginView = findViewById(R.id.pad_page_third_login_layout);
        protocolCheckBox = findViewById(R.id.psdk_cb_protocol_info);
        padProtocolPll = findViewById(R.id.pad_protocol_layout_all_pll);
        // Must follow the lookups of smsLoginRegisterInfo and padProtocolPll, because
        // chooseLoginTab calls updateProtocolHeight, which uses both.
        chooseLoginTab(R.id.scan_login);
        initCheckBox();
        initThirdLoginLayout();
        adjustLandWidth(isLand);
        QiyiDraweeView leftBg = findViewById(R.id.left_bg);
        // The gradient sits behind the image. The image comes from the remote URL when one is
        // configured, otherwise from the local file path built by getPadLeftBgPath.
        leftBg.setBackground(getPadLeftBg());
        String topUrl = PadLoginUtils.INSTANCE.getPadNewImageBgUrl();
        if (!PBUtils.isEmpty(topUrl)) {
            leftBg.setImageURI(topUrl);
        } else {
            leftBg.setImageURI(Uri.parse("file:///" + getPadLeftBgPath()));
        }
        setLeftGuideText(topUrl);
        // setCornersRadii takes top-left, top-right, bottom-right and bottom-left. The shortcut
        // layout rounds all four corners; the plain layout rounds only the left two, where the
        // panel meets the right side.
        if (hasShortcut) {
            setCornersRadii(leftBg, BG_RADIUS, BG_RADIUS, BG_RADIUS, BG_RADIUS);
        } else {
            setCornersRadii(leftBg, BG_RADIUS, 0, 0, BG_RADIUS);
        }
        String rpage = PBLoginFlow.get().getS2();
        // For these rpage values, or the trans UI, the close button turns INVISIBLE, keeping its
        // space, and the jump view appears. onClick treats both views the same way.
        if ("kaiping_old".equals(rpage) || "kaiping_new".equals(rpage) || isTransUi()) {
            findViewById(R.id.close_btn).setVisibility(View.INVISIBLE);
            findViewById(R.id.pad_login_page_jump).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.close_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.pad_login_page_jump).setVisibility(View.GONE);
        }
    }

    /**
     * Without a shortcut, a non-empty guide text replaces the default title, and resetPadTitleNew
     * may then override it. With a shortcut, the left container gets the PadNoVerifyLogin fragment
     * and the text views stay as in the layout.
     */
    private void setLeftGuideText(String topUrl) {
        String guideText = getGuideText();
        if (!hasShortcut) {
            if (!TextUtils.isEmpty(guideText)) {
                findViewById(R.id.left_default_title).setVisibility(View.GONE);
                TextView guideTextView = findViewById(R.id.left_guide_text);
                guideTextView.setVisibility(View.VISIBLE);
                guideTextView.setText(guideText);
            } else {
                findViewById(R.id.left_default_title).setVisibility(View.VISIBLE);
                TextView guideTextView = findViewById(R.id.left_guide_text);
                guideTextView.setVisibility(View.GONE);
            }
            resetPadTitleNew(topUrl);
        } else {
            PadNoVerifyLogin.show(this, R.id.left_container);
        }
    }

    /**
     * Acts only when a remote top image URL exists. kaiping_new hides both titles so that the
     * image stands alone. kaiping_old shows the title and subtitle text from PadLoginUtils in
     * white and translucent white over the image.
     */
    private void resetPadTitleNew(String topUrl) {
        String rpage = PBLoginFlow.get().getS2();
        if (PBUtils.isEmpty(topUrl)) {
            return;
        }
        if ("kaiping_new".equals(rpage)) {
            findViewById(R.id.left_default_title).setVisibility(View.GONE);
            findViewById(R.id.left_guide_text).setVisibility(View.GONE);
        }
        if ("kaiping_old".equals(rpage)) {
            findViewById(R.id.left_default_title).setVisibility(View.VISIBLE);
            TextView guideTextView = findViewById(R.id.left_guide_text);
            findViewById(R.id.pad_login_icon_title).setVisibility(View.GONE);
            guideTextView.setVisibility(View.VISIBLE);
            guideTextView.setText(PadLoginUtils.INSTANCE.getFirstTitleNew());
            guideTextView.setTextColor(0xFFFFFFFF);

            TextView subTextView = findViewById(R.id.left_default_sub_title);
            subTextView.setText(PadLoginUtils.INSTANCE.getSecondTitleNew());
            subTextView.setTextColor(0xB2FFFFFF);

            findViewById(R.id.left_sub_title_left_line).setBackgroundColor(0x1CFFFFFF);
            findViewById(R.id.left_sub_title_right_line).setBackgroundColor(0x1CFFFFFF);

            PLL subLayout = findViewById(R.id.left_default_sub_title_layout);
            // The casts require subLayout's parent to be a LinearLayout and the guide text's
            // parent to be a RelativeLayout. With any other parent, they throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subLayout.getLayoutParams();
            // Either the guide text is pinned 140 dp above the parent's bottom with a 225 dp top
            // margin on the subtitle row, or the row gets a 60 dp top margin.
            if (PadLoginUtils.INSTANCE.showTitleBottom()) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) guideTextView.getLayoutParams();
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams1.bottomMargin = PBUtils.dip2px(140f);
                layoutParams.topMargin = PBUtils.dip2px(225f);
            } else {
                layoutParams.topMargin = PBUtils.dip2px(60f);
            }
        }

    }

    /**
     * Chooses text by the intent's rpage extra. It returns "" when a shortcut exists or the source
     * is unknown, and setLeftGuideText then shows the default title. For kaiping sources, the
     * title and subtitle are joined by a newline.
     */
    private String getGuideText() {
        String source = PsdkUtils.getStringExtra(getIntent(), "rpage");
        if (!hasShortcut) {
            if ("playrecord".equals(source)) {
                return "登录后同步观看历史\n换端看剧无缝衔接";
            } else if ("download_opt".equals(source)) {
                return "登录后可下载\n没网也能看视频";
            } else if ("kaiping_old".equals(source) || "kaiping_new".equals(source)) {
                return getKaiPingTitle() + "\n" + getKaiPingSubTitle();
            }
        }
        return "";
    }

    private String getKaiPingTitle() {
        // Reads the stored title and falls back to the built-in text when the value is missing or
        // empty. getKaiPingSubTitle does the same for the subtitle key.
        String title = SharedPreferencesFactory.get(this, "kaiping_gpad_title", "");
        if (PBUtils.isEmpty(title)) {
            title = "登录后享VIP特惠";
        }
        return title;
    }

    private String getKaiPingSubTitle() {
        String subTitle = SharedPreferencesFactory.get(this, "kaiping_gpad_sub_title", "");
        if (PBUtils.isEmpty(subTitle)) {
            subTitle = "最低4折起";
        }
        return subTitle;
    }

    private void initThirdLoginLayout() {
        TextView tvProtocol = findViewById(R.id.psdk_tv_protocol);
        PBUIHelper.buildDefaultProtocolText(this, tvProtocol);
        // Creates the presenter here, together with the contract view it depends on, so both are
        // cached before any third-party button is used.
        padOtherLoginView.setType(getThirdLoginPresenter(), "login_page");
    }

    /**
     * Looks the view up when it is needed, so callers get the checkbox even if initView has not
     * stored it yet.
     */
    public PCheckBox getCheckBoxView() {
        if (protocolCheckBox == null) {
            protocolCheckBox = findViewById(R.id.psdk_cb_protocol_info);
        }
        return protocolCheckBox;
    }

    /**
     * Fades from left to right. setCornerRadii takes x,y pairs for top-left, top-right,
     * bottom-right and bottom-left, so only the left corners are rounded when there is no
     * shortcut. The dark palette is the same in both branches.
     */
    private Drawable getPadLeftBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        if (hasShortcut) {
            drawable.setCornerRadius(BG_RADIUS);
            if (PBUtils.isUiDark()) {
                drawable.setColors(new int[]{0XFF4A499B, 0XFF20776E, 0XFF0C6588});
            } else {
                drawable.setColors(new int[]{0XFFD2F3FF, 0XFFDBFFE9, 0XFFFFFFFF, 0XFFF4DBFF});
            }
        } else {
            drawable.setCornerRadii(new float[]{BG_RADIUS, BG_RADIUS, 0, 0, 0, 0, BG_RADIUS, BG_RADIUS});
            if (PBUtils.isUiDark()) {
                drawable.setColors(new int[]{0XFF4A499B, 0XFF20776E, 0XFF0C6588});
            } else {
                drawable.setColors(new int[]{0XFFC7FCDC, 0XFFC3F4FC, 0XFFDBDCFF});
            }
        }
        return drawable;
    }

    /**
     * Builds a file name from the layout and theme, for example shortcut plus dark gives
     * psdk_pad_left_shortcut_bg_dark.png, and resolves it with getCloudPath.
     */
    private String getPadLeftBgPath() {
        String name = "psdk_pad_left_bg";
        if (hasShortcut) {
            name = "psdk_pad_left_shortcut_bg";
        }
        if (PBUtils.isUiDark()) {
            name = name + "_dark";
        }
        return PB.client().sdkLogin().getCloudPath(name + ".png");
    }

    /**
     * Sets the right panel to 336 dp in landscape or 310 dp in portrait, and the whole dialog to
     * that width plus 290 dp. In the shortcut layout, the right background is BG_RADIUS wider than
     * its content.
     */
    private void adjustLandWidth(boolean isLandscape) {
        float width = PsdkUtils.dip2px(isLandscape ? 336f : 310f);
        float parentWidth = PsdkUtils.dip2px(290f) + width;
        setViewWidth(contentView, parentWidth);
        setViewWidth(rightContent, width);
        if (hasShortcut) {
            setViewWidth(rightBg, width + BG_RADIUS);
        } else {
            setViewWidth(rightBg, width);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean land = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Widths are recomputed only when the orientation flips. The scale is checked on every
        // change, because screen size can change while orientation stays the same.
        if (land != isLand) {
            isLand = land;
            adjustLandWidth(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
        checkDialogScale();
    }

    private void setViewWidth(View view, float width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The float width is cast to int, so any fraction of a pixel is dropped.
        params.width = (int) width;
        view.setLayoutParams(params);
    }

    private void setCornersRadii(QiyiDraweeView image, float roundingTopLeftRadius,
                                 float roundingTopRightRadius,
                                 float roundingBottomRightRadius,
                                 float roundingBottomLeftRadius) {
        // Reuses the hierarchy's rounding params or creates new ones. Both must be set back on the
        // hierarchy for the new radii to apply.
        GenericDraweeHierarchy hierarchy = image.getHierarchy();
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadii(roundingTopLeftRadius, roundingTopRightRadius,
                roundingBottomRightRadius, roundingBottomLeftRadius);
        hierarchy.setRoundingParams(roundingParams);
    }

    /**
     * Lets fragments find this activity's two panels. Any other id returns null.
     */
    public ViewGroup getContainerById(int id) {
        if (id == R.id.left_container) {
            return leftContainer;
        } else if (id == R.id.right_container) {
            return rightContainer;
        }
        return null;
    }

    private boolean hasNoVerifyData() {
        List<PsdkLoginInfoBean> userInfos = NoValidateUserManager.getUserData();
        if (!PBUtils.isEmptyList(userInfos) && userInfos.size() > 0) {
            PsdkLoginInfoBean user = userInfos.get(0);
            if (user != null && !PBUtils.isEmpty(user.getUserToken())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Created once on first use and cached for the activity's lifetime, with the view made first
     * through getThirdLoginContractView.
     */
    public ThirdLoginContract.Presenter getThirdLoginPresenter() {
        if (mThirdLoginPresenter == null) {
            mThirdLoginPresenter = PassportLoginUI.get().createThirdLoginPresenter(getThirdLoginContractView());
        }
        return mThirdLoginPresenter;
    }

    public ThirdLoginContract.View getThirdLoginContractView() {
        if (mThirdLoginContractView == null) {
            mThirdLoginContractView = new PadThirdLoginContractView(this);
        }
        return mThirdLoginContractView;
    }

    /**
     * Tapping the wrapper layout toggles the checkbox. The change listener copies every new state
     * into PBLoginFlow, and the checkbox starts from that stored value. onDestroy resets the value
     * to false.
     */
    public void initCheckBox() {
        PLL pll = findViewById(R.id.psdk_icon_select_check_box_pll);
        if (pll != null) {
            pll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    protocolCheckBox.setChecked(!protocolCheckBox.isChecked());
                }
            });
        }
        if (protocolCheckBox == null) {
            return;
        }
        protocolCheckBox.setRPage(getRpage());
        protocolCheckBox.setChecked(PBLoginFlow.get().isSelectProtocol());
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PBLoginFlow.get().setSelectProtocol(isChecked);
            }
        });
    }

    /**
     * Does nothing when SMS is already the current page, so the SMS fragment is not rebuilt. The
     * overload with forceShow set skips this check.
     */
    public void openSmsLoginPage(Bundle bundle) {
        if (currentLoginType == 1) {
            return;
        }
        openSmsPageDirect(bundle);
    }

    @Override
    public void openSmsLoginPage(Bundle bundle, boolean forceShow) {
        if (!forceShow) {
            openSmsLoginPage(bundle);
            return;
        }
        openSmsPageDirect(bundle);
    }

    /**
     * Matches the SMS branch of chooseLoginTab, except that it passes the bundle to the fragment
     * and sends neither the click pingback nor the cancel pingback.
     */
    private void openSmsPageDirect(Bundle bundle) {
        PadSmsLoginFragment.show(this, R.id.right_container, bundle);
        findViewById(R.id.scan_login_text).setSelected(false);
        findViewById(R.id.sms_login_text).setSelected(true);
        findViewById(R.id.pwd_login_text).setSelected(false);
        findViewById(R.id.scan_login_line).setVisibility(View.GONE);
        findViewById(R.id.sms_login_line).setVisibility(View.VISIBLE);
        findViewById(R.id.pwd_login_line).setVisibility(View.GONE);
        currentLoginType = 1;
        updateProtocolHeight(true);
    }

    /**
     * Switches back to the QR tab directly, with the same view changes as chooseLoginTab but
     * without its pingbacks.
     */
    public void openScanLoginPage() {
        PadQrLoginFragment.show(this, R.id.right_container);
        findViewById(R.id.scan_login_text).setSelected(true);
        findViewById(R.id.sms_login_text).setSelected(false);
        findViewById(R.id.pwd_login_text).setSelected(false);
        findViewById(R.id.scan_login_line).setVisibility(View.VISIBLE);
        findViewById(R.id.sms_login_line).setVisibility(View.GONE);
        findViewById(R.id.pwd_login_line).setVisibility(View.GONE);
        currentLoginType = 0;
        updateProtocolHeight(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserTracker != null) {
            mUserTracker.stopTracking();
        }
        // Reports the failure only when cancel reporting is on and the screen was not left for
        // another login page. The jump flag is then cleared, whatever its value, so that the next
        // screen starts fresh.
        if (PBLoginFlow.get().isCallCancel() && !PBLoginFlow.get().isJumpToOtherLoginPage()) {
            cancelCallback();
        }
        PBLoginFlow.get().setJumpToOtherLoginPage(false);
        PBLoginFlow.get().setPhoneEncrypt(false);
        PBLoginFlow.get().setUserEnterNumber("");
        PBLoginFlow.get().setUserEnterEmail("");
        PBLoginFlow.get().setEmailEncrypt(false);
        PBLoginFlow.get().setSelectProtocol(false);
        PBLoginFlow.get().setJumpEditPage(false);
        PBLoginFlow.get().setRtype("");

        LoginFlow.get().setNeedShowToastAfterGuide(true);
        LoginFlow.get().setCurrentEnterNickName("");
        LoginFlow.get().setFromOpenScreen(false);
        RegisterManager.getInstance().setVerifyPhone(0);
        PsdkImmersionBarUtils.destroyImmersionBar(this);
        PB.client().listener().onActivityDestroy(this);
        PBKeyboardUtils.detach(this, layoutListener);
    }

    /**
     * Registers a listener that resizes the content to the visible screen area and sends a cover
     * broadcast. The returned listener is kept for detaching in onDestroy.
     */
    private void initKeyboardListener() {
        layoutListener = PBKeyboardUtils.attach(this, new PBKeyboardUtils.OnKeyboardShowingListener() {
            private boolean isCoverPlayer;
            // Extra height added below the content while the keyboard is showing.
            private final int bottomViewHeight = PBUtils.dip2px(65f);

            @Override
            public void onKeyboardShowing(boolean isShowing) {
                isKeyboardShowing = isShowing;
            }

            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                // Every height change passes true. After the first broadcast, the flag stays true,
                // so later changes send nothing.
                sendCoverBroadcast(true);
            }

            @Override
            public void onGlobalLayout(boolean isKeyboardShowing, Rect bounds, View contentView) {
                PBLog.d(TAG, "onGlobalLayout: displayRect is " + bounds.toString());
                int statusBar = PBKeyboardUtils.getStatusBarHeight(DialogLoginActivity.this);
                int hei = bounds.bottom;
                // A top offset above 1.2 times the status bar height is removed from the height.
                // Example: with a 50 px status bar and bounds from 100 to 900, the height is 800.
                // With top 40, it stays 900. While the keyboard shows, 65 dp is added.
                if (bounds.top > statusBar * 1.2) {
                    hei = hei - bounds.top;
                }
                if (isKeyboardShowing) {
                    hei += bottomViewHeight;
                }
                PBLog.d(TAG, "onGlobalLayout: last set hei is " + hei);
                // contentView here is the callback's parameter, which hides the activity field of
                // the same name.
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = hei;
                contentView.requestLayout();
            }

            private void sendCoverBroadcast(boolean isCoverPlayer) {
                // Broadcasts only when the value changes. The flag starts as false.
                if (this.isCoverPlayer != isCoverPlayer) {
                    this.isCoverPlayer = isCoverPlayer;
                    Intent intent = new Intent("IPassportAction.BroadCast.LITE_COVER_PLAYER");
                    intent.putExtra("isCoverPlayer", this.isCoverPlayer);
                    LocalBroadcastManager.getInstance(DialogLoginActivity.this).sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Calls onLoginFailed only when a listener is stored and PB.isLogin() is false. It then clears
     * the listener, so the failure is reported once.
     */
    public void cancelCallback() {
        OnLoginSuccessListener onLoginSuccessListener = PBLoginFlow.get().getOnLoginSuccessListener();
        if (onLoginSuccessListener != null && !PB.isLogin()) {
            onLoginSuccessListener.onLoginFailed();
            PBLoginFlow.get().setOnLoginSuccessListener(null);
        }
    }

    private void initSourceInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String rpage = PsdkUtils.getStringExtra(intent, "rpage");
        LoginFlow.get().setS2(rpage);
        PBLog.d(TAG, "src_rpage:" + LoginFlow.get().getS2());
        String block = PsdkUtils.getStringExtra(intent, "block");
        LoginFlow.get().setS3(block);
        String rSeat = PsdkUtils.getStringExtra(intent, "rseat");
        LoginFlow.get().setS4(rSeat);
        String plug = PsdkUtils.getStringExtra(intent, "plug");
        LoginFlow.get().setFromPlug(plug);
        // Missing extras fall back to defaults: true for the self-info and finger keys, and 1 for
        // actionid.
        boolean gotoMultiEdit = PBUtils.getBooleanExtra(intent, "key_improve_selfinfo", true);
        PassportExtraUI.get().setGotoMultiEditInfoLite(gotoMultiEdit);
        int action = PBUtils.getIntExtra(intent, "actionid", 1);
        boolean needCheckFinger = PBUtils.getBooleanExtra(intent, "key_check_finger", true);
        PBLog.d(TAG, "user check Support finger result is : " + needCheckFinger);
        // The finger-login check runs unless the caller disables it or actionid is 60.
        if (needCheckFinger && action != 60) {
            FingerLoginHelper.checkIfMatchFingerLogin();
        }

        boolean needClearCallback = intent.getBooleanExtra("CLEAR_CALLBACK", true);
        // The stored success listener survives only when actionid is 17 or the caller passes
        // CLEAR_CALLBACK false; otherwise it is cleared.
        if (action != 17 && needClearCallback) {
            PBLog.d(TAG, "clear login success callback");
            PBLoginFlow.get().setOnLoginSuccessListener(null);
        }

        // The self-info guide state survives only for actionid 34, 63 or 64.
        if (action != 34 && action != 63 && action != 64) {
            LoginFlow.get().setSelfInfoGuideFromPaopao(false);
            LoginFlow.get().setOnSelfInfoGuideListener(null);
        }

        LoginFlow.get().setLoginAction(action);
        PBLoginFlow.get().setCallCancel(true);
    }

    /**
     * @param show true shows the SMS protocol message and uses the taller protocol area
     */
    public void updateProtocolHeight(Boolean show) {
        // The argument is unboxed, so it must not be null. SMS uses 67.5 dp to fit the visible
        // register message; the other tabs use 56 dp.
        int protocolHeight;
        if (show) {
            smsLoginRegisterInfo.setVisibility(View.VISIBLE);
            protocolHeight = PBUtils.dip2px(67.5f);
        } else {
            smsLoginRegisterInfo.setVisibility(View.GONE);
            protocolHeight = PBUtils.dip2px(56f);
        }
        ViewGroup.LayoutParams layoutParams = padProtocolPll.getLayoutParams();
        // With no layout params, only the message's visibility changes.
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = protocolHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean isLandscapeMode() {
        return isLand;
    }

    @Override
    protected boolean isLitePage() {
        return true;
    }

    @Override
    public String getRpage() {
        // Every pingback from this screen uses this fixed page name, whatever rpage the intent
        // carried.
        return "login_page";
    }

    @Override
    protected void initTransUiConfig() {
        initScreenConfig();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the second-verify listener only while one is set.
        if (mSecondVerifyListener != null) {
            mSecondVerifyListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tab clicks go to chooseLoginTab. Close and jump both log a close click, run the
        // undertake step when PBUtils allows it, and finish.
        if (id == R.id.scan_login || id == R.id.sms_login || id == R.id.pwd_login) {
            chooseLoginTab(id);
        } else if (id == R.id.close_btn || id == R.id.pad_login_page_jump) {
            PBPingback.click("close", "Passport", getRpage());
            if (PBUtils.isUnderTakeAfterCancel()) {
                PB.client().sdkLogin().doUnderTakeAfterCancel(this, PBLoginFlow.get().getS2(), PBLoginFlow.get().getS3());
            }
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the exit transition. The finish broadcast is
        // then sent on the local broadcast manager.
        overridePendingTransition(0, 0);
        Intent intent = new Intent("IPassportAction.BroadCast.LITE_FINISH");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
