/*
 * Shows the task list on its own screen, using the points screen's adapter with mode 1. The
 * presenter owns the list and loads it in onResume, so each return to the screen reloads it. The
 * presenter then calls refreshData or showEmpty. The activity implements only BaseMvpView, so it
 * has no user info or menu callbacks.
 */
package com.ixsatro.mobile.video.taskmodule.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;
import com.ixsatro.mobile.video.taskmodule.adapter.IntegralOrTaskCenterAdapter;
import com.ixsatro.mobile.video.taskmodule.presenter.TaskCenterPresenter;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.widget.SSTitleBar;

public class TaskCenterActivity extends BaseMvpActivity<TaskCenterPresenter> implements BaseMvpView {

    private SSTitleBar ssTitleBar;
    private EmptyLayout el_task;
    private RecyclerView rv_task_list;

    private IntegralOrTaskCenterAdapter taskCenterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        initViews();
        initData();
        // Reports the page entry through UploadUtil with this screen's own fixed code, once per
        // onCreate.
        UploadUtil.getInstance().enterOriPageUpLoad("424", "");
    }

    private void initViews(){
        ssTitleBar= (SSTitleBar) findViewById(R.id.ss_title_bar);
        ssTitleBar.setTitleText(getString(R.string.task_center));
        ssTitleBar.setBarBackground(R.drawable.drawable_grient_bac_shap);
        el_task= (EmptyLayout) findViewById(R.id.el_task);
        rv_task_list= (RecyclerView) findViewById(R.id.rv_task_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_task_list.setLayoutManager(linearLayoutManager);
        // The adapter keeps the presenter's list, and refreshData only notifies, so updates must
        // land in that list.
        taskCenterAdapter = new IntegralOrTaskCenterAdapter(this,mvpPresenter.getDataList(),1);
        rv_task_list.setAdapter(taskCenterAdapter);

        initRefreshView(el_task);

    }

    private void initData(){
        // The loading state starts here; the request itself is made in onResume, which runs right
        // after onCreate.
        el_task.showLoading();

    }



    @Override
    protected void onResume() {
        super.onResume();
        mvpPresenter.loadData();

    }

    @Override
    protected TaskCenterPresenter createPresenter() {
        return new TaskCenterPresenter(this);
    }

    @Override
    public void showEmpty() {
        // Returns early when the activity is finishing, because presenter answers can arrive late;
        // refreshData uses the same guard.
        if(isFinishing())return;
        el_task.showEmpty(R.string.task_null, 0,true);
    }

    @Override
    public void refreshData() {
        if(isFinishing())return;
        taskCenterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void retryLoading() {
        // A retry repeats the same load that onResume does.
        mvpPresenter.loadData();
    }
}
