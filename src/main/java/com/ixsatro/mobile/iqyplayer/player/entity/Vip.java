package com.ixsatro.mobile.iqyplayer.player.entity;

/**
 * The "vip" node of ctl; nothing of it is read.
 */
public class Vip {
}
