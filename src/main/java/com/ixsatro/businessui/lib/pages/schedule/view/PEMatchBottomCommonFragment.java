package com.ixsatro.businessui.lib.pages.schedule.view;

import android.text.TextUtils;
import android.view.View;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.match.entity.PEMatchAllTabRetEntity;
import com.ixsatro.business.lib.match.entity.PEMatchCommonItemEntity;
import com.ixsatro.business.lib.match.entity.PEMatchCommonRetEntity;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentMatchBottomCommonBinding;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEMatchBottomListener;
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchBottomCommonViewModel;

import java.util.List;

/**
 * 赛程 列表页：按菜单地址加载日期，选中日期后加载当天的比赛
 */
public class PEMatchBottomCommonFragment extends PEBaseBizVmFragment<PeFragmentMatchBottomCommonBinding, PEMatchBottomCommonViewModel>
        implements IPEMatchBottomListener {

    /**
     * url loads the day strip. dateUrl is the day last requested, and only its answer is applied.
     */
    private String url;
    private String type;
    private String dateUrl;

    @Override
    public void initParams() {
        super.initParams();
        // Without arguments url stays null, and refreshData then requests nothing.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            type = getArguments().getString("type");
        }
    }

    @Override
    public void initView() {
        super.initView();
        mViewModel.setContext(getContext());
        getMBinding().mPEMatchListRoot.setListener(this);
        // The fragment's type is used for both parent types.
        getMBinding().mPEMatchListRoot.setParentType(type, type);
        // Only the day's URL matters here; the tapped position is not used.
        getMBinding().mPEMatchDateCell.setListener((position, matchUrl) -> loadDay(matchUrl));
        // The toggle filters the list already shown and updates the count, without reloading.
        getMBinding().mCopyRightButton.setOnCheckedChangeListener((button, checked) -> {
            getMBinding().mPEMatchListRoot.copyRightSwitch(checked);
            showMatchNum();
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Both observers are registered before the first request goes out in refreshData().
        mViewModel.getMatchCommonRetEntity().observe(this, this::onDays);
        mViewModel.mAllMatchCommonEntity.observe(this, this::onMatches);
        refreshData();
    }

    private void onDays(PEMatchCommonRetEntity entity) {
        // On failure the error state is shown and the date strip is left as it was.
        if (entity.getDataState() != IPEBaseEntity.DataState.CONTENT || entity.getRetData() == null) {
            getMBinding().mPEMatchListRoot.setDataWithErrorType(null, isCopyRightOnly());
            return;
        }
        List<PEMatchCommonItemEntity> days = entity.getRetData().getMatch();
        // With no days, the strip is hidden and the empty view is shown instead.
        if (!PECommonUtils.INSTANCE.isListNotEmpty(days)) {
            getMBinding().mPEMatchDateCell.setVisibility(View.GONE);
            getMBinding().mPEMatchListRoot.showEmptyView(1);
            return;
        }
        getMBinding().mPEMatchDateCell.setVisibility(View.VISIBLE);
        int selected = getMBinding().mPEMatchDateCell.setData(days);
        // When no day is marked selected, setData returns -1 and the first day is used.
        PEMatchCommonItemEntity day = days.get(Math.max(selected, 0));
        // Matches embedded in the day answer are shown at once; otherwise they are fetched from
        // the day's own URL.
        if (PECommonUtils.INSTANCE.isListNotEmpty(day.getMatchList())) {
            getMBinding().mPEMatchListRoot.setData(day.getMatchList(), isCopyRightOnly());
            showMatchNum();
        } else {
            loadDay(day.getMatchListUrl());
        }
    }

    private void loadDay(String matchUrl) {
        // dateUrl is set before the request so that onMatches can match the answer against it.
        dateUrl = matchUrl;
        mViewModel.getRecommendMatchForDate(matchUrl);
    }

    private void onMatches(PEMatchAllTabRetEntity entity) {
        // A late answer for a day that is no longer selected is dropped.
        if (!TextUtils.equals(entity.getLoadUrl(), dateUrl)) return;
        if (entity.getDataState() != IPEBaseEntity.DataState.CONTENT || entity.getRetData() == null) {
            getMBinding().mPEMatchListRoot.setDataWithErrorType(null, isCopyRightOnly());
        } else if (!PECommonUtils.INSTANCE.isListNotEmpty(entity.getRetData().getMatch())) {
            getMBinding().mPEMatchListRoot.showEmptyView(1);
        } else {
            getMBinding().mPEMatchListRoot.setData(entity.getRetData().getMatch(), isCopyRightOnly());
        }
        // The count is refreshed after error, empty and content alike.
        showMatchNum();
    }

    private boolean isCopyRightOnly() {
        return getMBinding().mCopyRightButton.isChecked();
    }

    private void showMatchNum() {
        PEMatchListRoot root = getMBinding().mPEMatchListRoot;
        getMBinding().tvMatchNum.setText(isCopyRightOnly() ? root.getCopyRightCount() : root.getListCount());
    }

    @Override
    public void refreshData() {
        // With an empty url nothing is requested and the current list stays.
        if (!TextUtils.isEmpty(url)) mViewModel.getRecommendMatch(url);
    }

    @Override
    public Class<PEMatchBottomCommonViewModel> viewModelClass() {
        return PEMatchBottomCommonViewModel.class;
    }

    @Override
    public PeFragmentMatchBottomCommonBinding getViewBinding() {
        return PeFragmentMatchBottomCommonBinding.inflate(getLayoutInflater());
    }

    @Override
    public String getReportPageId() {
        // This is the same page id as the live page.
        return "sports_calendar";
    }
}
