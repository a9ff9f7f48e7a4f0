package com.ixsatro.mobile.video.matchvideomodule.live.activity;

public class GiraffePlayer2 {
}
