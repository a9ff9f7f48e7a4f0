/*
 * Screen for reordering and deleting the user's exclusive entries, which are read from a local
 * cache. initData creates the presenter, shows loading and calls loadMyExclusiveList. That method
 * wraps the cached list in an entity, saves a snapshot of it and publishes it to the LiveData; the
 * observer then fills the adapter or shows the empty or error view. Long-press drags reorder the
 * adapter's list and write the new order back through the presenter. Swipe-menu deletes go through
 * a confirm dialog and the presenter, and the item is removed only in requestUpdateFocusSucceed.
 * onPause compares the adapter list with the snapshot and posts an event when they differ.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.base.mvvm.BaseMvvmActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.adapter.ManageExclusiveAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.MyExclusiveListEntity;
import com.ixsatro.mobile.video.exclusive.presenter.UpdateFocusPresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IUpdateFocusPresenterView;
import com.ixsatro.mobile.video.exclusive.viewmodel.ExclusiveViewModel;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理专属模块
 */
public class ManageExclusivesActivity extends BaseMvvmActivity<ExclusiveViewModel> implements IUpdateFocusPresenterView , EmptyLayout.OnEmptyClickListener {

    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRecyclerView mRvExclusiveList;
    private ManageExclusiveAdapter mManageExclusiveAdapter;

    private UpdateFocusPresenter mUpdateFocusPresenter;

    /**
     * The two arguments are stored as extras under the keys "s2" and "s3".
     */
    public static void startActivity(Activity activity, String s2, String s3) {
        Intent intent = new Intent(activity, ManageExclusivesActivity.class);
        intent.putExtra("s2", s2);
        intent.putExtra("s3", s3);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_manage_exclusive;
    }

    @Override
    protected void observer() {
        // A non-OK entity shows the error view. An OK entity with no data shows the empty page.
        // Otherwise the adapter takes the data and the loading or empty overlay is hidden.
        mViewModel.getMyExclusiveListLiveData().observe(this, new Observer<MyExclusiveListEntity>() {
            @Override
            public void onChanged(MyExclusiveListEntity entity) {
                if (entity.isOK()) {
                    if (!CommonUtils.isListEmpty(entity.getResData())) {
                        mManageExclusiveAdapter.setData(entity.getResData());
                        hide();
                    }else {
                        showExclusiveEmpty();
                    }
                } else {
                    showNewError();
                }
            }
        });
    }

    /**
     * The empty page carries a button; clicks on it reach onEmptyClick because initView registers
     * this activity as the empty-click listener.
     */
    private void showExclusiveEmpty() {
        showEmpty(R.string.no_exclusive, R.drawable.bg_exclusive_empty, true,
                getString(R.string.to_custom_made), R.drawable.shape_cor45_00c000_stroke, R.color.color_00c000);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        initActionBarBlack(getString(R.string.manage_exclusive));

        initRefreshView((EmptyLayout) findViewById(R.id.empty_layout));
        emptyLayout.setOnEmptyClickListener(this);

        mRvExclusiveList = findViewById(R.id.rv_my_exclusive);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvExclusiveList.setLayoutManager(mLinearLayoutManager);

        // 设置滑动删除菜单创建器
        mRvExclusiveList.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            // Every row gets exactly one right-side menu item, 90dp-dimension wide and full
            // height. The click listener therefore treats any menu click as a delete request
            // without checking which item was pressed.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_90);
            // 把删除菜单添加到右侧菜单里
            rightMenu.addMenuItem(new SwipeMenuItem(getApplicationContext())
                    .setBackground(R.color.color_FF5146)
                    .setImage(R.mipmap.ic_exclusive_delete)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        });

        // The menu is closed and only a confirm dialog is shown here. The analytics event with
        // rseat=2 is posted on every menu click, whether or not the user later confirms.
        mRvExclusiveList.setOnItemMenuClickListener((menuBridge, position) -> {
            menuBridge.closeMenu();
            //删除的时候要调取更新关注信息接口
            // 弹框（请注意确认为立即删除）
            showConfirmDeleteDialog(position);
            RSDataPost.shared().addEvent("&page=zhuanshu_manage&rseat=2&act=3030&cont=" + BaseActivity.getSourceParams(this));
        });
        mRvExclusiveList.setLongPressDragEnabled(true);
        mRvExclusiveList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(@NonNull RecyclerView.ViewHolder srcHolder, @NonNull RecyclerView.ViewHolder targetHolder) {
                // swap exchanges the two entries in the adapter's backing list in place, and
                // notifyItemMoved animates the move without rebinding. The new order is then
                // persisted at once, so every move callback during a drag writes local data.
                // Returning true accepts the move.
                int srcPosition = srcHolder.getAbsoluteAdapterPosition();
                int targetPosition = targetHolder.getAbsoluteAdapterPosition();
                Collections.swap(mManageExclusiveAdapter.getList(), srcPosition, targetPosition);
                mManageExclusiveAdapter.notifyItemMoved(srcPosition, targetPosition);

                //按照新排序更新本地
                updateLocalData();
                RSDataPost.shared().addEvent("&page=zhuanshu_manage&rseat=1&act=3030&cont=" + BaseActivity.getSourceParams(ManageExclusivesActivity.this));
                return true;
            }

            @Override
            public void onItemDismiss(@NonNull RecyclerView.ViewHolder srcHolder) {

            }
        });
        mManageExclusiveAdapter = new ManageExclusiveAdapter();
        mRvExclusiveList.setAdapter(mManageExclusiveAdapter);
    }

    private void showConfirmDeleteDialog(int position) {
        DialogUtil.confirmNew(this, getString(R.string.confirm_delete_exclusive),
                getString(R.string.title_confirm),
                () -> {
                    //点击确定，请求更新关注信息
                    if (!CommonUtils.isListEmpty(mManageExclusiveAdapter.getList()) && position < mManageExclusiveAdapter.getItemCount()) {
                        ExclusiveItemEntity oldEntity = mManageExclusiveAdapter.getList().get(position);
                        // Nothing is removed here; the row disappears only when the presenter
                        // reports success.
                        mUpdateFocusPresenter.requestUpdateFocus(oldEntity, 0, oldEntity.getId());
                    }
                }, getString(R.string.cancel), () -> {
                    //点击取消
                });
    }

    /**
     * 更新排序之后 更新本地数据
     */
    private void updateLocalData(){
        // Hands the whole current adapter order to the presenter. Called after each drag step and
        // after each successful delete.
        mUpdateFocusPresenter.updateSelectedList(mManageExclusiveAdapter.getList());
    }

    /**
     * The first onResume follows initData, which has already loaded the list, so the reload is
     * skipped once. Later resumes, such as returning from the classify screen, reload from the
     * cache.
     */
    private boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            loadMyExclusiveList();
        }
    }

    @Override
    protected void initData() {
        mUpdateFocusPresenter = new UpdateFocusPresenter(this);
        showLoading();
        loadMyExclusiveList();
    }

    /**
     * 返回本地重新加载的数据，设置到新列表
     */
    private void loadMyExclusiveList() {
        // If the LiveData already holds an entity, that entity is reused and only its data is
        // replaced. Otherwise a new one is created with result code "200". The snapshot is saved
        // before the value is published, so the diff in onPause measures changes since this load.
        mViewModel.loadLocalCache(list -> {
            MyExclusiveListEntity value = mViewModel.getMyExclusiveListLiveData().getValue();
            if (value == null) {
                value = new MyExclusiveListEntity();
                value.setResCode("200");
            }
            value.setResData(list);
            mViewModel.saveOldExclusive(list);
            mViewModel.getMyExclusiveListLiveData().setValue(value);
            mUpdateFocusPresenter.updateSelectedList(list);
        });
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadMyExclusiveList();
    }

    @Override
    public Class<ExclusiveViewModel> getViewModelClass() {
        return ExclusiveViewModel.class;
    }

    @Override
    public void requestUpdateFocusFailed(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void requestUpdateFocusSucceed(ExclusiveItemEntity oldItem, ExclusiveItemEntity newItem) {
        //更新完成后，数据移除，刷新当前页面
        int i = mManageExclusiveAdapter.getList().indexOf(oldItem);
        mManageExclusiveAdapter.getList().remove(oldItem);
        mManageExclusiveAdapter.notifyItemRemoved(i);
        // The presenter receives the replacement entity, and then the shortened order is
        // persisted.
        mUpdateFocusPresenter.updateSelectedExclusiveData(newItem);
        updateLocalData();

        // Deleting the last entry switches the page to the empty state.
        if (CommonUtils.isListEmpty(mManageExclusiveAdapter.getList())) {
            showExclusiveEmpty();
        }
    }

    /**
     * 页面暂停时，判断是否有变化，有变化通知
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Because every load refreshes the snapshot, each pause reports only reorderings or
        // deletions made since the most recent load. Other screens can subscribe to
        // "my_exclusive_changed" to refresh.
        if (ExclusiveViewModel.diffMyExclusiveListChange(mManageExclusiveAdapter.getList(), mViewModel.getMyExclusiveOld())) {
            EventBus.getDefault().post(new MessageEvent("my_exclusive_changed", 0));
        }
    }

    @Override
    public void onEmptyClick() {
        // Opens the classify screen with "2" and two empty strings.
        ExclusiveClassifyActivity.startActivity(this, "2", "", "");
    }
}
