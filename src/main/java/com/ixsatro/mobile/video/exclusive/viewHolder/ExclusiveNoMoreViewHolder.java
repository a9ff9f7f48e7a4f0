/*
 * Binds an end-of-list row with no views of its own; binding only passes the block to the base
 * class.
 */
package com.ixsatro.mobile.video.exclusive.viewHolder;

import android.view.View;

import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;

public class ExclusiveNoMoreViewHolder extends BaseViewHolder<ExclusiveDetailsAllEntity.AllBean> {



    public ExclusiveNoMoreViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemview) {

    }

    @Override
    public void bindData(ExclusiveDetailsAllEntity.AllBean block) {
        super.bindData(block);
    }
}
