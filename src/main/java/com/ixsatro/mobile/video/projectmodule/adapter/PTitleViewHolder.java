/*
 * Binds a module entry to a section-title row, showing the entry's title and also storing it as
 * the row's tag.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.projectmodule.ProjectInfoBean;

public class PTitleViewHolder extends BaseViewHolder<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {
    private TextView tv_title;
    private TextView tv_more;

    public PTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemVew) {
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_more = (TextView) itemView.findViewById(R.id.tv_more);
    }

    @Override
    public void bindData(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity, int position) {
        // Storing the title as the view tag makes it readable from the view alone via getTag.
        itemView.setTag(listEntity.getTitle());
        tv_title.setText(listEntity.getTitle());
    }
}
