/*
 * A screen that shows the signed-in user's saved collection, loaded from a presenter ten entries
 * per page, with pull-to-refresh, push-to-load-more, a swipe-out delete button per row and an edit
 * mode for selecting and deleting many rows at once. The presenter reports back through the
 * ICollectionView callbacks, and those callbacks rebuild the adapter's list in place. The page
 * counter pageNub is shared by all of these paths. It is reset to 1 on resume, refresh and
 * deletion, raised before load-more, and lowered again when a load fails. Short pages get a
 * synthetic footer entry of list type 2, and any older footer is stripped first.
 */
package com.ixsatro.mobile.video.pcmodule.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectionEntity;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.pcmodule.presenter.CollectionPresenter;
import com.ixsatro.mobile.video.pcmodule.view.adapter.CollectionAdapter;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.LoadingView;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.SSTitleBar;
import com.ixsatro.mobile.video.widget.divider.RecyclerViewDivider;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Iterator;
import java.util.List;

public class CollectActity extends BaseMvpActivity<CollectionPresenter> implements View.OnClickListener, ICollectionView<List<CollectionEntity>> {

    private SwipeRecyclerView mSwipeRecycleview;
    private SSTitleBar mCollectTitleBar;
    /**
     * True while the title bar reads "取消". In this state, tapping a row toggles its check mark
     * instead of opening it, and the swipe delete menu is off.
     */
    private boolean isEditStatus = false;
    private CheckBox mCbAllCheck;
    private TextView mTxtAllCheck;
    private TextView mTxtAllDelete;
    private RelativeLayout mIncludeAllDelete;
    private CollectionAdapter mCollecAdapter;
    private EmptyLayout mEmptyLayout;
    /**
     * Kept as a string because the presenter takes it as text; bindCollectionData compares page
     * sizes against the literal 10, so the two must be changed together.
     */
    private static final String pageSize = "10";
    /**
     * 1-based page index of the most recent request.
     */
    private int pageNub = 1;
    private SuperSwipeRefreshLayout mSuperListViewRefreshLayout;
    private LoadingView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_actity);
        initView();
        bindListener();
        page = "my.member.collection";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1, so deletions or additions made elsewhere show
        // up.
        pageNub = 1;
        initData();
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter(this, this);
    }

    protected void initView() {
        UploadUtil.getInstance().enterOriPageUpLoad("my.member.collection", "");
        mSwipeRecycleview = findViewById(R.id.swipe_recycleview);
        mCollectTitleBar = findViewById(R.id.collect_title_bar);
        mIncludeAllDelete = findViewById(R.id.include_all_delete);
        mCbAllCheck = findViewById(R.id.cb_all_check);
        mTxtAllCheck = findViewById(R.id.txt_all_check);
        mTxtAllDelete = findViewById(R.id.txt_all_delete);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mLoading = findViewById(R.id.loading);
        mSuperListViewRefreshLayout = findViewById(R.id.super_list_view_refresh_layout);
        mSuperListViewRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        mSuperListViewRefreshLayout.setHeaderView(null);
        mSuperListViewRefreshLayout.setFooterView(null);
        mSuperListViewRefreshLayout.setTargetScrollWithLayout(true);
        mCollectTitleBar.setTitleText("我的收藏");
        mCollectTitleBar.setRightText("编辑");
    }

    private void bindListener() {
        mCollectTitleBar.setRightListener(this);
        mCbAllCheck.setOnClickListener(this);
        mTxtAllCheck.setOnClickListener(this);
        mTxtAllDelete.setOnClickListener(this);
        mSwipeRecycleview.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听。
        mSwipeRecycleview.setOnItemMenuClickListener(mMenuItemClickListener);
        mSuperListViewRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                pageNub = 1;
                mCbAllCheck.setChecked(false);
                // Select-all is cleared because page 1 replaces the whole list.
                mvpPresenter.onLoadData(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), "" + pageNub, pageSize);
            }
        });
        mSuperListViewRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Incremented before the request; loadCollectListFailure and noNetError roll it back,
                // so the next push retries the same page.
                pageNub++;
                mvpPresenter.onLoadData(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), "" + pageNub, pageSize);
            }
        });
        mSwipeRecycleview.setOnItemClickListener((view, position) -> {
            // The position indexes the adapter's list directly, so footer entries count as
            // positions.
            CollectionEntity entity = mCollecAdapter.getDatas().get(position);
            // Type 1 and type 2 rows (the footer built by buildBottomCollectEntity) ignore taps in
            // both modes.
            if (entity.getListType() == 1 || entity.getListType() == 2) {
                return;
            }
            if (isEditStatus) {
                if (mCollecAdapter != null) {
                    entity.setChecked(!entity.isChecked());
                    mCollecAdapter.notifyItemChanged(position);
                    // Called after the flag flips, so the adapter sees the new state.
                    mCollecAdapter.checkAllCheced();
                }
            } else {
                JumpInfoBean jumpInfo = entity.getJumpInfo();
                if (jumpInfo != null) {
                    // The entry's Android URI is tagged with this page and the "list" block before
                    // routing.
                    String url = IxsaTroReportParamUtils.addJumpUriParams(jumpInfo.getIxsatroAndroidUri(), "my.member.collection", "list");
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(this), url);
                    // Navigation has already happened, so a failure while building the click
                    // report (for example missing base info) is swallowed without effect on the
                    // user.
                    try {
                        url = "&page=my.member.collection&cont=" + entity.getCommonBaseInfo().getValue() + "&block=list&rseat=" + position + BaseActivity.getSourceParams(this);
                        RSDataPost.shared().addEvent(url + BaseActivity.getSourceParams(this));
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Every row, whatever its view type, gets one red "删除" item 70dp wide on its right edge,
     * filling the row height.
     */
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.size_dp_70);
        SwipeMenuItem deleteItem = new SwipeMenuItem(CollectActity.this).setBackgroundColor(getResources().getColor(R.color.red))
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(deleteItem);
    };

    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            menuBridge.getPosition();
            // Only right-side menu clicks delete; the presenter gets the whole list plus the
            // position and answers through onDelCollectionSuccess.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                mvpPresenter.delCollect(mCollecAdapter.getDatas(), position);
            }
        }
    };

    protected void initData() {
        String userName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // The page number is sent as text, e.g. "1" with size "10".
        mvpPresenter.onLoadData(userName, "" + pageNub, pageSize);
    }

    @Override
    public void refreshData() {
        mLoading.setVisibility(View.VISIBLE);
        pageNub = 1;
        initData();
    }

    /**
     * A full page (10 entries) gets no footer. For a shorter page, footers already in it are
     * stripped first. On page 1, a footer is added only when more than 3 entries remain, e.g. 2
     * entries stay 2 but 5 become 6. Any later short page always gets one.
     */
    public void bindCollectionData(List<CollectionEntity> datas) {
        if (datas.size() < 10) {
            datas = filterBottomView(datas);
            if (pageNub == 1){
                if(datas.size() > 3){
                    datas.add(buildBottomCollectEntity());
                }
            }else{
                datas.add(buildBottomCollectEntity());
            }
        }
        // The first delivery creates the layout manager, adapter and divider. Later deliveries
        // reuse them, so the divider decoration is added only once.
        if (mCollecAdapter == null) {
            mSwipeRecycleview.setLayoutManager(new LinearLayoutManager(this));
            mCollecAdapter = new CollectionAdapter(this, datas);
            mCollecAdapter.mSwipeRecycleView = mSwipeRecycleview;
            mSwipeRecycleview.setAdapter(mCollecAdapter);
            RecyclerViewDivider.Builder Builder = new RecyclerViewDivider.Builder(this)
                    .setColor(getResources().getColor(R.color.color_EDEFEF));
            Builder.setFirst(true);
            Builder.setSize(1);
            Builder.setStyle(0);
            mSwipeRecycleview.addItemDecoration(Builder.build());
        } else {
            // Page 1 swaps the contents in place and clears select-all.
            if (pageNub == 1) {
                mCbAllCheck.setChecked(false);
                mCollecAdapter.getDatas().clear();
                mCollecAdapter.getDatas().addAll(datas);
            } else {
                // A short later page already ends with its own footer from the step above.
                // Stripping every type 2 entry from the merged list and appending one leaves
                // exactly one footer, at the very end.
                mvpPresenter.insertLoadMoreData(mCollecAdapter.getDatas(), datas);
                if (datas != null && datas.size() < 10) {
                    filterBottomView(mCollecAdapter.getDatas());
                    mCollecAdapter.getDatas().add(buildBottomCollectEntity());
                }
            }
            mCollecAdapter.notifyDataSetChanged();
        }
    }

    // 移除列表中的底部条目（类型 2）。
    private List<CollectionEntity> filterBottomView(List<CollectionEntity> datas){
        Iterator<CollectionEntity> iterator = datas.iterator();
        while (iterator.hasNext()){
            if (iterator.next().getListType() == 2){
                iterator.remove();
            }
        }
        return datas;
    }

    /**
     * Only the list type is set. The click handler and the delete report skip type 2, so the
     * entry's other fields stay unset.
     */
    private CollectionEntity buildBottomCollectEntity(){
        CollectionEntity entity = new CollectionEntity();
        entity.setListType(2);
        return entity;
    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Clears rows still on screen before showing the empty layout, so stale entries never sit
     * behind it.
     */
    @Override
    public void showEmpty() {
        if (mCollecAdapter != null) {
            if (mCollecAdapter.getDatas() != null) {
                mCollecAdapter.getDatas().clear();
                mCollecAdapter.notifyDataSetChanged();
            }
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.showEmpty(R.string.integral_null, 0, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_rigth_textview:
                // Edit mode cannot be entered on an empty list, and the button does nothing then.
                if (mCollecAdapter == null || mCollecAdapter.getDatas() == null || mCollecAdapter.getDatas().size() == 0) {
                    return;
                }
                // The label shows the action the next tap will take: "取消" while editing, "编辑"
                // otherwise.
                String text = "取消";
                if (isEditStatus) {
                    text = "编辑";
                    isEditStatus = false;
                } else {
                    isEditStatus = true;
                }
                mCollectTitleBar.setRightText(text);
                mCollecAdapter.edit_status = isEditStatus;
                // Check marks from an earlier edit session are cleared whichever way the mode
                // flips.
                resetData();
                mCollecAdapter.notifyDataSetChanged();
                int showOrHide = isEditStatus ? View.VISIBLE : View.GONE;
                mIncludeAllDelete.setVisibility(showOrHide);
                mCbAllCheck.setChecked(false);
                if (isEditStatus) {
                    // The swipe menu is off while editing so a swipe cannot delete a row during
                    // multi-select. Leaving edit mode turns the swipe menu, pulling and load-more
                    // back on.
                    mSwipeRecycleview.setSwipeItemMenuEnabled(false);
                    IxsaTroReportUtils.reportCommonEvent(mParams, "my.member.collection", "edit", "start_editing");
                } else {
                    mSwipeRecycleview.setSwipeItemMenuEnabled(true);
                    mSuperListViewRefreshLayout.setEnablePulling(true);
                    mSuperListViewRefreshLayout.setIsEnableLoadMore(true);

                }
                break;
            case R.id.cb_all_check:
            case R.id.txt_all_check:
                allCheckStatus();
                break;
            case R.id.txt_all_delete:
                doDeleteAll();
                // The delete bar only shows in edit mode, so this simulated tap on the title
                // button leaves edit mode.
                mCollectTitleBar.rightText.performClick();
                break;
        }
    }

    private void resetData() {
        if (mCollecAdapter != null) {
            for (CollectionEntity entity : mCollecAdapter.getDatas()) {
                entity.setChecked(false);
            }
        }
    }

    /**
     * Only checked type 0 entries are reported. Their values are joined with commas and the
     * trailing comma is cut, e.g. 12 and 34 give "12,34," then "12,34". Reporting errors are
     * swallowed, and the presenter still gets the whole list to delete checked rows from.
     */
    private void doDeleteAll() {
        try {
            StringBuilder str = new StringBuilder();
            for (CollectionEntity entity : mCollecAdapter.getDatas()) {
                if (entity.getListType() == 0 && entity.isChecked()) {
                    str.append(entity.getCommonBaseInfo().getValue());
                    str.append(",");
                }
            }
            if (str.length() > 0) {
                str.deleteCharAt(str.length() - 1);
                RSDataPost.shared().addEvent("&page=my.member.collection&block=edit&act=3030&rseat=delete&cont=" + str.toString());
            }
        } catch (Exception e) {
        }
        mvpPresenter.doDeleteAllCollect(mCollecAdapter.getDatas());
    }

    /**
     * The checkbox state is read as it stands. A tap on the box has already toggled it, while a
     * tap on the label leaves it alone, so the label only reapplies the current state.
     */
    private void allCheckStatus() {
        if (mCollecAdapter != null) {
            mCbAllCheck.setChecked(mCbAllCheck.isChecked());
            if (mCbAllCheck.isChecked()) {
                mCollecAdapter.AllDataCheckedOrNo(true);
            } else {
                mCollecAdapter.AllDataCheckedOrNo(false);
            }
            // Every entry in the list, footer included, takes the checkbox state.
            for (CollectionEntity entity : mCollecAdapter.getDatas()) {
                entity.setChecked(mCbAllCheck.isChecked());
            }
            mCollecAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void noNetError() {
        // The empty layout shows only when no rows are on screen; rows from earlier pages stay
        // visible.
        if (mCollecAdapter == null || mCollecAdapter.getDatas().size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showEmpty(R.string.integral_null, 0, true);
        }
        // Ends any pull or push animation still running.
        clearHeaderAndFooterz();
        // Rolls back the increment from onLoadMore so the next push asks for the same page; page 1
        // never goes below 1.
        if (pageNub > 1) {
            pageNub--;
        }
    }

    @Override
    public void showNoNetToast() {
        ToastUtil.showCommonToast(R.drawable.state_network_error, "无网络");
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // An empty screen switches to the empty layout; a populated one keeps its rows and only
        // shows a toast.
        if (mCollecAdapter == null || mCollecAdapter.getDatas() == null || mCollecAdapter.getDatas().size() <= 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showEmpty(R.string.integral_null, 0, true);
        }else{
            ToastUtil.showShortToast("获取数据失败");
        }
    }

    @Override
    public void hideError() {
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void loadCollectListFailure(String error) {
        ToastUtil.showShortToast(error);
        // A failed load leaves edit mode if it is active, via a tap on the title button.
        if (mCollectTitleBar.rightText.getText().equals("取消")) {
            mCollectTitleBar.rightText.performClick();
        }
        // Equivalent to pageNub == 1; failures on later pages keep the current rows.
        if (TextUtils.equals("" + pageNub, "1")) {
            if (mCollecAdapter == null || mCollecAdapter.getDatas() == null || mCollecAdapter.getDatas().size() == 0) {
                showEmpty();
            }
        }
        // The same rollback as in noNetError.
        if (pageNub > 1) {
            pageNub--;
        }
    }

    @Override
    public void onLoadCollectListSuccess(List<CollectionEntity> data) {
        // An empty result leaves the error/empty layout as it is but still goes through binding,
        // where page 1 with no entries gets no footer.
        if (data.size() > 0) {
            hideError();
        }
        bindCollectionData(data);
    }

    @Override
    public void onDelCollectionSuccess(int position) {
        // The position goes unused; the list is redrawn and page 1 is fetched again so the paging
        // stays in step with the server.
        mCollecAdapter.notifyDataSetChanged();
        if (mCollecAdapter.getDatas().size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showEmpty(R.string.integral_null, 0, true);
        }
        pageNub = 1;
        mvpPresenter.onLoadData(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), "" + pageNub, pageSize);
    }

    @Override
    public void onDelCollectionFailure(String error) {

    }

    @Override
    public void onDelManayCollectSuccess() {
        // The bottom delete bar is hidden, and the list is reloaded through refreshData, which
        // shows the loading view.
        mCollecAdapter.notifyDataSetChanged();
        mIncludeAllDelete.setVisibility(View.GONE);
        if (mCollecAdapter.getDatas().size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mCollectTitleBar.rightText.performClick();
            mEmptyLayout.showEmpty(R.string.integral_null, 0, true);
        }
        refreshData();
    }

    @Override
    public void onDelManayCollectFailure(String error) {

    }

    @Override
    public void allChecked(boolean isCheck) {
        mCbAllCheck.setChecked(isCheck);
    }

    @Override
    public void noMoreData() {
        ToastUtil.showShortToast("没有更多数据");
        if (mCollecAdapter.getDatas() != null && mCollecAdapter.getDatas().size() > 0) {
            filterBottomView(mCollecAdapter.getDatas());
            mCollecAdapter.getDatas().add(buildBottomCollectEntity());
            mCollecAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearHeaderAndFooterz() {
        // Resets the custom header and footer of the refresh layout.
        mSuperListViewRefreshLayout.clearHeaderView();
        mSuperListViewRefreshLayout.clearFooterView();
    }
}
