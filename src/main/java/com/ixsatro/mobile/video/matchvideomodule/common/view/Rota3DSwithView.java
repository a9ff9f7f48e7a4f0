package com.ixsatro.mobile.video.matchvideomodule.common.view;

public class Rota3DSwithView extends android.widget.FrameLayout {
}
