/*
 * Shows a user's followed schedule: it first asks the view model for the follow list and, when
 * that yields menus, shows them as tabs in a nested pager. When the follow list is empty or fails,
 * it falls back to the hot list, which fills a default view, or an empty prompt, or a no-network
 * state. Three LiveData observers registered in initData drive every visibility and state change.
 * Several entry points re-request the follow list: a follow result, login or logout, the state
 * view's button, and the bottom-listener callbacks. They share one timestamp, so that only one of
 * those reloads runs within any 500 ms window. The outer ViewPager2 must be supplied through
 * setOutViewPager2 before initView runs, because the nested-scroll helper captures it there.
 */
package com.ixsatro.businessui.lib.pages.schedule.view;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.ixsatro.base.lib.report.manual.ManualReporter;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedHotEntity;
import com.ixsatro.business.lib.match.entity.PEMatchMenuRetEntity;
import com.ixsatro.business.lib.match.entity.PEMenuEntity;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentMatchFollowBinding;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEMatchBottomListener;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEScheduleSecMenuListener;
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchFollowedViewModel;
import com.ixsatro.businessui.lib.pages.schedule.utils.PEVP2NestedScrollHelper;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEStateView;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * 赛程 关注
 */
public class PEMatchFollowFragment extends PEBaseBizVmFragment<PeFragmentMatchFollowBinding, PEMatchFollowedViewModel>
        implements IPEMatchBottomListener {

    /**
     * Coordinates scrolling between the inner tab pager and the outer pager; built in initViews
     * and released in onDestroyView.
     */
    private PEVP2NestedScrollHelper mScrollHelper;
    private PEMatchTabViewPagerContainer mPEMatchTabViewPagerContainer;
    private int mCurIndex = 0;

    /**
     * Menu list from the last non-empty follow-list response; onPageSelected maps a page position
     * to its menu id through it.
     */
    private List<PEMenuEntity> retDataBeanList;
    /**
     * Passed unchanged to the tab container as its menu-edit setting.
     */
    private int isShowMenuEdit = 1;
    private String topMenuId, url, selfMenuId, type, parentMenuId, topParentMenuId, parentType, S2, S3, S4;
    private PEScheduleFragment scheduleFragment;
    /**
     * Read from the "tabIndex" argument; stays -1 when the fragment has no arguments.
     */
    private int mTabIndex = -1;
    private String thirdMenuId;
    private String secondMenuId;
    /**
     * Menu id of the currently selected second-level tab; reported on page selection and re-sent
     * to the schedule fragment whenever this fragment becomes visible.
     */
    private String itemMenuId = "";
    private ViewPager2 parentViewpager;
    private String matchRangeBefore;
    /**
     * Time of the last accepted reload, shared by every debounced path. It starts at 0, so the
     * first request always passes, because the current epoch millis are far above 500.
     */
    private long lastRequestTime = 0;
    private static final long REQUEST_DEBOUNCE_TIME = 500; // 500ms 防抖时间

    @Override
    public void initialize() {
        super.initialize();
        // Unregistering before registering keeps a repeated initialize from registering the same
        // subscriber twice, which EventBus rejects with an exception.
        unRegisterEvent();
        registerEvent();
    }

    /**
     * Must be called before initView; otherwise initViews hands null to the scroll helper as the
     * outer pager.
     */
    public void setOutViewPager2(ViewPager2 parentViewpager) {
        this.parentViewpager = parentViewpager;
    }

    @Override
    public void initView() {
        super.initView();
        mViewModel.setContext(getContext());
        initViews();
        bindListener();
    }

    @Override
    public void initParams() {
        super.initParams();
        if (getArguments() != null) {
            mTabIndex = getArguments().getInt("tabIndex");
            topParentMenuId = getArguments().getString("topParentMenuId");
            parentMenuId = getArguments().getString("parentMenuId");
            url = getArguments().getString("url");
            selfMenuId = getArguments().getString("selfMenuId");
            type = getArguments().getString("type");
            parentType = getArguments().getString("parentType");
            S2 = getArguments().getString("S2");
            S3 = getArguments().getString("S3");
            S4 = getArguments().getString("S4");
            // Locates the enclosing schedule fragment, if any; updateSecondMenuSelect does nothing
            // while this stays null.
            scheduleFragment = PEScheduleFragment.Companion.findInstance(this);
        }
    }


    private void initViews() {
        // The fragment starts in Loading until one of the observers in initData picks a final
        // state.
        getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
        mPEMatchTabViewPagerContainer = getMBinding().mPEMatchTabViewPagerContainer;
        // matchRangeBefore is passed while still unassigned, so the container receives null here.
        mPEMatchTabViewPagerContainer.setParams(this, parentMenuId, topParentMenuId,
                isShowMenuEdit, type, matchRangeBefore, "", S2, S3, S4);
        mScrollHelper = new PEVP2NestedScrollHelper(mPEMatchTabViewPagerContainer.sVP2NestedContainer,
                mPEMatchTabViewPagerContainer.viewPager, parentViewpager);
    }

    @Override
    public void initData() {
        super.initData();
        // The listener is attached before any data arrives, so onPageSelected can run as soon as
        // setData fills the pager.
        getMBinding().mPEMatchTabViewPagerContainer.setListener(secMenuListener);
        // Both content views start hidden; only an observer below makes one of them visible, so
        // the state view alone shows while loading.
        getMBinding().mMatchFollowedDef.setVisibility(View.GONE);
        getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.GONE);
        mViewModel.setUrl(url);
        mViewModel.getFollowList();
        // Follow-list result. Content with a non-empty menu list shows the tab pager. Every other
        // outcome (an error state, null retData, or an empty list) falls back to refreshData,
        // which requests the hot list and hands control to the hotEntity observer.
        mViewModel.mMatchMenuRetEntity.observe(this, new Observer<PEMatchMenuRetEntity>() {
            @Override
            public void onChanged(PEMatchMenuRetEntity entity) {
                if (entity.getDataState() == IPEBaseEntity.DataState.CONTENT) {
                    if (entity.getRetData() != null) {
                        List<PEMenuEntity> menuList = entity.getRetData().getMenuList();
                        if (PECommonUtils.INSTANCE.isListNotEmpty(menuList)) {
                            retDataBeanList = menuList;
                            getMBinding().mMatchFollowedDef.setVisibility(View.GONE);
                            getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.VISIBLE);
                            getMBinding().msvStateView.setStateType(PEStateView.StateType.Content);
                            setData(menuList);
                        } else {
                            getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
                            refreshData();
                        }
                    } else {
                        getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
                        refreshData();
                    }
                } else {
                    getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
                    refreshData();
                }
            }
        });

        getMBinding().mMatchFollowedDef.setFragmentManager(getChildFragmentManager());
        getMBinding().mMatchFollowedDef.setPEMatchFollowedViewModel(mViewModel);
        // Hot-list result, used only as the fallback when the user has no followed menus. A
        // network error maps to NoNet. Any other non-content state, or an empty tab list, shows
        // the NoContent prompt whose button leads to following.
        mViewModel.hotEntity.observe(this, new Observer<PEMatchFollowedHotEntity>() {
            @Override
            public void onChanged(PEMatchFollowedHotEntity entity) {
                if (entity.getDataState() == IPEBaseEntity.DataState.CONTENT) {
                    List<PEMatchFollowedHotEntity.TabsEntity> tabs = entity.retData.tabs;
                    if (PECommonUtils.INSTANCE.isListNotEmpty(tabs)) {
                        // Content counts as present if at least one tab is non-null with a
                        // non-empty group list. For example, tabs [A with 0 groups, B with 2
                        // groups] set hasData true; tabs [A with 0 groups, null] leave it false.
                        boolean hasData = false;
                        for (PEMatchFollowedHotEntity.TabsEntity tab : tabs) {
                            if (tab != null && tab.groups != null && !tab.groups.isEmpty()) {
                                hasData = true;
                            }
                        }
                        if (!hasData) {
                            getMBinding().mMatchFollowedDef.setVisibility(View.GONE);
                            getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.GONE);
                            getMBinding().msvStateView.setNormalText("没有关注的球队或赛事，快去关注吧");
                            getMBinding().msvStateView.setButtonText("立即关注");
                            getMBinding().msvStateView.setStateType(PEStateView.StateType.NoContent);
                        } else {
                            // The tab pager stays hidden here, because this branch shows hot
                            // content rather than followed menus.
                            getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.GONE);
                            getMBinding().mMatchFollowedDef.setVisibility(View.VISIBLE);
                            getMBinding().mMatchFollowedDef.setData(tabs);
                            getMBinding().msvStateView.setStateType(PEStateView.StateType.Content);
                        }
                    } else {
                        getMBinding().mMatchFollowedDef.setVisibility(View.GONE);
                        getMBinding().msvStateView.setNormalText("没有关注的球队或赛事，快去关注吧");
                        getMBinding().msvStateView.setButtonText("立即关注");
                        getMBinding().msvStateView.setStateType(PEStateView.StateType.NoContent);
                    }
                } else if (entity.getDataState() == IPEBaseEntity.DataState.NETWORK_ERROR) {
                    getMBinding().msvStateView.setStateType(PEStateView.StateType.NoNet);
                } else {
                    getMBinding().mMatchFollowedDef.setVisibility(View.GONE);
                    getMBinding().msvStateView.setNormalText("没有关注的球队或赛事，快去关注吧");
                    getMBinding().msvStateView.setButtonText("立即关注");
                    getMBinding().msvStateView.setStateType(PEStateView.StateType.NoContent);
                }
            }
        });
        // Result of a follow or unfollow action. On success the follow list is reloaded from
        // scratch, hiding both content views behind Loading. On failure the server message is
        // toasted, or a generic retry text if the message is empty.
        mViewModel.matchFollow.observe(this, new Observer<IPEBaseEntity>() {
            @Override
            public void onChanged(IPEBaseEntity entity) {
                if (entity.isOK()) {
                    long currentTime = System.currentTimeMillis();
                    // Example: an accepted reload at t=10,000 ms rejects a second reload at 10,300
                    // (300 < 500) and accepts one at 10,600 (600 ≥ 500).
                    if (currentTime - lastRequestTime < REQUEST_DEBOUNCE_TIME) {
                        PELogUtils.INSTANCE.i("PEMatchFollowFragment", "PEMatchFollowFragment: 请求过于频繁，已忽略");
                        return;
                    }
                    lastRequestTime = currentTime;
                    getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
                    getMBinding().mMatchFollowedDef.setVisibility(View.GONE);
                    getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.GONE);
                    mViewModel.getFollowList();
                } else {
                    // The context can be null once the fragment is detached, so the toast is
                    // skipped in that case.
                    if (getContext() != null) {
                        String message = !TextUtils.isEmpty(entity.getResMessage()) ? entity.getResMessage() : "请求失败，请重试!";
                        PEToastUtil.INSTANCE.showShortToast(getContext(), message);
                    }
                }
            }
        });

        // The button's meaning depends on the current state. NoContent asks for login when the
        // user is logged out, or routes to the follow page when logged in. NoNet retries the
        // follow list, debounced. Any other state retries the hot list without debouncing.
        getMBinding().msvStateView.setOnButtonClickListener(() -> {
            if (getMBinding().msvStateView.getMStateType() == PEStateView.StateType.NoContent) {
                if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                    // Once login succeeds, the follow list is requested again, under the same
                    // shared debounce, so a follow-list result arriving from the new session can
                    // replace the empty prompt.
                    PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - lastRequestTime < REQUEST_DEBOUNCE_TIME) {
                                PELogUtils.INSTANCE.i("PEMatchFollowFragment", "PEMatchFollowFragment: 请求过于频繁，已忽略");
                                return;
                            }
                            lastRequestTime = currentTime;
                            getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
                            mViewModel.getFollowList();
                        }
                    });
                } else {
                    String value = "xytynew://event?page_key=schedule_follow&defaultIndex=1";
                    // The route string passes through the helper with an empty second argument
                    // before the router opens it.
                    value = PEBizUtils.replaceUri(value, "");
                    PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(getContext(), value);
                }
            } else if (getMBinding().msvStateView.getMStateType() == PEStateView.StateType.NoNet) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastRequestTime < REQUEST_DEBOUNCE_TIME) {
                    PELogUtils.INSTANCE.i("PEMatchFollowFragment", "PEMatchFollowFragment: 请求过于频繁，已忽略");
                    // The click listener is a Kotlin function type, so every exit path returns
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                }
                lastRequestTime = currentTime;
                getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
                mViewModel.getFollowList();
            } else {
                getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
                refreshData();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * 显示数据
     *
     * @param data
     */
    private void setData(List<PEMenuEntity> data) {
        // The fragment may have been detached or its activity may be finishing by the time
        // LiveData delivers, so the container is left untouched then.
        if (!isStateValid()) return;
        if (data == null) return;
        mPEMatchTabViewPagerContainer.setData(data);
    }

    /**
     * Tracks tab selection in the tab pager. Only in-range positions update itemMenuId, but a
     * click report is sent for every selection, carrying the previous id when the position is out
     * of range.
     */
    IPEScheduleSecMenuListener secMenuListener = new IPEScheduleSecMenuListener() {

        @Override
        public void clickEdit() {

        }

        @Override
        public void onPageSelected(int position) {
            if (PECommonUtils.INSTANCE.isListNotEmpty(retDataBeanList)) {
                if (retDataBeanList.size() > position) {
                    itemMenuId = retDataBeanList.get(position).getMenuId();
                    updateSecondMenuSelect(itemMenuId);
                }
            }
            ManualReporter.INSTANCE.reportViewClick("MENU_TAB_2", "", itemMenuId, "", new HashMap<>(), null, getMPageContext());
        }
    };

    // 二级menuId发生改变
    public void updateSecondMenuSelect(String menuId) {
        if (scheduleFragment != null) {
            itemMenuId = menuId;
            // The second-level id goes to the schedule fragment only while its first-level menu
            // equals this fragment's topParentMenuId, so a hidden sibling tree cannot overwrite
            // another tree's selection.
            if (TextUtils.equals(scheduleFragment.getMenuId1(), topParentMenuId)) {
                scheduleFragment.setMenuId2(menuId);
            }
        }

    }

    @Override
    public void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        // Re-sends the remembered tab id on each visibility change, so the schedule fragment's
        // second-level id follows whichever fragment is showing.
        updateSecondMenuSelect(itemMenuId);
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
    }

    public void noNetworkError() {
        if (!isStateValid()) return;
        showError();


    }

    private void showError() {
        if (!isStateValid()) return;


    }

    private boolean isStateValid() {
        // True only while the fragment is attached to an activity that is not finishing; the UI
        // update paths above check it before touching views.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    private void bindListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to the default view, which has its own resume handling.
        getMBinding().mMatchFollowedDef.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initialize; EventBus unregistration is left until the
        // fragment itself is destroyed, not just its view.
        unRegisterEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper may be null if the view was never built.
        if (mScrollHelper != null) {
            mScrollHelper.release();
        }
        // Removes the container's page callback from the inner pager when the view goes away; each
        // link in the chain is checked for null first.
        if (mPEMatchTabViewPagerContainer != null &&
                mPEMatchTabViewPagerContainer.viewPager != null &&
                mPEMatchTabViewPagerContainer.pageChangeCallback != null) {
            mPEMatchTabViewPagerContainer.viewPager.unregisterOnPageChangeCallback(mPEMatchTabViewPagerContainer.pageChangeCallback);
        }
    }

    @Override
    public Class<PEMatchFollowedViewModel> viewModelClass() {
        return PEMatchFollowedViewModel.class;
    }

    @Override
    public PeFragmentMatchFollowBinding getViewBinding() {
        return PeFragmentMatchFollowBinding.inflate(getLayoutInflater());
    }

    @Override
    public void refreshData() {
        mViewModel.getHotList();
    }

    public PEMatchFollowedViewModel getViewModel() {
        return mViewModel;
    }

    public void report() {

    }

    public void doubleRefresh() {

    }

    @Override
    public void onLogout() {
        // A logout resets the page: both content views are hidden and the follow list is
        // re-requested under the shared 500 ms debounce.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRequestTime < REQUEST_DEBOUNCE_TIME) {
            PELogUtils.INSTANCE.i("PEMatchFollowFragment", "PEMatchFollowFragment: 请求过于频繁，已忽略");
            return;
        }
        lastRequestTime = currentTime;
        getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
        getMBinding().mMatchFollowedDef.setVisibility(View.GONE);
        getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.GONE);
        mViewModel.getFollowList();
    }

    @Override
    public void onLoginSuccess() {
        // Only the default view is told about login; the follow list is not reloaded from this
        // path.
        getMBinding().mMatchFollowedDef.onLoginSuccess();
    }

    @Override
    public void updateScheduleFollow() {
        // Same debounced reload as onLogout, triggered when the schedule's follow data changes
        // elsewhere.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRequestTime < REQUEST_DEBOUNCE_TIME) {
            PELogUtils.INSTANCE.i("PEMatchFollowFragment", "PEMatchFollowFragment: 请求过于频繁，已忽略");
            return;
        }
        lastRequestTime = currentTime;
        getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
        getMBinding().mMatchFollowedDef.setVisibility(View.GONE);
        getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.GONE);
        mViewModel.getFollowList();
    }

    @Override
    public String getReportPageId() {
        // Constant page id used for this fragment's reports.
        return "sports_calendar";
    }

    public void registerEvent() {
        EventBus.getDefault().register(this);
    }

    public void unRegisterEvent() {
        EventBus.getDefault().unregister(this);
    }
}
