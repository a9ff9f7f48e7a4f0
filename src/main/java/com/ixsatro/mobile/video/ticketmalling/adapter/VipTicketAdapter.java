/*
 * Shows membership packages as price tiles in a RecyclerView and keeps one tile selected. Each
 * package's first product decides whether first-month pricing or regular pricing texts appear, and
 * the selected tile gets a different background. The selection moves either through setSelectIndex
 * or a tap on a tile. Both paths redraw every row and pass the chosen package and its index to the
 * registered listener. Taps are also reported to the Sensors analytics helper.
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
import com.ixsatro.mobile.common.entity.member.MemberListEntity.RetDataBean.VipBean;
import com.ixsatro.mobile.common.entity.member.MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.ticketmalling.base.OnItemClickListener;
import com.ixsatro.mobile.video.ticketmalling.layout.LargeTicketsView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VipTicketAdapter extends SSBaseAdapter<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> {

    private OnItemClickListener<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> onItemClickListener;
    /**
     * Starts at 0, so the first tile is drawn as selected before any choice is made.
     */
    private int selectIndex = 0;

    public VipTicketAdapter(List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> list, Context context) {
        super(list, context);
    }

    public void setOnItemClickListener(OnItemClickListener<LeaguePackageListBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Redraws all rows, then reports the package at the new index to the listener when the list is
     * not empty. The index must lie within mList here, or get throws.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();

        if(onItemClickListener != null && mList != null && mList.size() > 0) {
            onItemClickListener.onItemClick(mList.get(selectIndex), selectIndex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tickets_price_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VipViewHolder viewHolder = (VipViewHolder) holder;
        // The position and package are captured as finals so the click handler reports the row as
        // it was bound.
        final LeaguePackageListBean entity = mList.get(position);
        viewHolder.bindData(entity, position);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The selection moves and rows redraw only when a listener is set. The analytics
                // call below runs either way.
                if(onItemClickListener != null) {
                    selectIndex = position;
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(entity, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Looks up the tile's child views once so bindData can fill them on each rebind.
     */
    public class VipViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView mTxtPrice;
        private TextView mTvOriginPrice;
        private TextView mTxtMemberPriceDes;
        private TextView mTvTicketTitle;
        private TextView mTxtDiscount;
        private LinearLayout mLLContainer;
        private TextView mTxtProductDesc;

        public VipViewHolder(View view) {
            super(view);
            this.view = view;
            mTxtPrice = view.findViewById(R.id.txt_price);
            mTvOriginPrice = view.findViewById(R.id.tv_origin_price);
            mTvTicketTitle = view.findViewById(R.id.tv_ticket_title);
            mTxtDiscount = view.findViewById(R.id.txt_discount);
            mLLContainer = view.findViewById(R.id.ll_container);
            mTxtProductDesc = view.findViewById(R.id.txt_product_desc);
            mTxtMemberPriceDes = view.findViewById(R.id.txt_member_des);
        }

        public void bindData(final LeaguePackageListBean vipPackageSubEntity, int position) {
            // A package with no products leaves every view as the last bind set it.
            if(vipPackageSubEntity.getProductCount() >= 1 && vipPackageSubEntity.getProductList().size() > 0){
                // Only the first product feeds the tile, and the cast expects that list to hold
                // VipBean.ProductsBean items.
                VipBean.ProductsBean productsBean = (VipBean.ProductsBean) vipPackageSubEntity.getProductList().get(0);
                // The first-month branch is taken when the coupon type is "7" or "10" and the
                // static LargeTicketsView.mIsFirstVip flag is set. It is also taken when both the
                // auto-renew flag and the first flag are "1".
                if (((productsBean.getCoupon_type().equals("7") || productsBean.getCoupon_type().equals("10"))&& LargeTicketsView.mIsFirstVip) ||
                        ("1".equals(productsBean.getIsAutoRenew()) && "1".equals(productsBean.getIsFirst())) ){ // 首月价格展示
                    // The discount label is hidden when the first-month copy is empty, and the
                    // member price tip is always hidden in this branch.
                    mTxtDiscount.setVisibility(TextUtils.isEmpty(productsBean.getFirstMonthPriceCopy()) ? View.GONE : View.VISIBLE);
                    mTxtDiscount.setText(TextUtils.isEmpty(productsBean.getFirstMonthPriceCopy()) ? "" : productsBean.getFirstMonthPriceCopy());
                    mTvOriginPrice.setText(TextUtils.isEmpty(productsBean.getFirstMonthPriceDescNew()) ? "" : productsBean.getFirstMonthPriceDescNew());
                    mTvOriginPrice.setVisibility(View.VISIBLE);
                    mTxtMemberPriceDes.setVisibility(View.GONE);
                    // The flags are set in both branches, so a recycled holder does not keep a
                    // strike-through from an earlier row.
                    if("1".equals(productsBean.getFirstMonthPriceDescDel())) {
                        mTvOriginPrice.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        mTvOriginPrice.getPaint().setFlags(0);
                    }
                } else { // 常规套餐
                    // The regular branch shows the original price only when the product allows it,
                    // and strikes it through when its delete flag is "1".
                    String originStr = StringUtils.defaultIfEmpty(productsBean.getProductOriPriceDescNew(), "");
                    mTvOriginPrice.setText(originStr);

                    if(productsBean.getDisplayOriPriceDesc() == false) {
                        mTvOriginPrice.setVisibility(View.GONE);
                    } else {
                        mTvOriginPrice.setVisibility(View.VISIBLE);
                    }

                    if("1".equals(productsBean.getProductOriPriceDescDel())) {
                        mTvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        mTvOriginPrice.getPaint().setFlags(0);
                    }

                    // The member price tip shows only for a logged member user when the product's
                    // tip flag is "1".
                    if("1".equals(productsBean.getIs_display_member_price_tip()) &&
                            SSPreference.getInstance().isMemberUser() && !TextUtils.isEmpty(productsBean.getProductNowPrice() + "")) {
                        mTxtMemberPriceDes.setVisibility(View.VISIBLE);
                    } else {
                        mTxtMemberPriceDes.setVisibility(View.GONE);
                    }

                    // The promotion copy reuses the discount label and hides it when the copy is
                    // empty.
                    if(!TextUtils.isEmpty(productsBean.getPromotionCopy())) {
                        mTxtDiscount.setVisibility(View.VISIBLE);
                        mTxtDiscount.setText(productsBean.getPromotionCopy());
                    } else {
                        mTxtDiscount.setVisibility(View.GONE);
                    }
                }

                // The real price is joined to an empty string and falls back to "0.0" only if that
                // string is empty.
                mTxtPrice.setText(StringUtils.defaultIfEmpty(productsBean.getmRealPrice() + "", "0.0"));
                // A package with several products is titled by its package name, and a single
                // product by its short name. For example, a productCount of 3 uses
                // getLp_package_cn_name.
                if(vipPackageSubEntity.getProductCount() > 1) {
                    mTvTicketTitle.setText(StringUtils.defaultIfEmpty(vipPackageSubEntity.getLp_package_cn_name(), ""));
                } else {
                    mTvTicketTitle.setText(StringUtils.defaultIfEmpty(productsBean.getProductShortName(), ""));
                }

                if(TextUtils.isEmpty(productsBean.getRemark())) {
                    mTxtProductDesc.setVisibility(View.GONE);
                } else {
                    mTxtProductDesc.setVisibility(View.VISIBLE);
                    mTxtProductDesc.setText(productsBean.getRemark());
                }

                // The background is chosen again on every bind, so rows redrawn by
                // notifyDataSetChanged follow the current selection.
                if(selectIndex == position) {
                    mLLContainer.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.drawabe_tickets_item_bac_selected));
                } else {
                    mLLContainer.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.drawabe_tickets_item_bac_unselected));
                }
            }

        }
    }
}
