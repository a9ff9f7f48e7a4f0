/*
 * Dialog that offers a one-day VIP reward using the popup data held by JumpToVipManager. onCreate
 * inflates the layout, makes the window a centred transparent box and binds views; if the popup
 * data is missing or invalid it calls the dismiss listener directly and binds nothing. The
 * button's behaviour follows getButtonJump: 0 requests the reward, 1 opens a web page, 2 hands an
 * action to the host through the client. Dark mode selects the dark variants of the image and
 * button colours.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.LoginVipPop;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.util.PBUIHelper;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.LogoutDialogUtil;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.video.module.icommunication.Callback;

import psdk.v.PRL;

public class OneDayVipDialog extends Dialog {

    private static final String TAG = "OneDayVipDialog";
    /**
     * Page name shared by every pingback this dialog sends.
     */
    private static final String RPAGE = "lgscs_pop";
    private final Context mContext;
    private PRL loadingView;
    private TextView oneDayBt;
    /**
     * Kept besides setOnDismissListener so initView can notify the caller without the dialog
     * having been shown.
     */
    private final DialogInterface.OnDismissListener onDismissListener;

    public OneDayVipDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        super(context);
        this.mContext = context;
        setOnDismissListener(onDismissListener);
        setCanceledOnTouchOutside(false);
        this.onDismissListener =onDismissListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.psdk_one_day_vip_dialog_layout, null);
        setContentView(view);
        initWindow();
        initView(view);
        PassportLog.d(TAG,"dialog onCreate");
        PBPingback.sendPingBack("22",RPAGE,"","","","");
    }


    private void initWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A colour value of 0 is fully transparent, so only the inflated layout's own
            // background shows.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    private void initView(View view) {
        //弹窗数据无效则直接回调关闭
        LoginVipPop loginVipPop = JumpToVipManager.getLoginVipPop();
        // When the data is unusable the caller's dismiss listener runs immediately and the views
        // keep their layout defaults with no click handlers.
        if (loginVipPop == null||!loginVipPop.isDataValid()) {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
            return;
        }
        loadingView = view.findViewById(R.id.dialog_on_loading);
        QiyiDraweeView topImage = view.findViewById(R.id.one_day_dialog_top_image);
        ImageView closeIcon = view.findViewById(R.id.one_day_dialog_close_iv);
        TextView msg = view.findViewById(R.id.one_day_dialog_msg);
        oneDayBt = view.findViewById(R.id.one_day_dialog_bt);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.sendPingBack("20",RPAGE,RPAGE,"close_click","","");
                dismiss();
                PassportLog.d(TAG,"dialog close click");
            }
        });

        topImage.setImageURI(PBUtils.isDrakMode(mContext) ?loginVipPop.getDialogBgVipDark(): loginVipPop.getDialogBgVip());
        msg.setText(loginVipPop.getDialogVipMsg());
        oneDayBt.setText(loginVipPop.getDialogVipButtonText());
        oneDayBt.setTextColor(PBUtils.parseColor(PBUtils.isDrakMode(mContext)?loginVipPop.getDialogButtonTextColorDark(): loginVipPop.getDialogButtonTextColor()));
        GradientDrawable drawableNormal = new GradientDrawable();
        // Rounded 6 dp background whose fill comes from the popup data, recoloured for dark mode.
        drawableNormal.setCornerRadius(PBUtils.dip2px(6));
        drawableNormal.setColor(PBUtils.parseColor(PBUtils.isDrakMode(mContext)? loginVipPop.getDialogButtonBgDark():loginVipPop.getDialogButtonBg()));
        oneDayBt.setBackground(drawableNormal);
        oneDayBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportLog.d(TAG,"dialog click action "+loginVipPop.getButtonJump());
                PBPingback.sendPingBack("20",RPAGE,RPAGE,"btn_click","","");
                // Jump values other than 0, 1 or 2 send the click pingback but do nothing else.
                if (loginVipPop.getButtonJump() == 0) {
                    // Disabled while the reward request runs to stop repeated requests; onFail
                    // turns it back on, success dismisses the dialog.
                    oneDayBt.setClickable(false);
                    requestOneDayVip(loginVipPop.getScene());
                } else if (loginVipPop.getButtonJump() == 1) {
                    jumpToBaseline(1, loginVipPop.getJumpUrl());
                    dismiss();
                } else if (loginVipPop.getButtonJump() == 2) {
                    jumpToBaseline(2, loginVipPop.getJumpZCZ());
                    dismiss();
                }
            }
        });
    }

    private void requestOneDayVip(int scene) {
        // The loading overlay stays visible on success until dismiss; onFail hides it.
        loadingView.setVisibility(View.VISIBLE);
        PBUIHelper.setBgForLoadingView(loadingView);
        LogoutDialogUtil.requestOneDayVip(scene, new Callback<String>() {
            @Override
            public void onSuccess(String msg) {
                PBPingback.sendPingBack("21",RPAGE,"pop_scs","","","");
                // The server message is shown when present, otherwise a default success text.
                PToast.toast(mContext, StringUtils.isEmpty(msg) ? "领取成功" : msg);
                //领取成功立即跳转
                chargeJumpAfterVipGet();
                //关闭弹框
                dismiss();
                //领取成功后清空弹窗数据
                JumpToVipManager.clearLoginVipPop();
                //延迟2s刷新用户信息
                PBUtils.runOnUiThreadDelay(() -> PBLoginMgr.getInstance().loginByAuth(), 2000);
            }

            @Override
            public void onFail(Object o) {
                PBPingback.sendPingBack("21",RPAGE,"pop_fail","","","");
                loadingView.setVisibility(View.GONE);
                oneDayBt.setClickable(true);
                // Uses the failure object as the toast text only when it is a non-empty String;
                // null, a non-String or "" all fall back to the network-error text.
                String msg = (o instanceof String) ? (String) o : "网络异常，请稍后重试";
                if (PBUtils.isEmpty(msg)) {
                    msg = "网络异常，请稍后重试";
                }
                PToast.toast(mContext, msg);
            }
        });
    }

    /**
     * Prefers the web URL over the ZCZ action; when both are empty no jump is made.
     */
    private void chargeJumpAfterVipGet() {
        LoginVipPop loginVipPop = JumpToVipManager.getLoginVipPop();
        if(loginVipPop == null || !loginVipPop.isDataValid()){
            return;
        }
        if (!StringUtils.isEmpty(loginVipPop.getJumpUrl())) {
            jumpToBaseline(1, loginVipPop.getJumpUrl());
        } else if (!StringUtils.isEmpty(loginVipPop.getJumpZCZ())) {
            jumpToBaseline(2, loginVipPop.getJumpZCZ());
        }
    }


    /**
     * from 1 opens the action as a URL in a webview through clientAction; from 2 passes it under
     * "baselinezcz" with a passport-operator flag of 1 to the host; any other value does nothing.
     */
    private void jumpToBaseline(int from, String action) {
        if (from == 1) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString("action", "webview");
            dataBundle.putString("title", null);
            dataBundle.putString("url", action);
            PB.client().clientAction(dataBundle);
        } else if (from == 2) {
            Bundle dataBundle = new Bundle();
            dataBundle.putInt("FROM_PASSPORT_OPERATOR_ACTION", 1);
            dataBundle.putString("baselinezcz",action);
            PB.client().sdkLogin().notifyFromPassport(dataBundle);
        }
    }
}
