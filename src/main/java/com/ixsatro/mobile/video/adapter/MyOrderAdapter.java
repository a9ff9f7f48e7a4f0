/*
 * Binds a list of orders into RecyclerView rows. Each row lists its sub-items with their prices,
 * the creation time and bank-paid total, a status label taken from the first sub-item, an optional
 * coupon line and an optional share entry. mList and mContext come from the SSBaseAdapter
 * superclass. onCreateViewHolder inflates the row and wraps it in OrderViewHolder, which looks up
 * the child views once; onBindViewHolder then fills those cached views for the order at each
 * position. Tapping the share entry copies the order's share data into a ShareEntity and opens
 * ShareDialog.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.List;

public class MyOrderAdapter extends SSBaseAdapter<OrdersEntity.Order> {

    public MyOrderAdapter(List<OrdersEntity.Order> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderViewHolder orderItemHolder = (OrderViewHolder) holder;
        // The cast is needed because mList is read here as a raw element; the row at position
        // always gets this order's data, whatever it held before.
        final OrdersEntity.Order order = (OrdersEntity.Order) mList.get(position);
        String createTime = order.getCreateTime();
        List<OrdersEntity.SubOrderItem> subOrderList = order.getList();
        // The sub-item rows are rebuilt on each bind: removeAllViews drops rows added when a
        // recycled holder showed another order, then one inflated row is added per sub-item.
        if(subOrderList != null && subOrderList.size() > 0){
            orderItemHolder.nameItemLl.removeAllViews();
            for(int i=0; i< subOrderList.size(); i++){
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_my_order_layout, null);
                TextView name = (TextView) view.findViewById(R.id.sub_order_name);
                name.setText(subOrderList.get(i).getProductName());
                TextView price = (TextView) view.findViewById(R.id.sub_order_price);
                // Price is shown as the raw value with the yuan sign appended, so a price of 12.5
                // reads "12.5元".
                price.setText(subOrderList.get(i).getPrice() + "元");
                orderItemHolder.nameItemLl.addView(view);
            }
        }

        // A missing creation time is shown as "0" rather than leaving the date field blank or
        // stale.
        if (createTime == null) {
            createTime = "0";
        }
        orderItemHolder.date.setText(String.format("%s", createTime));
        // The total uses the bank-paid amount, e.g. 30 becomes "合计：30元".
        orderItemHolder.price.setText(String.format("合计：%s元", order.getBankPay()));

        // Only the first sub-item's status is used for the whole order; with no sub-items the
        // status is null.
        OrdersEntity.Status status = (subOrderList != null && subOrderList.size() > 0)
                ? subOrderList.get(0).getOrderStatus() : null;
        // equals is called on the constant, so a null status falls through to the final branch
        // without an exception.
        if(OrdersEntity.Status.R.equals(status)){
            orderItemHolder.status.setText("已退款");
            orderItemHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_ff7b24));
            orderItemHolder.desc.setVisibility(View.GONE);
        }else if(OrdersEntity.Status.E.equals(status)){
            orderItemHolder.status.setText("已支付");
            orderItemHolder.status.setTextColor(mContext.getResources().getColor(R.color.app_color));
            orderItemHolder.desc.setVisibility(View.GONE);
        }else if(OrdersEntity.Status.N.equals(status)) {
            orderItemHolder.status.setText("已取消");
            orderItemHolder.status.setTextColor(mContext.getResources().getColor(R.color.my_order_status_pay_cancel));
            orderItemHolder.desc.setVisibility(View.GONE);
        }else if(OrdersEntity.Status.W.equals(status)){
            orderItemHolder.status.setText("待退款");
            orderItemHolder.status.setTextColor(mContext.getResources().getColor(R.color.my_order_status_pay_cancel));
            orderItemHolder.desc.setVisibility(View.GONE);
        }else{
            orderItemHolder.status.setText("未支付");
            orderItemHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_ff2a00));
            orderItemHolder.desc.setVisibility(View.VISIBLE);
        }

        // The discount arrives as a string; a null or non-numeric value makes Float.valueOf throw,
        // which the catch turns into 0, hiding the coupon line.
        String CouponsPrice = order.getMoneyDiscount();
        float dDiscountPrice = 0;
        try {
            dDiscountPrice = Float.valueOf(CouponsPrice);
        }catch (Exception e){
            // 无法解析的优惠金额按 0 处理
        }

        // The coupon line needs both a positive coupon count and a positive parsed discount; for 2
        // coupons and "5.00" it shows "(2张)" and "- ¥ 5.00", using the unparsed string.
        if(order.getCouponNum() > 0 && dDiscountPrice > 0) {
            orderItemHolder.llCoupons.setVisibility(View.VISIBLE);
            orderItemHolder.tvCouponsNum.setText(String.format("(%s张)", order.getCouponNum()));
            orderItemHolder.tvCouponsPrice.setText(String.format("- ¥ %s", order.getMoneyDiscount()));
        }else {
            orderItemHolder.llCoupons.setVisibility(View.GONE);
        }

        // The share entry appears when share data exists and the status is neither A nor N; a null
        // status from an order without sub-items still passes this test.
        if(order.getShare() != null && status != OrdersEntity.Status.A && status != OrdersEntity.Status.N){
            orderItemHolder.redpackageLl.setVisibility(View.VISIBLE);
            // Clearing first keeps exactly one share view in the container however often the
            // holder is rebound.
            orderItemHolder.redpackageLl.removeAllViews();
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_order_redpackage, null);
            TextView name = (TextView) view.findViewById(R.id.sub_redpackage_name);
            name.setText(order.getShare().getShare_title() + "（点击分享）");
            View divider = (View) view.findViewById(R.id.redpackage_divider);
            divider.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Share data is read again at tap time, and a toast is shown instead of the
                    // dialog if it is gone.
                    OrdersEntity.RedPkgShareItem shareItem = order.getShare();
                    if (shareItem == null) {
                        ToastUtil.showShortToast(R.string.share_no_data);
                        return;
                    }
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setShare_title(shareItem.getShare_title());
                    // A type of "2" is kept; anything else is replaced by "share_type_news".
                    if(!"2".equals(shareEntity.getShare_type())){
                        shareEntity.setShare_type("share_type_news");
                    }
                    shareEntity.setShare_stat_type(5);
                    shareEntity.setShare_desc(shareItem.getShare_desc());
                    shareEntity.setShare_url(shareItem.getShare_url());
                    shareEntity.setShare_icon(shareItem.getShare_icon());

                    Log.i("king", String.valueOf(shareItem.getShare_icon()));


                    ShareDialog.showDialog(mContext, shareEntity);


                }
            });
            orderItemHolder.redpackageLl.addView(view);
        }else {
            orderItemHolder.redpackageLl.setVisibility(View.GONE);
        }

    }



    /**
     * Sets a TextView to 46dp tall with 6dp top padding when acturalSize is 0, otherwise 39dp with
     * no padding. The view's params must be RelativeLayout.LayoutParams or the cast throws
     * ClassCastException.
     */
    private void setRedPackageLayoutParam(TextView textView,  int acturalSize){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if(acturalSize == 0) {
            params.height = ScreenUtils.dip2px(mContext, 46);
            textView.setPadding(0, ScreenUtils.dip2px(mContext, 6), 0, 0);
        }else {
            params.height = ScreenUtils.dip2px(mContext, 39);
            textView.setPadding(0,0,0,0);
        }
        textView.setLayoutParams(params);
    }




    /**
     * Holds the child views of one row so binding does not repeat findViewById.
     */
    private class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView price;
        TextView status;
        TextView desc;
        LinearLayout nameItemLl;

        RelativeLayout llCoupons;
        TextView tvCouponsNum;
        TextView tvCouponsPrice;

        LinearLayout redpackageLl;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.date = (TextView) itemView.findViewById(R.id.order_date);
            this.price = (TextView) itemView.findViewById(R.id.order_total_price);
            this.status = (TextView) itemView.findViewById(R.id.order_status);
            this.desc = (TextView) itemView.findViewById(R.id.order_desc);
            this.nameItemLl = (LinearLayout)itemView.findViewById(R.id.order_name_ll);
            this.llCoupons = (RelativeLayout)itemView.findViewById(R.id.rl_order_coupons);
            this.tvCouponsNum = (TextView)itemView.findViewById(R.id.order_coupons_num);
            this.tvCouponsPrice = (TextView)itemView.findViewById(R.id.order_coupons_price);
            this.redpackageLl = (LinearLayout)itemView.findViewById(R.id.red_package_ll);
        }
    }


}
