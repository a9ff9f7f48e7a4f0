/*
 * Shows membership products as a horizontal row of price cards and tracks which one is selected.
 * onBindViewHolder sizes each card from the screen width and the list length, then hands prices,
 * labels and background to the holder's bind, which reads the adapter's selection index, first-VIP
 * flag and parent type. A tap toggles the selection, rebinds every card so the backgrounds follow,
 * and reports the new index and product to the OnItemClick listener. The display rules change with
 * the coupon type, with whether this is a first VIP purchase, and with whether the list sits on
 * the ticket page or the on-demand page.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MemberTicketAdapter extends RecyclerView.Adapter<MemberTicketAdapter.MemberTicketViewHolder> {

    public static final int PARENT_TYPE_BUY_TICKETS = 0;//买票界面
    public static final int PARENT_TYPE_ONDEMAND_PAGE = 1;//点播界面

    /**
     * Written by every bind call, so both hold the values of the card bound last, not of the
     * selected card.
     */
    private float diffPrice,needPayPrice;
    /**
     * 是不是首次开通会员
     */
    private boolean isFirstVip = false;
    /**
     * 选中的项的postion
     */
    private int selectProductIdx = 0;
    /**
     * Set together with selectProductIdx on each tap, and null after a deselect. The index starts
     * at 0, so the first card is drawn as selected while this stays null until a tap.
     */
    private BallTicketShoppingEntity.MemberProductBean selectBean = null;
    private LayoutInflater inflater;
    private int screenWidth = 0;
    /**
     * Gaps given in dp; the constructor converts both with ScreenUtils.dip2px, so they hold pixel
     * values from then on.
     */
    private int middlePadding = 10;
    private int lastPadding = 16;
    private List<BallTicketShoppingEntity.MemberProductBean> datas = new ArrayList<>();
    private int parentType = 0;
    private OnItemClick OnItemClickListener;

    /**
     * Copies the given items into datas, so later changes to the caller's list show only after
     * update; list must be non-null for addAll.
     */
    public MemberTicketAdapter(Context cxt, List<BallTicketShoppingEntity.MemberProductBean> list, int _parentType) {
        inflater = LayoutInflater.from(cxt);
        screenWidth = ScreenUtils.getScreenWidth(cxt);
        middlePadding = ScreenUtils.dip2px(cxt, middlePadding);
        lastPadding = ScreenUtils.dip2px(cxt, lastPadding);
        parentType = _parentType;
        datas.clear();
        datas.addAll(list);
    }

    public void setOnItemClickListener( OnItemClick click){
        OnItemClickListener=click;
    }

    /**
     * Rebinds every card because the first-month pricing depends on this flag.
     */
    public void setFirstVip(boolean b) {
        isFirstVip = b;
        notifyDataSetChanged();
    }

    public interface OnItemClick{
        /**
         * Called after each tap with the new index and product, or with -1 and null when the
         * tapped card was already selected.
         */
        void CalculatedTotalPrice(int position, BallTicketShoppingEntity.MemberProductBean selectBean);
    }

    @Override
    public MemberTicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberTicketViewHolder(inflater.inflate(R.layout.view_buy_tickets_member_ticktet, parent,false));
    }

    @Override
    public void onBindViewHolder(MemberTicketViewHolder holder, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.item_view.getLayoutParams();
        int realWidth = 0;
        // Card width: up to two cards share the width, three fit exactly, and more show three and
        // a half. On a 1080 px screen with 30 px and 48 px gaps, two cards get (1080-30-96)/2 =
        // 477, three get (1080-156)/3 = 308, and four or more get (1080-48-90)/3.5 = 269.
        if(datas.size()<=2){
            realWidth = (screenWidth - middlePadding - 2 * lastPadding) / 2;
        }else if(datas.size()==3){
            realWidth=(screenWidth-(lastPadding+middlePadding)*2)/3;
        }else {
            realWidth = (int) ((screenWidth - lastPadding - 3 * middlePadding) / 3.5);
        }

        params.width = realWidth;
        // The first card gets the outer gap on its left and every other card only a right gap,
        // which is the outer gap for the last card. With a single card, the first branch wins.
        if (position == 0) {
            params.setMargins(lastPadding, 0, middlePadding, 0);
        } else if (position == datas.size() - 1) {
            params.setMargins(0, 0, lastPadding, 0);
        } else {
            params.setMargins(0, 0, middlePadding, 0);
        }
        holder.item_view.setLayoutParams(params);
        holder.bind(position, datas);
        // position is captured at bind time; the notifyDataSetChanged below rebinds every card,
        // which replaces each listener with one holding a current position.
        holder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Tapping the selected card clears the selection; tapping any other card makes it
                // the selection.
                if (position == selectProductIdx) {
                    selectProductIdx = -1;
                    selectBean=null;
                } else {
                    selectProductIdx = position;
                    selectBean=datas.get(selectProductIdx);
                }

                // Rebind first so the backgrounds match the new index before the listener runs.
                notifyDataSetChanged();

                if(OnItemClickListener!=null) {
                    OnItemClickListener.CalculatedTotalPrice(selectProductIdx, selectBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Replaces the contents but keeps selectProductIdx, so the card at the same index stays
     * highlighted.
     */
    public void update(List<BallTicketShoppingEntity.MemberProductBean> list){
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public class MemberTicketViewHolder extends RecyclerView.ViewHolder {
        private View item_view,content_ll;
        private TextView title_tv, price, second_price, first_month_price,diff_price;
        private View diff_content;

        public MemberTicketViewHolder(View contientView) {
            super(contientView);
            item_view = contientView;
            content_ll=item_view.findViewById(R.id.content_ll);
            title_tv = (TextView) contientView.findViewById(R.id.title_tv);
            price = (TextView) contientView.findViewById(R.id.price);
            second_price = (TextView) contientView.findViewById(R.id.second_price);
            first_month_price = (TextView) contientView.findViewById(R.id.first_month_price);
            diff_price=(TextView) contientView.findViewById(R.id.diff_price);
            // The original price is drawn struck through.
            second_price.getPaint().setAntiAlias(true);
            second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            diff_content=contientView.findViewById(R.id.diff_content);
        }

        //会员类型、名称、价格、价格类型
        public void bind(int position, List<BallTicketShoppingEntity.MemberProductBean> memberProductBeanList) {
            final BallTicketShoppingEntity.MemberProductBean bean = memberProductBeanList.get(position);
            // Only the card at selectProductIdx gets the selected background; -1 matches none.
            if (position == selectProductIdx) {
                content_ll.setBackgroundResource(R.drawable.open_member_item_bg);
            } else {
                content_ll.setBackgroundResource(R.drawable.open_member_item_bg_unselected);
            }
            boolean isNull=false;//数据是不是为空
            String productOriPrice = bean.getProductOriPriceDesc();//原价
            String productNowPrice = bean.getProductOriPrice();//现价
            String productFirstMonthPrice = bean.getFirst_month_price();//首月价格

            // Empty prices become "0.0" so BigDecimal can parse them; a missing original price
            // also sets isNull, which hides the saving and the struck price at the end. Non-empty
            // prices must be numeric, or the BigDecimal constructor throws.
            if (TextUtils.isEmpty(productOriPrice)) {
                productOriPrice = "0.0";
                isNull=true;
            }

            if(TextUtils.isEmpty(productNowPrice)){
                productNowPrice = "0.0";
            }

            if (TextUtils.isEmpty(productFirstMonthPrice)) {
                productFirstMonthPrice = "0.0";
            }


            if (!TextUtils.isEmpty(bean.getProduct_short_name())) {
                title_tv.setText(bean.getProduct_short_name());
            } else {
                title_tv.setText("");
            }


            // Saving = original minus current, e.g. original "30" and current "25" give 5.0, shown
            // as "立省5.0元".
            BigDecimal b1 = new BigDecimal(productNowPrice);
            BigDecimal b2 = new BigDecimal(productOriPrice);

            needPayPrice=b1.floatValue();
            diffPrice = b2.subtract(b1).floatValue();

            diff_price.setText(String.format("立省%s元",diffPrice));
            price.setText(String.format("%s", productNowPrice));

            second_price.setText(String.format("¥%s", productOriPrice));

            //这里会根据买票界面、点播跳转来的不同，显示会员和首月
            //多显示立省xx元（与正常价格相比） 以及推荐购买
            if (bean.getCoupon_type().equals("7") || bean.getCoupon_type().equals("10")) {
                //这个逻辑 表示为：首月是优惠价 ，并且首次开通VIP -- > 首月
                if (isFirstVip) {
                    // First-month case (coupon type "7" or "10" and a first VIP purchase): show
                    // the first-month price and hide both the struck price and the saving. The
                    // coupon type must be non-null, since it is the receiver of equals.
                    first_month_price.setVisibility(View.VISIBLE);
                    first_month_price.setText("首次" + productFirstMonthPrice + "元");
                    price.setText(String.format("%s", productNowPrice));
                    second_price.setVisibility(View.INVISIBLE);
                    diff_content.setVisibility(View.INVISIBLE);
                } else {
                    // Otherwise the saving shows only when it is non-zero and the struck price
                    // only when the product asks for it; the else branch below applies the same
                    // rule to the other coupon types.
                    first_month_price.setVisibility(View.GONE);
                    first_month_price.setText("");

                    if(diffPrice==0){
                        diff_content.setVisibility(View.INVISIBLE);
                    }else {
                        diff_content.setVisibility(View.VISIBLE);
                    }
                    if(!bean.getDisplayOriPriceDesc()){
                        second_price.setVisibility(View.INVISIBLE);
                    }else {
                        second_price.setVisibility(View.VISIBLE);
                    }
                }

            } else {

                first_month_price.setVisibility(View.GONE);
                first_month_price.setText("");

                if(diffPrice==0){
                    diff_content.setVisibility(View.INVISIBLE);
                }else {
                    diff_content.setVisibility(View.VISIBLE);
                }

                if(!bean.getDisplayOriPriceDesc()){
                    second_price.setVisibility(View.INVISIBLE);
                }else {
                    second_price.setVisibility(View.VISIBLE);
                }
            }
            // Runs after the coupon branches, so a missing original price overrides their
            // visibility choices.
            if(isNull){
                diff_content.setVisibility(View.INVISIBLE);
                second_price.setVisibility(View.INVISIBLE);
            }

            // On-demand page rules run last and override everything above: outside the first-VIP
            // coupon case the first-month slot shows the remark instead, or is hidden when the
            // remark is empty.
            if (parentType == PARENT_TYPE_ONDEMAND_PAGE) {

                //点播来的，首月显示用"提示文字",如果remark为空的话，只显示xx元会员

                if (!(bean.getCoupon_type().equals("7") || bean.getCoupon_type().equals("10")) || !isFirstVip) {
                    if (TextUtils.isEmpty(bean.getRemark())) {
                        first_month_price.setVisibility(View.GONE);
                    } else {
                        first_month_price.setVisibility(View.VISIBLE);
                        first_month_price.setText(bean.getRemark());
                    }
                }
                // The saving slot is reused as a recommendation label on the first card only;
                // every other card hides it even when it has a saving.
                if(position==0){
                    diff_price.setText("推荐购买");
                    diff_content.setVisibility(View.VISIBLE);
                }else {
                    diff_content.setVisibility(View.INVISIBLE);
                }

            }
        }
    }
}
