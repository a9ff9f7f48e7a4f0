/*
 * Shows the landscape playback-rate panel, lazily inflated from a ViewStub and hidden on
 * inflation. setData builds or refreshes a PEVideoRateAdapter holding the rate list and an
 * optional ad template. The adapter calls back through VideoRateAdapter.RateListener, and those
 * calls are passed on to DemandLandRateListener. Ad shows are reported directly to the host ad API
 * instead. Window insets are stored whenever they arrive and applied as margins once the views
 * exist.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.databinding.PeDemandLiveIxsatroViewPlayerLandRateBinding;
import com.ixsatro.base.lib.utils.PECollectionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;

import java.util.List;

public class DemandLandRateComponent implements VideoRateAdapter.RateListener{

    private ViewStub viewStub;
    private Context context;
    private PEPlayerRate currentRate = null;
    private DemandLandRateListener listener;
    private PeDemandLiveIxsatroViewPlayerLandRateBinding binding;
    private PEVideoParams videoParams;
    private PEVideoRateAdapter mRateAdapter;
    /**
     * Keeps the latest insets so that checkViewStub can apply them if they arrive before
     * inflation.
     */
    private Rect systemWindowInsets = new Rect();

    public DemandLandRateComponent(ViewStub viewStub, Context context, DemandLandRateListener listener) {
        this.viewStub = viewStub;
        this.context = context;
        this.listener = listener;
        viewStub.setLayoutResource(R.layout.pe_demand_live_ixsatro_view_player_land_rate);
    }

    public void setVideoParams(PEVideoParams videoParams) {
        this.videoParams = videoParams;
    }

    /**
     * Inflates and configures the panel once. The setVisibility(GONE) inside does not recurse,
     * because binding is already set by then.
     */
    private void checkViewStub(){
        if (binding == null){
            binding = PeDemandLiveIxsatroViewPlayerLandRateBinding.bind(viewStub.inflate());
            setVisibility(View.GONE);
            binding.rateLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onLandRateLeftClick(v);
                    }
                }
            });

            // videoParams is only read here, so it must be set before the first inflation to make
            // a series list fill its parent's height.
            if (videoParams != null && videoParams.videoType == PEVideoParams.VideoType.SERIES){
                ViewGroup.LayoutParams layoutParams = binding.rateRv.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                binding.rateRv.setLayoutParams(layoutParams);
            }

            LinearLayoutManager demandLayoutManager = new LinearLayoutManager(context);
            binding.rateRv.setLayoutManager(demandLayoutManager);
            // No horizontal spacing and a 10 dp gap between rows, none after the last row.
            binding.rateRv.addItemDecoration(new CommonSpaceItemDecoration(0, PEScreenUtils.INSTANCE.dip2px(context,10)));
            refreshSystemWindowInsets(systemWindowInsets.left,systemWindowInsets.top,systemWindowInsets.right,systemWindowInsets.bottom);

        }
    }

    public void setVisibility(int visibility) {
        // Hiding before inflation is a no-op. Any other visibility inflates the panel.
        if(visibility == View.GONE && binding == null) {
            return;
        }
        checkViewStub();
        binding.getRoot().setVisibility(visibility);
    }

    /**
     * Reports GONE when nothing has been inflated yet.
     */
    public int getVisibility(){
        if(binding == null){
            return View.GONE;
        }
        return binding.getRoot().getVisibility();
    }


    public void setCurrentRate(PEPlayerRate currentRate) {
        this.currentRate = currentRate;
    }

    /**
     * A null or empty list is ignored, so the adapter keeps its previous rows. The first non-empty
     * call creates the adapter and attaches it. Later calls reuse the adapter. The ad template is
     * set before the data source in both cases.
     */
    public void setData(List<PEPlayerRate> peVideoRateList, PEAdTemplateBean adTemplate) {
        if (PECollectionUtils.INSTANCE.isEmpty(peVideoRateList)) {
            return;
        }
        checkViewStub();
        if (mRateAdapter == null){
            mRateAdapter = new PEVideoRateAdapter(this);
            mRateAdapter.setAdTemplate(adTemplate);
            mRateAdapter.setDataSource(PEVideoRate.toVideoRates(peVideoRateList));
            binding.rateRv.setAdapter(mRateAdapter);
        }else {
            mRateAdapter.setAdTemplate(adTemplate);
            mRateAdapter.setDataSource(PEVideoRate.toVideoRates(peVideoRateList));
        }
    }

    /**
     * Does nothing until setData has created the adapter. Otherwise it rebinds every row.
     */
    public void refreshAd(PEAdTemplateBean adTemplateBean) {
        if (mRateAdapter == null){
            return;
        }
        mRateAdapter.setAdTemplate(adTemplateBean);
        mRateAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the panel if needed so that a view is always returned.
     */
    public View getRootView() {
        checkViewStub();
        return binding.getRoot();
    }

    @Override
    public boolean isShowTrySeeBase(){
        return false;
    }

    @Override
    public PEVideoRate getCurrentRateBase() {
        return PEVideoRate.toVideoRate(currentRate);
    }

    @Override
    public void onVideoRateItemClick(PEVideoRate rate, int position) {
        Object rateObj = rate.getData();
        if (!(rateObj instanceof PEPlayerRate)) {
            return;
        }
        PEPlayerRate playerRate = (PEPlayerRate) rateObj;
        if (listener != null){
            listener.onRateDialogItemClick(playerRate,"S1004");
        }
    }

    @Override
    public void onReportContentShow(PEVideoRate rate, int position) {
        Object rateObj = rate.getData();
        if (!(rateObj instanceof PEPlayerRate)) {
            return;
        }
        PEPlayerRate playerRate = (PEPlayerRate) rateObj;
        if (listener != null){
            // The rate's rt value is passed as a string through concatenation.
            listener.PB_Sports_Reports_ContentShow("S1004", "" + playerRate.rt, "2");
        }
    }

    @Override
    public void onAdClick(AdTemplateType adTemplateType, PEAdTemplateBean adTemplate) {
        if (listener != null){
            listener.onAdClick(adTemplateType,adTemplate);
        }
    }

    @Override
    public void onAdShowReport(AdTemplateType adTemplateType, PEAdTemplateBean adTemplate) {
        //视频倍率广告
        reportAdShow(adTemplate);
    }

    /**
     * Ad shows go straight to the host ad API rather than through the listener.
     */
    private void reportAdShow(PEAdTemplateBean adBean) {
        PELogUtils.INSTANCE.d("YZJLOG","DemandLandRateComponent showbanner1ad onAdShow");
        PEBusinessUILib.INSTANCE.getHostApi().getPEAdApi().onAdShow(adBean);
    }


    /**
     * The left inset is stored but not applied. Only top, right and bottom become margins of the
     * right-hand layout.
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom){
        systemWindowInsets.left = left;
        systemWindowInsets.top = top;
        systemWindowInsets.right = right;
        systemWindowInsets.bottom = bottom;

        if (binding == null) return;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)binding.rateRightLayout.getLayoutParams();
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        binding.rateRightLayout.setLayoutParams(layoutParams);
    }

}
