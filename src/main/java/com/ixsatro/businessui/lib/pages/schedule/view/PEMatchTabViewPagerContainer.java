/*
 * Hosts a second-level menu as a sliding tab strip bound to a ViewPager2 of fragments. Callers
 * pass context through setParams and then give menu entries to setData. setData keeps the pager
 * adapter when the menu ids match in order and builds a new one otherwise. It then picks the
 * selected tab from the kept position, a pending menu id, or the default index. secondCurrent
 * tracks the selected position; page changes, setCurrentId and updateTabChoice update it.
 * getSecondMenuId maps it back to an id, which updateSelectSecondMenu reports to the owning
 * fragment one second later.
 */
package com.ixsatro.businessui.lib.pages.schedule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabRecyclerLayout;
import com.ixsatro.base.lib.report.manual.ManualReporter;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.match.entity.PEMenuEntity;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchCommonTabFragmentAdapter;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEScheduleSecMenuListener;
import com.ixsatro.businessui.lib.pages.schedule.utils.PEScheduleFuncUtils;
import com.ixsatro.ui.base.PEBaseReportFragment;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PEMatchTabViewPagerContainer extends FrameLayout {
    public ViewPager2 viewPager;
    private SlidingTabRecyclerLayout tabLayout;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    private String extraS2;
    private String extraS3;
    private String extraS4;
    /**
     * A value of -1 means nothing is selected yet, which lets setData resolve a selection from
     * secondCurrentId or the default.
     */
    private int secondCurrent = -1;
    /**
     * A pending menu id. setData uses it only while secondCurrent is -1, and setCurrentId or
     * setData clears it once it resolves to a position.
     */
    private String secondCurrentId = "";
    private PEMatchCommonTabFragmentAdapter pagerAdapter;
    private int currentIndex = 0;
    private String topParentMenuId;
    private String parentMenuId;
    /**
     * A value of 1 shows the right-hand function area, and any other value hides it.
     */
    private int isShowMenuEdit;
    private LinearLayout mLlRightFunc;
    public VP2NestedContainer sVP2NestedContainer;
    private IPEScheduleSecMenuListener mSecMenuListener;
    private PEBaseBizVmFragment mBaseBizVmFragment;
    private String type;
    private String matchRangeBefore;
    private PEIconFontView mIvFilter;
    private List<PEMenuEntity> retDataBeanList;

    /**
     * Each constructor runs initView, so the child views exist however the container is built.
     */
    public PEMatchTabViewPagerContainer(Context context) {
        super(context);
        initView(context);
    }

    public PEMatchTabViewPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PEMatchTabViewPagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PEMatchTabViewPagerContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setListener(IPEScheduleSecMenuListener listener) {
        this.mSecMenuListener = listener;
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate adds the layout to this container and returns the
        // container itself, so findViewById searches its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.pe_layout_match_tab_viewpager_container, this, true);
        sVP2NestedContainer = rootView.findViewById(R.id.sVP2NestedContainer);
        viewPager = rootView.findViewById(R.id.match_viewpager);
        tabLayout = rootView.findViewById(R.id.common_tabLayout);
        tabLayout.setSnapOnTabClick(true);
        mIvFilter = rootView.findViewById(R.id.iv_filter);
        mLlRightFunc = rootView.findViewById(R.id.ll_right_func);

        // The tab strip and pager neither save nor restore their own state, so after recreation
        // the selection comes only from secondCurrent and setData.
        tabLayout.setSaveEnabled(false);
        tabLayout.setSaveFromParentEnabled(false);
        viewPager.setSaveEnabled(false);
        viewPager.setSaveFromParentEnabled(false);
        bindListener();
    }

    private void bindListener() {
        // Tab logos load only into PESizeSimpleDraweeView instances, and other view types are left
        // unchanged.
        tabLayout.setISlidingTabImageLoader((itemLogo, sUrl) -> {
            if (itemLogo instanceof PESizeSimpleDraweeView) {
                PESizeSimpleDraweeView view = (PESizeSimpleDraweeView) itemLogo;
                view.setImageURI(sUrl);
            }
        });
        mIvFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty type other than "27" forwards to the listener's clickEdit. An empty,
                // null or "27" type records a click report when the hosting fragment is a
                // PEBaseReportFragment and then routes to the follow page.
                if (!TextUtils.isEmpty(type) && !type.equals("27")) {
                    if (mSecMenuListener != null) {
                        mSecMenuListener.clickEdit();
                    }
                } else {//跳转到赛事关注
                    Fragment fragment = PEScheduleFuncUtils.findFragmentFromView(PEMatchTabViewPagerContainer.this);
                    if (fragment instanceof PEBaseReportFragment) {
                        ManualReporter.INSTANCE.reportViewClick("XYTY1103",
                                String.valueOf(1), "", "",
                                new HashMap<>(), null, ((PEBaseReportFragment) fragment).getMPageContext());
                    }
                    String transferredUrl = PEBizUtils.replaceUri("xytynew://event?page_key=schedule_follow&defaultIndex=0", "");

                    PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(getContext(), transferredUrl);
                }

            }
        });
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every page change updates secondCurrent, so getSecondMenuId follows the page
                // that is showing.
                secondCurrent = position;
                if (mSecMenuListener != null) {
                    mSecMenuListener.onPageSelected(position);
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

    }

    /**
     * Must come before setData, which returns early while no fragment has been set.
     */
    public void setParams(PEBaseBizVmFragment fragment, String parentId, String topParentId, int showMenuEdit, String type, String matchRangeBefore, String secondId, String extraS2, String extraS3, String extraS4) {
        mBaseBizVmFragment = fragment;
        topParentMenuId = topParentId;
        parentMenuId = parentId;
        isShowMenuEdit = showMenuEdit;
        this.type = type;
        this.matchRangeBefore = matchRangeBefore;
        secondCurrentId = secondId;
        this.extraS2 = extraS2;
        this.extraS3 = extraS3;
        this.extraS4 = extraS4;
        mLlRightFunc.setVisibility(isShowMenuEdit == 1 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(type)) {
            // Type "27" shows one icon string and any other non-empty type shows the other. An
            // empty type leaves the current text.
            mIvFilter.setText(type.equals("27") ? getContext().getResources().getString(com.ixsatro.ui.lib.R.string.pe_e987) : getContext().getResources().getString(com.ixsatro.ui.lib.R.string.pe_e986));
        }
    }

    public void setCurrentId(String secondId) {
        this.secondCurrentId = secondId;
        // When the id is found, its position is selected and the pending id is cleared. Otherwise
        // the id stays pending, but setData uses it only if secondCurrent is still -1.
        int index = PEScheduleFuncUtils.getTargetIndex(retDataBeanList, secondId);
        if (index != -1) {
            secondCurrent = index;
            secondCurrentId = "";
            updateTabChoice(secondCurrent);
        }
    }

    public void setShowMenuEdit(int isShowMenuEdit) {
        this.isShowMenuEdit = isShowMenuEdit;
        mLlRightFunc.setVisibility(isShowMenuEdit == 1 ? View.VISIBLE : View.GONE);
    }

    public void setData(List<PEMenuEntity> beanList) {
        // An empty list or a missing fragment returns without changes, keeping the previous tabs.
        if (mBaseBizVmFragment == null || PECommonUtils.INSTANCE.isListEmpty(beanList)) {
            return;
        }

        retDataBeanList = beanList;

        // 检查好适配器内是否已经有数据了
        boolean bNewAdapter = true;
        // The adapter is reused only when the ids match position by position. For example, old
        // [a,b,c] and new [a,b,c] keep it, while [a,c,b], a different size, or any null entry
        // rebuilds it. When kept, only its data is replaced, without a notify.
        if (pagerAdapter != null) {
            List<PEMenuEntity> oldMenuList = pagerAdapter.getMenuEntityList();
            if (oldMenuList != null && oldMenuList.size() == beanList.size()) {
                bNewAdapter = false;
                // 然后再挨个比对一下
                for (int i = 0; i < beanList.size(); i++) {
                    PEMenuEntity menu = beanList.get(i);
                    PEMenuEntity oldMenu = oldMenuList.get(i);
                    if (menu == null || oldMenu == null || !Objects.equals(menu.getMenuId(), oldMenu.getMenuId())) {
                        bNewAdapter = true;
                        break;
                    }
                }
            }
        }

        if (bNewAdapter) {
            // 如果痕迹有变化，那么切换的时候重建新的Adapter
            viewPager.setAdapter(null);
            pagerAdapter = new PEMatchCommonTabFragmentAdapter(mBaseBizVmFragment, beanList, extraS2, extraS3, extraS4, viewPager);
            pagerAdapter.setParentType(type);
            pagerAdapter.setParentMenuId(topParentMenuId, parentMenuId);
            viewPager.setAdapter(pagerAdapter);
        } else {
            // 如果痕迹没有变化，不要切换Adapter，只换数据
            pagerAdapter.setDataWithoutNotify(beanList);
        }

        // Priority: keep the current position, then resolve the pending id, and fall back to the
        // list's default index when both give -1.
        if (secondCurrent == -1) {
            secondCurrent = PEScheduleFuncUtils.getTargetIndex(beanList, secondCurrentId);
            secondCurrentId = "";
        }

        if (secondCurrent == -1) {
            secondCurrent = PEScheduleFuncUtils.getDefaultIndex(beanList);
        }

        pagerAdapter.setParentMenuId(topParentMenuId, parentMenuId);
        // The strip is rebound to the pager on every call so it reflects the current adapter.
        tabLayout.setViewPager2(viewPager);
        tabLayout.setCurrentTab(secondCurrent);
        tabLayout.notifyDataSetChanged2();
        // Selection is applied again after the pending layout pass, and the pager jumps to the
        // page without animation.
        viewPager.post(() -> {
            tabLayout.setCurrentTab(secondCurrent);
            tabLayout.getTabsRecyclerView().smoothScrollToPosition(secondCurrent);
            viewPager.setCurrentItem(secondCurrent, false);
        });
        updateSelectSecondMenu();
    }

    // 更新新的二级菜单ID
    public void updateSelectSecondMenu() {
        // Runs after 1000 ms and reads secondCurrent at that time, so it reports whatever tab is
        // selected then. Each call queues another report.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBaseBizVmFragment != null) {
                    // Only MatchSecondFragment and PEMatchFollowFragment receive the id, and other
                    // fragment types are skipped.
                    if (mBaseBizVmFragment instanceof MatchSecondFragment) {
                        ((MatchSecondFragment) mBaseBizVmFragment).updateSecondMenuSelect(getSecondMenuId());
                    } else if (mBaseBizVmFragment instanceof PEMatchFollowFragment) {
                        ((PEMatchFollowFragment) mBaseBizVmFragment).updateSecondMenuSelect(getSecondMenuId());
                    }
                }
            }
        }, 1000);
    }

    public String getSecondMenuId() {
        return PEScheduleFuncUtils.getMenuIdByIndex(retDataBeanList, secondCurrent);
    }

    public void updateTabChoice(int index) {
        if (tabLayout != null) {
            // secondCurrent keeps the index as passed, -1 included, while the strip shows the
            // default index for -1. A later setData then resolves -1 again.
            secondCurrent = index;
            index = index == -1 ? PEScheduleFuncUtils.getDefaultIndex(retDataBeanList) : index;
            tabLayout.setCurrentTab(index);
            tabLayout.onPageSelected(index);
            int finalIndex = index;
            // The one-shot layout listener removes itself and then scrolls, so the scroll happens
            // after the tabs have been laid out.
            tabLayout.getTabsRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tabLayout.getTabsRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    tabLayout.getTabsRecyclerView().smoothScrollToPosition(finalIndex);
                }
            });
        }
    }

    public void updateTabLayoutTip(List<PEMenuEntity> menuEntities) {
        if (tabLayout != null && PECommonUtils.INSTANCE.isListNotEmpty(menuEntities)) {
            for (int i = 0; i < menuEntities.size(); i++) {
                PEMenuEntity menuEntity = menuEntities.get(i);
                if (menuEntity != null && !TextUtils.isEmpty(menuEntity.getCopyRightIcon())) {
                    tabLayout.showRightTopImage(i, menuEntity.getCopyRightIcon());
                } else {
                    tabLayout.hideRightTopImage(i);
                }
            }
        }
    }
}
