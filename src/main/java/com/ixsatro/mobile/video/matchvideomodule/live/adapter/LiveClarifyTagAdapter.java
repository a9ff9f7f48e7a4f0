/*
 * Renders a list of string tags in a flow layout, each inflated from one item layout and bound to
 * its text. Selection is a single flag for the whole list, not per tag: setNewData stores it
 * before handing the data to the base adapter, so initView gives every tag bound afterward either
 * the selected or the plain colour and background.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.view.flowlayout.fold.FlowAdapter;

import java.util.List;

public class LiveClarifyTagAdapter extends FlowAdapter<String> {
    /**
     * One flag shared by all tags; only setNewData changes it.
     */
    private boolean mIsSelected;

    @Override
    public View getView(ViewGroup parent, String item, int position) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_clarify_tag, parent, false);
    }

    @Override
    public void initView(View convertView, String item, int position) {
        TextView textView = convertView.findViewById(R.id.tv_short_video_tag);
        textView.setText(item);

        if (mIsSelected) {
            textView.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.color_00D157_a95));
            textView.setBackground(ContextCompat.getDrawable(convertView.getContext(), R.drawable.bg_live_clarify_tag_selected));
        } else {
            textView.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.white_a95));
            textView.setBackground(ContextCompat.getDrawable(convertView.getContext(), R.drawable.bg_live_clarify_tag));
        }
    }

    public void setNewData(List<String> data, boolean isSelected) {
        // Set before super.setNewData so views bound for the new data already see the new flag.
        mIsSelected = isSelected;
        super.setNewData(data);
    }
}
