/*
 * A screen for editing the user's followed teams and events: it loads the follow list through the
 * view model, builds the grid rows on a background thread and shows them in a draggable six-column
 * grid. Tapping a tag adds it to a pending delete list, and dragging reorders the adapter's own
 * list. The "完成" title action, or completeEditAndFinish from an exit dialog, sends either the
 * delete request or the sort request, with delete taking priority. Two LiveData observers then
 * close the loading dialog, post a schedule-follow event and finish the enclosing
 * PEMatchFollowedActivity.
 */
package com.ixsatro.businessui.lib.pages.schedule.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedMyEntity;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentMatchFollowMyBinding;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchChannelAdapter;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEMatchBottomListener;
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchFollowedViewModel;
import com.ixsatro.businessui.lib.widget.PESpacesItemDecoration;
import com.ixsatro.businessui.lib.widget.tagselection.ItemDragHelperCallBack;
import com.ixsatro.businessui.lib.widget.tagselection.OnItemDragListener;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PETextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that keeps the pending edits (delList, moveList) in its own fields until one request is
 * sent. The hosting activity is closed from the request observers, not from the click handlers.
 */
public class PEMatchFollowMyEditFragment extends PEBaseBizVmFragment<PeFragmentMatchFollowMyBinding, PEMatchFollowedViewModel> implements IPEMatchBottomListener {

    private PEMatchChannelAdapter mAdapter;                         // 频道适配器
    private String url;
    private String type;
    private ItemTouchHelper mHelper;
    private PEStateView mSvStateView;                                // 加载失败页面
    private PERecyclerView mRecyclerView;

    /**
     * Every non-null tag the adapter reports as clicked is appended here, with no check for
     * repeats. A non-empty list means a delete request will be sent.
     */
    private List<PEMatchFollowTagEntity> delList = new ArrayList<>();
    private Dialog mLoadingDialog;                                   // 加载对话框
    /**
     * Set to true on any drag move and never reset in this class. It is checked together with the
     * adapter's getMoveData() before a sort request is sent.
     */
    private boolean moveList = false;
    /**
     * Walked up from getActivity() through getParent() until a PEMatchFollowedActivity is found.
     * It is null when none is in that chain.
     */
    private Activity followedActivity;
    private boolean isFromExitDialog = false;                       // 标记是否从退出Dialog的"完成"按钮触发的完成操作
    private boolean hasClickedCompleteButton = false;               // 标记用户是否点击过"完成"按钮

    // 异步数据处理线程池 - 静态单线程池，用于在后台线程处理数据
    private static final ExecutorService sDataProcessExecutor = 
            Executors.newSingleThreadExecutor();


    private void bindListener(){

    }

    @Override
    public void initView() {
        super.initView();
        mSvStateView = getMBinding().msvStateView;
        mSvStateView.setStateType(PEStateView.StateType.Loading);

        mRecyclerView = getMBinding().rvMatchListContent;
        bindListener();
        initTagView();

    }

    @Override
    public void initParams() {
        super.initParams();

        if (getArguments() != null) {
            url = getArguments().getString("url");
            type = getArguments().getString("type");
        }
        // The view model gets the context before initData triggers any request, because initParams
        // runs before initData in this flow.
        mViewModel.setContext(getContext());

    }

    @Override
    public void initData() {
        super.initData();

        // The request is started before the observer is attached. LiveData still delivers the
        // latest value once the observer becomes active, so a fast reply is not lost.
        mViewModel.getMyFollow();
        mViewModel.myFollowedEntity.observe(this, (Observer<PEMatchFollowedMyEntity>) entity -> {
            // CONTENT with a non-empty list moves on to background processing. CONTENT with an
            // empty list shows the "follow now" NoContent page. NETWORK_ERROR shows NoNet, and
            // every other state shows Maintenance.
            if(entity.getDataState() == IPEBaseEntity.DataState.CONTENT){
                // 设置加载状态，数据在后台处理完成后再展示
                List<PEMatchFollowTagEntity> mEntity = entity.retData.myFollows;
                // The state view stays in Loading and the list stays hidden until
                // setDataOnMainThread switches both back on the UI thread.
                if(PECommonUtils.INSTANCE.isListNotEmpty(mEntity)){
                    mSvStateView.setStateType(PEStateView.StateType.Loading);
                    mRecyclerView.setVisibility(View.GONE);
                    // 数据处理已移到后台线程，setDataOnMainThread 在 UI 线程中执行
                    processDataInBackground(mEntity);
                }else{
                    // The NoContent page gets a button whose click handler, set below, switches
                    // the host's view pager to index 1.
                    mSvStateView.setNormalText("没有关注的球队或赛事，快去关注吧");
                    mSvStateView.setButtonText("立即关注");
                    mSvStateView.setStateType(PEStateView.StateType.NoContent);
                }
            }else if(entity.getDataState() == IPEBaseEntity.DataState.NETWORK_ERROR){
                // 网络异常错误页
                mSvStateView.setStateType(PEStateView.StateType.NoNet);
            }else if(entity.getDataState() == IPEBaseEntity.DataState.EMPTY){
                // 系统维护错误页
                mSvStateView.setStateType(PEStateView.StateType.Maintenance);
            }else {
                // 服务端返回错误页
                mSvStateView.setStateType(PEStateView.StateType.Maintenance);
            }
        });


        // 查找并保存 PEMatchFollowedActivity 引用
        followedActivity = getActivity();
        // The loop stops on null because instanceof is false for null. If getActivity() returns
        // null, or no parent is a PEMatchFollowedActivity, followedActivity ends as null.
        while (followedActivity instanceof Activity && !(followedActivity instanceof PEMatchFollowedActivity)) {
            followedActivity = followedActivity.getParent();
        }
        
        // 设置按钮点击监听器（只设置一次，在 initData 中设置）
        mSvStateView.setOnButtonClickListener(() -> {
            // 根据当前状态判断是关注页面（NoContent）还是错误页面（NoNet/Maintenance）
            if (mSvStateView.getMStateType() == PEStateView.StateType.NoContent) {
                // Only the NoContent page jumps to another pager tab. NoNet and Maintenance
                // re-request the follow list, and any other state goes through refreshData.
                if (followedActivity != null && followedActivity instanceof PEMatchFollowedActivity) {
                    ((PEMatchFollowedActivity)followedActivity).setViewpagerIndex(1);
                }
            } else if (mSvStateView.getMStateType() == PEStateView.StateType.NoNet) {
                mSvStateView.setStateType(PEStateView.StateType.Loading);
                mViewModel.getMyFollow();
            } else if (mSvStateView.getMStateType() == PEStateView.StateType.Maintenance) {
                mSvStateView.setStateType(PEStateView.StateType.Loading);
                mViewModel.getMyFollow();
            } else {
                // 默认情况，执行刷新
                mSvStateView.setStateType(PEStateView.StateType.Loading);
                refreshData();
            }
            return Unit.INSTANCE;
        });
        
        // 监听关注请求完成
        mViewModel.matchFollow.observe(this, (Observer<IPEBaseEntity>) iPEBaseEntity -> {
            // The dialog is closed first on both success and failure, so it never outlives the
            // delete request.
            dismissLoadingDialog();
            if(iPEBaseEntity.isOK()) {
                // 成功：发送关注变更事件，并关闭当前页面
                if(mViewModel != null) {
                    // Marks the confirm as done on the shared view model before the host activity
                    // is finished.
                    mViewModel.confirmClicked.setValue(true);
                }
                // The trailing 0 marks success. The sort observer below posts 1 on failure with
                // the same tag.
                EventBus.getDefault().post(new PEMessageEvent("im_bus_Schedule_Follow", 0));
                if (followedActivity != null) {
                    followedActivity.finish();
                }
            } else {
                // 失败：显示提示，保持页面开启
                if(getContext() != null) {
                    // The server's message is preferred. The fixed retry text is used only when
                    // that message is null or empty.
                    String errorMsg = !TextUtils.isEmpty(iPEBaseEntity.getResMessage()) 
                            ? iPEBaseEntity.getResMessage() : "请求失败，请重试!";
                    PEToastUtil.INSTANCE.showShortToast(getContext(), errorMsg);
                }
            }
        });
        
        // 监听排序请求完成
        mViewModel.matchSortFollow.observe(this, (Observer<Boolean>) isSuccess -> {
            dismissLoadingDialog();
            // A failed sort also finishes the page unless the request came from the exit dialog. A
            // failed delete instead always keeps the page open.
            if(isSuccess) {
                // 成功：发送关注变更事件，并关闭当前页面
                if(mViewModel != null) {
                    mViewModel.confirmClicked.setValue(true);
                }
                EventBus.getDefault().post(new PEMessageEvent("im_bus_Schedule_Follow", 0));
                if (followedActivity != null) {
                    followedActivity.finish();
                }
            } else {
                // 失败：发送失败事件，显示提示，非退出Dialog触发时关闭页面
                EventBus.getDefault().post(new PEMessageEvent("im_bus_Schedule_Follow", 1));
                if(getContext() != null) {
                    PEToastUtil.INSTANCE.showShortToast(getContext(), "请求失败，请重试!");
                }
                // When isFromExitDialog is true the page stays open after the failure toast. In
                // the title-click path this flag is false, so the page closes.
                if (!isFromExitDialog && followedActivity != null) {
                    followedActivity.finish();
                }
            }
        });

    }
    
    /**
     * Processes raw follow tag data in a background thread.
     * Builds the display list with a header entry followed by the follow entries,
     * then posts the result to the main thread for UI updates.
     * 
     * @param rawList Raw follow tag entities from the API
     */
    private void processDataInBackground(List<PEMatchFollowTagEntity> rawList) {
        // A null or empty list returns without scheduling anything, which leaves the state view as
        // it was. The observer only calls this with a non-empty list.
        if (rawList == null || rawList.isEmpty()) {
            return;
        }
        
        // The executor is static with one thread, so processing from every instance of this
        // fragment runs one task at a time, in submission order.
        sDataProcessExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                
                // Data processing in background thread
                int count = rawList.size();
                // The capacity is one header plus all raw entries. Null entries are skipped below,
                // so the list may end up shorter.
                ArrayList<PEMatchFollowTagEntity> tabs = new ArrayList<>(count + 1);
                PEMatchFollowTagEntity tabHeaderEntity = new PEMatchFollowTagEntity();
                tabHeaderEntity.name = "我的关注";
                tabHeaderEntity.subDesc = "点击编辑可删除，长按可拖动排序";
                // The header uses itemLineCount 1, which the span lookup turns into a full row of
                // 6 columns. Each follow entry uses 2, which becomes 3 columns, so two entries sit
                // per row.
                tabHeaderEntity.itemViewType = 3;
                tabHeaderEntity.itemLineCount = 1;
                tabHeaderEntity.itemOperationType = 2;
                tabHeaderEntity.index = 0;
                tabHeaderEntity.groupID = 0L;
                // groupCount is the raw size, including any null entries that the loop skips.
                tabHeaderEntity.groupCount = rawList.size();
                tabs.add(tabHeaderEntity);
                
                int i = 0;
                for (PEMatchFollowTagEntity entity : rawList) {
                    // Null entries are skipped without taking an index, so the indexes stay
                    // contiguous. For example [A, null, B] gives A index 0 and B index 1.
                    if (entity == null) continue;
                    entity.itemViewType = 2;
                    entity.itemLineCount = 2;
                    entity.itemOperationType = 2;
                    tabHeaderEntity.parentGroupID = 0L;
                    // Entry indexes start at 0, the same value the header holds. They count only
                    // the entries, not positions in tabs.
                    entity.index = i++;
                    // id is the string form of itemId. For example itemId 42 gives id "42".
                    entity.id = "" + entity.itemId;
                    tabs.add(entity);
                }
                
                long elapsed = System.currentTimeMillis() - startTime;
                // Log if processing takes too long (for performance monitoring)
                if (elapsed > 200) {
                    // Logged only when building the list took more than 200 ms, together with the
                    // raw list size.
                    PELogUtils.INSTANCE.i("PEMatchFollowFragment", 
                            "PEMatchFollowMyEditFragment: ⚠️⚠️⚠️ 数据处理耗时过长: " + elapsed + "ms，数据量: " + rawList.size());
                }
                
                // Post result to main thread for UI updates
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The result goes back to the UI thread only if the activity is still present
                    // and not finishing. Otherwise the built list is dropped.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Check if fragment is still valid before updating UI
                            if (!isStateValid()) {
                                // The fragment may have been detached while the background task
                                // ran, so the adapter and views are left untouched.
                                return;
                            }
                            setDataOnMainThread(tabs);
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Sets data on main thread after background processing is complete.
     * Performs lightweight UI operations (setData, listeners).
     * 
     * @param tabs The processed ArrayList of entities ready for UI display
     */
    private void setDataOnMainThread(ArrayList<PEMatchFollowTagEntity> tabs) {
        // The Content state and the visible list reverse the Loading state and GONE visibility set
        // by the observer before processing.
        mSvStateView.setStateType(PEStateView.StateType.Content);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Lightweight UI updates on main thread
        mAdapter.setData(tabs);
        // Both listeners are set again on every data delivery. Each call replaces the adapter's
        // previous listener.
        mAdapter.setOnItemTagClickListener(new PEMatchChannelAdapter.OnItemTagClickListener() {
            @Override
            public void onTagClick(int position, PEMatchFollowTagEntity tag, RecyclerView.ViewHolder viewHolder) {
                if (tag != null) {
                    // A tag is only queued here. Nothing is sent until the title action or
                    // completeEditAndFinish runs.
                    delList.add(tag);
                }
            }
        });
        // The title click is the "完成" action. Clearing isFromExitDialog makes a failed sort close
        // the page in this path.
        mAdapter.setOnItemTitleClickListener(new PEMatchChannelAdapter.OnItemTitleClickListener() {
            @Override
            public void onTitleTagClick(int position, PEMatchFollowTagEntity tag, List<PEMatchFollowTagEntity> followedList) {
                // 标记用户已点击过"完成"按钮，直接进行数据上传（不显示退出Dialog）
                isFromExitDialog = false;
                // Read through hasClickedCompleteButton(). In this class it is only ever set to
                // true.
                hasClickedCompleteButton = true;
                
                // 检查是否有修改（删除或排序）
                boolean delListChanged = delList != null && delList.size() > 0;
                // A move counts only if a drag happened here and the adapter also reports moved
                // data through getMoveData().
                boolean moveListChanged = moveList && mAdapter != null && mAdapter.getMoveData();
                // When both deletes and moves are pending, only the delete request is sent, and it
                // includes the adapter's current ordered list.
                boolean hasChanges = delListChanged || moveListChanged;
                
                // With nothing to send, the host finishes straight away with no dialog and no
                // event.
                if (!hasChanges) {
                    // 没有修改，直接关闭页面
                    if (followedActivity != null) {
                        followedActivity.finish();
                    }
                    return;
                }
                
                // 有修改，显示Dialog并等待数据上传完成
                showLoadingDialog();
                
                // 优先决策逻辑：优先看 delList（删除操作），如果存在则优先请求删除接口
                if (delListChanged) {
                    // 删除：优先调用删除接口
                    mViewModel.matchFollow(delList, mAdapter.getData());
                } else if (moveListChanged) {
                    // 排序：调用排序接口
                    mViewModel.sortfollow(mAdapter.getData());
                }
                // 注意：页面关闭、Dialog消失等逻辑在ViewModel观察者中处理
            }
        });

    }

    public void  noNetworkError(){
        if (!isStateValid()) return;

    }

    private void showError() {
        if (!isStateValid()) return;
    }

    /**
     * 检查Fragment状态是否有效
     * 用于在异步回调中确保Fragment仍然可用
     * 
     * @return true表示状态有效，false表示Fragment已不可用
     */
    private boolean isStateValid() {
        // The fragment is usable only when its activity exists, is not finishing, and the fragment
        // is still added.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here means a dialog still open when the fragment is destroyed is closed with
        // it.
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A sticky subscriber on the main thread whose switch has only a default branch, so every
     * event tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(PEMessageEvent event){
        // 事件标签目前不做处理
        switch (event.getmTag()){
            default:
                break;
        }

    }

    @Override
    public Class<PEMatchFollowedViewModel> viewModelClass() {
        // 返回当前页面viewmodel
        return PEMatchFollowedViewModel.class;
    }


    @Override
    public PeFragmentMatchFollowMyBinding getViewBinding() {
        // 初始化DataBinding控制器
        return PeFragmentMatchFollowMyBinding.inflate(getLayoutInflater());
    }

    public void report() {
    }

    @Override
    public void refreshData() {
        // Only the request is restarted. The result arrives through the same myFollowedEntity
        // observer set in initData.
        mViewModel.getMyFollow();
    }

    public void doubleRefresh() {

    }

    // --------------------------------------- tag ----------------------------------------------
    public void initTagView(){
        // The order matters: padding and decoration first, then the adapter and its layout
        // manager. The drag helper needs mRecyclerView to be set up, and mAdapter must exist
        // before any data is delivered.
        initTagRecyclerView();
        initTagRefreshView();
        initTagAdapter();
        initTagListener();
    }

    public void initTagRecyclerView(){
        Context context = getContext();
        PESpacesItemDecoration decoration = new PESpacesItemDecoration(0, 0, 0, 0, 0);
        // Only the bottom padding is replaced, with 16dp converted to pixels. The other three
        // sides keep their current values.
        mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(),
                mRecyclerView.getPaddingRight(), PEScreenUtils.INSTANCE.dip2px(context , 16));
        mRecyclerView.addItemDecoration(decoration);

        // With clipping off, the last rows scroll into the bottom padding, and items being dragged
        // can draw outside their bounds.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
    }

    /**
     * One listener is shared by the touch-helper callback and the adapter. The callback reports
     * moves, and the adapter asks for a drag to start.
     */
    private OnItemDragListener onChannelDragListener = new OnItemDragListener() {

        @Override
        public void onItemMove(int starPos, int endPos) {
            if (mAdapter != null) {
                List<PEMatchFollowTagEntity> mDataList = mAdapter.getData();
                // The item is removed and then re-inserted at endPos in the adapter's own list.
                // For example, moving 1 to 3 in [H, A, B, C] gives [H, B, C] and then [H, B, C,
                // A].
                PEMatchFollowTagEntity entity = mDataList.get(starPos);
                mDataList.remove(starPos);
                mDataList.add(endPos, entity);
                // notifyItemMoved animates just the one move instead of rebinding the whole list,
                // and it keeps the view in step with the data change above.
                mAdapter.notifyItemMoved(starPos, endPos);
                moveList = true;
            }

        }

        @Override
        public void onStarDrag(RecyclerView.ViewHolder itemView) {
            if (mHelper != null) {
                // mHelper is created in initTagAdapter, so a drag request before that is ignored.
                mHelper.startDrag(itemView);
            }
        }
    };

    private void initTagRefreshView(){

    }

    private void initTagAdapter(){
        mAdapter = new PEMatchChannelAdapter();
        // A 6-column grid. Each row's span comes from the line count the adapter reports for that
        // position.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Line count 6 maps to span 1 (six per row), 2 to span 3 (two per row) and 1 to
                // span 6 (full row). Any other value maps to span 2 (three per row).
                switch (mAdapter.getItemLineCount(position)) {
                    case 6: {
                        return 1;
                    }
                    case 2: {
                        return 3;
                    }
                    case 1: {
                        return 6;
                    }
                    default:
                        return 2;
                }

            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        ItemDragHelperCallBack itemDragHelperCallBack = new ItemDragHelperCallBack(onChannelDragListener);
        mAdapter.setOnChannelDragListener(onChannelDragListener);
        mHelper = new ItemTouchHelper(itemDragHelperCallBack);
        // Attaching the helper enables drag gestures on the list. Drags are then reported through
        // onChannelDragListener.
        mHelper.attachToRecyclerView(mRecyclerView);
        // With no item animator, moves and rebinds show without animation.
        mRecyclerView.setItemAnimator(null);
    }


    private void initTagListener(){

    }

    /**
     * 检查是否有修改记录
     * @return true表示有修改，false表示无修改
     */
    public boolean hasEditChanges() {
        // Unlike the title-click check, a drag counts here without asking the adapter's
        // getMoveData(), so any drag makes this true.
        return (delList != null && delList.size() > 0) || moveList;
    }

    /**
     * 检查用户是否点击过"完成"按钮
     * @return true表示已点击过完成按钮，false表示未点击
     */
    public boolean hasClickedCompleteButton() {
        return hasClickedCompleteButton;
    }

    /**
     * 执行完成操作并关闭页面（用于ExitDialog的"完成"按钮）
     */
    public void completeEditAndFinish() {
        // 标记此次操作来自ExitDialog
        isFromExitDialog = true;
        
        // 显示Dialog，优先看删除记录，调用删除接口
        showLoadingDialog();
        // Deletes again take priority over sorting. A sort is sent only when a drag happened and
        // the adapter reports moved data, and otherwise the dialog just shown is closed again.
        if (delList != null && delList.size() > 0) {
            // 有删除记录：调用删除接口
            mViewModel.matchFollow(delList);
        } else if (moveList) {
            // 无删除但有排序：调用排序接口
            if (mAdapter != null && mAdapter.getMoveData()) {
                mViewModel.sortfollow(mAdapter.getData());
            } else {
                // 无变化，直接关闭
                dismissLoadingDialog();
                // 查找 PEMatchFollowedActivity 并关闭
                Activity targetActivity = getActivity();
                // The same parent walk as in initData, repeated on the current activity instead of
                // using the stored field.
                while (targetActivity instanceof Activity && !(targetActivity instanceof PEMatchFollowedActivity)) {
                    targetActivity = targetActivity.getParent();
                }
                if (targetActivity != null) {
                    targetActivity.finish();
                }
            }
        } else {
            // 无变化，直接关闭
            dismissLoadingDialog();
            // 查找 PEMatchFollowedActivity 并关闭
            Activity targetActivity = getActivity();
            while (targetActivity instanceof Activity && !(targetActivity instanceof PEMatchFollowedActivity)) {
                targetActivity = targetActivity.getParent();
            }
            if (targetActivity != null) {
                targetActivity.finish();
            }
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        // A dialog that is already showing is reused, so repeated calls do not stack dialogs. A
        // null context skips the dialog entirely.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        
        try {
            // The dialog cannot be cancelled by back or by an outside touch, so it stays until a
            // request observer or onDestroy dismisses it.
            mLoadingDialog = new Dialog(context, com.ixsatro.ui.lib.R.style.PECustomDialogStyle);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);
            
            // 设置窗口属性
            if (mLoadingDialog.getWindow() != null) {
                Window window = mLoadingDialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
            
            // 设置加载布局，并隐藏其中的文字
            View loadingView = LayoutInflater.from(context).inflate(com.ixsatro.ui.lib.R.layout.pe_widget_loading, null);
            
            // 隐藏 pe_tv_load 的 TextView
            View tvLoad = loadingView.findViewById(com.ixsatro.ui.lib.R.id.pe_tv_load);
            // The loading text and the first PETextView inside the loading container are hidden,
            // so only the loading indicator remains.
            if (tvLoad != null) {
                tvLoad.setVisibility(View.GONE);
            }
            
            // 隐藏 pe_iqy_loading 中的第一个 PETextView
            View loadingLayout = loadingView.findViewById(com.ixsatro.ui.lib.R.id.pe_iqy_loading);
            if (loadingLayout != null && loadingLayout instanceof ViewGroup) {
                ViewGroup layout = (ViewGroup) loadingLayout;
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    if (child instanceof PETextView) {
                        child.setVisibility(View.GONE);
                        break;
                    }
                }
            }
            
            mLoadingDialog.setContentView(loadingView);
            
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            // If building or showing fails, the reference is cleared, so the next call tries again
            // from scratch.
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            mLoadingDialog = null;
        }
    }

    /**
     * 隐藏加载对话框
     */
    private void dismissLoadingDialog() {
        // The reference is cleared only after a showing dialog is dismissed. A dialog that exists
        // but is not showing keeps its reference.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
            mLoadingDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The outgoing bundle is emptied, so this fragment passes no saved state to a recreation.
        if(savedInstanceState != null) savedInstanceState.clear();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Any restored bundle is emptied before the superclass sees it, so view state is not
        // brought back.
        if(savedInstanceState != null) savedInstanceState.clear();
        super.onViewStateRestored(savedInstanceState);
    }
}
