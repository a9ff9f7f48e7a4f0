package com.ixsatro.businessui.lib.pages.schedule.view;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.match.entity.PEMatchAllTabRetEntity;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentMatchLiveBinding;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEMatchBottomListener;
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchBottomCommonViewModel;

/**
 * 赛程 直播中：按菜单地址加载正在直播的比赛
 */
public class PEMatchBottomLiveFragment extends PEBaseBizVmFragment<PeFragmentMatchLiveBinding, PEMatchBottomCommonViewModel>
        implements IPEMatchBottomListener {

    private String url;

    @Override
    public void initParams() {
        super.initParams();
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    public void initView() {
        super.initView();
        getMBinding().mPEMatchListRoot.setListener(this);
        // The live page always uses "22" for both parent types.
        getMBinding().mPEMatchListRoot.setParentType("22", "22");
        getMBinding().mCopyRightButton.setOnCheckedChangeListener((button, checked) -> {
            getMBinding().mPEMatchListRoot.copyRightSwitch(checked);
            showMatchNum();
        });
    }

    @Override
    public void initData() {
        super.initData();
        // There is no date strip here; only the match list is observed.
        mViewModel.mAllMatchCommonEntity.observe(this, this::onMatches);
        refreshData();
    }

    /**
     * Every answer is applied without an address check, because refreshData is the only request
     * made here.
     */
    private void onMatches(PEMatchAllTabRetEntity entity) {
        // The filter state is read once, and that value is used for this whole answer.
        boolean copyRightOnly = getMBinding().mCopyRightButton.isChecked();
        if (entity.getDataState() != IPEBaseEntity.DataState.CONTENT || entity.getRetData() == null) {
            getMBinding().mPEMatchListRoot.setDataWithErrorType(null, copyRightOnly);
        } else if (!PECommonUtils.INSTANCE.isListNotEmpty(entity.getRetData().getMatch())) {
            getMBinding().mPEMatchListRoot.showEmptyView(1);
        } else {
            getMBinding().mPEMatchListRoot.setData(entity.getRetData().getMatch(), copyRightOnly);
        }
        showMatchNum();
    }

    private void showMatchNum() {
        PEMatchListRoot root = getMBinding().mPEMatchListRoot;
        getMBinding().tvMatchNum.setText(getMBinding().mCopyRightButton.isChecked() ? root.getCopyRightCount() : root.getListCount());
    }

    @Override
    public void refreshData() {
        // The menu address goes through the same call the schedule page uses for a single day.
        if (!TextUtils.isEmpty(url)) mViewModel.getRecommendMatchForDate(url);
    }

    @Override
    public Class<PEMatchBottomCommonViewModel> viewModelClass() {
        return PEMatchBottomCommonViewModel.class;
    }

    @Override
    public PeFragmentMatchLiveBinding getViewBinding() {
        return PeFragmentMatchLiveBinding.inflate(getLayoutInflater());
    }

    @Override
    public String getReportPageId() {
        // This is the same page id as the schedule page.
        return "sports_calendar";
    }
}
