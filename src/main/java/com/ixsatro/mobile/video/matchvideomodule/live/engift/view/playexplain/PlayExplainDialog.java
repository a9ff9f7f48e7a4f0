package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.playexplain;

public class PlayExplainDialog extends android.app.Dialog {
}
