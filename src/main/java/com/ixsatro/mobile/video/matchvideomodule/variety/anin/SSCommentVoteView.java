package com.ixsatro.mobile.video.matchvideomodule.variety.anin;

public class SSCommentVoteView extends android.widget.FrameLayout {
}
