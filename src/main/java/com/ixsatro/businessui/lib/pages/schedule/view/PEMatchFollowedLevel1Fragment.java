/*
 * Shows a follow-editing page for either leagues (type "3") or teams, where the user ticks items
 * and submits the changes. It first loads the user's current follows and indexes them by cache key
 * on a shared single-thread executor. Only then does it request the league or team category tree,
 * which is walked on the same executor to mark each item as followed or not. The matched follows
 * become both the view model's source map and a separate selection map, whose size the bottom bar
 * shows. Submit sends the difference between the two maps; on success it posts an EventBus notice
 * and finishes the enclosing follow activity.
 */
package com.ixsatro.businessui.lib.pages.schedule.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ixsatro.base.lib.report.manual.ManualReporter;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedMyEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedTeamLeagueEntity;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentMatchFollowPagerBinding;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEMatchBottomListener;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEScheduleSecMenuListener;
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchFollowedViewModel;
import com.ixsatro.ui.lib.R;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEButton;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PETextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
*function: 比赛关注 级联赛 tab  内容
*/
public class PEMatchFollowedLevel1Fragment extends PEBaseBizVmFragment<PeFragmentMatchFollowPagerBinding, PEMatchFollowedViewModel> implements IPEMatchBottomListener {
    /**
     * Both values are read from the fragment arguments in initParams; type also picks the league
     * or team request and is handed to the pager container.
     */
    private String url;
    private String type; //3:联赛关注，其他:球队关注
    /**
     * The six tag index fields are read from the arguments with Bundle.getInt, so each one falls
     * back to 0 when its key is absent.
     */
    int tagLevel1 = 0;//一级Tag索引
    int tagLevel1Index = 0;//一级Tag对应内容Viewpager的索引
    int tagLevel2 = 0;//二级Tag索引
    int tagLevel2Index = 0;//二级Tag对应内容Viewpager的索引
    int tagLevel3 = 0;//三级Tag索引
    int tagLevel3Index = 0;//三级Tag对应内容Viewpager的索引

    /**
     * Passed unchanged to the pager container's setData1 once the category tree has been
     * processed.
     */
    String tabGroupsType = "";

    /**
     * Static and single-threaded, so every instance of this fragment shares one worker thread and
     * tasks run in submission order. The category walk therefore can never overlap the follow
     * indexing.
     */
    private static final ExecutorService sDataProcessExecutor = Executors.newSingleThreadExecutor();
    private PEButton followed_submit = null;
    private PETextView followed_select_count = null;

    /**
     * Holds the user's existing follows, keyed by getCatchKey(). It is only replaced on the UI
     * thread, and it is read while matching category items.
     */
    private Map<String, PEMatchFollowTagEntity> allMyFollowsMap = new HashMap<>();

    //是否点击了完成按钮
    private boolean hasClickedCompleteButton = false;
    //是否获取到了 myFollows
    private boolean getMyFollow = false;

    /**
     * Wires the submit button, the selection count and the retry button of the state view. The
     * actual requests are started in initData.
     */
    @Override
    public void initView() {
        super.initView();

        bindListener();

        mViewModel.setContext(getContext());

        followed_submit = getMBinding().btnScheduleFollowedSubmit;

        if (getContext() != null && followed_submit != null) {
            int[] mColor = {getContext().getResources().getColor(R.color.pec000300), getContext().getResources().getColor(R.color.pec000400), getContext().getResources().getColor(R.color.pec000400)};
            followed_submit.setStyleBackgroundColor(new RectF(0f, 0f, 1f, 0f), mColor);
        }

        followed_select_count = getMBinding().tvScheduleFollowedSelectCount;

        // A click sends only the changed items; the reply arrives through the matchFollow observer
        // in initData, which dismisses the loading dialog.
        followed_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasClickedCompleteButton = true;//标识点击过完成按钮

                List<PEMatchFollowTagEntity> tagEntities = getDataChangeListNo();
                if (tagEntities != null && !tagEntities.isEmpty()) {
                    showLoadingDialog();
                    mViewModel.matchFollow(tagEntities);
                } else {
                    if (getContext() != null) {
                        PEToastUtil.INSTANCE.showShortToast(getContext(), "请至少选择一项");
                    }
                }
            }
        });


        // All three state branches behave the same: show Loading, then refetch my follows if they
        // were never indexed, otherwise refetch only the league or team list.
        getMBinding().msvStateView.setOnButtonClickListener(() -> {
            if (getMBinding().msvStateView.getMStateType() == PEStateView.StateType.NoContent) {
                getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
                if (!getMyFollow) {
                    mViewModel.getMyFollow();
                } else {
                    refreshData();
                }
            } else if (getMBinding().msvStateView.getMStateType() == PEStateView.StateType.NoNet) {
                getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
                if (!getMyFollow) {
                    mViewModel.getMyFollow();
                } else {
                    refreshData();
                }
            } else {
                getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);
                if (!getMyFollow) {
                    mViewModel.getMyFollow();
                } else {
                    refreshData();
                }
            }
            return Unit.INSTANCE;
        });

    }

    /**
     * @function 去掉未发生变化的数据（数据最终确认的时候，没有发生变化的数据不推送到服务器）
     * @return 数据必须是去掉了重复数据
     */
    public List<PEMatchFollowTagEntity> getDataChangeListNo() {
        // Builds the symmetric difference of the loaded follows and the current selection, keyed
        // by cache key. Example: source {A,B}, selection {B,C}; diff starts as {B,C}, then A is
        // added from source and B is removed, giving {C,A}. That is one newly ticked item and one
        // unticked item. Both maps are only read; the result is a new list and is empty when
        // either map is null.
        Map<String, PEMatchFollowTagEntity> source = mViewModel.myFollowsListSource.getValue();
        Map<String, PEMatchFollowTagEntity> changeData = mViewModel.myFollowsListChange.getValue();
        if (source != null && changeData != null){
            Map<String, PEMatchFollowTagEntity> diff = new HashMap<>();
            diff.putAll(changeData);
            for (String key : source.keySet()) {
                if (diff.containsKey((key))) {
                    diff.remove(key);
                } else {
                    diff.put(key, source.get(key));
                }
            }
            if(diff.isEmpty()){
                return new ArrayList<>();
            }else{
                return new ArrayList<>(diff.values());
            }
        }

        return new ArrayList<>();
    }

    /**
     * Computes the same difference as getDataChangeListNo, but it edits the map held by
     * myFollowsListChange in place, so after a call that map holds the difference rather than the
     * selection. Returns null when there is no selection map. Returns the selection unchanged when
     * only the source map is missing.
     */
    public List<PEMatchFollowTagEntity> getDataChangeList() {
        //获取初始的所有关注的球队,info
        Map<String, PEMatchFollowTagEntity> source = mViewModel.myFollowsListSource.getValue();
        //获取当前选择的球队,info
        Map<String, PEMatchFollowTagEntity> changeData = mViewModel.myFollowsListChange.getValue();

        if (source != null && changeData != null) {
            //变化的数据  source有  change无 删除关注
            for (String key : source.keySet()) {
                if (changeData.containsKey(key)) {
                    changeData.remove(key);
                } else {
                    changeData.put(key, source.get(key));
                }
            }

        }

        if(changeData == null){
            return null;
        }else{
            List<PEMatchFollowTagEntity> ret = new ArrayList<>();
            Collection<PEMatchFollowTagEntity> values = changeData.values();
            for(PEMatchFollowTagEntity entity: values){
                ret.add(entity);
            }

            return ret;
        }
    }

    /**
     * Reports whether submit was pressed at least once, whether or not the request was sent.
     */
    public boolean hasClickedCompleteButton() {
        return hasClickedCompleteButton;
    }

    @Override
    public void initParams() {
        super.initParams();
        // Without arguments every field keeps its default, and setParams still receives a null
        // type.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            type = getArguments().getString("type");
            tagLevel1 = getArguments().getInt("tagLevel1");
            tagLevel1Index = getArguments().getInt("tagLevel1Index");
            tagLevel2 = getArguments().getInt("tagLevel2");
            tagLevel2Index = getArguments().getInt("tagLevel2Index");
            tagLevel3 = getArguments().getInt("tagLevel3");
            tagLevel3Index = getArguments().getInt("tagLevel3Index");

            tabGroupsType = getArguments().getString("tabGroupsType");
        }

        // Hands this fragment and the follow type to the pager container before initData attaches
        // its listener and data.
        getMBinding().mPEMatchTabViewPagerContainer.setParams(this, type);
    }

    @Override
    public void initData() {
        super.initData();

        // Starts the chain: the my-follows reply triggers indexing, which then triggers the league
        // or team list request.
        mViewModel.getMyFollow();

        getMBinding().mPEMatchTabViewPagerContainer.setListener(setListener);


        mViewModel.myFollowedEntity.observe(this, new Observer<PEMatchFollowedMyEntity>() {
            @Override
            public void onChanged(@Nullable PEMatchFollowedMyEntity entity) {

                // CONTENT and EMPTY both continue, so a user with no follows still gets the list
                // with nothing ticked.
                if (entity.getDataState() == IPEBaseEntity.DataState.CONTENT || entity.getDataState() == IPEBaseEntity.DataState.EMPTY) {
                    List<PEMatchFollowTagEntity> tmp = null;
                    if(entity != null){
                       if(entity.retData != null){
                           tmp = entity.retData.myFollows;
                       }
                    }

                    // The list request is issued only from the completion callback. This
                    // guarantees allMyFollowsMap is filled before the category walk reads it.
                    processMyFollowsInBackground(tmp, new Runnable() {
                        @Override
                        public void run() {
                            getMyFollow = true;
                            if("3".equals(type)) {
                                mViewModel.getLeagueList();
                            }else{
                                mViewModel.getTeamList();
                            }
                        }
                    });

                } else if (entity.getDataState() == IPEBaseEntity.DataState.NETWORK_ERROR) {
                    // A network error shows the NoNet state; any other state falls through to
                    // Maintenance.
                    getMBinding().msvStateView.setStateType(PEStateView.StateType.NoNet);
                } else {
                    getMBinding().msvStateView.setStateType(PEStateView.StateType.Maintenance);
                }
            }
        });


        mViewModel.teamLeagueEntity.observe(this, new Observer<PEMatchFollowedTeamLeagueEntity>() {
            @Override
            public void onChanged(@Nullable PEMatchFollowedTeamLeagueEntity entity) {
                // Only CONTENT with a non-empty category list is processed. An empty list, or any
                // state other than a network error, shows Maintenance.
                if (entity.getDataState() == IPEBaseEntity.DataState.CONTENT) {
                    List<PEMatchFollowedTeamLeagueEntity.SportCategoriesEntity> sportCategories = entity.retData.sportCategories;
                    if (PECommonUtils.INSTANCE.isListNotEmpty(sportCategories)) {

                        // The pager and bottom bar stay hidden behind Loading until the background
                        // walk posts its result.
                        getMBinding().msvStateView.setStateType(PEStateView.StateType.Loading);

                        getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.GONE);
                        getMBinding().llScheduleFollowedBottomLl.setVisibility(View.GONE);

                        // The page item type given to the pager is "43" for league follows and
                        // "41" otherwise.
                        String typeNow =  "3".equals(type) ? "43" : "41";

                        processSportCategoriesInBackground(sportCategories, typeNow);

                    } else {
                        getMBinding().msvStateView.setStateType(PEStateView.StateType.Maintenance);
                    }
                } else if (entity.getDataState() == IPEBaseEntity.DataState.NETWORK_ERROR) {
                    getMBinding().msvStateView.setStateType(PEStateView.StateType.NoNet);
                } else {
                    getMBinding().msvStateView.setStateType(PEStateView.StateType.Maintenance);
                }
            }
        });


        mViewModel.myFollowsListChange.observe(this, new Observer<Map<String, PEMatchFollowTagEntity>>() {
            @Override
            public void onChanged(Map<String, PEMatchFollowTagEntity> map) {
                // Shows the number of entries in the current selection map each time it is set.
                followed_select_count.setText("" + map.size());
            }
        });

        Activity temp = getActivity();
        // Walks up the parent-activity chain until it reaches a PEMatchFollowedActivity.
        // getParent() ends the walk with null, so finalTemp is either that activity or null.
        while (temp instanceof Activity && !(temp instanceof PEMatchFollowedActivity)) {
            temp = temp.getParent();
        }

        Activity finalTemp = temp;
        mViewModel.matchFollow.observe(this, new Observer<IPEBaseEntity>() {
            @Override
            public void onChanged(IPEBaseEntity entity) {
                dismissLoadingDialog();
                // On success the view model's confirmClicked flag is set and the follow-change
                // event is posted before the host activity is finished.
                if (entity.isOK()) {
                     if(mViewModel != null){
                         mViewModel.confirmClicked.setValue(true);
                     }

                    //关注项有变化，发送通知
                    EventBus.getDefault().post(new PEMessageEvent("im_bus_Schedule_Follow", 0));


                    if(finalTemp != null){
                        finalTemp.finish();
                    }
                } else {
                    //请求失败
                    if (getContext() != null) {
                        // The server's message is preferred; the fixed text is used only when that
                        // message is empty or null.
                        String resultMessage = "请求失败，请重试!";
                        if (!TextUtils.isEmpty(entity.getResMessage())) {
                            resultMessage = entity.getResMessage();
                        }
                        PEToastUtil.INSTANCE.showShortToast(getContext(), resultMessage);
                    }
                }
            }
        });

    }

    /**
     * Indexes my follows by cache key off the main thread, then swaps them into allMyFollowsMap
     * and runs onComplete on the UI thread. A null or empty list clears the map and skips the
     * executor. onComplete is dropped if the activity is gone or finishing, so the list request is
     * then never made.
     */
    private void processMyFollowsInBackground(List<PEMatchFollowTagEntity> myFollows, Runnable onComplete) {
        if (myFollows == null || myFollows.isEmpty()) {
            allMyFollowsMap.clear();
            if (onComplete != null && getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(onComplete);
            }
            return;
        }

        sDataProcessExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();

                // 创建后台数据副本并建立索引
                final Map<String, PEMatchFollowTagEntity> newMap = new HashMap<>(myFollows.size());
                // Null items are skipped; when two items share a cache key the later one wins.
                for (PEMatchFollowTagEntity item : myFollows) {
                    if (item != null) {
                        newMap.put(item.getCatchKey(), item);
                    }
                }

                long costTime = System.currentTimeMillis() - startTime;
                // Only slow runs over 200 ms are logged, together with the item count.
                if (costTime > 200) {
                    PELogUtils.INSTANCE.i("PEMatchFollowFragment", "PEMatchFollowedLevel1Fragment: ⚠️⚠️⚠️ myFollows 数据处理耗时过长: " + costTime + "ms，数据量: " + myFollows.size());
                }

                // 更新主线程中的Map引用
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked on the UI thread because the fragment may have been
                            // detached while the task ran.
                            if (!isStateValid()) return;

                            // The map contents are replaced rather than the reference, so the
                            // instance held by this fragment stays the same.
                            allMyFollowsMap.clear();
                            allMyFollowsMap.putAll(newMap);

                            if (onComplete != null) {
                                onComplete.run();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Walks categories, then tabs, then groups, then items on the executor, skipping null nodes
     * and items without an id. It marks each item followed or not and collects the matching
     * follows into a fresh map. The list is shallow-copied, but the item entities themselves are
     * modified in the background.
     */
    private void processSportCategoriesInBackground(List<PEMatchFollowedTeamLeagueEntity.SportCategoriesEntity> sportCategories, String pageItemType){
        if (sportCategories == null || sportCategories.isEmpty()) {
            return;
        }

        sDataProcessExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();

                // 预处理耗时数据
                List<PEMatchFollowedTeamLeagueEntity.SportCategoriesEntity> processedCategories = new ArrayList<>(sportCategories);

                // 在后台进行耗时的数据处理
                Map<String, PEMatchFollowTagEntity> initMap = new HashMap<>();

                for (PEMatchFollowedTeamLeagueEntity.SportCategoriesEntity entity : processedCategories) {
                    if(entity != null && entity.tabs != null) {
                        for (PEMatchFollowedTeamLeagueEntity.TabsEntity tabsEntity : entity.tabs) {
                            if(tabsEntity != null && tabsEntity.groups != null) {

                                // A null tabType becomes an empty prefix. The cache key is tabType
                                // + id, for example tabType "X" and id "12" give "X12".
                                String typeNow = "";
                                if(tabsEntity.tabType != null){
                                    typeNow =  tabsEntity.tabType;
                                }

                                for (PEMatchFollowedTeamLeagueEntity.GroupsEntity groupsEntity : tabsEntity.groups) {

                                    if(groupsEntity != null && groupsEntity.items != null) {

                                        for (PEMatchFollowTagEntity item : groupsEntity.items) {

                                            if(item != null && item.id != null) {
                                                item.itemType = typeNow;//添加类型标记
                                                item.catchKey = typeNow + (item.id != null ? item.id: "");

                                                String kk = typeNow + item.id;//类型+ID

                                                // An item counts as followed only when this
                                                // type-plus-id string equals a key built from
                                                // getCatchKey() of a my-follow entry.
                                                PEMatchFollowTagEntity myItem = allMyFollowsMap.get(kk);
                                                if(myItem != null){
                                                    item.state = 1;
                                                    item.followId = myItem.followId;
                                                    // The stored value is the my-follow entity, not the
                                                    // category item. Follows that appear nowhere in the
                                                    // tree never enter the map and so never appear in
                                                    // the submitted difference.
                                                    initMap.put(item.getCatchKey(), myItem);
                                                }else{
                                                    item.state = 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                long processTime = System.currentTimeMillis() - startTime;
                if (processTime > 200) {
                    PELogUtils.INSTANCE.i("PEMatchFollowFragment", "PEMatchFollowedLevel1Fragment: ⚠️⚠️⚠️ sportCategories 数据处理耗时过长: " + processTime + "ms");
                }

                // 回到主线程更新UI
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isStateValid()) return;

                            // 初始化关注列表
                            mViewModel.myFollowsListSource.setValue(initMap);
                            mViewModel.myFollowsListChange.setValue(new HashMap<>(initMap));

                            getMBinding().msvStateView.setStateType(PEStateView.StateType.Content);
                            getMBinding().mPEMatchTabViewPagerContainer.setVisibility(View.VISIBLE);
                            getMBinding().llScheduleFollowedBottomLl.setVisibility(View.VISIBLE);

                            // 设置数据，传入已处理的耗时数据
                            getMBinding().mPEMatchTabViewPagerContainer.setData1(processedCategories, pageItemType, tabGroupsType);
                        }
                    });
                }
            }
        });
    }


    /**
     * Does the same marking as processSportCategoriesInBackground, but synchronously on the
     * calling thread, and it resets both maps without touching the state view or the pager.
     * LiveData.setValue requires the main thread, so the caller must be on it.
     */
    public void changeData(List<PEMatchFollowedTeamLeagueEntity.SportCategoriesEntity> list) {

        Map<String, PEMatchFollowTagEntity> initMap = new HashMap<>();

        for (PEMatchFollowedTeamLeagueEntity.SportCategoriesEntity entity : list) {
            if(entity != null && entity.tabs != null) {
                for (PEMatchFollowedTeamLeagueEntity.TabsEntity tabsEntity : entity.tabs) {
                    if(tabsEntity != null && tabsEntity.groups != null) {

                        String typeNow = "";
                        if(tabsEntity.tabType != null){
                            typeNow =  tabsEntity.tabType;
                        }

                        for (PEMatchFollowedTeamLeagueEntity.GroupsEntity groupsEntity : tabsEntity.groups) {

                            if(groupsEntity != null && groupsEntity.items != null) {

                                for (PEMatchFollowTagEntity item : groupsEntity.items) {

                                    if(item != null && item.id != null) {
                                        item.itemType = typeNow;//添加类型标记
                                        item.catchKey = typeNow + (item.id != null ? item.id: "");//判断唯一性的值，类型+ID

                                        String kk = typeNow + item.id;//类型 + ID

                                        PEMatchFollowTagEntity myItem = allMyFollowsMap.get(kk);
                                        if(myItem != null){
                                            item.state = 1;
                                            item.followId = myItem.followId;
                                            initMap.put(item.getCatchKey(), myItem);
                                        }else{
                                            item.state = 0;
                                        }
                                    }


                                }
                            }
                        }
                    }
                }
            }
        }

        //初始化关注列表
        mViewModel.myFollowsListSource.setValue(initMap);

        Map<String, PEMatchFollowTagEntity> changeMap = new HashMap<>();
        changeMap.putAll(initMap);
        // As in the background path, the selection is a copy of the source map rather than the
        // same instance.
        mViewModel.myFollowsListChange.setValue(changeMap);
    }


    /**
     * 网络错误时调用
     */
    public void noNetworkError() {
        if (!isStateValid()) {
            return;
        }
    }

    private void showError() {
        if (!isStateValid()) {
            return;
        }
    }


    /**
     * 检查Fragment状态是否有效
     * @return true表示状态有效，false表示状态无效
     */
    private boolean isStateValid() {
        // True only while the host activity exists and is not finishing and the fragment is added.
        // The background callbacks use it before touching views or the view model.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the fragment.
        dismissLoadingDialog();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(PEMessageEvent event) {
        // The switch has only a default branch, so every event tag falls through to break.
        switch (event.getmTag()) {
            default:
                break;
        }
    }


    public PEMatchFollowedViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public Class<PEMatchFollowedViewModel> viewModelClass() {
        return PEMatchFollowedViewModel.class;
    }

    @Override
    public PeFragmentMatchFollowPagerBinding getViewBinding() {
        return PeFragmentMatchFollowPagerBinding.inflate(getLayoutInflater());
    }

    /**
     * Reloads only the league or team list. The observer then rematches it against the follows
     * already held in allMyFollowsMap.
     */
    @Override
    public void refreshData() {
        if("3".equals(type)) {
            mViewModel.getLeagueList();
        }else{
            mViewModel.getTeamList();
        }
    }


    IPEScheduleSecMenuListener setListener = new IPEScheduleSecMenuListener() {
        @Override
        public void clickEdit() {

        }

        @Override
        public void onPageSelected(int currentIndex) {
            // Reports the same fixed click event for every page, whatever currentIndex is.
            ManualReporter.INSTANCE.reportViewClick("MENU_TAB_2", "1", "", "", new HashMap<>(), null, getMPageContext());
        }
    };

    /**
     * Public entry point that reuses the same single loading dialog as the submit flow.
     */
    public void showLoading(){
        showLoadingDialog();
    }

    /**
     * At most one loading dialog is tracked. It is nulled on dismissal or on a failed build, so
     * the next call can create a new one.
     */
    private Dialog mLoadingDialog;

    private void showLoadingDialog() {
        // A dialog that is already showing is kept, so repeated calls do not stack dialogs.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        try {
            mLoadingDialog = new Dialog(context, R.style.PECustomDialogStyle);
            // It cannot be cancelled by touch or by back, so it stays until dismissLoadingDialog
            // runs after the request result.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);

            Window window = mLoadingDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }

            // 加载 loading 布局
            View loadingView = LayoutInflater.from(context).inflate(R.layout.pe_widget_loading, null);

            // 确保 pe_tv_load 不显示
            View pe_tv_load = loadingView.findViewById(R.id.pe_tv_load);
            // Hides the text view pe_tv_load and the first PETextView child of pe_iqy_loading, if
            // present.
            if (pe_tv_load != null) {
                pe_tv_load.setVisibility(View.GONE);
            }

            View pe_iqy_loading = loadingView.findViewById(R.id.pe_iqy_loading);
            if (pe_iqy_loading != null && pe_iqy_loading instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) pe_iqy_loading).getChildCount(); i++) {
                    View childView = ((ViewGroup) pe_iqy_loading).getChildAt(i);
                    if (childView instanceof PETextView) {
                        childView.setVisibility(View.GONE);
                        break;
                    }
                }
            }

            mLoadingDialog.setContentView(loadingView);

            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is logged, and the reference is
            // cleared so that a later call starts fresh.
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            mLoadingDialog = null;
        }
    }

    private void dismissLoadingDialog() {
        // A dialog that exists but is not showing is left referenced. The reference is cleared
        // even when dismiss throws.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
            mLoadingDialog = null;
        }
    }


    public void doubleRefresh() {
    }


    public void report() {

    }



    @Override
    public String getReportPageId() {
        // A fixed page id is reported for this page.
        return "sports_scfollowedit";
    }



    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (outState != null) {
            // The bundle is cleared without calling super, so nothing is saved for this fragment.
            outState.clear();
        }
    }
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Clearing the bundle before super means views are restored from defaults rather than
            // from saved state.
            savedInstanceState.clear();
        }
        super.onViewStateRestored(savedInstanceState);
    }

    private void bindListener(){

    }
}
