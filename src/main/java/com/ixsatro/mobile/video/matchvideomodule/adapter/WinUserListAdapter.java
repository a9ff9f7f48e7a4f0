/*
 * Shows a list of plain strings, one per row of the item_win_user layout, by writing each string
 * into the row's name text view.
 */
package com.ixsatro.mobile.video.matchvideomodule.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;

import java.util.List;

public class WinUserListAdapter extends CommonAdapter<String> {
    public WinUserListAdapter(Context context, List<String> mDatas) {
        super(context, R.layout.item_win_user, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, final String str, int position) {
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(str);
    }
}
