/*
 * Shows a vertical task list for one focus id, which is passed in through the launch intent.
 * initData hands the id to the view model and requests the list. The observer shows the adapter
 * data when the result is OK and the error state otherwise. retryLoading runs the same request
 * again.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.base.mvvm.BaseMvvmActivity;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveTaskAdapter;
import com.ixsatro.mobile.video.exclusive.viewmodel.ExclusiveTaskViewModel;
import com.ixsatro.mobile.video.view.EmptyLayout;

public class ExclusiveTaskActivity extends BaseMvvmActivity<ExclusiveTaskViewModel> {

	private RecyclerView mRvTask;
	private ExclusiveTaskAdapter mExclusiveTaskAdapter;

	/**
	 * Puts three extras in the intent. Within this class, only "focus_id" is read back.
	 */
	public static void startActivity(Activity activity, String focusId, String s2, String s3) {
		Intent intent = new Intent(activity, ExclusiveTaskActivity.class);
		intent.putExtra("focus_id", focusId);
		intent.putExtra("s2", s2);
		intent.putExtra("s3", s3);
		activity.startActivity(intent);
	}

	@Override
	public Class<ExclusiveTaskViewModel> getViewModelClass() {
		return ExclusiveTaskViewModel.class;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_exclusive_task;
	}

	@Override
	protected void initView() {
		initActionBarBlack(getString(R.string.task_center));
		EmptyLayout mEmptyLayout = findViewById(R.id.empty_layout);
		initRefreshView(mEmptyLayout);

		mRvTask = findViewById(R.id.rv_exclusive_task);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
		mRvTask.setLayoutManager(linearLayoutManager);

		mExclusiveTaskAdapter = new ExclusiveTaskAdapter();
		mRvTask.setAdapter(mExclusiveTaskAdapter);
	}

	@Override
	protected void initData() {

		String focusId = getIntent().getStringExtra("focus_id");
		// The focus id is set on the view model before the first request, and retryLoading relies
		// on it still being set.
		mViewModel.setFocusId(focusId);
		showLoading();
		mViewModel.requestTaskList();
	}

	@Override
	protected void observer() {

		mViewModel.getTaskEntityMutableLiveData().observe(this, entity -> {
			// Any result that is not OK shows the error state, which offers a retry through
			// retryLoading.
			if (entity.isOK()) {
				hide();
				mExclusiveTaskAdapter.setData(entity.getAdapterData());
			} else {
				showNewError();
			}
		});
	}

	@Override
	protected void retryLoading() {
		super.retryLoading();
		mViewModel.requestTaskList();
	}

}
