/*
 * Runs a full-screen login offer on the start screen, using views the host activity already
 * contains. checkIsShowLoginView decides whether the offer should appear. showStartLoginView then
 * binds the views, loads the downloaded background, records the show time and fills in the texts.
 * setMobileLoginInfo may supply a phone number and a carrier code, before or after that, for
 * one-tap login. Closing the offer, or a successful login through the passport module, ends in
 * startMain, which opens MainActivity with an H5 URI extra and finishes the current activity.
 */
package com.ixsatro.mobile.video.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.psdk.base.PB;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.FullLoginPicSetConfig;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.NewDownloadUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.io.File;

import org.json.JSONObject;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public class StartLoginUtils {

    private static final String TAG = StartLoginUtils.class.getSimpleName();
    private Activity context;
    private SimpleDraweeView iv_start_login_bg;
    private TextView tv_start_login_title;
    private TextView tv_start_login_btn;
    private TextView tv_start_login_btn2;
    private String phone;
    private CheckBox checkbox;
    private TextView tv_start_login_agree;
    /**
     * Set only after a successful login, and then startMain passes h5URI without comparing it with
     * jump_uri.
     */
    private boolean isSuccess = false;
    /**
     * Becomes true once setUIInfo sees a phone number, which switches login() to the one-tap
     * action id.
     */
    private boolean isOauthLogin;
    private String operator;
    /**
     * jump_uri holds the last value given to setH5URI, while h5URI keeps the constructor URI
     * unless that one was empty; startMain compares the two.
     */
    private String jump_uri;
    private String login_title = "";
    private String h5URI;

    public StartLoginUtils(Activity context, String uri) {
        h5URI = uri;
        this.context = context;
    }

    public void setH5URI(String uri) {
        this.jump_uri = uri;
        // Fills h5URI only if the constructor left it empty, so a URI passed at construction wins
        // over later ones.
        if (TextUtils.isEmpty(h5URI)) {
            h5URI = uri;
        }
    }

    public void setLogin_title(String title) {
        this.login_title = title;
    }

    /**
     * Looks the views up in the activity's own content, so the activity layout must contain these
     * ids. Both clickable rows share clickListener, which tells them apart by id.
     */
    private void initView() {
        iv_start_login_bg = context.findViewById(R.id.iv_start_login_bg);
        tv_start_login_title = context.findViewById(R.id.tv_start_login_title);
        tv_start_login_btn = context.findViewById(R.id.tv_start_login_btn);
        tv_start_login_btn2 = context.findViewById(R.id.tv_start_login_btn2);
        checkbox = context.findViewById(R.id.checkbox);
        LinearLayout ll_start_login_close = context.findViewById(R.id.ll_start_login_close);
        ll_start_login_close.setOnClickListener(clickListener);
        tv_start_login_agree = context.findViewById(R.id.tv_start_login_agree);
        LinearLayout ll_start_login = context.findViewById(R.id.ll_start_login);
        ll_start_login.setOnClickListener(clickListener);
        // Reapplies a fixed set of system UI flags each time the system changes visibility,
        // choosing the value by API level.
        context.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                Logcat.d(TAG, "监听虚拟按键变化" + i);
                int flag;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    flag = 5894;
                } else {
                    flag = 1799;
                }
                context.getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        });
    }


    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            // Skipping the offer still goes through startMain, with isSuccess false.
            case R.id.ll_start_login_close://忽略
                isSuccess = false;
                startMain();
                break;
            case R.id.ll_start_login://一键登录
                // Login goes ahead only with the agreement box ticked; otherwise a toast asks the
                // user to tick it.
                if (checkbox.isChecked()) {
                    login();
                } else {
                    ToastUtil.showToast("请阅读并勾选下方协议");
                }
                break;
            default:
                break;
        }
    };


    private void login() {
        // An existing session is logged out before the login page opens.
        if (PB.isLogin()) {
            LoginUtils.logout();
        }
        IPassportApiV2 loginModule = ModuleManager.getModule("passport", IPassportApiV2.class);
        Bundle params = new Bundle();
        // One-tap mode sends action id 40 with no title, and normal mode sends action id 1 plus
        // login_title. Both report back through PCallback.
        if (isOauthLogin) {
            //快捷登陆
            params.putInt("actionid", 40);
            loginModule.openLiteLoginPageWithSuccessCallback(context, params, new PCallback());
        } else {
            params.putInt("actionid", 1);
            params.putString("title", login_title);
            loginModule.openLiteLoginPageWithSuccessCallback(context, params, new PCallback());
        }
    }

    public boolean isShow() {
        // Returns false before initView binds the background view, because the field is still null
        // then.
        return iv_start_login_bg != null && iv_start_login_bg.getVisibility() == View.VISIBLE;
    }

    private boolean isFinishing() {
        // A null activity counts as finishing, so callbacks stop instead of touching it.
        return context == null || context.isFinishing();
    }

    /**
     * 直接跳转到主页
     */
    public void startMain() {
        try {
            // Reports an analytics event when h5URI points at one particular task page. Any
            // failure in reporting is swallowed so that navigation still happens.
            if (h5URI != null && h5URI.contains("http://task.sports-app.example/task_api/duiba/loginFree")) {
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("home", "auto_jump", "niudan"));
            }
        } catch (Exception e) {

        }
        Intent intent = new Intent(context, MainActivity.class);
        // Without a login, a constructor URI a followed by setH5URI(b) leaves h5URI a, which
        // differs from jump_uri b, so a is passed. With a null constructor URI both fields become
        // b, and an empty string is passed.
        if (isSuccess) {
            intent.putExtra("main_h5_uri", h5URI);
        } else {
            if (!TextUtils.equals(h5URI, jump_uri)) {
                intent.putExtra("main_h5_uri", h5URI);
            } else {
                intent.putExtra("main_h5_uri", "");
            }
        }
        context.startActivity(intent);
        try {
            // MainActivity starts first and this activity finishes 500 ms later. The finish is
            // posted on the background view, which needs initView to have run.
            iv_start_login_bg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.finish();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showStartLoginView() {
        try {
            initView();
            setImgBg();
            // checkIsShowLoginView reads this timestamp to suppress the offer for the rest of the
            // same day.
            SSPreference.getInstance().putLong(SSPreference.PrefID.START_LOGIN_SHOWTIME, System.currentTimeMillis());
            setUIInfo();
            // The saved login config replaces the layout's title only when the JSON and its
            // fullLoginSetPic part are both present. An empty config leaves the title as it is,
            // and any parse exception is logged.
            String json = SSPreference.getInstance().getString(SSPreference.PrefID.LOGIN_CONFIG);
            if(TextUtils.isEmpty(json)){
                return;
            }
            FullLoginPicSetConfig fullLoginPicSetConfig = JSON.parseObject(json, FullLoginPicSetConfig.class);
            if(fullLoginPicSetConfig == null || fullLoginPicSetConfig.fullLoginSetPic == null){
                return;
            }
            tv_start_login_title.setText(Utils.parseNull(fullLoginPicSetConfig.fullLoginSetPic.AndroidPaperwork));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setImgBg() {
        String startLoginImgName = SSPreference.getInstance().getString(SSPreference.PrefID.START_LOGIN_IMG_ID);
        if (!TextUtils.isEmpty(startLoginImgName)) {
            try {
                String[] split = startLoginImgName.split(NewDownloadUtil.Companion.getSTART_LOGIN_SPLIT());
                File file = new File(NewDownloadUtil.Companion.getStartLoginFilePath(), split[0]);
                iv_start_login_bg.setImageURI("file://" + file.getAbsolutePath());
                Logcat.d(TAG, "图片地址=" + file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*****
     * 设置一键登录信息
     */
    public void setMobileLoginInfo(JSONObject jsonObject) {
        try {
            Logcat.d(TAG, "一键登录信息=" + jsonObject.toString());
            phone = jsonObject.optString("userName");
            operator = jsonObject.optString("operator");
            // The views are bound only after showStartLoginView, so before then the values are
            // just stored, and setUIInfo picks them up when the offer is shown.
            if (tv_start_login_btn2 != null) {
                setUIInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setUIInfo() {
        // A non-empty phone switches to one-tap mode: the phone number shows on the second button
        // and the main button takes the one-tap label. Otherwise the main button gets the normal
        // label.
        if (!TextUtils.isEmpty(phone)) {
            //一键登录
            tv_start_login_btn2.setText(phone);
            tv_start_login_btn2.setVisibility(View.VISIBLE);
            //一键登录
            isOauthLogin = true;
            tv_start_login_btn.setText(context.getString(R.string.start_login_oauth));
        } else {
            //普通登录
            tv_start_login_btn.setText(context.getString(R.string.start_login));
        }
        // operator decides whether the agreement line gains the carrier terms link.
        setLoginAgree(tv_start_login_agree, operator);
    }

    /*****
     * 当前页面是否显示
     */
    public static boolean checkIsShowLoginView() {
        if (LoginUtils.isLogin()) {
            //已登录不展示
            return false;
        }
        if (!SSPreference.getInstance().hasAgreePrivacyAgreement()) {
            //未同意隐私协议不展示
            return false;
        }
        Long startLoginShowTime = SSPreference.getInstance().getLong(SSPreference.PrefID.START_LOGIN_SHOWTIME);
        // A stored time of 0 means the offer has never been shown, so the same-day check is
        // skipped.
        if (startLoginShowTime != 0) {
            Boolean sameDay = TimeUtils.isSameDay(startLoginShowTime, System.currentTimeMillis());
            Logcat.d(TAG, "是否是同一天=" + sameDay);
            if (sameDay) {
                //同一天不展示
                return false;
            }

        }
        String startLoginImgName = SSPreference.getInstance().getString(SSPreference.PrefID.START_LOGIN_IMG_ID);
        // With no downloaded image id there is no background for the offer, so it is not shown.
        if (TextUtils.isEmpty(startLoginImgName)) {
            return false;
        }
        // Only the part before the split marker is checked for existence here, the same file
        // that setImgBg loads.
        String startLoginFileName = startLoginImgName.split(NewDownloadUtil.Companion.getSTART_LOGIN_SPLIT(), -1)[0];
        boolean checkFileIsExist = SSFile.checkFileIsExist(NewDownloadUtil.Companion.getStartLoginFilePath(), startLoginFileName);
        Logcat.d(TAG, "图片是否存在=" + checkFileIsExist + "文件名=" + startLoginImgName);
        if (!checkFileIsExist) {
            //图片下载失败
            return false;
        } else {
            Logcat.d(TAG, "图片下载成功");
        }
        return true;
    }


    /*****
     * 设置启动页协议
     */
    public void setLoginAgree(TextView tvLoginAgree, String operator) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("确认并同意");
            stringBuffer.append("《爱奇艺服务协议》、");
            stringBuffer.append("《爱奇艺隐私政策》、");
            stringBuffer.append("《爱奇艺体育服务协议》");
            // The spans below use hard-coded character positions in this text. The 5-character
            // prefix puts the first title at 5 to 14. Each following 9- or 11-character title,
            // after a one-character separator, sits at 15 to 24, 25 to 36 and 37 to 48. Both
            // separator choices are one character, so the offsets hold either way, but changing
            // any wording shifts every span.
            if (!TextUtils.isEmpty(operator)) {
                stringBuffer.append("、");
            } else {
                stringBuffer.append("和");
            }
            stringBuffer.append("《爱奇艺体育隐私政策》");
            if (!TextUtils.isEmpty(operator)) {
                stringBuffer.append("和");
                stringBuffer.append("《运营商统一认证服务条款》");
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(stringBuffer.toString());
            spannableStringBuilder.setSpan(new AgreeClickableSpan("《爱奇艺服务协议》", "https://www.iqiyi.com/common/loginProtocol.html"), 5, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_00B90F)), 5, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AgreeClickableSpan("《爱奇艺隐私政策》", "https://www.iqiyi.com/common/privateh5.html"), 15, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_0BBE06)), 15, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AgreeClickableSpan("《爱奇艺体育服务协议》", "https://static.sports-app.example/public/static/html/service.html"), 25, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_0BBE06)), 25, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AgreeClickableSpan("《爱奇艺体育隐私政策》", "https://static.sports-app.example/public/static/html/privacy.html"), 37, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_0BBE06)), 37, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The 13-character carrier terms title follows the one-character separator at 48, so
            // it spans 49 to 62. Operator code 1, code 2 or any other non-empty value picks one of
            // three carrier terms pages.
            if (!TextUtils.isEmpty(operator)) {
                String phoneURL = "";
                if ("1".equals(operator)) {
                    //移动
                    phoneURL = "http://wap.cmpassport.com/resources/html/contract.html";
                } else if ("2".equals(operator)) {
                    //联通
                    phoneURL = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                } else {
                    //电信
                    phoneURL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                }
                spannableStringBuilder.setSpan(new AgreeClickableSpan("《运营商统一认证服务条款》", phoneURL), 49, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_0BBE06)), 49, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // LinkMovementMethod is needed for taps to reach the ClickableSpans. The transparent
            // highlight stops a tapped link from being tinted.
            tvLoginAgree.setMovementMethod(LinkMovementMethod.getInstance());
            tvLoginAgree.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            tvLoginAgree.setText(spannableStringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the passport login result. On success it sets the application's start-login flag
     * and hands off to LoginUtils.loginSuccess, whose completion marks success and goes to the
     * main screen.
     */
    private class PCallback extends Callback<Object> {

        @Override
        public void onSuccess(Object o) {
            //登录回调
            Logcat.d(TAG, "普通登录成功" + o);
            SSApplication.startLoginFlag = true;
            try {
                if (isFinishing()) {
                    return;
                }
                LoginUtils.loginSuccess(context, () -> {
                    // Checked again because the completion runs later, when the activity may
                    // already be finishing.
                    if (isFinishing()) {
                        return;
                    }
                    isSuccess = true;
                    startMain();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(Object obj) {
            // A failure is only logged, and nothing on screen changes.
            super.onFail(obj);
            Logcat.d(TAG, "普通登录失败=" + obj);
        }
    }

    /**
     * Each span holds the title and page URL it opens, and a tap starts WebViewActivity with them.
     */
    private class AgreeClickableSpan extends ClickableSpan {

        private String agreeTitle = "";
        private String agreeH5 = "";

        public AgreeClickableSpan(String title, String url) {
            agreeTitle = title;
            agreeH5 = url;
        }

        @Override
        public void onClick(View view) {
            WebViewActivity.startActivityLogin(context, agreeH5, agreeTitle,"content_manage");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the paint's link colour and drops the default underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
    
    /**
     * Null until setMobileLoginInfo runs; after that it is empty if the key was missing, because
     * optString returns an empty string.
     */
    public String getPhone(){
        return phone;
    }


}
