/*
 * A self-inflating landscape panel with a title, a close icon, a tappable left area and a vertical
 * episode list backed by SelectVideoPadAdapter. setData creates and wires the adapter on the first
 * call, afterwards only swaps in the list and the current qipuid, and then scrolls to the playing
 * episode. No ad template is ever given to this adapter, so it shows no ad row, and list indices
 * equal adapter positions. The left area and the close icon both report through
 * onLandSelectVideoLeftClick.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.selection;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.CommonSpaceItemDecoration;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;

import java.util.List;

public class VideoSelectVideoLandComponent extends RelativeLayout implements View.OnClickListener {

    private TextView tv_player_component_title;
    private RecyclerView rv_player_rate;
    private DemandLandSelectVideoListener listener;
    private SelectVideoPadAdapter<PEDemandCommItemBean> selectVideoAdapter;

    public VideoSelectVideoLandComponent(Context context) {
        super(context);
        // All three constructors end in init, so the layout is inflated and the list is set up
        // however the view is created.
        init(context);
    }

    public VideoSelectVideoLandComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoSelectVideoLandComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view, so the children found below belong to this layout.
        LayoutInflater.from(context).inflate(R.layout.pe_layout_video_player_rate, this);
        findViewById(R.id.v_player_left).setOnClickListener(this);
        tv_player_component_title = findViewById(R.id.tv_player_component_title);
        // The title of the shared layout is replaced with the video-selection label.
        tv_player_component_title.setText(getContext().getString(R.string.pe_video_player_control_video));

        PESizeSimpleDraweeView iv_player_component_close = findViewById(R.id.iv_player_component_close);
        iv_player_component_close.setOnClickListener(this);


        rv_player_rate = findViewById(R.id.rv_player_rate);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_player_rate.setLayoutManager(layoutManager);
        // The spacing is 10dp converted to pixels.
        rv_player_rate.addItemDecoration(new CommonSpaceItemDecoration(0, PEScreenUtils.INSTANCE.dip2px(context, 10)));
    }

    public void setData(List<PEDemandCommItemBean> list, String nowQipuid, DemandLandSelectVideoListener listener) {
        // Updated on every call, but only the left-area and close taps read this field.
        this.listener = listener;
        if (selectVideoAdapter == null) {
            selectVideoAdapter = new SelectVideoPadAdapter<PEDemandCommItemBean>(getContext(), list, nowQipuid);
            selectVideoAdapter.setPadding(0, 0, PEScreenUtils.INSTANCE.dip2px(getContext(), 10));
            rv_player_rate.setAdapter(selectVideoAdapter);
            // The callback captures the listener passed on the first call, so later setData calls
            // do not change where item clicks go.
            selectVideoAdapter.setOnSelectVideoItemClickListener(new SelectVideoAdapter.OnSelectVideoItemClickListener() {
                @Override
                public void onAdClick(AdTemplateType adTemplateType, PEAdTemplateBean bean) {

                }

                @Override
                public void onAdShowReport(AdTemplateType adTemplateType, PEAdTemplateBean bean) {

                }

                @Override
                public void onSelectVideoItemClick(PEDemandCommItemBean bean, int position) {
                    if (listener != null) {
                        listener.onLandSelectVideoItemClick(bean, position);
                    }
                }
            });
        } else {
            selectVideoAdapter.setDatas(list, nowQipuid);
        }
        // Stays 0 when the list is null, empty or has no matching qipuid; with no ad row, the
        // index maps directly to an adapter position.
        int index = 0;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                PEDemandCommItemBean item = list.get(i);
                if (item.getCommonBaseInfo() != null && TextUtils.equals(item.getCommonBaseInfo().getQipuid(), nowQipuid)) {
                    index = i;
                    break;
                }
            }

        }
        rv_player_rate.scrollToPosition(index);
    }

    public void refreshData() {
        // Redraws all rows from the data already held.
        if (selectVideoAdapter != null) {
            selectVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The left area and the close icon trigger the same action.
        if (i == R.id.v_player_left ||
                i == R.id.iv_player_component_close) {
            if (listener != null) {
                listener.onLandSelectVideoLeftClick(v);
            }
        }
    }
}
