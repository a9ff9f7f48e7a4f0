package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view;

public class IndicatorView extends android.view.View {
}
