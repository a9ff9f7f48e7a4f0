/*
 * Builds and runs the tablet's third-party login row. setType reads the configured channel list
 * (or, if that list is not valid JSON, a fixed default order), keeps each channel whose
 * availability check passes as a tag in mDataList, and shows it in a horizontal RecyclerView,
 * folding long lists behind a "more" item. A tap goes through a fast-click guard and a
 * protocol-consent step, then clickDirect sends the tag to a presenter call, a helper, or an
 * activity switch. Any tag that is not a known constant is treated as an app package name for
 * app-authorization login, which may log in directly or open InterflowActivity.
 */
package pad.third;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.callback.AuthUserInfoBundleCallback;
import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.adapter.LiteItemDecoration;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.BottomThirdLoginMethod;
import com.iqiyi.pui.lite.LiteOtherLoginAdapter;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.util.PsdkClickUtils;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.utils.ExceptionUtils;

import org.velreren.pad.DialogLoginActivity;
import pad.adapter.PadXiaomiHandler;

import psdk.view.PCheckBox;
import psdk.v.PRL;

/**
 * 平板第三方登录组件
 */
public class PadOtherLoginView extends PRL implements LiteOtherLoginAdapter.onClickItemListener {
    public static final String TAG = "PadOtherLoginView-->";
    /**
     * Enabled channel tags in display order: a "PSDK_*" constant, or a package name for app
     * authorization. Only the add* and checkAdd* methods fill it, and the visible adapter list is
     * always rebuilt from it.
     */
    private final List<String> mDataList = new ArrayList<>();
    /**
     * Null when the view is inflated with a context that is not a PBActivity; most click handlers
     * call methods on it without a null check.
     */
    private PBActivity mActivity;
    private ThirdLoginContract.Presenter mPresenter;
    private RecyclerView otherLoginRv;
    private PadOtherLoginAdapter otherLoginAdapter;
    private LiteItemDecoration itemDecoration;
    /**
     * Page name sent with pingbacks and handed to the protocol dialog; setType replaces this
     * default.
     */
    private String rPage = "login_page";
    /**
     * Only moves from 0 to 1 (in onClickFold); nothing here folds the row again.
     */
    private int foldType = 0;// 0 默认折叠 1 展开

    public PadOtherLoginView(Context context) {
        super(context);
        init(context);
    }

    public PadOtherLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PadOtherLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof PBActivity) {
            mActivity = (PBActivity) context;
        }
        LayoutInflater.from(context).inflate(R.layout.pad_bottom_other_login_layout_rv, this);
        otherLoginRv = findViewById(R.id.psdk_lite_other_login_rv);
        // The override catches an IndexOutOfBoundsException during child layout and only logs it,
        // so that layout pass does not throw.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherLoginRv.setLayoutManager(manager);
        // Receives mActivity, which may still be null at this point.
        otherLoginAdapter = new PadOtherLoginAdapter(mActivity, this);
        otherLoginRv.setAdapter(otherLoginAdapter);
        itemDecoration = new LiteItemDecoration(PBUtils.dip2px(14));
        otherLoginRv.addItemDecoration(itemDecoration);
    }

    /**
     * Must be called before any item is tapped, because the WeChat, QQ and Weibo handlers call
     * mPresenter without a null check. mDataList is never cleared, so each call appends the
     * enabled channels again.
     */
    public void setType(ThirdLoginContract.Presenter presenter, String rPage) {
        mPresenter = presenter;
        this.rPage = rPage;
        addLoginChannel();
        updateAdapterItems();
    }

    private PCheckBox getCheckBoxView() {
        if (mActivity instanceof DialogLoginActivity) {
            return ((DialogLoginActivity) mActivity).getCheckBoxView();
        }
        return null;
    }

    private void addLoginChannel() {
        // The stored value is expected to be a JSON array of channel keys such as ["wechat","qq"].
        // Its order becomes the display order, and unknown keys are skipped.
        String thirdLoginMsg = PassportSpUtils.getThirdLoginMsg();
        try {
            JSONArray channelArr = new JSONArray(thirdLoginMsg);
            for (int i = 0; i < channelArr.length(); i++) {
                String channel = channelArr.getString(i);
                addLoginType(channel, mDataList);
            }
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
            // The fallback runs after any entries already appended before the exception, so a
            // partly read array can leave those entries ahead of the default ones.
            addDefaultLogin();
        }
    }

    /**
     * Fixed order used when the configured list is not valid JSON. Fingerprint login is not part
     * of this fallback.
     */
    private void addDefaultLogin() {
        // 爱奇艺Token登录放到第一位
        checkAddAppLoginType(mDataList);
        // 微信
        checkAddWx(mDataList);
        // QQ
        checkAddQQ(mDataList);
        // 新浪SDK
        checkAddSina(mDataList);
        // 小米登录一键登录
        checkAddXiaomi(mDataList);
        // 百度
        checkAddBaidu(mDataList);
    }

    /**
     * Unlike its siblings, this writes straight to mDataList instead of taking a list argument;
     * addLoginType only ever passes mDataList, so the result is the same.
     */
    private void checkAddFinger() {
        if (FingerLoginHelper.matchFingerLoginWithoutCheckShow(mActivity)) {
            mDataList.add("PSDK_FINGER");
        }
    }

    /**
     * 判断是否支持应用授权登录
     *
     * @param otherList 三方登录方式集合
     */
    private void checkAddAppLoginType(List<String> otherList) {
        // Skipped when there is no hosting PBActivity or when it reports a transparent UI.
        if (mActivity == null || mActivity.isTransUi()) {
            return;
        }
        try {
            for (Map.Entry<String, CallerInfo> callerInfoEntry : SignChecker.getAuthLists().entrySet()) {
                CallerInfo callerInfo = callerInfoEntry.getValue();
                if (callerInfo == null) continue;
                // Adds at most one package: the first entry in the auth map that passes all three
                // checks. The name is also saved in PBLoginFlow, and doAppAuthLoginDirect later
                // reads it from there.
                if (PL.client().sdkLogin().isIqiyiLoginEnable()
                        && InterflowSdk.isSupportByPkg(mActivity, callerInfo.pkgName)
                        && InterflowSdk.isAppVersionSupport(mActivity, callerInfo.pkgName)) {
                    otherList.add(callerInfo.pkgName);
                    PBLoginFlow.get().setPkgName(callerInfo.pkgName);
                    PBLog.d(TAG, "Auth app is:" + callerInfo.pkgName);
                    break;
                }
            }
        } catch (ConcurrentModificationException e) {
            PBExceptionUtils.printStackTrace(e);
        }
    }

    private void checkAddXiaomi(List<String> otherList) {
        if (PL.client().sdkLogin().isXiaomiSdkLoginEnable() && PsdkUtils.isMIUI()) {
            otherList.add("PSDK_XIAOMI");
        }
    }

    private void checkAddWx(List<String> otherList) {
        if (OtherWayViewUtil.showWeixin(mActivity, false)) {
            otherList.add("PSDK_WECHAT");
        }
    }

    private void checkAddQQ(List<String> otherList) {
        if (OtherWayViewUtil.showQQLite(mActivity)) {
            otherList.add("PSDK_QQ");
        }
    }

    private void checkAddSina(List<String> otherList) {
        if (isSinaEnable(mActivity)) {
            otherList.add("PSDK_SINA");
        }
    }

    /**
     * 判断微博登录方式是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    private boolean isSinaEnable(Context context) {
        return PL.client().sdkLogin().isWeiboLoginEnable()
                && ThirdLoginStrategy.showWbSdkSdkLogin()
                && PL.client().sdkLogin().isWeiboSdkEnable(context);
    }

    /**
     * 添加百度登录控件
     *
     * @param otherList 三方登录控件集合
     */
    private static void checkAddBaidu(List<String> otherList) {
        // Static because it depends only on global SDK and protocol state, not on the activity.
        boolean isSdkEnable = PL.client().sdkLogin().isBaiduSdkLoginEnable();
        boolean isProtocol = PBUtils.isProtocolAgreed();
        PBLog.d(TAG, "checkAddBaidu, isSdkEnable : " + isSdkEnable + "isProtocol : " + isProtocol);
        if (isSdkEnable && isProtocol) {
            otherList.add("PSDK_BAIDU");
        }
    }

    private void addLoginType(String channel, List<String> otherList) {
        // Blank entries in the configured array are ignored.
        if (PBUtils.isEmpty(channel)) {
            return;
        }

        switch (channel) {
            case "iqiyi":
                checkAddAppLoginType(otherList);
                break;
            case "wechat":
                checkAddWx(otherList);
                break;
            case "qq":
                checkAddQQ(otherList);
                break;
            case "weibo":
                checkAddSina(otherList);
                break;
            case "baidu":
                checkAddBaidu(otherList);
                break;
            case "xiaomi":
                checkAddXiaomi(otherList);
                break;
            case "biometrics":
                checkAddFinger(); //指纹登录
                break;
            default:
                break;
        }
    }

    private void updateAdapterItems() {
        List<String> loginTypes = new ArrayList<>();
        // With the row folded and more than five channels, the first four are shown plus the
        // "more" cell, so the row still has five cells. For example, 7 channels give 4 + fold,
        // while exactly 5 channels are all shown with no fold cell.
        if (foldType == 0 && mDataList.size() > 5) {
            loginTypes.addAll(mDataList.subList(0, 4));
            loginTypes.add("LITE_FOLD_ITEM");
        } else {
            loginTypes.addAll(mDataList);
        }
        addItemEntity(loginTypes);
    }

    private void addItemEntity(List<String> loginTypes) {
        // An empty list returns without touching the adapter, so whatever it showed before stays
        // visible.
        if (null == loginTypes || 0 == loginTypes.size()) {
            return;
        }
        List<LiteOtherLoginAdapter.ItemEntity> itemEntities = new ArrayList<>();
        for (String type : loginTypes) {
            if ("LITE_FOLD_ITEM".equals(type)) {
                // View type 2 marks the fold cell and 1 marks a normal login channel. The adapter
                // uses these values to pick the layout.
                itemEntities.add(new LiteOtherLoginAdapter.ItemEntity(type, 2));
            } else {
                itemEntities.add(new LiteOtherLoginAdapter.ItemEntity(type, 1));
            }
        }
        otherLoginAdapter.setLoginTypes(itemEntities);
    }

    @Override
    public void onClickItem(String type) {
        // The fold cell skips both the fast-click guard and the protocol check, because it only
        // expands the row.
        if ("LITE_FOLD_ITEM".equals(type)) {
            onClickFold();
            return;
        }
        // 快速点击判断
        if (PsdkClickUtils.isFastClick()) {
            PassportLog.d(TAG, "click so fast, so return");
            return;
        }
        // 初始化协议框
        if (!PBLoginFlow.get().isSelectProtocol()) {
            // Prepares the checkbox state before the pingback and the dialog. getCheckBoxView
            // returns null unless the host is a DialogLoginActivity.
            BottomThirdLoginMethod.initCheckBoxInfo(getCheckBoxView());
        }
        // 添加登录点击pingback
        sendClickLoginItemPingBack(type);
        // 添加登录协议勾选框，如果未勾选则弹框处理
        if (!PBLoginFlow.get().isSelectProtocol()) {
            // The flag is read again instead of reusing the first check, so the dialog decides
            // based on the state after the checkbox setup.
            showLoginProtocolDialog(type);
        } else {
            clickDirect(type);
        }
    }

    /**
     *  第三方登录选择不同意协议时弹出协议协议展示弹框
     *
     * @param type 选项类型
     */
    private void showLoginProtocolDialog(final String type) {
        ConfirmDialog.showProtocolDialog(mActivity, mActivity.getString(R.string.psdk_default_protocol),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining only shows a hint bubble anchored to the protocol checkbox; no
                        // login starts.
                        PToast.showBubble(mActivity, getCheckBoxView(), R.string.psdk_not_select_protocol_info);
                        PBPingback.click("cancel_quick_login", "Passport", mActivity.getRpage());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PCheckBox checkBoxView = getCheckBoxView();
                        if (checkBoxView != null) {
                            // Agreeing ticks the host's checkbox when there is one and sets the
                            // global protocol flag, so later taps go straight to clickDirect
                            // without this dialog.
                            checkBoxView.setChecked(true);
                        }
                        PBPingback.click("agree_quick_login", "Passport", mActivity.getRpage());
                        PBLoginFlow.get().setSelectProtocol(true);
                        clickDirect(type);
                    }
                }, rPage, R.string.psdk_lite_login_protocol_dialog_agree);
    }

    /**
     * 发送点击登录的pingback
     *
     * @param loginType 点击的登录项
     */
    private void sendClickLoginItemPingBack(String loginType) {
        String rseat;
        switch (loginType) {
            case "PSDK_QR":
                rseat = "qr_login";
                break;
            case "PSDK_WECHAT":
                rseat = "wx_login";
                break;
            case "PSDK_QQ":
                rseat = "qq_login";
                break;
            case "PSDK_SINA":
                rseat = "sina_login";
                break;
            case "PSDK_BAIDU":
                rseat = "baidu_login";
                break;
            case "PSDK_XIAOMI":
                rseat = "xiaomi_login";
                break;
            case "PSDK_FINGER":
                rseat = "finger_login";
                break;
            default:
                // Any tag outside these constants, such as an authorization package name, is
                // counted as an app-authorization click.
                rseat = "iqauth_login";
                break;
        }
        PassportPingback.clickL(rseat, "Passport", rPage);
    }

    /**
     * 选择第三方登录方式直接登录
     *
     * @param type 第三方登录控件tag
     */
    public void clickDirect(String type) {
        //用户切换登录方式后, 清空上次显示异地登录使用的登录方式
        PBSpUtil.setCurReLoginType("");
        // The default branch assumes the tag is a package name added by checkAddAppLoginType.
        // onClickAppAuth ignores values that are not in the auth map.
        switch (type) {
            case "PSDK_WECHAT":
                onClickWx();
                break;
            case "PSDK_QQ":
                onClickQQ();
                break;
            case "PSDK_SINA":
                onClickSina();
                break;
            case "PSDK_BAIDU":
                onClickBaidu();
                break;
            case "PSDK_XIAOMI":
                onClickXiaomi();
                break;
            case "PSDK_FINGER":
                onclickFinger();
                break;
            default:
                onClickAppAuth(type, mActivity);
                break;
        }
    }

    /**
     * 微信登录
     */
    public void onClickWx() {
        PBLog.d(TAG, "onClickWx");
        mPresenter.doWeixinLogin(mActivity);
    }

    /**
     * QQ登录
     */
    public void onClickQQ() {
        PBLog.d(TAG, "onClickQQ");
        mPresenter.doQQSdkLogin(mActivity);
    }

    /**
     * 新浪微博
     */
    public void onClickSina() {
        PBLog.d(TAG, "onClickSina");
        mPresenter.doSinaWeiboSdkLogin(mActivity);
    }

    /**
     * 百度登录
     */
    private void onClickBaidu() {
        PBLog.d(TAG, "onClickBaidu");
        // Set before finishing the activity so that closing the page for this hand-off is not
        // reported as a user cancel.
        PBLoginFlow.get().setCallCancel(false);
        // Login continues in the account activity, opened with page code 6, and this activity then
        // closes.
        PassportHelper.toAccountActivity(mActivity, 6);
        mActivity.finish();
    }

    /**
     * 指纹登录
     */
    private void onclickFinger() {
        PBLog.d(TAG, "onclickFinger");
        // The fingerprint request starts directly, without another check on whether it has already
        // been shown.
        PadFingerLoginHelper.requestFingerLoginDirectWithoutCheckHasShow(mActivity, true);
    }

    /**
     * 更多
     */
    private void onClickFold() {
        PBLog.d(TAG, "onClickFold");
        if (foldType == 0) {
            PassportPingback.clickL("more_login", "Passport", rPage);
            foldType = 1;
            updateAdapterItems();
            // The 200 ms delay lets the adapter lay out the expanded list before scrolling. The
            // target index is the last entry of mDataList, which is also the last cell once the
            // row is unfolded.
            otherLoginRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    otherLoginRv.scrollToPosition(mDataList.size() - 1);
                }
            }, 200);
        }
    }

    /**
     * 小米登录
     */
    private void onClickXiaomi() {
        PBLog.d(TAG, "onClickXiaomi");
        // The network is checked first, so the handler is never created offline and only a toast
        // appears.
        if (!PsdkUtils.isNetworkAvailable(mActivity)) {
            PToast.toast(mActivity, R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        PadXiaomiHandler xiaomiHandler = new PadXiaomiHandler(mActivity);
        xiaomiHandler.doXiaomiLogin();
    }

    /**
     * 爱奇艺授权登录
     */
    public void onClickAppAuth(final String pkgName, final PBActivity activity) {
        PBLog.d(TAG, "onClickAppAuth : " + pkgName);
        // Only packages in the signer's auth map can go on, so an unknown tag returns silently.
        if (PBUtils.isEmpty(pkgName) || !SignChecker.getAuthLists().containsKey(pkgName)) {
            return;
        }
        //获取爱奇艺账号登录信息
        InterflowSdk.getIqiyiUserInfo(new AuthUserInfoBundleCallback() {
            @Override
            public void onGetUserInfo(Bundle iqiyiUserInfo) {
                boolean isIqiyiLogin = iqiyiUserInfo.getBoolean("KEY_INFO_ISLOGIN");
                // Defaults to true when the key is absent, which favours the authorization page.
                boolean needIqiyiAuth = iqiyiUserInfo.getBoolean("KEY_NEED_IQIYI_AUTH", true);
                if (isIqiyiLogin) {
                    CallerInfo callerInfo = SignChecker.getAuthLists().get(pkgName);
                    String authedAgentType = PBSpUtil.getAuthAgentType(2);
                    // True only when the caller declares an agent type that is not yet in the
                    // stored authorized list. For example, if the caller's type is missing from
                    // the saved list and the bundle requests authorization, the user goes to the
                    // authorization page. If the type is already saved, login completes directly.
                    boolean hasGrantAgentType = (callerInfo != null && !PBUtils.isEmpty(callerInfo.agentType))
                            && !PBUtils.isContainsAgentType(authedAgentType, callerInfo.agentType);
                    // 当第三方应用需要进行授信，且需要爱奇艺登录授信的时候
                    if (hasGrantAgentType && needIqiyiAuth) {
                        startAuthActivity(false, activity);
                    } else {
                        doAppAuthLoginDirect(activity);
                    }
                } else {
                    // When the other app has no logged-in account, or the info lookup fails, the
                    // flow falls back to the full authorization page.
                    startAuthActivity(false, activity);
                }
            }

            @Override
            public void onFail() {
                startAuthActivity(false, activity);
            }
        });
    }

    /**
     * 授权登录直接成功，不需要进行授权流程
     *
     * @param activity 页面
     */
    private void doAppAuthLoginDirect(final PBActivity activity) {
        // Returns quietly when there is no activity, since the loading bar and the callbacks all
        // need it.
        if (activity == null) return;
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_login));
        PBLoginStatistics.sendLoginStartPingbackNew("appAuthInner", "appauth");
        InterflowSdk.getInterflowToken(new ICallback() {
            @Override
            public void onSuccess(Object object) {
                // 发送授权登录成功pingback
                PBPingback.sendPingBackWithVipDay("pssdkhf-iqauthscs");
                // 不管什么情况，都需要隐藏loading,展示登录成功
                activity.dismissLoadingBar();
                // A local broadcast with this action signals a successful interflow login to other
                // components of this app.
                Intent intent = new Intent();
                intent.setAction("BRORDCAST_INTERFLOW_LOGIN_SUCCESS");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                PToast.toast(activity, R.string.psdk_login_success);
                PBUserBehavior.setLastLoginWay("login_last_by_auth");
                PBUserBehavior.setLastAuthLoginApp(PBLoginFlow.get().getPkgName());
                // 标记当前登录的应用信息类型
                CallerInfo callerInfo = SignChecker.getAuthLists().get(PBLoginFlow.get().getPkgName());
                if (callerInfo != null) {
                    PBSpUtil.saveAuthAgentType(callerInfo.agentType, 2);
                }
                doUnderTakeAndFinishActivity();
            }

            @Override
            public void onFailed(Object object) {
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_login_failure);
                // On failure the activity stays open so the user can choose another channel.
                PBLoginStatistics.sendLoginFailedPingbackNew("appAuthInner");
            }
        });
    }

    /**
     * 登录成功后需要进行承接，幷关闭页面
     */
    public void doUnderTakeAndFinishActivity() {
        // Post-login handling runs before the jump data is reset, because it reads S2 and S3 from
        // the same PBLoginFlow.
        if (PBUtils.isUndertakeAfterLogin()) {
            PB.client().sdkLogin().doUnderTakeAfterLogin(mActivity, PBLoginFlow.get().getS2(), PBLoginFlow.get().getS3());
        }
        // 登录成功以后需要重置跳转数据
        PBLoginFlow.get().resetJumpData();
        // Uses the view's own mActivity, not an activity argument, and skips finish when it is
        // already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    /**
     * 跳转应用授权登录界面
     *
     * @param isFromHalf 是否展示授权页面
     */
    private void startAuthActivity(boolean isFromHalf, PBActivity activity) {
        Bundle bundle = new Bundle();
        LoginFlow loginFlow = LoginFlow.get();
        // The rpage, block and rseat values come from LoginFlow, not from this view's rPage, so
        // the target page reports the caller's original context.
        bundle.putString("rpage", loginFlow.getS2());
        bundle.putString("block", loginFlow.getS3());
        bundle.putString("rseat", loginFlow.getS4());
        bundle.putBoolean("key_landscape", activity.isLandscapeMode());
        // Every caller here passes false for isFromHalf.
        bundle.putBoolean("KEY_SHOW_AUTH_PAGE", isFromHalf);
        bundle.putBoolean("KEY_NO_SEARCH_ACCREDIT_APP", true);
        bundle.putBoolean("KEY_LOGIN_FROM_PAD_NEW_PAGE", true);
        InterflowActivity.start(activity, bundle, null);
        // This login page closes as soon as the authorization activity starts.
        activity.finish();
    }

}
