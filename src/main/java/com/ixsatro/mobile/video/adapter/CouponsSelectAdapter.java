/*
 * Lists a user's coupons for selection, with mList and mContext supplied by SSBaseAdapter. Each
 * row shows either the coupon name or a "可购买" target, the end date with "到期", a trimmed
 * description, and the amount suffixed 折 for discount coupons and 元 otherwise. The row background
 * follows the coupon's click flag, and the flag field picks the status icon and text colours.
 * Tapping a row selects that coupon alone, or deselects it if it was already selected, then
 * notifies the listener and redraws all rows. When type is "userUsableList", taps do nothing.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.video.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponsSelectAdapter extends SSBaseAdapter<UserCouponEntity.Coupon> {

    private OnCouponsItemClickListener onCouponsItemClickListener;
    /**
     * Compared against "userUsableList" in the row click handler to turn selection off.
     */
    private String type;
    /**
     * "0" gives dark title and orange amount; "1" and "2" grey both and differ only in the status
     * icon.
     */
    private String flag;

    public CouponsSelectAdapter(List<UserCouponEntity.Coupon> list, Context context, String type, String flag) {
        super(list, context);
        this.type = type;
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_coupons_layout,
                parent, false);
        CouponsViewHolder holder = new CouponsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        CouponsViewHolder couponsViewHolder = (CouponsViewHolder) holder;
        UserCouponEntity.Coupon data = mList.get(pos);
        // Stored so the click handler, created once per holder, knows which coupon the holder
        // currently shows.
        couponsViewHolder.index = pos;

        if (TextUtils.isEmpty(data.getUseFor())) {
            couponsViewHolder.itemTv.setText(data.getCouponName());
        } else {
            couponsViewHolder.itemTv.setText("可购买：" + data.getUseFor());
        }

        // formatDate keeps only the leading year-month-day part of the end time.
        couponsViewHolder.deadline.setText(formatDate(data.getEndTime()) + "到期");

        couponsViewHolder.content.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(data.getDescripe()))
            couponsViewHolder.content.setText("");
        else
            couponsViewHolder.content.setText(data.getDescripe().trim());

        if (UserCouponEntity.CouponType.DISCOUNT.equals(data.getType())) {
            couponsViewHolder.price.setText(data.getMoneyDisCount() + "折");
        } else {
            couponsViewHolder.price.setText(data.getMoneyDisCount() + "元");
        }

        // The selected background comes from the coupon's own click flag, so a selection survives
        // scrolling and rebinding.
        if(data.isClick()) {
            couponsViewHolder.couponRl.setBackgroundResource(R.drawable.my_coumpon_item_selected);
        } else {
            couponsViewHolder.couponRl.setBackgroundResource(R.drawable.bg_my_coupon_item);
        }

        if ("0".equals(flag)) {
            couponsViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_can_userd_ico);
            couponsViewHolder.itemTv.setTextColor(Color.parseColor("#333333"));
            couponsViewHolder.rmb.setTextColor(Color.parseColor("#FF7B24"));
            couponsViewHolder.price.setTextColor(Color.parseColor("#FF7B24"));
        } else if ("1".equals(flag)) {
            couponsViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_used_ico);
            couponsViewHolder.itemTv.setTextColor(Color.parseColor("#999999"));
            couponsViewHolder.rmb.setTextColor(Color.parseColor("#999999"));
            couponsViewHolder.price.setTextColor(Color.parseColor("#999999"));
        } else if ("2".equals(flag)) {
            couponsViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_expire_ico);
            couponsViewHolder.itemTv.setTextColor(Color.parseColor("#999999"));
            couponsViewHolder.rmb.setTextColor(Color.parseColor("#999999"));
            couponsViewHolder.price.setTextColor(Color.parseColor("#999999"));
        }

    }

    public class CouponsViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTv;
        public TextView deadline;
        public TextView content;
        public TextView price;
        public TextView rmb;
        public int index;
        public LinearLayout couponRl;

        public ImageView ic_gq;
        public LinearLayout ll_left;
        public RelativeLayout ll_right;
        public ImageView status_iv;

        public CouponsViewHolder(View view) {
            super(view);
            itemTv = (TextView) view.findViewById(R.id.coupon_user_for);
            deadline = (TextView) view.findViewById(R.id.coupon_deadline);
            content = (TextView) view.findViewById(R.id.coupon_desc);
            price = (TextView) view.findViewById(R.id.coupon_price);
            rmb = (TextView) view.findViewById(R.id.rmb);
            status_iv = (ImageView) view.findViewById(R.id.status_iv);
            couponRl = (LinearLayout) view.findViewById(R.id.my_coupon_item_rl);
            // The listener is set once in the constructor and reads index at tap time, so it
            // follows whichever row was last bound.
            couponRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //如果点击的是优惠券列表，不做处理
                    if (type.equals("userUsableList")){
                        return;
                    }
                    // With three coupons and none selected, tapping row 1 sets it true and rows 0
                    // and 2 false; tapping row 1 again sets all three false.
                    for (int i=0;i<mList.size();i++){
                        if (i!=index){
                            mList.get(i).setClick(false);
                        }else {
                            if (mList.get(i).isClick()){
                                mList.get(i).setClick(false);
                            }else {
                                mList.get(i).setClick(true);
                            }
                        }
                    }
                    // The listener receives the coupon whether it was selected or deselected, so
                    // callers check isClick to tell which. setOnGridItemClickListener must be
                    // called before any tap.
                    onCouponsItemClickListener.onCouponsItemClick(mList.get(index));
                    notifyDataSetChanged();
                }
            });
        }

    }

    public void setOnGridItemClickListener(OnCouponsItemClickListener onGridItemClickListener) {
        this.onCouponsItemClickListener = onGridItemClickListener;
    }

    public interface OnCouponsItemClickListener {
        public void onCouponsItemClick(UserCouponEntity.Coupon data);
    }

    /**
     * SimpleDateFormat.parse reads from the start and ignores trailing text, so any time-of-day
     * suffix is dropped. Input it cannot parse is returned unchanged after the stack trace is
     * printed.
     */
    private String formatDate(String previousDate) {
        String result = previousDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(result);
            result = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
