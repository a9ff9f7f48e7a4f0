/*
 * Binds a list of UserCouponEntity.Coupon items into coupon cards for a RecyclerView, using the
 * mList and mContext held by SSBaseAdapter. onBindViewHolder fills each card from its coupon and
 * styles it by the type and flag strings fixed at construction. The tap listener built in
 * CouponsViewHolder changes the isClick state on the coupons themselves and then rebinds every
 * row. That state is shared with the caller's list, and the callback set through
 * setOnGridItemClickListener is called without a check, so it must be set before a selectable card
 * is tapped.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyCouponsAdapter extends SSBaseAdapter<UserCouponEntity.Coupon> {

    /**
     * Margin sizes, held as pixels once the constructor converts them with ScreenUtils.dip2px; the
     * starting values are the dp amounts.
     */
    private int dp12 = 12;
    private int dp10 = 10;
    /**
     * Compared with "coupons_selected" to show the selection icon, and with "userUsableList" to
     * turn tap selection off.
     */
    private String type;
    private OnCouponsItemClickListener onCouponsItemClickListener;
    /**
     * Picks the card style, and the value "3" turns off both the selection icon and tap selection.
     */
    private String flag;

    public interface OnCouponsItemClickListener {
        void onCouponsItemClick(UserCouponEntity.Coupon coupon);
    }

    public MyCouponsAdapter(List<UserCouponEntity.Coupon> list, Context context, String type, String flag) {
        super(list, context);
        this.type = type;
        this.flag = flag;
        dp10 = ScreenUtils.dip2px(context, 10);
        dp12 = ScreenUtils.dip2px(context, dp12);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_coupons_layout, parent, false);
        return new CouponsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponsViewHolder couponsViewHolder = (CouponsViewHolder) holder;
        UserCouponEntity.Coupon couponBean = mList.get(position);

        // Every card gets side and top margins, and only the last card also gets a bottom margin.
        // Both branches set all four because recycled views keep their old params.
        RecyclerView.LayoutParams paramsView = (RecyclerView.LayoutParams) couponsViewHolder.itemView.getLayoutParams();
        if (position == getItemCount() - 1) {
            paramsView.setMargins(dp12, dp10, dp12, dp10);
        } else {
            paramsView.setMargins(dp12, dp10, dp12, 0);
        }
        couponsViewHolder.itemView.setLayoutParams(paramsView);

        // Stored so the tap listener in CouponsViewHolder can find this card's coupon in mList.
        couponsViewHolder.index = position;

        if (TextUtils.isEmpty(couponBean.getUseFor())) {
            couponsViewHolder.itemTv.setText(couponBean.getCouponName());
        } else {
            couponsViewHolder.itemTv.setText("可购买：" + couponBean.getUseFor());
        }

        couponsViewHolder.deadline.setText(String.format(mContext.getString(R.string.valid_date), formatDate(couponBean.getEndTime())));
        if (TextUtils.isEmpty(couponBean.getAvailableDeviceText())) {
            couponsViewHolder.content.setText("");
        } else {
            couponsViewHolder.content.setText(couponBean.getAvailableDeviceText().trim());
        }
        couponsViewHolder.content.setVisibility(View.VISIBLE);

        // The unit character depends only on whether the type equals CouponType.DISCOUNT;
        // getMoneyDisCount is shown as is for both.
        couponsViewHolder.rmb.setText(UserCouponEntity.CouponType.DISCOUNT.equals(couponBean.getType()) ? "折" : "元");
        couponsViewHolder.price.setText(String.valueOf(couponBean.getMoneyDisCount()));

        // Only a positive price limit shows the limit line; zero or below hides it with GONE.
        if (couponBean.getPriceLimit() > 0) {
            couponsViewHolder.tvCouponLimit.setVisibility(View.VISIBLE);
            couponsViewHolder.tvCouponLimit.setText(String.format(mContext.getString(R.string.price_limit),
                    String.valueOf(couponBean.getPriceLimit())));
        } else {
            couponsViewHolder.tvCouponLimit.setVisibility(View.GONE);
        }

        if (type.equals("coupons_selected") && !"3".equals(flag)) {
            couponsViewHolder.ivCouponSelected.setVisibility(View.VISIBLE);
            couponsViewHolder.ivCouponSelected.setImageResource(
                    couponBean.isClick() ? R.drawable.ic_my_coupon_selected : R.drawable.ic_my_coupon_unselected);
        } else {
            couponsViewHolder.ivCouponSelected.setVisibility(View.GONE);
        }

        // Flags "0" and "3" hide the status image and use one text color. "1" and "2" show their
        // status drawable in grey. Any other flag changes none of these, so the row keeps the last
        // binding's look.
        if ("0".equals(flag) || "3".equals(flag)) {
            couponsViewHolder.status_iv.setVisibility(View.GONE);
            couponsViewHolder.rmb.setTextColor(Color.parseColor("#FF7B24"));
            couponsViewHolder.tvCouponLimit.setTextColor(Color.parseColor("#FF7B24"));
            couponsViewHolder.price.setTextColor(Color.parseColor("#FF7B24"));
        } else if ("1".equals(flag)) {
            couponsViewHolder.status_iv.setVisibility(View.VISIBLE);
            couponsViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_used_ico);
            couponsViewHolder.rmb.setTextColor(Color.parseColor("#999999"));
            couponsViewHolder.tvCouponLimit.setTextColor(Color.parseColor("#999999"));
            couponsViewHolder.price.setTextColor(Color.parseColor("#999999"));
        } else if ("2".equals(flag)) {
            couponsViewHolder.status_iv.setVisibility(View.VISIBLE);
            couponsViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_expire_ico);
            couponsViewHolder.rmb.setTextColor(Color.parseColor("#999999"));
            couponsViewHolder.tvCouponLimit.setTextColor(Color.parseColor("#999999"));
            couponsViewHolder.price.setTextColor(Color.parseColor("#999999"));
        }
    }

    public class CouponsViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTv;
        public TextView deadline;
        public TextView content;
        public TextView price;
        public TextView rmb;
        public ImageView status_iv;
        public ImageView ivCouponSelected;
        public View flCountSelectedParent;
        public View couponRl;
        public TextView tvCouponLimit;

        public int index;

        public CouponsViewHolder(View view) {
            super(view);
            itemTv = view.findViewById(R.id.coupon_user_for);
            deadline = view.findViewById(R.id.coupon_deadline);
            content = view.findViewById(R.id.coupon_desc);
            price = view.findViewById(R.id.coupon_price);
            rmb = view.findViewById(R.id.rmb);
            status_iv = view.findViewById(R.id.status_iv);
            ivCouponSelected = view.findViewById(R.id.iv_coupon_selected);
            flCountSelectedParent = view.findViewById(R.id.fl_coupon_selected_parent);
            tvCouponLimit = view.findViewById(R.id.tv_coupon_limit);
            couponRl = view.findViewById(R.id.my_coupon_item_left_ll);

            // A tap toggles the tapped coupon and clears all others, so at most one stays
            // selected. With the second of three selected, tapping the first selects only the
            // first, and tapping it again selects none. The callback gets the tapped coupon even
            // when the tap just unselected it.
            flCountSelectedParent.setOnClickListener(v -> {
                if (!type.equals("userUsableList") && !"3".equals(flag)) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (i != index) {
                            mList.get(i).setClick(false);
                        } else {
                            if (mList.get(i).isClick()) {
                                mList.get(i).setClick(false);
                            } else {
                                mList.get(i).setClick(true);
                            }
                        }
                    }
                    onCouponsItemClickListener.onCouponsItemClick(mList.get(index));
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 设置监听
     */
    public void setOnGridItemClickListener(OnCouponsItemClickListener mOnGridItemClickListener) {
        this.onCouponsItemClickListener = mOnGridItemClickListener;
    }

    /**
     * The leading yyyy-MM-dd part is reformatted with dots in place of dashes, and any text after
     * it is dropped. If parsing throws, the trace is printed and the input is returned unchanged.
     */
    private String formatDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(time);
            time = sdf.format(date);
            time = time.replace("-", ".");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
