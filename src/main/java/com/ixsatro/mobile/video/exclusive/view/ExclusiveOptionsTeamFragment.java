/*
 * Shows the second page of the classify-options pager: a four-column grid of teams for the league
 * chosen in the parent fragment. The list is requested at start-up only when the parent pager is
 * at index 1, using a key built from the presenter's current page type and the parent's league
 * type. The presenter reports back through the team-list callbacks, which switch the empty layout
 * between content, error and empty states. Clicks on items are passed to the parent with option
 * type "2", and the parent handles the selection.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveClassifyOptionsAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusiveOptionsTeamPresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveOptionsTeamView;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.List;

public class ExclusiveOptionsTeamFragment extends BaseMvpFragment<ExclusiveOptionsTeamPresenter> implements IExclusiveOptionsTeamView, OnExclusiveItemClickListener {

    private RecyclerView mRvExclusiveOptions;
    private GridLayoutManager mGridLayoutManager;
    private ExclusiveClassifyOptionsAdapter mLeagueAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exclusive_options_team;
    }

    @Override
    protected void init() {
        super.init();
        // Runs before initData so the presenter has the first page type before the first request.
        initParam();
        initView();
        initData();
    }

    private void initData() {
	    // The loading state is shown on every page. The request itself is only made when this page
	    // is the current one.
	    showLoading();
        if (isCurrentPage()) {
            mvpPresenter.requestData(getKey(), getLeagueId());
        }
    }

    public boolean isCurrentPage() {
        // True only when the parent is an ExclusiveClassifyOptionsFragment whose current page
        // index is 1.
        return getParentFragment() instanceof ExclusiveClassifyOptionsFragment && ((ExclusiveClassifyOptionsFragment) getParentFragment()).getCurrentPageIndex() == 1;
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // Requests the data again without the current-page check that initData uses.
        mvpPresenter.requestData(getKey(), getLeagueId());
    }

    private String getKey() {
        // For example, current page type "2" and league type "L" give the key "2_L". A parent of
        // another type gives "2_".
        return mvpPresenter.getCurrentPageType() + "_" + getLeagueId();
    }

    private void initParam() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String type = arguments.getString("first_page_type");
            mvpPresenter.setFirstPageType(type);
        }
    }

    private String getLeagueId() {
        if (getParentFragment() instanceof ExclusiveClassifyOptionsFragment) {
            // The league id sent in requests is the parent's league type. It is "" when the parent
            // is a different fragment type.
            return ((ExclusiveClassifyOptionsFragment) getParentFragment()).getLeagueType();
        }
        return "";
    }

    @Override
    protected void initView() {
        super.initView();
        mRvExclusiveOptions = view.findViewById(R.id.rv_exclusive_options);

        EmptyLayout mEmptyLayout = view.findViewById(R.id.empty_layout);
        initRefreshView(mEmptyLayout);

        // 一列数
        mGridLayoutManager = new GridLayoutManager(getContext(), 4);
        // 根据条件单独处理
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 spans all 4 columns. Every other item takes one of the four cells in
                // a row.
                if (mLeagueAdapter.getItemViewType(position) == 1) {
                    // 标题占满整行
                    return 4;
                }
                return 1;
            }
        });
        mRvExclusiveOptions.setLayoutManager(mGridLayoutManager);
        // The adapter is created after the span lookup, which is safe to do because the lookup
        // only runs during layout.
        mLeagueAdapter = new ExclusiveClassifyOptionsAdapter(false);
        mLeagueAdapter.setItemClickListener(this);
        mRvExclusiveOptions.setAdapter(mLeagueAdapter);
    }

    @Override
    protected ExclusiveOptionsTeamPresenter createPresenter() {
        return new ExclusiveOptionsTeamPresenter(this);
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
            ((ExclusiveClassifyOptionsFragment) parentFragment).onOptionItemClick("2", (ExclusiveItemEntity) item);
        }
    }

    @Override
    public void requestTeamListSucceed(List<ExclusiveItemEntity> data) {
        hide();
        mLeagueAdapter.setData(data);
    }

    @Override
    public void requestTeamListFailed(String errorMsg) {
        showNewError();
    }

    @Override
    public void requestTeamListEmpty() {
        showEmpty();
    }
}
