/*
 * Renders a match's purchase options as a RecyclerView with four row kinds, chosen per item from
 * its view_type string: single-match title, single-match product, member title and member product.
 * The caller fills the list with setData and sets the public fields title, matchid and matchType,
 * plus the optional single_product via setSingle, before any row is clicked, because the click
 * handlers read them. onBindViewHolder stores each row's Product as the item view's tag, and the
 * click listeners read it back from there, so a row must be bound before it can be bought. Member
 * rows at positions 1 and 2 get different styling and flows: position 1 buys membership or defers
 * to the registered OnMatchItemClickListener, and position 2 opens a confirm dialog offering
 * membership or this match at its original price.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.MatchProductEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.paymodule.activity.PayVipActivity;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The holders are inner classes, so their click listeners read the adapter's list and its mutable
 * fields below at click time rather than copying them when the holder is created.
 */
public class OpenMatchAdapter  extends RecyclerView.Adapter<OpenMatchAdapter.ViewHolder>{
    public final static String TAG = "ProductAdapter";

    /**
     * The view_type strings that getItemViewType maps to 1 through 4. Comparison is
     * constant-first, so a null or unknown view_type maps to 0 instead of throwing.
     */
    public final static String SINGLETITLE = "singletitle";
    public final static String SINGLECONTENT = "singlecontent";
    public final static String MEMBERTITLE = "membertitle";
    public final static String MEMBERCONTENT = "membercontent";


    protected Context mContext;

    /**
     * Read only when binding single-match rows: when false, a row whose type is "single" shows the
     * non-member remark instead of the plain remark. Assigning it does not rebind rows, so it
     * should be set before setData or followed by notifyDataSetChanged.
     */
    public boolean isMember = false;

    /**
     * Owned by the adapter: setData copies the caller's items into it instead of keeping the
     * caller's list, so later changes to that list are not seen until setData is called again.
     */
    List<MatchProductEntity.ProductList> productList = new ArrayList<>();

    /**
     * Set directly by the caller. title is used only as the dialog title for position 2, matchid
     * goes into both the PayEntity and the PayEntry of every purchase, and matchType "A" sends the
     * position-1 member click to the listener instead of the pay screen.
     */
    public String title;
    public String matchid;
    public String matchType;
    /**
     * Optional product for buying just this match. When it is non-null, its price, package rule id
     * and product id are added to every PayEntry built here.
     */
    MatchProductEntity.Product single_product;

    /**
     * Shared by all holders and replaced with fresh objects at the start of each purchase, so only
     * the objects of the latest click remain here.
     */
    PayVipActivity.PayEntry payEntry;
    PayVipActivity.PayEntity payEntity;

    public OpenMatchAdapter(Context context){
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types 1–4 must match the values returned by getItemViewType. For type 0, an
        // unknown view_type, this returns an empty holder that binds nothing.
        if(viewType == 1){
            return new SingTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_title_open_match_layout, parent, false));
        }
        if(viewType == 2){
            return new SingContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_open_match_layout, parent, false));
        }
        if(viewType == 3){
            return new MemberTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_title_open_match_vip_layout, parent, false));
        }
        if(viewType == 4){
            return new MemberContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_open_match_vip_layout, parent, false));
        }
        return new ViewHolder(new View(mContext));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Dispatch is on holder class rather than on viewType. The title holders carry no per-item
        // data, so nothing is bound for them.
        if(holder instanceof SingTitleHolder) {
            SingTitleHolder singTitleHolder = (SingTitleHolder) holder;

        }else if(holder instanceof SingContentHolder){
            SingContentHolder singContentHolder = (SingContentHolder) holder;
            // The null check on productList never fires, because the field is always initialised.
            // A null product clears the recycled views and their product tag.
            if(productList != null && productList.get(position).getProduct() != null){
                singContentHolder.matchBTitle.setText(productList.get(position).getProduct().getTitle());
                singContentHolder.matchBTotalPrice.setText(productList.get(position).getProduct().getNow_price());
                // Non-members viewing a "single" row see getNot_vip_remark. Members, and any other
                // type such as "coupon", see getRemark.
                if(productList.get(position).getType().equals("single") && !isMember){
                    singContentHolder.matchBContent.setText(productList.get(position).getProduct().getNot_vip_remark());
                }else {
                    singContentHolder.matchBContent.setText(productList.get(position).getProduct().getRemark());
                }

                singContentHolder.matchBPrePrice.setText("￥" + productList.get(position).getProduct().getOri_price());
                // Draws the original price struck through, next to the current price shown above
                // it.
                singContentHolder.matchBPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                singContentHolder.match_buy_info_tv.setText(productList.get(position).getProduct().getPrice_probability());
                singContentHolder.member_discount_info_tv.setText(productList.get(position).getProduct().getPrice_remark());

                // The R.id.holder tag marks coupon rows, and the buy button reads it to decide
                // setShowSingleMatch. Writing "" for other rows keeps a recycled view from
                // carrying a previous row's coupon mark.
                if("coupon".equals(productList.get(position).getType())) {
                    singContentHolder.itemView.setTag(R.id.holder, "coupon");
                }else{
                    singContentHolder.itemView.setTag(R.id.holder, "");
                }
                // The untagged slot holds the Product that the buy button will purchase.
                singContentHolder.itemView.setTag(productList.get(position).getProduct());
            }else{
                singContentHolder.matchBTitle.setText("");
                singContentHolder.matchBTotalPrice.setText("");
                singContentHolder.matchBContent.setText("");
                singContentHolder.matchBPrePrice.setText("");
                singContentHolder.match_buy_info_tv.setText("");
                singContentHolder.member_discount_info_tv.setText("");
                singContentHolder.itemView.setTag(R.id.holder, "");
                singContentHolder.itemView.setTag(null);
            }
        }else if(holder instanceof MemberTitleHolder){
            MemberTitleHolder memberTitleHolder = (MemberTitleHolder) holder;
        }else if(holder instanceof MemberContentHolder){
            final MemberContentHolder memberContentHolder = (MemberContentHolder) holder;
            // Unlike the single-match branch, a null product here leaves the recycled views and
            // their tags exactly as they were.
            if(productList != null && productList.get(position).getProduct() != null){
                memberContentHolder.itemView.setTag(productList.get(position).getProduct());
                memberContentHolder.title_tv.setText(productList.get(position).getProduct().getTitle());
                // The adapter position is stored on the buy area so that its click listener can
                // tell row 1 from row 2.
                memberContentHolder.buy_member_rl.setTag(position);

                // Rows are styled by fixed adapter position, not by product type. Position 1 is
                // shown as the yearly membership offer and position 2 as this match at original
                // price; any other position only gets its title and tags set.
                if(position == 1){
                    // The promotion line appears only when the application-wide firstMemberGift
                    // exists and its display flag is the string "1".
                    if(SSApplication.firstMemberGift != null && "1".equals(SSApplication.firstMemberGift.getDisplay())){
                        memberContentHolder.promit_tv.setText(SSApplication.firstMemberGift.getTitle());
                        memberContentHolder.promit_tv.setVisibility(View.VISIBLE);
                    }else{
                        memberContentHolder.promit_tv.setVisibility(View.GONE);
                    }
                    memberContentHolder.discount_info_tv.setText(productList.get(position).getProduct().getPrice_remark());
                    memberContentHolder.sub_title_tv.setText(productList.get(position).getProduct().getRemark());
                    memberContentHolder.now_price_tv.setText(productList.get(position).getProduct().getNow_price());
                    memberContentHolder.original_price_tv.setText("￥" + productList.get(position).getProduct().getOri_price());
                    memberContentHolder.original_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    memberContentHolder.price_unit_tv.setText("/年");

                    memberContentHolder.buy_member_rl.setBackgroundResource(R.drawable.buy_member_but);
                    memberContentHolder.buy_member_img.setVisibility(View.VISIBLE);
                    memberContentHolder.buy_member_tv.setText("加入会员免费观看");
                    memberContentHolder.tehui_img.setVisibility(View.VISIBLE);
                }else if(position == 2){
                    // At this position the large price field shows the original price, and the
                    // smaller field shows the member price with a fixed prefix, the reverse of
                    // position 1.
                    memberContentHolder.discount_info_tv.setText(productList.get(position).getProduct().getNot_vip());
                    memberContentHolder.sub_title_tv.setText(productList.get(position).getProduct().getNot_vip_remark());
                    memberContentHolder.now_price_tv.setText(productList.get(position).getProduct().getOri_price());
                    memberContentHolder.price_unit_tv.setText("/元");
                    memberContentHolder.original_price_tv.setText("会员价￥" + productList.get(position).getProduct().getNow_price());

                    // Resets the background, badge image, button label and tehui image that
                    // position 1 changes, since a holder may be reused between the two positions.
                    memberContentHolder.buy_member_rl.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    memberContentHolder.buy_member_img.setVisibility(View.GONE);
                    memberContentHolder.buy_member_tv.setText("原价购买");
                    memberContentHolder.tehui_img.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each check indexes productList, so position must lie in 0..size-1. For example, a
        // view_type of "membercontent" returns 4, while "MemberContent" returns 0 because the
        // match is case-sensitive.
        if(SINGLETITLE.equals(productList.get(position).getView_type())){
            return 1;
        }
        if(SINGLECONTENT.equals(productList.get(position).getView_type())){
            return 2;
        }
        if(MEMBERTITLE.equals(productList.get(position).getView_type())){
            return 3;
        }
        if(MEMBERCONTENT.equals(productList.get(position).getView_type())){
            return 4;
        }
        return 0;
    }


    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Replaces the whole list and redraws every row. A null tags list makes addAll throw after the
     * list has already been cleared, so notifyDataSetChanged is not reached.
     */
    public void setData(List<MatchProductEntity.ProductList> tags) {
        productList.clear();
        productList.addAll(tags);
        notifyDataSetChanged();
    }

    /**
     * Stores the product without notifying. It is read only when a purchase click builds a
     * PayEntry, so it can be set at any time before that click.
     */
    public void setSingle(MatchProductEntity.Product product){
        this.single_product = product;
    }


    /**
     * Base holder, also used on its own for rows whose view_type is unknown.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the vip_* views but binds none of them, so the row shows the layout as inflated.
     */
    public class SingTitleHolder extends ViewHolder {
        private RelativeLayout ordinary_rl;


        private ImageView ordinary_img;

        private TextView ordinary_tv;

        public SingTitleHolder(View itemView) {
            super(itemView);
            ordinary_rl = (RelativeLayout)itemView.findViewById(R.id.vip_rl);
            ordinary_img = (ImageView)itemView.findViewById(R.id.vip_img);
            ordinary_tv = (TextView)itemView.findViewById(R.id.vip_tv);
        }


    }

    //单场
    public class SingContentHolder extends ViewHolder {

        private RelativeLayout matchBRl;


        private TextView matchBTitle;
        private TextView matchBContent;
        private TextView matchBPrePrice;
        private TextView matchBTotalPrice;
        private TextView match_buy_info_tv;
        private TextView member_discount_info_tv;
        private Button buy_but;

        public SingContentHolder(View itemView) {
            super(itemView);
            matchBRl = (RelativeLayout)itemView.findViewById(R.id.match_b_click_rl);
            matchBTitle = (TextView)itemView.findViewById(R.id.match_b_name);
            matchBContent = (TextView)itemView.findViewById(R.id.match_b_content);
            matchBPrePrice = (TextView)itemView.findViewById(R.id.match_b_pre_price);
            matchBTotalPrice = (TextView)itemView.findViewById(R.id.match_b_total_price);
            match_buy_info_tv = (TextView)itemView.findViewById(R.id.match_buy_info_tv);
            member_discount_info_tv = (TextView)itemView.findViewById(R.id.member_discount_info_tv);
            buy_but = (Button) itemView.findViewById(R.id.match_buy_but);
            // The listener is set once per holder and reads the current row from the item view's
            // tags at click time, so it follows the holder when it is rebound to another position.
            buy_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payEntry = new PayVipActivity.PayEntry();
                    payEntity = new PayVipActivity.PayEntity();
                    // Reads the product that onBindViewHolder stored as the item tag. It is null
                    // if the row was bound without a product, and the click is then ignored.
                    MatchProductEntity.Product product = (MatchProductEntity.Product) itemView.getTag();
                    if(product == null){
                        return;
                    }
                    // Copies the tagged product into a PayEntity. The price sent is now_price,
                    // both as the product price and as the entry's total.
                    payEntity.setPackageId(product.getPackage_rule_id());
                    payEntity.setProductId(product.getProduct_id());
                    payEntity.setProductName(product.getTitle());
                    payEntity.setProductPrice(product.getNow_price());
                    payEntity.setMatchId(matchid);
                    payEntity.setRemark(product.getRemark());
                    payEntry.setMatchType(matchType);
                    payEntry.setProductEntity(payEntity);

                    payEntry.setTotalPrice(product.getNow_price());
                    payEntry.setPayMatchId(matchid);
                    // Attaches the single-match product so the pay screen can also offer it. This
                    // step is skipped when setSingle was never called or was given null.
                    if(single_product != null) {
                        payEntry.setSingeBuyPrice(single_product.getNow_price());
                        payEntry.setSingeBuyPackageId(single_product.getPackage_rule_id());
                        payEntry.setSingleBuyProductId(single_product.getProduct_id());
                    }
                    // Coupon rows ask the pay screen to show the single-match option. Every other
                    // row passes false, including a row whose R.id.holder tag was never set.
                    if("coupon".equals(itemView.getTag(R.id.holder))){
                        payEntry.setShowSingleMatch(true);
                    }else{
                        payEntry.setShowSingleMatch(false);
                    }
                    // The analytics event id ends with the package rule id; for example, a rule id
                    // of 7 gives "V500-613-7".
                    MobclickAgent.onEvent(mContext, "V500-613-" + product.getPackage_rule_id());
                    IntentUtils.startPayVipActivity(mContext, payEntry);
                }
            });
        }



    }


    //会员
    public class MemberTitleHolder extends ViewHolder {

        /**
         * Looked up here but not bound by onBindViewHolder.
         */
        private SimpleDraweeView buy_member_img;

        public MemberTitleHolder(View itemView) {
            super(itemView);
            buy_member_img = (SimpleDraweeView) itemView.findViewById(R.id.buy_member_img);
        }

    }

    public class MemberContentHolder extends ViewHolder {

        RelativeLayout buy_member_rl;
        private TextView title_tv;
        private TextView sub_title_tv;
        private TextView promit_tv;
        private TextView now_price_tv;
        private TextView price_unit_tv;
        private TextView original_price_tv;
        private TextView discount_info_tv;
        private Button buy_but;
        ImageView buy_member_img;
        TextView buy_member_tv;
        private ImageView tehui_img;

        public MemberContentHolder(View itemView) {
            super(itemView);
            title_tv = (TextView)itemView.findViewById(R.id.match_buy_title_tv);
            sub_title_tv = (TextView)itemView.findViewById(R.id.match_buy_subtitle_tv);
            promit_tv = (TextView)itemView.findViewById(R.id.match_buy_member_promit_tv);
            now_price_tv = (TextView)itemView.findViewById(R.id.match_b_total_price);
            price_unit_tv = (TextView)itemView.findViewById(R.id.price_unit_tv);
            original_price_tv = (TextView)itemView.findViewById(R.id.match_b_pre_price);
            discount_info_tv = (TextView)itemView.findViewById(R.id.match_buy_info_tv1);
            buy_member_rl = (RelativeLayout) itemView.findViewById(R.id.match_buy_rl);
            buy_member_img = (ImageView) itemView.findViewById(R.id.member_sign_img);
            buy_member_tv = (TextView) itemView.findViewById(R.id.match_buy_but);
            tehui_img = (ImageView)itemView.findViewById(R.id.tehui_img);
            // Clicks go to the whole buy area. The row is identified by the position tag set in
            // onBindViewHolder, not by asking the holder for its current position.
            buy_member_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    // Position 1 is the membership offer. For match type "A" the host handles the
                    // click through onMatchItemClickListener, which must have been registered
                    // first; for any other type a PayEntry is built and the pay screen is opened.
                    if(position == 1){
                        if("A".equals(matchType)){
                            onMatchItemClickListener.onMatchMemberItemClick();
                            MobclickAgent.onEvent(mContext, "V500-613");
                        }else {

                            payEntry = new PayVipActivity.PayEntry();
                            payEntity = new PayVipActivity.PayEntity();
                            MatchProductEntity.Product product = (MatchProductEntity.Product) itemView.getTag();
                            // Uses the same mapping as the single-match buy button, plus the
                            // original price and a gift flag. Unlike there, no remark and no
                            // coupon flag are set.
                            payEntity.setPackageId(product.getPackage_rule_id());
                            payEntity.setProductId(product.getProduct_id());
                            payEntity.setProductName(product.getTitle());
                            payEntity.setProductPrice(product.getNow_price());
                            payEntity.setOriginallPrice(product.getOri_price());//原价
                            payEntity.setMatchId(matchid);
                            payEntry.setMatchType(matchType);
                            payEntry.setTotalPrice(product.getNow_price());
                            payEntry.setProductEntity(payEntity);
                            payEntry.setPayMatchId(matchid);
                            // Only a non-null gift bag set marks the entry. Otherwise setHasGift
                            // is not called at all.
                            if(product.getGift_bag_set() != null) {
                                payEntry.setHasGift(true);
                            }

                            if(single_product != null) {
                                payEntry.setSingleBuyProductId(single_product.getProduct_id());
                                payEntry.setSingeBuyPackageId(single_product.getPackage_rule_id());
                                payEntry.setSingeBuyPrice(single_product.getNow_price());
                            }
                            //友盟统计
                            MobclickAgent.onEvent(mContext, "V500-614");
                            IntentUtils.startPayVipActivity(mContext, payEntry);
                        }
                    }else if(position == 2) {
                        //没开通会员状态下购买单场处于多推样式
                        final MatchProductEntity.Product product = (MatchProductEntity.Product) itemView.getTag();
                        // Position 2 does not buy directly; it shows a two-choice dialog whose
                        // message comes from the BUY_MEMBER_TIPS preference. An empty preference,
                        // or JSON that parses to null, falls back to the fixed message. Otherwise
                        // the JSON's "title" string is used, which is null when that key is
                        // absent.
                        String tips = SSPreference.getInstance().getString(SSPreference.PrefID.BUY_MEMBER_TIPS);
                        String message = "";
                        if (TextUtils.isEmpty(tips)) {
                            message = "温馨提示：加入会员更省钱，免费看本场 豪门对决原价18元，会员价12元 普通单场原价12元，会员价6元";
                        } else {
                            JSONObject object = JSONObject.parseObject(tips);
                            if (object != null) {
                                message = object.getString("title");
                            } else {
                                message = "温馨提示：加入会员更省钱，免费看本场 豪门对决原价18元，会员价12元 普通单场原价12元，会员价6元";
                            }
                        }

                        // The first action buys row 1's membership product, and the second buys
                        // this row's product at its original price. DialogUtil receives both as
                        // Runnables, and only the one matching the user's choice runs.
                        DialogUtil.confirmMtachBuy(mContext, title, message, "加入会员免费看", new Runnable() {
                            @Override
                            public void run() {
                                MobclickAgent.onEvent(mContext, "V500-617");

                                payEntry = new PayVipActivity.PayEntry();
                                payEntity = new PayVipActivity.PayEntity();
                                // Reads row 1's product straight from productList rather than from
                                // a view tag, so the membership offer is whatever item sits at
                                // index 1 when the dialog button is pressed.
                                MatchProductEntity.Product product = productList.get(1).getProduct();
                                payEntity.setPackageId(product.getPackage_rule_id());
                                payEntity.setProductId(product.getProduct_id());
                                payEntity.setProductName(product.getTitle());
                                payEntity.setProductPrice(product.getNow_price());
                                payEntity.setOriginallPrice(product.getOri_price());//原价
                                payEntity.setMatchId(matchid);
                                payEntry.setMatchType(matchType);
                                payEntry.setProductEntity(payEntity);
                                payEntry.setTotalPrice(product.getNow_price());
                                if(product.getGift_bag_set() != null) {
                                    payEntry.setHasGift(true);
                                }
                                payEntry.setPayMatchId(matchid);
                                if(single_product != null) {
                                    payEntry.setSingleBuyProductId(single_product.getProduct_id());
                                    payEntry.setSingeBuyPackageId(single_product.getPackage_rule_id());
                                    payEntry.setSingeBuyPrice(single_product.getNow_price());
                                }
                                IntentUtils.startPayVipActivity(mContext, payEntry);
                            }
                        }, "原价购买本场", new Runnable() {
                            @Override
                            public void run() {
                                MobclickAgent.onEvent(mContext, "V500-616");

                                payEntry = new PayVipActivity.PayEntry();
                                payEntity = new PayVipActivity.PayEntity();
                                MatchProductEntity.Product product = (MatchProductEntity.Product) itemView.getTag();
                                payEntity.setPackageId(product.getPackage_rule_id());
                                payEntity.setProductId(product.getProduct_id());
                                payEntity.setProductName(product.getTitle());

                                // Compared with the other flows, the two prices swap roles here:
                                // ori_price is charged as the product price and as the total,
                                // while now_price goes in as the original price. For example, with
                                // ori_price 10 and now_price 5, the entry totals 10.
                                payEntity.setProductPrice(product.getOri_price());
                                payEntity.setOriginallPrice(product.getNow_price());

                                // Uses the non-member remark, matching the text bound for position
                                // 2.
                                payEntity.setRemark(product.getNot_vip_remark());
                                payEntity.setMatchId(matchid);
                                payEntry.setMatchType(matchType);
                                payEntry.setProductEntity(payEntity);
                                payEntry.setTotalPrice(product.getOri_price()); //按原价购买的
                                payEntry.setPayMatchId(matchid);
                                if(product.getGift_bag_set() != null) {
                                    payEntry.setHasGift(true);
                                }
                                if(single_product != null) {
                                    payEntry.setSingleBuyProductId(single_product.getProduct_id());
                                    payEntry.setSingeBuyPackageId(single_product.getPackage_rule_id());
                                    payEntry.setSingeBuyPrice(single_product.getNow_price());
                                }
                                IntentUtils.startPayVipActivity(mContext, payEntry);
                            }
                        });
                    }

                }
            });
        }

    }

    /**
     * Null until setOnMatchItemClickListener is called. Only the position-1 member click for match
     * type "A" uses it.
     */
    protected OnMatchItemClickListener onMatchItemClickListener ;

    public interface OnMatchItemClickListener {
        void onMatchMemberItemClick();
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setOnMatchItemClickListener(OnMatchItemClickListener onMatchItemClickListener) {
        this.onMatchItemClickListener = onMatchItemClickListener;
    }

}
