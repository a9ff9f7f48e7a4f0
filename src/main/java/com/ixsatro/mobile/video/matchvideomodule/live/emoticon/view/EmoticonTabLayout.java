package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view;

public class EmoticonTabLayout extends android.widget.LinearLayout {
}
