/*
 * Shows the payment-success dialog and, when the server allows it, lets the user spend a viewing
 * coupon to exchange for a whole match or article. handleNotification stores the pay data and then
 * calls confirm, which builds the dialog and keeps the checkbox state in isChecked. The confirm
 * button calls onYes, which either requests the exchange or only broadcasts payment success. The
 * exchange request shows a loading dialog, and dismissDialog closes it and broadcasts success on
 * both the success and the failure callback, so listeners hear of the payment either way.
 */
package com.ixsatro.mobile.video.paymodule.Notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.entity.WxPayEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功提示弹框，可选择使用观赛券兑换场次
 */
public class SSMatchBuyNotificationManager {
    private final static String TAG = "SSSMatchBuyNotificationManager";
    private RelativeLayout rl_yes;
    private Context mContext;
    /**
     * Only bound and listened to when canUseCoupon is "1"; otherwise isChecked keeps its last
     * value.
     */
    private CheckBox cb_use_coupon;    //支付场景可以用观赛卷的，用来提示是否要兑换场次
    private boolean isChecked;
    private TextView tv_use_coupon;    //观赛卷
    private LinearLayout rl_use_coupon;
    private Dialog dialog;
    //服务端返回的兑换场次数据
    private PayEntry mPayEntry;
    private String memberValiDate;
    private String ottDate;
    /**
     * Loading dialog shown during the exchange request; created anew on each showDialog call.
     */
    private Dialog exchangeDialog;
    private String mExtraGift;
    private TextView ottValiDate;
    private TextView vali_date_tv;

    /**
     * The fields are stored before the null check, so a null payEntry still replaces the earlier
     * values but shows nothing.
     */
    public void handleNotification(Context context, PayEntry payEntry, String canUseCoupon, String extraGift, String memberValiDate, String ottDate) {
        mContext = context;
        mPayEntry = payEntry;
        mExtraGift = extraGift;
        this.memberValiDate = memberValiDate;
        this.ottDate = ottDate;
        if (payEntry == null) {
            return;
        }

        Logcat.d(TAG, "比赛类型：" + payEntry.getMatchType());
        Logcat.d(TAG, "是否需要用观赛券列表兑换：" + canUseCoupon);

        //判断是否要兑换
        if ("1".equals(canUseCoupon)) {
            // Any value other than "1" is passed on as an empty string, which hides the coupon
            // row.
            confirm(context, canUseCoupon);
        } else {
            confirm(context, "");
        }
    }

    private void confirm(final Context context, String canUseCoupon) {
        if (context == null) {
            return;
        }
        try {
            if (context instanceof Activity) {
                // No dialog is attached to an Activity that is finishing.
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            // While a dialog from this manager is still showing, a second call does nothing.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new Dialog(context, R.style.App_AlertDialog);
            Window window = dialog.getWindow();
            // Not cancelable, so the only way out is the yes button, which always runs onYes.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.CENTER;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_dian_bo_coupon, null, false);

            tv_use_coupon = (TextView) view.findViewById(R.id.video_name_txt);
            vali_date_tv = (TextView) view.findViewById(R.id.vali_date_tv);
            ottValiDate = (TextView) view.findViewById(R.id.tv_ott_vali_date);
            rl_use_coupon = (LinearLayout) view.findViewById(R.id.has_coupon_rl);
            cb_use_coupon = (CheckBox) view.findViewById(R.id.cb_use_coupon);
            rl_yes = (RelativeLayout) view.findViewById(R.id.rl_yes);

            //存在观赛劵
            if ("1".equals(canUseCoupon)) {
                rl_use_coupon.setVisibility(View.VISIBLE);
                tv_use_coupon.setText(mPayEntry.getBuyVideoName());
                // Starts from the checkbox's initial state from the layout; the listener then
                // keeps the field in step with each toggle.
                isChecked = cb_use_coupon.isChecked();
                cb_use_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SSMatchBuyNotificationManager.this.isChecked = isChecked;
                    }
                });
            } else {
                rl_use_coupon.setVisibility(View.GONE);
            }
            TextView extraGiftTv = view.findViewById(R.id.tv_extra_gift);
            Resources res = context.getResources();
            if (!TextUtils.isEmpty(mExtraGift)) {
                extraGiftTv.setVisibility(View.VISIBLE);
                // The gift text fills a placeholder in pay_success_prompt; when it is empty the
                // view keeps its layout visibility.
                extraGiftTv.setText(context.getString(R.string.pay_success_prompt, mExtraGift));
            }
            if (!TextUtils.isEmpty(memberValiDate)) {
                vali_date_tv.setText(String.format(res.getString(R.string.phone_validity_date_desc), memberValiDate));
                vali_date_tv.setVisibility(View.VISIBLE);
            } else {
                vali_date_tv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(ottDate)){
                ottValiDate.setText(String.format(res.getString(R.string.tv_validity_date_desc), ottDate));
                ottValiDate.setVisibility(View.GONE);
            }else {
                ottValiDate.setVisibility(View.GONE);
            }
            window.setContentView(view);
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first for any click, and only the rl_yes id then
                    // goes on to onYes.
                    dialog.dismiss();
                    switch (v.getId()) {
                        case R.id.rl_yes:
                            onYes();
                            break;
                    }
                }
            };

            rl_yes.setOnClickListener(clickListener);
            // Width is fixed at 276dp, converted to pixels for the current screen density.
            attrs.width = ScreenUtils.dip2px(context, 276);
            window.setAttributes(attrs);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onYes() {
        // A checked coupon box leads to the exchange request, whose dismissDialog sends the same
        // broadcasts; unchecked sends them straight away.
        if (isChecked) {
            reqCouponChangeMatch();
        } else {
            sendBroadcast();
        }
    }

    /**
     * Each event goes out twice, as a local broadcast and as an EventBus MessageEvent with code 0,
     * so receivers of either kind are notified.
     */
    private void sendBroadcast() {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(
                "pay_success_action"));
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(
                "has_pay_success_action"));
        EventBus.getDefault().post(new MessageEvent("pay_success_action", 0));
        EventBus.getDefault().post(new MessageEvent("has_pay_success_action", 0));
    }


    /**
     * 使用观赛劵兑换整场
     */
    public void reqCouponChangeMatch() {
        showDialog("正在兑换");
        String path = null;
        // A match id wins over an article id; each goes to its own exchange endpoint with the
        // stored user id as a query parameter.
        if (mPayEntry.getPayMatchId() != null) {
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            path = SSDasReq.USER_COUPON_EXCHAGE.getPath() + "?userId=" + userId + "&matchId=" + mPayEntry.getPayMatchId();
        }else if (mPayEntry.getPayArticleId() != null){
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            path = SSDasReq.USER_VIDEO_COUPON_EXCHAGE.getPath() + "?userId=" + userId + "&articleId=" + mPayEntry.getPayArticleId();
        }
        HttpUtils.httpGet(path, null, new HttpUtils.RequestCallBack<WxPayEntity>() {
            @Override
            public void onSuccess(WxPayEntity entity) {
                dismissDialog();
                WxPayEntity.RetData retData = entity.getRetData();
                // Success needs resCode "200" and non-null retData; when need_pay is "1" the
                // server message is shown instead of the success text.
                if (entity.getResCode().equals("200") && retData != null) {
                    if ("1".equals(retData.getNeed_pay())) {
                        ToastUtil.showShortToast(entity.getResMessage());
                    } else {
                        ToastUtil.showShortToast("兑换成功");
                    }
                } else {
                    ToastUtil.showShortToast(entity.getResMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                // An empty failure message is replaced with a fixed retry prompt.
                ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "兑换失败，请稍后重试" : message);
            }

            @Override
            public Class getClassType() {
                return WxPayEntity.class;
            }
        });
    }

    public void showDialog(String content) {
        exchangeDialog = DialogUtil.createLoadingPage(mContext, content);
        exchangeDialog.setCanceledOnTouchOutside(false);
        exchangeDialog.setCancelable(false);
        if (!exchangeDialog.isShowing()) {
            exchangeDialog.show();
        }
    }

    /**
     * Runs on both callbacks, so payment success is broadcast whatever the exchange outcome.
     */
    public void dismissDialog() {
        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.dismiss();
            exchangeDialog.cancel();
        }
        sendBroadcast();
    }

}
