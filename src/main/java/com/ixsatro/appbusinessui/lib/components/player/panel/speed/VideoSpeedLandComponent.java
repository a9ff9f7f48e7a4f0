/*
 * Landscape speed panel that reuses the parent's setup, adds a titled header whose close button
 * forwards to the speed listener's onClose, supplies its own layout id, and restyles adapter rows
 * so that every row gets one text color and unselected rows get a replaced background.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;

/**
 * 横屏倍速面板
 */
public class VideoSpeedLandComponent extends VideoSpeedComponent {
    private TextView tv_player_component_title;
    private ImageView iv_player_component_close;


    public VideoSpeedLandComponent(Context context) {
        super(context);
    }

    public VideoSpeedLandComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSpeedLandComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // The parent setup runs first; only after it are the landscape-only title and close views
        // looked up.
        super.initView();

        tv_player_component_title = findViewById(R.id.tv_player_component_title);
        tv_player_component_title.setText(getContext().getString(R.string.pe_video_player_control_speed));

        iv_player_component_close = findViewById(R.id.iv_player_component_close);
        iv_player_component_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap on close does nothing.
                if (videoSpeedListener != null) {
                    videoSpeedListener.onClose();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pe_layout_video_player_speed;
    }

    @Override
    protected void setSelectStyleBase(VideoSpeedAdapter.ChangeLineViewHolder holder, boolean isSelectStatus) {
        // The text color is set for every row whatever its state; only the background depends on
        // selection, and a selected row's background is left as the parent set it.
        holder.tv_video_speed_name.setTextColor(getContext().getResources().getColor(com.ixsatro.ui.lib.R.color.pec100101));

        if (!isSelectStatus) {
            holder.iv_bg.setImageResource(com.ixsatro.ui.lib.R.color.pec330000);
        }
    }

}
