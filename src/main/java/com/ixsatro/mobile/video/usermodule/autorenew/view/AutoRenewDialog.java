/*
 * Shows a retention dialog before an auto-renew product is cancelled. On creation it fetches gift
 * offers, picks the one keyed by the product's package id, and lists up to three of its images.
 * The cancel button logs the declined gift, if one was loaded, and closes the dialog. The confirm
 * button either shows a RenewCancelHintDialog for Apple-billed products or posts the unbind
 * request under a loading dialog. A successful unbind reports the stored position to the
 * registered listener, then dismisses this dialog.
 */
package com.ixsatro.mobile.video.usermodule.autorenew.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.AutoRenewEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.usermodule.autorenew.adapter.RenewCancelHintAdapter;
import com.ixsatro.mobile.video.usermodule.autorenew.bean.RenewModuleBean;
import com.ixsatro.mobile.video.usermodule.autorenew.listener.IRenewCancelListener;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class AutoRenewDialog extends Dialog{
    private RecyclerView rv_auto_renew;
    private Context context;
    private IRenewCancelListener iRenewCancelListener;
    private int position;
    private LoadingView lv_auto_renew_gift;
    /**
     * Loading dialog created anew for each unbind attempt and dismissed through
     * closeLoadingDialog.
     */
    private Dialog dialog;
    private AutoRenewEntity.Data product;
    /**
     * Set from the gift response; until that response arrives it stays null, and recordGift sends
     * nothing.
     */
    private String gift_bag_id;

    public AutoRenewDialog(Context context, AutoRenewEntity.Data product,int position) {
        super(context, R.style.App_AlertDialog);
        this.product = product;
        this.position = position;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_dialog_auto_renew);
        initView();
        // The exposure is reported after initView, which has already started the gift request.
        UploadUtil.getInstance().autoRenewDialog("4025", "wanliutanchuang");
    }
    private void initView() {
        lv_auto_renew_gift = findViewById(R.id.lv_auto_renew_gift);
        rv_auto_renew = findViewById(R.id.rv_auto_renew);
        LinearLayoutManager LinearLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_auto_renew.setLayoutManager(LinearLayoutManager);
        // initData must run after lv_auto_renew_gift and rv_auto_renew are looked up and the
        // layout manager is set, because its callbacks use both.
        initData();
        TextView tv_auto_renew_cancel = findViewById(R.id.tv_auto_renew_cancel);
        tv_auto_renew_cancel.setOnClickListener(v -> {
            // The gift is logged only if the gift response has already set gift_bag_id. Tapping
            // cancel before that response arrives skips the log.
            recordGift();
            UploadUtil.getInstance().autoRenewClick("4025", "wanliutanchuang", null, "0");
            dismiss();
        });

        TextView tv_auto_renew_confirm = findViewById(R.id.tv_auto_renew_confirm);
        tv_auto_renew_confirm.setOnClickListener(v -> {
            // Confirm does not dismiss here. The dialog stays open until the unbind succeeds, or
            // behind the hint dialog for Apple payments.
            renewCancelFilter();
            UploadUtil.getInstance().autoRenewClick("4025", "wanliutanchuang", null, "1");
        });
    }

    //退订前进行判断
    private void renewCancelFilter() {
        //包含苹果支付则弹窗提示
        if(product != null && !TextUtils.isEmpty(product.payWay)){
            String payWay = product.payWay;
            // Any payWay containing the lowercase text apple, or exactly equal to the uppercase
            // constant, gets the hint dialog and no unbind request. For example, "apple_iap"
            // matches through contains, while "APPLEIAPDUT" needs the exact check because contains
            // is case-sensitive.
            if(payWay.contains("apple") ||"APPLEIAPDUT".equals(payWay)){
                new RenewCancelHintDialog(context).show();
                return;
            }
        }
        renewCancel();
    }

    //退订产品
    private void renewCancel() {
        if(product == null){
            return;
        }
        // The loading dialog is shown before the request so it covers the whole round trip. Both
        // callbacks and the catch call closeLoadingDialog.
        dialog = DialogUtil.createLoadingPage(context, "");
        dialog.show();
        HttpParams httpParams = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("productCode", Utils.parseNull(product.productCode))
                .put("device",SSApp.getInstance().getDevice());
        try {
            SSDas.getInstance().newPost(SSDasReq.AUTO_RENEW_UNBIND, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    closeLoadingDialog();
                    SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
                    if(entity == null){
                        ToastUtil.showShortToast(R.string.renew_cancel_error);
                        return;
                    }
                    if(!entity.isOK()){
                        // A not-OK result shows the server's own message and leaves the dialog
                        // open for another attempt.
                        ToastUtil.showShortToast(entity.getResMessage());
                        return;
                    }
                    ToastUtil.showShortToast(R.string.renew_cancel_success);
                    // The success toast appears even after dismissal; only the listener call and
                    // dismiss depend on the dialog still showing.
                    if (!isShowing()) return;
                    if (iRenewCancelListener != null) {
                        // position is the index captured when the dialog was created.
                        // AutoRenewAdapter removes the entry at that index.
                        iRenewCancelListener.renewCancelSuccess(position);
                    }
                    dismiss();
                }

                @Override
                public void onFailed(EResp resp) {
                    closeLoadingDialog();
                    ToastUtil.showShortToast(R.string.renew_cancel_error);
                }
            });

        } catch (Exception e){
            closeLoadingDialog();
            ToastUtil.showShortToast(R.string.renew_cancel_error);
        }
    }

    //点击取消记录领取礼包日志
    private void recordGift() {
        // Returns without sending anything when either the product or the gift id is missing.
        if(product == null || TextUtils.isEmpty(gift_bag_id)){
            return;
        }
        HttpParams httpParams = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("productCode",Utils.parseNull(product.productCode))
                .put("giftId",gift_bag_id);
        try {
            // The record request is fire-and-forget: both callbacks and the catch are empty, and
            // the caller dismisses right after.
            SSDas.getInstance().newPost(SSDasReq.AUTO_RENEW_RECORD, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                }

                @Override
                public void onFailed(EResp resp) {
                }
            });

        } catch (Exception e){
        }
    }

    private void closeLoadingDialog() {
        // Once this dialog is no longer showing, the loading dialog is left alone. While this
        // dialog is showing, the loading dialog is dismissed if one was created.
        if(!isShowing()){return;}
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void initData() {
        try{
            lv_auto_renew_gift.setVisibility(View.VISIBLE);
            // Sent with null params. The response entity is read below as a raw JSON string rather
            // than a mapped class.
            SSDas.getInstance().get(SSDasReq.AUTO_RENEW_GIFT, null ,new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // Returns before touching any view once the dialog has been dismissed, leaving
                    // the loader state as it was.
                    if(!isShowing())return;
                    lv_auto_renew_gift.setVisibility(View.GONE);
                    if(resp == null || product == null){return;}
                    String json = (String) resp.getEntity();
                    if(TextUtils.isEmpty(json)){
                        return;
                    }
                    JSONObject object = JSON.parseObject(json);
                    if (object == null||object.getJSONObject("retData")==null){return;}
                    String packageId = Utils.parseNull(product.packageId);
                    // retData is an object keyed by package id. For example, with packageId "p1"
                    // the code reads retData.p1 and looks inside it for gift_bag_id and pic_url_1
                    // to pic_url_3. With no such key nothing is shown and gift_bag_id stays unset.
                    JSONObject parsePf = object.getJSONObject("retData").getJSONObject(packageId);
                    if(parsePf == null){
                        return;
                    }
                    gift_bag_id = parsePf.getString("gift_bag_id");
                    List<RenewModuleBean> data = new ArrayList<>();
                    addGiftPic(data,"pic_url_1",parsePf);
                    addGiftPic(data,"pic_url_2",parsePf);
                    addGiftPic(data,"pic_url_3",parsePf);

                    // With no non-empty picture URL, the RecyclerView gets no adapter and shows
                    // nothing, though gift_bag_id is already stored.
                    if(!data.isEmpty()){
                        RenewCancelHintAdapter renewCancelHintAdapter = new RenewCancelHintAdapter(context,data);
                        rv_auto_renew.setAdapter(renewCancelHintAdapter);
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    if(!isShowing())return;
                    lv_auto_renew_gift.setVisibility(View.GONE);
                }
            });

        } catch (Exception e){
        }
    }

    //解析礼包图片
    private void addGiftPic(List<RenewModuleBean> data,String keyName,JSONObject parsePf) {
        // Called in a fixed key order, so rows follow pic_url_1, pic_url_2, pic_url_3, skipping
        // any key that is missing or empty, for at most three rows.
        String picUrl = parsePf.getString(keyName);
        if(!TextUtils.isEmpty(picUrl)){
            RenewModuleBean renewModuleBean = new RenewModuleBean();
            renewModuleBean.pic_url = picUrl;
            data.add(renewModuleBean);
        }
    }

    /**
     * A null listener is tolerated; on success the dialog then just dismisses.
     */
    public void setRenewCancelListener(IRenewCancelListener iRenewCancelListener) {
        this.iRenewCancelListener = iRenewCancelListener;
    }
}
