/*
 * Holds a view for a MainContentNewEntity block. Binding the view finds the container and gives it
 * a click listener that does nothing. Binding data only hands the block to the base class.
 */
package com.ixsatro.mobile.video.exclusive.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;

public class ExclusiveThreeImageViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    private String mChannelId;
    private LinearLayout ll_container;
    private TextView tv_title;
    private View view;
    private RelativeLayout rl_title;
    private String title;
    private TextView tv_more;

    public ExclusiveThreeImageViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * Stores the channel id passed in by the caller.
     */
    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    @Override
    public void bindView(View itemview) {
        ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        // Setting a listener, even an empty one, makes the container clickable, so taps on it are
        // consumed here.
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void bindData(MainContentNewEntity.Block block) {
        super.bindData(block);
    }
}
