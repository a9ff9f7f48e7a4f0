/*
 * Footer row shown when the search list has no more data: tapping the txt_reseach text forwards to
 * ILoadMoreDataListener.noMoreDataClick. The listener field is read at tap time, so it can be set
 * before or after binding, and taps are ignored while it is null.
 */
package com.ixsatro.mobile.video.searchmodule.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.searchmodule.presenter.ILoadMoreDataListener;

public class NewNoMoreDataViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {

    private TextView mTxtNoMoreData;
    private ILoadMoreDataListener iLoadMoreDataListener;

    public NewNoMoreDataViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View itemview) {
        mTxtNoMoreData = itemview.findViewById(R.id.txt_reseach);
    }

    @Override
    public void bindData(MainContentNewEntity.Block data) {
        super.bindData(data);

        // Each bind installs a fresh click listener on the same text view, replacing the previous
        // one.
        mTxtNoMoreData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iLoadMoreDataListener != null){
                    iLoadMoreDataListener.noMoreDataClick();
                }
            }
        });
    }


    public void setLoadMoreDataListener(ILoadMoreDataListener loadMoreDataListener) {
        iLoadMoreDataListener = loadMoreDataListener;
    }
}
