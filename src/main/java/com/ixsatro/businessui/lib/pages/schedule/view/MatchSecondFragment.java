package com.ixsatro.businessui.lib.pages.schedule.view;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.match.entity.PEMenuEntity;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentMatchSecondBinding;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEScheduleSecMenuListener;
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchMenuViewModel;
import com.ixsatro.businessui.lib.pages.schedule.utils.PEVP2NestedScrollHelper;

import java.util.List;

/**
 * 赛程 二级菜单页：按一级菜单下发的地址加载二级菜单，每个二级菜单一页
 */
public class MatchSecondFragment extends PEBaseBizVmFragment<PeFragmentMatchSecondBinding, PEMatchMenuViewModel> {

    private PEVP2NestedScrollHelper mScrollHelper;
    private ViewPager2 parentViewpager;
    private List<PEMenuEntity> retDataBeanList;
    /**
     * S2, S3 and S4 are only passed on to the tab container.
     */
    private String url, type, parentMenuId, topParentMenuId, secondCurrentId, S2, S3, S4;
    private PEScheduleFragment scheduleFragment;
    /**
     * The last selected second-level menu id. It is sent again whenever the page becomes visible.
     */
    private String itemMenuId = "";

    /** Must be set before the view is made: the scroll helper hands swipes to this pager. */
    public void setOutViewPager2(ViewPager2 parentViewpager) {
        this.parentViewpager = parentViewpager;
    }

    @Override
    public void initParams() {
        super.initParams();
        if (getArguments() != null) {
            url = getArguments().getString("url");
            type = getArguments().getString("type");
            parentMenuId = getArguments().getString("parentMenuId");
            topParentMenuId = getArguments().getString("topParentMenuId");
            secondCurrentId = getArguments().getString("secondCurrentId");
            S2 = getArguments().getString("S2");
            S3 = getArguments().getString("S3");
            S4 = getArguments().getString("S4");
            // Can be null; selections are then not reported upward.
            scheduleFragment = PEScheduleFragment.Companion.findInstance(this);
        }
    }

    @Override
    public void initView() {
        super.initView();
        PEMatchTabViewPagerContainer container = getMBinding().mPEMatchTabViewPagerContainer;
        container.setParams(this, parentMenuId, topParentMenuId, 1, type, "", secondCurrentId, S2, S3, S4);
        container.setListener(new IPEScheduleSecMenuListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions outside the loaded list are ignored, and so is any position before the
                // menu has loaded.
                if (retDataBeanList != null && position >= 0 && position < retDataBeanList.size()) {
                    updateSecondMenuSelect(retDataBeanList.get(position).getMenuId());
                }
            }

            @Override
            public void clickEdit() {
            }
        });
        // Uses the pager given to setOutViewPager2. If that was not called, null is passed as the
        // outer pager.
        mScrollHelper = new PEVP2NestedScrollHelper(container.sVP2NestedContainer, container.viewPager, parentViewpager);
    }

    @Override
    public void initData() {
        super.initData();
        // An empty url keeps the view model's default menu address.
        if (!TextUtils.isEmpty(url)) mViewModel.setUrl(url);
        mViewModel.getMMatchMenuRetEntity().observe(this, entity -> {
            // Only CONTENT with a non-empty menu list shows the tabs. Errors, network errors and
            // empty lists hide the container.
            if (entity.getDataState() == IPEBaseEntity.DataState.CONTENT && entity.getRetData() != null
                    && PECommonUtils.INSTANCE.isListNotEmpty(entity.getRetData().getMenuList())) {
                // Kept to map page positions back to menu ids.
                retDataBeanList = entity.getRetData().getMenuList();
                getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.VISIBLE);
                getMBinding().mPEMatchTabViewPagerContainer.setData(retDataBeanList);
            } else {
                getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.GONE);
            }
        });
        // Only the first load is observed here, so reloadMatchMenu results do not reach this page.
        mViewModel.getMatchMenu();
    }

    /** The selected second-level menu goes up to the schedule page while this page's tab is its own. */
    public void updateSecondMenuSelect(String menuId) {
        itemMenuId = menuId;
        // Reported only while the schedule page's first-level menu is this page's top menu, so a
        // page that is not current does not overwrite the selection.
        if (scheduleFragment != null && TextUtils.equals(scheduleFragment.getMenuId1(), topParentMenuId)) {
            scheduleFragment.setMenuId2(menuId);
        }
    }

    @Override
    public void onVisible(boolean isPageLife) {
        super.onVisible(isPageLife);
        // Re-applies the last selection each time the page is shown again.
        if (!TextUtils.isEmpty(itemMenuId)) updateSecondMenuSelect(itemMenuId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here because the view and its pagers go away while the fragment object may
        // stay.
        if (mScrollHelper != null) mScrollHelper.release();
    }

    @Override
    public Class<PEMatchMenuViewModel> viewModelClass() {
        return PEMatchMenuViewModel.class;
    }

    @Override
    public PeFragmentMatchSecondBinding getViewBinding() {
        return PeFragmentMatchSecondBinding.inflate(getLayoutInflater());
    }

    @Override
    public String getReportPageId() {
        return "sports_calendar";
    }
}
