/*
 * Feeds a flow layout with one tag per string. It inflates item_short_video_tag for each tag and
 * shows the string in its text view. Clicking a tag reports it through IVideoCenterItemClick with
 * the fixed type 260, the tag's position and the tag text.
 */
package com.ixsatro.mobile.video.videocenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoCenterItemClick;
import com.ixsatro.mobile.video.view.flowlayout.fold.FlowAdapter;

public class ShortVideoTagAdapter extends FlowAdapter<String> {

    private IVideoCenterItemClick mIVideoCenterItemClick;

    public void setIShortVideoItemClick(IVideoCenterItemClick iShortVideoItemClick) {
        this.mIVideoCenterItemClick = iShortVideoItemClick;
    }

    @Override
    public View getView(ViewGroup parent, String tag, int position) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_tag, parent, false);
    }

    @Override
    public void initView(View view, String tag, int pos) {
        TextView textView = (TextView) view.findViewById(R.id.tv_short_video_tag);
        textView.setText(tag);
        // Setting the listener on every initView makes the lambda capture this tag and its
        // position. Nothing is sent when no click listener has been set.
        textView.setOnClickListener(v -> {
            if (mIVideoCenterItemClick != null) {
                // 260: tag click action type
                mIVideoCenterItemClick.onItemClick(260, pos, tag);
            }
        });
    }
}
