/*
 * Fallback holder with no data binding: bindView attaches a click listener to the whole row that
 * only writes an error-level log entry on each click.
 */
package com.ixsatro.mobile.video.cardgroups.viewholder;

import android.view.View;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;

public class NoneItemHolder extends BaseViewHolder<Object> {

    public NoneItemHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View itemview) {
        itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.e("----------", "测试默认点击");
            }
        });
    }

}
