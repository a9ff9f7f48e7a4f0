/*
 * Shows the popular membership tab inside BuyTicketsActivity. It has a non-scrolling list of
 * product cards, a list of member rights, and links to the benefits page and the agreement web
 * pages. The host calls setLargeViewData to fill both lists. A card tap (onItemClick) or
 * setSelectIndex stores the chosen product, and calculateTotalPrice turns that product and the
 * static first-VIP flag into prices, which it pushes back to the activity through updatePrice. The
 * view registers with EventBus when it is constructed, unregisters when it is detached, and
 * reloads its product list when an UPDATE_PRODUCT_DATA message arrives.
 */
package com.ixsatro.mobile.video.ticketmalling.layout;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.event.MessageEvent;
import com.ixsatro.mobile.video.ticketmalling.BuyTicketsActivity;
import com.ixsatro.mobile.video.ticketmalling.adapter.CommonTicketItemAdapter;
import com.ixsatro.mobile.video.ticketmalling.adapter.TicketBenifitAdapter;
import com.ixsatro.mobile.video.ticketmalling.base.OnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the tap listener for the product cards in the adapter and as the click listener for the
 * view's own benefit text and agreement rows.
 */
public class LargeTicketsView extends FrameLayout implements OnItemClickListener<MemberListEntity.RetDataBean.VipBean.ProductsBean>, View.OnClickListener {

    /**
     * Expected to be the hosting BuyTicketsActivity. onVisibilityChanged casts it without a type
     * check, while calculateTotalPrice checks the type first.
     */
    private Context mContext;
    private RecyclerView mMemberTicketRv;
    private CommonTicketItemAdapter mCommonTicketItemAdapter;
    private LinearLayoutManager mCommonTicketItemManager;
    //体育大众会员对应的权益列表和更多权益入口
    private RecyclerView mMemberPrivilegeRecyclerview;
    private TextView mTxtMoreBenefit;
    private LinearLayoutManager mMemberTicketPrivilegeManager;
    private TicketBenifitAdapter mTicketBenefitAdapter;


    /**
     * Static, so one value is shared by every instance of this view. setFirstVip writes it and
     * calculateTotalPrice passes it into the price calculation.
     */
    public static boolean mIsFirstVip = false;

    public LargeTicketsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Registered here and unregistered in onDetachedFromWindow, so events are received from
        // construction until the view leaves the window.
        EventBus.getDefault().register(this);
        mContext = context;

        // Inflates into this FrameLayout itself, which is why initView can look up the child views
        // directly on this view.
        LayoutInflater.from(context).inflate(R.layout.fragment_buy_tickes_large, this);
        initView();
    }

    private void initView() {
        mMemberTicketRv = findViewById(R.id.member_ticket_rv);
        mMemberPrivilegeRecyclerview = findViewById(R.id.member_privilege_recyclerview);
        mTxtMoreBenefit = findViewById(R.id.txt_more_benefit);

        mMemberPrivacyAgreenmentRl = findViewById(R.id.member_privacy_agreenment_rl);
        mMemberAgreementRl = findViewById(R.id.member_agreement_rl);

        mTxtMoreBenefit.setOnClickListener(this);
        mMemberAgreementRl.setOnClickListener(this);
        mMemberPrivacyAgreenmentRl.setOnClickListener(this);
        // The auto-renew row is not kept in a field; only its click listener is set.
        findViewById(R.id.member_renew_agreenment_rl).setOnClickListener(this);

    }

    /**
     * Reads the member data from the activity and reports a tab-show event with the VIP product
     * ids and packages, then a tabClick analytics event. getVipProductIdAndPkgs is called twice,
     * and element 0 and element 1 are taken from the two calls.
     */
    public void onVisibilityChanged() {
        MemberListEntity memberListEntity = ((BuyTicketsActivity) mContext).getMemberListEntity();
        UploadUtil.getInstance().uploadBuyMemberPopularTabShow(CommonUtils.getVipProductIdAndPkgs(memberListEntity)[0],CommonUtils.getVipProductIdAndPkgs(memberListEntity)[1]);
        SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload("\u4f53\u80b2\u5927\u4f17\u4f1a\u5458"));
    }

    //更新头部条数据和底部权益数据
    public void setLargeViewData(MemberListEntity memberListEntity) {
        try {
            bindLargeRights(CommonUtils.reOrgnizeMemberRights(memberListEntity.getRetData().getVip().getRights(), memberListEntity.getRetData().getVipPro().getRights(), true));
            bindLargeProducts(memberListEntity.getRetData().getVip().getProducts());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }

    //绑定大会员套餐数据
    private void bindLargeProducts(List<MemberListEntity.RetDataBean.VipBean.ProductsBean> productsBeans) {
        // The list is first converted by CommonUtils. The first call creates the adapter and a
        // layout manager that never scrolls vertically, so the list takes its full height inside
        // the page. Later calls reload the new list into the existing adapter.
        List<MemberListEntity.RetDataBean.VipBean.ProductsBean> vipProductsBeans = CommonUtils.convertProductsBeanList(productsBeans);
        if (mCommonTicketItemAdapter == null) {
            mCommonTicketItemAdapter = new CommonTicketItemAdapter(vipProductsBeans, mContext);
            mCommonTicketItemManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mMemberTicketRv.setLayoutManager(mCommonTicketItemManager);
            mMemberTicketRv.setAdapter(mCommonTicketItemAdapter);

            // Card taps come back to onItemClick, which stores the product and recomputes the
            // price.
            mCommonTicketItemAdapter.setOnItemClickListener(this);
        } else {
            mCommonTicketItemAdapter.reload(vipProductsBeans);
        }

    }


    //绑定大会员底部权益
    private void bindLargeRights(List<MemberListEntity.MMemberRightsEntity> rightsEntities) {
        // The adapter is only created on the first call. Later calls with a new list leave the
        // existing adapter and its data as they are.
        if (mTicketBenefitAdapter == null) {
            mTicketBenefitAdapter = new TicketBenifitAdapter(rightsEntities, mContext, false);
            mMemberTicketPrivilegeManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mMemberPrivilegeRecyclerview.setLayoutManager(mMemberTicketPrivilegeManager);
            mMemberPrivilegeRecyclerview.setAdapter(mTicketBenefitAdapter);
        }
    }


    /**
     * Stores the flag in the shared static field and redraws the cards, if they exist, so they
     * reflect it. It then recomputes the price for the current selection.
     */
    public void setFirstVip(boolean firstVip) {
        mIsFirstVip = firstVip;
        if (mCommonTicketItemAdapter != null)
            mCommonTicketItemAdapter.notifyDataSetChanged();
        calculateTotalPrice();
    }





    private RelativeLayout mMemberPrivacyAgreenmentRl;
    private RelativeLayout mMemberAgreementRl;

    /**
     * The benefits text starts the privilege activity, and each agreement row opens a web page
     * with the H5 link and title from SSApplication. A missing protocol bean skips the page and
     * its upload, but the auto-track call at the end still runs because break only leaves the
     * switch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_more_benefit:
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("mquanyi", "403");
                IntentUtils.startPrivilegeActivity(mContext, 0, 0);
                break;
            case R.id.member_agreement_rl:
                if (SSApplication.memberProtocolBean == null)
                    break;
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("xieyi", "403");
                WebViewActivity.startActivity(mContext, SSApplication.memberProtocolBean.getH5(), SSApplication.memberProtocolBean.getTitle());
                break;
            case R.id.member_renew_agreenment_rl:
                if (SSApplication.autoRenewProtocol == null)
                    break;
                WebViewActivity.startActivity(mContext, SSApplication.autoRenewProtocol.getH5(), SSApplication.autoRenewProtocol.getTitle());
                break;
            case R.id.member_privacy_agreenment_rl:
                if (SSApplication.memberProvicyBean == null)
                    break;
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("yinsi", "403");
                WebViewActivity.startActivity(mContext, SSApplication.memberProvicyBean.getH5(), SSApplication.memberProvicyBean.getTitle());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 选中套餐
     *
     * @param index
     */
    public void setSelectIndex(int index) {
        // Does nothing before setLargeViewData has created the adapter. With an empty list, only
        // the adapter's index is set and no price is computed.
        if (mCommonTicketItemAdapter != null) {
            mCommonTicketItemAdapter.setSelectIndex(index);
            if (mCommonTicketItemAdapter.getData() != null && mCommonTicketItemAdapter.getData().size() > 0) {
                // Whenever the adapter has data, the stored selection is the product at the
                // index passed to the adapter.
                mSelectProductBean = mCommonTicketItemAdapter.getData().get(index);

                calculateTotalPrice();
            }
        }
    }

    /**
     * Stays null until a card is tapped or setSelectIndex picks one. calculateTotalPrice passes
     * whatever is stored, including null.
     */
    private MemberListEntity.RetDataBean.VipBean.ProductsBean mSelectProductBean;

    @Override
    public void onItemClick(MemberListEntity.RetDataBean.VipBean.ProductsBean bean, int position) {
        mSelectProductBean = bean;
        calculateTotalPrice();

    }


    /**
     * 计算价格，去buytickets那里修改数据
     */
    public void calculateTotalPrice() {
        // Gets an array of price strings from the selected product and the first-VIP flag. The
        // activity receives it only when the context is a BuyTicketsActivity.
        String[] caculatePrice = CommonUtils.caculatePrice(mSelectProductBean, mIsFirstVip);

        if (mContext != null && mContext instanceof BuyTicketsActivity)
            ((BuyTicketsActivity) mContext).updatePrice(caculatePrice, mSelectProductBean);
    }

    @Subscribe
    public void event(MessageEvent event) {
        // Only the UPDATE_PRODUCT_DATA tag is handled, and other tags are ignored. It passes the
        // adapter's current list back through bindLargeProducts, so the list is converted again
        // and reloaded into the same adapter.
        switch (event.getmTag()) {
            case "UPDATE_PRODUCT_DATA":
                if (mCommonTicketItemAdapter != null) {
                    if (mCommonTicketItemAdapter.getData() != null)
                        bindLargeProducts(mCommonTicketItemAdapter.getData());
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Adds the measured height of the product list to the given offset. For example, os 200 with a
     * list measured at 600 returns 800. Before layout the list reports 0, so only os comes back.
     */
    public int calculateTotalHeight(int os) {
        int totalHeigt = os;
        if (mMemberTicketRv != null) totalHeigt = totalHeigt + mMemberTicketRv.getMeasuredHeight();
        return totalHeigt;
    }
}
