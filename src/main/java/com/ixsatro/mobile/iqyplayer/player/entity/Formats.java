/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.ixsatro.mobile.iqyplayer.player.entity;

public class Formats {
}
