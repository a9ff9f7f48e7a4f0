/*
 * Shows one filter tab's options as a grid of tags and reports the chosen tags to a view model
 * shared with the parent filter dialog. initParams reads the url, type and tag positions from the
 * arguments, and initView builds the grid and the two bottom-button listeners. initData then takes
 * the parent's view model and builds tag entities from the menu entry at tagLevel1Index. setData
 * needs the adapter and mRecyclerView from bindAdapter, so initView has to run before initData.
 * Tag taps keep currentList up to date, and the buttons write into the shared listData map, then
 * set confirmClicked.
 */
package com.ixsatro.businessui.lib.pages.schedule.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity;
import com.ixsatro.business.lib.match.entity.PEScheduleFilterRetEntity;
import com.ixsatro.business.lib.schedule.PEFilterCallBackBean;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentScheduleFilterBinding;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchFollowedTagAdapter;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEMatchBottomListener;
import com.ixsatro.businessui.lib.pages.schedule.model.PEScheduleFilterViewModel;
import com.ixsatro.businessui.lib.pages.schedule.utils.PESpacesItemDecorationNew;
import com.ixsatro.ui.recyclerview.PERecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 筛选tab-常规-内容fragment
 *
 */
public class PEScheduleFilterFragment extends PEBaseBizVmFragment<PeFragmentScheduleFilterBinding, PEScheduleFilterViewModel> implements IPEMatchBottomListener {
    private PEMatchFollowedTagAdapter adapter;
    /**
     * Taken from the parent PEScheduleFilterDialog in initData; it stays null when the parent is
     * of another type, and both button handlers dereference it.
     */
    private PEScheduleFilterViewModel sharedViewModel;
    /**
     * Key under which this tab's selection is stored in the shared listData map.
     */
    private String url;
    private String type;
    /**
     * getInt returns 0 for a missing key, so absent arguments select the first menu entry; only
     * tagLevel1Index is read back, as the position of this tab's entry in the menu list.
     */
    int tagLevel1 = 0;
    int tagLevel1Index = 0;
    int tagLevel2 = 0;
    int tagLevel2Index = 0;
    int tagLevel3 = 0;
    int tagLevel3Index = 0;
    private PERecyclerView mRecyclerView = null;
    /**
     * The tags currently chosen. Tapping keeps any number for a "team" tab but at most one for
     * other tabs, because a new pick first clears the list.
     */
    private ArrayList currentList = new ArrayList();
    /**
     * Set to true once setData finds a preselected tag; nothing shown here sets it back to false.
     */
    private boolean isSelected = false;
    /**
     * Adapter position of the first preselected tag, used only to scroll to it. 0 also means
     * "none", which costs nothing since position 0 is already visible.
     */
    int indexCurrValue = 0;

    @Override
    public void initView() {
        super.initView();
        bindListener();
        bindAdapter();
    }

    @Override
    public void initParams() {
        super.initParams();
        // Without arguments, url and type stay null and every tag level stays 0.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            type = getArguments().getString("type");
            tagLevel1 = getArguments().getInt("tagLevel1");
            tagLevel1Index = getArguments().getInt("tagLevel1Index");
            tagLevel2 = getArguments().getInt("tagLevel2");
            tagLevel2Index = getArguments().getInt("tagLevel2Index");
            tagLevel3 = getArguments().getInt("tagLevel3");
            tagLevel3Index = getArguments().getInt("tagLevel3Index");
        }
    }

    public void noNetworkError() {
        isStateValid();
    }

    private void showError() {
        isStateValid();
    }

    /**
     * 监听按钮点击事件
     */
    private void bindListener() {
        // Confirm: store currentList under url when a preselection existed or the user has picked
        // something, otherwise store the empty list under "customizeClose"; confirmClicked then
        // becomes true in each case.
        getMBinding().tvMatchListBottomRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelected) {
                        // setValue is called again even when the existing map is reused, so the
                        // mutated map is republished. If a preselection was later fully
                        // deselected, an empty list is stored under url rather than
                        // "customizeClose".
                        if (sharedViewModel.listData != null) {
                            if (sharedViewModel.listData.getValue() == null) {
                                Map<String, ArrayList<PEMatchFollowTagEntity>> map = new HashMap<>();
                                map.put(url, currentList);
                                sharedViewModel.listData.setValue(map);
                            } else {
                                Map<String, ArrayList<PEMatchFollowTagEntity>> map = sharedViewModel.listData.getValue();
                                map.put(url, currentList);
                                sharedViewModel.listData.setValue(map);
                            }
                        }
                        sharedViewModel.confirmClicked.setValue(true);

                    } else {
                        if (currentList.size() > 0) {
                            if (sharedViewModel.listData != null) {
                                if (sharedViewModel.listData.getValue() == null) {
                                    Map<String, ArrayList<PEMatchFollowTagEntity>> map = new HashMap<>();
                                    map.put(url, currentList);
                                    sharedViewModel.listData.setValue(map);
                                } else {
                                    Map<String, ArrayList<PEMatchFollowTagEntity>> map = sharedViewModel.listData.getValue();
                                    map.put(url, currentList);
                                    sharedViewModel.listData.setValue(map);
                                }
                            }
                            sharedViewModel.confirmClicked.setValue(true);

                        } else {
                            if (sharedViewModel.listData != null) {
                                if (sharedViewModel.listData.getValue() == null) {
                                    Map<String, ArrayList<PEMatchFollowTagEntity>> map = new HashMap<>();
                                    map.put("customizeClose", currentList);
                                    sharedViewModel.listData.setValue(map);
                                } else {
                                    Map<String, ArrayList<PEMatchFollowTagEntity>> map = sharedViewModel.listData.getValue();
                                    map.put("customizeClose", currentList);
                                    sharedViewModel.listData.setValue(map);
                                }
                            }
                            sharedViewModel.confirmClicked.setValue(true);

                        }
                    }
                }
            });

        // Cancel: this tab's entry is set to null in the shared map, leaving other tabs' entries
        // untouched, and confirmClicked becomes false.
        getMBinding().tvMatchListBottomLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedViewModel.listData != null) {
                        if (sharedViewModel.listData.getValue() == null) {
                            Map<String, ArrayList<PEMatchFollowTagEntity>> map = new HashMap<>();
                            map.put(url, null);
                            sharedViewModel.listData.setValue(map);
                        } else {
                            Map<String, ArrayList<PEMatchFollowTagEntity>> map = sharedViewModel.listData.getValue();
                            map.put(url, null);
                            sharedViewModel.listData.setValue(map);
                        }
                    }
                    sharedViewModel.confirmClicked.setValue(false);
                }
            });
    }

    private boolean isStateValid() {
        // True only while the fragment is added to an activity that exists and is not finishing.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    @Override
    public void initData() {
        super.initData();
        // Only a PEScheduleFilterDialog parent supplies the view model and the filter bean; under
        // any other parent nothing is loaded.
        if (getParentFragment() instanceof PEScheduleFilterDialog) {
            PEScheduleFilterDialog parentFragment = (PEScheduleFilterDialog) getParentFragment();
            sharedViewModel = parentFragment.getViewModel();
            PEScheduleFilterRetEntity value = sharedViewModel.mMatchMenuRetEntity.getValue();
            if (value != null && value.retData != null && value.retData.list != null) {
                // tagLevel1Index must be a valid position in retData.list.
                setData(value.retData.list.get(tagLevel1Index));
            }
        }
    }

    /**
     * Builds the adapter's rows for one menu entry and marks the preselected tags, filling
     * currentList with them.
     */
    private void setData(PEScheduleFilterRetEntity.RetDataList retDataList) {
        if (retDataList != null && retDataList.list != null) {
            ArrayList<PEMatchFollowTagEntity> tagData = new ArrayList<>();
            int index = 0;
            indexCurrValue = 0;
            // A "team" tab gets a full-width header row (view type 1) at position 0 and
            // checkboxes, which shifts every tag's position by one.
            if (retDataList.type.equals("team")) {
                PEMatchFollowTagEntity entity = new PEMatchFollowTagEntity();
                entity.name = "球队可多选";
                entity.itemViewType = 1;
                entity.index = index;
                tagData.add(entity);
                adapter.setCheckbox(true);

                index += 1;
            } else {
                adapter.setCheckbox(false);
            }
            int currValue = retDataList.currValue;
            String type = null;
            List<String> values = null;
            // A filter bean from the parent with a non-null value list overrides currValue as the
            // source of the preselection.
            if ((getParentFragment() instanceof PEScheduleFilterDialog)) {
                PEScheduleFilterDialog parentFragment = (PEScheduleFilterDialog) getParentFragment();
                if (parentFragment != null && parentFragment.getFilterBean() != null) {
                    PEFilterCallBackBean filterBean = parentFragment.getFilterBean();
                    if (filterBean != null && filterBean.getFilterValue() != null) {
                        type = filterBean.getFilterType();
                        values = filterBean.getFilterValue();
                    }
                }
            }

            for (PEScheduleFilterRetEntity.PEScheduleFilterEntity pe : retDataList.list) {
                PEMatchFollowTagEntity entity = new PEMatchFollowTagEntity();
                entity.name = pe.name;
                entity.value = pe.value;
                entity.isDisabled = pe.isDisabled;
                entity.tabType = retDataList.type;
                // When the bean's type matches this tab, a tag is selected if its value is in the
                // bean's list. Otherwise the integer value is compared with currValue: with
                // currValue 3 and values "1","3", only the second tag is selected. A currValue of
                // 0 selects nothing, and non-numeric values parse to 0 and never match.
                if (!TextUtils.isEmpty(type) && type.equals(retDataList.type)) {
                    if (values != null && values.size() > 0 && values.contains(pe.value)) {
                        entity.state = 1;
                        currentList.add(entity);
                        if (indexCurrValue == 0) {
                            indexCurrValue = index;
                        }
                    }
                } else {
                    if (currValue > 0 && currValue == parseInteger(pe.value)) {
                        entity.state = 1;
                        currentList.add(entity);
                        if (indexCurrValue == 0) {
                            indexCurrValue = index;
                        }
                    }
                }
                // In the 6-span grid a team tag (type 3) takes 2 spans, three per row, and other
                // tags (type 2) take 3 spans, two per row.
                if (retDataList.type.equals("team")) {
                    entity.itemViewType = 3;
                } else {
                    entity.itemViewType = 2;
                }
                entity.index = index;
                tagData.add(entity);
                index++;
            }
            adapter.setData(tagData);
            if (indexCurrValue > 0)
                mRecyclerView.scrollToPosition(indexCurrValue);

            // For a team tab the confirm label shows the count, e.g. two preselected teams give
            // "确定(2)".
            if (currentList != null && currentList.size() > 0) {
                isSelected = true;

                if (retDataList.type.equals("team")) {
                    getMBinding().tvMatchListBottomRight.setText("确定(" + currentList.size() + ")");
                }
            }
        }
    }

    private void bindAdapter() {
        mRecyclerView = getMBinding().rvMatchListContent;
        adapter = new PEMatchFollowedTagAdapter(getContext());
        // Six spans allow both 2-span and 3-span tags. Types 1 and 4 fill a whole row, and any
        // unknown type falls back to 2 spans.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        return 6;
                    case 2:
                        return 3;
                    case 3:
                        return 2;
                    case 4:
                        return 6;
                    default:
                        return 2;
                }
            }
        });
        manager.setItemPrefetchEnabled(false);
        PESpacesItemDecorationNew decoration = new PESpacesItemDecorationNew(0, 0, 0, 0, PEScreenUtils.INSTANCE.dip2px(getContext(), 6));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // With no item animator, tags re-bound after a tap switch state without a change
        // animation.
        mRecyclerView.setItemAnimator(null);

        // isSelected here is the adapter's new state for the tapped tag, not the field of the same
        // name.
        adapter.setOnItemTagClickListener(new PEMatchFollowedTagAdapter.OnItemTagClickListener() {
            @Override
            public void onTagClick(PEMatchFollowTagEntity entity, boolean isSelected) {
                // Guards against a null list before it is changed.
                if (currentList == null) {
                    currentList = new ArrayList<>();
                }
                if (entity.tabType.equals("team")) {
                    if (isSelected) {
                        currentList.add(entity);
                    } else {
                        currentList.remove(entity);
                    }
                } else {
                    // Single choice for non-team tabs: picking a tag replaces any earlier pick.
                    if (isSelected) {
                        currentList.clear();
                        currentList.add(entity);
                    } else {
                        currentList.remove(entity);
                    }
                }
                // The label counts picks only for team tabs; an empty selection always resets it
                // to plain "确定".
                if (currentList != null && currentList.size() > 0) {
                    if (entity.tabType.equals("team")) {
                        getMBinding().tvMatchListBottomRight.setText("确定(" + currentList.size() + ")");
                    } else {
                        getMBinding().tvMatchListBottomRight.setText("确定");
                    }
                } else {
                    getMBinding().tvMatchListBottomRight.setText("确定");

                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public Class<PEScheduleFilterViewModel> viewModelClass() {
        return PEScheduleFilterViewModel.class;
    }

    @Override
    public PeFragmentScheduleFilterBinding getViewBinding() {
        return PeFragmentScheduleFilterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void refreshData() {

    }

    public void doubleRefresh() {
    }

    /**
     * Receives sticky PEMessageEvent posts on the main thread; the switch has no cases, so each
     * event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(PEMessageEvent messageEvent) {
        switch (messageEvent.getmTag()) {

        }
    }

    /**
     * Turns a tag value into an int for the currValue comparison: "12" gives 12, and a non-numeric
     * or null value gives 0.
     */
    private int parseInteger(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void report() {

    }

    /**
     * 不保存状态，清空传入的Bundle
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved and the bundle is emptied, so a recreated fragment rebuilds its tags
        // from its arguments and the shared view model.
        if (outState != null) {
            outState.clear();
        }
    }

    /**
     * 恢复前清空保存的状态
     *
     * @param savedInstanceState
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The bundle is emptied before super runs, so super receives it with no entries.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onViewStateRestored(savedInstanceState);
    }


}
