package com.ixsatro.mobile.video.ticketmalling;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.ticketmalling.factory.TicketFactory;
import com.ixsatro.mobile.video.ticketmalling.layout.LargeTicketsView;
import com.ixsatro.mobile.video.ticketmalling.layout.VipTicketView;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

/**
 * The ticket mall: the member products (LargeTicketsView) and the league passes by league
 * (VipTicketView) above a price bar. TicketFactory loads the user, the first-purchase state and the
 * products; the product chosen in either part shows its price, and "buy" opens the payment page
 * for it (logged-in users only).
 */
public class BuyTicketsActivity extends BaseActivity implements View.OnClickListener {

    private TicketFactory mTicketFactory;
    private MemberListEntity mMemberListEntity;
    private boolean mIsFirstVip;

    private LargeTicketsView mLargeTicketsView;
    private VipTicketView mVipTicketView;
    private View mLoading;
    private TextView mTvUser;
    private TextView mTvPrice;
    private TextView mTvDiscount;

    private MemberListEntity.RetDataBean.VipBean.ProductsBean mSelectProduct;
    private MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean mSelectPackage;
    /**
     * Set by setSelectLeaguePackageListBean so that the very next updatePrice keeps the pass; that
     * updatePrice clears it again. The pass must be chosen before its price is shown, or the
     * choice is lost.
     */
    private boolean mPackageJustSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tickets_mall);
        mLargeTicketsView = findViewById(R.id.large_tickets_view);
        mVipTicketView = findViewById(R.id.vip_ticket_view);
        mLoading = findViewById(R.id.news_loading);
        mTvUser = findViewById(R.id.tv_user_name);
        mTvPrice = findViewById(R.id.tv_price);
        mTvDiscount = findViewById(R.id.tv_discount);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_buy).setOnClickListener(this);

        mTicketFactory = new TicketFactory(this);
        // The receiver registered here is released in onDestroy.
        mTicketFactory.registerReceiver(this);
        mTicketFactory.start();
    }

    @Override
    protected void onDestroy() {
        mTicketFactory.unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_buy) {
            buy();
        }
    }

    /**
     * Nothing happens until some product is chosen. A user who is not logged in goes to login with
     * source "buy_tickets", and the purchase does not resume afterwards. With no league pass
     * chosen, the member product page opens. Otherwise the pass's lp_id goes with the chosen
     * product's details, and empty strings fill the arguments this page has no value for.
     */
    private void buy() {
        if (mSelectProduct == null) {
            return;
        }
        if (!SSPreference.getInstance().isLogin()) {
            IntentUtils.startLoginActivity(this, "buy_tickets");
            return;
        }
        if (mSelectPackage == null) {
            mTicketFactory.openOpenMemberPage(mSelectProduct);
            return;
        }
        TicketFactory.openOpenMemberPage2(this, "", "", mSelectPackage.getLp_id(), mSelectProduct.getProductId(),
                mSelectProduct.getProductName(), mSelectProduct.getmRealPrice(), mSelectProduct.getProductOriPriceDescNew(),
                mSelectProduct.getProductOriPriceDescDel(), "", "", mSelectProduct.getRemark(), "",
                String.valueOf(mSelectProduct.getPackageRuleId()), mSelectProduct.getIsAutoRenew(),
                mSelectProduct.getProductOriPriceDesc(), "", "");
    }

    public void showLoading(String msg) {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    /**
     * The member answer arrived: products the user already renews automatically are left out
     * first (TicketFactory.filterProducts, which then calls bindRealMemberData).
     */
    public void bindMemberData(MemberListEntity memberListEntity) {
        mTicketFactory.filterProducts(memberListEntity);
    }

    public void bindRealMemberData(MemberListEntity memberListEntity) {
        mMemberListEntity = memberListEntity;
        mLargeTicketsView.setLargeViewData(memberListEntity);
        mVipTicketView.setVipViewData(memberListEntity);
    }

    public void toastErrorMemberData(String msg) {
        ToastUtil.showToast(msg);
    }

    public void updateMemberStatus() {
        // A user who is not logged in sees "未登录" instead of a nickname.
        mTvUser.setText(SSPreference.getInstance().isLogin()
                ? SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME) : "未登录");
    }

    public void updateFirstBuyState(boolean isFirstVip) {
        mIsFirstVip = isFirstVip;
        mLargeTicketsView.setFirstVip(isFirstVip);
    }

    public boolean ismIsFirstVip() {
        return mIsFirstVip;
    }

    public MemberListEntity getMemberListEntity() {
        return mMemberListEntity;
    }

    /**
     * A league pass was chosen; its price follows in updatePrice.
     */
    public void setSelectLeaguePackageListBean(MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean league,
                                               MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean packageListBean) {
        mSelectPackage = packageListBean;
        mPackageJustSelected = true;
    }

    /**
     * Shows the price of the product chosen ({pay, saved}); a product chosen among the member
     * products drops an earlier league pass choice.
     */
    public void updatePrice(String[] price, MemberListEntity.RetDataBean.VipBean.ProductsBean product) {
        // This call did not follow a pass choice, so the product came from the member products and
        // the earlier pass no longer applies.
        if (!mPackageJustSelected) {
            mSelectPackage = null;
        }
        mPackageJustSelected = false;
        mSelectProduct = product;
        // Without both prices the price line is blank and the discount hidden, but the product
        // stays chosen and can still be bought.
        if (price == null || price.length < 2) {
            mTvPrice.setText("");
            mTvDiscount.setVisibility(View.GONE);
            return;
        }
        mTvPrice.setText("¥" + price[0]);
        // Only exactly "0.0" or "0" count as no saving. {"25", "5"} shows "¥25" and "已优惠¥5";
        // {"30.0", "0.0"} hides the discount line.
        boolean saved = !"0.0".equals(price[1]) && !"0".equals(price[1]);
        mTvDiscount.setVisibility(saved ? View.VISIBLE : View.GONE);
        // The text is set even when the line is hidden.
        mTvDiscount.setText("已优惠¥" + price[1]);
    }
}
