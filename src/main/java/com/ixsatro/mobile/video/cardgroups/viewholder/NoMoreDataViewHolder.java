/*
 * Binds the no-more-data row: bindView looks up the text view by id once, and each bindData passes
 * the block to the base class and then attaches a new click listener to that text view, replacing
 * the one set by any earlier bind.
 */
package com.ixsatro.mobile.video.cardgroups.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;

public class NoMoreDataViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {

    private TextView mTxtNoMoreData;

    public NoMoreDataViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View itemview) {
        mTxtNoMoreData = itemview.findViewById(R.id.txt_reseach);
    }


    @Override
    public void bindData(MainContentNewEntity.Block data) {
        super.bindData(data);
        mTxtNoMoreData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
