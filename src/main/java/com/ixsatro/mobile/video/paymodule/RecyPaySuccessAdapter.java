/*
 * Backs the RecyclerView that lists gift items on the payment success page. The adapter starts
 * with an empty list, so it shows no rows until setList supplies data. setList replaces the list
 * and refreshes the view. Binding hands each item and its position to ViewHolder.getData, which
 * fills the title, content and a numbered gift tag.
 */
package com.ixsatro.mobile.video.paymodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.GiftBagEntity;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 支付成功页赠品列表适配器
 */
public class RecyPaySuccessAdapter extends RecyclerView.Adapter<RecyPaySuccessAdapter.ViewHolder> {

    private List<GiftBagEntity.SendInfo.DetailInfoNewBean> list;
    private Context context;

    public RecyPaySuccessAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * 设置数据
     *
     */
    public void setList(List<GiftBagEntity.SendInfo.DetailInfoNewBean> detailInfoNewBeans) {
        // Null or empty input is ignored, so the previously shown gifts stay on screen rather than
        // being cleared.
        if (detailInfoNewBeans == null || detailInfoNewBeans.size() == 0) {
            return;
        }
        list.clear();
        list.addAll(detailInfoNewBeans);
        notifyDataSetChanged();
    }

    @Override
    public RecyPaySuccessAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.recy_pay_success, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyPaySuccessAdapter.ViewHolder holder, int position) {
        // The position is passed along so the tag can number items in list order.
        holder.getData(list.get(position), this.context, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView recy_pay_success_text_title;
        private final TextView recy_pay_success_text_content;
        private final TextView tv_free_gift_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            recy_pay_success_text_title = (TextView) itemView.findViewById(R.id.recy_pay_success_text_title);
            recy_pay_success_text_content = (TextView) itemView.findViewById(R.id.recy_pay_success_text_content);
            tv_free_gift_tag = (TextView) itemView.findViewById(R.id.tv_free_gift_tag);
        }

        /**
         * Null descriptions leave the TextView untouched, so a recycled row may keep text from an
         * earlier item. The tag counts from one: position 0 shows "赠品1".
         */
        public void getData(GiftBagEntity.SendInfo.DetailInfoNewBean detailInfoNewBean, Context context, int position) {
            if (detailInfoNewBean.getGiftbagTypeDesc() != null){
                recy_pay_success_text_title.setText(detailInfoNewBean.getGiftbagTypeDesc());
            }
            if (detailInfoNewBean.getContentDesc() != null){
                recy_pay_success_text_content.setText(detailInfoNewBean.getContentDesc());
            }
            tv_free_gift_tag.setText("赠品"+(position+1));
        }
    }

}
