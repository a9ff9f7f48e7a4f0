/*
 * A RelativeLayout that inflates a speed-selection layout holding a vertical list and a background
 * view. It builds VideoSpeedAdapter on the first changeSpeedClick and reuses it afterwards.
 * Adapter callbacks become VideoSpeedListener calls: item clicks turn into onChangeSpeed, ad
 * events pass through unchanged, and a tap on the background view calls onClose. Subclasses can
 * change the layouts and the selection styling through getLayoutId, getAdapterLayoutIdBase,
 * setSelectStyleBase and initView.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.CommonSpaceItemDecoration;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放速度选择视图
 */
public class VideoSpeedComponent extends RelativeLayout {

    private static final String TAG = "VideoSpeedComponent";
    private RecyclerView mChangeNetworkLineRv;
    private VideoSpeedAdapter videoSpeedAdapter;
    protected VideoSpeedListener videoSpeedListener;
    private PEVideoParams videoParams;
    /**
     * Replaced by the list given to each changeSpeedClick.
     */
    private List<PESpeedBean> speedBeanList = new ArrayList<>();
    private View mChangeNetworkLineBgView;

    public VideoSpeedComponent(Context context) {
        super(context);
        init(context);
    }

    public VideoSpeedComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoSpeedComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setVideoSpeedListener(VideoSpeedListener videoSpeedListener) {
        this.videoSpeedListener = videoSpeedListener;
    }

    /**
     * Called from every constructor, so an overridden getLayoutId or initView runs before the
     * subclass's own fields are initialized. The layout must contain both ids looked up below.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        mChangeNetworkLineBgView = findViewById(R.id.change_network_line_bg_view);
        mChangeNetworkLineRv = findViewById(R.id.change_network_line_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mChangeNetworkLineRv.setLayoutManager(layoutManager);
        mChangeNetworkLineRv.addItemDecoration(new CommonSpaceItemDecoration(0, PEScreenUtils.INSTANCE.dip2px(getContext(), 10)));
        mChangeNetworkLineBgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoSpeedListener != null) {
                    videoSpeedListener.onClose();
                }
            }
        });
        // The subclass hook runs after the shared views are found and wired.
        initView();
    }

    protected int getLayoutId() {
        return R.layout.pe_layout_sport_live_player_line;
    }

    /**
     * A SERIES video stretches the list to full height. For other types the current height is left
     * as it is.
     */
    public void setVideoParams(PEVideoParams videoParams) {
        this.videoParams = videoParams;
        //剧集类型列表铺满高度
        if (videoParams != null && videoParams.videoType == PEVideoParams.VideoType.SERIES) {
            ViewGroup.LayoutParams layoutParams = mChangeNetworkLineRv.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mChangeNetworkLineRv.setLayoutParams(layoutParams);
        }
    }

    public void refreshAd(PEAdTemplateBean adTemplateBean) {
        // Before the first changeSpeedClick there is no adapter, so the ad is dropped.
        if (videoSpeedAdapter == null) {
            return;
        }
        videoSpeedAdapter.setAdTemplate(adTemplateBean);
        videoSpeedAdapter.notifyDataSetChanged();
    }

    /**
     * The first call creates the adapter and attaches it. Later calls update the speed and ad
     * before setDatas, so its single notifyDataSetChanged redraws the rows with the new selection
     * and ad row.
     */
    public void changeSpeedClick(List<PESpeedBean> speedBeanList, PESpeedBean speedBean, PEAdTemplateBean adTemplateBean) {
        this.speedBeanList = speedBeanList;
        if (videoSpeedAdapter == null) {
            videoSpeedAdapter = new VideoSpeedAdapter(getContext(), speedBeanList);
            videoSpeedAdapter.setOnChangeNetworkLineItemClickListener(new VideoSpeedAdapter.OnChangeSpeedItemClickListener() {
                @Override
                public void onAdClick(AdTemplateType type, PEAdTemplateBean adTemplateBean) {
                    if (videoSpeedListener != null) {
                        videoSpeedListener.onAdClick(type, adTemplateBean);
                    }
                }

                @Override
                public void onAdShowReport(AdTemplateType type, PEAdTemplateBean showBean) {
                    if (videoSpeedListener != null) {
                        videoSpeedListener.onAdShowReport(type, showBean);
                    }
                }

                @Override
                public void onChangeNetworkLineItemClicked(PESpeedBean videoLineInfo, int position) {
                    // The row position is not passed on, only the chosen speed.
                    if (videoSpeedListener != null) {
                        videoSpeedListener.onChangeSpeed(videoLineInfo);
                    }
                }

                @Override
                public void setSelectStyle(VideoSpeedAdapter.ChangeLineViewHolder changeLineViewHolder, boolean isSelect) {
                    setSelectStyleBase(changeLineViewHolder, isSelect);
                }

                @Override
                public int getAdapterLayoutId() {
                    return VideoSpeedComponent.this.getAdapterLayoutIdBase();
                }
            });
            videoSpeedAdapter.setSpeed(speedBean);
            videoSpeedAdapter.setAdTemplate(adTemplateBean);
            mChangeNetworkLineRv.setAdapter(videoSpeedAdapter);
        } else {
            videoSpeedAdapter.setSpeed(speedBean);
            videoSpeedAdapter.setAdTemplate(adTemplateBean);
            videoSpeedAdapter.setDatas(speedBeanList);
        }
    }

    /**
     * Hook with no default styling. Subclasses override it to restyle selected or unselected rows.
     */
    protected void setSelectStyleBase(VideoSpeedAdapter.ChangeLineViewHolder changeLineViewHolder, boolean isSelect) {

    }

    /**
     * Matches the adapter's own fallback layout, so that fallback is used only when an override
     * returns 0.
     */
    protected int getAdapterLayoutIdBase() {
        return R.layout.pe_item_change_video_speed;
    }

    protected void initView() {

    }

    /**
     * onAdCloseClick defaults to empty because the adapter removes a closed ad itself.
     */
    public interface VideoSpeedListener extends OnAdTemplateViewHolderListener {
        void onClose();

        void onChangeSpeed(PESpeedBean speedBean);

        @Override
        default void onAdCloseClick() {

        }
    }
}
