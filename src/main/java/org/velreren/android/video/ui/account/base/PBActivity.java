/*
 * Base activity for the account screens: it reads the theme choice from intent extras, installs a
 * UI bean in the shared PsdkUIController, builds the multi-account view and presenter, and offers
 * shared helpers for a loading dialog, single runtime permission requests and jumps to other
 * account pages. Creation must read the intent before choosing the theme, since customUi and
 * transUi come from it; the transparent skin wins, then customUi 0 or 1, then the SDK or system
 * default. Most jump methods hand a page code and a Bundle to PBUIHelper, and several are empty
 * hooks for subclasses. The presenter made in onCreate is released in onDestroy.
 */
package org.velreren.android.video.ui.account.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.passportsdk.config.PsdkDarkThemeUIBean;
import com.iqiyi.passportsdk.config.PsdkTransUIBean;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.pui.PassportLoginUI;
import com.iqiyi.pui.dialog.LoadingProgressDialog;
import com.iqiyi.pui.lite.PBLiteBaseFragment;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.tips.ProgressLoadingDrawable;
import org.velreren.pad.SecondVerifyInterface;

public class PBActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "PBActivity--->";
    /**
     * Created lazily by showLoadingBar and reset to null by the plain dismissLoadingBar, so the
     * next show builds a fresh dialog.
     */
    private LoadingProgressDialog mLoadingBar;
    protected IMultiAccountContract.IView mMutiAccoutView;
    protected IMultiAccountContract.IPresenter mMultiAccountPresenter;
    private PBLiteBaseFragment mCurrentLiteDialog;

    /**
     * State of the one permission request in flight: written by checkPermission and read when the
     * result arrives, so a second request before the answer replaces the callback and the
     * permission name.
     */
    private IPermissionCallBack mCallback;
    private String mPermissionLastRequested;
    /**
     * Rationale flag taken before the system dialog, handed to onNeverAskAgainChecked so the
     * callback can compare it with the flag after the answer.
     */
    private boolean mShouldShowBeforeRequest;

    protected SecondVerifyInterface mSecondVerifyListener;

    /***************define layout style*************/
    private int customUi = -1; // 换肤样式
    private boolean transUi = false;// 透明皮肤
    private int transPageBg = -1;// 透明界面背景图，本地
    private String transPageBgUrl = "";// 透明界面背景图，服务端配置
    /***************define layout style*************/

    private long lastChangeTime = 0;
    /**
     * Starts at -1, which matches neither fold state 0 nor 1, so the first reading on a fold
     * device always counts as a change.
     */
    private int oldFoldType = -1;
    /**
     * Hook for subclasses; this class never reports landscape.
     */
    public boolean isLandscapeMode() {
        return false;
    }

    /**
     * Subclasses return true to have onResume apply the theme bean again.
     */
    protected boolean isLitePage() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PBLog.d(TAG, "onCreate class is " + getClass().getName());
        // Must run before the branch below, because it fills transUi and customUi from the intent.
        getTransferData();
        // 透明皮肤配置优先级最高
        if (transUi) {
            initTransUiConfig();
        } else {
            // Example: extra 1 selects the dark bean, 0 the light bean, and the default -1 or any
            // other value falls to initScreenConfig.
            switch (customUi) {
                case 1:
                case 0:
                    initCustomUiConfig();
                    break;
                default:
                    initScreenConfig();
                    break;
            }

        }

        PassportLoginUI mPassportLoginUI = PassportLoginUI.get();
        this.mMutiAccoutView = mPassportLoginUI.createMultiAccoutContractView(this);
        // The presenter is built around the view, so the view must exist first; both are cleared
        // in onDestroy.
        this.mMultiAccountPresenter = mPassportLoginUI.createMultiAccountContractPresenter(this.mMutiAccoutView);
    }

    /**
     * 根据主题设置是否是暗黑
     * init some layout configs when activity init call
     */
    protected void initScreenConfig() {
        // A subclass can return false from initUiBean to leave the current bean alone; all three
        // config methods check it.
        if (!initUiBean()) return;
        // A bean supplied through the SDK login settings wins over the system dark-mode check
        // below.
        PsdkUIBean sdkPsdkUIBean = PB.client().sdkLogin().getPsdkUIBean();
        if (sdkPsdkUIBean != null) {
            PsdkUIController.getInstance().setUIBean(sdkPsdkUIBean);
        } else {
            PsdkUIBean psdkUIBean;
            if (PBUtils.isDrakMode(this)) {
                psdkUIBean = new PsdkDarkThemeUIBean();
            } else {
                psdkUIBean = new PsdkUIBean();
            }
            PsdkUIController.getInstance().setUIBean(psdkUIBean);
        }
    }

    private void initCustomUiConfig() {
        if (!initUiBean()) return;
        // Only 1 picks the dark bean; any other value reaching here, which from onCreate and
        // onResume is 0, picks the light one. A missing SDK bean falls back to a new default bean.
        if (customUi == 1) {
            PsdkUIBean darkUIBean = PB.client().sdkLogin().getDarkUIBean();
            if (darkUIBean == null) {
                darkUIBean = new PsdkDarkThemeUIBean();
            }
            PsdkUIController.getInstance().setUIBean(darkUIBean);
        } else {
            PsdkUIBean lightUIBean = PB.client().sdkLogin().getLightUIBean();
            if (lightUIBean == null) {
                lightUIBean = new PsdkUIBean();
            }
            PsdkUIController.getInstance().setUIBean(lightUIBean);
        }
    }

    protected boolean initUiBean() {
        return true;
    }

    protected void initTransUiConfig() {
        if (!initUiBean()) return;
        // Without an SDK-supplied transparent bean, a default PsdkTransUIBean is used.
        PsdkUIBean transUIBean = PB.client().sdkLogin().getTransUIBean();
        if (transUIBean == null) {
            transUIBean = new PsdkTransUIBean();
        }
        PsdkUIController.getInstance().setUIBean(transUIBean);
    }

    /**
     * Empty hook; subclasses that support SMS login override it.
     */
    public void openSmsLoginPage(Bundle options, boolean isThirdPartnerLogin) {
    }

    public void showLoginLoadingBar(String text) {
        showLoadingBar(text, true);
    }
    /**
     * One dialog is reused; if it is already visible the call returns early, so a second call
     * cannot change the text shown. An empty message falls back to the default wait string.
     */
    public void showLoadingBar(String msg, boolean isCancel) {
        // Does nothing when PBUtils reports the activity unavailable, so no dialog is attached to
        // a window that cannot show it.
        if (!isActivityAvailable()) return;
        if (mLoadingBar == null) {
            mLoadingBar = new LoadingProgressDialog(this);
        }

        if (mLoadingBar.isShowing()) {
            return;
        }

        if (PBUtils.isEmpty(msg)) {
            msg = getString(R.string.psdk_loading_wait);
        }
        // getWindow can return null, so centering is guarded while the message is still set.
        if (mLoadingBar.getWindow() != null) {
            mLoadingBar.getWindow().setGravity(Gravity.CENTER);
        }

        mLoadingBar.setMessage(msg);
        mLoadingBar.setCancelable(isCancel);
        mLoadingBar.setCanceledOnTouchOutside(false);
        mLoadingBar.setDisplayedText(msg);
        mLoadingBar.show();
    }

    public void showLoadingBar(int id) {
        showLoadingBar(id, true);
    }

    public void showLoadingBar(int id, boolean isCancel) {
        // The string lookup happens only after the availability check.
        if (isActivityAvailable()) {
            String msg = getString(id);
            showLoadingBar(msg, isCancel);
        }
    }

    public void dismissLoadingBar() {
        if (!isActivityAvailable()) return;
        // Does nothing when no dialog is showing; after dismissing, the field is cleared so the
        // next show creates a new dialog.
        if (mLoadingBar != null && mLoadingBar.isShowing()) {
            mLoadingBar.dismiss();
            mLoadingBar = null;
        }
    }

    /**
     * Passes the success flag, message and listener to the dialog's own dismiss; unlike the plain
     * variant it keeps the field, so a later show reuses this dialog.
     */
    public void dismissLoadingBar(boolean isSuccess, String msg, ProgressLoadingDrawable.LoadListener listener) {
        if (!isActivityAvailable()) return;
        if (mLoadingBar != null && mLoadingBar.isShowing()) {
            mLoadingBar.dismiss(isSuccess, msg, listener);
        }
    }

    private boolean isActivityAvailable() {
        return PBUtils.isActivityAvailable(this);
    }

    public PBLiteBaseFragment getCurentLiteDialog() {
        return mCurrentLiteDialog;
    }

    public void setCurentLiteDialog(PBLiteBaseFragment mCurrentLiteDialog) {
        this.mCurrentLiteDialog = mCurrentLiteDialog;
    }

    /**
     * Only the options reach the account activity; type and deleteSelf are not used.
     */
    public void jumpToSmsVerifyPage(Context context, int type, boolean deleteSelf, Bundle options) {
        PBUIHelper.toAccountActivity(context, 36, options);
    }

    public void jumpToElderLoginPage(Context context, boolean fromHome, Bundle options) {
        PBUIHelper.toAccountActivity(context, 65, options);
    }

    /**
     * Maps a page type code to its jump method, and unknown codes do nothing. 6001 and 6101 share
     * jumpToNewDevicePage and differ only in fromRegister, false and true. Several targets, such
     * as the safety inspect, set password and primary device pages, are empty here, so their codes
     * do nothing unless a subclass overrides them.
     */
    public void jumpToPageId(int type, boolean needPopLoginPage, boolean useTransitionAnim, Bundle options) {
        switch (type) {
            case 6000:
                jumpToVerifyPhonePage(type, needPopLoginPage, useTransitionAnim, options);
                break;
            case 6001:
                jumpToNewDevicePage(false, needPopLoginPage, useTransitionAnim, options);
                break;
            case 6005:
                jumpToSetPwdPage(needPopLoginPage, useTransitionAnim, options);
                break;
            case 6103:
                jumpToUpSmsPage(needPopLoginPage, useTransitionAnim, options);
                break;
            case 6100:
                jumpToQrVerifyPage(needPopLoginPage, useTransitionAnim, options);
                break;
            case 6101:
                jumpToNewDevicePage(true, needPopLoginPage, useTransitionAnim, options);
                break;
            case 6006:
                jumpToEditInfoPage(needPopLoginPage, useTransitionAnim, options);
                break;
            case 6007:
                jumpToUnderLoginPage(needPopLoginPage, useTransitionAnim, options);
                break;
            case 6008:
                jumpToSaftyInspectPage(needPopLoginPage, useTransitionAnim, options);
                break;
            case 6003:
                jumpToSmsVerifyUIPage(needPopLoginPage, useTransitionAnim, options);
                break;
            case 6102:
                jumpToLiteSmsLoginPage();
                break;
            case 6104:
                jumpToLiteSmsLoginPageSimple(options);
                break;
            case 6009:
                jumpToPrimaryDevicePage(needPopLoginPage, useTransitionAnim, options);
                break;
            case 6106:
                jumpToQrLoginPage(needPopLoginPage, useTransitionAnim, options);
                break;
            case 6105:
                jumpToLoginSecVerifyPage(needPopLoginPage, useTransitionAnim, options);
                break;
            default:
                break;
        }
    }

    public void jumpToQrLoginPage(boolean needPopLoginPage, boolean useTransitionAnim, Bundle options) {
        PBUIHelper.toAccountActivity(this, 41, options);
    }

    public void jumpToLoginSecVerifyPage(boolean needPopLoginPage, boolean useTransitionAnim, Bundle options) {
        PBUIHelper.toAccountActivity(this, 61, options);
    }

    public void jumpToSmsVerifyUIPage(boolean needPopLoginPage, boolean useTransitionAnim, Bundle optionss) {

    }

    public void jumpToUpSmsPage(boolean needPopLoginPage, boolean useTransitionAnim, Bundle options) {
        PBUIHelper.toAccountActivity(this, 26, options);
    }

    /**
     * With S2 set in LoginFlow, S2 becomes rpage and S3 becomes block; otherwise only rpage from
     * getRpage is sent, which is empty in this class. This activity finishes after opening the
     * lite page.
     */
    public void jumpToLiteSmsLoginPage() {
        Bundle options = new Bundle();
        if (PBUtils.isEmpty(LoginFlow.get().getS2())) {
            options.putString("rpage", getRpage());
        } else {
            options.putString("rpage", LoginFlow.get().getS2());
            options.putString("block", LoginFlow.get().getS3());
        }
        LiteAccountActivity.show(this, 10, options);
        finish();
    }

    /**
     * Hands the caller's options to the lite page and then finishes this activity.
     */
    public void jumpToLiteSmsLoginPageSimple(Bundle options) {
        LiteAccountActivity.show(this, 60, options);
        finish();
    }

    public void jumpToQrVerifyPage(boolean needPopLoginPage, boolean useTransitionAnim, Bundle options) {
        // The security flag is added only when no bundle was passed; a bundle from the caller goes
        // through unchanged.
        if (options == null) {
            options = new Bundle();
            options.putBoolean("security", true);
        }

        PBUIHelper.toAccountActivity(this, 44, options);
    }

    /**
     * Empty here; subclasses return their own page name for the lite SMS login page.
     */
    public String getRpage() {
        return "";
    }

    public void jumpToSaftyInspectPage(boolean needPopLoginPage, boolean useTransitionAnim, Bundle options) {

    }

    public void jumpToSetPwdPage(boolean needPopLoginPage, boolean useTransitionAnim, Bundle options) {

    }

    public void jumpToUnderLoginPage(boolean needPopLoginPage, boolean useTransitionAnim, Bundle options) {
        PBUIHelper.toAccountActivity(this, -2, options);
    }

    public void jumpToEditInfoPage(boolean needPopLoginPage, boolean useTransitionAnim, Bundle options) {
        PBUIHelper.toAccountActivity(this, 2, options);
    }

    public void jumpToVerifyPhonePage(int type, boolean needPopLoginPage, boolean useTransitionAnim, Bundle options) {
        // Sets the login flow to a third-party, non-password login before opening the page, so the
        // new page sees those flags. The options bundle and type are not passed on, and this
        // activity finishes.
        PBLoginFlow.get().setThirdpartyLogin(true);
        PBLoginFlow.get().setPwdLogin(false);
        PBUIHelper.toAccountActivity(PBActivity.this, 16, false, -1);
        this.finish();
    }

    public void jumpToPrimaryDevicePage(boolean needPopLoginPage, boolean useTransitionAnim, Bundle bundle) {

    }

    /**
     * Always writes isSetPrimaryDevice as false, replacing any value the caller put in options;
     * fromRegister true opens code 29, false opens code 9.
     */
    public void jumpToNewDevicePage(boolean fromRegister, boolean needPopLoginPage, boolean useTransitionAnim, Bundle options) {
        if (options == null) {
            options = new Bundle();
        }

        options.putBoolean("isSetPrimaryDevice", false);
        PBUIHelper.toAccountActivity(this, fromRegister ? 29 : 9, options);
        finish();
    }

    /**
     * Every plain finish from this class or a subclass plays the global slide animation;
     * overridePendingTransition has to come right after finish to take effect.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.psdk_slide_in_front_global, R.anim.psdk_slide_out_right_global);
    }

    /**
     * Calls super.finish directly so the default animation of the override above is not applied,
     * only the pair passed in.
     */
    public void finish(int inFront, int outRight) {
        super.finish();
        overridePendingTransition(inFront, outRight);
    }

    /**
     * A permission already held calls back at once with requestSupport false; otherwise the name
     * and the pre-request rationale flag are stored and the system dialog is requested, with the
     * answer arriving in onRequestPermissionsResult. callBack must be non-null on the granted
     * path, since it is called directly.
     */
    public void checkPermission(String permission, int requestCode, IPermissionCallBack callBack) {
        mCallback = callBack;
        String[] permissions = {permission};
        if (hasSelfPermission(this, permission)) {
            mCallback.onRequestPermissionsResult(permission, true, false);
        } else {
            mPermissionLastRequested = permission;
            mShouldShowBeforeRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Checks against this process's pid and uid; any exception is logged and reported as not
     * granted.
     */
    public static boolean hasSelfPermission(Context context, String permission) {
        boolean result = false;
        try {
            int pid = android.os.Process.myPid();
            int uid = android.os.Process.myUid();
            if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        } catch (Exception e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and result are read, matching the single-entry array built in
        // checkPermission; a missing callback or empty arrays make the call a no-op.
        if (mCallback != null && permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
            boolean hasPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, mPermissionLastRequested);
            // Granted, or denied while a rationale can still be shown, is reported as an ordinary
            // result with requestSupport true. Denied with no rationale afterwards goes to
            // onNeverAskAgainChecked with the before and after flags, for example true before and
            // false after.
            if (hasPermission || shouldShowRequestPermissionRationale) {
                mCallback.onRequestPermissionsResult(permissions[0], hasPermission, true);
            } else {
                mCallback.onNeverAskAgainChecked(mShouldShowBeforeRequest, shouldShowRequestPermissionRationale);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PassportLoginUI mPassportLoginUI = PassportLoginUI.get();
        // super dispatches the result to fragments first; then every result is forwarded to the
        // passport UI.
        mPassportLoginUI.onPBActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * requestSupport is false when the permission was already held and true when the answer came
     * from a request.
     */
    public interface IPermissionCallBack {
        void onRequestPermissionsResult(String permission, boolean granted, boolean requestSupport);

        void onNeverAskAgainChecked(boolean shouldShowRequestPermissionRationaleBeforeRequest, boolean shouldShowRequestPermissionRationaleAfterRequest);
    }

    public IMultiAccountContract.IPresenter getMultiAccountPresenter() {
        return mMultiAccountPresenter;
    }

    public void doLogicAfterLoginSuccess() {
        doAfterLoginSuccessWithLoading(true);
    }

    public void doAfterLoginSuccessWithLoading(boolean addLoading) {
        // A degraded login response or a switch-account flow skips the multi-account check and
        // finishes. Otherwise presenter.isMultiAccount runs, optionally behind the loading dialog,
        // and this method does not finish the activity; with no presenter, as after onDestroy, it
        // finishes.
        if (!isDegrade() && !PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            IMultiAccountContract.IPresenter presenter = getMultiAccountPresenter();
            if (presenter != null) {
                if (addLoading) {
                    showLoginLoadingBar(getString(R.string.psdk_loading_wait));
                }
                presenter.isMultiAccount();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    public boolean isDegrade(){
        // Reads the flag from the login response stored for the current user.
        return PB.user().getLoginResponse().isDegrade;
    }

    public void jumpToUpSmsPageReal(boolean bundleSetPwdFlag, String from, String phone, int action_vcode) {
        // Arguments shift position here: securityphone becomes empty, from fills phoneNumber and
        // phone fills areaCode, and both inspect flags are false.
        jumpToUpSmsPageReal(bundleSetPwdFlag, false, false, "", from, phone, action_vcode);
    }

    public void jumpToUpSmsPageReal(boolean bundleSetPwdFlag, boolean from_second_inspect, boolean isMdeviceChangePhone, String phone, String phoneNumber, String areaCode, int action_vcode) {
        Bundle option = new Bundle();
        option.putString("phoneNumber", phoneNumber);
        option.putString("areaCode", areaCode);
        option.putInt("page_action_vcode", action_vcode);
        option.putBoolean("KEY_INSPECT_FLAG", bundleSetPwdFlag);
        option.putString("securityphone", phone);
        option.putBoolean("from_second_inspect", from_second_inspect);
        option.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        // Goes through jumpToUpSmsPage, so a subclass override of that page also handles this
        // call.
        jumpToUpSmsPage(false, false, option);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both after release means a later doAfterLoginSuccessWithLoading finds no
        // presenter and just finishes.
        this.mMutiAccoutView = null;
        if (this.mMultiAccountPresenter != null) {
            this.mMultiAccountPresenter.release();
        }
        this.mMultiAccountPresenter = null;
    }

    public void jumpToUpSmsPageTransparent(boolean bundleSetPwdFlag, String from, String phone, int action_vcode) {
        // Maps arguments the same way as the short jumpToUpSmsPageReal: empty securityphone, from
        // as phoneNumber, phone as areaCode.
        jumpToUpSmsPageTransparent(bundleSetPwdFlag, false, false, "", from, phone, action_vcode);
    }
    public void jumpToUpSmsPageTransparent(boolean bundleSetPwdFlag, boolean from_second_inspect, boolean isMdeviceChangePhone, String phone, String phoneNumber, String areaCode, int action_vcode){
        Bundle option = new Bundle();
        option.putString("phoneNumber", phoneNumber);
        option.putString("areaCode", areaCode);
        option.putInt("page_action_vcode", action_vcode);
        option.putBoolean("KEY_INSPECT_FLAG", bundleSetPwdFlag);
        option.putString("securityphone", phone);
        option.putBoolean("from_second_inspect", from_second_inspect);
        option.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        // Builds the same bundle as jumpToUpSmsPageReal but opens it through
        // PBUIHelper.toUpSmsSelfActivity instead of jumpToUpSmsPage.
        PBUIHelper.toUpSmsSelfActivity(this, option);
    }

    private void getTransferData(){
        Intent intent = getIntent();
        // Missing extras give -1 and false, which lead onCreate to the default theme path.
        customUi = PBUtils.getIntExtra(intent, "KEY_CHANGE_UI_DARK_LIGHT", -1);
        transUi = PBUtils.getBooleanExtra(intent, "KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
        if (transUi) {
            // Entering through the transparent guide page clears the guide-finger flag in the
            // login flow.
            PBLoginFlow.get().setGuideFingerAfterLogin(false);
        }
        transPageBg = PBUtils.getIntExtra(intent, "KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
        transPageBgUrl = PBUtils.getStringExtra(intent, "KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL");
    }

    public boolean isTransUi() {
        return transUi;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only lite pages apply the theme again here; unlike onCreate, a customUi of -1 leaves the
        // current bean alone instead of calling initScreenConfig.
        if (isLitePage()) {
            if (transUi) {
                initTransUiConfig();
            } else {
                switch (customUi) {
                    case 1:
                    case 0:
                        initCustomUiConfig();
                        break;
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 只有是折叠屏手机，才进行处理
        if (PBUIHelper.isFoldDeviceUi(this)) {
            // Callbacks within 500 ms of the last accepted change are dropped, and a change counts
            // only when the open state differs from oldFoldType. Example: an open reported at t=0
            // fires; a close at t=300 is ignored, and one at t=800 fires, since lastChangeTime
            // moves only when a change fires.
            long timeDiff = System.currentTimeMillis() - lastChangeTime;
            // 500毫秒内的回调，过滤
            if (timeDiff > 500) {
                // 获取当前折叠状态
                int currentFoldType = PBUIHelper.isFoldDeviceOpen(this) ? 1 : 0;
                PBLog.d(TAG, "currentFoldType is " + currentFoldType + " , oldFoldType is " + oldFoldType);
                if (currentFoldType != oldFoldType) {
                    setOldFoldType(currentFoldType);
                    lastChangeTime = System.currentTimeMillis();
                    onFoldDeviceWindowChange();
                }
            }
        }
    }

    /**
     * 只在折叠屏，打开和收起屏幕回调用
     */
    protected void onFoldDeviceWindowChange() {
    }

    /**
     * Lets a subclass seed the current fold state so the next configuration change is compared
     * with it.
     */
    public void setOldFoldType(int type) {
        oldFoldType = type;
    }

    public int getTransPageBg() {
        return transPageBg;
    }

    public String getTransPageBgUrl() {
        return transPageBgUrl;
    }

    public int getCustomUi() {
        return customUi;
    }

    public void setSecondVerifyListener(SecondVerifyInterface secondVerifyListener) {
        mSecondVerifyListener = secondVerifyListener;
    }

    /**
     * Returns true only for the listed codes; any other value, such as 0, 10 or 14, returns false.
     */
    public boolean canVerifyUpSMS(int orientation) {
        switch (orientation) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 18:
            case 19:
            case 20:
            case 21:
            case 130:
            case 131:
            case 132:
                return true;
        }
        return false;
    }

}
