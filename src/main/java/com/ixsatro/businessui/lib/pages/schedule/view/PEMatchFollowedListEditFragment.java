/*
 * Shows one tab of followable tags in a drag-sortable grid and records follow toggles in a view
 * model shared with an enclosing PEMatchFollowedLevel1Fragment. initParams reads the tag indexes
 * from the arguments. initView builds the grid and adapter through initTagView. initData climbs to
 * that ancestor, takes the sport category at tagLevel1Index and its tab at tagLevel2Index, and
 * passes the tab to setData. setData flattens and stamps the items, setTagData switches the state
 * view, and initTagData binds the list and a click handler. The click handler adds or removes each
 * tag in the shared myFollowsListChange map under its catchKey.
 */
package com.ixsatro.businessui.lib.pages.schedule.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedMyEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedTeamLeagueEntity;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentMatchFollowListBinding;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchChannelAdapter;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEMatchBottomListener;
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchFollowedViewModel;
import com.ixsatro.businessui.lib.widget.PESpacesItemDecoration;
import com.ixsatro.businessui.lib.widget.tagselection.ItemDragHelperCallBack;
import com.ixsatro.businessui.lib.widget.tagselection.OnItemDragListener;
import com.ixsatro.ui.widget.PEStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PEMatchFollowedListEditFragment extends PEBaseBizVmFragment<PeFragmentMatchFollowListBinding, PEMatchFollowedViewModel>
        implements IPEMatchBottomListener {

    private String url;
    private String type;
    private Context context;
    private RecyclerView mRecyclerView;
    private PEMatchFollowedViewModel sharedViewModel;
    /**
     * When the arguments carry no value for a key, Bundle.getInt returns 0, which selects the
     * first category and the first tab. Only tagLevel1Index and tagLevel2Index are read when
     * choosing the data.
     */
    int tagLevel1 = 0;
    int tagLevel1Index = 0;
    int tagLevel2 = 0;
    int tagLevel2Index = 0;
    int tagLevel3 = 0;
    int tagLevel3Index = 0;
    Set<Integer> myFollowsListIds = new HashSet<>();
    /**
     * Holds the list last passed to setTagData, including an empty or null one, and initTagData
     * gives it to the adapter.
     */
    private ArrayList<PEMatchFollowTagEntity> labelSelectionItems = null;
    /**
     * Created in initTagAdapter, so a drag that starts before then is dropped by the null check in
     * onStarDrag.
     */
    private ItemTouchHelper mHelper = null;
    private PEMatchChannelAdapter mAdapter = null;
    List<PEMatchFollowTagEntity> commonItems = new ArrayList<>();

    /**
     * 手机拖拽的处理
     */
    private final OnItemDragListener onChannelDragListener = new OnItemDragListener() {

        @Override
        public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
            // Drags only begin through the ItemTouchHelper attached to the grid, so the adapter
            // can start a drag from its own touch handling.
            if (PEMatchFollowedListEditFragment.this.mHelper != null) {
                PEMatchFollowedListEditFragment.this.mHelper.startDrag(viewHolder);
            }
        }

        @Override
        public void onItemMove(int starPos, int endPos) {
            if (PEMatchFollowedListEditFragment.this.mAdapter != null) {
                List<PEMatchFollowTagEntity> items = PEMatchFollowedListEditFragment.this.mAdapter.getData();
                // Reorders the list that getData returns by removing and then inserting. For
                // example, moving position 0 to 2 in [A,B,C] leaves [B,C] after the remove and
                // [B,C,A] after the insert. notifyItemMoved then redraws only that move.
                PEMatchFollowTagEntity temp = items.get(starPos);
                items.remove(starPos);
                items.add(endPos, temp);
                PEMatchFollowedListEditFragment.this.mAdapter.notifyItemMoved(starPos, endPos);
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        bindListener();
        // The recycler view and context must be set before initTagView runs, because
        // initTagRecyclerView skips the spacing when either is null and initTagAdapter uses both.
        mRecyclerView = getMBinding().recyclerView;
        context = requireContext();
        mViewModel.setContext(getContext());
        initTagView();
    }

    @Override
    public void initParams() {
        super.initParams();
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            type = bundle.getString("type");
            // Missing keys read as 0, so a bare bundle selects index 0 at each level.
            tagLevel1 = getArguments().getInt("tagLevel1");
            tagLevel1Index = getArguments().getInt("tagLevel1Index");
            tagLevel2 = getArguments().getInt("tagLevel2");
            tagLevel2Index = getArguments().getInt("tagLevel2Index");
            tagLevel3 = getArguments().getInt("tagLevel3");
            tagLevel3Index = getArguments().getInt("tagLevel3Index");
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        super.initData();
        Fragment parentFragment = getParentFragment();
        // Climbs parent fragments until it reaches a PEMatchFollowedLevel1Fragment or runs out,
        // because instanceof is false on null and that ends the loop.
        while (parentFragment instanceof Fragment && !(parentFragment instanceof PEMatchFollowedLevel1Fragment)) {
            parentFragment = parentFragment.getParentFragment();
        }
        if (parentFragment instanceof PEMatchFollowedLevel1Fragment) {
            // Uses the ancestor's view model rather than this fragment's own, so every follow
            // change lands in one map that the ancestor can read.
            sharedViewModel = ((PEMatchFollowedLevel1Fragment) parentFragment).getViewModel();
            PEMatchFollowedMyEntity myFollowedEntity = sharedViewModel.myFollowedEntity.getValue();
            PEMatchFollowedTeamLeagueEntity matchFollowedTeamLeagueEntity = sharedViewModel.teamLeagueEntity.getValue();
            // Assumes the team-league data is already loaded. An index outside sportCategories or
            // tabs throws IndexOutOfBoundsException from get.
            PEMatchFollowedTeamLeagueEntity.SportCategoriesEntity sportCategoriesEntity = matchFollowedTeamLeagueEntity.retData.sportCategories.get(tagLevel1Index);
            PEMatchFollowedTeamLeagueEntity.TabsEntity targetTabs = sportCategoriesEntity.tabs.get(tagLevel2Index);
            setData(targetTabs, sportCategoriesEntity.leagueType);
        }

        //关注tab容器页
        parentFragment = getParentFragment();
        while (parentFragment instanceof Fragment && !(parentFragment instanceof PEMatchFollowFragment)) {
            parentFragment = parentFragment.getParentFragment();
        }

        //关注弹框
        Activity activity = getActivity();
        while (activity instanceof Activity && !(activity instanceof PEMatchFollowedActivity)) {
            activity = activity.getParent();
        }
    }

    /**
     * With a null tab, the state view shows no content and its button is hidden. Otherwise each
     * item is stamped with display and identity fields before it is handed to setTagData.
     */
    public void setData(PEMatchFollowedTeamLeagueEntity.TabsEntity data,String leagueType) {
        if (data != null) {
            ArrayList<PEMatchFollowTagEntity> list = new ArrayList<>();
            ArrayList<PEMatchFollowedTeamLeagueEntity.GroupsEntity> group1List = new ArrayList<>();
            List<Integer> result = new ArrayList<Integer>();
            // Flattens all groups into one list in group order. data.groups is iterated without a
            // null check; a group with null items adds nothing.
            for (PEMatchFollowedTeamLeagueEntity.GroupsEntity groupsEntity : data.groups) {
                for (PEMatchFollowTagEntity tagEntity : groupsEntity.items != null ? groupsEntity.items : new ArrayList<PEMatchFollowTagEntity>()) {
                    tagEntity.itemViewType = 1;
                    // A line count of 2 maps to 3 of the grid's 6 spans in initTagAdapter, which
                    // puts two tags on each row.
                    tagEntity.itemLineCount = 2;
                    tagEntity.itemOperationType = 1;
                    tagEntity.leagueType = leagueType;
                    tagEntity.itemType = data.tabType;
                    // The key joins the tab type and the id, with null read as empty. For example,
                    // tab type "2" and id "15" give "215". This key identifies the tag in
                    // myFollowsListChange.
                    tagEntity.catchKey = ((data.tabType == null ? "" : data.tabType) + (tagEntity.id == null ? "" : tagEntity.id));
                    list.add(tagEntity);
                }
                if (groupsEntity.items != null) {
                    int currentGroupSize = groupsEntity.items.size();
                }
            }

            setTagData(list);
        } else {
            getMBinding().msvStateView.setStateType(PEStateView.StateType.NoContent);
            getMBinding().msvStateView.setButtonVisible(false);
        }
    }

    public void noNetworkError() {
        isStateValid();
    }

    private void showError() {
        isStateValid();
    }

    private boolean isStateValid() {
        // True only while the fragment is added and its activity exists and is not finishing.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(PEMessageEvent messageEvent) {
        String dataMessage = messageEvent.getmTag();
        dataMessage.hashCode();
    }


    @Override
    public Class<PEMatchFollowedViewModel> viewModelClass() {
        return PEMatchFollowedViewModel.class;
    }

    @Override
    public PeFragmentMatchFollowListBinding getViewBinding() {
        return PeFragmentMatchFollowListBinding.inflate(getLayoutInflater());
    }

    public void report() {
    }


    /**
     * 进行重新刷新接口
     */
    @Override
    public void refreshData() {

    }

    /**
     * 设置page固定所需要的频道数据--- 这里表示的是tagView的名称
     */
    public void setTagData(ArrayList<PEMatchFollowTagEntity> items) {
        // A null or empty list shows the no-content state without a button and leaves the grid
        // unbound. A non-empty list shows the content and binds it.
        this.labelSelectionItems = items;
        if (items != null && items.size() > 0) {
            getMBinding().msvStateView.setStateType(PEStateView.StateType.Content);
            getMBinding().recyclerView.setVisibility(View.VISIBLE);
            initTagData();
        } else {
            getMBinding().msvStateView.setStateType(PEStateView.StateType.NoContent);
            getMBinding().msvStateView.setButtonVisible(false);
        }
    }

    /**
     * 给recyclerview进行初始化加载数据进行
     */
    public void initTagData() {
        if (mAdapter != null) {
            mAdapter.setData(labelSelectionItems);
            // Each call installs a fresh click handler, replacing the previous one.
            mAdapter.setOnItemTagClickListener(new PEMatchChannelAdapter.OnItemTagClickListener() {
                @Override
                public void onTagClick(int position, PEMatchFollowTagEntity tagEntity, RecyclerView.ViewHolder viewHolder) {
                    Map<String, PEMatchFollowTagEntity> list = sharedViewModel.myFollowsListChange.getValue();
                    // When the shared map has no value yet, a new map is started, so the first
                    // toggle creates it.
                    if (list == null) {
                        list = new HashMap<>();
                    }
                    String catchKey = tagEntity.getCatchKey();
                    // State 1 adds or overwrites the tag under its catchKey. Any other state
                    // removes it, and removing a key that is absent does nothing.
                    if (tagEntity.state == 1) {
                        list.put(catchKey, tagEntity);
                    } else {
                        list.remove(catchKey);
                    }
                    // The map is written back even when it is the same instance that was read, so
                    // that a change inside it is published through the shared model.
                    sharedViewModel.myFollowsListChange.setValue(list);
                }
            });
        }
    }

    public void initNavigationView() {
    }

    /**
     * 请求数据的初始化的方式
     */
    public void initTagView() {
        // Order matters: spacing goes on the grid first, and then initTagAdapter creates mAdapter
        // and mHelper, which initTagData and the drag listener depend on.
        initTagRecyclerView();
        initNavigationView();
        initTagRefreshView();
        initTagAdapter();
        initTagListener();
    }

    /**
     * tag的点击事件
     */
    private void initTagListener() {
    }

    /**
     * 刷新重新接口
     */
    private void initTagRefreshView() {
    }

    /**
     * 进行重新刷新接口
     */
    public void doubleRefresh() {
    }

    /**
     * 初始化recyclerview的分割线(SpacesItemDecoration)
     */
    public void initTagRecyclerView() {
        if (context != null && mRecyclerView != null) {
            // Three spacing arguments are 6dp converted to pixels for the current screen density,
            // and two are 0.
            PESpacesItemDecoration mSpacesItemDecorationHeader = new PESpacesItemDecoration(PEScreenUtils.INSTANCE.dip2px(context, 6), PEScreenUtils.INSTANCE.dip2px(context, 6), 0, 0, PEScreenUtils.INSTANCE.dip2px(context, 6));
            mRecyclerView.addItemDecoration(mSpacesItemDecorationHeader);
            // Turning clipping off lets items draw into the padding and outside their own bounds,
            // for example while being dragged.
            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setClipChildren(false);
        }
    }

    /**
     * 初始化adapter内部的数据点击事件内容
     */
    private void initTagAdapter() {
        mAdapter = new PEMatchChannelAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has 6 spans. Line count 6 gives 1 span (six per row), 2 gives 3 spans
                // (two per row), 1 gives 6 spans (a full row), and any other value gives 2 spans
                // (three per row).
                int index = 2;
                int lineCount = mAdapter.getItemLineCount(position);
                switch (lineCount) {
                    case 6:
                        index = 1;
                        break;
                    case 2:
                        index = 3;
                        break;
                    case 1:
                        index = 6;
                        break;
                }
                return index;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The touch callback and the adapter share onChannelDragListener, so a move reorders the
        // adapter data and a drag start goes through mHelper.
        ItemDragHelperCallBack callback = new ItemDragHelperCallBack(onChannelDragListener);
        mAdapter.setOnChannelDragListener(onChannelDragListener);
        mHelper = new ItemTouchHelper(callback);
        mHelper.attachToRecyclerView(mRecyclerView);
        // With no item animator, moves and rebinds show at once without animation.
        mRecyclerView.setItemAnimator(null);
    }

    /**
     * 清空要保存的状态，不保存页面数据
     *
     * @param outState 要保存的bundle
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clears whatever is already in the bundle and does not call super, so nothing is saved
        // for this fragment.
        if (outState != null) {
            outState.clear();
        }
    }

    /**
     * 清空恢复的状态后再交给父类处理
     *
     * @param savedInstanceState 之前保存的bundle
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The restored bundle is emptied before super sees it, so no saved view state is applied.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onViewStateRestored(savedInstanceState);
    }

    private void bindListener() {

    }
}
