package com.norvabex.player.nativemediaplayer.headertracker;

public class HeadTracker {
}
