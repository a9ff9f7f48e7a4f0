package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

public class AudioPlayerStatistics {
}
