package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view;

public class SpaceItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
