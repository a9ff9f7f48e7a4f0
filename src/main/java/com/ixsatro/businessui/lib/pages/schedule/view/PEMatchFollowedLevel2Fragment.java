/*
 * Hosts one sport category's tabs in a view-pager container. initParams reads the level indices,
 * the type and tabGroupsType from the arguments and gives the container this fragment and the
 * type. initData installs a menu listener that reports a click whenever a page is selected. When
 * the direct parent is a PEMatchFollowedLevel1Fragment, initData passes the chosen category's tab
 * list to the container and switches the state view to content. Saved state is emptied in both
 * directions, and onDestroy unregisters the fragment from the default EventBus.
 */
package com.ixsatro.businessui.lib.pages.schedule.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixsatro.base.lib.report.manual.ManualReporter;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedTeamLeagueEntity;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentMatchFollowPagerBinding;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEMatchBottomListener;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEScheduleSecMenuListener;
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchFollowedViewModel;
import com.ixsatro.ui.widget.PEStateView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单个tag主体 layout+viewpager+tab (等同于二级)
 */
public class PEMatchFollowedLevel2Fragment extends PEBaseBizVmFragment<PeFragmentMatchFollowPagerBinding, PEMatchFollowedViewModel> implements IPEMatchBottomListener {

    /**
     * initData uses tagLevel1 and tagLevel1Index; tagLevel1Index picks the sport category from the
     * parent's shared data.
     */
    int tagLevel1 = 0;
    int tagLevel1Index = 0;

    int tagLevel2 = 0;
    int tagLevel2Index = 0; ;

    int tagLevel3 = 0;
    int tagLevel3Index = 0;

    String tabGroupsType = "";

    private String url;
    private String type;

    @Override
    public void initView() {
        super.initView();

        bindListener();

        mViewModel.setContext(getContext());
    }

    private PEMatchFollowedViewModel mViewModel1 = null ;

    @Override
    public void initParams() {
        super.initParams();
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            type = bundle.getString("type");
            tagLevel1 = bundle.getInt("tagLevel1");
            tagLevel1Index = bundle.getInt("tagLevel1Index");
            tagLevel2 = bundle.getInt("tagLevel2");
            tagLevel2Index = bundle.getInt("tagLevel2Index");
            tagLevel3 = bundle.getInt("tagLevel3");
            tagLevel3Index = bundle.getInt("tagLevel3Index");

            // When arguments exist but lack this key, getString returns null and replaces the ""
            // default.
            tabGroupsType = bundle.getString("tabGroupsType");

        }
        // Runs even without arguments; type is then null.
        getMBinding().mPEMatchTabViewPagerContainer.setParams(this, type);
    }

    /**
     * clickEdit does nothing. onPageSelected sends the same view-click report for every page,
     * without the position, using this fragment's page context.
     */
    IPEScheduleSecMenuListener setListener = new IPEScheduleSecMenuListener() {
        @Override
        public void clickEdit() {
        }

        @Override
        public void onPageSelected(int position) {
            ManualReporter.INSTANCE.reportViewClick("MENU_TAB_3", "1", "", "", new HashMap<>(), null, getMPageContext());

        }
    };

    @Override
    public void initData() {
        super.initData();
        getMBinding().mPEMatchTabViewPagerContainer.setListener(setListener);


        Fragment parentFragment = getParentFragment();
        // Unlike the edit fragment, this looks only at the direct parent. It returns early when the
        // shared data is missing or tagLevel1Index is out of range.
        if(parentFragment instanceof PEMatchFollowedLevel1Fragment){
            // The parent's view model and its teamLeagueEntity are dereferenced directly; only the
            // value and its nested fields are null-checked below.
            PEMatchFollowedTeamLeagueEntity value =((PEMatchFollowedLevel1Fragment)parentFragment).getViewModel().teamLeagueEntity.getValue();
            if (value == null || value.retData == null || value.retData.sportCategories == null
                    || tagLevel1Index < 0 || tagLevel1Index >= value.retData.sportCategories.size()) {
                return;
            }
            PEMatchFollowedTeamLeagueEntity.RetData retData = value.retData;
            PEMatchFollowedTeamLeagueEntity.SportCategoriesEntity sportCategoriesEntity = retData.sportCategories.get(tagLevel1Index);
            List<PEMatchFollowedTeamLeagueEntity.TabsEntity> tabs = sportCategoriesEntity.tabs;
            // The tab list may still be null here, since only the category itself was
            // range-checked.
            getMBinding().mPEMatchTabViewPagerContainer.setData2(tabs,"42",tagLevel1 ,tagLevel1Index );
            // Content is shown and the container made visible only after it has its tabs, so an
            // early return leaves both untouched.
            getMBinding().msvStateView.setStateType(PEStateView.StateType.Content);
            getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.VISIBLE);


        }
    }

    private void bindListener() {

    }

    public void doubleRefresh() {
        }

    public void noNetworkError() {
        isStateValid();
    }

    private void showError() {
        isStateValid();
    }


    private boolean isStateValid() {
        return (getActivity() != null && !getActivity().isFinishing() && isAdded());
    }
    /**
     * 页面pv参数上报
     */
    @Override
    public String getReportPageId() {
          return "sports_scfollowedit";
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default bus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Declared sticky and main-thread: once registered with the bus, it receives the last posted
     * sticky PEMessageEvent, delivered on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(PEMessageEvent messageEvent) {
        messageEvent.getmTag().hashCode();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Like the edit fragment, it empties the bundle and skips super, so no state is saved.
        if (outState != null) {
            outState.clear();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onViewStateRestored(savedInstanceState);
    }



    @Override
    public void refreshData() {


    }

    public void report() {


    }


    @Override
    public Class<PEMatchFollowedViewModel> viewModelClass() {
        return PEMatchFollowedViewModel.class;
    }

    @Override
    public PeFragmentMatchFollowPagerBinding getViewBinding() {
        return PeFragmentMatchFollowPagerBinding.inflate(getLayoutInflater());
    }

}
