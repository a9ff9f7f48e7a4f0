/*
 * Static helpers for the passport UI, in three groups. Most build backgrounds from
 * GradientDrawable, StateListDrawable, LayerDrawable and RippleDrawable objects, taking colours
 * either from the shared PsdkUIBean of PsdkUIController or from fixed ARGB strings chosen by
 * PBUtils.isUiDark(). showBgByType maps an integer style code to one of those builders. A second
 * group starts account, verification and slide-check screens through Intents that carry an
 * "actionid" or "H5URL" extra, and routes results to a Fragment when one is given and to the
 * Activity otherwise. The rest cover soft-keyboard control, clickable protocol links,
 * foldable-screen layout margins and a protocol shake animation whose one static flag is shared by
 * every caller.
 */
package com.iqiyi.pui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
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
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.router.registry.RegistryJsonBuilder;

import psdk.view.PDV;
import psdk.v.PLL;

public class PBUIHelper {

    /**
     * Log tag; only the JSON parse failure in toAccountActivityForMiniProgram writes with it.
     */
    private static final String TAG = "PBUIHelper--->";

    /**
     * True from the start of protocolShakeAnimator until the animation's onAnimationEnd. It is
     * static, so while any layout is shaking, a call for any other layout is ignored as well.
     */
    private static boolean isProtocolAnimator = false;
    /**
     * Query fragment appended to every slide-inspection URL.
     */
    public static final String PSDK_COMMON_VERIFY_PARAMS = "product=bind";
    /**
     * Appended to slide-inspection URLs only when PBUtils.isDrakMode reports dark mode for the
     * activity.
     */
    public static final String PSDK_COMMON_DARK_PARAMS = "mode=dark&showHelp=false";
    // 默认显示协议
    public static void buildDefaultProtocolText(Activity activity, TextView tv) {
        // Elder mode swaps in a separate string resource. The chosen HTML then goes through
        // buildLinkText, so its anchors become in-app web links in the UI bean's protocol colour.
        String defProtocol = activity.getString(R.string.psdk_default_protocol);
        if (FontUtils.isElderModel()) {
            defProtocol = activity.getString(R.string.psdk_default_protocol_elder);
        }

        buildLinkText(tv, defProtocol, PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().protocolTextColor));
    }

    /**
     * Styles the single button at the bottom of a dialog: the dialog's background (pressed: the
     * press colour) with both bottom corners rounded, in the right-button text colour.
     */
    public static void setDialogOneBottomText(android.widget.TextView textView) {
        if (textView == null) {
            return;
        }
        // Colours are read from the UI bean on each call, so a later change to the bean only shows
        // after this method runs again.
        com.iqiyi.passportsdk.config.PsdkUIBean uiBean = com.iqiyi.passportsdk.config.PsdkUIController.getInstance().getUIBean();
        float round = PBUtils.dip2px(8);
        // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. The four leading zeros keep the top edge square and round only the two
        // bottom corners by 8dp in pixels.
        float[] radii = new float[]{0, 0, 0, 0, round, round, round, round};
        android.graphics.drawable.GradientDrawable off = new android.graphics.drawable.GradientDrawable();
        off.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        off.setCornerRadii(radii);
        android.graphics.drawable.GradientDrawable on = new android.graphics.drawable.GradientDrawable();
        on.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        on.setCornerRadii(radii);
        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        // A StateListDrawable uses the first entry that matches, and the empty state set matches
        // everything, so the pressed entry must be added before it.
        states.addState(new int[]{android.R.attr.state_pressed}, on);
        states.addState(new int[]{}, off);
        textView.setTextColor(PBUtils.parseColor(uiBean.dialogRightBtnColor));
        textView.setBackground(states);
    }

    /**
     * Requests focus on the view, then asks the input method to show for whatever the activity now
     * reports as focused. If the view could not take focus, that is some other view. Nothing is
     * shown when the activity is null or has no focused view.
     */
    public static void showSoftKeyboard(View view, Activity activity) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.showSoftInput(activity.getCurrentFocus(), 0);
        }
    }

    /**
     * The window token comes from the activity's current focus, so nothing is hidden when no view
     * holds focus.
     */
    public static void hideSoftkeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }

            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
    /**
     * Unlike showSoftKeyboard, this resolves the input method from the view's own context and
     * targets the view itself, with no activity needed.
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(view, 0);
    }

    /**
     * Works from any view attached to the window, since only its window token is passed to the
     * input method.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



    /**
     * 链接协议
     */
    public static void buildLinkText(TextView view, String htmlText, int color) {
        if (view == null) {
            return;
        }
        // Example: for "Read <a href='u'>Terms</a>" the shown text is "Read Terms". The span over
        // "Terms" is replaced by a UrlSpan and a colour span that cover the same 5 characters.
        Spanned text = Html.fromHtml(htmlText);
        SpannableString sp = new SpannableString(text);
        // The copy into a SpannableString is what allows spans to be removed and added; the
        // Spanned returned by Html.fromHtml is not edited in place.
        URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);
        if (spans != null) {
            for (URLSpan span : spans) {
                int start = sp.getSpanStart(span);
                int end = sp.getSpanEnd(span);
                final String url = span.getURL();
                // The original URLSpan is a ClickableSpan of its own. Left in place,
                // LinkMovementMethod would run its click handler as well as the UrlSpan one.
                sp.removeSpan(span);
                // EXCLUSIVE_EXCLUSIVE keeps both spans from spreading to text inserted at either
                // edge of the link.
                sp.setSpan(new UrlSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(sp);
        // A transparent highlight stops the tapped link from being painted with the selection
        // colour.
        view.setHighlightColor(Color.TRANSPARENT);
        // ClickableSpan.onClick only fires when the TextView has a LinkMovementMethod.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Link span that sends its URL to the host client as a "webview" action bundle with a null
     * title, and draws without an underline.
     */
    private static class UrlSpan extends ClickableSpan {
        private final String url;

        public UrlSpan(String url) {
            this.url = url;
        }
        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "webview");
            bundle.putString("title", null);
            bundle.putString("url", this.url);
            // The web page is opened by whatever PB.client() does with the bundle; this span does
            // not start any activity itself.
            PB.client().clientAction(bundle);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so ClickableSpan's link colour is never applied. The text
            // colour comes only from the ForegroundColorSpan that buildLinkText adds over the same
            // range.
            ds.setUnderlineText(false);
        }
    }


    /**
     * Builds the slide-check URL from the token, the product fragment, the optional dark fragment
     * and an optional username, then opens PWebViewActivity for a result under fromRequestCode.
     * LiteAccountActivity gets the nobar page with H5TYPE 5 in landscape and 2 otherwise, and adds
     * the username only when PBUtils.addSlideVerifyUserName() allows it. Any other PBActivity gets
     * H5TYPE 3 and adds the username whenever it is non-empty.
     */
    public static void toSlideInspection(PBActivity activity, Fragment fragment, int fromRequestCode, String token, int requestType, String username) {
        boolean isDarkMode = PBUtils.isDrakMode(activity);
        Intent intent = new Intent(activity, PWebViewActivity.class);
        // The username is Base64-encoded first. In the URL it is then passed through
        // PBUtils.encoding, so it never appears as plain text there.
        String base64UserName = HttpParamsEncrypt.base64Encode(username);
        if (activity instanceof LiteAccountActivity) {
            intent.putExtra("H5TYPE", activity.isLandscapeMode() ? 5 : 2);
            String url = "https://security.videoportal.example/static/v2/verifycenter/page/native-slide.html?nobar=1&token=" + token;
            url = PBUtils.appendUrlParam(url, PSDK_COMMON_VERIFY_PARAMS);
            if (isDarkMode) {
                url = PBUtils.appendUrlParam(url, PSDK_COMMON_DARK_PARAMS);
            }
            if (PBUtils.addSlideVerifyUserName() && !PBUtils.isEmpty(base64UserName)) {
                url = PBUtils.appendUrlParam(url, "username=" + PBUtils.encoding(base64UserName));
            }
            intent.putExtra("H5URL", url);
            PBLog.d("[Passport_SDK]", "slide h5 url is " + url);
        } else {
            intent.putExtra("H5TYPE", 3);
            String url = "https://security.videoportal.example/static/v2/verifycenter/page/native-slide.html?token=" + token;
            url = PBUtils.appendUrlParam(url, PSDK_COMMON_VERIFY_PARAMS);
            if (isDarkMode) {
                url = PBUtils.appendUrlParam(url, PSDK_COMMON_DARK_PARAMS);
            }
            if (!PBUtils.isEmpty(base64UserName)) {
                url = PBUtils.appendUrlParam(url, "username=" + PBUtils.encoding(base64UserName));
            }
            intent.putExtra("H5URL", url);
            PBLog.d("[Passport_SDK]", "slide h5 url is " + url);
        }
        // Title and request type are the same for both branches. The web activity receives the
        // type as the "inspect_request_type" extra.
        intent.putExtra("H5TITLE", activity.getString(R.string.psdk_slide_to_secure_detect));
        intent.putExtra("inspect_request_type", requestType);
        // When a fragment is given, the result comes back to that fragment's onActivityResult
        // instead of the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, fromRequestCode);
        } else {
            activity.startActivityForResult(intent, fromRequestCode);
        }
    }

    /**
     * Same as the LiteAccountActivity branch of toSlideInspection, for any PBActivity: the nobar
     * page, H5TYPE 5 or 2 by orientation, and the username only when
     * PBUtils.addSlideVerifyUserName() allows it.
     */
    public static void toPadSlideInspection(PBActivity activity, Fragment fragment, int fromRequestCode, String token, int requestType, String username) {
        boolean isDarkMode = PBUtils.isDrakMode(activity);
        String base64UserName = HttpParamsEncrypt.base64Encode(username);
        Intent intent = new Intent(activity, PWebViewActivity.class);
        intent.putExtra("H5TYPE", activity.isLandscapeMode() ? 5 : 2);
        String url = "https://security.videoportal.example/static/v2/verifycenter/page/native-slide.html?nobar=1&token=" + token;
        url = PBUtils.appendUrlParam(url, PSDK_COMMON_VERIFY_PARAMS);
        if (isDarkMode) {
            url = PBUtils.appendUrlParam(url, PSDK_COMMON_DARK_PARAMS);
        }
        if (PBUtils.addSlideVerifyUserName() && !PBUtils.isEmpty(base64UserName)) {
            url = PBUtils.appendUrlParam(url, "username=" + PBUtils.encoding(base64UserName));
        }
        intent.putExtra("H5URL", url);
        PBLog.d("[Passport_SDK]", "slide h5 url is " + url);
        intent.putExtra("H5TITLE", activity.getString(R.string.psdk_slide_to_secure_detect));
        intent.putExtra("inspect_request_type", requestType);
        if (fragment != null) {
            fragment.startActivityForResult(intent, fromRequestCode);
        } else {
            activity.startActivityForResult(intent, fromRequestCode);
        }
    }

    @Deprecated
    public static void toSlideVerification(Activity activity, Fragment fragment, int fromRequestCode) {
        String access_token = "";
        String userName = "";

        // The login response is read before the login check but used only inside it. When logged
        // out, the empty defaults above are what go into the URL.
        UserInfo.LoginResponse loginResponse = PB.user().getLoginResponse();
        if (PB.isLogin()) {
            access_token = loginResponse.getUserId();
            userName = loginResponse.uname;
        }

        String api = PBLoginFlow.get().getApi();
        String dfp = PBModules.getDfp();
        String qc005;
        String h5Url;
        int h5Type;
        String url;
        String device_id = PBUtils.getQyIdV2();
        qc005 = PBLoginMgr.getInstance().getQC005();
        // Only codes 1501 to 1899 take this branch. Example: 1600 gives the nobar page with its
        // query joined by "&" after "?nobar=1" and H5TYPE 2. Both 1500 and 1900 fall to the other
        // branch, whose query starts with "?" and which uses H5TYPE 1.
        if (fromRequestCode > 1500 && fromRequestCode < 1900) {
            url = "&uid=" + access_token + "&username=" + userName + "&api=" + api + "&dfp=" + dfp + "&device_id=" + device_id + "&qc5=" + qc005;
            h5Url = "https://www.videoportal.example/login/mobile/captcha?nobar=1" + url;
            h5Type = 2;
        } else {
            url = "?uid=" + access_token + "&username=" + userName + "&api=" + api + "&dfp=" + dfp + "&device_id=" + device_id + "&qc5=" + qc005;
            h5Url = "https://www.videoportal.example/login/mobile/captcha"  + url;
            h5Type = 1;
        }

        Intent intent = new Intent(activity, PWebViewActivity.class);
        intent.putExtra("H5TYPE", h5Type);
        intent.putExtra("H5URL", h5Url);
        intent.putExtra("H5TITLE", activity.getString(R.string.psdk_slide_to_verify));

        if (fragment != null) {
            fragment.startActivityForResult(intent, fromRequestCode);
        } else {
            activity.startActivityForResult(intent, fromRequestCode);
        }
    }

    /**
     * Fixes the mask text to "****"; how the two arguments are combined is decided by
     * PBUtils.getFormatNumber.
     */
    public static String getFormatNumber(String number, String num) {
        return PBUtils.getFormatNumber(number, num, "****");
    }


    /**
     * Every toAccountActivity overload ends in the six-argument form. This one passes no bundle,
     * no failure toast, loginType -1 and, through the five-argument form, checkFinger true.
     */
    public static void toAccountActivity(Context context, int actionId){
        toAccountActivity(context, actionId, false, -1);
    }

    public static void toAccountActivity(Context context, int actionId, Bundle bundle){
        toAccountActivity(context, actionId, bundle, false, -1);
    }

    /**
     * When the user is logged out, reports "logout" to the callback (if any) and starts nothing.
     * Otherwise it opens the account screen with action 71 and a bundle of the source type, auth
     * cookie, bound phone and required verify count. Fingerprint checking is turned off.
     */
    public static void toVerifyActivity(Context context, int sourceType, int mustVerifyItemNumber, Callback<String> callBack) {
        if (!PB.isLogin()) {
            if (callBack != null) {
                callBack.onFail("logout");
            }
            return;
        }
        Context newContext = context;
        if (newContext == null) {
            // With no context given it starts from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is set below.
            newContext = PB.app();
        }
        Intent intent = new Intent();
        intent.setClassName(newContext, "org.velreren.android.video.ui.account.PhoneAccountActivity");
        intent.putExtra("actionid", 71);
        Bundle bundle = new Bundle();
        bundle.putInt("SECOND_VERIFY_SOURCE_TYPE", sourceType);
        bundle.putString("SECOND_VERIFY_AUTH_COOKIE", PBUtil.getAuthcookie());
        bundle.putString("phoneNumber", PBUtil.getUserPhone());
        bundle.putInt("PSDK_MUST_VERIFY_ITEM_NUMBER", mustVerifyItemNumber);
        intent.putExtra("key_bundle", bundle);
        intent.putExtra("key_check_finger", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The callback is stored in LoginFlow before the activity starts, so it is already
        // registered when the screen opens. A later call replaces it.
        LoginFlow.get().setPlayerVerifyCallBack(callBack);
        newContext.startActivity(intent);
    }

    public static void toAccountActivity(Context context, int actionId, boolean isToastLoginFailed, int loginType) {
        toAccountActivity(context, actionId, null, isToastLoginFailed, loginType);
    }


    public static void toAccountActivity(
            Context context, int actionId, Bundle bundle, boolean isToastLoginFailed, int loginType) {
        toAccountActivity(context, actionId, bundle, isToastLoginFailed, loginType, true);
    }

    /**
     * The target is named by a class-name string, so renaming or moving that activity only shows
     * up at runtime, as a failed start.
     */
    public static void toAccountActivity(
            Context context, int actionId, Bundle bundle, boolean isToastLoginFailed, int loginType, boolean checkFinger) {
        Context newContext = context;
        // A null context falls back to the application context. Starting from a non-Activity
        // context is what requires FLAG_ACTIVITY_NEW_TASK below.
        if (newContext == null)
            newContext = PB.app();
        Intent intent = new Intent();
        intent.setClassName(newContext, "org.velreren.android.video.ui.account.PhoneAccountActivity");
        intent.putExtra("actionid", actionId);
        intent.putExtra("loginType", loginType);
        intent.putExtra("toastLoginFailed", isToastLoginFailed);
        intent.putExtra("key_bundle", bundle);
        intent.putExtra("key_check_finger", checkFinger);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newContext.startActivity(intent);
    }

    /**
     * Starts the direct upstream-SMS screen by class name, passing the bundle under "key_bundle".
     * Unlike the account launchers, it adds no launch flags.
     */
    public static void toUpSmsSelfActivity(Context context, Bundle bundle) {
        Context newContext = context;
        if (newContext == null)
            newContext = PB.app();
        Intent intent = new Intent();
        intent.setClassName(newContext, "com.iqiyi.pui.verify.PhoneUpSmsDirectActivity");
        intent.putExtra("key_bundle", bundle);
        newContext.startActivity(intent);
    }

    /**
     * Fields missing from the JSON take the defaults given to opt*, and a parse failure keeps the
     * pre-set ones. The two disagree only on checkFinger: params "{}" yields actionid 17 with
     * checkFinger true, while unparseable text yields actionid 17 with checkFinger false.
     */
    public static void toAccountActivityForMiniProgram(Context context, String params) {
        int actionId = 17;
        int loginType = -1;
        boolean isToastLoginFailed = false;
        boolean checkFinger = false;
        try {
            // The constructor throws before any opt call runs, so on bad input every field keeps
            // its pre-set value; there is never a mix of parsed and default values.
            JSONObject jsonObject = new JSONObject(params);
            actionId = jsonObject.optInt("actionid", 17);
            loginType = jsonObject.optInt("loginType", -1);
            isToastLoginFailed = jsonObject.optBoolean("toastLoginFailed", false);
            checkFinger = jsonObject.optBoolean("key_check_finger", true);
        } catch (JSONException e) {
            PBLog.d(TAG, "toAccountActivity params error");
        }
        Intent intent = new Intent();
        intent.setClassName(context, "org.velreren.android.video.ui.account.PhoneAccountActivity");
        intent.putExtra("actionid", actionId);
        intent.putExtra("loginType", loginType);
        intent.putExtra("toastLoginFailed", isToastLoginFailed);
        intent.putExtra("key_check_finger", checkFinger);
        // Only an Activity can receive a result, under request code 666. Any other context starts
        // the screen with no result and with FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, 666);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * cornerDp goes into setCornerRadii unchanged, so it is in pixels. showBgByType passes it
     * already converted by dip2px.
     */
    public static void setBigLoadingDialog(View view, int cornerDp) {
        if (view == null)
            return;
        // The two colour strings differ only in RGB; both carry the same F0 alpha, so the dialog
        // stays slightly see-through in either theme.
        String bg = PBUtils.isUiDark() ? "#F0464F61" : "#F0384359";
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp});
        gradientDrawable.setColor(PBUtils.parseColor(bg, Color.WHITE));
        view.setBackground(gradientDrawable);
    }

    /**
     * Mask with all corners rounded: near-opaque black in dark UI and near-opaque white otherwise.
     * White is given as the second parseColor argument.
     */
    public static void setBgAllRoundDialogMask(View view, int cornerDp) {
        if (view == null)
            return;
        String bgColorString = PBUtils.isUiDark() ? "#E6000000" : "#E6FFFFFF";
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp});
        gradientDrawable.setColor(PBUtils.parseColor(bgColorString, Color.WHITE));
        view.setBackground(gradientDrawable);
    }


    /**
     * Fill and 1dp stroke share one low-alpha colour, so the stroke repeats the fill colour
     * instead of adding a contrasting border.
     */
    public static void setPadSmsUpAreaBg(View view, int cornerDp) {
        if (view == null)
            return;
        String bg = PBUtils.isUiDark() ? "#0AFFFFFF" : "#0A000000";
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp});
        gradientDrawable.setColor(PBUtils.parseColor(bg));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(PBUtils.dip2px(1),PBUtils.parseColor(bg));
        view.setBackground(gradientDrawable);
    }

    /**
     * Reachable only through showBgByType type 18.
     */
    private static void setPadAreaCodeDialogBg(View view, int cornerDp) {
        if (view == null)
            return;
        String bg = PBUtils.isUiDark() ? "#FF333539" : "#FF384359";
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp});
        gradientDrawable.setColor(PBUtils.parseColor(bg, Color.WHITE));
        view.setBackground(gradientDrawable);
    }

    /**
     * Reachable only through showBgByType type 19. The fill and the 0.5dp stroke both switch with
     * the UI theme.
     */
    private static void setPadScanMask(View view, int cornerDp) {
        if (view == null)
            return;
        String bg, stroke;
        if (PBUtils.isUiDark()) {
            bg = "#E614161A";
            stroke = "#14FFFFFF";
        } else {
            bg = "#E6FFFFFF";
            stroke = "#14000000";
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp});
        gradientDrawable.setColor(PBUtils.parseColor(bg, Color.WHITE));
        gradientDrawable.setStroke(PBUtils.dip2px(0.5f), PBUtils.parseColor(stroke));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackground(gradientDrawable);
    }

    /**
     * No fill colour is set, so the GradientDrawable draws only its 0.5dp outline and the area
     * inside stays transparent.
     */
    private static void setThirdVerifyArea(View view, int cornerDp) {
        if (view == null)
            return;
        String bgColor = PBUtils.isUiDark() ? "#14FFFFFF" : "#14000000";
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp});
        gradientDrawable.setStroke(PBUtils.dip2px(0.5f), PBUtils.parseColor(bgColor));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackground(gradientDrawable);
    }

    /**
     * Force dark is turned off only on API levels above Q, so the system does not recolour the
     * theme-specific colour chosen below. On Q itself the view keeps its previous setting.
     */
    public static void setNewManagerBG(View view) {
        if (view == null)
            return;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(false);
        }
        String bgColorString = PBUtils.isUiDark() ? "#FF0C0D0F" : "#FFF2F5FA";
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(PBUtils.parseColor(bgColorString, Color.WHITE));
        view.setBackground(gradientDrawable);
    }

    /**
     * Uses one radius for all corners through setCornerRadius, which gives the same result as
     * passing it eight times to setCornerRadii.
     */
    private static void setScanNewAreaBg(View view, int cornerDp) {
        if (view == null)
            return;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(false);
        }
        String cl = PBUtils.isUiDark() ? "#FFFFFFFF" : "#FFF2F5FA";
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerDp);
        gradientDrawable.setColor(PBUtils.parseColor(cl, Color.WHITE));
        view.setBackground(gradientDrawable);
    }

    /**
     * Draws white with a faint 0.5dp dark outline in both themes. isUiDark() is never consulted
     * here.
     */
    private static void setScanAreaBg(View view, int cornerDp) {
        if (view == null)
            return;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(false);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp});
        gradientDrawable.setColor(PBUtils.parseColor("#FFFFFFFF", Color.WHITE));
        gradientDrawable.setStroke(PBUtils.dip2px(0.5f), PBUtils.parseColor("#15000000"));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackground(gradientDrawable);
    }

    /**
     * Only the two top corners get cornerDp (in pixels); the bottom edge stays square, as for a
     * sheet attached to the bottom of the screen.
     */
    public static void setLiteBgWithTopRound(View view, int cornerDp) {
        if (view == null)
            return;
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{cornerDp, cornerDp, cornerDp, cornerDp, 0, 0, 0, 0});
        gradientDrawable.setColor(PBUtils.parseColor(uiBean.liteBgColor, Color.WHITE));
        view.setBackground(gradientDrawable);
    }

    /* 设置折叠屏背景 */
    public static void setFoldBgWithAllRound(Activity activity, View view, int cornerDp) {
        if (view == null)
            return;
        setLiteBgWithAllRound(view, cornerDp);
        setFoldMargin(activity, true, view);
    }

    /**
     * Restores the top-rounded background and sets the bottom, left and right margins to zero for
     * the layout types that setFoldMargin handles.
     */
    public static void resetFoldCloseBgWithTopRound(Activity activity, View view, int cornerDp) {
        if (view == null)
            return;
        setLiteBgWithTopRound(view, cornerDp);
        setFoldMargin(activity, false, view);
    }

    /* 设置折叠屏边距 */
    private static void setFoldMargin(Activity activity, boolean isAllRound, View view) {
        // The margins are written into the view's existing LayoutParams object; they take effect
        // when the view is next laid out. Layout params of any other type are left untouched.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each side margin is 20% of the application's screen width: on a 1800px-wide display that
        // is 360px left and 360px right, leaving 60% for the view.
        int leftAndRightMargin = (int) (getScreenWidth(PB.app()) * 0.2);
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).bottomMargin = isAllRound ? getFoldBottomMargin(activity) : 0;
            ((LinearLayout.LayoutParams) layoutParams).leftMargin = isAllRound ? leftAndRightMargin : 0;
            ((LinearLayout.LayoutParams) layoutParams).rightMargin = isAllRound ? leftAndRightMargin : 0;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = isAllRound ? getFoldBottomMargin(activity) : 0;
            ((RelativeLayout.LayoutParams) layoutParams).leftMargin = isAllRound ? leftAndRightMargin : 0;
            ((RelativeLayout.LayoutParams) layoutParams).rightMargin = isAllRound ? leftAndRightMargin : 0;
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).bottomMargin = isAllRound ? getFoldBottomMargin(activity) : 0;
            ((FrameLayout.LayoutParams) layoutParams).leftMargin = isAllRound ? leftAndRightMargin : 0;
            ((FrameLayout.LayoutParams) layoutParams).rightMargin = isAllRound ? leftAndRightMargin : 0;
        }

    }

    /**
     * All corners rounded, filled with the lite background colour. setFoldBgWithAllRound and
     * showBgByType type 6 use it.
     */
    public static void setLiteBgWithAllRound(View view, int cornerDp) {
        if (view == null)
            return;
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerDp);
        gradientDrawable.setColor(PBUtils.parseColor(uiBean.liteBgColor, Color.WHITE));
        view.setBackground(gradientDrawable);
    }

    /**
     * Same shape as setLiteBgWithAllRound, but filled with the full-page bgColor instead of
     * liteBgColor.
     */
    public static void setLiteBgWithAllRoundOther(View view, int cornerDp) {
        if (view == null)
            return;
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerDp);
        gradientDrawable.setColor(PBUtils.parseColor(uiBean.bgColor, Color.WHITE));
        view.setBackground(gradientDrawable);
    }

    /**
     * A flat colour with no shape or corners. isLite picks the lite or the full-page colour from
     * the UI bean.
     */
    public static void setLoginPageBg(View view, boolean isLite) {
        if (view == null)
            return;
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        view.setBackgroundColor(PBUtils.parseColor(isLite ? uiBean.liteBgColor : uiBean.bgColor, Color.WHITE));
    }

    /**
     * Like setNewManagerBG: force dark is disabled on API levels above Q, then a flat dark or
     * white fill is drawn by theme.
     */
    public static void setManagerOneDeviceBg(View view) {
        if (view == null)
            return;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(false);
        }
        String bgColorString = PBUtils.isUiDark() ? "#FF14161A" : "#FFFFFFFF";
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(PBUtils.parseColor(bgColorString, Color.WHITE));
        view.setBackground(gradientDrawable);
    }

    /**
     * Flat colour for the area under the login form.
     */
    public static void setUnderLoginBg(View view) {
        if (view == null)
            return;
        view.setBackgroundColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().underBgColor, Color.WHITE));
    }

    /**
     * Flat fill using the same grayButtonBg colour that the gray button and edit backgrounds use.
     */
    public static void setNewVerifyBg(View view) {
        if (view == null) {
            return;
        }

        view.setBackgroundColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().grayButtonBg, Color.WHITE));
    }

    /**
     * The default radius is 8dp already converted to pixels, because the builders below treat
     * their radius as pixels.
     */
    public static void showBgByType(Context context, View view, int type) {
        showBgByType(context, view, type, PBUtils.dip2px(8));
    }

    /**
     * Dispatches an integer style code to one builder; codes outside 1 to 27 leave the view
     * unchanged. Several codes ignore radius and use a fixed size instead: 8 to 11 use 4dp, 12 and
     * 13 use 12dp, 25 and 27 use 6dp. context is used only by code 15.
     */
    public static void showBgByType(Context context, View view, int type, int radius) {
        switch (type) {
            case 1:
            case 7:
                showWithPress(view);
                break;
            case 2:
                setUnderLoginBg(view);
                break;
            case 3:
                setLoginPageBg(view, true);
                break;
            case 4:
                setLoginPageBg(view, false);
                break;
            case 5:
                setLiteBgWithTopRound(view, radius);
                break;
            case 6:
                setLiteBgWithAllRound(view, radius);
                break;
            case 8:
                // The last argument selects the colour: 1 gives the green layout colour and 2 the
                // blue one.
                showWithLiteButtonBg(view, 4, 1);
                break;
            case 9:
                showWithLiteButtonBg(view, 4, 2);
                break;
            case 10:
                showWithCornerLineBg(view, 4);
                break;
            case 11:
                // type 4 makes the gray builder use 4dp, while code 14 passes type 0 so the
                // caller's radius is used in its place.
                showWidthCornerGrayBack(view, 4, 0);
                break;
            case 12:
                setEditBgWithAllRound(view);
                break;
            case 13:
                setEditDialogBgWithTopRound(view);
                break;
            case 14:
                showWidthCornerGrayBack(view, 0, radius);
                break;
            case 15:
                // Code 15 always draws the unfocused pad edit background; the focused look needs
                // showPadEditViewBg called directly with true.
                showPadEditViewBg(context, view, false);
                break;
            case 16:
                setBgAllRoundDialogMask(view, radius);
                break;
            case 17:
                setPadSmsUpAreaBg(view, radius);
                break;
            case 18:
                setPadAreaCodeDialogBg(view, radius);
                break;
            case 19:
                setPadScanMask(view, radius);
                break;
            case 20:
                setScanAreaBg(view, radius);
                break;
            case 21:
                setLiteBgWithAllRoundOther(view, radius);
                break;
            case 22:
                setNewVerifyBg(view);
                break;
            case 23:
                setScanNewAreaBg(view, radius);
                break;
            case 24:
                setNewManagerBG(view);
                break;
            case 25:
                setThirdVerifyArea(view, PBUtils.dip2px(6));
                break;
            case 26:
                setBigLoadingDialog(view, radius);
                break;
            case 27:
                setVerifyAreaNew(view, PBUtils.dip2px(6));
                break;
        }
    }

    /**
     * 带按压效果的背景样式
     */
    public static void showWithPress(View target) {
        if (target == null)
            return;
        StateListDrawable bg = new StateListDrawable();
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        Drawable original_drawable = new ColorDrawable(PBUtils.parseColor(uiBean.bgColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = ColorStateList.valueOf(PBUtils.parseColor(uiBean.rippleColor));
            RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, original_drawable, null);
            target.setBackground(rippleDrawable);
        } else {
            Drawable press_drawable = new ColorDrawable(PBUtils.parseColor(uiBean.colorNative3));
            bg.addState(new int[]{android.R.attr.state_pressed}, press_drawable);
            bg.addState(new int[]{android.R.attr.state_focused}, press_drawable);
            bg.addState(new int[]{}, original_drawable);
            target.setBackground(bg);
        }
    }


    /**
     * isSupportCorlor rounds only the top two corners by 8dp in both states; when false, both
     * drawables keep square corners. The text colour is also switched by checked state.
     */
    public static void setRadioButtonBg(RadioButton target, boolean isSupportCorlor) {
        if (target == null)
            return;
        StateListDrawable bg = new StateListDrawable();
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable original_drawable = new GradientDrawable();
        original_drawable.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        int radius = PBUtils.dip2px(8);
        if (isSupportCorlor)
            original_drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        GradientDrawable press_drawable = new GradientDrawable();
        press_drawable.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        if (isSupportCorlor)
            press_drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        bg.addState(new int[]{android.R.attr.state_pressed}, press_drawable);
        bg.addState(new int[]{}, original_drawable);
        target.setBackground(bg);

        setRadioBtnTextColor(target);
    }

    private static void setRadioBtnTextColor(TextView view) {
        if (view == null) return;
        PsdkUIBean mBean = PsdkUIController.getInstance().getUIBean();
        // Index 0 pairs with state_checked and index 1 with the empty set. Because the empty set
        // matches everything, the checked entry must come first, or checked buttons would show the
        // level-2 colour.
        int[] colors = new int[]{PBUtils.parseColor(mBean.greenTextColor), PBUtils.parseColor(mBean.textColorLevel2)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        view.setTextColor(new ColorStateList(states, colors));

    }

    /**
     * Pixel size of the display as reported by the given context's resources. setFoldMargin passes
     * the application context.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 弹窗按钮背景
     * @param target 目标 view
     * @param type 圆角大小（dp）
     * @param color 2 为蓝色，其他为绿色
     */
    public static void showWithLiteButtonBg(View target, int type, int color) {
        if (target == null)
            return;
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        String unablebg = color == 2 ? uiBean.blueLayoutColor : uiBean.greenLayoutColor;
        GradientDrawable bg = new GradientDrawable();
        int radius = PBUtils.dip2px(type);
        bg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        bg.setColor(PBUtils.parseColor(unablebg, Color.WHITE));
        GradientDrawable presscover = new GradientDrawable();
        presscover.setColor(PBUtils.parseColor(uiBean.greenBtnPressCoverColor));
        presscover.setCornerRadius(radius);
        LayerDrawable press = new LayerDrawable(new Drawable[]{bg, presscover});
        StateListDrawable btnBg = new StateListDrawable();
        btnBg.addState(new int[]{android.R.attr.state_pressed}, press);
        btnBg.addState(new int[]{android.R.attr.state_enabled}, bg);
        target.setBackground(btnBg);
    }


    /**
     * Draws a 1dp gradient border: the outer layer is the gradient, and the inner layer, inset by
     * 1dp on every side, is filled with liteBgColor. The end colour is listed twice, so the three
     * evenly spaced stops reach it at the middle and keep it flat for the second half of the
     * bottom-left to top-right span. The empty state keeps the outline visible when the view is
     * disabled.
     */
    public static void showWithCornerLineBg(View target, int type) {
        if (target == null)
            return;
        int strokeW = PBUtils.dip2px(1);
        int radius = PBUtils.dip2px(type);
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        int normalStrokeStartColor = PBUtils.parseColor(uiBean.greenBtnStartColorNew);
        int normalStrokeEndColor = PBUtils.parseColor(uiBean.greenBtnEndColorNew);
        int normalStrokeEndColor1 = PBUtils.parseColor(uiBean.greenBtnEndColorNew);
        GradientDrawable bgStroke = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{normalStrokeStartColor, normalStrokeEndColor, normalStrokeEndColor1});
        bgStroke.setCornerRadius(radius);
        bgStroke.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        GradientDrawable bgContent = new GradientDrawable();
        bgContent.setCornerRadius(radius);
        bgContent.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        LayerDrawable unableContent = new LayerDrawable(new Drawable[]{bgStroke, bgContent});
        unableContent.setLayerInset(1, strokeW, strokeW, strokeW, strokeW);
        GradientDrawable presscover = new GradientDrawable();
        presscover.setColor(PBUtils.parseColor(uiBean.whiteBtnPressCoverColor));
        presscover.setCornerRadius(radius);
        LayerDrawable press = new LayerDrawable(new Drawable[]{unableContent, presscover});
        StateListDrawable btnBg = new StateListDrawable();
        btnBg.addState(new int[]{android.R.attr.state_pressed}, press);
        btnBg.addState(new int[]{android.R.attr.state_enabled}, unableContent);
        btnBg.addState(new int[]{}, unableContent);
        target.setBackground(btnBg);
    }

    /**
     * 灰色按钮背景
     * @param target 目标 view
     * @param type 圆角大小（dp），不为 0 时使用
     * @param radius type 为 0 时使用的圆角值
     */
    private static void showWidthCornerGrayBack(View target, int type, int radius) {
        if (target == null)
            return;
        // Example: type 4 gives r = dip2px(4); type 0 gives r = radius, taken as pixels unchanged.
        // The dip2px call still runs when type is 0, and its result is then discarded.
        int r = PBUtils.dip2px(type);
        r = type == 0 ? radius : r;
        GradientDrawable original_gradientDrawable = new GradientDrawable();
        String unablebg = PsdkUIController.getInstance().getUIBean().grayButtonBg;
        original_gradientDrawable.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        // The hard-coded light grey is the second parseColor argument, given alongside the bean's
        // grayButtonBg.
        original_gradientDrawable.setColor(PBUtils.parseColor(unablebg, 0xFFF2F5FA));
        GradientDrawable press_gradientDrawable = new GradientDrawable();
        press_gradientDrawable.setColor(PBUtils.parseColor("#1A000000"));
        press_gradientDrawable.setCornerRadius(r);
        // Pressed draws a translucent black layer over the gray base with the same corner radius,
        // so the press darkens the base without changing its shape.
        LayerDrawable press = new LayerDrawable(new Drawable[]{original_gradientDrawable, press_gradientDrawable});
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, press);
        background.addState(new int[]{android.R.attr.state_enabled}, original_gradientDrawable);
        target.setBackground(background);
    }

    /**
     * 12dp on all corners, filled with the same grayButtonBg as the gray buttons.
     */
    public static void setEditBgWithAllRound(View view) {
        if (view == null)
            return;
        GradientDrawable gradientDrawable = new GradientDrawable();
        int editRadius = PBUtils.dip2px(12);
        gradientDrawable.setCornerRadius(editRadius);
        gradientDrawable.setColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().grayButtonBg));
        view.setBackground(gradientDrawable);
    }

    /**
     * Only the top corners are rounded, by 12dp; the fill is a fixed dark or white colour, not
     * taken from the UI bean.
     */
    public static void setEditDialogBgWithTopRound(View view) {
        if (view == null)
            return;
        GradientDrawable gradientDrawable = new GradientDrawable();
        int editRadius = PBUtils.dip2px(12);
        gradientDrawable.setCornerRadii(new float[]{editRadius, editRadius, editRadius, editRadius, 0, 0, 0, 0});
        gradientDrawable.setColor(PBUtils.parseColor(PBUtils.isUiDark() ? "#FF1E2126" : "#FFFFFFFF"));
        view.setBackground(gradientDrawable);
    }

    /**
     * Colours are ARGB ints, not parsed strings. The stroke is 1 pixel (not dp) in the fill
     * colour, so it adds no visible border of a different colour.
     */
    public static void setBgForLoadingView(View view) {
        if (view == null)
            return;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(PBUtils.dip2px(2));
        int color= 0xF5435570;
        if(PBUtils.isUiDark()){
            color= 0xFA475366;
        }
        bg.setColor(color);
        bg.setStroke(1,color);
        bg.setShape(GradientDrawable.RECTANGLE);
        view.setBackground(bg);
    }

    /**
     * 协议晃动动画
     */
    public static void protocolShakeAnimator(PLL pLayout) {
        // A call made while a shake is already running returns at once, whichever layout it is
        // for, because the flag is shared.
        if(isProtocolAnimator || pLayout == null) return;
        isProtocolAnimator = true;
        int fromX = -PBUtils.dip2px(6);
        int toX = PBUtils.dip2px(4);

        // Only the X position moves, from 6dp left of the layout position to 4dp right of it.
        Animation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(50);
        // Five repeats in REVERSE mode make six 50ms runs, about 300ms of left-right swings.
        // Without fillAfter the layout returns to its resting position at the end.
        animation.setRepeatCount(5);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag here is what allows the next shake; it only happens once the
                // animation reports its end.
                isProtocolAnimator = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        pLayout.startAnimation(animation);
    }

    /**
     * 是否有会员跳转类型，且为匹配的安装包
     */
    public static boolean matchVipResource() {
        // An empty jump type means there is no member jump, whatever the package.
        if (PBUtils.isEmpty(JumpToVipManager.jumpType)) {
            return false;
        }
        if (PackageUtils.isGpadPackage(PB.app()) || PackageUtils.isIqiyiPackage(PB.app())) {
            return true;
        }
        return false;
    }

    /**
     * Picks one of three drawable resources. A focused field always uses the dark "select"
     * drawable in either theme; unfocused fields pick the dark or light drawable by isUiDark().
     */
    public static void showPadEditViewBg(Context context, View target, boolean isFocus) {
        if (target == null || context == null)
            return;
        if (isFocus) {
            target.setBackground(context.getResources().getDrawable(R.drawable.psdk_pad_sms_enter_select_bg_dark));
        } else {
            if (PBUtils.isUiDark()) {
                target.setBackground(context.getResources().getDrawable(R.drawable.psdk_pad_sms_enter_bg_dark));
            } else {
                target.setBackground(context.getResources().getDrawable(R.drawable.psdk_pad_sms_enter_bg));
            }
        }
    }

    /**
     * Sets only the right compound drawable and clears left, top and bottom. The dark or default
     * resource is chosen by isUiDark().
     */
    public static void setTextIconRight(Context context, TextView target, int darkResId, int defaultResId) {
        if (target == null || context == null)
            return;
        Drawable dk;
        if (PBUtils.isUiDark()) {
            dk = context.getResources().getDrawable(darkResId);
        } else {
            dk = context.getResources().getDrawable(defaultResId);
        }

        // setCompoundDrawables, unlike the IntrinsicBounds variant, draws with the drawable's
        // current bounds, so they must be set first or the icon has zero size.
        dk.setBounds(0,0,dk.getMinimumWidth(),dk.getMinimumHeight());
        target.setCompoundDrawables(null,null,dk,null);
    }

    public static boolean isFoldDeviceUi(PBActivity activity) {
        // 透明界面不使用折叠屏样式
        if (activity != null && activity.isTransUi()) {
            return false;
        }
        // actionid 为 63 时不使用折叠屏样式
        if (activity != null && activity.getIntent() != null && 63 == PBUtils.getIntExtra(activity.getIntent(), "actionid", -1000)) {
            return false;
        }
        // 开屏来源不使用折叠屏样式
        if ("kaiping_new".equals(LoginFlow.get().getS2()) || "kaiping_old".equals(LoginFlow.get().getS2())) {
            return false;
        }
        // Only when none of the three exclusions applies does the host client's own fold-device
        // check decide.
        return PB.client().sdkLogin().isFoldDevice();
    }

    /**
     * Example: with a 120px navigation bar the margin is 0; with no bar (0 or less) it is 40dp,
     * keeping the rounded panel off the bottom edge.
     */
    public static int getFoldBottomMargin(Activity activity) {
        // 没有虚拟按钮栏时底部留出边距
        return getVirtualNavBarHeight(activity) <= 0 ? PBUtils.dip2px(40) : 0;
    }

    //获取虚拟按钮的高度
    private static int getVirtualNavBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        if (activity.getWindow() == null) {
            return 0;
        }
        int vh = 0;
        Rect rect = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Example: decor height 2400px and visible bottom 2280px give 120. The visible frame also
        // shrinks while the soft keyboard is open, so the difference then includes the keyboard
        // area, and 0 is returned before the decor has been laid out.
        vh = decorView.getHeight() - rect.bottom;
        return vh;
    }

    //判断折叠屏是开启（展开）还是关闭（折叠）
    public static boolean isFoldDeviceOpen(Activity activity) {
        //获取 屏幕的宽
        int width = getWindowWidth(activity);
        //宽度大于 600dp 视为展开
        if (width > PBUtils.dip2px(activity, 600)) {
            return true;
        }
        return false;
    }

    //获取窗口的宽度px
    public static int getWindowWidth(Activity activity) {
        // The measurement is done entirely by the host client's sdkLogin implementation.
        return PB.client().sdkLogin().getFoldWindowWidth(activity);
    }

    /**
     * The image view must already have rounding params in its hierarchy; without them nothing
     * changes. The params object is edited in place and then set back on the hierarchy, because
     * the hierarchy applies rounding changes only through setRoundingParams. Calls whose rounding
     * method already matches do nothing.
     */
    public static void setGifCorners(PDV mgifdv, boolean fromFold) {
        GenericDraweeHierarchy hier = mgifdv.getHierarchy();
        if (hier == null) {
            return;
        }
        RoundingParams params = hier.getRoundingParams();
        if (params == null) {
            return;
        }
        // 折叠屏使用覆盖色圆角，其他情况使用位图圆角
        if (fromFold) {
            if (params.getRoundingMethod() != RoundingParams.RoundingMethod.OVERLAY_COLOR) {
                // setOverlayColor also switches the rounding method to OVERLAY_COLOR. Overlay
                // rounding paints the corners in liteBgColor, so that colour must match the
                // background behind the image for the corners to blend in.
                params.setOverlayColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().liteBgColor, Color.WHITE));
                hier.setRoundingParams(params);
            }
        } else {
            if (params.getRoundingMethod() != RoundingParams.RoundingMethod.BITMAP_ONLY) {
                // Bitmap-only rounding clips the image itself, so it needs no background colour.
                params.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
                hier.setRoundingParams(params);
            }
        }
    }

    /**
     * Used by showBgByType code 27 with 6dp. The liteBgColor fill gets a 1-pixel outline whose
     * translucent colour depends on the UI theme.
     */
    public static void setVerifyAreaNew(View view, int cornerDp) {
        if (view == null)
            return;
        String bgColor = PBUtils.isUiDark() ? "#0DFFFFFF" : "#1A000000";
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerDp);
        gradientDrawable.setColor(PBUtils.parseColor(uiBean.liteBgColor, Color.WHITE));
        gradientDrawable.setStroke(1, PBUtils.parseColor(bgColor));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackground(gradientDrawable);
    }
    /**
     * Stops with "logout" when logged out and with "bound" when a phone number is already on the
     * account. Otherwise the callback is registered in LoginFlow, where it replaces any earlier
     * player-verify callback, and a message dialog is opened from a registry JSON carrying
     * actionid "3" as a string.
     */
    public static void bindPhoneAndChargeTimes(Context context, Callback<String> callback) {
        if (!PB.isLogin()) {
            callback.onFail("logout");
            return;
        }

        if (!PBUtils.isEmpty(PBUtil.getUserPhone())) {
            callback.onFail("bound");
            return;
        }

        LoginFlow.get().setPlayerVerifyCallBack(callback);
        // The numbers 1 and 193 are passed as they stand to RegistryJsonBuilder; MsgDialogActivity
        // receives only the JSON that build() produces.
        RegistryJsonBuilder builder = new RegistryJsonBuilder(1, 193);
        builder.addBizParams("actionid", "3");
        MsgDialogActivity.show(context, builder.build(), false);
    }
}
