/*
 * Shows each add-on purchase entry as one list row. The row holds the title, a status label and
 * its colour, a secondary line, a tag image and a divider. The status code ("0" to "3") picks the
 * label, the colour and whether the secondary line shows an end date, a claim date or a courier
 * number. The type code ("5" or "7") decides whether the view button appears. Tapping the button
 * opens the shared order jump URI through the router, posts an EventBus message with the order id
 * and queues a click report that carries the row's 1-based seat.
 */
package com.ixsatro.mobile.video.activity.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.MarkUpPurchaseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows come from the inherited mList, and colours and images are resolved through the inherited
 * mContext, both supplied to the base adapter's constructor.
 */
public class MarkUpPurchaseAdapter extends SSBaseAdapter<MarkUpPurchaseEntity.Contents> {

    public MarkUpPurchaseAdapter(List<MarkUpPurchaseEntity.Contents> mList, Context mContext) {
        super(mList, mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder looks up its child views once in its constructor, so binding only sets
        // values on cached references.
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mark_up_purchase, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        final MarkUpPurchaseEntity.Contents data = mList.get(position);
        // Only the final item hides its divider, so a three-item list shows lines under rows 0 and
        // 1.
        if (position == mList.size() - 1) {
            orderViewHolder.view_line.setVisibility(View.GONE);
        } else {
            orderViewHolder.view_line.setVisibility(View.VISIBLE);
        }
        orderViewHolder.tv_order_name.setText(data.getTitle());
        // The line is made visible before the switch because holders are recycled. A status that
        // matches no case leaves it visible with empty text instead of keeping a previous row's
        // state.
        orderViewHolder.tv_order_end_time.setVisibility(View.VISIBLE);
        String state = "";
        String tip = "";
        String type = data.getType();
        // The button is hidden by default on every bind, and each case turns it back on only for
        // the types it allows, so a recycled row never keeps a stale button.
        orderViewHolder.tv_see.setVisibility(View.GONE);
        switch (data.getStatus()) {
            case "0":
                orderViewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_00c000));
                // Unclaimed entries of type "5" or "7" get the view button.
                if (type.equals("5") || type.equals("7")) {
                    orderViewHolder.tv_see.setVisibility(View.VISIBLE);
                }
                // The string is formatted even when the date is empty. The check below then hides
                // the line, so no label without a value is shown.
                state = String.format("领取截止日期：%s", data.getEndDate());
                //是否显示截止日期
                if (StringUtils.isEmpty(data.getEndDate())) {
                    orderViewHolder.tv_order_end_time.setVisibility(View.GONE);
                } else {
                    orderViewHolder.tv_order_end_time.setVisibility(View.VISIBLE);
                }

                tip = "未领取";
                break;
            // A claimed entry shows its claim date. Only type "7" gets the button here.
            case "1":
                if (type.equals("7")) {
                    orderViewHolder.tv_see.setVisibility(View.VISIBLE);
                }
                state = String.format("已领取日期：%s", data.getReceiveDate());
                //是否显示领取日期
                if (StringUtils.isEmpty(data.getReceiveDate())) {
                    orderViewHolder.tv_order_end_time.setVisibility(View.GONE);
                } else {
                    orderViewHolder.tv_order_end_time.setVisibility(View.VISIBLE);
                }

                tip = "未发货";
                break;
            // For type "7" the secondary line shows the courier number. Every other type shows the
            // claim date with a different label.
            case "2":
                if (type.equals("7")) {
                    orderViewHolder.tv_see.setVisibility(View.VISIBLE);
                    state = String.format("物流单号：%s", data.getCourierNum());
                    //是否显示物流单号
                    if (StringUtils.isEmpty(data.getCourierNum())) {
                        orderViewHolder.tv_order_end_time.setVisibility(View.GONE);
                    } else {
                        orderViewHolder.tv_order_end_time.setVisibility(View.VISIBLE);
                    }

                    tip = "已发货";
                } else {
                    state = String.format("已领取日期：%s", data.getReceiveDate());
                    //是否显示领取日期
                    if (StringUtils.isEmpty(data.getReceiveDate())) {
                        orderViewHolder.tv_order_end_time.setVisibility(View.GONE);
                    } else {
                        orderViewHolder.tv_order_end_time.setVisibility(View.VISIBLE);
                    }

                    tip = "已领取";
                }
                // This sits after the if/else so type "5" gets the button in both branches. Type
                // "7" was already handled inside the first branch.
                if (type.equals("5")) {
                    orderViewHolder.tv_see.setVisibility(View.VISIBLE);
                }
                orderViewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                break;
            // An expired entry shows its end date in grey and never gets the view button.
            case "3":
                orderViewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                state = String.format("领取截止日期：%s", data.getEndDate());
                //是否显示截止日期
                if (StringUtils.isEmpty(data.getEndDate())) {
                    orderViewHolder.tv_order_end_time.setVisibility(View.GONE);
                } else {
                    orderViewHolder.tv_order_end_time.setVisibility(View.VISIBLE);
                }

                tip = "已过期";
                break;
        }
        // Both texts are written after the switch, so each case only has to choose strings. An
        // unmatched status writes empty strings.
        orderViewHolder.tv_order_end_time.setText(state);
        orderViewHolder.tv_order_status.setText(tip);
        GlideUtils.loadImage(mContext, data.getLabelUrl(), orderViewHolder.iv_tag);
        // The seat in the click report is 1-based: the row at position 0 reports rseat=1.
        int postition = position + 1;
        orderViewHolder.tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI is read when the button is clicked, not when the row is bound, so it
                // uses whatever the shared application field holds at that moment.
                String uri = SSApplication.orderJumpUri;
                // The two ifs are nested without braces, so need_login is rewritten only when the
                // user is logged in and the URI is non-empty. Otherwise the URI is passed
                // unchanged.
                if (LoginUtils.isLogin())//如果已登录把needlogin值改为0
                    if (!TextUtils.isEmpty(uri))
                        uri = uri.replace("need_login=1", "need_login=0");

                RSRouter.shared().jumpToWithUri(mContext, uri);
                EventBus.getDefault().post(new MessageEvent("my_order_jjg_click", 0, data.getOrderId()));

                //加价购点击上报
                String cont = data.getOrderId() + "_" + data.getProductId();
                // For orderId "A", productId "B" and position 2, the string ends with
                // rseat=3&cont=A_B.
                String dataPostEvent = "&act=3030&s2=&s3=&page=my.order&chid=&block=jiajiagou&origin=&" + "rseat=" + postition + "&cont=" + cont;
                RSDataPost.shared().addEvent(dataPostEvent);

            }
        });
    }

    /**
     * Caches the row's tag image, texts, view button and divider, so binding does no view lookups.
     */
    private class OrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_tag;
        private TextView tv_order_name, tv_order_status, tv_order_end_time;
        private TextView tv_see;
        private View view_line;

        public OrderViewHolder(View itemView) {
            super(itemView);
            iv_tag = itemView.findViewById(R.id.iv_tag);
            tv_order_name = itemView.findViewById(R.id.tv_order_name);
            tv_order_end_time = itemView.findViewById(R.id.tv_order_end_time);
            tv_order_status = itemView.findViewById(R.id.tv_order_status);
            tv_see = itemView.findViewById(R.id.tv_see);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
