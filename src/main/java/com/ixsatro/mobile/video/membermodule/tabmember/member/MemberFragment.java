/*
 * Runs the member tab of the main screen. It inflates the member layout and asks TicketFactory for
 * the user profile and the member-rights data. It then fills the slideshow, recommended matches,
 * album cards and privilege list from lists held statically on SSApplication. A MemberPresenter
 * built in onViewCreated handles navigation, and it calls back through the MemberContract.View
 * methods here to show, hide or relabel parts of the page. memberData skips a request while
 * another one is running, or for ten seconds after a success. Visibility hints and lifecycle
 * callbacks start and stop the slideshow's timed paging and send page-browse analytics events.
 */
package com.ixsatro.mobile.video.membermodule.tabmember.member;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.adapter.CommAdapter;
import com.ixsatro.mobile.video.adapter.MemberRecommendMatchAdapter;
import com.ixsatro.mobile.video.cardgroups.adapter.NewsCardGroupsAdapter;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.fragment.HomeBaseFragment;
import com.ixsatro.mobile.video.mainpagepush.PushInfoRepository;
import com.ixsatro.mobile.video.mainpagepush.PushInfoViewModel;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.membermodule.tabmember.data.TabMemberEntity;
import com.ixsatro.mobile.video.ticketmalling.adapter.TicketBenifitAdapter;
import com.ixsatro.mobile.video.ticketmalling.factory.TicketFactory;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.MemberMallRightUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.view.activity.ContinuousPlayActivity;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.Toast;
import com.ixsatro.mobile.video.widget.divider.HomePageRecyclerViewDivider;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the presenter's view contract and the shared click listener for most rows. It also
 * acts as the TicketFactory login-status callback: ticketFactory.getUserInfo(this) passes this
 * fragment, so updateLoginState and onFailure below are the results of that call.
 */
public class MemberFragment extends HomeBaseFragment implements MemberContract.View, View.OnClickListener, CommAdapter.MemberInstanceCallBack, TicketFactory.LoginStatusCallBack {
    private static final String TAG = "MemberFragment";
    private LinearLayout content_ll;

    private TextView title;
    private SimpleDraweeView vip_status_iv;
    private TextView username_tv;
    //开通/续费会员 或者
    private TextView username_desc_tv;
    /**
     * Every findViewById in initView goes through this root view, so initView can only run after
     * onCreateView has assigned it.
     */
    private View mRootView;
    private LayoutInflater mInflater;
    private RelativeLayout top_focus_rl;
    private SlideShowView mSlideshowview;
    private View top_placeholder;
    private TextView login_bt;
    private Button open_my_right_bt;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout empty_rl;
    private TextView empty_tv;
    private View tv_refresh;

    private View my_fuli_ll, fuli_line;
    private TextView mine_welfare_txt;

    private TextView member_active_tv;
    private RelativeLayout member_active_rl;
    private ImageView member_active_img;

    private LinearLayout mMemberSignRl;
    private ImageView mMineOridinaryImg;
    private ImageView mMineProfessImg;

    private View member_campagin_ll;
    private RecyclerView member_campagin_rv;
    private View member_campagin_ll_line;

    private RecyclerView mRvMemberAlbum;

    private View ball_ticket_rl;
    private RecyclerView ball_match_rv;
    private TextView ball_ticket_tv2;
    private View ball_ticket_click_view;

    private TextView txt_more_benefit;
    private LinearLayout member_privilege_ll;
    private RecyclerView member_privilege_recyclerview;
    private SimpleDraweeView member_privilege_head_img;
    private NewsCardGroupsAdapter newsCardGroupsAdapter;
    private View member_feedback_rl;

    private View view_recommend_line;

    /**
     * The privilege header size is computed once in initMemberPrivilegeParams. showMemberPrivilege
     * reuses it as the decode size when loading the header image.
     */
    private int showMemberPrivilegeHeight;
    private int showMemberPrivilegeWidth;
    private LinearLayoutManager mMemberTicketPrivilegeManager;
    private TicketBenifitAdapter mTicketBenefitAdapter;
    private MemberContract.Presenter mPresenter;

    private LayoutInflater mLayoutInflater;
    CommAdapter<MemberTabRights.RetDataBean.MemberActivityBean> member_campaginAdapter;
    private TicketFactory ticketFactory;

    //轮播图的高度
    private int topFocusHeight;
    /**
     * Welfare page address stored by showMineWelfare and opened by the my_fuli_ll click case. It
     * stays null until showMineWelfare runs.
     */
    private String url;
    /**
     * Title passed with url to WebViewActivity when the welfare row is clicked.
     */
    private String mWelfareTitle;
    //浮层是否可见
    protected boolean isVisible;

    /**
     * Guards memberData against overlapping getMemberRights requests. It is set just before the
     * request and cleared in both the success and the failure callback, so a failed call never
     * leaves refreshes blocked.
     */
    private boolean isTabDataLoading;
    private boolean isUserLoading;
    /**
     * Becomes true only at the end of view setup in onViewCreated. setUserVisibleHint and onResume
     * return early until then, because the views, presenter and ticketFactory are still null.
     */
    private boolean isPrepared = false;
    /**
     * The first visible hint after setup puts the swipe layout into its refreshing state. Later
     * hints only re-render the login header and refetch user info.
     */
    private boolean isFirstload = true;

    /**
     * Debounce window in milliseconds used by showTicketMallUi, measured from lastClickTime.
     */
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    private RelativeLayout mMemberAgreementRl;
    private RelativeLayout mMemberPrivacyAgreenmentRl;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing attachToRoot false returns the inflated tree unattached, so the fragment
        // framework adds it to the container itself.
        mRootView = inflater.inflate(R.layout.fragment_member, container, false);
        mInflater = LayoutInflater.from(getActivity());

        // initView needs mRootView, so it must follow the inflate above.
        initView();

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView();

        // Marks the views as ready before the presenter exists. A visibility hint delivered after
        // this point and before setPresenter would skip its presenter branch because mPresenter is
        // still null.
        isPrepared = true;

        // The presenter receives this fragment as its view. setPresenter then stores it for clicks
        // and visibility callbacks.
        MemberContract.Presenter presenter = new MemberPresenter(getActivity(), this);
        // Must be created before initData, because getUserInfo dereferences ticketFactory.
        ticketFactory = new TicketFactory(getActivity());
        setPresenter(presenter);
        // The push view model is prepared before any later visible hint tries to observe
        // getPushInfo on it.
        initPushInfo();
        initData();
        bindListener();
    }

    private PushInfoViewModel viewModel;
    /**
     * Starts the user-profile request and the member-rights load one after the other. The two run
     * independently, and each result updates the login header on its own.
     */
    private void initData() {
        getUserInfo();
        memberData();

    }

    private void getUserInfo() {
        ticketFactory.getUserInfo(this);
    }

    /**
     * Time of the last successful rights load. Failure resets it to 0, so the next refresh is
     * never throttled after an error.
     */
    private long lastLoadtime = 0;
    /**
     * Throttle window of 10 000 ms for memberData.
     */
    private final int rateTime = 10 * 1000;

    /**
     * Requests the member-rights data unless it is throttled, already in flight or offline. Each
     * skip path still calls clearHeaderView to reset the swipe layout's header, since no callback
     * will do it. For example, after a success at t=100 000 ms, a pull at t=105 000 gives 5 000 <
     * 10 000, so the request is skipped.
     */
    private void memberData() {
        if ((System.currentTimeMillis() - lastLoadtime) < rateTime) {
            clearHeaderView();

            return;
        }

        if (isTabDataLoading) {
            clearHeaderView();

            return;
        }

        // An UNKNOWN network type is treated as offline and no request is made. Whether
        // TicketFactory.retDataBean is null decides between the empty panel with a refresh button
        // and the content already on screen.
        if (SSDevice.Network.getType(getActivity()) == SSDevice.Network.Type.UNKNOWN) {
            clearHeaderView();
            updateLoginStatus();

            if (TicketFactory.retDataBean == null) {
                showEmptyUi("请检查网络连接后，刷新重试");
                showRefresh();
            } else {
                hideEmptyUi();
                hideRefresh();
            }
        } else {
            // The loading text is written into the empty panel. The loading flag is set before the
            // asynchronous call, so a second pull during the request hits the isTabDataLoading
            // branch.
            changeEmptyUiNotice("正在加载中...");
            isTabDataLoading = true;

            TicketFactory.getMemberRights(new TicketFactory.RequestCallBack() {
                @Override
                public void onSuccess() {
                    // Opens the ten-second throttle window from the moment the data arrived.
                    lastLoadtime = System.currentTimeMillis();
                    isTabDataLoading = false;
                    updateLoginStatus();

                    // The header is cleared and the empty panel hidden before binding, so
                    // content_ll is visible while the sections fill.
                    clearHeaderView();
                    hideEmptyUi();

                    // Each binder reads lists held statically on SSApplication rather than a
                    // response object, so it shows whatever those lists hold when this callback
                    // runs.
                    bindTopFocus();
                    bindMatchData();
                    bindMemberAlbum();
                    bindMemberActivity();
                    bindMemberRight();
                }

                @Override
                public void onFailure() {
                    // Zero makes the throttle check pass immediately on the next refresh.
                    lastLoadtime = 0;
                    isTabDataLoading = false;
                    updateLoginStatus();

                    if (TicketFactory.retDataBean == null) {
                        showEmptyUi(R.string.tip_no_data_refresh);
                        showRefresh();
                    }

                    clearHeaderView();
                    showEmptyUi(R.string.tip_no_data_refresh);
                    showRefresh();
                }
            });
        }
    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment. The repository is built
     * with position "2", the same value the observer checks as the display position and the value
     * passed to getEnableShowPushMsg.
     */
    private void initPushInfo() {
        viewModel = ViewModelProviders.of(this).get(PushInfoViewModel.class);
        viewModel.setRepo(new PushInfoRepository("2"));
        viewModel.init();
    }


    /**
     * Receives push data once observed in setUserVisibleHint. Every non-null entity is reported as
     * an ad exposure, even when no dialog follows. The dialog opens only for display position "2"
     * with a non-empty image.
     */
    Observer<PushInfoEntity> pushInfo = new Observer<PushInfoEntity>() {
        @Override
        public void onChanged(@Nullable PushInfoEntity pushInfoEntity) {
            if (pushInfoEntity == null || pushInfoEntity.getRetData() == null)
                return;

            //广告位上报
            UploadUtil.getInstance().pushAdDialogShow("404", pushInfoEntity.getRetData().getId());

            if ("2".equals(pushInfoEntity.getRetData().getDisplayPosition()) && !TextUtils.isEmpty(pushInfoEntity.getRetData().getImage())) {
                hanldePushShow(pushInfoEntity);
            }
        }
    };

    /**
     * The first callback opens the pushed content through paserData when the dialog is acted on.
     * The second callback does nothing.
     */
    private void hanldePushShow(PushInfoEntity entity) {
        DialogUtil.pushShow(getContext(), entity.getRetData().getDisplayPosition(), entity.getRetData().getJumpPosition(), entity.getRetData().getImage(), () ->
                paserData(entity), () -> {});
    }

    /**
     * Turns push data into a Content and opens it. For new_lived, new_living and match_room, the
     * league id and type come from a JSON string in the push data. For new_v, the jump target is
     * replaced by album_id from the article JSON. Other jump types use the fields as delivered.
     * Any exception, including a JSON parse error, is printed and swallowed, so a malformed
     * payload opens nothing and sends no click report.
     */
    private void paserData(PushInfoEntity pushInfoEntity) {
        try {
            PushInfoEntity.RetData retData = pushInfoEntity.getRetData();
            if (pushInfoEntity == null || pushInfoEntity.getRetData() == null) {
                return;
            }
            // Lower-casing makes the comparisons below case-insensitive. A null jump position
            // throws here and lands in the catch.
            String jumptype = retData.getJumpPosition().toLowerCase();
            String jumpUrl = retData.getJumpTargets();
            String article = retData.getArticle();
            String match = retData.getMatch();
            String match_room = retData.getMatch_room();

            Content content = new Content();

            String leageType = retData.getLeagueType();
            String leagueId = retData.getLeageId();  //赛事id

            String title = pushInfoEntity.getRetData().getContent();

            // Example: with jump type "match_room", leagueid and league_type are read from
            // getMatch_room's JSON and override the values from getLeageId and getLeagueType.
            if(TextUtils.equals(jumptype, "new_lived") || TextUtils.equals(jumptype, "new_living")){
                JSONObject jsonObject = new JSONObject(match);
                leagueId = RSEngine.getString(jsonObject, "leagueid");
                leageType = RSEngine.getString(jsonObject, "league_type");
            }else if(TextUtils.equals(jumptype, "new_v")){
                JSONObject jsonObject = new JSONObject(article);
                jumpUrl = RSEngine.getString(jsonObject, "album_id");
            }else if(TextUtils.equals(jumptype, "match_room")){
                JSONObject jsonObject = new JSONObject(match_room);
                leagueId = RSEngine.getString(jsonObject, "leagueid");
                leageType = RSEngine.getString(jsonObject, "league_type");
            }

            content.setLeague_type(leageType);
            content.setLeagueid(leagueId);
            content.setVc2title(title);
            content.setJump_type(jumptype);
            content.setNew_version_type(jumptype);
            // The same jumpUrl value is written into four Content fields, alongside the jump type
            // in two fields.
            content.setNumarticleid(jumpUrl);
            content.setJump_url(jumpUrl);
            content.setNew_version_action(jumpUrl);
            content.setVc2clickgourl(jumpUrl);

            SSOpen.OpenContent.open(getActivity(), content);

            //广告位上报
            UploadUtil.getInstance().createTrackId("408", "601");
            UploadUtil.getInstance().pushAdDialogClick("408", pushInfoEntity.getRetData().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //(方法在onCreateview前调用)如果是与ViewPager一起使用，调用的是setUserVisibleHint
    private long timeOffset = 0;
    /**
     * Stays false through the first setUserVisibleHint call, so that call sends no browse or exit
     * event. Each later call does.
     */
    private boolean isFirstInit = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Both the argument and the value stored by super must say visible before paging
            // restarts and timing begins.
            if(isVisibleToUser && getUserVisibleHint()) {
                showOrHideSliding(true);

                timeOffset = System.currentTimeMillis();

                if (isFirstInit) {
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage",
                            SensorDataEntity.buildOpenActivityEntity("407", "会员页", "", MainActivity.source_page));
                }
            } else {
                // Null check because a hint can arrive before initView has bound the slideshow.
                if (mSlideshowview != null) {
                    showOrHideSliding(false);
                }

                if (isFirstInit) {
                    timeOffset = System.currentTimeMillis() - timeOffset;

                    SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage",
                            SensorDataEntity.buildExitActivityEntity("407", "会员页", "", (int) timeOffset, MainActivity.source_page));
                }
            }

            // Set after both tracking branches, so only hints after the first send events.
            isFirstInit = true;

            // Before onViewCreated nothing below can run; the first visible hint after setup
            // performs the initial refresh instead.
            if (!isPrepared) {
                return;
            }

            //相当于一开始，两个方法都会被调用，所以，这个判断是不可缺少的
            if (isVisibleToUser && mPresenter != null) {
                if (isFirstload) {
                    isFirstload = false;

                    // The first visible hint starts the swipe layout's refreshing state rather
                    // than calling memberData directly.
                    swipeRefreshLayout.setDoubleRefresh(true);
                    swipeRefreshLayout.setFirstRefreshing(true, true);
                } else {
                    updateLoginStatus();

                    // User info is refetched only when logged in. For a logged-out user,
                    // updateLoginStatus has already drawn the login prompt.
                    if(SSPreference.getInstance().isLogin()) {
                        ticketFactory.getUserInfo(this);
                    }
                }

                //推送数据请求
                if(isVisibleToUser && viewModel != null && DialogUtil.getEnableShowPushMsg("2")) {
                    // Re-observing with the same observer and owner is ignored by LiveData, so
                    // repeated visible hints do not stack observers.
                    viewModel.getPushInfo().observe(this, pushInfo);
                }

                if(isVisibleToUser) {
                    isVisible = true;
                }
                else {
                    isVisible = false;
                }
            }

        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // Runs outside the isPrepared guard and the try. It redraws the album cards whenever the
        // tab becomes visible and an adapter exists.
        if(isVisibleToUser && newsCardGroupsAdapter != null){
            newsCardGroupsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When this tab is current and past its first load, onResume redraws the login header and
     * refetches user info for a logged-in user. It then restarts slideshow paging whether or not
     * the tab is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isPrepared) {
            return;
        }

        try {
            if(getUserVisibleHint()) {

                //可见
                if (!isFirstload && mPresenter != null) {
                    updateLoginStatus();

                    if(SSPreference.getInstance().isLogin()) {
                        ticketFactory.getUserInfo(this);
                    }
                }
            }

            showOrHideSliding(true);
        }
        catch(Exception ex) {
        }
    }

    /**
     * Binds every view from mRootView, sizes the slideshow and the campaign and privilege areas
     * from the screen width, sets click listeners, and leaves the page showing the empty panel.
     */
    protected void initView() {
        //加载布局管理器
        mLayoutInflater = LayoutInflater.from(getActivity());
        content_ll = (LinearLayout) mRootView.findViewById(R.id.content_ll);
        title = (TextView) mRootView.findViewById(R.id.title);

        // 头部轮播区域, 根据screenWidth, 计算它所占的高度
        top_focus_rl = (RelativeLayout) mRootView.findViewById(R.id.top_focus_rl);
        mSlideshowview = (SlideShowView) mRootView.findViewById(R.id.slideshowview);

        //设置为会员页面
        mSlideshowview.setMemberFragment(true);

        top_placeholder = mRootView.findViewById(R.id.top_placeholder);

        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // The height keeps the slideshow at 422:750 of the screen width using integer division.
        // For example, 1080 px gives 455 760 / 750 = 607 px.
        topFocusHeight = (422 * screenWidth) / 750;

        LinearLayout.LayoutParams topFocusLayoutParams = (LinearLayout.LayoutParams) top_focus_rl.getLayoutParams();
        topFocusLayoutParams.width = screenWidth;
        topFocusLayoutParams.height = topFocusHeight;
        top_focus_rl.setLayoutParams(topFocusLayoutParams);

        vip_status_iv = (SimpleDraweeView) mRootView.findViewById(R.id.vip_status_iv);
        username_tv = (TextView) mRootView.findViewById(R.id.username_tv);
        username_desc_tv = (TextView) mRootView.findViewById(R.id.username_desc_tv);
        login_bt = (TextView) mRootView.findViewById(R.id.login_bt);

        // 我的福利
        fuli_line = mRootView.findViewById(R.id.fuli_line);
        login_bt.setOnClickListener(this);
        my_fuli_ll = mRootView.findViewById(R.id.my_fuli_ll);
        mine_welfare_txt = (TextView) mRootView.findViewById(R.id.mine_welfare_txt);
        my_fuli_ll.setOnClickListener(this);

        // 活动地址
        member_active_rl = (RelativeLayout) mRootView.findViewById(R.id.member_active_rl);
        member_active_img = (ImageView) mRootView.findViewById(R.id.member_active_img);
        member_active_tv = (TextView) mRootView.findViewById(R.id.member_active_tv);
        member_active_rl.setOnClickListener(this);

        // 为您推荐
        ball_ticket_rl = mRootView.findViewById(R.id.ball_ticket_rl);
        ball_ticket_tv2 = (TextView) mRootView.findViewById(R.id.ball_ticket_tv2);
        ball_ticket_click_view = mRootView.findViewById(R.id.ball_ticket_click_view);
        ball_match_rv = (RecyclerView) mRootView.findViewById(R.id.ball_match_rv);

        // The recommended matches scroll horizontally. showMatch later casts this manager back to
        // LinearLayoutManager, so its type must stay.
        LinearLayoutManager linearLayoutManager_shop_gridview = new LinearLayoutManager(getActivity());
        linearLayoutManager_shop_gridview.setOrientation(LinearLayoutManager.HORIZONTAL);
        ball_match_rv.setLayoutManager(linearLayoutManager_shop_gridview);

        ball_ticket_click_view.setOnClickListener(this);

        open_my_right_bt = (Button) mRootView.findViewById(R.id.open_my_right_bt);
        open_my_right_bt.setOnClickListener(this);

        // 会员活动
        member_campagin_ll = mRootView.findViewById(R.id.member_campagin_ll);
        member_campagin_rv = (RecyclerView) mRootView.findViewById(R.id.member_campagin_rv);
        member_campagin_ll_line = mRootView.findViewById(R.id.member_campagin_ll_line);

        LinearLayoutManager linearLayoutManager_active_gridview = new LinearLayoutManager(getActivity());
        linearLayoutManager_active_gridview.setOrientation(LinearLayoutManager.HORIZONTAL);
        member_campagin_rv.setLayoutManager(linearLayoutManager_active_gridview);

        // 会员特权
        member_privilege_ll = (LinearLayout) mRootView.findViewById(R.id.member_privilege_ll);

        member_privilege_head_img = (SimpleDraweeView) mRootView.findViewById(R.id.member_privilege_head_img);
        member_privilege_recyclerview = (RecyclerView) mRootView.findViewById(R.id.member_privilege_recyclerview);

        // 反馈
        member_feedback_rl = mRootView.findViewById(R.id.member_feedback_rl);
        member_feedback_rl.setOnClickListener(this);

        // calculationHeight reads member_campagin_rv, and initMemberPrivilegeParams uses
        // member_privilege_ll and the header image. Both calls need those views bound above.
        calculationHeight();
        //初始化会员特权参数
        initMemberPrivilegeParams();

        swipeRefreshLayout = (SuperSwipeRefreshLayout) mRootView.findViewById(R.id.rank_list_view_frame);
        empty_rl = (RelativeLayout) mRootView.findViewById(R.id.empty_rl);
        empty_tv = (TextView) mRootView.findViewById(R.id.empty_tv);
        tv_refresh = mRootView.findViewById(R.id.tv_refresh);
        // The page starts with the refresh button hidden and the empty panel shown. It stays that
        // way until a load succeeds or memberData decides otherwise.
        tv_refresh.setVisibility(View.GONE);
        tv_refresh.setOnClickListener(this);
        empty_rl.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);

        swipeRefreshLayout.setTargetScrollWithLayout(true);

        mMemberAgreementRl = (RelativeLayout) mRootView.findViewById(R.id.member_agreement_rl);
        mMemberPrivacyAgreenmentRl = (RelativeLayout) mRootView.findViewById(R.id.member_privacy_agreenment_rl);

        mMemberAgreementRl.setOnClickListener(this);
        mMemberPrivacyAgreenmentRl.setOnClickListener(this);

        mRvMemberAlbum = (RecyclerView) mRootView.findViewById(R.id.rv_member_album);

        mMineOridinaryImg = (ImageView) mRootView.findViewById(R.id.mine_oridinary_img);
        mMineProfessImg = (ImageView) mRootView.findViewById(R.id.mine_profess_img);

        mMemberSignRl = (LinearLayout) mRootView.findViewById(R.id.member_sign_rl);

        view_recommend_line = mRootView.findViewById(R.id.view_recommend_line);

        txt_more_benefit = (TextView) mRootView.findViewById(R.id.txt_more_benefit);
        mRootView.findViewById(R.id.member_renew_agreenment_rl).setVisibility(View.GONE);
        mRootView.findViewById(R.id.v_renew_agreenment).setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes or stops paging to match whether this tab is the visible one.
        showOrHideSliding(getUserVisibleHint());
    }

    /**
     * Wires slideshow taps, pull-to-refresh and the more-benefits link. It must run after
     * setPresenter and initView, because these listeners use mPresenter and bound views.
     */
    private void bindListener() {
        mSlideshowview.setItemClickListen(new SlideShowView.IItemClick() {
            @Override
            public void onItemClick(int i) {
                // The index is bounds-checked against SSApplication.focus, the list bindTopFocus
                // built the slides from, before the presenter handles the tapped item.
                if (mPresenter != null && SSApplication.focus != null && i < SSApplication.focus.size()) {
                    mPresenter.switchTypeJumpMember(SSApplication.focus.get(i));
                }
            }
        });

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh button is hidden as soon as a pull starts. memberData shows it again
                // only if the load is skipped while offline or fails.
                hideRefresh();

                if (isPrepared && getActivity() != null) {
                    if (mPresenter != null) {
                        memberData();
                    }
                }
            }

            @Override
            public void onRefreshComplete() {
                // Turns off the double-refresh mode that the first visible hint switched on.
                swipeRefreshLayout.setDoubleRefresh(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        txt_more_benefit.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("mquanyi", "403");
                IntentUtils.startPrivilegeActivity(getActivity(), 0,0);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void updateLoginState() {
        clearHeaderView();
        updateLoginStatus();
    }

    @Override
    public void onFailure() {
        clearHeaderView();
    }

    /**
     * Picks one of three header states. A logged-in user whose membership has a non-empty vip or
     * vip_plus value gets the member header. A logged-in user with a null membership, or both
     * values empty, gets the not-yet-member header. A logged-out user gets the login prompt.
     * Example: vip "" and vip_plus "x" takes the second branch and shows the member header.
     */
    public void updateLoginStatus() {
        if (SSPreference.getInstance().isLogin()) {
            if (SSApp.userMembership != null && !TextUtils.isEmpty(SSApp.userMembership.getVip())) {
                setTitleMemeberColor();
                MemeberStatus();
            } else if (SSApp.userMembership != null && !TextUtils.isEmpty(SSApp.userMembership.getVip_plus())) {
                setTitleMemeberColor();
                MemeberStatus();
            } else {
                setTitleUnMemeberColor();
                unMemeberStatus();
            }
        } else {
            setTitleUnMemeberColor();

            unLoginStatus();
        }
    }

    /**
     * Card size for the member campaign row. Only its height is applied, to the row's
     * RecyclerView.
     */
    private int ownedActiveWidth;
    private int ownedActiveHeigth;
    private int itemWidth;

    /**
     * Computes half the screen width minus 20 dp, then a 19:35 height. Example: at 1080 px and 3x
     * density, (1080 − 60) / 2 = 510 and 510 × 19 / 35 = 276.86, which becomes 277 after adding
     * 0.5 and truncating.
     */
    private void calculationHeight() {
        ownedActiveWidth = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 20)) / 2; //屏幕宽度减去间距，除以2
        ownedActiveHeigth = (int) (ownedActiveWidth * 19f / 35f + 0.5f);

        LinearLayout.LayoutParams membersCampLayoutParams = (LinearLayout.LayoutParams) member_campagin_rv.getLayoutParams();
        membersCampLayoutParams.height = ownedActiveHeigth;
        member_campagin_rv.setLayoutParams(membersCampLayoutParams);
    }

    @Override
    public void setPresenter(MemberContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void toastNotice(String notice) {
        Toast.makeText(getActivity(), notice, 1500).show();
    }

    @Override
    public void showLoginUi() {
        IntentUtils.startLoginActivity(getActivity(), "normal");
    }

    @Override
    public void showOpenMemberUi() {
        // Blocks opening the purchase page while the network type is UNKNOWN and shows a retry
        // notice instead.
        if (SSDevice.Network.getType(getActivity()) == SSDevice.Network.Type.UNKNOWN) {
            Toast.makeText(getActivity(), "请检查网络连接后，点击重试", 1500).show();
        } else {
            IntentUtils.startOpenMemberActivity(getActivity());
        }
    }

    @Override
    public void showMemberActive(com.ixsatro.mobile.video.membermodule.tabmember.data.TabMemberEntity.RetDataBean.ActionBean action) {
        member_active_tv.setText(action.getTitle());
    }

    @Override
    public void showMemberActiveUi() {
        member_active_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMemberActiveUi() {
        member_active_rl.setVisibility(View.GONE);
    }

    /**
     * Opens the ticket mall at most once per 500 ms window, and lastClickTime moves only on an
     * accepted call. Example: accepted at 10 000 ms, a call at 10 300 is ignored (300 ≤ 500), and
     * a call at 10 600 is accepted (600 > 500).
     */
    @Override
    public void showTicketMallUi() {
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            // 不在快速点击, 记录最新生效的点击时间, 然后跳转
            lastClickTime = now;
            IntentUtils.startOpenBuyTicketActivityN(getActivity(), false, "vip_or_vipPro");
        }
    }

    @Override
    public void showMatch(ArrayList<MemberTabRights.RetDataBean.MatchsBean> list) {
        if (list != null && list.size() > 0) {
            view_recommend_line.setVisibility(View.VISIBLE);
        } else {
            view_recommend_line.setVisibility(View.GONE);
        }

        MemberRecommendMatchAdapter mBuyvideoBottomBallAdapter = new MemberRecommendMatchAdapter(list, getActivity());
        ball_match_rv.setAdapter(mBuyvideoBottomBallAdapter);
        LinearLayoutManager llm = (LinearLayoutManager) ball_match_rv.getLayoutManager();
        int itemWidth = mBuyvideoBottomBallAdapter.getScrollX();
        llm.scrollToPositionWithOffset(mBuyvideoBottomBallAdapter.getCPositon(), itemWidth);
    }

    @Override
    public void showMathUi() {
        ball_ticket_rl.setVisibility(View.VISIBLE);
        ball_match_rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMathUi() {
        ball_ticket_rl.setVisibility(View.GONE);
        ball_match_rv.setVisibility(View.GONE);
    }

    @Override
    public void showMatchDetailUi(MemberTabRights.RetDataBean.MatchsBean data) {
        //延期的比赛
        if (data.getDelay().equals("1")) {
            data.setState("3");
        }

        if ("3".equals(data.getState())) {
            Toast.makeText(getActivity(), "比赛延期", 3000).show();
        } else if ("0".equals(data.getCanBuy())) {
            Toast.makeText(getActivity(), "比赛未开始", 3000).show();
        } else if ("2".equals(data.getState())) {
            Intent intent = new Intent(getActivity(), BackPlayVideoActivity.class);
            intent.putExtra("matchid", data.getMatchId());
            intent.putExtra("state", data.getState());
            intent.putExtra("source_page", "407");
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LiveVideoActivity.class);
            intent.putExtra("matchid", data.getMatchId());
            intent.putExtra("state", data.getState());
            intent.putExtra("source_page", "407");
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void showMyRightDetailUi() {
        // 跳转到权益详情页
        IntentUtils.startOpenVipActivity(getActivity(), 3, null);
    }

    /**
     * Shows the privilege section and sizes its header to the full screen width at 212:750.
     * Example: 1080 px gives 1080 × 212 / 750 = 305.28, which becomes 305 after rounding, and
     * itemWidth becomes 270.
     */
    private void initMemberPrivilegeParams() {
        member_privilege_ll.setVisibility(View.VISIBLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        showMemberPrivilegeWidth = ScreenUtils.getScreenWidth(getActivity());
        itemWidth = showMemberPrivilegeWidth / 4;
        showMemberPrivilegeHeight = (int) (showMemberPrivilegeWidth * 212f / 750f + 0.5f);

        LinearLayout.LayoutParams memberPrivilegeHeadImgLayoutParams = (LinearLayout.LayoutParams) member_privilege_head_img.getLayoutParams();
        memberPrivilegeHeadImgLayoutParams.width = showMemberPrivilegeWidth;
        memberPrivilegeHeadImgLayoutParams.height = showMemberPrivilegeHeight;
    }

    @Override
    public void showMemberPrivilege(String hdicon) {
        FrescoUtils.loadImageURI(member_privilege_head_img, MemberMallRightUtils.getMemberTabRightHeadIconUrl(), showMemberPrivilegeWidth, showMemberPrivilegeHeight, false);
        if (SSApplication.memberMallIconRight == null) {
            MemberMallRightUtils.FilterMemberRights();
        }
    }

    private void jumpContinuousActivity(Content rowsBean) {
        // Resets the seek position so the content opens from its start.
        rowsBean.setSeekToPosition(0);
        SSOpen.OpenContent.open(getActivity(), rowsBean);
    }

    @Override
    public void showMemberFeedbackUi() {
        IntentUtils.startSuggestActivity(getActivity());
    }

    @Override
    public void showActiveDetailUi(MainContentEntity.Content data) {
        if (data.getNew_version_type().equals(MainContentEntity.Type.VIDEO)) {
            SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(true, data.getNumarticleid(), data.getNew_version_type(), null);
            ContinuousPlayActivity.startActivity(getActivity(), entryEntity);
        }
    }

    @Override
    public void showLoading(String notice) {
        ((BaseActivity) getActivity()).showDialog(notice);
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    /**
     * content_ll and empty_rl are toggled as a pair, so only one of them is visible after any of
     * these methods.
     */
    @Override
    public void showEmptyUi(String notice) {
        content_ll.setVisibility(View.GONE);
        empty_tv.setText(notice);
        empty_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyUi(int noticeId) {
        content_ll.setVisibility(View.GONE);
        empty_tv.setText(noticeId);
        empty_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeEmptyUiNotice(int noticeId) {
        empty_tv.setText(noticeId);
    }

    @Override
    public void changeEmptyUiNotice(String notice) {
        empty_tv.setText(notice);
    }

    @Override
    public void hideEmptyUi() {
        content_ll.setVisibility(View.VISIBLE);
        empty_rl.setVisibility(View.GONE);
        empty_tv.setText("");
    }

    @Override
    public void clearHeaderView() {
        swipeRefreshLayout.clearHeaderView();
    }

    private void loadHeader() {
        Utils.loadHeader(vip_status_iv);
    }

    @Override
    public void fetchData() {
    }

    //未登录
    @Override
    public void unLoginStatus() {
        username_tv.setText("您尚未登录");
        username_tv.setTextColor(Color.parseColor("#333333"));
        username_desc_tv.setText("登录享受会员权益");
        login_bt.setText("登录");
        open_my_right_bt.setText("成为体育尊享会员，畅享全部赛事");

        mMemberSignRl.setVisibility(View.INVISIBLE);
        mMineOridinaryImg.setVisibility(View.GONE);
        mMineProfessImg.setVisibility(View.GONE);

        vip_status_iv.setImageResource(R.drawable.my_default_header);
    }

    @Override
    public void unMemeberStatus() {
        username_tv.setText("您尚未开通会员");
        username_tv.setTextColor(Color.parseColor("#333333"));
        username_desc_tv.setText("开通享精彩赛事");
        login_bt.setText("立即开通");
        open_my_right_bt.setText("成为体育尊享会员，畅享全部赛事");

        mMemberSignRl.setVisibility(View.INVISIBLE);
        mMineOridinaryImg.setVisibility(View.GONE);
        mMineProfessImg.setVisibility(View.GONE);

        loadHeader();
    }

    @Override
    public void setTitleMemeberColor() {
    }

    @Override
    public void setTitleUnMemeberColor() {
    }

    @Override
    public void MemeberStatus() {
        username_tv.setText("您已开通会员");
        username_tv.setTextColor(getResources().getColor(R.color.memeber_color));
        username_desc_tv.setText("可尊享会员权益");
        login_bt.setText("续费");
        open_my_right_bt.setText("体育尊享会员");

        loadHeader();

        mMemberSignRl.setVisibility(View.VISIBLE);
        mMineOridinaryImg.setVisibility(View.GONE);
        mMineProfessImg.setVisibility(View.GONE);

        if (SSPreference.getInstance().isVip()) {
            mMineOridinaryImg.setVisibility(View.VISIBLE);
        }

        if (SSPreference.getInstance().isVipPlus()) {
            mMineProfessImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMineWelfare() {
        my_fuli_ll.setVisibility(View.GONE);
        my_fuli_ll.setOnClickListener(null);
        fuli_line.setVisibility(View.GONE);
    }

    @Override
    public void showMineWelfare(TabMemberEntity.RetDataBean.Welfare data) {
        my_fuli_ll.setVisibility(View.GONE);
        my_fuli_ll.setOnClickListener(null);
        url = data.getAction();
        mine_welfare_txt.setText("查看" + data.getTitle());
        mWelfareTitle = data.getTitle();

        fuli_line.setVisibility(View.GONE);
    }

    @Override
    public void showMemberOwnedActives(ArrayList<TabMemberEntity.RetDataBean.ActionBean> list) {
    }

    @Override
    public void showMemberOwnedActivesUi() {
        member_campagin_ll.setVisibility(View.VISIBLE);
        member_campagin_rv.setVisibility(View.VISIBLE);
        member_campagin_ll_line.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMemberOwnedActivesUi() {
        member_campagin_ll.setVisibility(View.GONE);
        member_campagin_rv.setVisibility(View.GONE);
        member_campagin_ll_line.setVisibility(View.GONE);
    }

    /**
     * Called on every successful load. The campaign section is always hidden here.
     */
    private void bindMemberActivity() {
        hideMemberOwnedActivesUi();
    }

    @Override
    public void showTopFoucs(List<MainContentEntity.Content> data) {
    }

    @Override
    public void hideTopFoucs() {
        top_focus_rl.setVisibility(View.GONE);
        top_placeholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefresh() {
        tv_refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefresh() {
        tv_refresh.setVisibility(View.GONE);
    }

    /**
     * Shows the slideshow when SSApplication.focus has items, and otherwise swaps in the
     * placeholder with paging stopped. With exactly one item, pending paging is removed and
     * swiping and auto-play are turned off. Example: two or more items turn both back on.
     */
    public void bindTopFocus() {
        if (SSApplication.focus == null || SSApplication.focus.size() == 0) {
            showOrHideSliding(false);

            hideTopFoucs();
        } else {
            top_focus_rl.setVisibility(View.VISIBLE);
            top_placeholder.setVisibility(View.GONE);

            mSlideshowview.setPageCode("404");

            List<SlideShowView.ImageModule> mImageModules = new ArrayList<>();

            for (Content item : SSApplication.focus) {
                mImageModules.add(new SlideShowView.ImageModule(item.getPic_url(), item.getTitle(), item.getJump_url()));
            }

            mSlideshowview.setData(mImageModules);

            if (SSApplication.focus.size() <= 1) {
                mSlideshowview.removeMessage();
                mSlideshowview.setCanScroll(false);
                mSlideshowview.setAutoPlay(false);
            } else {
                mSlideshowview.setCanScroll(true);
                mSlideshowview.setAutoPlay(true);
            }
        }
    }

    /**
     * Merges the vip and vip-pro rights into one list through CommonUtils. The adapter and a
     * non-vertically-scrolling manager are created once, so the list lays out inside the page's
     * own scroll. Later loads only call resetData.
     */
    private void bindMemberRight() {
        try {
            List<MemberListEntity.MMemberRightsEntity> recommendBeans = CommonUtils.reOrgnizeMemberRights(SSApplication.vipRightsBeans, SSApplication.vipProRightsBean, true);

            if (mTicketBenefitAdapter == null) {
                mTicketBenefitAdapter = new TicketBenifitAdapter(recommendBeans, getActivity(), false);
                mTicketBenefitAdapter.setMemberFragment(true);
                mMemberTicketPrivilegeManager = new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                member_privilege_recyclerview.setLayoutManager(mMemberTicketPrivilegeManager);

                member_privilege_recyclerview.setAdapter(mTicketBenefitAdapter);
            } else {
                mTicketBenefitAdapter.resetData(recommendBeans);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindMatchData() {
        if (SSApplication.matchs != null && SSApplication.matchs.size() > 0) {
            showMatch(SSApplication.matchs);
            showMathUi();
        } else {
            hideMathUi();
        }
    }

    /**
     * A new album adapter is attached on every successful load, and its video callbacks open
     * content from the start.
     */
    private void bindMemberAlbum() {
        newsCardGroupsAdapter = new NewsCardGroupsAdapter(getActivity(), SSApplication.res_list, new Interfaces.OnClickVideoListener() {
            @Override
            public void onVideoClick(Content item) {
                jumpContinuousActivity(item);
            }

            @Override
            public void onVideoClickAddVideo(ViewGroup parent, Content item) {
                // A card opens from this callback only when its pay flag is exactly "1".
                if (!TextUtils.isEmpty(item.getSsportspayflag()) && item.getSsportspayflag().equals("1")) {
                    onVideoClick(item);
                }
            }

            @Override
            public void setVideoImgUrl(String url, String imageUrl, String text) {

            }
        });

        LinearLayoutManager rl = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvMemberAlbum.setLayoutManager(rl);
        HomePageRecyclerViewDivider.Builder builder = new HomePageRecyclerViewDivider.Builder(getActivity()).setColor(this.getResources().getColor(R.color.color_EDEFEF));
        builder.setFirst(true);
        builder.setSize(8);
        builder.setStyle(0);
        // Repeated loads reuse the same RecyclerView, so the divider is added only while none
        // exists. On a second load the count is 1 and the add is skipped.
        if (mRvMemberAlbum.getItemDecorationCount() == 0) {
            mRvMemberAlbum.addItemDecoration(builder.build());
        }
        mRvMemberAlbum.setAdapter(newsCardGroupsAdapter);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ball_ticket_click_view:
                // The shop entry sends a login-page request when logged out and a ticket-mall
                // request when logged in, each after its own analytics event.
                UploadUtil.getInstance().createTrackId("404", "huiyuanshop");
                UploadUtil.getInstance().uploadVipClickButton("404", "huiyuanshop");
                if (!SSPreference.getInstance().isLogin()) {
                    MobclickAgent.onEvent(getActivity(), "V500_30002");
                    mPresenter.openLoginPage();
                } else {
                    MobclickAgent.onEvent(getActivity(), "V500_30007");
                    mPresenter.openTicketMall();
                }
                break;
            case R.id.login_bt:
                // A logged-out click reports name "500" and asks for the login page. A logged-in
                // click reports "502" when a stored membership string exists and "508" otherwise,
                // then opens the ticket mall.
                if (!SSPreference.getInstance().isLogin()) {
                    //非会员，未登录
                    HaHttpParams params = HaHttpParams.newParams().put("act", "3030").put("page", "404").put("name", "500").put("cont", "").put("pid", "").put("pkgid", "");
                    Reporter.getInstance().report(params);

                    MobclickAgent.onEvent(getActivity(), "V500_30002");
                    mPresenter.openLoginPage();
                } else {
                    MobclickAgent.onEvent(getActivity(), "V500_30007");

                    String name = "";
                    if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP))) {
                        //续费
                        name = "502";
                    } else {
                        //开通
                        name = "508";
                    }

                    HaHttpParams params = HaHttpParams.newParams().put( "act", "3030" ).put( "page", "404" ).put( "name", name ).put( "cont", "" ).put( "pid", "" ).put( "pkgid", "" );
                    Reporter.getInstance().report(params);

                    UploadUtil.getInstance().createTrackId("404", "502");
                    mPresenter.openTicketMall();
                }
                break;
            case R.id.member_active_rl:
                if (mPresenter != null) {
                    mPresenter.openActiveDetailPage(0, "-1");
                }
                break;
            case R.id.member_agreement_rl:
                // With no protocol data loaded, the click is tracked and nothing else happens.
                if (null == SSApplication.memberProtocolBean) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("xieyi", "404");

                WebViewActivity.startActivity(getActivity(), SSApplication.memberProtocolBean.getH5(), SSApplication.memberProtocolBean.getTitle());
                break;
            case R.id.member_feedback_rl:
                MobclickAgent.onEvent(getActivity(), "V500_30012");
                if (mPresenter != null) {
                    mPresenter.openMemberFeedbackPage();
                }
                break;
            case R.id.member_privacy_agreenment_rl:
                if (null == SSApplication.memberProvicyBean) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("yinsi", "404");

                WebViewActivity.startActivity(getActivity(), SSApplication.memberProvicyBean.getH5(), SSApplication.memberProvicyBean.getTitle());
                break;
            case R.id.member_renew_agreenment_rl:
                if (null == SSApplication.autoRenewProtocol) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                WebViewActivity.startActivity(getActivity(), SSApplication.autoRenewProtocol.getH5(), SSApplication.autoRenewProtocol.getTitle());
                break;
            case R.id.my_fuli_ll:
                WebViewActivity.startActivity(getActivity(), url, mWelfareTitle);
                break;
            case R.id.open_my_right_bt:
                if (!SSPreference.getInstance().isLogin()) {
                    MobclickAgent.onEvent(getActivity(), "V500_30002");
                    mPresenter.openLoginPage();
                } else {
                    MobclickAgent.onEvent(getActivity(), "V500_30007");
                    mPresenter.openTicketMall();
                }
                break;
            case R.id.tv_refresh:
                // The refresh button puts the swipe layout back into its refreshing state, the
                // same state the first visible hint sets.
                swipeRefreshLayout.setFirstRefreshing(true, true);
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void openActiveDetailPage(int type, String url) {
        mPresenter.openActiveDetailPage(type, url);
    }

    @Override
    public void openMatchDetaiPage(String id) {
        mPresenter.openMatchDetaiPage(id);
    }

    /**
     * Paging always stops here. The page-destroy report is sent only when this fragment is the
     * visible tab.
     */
    @Override
    public void onPause() {
        super.onPause();

        showOrHideSliding(false);

        if (getUserVisibleHint()) {
            UploadUtil.getInstance().uploadPageDestroy("404");
        }
    }

    @Override
    public void onDestroy() {
        // Clears the slideshow's pending messages before the fragment is torn down.
        showOrHideSliding(false);

        super.onDestroy();
    }

    /**
     * Showing clears any pending slideshow message and schedules a new delayed one. Hiding only
     * clears it. The null check covers calls that arrive before initView has bound the slideshow.
     */
    public void showOrHideSliding(boolean isShow) {
        if (mSlideshowview != null) {
            if (isShow) {
                mSlideshowview.removeMessage();
                mSlideshowview.sendMessageDelayed();
            } else {
                mSlideshowview.removeMessage();
            }
        }
    }
}
