/*
 * Binds a section header: the block's focusAllName as the title, and a "more" link. The link is
 * shown only when more_uri is non-empty, and uses more_text or the default label "查看更多". Tapping
 * it takes the text after "tab_id=" in more_uri and posts it in a JUMP_TAB MessageEvent on the
 * default EventBus for subscribers to handle.
 */
package com.ixsatro.mobile.video.exclusive.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;

import org.greenrobot.eventbus.EventBus;

public class ExclusiveTitleViewHolder extends BaseViewHolder<ExclusiveDetailsAllEntity.AllBean> {
    private String mChannelId;
    private TextView tv_title;
    private View view;
    private RelativeLayout rl_title;
    private String title;
    private TextView tv_more;

    public ExclusiveTitleViewHolder(final View itemView) {
        super(itemView);
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    @Override
    public void bindView(View itemview) {
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_more = (TextView) itemView.findViewById(R.id.tv_more);
        view = itemView.findViewById(R.id.view);
        rl_title = (RelativeLayout) itemView.findViewById(R.id.rl_title);
    }

    @Override
    public void bindData(ExclusiveDetailsAllEntity.AllBean block) {
        super.bindData(block);
        tv_title.setText(block.focusAllName);
        tv_more.setVisibility(TextUtils.isEmpty(block.more_uri)?View.GONE:View.VISIBLE);
        tv_more.setText(TextUtils.isEmpty(block.more_text)?"查看更多":block.more_text);
        // A new listener is set on every bind and captures the current block, so a recycled header
        // always acts on its latest data.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Example: "x?tab_id=7" splits into ["x?", "7"], giving tabId "7". Everything
                    // after "tab_id=" is kept, so "tab_id=7&a=1" gives "7&a=1". If the uri
                    // contains "tab_id" without "=", uri[1] is out of bounds; the exception is
                    // caught and printed, and nothing is posted.
                    if (!TextUtils.isEmpty(block.more_uri)&&block.more_uri.contains("tab_id")){
                        String[]  uri = block.more_uri.split("tab_id=");
                        String tabId = uri[1];
                        EventBus.getDefault().post(new MessageEvent("JUMP_TAB",0,tabId));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
}
