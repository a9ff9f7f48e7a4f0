package com.ixsatro.mobile.video.matchvideomodule.common.view;

public class LiveMatchTimeView extends android.widget.FrameLayout {
}
