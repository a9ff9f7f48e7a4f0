/*
 * Shows match products in a RecyclerView as header rows or selectable product rows, and keeps at
 * most one product row marked after a click. setData replaces the list and marks position 1 when
 * there is more than one item. A click on a product row toggles its marker, updates selectList and
 * selectProduct, and passes selectProduct to the listener set through setOnMatchItemClickListener.
 * It then rebinds every row, and each bind reads the marker state back from selectList. Row type
 * comes from each item's view_type through getItemViewType, and onCreateViewHolder picks the
 * holder class from that type.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.MatchProductEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;

import java.util.ArrayList;
import java.util.List;

public class OpenMatchMemberAdapter extends RecyclerView.Adapter<OpenMatchMemberAdapter.ViewHolder>  {

    /**
     * getItemViewType compares this value with each item's view_type; a match gives type 1, which
     * onCreateViewHolder builds as a header row (MemberTitleHolder).
     */
    public static final String MEMBERCONTENT = "membercontent";
    public static final String TAG = "OpenMatchMemberAdapter";
    /**
     * Product chosen by the last click that turned a marker on, and null after a click that turned
     * one off; this value is what the listener receives.
     */
    MatchProductEntity.ProductList selectProduct ;
    List<MatchProductEntity.ProductList> productList = new ArrayList<>();
    /**
     * Adapter positions whose selection marker is shown; a selecting click clears it first, so
     * that click leaves only the clicked position here.
     */
    List<Integer> selectList = new ArrayList<>();

    protected Context mContext;
    /**
     * Called after every click on a product row.
     */
    protected OnMatchItemClickListener onMatchItemClickListener ;


    public interface OnMatchItemClickListener {
        void onMatchItemClick(MatchProductEntity.ProductList product);
    }


    public OpenMatchMemberAdapter(Context context) {
        mContext = context;
    }


    @Override
    public OpenMatchMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // Type 1 gets the header layout; any other type, which getItemViewType returns as 2, gets
        // the product layout.
        if (1 == type) {
            View memberTitleView = LayoutInflater.from(mContext).inflate(R.layout.item_buy_match_member_title_layout, parent, false);
            return new MemberTitleHolder(memberTitleView);
        } else {
            View memberMatchView = LayoutInflater.from(mContext).inflate(R.layout.item_buy_match_member_layout, parent, false);
            return new MemberContentHolder(memberMatchView);
        }
    }

    @Override
    public void onBindViewHolder(OpenMatchMemberAdapter.ViewHolder viewholder, int position) {


        // Chooses the bind path by holder class, which onCreateViewHolder picked from the same
        // view type.
        if(viewholder instanceof MemberTitleHolder)
        {
            MemberTitleHolder memberTitleHolder = (MemberTitleHolder) viewholder;
            memberTitleHolder.buy_member_tv.setText(productList.get(position).getProduct().getTitle());
            memberTitleHolder.buy_member_price_tv.setText(productList.get(position).getProduct().getNow_price());


            // The prompt block is shown only when the app-wide firstMemberGift exists and its
            // display flag is "1"; otherwise it is set to GONE, which also clears it on a recycled
            // holder.
            if (SSApplication.firstMemberGift != null && "1".equals(SSApplication.firstMemberGift.getDisplay())) {
                memberTitleHolder.member_prompt_tv1.setText(SSApplication.firstMemberGift.getTitle());
                memberTitleHolder.member_prompt_rl.setVisibility(View.VISIBLE);
            } else {
                memberTitleHolder.member_prompt_rl.setVisibility(View.GONE);
            }
        }
        else if(viewholder instanceof MemberContentHolder)
        {
            MemberContentHolder memberContentHolder = (MemberContentHolder) viewholder;


            if(productList != null && productList.get(position).getProduct() != null)
            {
                memberContentHolder.title_tv.setText(productList.get(position).getProduct().getTitle());
                memberContentHolder.sub_title_tv.setText(productList.get(position).getProduct().getRemark());
                // The original price gets a fixed character prefix, and the holder draws this view
                // struck through.
                memberContentHolder.original_price_tv.setText("\uffe5" +productList.get(position).getProduct().getOri_price());
                memberContentHolder.price_unit_tv.setText(productList.get(position).getProduct().getNow_price());
                memberContentHolder.match_buy_prompt.setText(productList.get(position).getProduct().getPrice_remark());
            }


            // Marker visibility is recomputed from selectList on every bind, so a recycled holder
            // never keeps an old marker; with selectList = [3], only position 3 shows it.
            if(selectList.contains(position))
            {
                memberContentHolder.select_rl.setVisibility(View.VISIBLE);
            }
            else
            {
                memberContentHolder.select_rl.setVisibility(View.GONE);
            }

            // The bound position is stored so the click handler can find this row's product and
            // its entry in selectList.
            memberContentHolder.itemView.setTag(position);
        }

    }




    @Override
    public int getItemViewType(int position) {

        // For example, view_type "membercontent" gives 1 (header row), while any other value, null
        // included, gives 2 (product row).
        if (MEMBERCONTENT.equals(productList.get(position).getView_type())) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }



    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    public void setData(List<MatchProductEntity.ProductList> list){

        productList.clear();
        productList.addAll(list);
        // A list of 3 adds 1 to selectList, and a list of 0 or 1 adds nothing; existing entries of
        // selectList are kept.
        if(productList.size() > 1) {
            selectList.add(1);
        }
        notifyDataSetChanged();
    }



    /**
     * Header row holding the title, price and gift prompt views from the header layout.
     */
    public class MemberTitleHolder extends ViewHolder {
        private TextView buy_member_tv;
        private TextView buy_member_price_tv;
        private RelativeLayout member_prompt_rl;
        private TextView member_prompt_tv1;
        private TextView member_prompt_tv2;

        public MemberTitleHolder(View itemView) {
            super(itemView);

            buy_member_tv = (TextView) itemView.findViewById(R.id.match_b_name);
            buy_member_price_tv = (TextView) itemView.findViewById(R.id.match_b_total_price);
            member_prompt_rl = (RelativeLayout) itemView.findViewById(R.id.membr_prompt_ll);
            member_prompt_tv1 = (TextView) itemView.findViewById(R.id.membr_prompt_tv1);
            member_prompt_tv2 = (TextView) itemView.findViewById(R.id.membr_prompt_tv2);

        }
    }



    /**
     * Product row whose click handler owns the select and deselect logic for the whole adapter.
     */
    public class MemberContentHolder extends ViewHolder {
        private TextView title_tv;
        private TextView sub_title_tv;
        private TextView original_price_tv;
        private TextView price_unit_tv;
        private TextView match_buy_prompt;
        private RelativeLayout select_rl;

        public MemberContentHolder(final View itemView) {
            super(itemView);

            title_tv = (TextView) itemView.findViewById(R.id.match_b_name);
            sub_title_tv = (TextView) itemView.findViewById(R.id.match_b_content);
            price_unit_tv = (TextView) itemView.findViewById(R.id.match_b_total_price);
            // The view with id price_unit_tv holds the original price.
            original_price_tv = (TextView) itemView.findViewById(R.id.price_unit_tv);
            original_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
            match_buy_prompt = (TextView) itemView.findViewById(R.id.match_buy_prompt);
            select_rl = (RelativeLayout) itemView.findViewById(R.id.select_rl);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A visible marker means this row is selected, so the click deselects it;
                    // otherwise the click clears all selections and selects this row.
                    if(select_rl.getVisibility() == View.VISIBLE)
                    {
                        select_rl.setVisibility(View.GONE);
                        // The Integer cast makes remove(Object) drop the value, so tag 3 removes
                        // the entry 3 rather than the element at index 3.
                        selectList.remove((Integer) itemView.getTag());

                        selectProduct = null;
                    }
                    else
                    {
                        selectList.clear();
                        select_rl.setVisibility(View.VISIBLE);
                        selectProduct = productList.get((Integer) itemView.getTag());
                        selectList.add((Integer) itemView.getTag());
                    }
                    // On a deselecting click the listener receives null.
                    onMatchItemClickListener.onMatchItemClick(selectProduct);
                    // A full refresh is needed so the row selected before loses its marker when
                    // another row is chosen.
                    notifyDataSetChanged();
                }
            });

        }
    }




    /**
     * Common base type so both row kinds can go through one adapter type parameter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    public void setOnMatchItemClickListener(OnMatchItemClickListener onMatchItemClickListener) {
        this.onMatchItemClickListener = onMatchItemClickListener;
    }



}
