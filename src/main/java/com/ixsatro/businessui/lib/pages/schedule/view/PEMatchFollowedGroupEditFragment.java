/*
 * Shows one tab of followed teams or leagues as a grouped six-column grid, with a letter bar for
 * jumping between groups and drag-to-reorder of items. initParams reads indices from the
 * arguments, and initView builds the list, the letter bar and the adapter. initData then climbs
 * the parent fragments to a PEMatchFollowedLevel1Fragment and takes the tab from its view model's
 * team-league data. setData flattens that tab's groups into title-plus-items rows. setTagData
 * hands them to the adapter and the letter bar, so initView must have run first because
 * initTagData uses mAdapter. Taps on items or group titles write into the shared view model's
 * myFollowsListChange map, keyed by catchKey.
 */
package com.ixsatro.businessui.lib.pages.schedule.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedTeamLeagueEntity;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentMatchFollowGroupBinding;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchChannelAdapter;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEMatchBottomListener;
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchFollowedViewModel;
import com.ixsatro.businessui.lib.pages.schedule.utils.PESpacesChannelItemDecoration;
import com.ixsatro.businessui.lib.widget.PESpacesItemDecoration;
import com.ixsatro.businessui.lib.widget.navigation.PELetterNavigationBar;
import com.ixsatro.businessui.lib.widget.navigation.WaterDropView;
import com.ixsatro.businessui.lib.widget.tagselection.ItemDragHelperCallBack;
import com.ixsatro.businessui.lib.widget.tagselection.OnItemDragListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 分组编辑  Tab分组
 */
public class PEMatchFollowedGroupEditFragment extends PEBaseBizVmFragment<PeFragmentMatchFollowGroupBinding, PEMatchFollowedViewModel> implements IPEMatchBottomListener {

    private Context context;
    private RecyclerView mRecyclerView;

    /**
     * Filled from the arguments; initData uses tagLevel1Index to pick the sport category and
     * tagLevel2Index to pick the tab inside it.
     */
    int tagLevel1 = 0;
    int tagLevel1Index = 0;

    int tagLevel2 = 0;
    int tagLevel2Index = 0; ;

    int tagLevel3 = 0;
    int tagLevel3Index = 0;

    private String url;
    private String type;
    private PEMatchFollowedViewModel sharedViewModel;

    /**
     * Flattened rows: each group contributes its title entry followed directly by its items.
     */
    private ArrayList<PEMatchFollowTagEntity> labelSelectionItems = null;

    /**
     * Adapter position of each group's title row, index-aligned with mGroupLetters, which holds
     * the same group's initial.
     */
    private List<Integer> mGroupPositions = null;
    private List<String> mGroupLetters = null;
    /**
     * A TreeSet, so the letter bar shows the initials sorted and without duplicates rather than in
     * group order; it is never cleared, so letters from every initTagData call accumulate.
     */
    private final Set<String> myCustomLetters = new TreeSet<>();

    private PELetterNavigationBar mLetterNavigation = null;
    private WaterDropView waterDropView = null;

    private ItemTouchHelper mHelper = null;
    private PEMatchChannelAdapter mAdapter = null;

    private int teamLeagueCount = 0;
    private int countOld = 0;

    /**
     * Used only to hide the tip view 1000 ms after updateNavigationBarSelection shows it.
     */
    private Handler mHandler = new Handler();


    /**
     * Shared by the ItemTouchHelper callback and the adapter, so drags started from either side go
     * through the same list update.
     */
    private final OnItemDragListener onChannelDragListener = new OnItemDragListener() {
        @Override
        public void onItemMove(int starPos, int endPos) {
            // Moves the entity inside the adapter's own backing list, then notifies only the move.
            // For example, starPos 2 and endPos 5 removes the entry at 2 and reinserts it at 5
            // after the list has shifted.
            if (mAdapter != null) {
                List<PEMatchFollowTagEntity> data = mAdapter.getData();
                PEMatchFollowTagEntity entity = data.get(starPos);
                data.remove(starPos);
                data.add(endPos, entity);
                mAdapter.notifyItemMoved(starPos, endPos);
            }
        }

        @Override
        public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
            // mHelper exists only after initTagAdapter; before that, a drag request is ignored.
            if (mHelper != null) {
                mHelper.startDrag(viewHolder);
            }
        }
    };

    @Override
    public void initView() {
        super.initView();

        // The list and the context are captured before initTagView, because the recycler setup,
        // the adapter setup and the dp conversions all read them.
        bindListener();
        mRecyclerView = getMBinding().recyclerView;


        context = requireContext();

        mViewModel.setContext(getContext());

        initTagView();

    }


    @Override
    public void initParams() {
        super.initParams();
        // Missing keys leave the strings null and the ints 0, the Bundle defaults, so index 0 is
        // chosen for both levels.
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
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Walks up the parent chain until it reaches a PEMatchFollowedLevel1Fragment or runs out.
        // A null parent fails instanceof and ends the loop.
        Fragment parentFragment = getParentFragment();
        while (parentFragment instanceof Fragment) {
            if (parentFragment instanceof PEMatchFollowedLevel1Fragment)
                break;
            parentFragment = parentFragment.getParentFragment();
        }

        if (parentFragment != null && parentFragment instanceof PEMatchFollowedLevel1Fragment) {
            sharedViewModel = ((PEMatchFollowedLevel1Fragment) parentFragment).getViewModel();
            if (sharedViewModel != null && sharedViewModel.teamLeagueEntity != null) {
                PEMatchFollowedTeamLeagueEntity value = sharedViewModel.teamLeagueEntity.getValue();

                if (value != null && value.retData != null) {
                    PEMatchFollowedTeamLeagueEntity.RetData retData = value.retData;

                    if (retData.sportCategories != null) {
                        // Only a null list is checked here; tagLevel1Index is not range-checked
                        // against the list before get.
                        PEMatchFollowedTeamLeagueEntity.SportCategoriesEntity sportCategoriesEntity = retData.sportCategories.get(tagLevel1Index);
                        if (sportCategoriesEntity != null) {

                            List<PEMatchFollowedTeamLeagueEntity.TabsEntity> tabs = sportCategoriesEntity.tabs;

                            PEMatchFollowedTeamLeagueEntity.TabsEntity tabsEntity = null;
                            // As with the sport category, only a null tab list is guarded, and
                            // tagLevel2Index is used as given.
                            if (tabs != null)
                                tabsEntity = tabs.get(tagLevel2Index);
                            if (null != tabsEntity) {
                                setData(tabsEntity, sportCategoriesEntity.leagueType);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one flat row list plus per-group start positions and letters. For groups A with 2
     * items and B with 3, the rows are [titleA, a1, a2, titleB, b1, b2, b3], the positions are [0,
     * 3] and the letters are [A, B]. Titles get groupID 0 and 1, and their items get the matching
     * parentGroupID.
     */
    public void setData(PEMatchFollowedTeamLeagueEntity.TabsEntity tabsEntity, String leagueType) {

        if (null != tabsEntity) {

            ArrayList<PEMatchFollowTagEntity> mData = new ArrayList<>();

            List<Integer> mGroupPositions = new ArrayList<>();
            List<String> mGroupIndex = new ArrayList<>();

            int currentItemPos = 0;
            long mItemTagGroupId = 0;

            for (PEMatchFollowedTeamLeagueEntity.GroupsEntity datum : tabsEntity.groups) {

                PEMatchFollowTagEntity groupTitleModel = new PEMatchFollowTagEntity();

                // The "#" group gets its own view types (3 for the title, 2 for its items) and a
                // 4dp top, while the others get 4 and 1 with a 10dp top. initial must be non-null,
                // since equals is called on it.
                if (datum.initial.equals("#")) {
                    groupTitleModel.itemViewType = 3;
                    groupTitleModel.top = (int) getContext().getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp4);
                } else {
                    groupTitleModel.itemViewType = 4;
                    groupTitleModel.top = (int) getContext().getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp10);
                }

                // itemLineCount drives the span lookup in initTagAdapter: 1 makes the title fill
                // all six spans, and the items' 3 gives each two spans, so three per row.
                groupTitleModel.itemLineCount = 1;
                groupTitleModel.itemOperationType = 1;
                groupTitleModel.name = datum.title;
                groupTitleModel.initial = datum.initial;


                groupTitleModel.leagueType = leagueType;
                groupTitleModel.itemType = tabsEntity.tabType;

                // A null datum.items is treated as an empty group here, in the loop below and in
                // the position count further down.
                groupTitleModel.groupCount = datum.items == null ? 0 : datum.items.size();

                // groupID and the items' parentGroupID share one counter, which links each item to
                // its title row.
                groupTitleModel.groupID = mItemTagGroupId;
                mData.add(groupTitleModel);
                mGroupPositions.add(currentItemPos);

                mGroupIndex.add(datum.initial);

                for (PEMatchFollowTagEntity itemTag : datum.items != null ? datum.items : new ArrayList<PEMatchFollowTagEntity>()) {
                    if (datum.initial.equals("#")) {
                        itemTag.itemViewType = 2;
                    } else
                        itemTag.itemViewType = 1;

                    itemTag.itemLineCount = 3;

                    itemTag.itemOperationType = 1;
                    itemTag.leagueType = leagueType;
                    itemTag.itemType = tabsEntity.tabType;
                    itemTag.parentGroupID = mItemTagGroupId;

                    // catchKey is the tab type followed by the item id, with null parts becoming
                    // empty. For tabType "x" and id "7" it is "x7". It is the key used in the
                    // shared follow map.
                    String groupId = tabsEntity.tabType != null ? tabsEntity.tabType : "";
                    itemTag.catchKey = groupId + (itemTag.id != null ? itemTag.id : "");

                    mData.add(itemTag);
                }

                // The next title sits after this title and all its items; groups of 2 then 3 items
                // put titles at 0 and 3.
                currentItemPos += ((datum.items == null ? 0 : datum.items.size()) + 1);

                mItemTagGroupId++;
            }


            setTagData(mData, mGroupPositions, mGroupIndex);

        }

    }


    public void noNetworkError() {
        isStateValid();
    }

    private void showError() {
        isStateValid();
    }


    /**
     * True only while the fragment is attached to an activity that is not finishing.
     */
    private boolean isStateValid() {
        return (getActivity() != null && !getActivity().isFinishing() && isAdded());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    public void doubleRefresh() {
        }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Empties the outgoing bundle and never calls super, so this fragment writes nothing into
        // saved state.
        if (outState != null) {
            outState.clear();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Clearing before super means the restored views receive no saved values, matching the
        // list's setSaveEnabled(false).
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
    public PeFragmentMatchFollowGroupBinding getViewBinding() {
        return PeFragmentMatchFollowGroupBinding.inflate(getLayoutInflater());
    }


    /**
     * Stores the rows, positions and letters first. initTagData then pushes them to the adapter
     * and fills myCustomLetters, which setupNavigation reads next.
     */
    public void setTagData(ArrayList<PEMatchFollowTagEntity> mDatas, List<Integer> mGroupPositions, List<String> mGroupIndex) {
        this.labelSelectionItems = mDatas;
        this.mGroupPositions = mGroupPositions;
        this.mGroupLetters = mGroupIndex;

        initTagData();
        setupNavigation();
        setupListScrollListener();
    }


    public void initTagData() {
        // The letters are copied in their original order, so they keep lining up index-for-index
        // with mGroupPositions. mGroupLetters must be non-null before the null check below,
        // because the ArrayList constructor already needs it.
        List<String> stringSet = new ArrayList<>(mGroupLetters);
        // The list is refilled from its own copy, so its contents and order stay the same.
        if (mGroupLetters != null) {
            mGroupLetters.clear();
            mGroupLetters.addAll(stringSet);
        }

        if (mAdapter != null) {
            mAdapter.setGroupPositions(mGroupPositions);  //设置字母位置
            mAdapter.setGroupLetters(mGroupLetters);   //设置字母
            // 初始化自定义字母列表

            if (null != mGroupLetters)
                myCustomLetters.addAll(mGroupLetters);
            mAdapter.setData(labelSelectionItems);

            // The adapter sets the tapped entity's state; state 1 adds it to the shared map under
            // its catchKey, and any other value removes that key. A fresh map is used when the
            // LiveData holds none.
            mAdapter.setOnItemTagClickListener(new PEMatchChannelAdapter.OnItemTagClickListener() {
                @Override
                public void onTagClick(int position, PEMatchFollowTagEntity tagEntity, RecyclerView.ViewHolder viewHolder) {

                    Map<String, PEMatchFollowTagEntity> mapTag = sharedViewModel.myFollowsListChange.getValue();
                    if (mapTag == null) {
                        mapTag = new HashMap<>();
                    }
                    //添加
                    String catchKey = tagEntity.getCatchKey();
                    if (tagEntity.state == 1) {
                        mapTag.put(catchKey, tagEntity);
                    } else {
                        //删除
                        mapTag.remove(catchKey);
                    }
                    sharedViewModel.myFollowsListChange.setValue(mapTag);
                }
            });

            // A group title tap applies the title's state to every item of the group. It adds or
            // removes each item's catchKey in one pass, then publishes once.
            mAdapter.setOnItemTitleClickListener(new PEMatchChannelAdapter.OnItemTitleClickListener() {
                @Override
                public void onTitleTagClick(int position, PEMatchFollowTagEntity tagEntity, List<PEMatchFollowTagEntity> groupItems) {
                    Map<String, PEMatchFollowTagEntity> mapTag = sharedViewModel.myFollowsListChange.getValue();
                    if (mapTag == null) {
                        mapTag = new HashMap<>();
                    }
                    //添加
                    for (PEMatchFollowTagEntity item : groupItems) {
                        String catchKey = item.getCatchKey();
                        if (tagEntity.state == 1) {
                            mapTag.put(catchKey, item);
                        } else {
                            //删除
                            mapTag.remove(catchKey);

                        }
                    }
                    sharedViewModel.myFollowsListChange.setValue(mapTag);
                }
            });


        }

        mAdapter.getTypeTitleSelectedCount().size();
    }

    public void initNavigationView() {
        mLetterNavigation = getMBinding().letterNavigation;

        waterDropView = getMBinding().waterDropView;
    }

    /**
     * Returns early when called before initNavigationView. initTagView calls it while the letter
     * set is still empty, and setTagData calls it again once letters exist.
     */
    private void setupNavigation() {
        if (mLetterNavigation == null) {
            return;
        }

        String[] letters = myCustomLetters.toArray(new String[0]);

        mLetterNavigation.setLetters(letters);

        mLetterNavigation.setPopupTextView(waterDropView);

        mLetterNavigation.setOnLetterSelectedListener(new PELetterNavigationBar.OnLetterSelectedListener() {
            @Override
            public void onLetterSelected(String letter, float y) {
                updateTipLocation(letter, y);

                // 滚动到对应分组
                scrollToGroup(letter);
            }

            @Override
            public void onLetterReleased() {
                if (waterDropView != null) {
                    waterDropView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Places the tip just left of the letter bar, vertically centered on y. With navLeft 1000, tip
     * width 90, navTop 200, y 300 and height 60, it lands at left 910 and top 470. The parent is
     * assumed to be a RelativeLayout, since the layout params are cast to that type.
     */
    private void updateTipLocation(String letter, float y) {
        if (mLetterNavigation == null || waterDropView == null) {
            return;
        }

        int navLeft = mLetterNavigation.getLeft();
        int navTop = mLetterNavigation.getTop();

        // A bar at or left of x 0, as before layout, leaves the tip where it is.
        if (navLeft <= 0) {
            return;
        }

        // 计算TipView的位置
        int tipViewWidth = waterDropView.getWidth();
        int tipViewHeight = waterDropView.getHeight();

        // An unmeasured tip falls back to 33 x 23 dp so the position can still be computed.
        if (tipViewWidth <= 0) {
            tipViewWidth = PEScreenUtils.INSTANCE.dip2px(context, 33);
            tipViewHeight = PEScreenUtils.INSTANCE.dip2px(context, 23);
        }

        int tipViewLeft = navLeft - tipViewWidth;
        int tipViewTop = (int) (navTop + y - tipViewHeight / 2f);

        // 更新TipView位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) waterDropView.getLayoutParams();
        params.leftMargin = tipViewLeft;
        params.topMargin = tipViewTop;

        waterDropView.setLayoutParams(params);

        waterDropView.setLetter(letter);
        waterDropView.setVisibility(View.VISIBLE);
    }

    private void scrollToGroup(String letter) {
        if (mAdapter == null || mRecyclerView == null) {
            return;
        }

        // The adapter returns -1 for a letter with no group, and then nothing scrolls.
        int position = mAdapter.getGroupPosition(letter);

        if (position != -1) {
            GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {


                // Offset 0 puts the group's title row at the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    private void setupListScrollListener() {
        if (mRecyclerView == null) return;

        // On every scroll event, asks the adapter for the letter of the first visible row.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (mAdapter != null) {

                        mAdapter.getLetterForPosition(firstVisibleItemPosition);
                    }
                }
            }
        });
    }


    /**
     * Finds the letter's index in the bar, selects it and shows the tip at that letter's center.
     * The tip is hidden after 1000 ms. It does nothing for an empty letter or an unbound bar.
     */
    private void updateNavigationBarSelection(String letter) {
        if (!TextUtils.isEmpty(letter) && mLetterNavigation != null) {
            String[] letters = mLetterNavigation.getLetters();
            for (int i = 0; i < letters.length; i++) {
                if (letters[i].equals(letter)) {
                    mLetterNavigation.setSelectedPosition(i);

                    if (waterDropView != null) {
                        float letterY = mLetterNavigation.getLetterCenterY(i);
                        updateTipLocation(letter, letterY);

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                waterDropView.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }

                    break;
                }
            }
        }
    }


    public void initTagView() {


        // 初始化RecyclerView
        initTagRecyclerView();
        // 初始化导航栏
        initNavigationView();
        // 设置导航栏
        setupNavigation();
        // 初始化下拉刷新栏
        initTagRefreshView();
        // 初始化适配器
        initTagAdapter();
        // 初始化监听
        initTagListener();

    }

    public void initTagRecyclerView() {
        if (context != null && mRecyclerView != null) {
            PESpacesItemDecoration headerSpaceItemDecoration = new PESpacesItemDecoration(0, PEScreenUtils.INSTANCE.dip2px(context, 6),
                    0, 0, PEScreenUtils.INSTANCE.dip2px(context, 6));
            mRecyclerView.addItemDecoration(headerSpaceItemDecoration);
            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setClipChildren(false);
            // Stops the list from saving its own state, such as its scroll position.
            mRecyclerView.setSaveEnabled(false);
        }

    }


    private void initTagRefreshView() {
    }

    private void initTagAdapter() {
        mAdapter = new PEMatchChannelAdapter();

        // The grid has six spans. getSpanSize turns a row's itemLineCount (rows per line) into 6 /
        // itemLineCount spans: 6 gives 1, 1 gives 6, 2 gives 3, and any other value gives 2, i.e.
        // three per line.
        GridLayoutManager manager = new GridLayoutManager(context, 6);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                int itemLineCount = mAdapter.getItemLineCount(position);
                int spanSize;
                switch (itemLineCount) {
                    case 6:
                        spanSize = 1;
                        break;
                    case 1:
                        spanSize = 6;
                        break;
                    case 2:
                        spanSize = 3;
                        break;
                    default:
                        spanSize = 2;
                        break;
                }
                return spanSize;
            }
        });

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // Drops the decoration at index 0, which is the plain spacing added in
        // initTagRecyclerView. It is replaced by a channel decoration that also gets the adapter.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }

        PESpacesChannelItemDecoration headerSpaceItemDecoration = new PESpacesChannelItemDecoration(0, PEScreenUtils.INSTANCE.dip2px(context, 6),
                0, 0, PEScreenUtils.INSTANCE.dip2px(context, 6), mAdapter);
        mRecyclerView.addItemDecoration(headerSpaceItemDecoration);
        // The same listener drives ItemTouchHelper moves and adapter-started drags. mHelper is set
        // here, which onStarDrag relies on.
        ItemDragHelperCallBack helperCallBack = new ItemDragHelperCallBack(onChannelDragListener);
        mAdapter.setOnChannelDragListener(onChannelDragListener);
        mHelper = new ItemTouchHelper(helperCallBack);
        mHelper.attachToRecyclerView(mRecyclerView);

        // With no item animator, drag moves and data updates redraw without animation.
        mRecyclerView.setItemAnimator(null);
    }


    private void bindListener() {

    }


    private void initTagListener() {


    }

}
