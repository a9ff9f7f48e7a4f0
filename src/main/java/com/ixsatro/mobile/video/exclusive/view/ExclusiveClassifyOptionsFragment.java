package com.ixsatro.mobile.video.exclusive.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveClassifyPageAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveTabEntity;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusiveClassifyOptionsPresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveClassifyOptionsView;

import java.util.List;

/**
 * The steps of adding exclusives. The top row picks what to follow (team, player, league); the
 * pager then shows one step after another (league, team, final choice), each step's chosen name
 * filling its label in the step row, which also leads back to an earlier step.
 */
public class ExclusiveClassifyOptionsFragment extends BaseMvpFragment<ExclusiveClassifyOptionsPresenter> implements IExclusiveClassifyOptionsView {

    private ViewPager2 mViewPager;
    private ExclusiveClassifyPageAdapter mPageAdapter;
    private LinearLayout mTopTabs;
    private LinearLayout mStepTabs;
    private List<ExclusiveTabEntity> mSteps;

    @Override
    protected ExclusiveClassifyOptionsPresenter createPresenter() {
        return new ExclusiveClassifyOptionsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exclusive_classify_options;
    }

    @Override
    protected void init() {
        super.init();
        mTopTabs = view.findViewById(R.id.ll_exclusive_top_tabs);
        mStepTabs = view.findViewById(R.id.ll_exclusive_step_tabs);
        mViewPager = view.findViewById(R.id.vp_exclusive_classify);
        // Swiping is off, so pages change only through showSteps, and the pager index always
        // matches the step row and the presenter's choices.
        mViewPager.setUserInputEnabled(false);
        // Uses the child fragment manager and this fragment's lifecycle, so the step pages belong
        // to this fragment, not to the activity.
        mPageAdapter = new ExclusiveClassifyPageAdapter(getChildFragmentManager(), getLifecycle());
        mViewPager.setAdapter(mPageAdapter);
        String type = getArguments() == null ? null : getArguments().getString(ExclusiveClassifyActivity.EXTRA_EXCLUSIVE_TYPE);
        // The top tabs must exist before selectPageType, which finds the chosen one by its tag.
        buildTopTabs();
        // A missing or empty start type falls back to team.
        selectPageType(TextUtils.isEmpty(type) ? ExclusiveTabEntity.TYPE_TEAM_INT : type);
    }

    private void buildTopTabs() {
        mTopTabs.removeAllViews();
        for (ExclusiveTabEntity tab : ExclusiveTabEntity.Factory.createTopTab()) {
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_exclusive_classify_tab, mTopTabs, false);
            tv.setText(tab.getName());
            // The tag holds the type so that selectPageType can mark this tab.
            tv.setTag(tab.getType());
            tv.setOnClickListener(v -> selectPageType(tab.getType()));
            mTopTabs.addView(tv);
        }
    }

    /**
     * Switching type starts again at step 0. hasTeam is cleared first because only a league pick
     * under the player type sets it, and the presenter and adapter get the new type before the
     * steps are built.
     */
    private void selectPageType(String type) {
        for (int i = 0; i < mTopTabs.getChildCount(); i++) {
            View child = mTopTabs.getChildAt(i);
            child.setSelected(TextUtils.equals((String) child.getTag(), type));
        }
        mvpPresenter.setHasTeam(false);
        mvpPresenter.setPageType(type);
        mPageAdapter.setPageType(type);
        showSteps(mvpPresenter.getEntityFilterList(false, 0, ""), 0);
    }

    /**
     * Rebuilds the pager data and the step row together. Steps before current show getName and the
     * others show getSelectedName.
     */
    private void showSteps(List<ExclusiveTabEntity> steps, int current) {
        mSteps = steps;
        mPageAdapter.setData(steps);
        mPageAdapter.notifyDataSetChanged();
        // Jumps without animation, also when going back several steps at once.
        mViewPager.setCurrentItem(current, false);
        mStepTabs.removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            ExclusiveTabEntity step = steps.get(i);
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_exclusive_classify_tab, mStepTabs, false);
            boolean chosen = i < current;
            tv.setText(chosen ? step.getName() : step.getSelectedName());
            tv.setSelected(i == current);
            final int index = i;
            tv.setOnClickListener(v -> {
                // Only earlier steps react: a tap rebuilds the list up to that step and shows it,
                // with an empty name as on a fresh start. The current and later steps do nothing.
                if (index < current) {
                    showSteps(mvpPresenter.getEntityFilterList(mvpPresenter.hasTeam(), index, ""), index);
                }
            });
            mStepTabs.addView(tv);
        }
    }

    /** A league ("1") or team ("2") was chosen: the next step follows. */
    public void onOptionItemClick(String type, ExclusiveItemEntity item) {
        // A null item leaves the current step as it is.
        if (item == null) {
            return;
        }
        if ("1".equals(type)) {
            mvpPresenter.setLeagueType(item.getId());
            // hasTeam changes only for the player type; under other types it keeps the false that
            // selectPageType set.
            if (ExclusiveTabEntity.TYPE_PLAYER_INT.equals(mvpPresenter.getPageType())) {
                // Only a value of 1 counts as having a team; any other value gives false.
                mvpPresenter.setHasTeam(item.getHasTeam() == 1);
            }
        } else if ("2".equals(type)) {
            mvpPresenter.setTeamId(item.getId());
            mvpPresenter.setTeamType(item.getType());
        }
        // The next step is one past the pager's page: a league picked on page 0 leads to page 1,
        // and the item's name goes with it for the step label.
        int next = getCurrentPageIndex() + 1;
        showSteps(mvpPresenter.getEntityFilterList(mvpPresenter.hasTeam(), next, item.getName()), next);
    }

    public int getCurrentPageIndex() {
        // 0 before init has created the pager.
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    public String getLeagueType() {
        return mvpPresenter.getLeagueType();
    }

    public String getTeamType() {
        return mvpPresenter.getTeamType();
    }

    public String getTeamId() {
        return mvpPresenter.getTeamId();
    }

    public boolean hasTeam() {
        return mvpPresenter.hasTeam();
    }
}
