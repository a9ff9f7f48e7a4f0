/*
 * Shows the manual payment options as a single-choice list and reports the chosen entry's type
 * through the postPayType callback. The constructor sets every entry's isChecked to "0" and the
 * first to "1". Binding does four things for each row: it shows or hides the row by isShow, draws
 * the check icon from isChecked, picks the label and icon from the type, and calls the callback
 * for the checked row. A tap moves the "1" to the tapped position, reports its type and rebinds
 * every row. setPostPayType must run before the first bind, because checked rows call the callback
 * without a null check.
 */
package com.ixsatro.mobile.video.adapter.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;

import java.util.List;

public class PaySortAdapter extends RecyclerView.Adapter<PaySortAdapter.ItemViewHolder> {

    private Context mcontext;
    private List<NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean> manualPaymentConfig;
    private postPayType postPayType;

    /**
     * Changes the flags on the caller's own list entries, so the caller sees the reset too. The
     * list must hold at least one entry, because get(0) throws IndexOutOfBoundsException on an
     * empty list.
     */
    public PaySortAdapter(List<NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean> manualPaymentConfig, Context context) {
        this.mcontext=context;
        this.manualPaymentConfig=manualPaymentConfig;
        for (int i = 0; i <manualPaymentConfig.size() ; i++) {
            manualPaymentConfig.get(i).setIsChecked("0");
        }
        manualPaymentConfig.get(0).setIsChecked("1");

    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.pay_sort_item, null));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean manualPaymentConfigBean=manualPaymentConfig.get(position);
        // TextUtils.equals accepts null, so only an exact "0" hides the row; null or any other
        // value shows it.
        if (TextUtils.equals(manualPaymentConfigBean.getIsShow(),"0")){
            holder.payTypeRl.setVisibility(View.GONE);
        }else{
            holder.payTypeRl.setVisibility(View.VISIBLE);
        }

        // The callback fires on every bind of the checked row, not only on taps, so the host gets
        // the current type again whenever that row is rebound.
        if (TextUtils.equals(manualPaymentConfigBean.getIsChecked(),"1")){
            holder.payCheckIcon.setBackgroundResource(R.drawable.pay_select_checkbox);
            postPayType.setPayType(manualPaymentConfigBean.getType());
        }else{
            holder.payCheckIcon.setBackgroundResource(R.drawable.pay_checkbox);

        }

        // Only "alipay" and "wechat" set the label and icon; for any other type these views keep
        // what a recycled holder last showed.
        if (manualPaymentConfigBean.getType().equals("alipay")){

            holder.payTypeTx.setText("支付宝");
            holder.payTypeIcon.setBackgroundResource(R.drawable.zfb);

        }else if (manualPaymentConfigBean.getType().equals("wechat")){
            holder.payTypeTx.setText("微信");
            holder.payTypeIcon.setBackgroundResource(R.drawable.wxzf);
        }
        holder.payPromotionTx.setText(manualPaymentConfig.get(position).getText());
        // The listener keeps the position from this bind, and notifyDataSetChanged then rebinds
        // every row with fresh listeners. Example: with three entries and a tap at position 2,
        // entries 0 and 1 become "0", entry 2 becomes "1", and its type goes to the callback.
        holder.payCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i <manualPaymentConfig.size() ; i++) {
                    if (position==i){
                        manualPaymentConfig.get(i).setIsChecked("1");
                        postPayType.setPayType(manualPaymentConfig.get(i).getType());

                    }else{
                        manualPaymentConfig.get(i).setIsChecked("0");
                    }
                }

                notifyDataSetChanged();
            }
        });
        // A tap anywhere on the row does the same as a tap on the check icon.
        holder.payTypeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i <manualPaymentConfig.size() ; i++) {
                    if (position==i){
                        manualPaymentConfig.get(i).setIsChecked("1");
                        postPayType.setPayType(manualPaymentConfig.get(i).getType());


                    }else{
                        manualPaymentConfig.get(i).setIsChecked("0");
                    }
                }

                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return manualPaymentConfig.size();
    }

    public void setPostPayType(PaySortAdapter.postPayType postPayType) {
        this.postPayType = postPayType;
    }

    /**
     * Receives the type string of the selected entry, such as "alipay" or "wechat".
     */
    public interface postPayType {
         void setPayType(String PayType);
    }

    /**
     * Looks up the five views once per holder, so binding only sets their content.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView payTypeIcon;
        TextView payTypeTx;
        ImageView payCheckIcon;
        TextView payPromotionTx;
        RelativeLayout payTypeRl;


        public ItemViewHolder(View itemView) {
            super(itemView);

            payTypeIcon = itemView.findViewById(R.id.pay_type_icon);
            payTypeTx = itemView.findViewById(R.id.pay_type_tx);
            payCheckIcon = itemView.findViewById(R.id.pay_check_icon);
            payPromotionTx=itemView.findViewById(R.id.pay_promotion_tx);
            payTypeRl =itemView.findViewById(R.id.pay_type_rl);
        }
    }
}
