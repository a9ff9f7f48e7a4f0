/*
 * Lists membership products with single selection. The adapter keeps its own copy of the products
 * and the selected index. Every row uses one of two layouts, picked by the isSZT flag: an image
 * layout or a layout with title and remark. setData replaces the list, selects the first product
 * and reports it. Tapping a row toggles its selection, reports the selected product or null to
 * OnProductItemClickListener and redraws every row so the backgrounds follow the selection. Set
 * the listener before setData so it receives the first selection.
 */
package com.ixsatro.mobile.video.adapter.pay;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class NewProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Owned by the adapter; setData copies the given entries into it instead of keeping the
     * caller's list.
     */
    List<MemberListEntity.RetDataBean.VipBean.ProductsBean> productList = new ArrayList<>();

    /**
     * The view type depends only on isSZT, never on the product itself.
     */
    public static final int TYPE_SZT = 0;//尚体通
    public static final int TYPE_COMM = 1;//普通

    /**
     * -1 means no selection; any other value is an index into productList.
     */
    private int selectProductIdx = -1;

    // 记录是否是尚体通sp,默认是false
    private boolean isSZT;

    /**
     * Stored by its setter but not read anywhere in this adapter.
     */
    private boolean mIsFirstVip;

    public NewProductAdapter(Context context,boolean isSZT) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.isSZT = isSZT;
    }

    public void setSZT(boolean SZT) {
        isSZT = SZT;
    }

    /**
     * When the list is not empty and a listener is set, idx is used directly with get, so it must
     * be a valid index. No notify is sent here, so row backgrounds change on the next bind.
     */
    public void setSelectProductIdx(int idx) {
        this.selectProductIdx = idx;
        if (productList != null && productList.size() > 0 && onProductItemClickListener != null) {
            onProductItemClickListener.selectChange(productList.get(idx));
        }
    }

    public void setmIsFirstVip(boolean mIsFirstVip) {
        this.mIsFirstVip = mIsFirstVip;
    }

    /**
     * Replaces the contents. A non-empty list marks its first product selected with
     * setSelect(true) and sets the index to 0, so the listener gets the first product.
     */
    public void setData(List<MemberListEntity.RetDataBean.VipBean.ProductsBean> vipProducts) {
        productList.clear();
        productList.addAll(vipProducts);
        if (vipProducts.size() > 0) {
            vipProducts.get(0).setSelect(true);
            selectProductIdx = 0;
        }
        if (onProductItemClickListener != null) {
            if (selectProductIdx != -1) {
                onProductItemClickListener.selectChange(vipProducts.get(selectProductIdx));
            } else {
                onProductItemClickListener.selectChange(null);
            }
        }
        // Redraws everything so the new products and the highlight of row 0 appear.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_SZT and TYPE_COMM are produced by getItemViewType; any other type falls
        // through to null.
        if (viewType == TYPE_SZT) {
            View view = inflater.inflate(R.layout.activity_buy_shizhongtong_item, parent, false);
            return new SZTViewHolder(view);
        } else if (viewType == TYPE_COMM) {
            View view = inflater.inflate(R.layout.activity_buy_no_shizhongtong_item, parent, false);
            return new CommViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        MemberListEntity.RetDataBean.VipBean.ProductsBean mProductsBean = productList.get(position);
        if (isSZT) {
            return TYPE_SZT;
        } else {
            return TYPE_COMM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each row is routed to its holder class, which does its own binding.
        if (holder instanceof SZTViewHolder) {
            ((SZTViewHolder) holder).bind(position);
        } else if (holder instanceof CommViewHolder) {
            ((CommViewHolder) holder).bind(position);
        }

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    private class SZTViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ball_img;
        TextView desc, price, second_price;
        View contentView;

        public SZTViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            ball_img = itemView.findViewById(R.id.ball_img);
            desc = itemView.findViewById(R.id.desc);
            price = itemView.findViewById(R.id.price);
            second_price = itemView.findViewById(R.id.second_price);
            // Set once at creation; bind then sets or clears the strike-through for each product.
            second_price.getPaint().setAntiAlias(true);
            second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        public void bind(final int position) {
            MemberListEntity.RetDataBean.VipBean.ProductsBean mBean = productList.get(position);
            // The selected row gets the highlighted background and all others get the unselected
            // one.
            if (position == selectProductIdx) {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg);
            } else {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg_unselected);
            }
            // 球队图片的处理
            ball_img.setImageURI(mBean.getProduct_img());
            desc.setText(mBean.getProductName());

            String productOriPriceDescNew = mBean.getProductOriPriceDescNew();
            String productOriPriceDescDel = mBean.getProductOriPriceDescDel();
            // An empty original-price text hides the view with INVISIBLE, which keeps its space so
            // the layout does not shift, and uses "0.0" as its text.
            if (TextUtils.isEmpty(productOriPriceDescNew)) {
                productOriPriceDescNew = "0.0";
                second_price.setVisibility(View.INVISIBLE);
            } else {
                second_price.setVisibility(View.VISIBLE);
            }

            // Only the value "1" strikes through; any other value, null included, draws plain
            // text.
            if ("1".equals(productOriPriceDescDel)) {
                //说明是需要划掉的
                second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                second_price.getPaint().setFlags(0);
            }

            // The price is always prefixed with "¥" here, for example "30" shows as "¥30".
            String price_str = mBean.getmRealPrice() + "";
            price.setText(String.format("%s", "¥" + price_str));
            second_price.setText(String.format("%s", productOriPriceDescNew));
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected row clears the selection; tapping another row selects
                    // it. Example: with row 1 selected, tapping row 1 gives -1 and the listener
                    // gets null, while tapping row 3 gives 3 and the listener gets product 3.
                    if (position == selectProductIdx) {
                        selectProductIdx = -1;
                    } else {
                        selectProductIdx = position;
                    }

                    if (onProductItemClickListener != null) {
                        if (selectProductIdx != -1)
                            onProductItemClickListener.selectChange(productList.get(selectProductIdx));
                        else {
                            onProductItemClickListener.selectChange(null);
                        }
                    }

                    // A full redraw is needed so the previously selected row loses its highlight
                    // too.
                    notifyDataSetChanged();
                }
            });
        }
    }

    private class CommViewHolder extends RecyclerView.ViewHolder {

        TextView title, desc, price, second_price;
        View contentView;

        public CommViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
            price = itemView.findViewById(R.id.price);
            second_price = itemView.findViewById(R.id.second_price);
            second_price.getPaint().setAntiAlias(true);
            second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        public void bind(final int position) {
            MemberListEntity.RetDataBean.VipBean.ProductsBean mBean = productList.get(position);
            title.setText(mBean.getProductName());
            desc.setText(mBean.getRemark());
            // An empty remark removes the description with GONE, so it takes no space.
            if (TextUtils.isEmpty(mBean.getRemark())){
                desc.setVisibility(View.GONE);
            }else {
                desc.setVisibility(View.VISIBLE);
            }

            String productOriPriceDescNew = mBean.getProductOriPriceDescNew();
            String productOriPriceDescDel = mBean.getProductOriPriceDescDel();
            if (TextUtils.isEmpty(productOriPriceDescNew)) {
                productOriPriceDescNew = "0.0";
                second_price.setVisibility(View.INVISIBLE);
            } else {
                second_price.setVisibility(View.VISIBLE);
            }


            String price_str = mBean.getmRealPrice();
            // A price that already contains "￥" is shown as it is; otherwise "¥" is added in
            // front, for example "￥30" stays the same and "30" becomes "¥30".
            if (price_str.contains("￥")) {
                price.setText(price_str);
            } else {
                price.setText(String.format("%s", "¥" + price_str));
            }

            if ("1".equals(productOriPriceDescDel)) {
                //说明是需要划掉的
                second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                second_price.getPaint().setFlags(0);
            }

            if (position == selectProductIdx) {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg);
            } else {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg_unselected);
            }

            second_price.setText(String.format("%s", productOriPriceDescNew));
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selectProductIdx) {
                        selectProductIdx = -1;
                    } else {
                        selectProductIdx = position;
                    }

                    if (onProductItemClickListener != null) {
                        if (selectProductIdx != -1)
                            onProductItemClickListener.selectChange(productList.get(selectProductIdx));
                        else {
                            onProductItemClickListener.selectChange(null);
                        }
                    }

                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * While null, selection changes are not reported.
     */
    protected OnProductItemClickListener onProductItemClickListener;

    public void setOnProductItemClickListener(OnProductItemClickListener listener) {
        onProductItemClickListener = listener;
    }

    public interface OnProductItemClickListener {
        /**
         * Called with the newly selected product, or with null when the selection is cleared or
         * there is nothing to select.
         */
        void selectChange(MemberListEntity.RetDataBean.VipBean.ProductsBean selectItem);
    }
}
