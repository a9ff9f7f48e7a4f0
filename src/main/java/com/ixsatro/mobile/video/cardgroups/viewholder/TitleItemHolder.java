/*
 * Shows a section header with the block's name and makes the whole row open a full list for that
 * section. On click it reads the block back from the row's tag, opens a news or album list screen
 * according to list_type, and sends a report event when a channel id has been set.
 */
package com.ixsatro.mobile.video.cardgroups.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.utils.IntentUtils;

public class TitleItemHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    private TextView tv_title;
    private TextView tv_more;
    private String title;
    /**
     * Channel id used only for reporting; while it is null or empty, clicks still open the list
     * but nothing is reported.
     */
    private String mChannelId;

    public TitleItemHolder(final View view) {
        super(view);
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    @Override
    public void bindView(View itemview) {
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_more = (TextView) itemView.findViewById(R.id.tv_more);
    }

    @Override
    public void bindData(MainContentNewEntity.Block data) {
        super.bindData(data);
        tv_title.setText(data.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The block comes from the view's tag at click time, not from the bindData
                // argument; a tag that is not a Block fails the cast, and a null tag throws on
                // getList_type.
                MainContentNewEntity.Block tag = (MainContentNewEntity.Block) itemView.getTag();
                String list_type = tag.getList_type();
                String title = tag.getName();
                String moreAction = tag.getNew_version_action();
                // Any other list_type opens nothing, although the report below is still sent.
                if ("news_list".equals(list_type)) {
                    IntentUtils.startNewsListActivity(itemView.getContext(), title, moreAction);
                } else if ("album_list".equals(list_type)) {
                    IntentUtils.startAlbumListActivity(itemView.getContext(), title, moreAction);
                }

                if (!TextUtils.isEmpty(mChannelId)) {
                    HaHttpParams params = HaHttpParams.newParams().put("act", "3024")
                            .put("cid", mChannelId).put("name", title).put("cont", "more");
                    Reporter.getInstance().report(params);
                }
            }
        });
    }


}
