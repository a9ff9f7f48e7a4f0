/*
 * Shows the first page of the classify-options pager as a vertical list of leagues loaded through
 * the presenter. The list is requested at start-up only when the parent pager is at index 0.
 * retryLoading requests it again without that check. Clicks on list items are not handled here;
 * they are passed to the parent fragment with option type "1". The presenter's success, failure
 * and empty callbacks switch the empty layout between content, error and empty states.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveOptionsLeagueAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusiveOptionsLeaguePresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveOptionsLeagueView;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.List;

public class ExclusiveOptionsLeagueFragment extends BaseMvpFragment<ExclusiveOptionsLeaguePresenter> implements IExclusiveOptionsLeagueView, OnExclusiveItemClickListener {

    private RecyclerView mRvExclusiveOptions;
    private ExclusiveOptionsLeagueAdapter mLeagueAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exclusive_options;
    }

    @Override
    protected void init() {
        super.init();
        // initParams stores the page type in the presenter before initView and initData run, so
        // that the first request can use it.
        initParams();
        initView();
        initData();
    }

    private void initData() {
	    // The loading state is shown even when this is not the current page, and it stays until a
	    // request completes.
	    showLoading();
        if (isCurrentPage()) {
            mvpPresenter.requestOptionsLeagueList();
        }
    }

    /**
     * True only when the parent is an ExclusiveClassifyOptionsFragment whose current page index is
     * 0. Any other parent gives false.
     */
    public boolean isCurrentPage() {
        return getParentFragment() instanceof ExclusiveClassifyOptionsFragment && ((ExclusiveClassifyOptionsFragment) getParentFragment()).getCurrentPageIndex() == 0;
    }


    @Override
    protected void retryLoading() {
        super.retryLoading();
        // Unlike initData, this requests the list whether or not this is the current page.
        mvpPresenter.requestOptionsLeagueList();
    }

    private void initParams() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String type = arguments.getString("first_page_type");
            mvpPresenter.setPageType(type);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mRvExclusiveOptions = view.findViewById(R.id.rv_exclusive_options);

        EmptyLayout mEmptyLayout = view.findViewById(R.id.empty_layout);
        initRefreshView(mEmptyLayout);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvExclusiveOptions.setLayoutManager(mLinearLayoutManager);
        mLeagueAdapter = new ExclusiveOptionsLeagueAdapter();
        mLeagueAdapter.setItemClickListener(this);
        mRvExclusiveOptions.setAdapter(mLeagueAdapter);
    }

    @Override
    protected ExclusiveOptionsLeaguePresenter createPresenter() {
        return new ExclusiveOptionsLeaguePresenter(this);
    }


    @Override
    public void onExclusiveItemClicked(int type, int pos, Object item) {
        // Items that are not ExclusiveItemEntity are ignored. The click is also dropped when the
        // parent is a different fragment type.
        if (!(item instanceof ExclusiveItemEntity)) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ExclusiveClassifyOptionsFragment) {
            ((ExclusiveClassifyOptionsFragment) parentFragment).onOptionItemClick("1", (ExclusiveItemEntity) item);
        }
    }

    @Override
    public void onRequestOptionsLeagueFailed(String errorMsg) {
	    showNewError();
    }

    @Override
    public void onRequestOptionsLeagueSucceed(List<ExclusiveItemEntity> itemEntityList) {
        hide();
        mLeagueAdapter.setData(itemEntityList);
    }

    @Override
    public void onRequestOptionsLeagueEmpty() {
        showEmpty();
    }
}
