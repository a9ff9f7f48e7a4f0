/*
 * Binds a list of FastFindMatchEntity items to the item_fast_choice_match row layout, showing each
 * item's matchDesc in the tv_name text view.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixsatro.mobile.video.FirstModule.BestGoal.model.FastFindMatchEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;

import java.util.List;

/**
* @despriction：快速选择适配器
*/

public class FastChoiceMatchAdapter extends CommonAdapter<FastFindMatchEntity> {
    public FastChoiceMatchAdapter(Context context, List<FastFindMatchEntity> datas) {
        super(context, R.layout.item_fast_choice_match, datas);
    }

    @Override
    public void convert(ViewHolder holder, FastFindMatchEntity fastFindMatchEntity, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);

        // Only this text is set per row, so other views in the row layout keep their layout
        // defaults or earlier bound state.
        tvName.setText(fastFindMatchEntity.matchDesc);
    }
}
