package com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils;

public class DownLoadGiftManager {
}
