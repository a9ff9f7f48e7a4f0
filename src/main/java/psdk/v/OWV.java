/*
 * Builds the grid of alternative login entries shown under a login page and runs whichever entry
 * the user taps. Construction decides which entries apply, splits them into pages of four for a
 * ViewPager, and adds one indicator dot per page. onClick reads the tapped view's Integer tag as a
 * WayItem code, records a pingback, and either replaces the current page in the hosting
 * PUIPageActivity or hands off to ThirdLoginPresenter. The presenter reports back through the
 * ThirdLoginContract.View callbacks, and a successful login then goes through the multi-account
 * check before the activity is finished. The host must call release() to unregister the local
 * broadcast receiver and release the presenter.
 */
package psdk.v;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.SNSType;
import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountPresenter;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.AbsPwdLoginUI;
import com.iqiyi.pui.login.LoginByMobileUI;
import com.iqiyi.pui.login.LoginByQRCodeUI;
import com.iqiyi.pui.login.LoginByResmsUI;
import com.iqiyi.pui.login.LoginByResnsUI;
import com.iqiyi.pui.login.LoginBySMSUI;
import com.iqiyi.pui.login.OtherWayPageAdapter;
import com.iqiyi.pui.login.OtherWayPageChangeListener;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.multiAccount.MultiAccountDialog;
import com.iqiyi.pui.multiAccount.MultiAccountHandler;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.ThirdLoginPresenter;
import org.velreren.android.video.ui.account.util.PassportHelper;
import psdk.view.PCheckBox;

/**
 * 其他登录方式，配置化后的View
 */
public class OWV extends RelativeLayout implements ThirdLoginContract.View, View.OnClickListener, IMultiAccountContract.IView {

    /**
     * DIALOG and TOAST are the two values of a ThirdLoginStrategy.Strategy action that block a
     * login in the check* methods; any other action lets the login go ahead.
     */
    public static final int DIALOG = 2;
    private static final String TAG = "OtherWayView";
    public static final int TOAST = 1;
    /**
     * Number of pager pages, set in initDataSource; it stays 0 when no entry qualifies, and
     * initPoint then hides the dot row.
     */
    private int page = 0;
    private boolean isFromConLoginVerify;
    private ViewPager viewPager;
    private List<View> mPoints;
    /**
     * Keyed by page index from 0 to page - 1; each value holds at most four entries, in the order
     * the checkAdd* methods added them.
     */
    private SparseArray<List<WayItem>> pageViewArray;
    /**
     * Read once in initView from LoginFlow; it selects the pingback rpage, the pingback variant
     * for the mobile page, and the target page of doPwdLogin.
     */
    private String pageTag = "";
    /**
     * Set by the host through setFragment; getCheckboxView uses it to find the protocol checkbox.
     * While it is unset, no agreement check is made.
     */
    private Fragment mFragment;
    /**
     * Created and registered only when the user is not logged in at construction; release()
     * unregisters it if it exists.
     */
    private InterflowSuccessReceiver mInterflowSuccessReceiver;
    private MultiAccountDialog mMultiAccountDialog;
    private MultiAccountHandler mMultiAccountHandler;
    /**
     * Created in isSatisfyMultiAccount after a successful third-party login; it stays null until
     * then, so release() checks for null before releasing it.
     */
    private IMultiAccountContract.IPresenter mPresenter;

    /**
     * The hosting activity, taken from the constructor context. Every entry check, page switch and
     * dialog depends on it, so it must be set before initDataView runs.
     */
    private PBActivity mActivity;
    private ThirdLoginPresenter thirdLoginPresenter;

    /**
     * qq登录方式是否满足条件
     *
     * @param activity
     * @return true - 满足，false - 不满足
     */
    public static boolean checkQQWebLogin(final Activity activity, String defaultMsg) {
        // Reads the remote qqWeb strategy. A null strategy means no restriction, and the method
        // returns true without showing any message.
        ThirdLoginStrategy.Strategy qqWeb = LoginFlow.get().getThirdLoginStrategy().qqWeb;
        boolean hasShareLogin = isShareLoginPluginInstalled(activity);
        boolean hasQQApp = isQQAppInstalled(activity);
        if (qqWeb != null) {
            String msg = qqWeb.msg;
            // The message depends on what is installed: both installed keeps the caller's default,
            // only the share-login plugin uses msg1, only the app uses msg2, and neither uses msg.
            // Example: plugin present and app missing gives msg1.
            if (hasShareLogin && hasQQApp) {
                msg = defaultMsg;
            } else if (hasShareLogin) {
                msg = qqWeb.msg1;
            } else if (hasQQApp) {
                msg = qqWeb.msg2;
            }
            // An empty configured message leaves the caller's default in place, so the user always
            // sees some text.
            if (!TextUtils.isEmpty(msg)) {
                defaultMsg = msg;
            }
            // DIALOG finishes the activity when the dialog is dismissed, and TOAST finishes it at
            // once. In both cases the activity finishes only for an outer login, and false tells
            // the caller to stop.
            if (qqWeb.action == DIALOG) {
                com.iqiyi.psdk.base.PB.UI.showDialog(activity, defaultMsg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finishActivityFromOuter(activity);
                    }
                });
                return false;
            } else if (qqWeb.action == TOAST) {
                PToast.toast(activity, defaultMsg);
                finishActivityFromOuter(activity);
                return false;
            }
        }
        // Reached when there is no strategy or when its action is neither DIALOG nor TOAST.
        return true;
    }

    /**
     * QQSDK登录方式是否满足条件
     *
     * @param activity
     * @return true - 满足，false - 不满足
     */
    public static boolean checkQQSdkLogin(final Activity activity, String defaultMsg) {
        // Same gate as checkQQWebLogin, for the qqSdk strategy, except that the message does not
        // depend on installed apps and the activity is never finished.
        ThirdLoginStrategy.Strategy qqSdk = LoginFlow.get().getThirdLoginStrategy().qqSdk;
        if (qqSdk != null) {
            String msg = qqSdk.msg;
            if (!TextUtils.isEmpty(msg)) {
                defaultMsg = msg;
            }
            // The dialog has no dismiss listener, so the user stays on the current page.
            if (qqSdk.action == DIALOG) {
                com.iqiyi.psdk.base.PB.UI.showDialog(activity, defaultMsg, null);
                return false;
            } else if (qqSdk.action == TOAST) {
                PToast.toast(activity, defaultMsg);
                return false;
            }
        }

        return true;
    }

    /**
     * WbWeb登录方式是否满足条件
     *
     * @param activity
     * @return true - 满足，false - 不满足
     */
    public static boolean checkWbWebLogin(final Activity activity, String defaultMsg) {
        // Same decision as checkQQWebLogin, for the wbWeb strategy, based on the share-login
        // plugin and the Weibo app being installed.
        ThirdLoginStrategy.Strategy wbWeb = LoginFlow.get().getThirdLoginStrategy().wbWeb;
        boolean hasShareLogin = isShareLoginPluginInstalled(activity);
        boolean hasSinaApp = isSinaAppInstalled(activity);
        if (wbWeb != null) {
            String msg = wbWeb.msg;
            if (hasShareLogin && hasSinaApp) {
                msg = defaultMsg;
            } else if (hasShareLogin) {
                msg = wbWeb.msg1;
            } else if (hasSinaApp) {
                msg = wbWeb.msg2;
            }
            if (!TextUtils.isEmpty(msg)) {
                defaultMsg = msg;
            }
            if (wbWeb.action == DIALOG) {
                com.iqiyi.psdk.base.PB.UI.showDialog(activity, defaultMsg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finishActivityFromOuter(activity);
                    }
                });
                return false;
            } else if (wbWeb.action == TOAST) {
                // This toast uses the application context, while the other three checks pass the
                // activity.
                PToast.toast(activity.getApplicationContext(), defaultMsg);
                finishActivityFromOuter(activity);
                return false;
            }
        }

        return true;
    }

    private static void finishActivityFromOuter(Activity activity) {
        // The activity finishes only when the login came from outside the app; an in-app login
        // page stays open after a blocking message.
        if (LoginFlow.get().isFromOuterLogin()) {
            activity.finish();
        }
    }

    /**
     * WbSdk登录方式是否满足条件
     *
     * @param activity
     * @return true - 满足，false - 不满足
     */
    public static boolean checkWbSdkLogin(final Activity activity, String defaultMsg) {
        // Same gate as checkQQSdkLogin, for the wbSdk strategy; a blocked login never finishes the
        // activity.
        ThirdLoginStrategy.Strategy wbSdk = LoginFlow.get().getThirdLoginStrategy().wbSdk;
        if (wbSdk != null) {
            String msg = wbSdk.msg;
            if (!TextUtils.isEmpty(msg)) {
                defaultMsg = msg;
            }
            if (wbSdk.action == DIALOG) {
                com.iqiyi.psdk.base.PB.UI.showDialog(activity, defaultMsg, null);
                return false;
            } else if (wbSdk.action == TOAST) {
                PToast.toast(activity, defaultMsg);
                return false;
            }
        }
        return true;
    }


    /**
     * Asks the SDK client whether the share-login plugin is present. The check*Web methods use the
     * answer to choose a message.
     */
    public static boolean isShareLoginPluginInstalled(Context context) {
        return PL.client().sdkLogin().isShareLoginPluginInstalled(context);
    }

    public static boolean isSinaAppInstalled(Context context) {
        return PackageUtils.isAppInstalled(context, "com.sina.weibo");
    }

    public static boolean isQQAppInstalled(Context context) {
        return PackageUtils.isAppInstalled(context, "com.tencent.mobileqq");
    }

    public OWV(Context context) {
        super(context);
        init(context);
    }

    public OWV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters: initView sets mActivity and the presenter, and initDataView needs both to
     * decide which entries to show.
     */
    private void init(Context mContext) {
        initView(mContext);
        initDataView(mContext);
        // Listens for the interflow-success broadcast so that a login finished elsewhere can close
        // this activity. When the user is already logged in, no receiver is registered.
        if (!com.iqiyi.psdk.base.PB.isLogin()) {
            mInterflowSuccessReceiver = new InterflowSuccessReceiver(mActivity);
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(mInterflowSuccessReceiver, new IntentFilter("BRORDCAST_INTERFLOW_LOGIN_SUCCESS"));
        }
    }

    /**
     * Builds the page data, binds it to the pager, then creates the dots. The dot list is handed
     * to the page-change listener, which highlights them as the user swipes.
     */
    private void initDataView(Context mContext) {
        initDataSource();
        OtherWayPageAdapter pageAdapter = new OtherWayPageAdapter(mContext, pageViewArray, this);
        viewPager.setAdapter(pageAdapter);
        initPoint(mContext);
        OtherWayPageChangeListener changeListener = new OtherWayPageChangeListener(mPoints);
        viewPager.addOnPageChangeListener(changeListener);
    }

    /**
     * Inflates the layout into this view, so viewPager can be looked up right after inflation.
     */
    private void initView(Context context) {
        inflate(context, R.layout.psdk_other_login_way, this);
        pageTag = LoginFlow.get().getPageTag();
        viewPager = findViewById(R.id.vp_content);
        // The context must be one of these two activity types; any other context fails the cast.
        if (context instanceof PBActivity) {
            mActivity = (PBActivity) context;
        } else {
            mActivity = (PUIPageActivity) context;
        }
        thirdLoginPresenter = new ThirdLoginPresenter(this);
    }

    /**
     * 组合每页显示的内容。
     * 体现出，有多少个item，显示成几个页面的功能
     */
    private void initDataSource() {
        // Fills items in the checkAdd* order and derives the page count as the ceiling of size /
        // 4. Example: 6 items gives 6 / 4 + 1 = 2 pages, and 8 items gives exactly 2 pages.
        List<WayItem> items = new ArrayList<>();
        addItemMainland(items);
        if (items.size() > 0) {
            if (items.size() % 4 == 0) {
                page = items.size() / 4;
            } else {
                page = items.size() / 4 + 1;
            }
        }
        pageViewArray = new SparseArray<>();

        // mark is the start index of the current page and moves forward by 4 each page. With 6
        // items, page 0 takes indices 0 to 3, and page 1 (end 8 >= 6) takes index 4 plus the last
        // item, index 5.
        for (int kk = 0, mark = 0; kk < page; kk++) {
            List<WayItem> data;
            if (items.size() > 0) {
                int end = mark + 4;
                // On the last page the slice runs to size - 1 and the final element is appended
                // separately, which together covers every remaining index. Example: 4 items on one
                // page gives subList(0, 3) plus item 3.
                if (end >= items.size()) {
                    data = new ArrayList<>(items.subList(mark, items.size() - 1));
                    data.add(items.get(items.size() - 1));
                } else {
                    data = new ArrayList<>(items.subList(mark, end));
                }
                mark = end;
            } else {
                // Not reached while page > 0, because page is only positive when items is
                // non-empty; with no items the loop never runs.
                data = new ArrayList<>(0);
            }
            pageViewArray.put(kk, data);
        }
    }

    /**
     * 增加方式
     *
     * @param items
     */
    private void addLoginChannel(List<WayItem> items) {
        // A stored third-login message acts as a whitelist: an empty message shows every channel,
        // otherwise only channels whose key appears in it as a substring. Finger, phone/SMS and
        // password entries are attempted either way.
        String msg = PassportSpUtils.getThirdLoginMsg();
        if (PBUtils.isEmpty(msg)) {
            addLoginChannelDefault(items);
        } else {
            //指纹
            checkAddFinger(items);
            //本机号码
            checkAddPhone(items);
            // 微信登录
            if (msg.contains("wechat")) {
                // contains() is a plain substring test, so any stored message containing the key
                // enables the channel.
                checkAddWeixin(items);
            }
            // qq登录
            if (msg.contains("qq")) {
                checkAddQQ(items);
            }
            // 密码登录
            checkAddPwdOrMail(items);
            // 微博登录
            if (msg.contains("weibo")) {
                checkAddWeibo(items);
            }
            // baidu登录
            if (msg.contains("baidu")) {
                checkAddBaidu(items);
            }
        }
    }

    /**
     * 增加方式
     *
     * @param items
     */
    private void addLoginChannelDefault(List<WayItem> items) {
        // 指纹登录，检测后在添加
        checkAddFinger(items);
        // 本机号码登录或短信登录
        checkAddPhone(items);
        // 微信登录
        checkAddWeixin(items);
        // qq登录
        checkAddQQ(items);
        // 密码登录
        checkAddPwdOrMail(items);
        // 微博登录
        checkAddWeibo(items);
        // baidu登录
        checkAddBaidu(items);

    }

    /**
     * 国内逻辑
     *
     * @param items
     */
    private void addItemMainland(List<WayItem> items) {

        // Only delegates to addLoginChannel; the items list is filled in place.
        addLoginChannel(items);
    }

    private void checkAddBaidu(List<WayItem> items) {
        // Baidu appears only when the SDK enables it and the user has already agreed to the
        // protocol, so it is absent before agreement.
        if (PL.client().sdkLogin().isBaiduSdkLoginEnable() && PBUtils.isProtocolAgreed()) {
            items.add(new WayItem(WayItem.BD, R.string.psdk_sns_title_baidu, R.drawable.psdk_share_baidu));
        }
    }


    public boolean showQQ() {
        // Both this and showWeibo delegate the visibility decision to OtherWayViewUtil, which
        // receives the host activity.
        return OtherWayViewUtil.showQQ(mActivity);
    }

    public boolean showWeibo() {
        return OtherWayViewUtil.showWeibo(mActivity);
    }


    private void checkAddPhone(List<WayItem> items) {
        //是否显示本机号码登录
        boolean mobileLoginEnable = PL.client().sdkLogin().isMobileLoginEnable();
        //s2 黑名单
        boolean mobileSdkBlackS2 = MobileLoginHelper.isMobileSdkEnable(mActivity, LoginFlow.get().getS2());
        //号码预取是否成功
        boolean mobilePrefechSuccess = MobileLoginHelper.isMobilePrefechSuccess();

        // One-tap mobile login needs all three: the feature enabled, the s2 source allowed, and a
        // successful number prefetch. If any fails, the SMS entry takes its place, so exactly one
        // of MOBILE or SMS is added.
        if (mobileLoginEnable && mobileSdkBlackS2 && mobilePrefechSuccess) {
            //展示本机登录的方式
            items.add(new WayItem(WayItem.MOBILE, R.string.psdk_once_login, R.drawable.psdk_share_login_phone));
        } else {
            checkAddSMS(items);
        }
    }


    private void checkAddPwdOrMail(List<WayItem> items) {
        //其他方式登录，跳转到账号密码登录
        items.add(new WayItem(WayItem.PWD, R.string.psdk_title_my_account_pwd_login, R.drawable.psdk_share_login_pwd));
    }

    //指纹登录，检测后添加
    private void checkAddFinger(List<WayItem> items) {
        // The finger entry is added only when FingerLoginHelper's match check passes for this
        // activity.
        if (FingerLoginHelper.matchFingerLoginWithoutCheckShow(mActivity)) {
            items.add(new WayItem(WayItem.FINGER, R.string.psdk_login_by_finger, R.drawable.psdk_share_login_finger));
        }
    }

    private void checkAddSMS(List<WayItem> items) {
        // SMS reuses the phone icon of the one-tap entry; only the title differs.
        items.add(new WayItem(WayItem.SMS, R.string.psdk_login_by_sms, R.drawable.psdk_share_login_phone));
    }

    private void checkAddWeixin(List<WayItem> items) {
        if (showWechat()) {
            items.add(new WayItem(WayItem.WX, R.string.psdk_sns_title_weixin, R.drawable.psdk_share_login_wx));
        }
    }

    public boolean showWechat() {
        // The false argument is passed through to OtherWayViewUtil.showWeixin unchanged.
        return OtherWayViewUtil.showWeixin(mActivity, false);
    }

    private void checkAddQQ(List<WayItem> items) {
        if (showQQ())
            items.add(new WayItem(WayItem.QQ, R.string.psdk_sns_title_qq, R.drawable.psdk_share_login_qq));
    }

    private void checkAddWeibo(List<WayItem> items) {
        if (showWeibo())
            items.add(new WayItem(WayItem.WB, R.string.psdk_sns_title_weibo, R.drawable.psdk_share_login_sina));
    }

    /**
     * One grid entry. what is one of the codes below, and onClick switches on the clicked view's
     * Integer tag against them; nameId and iconId are resource ids for the label and the icon.
     */
    public static class WayItem {
        public static final int WX = 0;
        public static final int QQ = 1;
        public static final int MAIL = 10;
        public static final int SMS = 11;
        public static final int FINGER = 16;
        public static final int QR = 12;
        public static final int WB = 3;
        public static final int XM = 4;
        public static final int BD = 5;
        public static final int ZFB = 6;
        public static final int GG = 8;
        public static final int PWD = 13;
        public static final int MOBILE = 15;
        public int nameId;
        public int iconId;
        /**
         * Codes are not contiguous; onClick has cases for MAIL, QR, ZFB and GG, but no checkAdd*
         * method in this class adds them.
         */
        public int what;

        WayItem(int what, int nameId, int iconId) {
            this.what = what;
            this.nameId = nameId;
            this.iconId = iconId;
        }
    }

    private void initPoint(Context mContext) {
        // Clears the container first, so calling this again does not stack dots.
        LinearLayout pointContainer = findViewById(R.id.ll_point);
        pointContainer.removeAllViews();
        LinearLayout.LayoutParams params;
        // With no pages the dot row is hidden and the method returns before mPoints is created.
        if (page == 0) {
            pointContainer.setVisibility(GONE);
            return;
        }
        mPoints = new ArrayList<>(page);
        // A single page gets one invisible 14x14 placeholder, which keeps the row's height with no
        // dot shown; mPoints stays empty.
        if (page == 1) {
            View v = new View(mContext);
            params = new LinearLayout.LayoutParams(14, 14);
            v.setLayoutParams(params);
            v.setVisibility(INVISIBLE);
            pointContainer.addView(v);
            return;
        }
        // Each dot is 14x14 with a 16 left margin between dots. The first starts fully opaque and
        // the rest at 0.3 alpha, marking page 0 as current.
        for (int i = 0; i < page; i++) {
            View v = new View(mContext);
            params = new LinearLayout.LayoutParams(14, 14);
            if (i != 0) {
                params.leftMargin = 16;
                v.setAlpha(0.3f);
            }
            v.setLayoutParams(params);
            v.setBackgroundResource(R.drawable.psdk_shape_other_login_way_point);
            pointContainer.addView(v);
            mPoints.add(v);
        }
    }

    private String getRpage() {
        // Replacing an empty or null tag with "" keeps the string switch from throwing on null.
        if (PBUtils.isEmpty(pageTag)) {
            pageTag = "";
        }
        // Maps the host page tag to the rpage sent with pingbacks; unknown tags report the generic
        // panel.
        switch (pageTag) {
            case "LoginBySMSUI":
                return "sms_login";
            case "LoginByResmsUI":
                //短信重发登录页
                return "re_sms_login";
            case "LoginByPhoneUI":
                return "account_login";
            case "LoginByQRCodeUI":
                //当前是否成功扫码
                if (LoginFlow.get().isQrCodeSuccess()) {
                    return "qr_login_ok";
                }
                return "qr_login";
            default:
                return "other_loginpanel";
        }
    }

    public void setFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    /**
     * 选中事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Views without an Integer tag keep -1, which matches no case and does nothing.
        int what = -1;
        if (v.getTag() instanceof Integer) {
            what = (Integer) v.getTag();
        }

        // Clears the stored re-login type before any login path starts, whichever entry was
        // tapped.
        PBSpUtil.setCurReLoginType("");

        switch (what) {
            case WayItem.MAIL:
                PBPingback.click("psprt_go2mil", getRpage());
                doMailLogin(mActivity);
                break;
            case WayItem.SMS:
                // On the mobile login page these entries send the numbered mobile pingback instead
                // of the usual click pingback.
                if ("LoginByMobileUI".equals(pageTag)) {
                    PBPingback.sendMobilePingBack(2);
                } else {

                    PBPingback.click("psprt_go2sl", getRpage());
                }
                doSmsLogin(mActivity);
                break;
            case WayItem.QR:
                // Third-party and QR entries require protocol agreement first. needShowDialog
                // shows a bubble and this returns early, without a pingback or a login, when the
                // box is unchecked.
                if (!needShowDialog()) {
                    return;
                }
                PBPingback.click("psprt_go2qr", getRpage());
                doQrLogin(mActivity);
                break;
            case WayItem.PWD:
                if ("LoginByMobileUI".equals(pageTag)) {
                    PBPingback.sendMobilePingBack(5);
                } else {

                    PBPingback.click("psprt_go2al", getRpage());
                }
                doPwdLogin(mActivity);
                break;
            case WayItem.MOBILE:
                // Marks the mobile login as coming from this panel (origin 1) before the mobile
                // page replaces the current one.
                PBLoginFlow.get().setMobileLoginOrigin(1);
                PBPingback.click("psprt_qkln_btn", "psprt_qkln");
                doMobileLogin();
                break;
            case WayItem.FINGER:
                doFingerLogin();
                break;
            case WayItem.WX:
                if (!needShowDialog()) {
                    return;
                }
                if ("LoginByMobileUI".equals(pageTag)) {
                    PBPingback.sendMobilePingBack(3);
                } else {

                    PBPingback.click("ol_go_wx", getRpage());
                }
                doWeixinLogin(mActivity);
                break;
            case WayItem.QQ:
                if (!needShowDialog()) {
                    return;
                }
                if ("LoginByMobileUI".equals(pageTag)) {
                    PBPingback.sendMobilePingBack(4);
                } else {
                    PBPingback.click("ol_go_qq", getRpage());
                }
                doQQLogin(mActivity);
                break;
            case WayItem.WB:
                if (!needShowDialog()) {
                    return;
                }
                // The Weibo, Google, Alipay and Baidu entries have no mobile-page pingback
                // variant.
                PBPingback.click("ol_go_wb", getRpage());
                doWeiboLogin(mActivity);
                break;

            case WayItem.GG:
                if (!needShowDialog()) {
                    return;
                }
                doSNSLogin(mActivity, WayItem.GG);
                break;
            case WayItem.ZFB:
                if (!needShowDialog()) {
                    return;
                }
                doSNSLogin(mActivity, WayItem.ZFB);
                break;
            case WayItem.BD:
                if (!needShowDialog()) {
                    return;
                }
                PBPingback.click("ol_go_bd", getRpage());
                doBaiduLogin(mActivity);
                break;
            default:
                break;

        }
    }

    private void doFingerLogin() {
        // Uses the user id and phone saved at the last logout to prefill the fingerprint login
        // request.
        String userIcon = PassportUtil.getLastUserIdWhenLogout();
        String loginName = PassportUtil.getUserPhoneWhenLogout();
        FingerLoginHelper.requestFingerLoginReal(mActivity,
                true, userIcon, loginName, true);
    }

    /**
     * 微博登录动作
     *
     * @param activity
     * @see ThirdLoginStrategy
     */
    public void doWeiboLogin(PBActivity activity) {
        // On a Gpad package the web flow is always used. Otherwise the SDK strategy comes first
        // and falls back to the web flow when the SDK is not enabled; the web strategy alone also
        // leads to the web flow. If neither strategy applies, nothing happens.
        if (PackageUtils.isGpadPackage(activity)) {
            doWeiboWebLogin(activity);

        } else {
            if (ThirdLoginStrategy.showWbSdkSdkLogin()) {
                if (PL.client().sdkLogin().isWeiboSdkEnable(activity)) {
                    boolean checkWbSdkAllow = checkWbSdkLogin(activity, activity.getString(R.string.psdk_wbsdk_cant_login));
                    // When checkWbSdkLogin blocks the login, the web flow is not tried; the user
                    // only sees the strategy message.
                    if (checkWbSdkAllow) {
                        thirdLoginPresenter.doSinaWeiboSdkLogin(activity);
                    }
                } else {
                    doWeiboWebLogin(activity);
                }
            } else if (ThirdLoginStrategy.showWbWebLogin()) {
                doWeiboWebLogin(activity);
            }
        }

    }

    private void doWeiboWebLogin(Activity activity) {
        // The web flow runs only if the wbWeb strategy allows it; it then opens the SNS login page
        // configured for Weibo.
        boolean checkWbWebAllow = checkWbWebLogin(activity, activity.getString(R.string.psdk_wbsdk_cant_login));
        if (checkWbWebAllow) {
            doSNSLogin(activity, WayItem.WB);
        }
    }

    /**
     * QQ登录动作
     *
     * @param activity
     * @see ThirdLoginStrategy
     */
    public void doQQLogin(Activity activity) {
        PassportLog.d(TAG, "do doQQLogin");

        // The SDK path needs the qqSdk strategy to allow it. If the SDK is unavailable on the
        // device, it falls back to the web flow when that strategy is on. A blocked SDK check
        // stops here without falling back.
        if (ThirdLoginStrategy.showQQSdkLogin()) {
            boolean checkQQSdkAllow = checkQQSdkLogin(activity, activity.getString(R.string.psdk_qqsdk_cant_login));
            if (checkQQSdkAllow) {
                if (PL.client().sdkLogin().isQQSdkEnable(activity)) {
                    PassportLog.d(TAG, "do QQSDK login");
                    thirdLoginPresenter.doQQSdkLogin(activity);
                    // The verify-start pingback is sent only on the SDK path; the web path does
                    // not send it here.
                    PBLoginStatistics.sendVerifyStartPingback(getRpage());
                } else if (ThirdLoginStrategy.showQQWebLogin()) {
                    doQQWebLogin(activity);
                }
            }
        } else if (ThirdLoginStrategy.showQQWebLogin()) {
            doQQWebLogin(activity);
        }
    }

    private void doQQWebLogin(Activity activity) {
        boolean checkQQWebAllow = checkQQWebLogin(activity, activity.getString(R.string.psdk_qqsdk_cant_login));
        if (checkQQWebAllow) {
            doSNSLogin(activity, WayItem.QQ);
            PassportLog.d(TAG, "do QQWeb login");
        }
    }

    public void doBaiduLogin(Activity activity) {
        PUIPageActivity uiPageActivity = (PUIPageActivity) activity;
        // The stored flag picks the H5 single sign-on SNS page (login_type 1) or the native Baidu
        // login page. Both are opened on top, not replacing the current page.
        if (PassportSpUtils.isBaiduH5Login()) {//h5 单点登录方式
            SNSType snsType = new SNSType();
            snsType.config_name = "baidu";
            snsType.login_type = 1;
            uiPageActivity.openUIPage(UiId.SNSLOGIN.ordinal(), snsType);
        } else {
            uiPageActivity.openUIPage(UiId.BAIDU_LOGIN.ordinal());
        }
    }

    private void doMailLogin(Activity activity) {
        ((PUIPageActivity) mActivity).replaceUIPage(UiId.LOGIN_MAIL.ordinal(), null);
    }

    private void doSmsLogin(Activity activity) {
        ((PUIPageActivity) activity).replaceUIPage(UiId.LOGIN_SMS.ordinal(), null);
    }

    /**
     * 二维码登录
     *
     * @param activity
     */
    private void doQrLogin(Activity activity) {
        // Sets the QR rpage before the QR page replaces this one, so the new page reports under
        // qr_login.
        LoginFlow.get().setQrloginRpage("qr_login");
        ((PUIPageActivity) mActivity).replaceUIPage(UiId.LOGIN_QR_CODE.ordinal(), null);
    }

    public void doPwdLogin(Activity activity) {
        PUIPageActivity uiPageActivity = (PUIPageActivity) activity;
        // From the SMS-resend page the password entry opens the re-password page; every other host
        // opens the normal phone/password page.
        if ("LoginByResmsUI".equals(pageTag)) {
            uiPageActivity.replaceUIPage(UiId.LOGIN_REPWD.ordinal(), null);
        } else {
            uiPageActivity.replaceUIPage(UiId.LOGIN_PHONE.ordinal(), null);
        }
    }

    private void doMobileLogin() {
        ((PUIPageActivity) mActivity).replaceUIPage(UiId.LOGIN_MOBILE.ordinal(), null);
    }

    public void doWeixinLogin(Activity activity) {
        thirdLoginPresenter.doWeixinLogin(activity);
    }

    /**
     * Fills an SNSType with the configuration name, login type and, for Weibo and QQ, the bind
     * type, then opens the SNS login page with it. ZFB and GG leave bind_type at its default.
     */
    private void doSNSLogin(Activity activity, int snsWhat) {
        SNSType bundle = new SNSType();
        switch (snsWhat) {
            case WayItem.WB:
                bundle.config_name = "weibo";
                bundle.bind_type = SNSType.SNSBIND_TYPE.SINA.ordinal();
                bundle.login_type = 2;
                break;
            case WayItem.QQ:
                PBPingback.click("ol_go_QQ", getRpage());
                bundle.config_name = "qqWeb";
                bundle.bind_type = SNSType.SNSBIND_TYPE.QZONE.ordinal();
                bundle.login_type = 4;
                break;
            // An unlisted code falls through with an empty SNSType, and the SNS page is still
            // opened.
            case WayItem.ZFB:
                PBPingback.click("ol_go_zfb", getRpage());
                bundle.config_name = "zhifubao";
                bundle.login_type = 5;
                break;
            case WayItem.GG:
                PBPingback.click("ol_go_gg", getRpage());
                bundle.config_name = "google";
                bundle.login_type = 32;
                break;
        }
        ((PUIPageActivity) activity).openUIPage(UiId.SNSLOGIN.ordinal(), bundle);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the presenter's Facebook result handler, whatever
        // the request code.
        thirdLoginPresenter.onFacebookLoginResult(requestCode, resultCode, data);
    }

    /**
     * 资源释放
     */
    public void release() {
        // Must be called by the host when it is torn down; the receiver would otherwise stay
        // registered with LocalBroadcastManager.
        if (mInterflowSuccessReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mInterflowSuccessReceiver);
        }
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    public boolean isFromConLoginVerify() {
        return isFromConLoginVerify;
    }

    public void setFromConLoginVerify(boolean fromConLoginVerify) {
        isFromConLoginVerify = fromConLoginVerify;
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    public void onThirdLoginFailed(int loginType, String code, String msg) {
        dismissLoading();
        // Failures of login types 29, 4 and 2 are also broadcast locally with the type as a
        // string, for listeners of the mini-program callback action.
        if (loginType == 29 || loginType == 4 || loginType == 2) {
            Intent intent = new Intent("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM");
            intent.putExtra("KEY_LOGIN_TYPE", String.valueOf(loginType));
            LocalBroadcastManager.getInstance(PL.app()).sendBroadcast(intent);
        }

        PBLoginRecord pbLoginRecord = PBLoginRecord.getInstance();
        // A type-4 failure with this specific code is recorded as an authorization cancel with its
        // own cancel pingback. Every other failure is recorded with the code and message as
        // received.
        if (loginType == 4 && "\u767b\u5f55\u53d6\u6d88".equals(code)) {
            pbLoginRecord.setResultMsg("qq_auth_cancel", "qq_auth_cancel", "loginType_" + loginType);
            //app授权取消回退
            PBLoginStatistics.sendLoginCancelPingbackNew("OwvOnThirdLoginCancel");
        } else {
            pbLoginRecord.setResultMsg(code, msg, "loginType_" + loginType);
            //app授权失败回退
            PBLoginStatistics.sendLoginFailedPingbackNew("OwvOnThirdLoginFailed");
        }
        // A failed type-28 login also logs out of that provider's session in the SDK client.
        if (28 == loginType) {
            PL.client().sdkLogin().logout_facebook();
        }

        // Codes that need a second verification start that flow instead of showing a toast.
        if (PsdkLoginSecVerifyManager.INSTANCE.isLoginVerifyCode(code)) {
            PsdkLoginSecondVerify secondVerify = new PsdkLoginSecondVerify(mActivity);
            secondVerify.handleSecondLoginCode(code, msg);
        } else {
            String toast = msg;
            // An empty server message falls back to a generic failure text that names the provider
            // looked up from the login type.
            if (PsdkUtils.isEmpty(toast)) {
                toast = mActivity.getString(R.string.psdk_sns_login_fail, mActivity.getString(PassportHelper.getNameByLoginType(loginType)));
            }
            PToast.toast(mActivity, toast);
            // When the attempt started from the mobile page inside PhoneAccountActivity, that
            // activity is asked to return to its phone step.
            if (LoginFlow.get().isQQFromMobilePage() && mActivity instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) mActivity).prePhone(false, true);
            }
        }
    }

    @Override
    public void onThirdLoginSuccess(int loginType) {
        // Stores the login type globally and as the last login way, so later screens can offer it
        // again.
        PBLoginMgr.getInstance().setLoginType(loginType);
        //记录当前用户最后一次登录的登录方式
        UserBehavior.setLastLoginWay(String.valueOf(loginType));

        // Extra success pingbacks for types 29 and 4 are sent only when this panel was opened from
        // the continue-login verification flow.
        if (isFromConLoginVerify()) {
            if (loginType == 29) {
                PBPingback.show("viplgctrl_wxsuc");
            } else if (loginType == 4) {
                PBPingback.show("viplgctrl_qqsuc");
            }
        }

        // Provider-specific success pingbacks for types 22, 28 and 2; any other type sends only
        // the rpage pingback below.
        if (loginType == 22) {
            PBPingback.show("mba3rdlgnok_hw");
        } else if (loginType == 28) {
            PBPingback.show("mba3rdlgnok_fb");
        } else if (loginType == 2) {
            PBPingback.show("mba3rdlgnok_wb");
        }

        PBPingback.show(getRpage());

        PToast.toast(mActivity, mActivity.getString(R.string.psdk_sns_login_success, mActivity.getString(PassportHelper.getNameByLoginType(loginType))));

        // An unverified user who must bind a phone is sent to the bind-phone page; everyone else
        // goes through the multi-account check, which ends in popSelectBox.
        if (!(PassportUtil.getVerificationState() == 1) && PassportHelper.isNeedToBindPhoneAfterLogin()) {
            ((PUIPageActivity) mActivity).replaceUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
        } else {
            isSatisfyMultiAccount();
        }
    }

    @Override
    public void onLoginNewDevice() {
        // Like the other security callbacks below, this hands off to PassportHelper with the
        // current rpage.
        PassportHelper.showLoginNewDevicePage(mActivity, getRpage(), false);
    }

    @Override
    public void onLoginNewDeviceH5() {
        PassportHelper.hideSoftkeyboard(mActivity);
        ((PUIPageActivity) mActivity).openUIPage(UiId.VERIFY_DEVICE_H5.ordinal(), null);
    }

    @Override
    public void onLoginProtect(String token) {
        PassportHelper.hideSoftkeyboard(mActivity);
        PassportHelper.showLoginProtectPage(mActivity, token, getRpage());
    }

    @Override
    public void onLoginMustVerifyPhone() {
        PassportHelper.hideSoftkeyboard(mActivity);
        // Marks the flow as a third-party, non-password login before opening the phone
        // verification entry, so that page knows how it was reached.
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        ((PUIPageActivity) mActivity).openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    @Override
    public void onShowDialogWhenRemoteSwiterOff(String code, String title) {
        PassportHelper.hideSoftkeyboard(mActivity);
        ConfirmDialog.showWhenRemoteSwiterOff(mActivity, title, null);
    }

    @Override
    public void onShowReigsterProtocol(String code, String title) {
        PassportHelper.hideSoftkeyboard(mActivity);
        ConfirmDialog.showRegisterProtocolDialog(mActivity);
    }

    @Override
    public void popSelectBox(MultiAccountResult result) {
        // Returns quietly if the activity is gone, since neither the dialog nor finishing can be
        // done then.
        if (!PBUtils.isActivityAvailable(mActivity)) {
            return;
        }
        mActivity.dismissLoadingBar();
        // A recommended result shows the account-choice dialog. A null or non-recommended result
        // finishes the login at once, after the fingerprint guide is offered.
        if (result != null && result.isRecommend) {
            mMultiAccountDialog = new MultiAccountDialog();
            // Cancelling the dialog ends the login the same way the non-recommended branch does.
            mMultiAccountDialog.setOnCanclClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送登录消息
                    FingerLoginHelper.showFingerGuideDialog(mActivity, false);
                    endLogin(mActivity);
                }
            });
            mMultiAccountDialog.setData(mPresenter, result);
            mMultiAccountDialog.show(mActivity.getSupportFragmentManager(), "multiAccount");
            // Created together with the dialog; onSwitchLogin relies on it, so it must exist
            // before a switch is reported.
            mMultiAccountHandler = new MultiAccountHandler(mActivity, mPresenter, getRpage());
        } else {
            //不需要弹出选择框，发消息
            FingerLoginHelper.showFingerGuideDialog(mActivity, false);
            endLogin(mActivity);
        }
    }

    @Override
    public void onSwitchLogin(String nickname, String profile, String uid) {
        // Delegates the account switch to the handler created in popSelectBox.
        mMultiAccountHandler.onSwitchLogin(nickname, profile, uid);
    }

    protected void isSatisfyMultiAccount() {
        // The loading bar shown here is dismissed in popSelectBox. A new presenter replaces any
        // earlier one on each successful login.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        mPresenter = new MultiAccountPresenter(this);
        mPresenter.isMultiAccount();
    }

    /**
     * 发送登录消息，并关闭当前页面
     */
    private void endLogin(PBActivity activity) {
        // Result code 1000 tells the caller that login finished; a null activity is ignored.
        if (activity != null) {
            activity.setResult(1000);
            activity.finish();
        }
    }


    //获得当前fragment的checkbox实例
    private PCheckBox getCheckboxView() {
        // Returns the protocol checkbox of the known login fragments; any other fragment, or none
        // set, gives null.
        PCheckBox checkBox = null;
        if (mFragment instanceof AbsPwdLoginUI) {
            AbsPwdLoginUI pwdLoginUI = (AbsPwdLoginUI) mFragment;
            checkBox = pwdLoginUI.getCheckBox();
        } else if (mFragment instanceof LoginBySMSUI) {
            LoginBySMSUI loginBySMSUI = (LoginBySMSUI) mFragment;
            checkBox = loginBySMSUI.getCheckBox();
        } else if (mFragment instanceof LoginByResmsUI) {
            LoginByResmsUI loginByResmsUI = (LoginByResmsUI) mFragment;
            checkBox = loginByResmsUI.getCheckBox();
        } else if (mFragment instanceof LoginByResnsUI) {
            LoginByResnsUI loginByResnsUI = (LoginByResnsUI) mFragment;
            checkBox = loginByResnsUI.getCheckBox();
        } else if (mFragment instanceof LoginByMobileUI) {
            LoginByMobileUI loginByMobileUI = (LoginByMobileUI) mFragment;
            checkBox = loginByMobileUI.getCheckBox();
        } else if (mFragment instanceof LoginByQRCodeUI) {
            LoginByQRCodeUI qrCodeUI = (LoginByQRCodeUI) mFragment;
            checkBox = qrCodeUI.getCheckBox();
        }
        return checkBox;
    }

    //判断是否可以继续登录，未勾选协议时弹出提示并返回false
    private boolean needShowDialog() {
        // Returns false when there is no activity, and true when no checkbox is found, since there
        // is nothing to check then. Otherwise the result follows the shared protocol-selected
        // flag, and an unchecked state shows a bubble anchored at the checkbox.
        PCheckBox checkBox = getCheckboxView();
        if (mActivity == null) {
            return false;
        } else if (checkBox == null) {
            return true;
        }

        // The decision reads PBLoginFlow's flag, not the checkbox's own state; the checkbox only
        // anchors the bubble.
        if (!PBLoginFlow.get().isSelectProtocol()) {
            PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
            return false;
        }
        return true;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Static, and holding the activity weakly, so a registered receiver does not keep a finished
     * activity in memory.
     */
    private static class InterflowSuccessReceiver extends BroadcastReceiver {
        WeakReference<Activity> weakReference;

        public InterflowSuccessReceiver(Activity act) {
            weakReference = new WeakReference<>(act);
        }

        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            // Finishes the activity only if it still exists and the user is logged in at the time
            // the broadcast arrives.
            if (weakReference.get() != null && com.iqiyi.psdk.base.PB.isLogin()) {
                weakReference.get().finish();
            }
        }
    }
}
