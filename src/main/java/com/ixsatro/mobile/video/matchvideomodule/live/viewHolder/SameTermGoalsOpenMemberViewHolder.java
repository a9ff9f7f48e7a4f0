/*
 * Fills a count row: bindView looks up the root layout and the count label once, and each bindData
 * passes the item to the base holder and then writes a fixed message into the label, without
 * reading the item's fields.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;

public class SameTermGoalsOpenMemberViewHolder extends BaseViewHolder<ExclusiveDetailsAllEntity.AllBean> {

    private TextView tv_num;
    private ExclusiveDetailsAllEntity.AllBean mBlock;
    private LinearLayout ll_root;

    public SameTermGoalsOpenMemberViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemview) {
        ll_root = itemView.findViewById(R.id.ll_root);
        tv_num = itemView.findViewById(R.id.tv_num);
    }


    @Override
    public void bindData(ExclusiveDetailsAllEntity.AllBean block) {
        super.bindData(block);

        // The text does not depend on block, so every bound item shows the same message.
        tv_num.setText("当前共 9 场比赛进行中");
    }
}
