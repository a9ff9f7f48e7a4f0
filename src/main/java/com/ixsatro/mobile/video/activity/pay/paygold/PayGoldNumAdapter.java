/*
 * Shows a list of purchasable packages and keeps track of one selected index. setList fills the
 * adapter's own list. Each bind sizes the card from the screen width, fills in the name, price and
 * optional promotion text, and styles the card as selected or not by comparing its position with
 * thisPosition. A tap only reports the position through OnItemClick; the caller must pass it back
 * with setThisPosition for the highlight to move, and that call rebinds every row.
 */
package com.ixsatro.mobile.video.activity.pay.paygold;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.PayGoldNumEntity;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class PayGoldNumAdapter extends RecyclerView.Adapter<PayGoldNumAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the adapter's own copy, filled by setList. It starts empty, so getItemCount returns
     * zero until data arrives.
     */
    private List<PayGoldNumEntity.RetDataBean.ProductListBean> list;
    /**
     * Index of the highlighted package. It defaults to 0, so the first package looks selected
     * until something changes it; an index past the end highlights nothing.
     */
    private int thisPosition = 0;
    private OnItemClick onItemClick;

    public PayGoldNumAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }


    public void setList(List<PayGoldNumEntity.RetDataBean.ProductListBean> lists) {
        // Null or empty input is ignored, so the previous items stay on screen instead of being
        // cleared.
        if (lists != null && lists.size() != 0) {
            list.clear();
            list.addAll(lists);
            notifyDataSetChanged();
        }
    }

    /**
     * This always triggers a full rebind, even when the index is unchanged, because every row has
     * to check again whether it is the selected one.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recy_pay_gold_num, parent, false);
        return new PayGoldNumAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(list.get(position), context, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Declared as an inner, non-static class so it can read the adapter's thisPosition,
     * onItemClick and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout recy_gold_rela_backgroud;
        private final TextView recy_gold_text_num;
        private final TextView recy_gold_text_price;
        private final TextView recy_gold_text_give_num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recy_gold_rela_backgroud = itemView.findViewById(R.id.recy_gold_rela_backgroud);
            recy_gold_text_num = itemView.findViewById(R.id.recy_gold_text_num);
            recy_gold_text_price = itemView.findViewById(R.id.recy_gold_text_price);
            recy_gold_text_give_num = itemView.findViewById(R.id.recy_gold_text_give_num);
        }

        @SuppressLint("SetTextI18n")
        public void setData(PayGoldNumEntity.RetDataBean.ProductListBean productListBean, Context context, int position) {

            // The card width is a third of the screen width minus a SCREEN_VALUE(72) inset, and
            // the height keeps a 108:76 ratio. For example, width 1080 with an inset of 72 gives i
            // = 1008 / 3 = 336, and i1 = 336 * 76 / 108 = 236 after integer truncation.
            int i = (RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(72)) / 3;
            int i1 = i * 76 / 108;
            // New params are applied on every bind and replace whatever the layout file declared
            // for this view.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i, i1);
            params.topMargin = RSScreenUtils.SCREEN_VALUE(8);
            recy_gold_rela_backgroud.setLayoutParams(params);
            recy_gold_text_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(32));
            recy_gold_text_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(32));
            recy_gold_text_num.setText(productListBean.getProductShortName());
            recy_gold_text_price.setText("￥" + productListBean.getProductOriPrice());
            // INVISIBLE, unlike GONE, keeps the promotion line's space, so the card keeps the same
            // layout whether or not it has promotion text.
            if (TextUtils.isEmpty(productListBean.getPromotionCopy())) {
                recy_gold_text_give_num.setVisibility(View.INVISIBLE);
            }else{
                recy_gold_text_give_num.setVisibility(View.VISIBLE);
                recy_gold_text_give_num.setText(productListBean.getPromotionCopy());
            }
            // Both branches set the background and both text colours, so a recycled holder never
            // keeps the selected styling of a previous row.
            if (thisPosition == position) {
                checkItem();
            } else {
                NoCheckItem();
            }

            // The listener captures the position from this bind. Because setThisPosition and
            // setList both rebind the list, the captured value is refreshed whenever the data or
            // the selection changes.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.getData(position);
                    }
                }
            });

        }


        /**
         * Colours are resolved through the adapter's context field, not through the context
         * parameter of setData.
         */
        private void checkItem() {
            recy_gold_rela_backgroud.setBackgroundResource(R.drawable.recy_pay_gold_num_backgroud_true);
            recy_gold_text_num.setTextColor(context.getResources().getColor(R.color.color_f526));
            recy_gold_text_price.setTextColor(context.getResources().getColor(R.color.color_f526));
        }

        private void NoCheckItem() {
            recy_gold_rela_backgroud.setBackgroundResource(R.drawable.recy_pay_gold_num_backgroud_false);
            recy_gold_text_num.setTextColor(context.getResources().getColor(R.color.color_f33));
            recy_gold_text_price.setTextColor(context.getResources().getColor(R.color.color_f999));
        }

    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the adapter position of a tapped package; the implementer decides whether to select
     * it.
     */
    public interface OnItemClick {
        void getData(int position);
    }
}
