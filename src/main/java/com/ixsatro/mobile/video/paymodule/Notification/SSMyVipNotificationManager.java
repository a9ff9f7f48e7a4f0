/*
 * Shows the post-payment popup: handleNotification reads whether the PayEntry carries a gift,
 * shows a loading dialog and requests red-package data. It then counts how many red packages
 * belong to the purchased product packages. Every outcome of the request (success, failure or a
 * thrown exception) ends in confirm. confirm dismisses the loading dialog and builds a centred
 * dialog with optional gift and red-package lines. The dialog and its views are kept in fields, so
 * one instance tracks whether its popup is already visible.
 */
package com.ixsatro.mobile.video.paymodule.Notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.RedPackageEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * red_package_get 接口
 */
public class SSMyVipNotificationManager {

    /**
     * View and dialog fields are reassigned each time confirm builds a new dialog, so they always
     * refer to the most recent popup.
     */
    private CheckBox cb_use_coupon;
    private TextView tv_gift_message;
    private TextView dialog_message_tv;
    private Dialog loadingDialog;
    private Dialog dialog;
    private static final String TAG = "SSNotificaitonManager";

    /**
     * 开始处理
     * @param context
     * @param entry
     */
    public void handleNotification(Context context, PayEntry entry) {
        // A null entry returns before any loading dialog or request, so nothing is shown.
        if(entry == null){
            return;
        }
        boolean isHasGift = isHasGift(entry);
        Logcat.d(TAG,"isHasGift:"+isHasGift);
        requestRedPackage(context, entry,isHasGift);
    }

    /**
     * 检测数据是否含有有效礼品码
     * @param entry
     * @return
     */
    private boolean isHasGift(PayEntry entry){
        return entry.isHasGift();
    }

    /**
     * 请求红包数据，统计当前商品包对应的红包个数后弹窗
     * @param context 上下文
     * @param payEntry 支付结果对象类
     * @param isHasGift 是否有礼品卡领取
     */
    private void requestRedPackage(final Context context, final PayEntry payEntry,final boolean isHasGift) {
        try {
            // The loading dialog is opened before the request because every path below calls
            // confirm, which closes it.
            showLoadingDialog(context);
            SSDas.getInstance().get(SSDasReq.RED_PACKAGE_GET, null, new SSHandler() {

                @Override
                public void onSuccess(SResp resp) {
                    // The entity is cast to RedPackageEntity; a cast or null failure here is not
                    // caught by the outer try, which only guards the get call itself.
                    RedPackageEntity redPackageEntity = (RedPackageEntity) resp.getEntity();
                    int count = 0;
                    List<RedPackageEntity.RedPackage> retData = redPackageEntity.getRetData();
                    if (retData != null && redPackageEntity.getRetData().size() > 0) {
                        String productIds = payEntry.toProductPackageIds();
                        if (!TextUtils.isEmpty(productIds)) {
                            // Every product id is compared with every red package, so duplicates
                            // count each time: ids "a,b" against packages [a, a, c] give count 2.
                            String[] arr = productIds.split(",");
                            if (arr.length > 0) {
                                for (int i = 0; i < arr.length; i++) {
                                    for (RedPackageEntity.RedPackage redPackage : redPackageEntity.getRetData()) {
                                        if (arr[i].equals(redPackage.getPackage_id())) {
                                            count++;
                                        }
                                    }

                                }
                            }
                        }
                    }
                    confirm(context,count,isHasGift);
                }

                @Override
                public void onFailed(EResp errrResp) {
                    // On a failed request the popup still appears with count 0, so only the gift
                    // line can show.
                    confirm(context,0,isHasGift);
                }

            });
        }catch (Exception e){
            // An exception thrown while starting the request is handled like a failure: popup with
            // count 0.
            confirm(context,0,isHasGift);
        }
    }

    /**
     * 是否需要对话框提醒
     */
    private boolean isNeedNotPop() {
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_FIRST_PAY_POP);
    }

    /**
     * 弹窗提醒
     * @param context
     * @param count
     * @param isHasGift 是否含有激活码信息
     */
    private void confirm(final Context context, int count,boolean isHasGift) {
        // Dismissing first ensures the loading dialog closes even when the method returns early
        // below.
        dismissLoadingDialog();
        // 防止为空
        if (context == null) {
            return;
        }
        // 弹窗已在显示则不再弹出
        if (dialog != null && dialog.isShowing()) return;

        // A fresh Dialog is built on each call, replacing the previous reference once that one is
        // no longer showing.
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window dialgWin = dialog.getWindow();
        WindowManager.LayoutParams params = dialgWin.getAttributes();
        params.gravity = Gravity.CENTER;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_my_vip_coupon, null, false);
        cb_use_coupon = dialogView.findViewById(R.id.cb_use_coupon);
        // The coupon checkbox is always hidden in this popup.
        cb_use_coupon.setVisibility(View.GONE);
        tv_gift_message = dialogView.findViewById(R.id.tv_gift_message);
        if(isHasGift){
            tv_gift_message.setVisibility(View.VISIBLE);
        }else{
            tv_gift_message.setVisibility(View.GONE);
        }
        dialog_message_tv = dialogView.findViewById(R.id.dialog_message_tv);
        // The red-package line is shown only for a positive count; it doubles as a link to the
        // order screen via the shared listener.
        if (count > 0) {
            dialog_message_tv.setVisibility(View.VISIBLE);
            dialog_message_tv.setText(String.format("您有%s个红包，可去我的订单分享啊！", count));
        } else {
            dialog_message_tv.setVisibility(View.GONE);
        }
        dialgWin.setContentView(dialogView);

        // One listener serves both the confirm area and the message line. Both dismiss the dialog,
        // but only the message line logs the event, opens the order page and finishes the host
        // when it is an Activity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (view.getId() == R.id.dialog_message_tv) {
                    MobclickAgent.onEvent(context, "V500-609");
                    IntentUtils.startMyOrderActivity(context);
                    if(context instanceof Activity){
                        ((Activity)context).finish();
                    }
                }
            }
        };
        //确定
        RelativeLayout rl_yes = dialogView.findViewById(R.id.rl_yes);
        rl_yes.setOnClickListener(listener);
        dialog_message_tv.setOnClickListener(listener);
        // The 276 dp width is converted to pixels for the current screen density before the window
        // attributes are applied.
        params.width = ScreenUtils.dip2px(context, 276);
        dialgWin.setAttributes(params);
        dialog.show();
    }
    /**
     * Outside touches do not close the loading dialog, but the back key can cancel it. Any
     * exception is printed and swallowed, so the request still proceeds without a spinner.
     */
    private void showLoadingDialog(Context context) {
        try {
            loadingDialog = DialogUtil.createLoadingPage(context, "");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null means no loading dialog was created; dismiss errors are printed and ignored.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
