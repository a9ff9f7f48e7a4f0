/*
 * Hosts the lite login sheet and the login fragments shown inside it. The static show overloads
 * pack source tracking, layout mode and transparent-page options into an Intent. onCreate either
 * hands off to DialogLoginActivity or inflates the sheet and passes it to PassportLoginUI. Each
 * child page reports its tag through changeFrame, which reshapes the frame, title, back/close/skip
 * buttons and mask. updateLoginTitle picks the title text or banner from the VIP pop or from the
 * undertake entry keyed by rpage plus block. Shared login state lives in the PBLoginFlow
 * singleton: onCreate resets its flags, cancel paths report failure to its listener, and onDestroy
 * clears entered-number, email and protocol state.
 */
package org.velreren.android.video.ui.account.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.bean.LoginVipPop;
import com.iqiyi.passportsdk.bean.UnderTakeInfo;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PBVerifyUtils;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pbui.smscode.SmsCodeManager;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.pui.PassportExtraUI;
import com.iqiyi.pui.PassportLoginUI;
import com.iqiyi.pui.lite.LiteSecondVerifyGuideUI;
import com.iqiyi.pui.lite.LiteSmsLoginUI;
import com.iqiyi.pui.lite.LiteSmsVerifyUI;
import com.iqiyi.pui.lite.LiteUpSmsVerifyUI;
import com.iqiyi.pui.lite.PBLiteBaseFragment;
import com.iqiyi.pui.util.LoginMatchUtil;
import com.iqiyi.pui.util.PBKeyboardUtils;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.util.ParseRegHelper;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.dialog.JumpToVipManager;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.pad.DialogLoginActivity;
import org.velreren.video.module.event.passport.UserTracker;

/**
 * The jumpTo overrides fall into two groups: some show another lite fragment in this same
 * activity, others call the base navigation and then finish this activity.
 */
public class LiteAccountActivity extends PBActivity{
    public static final String TAG = "LiteAccountActivity--->";
    /**
     * Framed container whose height and rounded background are rewritten per page by changeFrame,
     * upTitleViewHeight and the fold handlers; getContentView returns it.
     */
    private View mFrameView;
    private View mTitleView;
    /**
     * Spacer whose height doSimpleAnimator switches between 0 and 16dp; changeFrame shows it only
     * for pages in the frame-tag list.
     */
    private View mMovedView;
    private View mLoadingView;
    private View jumpView;
    private TextView titleView;
    private QiyiDraweeView qiyiDraweeView;
    QiyiDraweeView loginMarketGif;
    QiyiDraweeView backgroundTitle;
    /**
     * Kept so onDestroy can pass the same listener to PBKeyboardUtils.detach.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Last keyboard state reported by the keyboard listener; isKeyboardShowing() exposes it.
     */
    protected boolean isKeyboardShowing;

    /**
     * Captured once in onCreateNext, before the keyboard listener is attached.
     */
    private int mOriginScreenHeight;
    private boolean isLandscapeMode = false;
    /**
     * Set only by changeFrame and null until its first call; the keyboard layout handler and
     * isNeedChangeFrame compare it against fixed page tags.
     */
    private String currentFragmentTag;

    private ImageView backIv;
    private UserTracker mUserTracker;
    /**
     * Created lazily by getThirdLoginPresenter from the lazily created contract view, so both
     * share one view instance per activity.
     */
    private ThirdLoginContract.Presenter mThirdLoginPresenter;
    private View maskView;
    private ThirdLoginContract.View mThirdLoginContractView;
    /**
     * Last title text applied by updateLoginTitle; changeFrame only swaps in the verify title when
     * this is non-empty.
     */
    private String liteTitleInfo = "";
    private View fragmentContainerView;
    private ImageView closeView;
    /**
     * Set in onCreate and subtracted from the current time in the QoS pingbacks sent on back and
     * close.
     */
    private long startTime = 0;

    /**
     * Shortest entry point: every option takes the defaults of the Bundle overload, so any
     * existing login success listener is cleared.
     */
    public static void show(Context context, int actionId) {
        show(context, actionId, null);
    }

    /**
     * A null bundle keeps the defaults: empty source strings, clearCallback true, no transparent
     * page and background -1. This path always passes false for landscape, skip-auth,
     * guide-after-login and the new pad page.
     */
    public static void show(Context context, int actionId, Bundle bundle) {
        String src_rpage = "";
        String src_block = "";
        String src_rseat = "";
        String src_title = "";
        boolean clearCallback = true;
        boolean guideLoginByTransPage = false;
        int guideLoginByTransPageBg = -1;
        String bgUrl = "";
        if (bundle != null) {
            src_rpage = bundle.getString("rpage", "");
            src_block = bundle.getString("block", "");
            src_rseat = bundle.getString("rseat", "");
            src_title = bundle.getString("title", "");
            clearCallback = bundle.getBoolean("CLEAR_CALLBACK", true);
            guideLoginByTransPage = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            guideLoginByTransPageBg = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            bgUrl = bundle.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
        }
        // Only the bundle's keys are forwarded; the -1 passed as changeUiMode is what the shorter
        // overloads also use.
        show(context, false, src_title, actionId, src_rpage, src_block, src_rseat, clearCallback, false, -1, false,
                guideLoginByTransPage, guideLoginByTransPageBg, false, bgUrl);
    }

    /**
     * Portrait sheet with a title and empty rpage, block and rseat.
     */
    public static void show(Context context, String title, int actionId, boolean clearCallback) {
        show(context, false, title, actionId, "", "", "", clearCallback);
    }

    /**
     * Adds source tracking and keeps skip-auth off.
     */
    public static void show(Context context, boolean landscapeMode, String title, int actionId, String rpage,
                            String block, String rseat, boolean clearCallback) {
        show(context, landscapeMode, title, actionId, rpage, block, rseat, clearCallback, false);
    }

    /**
     * Fills the remaining options with defaults: no UI mode change (-1), no user-info guide and no
     * transparent page.
     */
    public static void show(Context context, boolean landscapeMode, String title, int actionId, String rpage,
                            String block, String rseat, boolean clearCallback, boolean skipIqiyiAuth) {
        show(context, landscapeMode, title, actionId, rpage, block, rseat, clearCallback, skipIqiyiAuth,
                -1, false, false, -1);
    }

    /**
     * Adds the transparent-page options, with no background URL and the old pad page.
     */
    public static void show(Context context, boolean landscapeMode, String title, int actionId, String rpage,
                            String block, String rseat, boolean clearCallback, boolean skipIqiyiAuth, int changeUiMode, boolean isGuideUserInfo, boolean guideLoginByTransPage, int guideLoginByTransPageBg) {
        show(context, landscapeMode, title, actionId, rpage, block, rseat, clearCallback, skipIqiyiAuth,
                changeUiMode, isGuideUserInfo, guideLoginByTransPage, guideLoginByTransPageBg, false, "");
    }

    /**
     * Core builder that every other show overload reaches; all options travel as Intent extras and
     * are read back in onCreateNext and initSourceInfo.
     */
    public static void show(Context context, boolean landscapeMode, String title, int actionId, String rpage,
                            String block, String rseat, boolean clearCallback, boolean skipIqiyiAuth, int changeUiMode,
                            boolean isGuideAfterLogin, boolean guideLoginByTransPage, int guideLoginByTransPageBg,
                            boolean useNewPadLoginPage, String guideLoginByTransPageBgUrl) {
        Intent data = new Intent();
        data.putExtra("rpage", rpage);
        data.putExtra("block", block);
        data.putExtra("rseat", rseat);
        data.putExtra("KEY_CHANGE_UI_DARK_LIGHT", changeUiMode);
        data.putExtra("key_landscape", landscapeMode);
        data.putExtra("CLEAR_CALLBACK", clearCallback);
        data.putExtra("key_skip_iqiyi_auth", skipIqiyiAuth);
        data.putExtra("KEY_GUIDE_USER_INFO_AFTER_LOGIN", isGuideAfterLogin);
        data.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", guideLoginByTransPage);
        data.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", guideLoginByTransPageBg);
        data.putExtra("USE_NEW_PAD_LOGIN_PAGE", useNewPadLoginPage);
        data.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", guideLoginByTransPageBgUrl);
        // A transparent-page login also writes key_improve_selfinfo as false; other launches leave
        // that extra unset.
        if (guideLoginByTransPage) {
            data.putExtra("key_improve_selfinfo", false);
        }
        // A null context falls back to the application object from PB.app(), so callers without an
        // Activity can still open the sheet.
        if (context == null) {
            context = PB.app();
        }
        // The target is set by class name string, so renaming or moving this class requires
        // changing this literal.
        data.setClassName(context, "org.velreren.android.video.ui.account.lite.LiteAccountActivity");
        data.putExtra("actionid", actionId);
        // Title is added only when non-empty, so updateLoginTitle falls back to the configured
        // titles when it is absent.
        if (!TextUtils.isEmpty(title)) {
            data.putExtra("title", title);
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws.
        if (!(context instanceof Activity)) {
            data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(data);
    }

    /**
     * Resets shared PBLoginFlow flags before anything reads them. setCallCancel(true) makes back,
     * close and destroy report a failed login unless a later jump sets it back to false.
     */
    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        PBVerifyUtils.initOnCreate(this);
        PBLog.d(TAG, "onCreate");

        PBLoginFlow.get().setNewUser(false);
        PBLoginFlow.get().setGuideUserInfoAfterLogin(false);
        PBLoginFlow.get().setCallCancel(true);
        PBUtils.setCeData();

        // May finish the activity early on redirect or layout failure; the steps after it still
        // run in that case.
        onCreateNext();

        // Taken after layout setup, so the QoS durations measure time from a ready sheet until the
        // user leaves.
        startTime = System.currentTimeMillis();
        LoginMatchUtil.INSTANCE.initSimTypePingBack(this);

        mUserTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo info, UserInfo info1) {
            }
        };
        // The receiver is registered only when isSmsToken is true, while onDestroy unregisters it
        // every time.
        if (PBUtils.isSmsToken(this)) {
            SmsCodeManager.getInstance().registerSmsTokenReceiver(this);
        }
    }

    /**
     * Launch setup in a fixed order: layout, action id, callback handling, possible hand-off to
     * DialogLoginActivity, orientation and theme, then views, keyboard listener and the first page
     * through PassportLoginUI.
     */
    private void onCreateNext() {
        Intent intent = getIntent();
        isLandscapeMode = PBUtils.getBooleanExtra(intent, "key_landscape", false);
        try {
            // Landscape or gpad launches use the centered layout, and the rest of the class treats
            // isCenterView as that mode.
            int layoutResId = isCenterView() ? R.layout.psdk_lite_land : R.layout.psdk_lite;
            setContentView(layoutResId);
            fragmentContainerView = findViewById(R.id.psdk_container);
        } catch (RuntimeException e) {
            if (!isFinishing()) {
                finish();
            }
            PBLog.d(TAG, "setContentView catch exception");
            return;
        }
        // Defaults to action 1 when no actionid extra is present; a reg_key extra can then replace
        // it.
        int actionId = PBUtils.getIntExtra(intent, "actionid", 1);

        actionId = getRegAction(intent, actionId);

        boolean clearCallback = intent.getBooleanExtra("CLEAR_CALLBACK", true);
        // Action 17 always keeps the registered login success listener; other actions drop it only
        // when CLEAR_CALLBACK is true, its default.
        if (actionId != 17 && clearCallback) {
            PBLog.d(TAG, "clear login success callback");
            PBLoginFlow.get().setOnLoginSuccessListener(null);
        }
        boolean isGuideAfterLogin = PBUtils.getBooleanExtra(intent, "KEY_GUIDE_USER_INFO_AFTER_LOGIN", false);
        PBLoginFlow.get().setGuideUserInfoAfterLogin(isGuideAfterLogin);

        // Hands off when the new pad page is requested or this is the gpad package, and either no
        // user is logged in or an account switch is in progress; elder mode keeps the lite sheet.
        if ((PBUtils.getBooleanExtra(intent, "USE_NEW_PAD_LOGIN_PAGE", false) || usePadNewLoginPage())
                && (!PB.isLogin() || PsdkSwitchLoginHelper.Companion.isFromSwitchStuff())) {
            if (!FontUtils.isElderModel()) {// 老年模式下仍使用当前页面
                intent.putExtra("actionid", actionId);
                DialogLoginActivity.show(this, intent);
                // Marks the hand-off so onDestroy skips cancelCallback and the listener stays for
                // DialogLoginActivity.
                PBLoginFlow.get().setJumpToOtherLoginPage(true);
                finish();
                return;
            }
        }
        PBLoginFlow.get().setUsePadLoginPage(false);
        // Landscape uses the fullscreen theme, keeps the keyboard hidden and pans the window;
        // FLAG_FULLSCREEN is added only when PackageUtils.isIqiyiPackage is true.
        if (isLandscapeMode()) {
            PBUtils.setOrientationLandscape(this);
            setTheme(R.style.psdk_lite_fullscreen);
            Window window = getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                if (PackageUtils.isIqiyiPackage(this)) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        } else {
            PBUtils.setOrientation(this);
        }
        // Reads the screen height while the keyboard is still closed, so it can serve as the
        // baseline value.
        initScreenHeight();
        setDimAmount();
        // Must run before the first page is shown, because title and banner selection read the
        // rpage and block stored here.
        initSourceInfo(actionId);
        initView();
        initKeyboardListener();
        // Called only after initView and the keyboard listener are set, with the frame view the
        // pages are placed in.
        PassportLoginUI.get().onLiteCreate(this, mFrameView, actionId);
        // Immersion bar and the client create callback run only in portrait, whereas onDestroy
        // calls their destroy counterparts in every mode.
        if (!isLandscapeMode()) {
            PsdkImmersionBarUtils.initImmersionBar(this);
            PB.client().listener().onActivityCreate(this);
        }
    }

    /**
     * 获取界面开始初始化时间，用于埋点统计
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * True exactly when the running package is the gpad package.
     */
    private boolean usePadNewLoginPage() {
        if (!PackageUtils.isGpadPackage(this)) {
            return false;//仅仅为gpad使用新登陆页
        } else {
            return true;
        }
    }

    /**
     * Without a reg_key extra the incoming action id is returned unchanged. With JSON such as
     * {"biz_params":{"biz_sub_id":"503"}} the id becomes 10. parseRegSourceParams receives the
     * intent and biz_params before that mapping, and a malformed string is only logged, keeping
     * the incoming id.
     */
    private int getRegAction(Intent intent, int actionId) {
        String regKey = PBUtils.getStringExtra(intent, "reg_key");
        if (PBUtils.isEmpty(regKey)) {
            return actionId;
        }
        PBLog.d(LiteAccountActivity.TAG, "regKey is : " + regKey);

        try {
            JSONObject jsonRegKey = new JSONObject(regKey);
            JSONObject bizParams = PsdkJsonUtils.readObj(jsonRegKey, "biz_params");
            String bizSubId = PsdkJsonUtils.readString(bizParams, "biz_sub_id");
            ParseRegHelper.parseRegSourceParams(intent, bizParams);
            if (!PBUtils.isEmpty(bizSubId)) {
                actionId = handleLiteBizSubId(bizSubId, actionId);
            }
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return actionId;
    }

    @Override
    public boolean isLandscapeMode() {
        return isLandscapeMode;
    }

    /**
     * Drives several layout decisions: centered sheet, all-round corners, no keyboard resizing and
     * no type-1 banner.
     */
    public boolean isCenterView() {
        return isLandscapeMode()
                || PackageUtils.isGpadPackage(this); //gpad 登陆页改为中间弹起
    }

    // 按业务子 id 映射登录 action
    private int handleLiteBizSubId(String bizId, int actionId) {
        switch (bizId) {
            case "500":
                actionId = 54;
                break;
            case "501":
                actionId = 32;
                break;
            case "502":
                actionId = 1;
                break;
            case "503":
                actionId = 10;
                break;
            case "504":
                actionId = 56;
                break;
            case "505":
                actionId = 24;
                break;
            default:
                break;
        }
        PBLog.d(LiteAccountActivity.TAG, "handleLiteBizSubId : " + actionId);
        return actionId;
    }

    public View getContentView() {
        return mFrameView;
    }

    /**
     * Dims the content behind the window to 20 percent so the sheet stands out.
     */
    private void setDimAmount() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.2f;
            window.setAttributes(params);
        }
    }

    public View getContainView() {
        return fragmentContainerView;
    }

    /**
     * Stores rpage, block, rseat and plug from the intent into LoginFlow; getS2 and getS3 are
     * later read as rpage and block for the undertake lookups.
     */
    private void initSourceInfo(int actionId) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String rpage = PsdkUtils.getStringExtra(intent, "rpage");
        LoginFlow.get().setS2(rpage);
        PBLog.d(TAG, "src_rpage:" + LoginFlow.get().getS2());
        LoginFlow.get().setS3(PsdkUtils.getStringExtra(intent, "block"));
        LoginFlow.get().setS4(PsdkUtils.getStringExtra(intent, "rseat"));
        LoginFlow.get().setFromPlug(PsdkUtils.getStringExtra(intent, "plug"));
    }

    /**
     * Title priority: empty for the "kaiping_new" S2, then the valid VIP pop message unless S2 is
     * "kaiping_old", then the undertake title for rpage+block, else the default string. For
     * example rpage "home" with block "top" looks up the key "hometop".
     */
    private String getLoginConfigTitle() {
        if ("kaiping_new".equals(LoginFlow.get().getS2())) {
            return "";
        }
        LoginVipPop loginPop = JumpToVipManager.getLoginVipPop();
        if (!"kaiping_old".equals(LoginFlow.get().getS2())
                && loginPop != null
                && loginPop.isDataValid()
                && !StringUtils.isEmpty(loginPop.getLoginTitleMsg())){
            return loginPop.getLoginTitleMsg();
        }
        String rpage = PBLoginFlow.get().getS2();
        String block = PBLoginFlow.get().getS3();
        if (!PBUtils.isEmpty(rpage) && !PBUtils.isEmpty(block)) {
            UnderTakeInfo underTake = SignChecker.getUnderTakeLists().get(rpage + block);
            if (underTake != null) {
                // A centered sheet with a type-1 entry and no title falls back to the default
                // title instead of returning an empty one.
                if (isCenterView() && underTake.type == 1 && PBUtils.isEmpty(underTake.title)){
                    return getString(R.string.psdk_lite_login_title);
                }
                return underTake.title;
            }
        }
        return getString(R.string.psdk_lite_login_title);
    }

    /**
     * Shows at most one image. A VIP pop background URL takes priority over the VIP icon; a VIP
     * pop with only a message shows no image. Otherwise the undertake entry decides: type 2 loads
     * url into the gif view, type 1 loads a background banner outside centered mode.
     */
    private void loadMarketGif(QiyiDraweeView loginGifView, QiyiDraweeView backgroundTitle, String currentFragmentTag) {
        LoginVipPop loginPop = JumpToVipManager.getLoginVipPop();
        if (loginPop != null && isGuideVipTitleLayout()){
            if (backgroundTitle != null && !StringUtils.isEmpty(loginPop.getLoginTitleBgUrl())){// 背景图要优先ICON
                backgroundTitle.setVisibility(View.VISIBLE);
                backgroundTitle.setTag(loginPop.getLoginTitleBgUrl());
                ImageLoader.loadImage(backgroundTitle);
                // A background banner grows the frame to 388dp, and the title gets top margin 0
                // and may wrap.
                upTitleViewHeight(388, true);
                return;
            } else if (loginGifView != null && !StringUtils.isEmpty(loginPop.getLoginTitleIcon())) {
                loginGifView.setVisibility(View.VISIBLE);
                loginGifView.setTag(loginPop.getLoginTitleIcon());
                ImageLoader.loadImage(loginGifView);
                return;
            } else if (!StringUtils.isEmpty(loginPop.getLoginTitleMsg())) {
                return;
            }
        }
        String rpage = PBLoginFlow.get().getS2();
        String block = PBLoginFlow.get().getS3();
        if (!PBUtils.isEmpty(rpage) && !PBUtils.isEmpty(block)) {
            UnderTakeInfo underTake = SignChecker.getUnderTakeLists().get(rpage + block);
            if (underTake == null) return;
            if (underTake.type == 2 && loginGifView != null && !PBUtils.isEmpty(underTake.url)) {
                loginGifView.setVisibility(View.VISIBLE);
                loginGifView.setTag(underTake.url);
                ImageLoader.loadImage(loginGifView);
            } else if (underTake.type == 1 && backgroundTitle != null) {
                if (isCenterView()){
                    return;
                }
                String url = underTake.url;
                String darkUrl = underTake.dark_url;
                // Phone-login and quick-login pages prefer their own banner URLs and dark URLs
                // when set, falling back to the generic url and dark_url.
                if ("LiteMobileLoginUI".equals(currentFragmentTag)) {
                    if (!PBUtils.isEmpty(underTake.urlPhone)) {
                        url = underTake.urlPhone;
                    }
                    if (!PBUtils.isEmpty(underTake.urlPhoneDark)) {
                        darkUrl = underTake.urlPhoneDark;
                    }
                } else if ("LiteReSnsLoginUI".equals(currentFragmentTag)) {
                    if (!PBUtils.isEmpty(underTake.urlQuick)) {
                        url = underTake.urlQuick;
                    }
                    if (!PBUtils.isEmpty(underTake.urlQuickDark)) {
                        darkUrl = underTake.urlQuickDark;
                    }
                }
                // With no usable light URL nothing is shown, even if a dark URL exists.
                if (PBUtils.isEmpty(url)) return;
                backgroundTitle.setVisibility(View.VISIBLE);
                // The dark URL is used only in dark UI and only when non-empty; otherwise the
                // light URL is used.
                if (PBUtils.isUiDark() && !PBUtils.isEmpty(darkUrl)){
                    backgroundTitle.setTag(darkUrl);
                }else {
                    backgroundTitle.setTag(url);
                }
                ImageLoader.loadImage(backgroundTitle);
                upTitleViewHeight(388, true);
            }
        }
    }

    /**
     * frameHeight is in dp. Example: 369 sets the frame to dip2px(369), a 10dp title top margin
     * and a single-line title; 388 with moveFromTop true gives margin 0 and allows wrapping.
     * Nothing happens when the title include is missing.
     */
    private void upTitleViewHeight(int frameHeight, boolean moveFromTop) {
        if (mTitleView == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
        layoutParams.topMargin = moveFromTop ? 0 : PBUtils.dip2px(this, 10f);
        int height = PBUtils.dip2px(frameHeight);
        ViewGroup.LayoutParams layoutParams1 = mFrameView.getLayoutParams();
        layoutParams1.height = height;
        if (titleView != null){
            titleView.setSingleLine(!moveFromTop);
        }
    }

    /**
     * Looks up every view used later, hides both banner images until updateLoginTitle decides, and
     * applies the starting button, mask and background state. changeFrame repeats the button and
     * mask part for each page.
     */
    private void initView() {
        mTitleView = findViewById(R.id.psdk_common_title_include);
        mFrameView = findViewById(R.id.psdk_frame_view);
        titleView = findViewById(R.id.tv_title);
        qiyiDraweeView = findViewById(R.id.login_page_mask_image);
        loginMarketGif = findViewById(R.id.iv_gif_login_market);
        backgroundTitle = findViewById(R.id.title_layout_background);
        if (loginMarketGif != null){
            loginMarketGif.setVisibility(View.GONE);
        }
        if (backgroundTitle != null){
            backgroundTitle.setVisibility(View.GONE);
        }
        backIv = findViewById(R.id.iv_back);
        if (backIv != null){
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow acts only on the up-SMS verify page, returning it to SMS
                    // login; on other pages a tap does nothing.
                    if (getCurentLiteDialog() instanceof LiteUpSmsVerifyUI){
                        ((LiteUpSmsVerifyUI) getCurentLiteDialog()).backToLiteSms();
                    }
                }
            });
        }
        closeView = findViewById(R.id.iv_close);
        if (closeView != null) {
            // The close and skip listeners are attached 500 ms after setup, so taps during that
            // first half second do nothing.
            closeView.postDelayed(()-> closeView.setOnClickListener(v -> {
                PBLog.d(TAG, "closeView cancel click");
                onBackClose(false);
            }), 500);
        }
        mMovedView = findViewById(R.id.psdk_lite_empty_view);
        mLoadingView = findViewById(R.id.pr_on_loading);
        jumpView = findViewById(R.id.login_page_jump);
        if (jumpView != null) {
            // Skip passes true to onBackClose, so it finishes even on the second-verify guide
            // page, and it also sends a click pingback.
            jumpView.postDelayed(()-> jumpView.setOnClickListener(v -> {
                PBLog.d(TAG, "jumpView cancel click");
                onBackClose(true);
                PBPingback.click("skip_click","skipLogin", "pssdkhalf");
            }), 500);
        }
        // Sent every time initView runs, whether or not the skip button ends up visible.
        PBPingback.showBlock("pssdkhalf", "skipLogin");
        maskView = findViewById(R.id.login_page_mask);

        // The transparent page hides close but keeps its space (INVISIBLE), shows skip and shows
        // the mask with its background; the normal sheet does the reverse and removes skip from
        // the layout.
        if (isTransUi()){
            setViewVisibility(closeView, View.INVISIBLE);
            setViewVisibility(jumpView, View.VISIBLE);
            setMaskViewBg(maskView, View.VISIBLE);
        }else {
            setViewVisibility(jumpView, View.GONE);
            setViewVisibility(closeView, View.VISIBLE);
            setMaskViewBg(maskView, View.GONE);
        }

        // Centered sheets get all four corners rounded; fold devices get a deferred background
        // that depends on fold state; other sheets round only the top, all with an 8dp radius.
        if (isCenterView()) {
            PBUIHelper.setLiteBgWithAllRound(mFrameView, PBUtils.dip2px(8));
        } else if (PBUIHelper.isFoldDeviceUi(this)) {
            setBottomBg();
        } else {
            PBUIHelper.setLiteBgWithTopRound(mFrameView, PBUtils.dip2px(8));
        }
    }

    /**
     * Shared path for close and skip. It hides the keyboard, sends the cancel pingback and lets
     * the current page react. Only a close on LiteSecondVerifyGuideUI stops there and keeps the
     * activity open; otherwise the listener is failed, an optional undertake runs, a QoS pingback
     * tagged "jump" records the elapsed ms, and the activity finishes.
     */
    private void onBackClose(boolean skipLogin) {
        PBUIHelper.hideSoftkeyboard(this);
        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
        if (getCurentLiteDialog() != null) {
            getCurentLiteDialog().onClickTopFinishBtn();
            if (getCurentLiteDialog() instanceof LiteSecondVerifyGuideUI
                    && !skipLogin){
                return;
            }
        }
        cancelCallback();
        if (PBUtils.isUnderTakeAfterCancel()){
            PB.client().sdkLogin().doUnderTakeAfterCancel(this, PBLoginFlow.get().getS2(), PBLoginFlow.get().getS3());
        }
        PBLoginStatistics.sendPageShowQos(getDialogRpage(), 22, System.currentTimeMillis() - startTime, "jump", LoginMatchUtil.INSTANCE.getSimTypePingBack());
        finish();
    }

    /**
     * Falls back to "lite" when no lite page is attached, so the QoS pingbacks always have an
     * rpage.
     */
    public String getDialogRpage() {
        if (getCurentLiteDialog() != null){
            return getCurentLiteDialog().getRpage();
        }
        return "lite";
    }

    private void initScreenHeight() {
        mOriginScreenHeight = PBUIHelper.getScreenHeight(this);
    }

    /**
     * Sizes are in px. On a density-3, 1080x2340 screen, bottomViewHeight is 195, contentHeight
     * 1095-195=900 and playerBottomHeight 2340-1080*9/16=2340-607=1733. A 900px keyboard gives
     * 1800>1733, so the sheet counts as covering the player.
     */
    private void initKeyboardListener() {
        layoutListener = PBKeyboardUtils.attach(this, new PBKeyboardUtils.OnKeyboardShowingListener() {
            // Last cover state that was broadcast; starts false, so an initial false is never
            // sent.
            private boolean isCoverPlayer;
            private final int bottomViewHeight = PBUtils.dip2px(65f); //弹窗底部变量距离底部高度
            private final int contentHeight = PBUtils.dip2px(365f) - bottomViewHeight; // 登录框高度 - 底部变量距离底部高度
            private final int playerBottomHeight = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().widthPixels * 9 / 16; // 播放器底部到屏幕底部距离

            @Override
            public void onKeyboardShowing(boolean isShowing) {
                isKeyboardShowing = isShowing;
                // Centered sheets skip spacer, cover, mask and SMS updates, though
                // isKeyboardShowing is still recorded above.
                if (isCenterView()) {
                    PBLog.d(TAG, "now is landspace ,so return");
                    return;
                }
                doSimpleAnimator(isShowing);
                if (isShowing) {
                    int keyboardHeight = PBKeyboardUtils.getKeyboardHeight(LiteAccountActivity.this);
                    boolean isCover = (contentHeight + keyboardHeight) > playerBottomHeight;
                    sendCoverBroadcast(isCover);
                } else {
                    sendCoverBroadcast(false);
                }
                setMaskViewByKeyBoard(isShowing);
                setSmsKeyBoardStatus(isShowing);
            }

            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                // A centered sheet always reports the player as covered when the keyboard height
                // changes; otherwise the same sum-versus-distance test as above decides.
                if (isCenterView()) {
                    sendCoverBroadcast(true);
                }else {
                    boolean isCover = (contentHeight + keyboardHeight) > playerBottomHeight;
                    sendCoverBroadcast(isCover);
                }
            }

            @Override
            public void onGlobalLayout(boolean isKeyboardShowing, Rect r, View contentView) {
                // Centered sheets resize only for LiteTransparentUserInfo. Otherwise the content
                // height starts at the visible rect bottom and grows while the keyboard is up:
                // 65dp (plus the fold bottom margin on an open fold device) for SMS,
                // email-password and phone-password pages, and 140dp for the transparent user-info
                // page.
                if (isCenterView() && !("LiteTransparentUserInfo".equals(currentFragmentTag))) {
                    return; //中间弹窗界面不需要适配
                }
                PBLog.d(TAG, "onGlobalLayout: displayRect is " + r.toString());
                int hei = r.bottom;
                if (isKeyboardShowing) {
                    if ("LiteSmsLoginUI".equals(currentFragmentTag)
                            || "LiteEmailPwdLoginUI".equals(currentFragmentTag)
                            || "LitePhonePwdLoginUI".equals(currentFragmentTag)) {
                        hei += bottomViewHeight;
                        //适配折叠屏
                        if (PBUIHelper.isFoldDeviceUi(LiteAccountActivity.this)
                                && PBUIHelper.isFoldDeviceOpen(LiteAccountActivity.this)
                                && !isCenterView()) {
                            hei += PBUIHelper.getFoldBottomMargin(LiteAccountActivity.this);
                        }
                    }
                    if ("LiteTransparentUserInfo".equals(currentFragmentTag)){
                        hei += PBUtils.dip2px(140f);
                    }
                }
                //适配华为的弹窗模式
                if (PBUtils.isEMUI() || PBUtils.isOppo()) {
                    int statusBarHeight = PBKeyboardUtils.getStatusBarHeight(LiteAccountActivity.this);
                    if (r.top > (statusBarHeight * 1.25f)) {// 如果小于状态栏就不是弹窗
                        PBLog.d(TAG, "onGlobalLayout:is huawei pop or up and down");
                        hei = getWindow().getDecorView().getHeight() - statusBarHeight;
                        PBLog.d(TAG, "onGlobalLayout:hei:" + hei);
                    }
                }
                PBLog.d(TAG, "onGlobalLayout: last set hei is " + hei);
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                // Layout is requested only when the height actually changes, because every
                // requestLayout fires onGlobalLayout again.
                if (params.height != hei) {
                    params.height = hei;
                    contentView.requestLayout();
                }
            }

            // Broadcasts only on a state change, so repeated height callbacks with the same result
            // send nothing.
            private void sendCoverBroadcast(boolean isCover) {
                if (this.isCoverPlayer != isCover) {
                    this.isCoverPlayer = isCover;
                    Intent intent = new Intent("IPassportAction.BroadCast.LITE_COVER_PLAYER");
                    intent.putExtra("isCoverPlayer", this.isCoverPlayer);
                    LocalBroadcastManager.getInstance(LiteAccountActivity.this).sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Sets the spacer height directly with no animation: 0 while the keyboard is up, 16dp once it
     * hides.
     */
    private void doSimpleAnimator(boolean showKeyboard) {
        int tmp = showKeyboard ? 0 : PBUtils.dip2px(16f);
        if (mMovedView == null) {
            return;
        }
        ViewGroup.LayoutParams llp = mMovedView.getLayoutParams();
        if (showKeyboard) {
            llp.height = 0;//间距为0
        } else {
            llp.height = tmp;//控件间距为16dp
        }
        mMovedView.setLayoutParams(llp);
    }

    public int getOriginScreenHeight() {
        return mOriginScreenHeight;
    }

    public void jumpToSMSLoginPage() {
        PassportLoginUI.get().jumpToSMSLoginPage(this);
    }

    @Override
    public void jumpToPageId(int id, boolean animation, boolean exchange, Bundle arg) {
        // Page id 6001 opens the new-device page through PassportLoginUI; every other id uses the
        // base navigation.
        if (id == 6001) {
            PassportLoginUI.get().jumpToNewDevicePage(LiteAccountActivity.this);
        } else {
            super.jumpToPageId(id, animation, exchange, arg);
        }
    }

    @Override
    public void jumpToSmsVerifyPage(Context context, int pageId, boolean animation, Bundle arg) {
        // The base navigation opens the SMS verify page and this sheet closes; the edit-info,
        // under-login, QR, up-SMS and QR-login jumps below follow the same pattern.
        super.jumpToSmsVerifyPage(context, pageId, animation, arg);
        finish();
    }

    @Override
    public void jumpToElderLoginPage(Context context, boolean animation, Bundle arg) {
        super.jumpToElderLoginPage(context, animation, arg);
        finish();
    }

    @Override
    public void jumpToLiteSmsLoginPageSimple(Bundle bundle) {
        // Shows the SMS login fragment inside this sheet and keeps the activity open, like
        // jumpToLiteSmsLoginPage and jumpToSmsVerifyUIPage.
        LiteSmsLoginUI.show(this, bundle);
    }

    @Override
    public void finish() {
        // No exit transition plays, and every call sends LITE_FINISH, including the early finishes
        // from onCreateNext.
        super.finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent("IPassportAction.BroadCast.LITE_FINISH");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // The failure is reported before the current page handles the back key; when a lite page
        // is attached the activity is not finished here, and the page decides what back does.
        if (PBLoginFlow.get().isCallCancel()) {
            cancelCallback();
            PBLoginStatistics.sendPageShowQos(getDialogRpage(), 22, System.currentTimeMillis() - startTime, "back", LoginMatchUtil.INSTANCE.getSimTypePingBack());
        }
        if (getCurentLiteDialog() != null) {
            getCurentLiteDialog().onClickBackKey();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs after the base teardown. It stops the tracker, unregisters the SMS receiver and
        // fails the listener unless cancel was turned off or a hand-off to another login page took
        // place.
        super.onDestroy();
        if (mUserTracker != null) {
            mUserTracker.stopTracking();
        }
        SmsCodeManager.getInstance().unregisterSmsTokenReceiver(this);
        if (PBLoginFlow.get().isCallCancel() && !PBLoginFlow.get().isJumpToOtherLoginPage()) {
            cancelCallback();
        }
        // Clears the hand-off flag and the entered phone and email state so the next sheet starts
        // clean.
        PBLoginFlow.get().setJumpToOtherLoginPage(false);
        PBLoginFlow.get().setPhoneEncrypt(false);
        PBLoginFlow.get().setUserEnterNumber("");

        PBLoginFlow.get().setUserEnterEmail("");
        PBLoginFlow.get().setEmailEncrypt(false);
        PBLoginFlow.get().setSelectProtocol(false);

        PBLoginFlow.get().setJumpEditPage(false);
        PBLoginFlow.get().setRtype("");

        PsdkImmersionBarUtils.destroyImmersionBar(this);
        PB.client().listener().onActivityDestroy(this);
        PassportLoginUI.get().onLiteFinish(this);
        // Removes the keyboard listener stored in layoutListener.
        PBKeyboardUtils.detach(this, layoutListener);
    }

    @Override
    public void jumpToVerifyPhonePage(int cmd, boolean animation, boolean cancelable, Bundle arg) {
        // Opens phone verification through PassportLoginUI using only arg; cmd, animation and
        // cancelable are not used here.
        PassportLoginUI.get().jumpToVerifyPhonePage(this, arg);
    }

    @Override
    public void jumpToSmsVerifyUIPage(boolean canGoBack, boolean cancelable, Bundle extra) {
        // Shows the SMS verify fragment in this sheet under the tag "LiteSmsVerifyUI"; canGoBack
        // and cancelable are not used.
        LiteSmsVerifyUI.show(this, "LiteSmsVerifyUI", extra);
    }

    @Override
    public void jumpToEditInfoPage(boolean qualityInit, boolean isNewUser, Bundle bundle) {
        super.jumpToEditInfoPage(qualityInit, isNewUser, bundle);
        finish();
    }

    @Override
    public void jumpToUnderLoginPage(boolean qualityInit, boolean isNewUser, Bundle bundle) {
        super.jumpToUnderLoginPage(qualityInit, isNewUser, bundle);
        finish();
    }

    @Override
    public void jumpToQrVerifyPage(boolean animation, boolean isNewUser, Bundle extra) {
        super.jumpToQrVerifyPage(animation, isNewUser, extra);
        finish();
    }

    @Override
    public void jumpToLiteSmsLoginPage() {
        LiteSmsLoginUI.show(this);
    }

    @Override
    public void jumpToUpSmsPage(boolean quality, boolean isNewUser, Bundle extra) {
        super.jumpToUpSmsPage(quality, isNewUser, extra);
        finish();
    }

    @Override
    public void jumpToQrLoginPage(boolean qualityInit, boolean isNewUser, Bundle bundle) {
        super.jumpToQrLoginPage(qualityInit, isNewUser, bundle);
        finish();
    }

    @Override
    public void jumpToLoginSecVerifyPage(boolean qualityInit, boolean isNewUser, Bundle bundle) {
        super.jumpToLoginSecVerifyPage(qualityInit, isNewUser, bundle);
        // Turns cancel off before finishing, so onDestroy does not fail the listener while second
        // verification is still pending.
        PBLoginFlow.get().setCallCancel(false);
        finish();
    }

    /**
     * Created on first use and then reused, so all third-party login callers share one view.
     */
    public ThirdLoginContract.View getThirdLoginContractView() {
        if (mThirdLoginContractView == null) {
            mThirdLoginContractView = PassportLoginUI.get().createThirdLoginContractView(this);
        }
        return mThirdLoginContractView;
    }

    /**
     * Built from getThirdLoginContractView, so calling it first also creates the view.
     */
    public ThirdLoginContract.Presenter getThirdLoginPresenter() {
        if (mThirdLoginPresenter == null) {
            mThirdLoginPresenter = PassportLoginUI.get().createThirdLoginPresenter(getThirdLoginContractView());
        }
        return mThirdLoginPresenter;
    }

    public boolean isKeyboardShowing() {
        return isKeyboardShowing;
    }

    /**
     * True when exactly one of the requested and current tags is in the frame-tag list. Example:
     * LiteSmsLoginUI to LiteEditInfoUINew gives true, and a null current tag counts as unframed.
     */
    public boolean isNeedChangeFrame(String name) {
        boolean needFrameTag = isNeedFrameTag(name);
        boolean curFrameTag = isNeedFrameTag(currentFragmentTag);

        return (curFrameTag && !needFrameTag)
                || (!curFrameTag && needFrameTag);
    }

    /**
     * Framed pages (frame-only or frame-tag) get the rounded background, the title bar and the
     * same button/mask rules as initView. Other pages get a transparent frame with no title or
     * spacer, and a height of 325dp centered, 369dp bottom, or full height for
     * LiteTransparentUserInfo. updateLoginTitle then runs for every tag.
     */
    public void changeFrame(String tag) {
        this.currentFragmentTag = tag;
        if (isNeedFrameOnly(currentFragmentTag) || isNeedFrameTag(currentFragmentTag)) {
            if (isCenterView()){
                PBUIHelper.setLiteBgWithAllRound(mFrameView, PBUtils.dip2px(8));
            }else{
                setBottomBg();
            }
            setViewVisibility(mTitleView, View.VISIBLE);
            if (isTransUi()){
                setViewVisibility(closeView, View.INVISIBLE);
                setViewVisibility(jumpView, View.VISIBLE);
                setMaskViewBg(maskView, View.VISIBLE);
            }else {
                setViewVisibility(jumpView, View.GONE);
                setViewVisibility(closeView, View.VISIBLE);
                setMaskViewBg(maskView, View.GONE);
            }
            // LiteReSnsLoginUI and LoginByQRCodeUI are in both lists, so the spacer is hidden and
            // then shown again, ending up visible.
            if (isNeedFrameOnly(tag)) {
                setViewVisibility(mMovedView, View.GONE);
            }
            if (isNeedFrameTag(tag)) {
                setViewVisibility(mMovedView, View.VISIBLE);
            }
        } else {
            if (mFrameView != null) {
                mFrameView.setBackgroundColor(Color.TRANSPARENT);
                if (isCenterView() && isNeedBiggerView(tag)) {
                    ViewGroup.LayoutParams params = mFrameView.getLayoutParams();
                    params.height = PBUtils.dip2px(325f);
                    mFrameView.setLayoutParams(params);
                    PBUIHelper.setLiteBgWithAllRound(mFrameView, PBUtils.dip2px(8));
                } else if (isNeedBiggerView(tag)) {
                    ViewGroup.LayoutParams params = mFrameView.getLayoutParams();
                    params.height = PBUtils.dip2px(369f);
                    mFrameView.setLayoutParams(params);

                    setBottomBgDelay();
                } else if (isNeedTransView(tag)) {
                    ViewGroup.LayoutParams params = mFrameView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mFrameView.setLayoutParams(params);
                }
            }
            setViewVisibility(mTitleView, View.GONE);
            setViewVisibility(mMovedView, View.GONE);
        }

        updateLoginTitle(tag);

        // Only LiteUpSmsVerifyUI gets the back arrow, with a fixed verify title when a title was
        // already set. backIv is used without a null check here, unlike in initView.
        if (needBackIcon(tag)) {
            backIv.setVisibility(View.VISIBLE);
            PBUtils.setImageResource(backIv, R.drawable.psdk_back_42_icon_dark, R.drawable.psdk_back_42_icon);
            if (titleView != null && !PBUtils.isEmpty(liteTitleInfo)) {
                titleView.setText("验证后即可登录");
            }
        } else {
            backIv.setVisibility(View.GONE);
            // The second-verify guide page clears the title and both banners and returns the frame
            // to 369dp with a single-line title.
            if (titleView != null && "LiteSecondVerifyGuideUI".equals(tag)) {
                titleView.setText("");
                if (loginMarketGif != null) {
                    loginMarketGif.setVisibility(View.GONE);
                }
                if (backgroundTitle != null) {
                   backgroundTitle.setVisibility(View.GONE);
                }
                upTitleViewHeight(369, false);
            }
        }
    }

    /**
     * Posts to the frame view's queue so the background is applied after the current pass;
     * setBottomBgDelay is the immediate form.
     */
    private void setBottomBg(){
        mFrameView.post(()-> setBottomBgDelay());
    }

    /**
     * An open fold device gets all-round corners and fold type 1; a closed fold device gets
     * top-round corners and type 0; non-fold devices get top-round corners and type -1.
     */
    private void setBottomBgDelay(){
        boolean isFoldState = PBUIHelper.isFoldDeviceUi(LiteAccountActivity.this);
        if (isFoldState && PBUIHelper.isFoldDeviceOpen(LiteAccountActivity.this)) {
            PBUIHelper.setFoldBgWithAllRound(LiteAccountActivity.this, mFrameView, PBUtils.dip2px(8));
            setOldFoldType(1);
        } else {
            PBUIHelper.setLiteBgWithTopRound(mFrameView, PBUtils.dip2px(8));
            setOldFoldType(isFoldState ? 0 : -1);
        }
    }

    private void setViewVisibility(View view, int viewStatus) {
        if (view == null){
            return;
        }
        view.setVisibility(viewStatus);
    }

    /**
     * Showing the mask chooses the background from getTransPageBg: 1 for the picture drawable, 2
     * for the video drawable, else transparent. A non-empty background URL is loaded into the
     * overlay image and shown; otherwise the overlay is hidden. Hiding the mask changes only its
     * visibility.
     */
    private void setMaskViewBg(View view, int viewStatus) {
        if (view == null){
            return;
        }
        view.setVisibility(viewStatus);
        if (viewStatus == View.VISIBLE) {
            if (getTransPageBg() == 1) {
                view.setBackground(ContextCompat.getDrawable(this, R.drawable.psdk_trans_login_pic_bg));
            } else if (getTransPageBg() == 2) {
                view.setBackground(ContextCompat.getDrawable(this, R.drawable.psdk_trans_login_video_bg));
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            if (!PBUtils.isEmpty(getTransPageBgUrl()) && qiyiDraweeView != null) {
                qiyiDraweeView.setVisibility(View.VISIBLE);
                qiyiDraweeView.setImageURI(getTransPageBgUrl());
            } else if (qiyiDraweeView != null) {
                qiyiDraweeView.setVisibility(View.GONE);
            }
        }
    }

    private void setSmsKeyBoardStatus(boolean isKeyboardShowing) {
        PBLiteBaseFragment baseFragment = getCurentLiteDialog();
        if (baseFragment instanceof LiteSmsLoginUI) {
            ((LiteSmsLoginUI) baseFragment).changKeyBoardStatus(isKeyboardShowing);
        }
    }

    /**
     * Applies only while the mask is visible on the transparent page: a shown keyboard swaps in a
     * fixed dark, mostly opaque colour, and a hidden one restores the configured background.
     */
    private void setMaskViewByKeyBoard(boolean isKeyboardShowing) {
        if (maskView != null && maskView.getVisibility() == View.VISIBLE && isTransUi()){
            if (isKeyboardShowing) {
                maskView.setBackgroundColor(0xED01050D);
            } else {
                setMaskViewBg(maskView, View.VISIBLE);
            }
        }
    }

    /**
     * Pages that keep the framed look but hide the spacer, unless they also appear in the
     * frame-tag list.
     */
    private boolean isNeedFrameOnly(String name) {
        boolean result = "LiteReSnsLoginUI".equals(name)
                || "LoginByQRCodeUI".equals(name)
                || "LiteNoValidateLoginUI".equals(name)
                || "LiteUpSmsVerifyUI".equals(name)
                || "LiteSecondVerifyGuideUI".equals(name);
        return result;
    }

    /**
     * Framed pages that show the spacer; isNeedChangeFrame also uses this list to detect frame
     * switches.
     */
    private boolean isNeedFrameTag(String name) {
        return "LiteSmsLoginUI".equals(name)
                || "LiteMobileLoginUI".equals(name)
                || "LiteEmailPwdLoginUI".equals(name)
                || "LiteReSnsLoginUI".equals(name)
                || "LoginByQRCodeUI".equals(name)
                || "LitePhonePwdLoginUI".equals(name);
    }

    private boolean needBackIcon(String name) {
        return "LiteUpSmsVerifyUI".equals(name);
    }

    /**
     * Unframed profile-editing pages that get a fixed taller frame in changeFrame.
     */
    private boolean isNeedBiggerView(String name) {
        return "LiteEditInfoUINew".equals(name)
                || "LiteSingeAvatarUI".equals(name)
                || "LiteSingleNicknameUI".equals(name)
                || "LiteInfoDefaultUI".equals(name)
                || "LiteGuidUserInfoUI".equals(name)
                || "LitePhotoSelectUI".equals(name);
    }

    private boolean isNeedTransView(String name) {
        return "LiteTransparentUserInfo".equals(name);
    }

    /**
     * Shows the loading view and does nothing when the layout has none; dismissLoadingView
     * reverses it.
     */
    public void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onFoldDeviceWindowChange() {
        PBLog.d(TAG, "onFoldDeviceWindowChange");
        // Only non-centered sheets on fold UI react. Open gets all-round corners, closed resets to
        // top-round, and the current page then refreshes its other-login views.
        if (PBUIHelper.isFoldDeviceUi(this) && !isCenterView()) {
            if (PBUIHelper.isFoldDeviceOpen(this)) {
                PBUIHelper.setFoldBgWithAllRound(this, mFrameView, PBUtils.dip2px(8));
            } else {
                PBUIHelper.resetFoldCloseBgWithTopRound(this, mFrameView, PBUtils.dip2px(8));
            }
            PBLiteBaseFragment baseFragment = getCurentLiteDialog();
            if (baseFragment != null) {
                baseFragment.updateOtherLoginView();
            }
        }
    }

    public void jumpToDefaultLogin(boolean animation) {
        PassportLoginUI.get().jumpToDefaultLogin(this, animation);
    }

    /**
     * Fires onLoginFailed only when a listener exists and no user is logged in, then clears it.
     * Example: back press then destroy fails the listener once, because the second call finds
     * null.
     */
    public void cancelCallback() {
        OnLoginSuccessListener loginSuccessListener = PBLoginFlow.get().getOnLoginSuccessListener();
        if ((loginSuccessListener != null) && !PB.isLogin()) {
            loginSuccessListener.onLoginFailed();
            PBLoginFlow.get().setOnLoginSuccessListener(null);
        }
    }

    /**
     * Saves the current time through saveModifyTimeAndTimes before showing the self-intro dialog.
     */
    public void jumpToUserInfoPage(LiteAccountActivity context) {
        PBSpUtil.saveModifyTimeAndTimes(System.currentTimeMillis());
        PassportExtraUI.get().showSelfIntroDialog(context);
    }

    /**
     * Hides both banners and then chooses the title. Compact case: a non-centered SMS,
     * phone-password or no-validate page with undertake config and no VIP layout gets the fixed
     * title at 369dp when a top background or config title exists. Otherwise a banner may load; a
     * visible background clears the title, and without one the text comes from the intent, then
     * the config, and a VIP pop message overrides both.
     */
    private void updateLoginTitle(String currentFragmentTag) {
        String title;
        if (loginMarketGif != null) {
            loginMarketGif.setVisibility(View.GONE);
        }
        if (backgroundTitle != null) {
            backgroundTitle.setVisibility(View.GONE);
        }
        if (!PBUtils.isEmpty(currentFragmentTag)
                && !isCenterView()
                && ("LiteSmsLoginUI".equals(currentFragmentTag)
                || "LitePhonePwdLoginUI".equals(currentFragmentTag)
                || "LiteNoValidateLoginUI".equals(currentFragmentTag))
                && hasUndertakeConfig()
                && !isGuideVipTitleLayout()){// VIP 引导页不要生效
            title = getLoginConfigTitle();
            if (hasTopBGConfig() || !PBUtils.isEmpty(title)) {
                liteTitleInfo = "登录";
                if (titleView != null) {
                    titleView.setText("登录");
                }
                upTitleViewHeight(369, false);
                // Returning here skips loadMarketGif, so the compact title never shows a banner
                // image.
                return;
            }
        }

        if ((loginMarketGif != null || backgroundTitle != null)){
            loadMarketGif(loginMarketGif, backgroundTitle, currentFragmentTag);
        }
        if (backgroundTitle != null && backgroundTitle.getVisibility() == View.VISIBLE) {
            if (titleView != null) {
                titleView.setText("");
            }
        } else {
            Intent intent = getIntent();
            title = PBUtils.getStringExtra(intent, "title");
            if (PBUtils.isEmpty(title)) {
                title = getLoginConfigTitle();
            }
            if (!StringUtils.isEmpty(hasPopVipTitle())){
                title = hasPopVipTitle();
            }
            liteTitleInfo = title;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * True only when rpage and block are both set and their concatenation has an undertake entry;
     * the "kaiping_new" S2 always gives false.
     */
    private boolean hasUndertakeConfig() {
        if ("kaiping_new".equals(LoginFlow.get().getS2())) {
            return false;
        }
        String rpage = PBLoginFlow.get().getS2();
        String block = PBLoginFlow.get().getS3();
        return !PBUtils.isEmpty(rpage) &&
                !PBUtils.isEmpty(block) &&
                SignChecker.getUnderTakeLists().get(rpage + block) != null;
    }

    /**
     * True for a valid VIP pop with a background URL (unless S2 is "kaiping_old"), or a type-1
     * undertake entry with a generic, quick or phone URL; "kaiping_new" always gives false.
     */
    private boolean hasTopBGConfig() {
        if ("kaiping_new".equals(LoginFlow.get().getS2())) {
            return false;
        }
        LoginVipPop loginPop = JumpToVipManager.getLoginVipPop();
        if (!"kaiping_old".equals(LoginFlow.get().getS2())
                && loginPop != null
                && loginPop.isDataValid()
                && !StringUtils.isEmpty(loginPop.getLoginTitleBgUrl())){
            return true;
        }
        String rpage = PBLoginFlow.get().getS2();
        String block = PBLoginFlow.get().getS3();
        if (!PBUtils.isEmpty(rpage) && !PBUtils.isEmpty(block)) {
            UnderTakeInfo underTake = SignChecker.getUnderTakeLists().get(rpage + block);
            if (underTake != null && underTake.type == 1
                && (!PBUtils.isEmpty(underTake.url) || !PBUtils.isEmpty(underTake.urlQuick) || !PBUtils.isEmpty(underTake.urlPhone))){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the VIP pop message, or an empty string when S2 is either kaiping value, the page is
     * transparent, or the pop is missing, invalid or has no message.
     */
    private String hasPopVipTitle() {
        if ("kaiping_new".equals(LoginFlow.get().getS2())
                || "kaiping_old".equals(LoginFlow.get().getS2())
                || isTransUi()){
            return "";
        }
        LoginVipPop loginPop = JumpToVipManager.getLoginVipPop();
        if (loginPop != null
                && loginPop.isDataValid()) {
            if (!StringUtils.isEmpty(loginPop.getLoginTitleMsg())) {
                return loginPop.getLoginTitleMsg();
            }
        }
        return "";
    }

    /**
     * True when a valid VIP pop has a title message or a background URL. It is false for both
     * kaiping S2 values, for transparent pages and when no pop exists.
     */
    private boolean isGuideVipTitleLayout() {
        if ("kaiping_new".equals(LoginFlow.get().getS2())
                || "kaiping_old".equals(LoginFlow.get().getS2())
                || isTransUi()){
            return false;
        }
        LoginVipPop loginPop = JumpToVipManager.getLoginVipPop();
        if (loginPop == null){
            return false;
        }
        if (!loginPop.isDataValid()){
            return  false;
        }
       return !StringUtils.isEmpty(loginPop.getLoginTitleMsg())
                || !StringUtils.isEmpty(loginPop.getLoginTitleBgUrl());
    }

    /**
     * Always true for this activity, so the PBActivity logic checked through isLitePage applies
     * here.
     */
    @Override
    protected boolean isLitePage() {
        return true;
    }
}
