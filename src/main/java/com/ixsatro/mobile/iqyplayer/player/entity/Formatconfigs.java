/*
 * Declares no fields or methods; Ctl uses it as the type of formatconfigs.
 */
package com.ixsatro.mobile.iqyplayer.player.entity;

public class Formatconfigs {
}
