/*
 * Binds each auto-renew subscription entry to a list row showing its name, next deadline, current
 * price, struck-through original price and pay-way text. The row's cancel button opens a retention
 * dialog. The adapter registers itself as that dialog's success callback, so a confirmed
 * cancellation removes the entry from the adapter's list. When the list becomes empty, it posts
 * two events over the default EventBus.
 */
package com.ixsatro.mobile.video.usermodule.autorenew.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.AutoRenewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.usermodule.autorenew.listener.IRenewCancelListener;
import com.ixsatro.mobile.video.usermodule.autorenew.view.AutoRenewDialog;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoRenewAdapter extends CommonAdapter<AutoRenewEntity.Data> implements IRenewCancelListener {
    public AutoRenewAdapter(Context context, List<AutoRenewEntity.Data> data) {
        super(context, R.layout.item_auto_renew, data);
    }

    @Override
    public void convert(ViewHolder holder, AutoRenewEntity.Data data, int position) {
        holder.setText(R.id.tv_r_product_name, Utils.parseNull(data.productName));

        holder.setText(R.id.tv_r_next_time, Utils.parseNull(data.deadline));
        holder.setText(R.id.tv_r_next_money, mContext.getString(R.string.auto_renew_yuan, Utils.parseNull(data.nowPrice)));

        Utils.addStrikethrough((TextView) holder.getView(R.id.tv_r_origin_money), mContext.getString(R.string.auto_r_origin_yuan, Utils.parseNull(data.oriPrice)));

        holder.setText(R.id.tv_r_mode, Utils.parseNull(data.payWayDesc));

        // Each tap builds a new dialog for this row's entry and bound position. The position
        // returns through renewCancelSuccess to pick the entry to remove. The tap is also reported
        // through UploadUtil with the product id.
        holder.setOnClickListener(R.id.tv_auto_renew_cancel, v -> {
            AutoRenewDialog auto_renew_dialog = new AutoRenewDialog(mContext,data,position);
            auto_renew_dialog.setRenewCancelListener(this::renewCancelSuccess);
            auto_renew_dialog.show();
            UploadUtil.getInstance().autoRenewClick("426", "renew_cancallation", data.productId, null);
        });
    }

    @Override
    public void renewCancelSuccess(int position) {
        // Removes the entry by index, then redraws every row rather than just the one that
        // changed.
        mDatas.remove(position);
        notifyDataSetChanged();
        // Both events are posted, once each with 0 as the second argument, only when this removal
        // leaves no entries.
        if(mDatas.isEmpty()){
            EventBus.getDefault().post(new MessageEvent("hideAutoRenewManage",0));//关闭管理列表
            EventBus.getDefault().post(new MessageEvent("cancle_auto_renew_product", 0));
        }
    }
}
