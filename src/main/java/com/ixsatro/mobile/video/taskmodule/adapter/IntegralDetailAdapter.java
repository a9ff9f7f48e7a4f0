/*
 * Lists score history rows with description, time and signed value. status 0 is drawn as a
 * deduction in orange using the integral_sub format. Every other status is drawn as an addition in
 * green using integral_add.
 */
package com.ixsatro.mobile.video.taskmodule.adapter;

import android.content.Context;

import com.ixsatro.mobile.common.entity.IntegralDetailEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class IntegralDetailAdapter extends CommonAdapter<IntegralDetailEntity.Data> {

    public IntegralDetailAdapter(Context context, List<IntegralDetailEntity.Data> datas) {
        super(context, R.layout.item_integral_detail, datas);
    }

    @Override
    public void convert(ViewHolder holder, final IntegralDetailEntity.Data t, int position) {
        holder.setText(R.id.tv_integral_title, Utils.parseNull(t.des));
        holder.setText(R.id.tv_integral_time, Utils.parseNull(t.time));
        if (t.status == 0) {
            holder.setTextColorRes(R.id.tv_integral_value, R.color.color_ff7b24);
            holder.setText(R.id.tv_integral_value, mContext.getString(R.string.integral_sub, Utils.parseNull(t.score)));
        } else {
            holder.setTextColorRes(R.id.tv_integral_value, R.color.color_00B90F);
            holder.setText(R.id.tv_integral_value, mContext.getString(R.string.integral_add, Utils.parseNull(t.score)));
        }
    }

}
