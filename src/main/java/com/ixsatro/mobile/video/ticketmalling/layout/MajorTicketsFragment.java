/*
 * Shows one page of the professional membership pager in BuyTicketsActivity. The page has a
 * non-scrolling list of league packages, a list of member rights, and links to the benefits and
 * agreement pages. onCreate reads the package group and page index from the arguments, and
 * onCreateView inflates the layout once and keeps it. onViewCreated then wires the listeners and
 * binds the data, which needs setmTicketViewPager to have been called first. A package tap
 * computes a price from the package's first product and hands the selection and price to the
 * activity. EventBus lives from onCreate to onDestroy and drives redraws and reloads.
 */
package com.ixsatro.mobile.video.ticketmalling.layout;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.base.BaseFragment;
import com.ixsatro.mobile.video.event.MessageEvent;
import com.ixsatro.mobile.video.ticketmalling.BuyTicketsActivity;
import com.ixsatro.mobile.video.ticketmalling.adapter.TicketBenifitAdapter;
import com.ixsatro.mobile.video.ticketmalling.adapter.VipTicketAdapter;
import com.ixsatro.mobile.video.ticketmalling.base.OnItemClickListener;
import com.ixsatro.mobile.video.ticketmalling.view.TicketViewPager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens for package taps from VipTicketAdapter as well as for clicks on its own views.
 */
public class MajorTicketsFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> {

    private View mFragmentView;
    private RecyclerView mRvMajorBenefit;
    private RecyclerView mRvBenifetDes;
    private VipTicketAdapter mVipTicketAdapter;
    private LinearLayoutManager mMajorTicketManager;
    /**
     * Page index taken from the index argument. initData passes it to the pager together with the
     * root view.
     */
    private int current;
    private LinearLayoutManager mMajorTicketPrivilegeManager;
    private TicketBenifitAdapter mMajorTicketBenefitAdapter;
    private MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean leaguePackageProductBean;
    /**
     * Set only when the host activity is a BuyTicketsActivity. onItemClick uses it without a null
     * check.
     */
    private BuyTicketsActivity buyTicketsActivity;
    private MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean mSelectLeaguePackageListBean;
    /**
     * Must be injected through setmTicketViewPager before the view is created, because initData
     * calls it.
     */
    private TicketViewPager mTicketViewPager;

    public MajorTicketsFragment() {
    }

    public void setmTicketViewPager(TicketViewPager mTicketViewPager) {
        this.mTicketViewPager = mTicketViewPager;
    }

    /**
     * The arguments must hold a serializable LeaguePackageProductBean under bean and an int under
     * index. onCreate reads both keys.
     */
    public static MajorTicketsFragment newInstance(Bundle bundle) {
        MajorTicketsFragment fragment = new MajorTicketsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events still arrive while the view is torn down
        // and the fragment is kept.
        EventBus.getDefault().register(this);
        if (getActivity() instanceof BuyTicketsActivity)
            buyTicketsActivity = (BuyTicketsActivity) getActivity();
        leaguePackageProductBean = (MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean) getArguments().getSerializable("bean");
        // getInt returns 0 when the index key is missing, which maps the view to pager position 0.
        current = (int) getArguments().getInt("index");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mFragmentView, so a later onCreateView returns the same
        // view instead of inflating again. onViewCreated still runs each time and rebinds data
        // into the kept views. Inflating with a null parent leaves the XML root layout params
        // unapplied.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_buy_tickets_major, null);
            initView(mFragmentView);
        }
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        mRvMajorBenefit = view.findViewById(R.id.rv_major_benefit);
        mRvBenifetDes = view.findViewById(R.id.rv_benifet_des);
        mMemberAgreementRl = view.findViewById(R.id.member_agreement_rl);
        mMemberPrivacyAgreenmentRl = view.findViewById(R.id.member_privacy_agreenment_rl);
        mTxtMoreBenefit = view.findViewById(R.id.txt_more_benefit);
        // Only the auto-renew row gets its listener here. The other three rows get theirs in
        // onViewCreated.
        view.findViewById(R.id.member_renew_agreenment_rl).setOnClickListener(this);
    }


    private RelativeLayout mMemberPrivacyAgreenmentRl;
    private RelativeLayout mMemberAgreementRl;
    private TextView mTxtMoreBenefit;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMemberAgreementRl.setOnClickListener(this);
        mMemberPrivacyAgreenmentRl.setOnClickListener(this);
        mTxtMoreBenefit.setOnClickListener(this);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 可见时默认选中第一个套餐并上报展示
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before the adapter exists, only the report is attempted. uploadShowPage does nothing
            // while no package has been selected.
            if (mVipTicketAdapter != null) {
                mVipTicketAdapter.setSelectIndex(0);
            }
            uploadShowPage();
        }

    }


    /**
     * Reports only when the package group, its list, the selected package and that package's
     * product list are all present. The event carries the selected package's lp_id as a string,
     * plus the product ids and packages built from its product list.
     */
    public void uploadShowPage() {
        if (leaguePackageProductBean != null && leaguePackageProductBean.getLeaguePackageList() != null
                && mSelectLeaguePackageListBean != null && mSelectLeaguePackageListBean.getProductList() != null) {
            String[] productIdAndPkgs = CommonUtils.getVipProProductIdAndPkgs(mSelectLeaguePackageListBean.getProductList());
            UploadUtil.getInstance().uploadBuyMemberProfessTabShow(mSelectLeaguePackageListBean.getLp_id()+"" ,productIdAndPkgs[0],productIdAndPkgs[1] );
        }
    }

    /**
     * 加载数据
     */
    private void initData() {

        // Registers this page's root view with the pager at its index. mTicketViewPager must
        // already be set.
        mTicketViewPager.setObjectForPosition(mFragmentView, current);

        // Requires the bean argument, since its package list is read here without a null check.
        bindProductsData(leaguePackageProductBean.getLeaguePackageList());

        bindPrivileageData();

    }

    /**
     * 绑定更多权益
     */
    private void bindPrivileageData() {
        if (getActivity() instanceof BuyTicketsActivity) {
            MemberListEntity memberListEntity = ((BuyTicketsActivity) getActivity()).getMemberListEntity();
            try {
                // Same merge as the popular tab, but with the flag false. The rights adapter and
                // layout manager are rebuilt each time this runs. On CloneNotSupportedException
                // the exception is printed and the rights list is left unbound.
                List<MemberListEntity.MMemberRightsEntity> mMemberRightsEntities = CommonUtils.reOrgnizeMemberRights(memberListEntity.getRetData().getVip().getRights(), memberListEntity.getRetData().getVipPro().getRights(), false);
                mMajorTicketPrivilegeManager = new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                mRvBenifetDes.setLayoutManager(mMajorTicketPrivilegeManager);
                mMajorTicketBenefitAdapter = new TicketBenifitAdapter(mMemberRightsEntities, getActivity(), true);
                mRvBenifetDes.setAdapter(mMajorTicketBenefitAdapter);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

    }

    /*
    绑定专业版产品数据
     */
    private void bindProductsData(List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> leaguePackageList) {
        // The first call creates the adapter, sends taps to onItemClick, and attaches a layout
        // manager that never scrolls vertically. Later calls reload the converted list into the
        // same adapter.
        List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> packageListBeans = CommonUtils.convertRealLeaguePackageList(leaguePackageList);
        if (mVipTicketAdapter == null) {
            mVipTicketAdapter = new VipTicketAdapter(packageListBeans, getActivity());
            mVipTicketAdapter.setOnItemClickListener(this);
            mMajorTicketManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvMajorBenefit.setLayoutManager(mMajorTicketManager);
            mRvMajorBenefit.setAdapter(mVipTicketAdapter);
        } else {
            mVipTicketAdapter.reload(packageListBeans);

        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Same routing as the popular tab: the benefits text opens the privilege activity, and the
        // agreement rows open web pages from the SSApplication beans. A missing bean skips only
        // its own case, and the auto-track call still runs.
        switch (v.getId()) {
            case R.id.txt_more_benefit:
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("mquanyi", "403");
                IntentUtils.startPrivilegeActivity(getActivity(), 0, 0);
                break;
            case R.id.member_agreement_rl:
                if (SSApplication.memberProtocolBean == null)
                    break;
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("xieyi", "403");
                WebViewActivity.startActivity(getActivity(), SSApplication.memberProtocolBean.getH5(), SSApplication.memberProtocolBean.getTitle());
                break;
            case R.id.member_privacy_agreenment_rl:
                if (SSApplication.memberProvicyBean == null)
                    break;
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("yinsi", "403");
                WebViewActivity.startActivity(getActivity(), SSApplication.memberProvicyBean.getH5(), SSApplication.memberProvicyBean.getTitle());
                break;
            case R.id.member_renew_agreenment_rl:
                if (SSApplication.autoRenewProtocol == null)
                    break;
                WebViewActivity.startActivity(getActivity(), SSApplication.autoRenewProtocol.getH5(), SSApplication.autoRenewProtocol.getTitle());
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击套餐价格
     *
     * @param packageListBean
     * @param position
     */
    @Override
    public void onItemClick(MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean packageListBean, int position) {
        mSelectLeaguePackageListBean = packageListBean;

        // The price comes from the package's first product only, so each package needs at least
        // one product. The first-VIP flag is read from the activity, not from the static field in
        // LargeTicketsView.
        String[] caculatePrice = CommonUtils.caculatePrice(mSelectLeaguePackageListBean.getProductList().get(0), buyTicketsActivity.ismIsFirstVip());
        // The activity receives the group and the package before updatePrice is called with the
        // price and that same first product.
        buyTicketsActivity.setSelectLeaguePackageListBean(leaguePackageProductBean,mSelectLeaguePackageListBean);
        buyTicketsActivity.updatePrice(caculatePrice, mSelectLeaguePackageListBean.getProductList().get(0));


    }


    @Subscribe
    public void event(MessageEvent event) {
        // UPDATE_FIRST_VIP_STATUS only redraws the cards so they reflect the new flag.
        // UPDATE_PRODUCT_DATA passes the adapter's current list back through bindProductsData to
        // convert and reload it. Both do nothing before the adapter exists.
        switch (event.getmTag()) {
            case "UPDATE_FIRST_VIP_STATUS":
                if (mVipTicketAdapter != null)
                    mVipTicketAdapter.notifyDataSetChanged();
                break;
            case "UPDATE_PRODUCT_DATA":
                if (mVipTicketAdapter != null) {
                    if (mVipTicketAdapter.getData() != null)
                        bindProductsData(mVipTicketAdapter.getData());
                }
                break;
        }
    }


    /**
     * Does nothing before bindProductsData has created the adapter. Unlike LargeTicketsView, it
     * only moves the adapter's selection; it does not store a package or push a price.
     */
    public void setSelectIndex(int index) {
        if (mVipTicketAdapter != null)
            mVipTicketAdapter.setSelectIndex(index);
    }


    /**
     * Adds the package list's measured height to os. For example, os 150 with a list measured at
     * 420 gives 570, and a list that has not been measured adds 0.
     */
    public int calulatePruductHeight(int os) {
        int totalHeight = os;
        if (mRvMajorBenefit != null)
            totalHeight = totalHeight + mRvMajorBenefit.getMeasuredHeight();

        return totalHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the fragment stops receiving events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
