package com.ixsatro.businessui.lib.pages.schedule.view;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.match.entity.PEMenuEntity;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentMatchThridBinding;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchThirdTabFragmentAdapter;
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchMenuViewModel;
import com.ixsatro.businessui.lib.pages.schedule.utils.PEScheduleFuncUtils;
import com.ixsatro.businessui.lib.pages.schedule.utils.PEVP2NestedScrollHelper;

import java.util.List;

/**
 * 赛程 三级菜单页：按菜单地址加载三级菜单，顶部 tab 切换各个列表页
 */
public class MatchThirdFragment extends PEBaseBizVmFragment<PeFragmentMatchThridBinding, PEMatchMenuViewModel> {

    private PEVP2NestedScrollHelper mScrollHelper;
    private ViewPager2 parentViewpager;
    /**
     * thirdMenuId picks the tab that opens first.
     */
    private String url, type, parentMenuId, topParentMenuId, secondCurrentId, thirdMenuId, S2, S3, S4;

    /**
     * Must be set before initView, which hands this pager to the scroll helper.
     */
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
            thirdMenuId = getArguments().getString("thirdMenuId");
            S2 = getArguments().getString("S2");
            S3 = getArguments().getString("S3");
            S4 = getArguments().getString("S4");
        }
    }

    @Override
    public void initView() {
        super.initView();
        mScrollHelper = new PEVP2NestedScrollHelper(getMBinding().tVP2NestedContainer,
                getMBinding().matchThirdViewpager, parentViewpager);
    }

    @Override
    public void initData() {
        super.initData();
        if (!TextUtils.isEmpty(url)) mViewModel.setUrl(url);
        // A failed or empty menu only hides the tab bar. The pager gets no adapter.
        mViewModel.getMMatchMenuRetEntity().observe(this, entity -> {
            if (entity.getDataState() == IPEBaseEntity.DataState.CONTENT && entity.getRetData() != null
                    && PECommonUtils.INSTANCE.isListNotEmpty(entity.getRetData().getMenuList())) {
                setData(entity.getRetData().getMenuList());
            } else {
                getMBinding().matchSecTopbar.setVisibility(View.GONE);
            }
        });
        mViewModel.getMatchMenu();
    }

    private void setData(List<PEMenuEntity> menus) {
        getMBinding().matchSecTopbar.setVisibility(View.VISIBLE);
        // A new adapter is built for every menu answer.
        PEMatchThirdTabFragmentAdapter adapter = new PEMatchThirdTabFragmentAdapter(this, menus, S2, S3, S4);
        adapter.setParentType(type);
        adapter.setParentMenuId(topParentMenuId, parentMenuId);
        adapter.setIndex(secondCurrentId, thirdMenuId);
        // The current checked states of both switches are passed to the tabs.
        adapter.setMenuTabSwitch(getMBinding().mCopyRightButton.isChecked(), getMBinding().mVersusButton.isChecked(), "");
        getMBinding().matchThirdViewpager.setAdapter(adapter);
        getMBinding().thirdTabLayout.setViewPager2(getMBinding().matchThirdViewpager);
        // thirdMenuId wins. When it is empty or not in the list, the menu flagged isDefault is
        // used, or else the first tab.
        int index = PEScheduleFuncUtils.getTargetIndex(menus, thirdMenuId);
        if (index == -1) index = PEScheduleFuncUtils.getDefaultIndex(menus);
        getMBinding().thirdTabLayout.setCurrentTab(index);
        getMBinding().thirdTabLayout.onPageSelected(index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the pagers with the view, because the fragment may outlive it.
        if (mScrollHelper != null) mScrollHelper.release();
    }

    @Override
    public Class<PEMatchMenuViewModel> viewModelClass() {
        return PEMatchMenuViewModel.class;
    }

    @Override
    public PeFragmentMatchThridBinding getViewBinding() {
        return PeFragmentMatchThridBinding.inflate(getLayoutInflater());
    }

    @Override
    public String getReportPageId() {
        return "sports_calendar";
    }
}
