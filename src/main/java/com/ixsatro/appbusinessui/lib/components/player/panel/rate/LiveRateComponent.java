/*
 * Inflates a rate panel into a three-column grid RecyclerView and fills it through a
 * VideoRateLiveAdapter. It acts as that adapter's RateListener and forwards clicks, the
 * current-rate query, the try-see query and ad callbacks to a LiveRateListener set by the host.
 * The adapter is created on the first non-empty addRateAndSwitch and reused afterwards; refreshAd
 * does nothing before that. With no listener set, queries answer null or false and clicks are
 * dropped.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;

import java.util.List;

public class LiveRateComponent extends RelativeLayout implements VideoRateAdapter.RateListener {

    private static final String TAG = "LiveRateComponent";
    private RecyclerView mRateRv;
    private VideoRateLiveAdapter mRateAdapter;

    /**
     * Every callback checks this for null, so the panel works before a listener is attached.
     */
    private LiveRateListener liveLineListener;
    /**
     * Read by the span lookup each time the grid lays out, so changing it through addRateAndSwitch
     * changes the cell widths.
     */
    private boolean newStyle;

    public LiveRateComponent(Context context) {
        super(context);
        init(context);
    }

    public LiveRateComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveRateComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_live_player_rate_component, this);
        mRateRv = findViewById(R.id.rate_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // In the new style, view type 1 takes one of three spans, which puts three such cells on a
        // row. Every other type, and every item in the old style, takes the full row of 3 spans.
        // mRateAdapter is only read when newStyle is set, which happens in the same call that
        // creates the adapter.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (newStyle && mRateAdapter.getItemViewType(position) == 1) {
                    return 1;
                }
                return 3;
            }
        });
        mRateRv.setLayoutManager(gridLayoutManager);
    }

    public void addRateAndSwitch(List<PEVideoRate> list, PEAdTemplateBean mTemplateBean, boolean newStyle) {
        // A null or empty list returns early, keeping the current rows and the previous newStyle
        // value.
        if (list == null || list.size() == 0) {
            return;
        }
        this.newStyle = newStyle;
        // Both branches set the try-see flag and the ad template before the data source. The
        // RecyclerView is given the adapter only on creation, because later calls update that same
        // instance.
        if (mRateAdapter == null) {
            mRateAdapter = new VideoRateLiveAdapter(this);
            // The listener supplies this value, so the listener should be set before this call or
            // try-see reads as false.
            mRateAdapter.setTrySee(isShowTrySeeBase());
            mRateAdapter.setAdTemplate(mTemplateBean);
            mRateAdapter.setDataSource(list);
            mRateRv.setAdapter(mRateAdapter);
        } else {
            mRateAdapter.setTrySee(isShowTrySeeBase());
            mRateAdapter.setAdTemplate(mTemplateBean);
            mRateAdapter.setDataSource(list);
        }
    }

    public void refreshAd(PEAdTemplateBean mTemplateBean) {
        if (mRateAdapter == null) {
            return;
        }
        mRateAdapter.setAdTemplate(mTemplateBean);
        // Rebinds every row, because the ad template can affect any position.
        mRateAdapter.notifyDataSetChanged();
    }

    public void setLiveLineListener(LiveRateListener liveLineListener) {
        this.liveLineListener = liveLineListener;
    }

    @Override
    public PEVideoRate getCurrentRateBase() {
        if (liveLineListener != null) {
            return liveLineListener.getCurrentRateBase();
        }
        return null;
    }

    @Override
    public boolean isShowTrySeeBase() {
        if (liveLineListener != null) {
            return liveLineListener.isShowTrySeeBase();
        }
        return false;
    }

    @Override
    public void onTvRateItemClick(PEVideoRate beSelected, int position) {
        if (liveLineListener != null) {
            // The position is dropped; the host receives only the selected rate.
            liveLineListener.onTvRateItemClickBase(beSelected);
        }
    }

    @Override
    public void onRateQueryClick(String contentId) {
        if (null != liveLineListener) {
            liveLineListener.onRateQueryClick(contentId);
        }
    }

    /**
     * Host-side contract. onAdCloseClick defaults to a no-op, and the ad click and show callbacks
     * are inherited from OnAdTemplateViewHolderListener.
     */
    public interface LiveRateListener extends OnAdTemplateViewHolderListener {

        void onClose();

        void onTvRateItemClickBase(PEVideoRate beSelected);

        PEVideoRate getCurrentRateBase();

        @Override
        default void onAdCloseClick() {
        }

        void onRateDialogItemClickBase(PEVideoRate beSelected);

        boolean isShowTrySeeBase();

        void onRateQueryClick(String videoId);
    }

    @Override
    public void onVideoRateItemClick(PEVideoRate videoRate, int i) {
        if (liveLineListener != null) {
            liveLineListener.onRateDialogItemClickBase(videoRate);
        }
    }

    @Override
    public void onAdClick(AdTemplateType adType, PEAdTemplateBean adTemplate) {
        if (liveLineListener != null) {
            liveLineListener.onAdClick(adType, adTemplate);
        }
    }

    @Override
    public void onAdShowReport(AdTemplateType adType, PEAdTemplateBean adTemplate) {
        if (liveLineListener != null) {
            liveLineListener.onAdShowReport(adType, adTemplate);
        }
    }

    @Override
    public void onReportContentShow(PEVideoRate videoRate, int i) {
        getContext();
    }

}
