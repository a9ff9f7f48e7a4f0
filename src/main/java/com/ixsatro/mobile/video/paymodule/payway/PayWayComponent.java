/*
 * Shows a payment-method picker with a title, a price, a list of methods, a close icon and a
 * confirm button. On setup it builds a default list of two entries, WeChat first and Alipay
 * second, and hands it to a PayWayListAdapter. The adapter reports the chosen entry's type back
 * through a callback, which stores it as the method code. Close and confirm clicks are passed to
 * the registered IPAYWayCallBack, and confirm sends the last stored method code.
 */
package com.ixsatro.mobile.video.paymodule.payway;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式选择
 */
public class PayWayComponent extends FrameLayout implements View.OnClickListener {

    private RecyclerView mRvPayWay;
    private PayWayListAdapter mPayWayAdapter;
    private List<NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean> manualPaymentConfigBean;
    private String isAutoRenew;
    /**
     * Method code sent on confirm: "WX" for a "wechat" entry or "alipay" for an "alipay" entry; it
     * stays null until the adapter reports a selection.
     */
    private String mPayMethod;
    private TextView mTvPrice;
    private TextView mTvTitle;
    private IPAYWayCallBack mIPAYWayCallBack;
    /**
     * Loading overlay that is shown and hidden by showLoading and hideLoading.
     */
    private View mVState;

    public PayWayComponent(Context context) {
        super(context);
        init(context, null);
    }

    public PayWayComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PayWayComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        View.inflate(context, R.layout.layout_pay_way_component, this);
        mVState = findViewById(R.id.fl_state);
        mTvPrice = findViewById(R.id.tv_pay_way_price);
        mTvTitle = findViewById(R.id.tv_pay_way_title);
        mRvPayWay = findViewById(R.id.rv_pay_way);
        // The list must exist before the adapter is built, because the adapter's constructor marks
        // the first entry as selected.
        initPayWayData();
        mPayWayAdapter = new PayWayListAdapter(manualPaymentConfigBean, context);
        mRvPayWay.setLayoutManager(new LinearLayoutManager(context));
        mRvPayWay.setAdapter(mPayWayAdapter);
        // This listener must be in place before the first bind, since binding a checked row calls
        // it. Unknown types leave the previous method code unchanged.
        mPayWayAdapter.setPostPayType(s -> {
            if (s.equals("alipay")) {
                mPayMethod = "alipay";
            } else if (s.equals("wechat")) {
                mPayMethod = "WX";
            }
        });
        findViewById(R.id.iv_pay_way_close).setOnClickListener(this);
        findViewById(R.id.btn_pay_way_confirm).setOnClickListener(this);
    }

    private void initPayWayData() {
        // The field is still null when init runs, so the two defaults are always built here; index
        // 0 (WeChat) becomes the preselected method.
        if (manualPaymentConfigBean == null) {
            manualPaymentConfigBean = new ArrayList<>();
            NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean mManualPaymentConfigBeanWX = new NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean();
            mManualPaymentConfigBeanWX.setType("wechat");
            mManualPaymentConfigBeanWX.setText("欢迎使用微信支付");
            NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean mManualPaymentConfigBeanali = new NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean();
            mManualPaymentConfigBeanali.setText("欢迎使用支付宝");
            mManualPaymentConfigBeanali.setType("alipay");

            manualPaymentConfigBean.add(0, mManualPaymentConfigBeanWX);
            manualPaymentConfigBean.add(1, mManualPaymentConfigBeanali);
        }

    }

    /**
     * Either value may be null when the dialog had no arguments.
     */
    public void setData(String payTitle, String payPrice) {
        mTvTitle.setText(payTitle);
        mTvPrice.setText(payPrice);
    }

    public void setIPAYWayCallBack(IPAYWayCallBack IPAYWayCallBack) {
        mIPAYWayCallBack = IPAYWayCallBack;
    }

    @Override
    public void onClick(View v) {
        // With no callback registered, clicks on close and confirm do nothing.
        if (mIPAYWayCallBack == null) {
            return;
        }

        int i = v.getId();
        if (i == R.id.iv_pay_way_close) {
            mIPAYWayCallBack.onClose();
        } else if (i == R.id.btn_pay_way_confirm) {
            // The value is "WX" by default after the list first binds, because the preselected
            // first row reports "wechat".
            mIPAYWayCallBack.onConfirm(mPayMethod);
        }
    }

    public void showLoading() {
        mVState.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        mVState.setVisibility(GONE);
    }

    public interface IPAYWayCallBack {
        void onClose();

        /**
         * Receives "WX" or "alipay", or null if no row has been bound or chosen yet.
         */
        void onConfirm(String payType);
    }
}
