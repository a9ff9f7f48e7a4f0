/*
 * Full-screen panel listing the player's bitrate choices. It inflates a title, a close icon and a
 * vertical RecyclerView, and acts as the RateListener for the VideoRatePadAdapter it creates.
 * setData stores the callback and current rate, then converts the PEPlayerRate list into
 * PEVideoRate rows. Selection lookups, item clicks and show reports come back through this class,
 * are unwrapped to the original PEPlayerRate and are forwarded to the DemandLandRateListener.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PECollectionUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;

import java.util.List;

/**
 * 点播播放器，全屏下的码率列表组件
 */
public class VideoRateLandComponent extends RelativeLayout implements View.OnClickListener, VideoRateAdapter.RateListener {

    private TextView tv_player_component_title;
    private RecyclerView rv_player_rate;
    private DemandLandRateListener listener;
    private VideoRatePadAdapter mRateAdapter;
    /**
     * Read on every row bind through getCurrentRateBase and replaced by each setData call.
     */
    private PEPlayerRate currentRate = null;
    public VideoRateLandComponent(Context context) {
        super(context);
        init(context);
    }

    public VideoRateLandComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoRateLandComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_video_player_rate, this);
        // The left area and the close icon share onClick, so tapping either one reaches the same
        // callback.
        View v_player_left = findViewById(R.id.v_player_left);
        v_player_left.setOnClickListener(this);
        tv_player_component_title = findViewById(R.id.tv_player_component_title);
        tv_player_component_title.setText(context.getString(R.string.pe_video_player_control_rate));

        PESizeSimpleDraweeView iv_player_component_close = findViewById(R.id.iv_player_component_close);
        iv_player_component_close.setOnClickListener(this);

        rv_player_rate = findViewById(R.id.rv_player_rate);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_player_rate.setLayoutManager(linearLayoutManager);
        CommonSpaceItemDecoration itemDecoration = new CommonSpaceItemDecoration(0, PEScreenUtils.INSTANCE.dip2px(context, 10));
        rv_player_rate.addItemDecoration(itemDecoration);
    }

    public void setData(List<PEPlayerRate> peDemandVideoRates, DemandLandRateListener callback, PEPlayerRate currentRate) {
        // The callback and current rate are stored before the empty check, so an empty list still
        // updates them but leaves the previous rows on screen.
        this.listener = callback;
        this.currentRate = currentRate;
        if (PECollectionUtils.INSTANCE.isEmpty(peDemandVideoRates)) {
            return;
        }
        // The adapter is created on the first non-empty list and reused afterwards, where
        // setDataSource replaces all rows.
        if (mRateAdapter == null) {
            mRateAdapter = new VideoRatePadAdapter(this);
            mRateAdapter.setDataSource(PEVideoRate.toVideoRates(peDemandVideoRates));
            rv_player_rate.setAdapter(mRateAdapter);
        } else {
            mRateAdapter.setDataSource(PEVideoRate.toVideoRates(peDemandVideoRates));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_player_left || id == R.id.iv_player_component_close) {
            if (listener != null) {
                listener.onLandRateLeftClick(v);
            }
        }
    }

    @Override
    public PEVideoRate getCurrentRateBase() {
        // Converted from the stored PEPlayerRate on each call, so every row bind compares against
        // a freshly built PEVideoRate.
        return PEVideoRate.toVideoRate(currentRate);
    }

    @Override
    public boolean isShowTrySeeBase() {
        // Always false, so any try-see handling driven by this listener stays off in this panel.
        return false;
    }

    @Override
    public void onVideoRateItemClick(PEVideoRate pePlayerRateNew, int position) {
        // Rows whose payload is not a PEPlayerRate are ignored, because the callback accepts only
        // that type.
        Object data = pePlayerRateNew.getData();
        if (!(data instanceof PEPlayerRate)) {
            return;
        }

        PEPlayerRate peDemandVideoRate = (PEPlayerRate) data;
        if (listener != null) {
            listener.onRateDialogItemClick(peDemandVideoRate, "S1004");
        }
    }

    @Override
    public void onReportContentShow(PEVideoRate pePlayerRateNew, int position) {
        Object data = pePlayerRateNew.getData();
        if (!(data instanceof PEPlayerRate)) {
            return;
        }

        PEPlayerRate peDemandVideoRate = (PEPlayerRate) data;
        if (listener != null) {
            // The rate's rt value is passed as a string, and the other two arguments are fixed.
            listener.PB_Sports_Reports_ContentShow("S1004", peDemandVideoRate.rt + "", "2");
        }
    }
}
