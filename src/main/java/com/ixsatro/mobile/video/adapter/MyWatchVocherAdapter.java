/*
 * Binds watch-voucher coupons into RecyclerView cards whose status look is picked by the flag
 * string given to the constructor: "0" unused, "1" used, "2" expired. Each bind fills the title,
 * the date range, the optional terminal line, up to two tag badges and a remark whose length picks
 * a small or large card background. In the "0" mode, the first row can also show a header of
 * future entitlements read from retData, which setWatchVocherData stores. In the "1" mode, rows
 * can show a footer with exchange details. The view holder looks up its views once and sizes text,
 * and on large screens card heights, from RSScreenUtils values.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.WatchVocherEntity;
import com.ixsatro.mobile.video.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyWatchVocherAdapter extends SSBaseAdapter<WatchVocherEntity.CouponBean> {

    //未使用、已使用、已过期
    private String flag;
    /**
     * Read only while binding position 0 in the "0" mode. While it is null, or its hasNext is not
     * "1", that header stays hidden.
     */
    private WatchVocherEntity.RetDataBean retData;

    /**
     * The flag is compared by value with "0", "1" and "2" in onBindViewHolder. Any other value
     * applies no status icon and no title color.
     */
    public MyWatchVocherAdapter(List<WatchVocherEntity.CouponBean> listData, Context context, String flag) {
        super(listData, context);
        this.flag = flag;
    }

    /**
     * Only the reference is stored, with no refresh call. Rows already bound keep their old header
     * until the caller notifies the adapter.
     */
    public void setWatchVocherData(WatchVocherEntity.RetDataBean retData) {
        this.retData = retData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated against the parent without attaching it, so RecyclerView adds it
        // later and the parent's layout params still apply. CouponsViewHolder then resizes parts
        // of it.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_my_new_watch_layout, parent, false);
        return new CouponsViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponsViewHolder couponsViewHolder = (CouponsViewHolder) holder;
        WatchVocherEntity.CouponBean couponBean = mList.get(position);
        couponsViewHolder.index = position;
        couponsViewHolder.itemTv.setText(couponBean.getRangeName());
        // Holders are recycled, so the divider must be set in both branches. Otherwise a reused
        // first-row holder would keep its divider further down the list.
        if (position == 0) {
            couponsViewHolder.line.setVisibility(View.VISIBLE);
        } else {
            couponsViewHolder.line.setVisibility(View.GONE);
        }
        // The tag views are hidden first and shown only for the tags this coupon has, and
        // tag_second_iv is set only when both tags exist.
        couponsViewHolder.tag_iv.setVisibility(View.GONE);
        couponsViewHolder.tag_second_iv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(couponBean.getTagLive()) && !TextUtils.isEmpty(couponBean.getTagVod())) {
            couponsViewHolder.tag_iv.setVisibility(View.VISIBLE);
            couponsViewHolder.tag_iv.setBackgroundResource(R.drawable.rectangle_left_top_sign_bg);
            couponsViewHolder.tag_iv.setText(couponBean.getTagLive());
            couponsViewHolder.tag_second_iv.setVisibility(View.VISIBLE);
            couponsViewHolder.tag_second_iv.setText(couponBean.getTagVod());
        } else if (!TextUtils.isEmpty(couponBean.getTagLive())) {
            couponsViewHolder.tag_iv.setVisibility(View.VISIBLE);
            couponsViewHolder.tag_iv.setBackgroundResource(R.drawable.rectangle_left_top_sign_bg);
            couponsViewHolder.tag_iv.setText(couponBean.getTagLive());
        } else if (!TextUtils.isEmpty(couponBean.getTagVod())) {
            couponsViewHolder.tag_iv.setVisibility(View.VISIBLE);
            couponsViewHolder.tag_iv.setBackgroundResource(R.drawable.rectangle_left_top_signsecond_bg);
            couponsViewHolder.tag_iv.setText(couponBean.getTagVod());
        }
        // Missing dates stay empty, so the range still renders with one side blank. Dashes become
        // dots, so a yyyy-MM-dd value is shown as yyyy.MM.dd.
        String startTime = "";
        String endTime = "";
        if (!TextUtils.isEmpty(couponBean.getStartDate())) {
            startTime = couponBean.getStartDate().replace("-", ".");
        }
        if (!TextUtils.isEmpty(couponBean.getEndDate())) {
            endTime = couponBean.getEndDate().replace("-", ".");
        }
        couponsViewHolder.deadline.setText("有效期：" + startTime + "—" + endTime);
        // The terminal line appears only for a non-empty terminal name, which is inserted into the
        // coupon_use_terminal string resource.
        if (!TextUtils.isEmpty(couponBean.getTerminalName())) {
            couponsViewHolder.tv_coupon_use_terminal.setVisibility(View.VISIBLE);
            couponsViewHolder.tv_coupon_use_terminal.setText(mContext.getString(R.string.coupon_use_terminal, couponBean.getTerminalName()));
        } else {
            couponsViewHolder.tv_coupon_use_terminal.setVisibility(View.GONE);
        }
        // Semicolons in the remark become line breaks, so "a;b" shows on two lines. An empty
        // remark hides the remark area and switches the card to the small background. A non-empty
        // remark uses the big background.
        String remark = couponBean.getRemark();
        if (TextUtils.isEmpty(remark)) {
            couponsViewHolder.content.setText("");
            couponsViewHolder.remark_rl.setVisibility(View.GONE);
            couponsViewHolder.couponRl.setBackgroundResource(R.drawable.my_watch_item_unselected_small);
        } else {
            String showRemark = remark.replace(";", "\n");
            couponsViewHolder.couponRl.setBackgroundResource(R.drawable.my_watch_item_unselected_big);
            couponsViewHolder.remark_rl.setVisibility(View.VISIBLE);
            couponsViewHolder.content.setText(showRemark);
        }
        // Every bind first resets the description to visible and hides the header and the footer.
        // A recycled holder then never shows another row's header or footer, and only the status
        // branches below turn them back on.
        couponsViewHolder.content.setVisibility(View.VISIBLE);
        couponsViewHolder.ll_header_msg.setVisibility(View.GONE);
        couponsViewHolder.ll_footer_msg.setVisibility(View.GONE);

        // Reset to visible because the placeholder check below may have hidden this holder's card
        // for an earlier row.
        couponsViewHolder.rl_root.setVisibility(View.VISIBLE);
        if ("0".equals(flag)) {//未使用
            if (position == 0) {
                // hasNext is compared as the string "1". Each header text is set even when empty,
                // and the empty ones are then hidden one by one.
                if (retData != null && "1".equals(retData.getHasNext())) {
                    couponsViewHolder.ll_header_msg.setVisibility(View.VISIBLE);
                    couponsViewHolder.tv_nextRemark.setText(retData.getNextRemark());//提示语
                    couponsViewHolder.tv_appNext_name.setText(retData.getAppNextTitle());//未来可获得的观赛权益
                    couponsViewHolder.tv_appNext_time.setText(retData.getAppNext());//未来可获得的观赛时间点
                    couponsViewHolder.tv_ottNext_name.setText(retData.getOttNextTitle());//未来可获得的运动会员和时长
                    couponsViewHolder.tv_ottNext_info.setText(retData.getOttNext());

                    if(TextUtils.isEmpty(retData.getNextRemark())){//提示语隐藏
                        couponsViewHolder.tv_nextRemark.setVisibility(View.GONE);
                    }

                    // A block is hidden only when both its title and its value are empty. If
                    // either one has text, the whole block stays.
                    if(TextUtils.isEmpty(retData.getAppNextTitle()) &&
                            TextUtils.isEmpty(retData.getAppNext())){//未来可获得的观赛权益
                        couponsViewHolder.ll_sec_root.setVisibility(View.GONE);
                    }

                    if(TextUtils.isEmpty(retData.getOttNextTitle()) &&
                            TextUtils.isEmpty(retData.getOttNext())){//未来可获得的运动会员和时长
                        couponsViewHolder.ll_third_root.setVisibility(View.GONE);
                    }
                }

                // A first item tagged with this placeholder string has its card hidden. The header
                // logic above does not depend on this check and runs anyway.
                if("空数据".equals(couponBean.getTag())){//空数据 无内容
                    couponsViewHolder.rl_root.setVisibility(View.GONE);
                }

            }
            // Unused coupons get the dark title color and the unused icon. The other two states
            // share the gray color and differ only in the icon.
            couponsViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_no_used_ico);
            couponsViewHolder.itemTv.setTextColor(Color.parseColor("#333333"));

        } else if ("1".equals(flag)) {//已使用
            // The footer needs both the exchange time and the product name. If either is empty,
            // the footer stays hidden from the reset above.
            if (!TextUtils.isEmpty(couponBean.getExchangeTime()) && !TextUtils.isEmpty(couponBean.getProductName())) {
                couponsViewHolder.tv_exchange_time.setText(couponBean.getExchangeTime());
                couponsViewHolder.tv_exchange_name.setText(couponBean.getProductName());
                couponsViewHolder.ll_footer_msg.setVisibility(View.VISIBLE);
            }
            couponsViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_used_ico);
            couponsViewHolder.itemTv.setTextColor(Color.parseColor("#999999"));

        } else if ("2".equals(flag)) {//已失效
            couponsViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_expire_ico);
            couponsViewHolder.itemTv.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Holds the row's views. The constructor also applies screen-scaled text sizes and, on large
     * screens, fixed card heights, so this work runs once per holder and not on every bind.
     */
    public class CouponsViewHolder extends RecyclerView.ViewHolder {

        public TextView itemTv;
        public TextView deadline;
        public TextView tv_coupon_use_terminal;
        public TextView content;
        public TextView price;
        public TextView rmb;
        public TextView tag_iv;
        public TextView tag_second_iv;
        public RelativeLayout top_rl;
        public RelativeLayout remark_rl;
        public ImageView status_iv;
        public RelativeLayout couponRl;
        public View line;
        public int index;
        public LinearLayout ll_header_msg;//头部未来信息提示
        public LinearLayout ll_sec_root;//观赛
        public LinearLayout ll_third_root;//会员

        public TextView tv_nextRemark;//提示语
        public TextView tv_appNext_name;//未来可获得的观赛权益
        public TextView tv_appNext_time;//未来可获得的观赛时间点
        public TextView tv_ottNext_name;//未来可获得的运动会员和时长
        public TextView tv_ottNext_info;

        public LinearLayout ll_footer_msg;//底部已兑换信息
        public TextView tv_exchange_time;//兑换时间
        public TextView tv_exchange_name;//兑换内容
        public RelativeLayout rl_root;

        public CouponsViewHolder(View itemView) {
            super(itemView);
            rl_root = itemView.findViewById(R.id.rl_root);

            ll_header_msg = itemView.findViewById(R.id.ll_header_msg);
            tv_nextRemark = itemView.findViewById(R.id.tv_nextRemark);
            tv_appNext_name = itemView.findViewById(R.id.tv_appNext_name);
            tv_appNext_time = itemView.findViewById(R.id.tv_appNext_time);
            tv_ottNext_name = itemView.findViewById(R.id.tv_ottNext_name);
            tv_ottNext_info = itemView.findViewById(R.id.tv_ottNext_info);
            ll_sec_root = itemView.findViewById(R.id.ll_sec_root);
            ll_third_root = itemView.findViewById(R.id.ll_third_root);

            ll_footer_msg = itemView.findViewById(R.id.ll_footer_msg);
            tv_exchange_time = itemView.findViewById(R.id.tv_exchange_time);
            tv_exchange_name = itemView.findViewById(R.id.tv_exchange_name);

            line = itemView.findViewById(R.id.top_line);
            itemTv = itemView.findViewById(R.id.coupon_user_for);
            deadline = itemView.findViewById(R.id.coupon_deadline);
            tv_coupon_use_terminal = itemView.findViewById(R.id.tv_coupon_use_terminal);
            content = itemView.findViewById(R.id.coupon_desc);
            price = itemView.findViewById(R.id.coupon_price);
            rmb = itemView.findViewById(R.id.rmb);
            tag_iv = itemView.findViewById(R.id.tag_live_tv);
            tag_second_iv = itemView.findViewById(R.id.tag_living_tv);
            top_rl = itemView.findViewById(R.id.top_rl);
            remark_rl = itemView.findViewById(R.id.remark_r);
            status_iv = itemView.findViewById(R.id.status_iv);
            couponRl = itemView.findViewById(R.id.my_coupon_item_left_ll);

            // Sizes are given in raw pixels, computed by RSScreenUtils.SCREEN_VALUE from the
            // design units passed in.
            itemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(30));
            deadline.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
            tv_coupon_use_terminal.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
            tag_iv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
            tag_second_iv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

            // Caps the two entitlement title views at the screen width minus 60 and 215 scaled
            // units, so long titles cannot crowd out the values beside them.
            int maxTxtWidth = RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(60) - RSScreenUtils.SCREEN_VALUE(215);
            tv_appNext_name.setMaxWidth(maxTxtWidth);
            tv_ottNext_name.setMaxWidth(maxTxtWidth);

            if (RSScreenUtils.isLargeScreen) {
                RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) couponRl.getLayoutParams();
                // On large screens, the card height comes from the card width (screen width minus
                // 48 units) at a 702:332 ratio. The top part then takes 180/332 of that height and
                // the remark part 135/332. For example, a 1404 px card width gives a 664 px card,
                // a 360 px top and a 270 px remark. Integer division drops any remainder.
                int allh = (RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(48)) * 332 / 702;
                rl_params.height = allh;
                RelativeLayout.LayoutParams topParam = (RelativeLayout.LayoutParams) top_rl.getLayoutParams();
                topParam.height = allh * 180 / 332;

                RelativeLayout.LayoutParams remarkParam = (RelativeLayout.LayoutParams) remark_rl.getLayoutParams();
                remarkParam.height = allh * 135 / 332;

                tv_nextRemark.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                tv_appNext_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                tv_appNext_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                tv_ottNext_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                tv_ottNext_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                tv_exchange_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                tv_exchange_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
            }
        }
    }

    private String formatDate(String dateStr) {
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = fmt.parse(dateStr);
            dateStr = fmt.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
}
