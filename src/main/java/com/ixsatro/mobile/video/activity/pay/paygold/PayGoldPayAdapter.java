/*
 * Lists payment methods from the manual payment config and marks one as chosen. Only entries whose
 * type is "wechat" or "alipay" get an icon and label; any other type hides its row. Selection
 * works like the package list: a tap reports its position through ItemPayClick, and the caller
 * applies it with setThisPosition, which rebinds only when the index actually changes.
 */
package com.ixsatro.mobile.video.activity.pay.paygold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.PayGoldNumEntity;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class PayGoldPayAdapter extends RecyclerView.Adapter<PayGoldPayAdapter.ViewHolder> {

    private Context context;
    private List<PayGoldNumEntity.RetDataBean.ManualPaymentConfigBean> list;
    /**
     * Index of the chosen method. It defaults to 0, so the first entry starts out checked.
     */
    private int thisPosition = 0;
    private ItemPayClick itemPayClick;

    public PayGoldPayAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void setList(List<PayGoldNumEntity.RetDataBean.ManualPaymentConfigBean> lists) {
        // Null or empty input leaves the current methods in place.
        if (lists != null && lists.size() != 0) {
            list.clear();
            list.addAll(lists);
            notifyDataSetChanged();
        }
    }

    public void setThisPosition(int thisPositions) {
        // Skips the rebind when the same index is set again, for example when the already-checked
        // method is tapped.
        if (thisPosition != thisPositions) {
            thisPosition = thisPositions;
            notifyDataSetChanged();

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recy_gold_pay, parent, false);

        return new PayGoldPayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.getData(list.get(position), context, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView recy_gold_pay_icon;
        private final ImageView recy_gold_pau_image_check;
        private final TextView recy_gold_pay_text;
        private final TextView recy_gold_pay_text_hint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recy_gold_pay_icon = itemView.findViewById(R.id.recy_gold_pay_icon);
            recy_gold_pau_image_check = itemView.findViewById(R.id.recy_gold_pau_image_check);
            recy_gold_pay_text = itemView.findViewById(R.id.recy_gold_pay_text);
            recy_gold_pay_text_hint = itemView.findViewById(R.id.recy_gold_pay_text_hint);
        }

        public void getData(PayGoldNumEntity.RetDataBean.ManualPaymentConfigBean manualPaymentConfigBean, Context context, int position) {
            // Putting the literal first avoids a NullPointerException if getType() returns null; a
            // null type falls through to the hiding branch.
            if ("wechat".equals(manualPaymentConfigBean.getType())) {
                recy_gold_pay_icon.setBackgroundResource(R.mipmap.pay_gold_wechat);
                recy_gold_pay_text.setText("微信支付");
            } else if ("alipay".equals(manualPaymentConfigBean.getType())) {
                recy_gold_pay_icon.setBackgroundResource(R.mipmap.pay_gold_alipay);
                recy_gold_pay_text.setText("支付宝支付");
            } else {
                // Unknown types collapse the row and return early, so none of the steps below run
                // for them.
                itemView.setVisibility(View.GONE);
                return;
            }
            // Holders are recycled, so a view hidden for an unknown type has to be shown again
            // when it is reused for a known one.
            itemView.setVisibility(View.VISIBLE);
            // A null hint and an empty hint both remove the hint line with GONE, so it takes no
            // space.
            if (manualPaymentConfigBean.getHintContent() == null || "".equals(manualPaymentConfigBean.getHintContent())) {
                recy_gold_pay_text_hint.setVisibility(View.GONE);
            } else {
                recy_gold_pay_text_hint.setVisibility(View.VISIBLE);
                recy_gold_pay_text_hint.setText(manualPaymentConfigBean.getHintContent());
            }

            // Each branch sets the check image, so a recycled row never shows an out-of-date check
            // mark.
            if (thisPosition == position) {
                recy_gold_pau_image_check.setBackgroundResource(R.mipmap.pay_gold_check);
            } else {
                recy_gold_pau_image_check.setBackgroundResource(R.drawable.gold_radio_false);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemPayClick != null) {
                        itemPayClick.setPay(position);
                    }
                }
            });
        }

    }

    public void setItemPayClick(ItemPayClick itemPayClick) {
        this.itemPayClick = itemPayClick;
    }

    /**
     * Reports the adapter position of the tapped payment method.
     */
    public interface ItemPayClick {
        void setPay(int position);
    }
}
