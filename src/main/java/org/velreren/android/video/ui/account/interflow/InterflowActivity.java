/*
 * Signs the user in through an account already logged in on another installed app. It either shows
 * an authorization page or, when the page is hidden, runs the same flow without a layout. When
 * that route is unsupported or fails, it hands off to a separate login activity. The static start
 * methods build the launching Intent and can register the caller's callback as the listener on the
 * shared PBLoginFlow singleton; onCreate then reads the extras, exits if the user is already
 * logged in, and asks the SDK for the other app's login info. The reply decides between requesting
 * a token directly and launching the authorizing app with a fresh request key. That app's
 * encrypted token comes back through onNewIntent, is decrypted with the saved key and exchanged
 * for a login. The flags isFirst, hasToOther and doOnNewIntent let onResume tell a first display
 * from these returns.
 */
package org.velreren.android.video.ui.account.interflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.api.HttpAuthRequest;
import com.iqiyi.passportsdk.interflow.callback.AuthLoginTokenCallback;
import com.iqiyi.passportsdk.interflow.callback.AuthUserInfoBundleCallback;
import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.interflow.core.InterflowObj;
import com.iqiyi.passportsdk.interflow.safe.DataEncryptor;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.BitmapUtil;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.pad.DialogLoginActivity;
import org.velreren.video.module.icommunication.Callback;

import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.v.PLL;

public class InterflowActivity extends PBActivity {
    public static final String PAG_TAG = "InterflowActivity ";
    public static final String OTHER_LOGIN_FINISH = "otherLoginFinish";
    /**
     * Set to true on the fallback login intent built by JumpToOtherLoginLite.
     */
    public static final String KEY_SKIPINTERFLOW = "key_skip_iqiyi_auth";
    /**
     * Statistics page name: sendLoginFailed and sendLoginCancel only report when PBLoginRecord's
     * current rpage equals this value.
     */
    public static final String QOS_RPAGE = "appAuthInner";
    private boolean isLandSpace;
    /**
     * True until the end of the first onResume, so later resumes can be recognised as returns from
     * another screen or app.
     */
    private boolean isFirst = true;
    /**
     * While true, each onResume in page mode fetches the other app's login info again. It is
     * cleared once a logged-in account is shown or a token request starts, and set back on any
     * token failure so a retry refetches.
     */
    private boolean shouldGetUserInfo = true;
    /**
     * Comes from KEY_SHOW_AUTH_PAGE, default true. When false, initView never runs, so every view
     * field stays null and only the non-UI branches may run.
     */
    private boolean isShowPage = true;
    private boolean fromPadNewPage = false;
    /**
     * Set just before handing off to the authorizing app and cleared when a token intent comes
     * back. If it is still set on a later resume in hidden mode, goToOtherLogin falls back to the
     * other login page.
     */
    private boolean hasToOther = false;
    /**
     * otherLogin clears this so onDestroy keeps the shared protocol-agreed flag for the fallback
     * page instead of resetting it.
     */
    private boolean needClearProtocol = true;
    /**
     * Set by onNewIntent, which runs before the onResume that follows it. For that one resume it
     * suppresses the cancel pingback, then onResume resets it.
     */
    private boolean doOnNewIntent = false;

    private TextView authLoginNameTv;
    private TextView authLoginButton;
    private PDV authLogoView;
    private PCheckBox checkBox;

    private PLL protocolPllLayout;
    /**
     * Request key for the current handoff, used to decrypt the returned token; a value of zero or
     * less means no handoff was started, and onNewIntent treats returned data as an error. It is
     * saved in instance state so a recreated activity can still decrypt.
     */
    private long authLoginKey;
    /**
     * onDestroy fails the registered login listener only while this is true; otherLogin clears it
     * so the listener survives for the fallback page.
     */
    private boolean needCallBack = true;

    @Override
    public String getRpage() {
        return "sso_login";
    }

    @Deprecated
    public static void start(Activity activity) {
        start(activity, false);
    }

    @Deprecated
    public static void start(Activity activity, boolean isLandSpace) {
        start(activity, "", "", "", isLandSpace, null);
    }

    /**
     * Unpacks a caller's bundle under the same keys the activity reads back. The bundle must not
     * be null, because some values are read from it directly. Missing int values become -1 and a
     * missing background URL becomes an empty string.
     */
    public static void start(Context context, Bundle bundle, final Callback<String> callback) {
        String s2 = PBUtils.getStringExtra(bundle, "rpage");
        String s3 = PBUtils.getStringExtra(bundle, "block");
        String s4 = PBUtils.getStringExtra(bundle, "rseat");
        boolean showAuthPage = PBUtils.getBooleanExtra(bundle, "KEY_SHOW_AUTH_PAGE");
        boolean isLandSpace = PBUtils.getBooleanExtra(bundle, "key_landscape");
        boolean isNoSearchApp = PBUtils.getBooleanExtra(bundle, "KEY_NO_SEARCH_ACCREDIT_APP");
        boolean isFromPadNewPage = PBUtils.getBooleanExtra(bundle, "KEY_LOGIN_FROM_PAD_NEW_PAGE");
        String title = PBUtils.getStringExtra(bundle, "title");
        boolean isTransUi = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
        int transPageBg = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
        int customUi = bundle.getInt("KEY_CHANGE_UI_DARK_LIGHT", -1);
        String transPageBgUrl = bundle.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
        // The calling activity is registered with the SDK unless KEY_NO_SEARCH_ACCREDIT_APP is set
        // or the context is not an Activity.
        if (!isNoSearchApp && context instanceof Activity) {
            InterflowSdk.setSilentLoginApp((Activity) context);
        }
        start(context, title, s2, s3, s4, isLandSpace, showAuthPage, isFromPadNewPage, isTransUi, transPageBg, customUi, transPageBgUrl, callback);
    }

    public static void start(Context context, String s2, String s3, String s4, boolean isLandSpace, final Callback<String> callback) {
        start(context, s2, s3, s4, isLandSpace, true, callback);
    }

    public static void start(Context context, String s2, String s3, String s4, boolean isLandSpace, boolean isShowAuthPage, final Callback<String> callback) {
        start(context, "", s2, s3, s4, isLandSpace, isShowAuthPage, callback);
    }

    /**
     * Fills the transparent-page and pad settings with their defaults: false, -1, -1 and an empty
     * URL.
     */
    public static void start(Context context, String title, String s2, String s3, String s4, boolean isLandSpace, boolean isShowAuthPage, final Callback<String> callback) {
        if (context == null) {
            PBLog.d(PAG_TAG, "activity is null ,so return");
            return;
        }
        start(context, title, s2, s3, s4, isLandSpace, isShowAuthPage, false, false, -1, -1, "", callback);
    }

    /**
     * Main launcher that every other start overload reaches. A null context returns without
     * starting anything; note that the bundle overload reads its bundle before that check is made.
     */
    public static void start(Context context, String title, String s2, String s3, String s4, boolean isLandSpace, boolean isShowAuthPage, boolean isFromPadNewPage, boolean isTranPageUi, int transPageBg, int customUi, String transPageBgUrl, final Callback<String> callback) {
        if (context == null) {
            PBLog.d(PAG_TAG, "activity is null ,so return");
            return;
        }

        Intent intent = new Intent(context, InterflowActivity.class);
        // The caller's own extras are copied first so that the explicit puts below override any
        // keys they share.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("key_landscape", isLandSpace);
        intent.putExtra("rpage", s2);
        intent.putExtra("rseat", s4);
        intent.putExtra("block", s3);
        intent.putExtra("KEY_SHOW_AUTH_PAGE", isShowAuthPage);
        intent.putExtra("KEY_LOGIN_FROM_PAD_NEW_PAGE", isFromPadNewPage);
        intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", isTranPageUi);
        intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", transPageBg);
        intent.putExtra("KEY_CHANGE_UI_DARK_LIGHT", customUi);
        intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", transPageBgUrl);
        if (!PBUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }

        // The callback is wrapped as the singleton's listener, replacing any earlier one; success
        // and failure both pass null to it. Without a callback, any listener already registered
        // stays in place.
        if (callback != null) {
            PBLoginFlow.get().setOnLoginSuccessListener(new OnLoginSuccessListener<Object>() {
                @Override
                public void onLoginSuccess() {
                    callback.onSuccess(null);
                }

                @Override
                public void onLoginFailed() {
                    callback.onFail(null);
                }
            });
        }

        // True only when no listener is registered at all. For example, a null callback with an
        // earlier listener still present yields false.
        intent.putExtra("CLEAR_CALLBACK", PBLoginFlow.get().getOnLoginSuccessListener() == null);
        context.startActivity(intent);
    }

    /**
     * Relaunches this activity with the given activity's extras plus OTHER_LOGIN_FINISH set to 1;
     * a null activity does nothing.
     */
    public static void startFromOWV(PBActivity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, InterflowActivity.class);
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
            intent.putExtra(OTHER_LOGIN_FINISH, 1);
            activity.startActivity(intent);
        }
    }

    @Deprecated
    public static void silentLogin(final Activity activity) {
        silentLogin(activity, false);
    }

    /**
     * isShowAuthPage is only passed to the SDK call. On success the page is always started through
     * start(activity), which ends up with the page shown, portrait orientation, empty tags and no
     * callback.
     */
    @Deprecated
    public static void silentLogin(final Activity activity, boolean isShowAuthPage) {
        if (activity == null) {
            PBLog.d(PAG_TAG, "silentLogin activity null");
            return;
        }

        InterflowSdk.silentLogin(activity, isShowAuthPage, new ICallback<String>() {
            @Override
            public void onSuccess(String interflowToken) {
                // A success that arrives after the user has logged in by another route must not
                // open the page again.
                if (PB.isLogin()) {
                    //Already login
                    return;
                }

                start(activity);
            }

            @Override
            public void onFailed(Object error) {
                PBLog.d(PAG_TAG, String.valueOf(error));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isLandSpace = PBUtils.getBooleanExtra(intent, "key_landscape", false);
        String rpage = PBUtils.getStringExtra(intent, "rpage");
        String block = PBUtils.getStringExtra(intent, "block");
        String rseat = PBUtils.getStringExtra(intent, "rseat");
        isShowPage = PBUtils.getBooleanExtra(intent, "KEY_SHOW_AUTH_PAGE", true);
        fromPadNewPage = PBUtils.getBooleanExtra(intent, "KEY_LOGIN_FROM_PAD_NEW_PAGE", false);
        // The tags are stored on the singleton so later pingbacks and login steps can use them
        // even when the page is hidden.
        PBLoginFlow.get().setS2(rpage);
        PBLoginFlow.get().setS3(block);
        PBLoginFlow.get().setS4(rseat);

        // Already logged in and not switching accounts: close at once. onDestroy then finds
        // PB.isLogin() true, so cancelCallback fails nothing.
        if (PB.isLogin() && !PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            finish();
            return;
        }

        // The caller package is not supported for cross-app login, so go straight to the fallback
        // page before any theme or layout is applied; otherLogin also finishes this activity.
        if (!InterflowSdk.isSupportByPkg(this, PBLoginFlow.get().getPkgName())) {
            otherLogin();
            return;
        }

        // The landscape theme is set here so it is in place before initView calls setContentView.
        if (isLandSpace()) {
            PBUtils.setOrientationLandscape(this);
            setTheme(R.style.psdk_lite_fullscreen);
        } else {
            PBUtils.setOrientation(this);
            PsdkImmersionBarUtils.initImmersionBar(this);
        }
        PBLoginFlow.get().setPageTag(PAG_TAG);
        // Restores the request key so that a token arriving after recreation can still be
        // decrypted in onNewIntent.
        if (savedInstanceState != null) {
            authLoginKey = savedInstanceState.getLong("iqiyiLoginKey");
        }

        // Page mode builds the UI and waits for onResume to fetch the login info. Hidden mode
        // fetches it now and starts the login pingback itself, because no button press will do so.
        if (isShowPage) {
            initView();
        } else {
            getAuthAppLoginInfo();
            PBLoginStatistics.sendLoginStartPingbackNew(QOS_RPAGE, "appauth");
        }

        PBPingback.show(getRpage());
    }

    public boolean isLandSpace() {
        return isLandSpace;
    }

    /**
     * Dims the window behind this screen to 0.2 so the screen underneath stays faintly visible.
     */
    private void setDimAmount() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            windowParams.dimAmount = 0.2f;
            window.setAttributes(windowParams);
        }
    }

    private void initView() {
        setContentView(isLandSpace() ? R.layout.psdk_interflow_landspace : R.layout.psdk_interflow);
        setDimAmount();
        authLoginNameTv = (TextView) findViewById(R.id.tv_interflow_name);
        authLoginButton = (TextView) findViewById(R.id.tv_btn1);
        authLogoView = (PDV) findViewById(R.id.iv_icon_logo);
        checkBox = (PCheckBox) findViewById(R.id.psdk_cb_protocol_info);
        protocolPllLayout = (PLL) findViewById(R.id.psdk_protocl_layout);

        // The checkbox starts from the shared agreed flag, so an agreement made on another login
        // page carries over.
        initCheckBoxInfo(checkBox);
        initTitle();
        PBUIHelper.buildDefaultProtocolText(this, (TextView) findViewById(R.id.psdk_tv_protocol));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button first runs the SDK's after-cancel step when PBUtils asks for
                // it, then closes the page.
                if (PBUtils.isUnderTakeAfterCancel()) {
                    PB.client().sdkLogin().doUnderTakeAfterCancel(InterflowActivity.this, PBLoginFlow.get().getS2(), PBLoginFlow.get().getS3());
                }
                finish();
                PBPingback.click("iqauth_req_cancel", "iqauth_req_op", "iqauth_req");
            }
        });

        findViewById(R.id.tv_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherLogin();
                PBPingback.click("iqauth_req_change", "iqauth_req_op", "iqauth_req");
            }
        });

        if (checkBox != null) {
            // Every toggle is written to the shared flag at once, so other pages and the protocol
            // dialog see the same state.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PBLoginFlow.get().setSelectProtocol(isChecked);
                }
            });
        }

        setClickIconName();
        // Binds the not-logged-in handler right away so the button works before the user-info
        // reply arrives. A later reply rebinds the button through initAuthAppLoginInfo.
        initDefaultAction();

        // On an open foldable in portrait, the all-round background is posted to the view's queue
        // so it runs after the current layout pass. Other portrait cases get top-rounded corners,
        // and landscape keeps the layout's own background.
        if (!isLandSpace() && PBUIHelper.isFoldDeviceUi(this) && PBUIHelper.isFoldDeviceOpen(this)) {
            findViewById(R.id.psdk_bottom_layout).post(() -> {
                PBUIHelper.setFoldBgWithAllRound(this, findViewById(R.id.psdk_bottom_layout), PBUtils.dip2px(8f));
                setOldFoldType(1);
            });
        } else if (!isLandSpace()) {
            PBUIHelper.setLiteBgWithTopRound(findViewById(R.id.psdk_bottom_layout), PBUtils.dip2px(8f));
        }

        // This view is used without a null check, so both layouts must contain
        // login_page_mask_image.
        QiyiDraweeView maskImage = (QiyiDraweeView)findViewById(R.id.login_page_mask_image);
        // if show auth page , set http trans page bg
        if (isShowPage && isTransUi() && !PBUtils.isEmpty(getTransPageBgUrl())) {
            maskImage.setVisibility(View.VISIBLE);
            maskImage.setImageURI(getTransPageBgUrl());
        } else {
            maskImage.setVisibility(View.GONE);
        }
    }

    /**
     * Example: on the first resume the info is fetched and the show pingback is sent, with no
     * cancel, and isFirst becomes false. On returning from the authorizing app without a token,
     * doOnNewIntent is false, so a cancel is reported. With a token, onNewIntent has already set
     * the flag and the cancel is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PBLog.d(PAG_TAG, "auth app name:" + PBLoginFlow.get().getPkgName());
        if (isShowPage && shouldGetUserInfo()) {
            getAuthAppLoginInfo();
        }
        if (isFirst) {
            PBPingback.showL("iqauth_req");
        }

        //！isFirst but fail to another login after goToOtherLogin
        if (!isFirst && !doOnNewIntent && isShowPage) {
            sendLoginCancel();
        }

        // Reset before goToOtherLogin so only the resume right after onNewIntent is affected.
        doOnNewIntent = false;
        goToOtherLogin();
        isFirst = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        doOnNewIntent = true;

        String key = null;
        // A token can only be decrypted with the key generated for the handoff. When no key
        // exists, the returned data is ignored and a failure is recorded.
        if (authLoginKey > 0) {
            InterflowObj interflowObj = (InterflowObj) PBUtils.getParcelableExtra(intent, "EXTRA_INTERFLOW_OBJ");
            if (interflowObj != null && !TextUtils.isEmpty(interflowObj.interflowToken)) {
                key = DataEncryptor.decrypt(interflowObj.interflowToken, authLoginKey);
                // The decryptor returns this value when it cannot recover a token; that case is
                // recorded as a failure and the user goes to the fallback page instead of a login
                // attempt.
                if ("TOKEN_FAILED".equals(key)) {
                    PBLoginRecord.getInstance().setResultMsg("SQ00001", "error token", "other.app");
                    PBLog.d(PAG_TAG, "InterflowTransferActivity.TOKEN_FAILED");
                    sendLoginFailed();
                    otherLogin();
                } else {
                    showLoginLoadingBar(getString(R.string.psdk_loading_wait));
                    // true marks the token as coming from the handoff, so a successful login also
                    // updates the app-auth status on the server.
                    tokenLogin(key, true);
                }

                // Clearing the flag stops goToOtherLogin from falling back on the resume that
                // follows. A null object or an empty token leaves the flag set.
                hasToOther = false;
            }
        } else {
            PBLoginRecord.getInstance().setResultMsg("SQ00001", "error key", "other.app");
            sendLoginFailed();
        }
    }

    @Override
    protected void onFoldDeviceWindowChange() {
        // Reapplies the bottom-layout background when a foldable opens or closes; landscape and
        // non-fold devices are left unchanged.
        if (!isLandSpace() && PBUIHelper.isFoldDeviceUi(this)) {
            if (PBUIHelper.isFoldDeviceOpen(this)) {
                PBUIHelper.setFoldBgWithAllRound(this, findViewById(R.id.psdk_bottom_layout), PBUtils.dip2px(8f));
            } else {
                PBUIHelper.resetFoldCloseBgWithTopRound(this, findViewById(R.id.psdk_bottom_layout), PBUtils.dip2px(8f));
            }
        }
    }

    /**
     * 登录页面返回后如果各种原因无法登录，会进行其他方式登录的跳转
     */
    private void goToOtherLogin() {
        // Applies only in hidden mode on a later resume, while the activity is not finishing and a
        // handoff has been made without a token returning. There is no page to return to, so the
        // fallback page is the only way forward.
        if (!isFirst && !isShowPage && !isFinishing() && hasToOther) {
            otherLogin();
            sendLoginCancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("iqiyiLoginKey", authLoginKey);
    }

    /**
     * Acts as if no account were logged in and authorization were required. In page mode this
     * binds the button to a handoff; in hidden mode it starts the handoff at once.
     */
    private void initDefaultAction() {
        initAuthAppLoginInfo(false, null, null, true);
    }

    private void getAuthAppLoginInfo() {
        PBLog.d(PAG_TAG, "try to getappLoginInfo");
        // The callback holds the activity only weakly, so a slow SDK reply does not keep a closed
        // activity reachable, and a reply that arrives after it is gone is dropped.
        InterflowSdk.getIqiyiUserInfo(new WeakGetIqiyiUserInfoCallback(this));
    }

    /**
     * Decision table. In hidden mode a logged-in account that needs no authorization requests a
     * token directly, and every other combination hands off to the authorizing app. In page mode a
     * logged-in account is shown and its button does the same split, while a missing account
     * always hands off.
     */
    private void initAuthAppLoginInfo(boolean hasLogin, String authLoginUserName, String authLoginUserIcon, final boolean needIqiyiAuth) {
        if (isShowPage) {
            // 令牌登录
            if (hasLogin) {
                if (!PBUtils.isEmpty(authLoginUserIcon)) {
                    setHeaderIcon(authLogoView, authLoginUserIcon);
                }
                // Once a real account is shown, later resumes stop refetching and keep this
                // binding.
                setShouldGetUserInfo(false);
                authLoginNameTv.setVisibility(View.VISIBLE);
                authLoginNameTv.setText(authLoginUserName);
                authLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 检查是否同意协议
                        checkAndSetProtocolInfo();
                        // The shared flag is refreshed from the checkbox just before it is read,
                        // so the button acts on what is on screen.
                        if (isSelectProtocol()) {
                            PBLoginStatistics.sendLoginStartPingbackNew(QOS_RPAGE, "appauth");
                            PBPingback.click("iqauth_req", "iqauth_req_op", "iqauth_req");
                            if (needIqiyiAuth) {
                                toAuthAppLogin(true);
                            } else {
                                getInterflowToken();
                            }
                        } else {
                            showLoginProtocolDialog(needIqiyiAuth);
                        }
                    }
                });
            } else {
                setViewIcon();
                authLoginNameTv.setVisibility(View.GONE);
                authLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 检查是否同意协议
                        checkAndSetProtocolInfo();
                        if (isSelectProtocol()) {
                            PBLoginStatistics.sendLoginStartPingbackNew(QOS_RPAGE, "appauth");
                            PBPingback.click("iqauth_req", "iqauth_req_op", "iqauth_req");
                            toAuthAppLogin(true);
                        } else {
                            showLoginProtocolDialog(true);
                        }
                    }
                });
            }
        } else {
            //直接令牌登录
            if (hasLogin && !needIqiyiAuth) {
                getInterflowToken();
            } else {
                //无登录或有登录未免密授权都进行页面弹登录
                toAuthAppLogin(true);
            }
        }
    }

    /**
     * 显示弹窗协议的提示
     */
    private void showLoginProtocolDialog(final boolean needIqiyiAuth) {
        // The first listener leaves the user on the page: it shows a bubble at the checkbox and
        // shakes the protocol row. The agree listener ticks the shared flag and the checkbox, then
        // continues exactly as the login button would.
        ConfirmDialog.showProtocolDialog(this,
                this.getString(R.string.psdk_default_protocol),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PToast.showBubble(InterflowActivity.this, checkBox, R.string.psdk_not_select_protocol_info);
                        PBPingback.showBlock(getRpage(), "pssdkhf-xy");
                        PBUIHelper.protocolShakeAnimator(protocolPllLayout);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginFlow.get().setSelectProtocol(true);
                        checkBox.setChecked(true);
                        PBLoginStatistics.sendLoginStartPingbackNew(QOS_RPAGE, "appauth");
                        if (needIqiyiAuth) {
                            toAuthAppLogin(true);
                        } else {
                            getInterflowToken();
                        }
                    }
                }, getRpage(), R.string.psdk_lite_login_protocol_dialog_agree);
    }

    /**
     * hasToOther is set before launching so that a return without a token can be caught by
     * goToOtherLogin. Each call makes a new key that overwrites the old one, so only the latest
     * handoff's token decrypts. A false result or any exception sends the user to the fallback
     * page and reports a cancel.
     */
    private void toAuthAppLogin(boolean toIqiyiLogin) {
        PBLog.d(PAG_TAG, "toIqiyiLogin for iqiyi Auth");
        hasToOther = true;
        authLoginKey = DataEncryptor.generateRequestKey();
        try {
            boolean isSuccess = InterflowSdk.startAuthAppLoginActivity(this, authLoginKey, toIqiyiLogin);
            if (!isSuccess) {
                otherLogin();
                sendLoginCancel();
            }
        } catch (Exception e) {
            PBLog.d(PAG_TAG, "iqiyi version < 9.6.5");
            otherLogin();
            sendLoginCancel();
        }
    }

    public boolean shouldGetUserInfo() {
        return shouldGetUserInfo;
    }

    public void setShouldGetUserInfo(boolean shouldGetUserInfo) {
        this.shouldGetUserInfo = shouldGetUserInfo;
    }

    /**
     * needCallBack is cleared before finishing so onDestroy leaves the caller's listener in place
     * for the fallback page rather than failing it.
     */
    private void otherLogin() {
        needCallBack = false;//第三方登录不回调
        //清理成功回调本登录页回调,并传递至其他登录页
        JumpToOtherLoginLite(this);
        needClearProtocol = false;
        finish(0, 0);
    }

    /**
     * The target is the dialog login activity for pad pages and the lite account activity
     * otherwise. The tags are copied from this activity's own intent, and the transparent-page
     * settings come from the base class getters, so the fallback page looks the same as this one.
     */
    public void JumpToOtherLoginLite(Activity activity) {
        Intent intentCurrent = activity.getIntent();
        Intent intent = new Intent(activity, LiteAccountActivity.class);
        if (fromPadNewPage) {
            intent = new Intent(activity, DialogLoginActivity.class);
        }
        intent.putExtra("actionid", 1);
        intent.putExtra(KEY_SKIPINTERFLOW, true);
        intent.putExtra("key_landscape", isLandSpace());
        if (intentCurrent != null) {
            //use the s2 and s3 from interflow activity
            intent.putExtra("rpage", PBUtils.getStringExtra(intentCurrent, "rpage"));
            intent.putExtra("block", PBUtils.getStringExtra(intentCurrent, "block"));
            intent.putExtra("rseat", PBUtils.getStringExtra(intentCurrent, "rseat"));
            intent.putExtra("title", PBUtils.getStringExtra(intentCurrent, "title"));
        }
        boolean clearCallback = PBLoginFlow.get().getOnLoginSuccessListener() == null;
        intent.putExtra("CLEAR_CALLBACK", clearCallback);
        //for http transent ui
        intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", isTransUi());
        intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", getTransPageBg());
        intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", getTransPageBgUrl());
        intent.putExtra("KEY_CHANGE_UI_DARK_LIGHT", getCustomUi());

        // When a listener is still registered, this sets the same two singleton flags that
        // onDestroy sets when control is handed off.
        if (!clearCallback) {
            PBLoginFlow.get().setCallCancel(true);
            PBLoginFlow.get().setJumpToOtherLoginPage(true);
        }
        activity.startActivity(intent);
    }

    /**
     * Requests a token from the other app without sending the user there. Refetching is paused
     * while the request runs; on failure it is re-enabled, and in hidden mode the activity closes
     * because there is no UI left to retry from.
     */
    private void getInterflowToken() {
        setShouldGetUserInfo(false);
        PBLog.d(PAG_TAG, "getInterflowToken without iqiyi auth");
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        InterflowSdk.getInterflowToken(new AuthLoginTokenCallback() {
            @Override
            public void onGetToken(String tokenKey) {
                PBLog.d(PAG_TAG, "getInterflowToken onGetInterflowToken success");
                tokenLogin(tokenKey, false);
            }

            @Override
            public void onFail() {
                PBLog.d(PAG_TAG, "getInterflowToken onGetInterflowToken failed");
                dismissLoadingBar();
                sendLoginFailed();
                PToast.toast(InterflowActivity.this, getString(R.string.psdk_auth_err));
                setShouldGetUserInfo(true);
                if (!isShowPage) {
                    finish(0, 0);
                }
            }
        });
    }

    /**
     * Exchanges the token for a login. Business failures report a failed login and network errors
     * report a cancel. In both cases refetching is re-enabled, and only hidden mode closes, so a
     * page-mode user can retry.
     */
    private void tokenLogin(String key, final boolean fromIqiyiShowAuth) {
        HttpAuthRequest.optLogin(key, new RequestCallback() {
            @Override
            public void onSuccess() {
                PBPingback.sendPingBackWithVipDay("pssdkhf-iqauthscs");
                dismissLoadingBar();
                PToast.toast(InterflowActivity.this, R.string.psdk_login_success);
                // A local broadcast announces the success to receivers inside this app.
                Intent loginSuccess = new Intent("BRORDCAST_INTERFLOW_LOGIN_SUCCESS");
                LocalBroadcastManager.getInstance(InterflowActivity.this).sendBroadcast(loginSuccess);
                PBUserBehavior.setLastLoginWay("login_last_by_auth");
                PBUserBehavior.setLastAuthLoginApp(PBLoginFlow.get().getPkgName());
                // The agent type is saved only when the caller package is in SignChecker's list.
                CallerInfo callerInfo = SignChecker.getAuthLists().get(PBLoginFlow.get().getPkgName());
                if (callerInfo != null) {
                    PBSpUtil.saveAuthAgentType(callerInfo.agentType, 2);
                }
                if (fromIqiyiShowAuth) {
                    notifyAppAuthStatus();
                }
                setShouldGetUserInfo(true);
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoadingBar();
                PToast.toast(InterflowActivity.this, R.string.psdk_login_failure);
                setShouldGetUserInfo(true);
                sendLoginFailed();
                if (!isShowPage) {
                    finish(0, 0);
                }
            }

            @Override
            public void onNetworkError() {
                dismissLoadingBar();
                PToast.toast(InterflowActivity.this, R.string.psdk_net_err);
                setShouldGetUserInfo(true);
                sendLoginCancel();
                if (!isShowPage) {
                    finish(0, 0);
                }
            }
        });
    }

    private void notifyAppAuthStatus() {
        // The status update is handed to PbAsyncUtils.asyncPost and its result is not checked, so
        // it cannot change the outcome of the login.
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                BaseHttpRequest.updateUserAppAuthStatus(PBUtil.getAuthcookie(), PB.getter().getAgentType(), 1);
            }
        });
    }

    /**
     * Routes every plain finish() through the base class's two-argument variant, so all exits
     * match the finish(0, 0) calls used elsewhere.
     */
    @Override
    public void finish() {
        super.finish(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as a cancel before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PBPingback.click("psprt_back", getRpage());
            sendLoginCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Labels the button with the caller app's name from SignChecker's list; if the package is
     * empty or not listed, the layout's default text stays.
     */
    private void setClickIconName() {
        if (!PBUtils.isEmpty(PBLoginFlow.get().getPkgName())) {
            CallerInfo callerInfo = SignChecker.getAuthLists().get(PBLoginFlow.get().getPkgName());
            if (callerInfo != null && !PBUtils.isEmpty(callerInfo.appName)) {
                if (authLoginButton != null) {
                    authLoginButton.setText(getString(R.string.psdk_interflow_applogin, callerInfo.appName));
                }
            }
        }
    }

    /**
     * Each known caller package maps to a bundled logo, and any other package gets the generic
     * interflow icon. Nothing happens when the package is empty or the logo view is null, as it is
     * in hidden mode.
     */
    private void setViewIcon() {
        if (!PBUtils.isEmpty(PBLoginFlow.get().getPkgName()) && authLogoView != null) {
            String pkgName = PBLoginFlow.get().getPkgName();
            switch (pkgName) {
                case "com.velreren.video.child":
                    authLogoView.setImageResource(R.drawable.psdk_icon_qibabu);
                    break;
                case "com.velreren.video.reader":
                    authLogoView.setImageResource(R.drawable.psdk_icon_yuedu);
                    break;
                case "com.iqiyi.ivrcinema.cb":
                    authLogoView.setImageResource(R.drawable.psdk_icon_vr);
                    break;
                case "com.velreren.video.pad":
                    authLogoView.setImageResource(R.drawable.psdk_icon_qiyi_pad);
                    break;
                case "com.iqiyi.comic":
                    authLogoView.setImageResource(R.drawable.psdk_icon_manhua);
                    break;
                case "tv.pps.mobile":
                    authLogoView.setImageResource(R.drawable.psdk_icon_suike);
                    break;
                case "com.iqiyi.acg":
                    authLogoView.setImageResource(R.drawable.psdk_icon_bada);
                    break;
                case "com.iqiyi.qixiu":
                    authLogoView.setImageResource(R.drawable.psdk_icon_qixiu);
                    break;
                case "com.iqiyi.jiandan":
                    authLogoView.setImageResource(R.drawable.psdk_icon_suikechaungzuo);
                    break;
                case "com.iqiyi.paopao":
                    authLogoView.setImageResource(R.drawable.psdk_icon_paopao);
                    break;
                case "com.velreren.video.lite":
                    authLogoView.setImageResource(R.drawable.psdk_icon_fast_iqiyi);
                    break;
                case "tv.tvguo.androidphone":
                    authLogoView.setImageResource(R.drawable.psdk_icon_dianshiguo);
                    break;
                case "com.velreren.game.live":
                    authLogoView.setImageResource(R.drawable.psdk_icon_boboji);
                    break;
                case "com.iqiyi.mall.fanfan":
                    authLogoView.setImageResource(R.drawable.psdk_icon_fanfan);
                    break;
                default:
                    authLogoView.setImageResource(R.drawable.psdk_icon_interflow);
                    break;
            }
        }
    }

    /**
     * Example: when the user closes the page while not logged in, needCallBack is still true, so
     * the listener gets onLoginFailed and the caller's callback sees onFail(null). After a
     * successful login PB.isLogin() is true and nothing is failed. After otherLogin the listener
     * is kept and the handoff flags are set instead.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (needClearProtocol) {
            PBLoginFlow.get().setSelectProtocol(false);
        }
        if (needCallBack) {
            cancelCallback();
        } else if (PBLoginFlow.get().getOnLoginSuccessListener() != null) {
            PBLoginFlow.get().setCallCancel(true);
            PBLoginFlow.get().setJumpToOtherLoginPage(true);
        }
        PsdkImmersionBarUtils.destroyImmersionBar(this);
    }

    /**
     * The listener is cleared after failing so it is never fired twice, and it is left alone once
     * the user is logged in.
     */
    public void cancelCallback() {
        OnLoginSuccessListener<?> listener = PBLoginFlow.get().getOnLoginSuccessListener();
        if (listener != null && !PB.isLogin()) {
            listener.onLoginFailed();
            PBLoginFlow.get().setOnLoginSuccessListener(null);
        }
    }

    private boolean isSelectProtocol() {
        return PBLoginFlow.get().isSelectProtocol();
    }

    /**
     * A null checkbox is skipped.
     */
    private void initCheckBoxInfo(PCheckBox checkBox) {
        if (checkBox == null) {
            return;
        }

        checkBox.setChecked(isSelectProtocol());
    }

    private void checkAndSetProtocolInfo() {
        if (checkBox != null) {
            PBLoginFlow.get().setSelectProtocol(checkBox.isChecked());
        }
    }

    private static class WeakGetIqiyiUserInfoCallback implements AuthUserInfoBundleCallback {
        private WeakReference<InterflowActivity> activity;

        WeakGetIqiyiUserInfoCallback(InterflowActivity interflowActivity) {
            activity = new WeakReference<>(interflowActivity);
        }

        @Override
        public void onGetUserInfo(Bundle appLoginInfo) {
            PBLog.d(PAG_TAG, "onGetIqiyiUserInfo success");
            // Missing booleans read as false and missing strings as null, so an empty bundle is
            // handled as not logged in with no authorization required.
            boolean isLogin = appLoginInfo.getBoolean("KEY_INFO_ISLOGIN");
            String authLoginUserName = appLoginInfo.getString("KEY_INFO_UNAME");
            String authLoginUserIcon = appLoginInfo.getString("KEY_INFO_UICON");
            boolean needIqiyiAuth = PBUtils.getBooleanExtra(appLoginInfo, "KEY_NEED_IQIYI_AUTH");

            InterflowActivity activity2 = activity.get();
            if (activity2 == null) {
                PBLog.d(PAG_TAG, "onGetIqiyiUserInfo interflowActivity is null, so return");
                return;
            }
            activity2.initAuthAppLoginInfo(isLogin, authLoginUserName, authLoginUserIcon, needIqiyiAuth);
        }

        @Override
        public void onFail() {
            PBLog.d(PAG_TAG, "getIqiyiLoginInfo onFail");
            InterflowActivity activity2 = activity.get();
            if (activity2 == null) {
                PBLog.d(PAG_TAG, "onFail interflowActivity is null, so return");
                return;
            }
            if (!activity2.isShowPage) {
                activity2.toAuthAppLogin(!PBUtils.isNoNeedAuth());
            } else {
                activity2.initDefaultAction();
            }
        }
    }

    /**
     * The image loads asynchronously and is shown cropped to a circle; a load error falls back to
     * the package logo, and a null bitmap leaves the current image. Nothing loads once the
     * activity is finishing.
     */
    private void setHeaderIcon(final QiyiDraweeView headerIcon, String photoUrl) {
        if (headerIcon == null || PBUtils.isEmpty(photoUrl) || isFinishing()) {
            return;
        }

        ImageLoader.loadImage(this, photoUrl, new AbstractImageLoader.ImageListener() {
            @Override
            public void onSuccessResponse(Bitmap bitmap, String s) {
                if (bitmap != null) {
                    headerIcon.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap));
                }
            }

            @Override
            public void onErrorResponse(int code) {
                setViewIcon();
            }
        });
    }

    private void initTitle() {
        // A missing or empty title keeps the layout's default tip text.
        String title = PBUtils.getStringExtra(getIntent(), "title");
        TextView tvTitle = (TextView) findViewById(R.id.tv_tip);
        if (!PBUtils.isEmpty(title) && tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    private void sendLoginFailed() {
        if (QOS_RPAGE.equals(PBLoginRecord.getInstance().getRpage())) {
            PBLoginStatistics.sendLoginFailedPingbackNew(QOS_RPAGE);
        }
    }

    private void sendLoginCancel() {
        if (QOS_RPAGE.equals(PBLoginRecord.getInstance().getRpage())) {
            PBLoginStatistics.sendLoginCancelPingbackNew(QOS_RPAGE);
        }
    }

    /** Told whether the cross-app login took over the start of the login page. */
    public interface IInterceptor {
        void onResult(boolean intercepted);
    }
}
