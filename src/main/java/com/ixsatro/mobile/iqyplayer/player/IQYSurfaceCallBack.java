/*
 * Declares two no-argument callbacks: surface destruction and surface revalidation-then-restart.
 */
package com.ixsatro.mobile.iqyplayer.player;

public interface IQYSurfaceCallBack {

    void onSurfaceDestroyed();

    void checkSurfaceValidAndRestart();
}
