package com.iqiyi.video.qyplayersdk.model;

/**
 * One highlight segment of a video, in the player's dots.
 */
public class PlayerSplendidSegmentItem {
}
