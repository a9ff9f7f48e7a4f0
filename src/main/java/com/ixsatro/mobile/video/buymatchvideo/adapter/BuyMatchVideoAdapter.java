/*
 * Shows a list of products to buy, where each entry is either a section header or a selectable
 * product card, chosen per entry by its is_title flag. setProducts copies the given entries into
 * the adapter's own list and redraws. onBindViewHolder then fills in the header text, or picks
 * which price set a card shows from its coupon type, its auto-renew settings, the first-month flag
 * set through setFistVip and the member state read from SSPreference. Tapping a header calls
 * ActionMoveListener; tapping a card marks only that entity selected, reports it through
 * ProductItemClickListener and redraws the list. Selection is stored on the entity objects
 * themselves, which the adapter's list shares with the caller's list.
 */
package com.ixsatro.mobile.video.buymatchvideo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoProductEntity;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买视频列表适配器
 */
public class BuyMatchVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder: TITLE is 0
     * and PRODUCT is 1.
     */
    private static final int TITLE = 0;
    private static final int PRODUCT = TITLE + 1;

    Context context;
    /**
     * The adapter owns this list, and setProducts replaces only its contents, so the reference
     * never changes and is never null.
     */
    List<MatchVideoProductEntity> products = new ArrayList<MatchVideoProductEntity>();
    ProductItemClickListener itemClickListener;

    /**
     * 是否为首月优惠
     */
    private boolean mFistVip;
    /**
     * This listener receives header taps, and itemClickListener receives product selections. Both
     * are called without null checks in the click and bind paths, so callers must pass non-null
     * listeners.
     */
    ActionMoveListener mActionMoveListener;

    public BuyMatchVideoAdapter(Context context, ProductItemClickListener itemClickListener,
                                ActionMoveListener mActionMoveListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.mActionMoveListener = mActionMoveListener;
    }

    /**
     * Turns first-month pricing on or off. It only changes cards whose coupon type is "10", and it
     * takes effect on the next bind, because no redraw is requested here.
     */
    public void setFistVip(boolean isFistVip) {
        this.mFistVip = isFistVip;
    }

    /**
     * Copies the entries and redraws every row. Passing null throws in addAll.
     */
    public void setProducts(List<MatchVideoProductEntity> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose is_title is "1" becomes a header; any other value, including null, gives
        // a product card.
        MatchVideoProductEntity entity = products.get(position);
        if ("1".equals(entity.getIs_title())) {
            return TITLE;
        } else {
            return PRODUCT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two known view types are inflated. The holder class created here then decides
        // which branch onBindViewHolder takes.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.buy_match_video_title_item, parent, false);
            viewHolder = new ProductTitleViewHolder(view);
        } else if (viewType == PRODUCT) {
            View view = LayoutInflater.from(context).inflate(R.layout.buy_match_video_item, parent, false);
            viewHolder = new ProductViewHodler(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (products == null) {
            return;
        }
        final MatchVideoProductEntity productEntity = products.get(position);
        if (productEntity == null) {
            return;
        }
        if (holder instanceof ProductTitleViewHolder) {
            ProductTitleViewHolder productTitleViewHolder = (ProductTitleViewHolder) holder;
            // For "vipPro" headers, the title and league type are joined: title "A" and league "B"
            // give "A — B". If only one of them is non-empty, that one is shown alone.
            if ("vipPro".equals(productEntity.getProduct_type())) {
                if (!TextUtils.isEmpty(productEntity.getProduct_title()) && !TextUtils.isEmpty(productEntity.getLeague_type())) {
                    productTitleViewHolder.member_title_tv.setText(productEntity.getProduct_title() + " — " + productEntity.getLeague_type());
                } else if (!TextUtils.isEmpty(productEntity.getProduct_title())) {
                    productTitleViewHolder.member_title_tv.setText(productEntity.getProduct_title());
                } else if (!TextUtils.isEmpty(productEntity.getLeague_type())) {
                    productTitleViewHolder.member_title_tv.setText(productEntity.getLeague_type());
                }
            } else {
                productTitleViewHolder.member_title_tv.setText(productEntity.getProduct_title());
            }
            // The subtitle view is hidden when the subtitle is empty, so a recycled header does
            // not keep an earlier subtitle.
            if (!TextUtils.isEmpty(productEntity.getProduct_sub_title())) {
                productTitleViewHolder.member_desc_tv.setVisibility(View.VISIBLE);
                productTitleViewHolder.member_desc_tv.setText(productEntity.getProduct_sub_title());
            } else {
                productTitleViewHolder.member_desc_tv.setVisibility(View.GONE);
            }
            // A tap anywhere in the header row asks the host to run its move action; no entity
            // data is passed.
            productTitleViewHolder.rl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActionMoveListener.actionMove();
                }
            });
        } else if (holder instanceof ProductViewHodler) {
            final ProductViewHodler productViewHodler = (ProductViewHodler) holder;
            MatchVideoAllProductEntity.MatchProduct matchProduct = productEntity.getMatchProduct();
            if (matchProduct == null) return;
            boolean isAutoRenew = "1".equals(matchProduct.getIsAutoRenew());
            // A missing or empty isShowFirst counts the same as "1". An auto-renew product
            // therefore shows first-month pricing unless isShowFirst holds some other value.
            boolean isShowFocus = "1".equals(matchProduct.getIsShowFirst()) || TextUtils.isEmpty(matchProduct.getIsShowFirst());
            String couponType = matchProduct.getCoupon_type();
            SSPreference preference = SSPreference.getInstance();
            boolean isMember = preference.isMemberUser();
            // The regular price branch runs unless one of three things holds: the coupon type is
            // "7"; the coupon type is "10" while first-month pricing is on; or the product
            // auto-renews with first-month display on. Example: coupon "10", setFistVip(false) and
            // isAutoRenew "0" give the regular branch. The same product with isAutoRenew "1" and
            // an empty isShowFirst goes to the first-month branch.
            if (!"7".equals(couponType) && (!"10".equals(couponType) || !mFistVip) && (!isAutoRenew || !isShowFocus)) {
                //自动续费关闭时,显示现价、原价
                if (isMember && !isAutoRenew) {
                    //非自动续费 会员 价格处理
                    if (!TextUtils.isEmpty(matchProduct.getProductNowPrice())) {
                        productViewHodler.mTxtPrice.setText(matchProduct.getProductNowPrice());
                    } else {
                        productViewHodler.mTxtPrice.setText("");
                    }
                } else {
                    //非会员 价格处理
                    if (!TextUtils.isEmpty(matchProduct.getProductOriPrice())) {
                        productViewHodler.mTxtPrice.setText(matchProduct.getProductOriPrice());
                    } else {
                        productViewHodler.mTxtPrice.setText("");
                    }
                }
                // An empty description is set to "" explicitly, so a recycled holder does not keep
                // another product's text.
                if (!TextUtils.isEmpty(matchProduct.getProductOriPriceDescNew())) {
                    productViewHodler.mTvOriginPrice.setText(matchProduct.getProductOriPriceDescNew());
                } else {
                    productViewHodler.mTvOriginPrice.setText("");
                }
                // setFlags replaces the paint's whole flag set. The value "1" turns on both
                // anti-aliasing and strike-through, and any other value clears both. Each bind
                // must take one of the two paths so that a recycled view shows the right style.
                if ("1".equals(matchProduct.getProductOriPriceDescDel())) {
                    productViewHodler.mTvOriginPrice.getPaint().setAntiAlias(true); // 抗锯齿
                    productViewHodler.mTvOriginPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
                } else {
                    productViewHodler.mTvOriginPrice.getPaint().setFlags(0); // 取消中划线并清晰
                }
                if (!TextUtils.isEmpty(matchProduct.getPromotionCopy())) {
                    productViewHodler.mTxtDiscount.setVisibility(View.VISIBLE);
                    productViewHodler.mTxtDiscount.setText(matchProduct.getPromotionCopy());
                } else {
                    productViewHodler.mTxtDiscount.setVisibility(View.GONE);
                }
                // The member-price tip needs all three conditions: the tip flag is "1", the user
                // is a member, and the current price is non-empty.
                if ("1".equals(matchProduct.getIs_display_member_price_tip()) && SSPreference.getInstance().isMemberUser() && !TextUtils.isEmpty(matchProduct.getProductNowPrice())) {
                    productViewHodler.prefer_tv.setVisibility(View.VISIBLE);
                } else {
                    productViewHodler.prefer_tv.setVisibility(View.GONE);
                }

            } else {
                //自动续费开启时，显示首月、首月原价
                //显示首月
                productViewHodler.mTxtPrice.setText(matchProduct.getFirstMonthPrice());
                //显示原价
                productViewHodler.mTvOriginPrice.setText(matchProduct.getFirstMonthPriceDescNew());
                //处理 中划线
                if ("1".equals(matchProduct.getFirstMonthPriceDescDel())) {
                    productViewHodler.mTvOriginPrice.getPaint().setAntiAlias(true); // 抗锯齿
                    productViewHodler.mTvOriginPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
                } else {
                    productViewHodler.mTvOriginPrice.getPaint().setFlags(0); // 取消中划线并清晰
                }
                //显示优惠文案
                if (matchProduct.getFirstMonthPriceCopy() == null || TextUtils.isEmpty(matchProduct.getFirstMonthPriceCopy())) {
                    productViewHodler.mTxtDiscount.setVisibility(View.GONE);
                } else {
                    productViewHodler.mTxtDiscount.setVisibility(View.VISIBLE);
                    productViewHodler.mTxtDiscount.setText(matchProduct.getFirstMonthPriceCopy());
                }
                // On the first-month path the member-price tip is always hidden.
                productViewHodler.prefer_tv.setVisibility(View.GONE);

            }
            // The short name and remark are set on both pricing paths.
            productViewHodler.mTvTicketTitle.setText(matchProduct.getProductShortName());
            productViewHodler.mTvSubTitle.setText(matchProduct.getRemark());
            // A card whose entity is already selected is highlighted and reported to
            // itemClickListener while it is bound. This way a preselected product reaches the
            // listener without a tap.
            if (productEntity.isSelect()) {
                productViewHodler.mLLContainer.setSelected(true);
                itemClickListener.productItemClick(productEntity);
            } else {
                productViewHodler.mLLContainer.setSelected(false);
            }
            productViewHodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every entry first keeps at most one entity selected.
                    // notifyDataSetChanged then rebinds all rows, so the previously highlighted
                    // card loses its selected state.
                    for (MatchVideoProductEntity productEntity : products) {
                        productEntity.setSelect(false);
                    }
                    productEntity.setSelect(true);
                    productViewHodler.mLLContainer.setSelected(true);
                    itemClickListener.productItemClick(productEntity);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list; the list itself is never null, since it is only cleared and
        // refilled.
        return products != null && products.size() > 0 ? products.size() : 0 ;
    }

    /**
     * Holder for product cards. Its views are looked up once here and reused by every bind of this
     * holder.
     */
    class ProductViewHodler extends RecyclerView.ViewHolder {
        TextView prefer_tv;
        TextView mTxtYuan;
        TextView mTxtPrice;
        TextView mTvOriginPrice;
        TextView mTvTicketTitle;
        TextView mTvSubTitle;
        TextView mTxtDiscount;
        LinearLayout mLLContainer;

        public ProductViewHodler(View itemView) {
            super(itemView);
            prefer_tv = itemView.findViewById(R.id.prefer_price_tv);
            mTxtYuan = itemView.findViewById(R.id.txt_yuan);
            mTxtPrice = itemView.findViewById(R.id.txt_price);
            mTvOriginPrice = itemView.findViewById(R.id.tv_origin_price);
            mTvTicketTitle = itemView.findViewById(R.id.title_tv);
            mTvSubTitle = itemView.findViewById(R.id.sub_title_tv);
            mTxtDiscount = itemView.findViewById(R.id.txt_discount);
            mLLContainer = itemView.findViewById(R.id.ll_container);
        }
    }

    /**
     * Holder for section headers; rl_click is the tappable area that the header bind wires to
     * actionMove.
     */
    class ProductTitleViewHolder extends RecyclerView.ViewHolder {
        TextView member_title_tv;
        TextView member_desc_tv;
        RelativeLayout rl_click;

        public ProductTitleViewHolder(View itemView) {
            super(itemView);
            member_title_tv = itemView.findViewById(R.id.member_title_tv);
            member_desc_tv = itemView.findViewById(R.id.member_desc_tv);
            rl_click = itemView.findViewById(R.id.rl_click);
        }
    }

    /**
     * Called with the selected entity, both when a card is tapped and whenever a selected card is
     * bound.
     */
    public interface ProductItemClickListener {
        void productItemClick(MatchVideoProductEntity productEntity);
    }

    /**
     * Called with no arguments when a header row is tapped.
     */
    public interface ActionMoveListener {
        void actionMove();
    }
}
