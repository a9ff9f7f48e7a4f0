/*
 * Lists payment methods in a RecyclerView with single selection, and reports the selected method's
 * type to a listener. Selection is stored as the string flag isChecked ("1" or "0") on the shared
 * config beans, not inside the adapter. Tapping a row or its check icon rewrites every flag and
 * rebinds all rows. Each bind of a checked row reports its type again, so the listener receives
 * the current choice after construction and after every tap.
 */
package com.ixsatro.mobile.video.paymodule.payway;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;

import java.util.List;

/**
 * Changes isChecked on the list it is given, so the caller's beans reflect the current selection.
 */
public class PayWayListAdapter extends RecyclerView.Adapter<PayWayListAdapter.ItemViewHolder> {


    private final Context mContext;
    private final List<NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean> mManualPaymentConfig;
    /**
     * Must be set before the first bind and before any tap, because both call it without a null
     * check.
     */
    private postPayType postPayType;

    public PayWayListAdapter(List<NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean> mManualPaymentConfig,
                             Context context) {
        this.mContext = context;
        this.mManualPaymentConfig = mManualPaymentConfig;
        // Clears every flag and then preselects index 0. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < mManualPaymentConfig.size(); i++) {
            mManualPaymentConfig.get(i).setIsChecked("0");
        }
        mManualPaymentConfig.get(0).setIsChecked("1");
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pay_way_component, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.setData(mManualPaymentConfig.get(position), position);

    }

    @Override
    public int getItemCount() {
        return mManualPaymentConfig.size();
    }

    public void setPostPayType(PayWayListAdapter.postPayType postPayType) {
        this.postPayType = postPayType;
    }

    public interface postPayType {
        void setPayType(String type);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView payTypeIcon;
        private final TextView payTypeTx;
        private final ImageView payCheckIcon;
        private final TextView payPromotionTx;
        private final RelativeLayout payTypeRl;
        private final View mDivider;
        /**
         * Adapter position from the most recent setData call, read by both click listeners to find
         * the tapped entry.
         */
        private int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            payTypeIcon = itemView.findViewById(R.id.pay_type_icon);
            payTypeTx = itemView.findViewById(R.id.pay_type_tx);
            payCheckIcon = itemView.findViewById(R.id.pay_check_icon);
            payPromotionTx = itemView.findViewById(R.id.pay_promotion_tx);
            payTypeRl = itemView.findViewById(R.id.pay_type_rl);
            mDivider = itemView.findViewById(R.id.v_pay_way_item_divider);

            payCheckIcon.setOnClickListener(
                    v -> {

                        // Example with [wechat, alipay] and row 1 tapped: index 0 becomes "0",
                        // index 1 becomes "1", and "alipay" is reported. The full rebind then
                        // reports "alipay" again.
                        for (int i = 0; i < mManualPaymentConfig.size(); i++) {
                            if (position == i) {
                                mManualPaymentConfig.get(i).setIsChecked("1");
                                postPayType.setPayType(mManualPaymentConfig.get(i).getType());
                            } else {
                                mManualPaymentConfig.get(i).setIsChecked("0");
                            }
                        }
                        notifyDataSetChanged();


                    }
            );

            // The whole row acts the same as the check icon, so either one selects the entry.
            payTypeRl.setOnClickListener(
                    v -> {
                        for (int i = 0; i < mManualPaymentConfig.size(); i++) {
                            if (position == i) {
                                mManualPaymentConfig.get(i).setIsChecked("1");
                                postPayType.setPayType(mManualPaymentConfig.get(i).getType());
                            } else {
                                mManualPaymentConfig.get(i).setIsChecked("0");
                            }
                        }
                        notifyDataSetChanged();

                    }
            );

        }


        public void setData(NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean mManualPaymentConfigBean, int position) {
            this.position = position;//单独处理位置

            if (mManualPaymentConfigBean != null) {
                //显示还是隐藏
                if (TextUtils.equals(mManualPaymentConfigBean.getIsShow(), "0")) {
                    payTypeRl.setVisibility(View.GONE);
                } else {
                    payTypeRl.setVisibility(View.VISIBLE);
                }

                // 是否被选择
                if (TextUtils.equals(mManualPaymentConfigBean.getIsChecked(), "1")) {
                    payCheckIcon.setImageResource(R.mipmap.ic_pay_way_checked);
                    // Reporting on bind is how the preselected first entry reaches the listener
                    // without a tap.
                    postPayType.setPayType(mManualPaymentConfigBean.getType());
                } else {
                    payCheckIcon.setImageResource(R.mipmap.ic_pay_way_unchecked);
                }


                if (mManualPaymentConfigBean.getType().equals("alipay")) {
                    payTypeTx.setText("支付宝");
                    payTypeIcon.setImageResource(R.mipmap.ic_pay_way_ali);
                } else if (mManualPaymentConfigBean.getType().equals("wechat")) {
                    payTypeTx.setText("微信");
                    payTypeIcon.setImageResource(R.mipmap.ic_pay_way_wx);
                } else {
                    payTypeTx.setText("");
                    payTypeIcon.setImageDrawable(null);
                }
            }

            // The promotion text is read from the list by position, not from the bean passed in,
            // and it is set even when that bean is null.
            payPromotionTx.setText(mManualPaymentConfig.get(position).getText());
            // Hides the divider under the last row; with two entries, row 0 shows it and row 1
            // does not.
            mDivider.setVisibility(position < mManualPaymentConfig.size() - 1 ? View.VISIBLE : View.GONE);

        }

    }
}
