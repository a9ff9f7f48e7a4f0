/*
 * Shows purchasable products as price cards and keeps one card selected. Binding works out each
 * card's display price, writes it back into the product through setmRealPrice, and then chooses
 * between a first-month promotion layout and a regular layout. A tap moves the selection, redraws
 * every row and passes the product to the listener. While the selection is still index 0, binding
 * row 0 also reports that product to the listener, so the outer screen learns the default choice
 * without a tap.
 */
package com.ixsatro.mobile.video.ticketmalling.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.ticketmalling.base.OnItemClickListener;
import com.ixsatro.mobile.video.ticketmalling.layout.LargeTicketsView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommonTicketItemAdapter extends SSBaseAdapter<MemberListEntity.RetDataBean.VipBean.ProductsBean> {
    /**
     * Position of the highlighted card. It starts at 0, so the first card is selected before any
     * tap, and bindData compares each row's position against it.
     */
    private int selectIndex;
    private OnItemClickListener<MemberListEntity.RetDataBean.VipBean.ProductsBean> onItemClickListener;

    /**
     * Redraws every row so the old highlight clears. Setting 0 here makes the next bind of row 0
     * fire the default-selection callback again.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public CommonTicketItemAdapter(List<MemberListEntity.RetDataBean.VipBean.ProductsBean> list, Context context) {
        super(list, context);

    }

    public void setOnItemClickListener(OnItemClickListener<MemberListEntity.RetDataBean.VipBean.ProductsBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonTicketItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tickets_price_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonTicketItemViewHolder commonHolder = (CommonTicketItemViewHolder) holder;
        final MemberListEntity.RetDataBean.VipBean.ProductsBean bean = mList.get(position);
        commonHolder.bindData(bean, position);

        // The click handler keeps the position from bind time, so a tap reports the index that row
        // had when it was last bound.
        final int finalPosition = position;
        commonHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                // Selection only moves when a listener is set; with no listener a tap changes
                // neither the highlight nor any callback.
                if (onItemClickListener != null) {
                    selectIndex = finalPosition;
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(bean, finalPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        /**
         * 默认选中第一个产品时，回调通知外部
         */
        if (selectIndex == 0 && position == 0) {
            // Fires on every bind of row 0 while selectIndex is 0, not just the first time, so the
            // listener may receive the same product more than once.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean, position);
            }
        }
    }


    /**
     * Non-static inner class so bindData can read the adapter's selectIndex when choosing the
     * background.
     */
    class CommonTicketItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtPrice;
        private TextView mTvOriginPrice;
        private TextView mTvTicketTitle;
        private TextView mTxtDiscount;
        private LinearLayout mLLContainer;
        private TextView mTxtMemberPriceDes;
        private TextView mTxtProductDesc;
        private View view;

        public CommonTicketItemViewHolder(View view) {
            super(view);
            this.view = view;
            mTxtPrice = this.view.findViewById(R.id.txt_price);
            mTvOriginPrice = this.view.findViewById(R.id.tv_origin_price);
            mTvTicketTitle = this.view.findViewById(R.id.tv_ticket_title);
            mTxtDiscount = this.view.findViewById(R.id.txt_discount);
            mLLContainer = this.view.findViewById(R.id.ll_container);
            mTxtProductDesc = this.view.findViewById(R.id.txt_product_desc);
            mTxtMemberPriceDes = this.view.findViewById(R.id.txt_member_des);
        }

        public void bindData(MemberListEntity.RetDataBean.VipBean.ProductsBean bean, int position) {
            // The real price is overwritten in order: original price, then the member's current
            // price, then the first-month price in the promotion branch, and the last write wins.
            // For example, original 30, member price 25 and first-month price 15 in the promotion
            // branch display 15.
            bean.setmRealPrice(StringUtils.defaultIfEmpty("" + bean.getProductOriPrice(), "0.0"));
            String oriPriceDesc = StringUtils.defaultIfEmpty(bean.getProductOriPriceDescNew(), "");
            float firstMonthPrice = bean.getFirstMonthPrice();

            /*非自动续费且为会员用户时，使用会员现价*/
            if (!"1".equals(bean.getIsAutoRenew()) && SSPreference.getInstance().isMemberUser() && !TextUtils.isEmpty(bean.getProductNowPrice() + "")) {
                bean.setmRealPrice(bean.getProductNowPrice() + "");
            }

            // && binds tighter than ||, so this reads (coupon type 7 or 10 and a first VIP
            // purchase) or (auto-renew and first purchase). getCoupon_type must not be null here.
            if ((bean.getCoupon_type().equals("7") || bean.getCoupon_type().equals("10")) && LargeTicketsView.mIsFirstVip
                    || ("1".equals(bean.getIsAutoRenew()) && "1".equals(bean.getIsFirst()))) {
                /*
                 * 券类型产品的首次开通或自动续费的首次购买
                 * 展示首月优惠文案，首月原价补白，首月价格
                 **/
                mTxtDiscount.setVisibility(TextUtils.isEmpty(bean.getFirstMonthPriceCopy()) ? View.GONE : View.VISIBLE);
                mTxtDiscount.setText(TextUtils.isEmpty(bean.getFirstMonthPriceCopy()) ? "" : bean.getFirstMonthPriceCopy());
                mTvOriginPrice.setText(TextUtils.isEmpty(bean.getFirstMonthPriceDescNew()) ? "" : bean.getFirstMonthPriceDescNew());
                mTvOriginPrice.setVisibility(View.VISIBLE);
                mTxtMemberPriceDes.setVisibility(View.GONE);
                // A float turned into text is never empty, so this branch always shows the
                // first-month price; for example 15.0f becomes "15.0".
                if (!TextUtils.isEmpty(firstMonthPrice + "")) {
                    bean.setmRealPrice(firstMonthPrice + "");
                }
                if ("1".equals(bean.getFirstMonthPriceDescDel())) {
                    //中划线
                    mTvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // setFlags replaces the whole flag set. Reused holders must clear the
                    // strike-through explicitly, or it would carry over from an earlier product.
                    mTvOriginPrice.getPaint().setFlags(0);
                }
            } else {
                //1.显示原价补白
                if (!bean.getDisplayOriPriceDesc()) {
                    mTvOriginPrice.setVisibility(View.GONE);
                } else {
                    mTvOriginPrice.setVisibility(View.VISIBLE);
                    mTvOriginPrice.setText(oriPriceDesc);
                }
                //2.显示会员价文案
                if ("1".equals(bean.getIs_display_member_price_tip()) && SSPreference.getInstance().isMemberUser() && !TextUtils.isEmpty(bean.getProductNowPrice() + "")
                ) {
                    mTxtMemberPriceDes.setVisibility(View.VISIBLE);
                } else {
                    mTxtMemberPriceDes.setVisibility(View.GONE);
                }
                //3.显示中划线
                if ("1".equals(bean.getProductOriPriceDescDel())) {
                    //中划线
                    mTvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // Same reset as in the promotion branch, so a recycled view does not keep a
                    // strike-through.
                    mTvOriginPrice.getPaint().setFlags(0);
                }
                //4.显示优惠文案
                if (!TextUtils.isEmpty(bean.getPromotionCopy())) {
                    mTxtDiscount.setVisibility(View.VISIBLE);
                    mTxtDiscount.setText(bean.getPromotionCopy());
                } else {
                    mTxtDiscount.setVisibility(View.GONE);
                }
            }

            // Shows whichever real price the steps above wrote last.
            mTxtPrice.setText(bean.getmRealPrice());
            mTvTicketTitle.setText(StringUtils.defaultIfEmpty(bean.getProductShortName(), ""));

            // The remark line is hidden when there is no remark text.
            if (TextUtils.isEmpty(bean.getRemark())) {
                mTxtProductDesc.setVisibility(View.GONE);
            } else {
                mTxtProductDesc.setVisibility(View.VISIBLE);
                mTxtProductDesc.setText(bean.getRemark());
            }

            /*判读是否选中状态*/
            if (selectIndex == position) {
                //点击选中状态
                mLLContainer.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.drawabe_tickets_item_bac_selected));
            } else {
                // Every other row gets the unselected background, so a recycled view does not keep
                // a highlight.
                mLLContainer.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.drawabe_tickets_item_bac_unselected));
            }
        }
    }

}
