/*
 * Binds each returned score tip into a list row. It uses the same text formatting TaskScoreToast
 * applies to a single tip, through its static setTipsContent.
 */
package com.ixsatro.mobile.video.taskmodule.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.TaskScoreEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.taskmodule.view.TaskScoreToast;

import java.util.List;

public class ScoreTipsAdapter extends CommonAdapter<TaskScoreEntity.Data> {

    public ScoreTipsAdapter(Context context, List<TaskScoreEntity.Data> datas) {
        super(context, R.layout.item_score_tips_v, datas);
    }

    @Override
    public void convert(ViewHolder holder, final TaskScoreEntity.Data data, int position) {
       TextView tvTipsInfo = (TextView) holder.getView(R.id.tv_tips_info);
        TaskScoreToast.setTipsContent(tvTipsInfo,data);
    }

}
