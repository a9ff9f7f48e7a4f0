/*
 * Builds a confirmation dialog shown when a third-party authorization does not match the current
 * account, or, for code "P00108", offering to register with it. The constructor stores the icon,
 * platform type, nickname, code and callback, then initDialog inflates the layout, centers the
 * window and lets initView fill it. The message is taken from one of four string resources,
 * depending on the code and on whether a nickname exists, and the nickname is drawn bold and
 * coloured. Both buttons dismiss the dialog and report "cancel" or "confirm" through the optional
 * callback. Outside touches and the back key are blocked, so the buttons are how a user leaves.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.view.PB;
import psdk.v.PTV;

/**
 * 登录时 判断第三方授权的账号和当前网络账号不是不同一个账号 提示切换当前账号弹窗
 *
 */
public class GuideThirdLoginDialog extends Dialog {
    /**
     * An empty value hides the whole icon row instead of showing a blank image.
     */
    private final String iconUrl;
    private final Context context;
    /**
     * Only 29 and 4 get a platform name and pingbacks; any other value yields an empty name and
     * sends none.
     */
    private final int snsType;
    private final String nickName;
    private final String code;
    /**
     * May be null; each click checks it before reporting.
     */
    private final ICallback<String> dialogClickCallback;

    public GuideThirdLoginDialog(Context context, int themeResId, String iconUrl, int snsType, String nickName, String code, ICallback<String> dialogClickCallback) {
        super(context, themeResId);
        this.snsType = snsType;
        this.iconUrl = iconUrl;
        this.context = context;
        this.nickName = nickName;
        this.code = code;
        this.dialogClickCallback = dialogClickCallback;
        initDialog(context);
    }

    private void initDialog(Context context) {

        View v = LayoutInflater.from(context).inflate(R.layout.verify_third_not_match_change_account, null);

        setContentView(v);
        initWindow();
        initView(v);

    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initView(View v) {
        QiyiDraweeView logoutDialogIcon = v.findViewById(R.id.new_logout_dialog_icon);
        LinearLayout iconLayout = v.findViewById(R.id.new_third_dialog_icon_layout);
        PTV logoutDialogMsg = v.findViewById(R.id.new_logout_dialog_msg);
        PB logoutDialogBubble = v.findViewById(R.id.new_logout_dialog_bubble);
        PTV logoutDialogLeftTv = v.findViewById(R.id.new_logout_dialog_left_tv);
        PTV logoutDialogRightTv = v.findViewById(R.id.new_logout_dialog_right_tv);
        // Each format string receives the platform name twice, plus the nickname when there is
        // one.
        String platForm = getPlatForm(snsType);
        String content;
        // Example: code "P00108" with a nickname uses the register text, and any other code
        // without a nickname uses the mismatch text without a nickname.
        if (!PBUtils.isEmpty(nickName)) {
            if ("P00108".equals(code)) {
                content = context.getString(R.string.psdk_verify_third_register_account_info, platForm, platForm, nickName);
            } else {
                content = context.getString(R.string.psdk_verify_third_not_match_change_account_info, platForm, platForm, nickName);
            }
        } else {
            if ("P00108".equals(code)) {
                content = context.getString(R.string.psdk_verify_third_register_account_info_no_nick, platForm, platForm);
            } else {
                content = context.getString(R.string.psdk_verify_third_not_match_change_account_info_no_nick, platForm, platForm);
            }
        }
        SpannableString ss = new SpannableString(content);


        if (!PBUtils.isEmpty(nickName)) {
            //nickname 昵称加粗并且变颜色
            int indexStart = content.indexOf(nickName);
            int indexEnd = indexStart + nickName.length();
            ss.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String textColor = PsdkUIController.getInstance().getUIBean().textColorLevel1;
            // textColorLevel1 must be a colour string Color.parseColor accepts, such as "#333333";
            // otherwise parseColor throws IllegalArgumentException.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        logoutDialogMsg.setText(ss);
        logoutDialogLeftTv.setText("取消");
        // The confirm label follows the same "P00108" split as the message.
        logoutDialogRightTv.setText("P00108".equals(code) ? "注册并登录" : "切换登录");

        // Bubble text comes from a stored preference; an empty or missing value hides the bubble
        // explicitly.
        String value = PBSP.getValue("lite_second_verify_guide_pop_msg", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (PBUtils.isEmpty(value)) {
            logoutDialogBubble.setVisibility(View.GONE);
        } else {
            logoutDialogBubble.setVisibility(View.VISIBLE);
            logoutDialogBubble.setText(value);
        }

        // Reuses the view's drawee hierarchy when present, otherwise builds a default one, and
        // crops the avatar to a circle before loading the URI.
        if (!PBUtils.isEmpty(iconUrl)) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            GenericDraweeHierarchy hierarchy = logoutDialogIcon.getHierarchy();
            if (hierarchy == null) {
                hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                        .build();
            }
            hierarchy.setRoundingParams(roundingParams);
            logoutDialogIcon.setHierarchy(hierarchy);
            logoutDialogIcon.setImageURI(Uri.parse(iconUrl));
        } else {
            iconLayout.setVisibility(View.GONE);
        }

        logoutDialogLeftTv.setOnClickListener(v1 -> {
            dismiss();
            if (dialogClickCallback != null) dialogClickCallback.onSuccess("cancel");
        });

        logoutDialogRightTv.setOnClickListener(v1 -> {
            // The dialog is dismissed before the callback runs, so the callback sees it closed.
            dismiss();
            if (dialogClickCallback != null) dialogClickCallback.onSuccess("confirm");
            // Only the confirm button sends a click pingback, and only for types 29 and 4.
            if (snsType == 29) {
                sendVerifyPingBack("20", "fail_wx_reviewLogin", "fail_wx_reviewLogin", "change_login");
            } else if (snsType == 4) {
                sendVerifyPingBack("20", "fail_qq_reviewLogin", "fail_qq_reviewLogin", "change_login");
            }
        });

        this.setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes both its down and up events, so back never
        // dismisses the dialog; other keys keep their default handling.
        this.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });

        // Action type "22" marks the dialog being shown, and "20" the confirm click above.
        if (snsType == 29) {
            sendVerifyPingBack("22", "fail_wx_reviewLogin", "", "");
        } else if (snsType == 4) {
            sendVerifyPingBack("22", "fail_qq_reviewLogin", "", "");
        }

    }

    /**
     * Forwards the four values as the first four pingback fields and fixes the fifth to
     * "review_login", leaving the rest empty.
     */
    private void sendVerifyPingBack(String s, String fail_qq_reviewLogin, String fail_qq_reviewLogin1, String change_login) {
        PBPingback.pingBackWidthS3(s, fail_qq_reviewLogin, fail_qq_reviewLogin1, change_login, "review_login", "", "", "");
    }

    /**
     * Maps the platform type to its display name, with the empty string for any type other than 29
     * or 4.
     */
    private String getPlatForm(int snsType) {
        String value;
        switch (snsType) {
            case 29:
                value = "微信";
                break;
            case 4:
                value = "QQ";
                break;
            default:
                value = "";
        }
        return value;
    }
}
