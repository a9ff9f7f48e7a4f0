/*
 * Lists purchasable products as selectable cards, all in one of two layouts chosen by the isSZT
 * flag. Selection is a single index: setData selects the first product, and a click on a card
 * selects it or, if already selected, clears the selection. After each change, the listener gets
 * the selected bean or null, and the whole list is redrawn so only the selected card keeps the
 * highlighted background. Both holders fill the name, the main price and a secondary price whose
 * strike-through follows the product's flag.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.PayProductEntity.ProductBean;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Notified from setData and from card clicks. It must be set before setData to receive the
     * initial first-item selection.
     */
    protected OnProductItemClickListener onProductItemClickListener;

    public void setOnProductItemClickListener(OnProductItemClickListener onProductItemClickListener) {
        this.onProductItemClickListener = onProductItemClickListener;
    }

    private LayoutInflater inflater;
    /**
     * The adapter's own list: setData copies the beans into it, and all binding and click lookups
     * read from it.
     */
    List<ProductBean> productList = new ArrayList<>();
    /**
     * Picks the layout for every row at once. setSZT does not refresh, so the caller must notify
     * for rows already shown.
     */
    private boolean isSZT;
    public static final int TYPE_SZT = 0;
    public static final int TYPE_COMM = 1;
    /**
     * Index into productList of the highlighted card. A value of -1 means nothing is selected.
     */
    private int selectProductIdx = -1;

    private Context mContext;

    public ProductAdapter(Context ctx, boolean isSZT) {
        this.mContext = ctx;
        inflater = LayoutInflater.from(ctx);
        this.isSZT = isSZT;
    }

    public void setSZT(boolean isSZT) {
        this.isSZT = isSZT;
    }

    public void setData(List<ProductBean> plist) {
        // The list is cleared before adding, so the new data replaces the old rather than
        // appending to it.
        productList.clear();
        productList.addAll(plist);
        // The selected flag is set on the bean, but the index alone decides what is highlighted.
        // With an empty list the index is reset to -1.
        if (plist.size() > 0) {
            plist.get(0).setSelect(true);
            selectProductIdx = 0;
        } else {
            selectProductIdx = -1;
        }

        // The listener gets the first product right away, or null for an empty list, so it matches
        // the highlight without waiting for a click.
        if (onProductItemClickListener != null) {
            if (selectProductIdx != -1) {
                onProductItemClickListener.selectChange(plist.get(selectProductIdx));
            } else {
                onProductItemClickListener.selectChange(null);
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so only these two values reach this method.
        if (viewType == TYPE_SZT) {
            View v = inflater.inflate(R.layout.activity_buy_shizhongtong_item, parent, false);
            return new SZTViewHolder(v);
        } else if (viewType == TYPE_COMM) {
            View v = inflater.inflate(R.layout.activity_buy_no_shizhongtong_item, parent, false);
            return new CommViewHolder(v);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        ProductBean product = productList.get(position);
        // The view type depends only on isSZT, so every row shares one layout whatever the
        // product.
        if (isSZT)
            return TYPE_SZT;
        return TYPE_COMM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class. Each holder reads its product and the current selection
        // from the adapter's fields.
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
        TextView desc;
        TextView price;
        TextView second_price;
        View contentView;

        public SZTViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            ball_img = (SimpleDraweeView) itemView.findViewById(R.id.ball_img);
            desc = (TextView) itemView.findViewById(R.id.desc);
            price = (TextView) itemView.findViewById(R.id.price);
            second_price = (TextView) itemView.findViewById(R.id.second_price);
            // Anti-aliasing and strike-through are set once here. bind then resets the flags for
            // each row.
            second_price.getPaint().setAntiAlias(true);
            second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        public void bind(final int position) {
            ProductBean product = productList.get(position);
            // The background is chosen on every bind, because recycled holders keep the previous
            // row's background.
            if (position == selectProductIdx) {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg);
            } else {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg_unselected);
            }
            ball_img.setImageURI(product.getProductImg());
            desc.setText(product.getProductName());

            String secondPrice = product.getProduct_ori_price_desc_new();
            String remove = product.getProduct_ori_price_desc_del();
            String firstPrice = product.getProductOriPrice();

            // An empty secondary price is hidden with INVISIBLE, so it still takes its space and
            // the layout does not shift. Its text is set to "0.0".
            if (TextUtils.isEmpty(secondPrice)) {
                second_price.setVisibility(View.INVISIBLE);
                secondPrice = "0.0";
            } else {
                second_price.setVisibility(View.VISIBLE);
            }
            // Only the value "1" strikes the secondary price through. Any other value clears the
            // paint flags, so a recycled holder does not keep a strike-through.
            if ("1".equals(remove)) {
                second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                second_price.getPaint().setFlags(0);
            }
            // The main price is shown with a yuan sign, so "30" appears as "¥30".
            price.setText(String.format("¥%s", firstPrice));
            second_price.setText(String.format("%s",secondPrice));

            // The position captured at bind time is toggled. For example, with row 0 selected,
            // clicking row 2 selects it and reports bean 2, and clicking row 2 again sets -1 and
            // reports null. notifyDataSetChanged rebinds every row, which moves the highlighted
            // background.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selectProductIdx) {
                        selectProductIdx = -1;
                    } else {
                        selectProductIdx = position;
                    }

                    if (onProductItemClickListener != null) {
                        if (selectProductIdx != -1) {
                            onProductItemClickListener.selectChange(productList.get(selectProductIdx));
                        } else {
                            onProductItemClickListener.selectChange(null);
                        }

                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Same selection and price handling as SZTViewHolder. This card adds a title and hides its
     * remark line when the remark is empty.
     */
    private class CommViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        TextView title;
        TextView desc;
        TextView price;
        TextView second_price;

        public CommViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            price = (TextView) itemView.findViewById(R.id.price);
            second_price = (TextView) itemView.findViewById(R.id.second_price);
            second_price.getPaint().setAntiAlias(true);
            second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
        }

        public void bind(final int position) {
            ProductBean product = productList.get(position);
            if (position == selectProductIdx) {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg);
            } else {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg_unselected);
            }
            title.setText(product.getProductName());
            desc.setText(product.getRemark());
            // GONE rather than INVISIBLE, so cards without a remark collapse and take no space for
            // it.
            if (TextUtils.isEmpty(product.getRemark())) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
            }
            String secondPrice = product.getProduct_ori_price_desc_new();
            String remove = product.getProduct_ori_price_desc_del();
            String firstPrice = product.getProductOriPrice();
            // Same rule as the other layout: an empty secondary price keeps its space but is
            // hidden and set to "0.0".
            if (TextUtils.isEmpty(secondPrice)) {
                second_price.setVisibility(View.INVISIBLE);
                secondPrice = "0.0";
            } else {
                second_price.setVisibility(View.VISIBLE);
            }
            if ("1".equals(remove)) {
                second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                second_price.getPaint().setFlags(0);
            }
            price.setText(String.format("¥%s", firstPrice));
            second_price.setText(String.format("%s",secondPrice));

            // Same toggle as SZTViewHolder: a click on the selected card clears the selection, and
            // a click on any other card selects it. The listener is told, and the whole list is
            // redrawn.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selectProductIdx) {
                        selectProductIdx = -1;
                    } else {
                        selectProductIdx = position;
                    }
                    if (onProductItemClickListener != null) {
                        if (selectProductIdx != -1) {
                            onProductItemClickListener.selectChange(productList.get(selectProductIdx));
                        } else {
                            onProductItemClickListener.selectChange(null);
                        }

                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * selectChange receives the selected product, or null when the selection was cleared or the
     * list is empty.
     */
    public interface OnProductItemClickListener {
        void selectChange(ProductBean productBean);
    }
}
