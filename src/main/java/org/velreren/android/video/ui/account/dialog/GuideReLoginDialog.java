/*
 * Shows a dialog telling the user they were logged out, with promotional texts and a button that
 * leads back to an account page. The constructor stores code, logoutReason, scene and abInfo, and
 * initDialog then inflates the layout, styles the window and picks one of two fillers.
 * initSceneView runs when abInfo starts with "type_" and reads content from
 * JumpToVipManager.getMarketLogout(); otherwise initView reads a LogoutReason looked up by
 * logoutReason and scene. Both fillers overwrite layout defaults only with non-empty values, then
 * wire the close icon and the main button, and opening or clicking sends pingbacks. The code
 * "PB0071" switches the legacy path to a password-change variant with its own texts, target and
 * page name.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.passportsdk.bean.LogoutReason;
import com.iqiyi.passportsdk.bean.MarketLogout;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.LogoutDialogUtil;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.view.PB;
import psdk.v.PTV;

/**
 * desc:显示登出弹窗，展示运营信息
 */

public class GuideReLoginDialog extends Dialog {

    /**
     * Result code; "PB0071" selects the password-change variant and "A00001" fills in a missing
     * logout reason.
     */
    private String code;
    /**
     * Not final: initView may replace an empty value, and the click pingbacks then send the
     * replaced value.
     */
    private String logoutReason;
    /**
     * Read only on the legacy path, as the second key of the LogoutReason lookup.
     */
    private int scene;
    private String abInfo;
    /**
     * Starts the follow-up screens; the check-table jump also needs it to be an Activity.
     */
    private Context mContext;

    /**
     * Fields are assigned before initDialog runs because initDialog and the fillers read abInfo,
     * code and logoutReason.
     */
    public GuideReLoginDialog(Context context, int themeResId, String code, String logoutReason, int scene, String abInfo) {
        super(context, themeResId);
        this.code = code;
        this.logoutReason = logoutReason;
        this.scene = scene;
        this.abInfo = abInfo;
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.mContext = context;
        // Inflating with a null parent means the root's own layout parameters are not applied; the
        // dialog window sizes the content instead.
        View v = LayoutInflater.from(context).inflate(R.layout.logout_dialog_new_15_1_5, null);
        setContentView(v);
        initWindow();

        // For example, abInfo "type_a" takes the scene path, while null, "" or "a_type_" fall
        // through to the legacy path.
        if (!PBUtils.isEmpty(abInfo) && abInfo.startsWith("type_")) {
            //初始化运营方案
            initSceneView(v);
            PBPingback.sendPingBack("22", "diy_scene_1", "", "", "", "");
        } else {
            //老版本运营方案
            initView(v);
            // On the legacy path "PB0071" is reported under the "freeze" page, matching what
            // getClickRpage returns for later clicks.
            if ("PB0071".equals(code)) {
                PBPingback.pingBackWidthS3("22", "freeze", "", "", "", code, "", logoutReason);
            } else {
                PBPingback.pingBackWidthS3("21", "outlogin_window", "base_outlogin_window", "", "", logoutReason, "", logoutReason);
            }
        }

    }

    /**
     * Centers the dialog, lets its width follow the content and clears the window background so
     * only the layout's own drawing shows.
     */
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

        // Example: code "A00001" with an empty reason gives "EXPIRED"; any other code with an
        // empty reason gives "".
        if (PBUtils.isEmpty(logoutReason)) {
            logoutReason = "A00001".equals(code) ? "EXPIRED" : "";
        }
        //取内容
        LogoutReason reason = JumpToVipManager.getLogoutReason(logoutReason, scene);
        QiyiDraweeView logoutDialogIcon = v.findViewById(R.id.new_logout_dialog_icon);
        PTV logoutDialogMsg = v.findViewById(R.id.new_logout_dialog_msg);
        PB logoutDialogBubble = v.findViewById(R.id.new_logout_dialog_bubble);
        PTV logoutDialogRightTv = v.findViewById(R.id.new_logout_dialog_right_tv);
        PTV logoutDialogLeftTitle = v.findViewById(R.id.new_logout_dialog_title);

        // A non-empty dialogUpUrl wins; otherwise the fixed top image URL is used, and ImageLoader
        // reads it from the view's tag.
        String url = PBUtils.isEmpty(JumpToVipManager.dialogUpUrl) ? JumpToVipManager.topUrlConstant : JumpToVipManager.dialogUpUrl;
        logoutDialogIcon.setTag(url);
        ImageLoader.loadImage(logoutDialogIcon);

        // These texts are set before the LogoutReason overrides below, so a non-empty server text
        // still replaces them.
        if ("PB0071".equals(code)) {

            logoutDialogRightTv.setText("修改密码");

            logoutDialogMsg.setText(R.string.psdk_stop_passport_vip_guide_change_passwd_tips);
            logoutDialogLeftTitle.setText("账号风险提示");
        }

        // With no LogoutReason, the layout texts, or the "PB0071" texts, stay as they are.
        if (reason != null) {
            // 修改按钮
            if (!PBUtils.isEmpty(reason.getRightButton())) {
                logoutDialogRightTv.setText(reason.getRightButton());
            }

            // The bubble is only made visible here; an empty bubble text leaves its visibility as
            // the layout defines it.
            if (!PBUtils.isEmpty(reason.getLogoutDialogBubbleInfo())) {
                logoutDialogBubble.setVisibility(View.VISIBLE);
                logoutDialogBubble.setText(reason.getLogoutDialogBubbleInfo());
            }

            // 修改文案
            if (!PBUtils.isEmpty(reason.getLogoutShowMsg())) {
                logoutDialogMsg.setText(reason.getLogoutShowMsg());
            }

            if (!PBUtils.isEmpty(reason.getLogoutTitle())) {
                logoutDialogLeftTitle.setText(reason.getLogoutTitle());
            }

        }

        //事件处理
        ImageView logOutDismiss = v.findViewById(R.id.psdk_bottom_close_iv);
        logOutDismiss.setOnClickListener(v1 -> {
            dismiss();
            PBPingback.pingBackWidthS3("20", getClickRpage(), "base_outlogin_window", "base_window_close", "", logoutReason, "", logoutReason);
        });

        RelativeLayout rightLy = v.findViewById(R.id.psdk_dialog_only_layout);
        rightLy.setOnClickListener(v12 -> {
            // Checked in order: the verification-form jump needs rightClick "3", a non-empty
            // getButtonClickZCZ value and an Activity context. If any of these fails, "PB0071"
            // goes to password change and every other code goes to re-login.
            if (reason != null && "3".equals(reason.getRightClick()) && !PBUtils.isEmpty(reason.getButtonClickZCZ())&& mContext instanceof Activity) {
                //跳转到验证表单界面
                com.iqiyi.psdk.base.PB.client().sdkLogin().jumpToCheckTableByReg((Activity) mContext, com.iqiyi.psdk.base.PB.getter().getAgentType(), reason.getButtonClickZCZ());
            } else if ("PB0071".equals(code)) {
                //跳转到修改密码页
                jumpToChangePassword();
            } else {
                //跳转到登录页
                jumpReLogin();
            }
            // Sent after the jump starts and before the dialog is dismissed, under the same page
            // name the close icon uses.
            PBPingback.pingBackWidthS3("20", getClickRpage(), "base_outlogin_window", "base_account", "", logoutReason, "", logoutReason);
            dismiss();
        });
    }

    /**
     * Opens LiteAccountActivity with action id 1, tagging both rpage and block as
     * "outlogin_window".
     */
    private void jumpReLogin() {
        Intent intent = new Intent(mContext, LiteAccountActivity.class);
        intent.putExtra("actionid", 1);
        intent.putExtra("rpage", "outlogin_window");
        intent.putExtra("block", "outlogin_window");
        mContext.startActivity(intent);
    }

    private void jumpToChangePassword() {
        PassportHelper.toAccountActivity(mContext, 15);
    }

    /**
     * Page name for click pingbacks: "freeze" for "PB0071", "outlogin_window" for every other
     * code.
     */
    private String getClickRpage() {
        if ("PB0071".equals(code)) {
            return "freeze";
        } else {
            return "outlogin_window";
        }
    }


    /**
     * If getMarketLogout() returns null, no image is loaded and all texts stay as in the layout,
     * but both click handlers are still wired.
     */
    private void initSceneView(View v) {
        MarketLogout marketInfo = JumpToVipManager.getMarketLogout();
        QiyiDraweeView logoutDialogIcon = v.findViewById(R.id.new_logout_dialog_icon);
        PTV logoutDialogMsg = v.findViewById(R.id.new_logout_dialog_msg);
        PB logoutDialogBubble = v.findViewById(R.id.new_logout_dialog_bubble);
        PTV logoutDialogRightTv = v.findViewById(R.id.new_logout_dialog_right_tv);
        PTV logoutDialogLeftTitle = v.findViewById(R.id.new_logout_dialog_title);


        if (marketInfo != null) {
            //UI
            String url = PBUtils.isEmpty(marketInfo.getTopImage()) ? JumpToVipManager.topUrlConstant : marketInfo.getTopImage();
            logoutDialogIcon.setTag(url);
            ImageLoader.loadImage(logoutDialogIcon);

            // 修改按钮
            if (!PBUtils.isEmpty(marketInfo.getRightButton())) {
                logoutDialogRightTv.setText(marketInfo.getRightButton());
            }

            if (!PBUtils.isEmpty(marketInfo.getBubble())) {
                logoutDialogBubble.setVisibility(View.VISIBLE);
                logoutDialogBubble.setText(marketInfo.getBubble());
            }

            // 修改文案
            if (!PBUtils.isEmpty(marketInfo.getMarketReason())) {
                logoutDialogMsg.setText(marketInfo.getMarketReason());
            }

            if (!PBUtils.isEmpty(marketInfo.getTitle())) {
                logoutDialogLeftTitle.setText(marketInfo.getTitle());
            }


        }
        //事件
        ImageView logOutDismiss = v.findViewById(R.id.psdk_bottom_close_iv);
        logOutDismiss.setOnClickListener(v1 -> {
            dismiss();
            PBPingback.sendPingBack("20", "diy_scene_1", "diy_scene_1", "diy_scene_close", "", "");
        });

        RelativeLayout rightLy = v.findViewById(R.id.psdk_dialog_only_layout);
        rightLy.setOnClickListener(v12 -> {
            // Unlike the legacy path, the button here always goes to re-login, whatever the market
            // content says.
            LogoutDialogUtil.jumpReLogin(mContext, 1);
            PBPingback.sendPingBack("20", "diy_scene_1", "diy_scene_1", "diy_scene_login", "", "");
            dismiss();
        });
    }


}
