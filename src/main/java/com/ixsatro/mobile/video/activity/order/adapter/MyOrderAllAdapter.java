/*
 * Binds a list of orders into RecyclerView rows, each showing date, order number, coupon summary
 * and status, plus one sub-view per sub-order. When an order carries gift bags, the row also gets
 * a collapsible nested list driven by a MoreOrderAdapter. Per-order state lives in three maps
 * keyed by order id, so each order's nested adapter, layout manager and expanded flag outlast view
 * recycling. onBindViewHolder fills these maps, and the expand click and toNotifyItem read them
 * later. Expanding a row schedules uploadOrderData one second later, which reports each nested
 * item on screen to that order's MoreOrderAdapter.
 */
package com.ixsatro.mobile.video.activity.order.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MarkUpPurchaseEntity;
import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.common.entity.OrdersEntity.Status;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyOrderAllAdapter extends SSBaseAdapter<OrdersEntity.Order> {

    RecyclerView mRecyclerView;
    LinearLayoutManager manager;
    MoreOrderAdapter moreOrderAdapter;
    boolean isOpen = false;

    /**
     * Nested gift-bag adapter per order id, put on every bind that has gift bags; the map is
     * cleared only in the constructor, so entries stay after their order scrolls away.
     */
    Map<String, MoreOrderAdapter> map = new HashMap<>();
    /**
     * Layout manager of each order's nested list, under the same keys as map; uploadOrderData
     * reads it to find which nested rows are laid out.
     */
    Map<String, LinearLayoutManager> mapLM = new HashMap<>();
    /**
     * Expanded flag per order id; onBindViewHolder seeds it to false once, and after that only the
     * ll_more click flips it, so a rebound row keeps its state.
     */
    Map<String, Boolean> mapOpen = new HashMap<>();

    /**
     * Gift bags of the order most recently bound with a non-empty list; uploadOrderData bounds its
     * positions against this list, whichever order it is reporting for.
     */
    List<MarkUpPurchaseEntity.GiftBags> giftBagsList;

    public MyOrderAllAdapter(List<OrdersEntity.Order> datas, Context context) {
        super(datas, context);
        map.clear();
    }
    /**
     * Hands the bean's gift bags to every cached MoreOrderAdapter through resetData, whatever key
     * it is stored under; does nothing when the bean or its list is null or empty.
     */
    public void toNotifyItem(String orderId, MarkUpPurchaseEntity.MarkUpPurchaseBean bean) {
        if(map != null) {
            if(bean != null && bean.getGiftBags() != null && !bean.getGiftBags().isEmpty()) {
                List<MarkUpPurchaseEntity.GiftBags> list = bean.getGiftBags();
                Set<String> set = map.keySet();
                for(String str : set) {
                    MoreOrderAdapter adapter = map.get(str);
                    if(adapter != null) {
                        adapter.resetData(list);
                        Logcat.i("调加价购接口", "4444-");
                    }
                }
            }
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order_all, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        final OrdersEntity.Order order = mList.get(position);

        // Seed the flag only when absent, so a row the user opened stays open when it is bound
        // again after scrolling.
        if(mapOpen.get(order.getOrderId()) == null) {
            mapOpen.put(order.getOrderId(), false);
        }

        String orderTime = order.getCreateTime();
        mRecyclerView = holder.rv_more_order;
        List<OrdersEntity.SubOrderItem> subList = order.getList();

        // totalPrice collects the gift-bag prices and is later taken off each sub-order price; it
        // stays 0 when the order has no gift bags.
        float totalPrice = 0;
        float moneyDiscount = 0.0F;
        // A null or unparsable discount is caught and leaves moneyDiscount at 0, which hides the
        // coupon row even when the coupon count is positive.
        try{
            moneyDiscount = Float.valueOf(order.getMoneyDiscount());
        } catch (Exception e) {

        }
        if(order.getCouponNum() > 0 &&  moneyDiscount > 0.0F) {
            holder.ll_order_coupons.setVisibility(View.VISIBLE);
            holder.tv_coupons_num.setText(String.format("代金券%s张", order.getCouponNum()));
            holder.tv_coupons_price.setText(String.format("-¥%s", order.getMoneyDiscount()));
        } else {
            holder.ll_order_coupons.setVisibility(View.GONE);
        }

        if (orderTime == null) {
            orderTime = "0";
        }
        holder.tv_order_date.setText(String.format("%s",orderTime));
        String orderNo = String.format("订单号：%s",order.getOrderId());
        // An empty order id blanks the whole number line rather than showing the label alone.
        if(StringUtils.isEmpty(order.getOrderId())) {
            orderNo = "";
        }
        holder.tv_order_number.setText(orderNo);
        // With gift bags, the nested list's adapter and layout manager are rebuilt on every bind
        // and replace the ones cached for this order id.
        if(order.getMarkUpPurchaseBean() != null && order.getMarkUpPurchaseBean().getGiftBags() != null && !order.getMarkUpPurchaseBean().getGiftBags().isEmpty()) {
            giftBagsList = order.getMarkUpPurchaseBean().getGiftBags();
            holder.ll_mark_up_purchase.setVisibility(View.VISIBLE);
            // Applies the saved expand state before the click handler below is attached.
            showJJGdata(order.getOrderId(), holder);
            try {
                for (int i = 0; i < giftBagsList.size(); i++) {
                    // Example: prices "5.5" and "4.5" give 10.0. One unparsable price ends the
                    // loop and also skips the total text below, since both sit in the same try.
                    totalPrice = add(totalPrice, Float.parseFloat(giftBagsList.get(i).getPrice()));
                }
                // The total shows the bank-pay amount, not the gift-bag sum.
                holder.tv_total_price.setText(String.format("合计：¥%s", Float.valueOf(order.getBankPay())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            manager = new LinearLayoutManager(mContext);
            holder.rv_more_order.setLayoutManager(manager);
            moreOrderAdapter = new MoreOrderAdapter(giftBagsList, mContext);
            holder.rv_more_order.setAdapter(moreOrderAdapter);
            map.put(order.getOrderId(), moreOrderAdapter);
            mapLM.put(order.getOrderId(), manager);
        }else {
            holder.ll_mark_up_purchase.setVisibility(View.GONE);
            holder.tv_total_price.setText(String.format("合计：¥%s", Float.valueOf(order.getBankPay())));
        }
        // statusColor tints the stripe of each sub-order view added below.
        int statusColor = 0;
        if (null != subList && subList.size() > 0) {
            // Status, plus the first product's name and price, come from sub-order 0 only; with no
            // sub-orders none of these views are set here.
            OrdersEntity.SubOrderItem subOrder = subList.get(0);
            holder.order_coupons_name.setText(subOrder.getProductName());
            holder.order_coupons_price.setText(String.format("¥%s", subOrder.getPrice()));
            Status orderStatus= subOrder.getOrderStatus();
            // R, E, N and W show as refunded, paid, cancelled and refunding; any other status
            // shows as unpaid.
            if (orderStatus.equals(Status.R)) {
                holder.tv_order_status.setText("已退款");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.my_order_status_pay_cancel));
                statusColor = mContext.getResources().getColor(R.color.my_order_status_pay_cancel);
            } else if (orderStatus.equals(Status.E)) {
                holder.tv_order_status.setText("已支付");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_00c000));
                statusColor = mContext.getResources().getColor(R.color.color_00c000);
            } else if (orderStatus.equals(Status.N)) {
                holder.tv_order_status.setText("已取消");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.my_order_status_pay_cancel));
                statusColor = mContext.getResources().getColor(R.color.color_fdca0f);
            } else if (orderStatus.equals(Status.W)) {
                holder.tv_order_status.setText("退款中");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.my_order_status_refunding));
                statusColor = mContext.getResources().getColor(R.color.my_order_status_refunding);
            } else {
                holder.tv_order_status.setText("未支付");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_ff7061));
                statusColor = mContext.getResources().getColor(R.color.color_ff7061);
            }
            // Clears the sub-order views a recycled holder added for its previous order, before
            // one view is added per sub-order.
            holder.order_name_ll.removeAllViews();
            for (int i = 0; i < subList.size(); i++) {
                View subView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_my_order_new,null);
                View view = subView.findViewById(R.id.sub_view_status);
                TextView sub_order_name = (TextView) subView.findViewById(R.id.sub_order_name);
                TextView sub_order_price = (TextView) subView.findViewById(R.id.sub_order_price);
                sub_order_name.setText(subList.get(i).getProductName());
                try {
                    // Each sub-order shows its own price less the gift-bag total, so "30.0" minus
                    // 10.0 shows "¥20.0". If the price cannot be parsed, this view's price text is
                    // left unset.
                    sub_order_price.setText(String.format("¥%s", sub(Float.parseFloat(subList.get(i).getPrice()), totalPrice)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.setBackgroundColor(statusColor);
                holder.order_name_ll.addView(subView);
            }
        }
        // A new listener is attached on every bind, capturing this order and holder, so a click
        // always acts on the order the row now shows.
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mapOpen != null && mapOpen.get(order.getOrderId()) != null) {
                    //是否展开
                    if(mapOpen.get(order.getOrderId())) {
                        mapOpen.put(order.getOrderId(), false);
                        holder.iv_jjg_bg.setVisibility(View.GONE);
                        holder.tv_more.setText("展开更多");
                        holder.iv_more.setImageResource(R.mipmap.ic_zk);
                        holder.ll_more_order.setVisibility(View.GONE);
                    } else {
                        mapOpen.put(order.getOrderId(), true);
                        holder.iv_jjg_bg.setVisibility(View.VISIBLE);
                        holder.tv_more.setText("点击收起");
                        holder.iv_more.setImageResource(R.mipmap.ic_sq);
                        holder.ll_more_order.setVisibility(View.VISIBLE);

                        //上报数据
                        Dispatcher.delayRunOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadOrderData(order.getOrderId());
                            }
                        }, 1000);
                    }
                }
            }
        });


    }
    /**
     * Sets the expand widgets from mapOpen without changing it; when the order id has no entry,
     * the widgets are left as they are.
     */
    public void showJJGdata(String orderId, OrderViewHolder holder) {
        //是否展开
        if(mapOpen != null && mapOpen.get(orderId) != null) {
            if(mapOpen.get(orderId)) {
                holder.iv_jjg_bg.setVisibility(View.VISIBLE);
                holder.tv_more.setText("点击收起");
                holder.iv_more.setImageResource(R.mipmap.ic_sq);
                holder.ll_more_order.setVisibility(View.VISIBLE);
            } else {
                holder.iv_jjg_bg.setVisibility(View.GONE);
                holder.tv_more.setText("展开更多");
                holder.iv_more.setImageResource(R.mipmap.ic_zk);
                holder.ll_more_order.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Walks the nested positions the layout manager reports as visible for this order and passes
     * each one with a non-null gift bag to handleScrool. The work is posted through
     * Dispatcher.runOnUiThread.
     */
    public void uploadOrderData(String orderId) {
        Dispatcher.runOnUiThread(() -> {
            if(mapLM != null && map != null) {
                // Both lookups give null for an order id that was never bound with gift bags.
                LinearLayoutManager linearLayoutManager = mapLM.get(orderId);
                MoreOrderAdapter moreOrderAdapter = map.get(orderId);

                // Both return RecyclerView.NO_POSITION (-1) when nothing is laid out. The loop
                // then runs once, with position -1, which the bounds check skips.
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

                for (int position = firstPosition; position <= lastPosition; position++) {
                    if(position >= 0 && position < giftBagsList.size()){
                        MarkUpPurchaseEntity.GiftBags giftBags = giftBagsList.get(position);
                        if(giftBags != null) {
                            handleScrool(linearLayoutManager, moreOrderAdapter, position);
                        }
                    }
                }

            }

        });
    }

    /**
     * 处理滚动
     * @param lManager 线性布局器
     */
    private void handleScrool(LinearLayoutManager lManager, MoreOrderAdapter moAdapter, int index){
        // A position inside the visible range can still have no view, in which case
        // findViewByPosition returns null and that index is skipped. Only views with some area on
        // screen are passed to moAdapter.uploadOrderData.
        if(lManager != null && moAdapter != null){
            View view = lManager.findViewByPosition(index);
            if(view != null) {
                boolean isCover = isCover(view);
                if(isCover) {
                    moAdapter.uploadOrderData(index);
                }
            }
        }
    }

    /**
     * getGlobalVisibleRect returns true when any part of the view is visible on screen, so even a
     * row clipped to a sliver counts; the filled rect itself is not used.
     */
    protected boolean isCover(View view) {
        Rect currentViewRect = new Rect();
        boolean currentVisible = view.getGlobalVisibleRect(currentViewRect);
        return currentVisible;
    }

    /**
     * Subtracts through decimal strings: Float.toString(0.3f) is "0.3", so sub(0.3f, 0.1f) comes
     * out 0.2f, whereas new BigDecimal(0.3f) would carry the float's binary tail.
     */
    public static float sub(float i, float j)
    {
        BigDecimal a = new BigDecimal(Float.toString(i));
        BigDecimal b = new BigDecimal(Float.toString(j));
        return a.subtract(b).floatValue();
    }

    /**
     * Adds the same way as sub; add(0.1f, 0.2f) is built from "0.1" and "0.2" and returns 0.3f.
     */
    public static float add(float i, float j)
    {
        BigDecimal a = new BigDecimal(Float.toString(i));
        BigDecimal b = new BigDecimal(Float.toString(j));
        return a.add(b).floatValue();
    }

    /**
     * Holds the row's views, looked up once when the row layout is inflated.
     */
    private class OrderViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout ll_mark_up_purchase;
        LinearLayout ll_more_order;
        RecyclerView rv_more_order;
        TextView tv_order_status;
        ImageView iv_more;
        LinearLayout ll_more;
        TextView tv_more;
        View view_status;
        TextView tv_order_date;
        TextView tv_total_price;
        TextView order_coupons_price;
        TextView order_coupons_name;
        LinearLayout ll_order_coupons;
        TextView tv_coupons_num;
        TextView tv_coupons_price;
        LinearLayout order_name_ll;
        TextView tv_order_number;
        ImageView iv_jjg_bg;

        public OrderViewHolder(View rootView) {
            super(rootView);
            tv_coupons_price = (TextView) rootView.findViewById(R.id.tv_coupons_price);
            tv_coupons_num = (TextView) rootView.findViewById(R.id.tv_coupons_num);
            ll_order_coupons = (LinearLayout) rootView.findViewById(R.id.ll_order_coupons);
            iv_jjg_bg = (ImageView) rootView.findViewById(R.id.iv_jjg_bg);
            order_name_ll = (LinearLayout) rootView.findViewById(R.id.order_name_ll);
            ll_more = (LinearLayout) rootView.findViewById(R.id.ll_more);
            tv_more = (TextView) rootView.findViewById(R.id.tv_more);
            ll_mark_up_purchase = (RelativeLayout) rootView.findViewById(R.id.ll_mark_up_purchase);
            ll_more_order = (LinearLayout) rootView.findViewById(R.id.ll_more_order);
            rv_more_order = (RecyclerView) rootView.findViewById(R.id.rv_more_order);
            iv_more = (ImageView) rootView.findViewById(R.id.iv_more);
            tv_order_status = (TextView) rootView.findViewById(R.id.tv_order_status);
            view_status = rootView.findViewById(R.id.view_status);
            tv_order_date = (TextView) rootView.findViewById(R.id.tv_order_date);
            tv_total_price = (TextView) rootView.findViewById(R.id.tv_total_price);
            order_coupons_price = (TextView) rootView.findViewById(R.id.order_coupons_price);
            order_coupons_name = (TextView) rootView.findViewById(R.id.order_coupons_name);
            tv_order_number = (TextView) rootView.findViewById(R.id.tv_order_number);
        }
    }
}
