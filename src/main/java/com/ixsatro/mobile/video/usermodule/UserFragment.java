/*
 * Shows a user home page: a module list from the presenter, a title bar that fades in and reveals
 * a compact user header as the list scrolls, a message badge, popup and floating ads, and
 * precision-operation dialogs. init builds views and the adapter with default modules, wires
 * listeners and registers for EventBus. lazyLoad, onResume, pull-to-refresh, login events and the
 * error view's retry all go through retryLoading, which asks the presenter only while the page is
 * visible. The presenter answers through refreshUserModule, showError, updateConsumerUri and
 * showPopupAd. The flags lazyStatus, mIsVisibleToUser and isReceiveUserLoginMsg, plus a pending
 * login task, decide which of these calls really reload, and onDestroy undoes the registrations
 * made during init.
 */
package com.ixsatro.mobile.video.usermodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.unreadmessage.UnReadMessageBean;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.service.PushADService;
import com.ixsatro.mobile.video.sportAd.BuoyAdView;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.usermodule.adapter.CardListExpiredEntity;
import com.ixsatro.mobile.video.usermodule.adapter.UserModuleAdapter;
import com.ixsatro.mobile.video.usermodule.adapter.UserModuleBean;
import com.ixsatro.mobile.video.usermodule.adapter.view.UserFocusAdBanner;
import com.ixsatro.mobile.video.usermodule.listener.UserView;
import com.ixsatro.mobile.video.usermodule.presenter.UserPresenter;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.WorkManagerUtils;
import com.ixsatro.mobile.video.view.DotTextView;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is at once the presenter's view, the click handler for the title icons, the source
 * of extra report parameters and the callback for the precision-operation manager, so all of these
 * read and write the same fields below.
 */
public class UserFragment extends BaseMvpFragment<UserPresenter> implements UserView, View.OnClickListener, ITYDataExtraParamCallback, TYPrecisionOperationCallback {
    private static final String TAG = "UserFragment";
    /**
     * Pixel heights set in setListener from 176dp and 44dp; their difference is the scroll span
     * over which the title background goes from transparent to opaque.
     */
    private int targetHeight = 0;
    private int titleHeight = 0;

    private AspectFrameLayout fl_title;
    private DotTextView tv_user_message_count;
    private ViewGroup userInfoLayout;
    private ViewFlipper userRightsFlipper;
    private TextView userName;
    private TextView userDes;
    private TextView userButton;
    private ImageView userHeadUpView;
    private ImageView userCusServiceView;
    private ImageView userSetView;
    private ImageView userMessageView;
    /**
     * Set by updateConsumerUri from the presenter and read when the customer-service icon is
     * clicked.
     */
    private String cosumerServiceUri;

    private RelativeLayout rl_ad;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private EmptyLayout el_empty;
    private SwipeRecyclerView rv_user_module;
    private UserModuleAdapter userModuleAdapter;

    private LinearLayoutManager moduleManager;
    private BuoyAdView buoyAdView;
    /**
     * False until the first lazyLoad; onResumeInner only reloads once it is true.
     */
    private boolean lazyStatus;
    /**
     * Mirrors setUserVisibleHint and gates the popup ad, the session and buoy reporting on resume,
     * and the interception of the "P50001" operation dialog.
     */
    private boolean mIsVisibleToUser;

    /**
     * Static, so every instance shares it; each init makes a new id, which is copied into
     * SSApplication.sCurPageSessionId whenever the page becomes visible or resumes visible.
     */
    public static String mSessionId;

    private TYPrecisionOperationManager mOperationManager;
    /**
     * Set by login(), then run once and cleared by either the login broadcast receiver or the
     * "login_success" event; logout, convergence and onDestroy also clear it.
     */
    private Runnable mPrecisionOperationLoginTask;

    /**
     * Forwards ad data to the floating ad view; calls made before findViewById has filled
     * buoyAdView in initUi are dropped.
     */
    public void setTemplateADDataList(TemplateADData templateADData) {
        if (buoyAdView != null)
            buoyAdView.onBuoyAdSuccess(templateADData);
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_new;
    }

    @Override
    protected void init() {
        // The order matters: findView and initUi fill the view fields, initData needs
        // rv_user_module for the adapter, and setListener uses el_empty, fl_title, userInfoLayout
        // and the adapter. Registering with EventBus last means sticky MessageEvents delivered at
        // registration already find every view in place.
        super.init();
        Logcat.d("yzj", "UserFragment init");
        mSessionId = BaseActivity.genSessionID();
        findView();
        initUi();
        initData();
        setListener();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.d("yzj", "UserFragment onResume lazyStatus=" + lazyStatus + " mIsVisibleToUser=" + mIsVisibleToUser + " isReceiveUserLoginMsg=" + isReceiveUserLoginMsg);
        Logcat.d(TAG, "刷新用户信息onResume lazyStatus=" + lazyStatus);
        onResumeInner();
    }

    /**
     * While visible it marks this page's session as current, asks for new messages over EventBus
     * and reports the floating ad. After the first lazy load it reloads, unless a login or logout
     * event already reloaded. For example, the user logs out elsewhere, "user_logout" sets
     * isReceiveUserLoginMsg and calls retryLoading; on return this method skips a second load and
     * resets the flag to false.
     */
    private void onResumeInner() {
        if (mIsVisibleToUser) {
            Logcat.d("yzj", "UserFragment onResume REQUEST_NEWS_MSG");
            SSApplication.sCurPageSessionId = mSessionId;
            EventBus.getDefault().post(new MessageEvent("request_new_msg", 0));
            buoyAdView.reportBuoyAd();
        }
        //已懒加载过时才需要处理
        if (lazyStatus) {
            if (!isReceiveUserLoginMsg) {
                retryLoading();
                Logcat.d("yzj", "UserFragment retryLoading");
            } else {
                Logcat.d("yzj", "UserFragment onResume 刷新用户信息时已经刷新过数据");
                isReceiveUserLoginMsg = false;
            }
            showNoNetToast();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d("yzj", "UserFragment lazyLoad PageShowPageShowPageShowPageShowPageShow");
        Logcat.d(TAG, "刷新用户信息lazyLoad");
        if (!lazyStatus) {
            el_empty.showLoading();
            lazyStatus = true;
        } else {
            showNoNetToast();
        }
        retryLoading();
    }

    private void loadData() {
        mvpPresenter.loadUserModule();
    }

    @Override
    protected void retryLoading() {
        Logcat.d("yzj", "UserFragment retryLoading getUserVisibleHint=" + getUserVisibleHint());
        Logcat.d(TAG, "刷新用户信息retryLoading");
        if (getUserVisibleHint()) {
            Logcat.d(TAG, "刷新用户信息retryLoading 当前可见");
            loadData();
        }
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Only the customer-service and settings icons get click listeners here; the message icon's
     * click is set on its container fl_user_msg in setListener.
     */
    private void findView() {
        userInfoLayout = view.findViewById(R.id.rl_user_info);
        userHeadUpView = view.findViewById(R.id.iv_pack_up_user_head);
        userName = view.findViewById(R.id.tv_user_name);
        userDes = view.findViewById(R.id.tv_user_des);
        userButton = view.findViewById(R.id.tv_open_renew_member);
        userRightsFlipper = view.findViewById(R.id.vf_user_m_right);
        userCusServiceView = view.findViewById(R.id.iv_user_customer_service);
        userSetView = view.findViewById(R.id.iv_user_set);
        userMessageView = view.findViewById(R.id.iv_user_msg);

        userCusServiceView.setOnClickListener(this);
        userSetView.setOnClickListener(this);
    }

    private void initUi() {
        swipeRefreshLayout = view.findViewById(R.id.super_list_view_refresh);
        // Clears the header view and header offset and makes the header transparent, then sets the
        // refresh icon with a white and a green color.
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.TRANSPARENT);
        swipeRefreshLayout.setHeaderBottom(0);
        swipeRefreshLayout.setTargetScrollWithLayout(false);
        swipeRefreshLayout.setClipToPadding(false);
        swipeRefreshLayout.setHeaderImageIcon(R.drawable.ic_refresh_write, Color.parseColor("#FFFFFF"), Color.parseColor("#00DA5F"));
        fl_title = view.findViewById(R.id.fl_title);

        tv_user_message_count = view.findViewById(R.id.tv_user_message_count);
        // The badge starts at zero until notify or updateRedDot sets a count.
        tv_user_message_count.setTipsCount(0);

        rv_user_module = view.findViewById(R.id.rv_user_module);
        moduleManager = new LinearLayoutManager(mActivity);
        moduleManager.setOrientation(RecyclerView.VERTICAL);
        rv_user_module.setLayoutManager(moduleManager);
        // A zero change duration stops the item animator from cross-fading rows each time
        // updateModule rebinds them.
        rv_user_module.getItemAnimator().setChangeDuration(0);
        // Inflated against the list for its layout params but not attached, because addFooterView
        // of SwipeRecyclerView attaches it below the modules.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer_no_msg_and_pic, rv_user_module, false);
        rv_user_module.addFooterView(footer);

        el_empty = view.findViewById(R.id.el_empty);
        el_empty.setPartialRefresh(true);
        initRefreshView(swipeRefreshLayout, el_empty);
        buoyAdView = view.findViewById(R.id.buoyAdView);
        rl_ad = view.findViewById(R.id.rl_ad);
    }

    /**
     * The adapter starts from the presenter's default module list, so the page has rows before any
     * network answer arrives.
     */
    private void initData() {
        List<UserModuleBean> userModuleBeanList = mvpPresenter.getDefUserModule();
        userModuleAdapter = new UserModuleAdapter(mActivity, userModuleBeanList, getParentParams());
        rv_user_module.setAdapter(userModuleAdapter);

        // The fragment serves as both callbacks of the operation manager;
        // onShowPrecisionOperationIntercept and onPrecisionOperationDialogStateChanged below are
        // driven by it.
        mOperationManager = new TYPrecisionOperationManager(getActivity(), "7", this, this);
    }

    @Override
    public void refreshUserModule(List<UserModuleBean> userModuleBeanList) {
        Logcat.d("yzj", "UserFragment refreshUserModule");
        userModuleAdapter.updateModule(userModuleBeanList);
        swipeRefreshLayout.setEnablePulling(true);
        if (!mOperationManager.isHasExePageInfoEvent()) {
            mOperationManager.startTimer();
        }
        setUserInfo();
    }

    @Override
    public void showRedHot(boolean ishow) {
        if (userModuleAdapter != null) {
            userModuleAdapter.setRedHot(ishow);
        }
    }

    @Override
    public void showPopupAd(String json) {
        // Shows only after the view is prepared and while the page is visible; icon, link and loop
        // setting all come from the PushADService singleton.
        if (isPrepared && mIsVisibleToUser) {
            PushADService.shared().reportMemberPopShow();
            DialogUtil.pushShow(mActivity, "1", "", PushADService.shared().iconUrl_my_pop, PushADService.shared().jumpUri_my_pop, PushADService.shared().loop, () -> {
                try {
                    PushADService.shared().reportMemberPopClick();
                    if (LoginUtils.isLogin()) {
                        // For a logged-in user the stored link is rewritten from need_login=1 to
                        // need_login=0; because the singleton's field is changed, later popups
                        // reuse the rewritten link.
                        PushADService.shared().jumpUri_my_pop = PushADService.shared().jumpUri_my_pop.replace("need_login=1", "need_login=0");
                    }
                    RSRouter.shared().jumpToWithUri(mActivity, PushADService.shared().jumpUri_my_pop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, () -> {

            });
        }
    }

    @Override
    public void updateConsumerUri(String uri) {
        this.cosumerServiceUri = uri;
        // TextUtils.isEmpty is true for null as well as "", so either hides the customer-service
        // icon.
        if (TextUtils.isEmpty(cosumerServiceUri)) {
            userCusServiceView.setVisibility(View.GONE);
        } else {
            userCusServiceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the badge straight from messageCounts, clears the red dot and resets the activity award
     * count to zero, so a later updateRedDot subtracts nothing.
     */
    public void notify(boolean isPush, int messageCounts) {
        Logcat.d("yzj", "UserFragment notify msgCount=" + messageCounts);
        if (tv_user_message_count != null) {
            tv_user_message_count.setTipsCount(messageCounts);
        }
        showRedHot(false);
        UnReadMessageBean.getIntence().setActivityAwardNumber(0);
    }

    /**
     * Logged in, the badge shows unread minus activity awards, e.g. 5 unread and 2 awards show 3;
     * logged out it shows 0. The red dot follows the award flag either way.
     */
    public void updateRedDot() {
        Logcat.d("yzj", "UserFragment updateRedDot isActivityAwardRed=" + UnReadMessageBean.getIntence().isActivityAwardRed());
        if (tv_user_message_count != null) {
            if (LoginUtils.isLogin()) {
                int unReadNumberMinusActity = 0;
                unReadNumberMinusActity = UnReadMessageBean.getIntence().getUnReadNumber() - UnReadMessageBean.getIntence().getActivityAwardNumber();
                tv_user_message_count.setTipsCount(unReadNumberMinusActity);
            } else {
                tv_user_message_count.setTipsCount(0);
            }
        }

        showRedHot(UnReadMessageBean.getIntence().isActivityAwardRed());
    }

    private void setListener() {
        // The empty/error view is pushed down by 176dp plus 76dp so it sits below the header area
        // rather than over it.
        targetHeight = ScreenUtils.dip2px(getActivity(), 176);
        titleHeight = ScreenUtils.dip2px(getActivity(), 44);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) el_empty.getLayoutParams();
        layoutParams.topMargin = targetHeight + ScreenUtils.dip2px(getActivity(), 76);
        el_empty.setLayoutParams(layoutParams);

        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other views sharing the same background drawable; it starts fully transparent.
        fl_title.getBackground().mutate().setAlpha(0);

        // Starts in the expanded state: compact header hidden, white icons, and header text filled
        // from whatever module data exists.
        hideUserInfo();
        setUserInfo();

        rv_user_module.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // When scrolling stops, impressions of every visible ad row are reported. Rows
                    // of view type 10 use their module's small banner ads when isReplaceADData is
                    // set, and type 2 uses the big banner ads of the module of type 2. Each ad's
                    // imp URLs are sent, so they are sent again on every stop while the row stays
                    // on screen.
                    case RecyclerView.SCROLL_STATE_IDLE://滚动停止
                        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // Both may be NO_POSITION (-1) when nothing is laid out; the i >= 0
                            // and item-count checks below skip such positions.
                            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                            RecyclerView.Adapter adapter = recyclerView.getAdapter();
                            for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                                if (adapter != null && i < adapter.getItemCount() && i >= 0) {
                                    int type = adapter.getItemViewType(i);
                                    List<TemplateADData> bigADDataList = null;
                                    if (type == 10) {
                                        UserModuleBean module = mvpPresenter.getModuleByPosition(i);
                                        if (module != null && module.isReplaceADData()) {
                                            bigADDataList = module.getSmallBannerADLists();
                                        }
                                    } else if (type == 2) {
                                        bigADDataList = mvpPresenter.getModuleByType(2).getBigBannerADLists();
                                    }
                                    if (null != bigADDataList) {
                                        for (int j = 0; j < bigADDataList.size(); j++) {
                                            TemplateADData adData = bigADDataList.get(j);
                                            if (adData != null) {
                                                List<String> imps = adData.getImp();
                                                if (imps != null) {
                                                    for (int k = 0; k < imps.size(); k++) {
                                                        SportAdUtils.adSportReport(imps.get(k));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://手指滚动
                    case RecyclerView.SCROLL_STATE_SETTLING://快速滚动
                        // Any scroll, by finger or fling, posts "list_scroll_ing" and hides the
                        // pinch-face tip for good.
                        EventBus.getDefault().post(new MessageEvent("list_scroll_ing", 0));
                        hidePinchFaceHint();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While position 0 is still on screen the title alpha follows the scroll offset;
                // once it has scrolled off, the title is forced opaque and the compact header is
                // shown.
                int firstItem = moduleManager.findFirstVisibleItemPosition();
                if (firstItem == 0) {
                    int scollYDistance = Utils.getScollYDistance(rv_user_module);
                    //设置标题背景色渐变
                    moduleScroll(scollYDistance);
                } else {
                    fl_title.getBackground().mutate().setAlpha(255);
                    showUserInfo();
                }
            }
        });

        view.findViewById(R.id.fl_user_msg).setOnClickListener(this);

        // Listens on the local broadcast manager for "user_logout" only; onDestroy unregisters it.
        loginBroadcast = LocalBroadcastManager.getInstance(mActivity);
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter loginIntentFilter = new IntentFilter();
        loginIntentFilter.addAction("user_logout");
        loginBroadcast.registerReceiver(loginReceiver, loginIntentFilter);

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Without a network it shows a toast, ends the refresh animation through
                // loadMoreComplete and skips the load.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    showNoNetToast();
                    loadMoreComplete(true);
                    return;
                }
                retryLoading();
            }

            @Override
            public void onPullEnable(boolean enable) {
                super.onPullEnable(enable);
            }

            @Override
            public void onPullDistance(int distance) {
                super.onPullDistance(distance);
                // Negative distances are ignored, so only a downward pull stretches the banner.
                if (distance >= 0) {
                    setBannerHeight(distance);
                }
            }
        });
    }

    /**
     * Moves the whole list down by the pull distance and scales the banner inside the first
     * attached child by (base + 2 × distance) / base. For example, with a base of 400 px and a
     * pull of 50 px the scale is 500 / 400 = 1.25. A distance of 0 gives scale 1, which restores
     * the banner.
     */
    private void setBannerHeight(int distance) {
        if (rv_user_module.getChildCount() > 0) {
            View headView = rv_user_module.getChildAt(0);
            rv_user_module.setTranslationY(distance);
            if (headView != null) {
                View view = headView.findViewById(R.id.list_user_info_banner);
                if (view != null) {
                    if (view instanceof UserFocusAdBanner) {
                        int baseHeight = RSScreenUtils.SCREEN_VALUE(430);
                        float scale = 1.0f * (baseHeight + distance * 2) / baseHeight;

                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                }
            }
        }
    }

    /**
     * Past targetHeight − titleHeight the title is opaque and the compact header visible; before
     * that, alpha grows linearly. With targetHeight 352 and titleHeight 88 the span is 264, so a
     * 132 px scroll gives (132 / 264) × 255 = 127.5, cast down to 127.
     */
    private void moduleScroll(int distance) {
        if (distance >= targetHeight - titleHeight) {
            fl_title.getBackground().mutate().setAlpha(255);
            showUserInfo();
        } else {
            fl_title.getBackground().mutate().setAlpha((int) ((distance / (float) (targetHeight - titleHeight)) * 255));
            hideUserInfo();
        }
    }

    /**
     * The white icon set goes with the hidden header while the title background is not fully
     * opaque.
     */
    private void hideUserInfo() {
        userInfoLayout.setVisibility(View.GONE);
        setTitleButtonWhite();
    }

    /**
     * The black icon set goes with the shown header once the title background is opaque.
     */
    private void showUserInfo() {
        userInfoLayout.setVisibility(View.VISIBLE);
        setTitleButtonBlack();
    }

    /**
     * Set by the "user_logout" and "user_convergence" events, which already reload; onResumeInner
     * reads it to skip a duplicate reload and then resets it.
     */
    private boolean isReceiveUserLoginMsg = false;//标识因用户登录刷新过数据

    private void setUserInfo() {
        // Returns unless the adapter exists, holds data and has module 7, which supplies the texts
        // and links used below.
        if (userModuleAdapter == null || CommonUtils.isListEmpty(userModuleAdapter.getDatas()) || userModuleAdapter.getModule(7) == null) {
            return;
        }
        UserModuleBean userModuleBean = userModuleAdapter.getModule(7);
        if (userModuleBean != null) {
            // Three states follow. A logged-in user with cards either sees the rebuy button, when
            // every card is expired, or a flipper of active cards. A logged-in user without cards
            // sees an open-member button. A logged-out user sees a login/buy button. Each call
            // replaces the button's click listener, so it always uses the current module bean.
            if (LoginUtils.isLogin()) {
                if (!CommonUtils.isListEmpty(userModuleBean.memberCardList)) {
                    List<UserMemberCardEntity> userMemberCardEntities = userModuleAdapter.getModule(7).memberCardList;
                    CardListExpiredEntity entity = UserModuleAdapter.isVipExpired(userMemberCardEntities);
                    if (entity.isAllExpired()) {
                        userName.setTextColor(Color.parseColor("#FC212121"));
                        userDes.setVisibility(View.VISIBLE);
                        userDes.setText(userModuleBean.expireRetractText);
                        userButton.setText(getString(R.string.user_defaut_rebuy));
                        userButton.setVisibility(View.VISIBLE);
                        userRightsFlipper.setVisibility(View.GONE);
                        userButton.setOnClickListener(v -> {
                            // An empty link skips the jump, but the report below is still sent.
                            if (!TextUtils.isEmpty(userModuleBean.expireRetractUri)) {
                                jumpWithUri(userModuleBean.expireRetractUri, "vip_card_reduce");
                            }
                            IxsaTroReportUtils.reportCommonEvent("my.home", "vip_card_reduce", "expire");
                        });
                    } else {
                        setMemberList(entity, userMemberCardEntities);
                        userName.setTextColor(Color.parseColor("#FC825000"));
                        userButton.setVisibility(View.GONE);
                        userDes.setVisibility(View.GONE);
                        userRightsFlipper.setVisibility(View.VISIBLE);
                    }
                } else {
                    userName.setTextColor(Color.parseColor("#FC212121"));
                    userButton.setText(getString(R.string.user_open_m));
                    userButton.setVisibility(View.VISIBLE);
                    userDes.setText(userModuleBean.notVipRetractText);
                    userDes.setVisibility(View.VISIBLE);
                    userRightsFlipper.setVisibility(View.GONE);
                    userButton.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(userModuleBean.notVipRetractUri)) {
                            jumpWithUri(userModuleBean.notVipRetractUri, "vip_card_reduce");
                        }
                        IxsaTroReportUtils.reportCommonEvent("my.home", "vip_card_reduce", "notvip");
                    });
                }
                // Photo and nickname come from preferences, not from the module, and the gold
                // button style is applied in both logged-in states.
                String photoUrl = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL);
                GlideUtils.loadImage(mActivity, photoUrl, userHeadUpView, R.drawable.mine_head_ico, R.drawable.mine_head_ico, true, true, true, null);
                userName.setText(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
                userButton.setBackgroundResource(R.drawable.shape_open_member_bg);
                userButton.setTextColor(Color.parseColor("#FF825000"));
            } else {
                // Loads a blank URL with the default head drawable as both fallbacks, in place of
                // the photo from preferences.
                GlideUtils.loadImage(mActivity, " ",
                        userHeadUpView, R.drawable.mine_head_ico, R.drawable.mine_head_ico, true, true, true, null);
                userName.setTextColor(Color.parseColor("#FC212121"));
                userName.setText(userModuleBean.notLoginRetractText);
                userDes.setVisibility(View.GONE);
                userRightsFlipper.setVisibility(View.GONE);
                userButton.setText(getString(R.string.user_defaut_renew));
                userButton.setBackground(DrawableFactoryUtil.getColorGradient("#FF00BF50", 6));
                userButton.setVisibility(View.VISIBLE);
                userButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                // The logged-out button goes through jumpOpenBuyTicket, which first checks login.
                userButton.setOnClickListener(v -> {
                    jumpOpenBuyTicket();
                    IxsaTroReportUtils.reportCommonEvent("my.home", "vip_card_reduce", "login");
                });
            }
        }
    }

    private void jumpOpenBuyTicket() {
        // The buy page opens only when Utils.jumpLogin returns false; the other jumps in this
        // class use the same check.
        if (!Utils.jumpLogin(mActivity)) {
            IntentUtils.startOpenBuyTicketActivity(mActivity, "my.home", "vip_card_reduce", -1);
        }
    }

    private void setTitleButtonWhite() {
        userCusServiceView.setImageResource(R.drawable.mine_button_kefu_white);
        userSetView.setImageResource(R.drawable.mine_button_set_white);
        userMessageView.setImageResource(R.drawable.mine_button_msg_white);
    }

    private void setTitleButtonBlack() {
        userCusServiceView.setImageResource(R.drawable.mine_button_kefu_black);
        userSetView.setImageResource(R.drawable.mine_button_set_black);
        userMessageView.setImageResource(R.drawable.mine_button_msg_black);
    }

    @Override
    public void loadMoreComplete(boolean loadMoreEnable) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.clearHeaderView();
        }
    }

    @Override
    public long getPatchPlayedDuration() {
        // Each playback measure below is -1; nothing in this class plays media.
        return -1;
    }

    @Override
    public long getTrySeePlayedDuration() {
        return -1;
    }

    @Override
    public long getTrySeeRemainingTime() {
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Each branch sends its report after the action; the message report is sent even when
        // jumpLogin returns true and the message page is not opened.
        switch (v.getId()) {
            case R.id.fl_user_msg:
                if (!Utils.jumpLogin(mActivity)) {
                    IntentUtils.startMyMsgActivity(mActivity, "my.home", "common");
                }
                IxsaTroReportUtils.reportCommonEvent("my.home", "common", "message");
                break;
            case R.id.iv_user_customer_service:
                // The customer-service link gets page and block report params added before it is
                // opened.
                BaseViewUtils.intentToJumpUri(mActivity, IxsaTroReportParamUtils.addJumpUriParams(cosumerServiceUri, "my.home", "common"));
                IxsaTroReportUtils.reportCommonEvent("my.home", "common", "customer");
                break;
            case R.id.iv_user_set:
                IntentUtils.startSettingActivity(mActivity, "my.home", "common");
                IxsaTroReportUtils.reportCommonEvent("my.home", "common", "setting");
                break;
        }
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On logout the adapter's user views and the title header are both refreshed. Any
            // pending precision-operation login task is then run once and cleared, whatever the
            // action.
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                Logcat.d(TAG, "登录或者退出调用action:" + action);
                if ("user_logout".equals(action)) {
                    refreshUserUI();
                    setUserInfo();
                }
                if (mPrecisionOperationLoginTask != null) {
                    mPrecisionOperationLoginTask.run();
                    mPrecisionOperationLoginTask = null;
                }
            }
        }
    }

    private LocalBroadcastManager loginBroadcast;
    private LoginBroadcastReceiver loginReceiver;

    @Override
    public void login(Runnable command) {
        mPrecisionOperationLoginTask = command;
        LoginUtils.login(getActivity());
    }

    @Override
    public void onPrecisionClick(int partyType, TYPrecisionOperationSourceEntity.RetData data) {
        // Only party type 0 with a non-empty link is handled; it goes through jumpToUnified.
        if (partyType == 0 && data != null && StringUtils.isNotEmpty(data.getUri())) {
            jumpToUnified(data.getUri());
        }
    }

    @Override
    public void onProtocolConfigClick(TYDataApi.ProtocolConfig config) {
        // Opens the config's H5 page in a WebView titled with the config title; an empty H5
        // address does nothing.
        if (config != null && StringUtils.isNotEmpty(config.getH5())) {
            WebViewActivity.startActivity(getContext(), config.getH5(), config.getTitle());
        }
    }

    @Override
    public boolean onShowPrecisionOperationIntercept(String sk) {
        // Blocks the "P50001" dialog while the page is hidden; every other key is never blocked.
        if (TextUtils.equals(sk, "P50001")) {
            return !mIsVisibleToUser;
        }
        return false;
    }

    @Override
    public void onPrecisionOperationDialogStateChanged(String sk, int visibility) {
        // Any visibility change of the "P50001" dialog stops the operation timer; it restarts only
        // through refreshUserModule or setUserVisibleHint.
        if (TextUtils.equals(sk, "P50001")) {
            mOperationManager.stopTimer();
        }
    }

    @Override
    public String getExtraReportParams() {
        // Always starts with "&page=my.home" and adds the host activity's source params when it is
        // a BaseActivity.
        return "&page=my.home" + (getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getSourceParams() : "");
    }

    /**
     * Runs the link through Uri.decode when StringUtils.isUriEncoded returns false, then branches
     * on func_name. "buy" routes only when there is no vid parameter, "refresh" reloads the page,
     * and "toast" shows a non-empty text param. Anything else, including no func_name, is routed.
     * For example, "?func_name=toast&text=Hi" shows "Hi" and does not navigate.
     */
    private void jumpToUnified(String uri) {
        if (StringUtils.isEmpty(uri))
            return;
        if (!StringUtils.isUriEncoded(uri))
            uri = Uri.decode(uri);
        Uri parseUri = Uri.parse(uri);
        String strfunc = parseUri.getQueryParameter("func_name");
        if (TextUtils.equals("buy", strfunc)) {
            String strvid = parseUri.getQueryParameter("vid");
            if (strvid == null) {
                RSRouter.shared().jumpToWithUri(getActivity(), uri);
            }
        } else if (TextUtils.equals("refresh", strfunc)) {
            retryLoading();
        } else if (TextUtils.equals("toast", strfunc)) {
            String showtext = parseUri.getQueryParameter("text");
            if (StringUtils.isNotEmpty(showtext)) {
                ToastUtil.showShortToast(showtext);
            }
        } else {
            RSRouter.shared().jumpToWithUri(getActivity(), uri);
        }
    }

    private void refreshUserUI() {
        if (userModuleAdapter != null) {
            userModuleAdapter.refreshUserUI();
        }
    }

    @Override
    public void showError(String error) {
        if (userModuleAdapter != null && !userModuleAdapter.isNoModule()) {
            return;
        }
        swipeRefreshLayout.setEnablePulling(false);
        el_empty.showError(R.string.no_data_refresh, R.drawable.state_network_error, true, () -> {
            // The retry returns if the host is finishing, shows a toast when offline, and
            // otherwise shows loading, re-enables pulling and reloads.
            if (isFinishing()) {
                return;
            }
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.common_no_net));
                return;
            }
            el_empty.showLoading();
            swipeRefreshLayout.setEnablePulling(true);
            retryLoading();
        });
    }

    @Override
    public void onDestroy() {
        Logcat.d("yzj", "UserFragment onDestroy");
        super.onDestroy();
        // Clears the pending task so no callback runs on a destroyed page; the null checks cover a
        // destroy that happens before setListener has registered the receiver.
        mPrecisionOperationLoginTask = null;
        if (loginReceiver != null && loginBroadcast != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }

        if (mvpPresenter != null) {
            mvpPresenter.onDestroy();
        }

        EventBus.getDefault().unregister(this);
        if (buoyAdView != null) {
            buoyAdView.onDestroyView();
        }
    }


    /**
     * Sticky and on the main thread, so at registration it also receives the last sticky
     * MessageEvent posted before this page existed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent message) {
        switch (message.getmTag()) {

            case "login_success":
                if (mPrecisionOperationLoginTask != null) {
                    mPrecisionOperationLoginTask.run();
                    mPrecisionOperationLoginTask = null;
                }
                break;
            // Both events set isReceiveUserLoginMsg so that onResume skips a second load, reload
            // at once if visible, and drop any pending login task.
            case "user_logout":
            case "user_convergence":
                Logcat.d(TAG, "刷新用户信息");
                Logcat.d("yzj", "刷新用户信息 =" + message.getmTag());
                isReceiveUserLoginMsg = true;
                retryLoading();
                mPrecisionOperationLoginTask = null;
                break;
            case "fold_device_state_changed":
                Logcat.d("yzj", "event =" + message.getmTag());
                try {
                    if (rv_user_module != null) {
                        // After a fold-state change the list returns to the top and every row is
                        // rebound for the new size; errors are printed, not rethrown.
                        rv_user_module.scrollToPosition(0);
                        userModuleAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "buoy_ad_show"://执行底部浮层广告展示
                // Only an object equal to 3 animates the floating ad in this page's ad container;
                // other values are left to other listeners.
                if ((Integer) message.getObj() == 3) {
                    buoyAdView.showAnim(rl_ad);
                }
                break;

            case "buoy_ad_hide"://执行底部浮层广告隐藏
                if ((Integer) message.getObj() == 3) {
                    buoyAdView.hideAnim(rl_ad);
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logcat.d("yzj", "UserFragment setUserVisibleHint=" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            WorkManagerUtils.getInstance(getActivity()).stop();
            if (mOperationManager != null) {
                mOperationManager.clearAllWindowDialog();
                mOperationManager.stopTimer();
            }
        } else {
            if (mOperationManager != null && !mOperationManager.isHasExePageInfoEvent()) {
                mOperationManager.startTimer();
            }
            SSApplication.sCurPageSessionId = mSessionId;
            if (buoyAdView != null)
                buoyAdView.reportBuoyAd();
            if (mvpPresenter != null) {
                mvpPresenter.getPopupInfo();
            }
        }
    }

    /**
     * Acts only if at least one VIP or package card is held and not expired. The flipper's
     * children are rebuilt from cards whose expired value is not "true", each with an icon and a
     * deadline line that both open jumpMyMember. It flips only with more than one child; with one
     * it stays still.
     */
    private void setMemberList(CardListExpiredEntity cardListExpiredEntity, List<UserMemberCardEntity> userMemberCardEntities) {
        if ((cardListExpiredEntity.isHadVip && !cardListExpiredEntity.isVipExpired) || (cardListExpiredEntity.isHadPkg && !cardListExpiredEntity.isPkgExpired)) {
            userDes.setVisibility(View.GONE);
            userRightsFlipper.setVisibility(View.VISIBLE);
            userRightsFlipper.removeAllViews();
            for (UserMemberCardEntity userMemberCardEntity : userMemberCardEntities) {
                if ("true".equals(userMemberCardEntity.getExpired())) {
                    continue;
                }
                View hintView = LayoutInflater.from(mActivity).inflate(R.layout.item_user_frgment_right, null);
                ImageView logoView = hintView.findViewById(R.id.iv_user_fragment_logo);
                String logoUrl = Utils.parseNull(Utils.parseNull(userMemberCardEntity.getMyVipIcon()));
                GlideUtils.loadImage(mActivity, logoUrl, logoView);
                logoView.setOnClickListener(v -> jumpMyMember(userMemberCardEntities));
                TextView hintText = hintView.findViewById(R.id.tv_user_hint);
                hintText.setText("有效期：" + Utils.parseNull(userMemberCardEntity.getDeadline()));
                hintText.setOnClickListener(v -> jumpMyMember(userMemberCardEntities));
                userRightsFlipper.addView(hintView);
            }

            if (userRightsFlipper.getChildCount() > 1) {
                userRightsFlipper.setAutoStart(true);
                userRightsFlipper.startFlipping();
            } else {
                userRightsFlipper.setAutoStart(false);
                userRightsFlipper.stopFlipping();
            }
        }

    }

    private void jumpWithUri(String uri, String block) {
        // Adds the page and block report params to the link and opens it, behind the same login
        // check as the other jumps.
        if (!Utils.jumpLogin(mActivity)) {
            BaseViewUtils.intentToJumpUri(mActivity, IxsaTroReportParamUtils.addJumpUriParams(uri, "my.home", block));
        }
    }

    private void jumpMyMember(List<UserMemberCardEntity> userMemberCardEntities) {
        // With an active VIP or package card it opens the member page; otherwise it opens the buy
        // page. An empty list does nothing.
        if (!Utils.jumpLogin(mActivity)) {
            if (!CommonUtils.isListEmpty(userMemberCardEntities)) {
                CardListExpiredEntity cardListExpiredEntity = UserModuleAdapter.isVipExpired(userMemberCardEntities);
                if ((cardListExpiredEntity.isHadVip && !cardListExpiredEntity.isVipExpired) || (cardListExpiredEntity.isHadPkg && !cardListExpiredEntity.isPkgExpired)) {
                    IntentUtils.startMyMemberActivity(mActivity, "my.home", "vip_card_reduce");
                    return;
                }
                jumpOpenBuyTicket();
            }
        }
    }

    private ParamUtils.Params getParentParams() {
        // Null when the host is not a BaseActivity; the result is handed to the adapter in
        // initData.
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).mParams;
        }
        return null;
    }

    /**
     * Checks the first list item and the first item of the card list nested inside it for the
     * pinch-face tip. Each visible tip is hidden, and SHOW_PINCH_FACE_USER_TIP is saved as true;
     * the two checks are independent.
     */
    private void hidePinchFaceHint() {
        if (rv_user_module != null && rv_user_module.getLayoutManager() != null) {
            View view = rv_user_module.getLayoutManager().findViewByPosition(0);
            if (view != null) {
                View hintView = view.findViewById(R.id.iv_user_member_pinch_face_tip);
                if (hintView != null) {
                    if (hintView.getVisibility() == View.VISIBLE) {
                        Logcat.d("yzj", "UserFragment hidePinchFaceHint hintView find change to hide");
                        SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP, true);
                        hintView.setVisibility(View.GONE);
                    }
                }
                View cardView = view.findViewById(R.id.rv_user_info_card);
                if (cardView != null) {
                    if (cardView instanceof RecyclerView) {
                        RecyclerView cardList = (RecyclerView) cardView;
                        if (cardList.getLayoutManager() != null) {
                            if (cardList.getChildCount() > 0) {
                                View cardListView = cardList.getLayoutManager().findViewByPosition(0);
                                if (cardListView != null) {
                                    View cardListHintView = cardListView.findViewById(R.id.iv_user_member_pinch_face_tip);
                                    if (cardListHintView != null) {
                                        if (cardListHintView.getVisibility() == View.VISIBLE) {
                                            Logcat.d("yzj", "UserFragment hidePinchFaceHint cardList hintView find change to hide");
                                            SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP, true);
                                            cardListHintView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
