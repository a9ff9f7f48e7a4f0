package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

public class BlurringView extends android.view.View {
}
