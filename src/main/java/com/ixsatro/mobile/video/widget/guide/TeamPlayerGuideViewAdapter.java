/*
 * Inflates the same simple item layout as the base adapter but creates TeamPlayerGuideViewHolder,
 * which draws each page's images and wires its button to the listener.
 */
package com.ixsatro.mobile.video.widget.guide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixsatro.mobile.video.R;

public class TeamPlayerGuideViewAdapter extends BaseGuideAdapter {

    @NonNull
    @Override
    public BaseGuideViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TeamPlayerGuideViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guide_simple, viewGroup, false));
    }
}
