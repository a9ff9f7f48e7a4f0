/*
 * Shows the last page of the classify-options pager as a four-column grid of items, and lets the
 * user toggle a focus on each item. The list is requested through the presenter at start-up, but
 * only when this page is the pager's current page. The request key and filters come from the page
 * type in the arguments and from the state of the parent fragment. View models scoped to the
 * activity and to the application also push entities here, and each one is appended and triggers a
 * new request. The presenter reports back through the request callbacks, which switch the empty
 * layout between content, error and empty states.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveClassifyOptionsAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusiveOptionsFinalPresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveOptionsPlayerView;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveView;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.List;

public class ExclusiveOptionFinalFragment extends BaseMvpFragment<ExclusiveOptionsFinalPresenter> implements IExclusiveOptionsPlayerView, OnExclusiveItemClickListener, View.OnClickListener, IExclusiveView {

	private RecyclerView mRvExclusiveOptions;
	private View mBtnConfirm;
	private GridLayoutManager mGridLayoutManager;
	/**
	 * Adapter shared by the span lookup, the selection refresh and the request callbacks.
	 */
	private ExclusiveClassifyOptionsAdapter mLeagueAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_exclusive_options_final;
	}

	@Override
	protected void init() {
		super.init();
		// initParam must run first because isCurrentPage, getKey and getTeamType all read the page
		// type it stores in the presenter. initView must run before observer because the selection
		// observer reads the adapter that initView creates.
		initParam();
		initView();
		observer();
		initData();
	}

	private void observer() {

		// Each pushed entity is appended to the presenter's league list, and then a list request
		// is made with three empty filters.
		mvpPresenter.observeExclusiveViewModel(entity -> {

			mvpPresenter.appendLeagueList(entity);
			mvpPresenter.requestLeagueOrTeamOrPlayerList("", "", "");

		});

		mvpPresenter.observeExclusiveSelectedViewModel(entity -> updateExclusiveSelectedUI());
	}

	private void updateExclusiveSelectedUI() {

		// Skips the refresh while the grid is still empty, so a selection change that arrives
		// before the first list is loaded does not fill the grid.
		if (mLeagueAdapter.getItemCount() > 0) {
			mvpPresenter.updateSelectedData();
			mLeagueAdapter.setData(mvpPresenter.getEntityList());
		}
	}

	private void initParam() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			String type = arguments.getString("first_page_type");
			mvpPresenter.setFirstPageType(type);
		}
	}

	private void initData() {
		// The loading state is shown in every case. When this is not the pager's current page, no
		// request is made here, and the next request comes from a call such as retryLoading.
		showLoading();
		if (isCurrentPage()) {
			mvpPresenter.requestData(getKey(), getLeagueType(), getTeamType(), getTeamId());
		}
	}

	/**
	 * Page type "1" needs pager index 0. Type "3" needs index 2 when the parent has a team, and
	 * index 1 otherwise. Any other type, including null, needs index 1. If the parent is not an
	 * ExclusiveClassifyOptionsFragment, the result is false.
	 */
	public boolean isCurrentPage() {
		if (getParentFragment() instanceof ExclusiveClassifyOptionsFragment) {
			if ("1".equals(mvpPresenter.getFirstPageType())) {
				return (((ExclusiveClassifyOptionsFragment) getParentFragment()).getCurrentPageIndex() == 0);
			} else if ("3".equals(mvpPresenter.getFirstPageType())) {
				if (((ExclusiveClassifyOptionsFragment) getParentFragment()).hasTeam()) {
					return (((ExclusiveClassifyOptionsFragment) getParentFragment()).getCurrentPageIndex() == 2);
				}
				return (((ExclusiveClassifyOptionsFragment) getParentFragment()).getCurrentPageIndex() == 1);
			} else {
				return (((ExclusiveClassifyOptionsFragment) getParentFragment()).getCurrentPageIndex() == 1);
			}
		} else {
			return false;
		}
	}

	@Override
	protected void retryLoading() {
		super.retryLoading();
		mvpPresenter.requestData(getKey(), getLeagueType(), getTeamType(), getTeamId());
	}

	/**
	 * For example, page type "3" with team type "T" gives "3_T". A null page type gives "null_"
	 * followed by the team type, through string concatenation.
	 */
	private String getKey() {
		return mvpPresenter.getFirstPageType() + "_" + getTeamType();
	}

	private String getLeagueType() {
		if (getParentFragment() instanceof ExclusiveClassifyOptionsFragment) {
			return ((ExclusiveClassifyOptionsFragment) getParentFragment()).getLeagueType();
		}
		return "";
	}

	/**
	 * Type "2" takes the parent's league type. Type "3" takes the league type when there is no
	 * team and the parent's team type when there is one. Any other type, or a different parent,
	 * gives "".
	 */
	private String getTeamType() {
		if (getParentFragment() instanceof ExclusiveClassifyOptionsFragment) {
			if (TextUtils.equals(mvpPresenter.getFirstPageType(), "2")) {
				return ((ExclusiveClassifyOptionsFragment) getParentFragment()).getLeagueType();
			} else if (TextUtils.equals(mvpPresenter.getFirstPageType(), "3")) {
				if (!hasTeam()) {
					return ((ExclusiveClassifyOptionsFragment) getParentFragment()).getLeagueType();
				}
				return ((ExclusiveClassifyOptionsFragment) getParentFragment()).getTeamType();
			}
		}
		return "";
	}

	private String getTeamId() {
		if (getParentFragment() instanceof ExclusiveClassifyOptionsFragment) {
			return ((ExclusiveClassifyOptionsFragment) getParentFragment()).getTeamId();
		}
		return "";
	}

	@Override
	protected void initView() {
		super.initView();
		mRvExclusiveOptions = view.findViewById(R.id.rv_exclusive_options);
		mBtnConfirm = view.findViewById(R.id.btn_exclusive_confirm);
		mBtnConfirm.setOnClickListener(this);

		EmptyLayout mEmptyLayout = view.findViewById(R.id.empty_layout);
		initRefreshView(mEmptyLayout);

		mGridLayoutManager = new GridLayoutManager(getContext(), 4);
		// The lookup reads mLeagueAdapter, which is assigned further down. It is only called
		// during layout, which happens after the adapter is attached.
		mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// View type 1 spans all 4 columns. Every other item takes one cell, which gives
				// four items per row.
				if (mLeagueAdapter.getItemViewType(position) == 1) {
					// title rows take the full row
					return 4;
				}
				return 1;
			}
		});
		mRvExclusiveOptions.setLayoutManager(mGridLayoutManager);
		mLeagueAdapter = new ExclusiveClassifyOptionsAdapter();
		mLeagueAdapter.setItemClickListener(this);
		mRvExclusiveOptions.setAdapter(mLeagueAdapter);
	}

	@Override
	protected ExclusiveOptionsFinalPresenter createPresenter() {
		return new ExclusiveOptionsFinalPresenter(this, this);
	}

	@Override
	public void onExclusiveItemClicked(int type, int pos, Object item) {
		switch (type) {
			// For this click type, an ExclusiveItemEntity is sent to a router URI built from its
			// id, with report parameters added to it. Any other item type is ignored.
			case 4357:
				if (!(item instanceof ExclusiveItemEntity)) {
					return;
				}
				ExclusiveItemEntity entity = (ExclusiveItemEntity) item;
				String jumpUrl = "xytynew://event?page_key=custom_s&custom_id=" + entity.getId();
				jumpUrl = IxsaTroReportParamUtils.addJumpUriParams(jumpUrl, "zhuanshu_init", "logo");
				RSRouter.shared().jumpToWithUri(getActivity(), jumpUrl);

				break;
			case 4356:

				// Focus toggling requires a logged-in user, and the click is dropped when
				// checkLogin returns false.
				if (!LoginUtils.checkLogin(getActivity())) {
					return;
				}

				if (!(item instanceof ExclusiveItemEntity)) {
					return;
				}

				ExclusiveItemEntity exclusiveItemEntity = (ExclusiveItemEntity) item;

				// The toggle value is 0 when the entity is already added and 1 when it is not.
				mvpPresenter.requestUpdateFocus(exclusiveItemEntity, exclusiveItemEntity.isAdd() ? 0 : 1, exclusiveItemEntity.getId());
				break;
		}
	}

	@Override
	public ViewModelStoreOwner getViewModelStoreOwner() {
		// View models from this owner are scoped to the host activity.
		return getActivity();
	}

	@Override
	public ViewModelStoreOwner getGlobalViewModelStoreOwner() {
		return SSApplication.getInstance();
	}

	@Override
	public LifecycleOwner getLifecycleOwner() {
		// Uses the view's lifecycle, so observers registered through the presenter stop when the
		// view is destroyed.
		return getViewLifecycleOwner();
	}

	@Override
	public void requestTeamOrListSucceed(List<ExclusiveItemEntity> entityList) {
		hide();
		mLeagueAdapter.setData(entityList);
	}

	@Override
	public void requestTeamOrListFailed(String errorMsg) {
		showNewError();
	}

	@Override
	public void requestTeamOrListEmpty() {
		showEmpty();
	}

	@Override
	public boolean hasTeam() {
		// Casts without a type check, so the parent must be an ExclusiveClassifyOptionsFragment.
		// getTeamType only calls this after checking the parent's type.
		return ((ExclusiveClassifyOptionsFragment) getParentFragment()).hasTeam();
	}

	@Override
	public void requestUpdateFocusFailed(String errorMsg) {
		ToastUtil.showToast(errorMsg);
	}

	@Override
	public void requestUpdateFocusSucceed(ExclusiveItemEntity exclusiveItemEntity, ExclusiveItemEntity exclusiveItemEntityRet) {
		// Copies the added flag from the server's entity onto the clicked one (1 if added,
		// otherwise 0), then hands the returned entity to the presenter's selection update.
		exclusiveItemEntity.setIsAdd(exclusiveItemEntityRet.isAdd() ? 1 : 0);
		mvpPresenter.updateSelectedExclusiveData(exclusiveItemEntityRet);
	}

	@Override
	public void onClick(View v) {
		// The confirm button only closes the host activity. Focus changes have already been sent
		// one by one, so nothing extra is submitted here.
		if (v.getId() == R.id.btn_exclusive_confirm) {
			if (getActivity() != null) {
				getActivity().finish();
			}
		}
	}
}
