/*
 * Static helpers for the passport login screens in three groups: launching screens through
 * Intents, building view backgrounds, and reading login feature flags. The launchers open the
 * slide-verification web page, the account activity and the up-SMS activity, passing each its
 * options as extras. The background builders draw GradientDrawable, LayerDrawable,
 * StateListDrawable or RippleDrawable backgrounds from the themed colors in PsdkUIController's
 * PsdkUIBean, or from fixed colors chosen by PBUtils.isUiDark(). showBgByType maps an integer type
 * code onto most of these builders. The flag readers return booleans from the login client, A/B
 * values, the package name or a stored preference. The only shared mutable state is the static
 * isProtocolAnimator flag, which keeps two protocol shakes from overlapping.
 */
package com.iqiyi.pbui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.dialog.JumpToVipManager;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.utils.SharedPreferencesFactory;

import psdk.v.PLL;

/**
 * ClassName: PBUIHelper<br>
 * <p>
 * <br/>共享的工具
 */
public class PBUIHelper {
    /**
     * Log tag; only the mini-program launcher uses it, when its JSON parameters fail to parse.
     */
    private static final String TAG = "PBUIHelper--->";
    /**
     * Set when a protocol shake starts and cleared in onAnimationEnd. Because it is static, every
     * caller shares it, so at most one shake runs at a time across all views.
     */
    private static boolean isProtocolAnimator;
    /**
     * Query fragment that the slide-verification launchers append through PBUtils.appendUrlParam
     * whenever PBUtils.isDrakMode reports dark mode.
     */
    public static final String PSDK_COMMON_DARK_PARAMS = "mode=dark&showHelp=false";

    /**
     * 隐私协议文本配置
     *
     * @param activity
     * @param protocolTextView
     */
    public static void buildDefaultProtocolText(Activity activity,
            TextView protocolTextView) {
        // Both strings are resolved, but the elder-mode string replaces the default one when
        // FontUtils.isElderModel() is true. The link color comes from the themed
        // protocolTextColor, and the link building is handed to the PBUIHelper in
        // com.iqiyi.pui.util.
        String defaultText = activity.getString(R.string.psdk_default_protocol);
        int color = PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().protocolTextColor);
        com.iqiyi.pui.util.PBUIHelper.buildLinkText(protocolTextView,
                FontUtils.isElderModel() ? activity.getString(R.string.psdk_default_protocol_elder) : defaultText,
                color);
    }

    /**
     * 隐私协议点击抖动的动画
     *
     * @param protocol View
     */
    public static void protocolShakeAnimator(PLL protocol) {
        // A call made while a shake is still running is dropped, not queued.
        if (isProtocolAnimator) {
            return;
        }
        if (protocol != null) {
            // The flag is set only once a view exists, so a null view never leaves the guard
            // switched on.
            isProtocolAnimator = true;
            // Moves the view horizontally between -6dp and +4dp. With 50ms per pass, repeat count
            // 5 and REVERSE mode, it plays 6 passes back and forth, about 300ms in total.
            TranslateAnimation translateAnimation =
                    new TranslateAnimation(-PBUtils.dip2px(6), PBUtils.dip2px(4), 0, 0);
            translateAnimation.setDuration(50);
            translateAnimation.setRepeatCount(5);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the flag here is what lets the next call shake the view again.
                    isProtocolAnimator = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            protocol.startAnimation(translateAnimation);
        }
    }


    public static void showSoftKeyboard(View view, Activity activity) {
        // Pure delegation; the view and activity are handed on unchanged.
        com.iqiyi.pui.util.PBUIHelper.showSoftKeyboard(view, activity);
    }

    public static void hideSoftkeyboard(Activity activity) {
        // A null activity is a no-op. Otherwise the window's decor view is passed, so the caller
        // does not have to name the focused view.
        if (activity != null) {
            com.iqiyi.pui.util.PBUIHelper.hideKeyboard(activity.getWindow().getDecorView());
        }
    }

    /**
     * 跳转滑块验证
     *
     * @param pbActivity     PBActivity
     * @param fragment       Fragment
     * @param reqCode        int
     * @param token          String
     * @param requestType    int
     * @param userName String
     */
    public static void toSlideInspection(PBActivity pbActivity, Fragment fragment, int reqCode, String token,
            int requestType, String userName) {
        String url;
        // Read once here; it only decides whether the dark query fragment is appended in either
        // branch.
        boolean isDrak = PBUtils.isDrakMode(pbActivity);
        Intent intent = new Intent(pbActivity, PWebViewActivity.class);
        // Lite activities get the page with nobar=1 and H5TYPE 5 in landscape or 2 otherwise.
        // Every other PBActivity gets H5TYPE 3 and the URL without nobar.
        if (pbActivity instanceof LiteAccountActivity) {
            intent.putExtra("H5TYPE", pbActivity.isLandscapeMode() ? 5 : 2);//h5类型
            url = "https://security.vendor.example/static/v2/verifycenter/page/native-slide.html" +
                    "?nobar=1&token=" + token;
            // The dark parameters go in before the user name, so the query order is token, dark
            // parameters, then username.
            if (isDrak) {
                //深色模式
                url = PBUtils.appendUrlParam(url, PSDK_COMMON_DARK_PARAMS);
            }
            // The user name is appended only when non-empty, and it passes through
            // PBUtils.encoding first because it becomes part of a query string.
            if (!PBUtils.isEmpty(userName)) {
                url = PBUtils.appendUrlParam(url, "username=" + PBUtils.encoding(userName));
            }
            intent.putExtra("H5URL", url);
            PBLog.d("[Passport_SDK] : ", "slide h5 url is " + url);
        } else {
            intent.putExtra("H5TYPE", 3);//h5类型
            url = "https://security.vendor.example/static/v2/verifycenter/page/native-slide.html?token=" + token;
            if (isDrak) {
                //深色模式
                url = PBUtils.appendUrlParam(url, PSDK_COMMON_DARK_PARAMS);
            }
            if (!PBUtils.isEmpty(userName)) {
                url = PBUtils.appendUrlParam(url, "username=" + PBUtils.encoding(userName));
            }
            intent.putExtra("H5URL", url);
            PBLog.d("[Passport_SDK] : ", "slide h5 url is " + url);
        }
        // The title and the inspect request type travel as extras alongside H5TYPE and H5URL.
        intent.putExtra("H5TITLE", pbActivity.getString(R.string.psdk_slide_to_secure_detect));
        intent.putExtra("inspect_request_type", requestType);
        // When a fragment is given, it starts the page, so the result with reqCode comes back to
        // that fragment's onActivityResult. Otherwise the activity receives it.
        if (fragment != null) {
            fragment.startActivityForResult(intent, reqCode);
        } else {
            pbActivity.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * pad 跳转滑块验证
     *
     * @param pbActivity PBActivity
     * @param fragment   Fragment
     * @param reqCode    int
     * @param token      String
     * @param userName   String
     */
    public static void toPadSlideInspection(PBActivity pbActivity, Fragment fragment, int reqCode, String token,
            int requestType, String userName) {
        String url;
        // Same steps as the Lite branch of toSlideInspection, applied whatever the activity type:
        // nobar=1, H5TYPE 5 in landscape or 2 otherwise.
        boolean isDrak = PBUtils.isDrakMode(pbActivity);
        Intent intent = new Intent(pbActivity, PWebViewActivity.class);
        intent.putExtra("H5TYPE", pbActivity.isLandscapeMode() ? 5 : 2);//h5类型
        url = "https://security.vendor.example/static/v2/verifycenter/page/native-slide.html" +
                "?nobar=1&token=" + token;
        if (isDrak) {
            //深色模式
            url = PBUtils.appendUrlParam(url, PSDK_COMMON_DARK_PARAMS);
        }
        // The encoded user name is appended only when non-empty, after any dark parameters.
        if (!PBUtils.isEmpty(userName)) {
            url = PBUtils.appendUrlParam(url, "username=" + PBUtils.encoding(userName));
        }
        intent.putExtra("H5URL", url);
        PBLog.d("[Passport_SDK] : ", "slide h5 url is " + url);
        intent.putExtra("H5TITLE", pbActivity.getString(R.string.psdk_slide_to_secure_detect));
        intent.putExtra("inspect_request_type", requestType);
        // The result is routed to the fragment when one is given, otherwise to the activity, under
        // reqCode.
        if (fragment != null) {
            fragment.startActivityForResult(intent, reqCode);
        } else {
            pbActivity.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * 跳转滑块验证
     *
     * @param activity    Activity
     * @param fragment    Fragment
     * @param requestCode int
     */
    @Deprecated
    public static void toSlideVerification(Activity activity, Fragment fragment, int requestCode) {
        // Empty defaults keep the uid= and username= keys in the query even when nobody is logged
        // in.
        String uid = "";
        String uname = "";
        UserInfo.LoginResponse loginResponse = PB.user().getLoginResponse();
        // The login response is read only when PB.isLogin() is true.
        if (PB.isLogin()) {
            uid = loginResponse.getUserId();
            uname = loginResponse.uname;
        }
        // api, dfp, device id and the QC005 value are always sent, logged in or not.
        String api = PBLoginFlow.get().getApi();
        String dfp = PBModules.getDfp();
        String deviceId = PBUtils.getQyIdV2();
        String qc5 = PBLoginMgr.getInstance().getQC005();
        String url;
        int h5Type;
        // Request codes strictly between 1500 and 1900 pick the no-bar page with H5TYPE 2. Its
        // base URL already holds ?nobar=1, so its parameters start with &. Example: 1600 gives
        // captcha?nobar=1&uid=... with H5TYPE 2, while 1500 or 1900 gives captcha?uid=... with
        // H5TYPE 1.
        if (requestCode > 1500 && requestCode < 1900) {
            String param = "&uid=" + uid + "&username=" + uname + "&api=" + api
                    + "&dfp=" + dfp + "&device_id=" + deviceId + "&qc5=" + qc5;
            url = "https://www.vendor.example/login/mobile/captcha?nobar=1" + param;
            h5Type = 2;
        } else {
            String param = "?uid=" + uid + "&username=" + uname + "&api=" + api
                    + "&dfp=" + dfp + "&device_id=" + deviceId + "&qc5=" + qc5;
            url = "https://www.vendor.example/login/mobile/captcha" + param;
            h5Type = 1;
        }
        Intent intent = new Intent(activity, PWebViewActivity.class);
        intent.putExtra("H5TYPE", h5Type);
        intent.putExtra("H5URL", url);
        intent.putExtra("H5TITLE", activity.getString(R.string.psdk_slide_to_verify));
        // As in the other launchers, a given fragment receives the result; otherwise the activity
        // does.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 格式化手机号码
     *
     * @param mobile   手机号码
     * @param areaCode 区号
     * @return 格式化 后的手机号码
     */
    public static String getFormatNumber(String mobile, String areaCode) {
        // The default mask is four asterisks; the formatting itself happens in
        // PBUtils.getFormatNumber.
        return getFormatNumber(mobile, areaCode, "****");
    }

    public static String getFormatNumberNew(String mobile) {
        // Uses a single-asterisk mask through PBUtils.getFormatNumberNew, with no area code.
        return PBUtils.getFormatNumberNew(mobile, "*");
    }

    /**
     * 格式化手机号码
     *
     * @param mobile   手机号码
     * @param areaCode 区号
     * @param circle   替换用的*号
     * @return 格式化 后的手机号码
     */
    public static String getFormatNumber(String mobile, String areaCode, String circle) {
        return PBUtils.getFormatNumber(mobile, areaCode, circle);
    }

    public static void toAccountActivity(Context context, int actionId) {
        // The overloads chain down to the six-argument form. The defaults filled in along the way
        // are hasLogined false, loginType -1, no bundle and isCheckFinger true.
        toAccountActivity(context, actionId, false, -1);
    }

    public static void toAccountActivity(Context context, int actionId, Bundle bundle) {
        toAccountActivity(context, actionId, bundle, false, -1);
    }

    /**
     * 跳转到账户处理页面
     *
     * @param context    Context  如果为null,则用PB.app()
     * @param actionId   要处理的账户任务
     * @param hasLogined 作为 toastLoginFailed 传入
     */
    public static void toAccountActivity(Context context, int actionId, boolean hasLogined,
            int loginType) {
        toAccountActivity(context, actionId, null, hasLogined, loginType);
    }

    /**
     * 跳转到账户处理页面
     *
     * @param context
     * @param actionId
     * @param bundle
     * @param hasLogined
     * @param loginType
     */
    public static void toAccountActivity(Context context, int actionId, Bundle bundle, boolean hasLogined, int loginType) {
        // The fingerprint check defaults to true unless the six-argument overload is called
        // directly.
        toAccountActivity(context, actionId, bundle, hasLogined, loginType, true);
    }

    public static void toAccountActivity(Context context, int actionId, Bundle bundle, boolean hasLogined, int loginType,
            boolean isCheckFinger) {
        // A null context falls back to the application context from PB.app().
        if (context == null) {
            context = PB.app();
        }
        Intent intent = new Intent();
        // The target is named by a string rather than a class literal, so this helper holds no
        // direct reference to that activity class.
        intent.setClassName(context, "org.velreren.android.video.ui.account.PhoneAccountActivity");
        intent.putExtra("actionid", actionId);
        intent.putExtra("loginType", loginType);
        // hasLogined is stored under the toastLoginFailed key.
        intent.putExtra("toastLoginFailed", hasLogined);
        intent.putExtra("key_bundle", bundle);
        intent.putExtra("key_check_finger", isCheckFinger);
        // setFlags replaces any earlier flags and always sets NEW_TASK. Android requires this flag
        // when starting from a non-Activity context such as PB.app(); here it is also applied when
        // an Activity is passed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 拉起小程序登录页
     *
     * @param context
     * @param params  JSON 格式的启动参数
     */
    public static void toAccountActivityForMiniProgram(Context context, String params) {
        // These defaults stay in place when the JSON cannot be parsed: action 17, login type -1,
        // no toast, no fingerprint check. A parsed object that lacks key_check_finger yields true
        // instead, through the optBoolean default.
        int actionId = 17;
        int loginType = -1;
        boolean toastLoginFailed = false, isCheckFinger = false;
        try {
            JSONObject jsonObject = new JSONObject(params);
            // The opt getters fall back to their defaults on missing keys without throwing, so
            // only a malformed string reaches the catch.
            actionId = jsonObject.optInt("actionid", 17);
            loginType = jsonObject.optInt("loginType", -1);
            toastLoginFailed = jsonObject.optBoolean("toastLoginFailed", false);
            isCheckFinger = jsonObject.optBoolean("key_check_finger", true);
        } catch (JSONException e) {
            PBLog.d(TAG, "toAccountActivity params error");
        }
        Intent intent = new Intent();
        // Unlike toAccountActivity, context gets no null fallback here, and no bundle extra is
        // added.
        intent.setClassName(context, "org.velreren.android.video.ui.account.PhoneAccountActivity");
        intent.putExtra("actionid", actionId);
        intent.putExtra("loginType", loginType);
        intent.putExtra("toastLoginFailed", toastLoginFailed);
        intent.putExtra("key_check_finger", isCheckFinger);
        // Request code 666 applies only when the context is an Activity. Any other context starts
        // the page in a new task without waiting for a result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 666);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * 跳到拉起上行短信界面(独立的activity)
     *
     * @param context 上下文
     * @param bundle  登录参数参数
     */
    public static void toUpSmsSelfActivity(Context context, Bundle bundle) {
        // A null context falls back to the application context. A non-Activity context starts the
        // page in a new task.
        if (context == null) {
            context = PB.app();
        }
        Intent intent = new Intent();
        // The target is named by class-name string, as in toAccountActivity.
        intent.setClassName(context, "com.iqiyi.pui.verify.PhoneUpSmsDirectActivity");
        // The bundle is passed under key_bundle as given, which may be null.
        intent.putExtra("key_bundle", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 设置带小圆角的遮罩点透明背景
     *
     * @param view 设置小圆角的控件
     */
    public static void setBgAllRoundDialogMask(View view, int roundValue) {
        // Null views are ignored; every background builder below starts with the same guard.
        if (view == null) {
            return;
        }
        String colorValue;
        // Dark UI picks the first of the two translucent fills; the light UI picks the second.
        if (PBUtils.isUiDark()) {
            colorValue = "#E6000000";
        } else {
            colorValue = "#E6FFFFFF";
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The corner array holds x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. Eight equal values round every corner by roundValue, which is taken
        // as pixels, not dp.
        gradientDrawable.setCornerRadii(new float[]{roundValue, roundValue, roundValue, roundValue,
                roundValue, roundValue, roundValue, roundValue});
        // White is passed to PBUtils.parseColor as the fallback color.
        gradientDrawable.setColor(PBUtils.parseColor(colorValue, Color.WHITE));
        view.setBackground(gradientDrawable);
    }

    /**
     * 设置pad端sms界面区号和拉起短息的区域背景
     *
     * @param view 设置小圆角的控件
     */
    public static void setPadSmsUpAreaBg(View view, int roundValue) {
        if (view == null) {
            return;
        }
        String colorValue;
        if (PBUtils.isUiDark()) {
            colorValue = "#0AFFFFFF";
        } else {
            colorValue = "#0A000000";
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{roundValue, roundValue, roundValue, roundValue,
                roundValue, roundValue, roundValue, roundValue});
        // Fill and the 1dp stroke use the same color value.
        gradientDrawable.setColor(PBUtils.parseColor(colorValue));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(PBUtils.dip2px(1), PBUtils.parseColor(colorValue));
        view.setBackground(gradientDrawable);
    }

    /**
     * 设置pad world页面区号点击出现的选择区域
     *
     * @param view 设置小圆角的控件
     */
    private static void setPadAreaCodeDialogBg(View view, int roundValue) {
        // Private; only showBgByType type 18 reaches it.
        if (view == null) {
            return;
        }
        String colorValue;
        if (PBUtils.isUiDark()) {
            colorValue = "#FF333539";
        } else {
            colorValue = "#FF384359";
        }
        // Same all-corner rounding as the dialog mask, with a color picked by PBUtils.isUiDark().
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{roundValue, roundValue, roundValue, roundValue,
                roundValue, roundValue, roundValue, roundValue});
        gradientDrawable.setColor(PBUtils.parseColor(colorValue, Color.WHITE));
        view.setBackground(gradientDrawable);
    }

    /**
     * 设置pad端扫描界面浮层自带的小圆角&阴影
     *
     * @param view 设置小圆角的控件
     */
    private static void setPadScanMask(View view, int roundValue) {
        // Private; only showBgByType type 19 reaches it.
        if (view == null) {
            return;
        }
        String colorValue;
        String colorValueStroke;
        // Each mode pairs a fill with its own stroke color, and the stroke is drawn 0.5dp wide.
        if (PBUtils.isUiDark()) {
            colorValue = "#E614161A";
            colorValueStroke = "#14FFFFFF";
        } else {
            colorValue = "#E6FFFFFF";
            colorValueStroke = "#14000000";
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{roundValue, roundValue, roundValue, roundValue,
                roundValue, roundValue, roundValue, roundValue});
        gradientDrawable.setColor(PBUtils.parseColor(colorValue, Color.WHITE));
        gradientDrawable.setStroke(PBUtils.dip2px(0.5f), PBUtils.parseColor(colorValueStroke));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackground(gradientDrawable);
    }

    /**
     * 设置pad端扫描区域的白色背景，不参与强制深色
     *
     * @param view 设置小圆角的控件
     */
    private static void setScanAreaBg(View view, int roundValue) {
        // Private; only showBgByType type 20 reaches it.
        if (view == null) {
            return;
        }
        // The force-dark opt-out is applied only above API 29. The fill is a fixed color, not read
        // from PsdkUIBean, so this area does not follow the theme.
        if (Build.VERSION.SDK_INT > 29) {
            view.setForceDarkAllowed(false);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{roundValue, roundValue, roundValue, roundValue,
                roundValue, roundValue, roundValue, roundValue});
        gradientDrawable.setColor(PBUtils.parseColor("#FFFFFFFF", Color.WHITE));
        gradientDrawable.setStroke(PBUtils.dip2px(0.5f), PBUtils.parseColor("#15000000"));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackground(gradientDrawable);
    }

    /**
     * 设置登录页面底色背景
     *
     * @param view   View
     * @param isDark boolean
     */
    public static void setLoginPageBg(View view, boolean isDark) {
        if (view == null) {
            return;
        }
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        // isDark selects liteBgColor; otherwise bgColor is used. White is the parse fallback in
        // both cases.
        view.setBackgroundColor(PBUtils.parseColor(
                isDark ? psdkUIBean.liteBgColor : psdkUIBean.bgColor, Color.WHITE));
    }

    /**
     * 设置 underBgColor 背景色
     *
     * @param view View
     */
    public static void setUnderLoginBg(View view) {
        if (view == null) {
            return;
        }
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        // Uses underBgColor, with white as the parse fallback.
        view.setBackgroundColor(PBUtils.parseColor(psdkUIBean.underBgColor, Color.WHITE));
    }

    public static void showBgByType(Context context, View selectView, int type) {
        // The default corner size is 8dp converted to pixels. Only the type codes that take round
        // use it: 5, 6, 14 and 16 to 20.
        showBgByType(context, selectView, type, PBUtils.dip2px(8));
    }

    /**
     * 设置背景
     *
     * @param selectView View
     * @param type       背景类型
     */
    public static void showBgByType(Context context, View selectView, int type, int round) {
        // Type codes not listed below fall to default and leave the view unchanged.
        switch (type) {
            // Codes 1 and 7 produce the same press-feedback background.
            case 1:
            case 7:
                showWithPress(selectView);
                break;
            case 2:
                setUnderLoginBg(selectView);
                break;
            case 3:
                setLoginPageBg(selectView, true);
                break;
            case 4:
                setLoginPageBg(selectView, false);
                break;
            case 5:
                setLiteBgWithTopRound(selectView, round);
                break;
            case 6:
                setLiteBgWithAllRound(selectView, round);
                break;
            // Codes 8 and 9 differ only in the color selector: 1 means green and 2 means blue.
            case 8:
                showWithLiteButtonBg(selectView, 4, 1);
                break;
            case 9:
                showWithLiteButtonBg(selectView, 4, 2);
                break;
            case 10:
                showWithCornerLineBg(selectView, 4);
                break;
            // Code 11 uses a fixed 4dp corner. Code 14 passes cornerDp 0, so its corner comes from
            // round in pixels instead.
            case 11:
                showWidthCornerGrayBack(selectView, 4, 0);
                break;

            case 12:
                setEditBgWithAllRound(selectView);
                break;
            case 13:
                setEditDialogBgWithTopRound(selectView);
                break;
            case 14:
                showWidthCornerGrayBack(selectView, 0, round);
                break;
            // Type 15 is the only case that uses context, and it always draws the unselected
            // state.
            case 15:
                showPadEditViewBg(context, selectView, false);
                break;
            case 16:
                setBgAllRoundDialogMask(selectView, round);
                break;
            case 17:
                setPadSmsUpAreaBg(selectView, round);
                break;
            case 18:
                setPadAreaCodeDialogBg(selectView, round);
                break;
            case 19:
                setPadScanMask(selectView, round);
                break;
            case 20:
                setScanAreaBg(selectView, round);
                break;
            default:
                break;
        }
    }


    public static void showWithPress(View selectView) {
        if (selectView == null) {
            return;
        }
        // This list is filled and used only on the pre-API 21 branch.
        StateListDrawable stateListDrawable = new StateListDrawable();
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        Drawable normal = new ColorDrawable(PBUtils.parseColor(psdkUIBean.bgColor));
        // From API 21 a ripple in rippleColor is drawn over the bgColor layer. With a null mask,
        // the ripple is clipped by that content layer.
        if (Build.VERSION.SDK_INT >= 21) {
            ColorStateList pressedStateList = ColorStateList.valueOf(PBUtils.
                    parseColor(psdkUIBean.rippleColor));
            RippleDrawable rippleDrawable = new RippleDrawable(pressedStateList, normal, null);
            selectView.setBackground(rippleDrawable);
        } else {
            // On older versions, pressed and focused both show colorNative3. The empty state set
            // is added last because StateListDrawable picks the first entry that matches.
            Drawable pressed = new ColorDrawable(PBUtils.parseColor(psdkUIBean.colorNative3));
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressed);
            stateListDrawable.addState(new int[]{}, normal);
            selectView.setBackground(stateListDrawable);
        }

    }

    /**
     * 设置RadioButton的背景
     *
     * @param radioButton RadioButton
     * @param hasFillet   boolean
     */
    public static void setRadioButtonBg(RadioButton radioButton, boolean hasFillet) {
        if (radioButton == null) {
            return;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(PBUtils.parseColor(psdkUIBean.liteBgColor));
        // When hasFillet is true, only the top two corners get an 8dp radius; otherwise both
        // drawables keep square corners.
        int round = PBUtils.dip2px(8);
        float[] radius = new float[]{round, round,
                round, round, 0, 0, 0, 0};
        if (hasFillet) {
            normal.setCornerRadii(radius);
        }
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(PBUtils.parseColor(psdkUIBean.dialogPressBgColor));
        if (hasFillet) {
            pressed.setCornerRadii(radius);
        }
        // Pressed has to come before the catch-all empty state, or the empty state would always
        // match first.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{}, normal);
        radioButton.setBackground(stateListDrawable);
        // The text color is set along with the background, so both follow the same theme.
        setRadioBtnTextColor(radioButton);
    }

    private static void setRadioBtnTextColor(TextView textView) {
        if (textView == null) {
            return;
        }
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        // Paired by index with the states below: checked uses greenTextColor, and any other state
        // uses textColorLevel2.
        int[] colors = new int[]{PBUtils.parseColor(psdkUIBean.greenTextColor),
                PBUtils.parseColor(psdkUIBean.textColorLevel2)};
        int[][] state = new int[][]{{android.R.attr.state_checked}, {}};
        ColorStateList stateList = new ColorStateList(state, colors);
        textView.setTextColor(stateList);
    }

    /**
     * 获取屏幕高度
     *
     * @param context Context
     * @return int
     */
    public static int getScreenHeight(Context context) {
        // Pixels from the context's resource display metrics; context must be non-null.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return int
     */
    public static int getScreenWidth(Context context) {
        // Pixels from the same display metrics as getScreenHeight.
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * 按钮绿色或蓝色背景
     *
     * @param selectView View
     */
    public static void showWithLiteButtonBg(View selectView, int cornerDp, int color) {
        if (selectView == null) {
            return;
        }
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        // A color of 2 selects blueLayoutColor; any other value selects greenLayoutColor.
        String bgColor = color == 2 ? psdkUIBean.blueLayoutColor : psdkUIBean.greenLayoutColor;
        GradientDrawable defaultDrawable = new GradientDrawable();
        int cornerValue = PBUtils.dip2px(cornerDp);
        defaultDrawable.setCornerRadii(new float[]{cornerValue, cornerValue,
                cornerValue, cornerValue, cornerValue, cornerValue, cornerValue, cornerValue});
        defaultDrawable.setColor(PBUtils.parseColor(bgColor, Color.WHITE));
        // The pressed look is the normal shape with greenBtnPressCoverColor layered on top at the
        // same corner radius.
        GradientDrawable coverBg = new GradientDrawable();
        coverBg.setColor(PBUtils.parseColor(psdkUIBean.greenBtnPressCoverColor));
        coverBg.setCornerRadius(cornerValue);
        Drawable pressDrawable = new LayerDrawable(new Drawable[]{defaultDrawable, coverBg});
        StateListDrawable drawable = new StateListDrawable();

        // Only the pressed and enabled states are registered, with no empty-state entry. A
        // disabled view that is not pressed matches neither entry and shows no background.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            selectView.setBackground(drawable);
        } else {
            selectView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 通用按钮的背景色, 周边带渐变色的线
     *
     * @param selectView View
     */
    public static void showWithCornerLineBg(View selectView, int cornerDp) {
        if (selectView == null) {
            return;
        }
        // A 1dp inset decides the visible border width.
        int margin = PBUtils.dip2px(1);
        int corner = PBUtils.dip2px(cornerDp);
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        int startColor = PBUtils.parseColor(psdkUIBean.greenBtnStartColorNew);
        int centerColor = PBUtils.parseColor(psdkUIBean.greenBtnEndColorNew);
        int endColor = PBUtils.parseColor(psdkUIBean.greenBtnEndColorNew);
        // The gradient runs from bottom-left to top-right. Its second and third stops both read
        // greenBtnEndColorNew, so the blend reaches the end color halfway and stays flat after
        // that.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{startColor, centerColor, endColor});
        gradientDrawable.setCornerRadius(corner);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(corner);
        bgDrawable.setColor(PBUtils.parseColor(psdkUIBean.liteBgColor));
        Drawable defaultDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, bgDrawable});
        LayerDrawable layerDrawable = (LayerDrawable) defaultDrawable;
        // Layer 1, the liteBgColor fill, is inset 1dp on every side, so only a 1dp ring of the
        // gradient layer shows around it as a border.
        layerDrawable.setLayerInset(1, margin, margin, margin, margin);

        GradientDrawable coverBg = new GradientDrawable();
        coverBg.setColor(PBUtils.parseColor(psdkUIBean.whiteBtnPressCoverColor));
        coverBg.setCornerRadius(corner);
        // The pressed look is the whole bordered drawable with whiteBtnPressCoverColor laid over
        // it.
        Drawable pressDrawable = new LayerDrawable(new Drawable[]{defaultDrawable, coverBg});

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);
        // Unlike showWithLiteButtonBg, an empty-state entry is present, so disabled views keep the
        // bordered look.
        drawable.addState(new int[]{}, defaultDrawable);
        if (Build.VERSION.SDK_INT >= 16) {
            selectView.setBackground(drawable);
        } else {
            selectView.setBackgroundDrawable(drawable);
        }
    }


    /**
     * 按钮的背景-- 灰色
     *
     * @param selectView View
     */
    private static void showWidthCornerGrayBack(View selectView, int cornerDp, int corner) {
        if (selectView == null) {
            return;
        }
        int cornerValue = PBUtils.dip2px(cornerDp);
        // Example: code 11 passes cornerDp 4, giving dip2px(4). Code 14 passes cornerDp 0, so the
        // radius becomes corner, which defaults to dip2px(8).
        if (cornerDp == 0) {
            cornerValue = corner;
        }
        GradientDrawable defaultDrawable = new GradientDrawable();
        String bgColor = PsdkUIController.getInstance().getUIBean().grayButtonBg;
        defaultDrawable.setCornerRadii(new float[]{cornerValue, cornerValue,
                cornerValue, cornerValue, cornerValue, cornerValue, cornerValue, cornerValue});
        // If grayButtonBg fails to parse, the explicit ARGB int is used as the fallback color.
        defaultDrawable.setColor(PBUtils.parseColor(bgColor, 0xFFF2F5FA));

        GradientDrawable coverBg = new GradientDrawable();
        // The pressed cover is a fixed color, not read from PsdkUIBean.
        coverBg.setColor(PBUtils.parseColor("#1A000000"));
        coverBg.setCornerRadius(cornerValue);
        Drawable pressDrawable = new LayerDrawable(new Drawable[]{defaultDrawable, coverBg});
        StateListDrawable drawable = new StateListDrawable();

        drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            selectView.setBackground(drawable);
        } else {
            selectView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 加载布局背景修改
     *
     * @param view View
     */
    public static void setBgForLoadingView(View view) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(PBUtils.dip2px(2));
        // Colors are raw ARGB ints; dark UI swaps in the alternate one.
        int color = 0xF5435570;
        if (PBUtils.isUiDark()) {
            color = 0xFA475366;
        }
        drawable.setColor(color);
        // The stroke width is 1 raw pixel, not dp, and uses the same color as the fill.
        drawable.setStroke(1, color);
        drawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackground(drawable);
    }


    /**
     * 边角再次修改为圆角的背景
     *
     * @param selectView View
     */
    public static void setEditBgWithAllRound(View selectView) {
        if (selectView == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        // All four corners get 12dp; grayButtonBg is parsed without an explicit fallback.
        drawable.setCornerRadius(PBUtils.dip2px(12));
        drawable.setColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().grayButtonBg));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            selectView.setBackground(drawable);
        } else {
            selectView.setBackgroundDrawable(drawable);
        }

    }

    /**
     * 边角再次修改为局部圆角的背景
     *
     * @param selectView View
     */
    public static void setEditDialogBgWithTopRound(View selectView) {
        if (selectView == null) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        int round = PBUtils.dip2px(12);
        // Only the top-left and top-right corners get 12dp; the bottom corners stay square.
        gradientDrawable.setCornerRadii(new float[]{round, round, round, round,
                0, 0, 0, 0});
        String colorValue;
        if (PBUtils.isUiDark()) {
            colorValue = "#FF1E2126";
        } else {
            colorValue = "#FFFFFFFF";
        }
        gradientDrawable.setColor(PBUtils.parseColor(colorValue));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            selectView.setBackground(gradientDrawable);
        } else {
            selectView.setBackgroundDrawable(gradientDrawable);
        }
    }


    /**
     * lite顶部带小圆角背景
     *
     * @param selectView View
     */
    public static void setLiteBgWithTopRound(View selectView, int round) {
        if (selectView == null) {
            return;
        }
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable gradientDrawable = new GradientDrawable();
        // round is taken as pixels and applied only to the top two corners.
        gradientDrawable.setCornerRadii(new float[]{round, round, round, round, 0, 0, 0, 0});
        gradientDrawable.setColor(PBUtils.parseColor(psdkUIBean.liteBgColor, Color.WHITE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            selectView.setBackground(gradientDrawable);
        } else {
            selectView.setBackgroundDrawable(gradientDrawable);
        }
    }

    /**
     * lite 带小圆角背景
     *
     * @param selectView View
     * @param round      圆角大小
     */
    public static void setLiteBgWithAllRound(View selectView, int round) {
        if (selectView == null) {
            return;
        }
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A single radius applies to all four corners.
        gradientDrawable.setCornerRadius(round);
        gradientDrawable.setColor(PBUtils.parseColor(psdkUIBean.liteBgColor, Color.WHITE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            selectView.setBackground(gradientDrawable);
        } else {
            selectView.setBackgroundDrawable(gradientDrawable);
        }
    }

    /**
     * 是否使用新版短信登录，透明样式的页面不使用
     *
     * @param activity LiteAccountActivity
     * @return
     */
    public static boolean isSmsLoginNew(LiteAccountActivity activity) {
        if (activity != null) {
            // A transparent-UI activity always gets false. Every other case, including a null
            // activity, takes the client's smsLoginNewType() result.
            if (activity.isTransUi()) {
                return false;
            }
            return PL.client().sdkLogin().smsLoginNewType();
        } else {
            return PL.client().sdkLogin().smsLoginNewType();
        }
    }

    /**
     * 判断是否三方一键登录是否是绿色背景
     *
     * @return 是否三方一键登录是否是绿色背景
     */
    public static boolean isThirdLoginGreenColor() {
        // Only thirdLoginType value 2 yields true.
        return PL.client().sdkLogin().thirdLoginType() == 2;
    }

    public static boolean matchVipResource() {
        // jumpType 为空则不显示开通会员
        if (PBUtils.isEmpty(JumpToVipManager.jumpType)) {
            return false;
        }
        // 判断包名
        if (PackageUtils.isGpadPackage(PB.app()) || PackageUtils.isIqiyiPackage(PB.app())) {
            return true;
        }
        return false;
    }

    /**
     * 短信登录是否半屏
     * @return
     */
    public static boolean isLiteUpSmsPage() {
        String newType = PB.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_dxsx");
        // True for either of two values of this A/B key. Any other value, or null, gives false,
        // because equals is called on the literal.
        return "halfpage".equals(newType) || "halfpage2".equals(newType);
    }


    /**
     * 登录页面是否显示新设备登录引导微信弹窗
     * @return
     */
    public static boolean showLoginWxAll() {
        String loginWxAll = PB.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_wxyd");
        PBLog.d("loginGuide", "PHA-ADR_PHA-APL_1_wxyd is " + loginWxAll);
        // Only an exact match counts. showOnlyWxReLogin reads the same key but expects a different
        // value, so the two methods never both return true.
        return "wx12".equals(loginWxAll);
    }

    /**
     * 登录页面新设备登录引导弹窗，是否只显示微信登录按钮
     * @return
     */
    public static  boolean showOnlyWxReLogin() {
        String loginWxAll = PB.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_wxyd");
        // Compared against the same key that showLoginWxAll reads, without logging.
        return "ecwx".equals(loginWxAll);
    }

    /**
     * 判断用户是否开屏优先拉起微信登录
     * @return
     */
    public static boolean showKaiPingWeiXinFirst() {
        // Stored preference; false when the key has never been written.
        return SharedPreferencesFactory.get(PB.app(), "show_kaiping_weixin_first_login_page", false);
    }

    /**
     * 新设备引导是否展示微信登录
     * @return
     */
    public static boolean showNewUserGuideWx() {
        String newDevice = PB.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_newdevice");
        PBLog.d("loginGuide", "PHA-ADR_PHA-APL_1_newdevice is " + newDevice);
        // The value is logged before the exact-match comparison, so null is logged too.
        return "y_wx".equals(newDevice);
    }

    /**
     * pad样式短信输入区域的背景选择
     *
     * @param select           是否选中背景
     * @param showPadEditViewBg View
     */
    public static void showPadEditViewBg(Context context, View showPadEditViewBg, boolean select) {
        // Both the view and the context are required; either being null makes the call a no-op.
        if (showPadEditViewBg == null || context == null) {
            return;
        }
        // The selected state uses one drawable in both UI modes. Only the unselected state follows
        // PBUtils.isUiDark().
        if (select) {
            showPadEditViewBg.setBackground(context.getResources().getDrawable(R.drawable.psdk_pad_sms_enter_select_bg_dark));
        } else {
            if (PBUtils.isUiDark()) {
                showPadEditViewBg.setBackground(context.getResources().getDrawable(R.drawable.psdk_pad_sms_enter_bg_dark));
            } else {
                showPadEditViewBg.setBackground(context.getResources().getDrawable(R.drawable.psdk_pad_sms_enter_bg));
            }
        }
    }
}
