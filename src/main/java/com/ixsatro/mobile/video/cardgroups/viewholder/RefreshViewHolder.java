/*
 * Holder for the loading row: bindView finds the loading image and text once and makes the image
 * visible, so the indicator shows as soon as the row is created, and bindData adds nothing beyond
 * the base class.
 */
package com.ixsatro.mobile.video.cardgroups.viewholder;

import android.view.View;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;

public class RefreshViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    private View img_load;
    private View txt_load_txt;

    public RefreshViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View itemview) {
        img_load = itemview.findViewById(R.id.img_load);
        txt_load_txt = itemview.findViewById(R.id.txt_load_txt);
        img_load.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(MainContentNewEntity.Block data) {
        super.bindData(data);
    }

}
